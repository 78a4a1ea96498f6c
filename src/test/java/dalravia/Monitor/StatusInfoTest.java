/*
 * Reads figures by label from the Status folder's per-tab table models and checks that they move.
 * After another login, an insert and its commit, each counter must exceed the reading taken
 * before. After Reset_Statistics, confirmed with OK, the insert count must read 0. figure selects
 * the folder again on each call.
 */
package dalravia.Monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.Table.Jdba;
import dalravia.tableModel.BasicInfoTableModel;
import dalravia.TreeNode.DatabaseTreeNode;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

/**
 * The Status folder: its tabs show the database's activity, and the figures move after a login,
 * an insert and its commit; the Reset_Statistics menu item sets the counts back to 0.
 */
public class StatusInfoTest {

  /** the figure with the label on the status tab (1-8) */
  static long figure(int tab, String label) throws Exception {
    StatusInfo panel = (StatusInfo) Jdba.select(Jdba.folder(DatabaseTreeNode.STATUS));
    // Tabs are numbered from 1, so tab 5 is models[4]. The label must match exactly, and the value
    // is parsed from its String form.
    BasicInfoTableModel model = ((BasicInfoTableModel[]) Jdba.field(panel, "models"))[tab - 1];
    for (int i = 0; i < model.getRowCount(); i++)
      if (label.equals(model.getValueAt(i, 0))) return Long.parseLong((String) model.getValueAt(i, 1));
    // A missing label fails the test with the label and tab in the message.
    throw new AssertionError(label + " not on tab " + tab);
  }

  @Test
  public void followsLoginsInsertsAndCommits() throws Exception {
    Jdba.connect();
    // Baselines are read before the second login and the statements, so strict increases can be
    // asserted.
    long logins = figure(5, "LOGINS"), inserts = figure(6, "INSERTS"), commits = figure(3, "COMMITS");
    Connection other = DriverManager.getConnection("jdbc:dbmaker:DBSAMPLE", "SYSADM", "");
    try {
      Jdba.sql("CREATE TABLE STATUSTEST (C1 INT)");
      Jdba.sql("INSERT INTO STATUSTEST VALUES (1)");
      assertTrue(figure(5, "LOGINS") > logins);
      // At least two connections: this tool's own session and the one opened above.
      assertTrue(figure(5, "CONNECTIONS") >= 2);
      assertTrue(figure(6, "INSERTS") > inserts);
      assertTrue(figure(3, "COMMITS") > commits);
    } finally {
      Jdba.sql("DROP TABLE STATUSTEST");
      other.close();
    }
  }

  @Test
  public void resetStatisticsClearsTheCounts() throws Exception {
    Jdba.connect();
    Jdba.sql("CREATE TABLE STATUSTEST2 (C1 INT)");
    Jdba.sql("INSERT INTO STATUSTEST2 VALUES (1)");
    Jdba.sql("DROP TABLE STATUSTEST2");
    // The insert makes the count nonzero, so the reset's effect is visible.
    assertTrue(figure(6, "INSERTS") > 0);
    Thread t = Jdba.answer("OK");
    Jdba.frame.menubar.Reset_Statistics_Menuitem_actionPerformed(null);
    t.join(15000);
    assertEquals(0, figure(6, "INSERTS"));
  }
}
