/*
 * Creates table CHKTEST, refreshes the table tree so its node exists, and for the root, that table
 * and DEFTABLESPACE runs a popup item and looks for its success key in the result.
 */
package dalravia;

import static org.junit.Assert.assertTrue;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;

import org.junit.Test;

/**
 * The tree's popups: check the catalog (root node), a table and a tablespace; each reports success.
 */
public class CheckMenuitemTest {

  /**
   * The handler thread gets two replies, a click on OK and one that keeps the dialog's text before
   * clicking OK; join waits up to 15 seconds.
   */
  static String check(DBATreeNode node, String item) throws Exception {
    final String[] shown = new String[1];
    Jdba.select(node);
    Thread t = Jdba.handle(Jdba.click("OK"), d -> { shown[0] = Jdba.text(d); Jdba.find(d, "OK").doClick(); });
    Jdba.popup(node, item);
    t.join(15000);
    return shown[0];
  }

  @Test
  public void checksCatalogTableAndTablespace() throws Exception {
    Jdba.connect();
    try { Jdba.sql("DROP TABLE CHKTEST"); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE CHKTEST (C1 INT)");
    Jdba.frame.treePanel.refreshTableTree();
    DBATreeNode root = (DBATreeNode) Jdba.frame.treePanel.tree.getModel().getRoot();
    assertTrue(check(root, "Check_Catalog").contains("Check_Catalog_Successful"));
    assertTrue(check(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLE), "SYSADM.CHKTEST"), "Check_Table").contains("Check_Table_Successful"));
    assertTrue(check(Jdba.child(Jdba.folder(DatabaseTreeNode.TABLESPACE), "DEFTABLESPACE"), "Check_Tablespace").contains("Check_Tablespace_Successful"));
    Jdba.sql("DROP TABLE CHKTEST");
  }
}
