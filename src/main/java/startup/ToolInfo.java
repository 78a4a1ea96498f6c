package startup;

import zenvedex.locale.LocaleManager;

/**
 * Per-install settings of the tools: default language, brand flag, the languages offered and the
 * name of the XML preferences file kept beside dmconfig.ini.
 */
public class ToolInfo
{
	/**
	 * One flag per language choice, in the order given below; all are offered.
	 */
	private static final boolean[] LANGUAGE_ENABLE = {true, true, true, true};

	public static short getDefaultLanguage()
	{
		return LocaleManager.ENGLISH;
	}

	public static boolean getDBMaker()
	{
		return true;
	}

	/**
	 * One entry per language choice (ENGLISH, CHINESE, JAPANESE, CHINA).
	 */
	public static boolean[] getLanguageEnable()
	{
		// Returns a copy so callers cannot change the shared flags.
		return (boolean[]) LANGUAGE_ENABLE.clone();
	}

	public static String getToolConfigName()
	{
		return "dravaza.xml";
	}
}
