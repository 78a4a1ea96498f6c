/*
 * Fills the create-database-link dialog through private fields reached by reflection. It checks
 * that OK enables only once a database is selected, and that choosing it fills in the user stored
 * for it. It then presses OK and reads the public link back from SYSTEM.SYSDBLINK.
 */
package wizard.databaselink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-database-link dialog: link name, a database of dmconfig.ini, its stored user, OK.
 */
public class CreateDatabaseLinkDlgTest {

    @BeforeClass
    public static void connect() {
        Db.connect();
    }

    @Test(timeout = 60000)
    public void createsPublicLinkToSampleDatabase() throws Exception {
        CreateDatabaseLinkDlg d = new CreateDatabaseLinkDlg(DbFrame.frame, "", true);
        JComboBox db = (JComboBox) Db.field(d, "DatabaseName");
        JTextComponent link = (JTextComponent) Db.field(d, "Database_Link");
        link.setText("WZLNK");
        // setText fires no key events, so the handler that re-checks OK is called by hand.
        d.Database_Link_keyReleased(null);
        // OK waits for a database.
        assertFalse(((javax.swing.JButton) Db.field(d, "OK_Button")).isEnabled());
        // Selecting the database both enables OK and fills User_Name, which the next two checks
        // rely on.
        db.setSelectedItem("SAMPLE");
        assertTrue(((javax.swing.JButton) Db.field(d, "OK_Button")).isEnabled());
        assertEquals("SYSADM", ((JTextComponent) Db.field(d, "User_Name")).getText());
        ((JRadioButton) Db.field(d, "Public_Button")).setSelected(true);
        d.OK_Button_actionPerformed(null);
        assertFalse(d.isDisplayable());
        assertEquals("WZLNK,SAMPLE,SYSADM;", Db.query("select DB_LINK, DBSVR, USER_NAME from SYSTEM.SYSDBLINK where DB_LINK = 'WZLNK'"));
    }
}
