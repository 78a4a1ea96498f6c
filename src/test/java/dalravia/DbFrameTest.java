/*
 * Builds the admin main window once per JVM against a new FRAMETEST database and drives it as a
 * user would: auto-connecting, browsing the tree, refreshing, dropping a table and disconnecting.
 * Modal dialogs block the thread that opens them, so a test that triggers one first starts answer,
 * a daemon thread that polls the open windows and clicks the named buttons, and then joins it. The
 * static frame, DbFrame's static connection and the answered counter are shared by all tests, so
 * disconnect runs after each one.
 */
package dalravia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dalravia.PopupMenuitem.DropTableMenuitem;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.TableTreeNode;

import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The admin tool's main window built as jdba builds it, against the sample database.
 */
public class DbFrameTest {
    static final String DB = "FRAMETEST";
    static final String USER = "SYSADM";
    static final String PW = "";
    /**
     * Reused from DbFrame.frame when a frame already exists, so only one window is built per JVM.
     */
    static DbFrame frame;
    /**
     * Counts the clicks made by the answer thread; it is volatile so the test thread reads the
     * helper's increments.
     */
    static volatile int answered;

    /** A fresh database FRAMETEST in the dmconfig.ini of DM_CONFIG, and the frame (one per JVM). */
    @BeforeClass
    public static void buildFrame() throws Exception {
        String dir = System.getenv("DM_CONFIG");
        File ini = new File(dir == null ? System.getProperty("user.dir") : dir, "dmconfig.ini");
        // Creates the configuration directory before the file is appended to.
        ini.getParentFile().mkdirs();
        // The section is appended only when its header is absent, so repeated runs keep one entry.
        if (!ini.exists() || new String(Files.readAllBytes(ini.toPath()), "ISO-8859-1").indexOf("[" + DB + "]") < 0)
            try (FileWriter w = new FileWriter(ini, true)) {
                w.write("\n[" + DB + "]\nDB_DBDIR = frametest\nDB_USRID = SYSADM\n");
            }
        // Removing the data file forces a new, empty database for this run.
        new File(ini.getParentFile(), "frametest/" + DB + ".mv.db").delete();
        frame = DbFrame.frame;
        if (frame == null) {
            // The locale manager is set up from the saved language choice before DbFrame is
            // constructed.
            LocaleManager.getLocaleManager(CorePreferences.getCorePreferences().getLanguageChoice());
            frame = new DbFrame();
            frame.validate();
            frame.setVisible(true);
        }
    }

    @After
    public void disconnect() {
        // Leaves the frame disconnected for the next test, whatever the test did.
        frame.Disconnect_MenuItem_actionPerformed(null);
    }

    /** Clicks, one after the other, the button with each text in the next modal dialog shown. */
    static Thread answer(final String... buttons) {
        Thread t = new Thread() {
            public void run() {
                for (String text : buttons) {
                    AbstractButton b = null;
                    // Each button gets up to 200 polls of 50 ms, about 10 s, to appear in a
                    // showing modal dialog.
                    for (int i = 0; i < 200 && b == null; i++) {
                        sleepQuietly(50);
                        for (Window w : Window.getWindows())
                            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
                                b = find((JDialog) w, text);
                    }
                    // If a button never appears the thread stops, so answered stays short and the
                    // caller's count check fails.
                    if (b == null)
                        return;
                    final AbstractButton button = b;
                    // The click is posted to the Swing event thread. The 300 ms pause afterwards
                    // lets the dialog close before the next button is searched for.
                    SwingUtilities.invokeLater(new Runnable() { public void run() { button.doClick(); } });
                    answered++;
                    sleepQuietly(300);
                }
            }
        };
        // The daemon flag keeps a dialog that never shows from holding the JVM open.
        t.setDaemon(true);
        t.start();
        return t;
    }

