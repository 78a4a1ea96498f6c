/*
 * Backs a database up in full to a plain file used as the tape device, then runs the tape restore
 * wizard from that file. The first test adds a table after the backup and expects it gone once the
 * restore finishes; it also expects the configuration section written to the path set on the
 * second page. The second test cuts the tape file in half between listing its contents and
 * restoring, and expects no success message.
 */
package zallalix.taperestore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.Test;

import ElreMex.BackupJobsTest;
import ElreMex.DatabaseConnection;
import ElreMex.FullBackupTapeDlg;
import ElreMex.SmFrame;
import ElreMex.SmTestUt;
import zenvedex.textField.CharField;

/** A full backup to tape, a change, then the tape restore wizard: the change is gone and the
 *  configuration is copied where asked. */
public class Wizard_taperestoreTest {

  /** Backs the database up in full to the tape file st0 in its folder; returns that file. */
  static String backUpToTape(File dir, String db) throws Exception {
    // The tape is a file named st0 inside the database's folder, so the backup dialog writes it
    // like any path.
    String tape = new File(dir, "st0").getPath();
    FullBackupTapeDlg backup = new FullBackupTapeDlg(SmFrame.frame, "", true, true);
    ((JComboBox) SmTestUt.get(backup, "Database_Name")).setSelectedItem(db);
    ((CharField) SmTestUt.get(backup, "Tape_Device")).setText(tape);
    SmTestUt.call(backup, "OK_Button_actionPerformed");
    return tape;
  }

  @Test
  public void restoreFromTape() throws Exception {
    File dir = BackupJobsTest.database("TRDB");
    String tape = backUpToTape(dir, "TRDB");
    DatabaseConnection c = new DatabaseConnection("TRDB", "SYSADM", "", null);
    c.dbconn.createStatement().execute("create table T2 (C1 int)");
    c.disconnect();

    Wizard_taperestore w = new Wizard_taperestore(SmFrame.frame, "", true);
    w.Next_Button_actionPerformed(null);
    Panel_taperestore2 page2 = (Panel_taperestore2) ((Vector) SmTestUt.get(w, "panels")).elementAt(1);
    page2.tapeDevice_TextField.setText(tape);
    File config = new File(dir, "dmconfig.from.tape");
    page2.configPosition_TextField.setText(config.getPath());
    w.Next_Button_actionPerformed(null);
    // Reading the tape on the second page lists five files in tapeFileVector.
    assertTrue(w.tapeFileVector.size() == 5);
    w.Next_Button_actionPerformed(null);
    assertTrue(SmTestUt.messages.toString(), SmTestUt.shown("Restore_from_Tape_is_successful"));
    assertFalse(SmTestUt.hasTable("TRDB", "T2"));
    assertTrue("the configuration goes where the page says", SmTestUt.read(config).indexOf("[TRDB]") >= 0);
  }

  @Test
  public void cutTapeIsNoSuccess() throws Exception {
    File dir = BackupJobsTest.database("TCDB");
    String tape = backUpToTape(dir, "TCDB");
    Wizard_taperestore w = new Wizard_taperestore(SmFrame.frame, "", true);
    w.Next_Button_actionPerformed(null);
    ((Panel_taperestore2) ((Vector) SmTestUt.get(w, "panels")).elementAt(1)).tapeDevice_TextField.setText(tape);
    w.Next_Button_actionPerformed(null);
    // The tape is halved only after its files were listed, so the listing succeeds and only the
    // restore step meets the cut file.
    new RandomAccessFile(tape, "rw").setLength(new File(tape).length() / 2);
    // Messages from earlier steps are cleared so the check below sees only what the restore
    // showed.
    SmTestUt.messages.clear();
    w.Next_Button_actionPerformed(null);
    assertFalse("a tape that cannot be read is no successful restore", SmTestUt.shown("Restore_from_Tape_is_successful"));
  }
}
