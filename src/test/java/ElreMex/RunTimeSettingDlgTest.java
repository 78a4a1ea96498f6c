/*
 * Starts the RTDB database through the start dialog, then runs the run-time settings dialog's OK
 * on it and checks that dmconfig.ini gained the DB_BMODE and DB_BKDIR keys.
 */
package ElreMex;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JComboBox;

import org.junit.Test;

/** The run-time settings of a running database are set and written to its dmconfig.ini section. */
public class RunTimeSettingDlgTest {

  @Test
  public void runTimeSettings() throws Exception {
    File dir = BackupJobsTest.database("RTDB", "DB_SVADR = localhost\nDB_PTNUM = 23040");
    StartDatabaseDlg start = new StartDatabaseDlg(SmFrame.frame, "", true);
    ((JComboBox) SmTestUt.get(start, "Database_Name")).setSelectedItem("RTDB");
    SmTestUt.call(start, "Start_Button_actionPerformed");
    RunTimeSettingDlg dlg = new RunTimeSettingDlg(SmFrame.frame, "", Boolean.TRUE, null);
    ((JComboBox) SmTestUt.get(dlg, "DatabaseNames_ComboBox")).setSelectedItem("RTDB");
    SmTestUt.call(dlg, "OK_Button_actionPerformed");
    String ini = SmTestUt.read(new File(SmTestUt.configDir(), "dmconfig.ini"));
    // Each key must appear past the file's first character; SmTestUt.messages is appended so a
    // failure also shows the texts of the dialogs the watcher answered.
    assertTrue(ini + SmTestUt.messages, ini.indexOf("DB_BMODE = ") > 0 && ini.indexOf("DB_BKDIR = ") > 0);
  }
}
