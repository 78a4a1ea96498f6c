/*
 * Drives a replication's panel and its tree popup against the sample database, and checks each
 * result by querying the system catalog. Before every test, create connects, clears leftovers by
 * calling drop, and builds a primary table, two destination tables, a database link and
 * replication RPT1 with RPDEST1 as its only destination. Each modal dialog is answered by a
 * background thread from Jdba.handle or Jdba.answer. That thread is started before the button that
 * opens the dialog is pressed, and the test joins it before asserting.
 */
package dalravia.Replication;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A replication's node: add a destination through the wizard, drop a destination, and drop the
 * replication from the tree's popup.
 */
public class ReplicationInfoTest {
  /**
   * The tree node of RPT1, found in create and used by every test.
   */
  DBATreeNode node;

  @Before
  public void create() throws Exception {
    Jdba.connect();
    // Removes what an interrupted run left behind; a failure, as when nothing exists yet, is
    // ignored.
    try { drop(); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE RPTEST (C1 INT PRIMARY KEY, C2 VARCHAR(10))");
    Jdba.sql("CREATE TABLE RPDEST1 (C1 INT PRIMARY KEY, C2 VARCHAR(10))");
    Jdba.sql("CREATE TABLE RPDEST2 (C1 INT PRIMARY KEY, C2 VARCHAR(10))");
    Jdba.sql("CREATE DATABASE LINK RPLNK CONNECT TO DBSAMPLE IDENTIFIED BY SYSADM ''");
    Jdba.sql("CREATE REPLICATION RPT1 WITH PRIMARY AS RPTEST REPLICATE TO RPLNK:SYSADM.RPDEST1");
    // Without this refresh the new replication would have no node under the Replication folder.
    Jdba.frame.treePanel.refreshReplicationTree();
    // The node label is the replication name followed by the primary table's owner and name in
    // parentheses.
    node = Jdba.child(Jdba.folder(DatabaseTreeNode.REPLICATION), "RPT1 (SYSADM.RPTEST)");
  }

  @After
  public void drop() throws Exception {
    // Wrapped because dropsFromPopup has already dropped the replication; it is dropped before the
    // link and tables it names.
    try { Jdba.sql("DROP REPLICATION RPT1 ON RPTEST"); } catch (Exception e) { }
    Jdba.sql("DROP DATABASE LINK RPLNK");
    Jdba.sql("DROP TABLE RPTEST");
    Jdba.sql("DROP TABLE RPDEST1");
    Jdba.sql("DROP TABLE RPDEST2");
  }

  /**
   * Jdba.query ends each row with ';', so destinations RPDEST1 and RPDEST2, sorted, read
   * "RPDEST1;RPDEST2;".
   */
  static String destinations() throws Exception {
    return Jdba.query("select TABLE_NAME from SYSTEM.SYSSUBSCRIBE where REPLICATION_NAME = 'RPT1' order by 1");
  }

  /**
   * Moves the wizard on by calling its Next handler directly; the dialog must be the destination
   * wizard.
   */
  static void next(JDialog d) {
    ((wizard.sync.Wizard_syncdest) d).Next_Button_actionPerformed(null);
  }

  @Test
  public void addsDestination() throws Exception {
    ReplicationInfo info = (ReplicationInfo) Jdba.select(node);
    // Runs on the event thread once the wizard shows as a modal dialog.
    Thread t = Jdba.handle(d -> {
      try {
        // The link combo on the wizard's first page; the loop selects the item whose text contains
        // RPLNK.
        JComboBox links = (JComboBox) Jdba.field(((java.util.Vector) Jdba.field(d, "panels")).get(0), "databaseSessionLinkName_ComboBox");
        for (int i = 0; i < links.getItemCount(); i++)
          if (String.valueOf(links.getItemAt(i)).indexOf("RPLNK") >= 0) links.setSelectedIndex(i);
        next(d);
        // The second page is read only after Next has moved to it.
        Object page2 = ((java.util.Vector) Jdba.field(d, "panels")).get(1);
        JComboBox tables = (JComboBox) Jdba.field(page2, "tableName_ComboBox");
        for (int i = 0; i < tables.getItemCount(); i++)
          if (String.valueOf(tables.getItemAt(i)).indexOf("RPDEST2") >= 0) tables.setSelectedIndex(i);
        ((wizard.sync.Panel_syncdest2) page2).Add_All_Button_actionPerformed(null);
        // Two more Next presses carry the wizard to its end.
        next(d);
        next(d);
      } catch (Exception e) { throw new RuntimeException(e); }
    });
    // Opens the modal wizard that the handler thread is already waiting for.
    info.Add_Button_actionPerformed(null);
    // The timeout keeps the test from hanging; handle itself gives up after 200 polls of 50 ms,
    // about 10 seconds.
    t.join(15000);
    assertEquals("RPDEST1;RPDEST2;", destinations());
  }

  @Test
  public void dropsDestination() throws Exception {
    // A second destination is added in SQL, so there is one to keep after the drop.
    Jdba.sql("ALTER REPLICATION RPT1 ON RPTEST ADD REPLICATE TO RPLNK:SYSADM.RPDEST2");
    ReplicationInfo info = (ReplicationInfo) Jdba.select(node);
    JTable table = (JTable) Jdba.field(info, "table");
    // Selects the row in which any cell reads RPDEST1.
    for (int i = 0; i < table.getRowCount(); i++)
      for (int j = 0; j < table.getColumnCount(); j++)
        if ("RPDEST1".equals(table.getValueAt(i, j))) table.setRowSelectionInterval(i, i);
    // Answers the confirmation that Drop shows.
    Thread t = Jdba.answer("OK");
    info.Drop_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("RPDEST2;", destinations());
  }

  @Test
  public void dropsFromPopup() throws Exception {
    Jdba.select(node);
    Thread t = Jdba.answer("OK");
    Jdba.popup(node, "Drop_Replication");
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSPUBLISH where REPLICATION_NAME = 'RPT1'"));
    // child returns null when no node has the label, so the tree no longer lists RPT1.
    assertEquals(null, Jdba.child(Jdba.folder(DatabaseTreeNode.REPLICATION), "RPT1 (SYSADM.RPTEST)"));
  }
}
