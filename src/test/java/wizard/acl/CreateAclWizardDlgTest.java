/*
 * Drives the create-ACL wizard by calling each page's button handlers directly and reading
 * d.current to get the page now shown. It ticks a user that setup granted connect to and types two
 * addresses. It then checks the GRANT ACCESS statement on the review page and the rows that Finish
 * leaves in SYSTEM.SYSACL.
 */
package wizard.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-ACL wizard: intro, users allowed, address list, review, Finish.
 */
public class CreateAclWizardDlgTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        // Granting connect makes WZACLU a user that page 2 lists.
        Db.sql("grant connect to WZACLU");
    }

    @Test(timeout = 60000)
    public void grantsAccessToTickedUser() throws Exception {
        CreateAclWizardDlg d = new CreateAclWizardDlg(DbFrame.frame, true);
        ((CreateAclWizardPanel1) d.current).next_Button_actionPerformed(null);
        CreateAclWizardPanel2 p2 = (CreateAclWizardPanel2) d.current;
        JTable users = (JTable) Db.field(p2, "userTable");
        // Next waits for a ticked user.
        p2.userTable_mouseReleased(null);
        // The mouse handler re-checks the ticks, and with none ticked Next stays disabled.
        assertFalse(p2.next_Button.isEnabled());
        // Column 0 holds the user name, which may be padded and so is trimmed. Column 1 holds the
        // tick.
        for (int i = 0; i < users.getRowCount(); i++)
            if (users.getValueAt(i, 0).toString().trim().equals("WZACLU")) users.setValueAt(Boolean.TRUE, i, 1);
        p2.userTable_mouseReleased(null);
        assertTrue(p2.next_Button.isEnabled());
        p2.next_Button_actionPerformed(null);
        CreateAclWizardPanel3 p3 = (CreateAclWizardPanel3) d.current;
        // an address in quotes and one typed without
        p3.jEditorPane1.setText("'127.0.0.1' 192.168.1.1");
        p3.next_Button_actionPerformed(null);
        CreateAclWizardPanel4 p4 = (CreateAclWizardPanel4) d.current;
        assertEquals("GRANT ACCESS TO WZACLU '127.0.0.1' 192.168.1.1", p4.jEditorPane1.getText());
        // The answer is queued before Finish because the confirmation box is modal and would block
        // the handler.
        Db.answer("OK");
        p4.next_Button_actionPerformed(null);
        assertFalse(d.isDisplayable());
        // Each address becomes its own row for the user.
        assertEquals("WZACLU,127.0.0.1;WZACLU,192.168.1.1;",
            Db.query("select USER_NAME, ADDRESS from SYSTEM.SYSACL where USER_NAME = 'WZACLU' order by ADDRESS"));
    }
}
