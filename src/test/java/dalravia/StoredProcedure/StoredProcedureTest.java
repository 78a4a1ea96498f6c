/*
 * Adds jar file JART1 from an empty temp file and removes it on the Jar File tab, checking both
 * the catalog and the list.
 */
package dalravia.StoredProcedure;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import java.io.File;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The Stored Procedure folder's Jar File tab: remove a jar file.
 */
public class StoredProcedureTest {

  @Test
  public void removesJarFile() throws Exception {
    Jdba.connect();
    // An empty file is enough to register; it is deleted when the JVM exits.
    File jar = File.createTempFile("jart", ".jar");
    jar.deleteOnExit();
    try { Jdba.sql("REMOVE JARFILE JART1"); } catch (Exception e) { }
    Jdba.sql("ADD JARFILE JART1 '" + jar.getPath() + "'");
    StoredProcedureList list = (StoredProcedureList) Jdba.select(Jdba.folder(DatabaseTreeNode.PROCEDURE));
    JTable table = (JTable) Jdba.field(list, "table2");
    for (int i = 0; i < table.getRowCount(); i++)
      if ("JART1".equals(table.getValueAt(i, 1))) table.setRowSelectionInterval(i, i);
    // Two OK answers, one for each dialog shown by the removal.
    Thread t = Jdba.answer("OK", "OK");
    list.Drop_Button2_actionPerformed(null);
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSJARFILE where JAR_NAME = 'JART1'"));
    // The tab's list is refreshed after the removal and is expected to hold no jar file.
    assertEquals(0, table.getRowCount());
  }
}
