/*
 * These tests cover how a language choice flows between the Language menu, LocaleManager and
 * CorePreferences. Clicking a menu item changes the locale, notifies listeners and writes the
 * preferences file, and a fresh CorePreferences reads the choice back. An unreadable file leaves
 * the in-memory choice as it is, and resetDOM applies a parsed choice to the running locale. Each
 * test restores choice 0, English or the deleted file, so the shared static state does not leak
 * into other tests.
 */
package zenvedex.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.preference.CorePreferences;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** Language switch from the Option > Language menu, saved in the preferences file and read back. */
public class LocaleManagerTest
{
    @Test
    public void menuItemSwitchesLanguageAndPreferencesKeepIt() throws Exception
    {
        File prefs = new File(CorePreferences.getConfigName());
        // The file is deleted first so that its existence afterwards proves the click wrote it.
        prefs.delete();
        // A one-element array lets the anonymous listener store the locale of the last event it
        // receives.
        final Locale[] got = new Locale[1];
        LocaleManager.getLocaleManager().addLocaleChangeListener(new LocaleChangeListener() {
            public void localeChanged(LocaleChangeEvent e) { got[0] = e.getLocale(); }
        });
        CorePreferences.setLoginDbName("DB1");
        LocaleRadioMenuItem[] items = LocaleDisplayObject.getLocaleRadioMenuItems();
        assertEquals(4, items.length);
        // Menu index 2 matches language choice 2 and Locale.JAPAN, as the asserts below check.
        items[2].doClick();
        assertEquals(Locale.JAPAN, LocaleManager.getLocale());
        assertEquals(Locale.JAPAN, got[0]);
        assertFalse(LocaleManager.isEnglish());
        assertTrue(prefs.exists());

        // The in-memory values are cleared first so that the constructor's results can only come
        // from the file.
        CorePreferences.setLanguageChoice((short) 0);
        CorePreferences.setLoginDbName("");
        new CorePreferences();
        assertEquals(2, CorePreferences.getLanguageChoice());
        assertEquals("DB1", CorePreferences.getLoginDbName());
        assertEquals(2, new LocaleDisplayObject().getLocaleComboBox().getSelectedLanguageChoice());

        // Switches back to English for the tests that follow.
        items[0].doClick();
        assertTrue(LocaleManager.isEnglish());
        CorePreferences.setLoginDbName("");
        prefs.delete();
    }

    @Test
    public void unreadablePreferencesKeepCurrentChoice() throws Exception
    {
        FileWriter w = new FileWriter(CorePreferences.getConfigName());
        w.write("not xml");
        w.close();
        // Choice 3 is set only in memory, and parsing "not xml" must leave it unchanged.
        CorePreferences.setLanguageChoice((short) 3);
        new CorePreferences();
        assertEquals(3, CorePreferences.getLanguageChoice());
        CorePreferences.setLanguageChoice((short) 0);
        new File(CorePreferences.getConfigName()).delete();
    }

    @Test
    public void loadedPreferencesSetTheLanguageOfARunningTool() throws Exception
    {
        // Starting from English shows that the JAPAN result comes from resetDOM.
        LocaleManager.getLocaleManager().resetLocale(LocaleManager.ENGLISH);
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<dravaza language_choice=\"2\"/>")));
        try {
            CorePreferences.getCorePreferences().resetDOM(doc);
            assertEquals(Locale.JAPAN, LocaleManager.getLocale());
        }
        finally {
            CorePreferences.setLanguageChoice((short) 0);
            LocaleManager.getLocaleManager().resetLocale(LocaleManager.ENGLISH);
        }
    }
}
