/*
 * Creates a signature text index on a LONG VARCHAR column and drives the Text Index folder's list
 * against it. The test selects the TXT1 row by its name in column 2, checks the size shown in
 * column 4, presses Rebuild, and reads the success message. It then selects the row again, presses
 * Drop, and confirms the catalog no longer lists the index.
 */
package dalravia.TextIndex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The Text Index folder: shows the text size chosen, rebuilds and drops the selected text index.
 */
public class TextIndexListTest {

  @Test
  public void rebuildsAndDrops() throws Exception {
    Jdba.connect();
    try { Jdba.sql("DROP TABLE TXTEST"); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE TXTEST (C1 INT, C2 LONG VARCHAR)");
    Jdba.sql("CREATE SIGNATURE TEXT INDEX TXT1 ON TXTEST (C2) TOTAL TEXT SIZE 64 MB SCALE 50");
    TextIndexList list = (TextIndexList) Jdba.select(Jdba.folder(DatabaseTreeNode.TEXTINDEX));
    JTable table = (JTable) Jdba.field(list, "table1");
    for (int i = 0; i < table.getRowCount(); i++)
      if ("TXT1".equals(table.getValueAt(i, 2))) table.setRowSelectionInterval(i, i);
    // The size column holds a Short, so the expected 64 is cast to match equals().
    assertEquals((short) 64, table.getValueAt(table.getSelectedRow(), 4));
    final String[] shown = new String[1];
    // The first dialog gets OK; the text of the second is kept and that box is closed with OK too.
    Thread t = Jdba.handle(Jdba.click("OK"), d -> { shown[0] = Jdba.text(d); Jdba.find(d, "OK").doClick(); });
    list.Prop_Rebuild_Button_actionPerformed(null);
    t.join(15000);
    assertTrue(shown[0], shown[0].contains("Text_Index TXT1 rebuild_successfully"));

    // The row is looked up again instead of reused, so Drop acts on TXT1 whichever row it occupies
    // after the rebuild.
    for (int i = 0; i < table.getRowCount(); i++)
      if ("TXT1".equals(table.getValueAt(i, 2))) table.setRowSelectionInterval(i, i);
    t = Jdba.answer("OK");
    list.Prop_Drop_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSTEXTINDEX where TEXTINDEX_NAME = 'TXT1'"));
    Jdba.sql("DROP TABLE TXTEST");
  }
}
