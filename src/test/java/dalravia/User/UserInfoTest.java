package dalravia.User;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * A user's Properties tab: grant RESOURCE and add the user to a group with the check editor.
 */
public class UserInfoTest {

  @After
  public void dropUser() throws Exception {
    Jdba.sql("REVOKE CONNECT FROM U5");
    Jdba.sql("DROP GROUP G5");
  }

  @Test
  public void grantsResourceAndGroupMembership() throws Exception {
    Jdba.connect();
    try { dropUser(); } catch (Exception e) { }
    Jdba.sql("GRANT CONNECT TO U5 pw5");
    Jdba.sql("CREATE GROUP G5");
    Jdba.frame.treePanel.refreshUserTree();
    final UserInfo info = (UserInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.USER), "U5"));

    info.Modify_Button_actionPerformed(null);
    ((JCheckBox) Jdba.field(info, "Resource_CheckBox")).setSelected(true);
    final JTable table = (JTable) Jdba.field(info, "table");
    int row = 0;
    while (!"G5".equals(table.getValueAt(row, 0))) row++;
    final int r = row;
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { table.editCellAt(r, 1); } });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    assertEquals(Boolean.TRUE, table.getValueAt(row, 1));

    Thread t = Jdba.answer("OK");
    info.Confirm_Button_actionPerformed(null);
    t.interrupt();
    assertEquals("0,1;", Jdba.query("select DBA, RESOURCE from SYSTEM.SYSAUTHUSER where USER_NAME = 'U5'"));
    assertEquals("G5;", Jdba.query("select GROUP_NAME from SYSTEM.SYSAUTHMEMBER where MEMBER_NAME = 'U5'"));
  }
}
