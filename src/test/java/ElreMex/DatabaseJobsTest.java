/*
 * Drives the create, start, stop and delete dialogs against databases in temporary folders and
 * checks their effects on disk and in dmconfig.ini. A running database shows as its NAME.server
 * file, which exists after a start and is gone after a stop. closeAfterLogin is shared with the
 * backup tests: it checks that closing a dialog with its window button ends the session its login
 * opened.
 */
package ElreMex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.Test;

import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

/** Create, start, stop and delete a database through the server manager's own dialogs. */
public class DatabaseJobsTest {

  /** A stopped database NAME in dir, made as the create dialog makes it. */
  public static void createDb(String name, File dir) {
    // A successful connection shows the database exists; it is closed at once so the database
    // stays stopped.
    DatabaseConnection c = new DatabaseConnection(name, "SYSADM", "", null, true);
    assertTrue(c.result);
    c.disconnect();
  }

  @Test
  public void createDatabase() throws Exception {
    SmFrame frame = SmTestUt.start("");
    File dir = SmTestUt.tempDir("create");
    CreateDatabaseDlg dlg = new CreateDatabaseDlg(frame, "", true);
    ((CharField) SmTestUt.get(dlg, "Database_Name")).setText("NEWDB");
    ((FilePathField) SmTestUt.get(dlg, "Database_Directory")).setText(dir.getPath());
    ((JCheckBox) SmTestUt.get(dlg, "Multi_User")).setSelected(true);
    ((CharField) SmTestUt.get(dlg, "Server_Address")).setText("localhost");
    ((IntegerRangeField) SmTestUt.get(dlg, "Server_Port_Number")).setValue(23001);
    SmTestUt.call(dlg, "Create_Button_actionPerformed");
    assertTrue(SmTestUt.shown("Create_Database_Successfully"));
    // Creating writes the data file but starts nothing, so no .server file appears.
    assertTrue(new File(dir, "NEWDB.mv.db").exists() && !new File(dir, "NEWDB.server").exists());
    String ini = SmTestUt.read(new File(SmTestUt.configDir(), "dmconfig.ini"));
    // The new section and both server keys typed in the dialog must appear in dmconfig.ini.
    assertTrue(ini, ini.indexOf("[NEWDB]") >= 0 && ini.indexOf("DB_SVADR = localhost") > 0 && ini.indexOf("DB_PTNUM = 23001") > 0);
  }

  @Test
  public void startStopDeleteDatabase() throws Exception {
    File dir = SmTestUt.tempDir("start");
    SmFrame frame = SmTestUt.start(SmTestUt.section("RUNDB", dir, "DB_SVADR = localhost\nDB_PTNUM = 23002"));
    createDb("RUNDB", dir);
    File state = new File(dir, "RUNDB.server");

    StartDatabaseDlg start = new StartDatabaseDlg(frame, "", true);
    ((JComboBox) SmTestUt.get(start, "Database_Name")).setSelectedItem("RUNDB");
    SmTestUt.call(start, "Start_Button_actionPerformed");
    assertTrue(state.exists());
    start = new StartDatabaseDlg(frame, "", true);
    ((JComboBox) SmTestUt.get(start, "Database_Name")).setSelectedItem("RUNDB");
    SmTestUt.call(start, "Start_Button_actionPerformed");
    // A second start of the running database must fail with the start error.
    assertTrue("a started database does not start twice", SmTestUt.shown("Error_start_dmserver"));

    StopDatabaseDlg stop = new StopDatabaseDlg(frame, "", true);
    ((JComboBox) SmTestUt.get(stop, "Database_Name")).setSelectedItem("RUNDB");
    SmTestUt.call(stop, "Stop_Button_actionPerformed");
    assertFalse(state.exists());

    DeleteDatabaseDlg delete = new DeleteDatabaseDlg(frame, "", true);
    ((JComboBox) SmTestUt.get(delete, "Database_Name")).setSelectedItem("RUNDB");
    SmTestUt.call(delete, "Delete_Button_actionPerformed");
    // Both the data file and the journal must be gone.
    assertFalse(SmTestUt.messages.toString(), new File(dir, "RUNDB.mv.db").exists() || new File(dir, "RUNDB.JNL").exists());
    String ini = SmTestUt.read(new File(SmTestUt.configDir(), "dmconfig.ini"));
    // Deleting also removes the section from dmconfig.ini.
    assertFalse(ini + SmTestUt.messages, ini.indexOf("[RUNDB]") >= 0);
  }

  @Test
  public void probeOfAStoppedServerKeepsTheConnectTimeout() throws Exception {
    File dir = SmTestUt.tempDir("probe");
    SmTestUt.start(SmTestUt.section("PRBDB", dir, "DB_SVADR = localhost\nDB_PTNUM = 23003\nDB_CTIMO = 30"));
    createDb("PRBDB", dir);
    // A stopped server is reported as off, and the probe must leave DB_CTIMO in the file as it
    // was.
    assertFalse(DatabaseConnection.isServerOn("PRBDB", "SYSADM", ""));
    String ini = SmTestUt.read(new File(SmTestUt.configDir(), "dmconfig.ini"));
    assertTrue(ini, ini.indexOf("DB_CTIMO = 30") > 0);
  }

  /** Picks db in the dialog (logging in), closes it with the window's close button and checks that
   *  the session it opened is ended, as Cancel ends it. */
  public static void closeAfterLogin(java.awt.Window dlg, String db) throws Exception {
    ((JComboBox) SmTestUt.get(dlg, "Database_Name")).setSelectedItem(db);
    // The private field is read by name; after the selection's login it must hold a live session.
    DatabaseConnection c = (DatabaseConnection) SmTestUt.get(dlg, "connection");
    assertTrue(SmTestUt.messages.toString(), c != null && c.isConnected);
    // WINDOW_CLOSING goes through the dialog's processWindowEvent, which in FullBackupTapeDlg
    // calls Cancel.
    dlg.dispatchEvent(new java.awt.event.WindowEvent(dlg, java.awt.event.WindowEvent.WINDOW_CLOSING));
    // Both the wrapper's flag and the JDBC connection must show closed; the class name in the
    // message identifies the dialog that failed.
    assertTrue(dlg.getClass().getName(), !c.isConnected && c.dbconn.isClosed());
  }

  @Test
  public void closingTheDialogDisconnects() throws Exception {
    File dir = SmTestUt.tempDir("close");
    SmFrame frame = SmTestUt.start(SmTestUt.section("CLSDB", dir, "DB_SVADR = localhost\nDB_PTNUM = 23004"));
    createDb("CLSDB", dir);
    SmTestUt.ok(new StartDatabaseDlg(frame, "", true), "CLSDB");
    closeAfterLogin(new StopDatabaseDlg(frame, "", true), "CLSDB");
    closeAfterLogin(new DeleteDatabaseDlg(frame, "", true), "CLSDB"); // keeps its session to a started one
    // Closing the stop and delete dialogs neither stopped nor deleted the database.
    assertTrue(new File(dir, "CLSDB.mv.db").exists() && new File(dir, "CLSDB.server").exists());
    // Stops the started database at the end.
    SmTestUt.ok(new StopDatabaseDlg(frame, "", true), "CLSDB");
  }
}
