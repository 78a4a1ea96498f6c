/*
 * Writes a one-line ERROR.LOG into a temporary folder named by a LOGDB section, then picks LOGDB
 * and its log in the dialog and runs the Save As and Clear handlers, checking the copy's text and
 * the emptied log.
 */
package ElreMex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JEditorPane;

import org.junit.Test;

import zenvedex.comp.SteppedComboBox;

/** The log file dialog shows a database's ERROR.LOG, saves it as another file and clears it. */
public class LogFileDlgTest {

  @Test
  public void viewSaveAsAndClear() throws Exception {
    File dir = SmTestUt.tempDir("log");
    SmTestUt.start(SmTestUt.section("LOGDB", dir, ""));
    FileWriter w = new FileWriter(new File(dir, "ERROR.LOG"));
    w.write("error 1\n");
    w.close();
    LogFileDlg dlg = new LogFileDlg(SmFrame.frame, "", true);
    ((SteppedComboBox) SmTestUt.get(dlg, "Database_Name")).setSelectedItem("LOGDB");
    ((SteppedComboBox) SmTestUt.get(dlg, "Log_Files")).setSelectedIndex(1);
    assertEquals("error 1\n", ((JEditorPane) SmTestUt.get(dlg, "File_Content")).getText());
    File copy = new File(dir, "copy.log");
    // The dialog watcher answers the next file chooser with this file, so it is set before the
    // handler opens one.
    SmTestUt.chooserAnswer = copy;
    SmTestUt.call(dlg, "Save_As_Button_actionPerformed");
    assertEquals("error 1\n", SmTestUt.read(copy));
    SmTestUt.call(dlg, "Clear_Button_actionPerformed");
    assertEquals(0, new File(dir, "ERROR.LOG").length());
  }
}
