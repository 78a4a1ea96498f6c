/*
 * Builds a synchronous replication from WZSYS to WZSYD over the SAMPLE link, then checks the
 * review statement and the rows in SYSTEM.SYSPUBLISH and SYSTEM.SYSSUBSCRIBE. The destination page
 * refuses Next until a destination exists. So the test opens the destination wizard on the main
 * wizard's panels vector, fills it, and returns to the main wizard. cur_step counts pages from 1.
 */
package wizard.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The synchronous replication wizard: name and table, columns, where, a destination added through
 * its own wizard (database, table and columns, options), review, Finish.
 */
public class Wizard_syncTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        Db.sql("create table SYSADM.WZSYS (A integer not null, B integer, primary key (A))");
        // Both tables have the same columns and key, so Add All on each side gives the same A, B
        // list.
        Db.sql("create table SYSADM.WZSYD (A integer not null, B integer, primary key (A))");
    }

    @Test(timeout = 60000)
    public void createsReplicationOnceADestinationIsAdded() throws Exception {
        Wizard_sync w = new Wizard_sync(DbFrame.frame, "", true, "SYSADM", "WZSYS");
        w.next_Button_actionPerformed(null);
        ((Panel_sync2) w.panels.elementAt(1)).replicationName_CharField.setText("WZREP1");
        w.next_Button_actionPerformed(null);
        ((Panel_sync3) w.panels.elementAt(2)).addAll_Button_actionPerformed(null);
        w.next_Button_actionPerformed(null);
        // The where page is passed unchanged.
        w.next_Button_actionPerformed(null);
        // No destination yet: the page stays.
        Db.answer("OK");
        w.next_Button_actionPerformed(null);
        // 5 is the destination page, Panel_sync5 at panels index 4.
        assertEquals(5, Db.field(w, "cur_step"));

        // Panel_sync5's Add button opens this dialog on the wizard's pages.
        Wizard_syncdest d = new Wizard_syncdest(DbFrame.frame, w.panels);
        Vector dp = (Vector) Db.field(d, "panels");
        ((Panel_syncdest1) dp.elementAt(0)).databaseSessionLinkName_ComboBox.setSelectedItem("SAMPLE");
        d.Next_Button_actionPerformed(null);
        Panel_syncdest2 d2 = (Panel_syncdest2) dp.elementAt(1);
        JComboBox t = d2.tableName_ComboBox;
        for (int i = 0; i < t.getItemCount(); i++)
            if (t.getItemAt(i).toString().trim().endsWith("WZSYD")) t.setSelectedIndex(i);
        d2.Add_All_Button_actionPerformed(null);
        d.Next_Button_actionPerformed(null);
        // The second Next ends the destination wizard, as the next assertion checks.
        d.Next_Button_actionPerformed(null);
        assertFalse(d.isDisplayable());

        // With a destination in place, Next moves on to the review page at index 5.
        w.next_Button_actionPerformed(null);
        String sql = ((Panel_sync6) w.panels.elementAt(5)).jEditorPane1.getText();
        assertTrue(sql, sql.startsWith("create replication WZREP1 with primary as \"SYSADM\".\"WZSYS\" ( A, B ) replicate to SAMPLE : \"SYSADM\".\"WZSYD\" ( A, B )"));
        Db.answer("OK");
        w.next_Button_actionPerformed(null);
        assertFalse(w.isDisplayable());
        assertEquals("WZREP1,WZSYS;", Db.query("select REPLICATION_NAME, TABLE_NAME from SYSTEM.SYSPUBLISH where REPLICATION_NAME = 'WZREP1'"));
        assertEquals("SAMPLE,WZSYD;", Db.query("select DB_LINK, TABLE_NAME from SYSTEM.SYSSUBSCRIBE where REPLICATION_NAME = 'WZREP1'"));
    }
}
