/*
 * Creates a private and a public database link with SQL and drops each one from the Database Link
 * folder's list by selecting its row and confirming the dialog. It then checks that the catalog
 * holds neither link.
 */
package dalravia.DatabaseLink;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The Database Link folder: drop a private and a public link.
 */
public class DatabaseLinkListTest {

  /**
   * Selects the row whose second column holds the link name, starts a helper that clicks OK in the
   * confirmation, and waits up to 15 s for it. With no matching row, nothing gets selected.
   */
  static void drop(DatabaseLinkList list, String link) throws Exception {
    JTable table = (JTable) Jdba.field(list, "table");
    for (int i = 0; i < table.getRowCount(); i++)
      if (link.equals(table.getValueAt(i, 1))) table.setRowSelectionInterval(i, i);
    Thread t = Jdba.answer("OK");
    list.Drop_Button_actionPerformed(null);
    t.join(15000);
  }

  @Test
  public void dropsLinks() throws Exception {
    Jdba.connect();
    Jdba.sql("CREATE DATABASE LINK LNKT1 CONNECT TO DBSAMPLE IDENTIFIED BY SYSADM ''");
    Jdba.sql("CREATE PUBLIC DATABASE LINK LNKT2 CONNECT TO DBSAMPLE IDENTIFIED BY SYSADM ''");
    DatabaseLinkList list = (DatabaseLinkList) Jdba.select(Jdba.folder(DatabaseTreeNode.DATABASELINK));
    drop(list, "LNKT1");
    drop(list, "LNKT2");
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSDBLINK where DB_LINK like 'LNKT%'"));
  }
}
