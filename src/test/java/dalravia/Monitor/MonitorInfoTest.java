/*
 * Turns on auto refresh with an interval of 1 and reads the connected-users count from the Monitor
 * folder's first row, checking it against the SYSUSER row count. It then opens another connection
 * and expects the panel's count to rise by one without a manual refresh.
 */
package dalravia.Monitor;

import static org.junit.Assert.assertEquals;

import dalravia.Preferences.PreferencesXml;
import dalravia.Table.Jdba;
import dalravia.tableModel.BasicInfoTableModel;
import dalravia.TreeNode.DatabaseTreeNode;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

/**
 * The Monitor folder counts the connected users and, auto refreshing, follows a new connection.
 */
public class MonitorInfoTest {

  @Test
  public void countsUsersAndAutoRefreshes() throws Exception {
    Jdba.connect();
    Jdba.frame.px.updateVariables(PreferencesXml.AUTO_REFRESH, "true");
    Jdba.frame.px.updateVariables(PreferencesXml.AUTO_REFRESH_TIME, "1");
    MonitorInfo panel = (MonitorInfo) Jdba.select(Jdba.folder(DatabaseTreeNode.MONITOR));
    BasicInfoTableModel model = (BasicInfoTableModel) Jdba.field(panel, "model");
    // The model holds the count as a String in row 0, column 1.
    int users = Integer.parseInt((String) model.getValueAt(0, 1));
    assertEquals(Jdba.query("select count(*) from SYSTEM.SYSUSER"), users + ";");
    Connection other = DriverManager.getConnection("jdbc:dbmaker:DBSAMPLE", "SYSADM", "");
    try {
      // The 2.5 s wait gives the auto-refresh set above time to run.
      Jdba.sleep(2500);
      assertEquals(String.valueOf(users + 1), model.getValueAt(0, 1));
    } finally {
      other.close();
    }
  }
}
