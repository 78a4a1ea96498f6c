package dalravia.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The schema tab of a table, as the table's tree node shows it: modify columns and primary key.
 */
public class TableSchemaTest {
  TableSchema schema;
  SchemaUpdatableTableModel model;

  @Before
  public void openTable() throws Exception {
    Jdba.connect();
    // The drop fails when no earlier run left the table, and that failure is ignored.
    try { Jdba.sql("DROP TABLE SCHEMATEST"); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE SCHEMATEST (C1 INT NOT NULL, C2 CHAR(5))");
    Jdba.frame.treePanel.refreshTableTree();
    // Table nodes are named owner.table.
    DBATreeNode node = Jdba.child(Jdba.folder(DatabaseTreeNode.TABLE), "SYSADM.SCHEMATEST");
    TableInfo info = (TableInfo) Jdba.select(node);
    schema = info.schemaPanel;
    // Modify swaps in the editable model, so upd_model is fetched after it.
    schema.Schema_Modify_Button_actionPerformed(null);
    model = (SchemaUpdatableTableModel) Jdba.field(schema, "upd_model");
  }

  @After
  public void dropTable() throws Exception {
    Jdba.sql("DROP TABLE SCHEMATEST");
  }

  /** Job: add a column, rename C2 and change its type, make C1 the primary key; Confirm alters the table. */
  @Test
  public void confirmAltersColumnsAndPrimaryKey() throws Exception {
    // The rows are C1, C2 and a blank row. Row 1 turns C2 into C4 varchar(8), and naming blank row
    // 2 adds C3. Column 0 is the name, 1 the type, 2 the size and 6 the key tick.
    model.setValueAt("C4", 1, 0);
    model.setValueAt("varchar", 1, 1);
    model.setValueAt("8", 1, 2);
    model.setValueAt("C3", 2, 0);
    model.setValueAt("integer", 2, 1);
    model.setValueAt(Boolean.TRUE, 0, 6);
    assertEquals("C1", schema.Schema_PrimaryKey.getText());
    Thread t = Jdba.answer("OK");
    schema.Schema_Confirm_Button_actionPerformed(null);
    t.interrupt();

    // The renamed column keeps C2's place, and the new column comes last.
    assertEquals("C1,INTEGER;C4,VARCHAR;C3,INTEGER;", Jdba.query(
        "select COLUMN_NAME, TYPE_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = 'SCHEMATEST' order by COLUMN_ORDER").toUpperCase());
    // After Confirm, Modify is enabled again.
    assertTrue(schema.Schema_Modify_Button.isEnabled());
  }

  /** Edit-model rules: a named last row adds a blank row, a new type resets the size, the key
   * list follows PK ticks and renames without duplicates. */
  @Test
  public void editModelKeepsRowsSizesAndKey() {
    // Two columns plus the blank row. The blank row's type stays locked until the row is named.
    assertEquals(3, model.getRowCount());
    assertEquals(false, model.isCellEditable(2, 1));
    model.setValueAt("C3", 2, 0);
    assertEquals(4, model.getRowCount());

    // A new type resets the size: decimal gets 10 with scale 0, and integer gets an empty, locked
    // size.
    model.setValueAt("decimal", 1, 1);
    assertEquals("10", model.getValueAt(1, 2));
    assertEquals("0", model.getValueAt(1, 3));
    model.setValueAt("integer", 1, 1);
    assertEquals("", model.getValueAt(1, 2));
    assertEquals(false, model.isCellEditable(1, 2));

    // The second tick on row 0 must not list C1 twice.
    model.setValueAt(Boolean.TRUE, 0, 6);
    model.setValueAt(Boolean.TRUE, 0, 6);
    model.setValueAt(Boolean.TRUE, 2, 6);
    // Column 4 of a key row is set false and locked.
    assertEquals(Boolean.FALSE, model.getValueAt(2, 4));
    assertEquals(false, model.isCellEditable(2, 4));
    // Renaming a key column renames it in the key list, in place.
    model.setValueAt("C9", 0, 0);
    assertEquals("C9, C3", schema.primarykey.toString().replace("\"", ""));
    model.setValueAt(Boolean.FALSE, 0, 6);
    assertEquals("C3", schema.Schema_PrimaryKey.getText().replace("\"", ""));
    // Lookup is by the name a column had when loaded: C1 still finds row 0, and the new C3 gives
    // -1.
    assertEquals(0, model.getRowByOrigName("C1"));
    assertEquals(-1, model.getRowByOrigName("C3"));
  }
}
