package zallalix.diagnoseDB;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.Test;

import ElreMex.DatabaseConnection;
import ElreMex.DatabaseJobsTest;
import ElreMex.SmFrame;
import ElreMex.SmTestUt;
import zenvedex.CommonUt.AbstractWizardPanel;

/** The diagnose wizard checks the catalog and a user table, finds nothing to repair and saves its report. */
public class RepairTableDialogTest {

  /** Waits until the shown page may go on (its work done), then goes to the next page. */
  static AbstractWizardPanel next(RepairTableDialog dlg) throws Exception {
    AbstractWizardPanel page = (AbstractWizardPanel) SmTestUt.get(dlg, "current");
    try {
      JButton next = (JButton) SmTestUt.get(page, "next_Button");
      // Polls up to 200 times at 100 ms, 20 s in all, for the page's work to enable Next. After
      // that, Next is clicked anyway.
      for (int i = 0; i < 200 && !next.isEnabled(); i++)
        Thread.sleep(100);
    }
    catch (NoSuchFieldException pageWithoutWork) {
    }
    SmTestUt.call(page, "next_Button_actionPerformed");
    return (AbstractWizardPanel) SmTestUt.get(dlg, "current");
  }

  @Test
  public void diagnoseDatabase() throws Exception {
    File dir = SmTestUt.tempDir("diagnose");
    SmTestUt.start(SmTestUt.section("DGDB", dir, ""));
    DatabaseJobsTest.createDb("DGDB", dir);
    DatabaseConnection c = new DatabaseConnection("DGDB", "SYSADM", "", null);
    // One user table, so the table check reports more than the catalog.
    c.dbconn.createStatement().execute("create table T3 (C1 int)");
    c.disconnect();

    RepairTableDialog dlg = new RepairTableDialog(SmFrame.frame, true);
    ChooseDataSource source = (ChooseDataSource) next(dlg);
    ((JComboBox) SmTestUt.get(source, "databaseName_ComboBox")).setSelectedItem("DGDB");
    next(dlg);                                             // check the system tables
    RepairedTable tables = (RepairedTable) next(dlg);      // pick tables
    tables.trueButton_actionPerformed(null);
    next(dlg);                                             // check the tablespaces
    next(dlg);                                             // repair status
    RepairReport report = (RepairReport) next(dlg);
    File saved = new File(dir, "report.txt");
    // The save chooser is answered with this file.
    SmTestUt.chooserAnswer = saved;
    report.save_Button_actionPerformed(null);
    // The report names the user table checked with nothing to repair.
    assertTrue(SmTestUt.read(saved).indexOf("CHECK TABLE SYSADM.T3 --> OK") >= 0);
    next(dlg);                                             // nothing repaired: Done closes the wizard
    assertTrue(!dlg.isDisplayable());
  }
}
