/*
 * Drives the foreign-key wizard opened on SYSADM.WZFKC by calling its Next handler directly and
 * filling each page's public widgets. It then checks the generated statement and the row left in
 * SYSTEM.SYSFOREIGNKEY. Pages are taken from the wizard's panels vector by index, one behind the
 * 1-based cur_step counter.
 */
package wizard.foreignkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dalravia.DbFrame;
import wizard.Db;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-foreign-key wizard on the table it was opened for: name and columns, referenced
 * key, actions, review, Finish.
 */
public class Wizard_fkTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        // WZFKP has a primary key on P, so it can serve as the referenced table for WZFKC's P
        // column.
        Db.sql("create table SYSADM.WZFKP (P integer not null, primary key (P))");
        Db.sql("create table SYSADM.WZFKC (A integer, P integer)");
    }

    @Test(timeout = 60000)
    public void createsForeignKeyAfterAColumnIsTicked() throws Exception {
        Wizard_fk w = new Wizard_fk(DbFrame.frame, "", true, "SYSADM", "WZFKC");
        Vector panels = (Vector) Db.field(w, "panels");
        w.Next_Button_actionPerformed(null);
        Panel_fk2 fk2 = (Panel_fk2) panels.elementAt(1);
        fk2.foreignKeyName_TextField.setText("WZFK1");
        // No column ticked: the page stays.
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        // cur_step counts pages from 1, so 2 is the name page at panels index 1.
        assertEquals(2, Db.field(w, "cur_step"));
        // Row 1 is column P, with A at row 0; ticking column 1 gives the "(P)" in the expected
        // SQL.
        fk2.jFKTableCols.setValueAt(Boolean.TRUE, 1, 1);
        w.Next_Button_actionPerformed(null);
        Panel_fk3 fk3 = (Panel_fk3) panels.elementAt(2);
        assertEquals(1, fk3.ReferencedTableNames_ComboBox.getItemCount());
        w.Next_Button_actionPerformed(null);
        Panel_fk4 fk4 = (Panel_fk4) panels.elementAt(3);
        // The update action is left untouched, so the review shows its default NO ACTION.
        fk4.deleteAction_ComboBox.setSelectedItem("CASCADE");
        w.Next_Button_actionPerformed(null);
        String sql = ((Panel_fk5) panels.elementAt(4)).editorPanel.getText();
        assertEquals("alter table WZFKC foreign key \"WZFK1\" (P) references SYSADM.WZFKP( \"P\" ) on update NO ACTION on delete CASCADE", sql);
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        assertFalse(w.isDisplayable());
        // Db.query output is compared as fields joined by commas, with each row ended by a
        // semicolon.
        assertEquals("WZFK1,WZFKP;", Db.query("select FK_NAME, PK_TBL_NAME from SYSTEM.SYSFOREIGNKEY where FK_TBL_NAME = 'WZFKC'"));
    }
}
