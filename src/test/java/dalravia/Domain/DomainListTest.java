/*
 * Drops domains through the Domain folder's list and checks SYSTEM.SYSDOMAIN afterwards. One test
 * drops a single domain found by name. The other creates two DOMT2 domains under different owners
 * and drops the row whose owner column is DOMS2, so SYSADM's domain must remain.
 */
package dalravia.Domain;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The Domain folder: drop the selected domain.
 */
public class DomainListTest {

  /** Selects the folder's row whose column holds value and drops it, confirming with OK. */
  static void dropRowWith(int column, String value) throws Exception {
    // The list is fetched again on each call, so it includes domains created just before.
    DomainList list = (DomainList) Jdba.select(Jdba.folder(DatabaseTreeNode.DOMAIN));
    JTable table = (JTable) Jdba.field(list, "table1");
    for (int i = 0; i < table.getRowCount(); i++)
      if (value.equals(table.getValueAt(i, column))) table.setRowSelectionInterval(i, i);
    Thread t = Jdba.answer("OK");
    list.Drop_Button_actionPerformed(null);
    t.join(15000);
  }

  @Test
  public void dropsSelected() throws Exception {
    Jdba.connect();
    // A DOMT1 left from an earlier run is dropped first; the error raised when none exists is
    // ignored.
    try { Jdba.sql("DROP DOMAIN DOMT1"); } catch (Exception e) { }
    Jdba.sql("CREATE DOMAIN DOMT1 AS INT DEFAULT 5");
    dropRowWith(1, "DOMT1");
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSDOMAIN where DOMAIN_NAME = 'DOMT1'"));
  }

  @Test
  public void dropsDomainOfSelectedOwner() throws Exception {
    Jdba.connect();
    // The schema may already exist from an earlier run, so a failure to create it is ignored.
    try { Jdba.sql("CREATE SCHEMA DOMS2 AUTHORIZATION SYSADM"); } catch (Exception e) { }
    Jdba.sql("CREATE DOMAIN DOMT2 AS INT");
    Jdba.sql("CREATE DOMAIN DOMS2.DOMT2 AS INT");
    dropRowWith(0, "DOMS2");
    assertEquals("SYSADM;", Jdba.query("select DOMAIN_OWNER from SYSTEM.SYSDOMAIN where DOMAIN_NAME = 'DOMT2'"));
    Jdba.sql("DROP DOMAIN DOMT2");
  }
}
