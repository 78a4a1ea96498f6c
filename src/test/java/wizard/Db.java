package wizard;

import dalravia.DbFrame;
import dalravia.Table.Jdba;

import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

/**
 * Test helper of the wizard tests: the admin tool's main window connected to the sample database
 * as jdba starts it, SQL against it, and the button clicks a user makes in modal message boxes.
 */
public class Db {

    /** The sample database of stubs/dmconfig.ini, copied to DM_CONFIG when that has none. */
    public static DbFrame connect() {
        // The wizards read dmconfig.ini from DM_CONFIG, or from the working directory when that is
        // unset. An existing file is never overwritten, so entries written by earlier tests stay.
        try {
            String dir = System.getenv("DM_CONFIG");
            java.io.File ini = new java.io.File(dir == null ? "." : dir, "dmconfig.ini");
            if (!ini.exists()) {
                // The parent is never null here because a directory is always given.
                ini.getParentFile().mkdirs();
                java.nio.file.Files.copy(new java.io.File("stubs/dmconfig.ini").toPath(), ini.toPath());
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        // One main window serves every test class. A new one is built only when there is none yet
        // or it has been closed.
        if (DbFrame.frame == null || !DbFrame.frame.isShowing()) {
            // Sets up the locale from the stored language choice before the window builds its
            // texts.
            LocaleManager.getLocaleManager(CorePreferences.getCorePreferences().getLanguageChoice());
            DbFrame frame = new DbFrame();
            frame.validate();
            frame.setVisible(true);
        }
        // Connects once, and later calls reuse the open session.
        if (!DbFrame.frame.isConnect) DbFrame.frame.autoConnect("SAMPLE", "SYSADM", "SYSADM");
        return DbFrame.frame;
    }

    public static void sql(String query) throws Exception {
        Jdba.sql(query);
    }

    /** Rows as "a,b;" with values right-trimmed. */
    public static String query(String query) throws Exception {
        return Jdba.query(query);
    }

    /** Clicks the button with this text in the next modal dialog shown. */
    public static void answer(String text) {
        Jdba.answer(text);
    }

    /** A private field of a wizard or page. */
    public static Object field(Object o, String name) throws Exception {
        return Jdba.field(o, name);
    }
}
