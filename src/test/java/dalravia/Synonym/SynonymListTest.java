/*
 * Creates synonym SYNT1 over a system table, drops it from the Synonym list and checks the
 * catalog.
 */
package dalravia.Synonym;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The Synonym folder: drop the selected synonym.
 */
public class SynonymListTest {

  @Test
  public void dropsSelected() throws Exception {
    Jdba.connect();
    try { Jdba.sql("DROP SYNONYM SYNT1"); } catch (Exception e) { }
    Jdba.sql("CREATE SYNONYM SYNT1 FOR SYSTEM.SYSTABLE");
    SynonymList list = (SynonymList) Jdba.select(Jdba.folder(DatabaseTreeNode.SYNONYM));
    JTable table = (JTable) Jdba.field(list, "table1");
    for (int i = 0; i < table.getRowCount(); i++)
      if ("SYNT1".equals(table.getValueAt(i, 1))) table.setRowSelectionInterval(i, i);
    Thread t = Jdba.answer("OK");
    list.Drop_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSSYNONYM where SNAME = 'SYNT1'"));
  }
}
