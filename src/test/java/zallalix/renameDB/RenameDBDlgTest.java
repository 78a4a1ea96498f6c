/*
 * Creates a database OLDDB and renames it to NEWNAME through the rename wizard. It then checks
 * that the configuration section and the database file carry the new name, and that the old name
 * is gone from both.
 */
package zallalix.renameDB;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import ElreMex.DatabaseJobsTest;
import ElreMex.SmFrame;
import ElreMex.SmTestUt;
import zenvedex.comp.SteppedComboBox;
import zenvedex.textField.CharField;

/** The rename wizard renames the database's files and its dmconfig.ini section. */
public class RenameDBDlgTest {

  @Test
  public void renameDatabase() throws Exception {
    File dir = SmTestUt.tempDir("rename");
    SmTestUt.start(SmTestUt.section("OLDDB", dir, ""));
    DatabaseJobsTest.createDb("OLDDB", dir);
    RenameDBDlg dlg = new RenameDBDlg(SmFrame.frame, true);
    ((Introduction) SmTestUt.get(dlg, "current")).next_Button_actionPerformed(null);
    RenameDatabase page = (RenameDatabase) SmTestUt.get(dlg, "current");
    ((SteppedComboBox) SmTestUt.get(page, "combo")).setSelectedItem("OLDDB");
    ((CharField) SmTestUt.get(page, "NewDB")).setText("NEWNAME");
    ((CharField) SmTestUt.get(page, "UserName")).setText("SYSADM");
    page.next_Button_actionPerformed(null);
    File ini = new File(SmTestUt.configDir(), "dmconfig.ini");
    // Polls for up to 100 × 100 ms, ten seconds, since the section may be renamed after Next
    // returns; the assertion below reports the ini text if it never changed.
    for (int i = 0; i < 100 && SmTestUt.read(ini).indexOf("[NEWNAME]") < 0; i++)
      Thread.sleep(100);
    assertTrue(SmTestUt.read(ini), SmTestUt.read(ini).indexOf("OLDDB") < 0 && SmTestUt.read(ini).indexOf("[NEWNAME]") >= 0);
    assertTrue(new File(dir, "NEWNAME.mv.db").exists() && !new File(dir, "OLDDB.mv.db").exists());
    assertTrue(!SmTestUt.hasTable("NEWNAME", "NOTABLE"));
  }
}
