package zallalix.restore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JComboBox;

import org.junit.Test;

import ElreMex.BackupJobsTest;
import ElreMex.DatabaseConnection;
import ElreMex.FullBackupDlg;
import ElreMex.SmFrame;
import ElreMex.SmTestUt;

/** A full and an incremental backup, a change, then the restore wizard page by page: the change
 *  is gone. */
public class Wizard_restoreTest {

  @Test
  public void restoreFullBackup() throws Exception {
    File dir = BackupJobsTest.database("RSDB");
    FullBackupDlg backup = new FullBackupDlg(SmFrame.frame, "", true, true);
    ((JComboBox) SmTestUt.get(backup, "Database_Name")).setSelectedItem("RSDB");
    SmTestUt.call(backup, "OK_Button_actionPerformed");
    ElreMex.IncrementalBackupDlg inc = new ElreMex.IncrementalBackupDlg(SmFrame.frame, "", true, false);
    ((JComboBox) SmTestUt.get(inc, "Database_Name")).setSelectedItem("RSDB");
    SmTestUt.call(inc, "OK_Button_actionPerformed");
    DatabaseConnection c = new DatabaseConnection("RSDB", "SYSADM", "", null);
    c.dbconn.createStatement().execute("create table T1 (C1 int)");
    c.disconnect();
    assertTrue(SmTestUt.hasTable("RSDB", "T1"));

    Wizard_restore w = new Wizard_restore(SmFrame.frame, "", true);
    w.restore2.DatabaseNames_ComboBox.setSelectedItem("RSDB");
    assertTrue(w.Next_Button.isEnabled());
    for (int page = 0; page < 4; page++)
      w.Next_Button_actionPerformed(null);
    assertTrue(w.restore4.jFullBackupTableCols.getRowCount() == 3 && w.incrementalInfo.size() == 1);
    w.Next_Button_actionPerformed(null);
    assertTrue(SmTestUt.messages.toString(), SmTestUt.shown("Restore_Database_is_successful"));
    assertTrue(new File(dir, "temp" + File.separator + "RSDB.JNL").exists());
    assertFalse(SmTestUt.hasTable("RSDB", "T1"));
  }
}
