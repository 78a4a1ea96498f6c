/*
 * Creates a table with an IVF text index on its long varchar column and finds the table's sub-node
 * whose type is 5. From that node's list it rebuilds and then drops the index. The rebuild's
 * message dialog is captured to check its text, and the drop is confirmed with OK before the
 * catalog is checked.
 */
package dalravia.IVFTextIndex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.TableSubTreeNode;

import javax.swing.JTable;

import org.junit.Test;

/**
 * A table's IVF Text Index node: rebuild and drop the selected IVF text index.
 */
public class IVFTextIndexListTest {

  @Test
  public void rebuildsAndDrops() throws Exception {
    Jdba.connect();
    try { Jdba.sql("DROP TABLE IVFTEST"); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE IVFTEST (C1 INT, C2 LONG VARCHAR)");
    Jdba.sql("CREATE IVF TEXT INDEX IVF1 ON IVFTEST (C2)");
    // The table tree is refreshed so the table created by SQL appears before its node is looked
    // up.
    Jdba.frame.treePanel.refreshTableTree();
    DBATreeNode tnode = Jdba.child(Jdba.folder(DatabaseTreeNode.TABLE), "SYSADM.IVFTEST");
    // Expanding loads the table's sub-nodes, and the loop keeps the last one whose getType is 5.
    Jdba.frame.treePanel.tree.expandPath(new javax.swing.tree.TreePath(tnode.getPath()));
    DBATreeNode sub = null;
    for (int i = 0; i < tnode.getChildCount(); i++)
      if (((TableSubTreeNode) tnode.getChildAt(i)).getType() == 5) sub = (DBATreeNode) tnode.getChildAt(i);
    IVFTextIndexList list = (IVFTextIndexList) Jdba.select(sub);
    JTable table = (JTable) Jdba.field(list, "table1");
    table.setRowSelectionInterval(0, 0);
    final String[] shown = new String[1];
    // The handler records the dialog's text before clicking OK, so the message can be checked
    // after join.
    Thread t = Jdba.handle(Jdba.click("OK"), d -> { shown[0] = Jdba.text(d); Jdba.find(d, "OK").doClick(); });
    list.Prop_Rebuild_Button_actionPerformed(null);
    t.join(15000);
    // The text is passed as the assertion message, so a failure shows what the dialog said.
    assertTrue(shown[0], shown[0].contains("Ivf_Text_Index IVF1 rebuild_successfully"));

    table.setRowSelectionInterval(0, 0);
    t = Jdba.answer("OK");
    list.Prop_Drop_Button_actionPerformed(null);
    t.join(15000);
    // After the confirmed drop, SYSTEM.SYSTEXTINDEX must hold no IVF1 entry.
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSTEXTINDEX where TEXTINDEX_NAME = 'IVF1'"));
    Jdba.sql("DROP TABLE IVFTEST");
  }
}
