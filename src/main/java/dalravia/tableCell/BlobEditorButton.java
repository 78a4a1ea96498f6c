/*
 * A button that works as the table-cell editor for large-object columns. setValue stores the
 * cell's BlobCellObject and shows its toString text. Releasing the mouse opens a popup whose items
 * are built from that object's state and reach handler methods by name through ReflectionAction.
 * Viewing and export take the content from the local filename, from the stream held by a view row,
 * or by querying the column again by oid on the shared DbFrame connection; the content is then
 * copied to a file, decoded as an image, opened in a browser through a temp file, or shown as
 * text. Import and set-null change the shared object in place, then stop and restart editing on
 * the same cell. setTableAndModel must be called before the popup, import or set-null are used.
 */
package dalravia.tableCell;

import com.sun.media.jai.codec.ByteArraySeekableStream;

import dalravia.DbFrame;
import dalravia.Preferences.PreferencesXml;
import dalravia.Table.DataTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.WebBrowser;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.DbaMenu;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.BackupFile;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;
import javax.media.jai.widget.ScrollingImagePanel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
This class is blob editor button.
*/
public class BlobEditorButton extends JButton implements BlobEditorButtonInterface {
  //ToolRes.properties
  private DBAResourceBundle res = new DBAResourceBundle(
                                      "jdbaproperties.dalravia.ToolRes",
                                      LocaleManager.getLocale());

/**
  Blob object
*/
  private BlobCellObject object = null;

/**
  Blob cell editor this button belongs to.
*/
  private BlobEditor editor = null;
  /**
   * Null until setTableAndModel; import and set-null read its editing row and column.
   */
  private JTable table = null;
  /**
   * Its isEditable flag decides whether the import and set-null items are enabled.
   */
  private DataTableModel model = null;

  /**
   * Each entry is {file suffix, localized menu label, JAI format name}: auto matches the first or
   * third against an extension, image_actionPerformed matches the label, and showImage receives
   * the format name.
   */
  private Object[] images = {new String[] {"BMP", res.getString("BMP"), "BMP"},
                             new String[] {"JPG", res.getString("JPG"), "JPEG"},
                             new String[] {"GIF", res.getString("GIF"), "GIF"},
                             new String[] {"TIF", res.getString("TIF"), "TIFF"}
                            };
  /**
   * Each entry is {localized menu label, mnemonic letter, extension}; showTempFile receives the
   * extension as the temp file suffix.
   */
  private Object[] tmpfiles = {new String[] {res.getString("html"), "H", "html"},
                               new String[] {res.getString("word_document"), "W", "DOC"},
                               new String[] {res.getString("pdf_document"), "P", "PDF"},
                               new String[] {res.getString("rtf_document"), "R", "RTF"},
                               new String[] {res.getString("wav_audio"), "U", "WAV"},
                               new String[] {res.getString("avi_video"), "V", "AVI"},
                               new String[] {res.getString("ppt_document"), "T", "PPT"}};

