/*
 * Creates a decimal domain through the wizard and checks the generated statement and the
 * SYSTEM.SYSDOMAIN row. It then runs a second wizard with the same name and checks that Finish is
 * refused. The helper opens a wizard, passes the intro and types the name, so both runs start from
 * the same page.
 */
package wizard.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dalravia.DbFrame;
import wizard.Db;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-domain wizard: name, type with precision and scale, default, check, review, Finish.
 */
public class Wizard_domainTest {

    @BeforeClass
    public static void connect() {
        Db.connect();
    }

    static Wizard_domain toNamePage(String name) throws Exception {
        Wizard_domain w = new Wizard_domain(DbFrame.frame, "", true);
        w.nextButton_actionPerformed(null);
        // The panels vector is private, so it is read by reflection. Index 1 is the name and type
        // page.
        Panel_domain2 d2 = (Panel_domain2) ((Vector) Db.field(w, "panels")).elementAt(1);
        d2.domainName_TextField.setText(name);
        return w;
    }

    @Test(timeout = 60000)
    public void createsDecimalDomainThenRefusesTakenName() throws Exception {
        Wizard_domain w = toNamePage("WZDOM");
        Vector panels = (Vector) Db.field(w, "panels");
        Panel_domain2 d2 = (Panel_domain2) panels.elementAt(1);
        d2.dataType_ComboBox.setSelectedItem("decimal");
        d2.precision_TextField.setText("10");
        d2.scale_TextField.setText("2");
        d2.default_TextField.setText("0");
        d2.constraint_EditorPane.setText("value >= 0");
        w.nextButton_actionPerformed(null);
        Panel_domain3 d3 = (Panel_domain3) panels.elementAt(2);
        // The name is quoted, precision and scale follow the type in parentheses, and the default
        // and check clauses are added in that order.
        assertEquals("create domain \"WZDOM\" decimal (10,2) default 0 check value >= 0", d3.jEditorPane1.getText());
        Db.answer("OK");
        w.nextButton_actionPerformed(null);
        assertFalse(w.isDisplayable());
        assertEquals("WZDOM,DECIMAL;", Db.query("select DOMAIN_NAME, TYPE_NAME from SYSTEM.SYSDOMAIN where DOMAIN_NAME = 'WZDOM'"));

        w = toNamePage("WZDOM");
        // OK is queued to dismiss the message that the taken name brings up.
        Db.answer("OK");
        w.nextButton_actionPerformed(null);
        // The private step counter still reads 2, which shows that the wizard did not finish.
        assertEquals(2, Db.field(w, "cur_step"));
    }
}
