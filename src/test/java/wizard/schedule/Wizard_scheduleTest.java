/*
 * Drives the create-schedule wizard page by page through Next, reading its pages from the private
 * panels vector by index. The first test fills the destination, user, start and period, then
 * checks the refused Next, the generated SQL and the row left in SYSTEM.SYSTRPDEST. The second
 * test fills the remote type and data source lists by hand and checks that choosing a data source
 * sets the type and isDBMaker. Db.connect runs once before both.
 */
package wizard.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;
import zenvedex.DataSource;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-schedule wizard (typed remote database off Windows): destination and user, start
 * and period, retries, review, Finish.
 */
public class Wizard_scheduleTest {

    @BeforeClass
    public static void connect() {
        Db.connect();
    }

    @Test(timeout = 60000)
    public void createsScheduleAfterAPeriodIsGiven() throws Exception {
        Wizard_schedule w = new Wizard_schedule(DbFrame.frame, "", true);
        Vector panels = (Vector) Db.field(w, "panels");
        w.Next_Button_actionPerformed(null);
        Panel_schedule2 s2 = (Panel_schedule2) panels.elementAt(1);
        assertTrue(s2.userCheckBox.isSelected());
        s2.userRemoteDBNameTextField.setText("WZRDB");
        s2.userName_TextField.setText("SYSADM");
        w.Next_Button_actionPerformed(null);
        Panel_schedule3 s3 = (Panel_schedule3) panels.elementAt(2);
        s3.startDateTextField.setText("2030/01/02");
        s3.startTimeTextField.setText("10:00:00");
        // No period: the page stays.
        s3.everyDaysTextField.Value_Field.setText("");
        // Queued before the Next whose modal message it answers, because that call blocks until
        // the message is closed.
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        // cur_step stays 3, the start-and-period page, while the period is empty.
        assertEquals(3, Db.field(w, "cur_step"));
        s3.everyDaysTextField.Value_Field.setText("1");
        w.Next_Button_actionPerformed(null);
        // Two more Nexts reach the review page at index 4, whose editor holds the SQL.
        w.Next_Button_actionPerformed(null);
        String sql = ((Panel_schedule5) panels.elementAt(4)).jEditorPane1.getText();
        assertTrue(sql, sql.startsWith("create schedule for replication to \"WZRDB\" begin at 2030/01/02 10:00:00 every 1 days"));
        Db.answer("OK");
        // The last Next finishes, its message is answered OK, and the wizard is disposed.
        w.Next_Button_actionPerformed(null);
        assertFalse(w.isDisplayable());
        assertEquals("WZRDB,SYSADM;", Db.query("select SVRNAME, USER_NAME from SYSTEM.SYSTRPDEST where SVRNAME = 'WZRDB'"));
    }

    @Test(timeout = 60000)
    public void firstDataSourceOfTheListSetsItsType() throws Exception {
        Wizard_schedule w = new Wizard_schedule(DbFrame.frame, "", true);
        Vector panels = (Vector) Db.field(w, "panels");
        w.Next_Button_actionPerformed(null);
        Panel_schedule2 s2 = (Panel_schedule2) panels.elementAt(1);
        // The list mode as on Windows: the type box and the data sources of the registry.
        String brand = (String) Db.field(s2, "DB_BRAND");
        s2.remoteDBTypeComboBox.addItem(brand);
        s2.remoteDBTypeComboBox.addItem("Oracle");
        s2.remoteDBTypeComboBox.addItem("Microsoft SQL Server");
        DataSource first = new DataSource();
        first.name = "WZDSA";
        first.description = brand + " Driver";
        DataSource second = new DataSource();
        second.name = "WZDSB";
        second.description = "Oracle in OraClient";
        s2.remoteDBNameComboBox.addItem(first);
        s2.remoteDBNameComboBox.addItem(second);
        s2.userCheckBox.setSelected(false);
        // The handler is called directly because setSelected fires no action event.
        s2.userCheckBox_actionPerformed(null);
        // The first item added is already selected, so index 1 is chosen before going back to 0.
        s2.remoteDBNameComboBox.setSelectedIndex(1);
        assertEquals("Oracle", s2.remoteDBTypeComboBox.getSelectedItem());
        assertFalse(w.isDBMaker);
        s2.remoteDBNameComboBox.setSelectedIndex(0);
        assertEquals(brand, s2.remoteDBTypeComboBox.getSelectedItem());
        assertTrue(w.isDBMaker);
        assertTrue(s2.expressCheckBox.isEnabled());
        w.dispose();
    }
}
