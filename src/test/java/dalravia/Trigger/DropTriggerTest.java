/*
 * Creates a table and a row trigger on it, selects the trigger's node, and drops it through the
 * popup menu. It passes only if the catalog count for TRGT2 falls to zero and the tree no longer
 * holds the node.
 */
package dalravia.Trigger;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;

import org.junit.Test;

/**
 * A trigger's node: drop it from the tree's popup.
 */
public class DropTriggerTest {

  @Test
  public void dropsFromPopup() throws Exception {
    Jdba.connect();
    try { Jdba.sql("DROP TABLE TRGTEST2"); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE TRGTEST2 (C1 INT)");
    Jdba.sql("CREATE TRIGGER TRGT2 AFTER INSERT ON TRGTEST2 FOR EACH ROW (DELETE FROM TRGTEST2 WHERE C1 < 0)");
    Jdba.frame.treePanel.refreshTriggerTree();
    // Trigger nodes are named owner, table and trigger joined by dots.
    DBATreeNode node = Jdba.child(Jdba.folder(DatabaseTreeNode.TRIGGER), "SYSADM.TRGTEST2.TRGT2");
    Jdba.select(node);
    Thread t = Jdba.answer("OK");
    Jdba.popup(node, "Drop_Trigger");
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSTRIGGER where TRIGNAME = 'TRGT2'"));
    // A null child shows the node was removed from the tree as well as from the database.
    assertEquals(null, Jdba.child(Jdba.folder(DatabaseTreeNode.TRIGGER), "SYSADM.TRGTEST2.TRGT2"));
    Jdba.sql("DROP TABLE TRGTEST2");
  }
}
