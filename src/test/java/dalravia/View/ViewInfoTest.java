/*
 * Tests the views folder and one view's permissions tab. createView makes a user U6, a table, and
 * a view on it, after removing any left from an earlier run. dropView removes all three after each
 * test. One test reads the list's model for the view's creation date and status. The other ticks
 * SELECT for U6 in the permission grid and confirms the grant in the catalog.
 */
package dalravia.View;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The Views list shows each view with its creation time and status; a view's Permissions tab: tick SELECT
 * for a user with the check editor and confirm.
 */
public class ViewInfoTest {

  @After
  public void dropView() throws Exception {
    // These run in order with no catch, so an earlier failure leaves the later objects in place;
    // createView swallows that failure when clearing leftovers.
    Jdba.sql("DROP VIEW VIEWTESTV");
    Jdba.sql("DROP TABLE VIEWTEST");
    Jdba.sql("REVOKE CONNECT FROM U6");
  }

  static void createView() throws Exception {
    Jdba.connect();
    try { new ViewInfoTest().dropView(); } catch (Exception e) { }
    Jdba.sql("GRANT CONNECT TO U6 pw6");
    Jdba.sql("CREATE TABLE VIEWTEST (C1 INT)");
    Jdba.sql("CREATE VIEW VIEWTESTV AS SELECT C1 FROM VIEWTEST");
    Jdba.frame.treePanel.refreshViewTree();
  }

  @Test
  public void listsViewWithCreationTimeAndStatus() throws Exception {
    createView();
    ViewList list = (ViewList) Jdba.select(Jdba.folder(DatabaseTreeNode.VIEW));
    dalravia.tableModel.DbaTableModel model = (dalravia.tableModel.DbaTableModel) Jdba.field(list, "model");
    // Calls getColumnClass for every column the same way a repaint does, so a null cell in row 0
    // fails the test here.
    for (int col = 0; col < model.getColumnCount(); col++)
      model.getColumnClass(col); // as each repaint asks: a null cell in row 0 throws
    int row = 0;
    while (!"VIEWTESTV".equals(model.getValueAt(row, 1))) row++;
    String time = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
    // Only the date part is compared, formatted as yyyy/MM/dd, so the test expects the view to be
    // created on the day it runs.
    assertEquals(true, String.valueOf(model.getValueAt(row, 2)).startsWith(time));
    assertEquals("Valid", model.getValueAt(row, 3));
  }

  @Test
  public void grantsSelectOnView() throws Exception {
    createView();
    ViewInfo info = (ViewInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.VIEW), "SYSADM.VIEWTESTV"));
    // Tab 1 holds the view's permission panel read below.
    info.setSelectedIndex(1);
    info.Permission_Modify_Button_actionPerformed(null);

    final JTable table = (JTable) Jdba.field(info, "table");
    int row = 0;
    while (!"U6".equals(table.getValueAt(row, 1))) row++;
    final int r = row;
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { table.editCellAt(r, 2); } });
    // The two empty calls let the check editor's queued events finish before Confirm reads the
    // grid.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    Thread t = Jdba.answer("OK");
    info.Permission_Confirm_Button_actionPerformed(null);
    t.interrupt();

    assertEquals("1;", Jdba.query("select SEL_ALL from SYSTEM.SYSAUTHTABLE where TABLE_NAME = 'VIEWTESTV' and GRANTEE = 'U6'"));
  }
}
