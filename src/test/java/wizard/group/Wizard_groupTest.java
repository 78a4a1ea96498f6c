/*
 * Walks the create-group wizard through its name, member and review pages by calling Next and the
 * Add button directly. It then checks the review text and the SYSTEM.SYSAUTHGROUP row left after
 * Finish.
 */
package wizard.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-group wizard: name, members picked from the user and group list, review, Finish.
 */
public class Wizard_groupTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        // Granting connect creates the user WZGU, which the member list can then offer.
        Db.sql("grant connect to WZGU");
    }

    @Test(timeout = 60000)
    public void createsGroupWithMember() throws Exception {
        Wizard_group w = new Wizard_group(DbFrame.frame, "", true);
        Vector panels = (Vector) Db.field(w, "panels");
        w.Next_Button_actionPerformed(null);
        ((Panel_group2) panels.elementAt(1)).groupName_TextField.setText("WZG1");
        w.Next_Button_actionPerformed(null);
        Panel_group3 g3 = (Panel_group3) panels.elementAt(2);
        JList list = (JList) Db.field(g3, "jList1");
        ListModel m = list.getModel();
        // Selects the entry whose trimmed name is WZGU; if none matches, nothing is selected and
        // the next assertion fails on a null value.
        for (int i = 0; i < m.getSize(); i++)
            if (((GroupMember) m.getElementAt(i)).name.trim().equals("WZGU")) list.setSelectedIndex(i);
        // The entry's string puts its kind, here "( User )", before the name.
        assertEquals("( User ) WZGU", list.getSelectedValue().toString().trim());
        // Add moves the selected entry into the members, which the review turns into an add
        // statement.
        g3.Add_Button_actionPerformed(null);
        w.Next_Button_actionPerformed(null);
        Panel_group4 g4 = (Panel_group4) panels.elementAt(3);
        assertTrue(g4.jEditorPane1.getText(), g4.jEditorPane1.getText().contains("add WZGU to group WZG1;"));
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        assertEquals("WZG1;", Db.query("select GROUP_NAME from SYSTEM.SYSAUTHGROUP where GROUP_NAME = 'WZG1'"));
    }
}