    /**
     * Searches the container tree depth-first for a showing button with exactly this text,
     * returning the first match or null.
     */
    static AbstractButton find(java.awt.Container c, String text) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) && k.isShowing())
                return (AbstractButton) k;
            if (k instanceof java.awt.Container) {
                AbstractButton b = find((java.awt.Container) k, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    static void sleepQuietly(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { }
    }

    /**
     * Matches a child by its trimmed string form, ignoring case; returns null when no child
     * matches.
     */
    static DBATreeNode child(DBATreeNode parent, String label) {
        for (int i = 0; i < parent.getChildCount(); i++)
            if (label.equalsIgnoreCase(String.valueOf(parent.getChildAt(i)).trim()))
                return (DBATreeNode) parent.getChildAt(i);
        return null;
    }

    /** Job: connect from the command line, browse the database node and the tables folder, disconnect. */
    @Test
    public void autoConnectBrowsesTreeAndDisconnects() throws Exception {
        // Logs in as the command line would. On success, isConnect, the title and the refreshable
        // menu all reflect the connection.
        frame.autoConnect(DB, USER, PW);
        assertTrue(frame.isConnect);
        assertTrue(frame.getTitle().indexOf(DB) >= 0);
        assertTrue(frame.menubar.isRefreshable());
        // The table is created so the tables folder has at least one child to browse.
        Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        st.execute("CREATE TABLE JOBT (C1 INT)");
        st.close();

        DBATreeNode root = (DBATreeNode) frame.treePanel.tree.getModel().getRoot();
        frame.treePanel.tree.setSelectionPath(new TreePath(root.getPath())); // the database's information
        assertTrue(DbFrame.conn_DatabaseConnection.getBlobFrameSize() > 0);
        // The tables folder is the root's second child, and expanding it must yield TableTreeNode
        // entries.
        DBATreeNode tables = (DBATreeNode) root.getChildAt(1);
        frame.treePanel.tree.expandPath(new TreePath(tables.getPath()));
        assertTrue(tables.getChildAt(0) instanceof TableTreeNode);
        frame.treePanel.tree.setSelectionPath(new TreePath(((DBATreeNode) tables.getChildAt(0)).getPath()));

        // Disconnecting must clear the flag, the shared connection, the tree and the refresh menu.
        frame.Disconnect_MenuItem_actionPerformed(null);
        assertFalse(frame.isConnect);
        assertNull(DbFrame.conn_DatabaseConnection);
        assertNull(frame.treePanel.tree);
        assertFalse(frame.menubar.isRefreshable());
    }

    /** A failed command-line login falls back to the login dialog; cancelling it stays disconnected. */
    @Test
    public void failedLoginLeavesFrameDisconnected() throws Exception {
        answered = 0;
        // OK dismisses the login failure message, then Cancel closes the login dialog shown in its
        // place; answered reaches 2 only if both are clicked.
        Thread t = answer("OK", "Cancel");
        frame.autoConnect(DB, USER, "wrong password");
        t.join(15000);
        assertEquals(2, answered);
        assertFalse(frame.isConnect);
        assertNull(DbFrame.conn_DatabaseConnection);
        assertFalse(frame.menubar.isRefreshable());
    }

    /** The tree shows a table created outside the tree after the refresh, and loses it after the drop. */
    @Test
    public void treeFollowsCreateAndDrop() throws Exception {
        frame.autoConnect(DB, USER, PW);
        Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        st.execute("CREATE TABLE FRAMETEST (C1 INT)");
        st.close();
        frame.treePanel.tree.clearSelection();
        frame.menubar.RefreshAfterCreation(1, null);

        DBATreeNode tables = (DBATreeNode) ((DBATreeNode) frame.treePanel.tree.getModel().getRoot()).getChildAt(1);
        // Table nodes are labelled owner.name.
        DBATreeNode node = child(tables, "SYSADM.FRAMETEST");
        assertNotNull(node);
        frame.treePanel.tree.setSelectionPath(new TreePath(node.getPath()));

        Thread t = answer("OK");
        // The drop asks for confirmation, which the helper answers. Afterwards the node must be
        // gone and the tables folder selected.
        new DropTableMenuitem("SYSADM", "FRAMETEST").this_actionPerformed(null);
        t.join(15000);
        assertNull(child(tables, "SYSADM.FRAMETEST"));
        assertEquals(tables, frame.treePanel.tree.getLastSelectedPathComponent());
        // refresh all with nothing selected
        frame.treePanel.tree.clearSelection();
        frame.Refresh_menuitem_actionPerformed(null);
    }
}
