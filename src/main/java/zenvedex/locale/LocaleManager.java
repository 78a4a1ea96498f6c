/*
 * Keeps the application's current Locale in a static field and shares one lazily created manager.
 * Each construction sets that locale from a choice code 0 to 3 and reloads the static default
 * language, DBMaker flag and language-enable flags from ToolInfo. The static getters read the
 * locale, building the manager from the default system language on first use. localeChanged swaps
 * in a new locale, relabels the Swing file chooser through UIManager from a resource bundle, then
 * forwards the event to every registered listener.
 */
package zenvedex.locale;

import zenvedex.resource.DBAResourceBundle;

import java.util.Locale;
import java.util.Vector;

import javax.swing.UIManager;

import startup.ToolInfo;

/***********************************************************************
 * LocaleManager() implements LocaleChangeListener
 * Manage locale information and its listeners.
 * Constructor -
 *     public LocaleManager(short language choice)
 * Arguments
 *     short language_choice -  client's language choice(ENGLISH, CHINESE, JAPANESE, CHINA)
 ***********************************************************************/
public class LocaleManager implements LocaleChangeListener
{
	public static final short ENGLISH = 0;
	public static final short CHINESE = 1;
	public static final short JAPANESE = 2;
	public static final short CHINA = 3;
	/**
	 * Changed only under this object's lock, and copied under that lock before notification.
	 */
	private Vector listenerList = new Vector();
	/**
	 * Static, so every instance, including ones built directly with new, writes the same locale.
	 */
	private static Locale locale = null;
	private static LocaleManager localeManager = null;
	public static boolean isDBMaker = true;
	/**
	 * Fixed at four entries, one per choice code; setLanguageEnableArray overwrites it element by
	 * element.
	 */
	public static boolean[] language_enable = {true, true, true, true};
	public static short default_System_Language = LocaleManager.ENGLISH;

	// create a LocaleManager() object with client's language choice as parameter
	// initialize the DBAutoTool language with the choice and whether or not the DBAutoTool has DBMaker
	public LocaleManager(short choice)
	{
		// Any choice outside 0 to 3 falls back to Locale.US.
		switch ( choice )
		{
			case ENGLISH:
				locale = Locale.US;
				break;
			case CHINESE:
				locale = Locale.TAIWAN;
				break;
			case JAPANESE:
				locale = Locale.JAPAN;
				break;
			case CHINA:
				locale = Locale.CHINA;
				break;
			default:
				locale = Locale.US;
				break;
		}
		// These static settings are reloaded from ToolInfo on every construction, after the locale
		// is chosen.
		setDefaultSystemLanguage(ToolInfo.getDefaultLanguage());
		setIsDBMaker(ToolInfo.getDBMaker());
		setLanguageEnableArray(ToolInfo.getLanguageEnable());
	}

	public synchronized void addLocaleChangeListener (LocaleChangeListener listener)
	{
		listenerList.addElement (listener);
	}

	public static short getDefaultSystemLanguage()
	{
		// Reloads from ToolInfo on every call; off Windows the result is ENGLISH whatever ToolInfo
		// reports.
		setDefaultSystemLanguage(ToolInfo.getDefaultLanguage());
		if(isWindows())
			return default_System_Language;
		else
			return LocaleManager.ENGLISH;
	}

	// get the help file's language (client's side)
	public static short getHelpFileLanguage()
	{
		// Same reload as getDefaultSystemLanguage but without the Windows check, so other systems
		// still get the configured language.
		setDefaultSystemLanguage(ToolInfo.getDefaultLanguage());
		return default_System_Language;
	}

	public static boolean getIsDBMaker()
	{
		setIsDBMaker(ToolInfo.getDBMaker());
		return isDBMaker;
	}

	// get DBAutoTool language
	public static String getLanguage()
	{
		if (getLocale().equals(Locale.US))
			return new String ("english");
		else if (getLocale().equals(Locale.TAIWAN))
			return new String ("chinese");
		else if (getLocale().equals(Locale.JAPAN))
			return new String ("japanese");
		else if (getLocale().equals(Locale.CHINA))
			return new String ("china");

		return new String("english");
	}

	public static short getLanguageChoice()
	{
		if (getLocale().equals(Locale.TAIWAN))
			return CHINESE;
		else if (getLocale().equals(Locale.US))
			return ENGLISH;
		else if (getLocale().equals(Locale.JAPAN))
			return JAPANESE;
		else if (getLocale().equals(Locale.CHINA))
			return CHINA;
		else
			return LocaleManager.ENGLISH;
	}

	// get the current DBAutoTool language setting
	public static Locale getLocale()
	{
		// A manager made with new does not set localeManager, so the first call here still builds
		// one and resets locale from the default system language.
		if ( localeManager == null )
			localeManager = new LocaleManager (getDefaultSystemLanguage());
		return locale;
	}

