/*
 * Walks the async replication wizard from source table to Finish. Setup gives it a source table, a
 * destination table with the same columns, and a schedule to SAMPLE. The destination wizard is
 * opened directly on the main wizard's panels vector, so the destination it adds is the one that
 * the review page and Finish use. A background thread answers the password box the destination
 * wizard shows, because that box is modal and would otherwise block the test.
 */
package wizard.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;
import wizard.Db;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The asynchronous replication wizard: name and table, columns, where, a destination of a
 * schedule added through its own wizard (login, table and columns, options), review, Finish.
 */
public class Wizard_asyncTest {

    @BeforeClass
    public static void connect() throws Exception {
        Db.connect();
        Db.sql("create table SYSADM.WZASS (A integer not null, B integer, primary key (A))");
        Db.sql("create table SYSADM.WZASD (A integer not null, B integer, primary key (A))");
        // The destination chosen later is SAMPLE itself, so the replication schedule to SAMPLE
        // exists before the wizard runs.
        Db.sql("create schedule for replication to SAMPLE begin at 2030/01/02 10:00:00 every 1 days identified by SYSADM SYSADM");
    }

    /** Types the password into the login box the destination wizard shows and presses OK. */
    static void login() {
        // The thread polls every 50 ms for up to 200 rounds, about ten seconds, and acts only on
        // the first visible UserPasswordDlg. It is a daemon so it cannot keep the JVM alive. The
        // dialog is filled on the event thread through invokeLater because it is a Swing
        // component.
        Thread t = new Thread() {
            public void run() {
                for (int i = 0; i < 200; i++) {
                    try { Thread.sleep(50); } catch (InterruptedException e) { }
                    for (final Window w : Window.getWindows())
                        if (w instanceof UserPasswordDlg && w.isShowing()) {
                            SwingUtilities.invokeLater(new Runnable() { public void run() {
                                ((UserPasswordDlg) w).Password.setText("SYSADM");
                                ((UserPasswordDlg) w).OK_Button_actionPerformed(null);
                            } });
                            return;
                        }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    @Test(timeout = 60000)
    public void createsReplicationOnceADestinationIsAdded() throws Exception {
        Wizard_async w = new Wizard_async(DbFrame.frame, "", true, "SYSADM", "WZASS");
        w.Next_Button_actionPerformed(null);
        ((Panel_async2) w.panels.elementAt(1)).replicationName_TextField.setText("WZAREP");
        w.Next_Button_actionPerformed(null);
        // No column chosen: the page stays.
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        // The panels vector holds only pages visited so far, so size 3 shows the wizard stayed on
        // the columns page.
        assertEquals(3, w.panels.size());
        ((Panel_async3) w.panels.elementAt(2)).addAllButton_actionPerformed(null);
        w.Next_Button_actionPerformed(null);
        // The two Next calls pass the columns page and the where page, reaching the destination
        // page.
        w.Next_Button_actionPerformed(null);

        // Panel_async5's Add button opens this dialog on the wizard's pages.
        Wizard_asyncdest d = new Wizard_asyncdest(DbFrame.frame, w.panels);
        Vector dp = (Vector) Db.field(d, "panels");
        JComboBox link = ((Panel_asyncdest1) dp.elementAt(0)).LinkNamesComboBox;
        for (int i = 0; i < link.getItemCount(); i++)
            if (((DatabaseSource) link.getItemAt(i)).dbname.trim().equals("SAMPLE")) link.setSelectedIndex(i);
        // The watcher starts before Next because that Next opens the modal login box and does not
        // return until it closes.
        login();
        d.Next_Button_actionPerformed(null);
        Panel_asyncdest2 d2 = (Panel_asyncdest2) dp.elementAt(1);
        JComboBox t = d2.tableName_ComboBox;
        for (int i = 0; i < t.getItemCount(); i++)
            if (t.getItemAt(i).toString().trim().endsWith("WZASD")) t.setSelectedIndex(i);
        d2.addAllButton_actionPerformed(null);
        d.Next_Button_actionPerformed(null);
        // The options page is passed and then finished, which disposes the dialog.
        d.Next_Button_actionPerformed(null);
        assertFalse(d.isDisplayable());

        w.Next_Button_actionPerformed(null);
        // panels index 5 is the review page, filled with the generated statement.
        String sql = ((Panel_async6) w.panels.elementAt(5)).jEditorPane1.getText();
        // The message argument shows the whole statement when the prefix differs.
        assertTrue(sql, sql.startsWith("create async replication WZAREP with primary as \"SYSADM\".\"WZASS\" ( A, B ) replicate to \"SAMPLE\" : \"SYSADM\".\"WZASD\" ( A, B )"));
        Db.answer("OK");
        w.Next_Button_actionPerformed(null);
        assertFalse(w.isDisplayable());
        // SYSPUBLISH holds the source table, while SYSSUBSCRIBE holds the link and destination
        // table.
        assertEquals("WZAREP,WZASS;", Db.query("select REPLICATION_NAME, TABLE_NAME from SYSTEM.SYSPUBLISH where REPLICATION_NAME = 'WZAREP'"));
        assertEquals("SAMPLE,WZASD;", Db.query("select DB_LINK, TABLE_NAME from SYSTEM.SYSSUBSCRIBE where REPLICATION_NAME = 'WZAREP'"));
    }
}
