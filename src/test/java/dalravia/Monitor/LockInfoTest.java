/*
 * Opens a second session that inserts into LOCKTEST without committing, so it holds a lock. It
 * then checks that some cell of the Lock folder's table mentions SYSADM.LOCKTEST. The finally
 * block closes the other session and drops the table even when the check fails.
 */
package dalravia.Monitor;

import static org.junit.Assert.assertTrue;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The Lock folder: a lock another session holds is listed.
 */
public class LockInfoTest {

  @Test
  public void listsLockOfOtherSession() throws Exception {
    Jdba.connect();
    try { Jdba.sql("DROP TABLE LOCKTEST"); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE LOCKTEST (C1 INT)");
    Connection other = DriverManager.getConnection("jdbc:dbmaker:DBSAMPLE", "SYSADM", "");
    try {
      // With auto-commit off, the insert's lock stays held until the rollback.
      other.setAutoCommit(false);
      other.createStatement().execute("INSERT INTO LOCKTEST VALUES (1)");
      LockInfo panel = (LockInfo) Jdba.select(Jdba.folder(DatabaseTreeNode.LOCK));
      JTable table = (JTable) Jdba.field(panel, "table");
      String rows = "";
      for (int i = 0; i < table.getRowCount(); i++)
        for (int j = 0; j < table.getColumnCount(); j++)
          rows += table.getValueAt(i, j) + ",";
      // The joined cell text is the failure message, so a miss shows what was listed.
      assertTrue(rows, rows.contains("SYSADM.LOCKTEST"));
      other.rollback();
    } finally {
      other.close();
      Jdba.sql("DROP TABLE LOCKTEST");
    }
  }

}
