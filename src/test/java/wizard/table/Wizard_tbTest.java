/*
 * Drives the create-table wizard through its pages, filling the table models of the column, unique
 * and foreign key pages directly. toColumnPage checks and fills the name page, then tries to step
 * to the column page. It does not check that the step worked, which takenNameKeepsNamePage relies
 * on. Wizard_tb.panels is read through the class, so every wizard the tests build shares it;
 * getCurrentStep gives the panel index shown.
 */
package wizard.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-table wizard driven through its pages as a user fills them in.
 */
public class Wizard_tbTest {

    @BeforeClass
    public static void connect() {
        Db.connect();
    }

    static Wizard_tb toColumnPage(String name) {
        Wizard_tb w = new Wizard_tb(DbFrame.frame, "", true);
        w.Next_Button_actionPerformed(null);
        Panel_tb2 tb2 = (Panel_tb2) Wizard_tb.panels.elementAt(1);
        // The name is required: Next stays off while the field is empty.
        assertFalse(w.Next_Button.isEnabled());
        tb2.TableName_TextField.setText(name);
        tb2.ownerComboBox.setSelectedItem("SYSADM");
        w.Next_Button_actionPerformed(null);
        return w;
    }

    @Test(timeout = 60000)
    public void createsTableWithKeys() throws Exception {
        // WZDEPT gives the foreign key on DNO a referenced table with a primary key.
        Db.sql("create table SYSADM.WZDEPT (DNO integer not null, primary key (DNO))");
        Wizard_tb w = toColumnPage("WZEMP");
        Panel_tb3 tb3 = (Panel_tb3) Wizard_tb.panels.elementAt(2);
        // Column 0 is the name and column 1 the type; ticking column 6 on row 0 makes ENO NOT NULL
        // and the primary key in the expected SQL.
        tb3.jSchemaCols.setValueAt("ENO", 0, 0);
        tb3.jSchemaCols.setValueAt("integer", 0, 1);
        tb3.jSchemaCols.setValueAt(Boolean.TRUE, 0, 6);
        // Row 1 gets only a name, so it takes the default char (10) NULL.
        tb3.jSchemaCols.setValueAt("ENAME", 1, 0);
        tb3.jSchemaCols.setValueAt("DNO", 2, 0);
        tb3.jSchemaCols.setValueAt("integer", 2, 1);
        // Four steps move from the column page at index 2 to the foreign key page at index 6.
        for (int i = 0; i < 4; i++) w.Next_Button_actionPerformed(null);
        Panel_tb55 tb55 = (Panel_tb55) Wizard_tb.panels.elementAt(5);
        // Rows go straight into the unique and foreign key models, bypassing their dialogs; UENAME
        // over ENAME becomes a constraint line.
        tb55.model.addValue(new dalravia.tableModel.DBARowInfo(new Object[] {"UENAME", "ENAME"}));
        Panel_tb6 tb6 = (Panel_tb6) Wizard_tb.panels.elementAt(6);
        tb6.jTableCols.addValue(new CreateTableFkRowInfo("FKDEPT", "(DNO)", "SYSADM.WZDEPT( \"DNO\" )", "NO ACTION", "CASCADE"));
        w.Next_Button_actionPerformed(null);
        // Two more steps reach the review page at index 8.
        w.Next_Button_actionPerformed(null);
        String sql = ((Panel_tb8) Wizard_tb.panels.elementAt(8)).jEditorPane1.getText();
        assertTrue(sql, sql.startsWith("create table SYSADM.WZEMP (\n  ENO integer NOT NULL,\n  ENAME char (10) NULL,\n"));
        assertTrue(sql, sql.contains("primary key (ENO),\n  constraint UENAME unique (ENAME),\n"
                + "  constraint \"FKDEPT\" foreign key (DNO) references SYSADM.WZDEPT( \"DNO\" ) on update NO ACTION on delete CASCADE\n)"
                + " in DEFTABLESPACE lock mode page fillfactor 100"));
        w.Next_Button_actionPerformed(null);
        assertFalse(w.isDisplayable());
        assertEquals("ENO;ENAME;DNO;", Db.query("select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = 'WZEMP' order by COLUMN_ORDER"));
    }

    @Test(timeout = 60000)
    public void takenNameKeepsNamePage() throws Exception {
        Db.sql("create table SYSADM.WZTAKEN (A integer)");
        // The answer is set before toColumnPage, because the refused Next happens inside it.
        Db.answer("OK");
        Wizard_tb w = toColumnPage("WZTAKEN");
        // 1 is the name page's index; a successful step would give 2.
        assertEquals(1, w.getCurrentStep());
    }

    @Test(timeout = 60000)
    public void decimalWithoutScaleRefusesNext() {
        Wizard_tb w = toColumnPage("WZDEC");
        Panel_tb3 tb3 = (Panel_tb3) Wizard_tb.panels.elementAt(2);
        tb3.jSchemaCols.setValueAt("AMOUNT", 0, 0);
        tb3.jSchemaCols.setValueAt("decimal", 0, 1);
        // Row 0 becomes a decimal with column 3 emptied, which Next then refuses.
        tb3.jSchemaCols.setValueAt("", 0, 3);
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        assertEquals(2, w.getCurrentStep());
    }
}
