/*
 * Grants SYSADM access from one address, selects its row in the ACL folder's table and runs Drop
 * with the confirmation answered OK, then checks the catalog has no row left for that address.
 */
package dalravia.Acl;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The ACL folder: revoke the selected access.
 */
public class AclListTest {

  @Test
  public void dropsSelected() throws Exception {
    Jdba.connect();
    // Revoking first clears a grant left by an earlier run; a failure when none exists is ignored.
    try { Jdba.sql("REVOKE ACCESS FROM SYSADM '10.1.2.3'"); } catch (Exception e) { }
    Jdba.sql("GRANT ACCESS TO SYSADM '10.1.2.3'");
    AclList list = (AclList) Jdba.select(Jdba.folder(DatabaseTreeNode.ACL));
    JTable table = (JTable) Jdba.field(list, "table1");
    for (int i = 0; i < table.getRowCount(); i++)
      if ("10.1.2.3".equals(table.getValueAt(i, 1))) table.setRowSelectionInterval(i, i);
    Thread t = Jdba.answer("OK");
    list.Drop_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSACL where ADDRESS = '10.1.2.3'"));
  }
}
