package wizard;

import dalravia.DbFrame;

import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Test helper of the wizard tests: the admin tool's main window connected to the sample database
 * as jdba starts it, SQL against it, and the button clicks a user makes in modal message boxes.
 */
public class Db {

    /** The sample database of stubs/dmconfig.ini, copied to DM_CONFIG when that has none. */
    public static DbFrame connect() {
        try {
            String dir = System.getenv("DM_CONFIG");
            java.io.File ini = new java.io.File(dir == null ? "." : dir, "dmconfig.ini");
            if (!ini.exists()) {
                ini.getParentFile().mkdirs();
                java.nio.file.Files.copy(new java.io.File("stubs/dmconfig.ini").toPath(), ini.toPath());
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        if (DbFrame.frame == null || !DbFrame.frame.isShowing()) {
            LocaleManager.getLocaleManager(CorePreferences.getCorePreferences().getLanguageChoice());
            DbFrame frame = new DbFrame();
            frame.validate();
            frame.setVisible(true);
        }
        if (!DbFrame.frame.isConnect) DbFrame.frame.autoConnect("SAMPLE", "SYSADM", "SYSADM");
        return DbFrame.frame;
    }

    public static void sql(String query) throws Exception {
        Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        st.execute(query);
        st.close();
    }

    /** Rows as "a,b;" with values right-trimmed. */
    public static String query(String query) throws Exception {
        Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        ResultSet rs = st.executeQuery(query);
        StringBuffer sb = new StringBuffer();
        while (rs.next()) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                sb.append(i > 1 ? "," : "").append(String.valueOf(rs.getString(i)).trim());
            sb.append(';');
        }
        st.close();
        return sb.toString();
    }

    /** Clicks the button with this text in the next modal dialog shown. */
    public static void answer(final String text) {
        Thread t = new Thread() {
            public void run() {
                for (int i = 0; i < 200; i++) {
                    pause(50);
                    for (Window w : Window.getWindows()) {
                        final AbstractButton b = (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
                            ? find((JDialog) w, text) : null;
                        if (b != null) {
                            SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
                            return;
                        }
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    static AbstractButton find(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) && k.isShowing())
                return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = find((Container) k, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** A private field of a wizard or page. */
    public static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void pause(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { }
    }
}
