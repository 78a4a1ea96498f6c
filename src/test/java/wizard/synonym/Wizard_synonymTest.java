/*
 * Creates a synonym for SYSADM.WZSYNT in a one-page dialog and checks SYSTEM.SYSSYNONYM. It then
 * shows that a second dialog given the same name is refused and stays open. fill builds a dialog
 * and sets its name and table as a user would.
 */
package wizard.synonym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import org.junit.BeforeClass;
import org.junit.Test;

public class Wizard_synonymTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        Db.sql("create table SYSADM.WZSYNT (A integer)");
    }

    static Wizard_synonym fill(String name) {
        Wizard_synonym w = new Wizard_synonym(DbFrame.frame, "", true);
        w.Synonym_Name.setText(name);
        // setText fires no key listener, so the handler is called by hand; it is what enables OK,
        // as the first assertion shows.
        w.Synonym_Name_keyReleased(null);
        w.TableName_ComboBox.setSelectedItem("SYSADM.WZSYNT");
        return w;
    }

    @Test(timeout = 60000)
    public void createsSynonymAndRefusesTakenName() throws Exception {
        Wizard_synonym w = fill("WZSYN1");
        assertTrue(w.OK_Button.isEnabled());
        w.OK_Button_actionPerformed(null);
        assertFalse(w.isDisplayable());
        assertEquals("WZSYN1,WZSYNT;", Db.query("select SNAME, TV_NAME from SYSTEM.SYSSYNONYM where SNAME = 'WZSYN1'"));

        w = fill("WZSYN1");
        // Only the refused OK needs Db.answer; the first OK succeeds without it.
        Db.answer("OK");
        w.OK_Button_actionPerformed(null);
        assertTrue(w.isDisplayable());
    }
}
