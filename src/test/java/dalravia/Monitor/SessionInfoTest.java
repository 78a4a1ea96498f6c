/*
 * Opens a second connection, reads its CONNECTION_ID from SYSCONINFO and finds that id's row in
 * the Session folder. One test kills that session and checks that it has left the table and the
 * catalog and that Kill is disabled. The other checks that the row shows a formatted login time
 * and counts of the other connection's own statements.
 */
package dalravia.Monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The Session folder: another session shows up with its login time and its own counts, and Kill
 * ends it.
 */
public class SessionInfoTest {

  @Test
  public void killsSelectedConnection() throws Exception {
    Jdba.connect();
    Connection other = DriverManager.getConnection("jdbc:dbmaker:DBSAMPLE", "SYSADM", "");
    // The query runs on the other connection, and the id it returns is the one looked for in the
    // panel.
    ResultSet rs = other.createStatement().executeQuery("select CONNECTION_ID from SYSTEM.SYSCONINFO");
    rs.next();
    String id = rs.getString(1).trim();
    rs.close();

    SessionInfo panel = (SessionInfo) Jdba.select(Jdba.folder(DatabaseTreeNode.SESSION));
    JTable table = (JTable) Jdba.field(panel, "table1");
    int row = 0;
    while (!id.equals(table.getValueAt(row, 0))) row++;
    table.setRowSelectionInterval(row, row);
    Thread t = Jdba.answer("OK");
    panel.Kill_Button_actionPerformed(null);
    t.interrupt();

    // The kill counts as done when the driver reports the connection closed or its id is gone from
    // SYSUSER.
    assertTrue(other.isClosed() || !Jdba.query("select CONNECTION_ID from SYSTEM.SYSUSER").contains(id + ";"));
    // No row of the refreshed table may still show the killed id.
    for (int i = 0; i < table.getRowCount(); i++)
      assertTrue(!id.equals(table.getValueAt(i, 0)));
    assertEquals(false, ((javax.swing.JButton) Jdba.field(panel, "Kill_Button")).isEnabled());
  }

  @Test
  public void showsLoginTimeAndOwnCounts() throws Exception {
    Jdba.connect();
    Connection other = DriverManager.getConnection("jdbc:dbmaker:DBSAMPLE", "SYSADM", "");
    try {
      // The statements run on the other connection, so the counts checked below belong to its row
      // alone.
      other.createStatement().execute("CREATE TABLE SESSCOUNT (C1 INT)");
      other.createStatement().executeUpdate("INSERT INTO SESSCOUNT VALUES (1)");
      ResultSet rs = other.createStatement().executeQuery("select CONNECTION_ID from SYSTEM.SYSCONINFO");
      rs.next();
      String id = rs.getString(1).trim();

      SessionInfo panel = (SessionInfo) Jdba.select(Jdba.folder(DatabaseTreeNode.SESSION));
      SessionTableModel model = (SessionTableModel) Jdba.field(panel, "model1");
      int row = 0;
      while (!id.equals(model.getValueAt(row, 0))) row++;
      // The login time must read as yyyy/MM/dd HH:mm:ss.
      assertTrue(((String) model.getValueAt(row, 2)).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
      assertEquals(1, model.getValueAt(row, 7)); // its one select
      assertEquals(1, model.getValueAt(row, 8)); // its one insert
      assertEquals(2, model.getValueAt(row, 11)); // the create and the insert, each committed
    } finally {
      other.createStatement().execute("DROP TABLE SESSCOUNT");
      other.close();
    }
  }
}
