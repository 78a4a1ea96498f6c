/*
 * Exercises the permissions panel of a table opened from the tree: each test builds a fresh
 * PERMTEST with columns C1 and C2, then edits grants through the panel's grid as a user would. It
 * presses Modify, ticks cells through the click helper, presses Confirm, and reads the result back
 * from the system authorization tables. The @Before and @After methods share the panel field and
 * recreate and drop the table around every test.
 */
package dalravia.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The permissions tab of a table and of its columns: the check editor flips grants, Confirm sends
 * GRANT / REVOKE.
 */
public class TablePermissionTest {

  /**
   * Starts editing one cell on the event thread; the two empty invokeAndWait calls return only
   * after every event queued before them has run, so any events the editor queues, and those they
   * queue in turn, finish before the test reads the model.
   */
  static void click(final JTable table, final int row, final int col) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { table.editCellAt(row, col); } });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
  }

  @After
  public void dropTable() throws Exception {
    Jdba.sql("DROP TABLE PERMTEST");
  }

  TablePermission panel;

  @Before
  public void createTable() throws Exception {
    Jdba.connect();
    // Drops any PERMTEST left by an earlier run; the failure when none exists is ignored.
    try { Jdba.sql("DROP TABLE PERMTEST"); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE PERMTEST (C1 INT, C2 INT)");
    // The tree is refreshed so the new table's node exists before it is looked up by its
    // owner-qualified name.
    Jdba.frame.treePanel.refreshTableTree();
    TableInfo info = (TableInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLE), "SYSADM.PERMTEST"));
    info.setSelectedIndex(2);
    panel = info.permissionPanel;
  }

  /** Job: tick SELECT for PUBLIC, untick it again, tick INSERT; Confirm grants INSERT only. */
  @Test
  public void clicksGrantAndConfirmSendsGrant() throws Exception {
    panel.Permission_Modify_Button_actionPerformed(null);

    JTable table = (JTable) Jdba.field(panel, "Permission_Users");
    PermissionTableModel model = (PermissionTableModel) Jdba.field(panel, "permissionTableModel");
    // The PUBLIC row is found by scanning with no upper bound, so the grid must list PUBLIC.
    int row = 0;
    while (!"PUBLIC".equals(model.getValueAt(row, PermissionRowInfo.NAME))) row++;
    click(table, row, PermissionRowInfo.SELECT);
    assertEquals(Boolean.TRUE, model.getValueAt(row, PermissionRowInfo.SELECT));
    click(table, row, PermissionRowInfo.SELECT);
    click(table, row, PermissionRowInfo.INSERT);
    // Ticking SELECT twice leaves it false, and only one row holds a pending change, so Confirm
    // should grant INSERT alone.
    assertEquals(Boolean.FALSE, model.getValueAt(row, PermissionRowInfo.SELECT));
    assertEquals(1, model.getUpdatingPermission().size());

    Thread t = Jdba.answer("OK");
    panel.Permission_Confirm_Button_actionPerformed(null);
    t.interrupt();
    // The query text joins columns with commas, so "0,1" means SEL_ALL is 0 and INS_ALL is 1.
    assertTrue(Jdba.query("select SEL_ALL, INS_ALL from SYSTEM.SYSAUTHTABLE where TABLE_NAME = 'PERMTEST' and GRANTEE = 'PUBLIC'").startsWith("0,1"));
  }

  /** Job: with Columns chosen, tick UPDATE of C1 (not C2) for PUBLIC; Confirm grants it on that column. */
  @Test
  public void grantsUpdateOnAColumn() throws Exception {
    panel.Permission_Modify_Button_actionPerformed(null);
    ((JRadioButton) Jdba.field(panel, "Column_Permission_Radio")).setSelected(true);
    // setSelected fires no ActionEvent, so the radio's handler is called by hand to switch the
    // grid to column permissions.
    panel.Column_Permission_Radio_actionPerformed(null);
    ColumnListNode node = (ColumnListNode) ((JList) Jdba.field(panel, "ColumnList")).getSelectedValue();
    int row = 0;
    while (!"PUBLIC".equals(node.table.getValueAt(row, ColumnPermissionRowInfo.NAME))) row++;
    click(node.table, row, ColumnPermissionRowInfo.UPDATE);
    Thread t = Jdba.answer("OK");
    panel.Permission_Confirm_Button_actionPerformed(null);
    t.interrupt();
    // Only C1 has a row, with INS 0 and UPD 1; no row for C2 shows the tick stayed on one column.
    assertEquals("C1,0,1;", Jdba.query("select COLUMN_NAME, INS, UPD from SYSTEM.SYSAUTHCOL where TABLE_NAME = 'PERMTEST' and GRANTEE = 'PUBLIC'"));
  }
}
