/*
 * Adds an empty jar through the add-jar-file wizard and checks that SYSTEM.SYSJARFILE records the
 * given name and the full path. Pages are reached through the dialog's current field, and each is
 * advanced by its own Next handler.
 */
package wizard.jarfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dalravia.DbFrame;
import wizard.Db;

import java.io.File;
import java.util.jar.JarOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The add-jar-file wizard: intro, name and path, review, Finish.
 */
public class AddJarfileWizardDlgTest {

    @BeforeClass
    public static void connect() {
        Db.connect();
    }

    @Test(timeout = 60000)
    public void addsJarFile() throws Exception {
        File jar = File.createTempFile("wzjar", ".jar");
        jar.deleteOnExit();
        // Closing a JarOutputStream with no entries leaves an empty but valid archive at the path.
        new JarOutputStream(new java.io.FileOutputStream(jar)).close();
        AddJarfileWizardDlg d = new AddJarfileWizardDlg(DbFrame.frame, true);
        ((WizardPanel1) d.current).next_Button_actionPerformed(null);
        WizardPanel2 p2 = (WizardPanel2) d.current;
        // The name is required.
        assertFalse(p2.next_Button.isEnabled());
        p2.nameCharField.setText("WZJAR");
        p2.pathCharField.setText(jar.getPath());
        p2.next_Button_actionPerformed(null);
        WizardPanel3 p3 = (WizardPanel3) d.current;
        // The review text is the statement sent on Finish, with the path unquoted.
        assertEquals("ADD JARFILE WZJAR " + jar.getPath(), p3.jEditorPane1.getText());
        Db.answer("OK");
        p3.next_Button_actionPerformed(null);
        assertFalse(d.isDisplayable());
        // JARFILE_NAME holds the path exactly as typed.
        assertEquals("WZJAR," + jar.getPath() + ";", Db.query("select JAR_NAME, JARFILE_NAME from SYSTEM.SYSJARFILE where JAR_NAME = 'WZJAR'"));
    }
}