	public Vector getLocaleChangedListener()
	{
		Vector listeners;
		// Returns a copy, so callers changing it leave the registered listeners untouched.
		listeners = (Vector) listenerList.clone();
		return listeners;
	}

	public static LocaleManager getLocaleManager (short language_choice)
	{
		// The choice counts only on first creation; later calls return the existing manager and
		// leave the locale as it is.
		if ( localeManager == null )
			localeManager = new LocaleManager (language_choice);

		return localeManager;
	}

	public static LocaleManager getLocaleManager()
	{
		if ( localeManager == null )
			localeManager = new LocaleManager (getDefaultSystemLanguage());

		return localeManager;
	}

	public static boolean isEnglish()
	{
		return getLanguageChoice() == ENGLISH;
	}

	public static boolean isWindows()
	{
    	String OSName = System.getProperty("os.name");
    	// A missing os.name property counts as not Windows.
    	return (((OSName != null) && (OSName.startsWith("Windows")))) ? true : false;
	}

	// when DBAutoTool language changes, change the locale's value
	// then let FileChooser use the new locale
	public void localeChanged (LocaleChangeEvent e)
	{
		locale = e.getLocale();
		DBAResourceBundle res = new DBAResourceBundle ("dbautproperties.zenvedex.Res", getLocale());

		UIManager.put("FileChooser.filesOfTypeLabelText", res.getString ("File_of_types"));
		// Each mnemonic is stored as the character's code boxed in an Integer.
		UIManager.put("FileChooser.filesOfTypeLabelMnemonic",new Integer('t'));
		UIManager.put("FileChooser.fileNameLabelText",res.getString ("File_name"));
		UIManager.put("FileChooser.fileNameLabelMnemonic",new Integer('n'));
		UIManager.put("FileChooser.lookInLabelText",res.getString ("Look_in"));
		UIManager.put("FileChooser.lookInLabelMnemonic",new Integer('i'));
		UIManager.put("FileChooser.cancelButtonText",res.getString ("Cancel"));
		UIManager.put("FileChooser.cancelButtonMnemonic",new Integer('c'));
		// set "All Files" filter
		UIManager.put("FileChooser.acceptAllFileFilterText",res.getString ("All_Files"));

		UIManager.put("FileChooser.saveButtonText", res.getString("saveButtonText"));
		UIManager.put("FileChooser.openButtonText", res.getString("openButtonText"));
		UIManager.put("FileChooser.saveDialogTitleText", res.getString("saveDialogTitleText"));
		UIManager.put("FileChooser.openDialogTitleText", res.getString("openDialogTitleText"));
		// This second cancelButtonText entry replaces the one set from the Cancel key above.
		UIManager.put("FileChooser.cancelButtonText", res.getString("cancelButtonText"));
		UIManager.put("FileChooser.saveButtonToolTipText", res.getString("saveButtonToolTipText"));
		UIManager.put("FileChooser.openButtonToolTipText", res.getString("openButtonToolTipText"));
		UIManager.put("FileChooser.cancelButtonToolTipText", res.getString("cancelButtonToolTipText"));

		// inform listeners
		Vector listeners;
		synchronized (this)
		{
			// Copying under the lock lets listeners add or remove listeners during the callbacks
			// without altering this loop, and the callbacks run without the lock held.
			listeners = (Vector) listenerList.clone();
		}
		
		int size = listeners.size();

		// Listeners are called in registration order; an exception from one stops the rest.
		for( int i = 0; i < size; i++ )
		{
			LocaleChangeListener target = (LocaleChangeListener) listeners.elementAt (i);
			target.localeChanged(e);
		}
	}

	public synchronized void removeLocaleChangeListener(LocaleChangeListener listener)
	{
		listenerList.removeElement(listener);
	}

	public void resetLocale (short choice)
	{
		// Unlike the constructor, an unknown choice here gives Locale.JAPAN, so resetLocale(7)
		// selects Japanese; no listeners are notified and UIManager is not updated.
		if ( choice == ENGLISH )
			locale = Locale.US;
		else if ( choice == CHINESE )
			locale = Locale.TAIWAN;
		else if ( choice == CHINA)
			locale = Locale.CHINA;
		else
			locale = Locale.JAPAN;
	}

	public static void setDefaultSystemLanguage(short lang)
	{
		default_System_Language = lang;
	}

	public static void setIsDBMaker(boolean b)
	{
		isDBMaker = b;
	}

	public static void setLanguageEnableArray(boolean[] booleanArray)
	{
		// The input must have at most four entries or the copy throws
		// ArrayIndexOutOfBoundsException; a shorter array leaves the remaining flags as they were.
		int size = booleanArray.length;
		for(int i=0; i<size; i++)
		{
			language_enable[i] = booleanArray[i];
		}

	}
}
