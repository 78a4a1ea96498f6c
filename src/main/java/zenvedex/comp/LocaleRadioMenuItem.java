/*
 * Radio menu item for one language, whose label is read from the resource bundle in the current
 * locale. Clicking it switches the LocaleManager's locale to that language and stores the choice
 * in CorePreferences. Each item registers itself as a locale change listener and re-reads its
 * label from a bundle for the new locale. The click is wired through ReflectionAction by method
 * name, so language_actionPerformed must stay public and take an ActionEvent.
 */
package zenvedex.comp;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;
import java.util.Locale;

/****************************************************************/
/**
 * LocaleRadioMenuItem:<br>
 * <DL>
 * <DD> Represents a Locale RadioMenuItem
 * </DL>
 */
/********************************************************************/

public class LocaleRadioMenuItem extends DbaRadioMenuItem
    implements LocaleChangeListener {

    /**
     * CHINESE (Taiwan), JAPANESE, CHINA (Chinese, China); any other value means US English.
     */
    private short language_choice;
    /**
     * Bundle built for the locale current at construction; localeChanged() replaces it on every
     * locale change.
     */
    private DBAResourceBundle res = new DBAResourceBundle(
            "dbautproperties.zenvedex.Res",
            LocaleManager.getLocale());

    public LocaleRadioMenuItem(short _language_choice) {

        super();
        language_choice = _language_choice;
        // The choice picks both the label key and the mnemonic; values other than the three listed
        // fall to English.
        switch (language_choice) {
            case LocaleManager.CHINESE:
                setText(res.getString("Chinese"));
                // Mnemonics are set only here and stay the same after a locale change.
                setMnemonic('C');
                break;
            case LocaleManager.JAPANESE:
                setText(res.getString("Japanese"));
                setMnemonic('J');
                break;
            case LocaleManager.CHINA:
                setText(res.getString("China"));
                setMnemonic('H');
                break;
            default:
                setText(res.getString("English"));
                setMnemonic('E');
                break;
        }

        // The method is looked up by this name at each click; if it is renamed, the lookup fails
        // and ReflectionAction only prints the error.
        addActionListener(new ReflectionAction(this,
                "language_actionPerformed"));
        // Registered with the shared manager so that later locale changes relabel this item.
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    public short getLanguageChoice() {
        return language_choice;
    }

    /**
     * Switches the application locale to this item's language and
     * saves the choice in the preferences.
     */

    public void language_actionPerformed(ActionEvent e) {

        CorePreferences cp = null;

        // Every branch follows the same order: switch the locale, record the choice, then save the
        // preferences.
        switch (language_choice) {
            case LocaleManager.CHINESE:
                //set locale manager to taiwan (traditional chinese)
                LocaleManager.getLocaleManager().localeChanged(
                        new LocaleChangeEvent(this, Locale.TAIWAN));
                System.out.println("CHINESE = " + getLanguageChoice());
                // The choice is recorded before getCorePreferences() is saved, so the saved
                // preferences include it.
                CorePreferences.setLanguageChoice(getLanguageChoice());

                cp = CorePreferences.getCorePreferences();
                try {
                    // A failed save is only printed; the locale has already changed for this
                    // session.
                    cp.save();
                } catch (Exception ec) {
                    ec.printStackTrace();
                }

                break;

            case LocaleManager.JAPANESE:
                //set locale manager to japan
                LocaleManager.getLocaleManager().localeChanged(
                        new LocaleChangeEvent(this, Locale.JAPAN));
                System.out.println("JAPANESE = " + getLanguageChoice());
                CorePreferences.setLanguageChoice(getLanguageChoice());

                cp = CorePreferences.getCorePreferences();
                try {
                    cp.save();
                } catch (Exception ej) {
                    ej.printStackTrace();
                }

                break;

            case LocaleManager.CHINA:
                //set locale manager to china (simplified chinese)
                LocaleManager.getLocaleManager().localeChanged(
                        new LocaleChangeEvent(this, Locale.CHINA));
                System.out.println("CHINA = " + getLanguageChoice());
                CorePreferences.setLanguageChoice(getLanguageChoice());

                cp = CorePreferences.getCorePreferences();
                try {
                    cp.save();
                } catch (Exception ec) {
                    ec.printStackTrace();
                }

                break;

            // Any language value other than the three constants switches to US English.
            default:

                //set locale manager to USA English
                LocaleManager.getLocaleManager().localeChanged(
                        new LocaleChangeEvent(this, Locale.US));
                System.out.println("ENGLISH = " + getLanguageChoice());
                CorePreferences.setLanguageChoice(getLanguageChoice());

                cp = CorePreferences.getCorePreferences();
                try {
                    cp.save();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                break;
        }
    }

    /**
     * implementation of the LocaleChangeListener interface
     */
    public void localeChanged(LocaleChangeEvent e) {
        // A null event falls back to the locale that LocaleManager reports.
        if (e != null) {
            res = new DBAResourceBundle("dbautproperties.zenvedex.Res",
                    e.getLocale());
        } else {
            res = new DBAResourceBundle("dbautproperties.zenvedex.Res",
                    LocaleManager.getLocale());
        }

        // Only the text is refreshed; the item's language choice and mnemonic do not change.
        switch (language_choice) {
            case LocaleManager.CHINESE:
                setText(res.getString("Chinese"));
                break;
            case LocaleManager.JAPANESE:
                setText(res.getString("Japanese"));
                break;
            case LocaleManager.CHINA:
                setText(res.getString("China"));
                break;
            default:
                setText(res.getString("English"));
                break;
        }
    }
}
