/*
 * Tests the user panel and the tree popups against a user U5 and a group G5, both created fresh
 * before each test and removed after it. One test sets RESOURCE and G5 membership through the
 * properties grid. Another sets a new password through the password dialog and proves it by
 * logging in as U5. A third drops the user and the group from their popup menus and checks that
 * both are gone from the catalog.
 */
package dalravia.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.DatabaseConnection;
import dalravia.Table.Jdba;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Users and groups: a user's Properties tab grants RESOURCE and adds the user to a group with the
 * check editor; its password is changed; a user and a group are dropped from the tree's popup.
 */
public class UserInfoTest {

  @Before
  public void createUser() throws Exception {
    Jdba.connect();
    // Removes leftovers first so the GRANT and CREATE below cannot fail on an existing user or
    // group.
    dropUser();
    Jdba.sql("GRANT CONNECT TO U5 pw5");
    Jdba.sql("CREATE GROUP G5");
    Jdba.frame.treePanel.refreshUserTree();
    Jdba.frame.treePanel.refreshGroupTree();
  }

  @After
  public void dropUser() {
    // Each statement's failure is ignored separately, so a missing user does not stop the group
    // from being dropped.
    for (String q : new String[] {"REVOKE CONNECT FROM U5", "DROP GROUP G5"})
      try { Jdba.sql(q); } catch (Exception e) { }
  }

  @Test
  public void grantsResourceAndGroupMembership() throws Exception {
    final UserInfo info = (UserInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.USER), "U5"));

    info.Modify_Button_actionPerformed(null);
    ((JCheckBox) Jdba.field(info, "Resource_CheckBox")).setSelected(true);
    final JTable table = (JTable) Jdba.field(info, "table");
    int row = 0;
    while (!"G5".equals(table.getValueAt(row, 0))) row++;
    final int r = row;
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { table.editCellAt(r, 1); } });
    // These empty calls wait until events queued by the check editor have run, so the tick is in
    // the table before it is read.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    assertEquals(Boolean.TRUE, table.getValueAt(row, 1));

    Thread t = Jdba.answer("OK");
    info.Confirm_Button_actionPerformed(null);
    t.interrupt();
    // "0,1;" means DBA stays 0 while RESOURCE becomes 1.
    assertEquals("0,1;", Jdba.query("select DBA, RESOURCE from SYSTEM.SYSAUTHUSER where USER_NAME = 'U5'"));
    assertEquals("G5;", Jdba.query("select GROUP_NAME from SYSTEM.SYSAUTHMEMBER where MEMBER_NAME = 'U5'"));
  }

  @Test
  public void changesPassword() throws Exception {
    UserInfo info = (UserInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.USER), "U5"));
    Thread t = Jdba.handle(d -> {
      try {
        ((JTextField) Jdba.field(d, "New_Password")).setText("npw5");
        ((JTextField) Jdba.field(d, "New_Password2")).setText("npw5");
      } catch (Exception e) { throw new RuntimeException(e); }
      ((PasswordDlg) d).OK_Button_actionPerformed(null);
    });
    info.Password_Button_actionPerformed(null);
    t.join(15000);
    t = Jdba.answer("OK"); // the error, should the login fail
    // A new connection as U5 with the new password proves the change; isConnected shows whether
    // the login worked.
    DatabaseConnection u5 = new DatabaseConnection("DBSAMPLE", "U5", "npw5", null);
    t.interrupt();
    assertTrue(u5.isConnected);
    u5.disconnect();
  }

  @Test
  public void dropsUserAndGroupFromPopup() throws Exception {
    DBATreeNode user = Jdba.child(Jdba.folder(DatabaseTreeNode.USER), "U5");
    Jdba.select(user);
    Thread t = Jdba.answer("OK");
    Jdba.popup(user, "Drop_User");
    t.join(15000);
    DBATreeNode group = Jdba.child(Jdba.folder(DatabaseTreeNode.GROUP), "G5");
    Jdba.select(group);
    t = Jdba.answer("OK");
    Jdba.popup(group, "Drop_Group");
    t.join(15000);
    // Both counts are read in one row, so "0,0;" means the user and the group are both gone.
    assertEquals("0,0;", Jdba.query("select (select count(*) from SYSTEM.SYSAUTHUSER where USER_NAME = 'U5'),"
        + " (select count(*) from SYSTEM.SYSAUTHGROUP where GROUP_NAME = 'G5')"));
  }
}
