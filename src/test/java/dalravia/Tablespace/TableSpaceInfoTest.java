package dalravia.Tablespace;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

/**
 * A tablespace's node: Modify, type a new data file into the blank row, Confirm adds it; data
 * files, the system ones too, show as DATA; Update Statistics updates its tables; Alter File adds
 * pages to a file and shrinks it, Modify sets it read-only, its popup drops it with its files.
 */
public class TableSpaceInfoTest {

  @After
  public void dropTablespace() throws Exception {
    try { Jdba.sql("DROP TABLE TS7T"); } catch (Exception e) { }
    try { Jdba.sql("DROP TABLESPACE TS7"); } catch (Exception e) { }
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

  /** Regular mode: a new row on a device path takes an offset, one on a plain file does not */
  @Test
  public void offsetEditableForDevicePathOnly() throws Exception {
    TableSpaceInfo info = select("TS7");
    TableModel model = (TableModel) Jdba.field(info, "model");
    info.Prop_Modify_Button_actionPerformed(null);
    ((javax.swing.JTable) Jdba.field(info, "table1")).editingCanceled(null);
    int row = model.getRowCount() - 1;
    model.setValueAt("/dev/nosuchdisk7", row, 1);
    assertEquals(true, model.isCellEditable(row, 8));
    model.setValueAt("F9.SDB", row, 1);
    assertEquals(false, model.isCellEditable(row, 8));
    info.Prop_Cancel_Button_actionPerformed(null);
  }

  /** Alter File on the first file: the action chosen, its page count typed, Confirm, OK; the size shown after */
  static Object alterFile(TableSpaceInfo info, final String action, final String field, final String pages) throws Exception {
    ((zenvedex.comp.DbaTable) Jdba.field(info, "table1")).setselectedCell(0, 0);
    Thread t = Jdba.handle(d -> {
      Jdba.find(d, action).doClick();
      try { ((javax.swing.JTextField) Jdba.field(d, field)).setText(pages); } catch (Exception e) { throw new RuntimeException(e); }
      Jdba.find(d, "Confirm").doClick();
    }, Jdba.click("OK"));
    info.Alter_File_Button_actionPerformed(null);
    t.join(15000);
    return ((TableModel) Jdba.field(info, "model")).getValueAt(0, 3);
  }

  @Test
  public void altersFileSetsReadOnlyAndDropsFromPopup() throws Exception {
    TableSpaceInfo info = select("TS7");
    int pages = (Integer) ((TableModel) Jdba.field(info, "model")).getValueAt(0, 3);
    assertEquals(pages + 50, alterFile(info, "Add_pages", "addpages", "50"));
    // nothing is stored in the file yet: the shrink keeps the 10 free pages asked for
    assertEquals(10, alterFile(info, "Shrink_File", "freepages", "10"));

    info.Prop_Modify_Button_actionPerformed(null);
    ((javax.swing.AbstractButton) Jdba.field(info, "Prop_ReadOnly_RadioButton")).doClick();
    info.Prop_Confirm_Button_actionPerformed(null);
    assertEquals("2;", Jdba.query("select TS_TYPE from SYSTEM.SYSTABLESPACE where TS_NAME = 'TS7'"));

    java.io.File file = new java.io.File(Jdba.query("select GETFILENAME('F7A')").replace(";", ""));
    assertEquals(true, file.exists());
    Thread t = Jdba.answer("OK");
    Jdba.popup(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLESPACE), "TS7"), "Drop_Tablespace");
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSTABLESPACE where TS_NAME = 'TS7'"));
    assertEquals(false, file.exists());
  }
}
