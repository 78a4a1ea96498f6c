/*
 * Runs the server manager's backup dialogs against real databases made in temporary folders and
 * checks what they leave behind: files in the backup folder or the tape file, entries in the
 * backup history, and the messages shown. SmTestUt reaches each dialog's private fields and
 * handler methods by name. A test therefore picks a database by setting the combo box, which fires
 * the dialog's own listener, and then calls the OK handler directly. Every test that starts a
 * server gives it a port number no other test here uses.
 */
package ElreMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JComboBox;

import org.junit.Test;

import zenvedex.JBackupHistory;
import zenvedex.ZenveDexDef;
import zenvedex.textField.CharField;

/** The full backups (off-line, to a directory and to a tape) through the server manager's dialogs. */
public class BackupJobsTest {

  /** A stopped single-user database NAME in a new folder, its section as the create dialog writes
   *  it (the server's defaults stand for the keys it leaves out). */
  public static File database(String name) throws Exception {
    return database(name, "");
  }

  /**
   * keys are extra lines for the section, such as "DB_SVADR = localhost\nDB_PTNUM = 23031"; the
   * server manager is started with that section before the database is created in dir.
   */
  public static File database(String name, String keys) throws Exception {
    File dir = SmTestUt.tempDir("backup");
    SmTestUt.start(SmTestUt.section(name, dir, keys));
    DatabaseJobsTest.createDb(name, dir);
    return dir;
  }

  @Test
  public void offlineFullBackup() throws Exception {
    File dir = database("BKDB");
    FullBackupDlg dlg = new FullBackupDlg(SmFrame.frame, "", true, true);
    ((JComboBox) SmTestUt.get(dlg, "Database_Name")).setSelectedItem("BKDB");
    SmTestUt.call(dlg, "OK_Button_actionPerformed");
    assertTrue(SmTestUt.messages.toString(), SmTestUt.shown("Backup_successfully"));
    File bk = new File(dir, "backup");
    // The copy in the backup folder must be the same size as the live data file.
    assertTrue(new File(bk, "BKDB.mv.db").length() == new File(dir, "BKDB.mv.db").length());
    assertTrue(new File(bk, "BKDB.JNL").exists() && new File(bk, "dmconfig.ini").exists());
    JBackupHistory hist = new JBackupHistory();
    assertEquals(0, hist.FileOpen("BKDB", "", ZenveDexDef.READ_ONLY));
    // One full backup is registered, and its detail list holds three entries.
    assertEquals(1, hist.getFullBackupList().size());
    assertEquals(3, hist.getFullBackupInfo(1).size());
    hist.FileClose();
  }

  @Test
  public void offlineFullBackupToTape() throws Exception {
    File dir = database("TPDB");
    // The tape device is a file path inside the database folder.
    File tape = new File(dir, "tape0");
    FullBackupTapeDlg dlg = new FullBackupTapeDlg(SmFrame.frame, "", true, true);
    ((JComboBox) SmTestUt.get(dlg, "Database_Name")).setSelectedItem("TPDB");
    ((CharField) SmTestUt.get(dlg, "Tape_Device")).setText(tape.getPath());
    SmTestUt.call(dlg, "OK_Button_actionPerformed");
    assertTrue(SmTestUt.messages.toString(), SmTestUt.shown("Backup_successfully"));
    // The tape must be longer than the data file alone, since the dialog also writes the journal,
    // dmconfig.ini and the history file onto it.
    assertTrue(tape.length() > new File(dir, "TPDB.mv.db").length());
  }

  /** Off-line full, start, a change, on-line incremental: the backup leaves the database started
   *  and holds the change. */
  @Test(timeout = 60000)
  public void incrementalBackup() throws Exception {
    // The server keys are needed because the database is started after the off-line full backup.
    File dir = database("INDB", "DB_SVADR = localhost\nDB_PTNUM = 23031");
    SmTestUt.ok(new FullBackupDlg(SmFrame.frame, "", true, true), "INDB");
    SmTestUt.ok(new StartDatabaseDlg(SmFrame.frame, "", true), "INDB");
    SmTestUt.sql("INDB", "create table T1 (C1 int)");
    IncrementalBackupDlg inc = new IncrementalBackupDlg(SmFrame.frame, "", true, false);
    ((JComboBox) SmTestUt.get(inc, "Database_Name")).setSelectedItem("INDB"); // begun: its journal listed
    // another window's backup of the database meanwhile is refused and leaves this one running
    ((JComboBox) SmTestUt.get(new IncrementalBackupDlg(SmFrame.frame, "", true, false), "Database_Name")).setSelectedItem("INDB");
    assertTrue(SmTestUt.messages.toString(), SmTestUt.shown("A backup is in progress"));
    SmTestUt.messages.clear();
    SmTestUt.call(inc, "OK_Button_actionPerformed");
    assertTrue(SmTestUt.messages.toString(), SmTestUt.shown("Backup_successfully"));
    // The .server file exists only while the database runs, so this shows the backup left it
    // started.
    assertTrue(new File(dir, "INDB.server").exists());
    JBackupHistory hist = new JBackupHistory();
    hist.FileOpen("INDB", "", ZenveDexDef.READ_ONLY);
    // The full backup's list entry is cut after ": " to its first 19 characters, and that text is
    // what getIncBackupInfo is given to find the incremental backups.
    String fullTime = ((String) hist.getFullBackupList().get(0)).split(": ")[1].substring(0, 19);
    java.util.Vector incs = hist.getIncBackupInfo(0, fullTime);
    hist.FileClose();
    assertEquals(1, incs.size());
    // The one incremental file must contain T1, the table created after the full backup.
    assertTrue(SmTestUt.read(new File(((zenvedex.IncBackupFile) incs.get(0)).filename)).contains("T1"));
  }

