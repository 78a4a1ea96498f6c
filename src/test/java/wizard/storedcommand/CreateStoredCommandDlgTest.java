/*
 * Fills the stored-command dialog's private fields, read by name with Db.field, and presses OK
 * twice. First it has only a name, which keeps the dialog open. Then it adds a statement over
 * WZCMDT, which closes the dialog and leaves a row in SYSTEM.SYSCMDINFO.
 */
package wizard.storedcommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import javax.swing.JEditorPane;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-stored-command dialog: name and statement, OK.
 */
public class CreateStoredCommandDlgTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        // The stored statement selects from this table, so the table must exist first.
        Db.sql("create table SYSADM.WZCMDT (A integer)");
    }

    @Test(timeout = 60000)
    public void createsCommandAndRequiresStatement() throws Exception {
        CreateStoredCommandDlg d = new CreateStoredCommandDlg(DbFrame.frame, "", true);
        ((JTextComponent) Db.field(d, "Command_Name")).setText("WZCMD1");
        // Name and statement are both required.
        Db.answer("OK");
        d.OK_Button_actionPerformed(null);
        assertTrue(d.isDisplayable());
        ((JEditorPane) Db.field(d, "Command_Statement")).setText("select A from SYSADM.WZCMDT");
        // Db.answer comes before the accepted OK as well, as the other tests do before their final
        // step.
        Db.answer("OK");
        d.OK_Button_actionPerformed(null);
        assertFalse(d.isDisplayable());
        assertEquals("WZCMD1;", Db.query("select CMDNAME from SYSTEM.SYSCMDINFO where CMDNAME = 'WZCMD1'"));
    }
}
