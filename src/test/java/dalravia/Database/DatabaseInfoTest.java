/*
 * Reads page and frame counts from the database node's General_Information table, checks their
 * relations, then inserts 100 rows of large text into a new table and checks that used pages and
 * frames grew.
 */
package dalravia.Database;

import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import dalravia.Table.Jdba;
import dalravia.TreeNode.DBATreeNode;
import dalravia.tableModel.BasicInfoTableModel;

import java.sql.PreparedStatement;

import org.junit.Test;

/**
 * The database node's General_Information: pages and frames come from what the database holds,
 * and filling a table moves them.
 */
public class DatabaseInfoTest {

  /** the count shown for the label, e.g. 12 of "12 ( 192 K )" */
  static long shown(String label) throws Exception {
    DatabaseInfo info = (DatabaseInfo) Jdba.select((DBATreeNode) Jdba.frame.treePanel.tree.getModel().getRoot());
    BasicInfoTableModel model = (BasicInfoTableModel) Jdba.field(info, "databaseTableModel");
    for (int i = 0; i < model.getRowCount(); i++)
      if (label.equals(model.getValueAt(i, 0))) return Long.parseLong(((String) model.getValueAt(i, 1)).split(" ")[0]);
    throw new AssertionError(label);
  }

  @Test
  public void pagesFollowContent() throws Exception {
    Jdba.connect();
    long used = shown("Used_Pages"), frames = shown("Used_Frames");
    assertTrue(used > 0 && shown("Total_Pages") > used && shown("Total_Frames") > 0);
    Jdba.sql("CREATE TABLE PAGEFILL (C1 VARCHAR(2000), C2 CLOB)");
    try {
      PreparedStatement ps = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement("INSERT INTO PAGEFILL VALUES (?, ?)");
      // Each row carries 2000 characters in C1 and 4000 in the CLOB, 600,000 characters over the
      // loop.
      char[] text = new char[2000];
      java.util.Arrays.fill(text, 'x');
      for (int i = 0; i < 100; i++) {
        ps.setString(1, new String(text));
        ps.setString(2, new String(text) + new String(text));
        ps.executeUpdate();
      }
      ps.close();
      assertTrue(shown("Used_Pages") > used);
      assertTrue(shown("Used_Frames") > frames);
      assertTrue(shown("Total_Pages") >= shown("Used_Pages"));
    } finally {
      // The table is dropped even when an assertion fails, so a later run can create it again.
      Jdba.sql("DROP TABLE PAGEFILL");
    }
  }
}
