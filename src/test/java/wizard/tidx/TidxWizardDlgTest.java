/*
 * Creates a signature text index on WZTXT through five pages. Each page advances through its own
 * Next handler, and the dialog's current field names the page shown. Only the name, table and
 * column are set; the size and scale pages keep their defaults, which the expected statement shows
 * as 32 MB and 40.
 */
package wizard.tidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The signature text index wizard: name and table, text columns, size and order, review, Finish.
 */
public class TidxWizardDlgTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        Db.sql("create table SYSADM.WZTXT (ID integer, TXT varchar(200))");
    }

    /**
     * Selects the item whose display text equals name; with several matches the last one wins, and
     * with none the selection is unchanged.
     */
    static void selectTable(JComboBox c, String name) {
        for (int i = 0; i < c.getItemCount(); i++)
            if (c.getItemAt(i).toString().equals(name)) c.setSelectedIndex(i);
    }

    @Test(timeout = 60000)
    public void createsTextIndexOnChosenColumn() throws Exception {
        TidxWizardDlg d = new TidxWizardDlg(DbFrame.frame, true);
        ((TidxWizardPanel1) d.current).next_Button_actionPerformed(null);
        TidxWizardPanel2 p2 = (TidxWizardPanel2) d.current;
        p2.signatureTextIndexNameCharField.setText("WZTIX");
        selectTable(p2.tableNameComboBox, "WZTXT");
        p2.next_Button_actionPerformed(null);
        TidxWizardPanel3 p3 = (TidxWizardPanel3) d.current;
        // Next waits for a column; only the text column is offered.
        p3.setNextButton(null);
        assertFalse(p3.next_Button.isEnabled());
        p3.listChooser.Add_All_Button_actionPerformed(null);
        p3.setNextButton(null);
        assertTrue(p3.next_Button.isEnabled());
        p3.next_Button_actionPerformed(null);
        ((TidxWizardPanel4) d.current).next_Button_actionPerformed(null);
        TidxWizardPanel5 p5 = (TidxWizardPanel5) d.current;
        assertEquals("CREATE SIGNATURE TEXT INDEX \"WZTIX\" ON SYSADM.WZTXT ( TXT) TOTAL TEXT SIZE 32 MB SCALE 40", p5.jEditorPane1.getText());
        Db.answer("OK");
        p5.next_Button_actionPerformed(null);
        assertFalse(d.isDisplayable());
        // Type 1 marks a signature text index; the IVF test expects 2.
        assertEquals("WZTIX,1;", Db.query("select TEXTINDEX_NAME, TYPE from SYSTEM.SYSTEXTINDEX where TABLE_NAME = 'WZTXT'"));
    }
}