  public BlobEditorButton() {

    try {
      // An exception here is only printed, so the button still exists but may lack its mouse
      // listener.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Picks a viewer from an extension: the upper-cased local filename, or a string queried from the
   * database for the row. Image suffixes are tried first, then HTML/HTM, then the remaining
   * temp-file types; if nothing matches, an error dialog is shown.
   */
  public void auto_actionPerformed(ActionEvent e) {
    String ext = null;

    // With no oid the content can only come from a local file.
    if (object.oid == null || object.oid.length() == 0) {
      if (object.filename == null || object.filename.length() <= 0) {
        System.out.println("nothing to display");
        return;
      }
      // The whole path is upper-cased and only its ending matters, e.g. "C:\pics\a.jpg" ends with
      // "JPG" and goes to showImage("JPEG").
      ext = object.filename.toUpperCase();
    }
    else {
      Statement stmt = null;
      ResultSet rs = null;
      try {
        stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        String query = "SELECT GETEXTNAME(" + GuiUt.getIDString(object.column_name)
                       + ") FROM \""
                       + object.table_owner + "\".\"" + object.table_name + "\" "
                       + "WHERE oid = '" + object.oid + "'x";
        rs = stmt.executeQuery(query);
        if (rs.next())
        {
          // If no row matches or the value is null, ext stays null and no viewer is chosen.
          String v = rs.getString(1);
          if (v != null)
            ext = v.trim();
        }
        // Only closed on success; the catch below closes both before reporting the error.
        rs.close();
        stmt.close();
      }
      catch (SQLException sqle)
      {
        sqle.printStackTrace();
        DbaObject.close(rs);
        DbaObject.close(stmt);
        GuiUt.showSQLException(this, null, sqle);
        return;
      }
    }
    if (ext == null) {
      GuiUt.showErrorDlg(DbFrame.frame, res.getString("Connot_find_proper_app"), null);
      return;
    }
    String[] s = null;
    for (int i = 0; i < images.length; i++) {
      s = (String[])images[i];
      // Both spellings lead to the same format, so "PHOTO.TIF" and "PHOTO.TIFF" both use TIFF.
      if (ext.endsWith(s[0]) || ext.endsWith(s[2])) {
        showImage(s[2]);
        return;
      }
    }
    if (ext.endsWith("HTML") || ext.endsWith("HTM")) {
      showTempFile("html");
      return;
    }
    // Starts at 1 because entry 0 (html) was already handled above together with "HTM".
    for (int i = 1; i < tmpfiles.length; i++) {
      s = (String[])tmpfiles[i];
      if (ext.endsWith(s[2])) {
        showTempFile(s[2]);
        return;
      }
    }
    GuiUt.showErrorDlg(DbFrame.frame, res.getString("Connot_find_proper_app"), null);
  }

  /**
   * Writes the cell content to dest. A non-view row opens a fresh stream by oid, as an ASCII
   * stream for LONG VARCHAR, NCLOB and CLOB and as a binary stream otherwise; a view row uses the
   * stream held on the object.
   */
  private void copyfile(File dest) {
    Statement stmt = null;
    ResultSet rs = null;
    InputStream in = null;
    OutputStream out = null;
    try {
      if (!object.isView) {
        stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        String query = "SELECT " + GuiUt.getIDString(object.column_name)
                       + " FROM \""
                       + object.table_owner + "\".\"" + object.table_name + "\" "
                       + "WHERE oid = '" + object.oid + "'x";

        rs = stmt.executeQuery(query);

        // When no row matches, in stays null and dest is never opened or written.
        if (rs.next()) {
          if (object.type.equalsIgnoreCase("LONG VARCHAR") || object.type.equalsIgnoreCase("NCLOB")
              || object.type.equalsIgnoreCase("CLOB"))
            in = rs.getAsciiStream(1);
          else
            in = rs.getBinaryStream(1);
        }
      }
      if (object.isView)
        in = object.in;
      if (in != null) {
        // The output file is created only after a stream is available.
        out = new FileOutputStream(dest);
        byte[] buff = new byte[1024];
        int count = 0;
        // Marks before copying and resets afterwards when the stream supports it, because a view
        // row's held stream is read again by later viewer actions.
        if (in.markSupported())
          in.mark(0);
        while ( (count = in.read(buff, 0, 1024)) != -1)
          out.write(buff, 0, count);
        if (in.markSupported())
          in.reset();
        out.close();
      }
      // A view row opened no statement or result set, so only non-view rows close them.
      if (!object.isView) {
        rs.close();
        stmt.close();
      }
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
      DbaObject.close(rs);
      DbaObject.close(stmt);
      DbaObject.close(in);
      DbaObject.close(out);
      // Errors are reported here and not rethrown, so a caller such as showTempFile carries on
      // after this returns.
      GuiUt.showSQLException(this, null, sqle);
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
      DbaObject.close(rs);
      DbaObject.close(stmt);
      DbaObject.close(in);
      DbaObject.close(out);
      GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
    }
  }

  private void copyfile(String dest) {
    copyfile(new File(dest));
  }

  /**
   * Saves the cell to a chosen file: a local filename is copied with BackupFile.copy, otherwise
   * database content is streamed through copyfile. The chosen directory is stored in the
   * preferences either way.
   */
  public void exportblob_actionPerformed(ActionEvent e) {
    DbaFileChooser chooser = new DbaFileChooser();
    if (DbFrame.frame.px.getBlobFilePath() != null)
      chooser.setCurrentDirectory(DbFrame.frame.px.getBlobFilePath());
    // files only
    chooser.setFileSelectionMode(0);
    chooser.setMultiSelectionEnabled(false);
    DBAResourceBundle blobRes = new DBAResourceBundle(
                                      "jdbaproperties.dalravia.BlobDlgRes",
                                      LocaleManager.getLocale());
    int state = chooser.showDialog(this, blobRes.getString("Save"));
    // Only a result of 0 proceeds; any other result changes nothing.
    if (state == 0) {
      String s = chooser.getSelectedFile().getAbsolutePath();
      // Keeps the directory part, e.g. "/data/out/a.bin" with name "a.bin" becomes "/data/out/".
      s = s.substring(0, s.indexOf(chooser.getSelectedFile().getName()));
      // remember the blob file directory
      DbFrame.frame.px.updateVariables(PreferencesXml.BLOB_FILE_PATH, s);
      // A local filename takes precedence over the oid, matching toString.
      if (object.filename != null && object.filename.length() > 0) {
        if (!BackupFile.copy(object.filename, chooser.getSelectedFile().getPath())) {
          GuiUt.showErrorDlg(DbFrame.frame,
                             object.filename +
                             res.getString("Cannot_export") +
                             chooser.getSelectedFile().getPath() +
                             res.getString("to"),
                             null);
          return;
        }
      }
      else if (object.oid != null && object.oid.length() > 0) {
        copyfile(chooser.getSelectedFile());
      }
    }
  }

  public BlobCellObject getValue() {
    return object;
  }

  /**
   * Finds the images entry whose localized label equals the action command and shows the content
   * in that entry's JAI format.
   */
  public void image_actionPerformed(ActionEvent e) {
    String s = e.getActionCommand();
    String[] t = null;
    for (int i = 0; i < images.length; i++) {
      t = (String[])images[i];
      if (s.equals(t[1])) {
        showImage(t[2]);
        return;
      }
    }
  }

  /**
   * Points the cell at a chosen local file; asSystemFileObject separates storing the content
   * (true) from storing only the file name (false). Size is set to 0 and the filename makes
   * toString show the path.
   */
  public void importblob_actionPerformed(boolean asSystemFileObject) {
    DbaFileChooser chooser = new DbaFileChooser();
    if (DbFrame.frame.px.getBlobFilePath() != null)
      chooser.setCurrentDirectory(DbFrame.frame.px.getBlobFilePath());
    // files only
    chooser.setFileSelectionMode(0);
    chooser.setMultiSelectionEnabled(false);
    int state = chooser.showOpenDialog(this);
    if (state == 0) {
      object.filename = chooser.getSelectedFile().getPath();
      object.asSystemFileObject = asSystemFileObject;
      object.size = 0;
      int row = table.getEditingRow();
      int col = table.getEditingColumn();
      // Stopping editing makes the table store getCellEditorValue, which is this same object, and
      // reopening the cell refreshes the button text.
      table.editingStopped(null);
      // Selects the row first so the edited row stays selected after editing restarts.
      table.setRowSelectionInterval(row,row);
      table.editCellAt(row, col);
      // The preference is updated after editing restarts; the file itself is not read at this
      // point.
      String s = chooser.getSelectedFile().getAbsolutePath();
      s = s.substring(0, s.indexOf(chooser.getSelectedFile().getName()));
      // remember the blob file directory
      DbFrame.frame.px.updateVariables(PreferencesXml.BLOB_FILE_PATH, s);
    }
  }

  private void jbInit() throws Exception {
    this.setBorder(null);
    this.addMouseListener(new java.awt.event.MouseAdapter() {
      // Fires on release of any mouse button.
      public void mouseReleased(MouseEvent e) {
        this_mouseClicked(e);
      }
    });
  }

  public void setEditor(BlobEditor editor) {
    this.editor = editor;
  }

  public void setTableAndModel(JTable table, DataTableModel model) {
    this.table = table;
    this.model = model;
  }

  public void setValue(BlobCellObject object) {
    this.object = object;
    // A null object leaves the previous button text in place.
    if (object != null)
      this.setText(object.toString());
  }

  /**
   * Marks the cell null and drops any imported file, then commits and reopens the cell as import
   * does. size is left as it was.
   */
  public void setnull_actionPerformed(ActionEvent e) {
    object.isNull = true;
    object.filename = "";
    int row = table.getEditingRow();
    int col = table.getEditingColumn();
    table.editingStopped(null);
    table.editCellAt(row, col);
  }

  /**
   * Shows the content as an image in a 400 by 300 dialog. A local file is loaded with JAI
   * "fileload"; database or view content is read fully into a byte array and decoded in the given
   * format, e.g. "JPEG". The dialog title is the filename or the oid.
   */
  private void showImage(String type) {
    String title = null;
    RenderedOp op = null;
    try {
      if (object.filename != null && object.filename.length() > 0) {
        op = JAI.create("fileload", object.filename);
        title = object.filename;
      }
      else if (object.oid != null && object.oid.length() > 0) {
        title = object.oid;
        Statement stmt = null;
        ResultSet rs = null;
        InputStream in = null;
        try {
          if (!object.isView) {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            String query = "SELECT " + GuiUt.getIDString(object.column_name)
                           + " FROM \""
                           + object.table_owner + "\".\"" + object.table_name + "\" "
                           + "WHERE oid = '" + object.oid + "'x";
            rs = stmt.executeQuery(query);
            if (rs.next()) {
              if (object.type.equalsIgnoreCase("LONG VARCHAR") ||
                  object.type.equalsIgnoreCase("NCLOB") ||
                  object.type.equalsIgnoreCase("CLOB"))
                in = rs.getAsciiStream(1);
              else
                in = rs.getBinaryStream(1);
            }
          }
          if (object.isView)
            in = object.in;
          if (in != null) {
            // The whole stream is read into memory before the image is decoded.
            if (in.markSupported())
              in.mark(0);
            byte[] ba = in.readAllBytes();
            ByteArraySeekableStream bass = new ByteArraySeekableStream(ba);
            // type is the JAI format name from the images table, e.g. "BMP".
            op = JAI.create(type, bass);
            if (in.markSupported())
              in.reset();
          }
          if (!object.isView) {
            rs.close();
            stmt.close();
          }
        }
        catch (Exception ex) {
          ex.printStackTrace();
          DbaObject.close(rs);
          DbaObject.close(stmt);
          DbaObject.close(in);
          GuiUt.showErrorDlg(DbFrame.frame, ex.getMessage(), null);
        }
      }
      // op stays null when there is no row, no stream, or the inner catch has already reported an
      // error, so nothing is shown.
      if (op == null)
        return;
      ScrollingImagePanel display = new ScrollingImagePanel(op, 400, 300);

      JDialog dlg = new JDialog(DbFrame.frame, title);
      dlg.getContentPane().add(display);
      dlg.setSize(400, 300);
      GuiUt.setCenterLocation(DbFrame.frame, dlg);
      dlg.show();
    }
    catch (Exception e) {
      e.printStackTrace();
      GuiUt.showErrorDlg(DbFrame.frame,
                         res.getString("Fail_to_show_as") + " " + type + " " +
                         res.getString("Fail_image"), null);
    }
  }

  /**
   * Opens the content with WebBrowser.displayURL. A local file is opened directly; non-null
   * database content is first copied into a temp file named from the column and oid, with ext as
   * its suffix.
   */
  private void showTempFile(String ext) {
    if (object.filename != null && object.filename.length() > 0) {
      WebBrowser.displayURL(DbFrame.frame, object.filename);
      return;
    }
    else if (object.oid != null && object.oid.length() > 0) {
      // Null cells and cells with neither filename nor oid do nothing.
      if (!object.isNull) {
        try {
          File f = File.createTempFile(object.column_name + object.oid,
                                       "." + ext);
          copyfile(f);
          WebBrowser.displayURL(DbFrame.frame, f.getPath());
        }
        catch (IOException ioe) {
          ioe.printStackTrace();
          GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
        }
        return;
      }
    }
    return;
  }

  public void systemfo_actionPerformed(ActionEvent e) {
    // "Store content" import.
    importblob_actionPerformed(true);
  }

  /**
   * Shows the content as read-only text in a non-modal dialog. A local file is read in one call
   * sized by available(); database or view content is read fully, then cut to its first 10240
   * bytes with a warning.
   */
  public void text_actionPerformed(ActionEvent e) {
    String title = null;
    InputStream in = null;
    Statement stmt = null;
    ResultSet rs = null;
    byte[] ba = null;
    try {
      if (object.filename != null && object.filename.length() > 0) {
        title = object.filename;
        in = new FileInputStream(object.filename);
        ba = new byte[in.available()];
        in.mark(0);
        in.read(ba);
        if (in.markSupported())
          in.reset();
      }
      else if (object.oid != null && object.oid.length() > 0) {
        title = object.column_name;
        if (!object.isView) {
          stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
          String query = "SELECT " + GuiUt.getIDString(object.column_name)
                         + " FROM \""
                         + object.table_owner + "\".\"" + object.table_name + "\" "
                         + "WHERE oid = '" + object.oid + "'x";
          rs = stmt.executeQuery(query);
          if (rs.next()) {
            if (object.type.equalsIgnoreCase("long varchar") ||
                object.type.equalsIgnoreCase("nclob") ||
                object.type.equalsIgnoreCase("clob") ||
                object.type.equalsIgnoreCase("longvarchar"))
              in = rs.getAsciiStream(1);
            else
              in = rs.getBinaryStream(1);
          }
        }
        if (object.isView)
          in = object.in;
        if (in.markSupported())
          in.mark(0);
        byte[] all = in.readAllBytes();
        if (in.markSupported())
          in.reset();
        int i = all.length;
        // Example: 15000 bytes gives a warning naming 15000, and only the first 10240 bytes are
        // shown.
        if (i > 10240) {
          String s1 = res.getString("Blob_lenght_is_too_big");
          String s2 = GuiUt.mapStringForProperty(s1, Integer.toString(i));
          GuiUt.showWarningDlg(DbFrame.frame,
                               res.getString("Warning"),
                               s2);
          i = 10240;
        }
        ba = new byte[i];
        System.arraycopy(all, 0, ba, 0, i);
        if (!object.isView) {
          rs.close();
          stmt.close();
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      DbaObject.close(rs);
      DbaObject.close(stmt);
      DbaObject.close(in);
      GuiUt.showErrorDlg(DbFrame.frame, ex.getMessage(), null);
    }
    // ba stays null after an error or when there is neither filename nor oid, so no dialog opens.
    if (ba == null)
      return;
    JScrollPane panel = new JScrollPane();
    // Bytes are decoded with the platform default charset, then leading and trailing characters at
    // or below space are trimmed.
    String total = new String(ba).trim();
    // Content made only of such characters trims to empty and is reported as not showable as text.
    if (total.length() == 0 && ba.length > 0) {
      String s1 = res.getString("Cannot_show_as_text_file_format");
      String s2 = GuiUt.mapStringForProperty(s1, title);
      GuiUt.showErrorDlg(DbFrame.frame, s2, null);
      return;
    }
    JTextArea area = new JTextArea(total);
    area.setEditable(false);
    panel.getViewport().add(area);

    JDialog dlg = null;
    // When set, comp is cast to JDialog, so it must be one for the text dialog to get that parent.
    if (object.comp != null)
      dlg = new JDialog((JDialog)object.comp, title, false);
    else
      dlg = new JDialog(DbFrame.frame, title, false);
    dlg.getContentPane().add(panel);
    dlg.setSize(400, 300);
    GuiUt.setCenterLocation(DbFrame.frame, dlg);
    dlg.show();
  }

  /**
   * Builds the popup from the current object. FILE columns get an import submenu offering "store
   * content" or "store file name"; other types get one import item that stores content. View rows
   * get no import, set-null or auto items. Image viewers are always listed, and temp-file viewers
   * only on Windows.
   */
  void this_mouseClicked(MouseEvent e) {
    JPopupMenu menu = new JPopupMenu();

    if (!object.isView) {
      if (object.type.equalsIgnoreCase("FILE")) {
        DbaMenu importblob = new DbaMenu(res.getString("import"), 'i');
        importblob.add(new DbaMenuItem(res.getString("Store_content"),
                           'C',
                           new ReflectionAction(this,
                               "systemfo_actionPerformed")));
        importblob.add(new DbaMenuItem(res.getString("Store_file_name"),
                           'F',
                           new ReflectionAction(this,
                               "userfo_actionPerformed")));
        menu.add(importblob);
        // Import is available only while the model is editable.
        importblob.setEnabled(model.isEditable);
      }
      else {
        DbaMenuItem importblob = new DbaMenuItem(res.getString("import"),
                               'i',
                               new ReflectionAction(this,
                                   "systemfo_actionPerformed"));
        menu.add(importblob);
        importblob.setEnabled(model.isEditable);
      }
    }
    DbaMenuItem exportblob = new DbaMenuItem(res.getString("export"),
                                             'e',
                                             new ReflectionAction(this,
        "exportblob_actionPerformed"));

    DbaMenuItem setnull = new DbaMenuItem(res.getString("Set_null"),
                                          'u',
                                          new ReflectionAction(this,
        "setnull_actionPerformed"));

    menu.add(exportblob);
    if (!object.isView) {
      menu.add(setnull);
      menu.addSeparator();
    }
    DbaMenu viewer_menu = new DbaMenu(res.getString("view_of"), 'v');

    DbaMenuItem auto = new DbaMenuItem(res.getString("auto"),
                                       'a',
                                       new ReflectionAction(this,
        "auto_actionPerformed"));
    DbaMenuItem text = new DbaMenuItem(res.getString("text"),
                                       't',
                                       new ReflectionAction(this,
        "text_actionPerformed"));

    if (!object.isView) {
      viewer_menu.add(auto);
      viewer_menu.addSeparator();
    }
    viewer_menu.add(text);
    DbaMenuItem tmp = null;
    String[] t = null;
    for (int i = 0; i < images.length; i++) {
      t = (String[])images[i];
      // Each label's first character serves as its mnemonic.
      viewer_menu.add(new DbaMenuItem(t[1],
                                      t[1].charAt(0),
                                      new ReflectionAction(this,
          "image_actionPerformed")));
    }
    viewer_menu.addSeparator();
    DbFrame frame = DbFrame.frame;
    if (DbFrame.isWindows) {
      for (int i = 0; i < tmpfiles.length; i++) {
        t = (String[])tmpfiles[i];
        viewer_menu.add(new DbaMenuItem(t[0],
                                        t[1].charAt(0),
                                        new ReflectionAction(this,
            "tmpfile_actionPerformed")));
      }
    }

    // && binds tighter than ||, so a local filename enables the items even for a null cell, while
    // an oid enables them only when the cell is not null.
    if ( (object.filename != null && object.filename.length() > 0) ||
        (object.oid != null && object.oid.length() > 0) &&
        !object.isNull) {
      exportblob.setEnabled(true);
      viewer_menu.setEnabled(true);
      // Set-null additionally requires an editable model.
      setnull.setEnabled(model.isEditable);
    }
    else {
      exportblob.setEnabled(false);
      viewer_menu.setEnabled(false);
      setnull.setEnabled(false);
    }

    menu.add(viewer_menu);
    menu.show(e.getComponent(), e.getX(), e.getY());
  }

  /**
   * Finds the tmpfiles entry whose label equals the action command and opens the content with that
   * entry's extension.
   */
  public void tmpfile_actionPerformed(ActionEvent e) {
    String s = e.getActionCommand();
    String[] t = null;
    for (int i = 0; i < tmpfiles.length; i++) {
      t = (String[])tmpfiles[i];
      if (s.equals(t[0])) {
        showTempFile(t[2]);
        return;
      }
    }
  }

  public void userfo_actionPerformed(ActionEvent e) {
    // "Store file name" import.
    importblob_actionPerformed(false);
  }
}
