/*
 * Drives the create-index wizard twice: once over plain columns with a unique index and a fill
 * factor, once over an XML column through the XML page. Both tests step with next, which returns
 * the page the wizard holds in its current field. Both end with finish, which takes the review
 * text before the dialog closes.
 */
package wizard.idx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The create-index wizard on the table it was opened for: name, columns (or an XML path through
 * the XML/DTD/XSD page), uniqueness and fill factor, review, Finish.
 */
public class Wizard_idxTest {

    @BeforeClass
    public static void connect() throws Exception {
        // Runs once for the class, giving each test its own table: WZIT for plain columns and WZXT
        // with an xmltype column for the XML path.
        Db.connect();
        Db.sql("create table SYSADM.WZIT (A integer, B integer)");
        Db.sql("create table SYSADM.WZXT (ID integer, DOC xmltype)");
    }

    static AbstractWizardPanel next(Wizard_idx w) throws Exception {
        w.Next_Button_actionPerformed(null);
        // Returns the page after the step, or the same page when Next is refused, so callers can
        // compare it with the page they were on.
        return (AbstractWizardPanel) Db.field(w, "current");
    }

    static String finish(Wizard_idx w, AbstractWizardPanel p) throws Exception {
        // The statement is read from the review editor before Finish, because the wizard is
        // disposed afterwards.
        String sql = ((JTextComponent) Db.field(p, "jEditorPane1")).getText();
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        // Every finish call requires the wizard to close, so a refused Finish fails here.
        assertFalse(w.isDisplayable());
        return sql;
    }

    @Test(timeout = 60000)
    public void createsUniqueIndexAndRefusesBadFillFactor() throws Exception {
        Wizard_idx w = new Wizard_idx(DbFrame.frame, "", true, "SYSADM", "WZIT");
        ((Panel_idx2) next(w)).indexName_TextField.setText("WZIX1");
        Panel_idx3 idx3 = (Panel_idx3) next(w);
        idx3.jList1.setSelectedValue("B", false);
        idx3.Add_Button_actionPerformed(null);
        Panel_idx4 idx4 = (Panel_idx4) next(w);
        idx4.unique_CheckBox.setSelected(true);
        // 30 is refused with a message and 80 is accepted, as the following steps check.
        idx4.integerField.setText("30");
        Db.answer("OK");
        assertEquals(idx4, next(w));
        idx4.integerField.setText("80");
        String sql = finish(w, next(w));
        // The expected text keeps the two blanks before IN exactly as the wizard builds them.
        assertEquals("create unique index WZIX1 on SYSADM.WZIT (B)  IN DEFTABLESPACE fillfactor 80", sql);
        // One index row is expected, with the unique flag 1 and one column.
        assertEquals("WZIX1,1,1;", Db.query("select INDEX_NAME, \"UNIQUE\", NUM_COL from SYSTEM.SYSINDEX where TABLE_NAME = 'WZIT'"));
    }

    @Test(timeout = 60000)
    public void createsXmlIndexOnPathPicked() throws Exception {
        File xml = File.createTempFile("wzidx", ".xml");
        xml.deleteOnExit();
        // The two-level document gives the tree a root element and one child to pick.
        Files.write(xml.toPath(), "<order><item>1</item></order>".getBytes());
        Wizard_idx w = new Wizard_idx(DbFrame.frame, "", true, "SYSADM", "WZXT");
        Panel_idx2 idx2 = (Panel_idx2) next(w);
        idx2.indexName_TextField.setText("WZXIX");
        idx2.xmlIndexCheckBox.setSelected(true);
        Panel_xml px = (Panel_xml) next(w);
        // No document read yet: the page stays.
        Db.answer("OK");
        assertEquals(px, next(w));
        ((JTextComponent) Db.field(Db.field(px, "xmlField"), "File_Path")).setText(xml.getPath());
        // Once the path is in File_Path inside xmlField, this handler reads the document into the
        // tree.
        px.xmlField_actionPerformed(null);
        JTree tree = (JTree) Db.field(px, "tree");
        // Row 1 is the node that the expected SQL names as /order/item.
        tree.setSelectionRow(1);
        ((JComboBox) Db.field(px, "udfComboBox")).setSelectedItem("extractValue");
        // Passes the page after the XML one unchanged, so finish reads the review that follows.
        next(w);
        String sql = finish(w, next(w));
        assertTrue(sql, sql.startsWith("create index WZXIX on SYSADM.WZXT (extractValue(DOC, '/order/item', NULL))"));
        assertEquals("WZXIX;", Db.query("select INDEX_NAME from SYSTEM.SYSINDEX where TABLE_NAME = 'WZXT'"));
    }
}