  /** A database with two journals: the incremental backup lists each under its own name. */
  @Test(timeout = 60000)
  public void incrementalBackupListsEveryJournal() throws Exception {
    // DB_JNFIL names two journals, so the listing must show two rows.
    File dir = database("I2DB", "DB_SVADR = localhost\nDB_PTNUM = 23033\nDB_JNFIL = I2DB.JNL I2DB2.JNL");
    SmTestUt.ok(new StartDatabaseDlg(SmFrame.frame, "", true), "I2DB");
    IncrementalBackupDlg inc = new IncrementalBackupDlg(SmFrame.frame, "", true, false);
    ((JComboBox) SmTestUt.get(inc, "Database_Name")).setSelectedItem("I2DB");
    javax.swing.table.TableModel model = (javax.swing.table.TableModel) SmTestUt.get(inc, "model");
    // Bare journal names are listed as paths inside the database folder.
    assertEquals(new File(dir, "I2DB.JNL").getPath(), model.getValueAt(0, 1));
    assertEquals(new File(dir, "I2DB2.JNL").getPath(), model.getValueAt(1, 1));
    // Ends the session the selection opened.
    SmTestUt.call(inc, "Cancel_Button_actionPerformed");
  }

  @Test(timeout = 60000)
  public void remoteOnlineFullBackup() throws Exception {
    File dir = database("RBDB", "DB_SVADR = localhost\nDB_PTNUM = 23030");
    StartDatabaseDlg start = new StartDatabaseDlg(SmFrame.frame, "", true);
    ((JComboBox) SmTestUt.get(start, "Database_Name")).setSelectedItem("RBDB");
    SmTestUt.call(start, "Start_Button_actionPerformed");
    // The fourth argument is false here and true for the second run below; the messages checked
    // show a full backup and then an incremental one.
    RemoteOnlineBackup dlg = new RemoteOnlineBackup(SmFrame.frame, "", true, false, true);
    ((zenvedex.comp.SteppedComboBox) SmTestUt.get(dlg, "Database_Name")).setSelectedItem("RBDB");
    SmTestUt.call(dlg, "OK_Button_actionPerformed");
    assertTrue(SmTestUt.messages.toString(), SmTestUt.shown("Online_full_BK_success_lanuch"));
    // The full backup leaves exactly one entry in the backup folder.
    assertEquals(1, new File(dir, "backup").list().length);
    SmTestUt.sql("RBDB", "create table T1 (C1 int)");
    dlg = new RemoteOnlineBackup(SmFrame.frame, "", true, true, true);
    ((zenvedex.comp.SteppedComboBox) SmTestUt.get(dlg, "Database_Name")).setSelectedItem("RBDB");
    SmTestUt.call(dlg, "OK_Button_actionPerformed");
    assertTrue(SmTestUt.shown("Online_incremental_BK_success_lanuch"));
    File[] inc = new File(dir, "backup").listFiles((d, n) -> n.endsWith("_inc.jnl"));
    // Case-insensitive, with dot matching newlines: the file must be exactly a "-- full backup 1"
    // header line, a line holding CREATE TABLE T1, and a "-- commit" line, each ended by a
    // newline.
    assertTrue("the changes since the full backup", SmTestUt.read(inc[0]).matches("(?si)-- full backup 1 [^\\n]*\\n[^\\n]*CREATE TABLE T1[^\\n]*\\n-- commit [^\\n]*\\n"));
  }

  /** The backup dialogs closed with the window's close button after the login: the incremental
   *  backup begun is aborted with the session, so another one may start. */
  @Test(timeout = 60000)
  public void closingTheDialogDisconnects() throws Exception {
    database("CLDB", "DB_SVADR = localhost\nDB_PTNUM = 23034");
    SmTestUt.ok(new StartDatabaseDlg(SmFrame.frame, "", true), "CLDB");
    // Each dialog is picked, logged into and closed with the window's close button, and
    // closeAfterLogin checks that its session ended.
    DatabaseJobsTest.closeAfterLogin(new FullBackupDlg(SmFrame.frame, "", true, false), "CLDB");
    DatabaseJobsTest.closeAfterLogin(new FullBackupTapeDlg(SmFrame.frame, "", true, false), "CLDB");
    DatabaseJobsTest.closeAfterLogin(new IncrementalBackupDlg(SmFrame.frame, "", true, false), "CLDB");
    IncrementalBackupDlg inc = new IncrementalBackupDlg(SmFrame.frame, "", true, false);
    ((JComboBox) SmTestUt.get(inc, "Database_Name")).setSelectedItem("CLDB");
    // No "A backup is in progress" message means the incremental backup begun by the closed dialog
    // was aborted.
    assertTrue(SmTestUt.messages.toString(), !SmTestUt.shown("A backup is in progress"));
    SmTestUt.call(inc, "Cancel_Button_actionPerformed");
  }
}
