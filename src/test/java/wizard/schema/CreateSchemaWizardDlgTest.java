/*
 * Creates a schema through the three pages of its wizard, with SYSADM chosen as owner. It checks
 * the review statement and the owner recorded in SYSTEM.SYSSCHEMA. The dialog's current field
 * gives the page shown, and each page moves on through its own Next handler.
 */
package wizard.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dalravia.DbFrame;
import wizard.Db;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-schema wizard: intro, name and owner, review, Finish.
 */
public class CreateSchemaWizardDlgTest {

    @BeforeClass
    public static void connect() {
        Db.connect();
    }

    @Test(timeout = 60000)
    public void createsSchemaOwnedByChosenUser() throws Exception {
        CreateSchemaWizardDlg d = new CreateSchemaWizardDlg(DbFrame.frame, true);
        ((CreateSchemaWizardPanel1) d.current).next_Button_actionPerformed(null);
        CreateSchemaWizardPanel2 p2 = (CreateSchemaWizardPanel2) d.current;
        // The name is required.
        assertFalse(p2.next_Button.isEnabled());
        p2.schemaNameCharField.setText("WZSCH");
        // The chosen owner becomes both the AUTHORIZATION clause and SCHEMA_OWNER.
        p2.userNameComboBox.setSelectedItem("SYSADM");
        p2.next_Button_actionPerformed(null);
        CreateSchemaWizardPanel3 p3 = (CreateSchemaWizardPanel3) d.current;
        assertEquals("CREATE SCHEMA WZSCH AUTHORIZATION SYSADM", p3.jEditorPane1.getText());
        Db.answer("OK");
        p3.next_Button_actionPerformed(null);
        // Finish closes the dialog, which isDisplayable then reports as false.
        assertFalse(d.isDisplayable());
        assertEquals("WZSCH,SYSADM;", Db.query("select SCHEMA_NAME, SCHEMA_OWNER from SYSTEM.SYSSCHEMA where SCHEMA_NAME = 'WZSCH'"));
    }
}
