/*
 * Steps the IVF text index wizard for WZIVT; its storage path page writes path entries to
 * dmconfig.ini in the directory named by DM_CONFIG. Each page advances through its own next_Button
 * handler, and the dialog's current field names the page shown. pathPage takes both tests to that
 * page. One test completes the index and checks the ini file, review text and SYSTEM.SYSTEXTINDEX;
 * the other checks a refusal and cancels.
 */
package wizard.ivftidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The IVF text index wizard on a local database: name and table, columns, storage path (kept in
 * dmconfig.ini), size and order, review, Finish.
 */
public class IVFTidxWizardDlgTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        Db.sql("create table SYSADM.WZIVT (ID integer, TXT varchar(200))");
    }

    /** Walks the wizard to its storage path page for an index of WZIVT's columns. */
    static IVFTidxWizardPanel4 pathPage(IVFTidxWizardDlg d, String name) throws Exception {
        ((IVFTidxWizardPanel1) d.current).next_Button_actionPerformed(null);
        IVFTidxWizardPanel2 p2 = (IVFTidxWizardPanel2) d.current;
        p2.ivfTextIndexNameCharField.setText(name);
        JComboBox t = p2.tableNameComboBox;
        // Picks the table by exact display name; with no match the combo box keeps its previous
        // choice.
        for (int i = 0; i < t.getItemCount(); i++)
            if (t.getItemAt(i).toString().equals("WZIVT")) t.setSelectedIndex(i);
        p2.next_Button_actionPerformed(null);
        IVFTidxWizardPanel3 p3 = (IVFTidxWizardPanel3) d.current;
        // Add All takes every offered column, and the expected SQL later lists only TXT.
        p3.listChooser.Add_All_Button_actionPerformed(null);
        p3.next_Button_actionPerformed(null);
        return (IVFTidxWizardPanel4) d.current;
    }

    @Test(timeout = 60000)
    public void createsIvfIndexAfterAPathIsTicked() throws Exception {
        IVFTidxWizardDlg d = new IVFTidxWizardDlg(DbFrame.frame, true);
        IVFTidxWizardPanel4 p4 = pathPage(d, "WZIVX");
        // This test covers the path page running against a local server.
        assertTrue(p4.isLocalHost);
        // No path ticked: the page stays.
        Db.answer("OK");
        p4.next_Button_actionPerformed(null);
        assertEquals(p4, d.current);
        // Row 0 gets the logical name, the physical path and the tick, the three cells the page
        // checks.
        p4.model.setValueAt("WZIVP", 0, IVFTidxWizardPanel4.TableCols.LOGICAL_COLUMN);
        p4.model.setValueAt("wzivp", 0, IVFTidxWizardPanel4.TableCols.PHYSICAL_COLUMN);
        p4.model.setValueAt(Boolean.TRUE, 0, IVFTidxWizardPanel4.TableCols.CHECK_COLUMN);
        p4.next_Button_actionPerformed(null);
        // When DM_CONFIG is unset, getenv returns null and File resolves dmconfig.ini against the
        // working directory.
        String ini = new String(Files.readAllBytes(new File(System.getenv("DM_CONFIG"), "dmconfig.ini").toPath()));
        // The ini entry exists before Finish, written when the path page was left.
        assertTrue(ini, ini.contains("WZIVP"));
        ((IVFTidxWizardPanel5) d.current).next_Button_actionPerformed(null);
        IVFTidxWizardPanel6 p6 = (IVFTidxWizardPanel6) d.current;
        assertTrue(p6.jEditorPane1.getText(), p6.jEditorPane1.getText().startsWith("CREATE IVF TEXT INDEX WZIVX ON SYSADM.WZIVT ( TXT)"));
        assertTrue(p6.jEditorPane1.getText(), p6.jEditorPane1.getText().contains(" STORAGE PATH WZIVP"));
        Db.answer("OK");
        p6.next_Button_actionPerformed(null);
        assertFalse(d.isDisplayable());
        // Type 2 marks this index; the signature text index test expects type 1.
        assertEquals("WZIVX,2;", Db.query("select TEXTINDEX_NAME, TYPE from SYSTEM.SYSTEXTINDEX where TABLE_NAME = 'WZIVT'"));
    }

    @Test(timeout = 60000)
    public void refusesTickedPathWithoutLogicalName() throws Exception {
        IVFTidxWizardDlg d = new IVFTidxWizardDlg(DbFrame.frame, true);
        IVFTidxWizardPanel4 p4 = pathPage(d, "WZIVY");
        // The trailing blank row ticked with a path only: the page stays.
        int last = p4.model.getRowCount() - 1;
        // The table keeps a blank row at its end; this fills only its path, leaving the logical
        // name empty.
        p4.model.setValueAt("wzivq", last, IVFTidxWizardPanel4.TableCols.PHYSICAL_COLUMN);
        p4.model.setValueAt(Boolean.TRUE, last, IVFTidxWizardPanel4.TableCols.CHECK_COLUMN);
        Db.answer("OK");
        p4.next_Button_actionPerformed(null);
        assertEquals(p4, d.current);
        // Cancel closes the dialog, since this test never reaches Finish.
        p4.cancel_Button_actionPerformed(null);
    }
}
