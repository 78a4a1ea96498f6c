/*
 * Exercises the stored-command panels against CMDT1, a command selecting CMDTEST rows whose C1
 * exceeds a parameter. Before each test, create rebuilds the table and the command, and refreshes
 * the Command tree. Tests that open dialogs answer them on a background thread started before the
 * button is pressed. Values found inside a dialog are passed back through a static field.
 */
package dalravia.StoredCommand;

import static org.junit.Assert.assertEquals;

import dalravia.PopupMenuitem.DropCommandMenuitem;
import dalravia.Table.Jdba;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Stored commands: execute with a parameter, grant execute, drop from the tree's popup.
 */
public class StoredCommandTest {
  /**
   * Row count of the result dialog, written by the handler on the event thread; it stays -1 if
   * that dialog never shows.
   */
  static int rows = -1;

  @Before
  public void create() throws Exception {
    Jdba.connect();
    try { drop(); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE CMDTEST (C1 INT, C2 VARCHAR(10))");
    // With C1 values 1 and 2, parameter 1 leaves one row.
    Jdba.sql("INSERT INTO CMDTEST VALUES (1, 'a'), (2, 'b')");
    Jdba.sql("CREATE COMMAND CMDT1 AS SELECT * FROM CMDTEST WHERE C1 > ?");
    Jdba.frame.treePanel.refreshCommandTree();
  }

  @After
  public void drop() throws Exception {
    try { Jdba.sql("DROP COMMAND CMDT1"); } catch (Exception e) { }
    Jdba.sql("DROP TABLE CMDTEST");
  }

  /**
   * Depth-first search in component order; returns the first component of the type, or null when
   * there is none.
   */
  static <T> T first(Container c, Class<T> type) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) return type.cast(k);
      if (k instanceof Container) {
        T t = first((Container) k, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  @Test
  public void executesWithParameter() throws Exception {
    StoredCommandList list = (StoredCommandList) Jdba.select(Jdba.folder(DatabaseTreeNode.COMMAND));
    ((JTable) Jdba.field(list, "table")).setRowSelectionInterval(0, 0);
    // The first dialog asks for the parameter, and the second shows the result table.
    Thread t = Jdba.handle(d -> { first(d, JTextField.class).setText("1"); Jdba.find(d, "OK").doClick(); },
                           d -> { rows = first(d, JTable.class).getRowCount(); Jdba.find(d, "OK").doClick(); });
    list.Execute_Button_actionPerformed(null);
    t.join(15000);
    assertEquals(1, rows);
  }

  @Test
  public void grantsExecute() throws Exception {
    // Creates user CMDU1 for the grant; the finally block removes it even when the assertion
    // fails.
    Jdba.sql("GRANT CONNECT TO CMDU1 pw1");
    try {
      DBATreeNode node = Jdba.child(Jdba.folder(DatabaseTreeNode.COMMAND), "SYSADM.CMDT1");
      StoredCommandInfo info = (StoredCommandInfo) Jdba.select(node);
      // Tab 1 holds the permission table, which is edited only after Modify.
      info.setSelectedIndex(1);
      info.Modify_Button_actionPerformed(null);
      JTable table = (JTable) Jdba.field(info, "permission_table");
      for (int i = 0; i < table.getRowCount(); i++)
        if ("CMDU1".equals(table.getValueAt(i, 1))) table.setValueAt(Boolean.TRUE, i, 2);
      info.Confirm_Button_actionPerformed(null);
      assertEquals("1;", Jdba.query("select count(*) from SYSTEM.SYSAUTHEXE where OBJNAME = 'CMDT1' and GRANTEE = 'CMDU1'"));
    } finally {
      Jdba.sql("REVOKE CONNECT FROM CMDU1");
    }
  }

  @Test
  public void dropsFromPopup() throws Exception {
    DBATreeNode node = Jdba.child(Jdba.folder(DatabaseTreeNode.COMMAND), "SYSADM.CMDT1");
    Jdba.select(node);
    // Two OK answers: the drop confirmation and the dialog that follows it.
    Thread t = Jdba.answer("OK", "OK");
    // The popup item is built and fired directly, without a menu.
    new DropCommandMenuitem("SYSADM", "CMDT1").this_actionPerformed(null);
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSCMDINFO where CMDNAME = 'CMDT1'"));
    assertEquals(null, Jdba.child(Jdba.folder(DatabaseTreeNode.COMMAND), "SYSADM.CMDT1"));
  }
}
