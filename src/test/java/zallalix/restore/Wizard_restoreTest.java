package zallalix.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JCheckBox;

import org.junit.Test;

import ElreMex.BackupJobsTest;
import ElreMex.DatabaseConnection;
import ElreMex.FullBackupDlg;
import ElreMex.IncrementalBackupDlg;
import ElreMex.SmFrame;
import ElreMex.SmTestUt;
import ElreMex.StartDatabaseDlg;
import ElreMex.StopDatabaseDlg;
import zenvedex.IncBackupFile;
import zenvedex.textField.DateTimeField;

/** An on-line full backup, changes, two incremental backups, more changes, then the restore
 *  wizard page by page: the database comes back as the ticked incrementals left it, or as it was
 *  at the restore time. */
public class Wizard_restoreTest {

  @Test(timeout = 120000)
  public void restoreIncrementals() throws Exception {
    // Address and port let the database run for the on-line backups.
    File dir = BackupJobsTest.database("RSDB", "DB_SVADR = localhost\nDB_PTNUM = 23032");
    SmTestUt.ok(new StartDatabaseDlg(SmFrame.frame, "", true), "RSDB");
    SmTestUt.sql("RSDB", "create table T1 (C1 int, C2 varchar(10))", "insert into T1 values (1, 'one')");
    SmTestUt.ok(new FullBackupDlg(SmFrame.frame, "", true, false), "RSDB");
    DatabaseConnection c = new DatabaseConnection("RSDB", "SYSADM", "", null);
    java.sql.PreparedStatement ps = c.dbconn.prepareStatement("insert into T1 values (?, ?)");
    ps.setInt(1, 2);
    // The quote in this value goes in through a parameter, and the restore must bring it back
    // unchanged.
    ps.setString(2, "it's two");
    ps.executeUpdate();
    c.disconnect();
    SmTestUt.ok(new IncrementalBackupDlg(SmFrame.frame, "", true, false), "RSDB");
    // t falls after the first incremental and before row 3 is inserted.
    String t = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date());
    // t has whole-second precision, so this sleeps to the next full second. For example, at 12.300
    // s it sleeps 700 ms, and row 3 commits at 13.000 or later, after t.
    Thread.sleep(1000 - System.currentTimeMillis() % 1000); // later changes commit after t
    SmTestUt.sql("RSDB", "insert into T1 values (3, 'three')");
    SmTestUt.ok(new IncrementalBackupDlg(SmFrame.frame, "", true, true), "RSDB");
    // These changes are in no backup, so no restore below may show them.
    SmTestUt.sql("RSDB", "update T1 set C2 = 'new'", "delete from T1 where C1 = 2");
    SmTestUt.ok(new StopDatabaseDlg(SmFrame.frame, "", true), "RSDB");

    // With journals up to t: row 2 is in and row 3 is out.
    assertEquals("1 one,2 it's two,", restore(2, t));
    // Both incrementals without journals give rows 1 to 3 with their backed-up values.
    assertEquals("1 one,2 it's two,3 three,", restore(2, null));
    // After a restore, the journal sits under temp in the database folder.
    assertTrue(new File(dir, "temp" + File.separator + "RSDB.JNL").exists());
    // Only the first incremental, so row 3 is gone.
    assertEquals("1 one,2 it's two,", restore(1, null));
  }

  /** Restores the full backup and the first incs incrementals: with the crash journals to the restore
   *  time rtime, or (rtime null) without them to the wizard's default time; the rows of T1. */
  static String restore(int incs, String rtime) throws Exception {
    Wizard_restore w = new Wizard_restore(SmFrame.frame, "", true);
    w.restore2.DatabaseNames_ComboBox.setSelectedItem("RSDB");
    if (rtime != null)
      ((DateTimeField) SmTestUt.get(w.restore2, "Restore_Time")).setInitValue(rtime);
    // Four Nexts reach the incremental list.
    for (int page = 0; page < 4; page++)
      w.Next_Button_actionPerformed(null);
    // Both incrementals are listed in order, and the second is file 01RSDB0002.jnl.
    assertEquals(2, w.incrementalInfo.size());
    assertEquals("01RSDB0002.jnl", new File(((IncBackupFile) w.incrementalInfo.get(1)).filename).getName());
    // Unticking row incs leaves only the first incs incrementals applied. With incs 2, every row
    // stays ticked.
    if (incs < 2)
      w.restore5.jIncBackupTableCols.setValueAt(Boolean.FALSE, incs, 0);
    ((JCheckBox) SmTestUt.get(w.restore6, "Restore_CrashJnlFile")).setSelected(rtime != null);
    w.Next_Button_actionPerformed(null);
    assertTrue(SmTestUt.messages.toString(), SmTestUt.shown("Restore_Database_is_successful"));
    // Cleared so the next restore's check sees only its own messages.
    SmTestUt.messages.clear();
    SmTestUt.ok(new StartDatabaseDlg(SmFrame.frame, "", true), "RSDB");
    DatabaseConnection c = new DatabaseConnection("RSDB", "SYSADM", "", null);
    java.sql.ResultSet rs = c.dbconn.createStatement().executeQuery("select C1, C2 from T1 order by C1");
    String rows = "";
    while (rs.next())
      rows += rs.getInt(1) + " " + rs.getString(2) + ",";
    c.disconnect();
    // Stopped again, so each restore starts on a stopped database.
    SmTestUt.ok(new StopDatabaseDlg(SmFrame.frame, "", true), "RSDB");
    return rows;
  }
}
