/*
 * Tests the BLOB editor of a table's data tab on one row that holds a small GIF created in memory.
 * Each test opens that cell's editor through edit() and drives it: export to a file chosen through
 * choose(), import a text file and confirm, and open the image and text viewers, found afterwards
 * with shown(). The static find() searches dialogs for a component of a given type, and the table
 * is recreated before and dropped after every test.
 */
package dalravia.tableCell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.Table.DataPanel;
import dalravia.Table.Jdba;
import dalravia.Table.TableInfo;
import dalravia.TreeNode.DatabaseTreeNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A BLOB cell of a table's Edit_Data tab: export it to a file, import a file, view it as text and
 * as an image.
 */
public class BlobEditorButtonTest {
  /**
   * Holds the bytes of the GIF written into the table, so tests compare against what was actually
   * stored.
   */
  static byte[] gif;
  DataPanel panel;
  JTable table;

  @Before
  public void create() throws Exception {
    Jdba.connect();
    try { drop(); } catch (Exception e) { }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // A blank 4 by 3 RGB image encoded by ImageIO gives a small valid GIF.
    ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "gif", out);
    gif = out.toByteArray();
    Jdba.sql("CREATE TABLE BLOBTEST (C1 INT, B BLOB)");
    PreparedStatement ps = dalravia.DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement("INSERT INTO BLOBTEST VALUES (?, ?)");
    ps.setInt(1, 1);
    // The bytes are bound through a prepared statement so they reach the BLOB unchanged.
    ps.setBytes(2, gif);
    ps.execute();
    ps.close();
    Jdba.frame.treePanel.refreshTableTree();
    TableInfo info = (TableInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLE), "SYSADM.BLOBTEST"));
    // Tab 5 holds the data panel read below.
    info.setSelectedIndex(5);
    panel = info.dataPanel;
    table = (JTable) Jdba.field(panel, "Table_Data");
  }

  @After
  public void drop() throws Exception {
    Jdba.sql("DROP TABLE BLOBTEST");
  }

  BlobEditorButton edit() {
    // Column 2 is the cell whose editor is a BlobEditorButton; the cast fails if another editor
    // opens.
    table.editCellAt(0, 2);
    return (BlobEditorButton) table.getEditorComponent();
  }

  static Thread choose(final File f) {
    // The handler finds the file chooser inside the dialog and approves the given file, as a user
    // picking it would.
    return Jdba.handle(d -> {
      JFileChooser fc = find(d, JFileChooser.class);
      fc.setSelectedFile(f);
      fc.approveSelection();
    });
  }

  /**
   * Depth-first search of the container's children; it returns the first component of the type, or
   * null when none is found.
   */
  static <T> T find(Container c, Class<T> type) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) return type.cast(k);
      if (k instanceof Container) {
        T t = find((Container) k, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  /**
   * Returns the first visible JDialog with exactly this title, or null.
   */
  static JDialog shown(String title) {
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
    return null;
  }

  @Test
  public void exportsCell() throws Exception {
    File f = File.createTempFile("blobtest", ".gif");
    f.deleteOnExit();
    BlobEditorButton b = edit();
    Thread t = choose(f);
    b.exportblob_actionPerformed(null);
    t.join(15000);
    // The exported file must match the stored bytes exactly.
    assertArrayEquals(gif, Files.readAllBytes(f.toPath()));
  }

  @Test
  public void importsFileAndConfirms() throws Exception {
    File f = File.createTempFile("blobtest", ".txt");
    f.deleteOnExit();
    Files.write(f.toPath(), "some text".getBytes());
    // Modify may show a message box, so an OK answer is prepared before it runs.
    Thread t = Jdba.answer("OK");
    panel.Modify_Button_actionPerformed(null);
    t.interrupt();
    BlobEditorButton b = edit();
    t = choose(f);
    b.importblob_actionPerformed(true);
    t.join(15000);
    // Stopping the editor writes the imported value into the table model; without it Confirm would
    // not see the change.
    table.getCellEditor().stopCellEditing();
    t = Jdba.answer("OK");
    panel.Confirm_Button_actionPerformed(null);
    t.interrupt();
    ResultSet rs = dalravia.DbFrame.conn_DatabaseConnection.getDbConnection().createStatement().executeQuery("select B from BLOBTEST");
    rs.next();
    // The stored BLOB now holds the imported file's text.
    assertEquals("some text", new String(rs.getBytes(1)));
    rs.close();
  }

  @Test
  public void viewsAsTextAndImage() throws Exception {
    BlobEditorButton b = edit();
    b.image_actionPerformed(new ActionEvent(b, 0, "GIF"));
    // The image viewer is titled with the value's oid; one content component means the picture was
    // shown rather than an error.
    JDialog d = shown(b.getValue().oid); // a picture that does not decode shows an error instead
    assertEquals(1, d.getContentPane().getComponentCount());
    d.dispose();
    b.text_actionPerformed(null);
    d = shown("B");
    // The text viewer, titled with the column name B, shows the raw bytes, which start with the
    // GIF header text.
    assertTrue(find(d.getContentPane(), JTextArea.class).getText().startsWith("GIF89a"));
    d.dispose();
  }
}
