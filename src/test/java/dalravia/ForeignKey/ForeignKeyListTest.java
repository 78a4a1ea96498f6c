/*
 * Creates a referenced and a referencing table joined by the foreign key FKT1. It drops that key
 * from the Foreign Key folder by selecting the row whose third column is FKT1 and confirming with
 * OK. It then checks that the catalog no longer lists the key and removes both tables.
 */
package dalravia.ForeignKey;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The Foreign Key folder: drop the selected foreign key.
 */
public class ForeignKeyListTest {

  @Test
  public void dropsSelected() throws Exception {
    Jdba.connect();
    // FKTEST2 is dropped first because it refers to FKTEST1; if that drop fails, the second drop
    // is skipped as well.
    try { Jdba.sql("DROP TABLE FKTEST2"); Jdba.sql("DROP TABLE FKTEST1"); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE FKTEST1 (C1 INT PRIMARY KEY)");
    Jdba.sql("CREATE TABLE FKTEST2 (D1 INT, D2 INT)");
    Jdba.sql("ALTER TABLE FKTEST2 FOREIGN KEY FKT1 (D2) REFERENCES FKTEST1 (C1)");
    ForeignKeyList list = (ForeignKeyList) Jdba.select(Jdba.folder(DatabaseTreeNode.FOREIGNKEY));
    JTable table = (JTable) Jdba.field(list, "table");
    for (int i = 0; i < table.getRowCount(); i++)
      if ("FKT1".equals(table.getValueAt(i, 2))) table.setRowSelectionInterval(i, i);
    Thread t = Jdba.answer("OK");
    list.Prop_Drop_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSFOREIGNKEY where FK_NAME = 'FKT1'"));
    Jdba.sql("DROP TABLE FKTEST2");
    Jdba.sql("DROP TABLE FKTEST1");
  }
}
