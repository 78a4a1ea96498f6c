/*
 * Covers both branches of the create-procedure wizard: the ESQL/C page, whose Finish depends on
 * key releases in its editor, and the Java page. toSource walks the shared intro and language
 * pages, picks the branch through the radio button it selects, and leaves the dialog on the source
 * page.
 */
package wizard.storedprocedure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-procedure wizard: intro, language, then the ESQL/C source (sent as a file) or the
 * Java script, Finish.
 */
public class CreateProcedureWizardDlgTest {

    @BeforeClass
    public static void connect() {
        Db.connect();
    }

    static CreateProcedureWizardDlg toSource(boolean java) {
        CreateProcedureWizardDlg d = new CreateProcedureWizardDlg(DbFrame.frame, true);
        ((CreateProcedureWizardPanel1) d.current).next_Button_actionPerformed(null);
        CreateProcedureWizardPanel2 p2 = (CreateProcedureWizardPanel2) d.current;
        (java ? p2.java_Button : p2.esql_Button).setSelected(true);
        p2.next_Button_actionPerformed(null);
        return d;
    }

    @Test(timeout = 60000)
    public void createsProcedureFromEcSource() throws Exception {
        CreateProcedureWizardDlg d = toSource(false);
        CreateECProcedureWizardPanel ec = (CreateECProcedureWizardPanel) d.current;
        // Finish waits for source text.
        ec.editorPane1_keyReleased(null);
        assertFalse(ec.next_Button.isEnabled());
        // The source declares one INPUT parameter, which SYSPROCINFO later reports as
        // NUM_IN_PARAMS 1.
        ec.editorPane1.setText("EXEC SQL CREATE PROCEDURE WZPEC (int A INPUT);\nint WZPEC(int A) { return 0; }");
        ec.editorPane1_keyReleased(null);
        assertTrue(ec.next_Button.isEnabled());
        Db.answer("OK");
        ec.ok_Button_actionPerformed(null);
        // The source goes to proctmp.ec, the module name the query expects; File.delete does not
        // throw if the file is already gone.
        new File("proctmp.ec").delete();
        assertFalse(d.isDisplayable());
        assertEquals("proctmp.ec,WZPEC,1;", Db.query("select MODULENAME, PROC_NAME, NUM_IN_PARAMS from SYSTEM.SYSPROCINFO where PROC_NAME = 'WZPEC'"));
    }

    @Test(timeout = 60000)
    public void createsJavaProcedure() throws Exception {
        CreateProcedureWizardDlg d = toSource(true);
        CreateJavaProcedureWizardPanel jp = (CreateJavaProcedureWizardPanel) d.current;
        // One OUTPUT parameter gives NUM_OUT_PARAMS 1.
        jp.editorPane1.setText("CREATE JAVA PROCEDURE WZPJ (INT X OUTPUT) LOAD 'WzP.run'");
        Db.answer("OK");
        jp.next_Button_actionPerformed(null);
        assertFalse(d.isDisplayable());
        assertEquals("WZPJ,1;", Db.query("select PROC_NAME, NUM_OUT_PARAMS from SYSTEM.SYSPROCINFO where PROC_NAME = 'WZPJ'"));
    }
}
