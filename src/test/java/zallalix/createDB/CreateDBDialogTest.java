/*
 * These tests drive the create-database wizard page by page. They press each page's Next handler
 * and read private fields by name through SmTestUt, then check what the wizard leaves behind. The
 * first test fills in the name, server, port and directory, passes the journal, language and BLOB
 * pages unchanged and presses Finish. The second test starts with an existing section and checks
 * that going back and typing a new name drops that section's settings.
 */
package zallalix.createDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import ElreMex.SmFrame;
import ElreMex.SmTestUt;
import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

/** The create wizard, page by page: Finish writes the section and creates the database. */
public class CreateDBDialogTest {

  /**
   * Presses Next on the page the dialog shows now, then returns whatever page it shows afterwards.
   * If the page order changes, the callers' casts fail with ClassCastException.
   */
  static AbstractWizardPanel next(CreateDBDialog dlg) throws Exception {
    AbstractWizardPanel page = (AbstractWizardPanel) SmTestUt.get(dlg, "current");
    SmTestUt.call(page, "next_Button_actionPerformed");
    return (AbstractWizardPanel) SmTestUt.get(dlg, "current");
  }

  @Test
  public void createWizard() throws Exception {
    File dir = SmTestUt.tempDir("createwizard");
    SmTestUt.start("");
    CreateDBDialog dlg = new CreateDBDialog(SmFrame.frame, true);
    // The dialog opens on a page before the name page, so one Next reaches the name page.
    CreateDB_DBName name = (CreateDB_DBName) next(dlg);
    ((CharField) SmTestUt.get(name, "databaseNameCharField")).setText("WIZDB");
    ((CharField) SmTestUt.get(name, "serverAddressCharField")).setText("localhost");
    ((IntegerRangeField) SmTestUt.get(name, "portNumberIntegerRangeField")).setValue(23020);
    CreateDB_Directory directory = (CreateDB_Directory) next(dlg);
    ((FilePathField) SmTestUt.get(directory, "dbDirFilePathField")).setText(dir.getPath());
    next(dlg);                                  // journal
    next(dlg);                                  // language
    next(dlg);                                  // BLOB
    CreateDB_Finish finish = (CreateDB_Finish) next(dlg);
    finish.finish_Button_actionPerformed(null);
    // The recorded messages are the failure text, so a failed run shows what the wizard displayed
    // instead of the success message.
    assertTrue(SmTestUt.messages.toString(), SmTestUt.shown("Create_Database_Successfully") && dlg.finish);
    // Both files take their names from the typed database name: WIZDB.mv.db and WIZDB.JNL.
    assertTrue(new File(dir, "WIZDB.mv.db").exists() && new File(dir, "WIZDB.JNL").exists());
    String ini = SmTestUt.read(new File(SmTestUt.configDir(), "dmconfig.ini"));
    // The header is only required to be present (>= 0), while each key must come after the start
    // of the text (> 0).
    assertTrue(ini, ini.indexOf("[WIZDB]") >= 0 && ini.indexOf("DB_JNFIL = WIZDB.JNL") > 0
        && ini.indexOf("DB_SVADR = localhost") > 0 && ini.indexOf("DB_PTNUM = 23020") > 0);
  }

  /** A new name typed after going back from an existing database's: its settings are not kept. */
  @Test
  public void newNameAfterAnExistingOne() throws Exception {
    File dir = SmTestUt.tempDir("olddb");
    // Seeds the configuration with an OLDDB section that points at dir and names its journal and
    // temp files.
    SmTestUt.start(SmTestUt.section("OLDDB", dir, "DB_JNFIL = OLDDB.JNL\nDB_TPFIL = OLDDB.TMP"));
    CreateDBDialog dlg = new CreateDBDialog(SmFrame.frame, true);
    CreateDB_DBName name = (CreateDB_DBName) next(dlg);
    CharField dbName = (CharField) SmTestUt.get(name, "databaseNameCharField");
    dbName.setText("OLDDB");
    CreateDB_Directory directory = (CreateDB_Directory) next(dlg);
    // Typing an existing name fills the directory page from that section.
    assertEquals(dir.getPath(), ((FilePathField) SmTestUt.get(directory, "dbDirFilePathField")).getText());
    directory.back_Button_actionPerformed(null);
    dbName.setText("NEWDB");
    directory = (CreateDB_Directory) next(dlg);
    // After going back and typing NEWDB, the old directory is no longer offered.
    assertEquals("", ((FilePathField) SmTestUt.get(directory, "dbDirFilePathField")).getText());
    ((FilePathField) SmTestUt.get(directory, "dbDirFilePathField")).setText(SmTestUt.tempDir("newdb").getPath());
    CreateDB_Journal journal = (CreateDB_Journal) next(dlg);
    // The first journal row is built from the new name rather than OLDDB.JNL.
    assertEquals("NEWDB.JNL", ((javax.swing.table.TableModel) SmTestUt.get(journal, "model")).getValueAt(0, 0));
  }
}
