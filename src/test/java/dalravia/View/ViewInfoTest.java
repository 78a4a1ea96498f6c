package dalravia.View;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * A view's Permissions tab: tick SELECT for a user with the check editor and confirm.
 */
public class ViewInfoTest {

  @After
  public void dropView() throws Exception {
    Jdba.sql("DROP VIEW VIEWTESTV");
    Jdba.sql("DROP TABLE VIEWTEST");
    Jdba.sql("REVOKE CONNECT FROM U6");
  }

  @Test
  public void grantsSelectOnView() throws Exception {
    Jdba.connect();
    try { dropView(); } catch (Exception e) { }
    Jdba.sql("GRANT CONNECT TO U6 pw6");
    Jdba.sql("CREATE TABLE VIEWTEST (C1 INT)");
    Jdba.sql("CREATE VIEW VIEWTESTV AS SELECT C1 FROM VIEWTEST");
    Jdba.frame.treePanel.refreshViewTree();
    ViewInfo info = (ViewInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.VIEW), "SYSADM.VIEWTESTV"));
    info.setSelectedIndex(1);
    info.Permission_Modify_Button_actionPerformed(null);

    final JTable table = (JTable) Jdba.field(info, "table");
    int row = 0;
    while (!"U6".equals(table.getValueAt(row, 1))) row++;
    final int r = row;
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { table.editCellAt(r, 2); } });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    Thread t = Jdba.answer("OK");
    info.Permission_Confirm_Button_actionPerformed(null);
    t.interrupt();

    assertEquals("1;", Jdba.query("select SEL_ALL from SYSTEM.SYSAUTHTABLE where TABLE_NAME = 'VIEWTESTV' and GRANTEE = 'U6'"));
  }
}
