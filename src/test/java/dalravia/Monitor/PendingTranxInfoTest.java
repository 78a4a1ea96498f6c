/*
 * Inserts two pending global transaction rows straight into SYSPENDTRANX and lists them in the
 * Pending Transaction folder. It commits the second row and aborts the one left, checking after
 * each action what remains in the catalog and the table.
 */
package dalravia.Monitor;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import java.sql.PreparedStatement;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The Pending Transaction folder: Commit and Abort end the selected global transaction.
 */
public class PendingTranxInfoTest {

  @Test
  public void commitsAndAbortsSelected() throws Exception {
    Jdba.connect();
    // Emptying the table first makes the two inserted rows the only ones listed.
    Jdba.sql("DELETE FROM SYSTEM.SYSPENDTRANX");
    PreparedStatement ps = dalravia.DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
        "INSERT INTO SYSTEM.SYSPENDTRANX VALUES (?, '2026/12/12 10:00:00', ?)");
    for (String id : new String[] {"GTRID1BQ", "GTRID2BQ"}) {
      // Each xid is a 140-byte buffer holding the 8 id characters at its start; the lengths set
      // below split them 6 + 2, as GTRID1 plus BQ.
      byte[] xid = new byte[140];
      System.arraycopy(id.getBytes(), 0, xid, 0, 8);
      xid[128] = 6; // global transaction id length
      xid[129] = 2; // branch qualifier length
      // The XIDFORMAT differs per row: GTRID1BQ (char 5 is '1') gets 22873 and GTRID2BQ gets 1, so
      // the row left after the commit can be told apart.
      ps.setInt(1, id.charAt(5) == '1' ? 22873 : 1);
      ps.setBytes(2, xid);
      ps.executeUpdate();
    }
    PendingTranxInfo panel = (PendingTranxInfo) Jdba.select(Jdba.folder(DatabaseTreeNode.PENDINGTRANX));
    panel.Refresh_Button_actionPerformed(null);
    JTable table = (JTable) Jdba.field(panel, "table1");
    assertEquals(2, table.getRowCount());
    // Row 1 is committed and 22873 is expected to remain, so this relies on GTRID2BQ being listed
    // second.
    table.setRowSelectionInterval(1, 1);
    panel.Commit_Button_actionPerformed(null);
    assertEquals("22873;", Jdba.query("select XIDFORMAT from SYSTEM.SYSPENDTRANX"));
    // The panel drops the committed row from its table without a manual refresh.
    assertEquals(1, table.getRowCount());
    table.setRowSelectionInterval(0, 0);
    panel.Abort_Button_actionPerformed(null);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSPENDTRANX"));
  }
}
