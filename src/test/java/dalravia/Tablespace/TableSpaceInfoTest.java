package dalravia.Tablespace;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

/**
 * A tablespace's node: Modify, type a new data file into the blank row, Confirm adds it.
 */
public class TableSpaceInfoTest {

  @After
  public void dropTablespace() throws Exception {
    Jdba.sql("DROP TABLESPACE TS7");
  }

  @Test
  public void addsDataFile() throws Exception {
    Jdba.connect();
    try { dropTablespace(); } catch (Exception e) { }
    Jdba.sql("CREATE TABLESPACE TS7 DATAFILE F7A TYPE=DATA");
    Jdba.frame.treePanel.refreshTableSpaceTree();
    TableSpaceInfo info = (TableSpaceInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLESPACE), "TS7"));

    info.Prop_Modify_Button_actionPerformed(null);
    TableModel model = (TableModel) Jdba.field(info, "model");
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
