/*
 * Steps the start wizard by calling each page's Next or Finish handler on dlg.current, which holds
 * the page shown after each step. The first test changes one setting and checks that Finish starts
 * the server and writes the changed value while keeping the section's existing keys. The second
 * checks the mode kept by a repeated Next on the mode page. The third checks
 * Finish_Startup.changed, which decides whether a key counts as changed.
 */
package zallalix.startDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JRadioButton;

import org.junit.Test;

import ElreMex.DatabaseJobsTest;
import ElreMex.SmFrame;
import ElreMex.SmTestUt;
import zenvedex.comp.SteppedComboBox;
import zenvedex.textField.IntegerRangeField;

/** The start wizard, page by page in normal mode: Finish writes the changed settings and starts. */
public class StartDBDialogTest {
  @Test
  public void startWizardNormalMode() throws Exception {
    File dir = SmTestUt.tempDir("startwizard");
    SmTestUt.start(SmTestUt.section("WZDB", dir, "DB_SVADR = localhost\nDB_PTNUM = 23010"));
    DatabaseJobsTest.createDb("WZDB", dir);
    StartDBDialog dlg = new StartDBDialog(SmFrame.frame, true);
    ((Welcome) dlg.current).next_Button_actionPerformed(null);
    StartDB_SelectMode select = (StartDB_SelectMode) dlg.current;
    ((SteppedComboBox) SmTestUt.get(select, "databaseNameComboBox")).setSelectedItem("WZDB");
    select.next_Button_actionPerformed(null);
    StartDB_ServerSetting server = (StartDB_ServerSetting) dlg.current;
    ((IntegerRangeField) SmTestUt.get(server, "dbMaxcoField")).setValue(50);
    server.next_Button_actionPerformed(null);
    ((StartDB_DBCCA) dlg.current).next_Button_actionPerformed(null);
    ((StartDB_BackupServerSetting) dlg.current).next_Button_actionPerformed(null);
    ((StartDB_Advanced_Setting) dlg.current).next_Button_actionPerformed(null);
    ((Finish_Startup) dlg.current).finish_Button_actionPerformed(null);
    assertTrue(SmTestUt.messages.toString(), SmTestUt.shown("Start_Database_Successful"));
    assertTrue(new File(dir, "WZDB.server").exists());
    String ini = SmTestUt.read(new File(SmTestUt.configDir(), "dmconfig.ini"));
    // Both keys are looked for past the file's start, where a section header stands; the port
    // comes from the section written above and must still be there after the rewrite.
    assertTrue(ini, ini.indexOf("DB_MAXCO = 50") > 0 && ini.indexOf("DB_PTNUM = 23010") > 0);
  }

  @Test
  public void sameDatabaseAgainKeepsTheChosenMode() throws Exception {
    SmTestUt.start(SmTestUt.section("WMDB", SmTestUt.tempDir("startmode"), ""));
    StartDBDialog dlg = new StartDBDialog(SmFrame.frame, true);
    ((Welcome) dlg.current).next_Button_actionPerformed(null);
    StartDB_SelectMode select = (StartDB_SelectMode) dlg.current;
    SteppedComboBox names = (SteppedComboBox) SmTestUt.get(select, "databaseNameComboBox");
    names.setSelectedItem("WMDB");
    ((JRadioButton) SmTestUt.get(select, "readOnlyModeRadioButton")).setSelected(true);
    select.next_Button_actionPerformed(null);
    // The same database is chosen again and Next pressed a second time on the same page after
    // read-only was picked; DB_SMODE must still hold the read-only code.
    names.setSelectedItem("WMDB");
    select.next_Button_actionPerformed(null);
    assertEquals("read-only mode", "6", dlg.keys.DB_SMODE);
  }

  @Test
  public void changedKeys() {
    assertFalse(Finish_Startup.changed(null, "1"));
    assertTrue(Finish_Startup.changed("2", "1"));
    assertTrue(Finish_Startup.changed("2", null));
    // A first list whose entries are all null counts as unset, so it is not changed whatever the
    // other list holds; below, trailing blanks and null against an empty string also compare
    // equal.
    assertFalse("a list no page set", Finish_Startup.changed(new String[8], new String[] {"A.JNL"}));
    assertFalse(Finish_Startup.changed(new String[] {"A.JNL ", null}, new String[] {"A.JNL", ""}));
    assertTrue(Finish_Startup.changed(new String[] {"A.JNL", "B.JNL"}, new String[] {"A.JNL", ""}));
  }
}
