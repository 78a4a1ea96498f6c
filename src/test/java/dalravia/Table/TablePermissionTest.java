package dalravia.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The permissions tab of a table: the check editor flips grants, Confirm sends GRANT / REVOKE.
 */
public class TablePermissionTest {

  static void click(final JTable table, final int row, final int col) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { table.editCellAt(row, col); } });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
  }

  @After
  public void dropTable() throws Exception {
    Jdba.sql("DROP TABLE PERMTEST");
  }

  /** Job: tick SELECT for PUBLIC, untick it again, tick INSERT; Confirm grants INSERT only. */
  @Test
  public void clicksGrantAndConfirmSendsGrant() throws Exception {
    TableInfo info = Jdba.table("PERMTEST");
    info.setSelectedIndex(2);
    TablePermission panel = info.permissionPanel;
    panel.Permission_Modify_Button_actionPerformed(null);

    JTable table = (JTable) Jdba.field(panel, "Permission_Users");
    PermissionTableModel model = (PermissionTableModel) Jdba.field(panel, "permissionTableModel");
    int row = 0;
    while (!"PUBLIC".equals(model.getValueAt(row, PermissionRowInfo.NAME))) row++;
    click(table, row, PermissionRowInfo.SELECT);
    assertEquals(Boolean.TRUE, model.getValueAt(row, PermissionRowInfo.SELECT));
    click(table, row, PermissionRowInfo.SELECT);
    click(table, row, PermissionRowInfo.INSERT);
    assertEquals(Boolean.FALSE, model.getValueAt(row, PermissionRowInfo.SELECT));
    assertEquals(1, model.getUpdatingPermission().size());

    Thread t = Jdba.answer("OK");
    panel.Permission_Confirm_Button_actionPerformed(null);
    t.interrupt();
    assertTrue(Jdba.query("select SEL_ALL, INS_ALL from SYSTEM.SYSAUTHTABLE where TABLE_NAME = 'PERMTEST' and GRANTEE = 'PUBLIC'").startsWith("0,1"));
  }
}
