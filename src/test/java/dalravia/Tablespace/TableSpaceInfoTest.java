package dalravia.Tablespace;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

/**
 * A tablespace's node: Modify, type a new data file into the blank row, Confirm adds it; data
 * files, the system ones too, show as DATA; Update Statistics updates its tables.
 */
public class TableSpaceInfoTest {

  @After
  public void dropTablespace() throws Exception {
    try { Jdba.sql("DROP TABLE TS7T"); } catch (Exception e) { }
    Jdba.sql("DROP TABLESPACE TS7");
  }

  static TableSpaceInfo select(String ts) throws Exception {
    Jdba.connect();
    try { new TableSpaceInfoTest().dropTablespace(); } catch (Exception e) { }
    Jdba.sql("CREATE TABLESPACE TS7 DATAFILE F7A TYPE=DATA");
    Jdba.frame.treePanel.refreshTableSpaceTree();
    return (TableSpaceInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLESPACE), ts));
  }

  @Test
  public void updatesStatisticsOfItsTables() throws Exception {
    TableSpaceInfo info = select("TS7");
    Jdba.sql("CREATE TABLE TS7T (C1 INT) IN TS7");
    Jdba.sql("INSERT INTO TS7T VALUES (5)");
    Thread t = Jdba.answer("OK", "OK", "OK");
    info.Update_Statistics_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("1,1;", Jdba.query("select sign(UPD_STS_TIME), DISTINCT_VALUE from SYSTEM.SYSTABLE t, SYSTEM.SYSCOLUMN c"
        + " where t.TABLE_NAME = 'TS7T' and c.TABLE_NAME = 'TS7T'"));
  }

  @Test
  public void addsDataFile() throws Exception {
    assertEquals("DATA", ((TableModel) Jdba.field(select("DEFTABLESPACE"), "model")).getValueAt(0, 2));
    TableSpaceInfo info = (TableSpaceInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLESPACE), "TS7"));

    TableModel model = (TableModel) Jdba.field(info, "model");
    assertEquals("DATA", model.getValueAt(0, 2));
    info.Prop_Modify_Button_actionPerformed(null);
    // the values are typed in as the cell editor would store them
    ((javax.swing.JTable) Jdba.field(info, "table1")).editingCanceled(null);
    int row = model.getRowCount() - 1;
    // dmconfig.ini keeps the logical names of earlier runs
    String file = "F8" + System.currentTimeMillis() % 1000000;
    model.setValueAt(file, row, 0);
    model.setValueAt(file + ".SDB", row, 1);
    model.setValueAt(Integer.valueOf(20), row, 3);
    Thread t = Jdba.answer("OK");
    info.Prop_Confirm_Button_actionPerformed(null);
    t.interrupt();

    assertEquals("F7A;" + file + ";", Jdba.query("select FILE_NAME from SYSTEM.SYSFILE where TS_NAME = 'TS7' order by FILE_NAME"));
  }
}
