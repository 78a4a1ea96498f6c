/*
 * Builds DEPTEST2 with a foreign key to DEPTEST1 and checks two tabs of DEPTEST1's panel. The
 * Dependencies tab lists the referencing table and its key columns. The Statistics tab, after
 * update statistics, shows the row count and per-column values.
 */
package dalravia.Table;

import static org.junit.Assert.assertEquals;

import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A table's Dependencies tab (the keys referencing it, with their columns) and Statistics tab
 * (update statistics: the panel shows each column's distinct, lowest and highest values).
 */
public class TableDependencyStatisticsTest {

  @Before
  public void create() throws Exception {
    Jdba.connect();
    // Ignored when the tables do not exist yet.
    try { drop(); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE DEPTEST1 (C1 INT PRIMARY KEY, C2 INT)");
    Jdba.sql("CREATE TABLE DEPTEST2 (D1 INT, D2 INT)");
    // DEPFK ties D2 to C1; this is the only key referencing DEPTEST1.
    Jdba.sql("ALTER TABLE DEPTEST2 FOREIGN KEY DEPFK (D2) REFERENCES DEPTEST1 (C1)");
    // C2 holds 1, 1 and 2.
    Jdba.sql("INSERT INTO DEPTEST1 VALUES (1, 1), (2, 1), (3, 2)");
    Jdba.frame.treePanel.refreshTableTree();
  }

  @After
  public void drop() throws Exception {
    // DEPTEST2 goes first because its key references DEPTEST1.
    Jdba.sql("DROP TABLE DEPTEST2");
    Jdba.sql("DROP TABLE DEPTEST1");
  }

  @Test
  public void showsReferencingKeys() throws Exception {
    TableInfo info = (TableInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLE), "SYSADM.DEPTEST1"));
    // Tab 3 is Dependencies and tab 4 is Statistics.
    info.setSelectedIndex(3);
    TableDependency panel = (TableDependency) info.getComponentAt(3);
    JList depended = (JList) Jdba.field(panel, "dependedList");
    assertEquals(1, depended.getModel().getSize());
    assertEquals("SYSADM.DEPTEST2", depended.getModel().getElementAt(0).toString());
    depended.setSelectedIndex(0);
    // Selecting the referencing table fills the column labels.
    assertEquals("Columns D2", ((JLabel) Jdba.field(panel, "jLabel16")).getText());
    assertEquals("Referenced_Columns C1", ((JLabel) Jdba.field(panel, "jLabel14")).getText());
  }

  @Test
  public void updatesStatistics() throws Exception {
    // A fourth row makes C2 hold 1, 1, 2 and 3: 3 distinct values, lowest 1 and highest 3.
    Jdba.sql("INSERT INTO DEPTEST1 VALUES (4, 3)");
    TableInfo info = (TableInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLE), "SYSADM.DEPTEST1"));
    info.setSelectedIndex(4);
    TableStatistics panel = (TableStatistics) info.getComponentAt(4);
    // Two OK answers, one for each dialog the update shows.
    Thread t = Jdba.answer("OK", "OK");
    panel.Statistics_Update_Button_actionPerformed(null);
    t.join(15000);
    // NUM_ROW counts the four rows.
    assertEquals("4;", Jdba.query("select NUM_ROW from SYSTEM.SYSTABLE where TABLE_NAME = 'DEPTEST1'"));
    javax.swing.JTable cols = (javax.swing.JTable) Jdba.field(panel, "Statistics_Columns"); // name, distinct, length, lowest, highest
    // Row 1 is C2; columns 0, 1, 3 and 4 give the name, distinct count, lowest and highest values.
    assertEquals("C2 3 1 3", cols.getValueAt(1, 0) + " " + cols.getValueAt(1, 1) + " " + cols.getValueAt(1, 3) + " " + cols.getValueAt(1, 4));
  }
}
