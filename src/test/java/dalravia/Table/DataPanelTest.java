package dalravia.Table;

import static org.junit.Assert.assertEquals;

import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.comp.DbaTable;

import org.junit.After;
import org.junit.Test;

/**
 * The Edit_Data tab of a table: update a cell, delete a row, insert a row (a cell left empty takes
 * the column default), confirm.
 */
public class DataPanelTest {

  @After
  public void dropTable() throws Exception {
    Jdba.sql("DROP TABLE DATATEST");
  }

  /** Creates DATATEST with the given columns and rows and opens its data page in jdba. */
  static DataPanel dataOf(String columns, String... rows) throws Exception {
    Jdba.connect();
    try { Jdba.sql("DROP TABLE DATATEST"); } catch (Exception e) { }
    // Rows are SQL value lists pasted into INSERT, e.g. "1, 'a', 'x'".
    Jdba.sql("CREATE TABLE DATATEST (" + columns + ")");
    for (String row : rows)
      Jdba.sql("INSERT INTO DATATEST VALUES (" + row + ")");
    Jdba.frame.treePanel.refreshTableTree();
    TableInfo info = (TableInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLE), "SYSADM.DATATEST"));
    // Tab 5 is the Edit_Data page.
    info.setSelectedIndex(5);
    return info.dataPanel;
  }

  @Test
  public void updateDeleteInsertAndConfirm() throws Exception {
    DataPanel panel = dataOf("C1 INT, C2 CHAR(5), C3 CHAR(3) DEFAULT 'dd'", "1, 'a', 'x'", "2, 'b', 'y'");
    DataTableModel model = (DataTableModel) Jdba.field(panel, "dataModel");
    DbaTable table = (DbaTable) Jdba.field(panel, "Table_Data");
    assertEquals(2, model.getRowCount());

    // The helper answers a dialog Confirm may show, and is interrupted afterwards in case none
    // appeared.
    Thread t = Jdba.answer("OK");
    panel.Modify_Button_actionPerformed(null);
    // Model column 1 is C1, so column 2 here is C2.
    model.setValueAt("z", 0, 2);
    table.setSelectedRow(1);
    panel.Delete_Button_actionPerformed(null);
    // Row 1 is filled with C1 3 and C2 'c'. C3 is left empty and takes its default 'dd'.
    model.setValueAt("3", 1, 1);
    model.setValueAt("c", 1, 2);
    table.setSelectedRow(1);
    panel.Confirm_Button_actionPerformed(null);
    t.interrupt();

    // query trims CHAR padding, so CHAR(5) 'z' reads "z".
    assertEquals("1,z,x;3,c,dd;", Jdba.query("select C1, C2, C3 from DATATEST order by C1"));
    assertEquals(2, model.getRowCount());
  }

  /** Job: in an existing row, type a smallint and clear a column with a default; confirm. */
  @Test
  public void updatesSmallintAndClearsToTheColumnsDefault() throws Exception {
    DataPanel panel = dataOf("C1 INT, C2 SMALLINT, C3 CHAR(3) DEFAULT 'dd'", "1, 2, 'x'");
    DataTableModel model = (DataTableModel) Jdba.field(panel, "dataModel");

    Thread t = Jdba.answer("OK");
    panel.Modify_Button_actionPerformed(null);
    model.setValueAt("7", 0, 2);
    // An empty cell is stored as the column default, 'dd'.
    model.setValueAt("", 0, 3);
    panel.Confirm_Button_actionPerformed(null);
    t.interrupt();

    assertEquals("1,7,dd;", Jdba.query("select C1, C2, C3 from DATATEST"));
  }
}
