/*
 * Drives the create-view wizard; named() moves to the name page and sets the schema and view name.
 * One test takes the direct-SQL path, completes the prefilled statement and checks the view in
 * SYSTEM.SYSTABLE. The other goes on to the table page, adds WZVT and checks the owner and name
 * its column table reports. Setup creates SYSADM.WZVT once.
 */
package wizard.view;

import static org.junit.Assert.assertEquals;

import dalravia.DbFrame;
import dalravia.TableNameObject;
import wizard.Db;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-view wizard on its direct-SQL path: intro, name, then the SQL editor.
 */
public class Wizard_viewTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        Db.sql("create table SYSADM.WZVT (A integer)");
    }

    @Test(timeout = 60000)
    public void createsViewFromEditedSql() throws Exception {
        Wizard_view w = new Wizard_view(DbFrame.frame, "", true);
        Vector panels = named(w, "WZV1");
        ((Panel_view2) panels.elementAt(1)).editSqlDirect_RadioButton.setSelected(true);
        w.Next_Button_actionPerformed(null);
        Panel_view6 v6 = (Panel_view6) panels.elementAt(2);
        // The editor starts with the schema-qualified name from the name page.
        assertEquals("create view SYSADM.WZV1 as select ", v6.jEditorPane1.getText());
        v6.jEditorPane1.setText(v6.jEditorPane1.getText() + "A from SYSADM.WZVT");
        // Queued before the Next whose modal message it answers.
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        assertEquals("WZV1", w.new_viewname);
        assertEquals("WZV1;", Db.query("select TABLE_NAME from SYSTEM.SYSTABLE where TABLE_NAME = 'WZV1'"));
    }

    @Test(timeout = 60000)
    public void tableRowGivesItsOwnerAndName() throws Exception {
        Wizard_view w = new Wizard_view(DbFrame.frame, "", true);
        Vector panels = named(w, "WZV2");
        w.Next_Button_actionPerformed(null);
        Panel_view3 v3 = (Panel_view3) panels.elementAt(2);
        // Scans the list for WZVT; if several entries match, the last one stays selected.
        for (int i = 0; i < v3.jList1.getModel().getSize(); i++) {
            if (((TableNameObject) v3.jList1.getModel().getElementAt(i)).name.equals("WZVT")) {
                v3.jList1.setSelectedIndex(i);
            }
        }
        v3.Add_Button_actionPerformed(null);
        assertEquals(1, v3.jTableCols.getRowCount());
        assertEquals("SYSADM", v3.jTableCols.getOwnerName(0));
        assertEquals("WZVT", v3.jTableCols.getTableName(0));
        assertEquals("SYSADM.WZVT", v3.jTableCols.getOwnerAndName(0));
        w.dispose();
    }

    /** Goes on to the name page and names the view SYSADM.name there; gives back the wizard's pages. */
    static Vector named(Wizard_view w, String name) throws Exception {
        // panels is read by reflection; index 1 is the name page.
        Vector panels = (Vector) Db.field(w, "panels");
        w.Next_Button_actionPerformed(null);
        Panel_view2 v2 = (Panel_view2) panels.elementAt(1);
        v2.schemaComboBox.setSelectedItem("SYSADM");
        v2.viewName_TextField.setText(name);
        return panels;
    }
}
