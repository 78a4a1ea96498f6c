/*
 * Creates tablespace WZTS with one data file, then checks the review text, the entry written to
 * dmconfig.ini and the SYSTEM.SYSTABLESPACE row. Pages come from the wizard's panels vector by
 * index, and cur_step counts them from 1.
 */
package wizard.tablespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-tablespace wizard: name, its files (written to dmconfig.ini), review, Finish.
 */
public class Wizard_tsTest {

    @BeforeClass
    public static void connect() {
        Db.connect();
    }

    @Test(timeout = 60000)
    public void createsTablespaceAfterAFileIsGiven() throws Exception {
        Wizard_ts w = new Wizard_ts(DbFrame.frame, "", true);
        Vector panels = (Vector) Db.field(w, "panels");
        w.Next_Button_actionPerformed(null);
        ((Panel_ts2) panels.elementAt(1)).tableSpace_TextField.setText("WZTS");
        w.Next_Button_actionPerformed(null);
        // No file yet: the file page stays.
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        // 3 is the file page, Panel_ts3 at index 2.
        assertEquals(3, Db.field(w, "cur_step"));
        Panel_ts3 ts3 = (Panel_ts3) panels.elementAt(2);
        // Row 0 gets the logical name, the file name and the size 100.
        ts3.model.setValueAt("WZTSF1", 0, 0);
        ts3.model.setValueAt("wztsf1.db", 0, 1);
        ts3.model.setValueAt("100", 0, 2);
        w.Next_Button_actionPerformed(null);
        assertEquals("Create autoextend tablespace WZTS datafile WZTSF1", ((Panel_ts4) panels.elementAt(3)).jEditorPane1.getText());
        // The ini file is read before Finish, since stepping to the review page has already
        // written it.
        String ini = new String(Files.readAllBytes(new File(System.getenv("DM_CONFIG"), "dmconfig.ini").toPath()));
        assertTrue(ini, ini.contains("WZTSF1"));
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        assertFalse(w.isDisplayable());
        assertEquals("WZTS;", Db.query("select TS_NAME from SYSTEM.SYSTABLESPACE where TS_NAME = 'WZTS'"));
    }
}
