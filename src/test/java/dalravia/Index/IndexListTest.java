/*
 * Exercises the Indexes folder list on IDXTEST, a table whose second column references its own
 * primary key. It rebuilds a plain index, rebuilds the primary key while a foreign key depends on
 * it, renames through RenameIndexDlg and drops. Each action is answered by a helper thread and
 * then checked against SYSINDEX or SYSFOREIGNKEY. The After method drops the table whatever the
 * test did.
 */
package dalravia.Index;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * The Indexes folder: rebuild (an index, a primary key that a foreign key refers to), rename and
 * drop the selected index.
 */
public class IndexListTest {

  @After
  public void dropTable() throws Exception {
    Jdba.sql("DROP TABLE IDXTEST");
  }

  /**
   * Selects the last row whose third column equals name; with no match, the selection is left
   * unchanged.
   */
  static void selectIndex(JTable table, String name) {
    for (int i = 0; i < table.getRowCount(); i++)
      if (name.equals(table.getValueAt(i, 2)))
        table.setRowSelectionInterval(i, i);
  }

  @Test
  public void rebuildRenameAndDropSelectedIndex() throws Exception {
    Jdba.connect();
    try { Jdba.sql("DROP TABLE IDXTEST"); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE IDXTEST (C1 INT PRIMARY KEY, C2 INT REFERENCES IDXTEST (C1))");
    Jdba.sql("CREATE INDEX IDXTEST1 ON IDXTEST (C2)");
    IndexList list = (IndexList) Jdba.select(Jdba.folder(DatabaseTreeNode.INDEX));
    JTable table = (JTable) Jdba.field(list, "table1");

    selectIndex(table, "IDXTEST1");
    // Two OKs are queued for the dialogs the rebuild action shows.
    Thread t = Jdba.answer("OK", "OK");
    list.Prop_Rebuild_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("1;", Jdba.query("select count(*) from SYSTEM.SYSINDEX where INDEX_NAME = 'IDXTEST1'"));
    // The query picks the table's index with UNIQUE = 3. Its result ends in ';', which is stripped
    // before matching the table cell.
    String pk = "select INDEX_NAME from SYSTEM.SYSINDEX where TABLE_NAME = 'IDXTEST' and UNIQUE = 3";
    String name = Jdba.query(pk);
    selectIndex(table, name.replace(";", ""));
    t = Jdba.answer("OK", "OK");
    list.Prop_Rebuild_Button_actionPerformed(null);
    t.join(15000);
    // The index keeps its name after the rebuild, and the foreign key that depends on it still
    // exists.
    assertEquals(name, Jdba.query(pk));
    assertEquals("1;", Jdba.query("select count(*) from SYSTEM.SYSFOREIGNKEY where FK_TBL_NAME = 'IDXTEST'"));

    selectIndex(table, "IDXTEST1");
    // The handler fills in the new name and presses OK on the rename dialog. Reflection errors are
    // wrapped as unchecked so they can leave the lambda.
    t = Jdba.handle(d -> {
      try { ((JTextField) Jdba.field(d, "newname")).setText("IDXTEST2"); } catch (Exception x) { throw new RuntimeException(x); }
      ((RenameIndexDlg) d).OK_Button_actionPerformed(null);
    });
    list.Rename_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("IDXTEST2;", Jdba.query("select INDEX_NAME from SYSTEM.SYSINDEX where INDEX_NAME like 'IDXTEST%'"));
    // The list is fetched again after the rename so its rows show the new name.
    list = (IndexList) Jdba.select(Jdba.folder(DatabaseTreeNode.INDEX));
    table = (JTable) Jdba.field(list, "table1");

    selectIndex(table, "IDXTEST2");
    t = Jdba.answer("OK", "OK");
    list.Prop_Drop_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSINDEX where INDEX_NAME = 'IDXTEST2'"));
  }
}
