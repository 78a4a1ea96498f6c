package zenvedex.resource;

import zenvedex.locale.LocaleManager;

import java.util.Locale;

/**
 * Maps a logical help key to a help map ID, in the language of the help files; a key that the
 * bundle does not hold is its own ID.
 */
public class HelpResourceBundle extends DBAResourceBundle
{
	public HelpResourceBundle(String baseName)
	{
		super(baseName, getHelpLocale());
	}

	private static Locale getHelpLocale()
	{
		// This follows the help file language, not the interface language, so the IDs match the
		// help files that are there. Any other value falls back to US.
		switch (LocaleManager.getHelpFileLanguage())
		{
			case LocaleManager.CHINESE:
				return Locale.TAIWAN;
			case LocaleManager.JAPANESE:
				return Locale.JAPAN;
			case LocaleManager.CHINA:
				return Locale.CHINA;
			default:
				return Locale.US;
		}
	}
}
