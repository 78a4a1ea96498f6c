/*
 * Drives the create-user wizard through its Next handler and fills each page's fields directly,
 * then checks the SQL on the review page and the rows in the system tables. The group WZUG is made
 * once before any test, so the group page has an entry to pick. toNamePage opens a wizard on the
 * page with the name and password fields, and each test goes on from there.
 */
package wizard.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dalravia.DbFrame;
import wizard.Db;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-user wizard: name and password, DBA/resource, groups, review, Finish.
 */
public class Wizard_userTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        Db.sql("create group WZUG");
    }

    /**
     * One Next from the first page lands on the panel at index 1 of the wizard's panels vector;
     * the name is set there but not yet submitted.
     */
    static Wizard_user toNamePage(String name) throws Exception {
        Wizard_user w = new Wizard_user(DbFrame.frame, "", true);
        w.next_Button_actionPerformed(null);
        Panel_user2 u2 = (Panel_user2) ((Vector) Db.field(w, "panels")).elementAt(1);
        u2.userName_TextField.setText(name);
        return w;
    }

    @Test(timeout = 60000)
    public void createsResourceUserInGroup() throws Exception {
        Wizard_user w = toNamePage("WZU1");
        Vector panels = (Vector) Db.field(w, "panels");
        ((Panel_user2) panels.elementAt(1)).jPasswordField1.setText("PW1");
        w.next_Button_actionPerformed(null);
        ((Panel_user3) panels.elementAt(2)).resource_CheckBox.setSelected(true);
        w.next_Button_actionPerformed(null);
        Panel_user4 u4 = (Panel_user4) panels.elementAt(3);
        JList groups = (JList) Db.field(u4, "jList1");
        ListModel m = groups.getModel();
        // Entries are matched by the end of their text, so an entry shown with a prefix before
        // WZUG is still found.
        for (int i = 0; i < m.getSize(); i++)
            if (m.getElementAt(i).toString().endsWith("WZUG")) groups.setSelectedIndex(i);
        u4.Add_Button_actionPerformed(null);
        w.next_Button_actionPerformed(null);
        String sql = ((Panel_user5) panels.elementAt(4)).jEditorPane1.getText();
        assertEquals("grant connect to \"WZU1\" \"PW1\";\ngrant resource to \"WZU1\";\nadd \"WZU1\" to group \"WZUG\";\n", sql);
        Db.answer("OK");
        w.next_Button_actionPerformed(null);
        assertFalse(w.isDisplayable());
        // The query joins columns with commas and ends each row with a semicolon: DBA 0 and
        // RESOURCE 1 follow the ticked resource box.
        assertEquals("WZU1,0,1;", Db.query("select USER_NAME, DBA, RESOURCE from SYSTEM.SYSAUTHUSER where USER_NAME = 'WZU1'"));
        assertEquals("WZUG;", Db.query("select GROUP_NAME from SYSTEM.SYSAUTHMEMBER where MEMBER_NAME = 'WZU1'"));
    }

    @Test(timeout = 60000)
    public void takenNameKeepsNamePage() throws Exception {
        Wizard_user w = toNamePage("SYSADM");
        Db.answer("OK");
        w.next_Button_actionPerformed(null);
        // SYSADM already exists, so Next is refused and the step counter stays at 2, the name
        // page.
        assertEquals(2, Db.field(w, "cur_step"));
    }
}
