package dalravia.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.preference.CorePreferences;
import zenvedex.textField.IntegerRangeField;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * Option > Preferences: a new number of records and "show system tables" take effect (the table
 * folder lists the system tables) and are saved.
 */
public class PreferencesDlgTest {

  @Test
  public void savesAndAppliesChoices() throws Exception {
    Jdba.connect();
    boolean system = Jdba.frame.px.getShowSystemTable();
    Thread t = Jdba.handle(d -> {
      try {
        ((IntegerRangeField) Jdba.field(d, "Num_Record")).Value_Field.setText("37");
        ((JCheckBox) Jdba.field(d, "Show_System_Table")).setSelected(!system);
        ((PreferencesDlg) d).OK_Button_actionPerformed(null);
      } catch (Exception e) { throw new RuntimeException(e); }
    });
    Jdba.frame.menubar.Preferences_Menitem_actionPerformed(null);
    t.join(15000);
    assertEquals(37, Jdba.frame.px.getNumRecord());
    assertEquals(!system, Jdba.frame.px.getShowSystemTable());
    assertEquals(!system, Jdba.child(Jdba.folder(DatabaseTreeNode.TABLE), "SYSTEM.SYSDBLINK") != null);
    String saved = new String(Files.readAllBytes(new File(CorePreferences.getConfigName()).toPath()));
    assertTrue(saved, saved.contains("num_record=\"37\""));
  }

  /** A preferences file that fails to parse is left as it is on save, with the other tools' parts. */
  @Test
  public void saveKeepsAnUnreadablePreferencesFile() throws Throwable {
    Jdba.connect();
    String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dravaza language_choice=\"0\"><jsvrmgr selected_directory=\"bk\"/>\n";
    assertEquals(text, saveOver(text, () -> Jdba.frame.px.save()));
  }

  /** Writes text over the preferences file, runs save and gives back what the file then holds; the
   *  file as it was is put back. */
  public static String saveOver(String text, ThrowingRunnable save) throws Throwable {
    File prefs = new File(CorePreferences.getConfigName());
    byte[] original = prefs.exists() ? Files.readAllBytes(prefs.toPath()) : null;
    Files.write(prefs.toPath(), text.getBytes());
    save.run();
    String saved = new String(Files.readAllBytes(prefs.toPath()));
    prefs.delete();
    if (original != null)
      Files.write(prefs.toPath(), original);
    return saved;
  }
}
