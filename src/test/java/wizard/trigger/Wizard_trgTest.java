/*
 * Builds an AFTER UPDATE OF trigger on WZTRGT through the wizard, reading each page from the
 * wizard's trg2 to trg6 fields. It checks the review statement and SYSTEM.SYSTRIGGER. trg6 stays
 * null until the review page is reached, which the test uses to detect a refused step.
 */
package wizard.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-trigger wizard driven through its pages.
 */
public class Wizard_trgTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        Db.sql("create table SYSADM.WZTRGT (A integer, B integer)");
    }

    @Test(timeout = 60000)
    public void createsUpdateOnColumnsTrigger() throws Exception {
        Wizard_trg w = new Wizard_trg(DbFrame.frame, "", true, "SYSADM", "WZTRGT");
        w.Next_Button_actionPerformed(null);
        Panel_trg2 trg2 = w.trg2;
        trg2.triggerName_TextField.setText("WZTRG1");
        w.Next_Button_actionPerformed(null);
        Panel_trg3 trg3 = w.trg3;
        trg3.After_RadioButton.setSelected(true);
        // Choosing update on columns makes the next page a column list.
        trg3.updateOnColumns_RadioButton.setSelected(true);
        w.Next_Button_actionPerformed(null);
        Panel_trg4 trg4 = w.trg4;
        // Next waits for a ticked column.
        assertFalse(w.Next_Button.isEnabled());
        assertEquals("B", trg4.jTriggerTableCols.getValueAt(1, 0));
        // Row 1 is column B; ticking column 1 enables Next at once, with no further call.
        trg4.jTriggerTableCols.setValueAt(Boolean.TRUE, 1, 1);
        assertTrue(w.Next_Button.isEnabled());
        w.Next_Button_actionPerformed(null);
        Panel_trg5 trg5 = w.trg5;
        // An empty action is refused.
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        // A null trg6 shows the wizard stayed on the action page.
        assertEquals(null, w.trg6);
        trg5.jEditorPane1.setText("delete from SYSADM.WZTRGT where A = 0");
        w.Next_Button_actionPerformed(null);
        Panel_trg6 trg6 = w.trg6;
        // FOR EACH STATEMENT is the untouched default, and the action text is wrapped in
        // parentheses.
        assertEquals("CREATE TRIGGER WZTRG1 AFTER UPDATE OF B ON SYSADM.WZTRGT FOR EACH STATEMENT"
                + " (delete from SYSADM.WZTRGT where A = 0)", trg6.jEditorPane1.getText());
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        assertFalse(w.isDisplayable());
        assertEquals("WZTRG1;", Db.query("select TRIGNAME from SYSTEM.SYSTRIGGER where TBNAME = 'WZTRGT'"));
    }
}
