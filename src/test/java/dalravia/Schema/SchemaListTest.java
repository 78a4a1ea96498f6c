/*
 * Drops a schema that holds a table, answering the drop dialog with its cascade option and OK, and
 * checks the catalog afterwards.
 */
package dalravia.Schema;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The Schema folder: drop the selected schema with its objects (cascade).
 */
public class SchemaListTest {

  @Test
  public void dropsSelected() throws Exception {
    Jdba.connect();
    // Ignored when the schema does not exist yet.
    try { Jdba.sql("DROP SCHEMA SCHT1 CASCADE"); } catch (Exception e) { }
    Jdba.sql("CREATE SCHEMA SCHT1 AUTHORIZATION SYSADM");
    // The table makes the schema non-empty, so the drop needs cascade.
    Jdba.sql("CREATE TABLE SCHT1.SCHTAB (C1 INT)");
    SchemaList list = (SchemaList) Jdba.select(Jdba.folder(DatabaseTreeNode.SCHEMA));
    JTable table = (JTable) Jdba.field(list, "table1");
    for (int i = 0; i < table.getRowCount(); i++)
      if ("SCHT1".equals(table.getValueAt(i, 0))) table.setRowSelectionInterval(i, i);
    // In one step on the event thread, ticks cascade and then confirms.
    Thread t = Jdba.handle(d -> { Jdba.find(d, "cascade").doClick(); Jdba.find(d, "OK").doClick(); });
    list.Drop_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSSCHEMA where SCHEMA_NAME = 'SCHT1'"));
  }
}
