package zenvedex.locale;

import java.util.EventObject;
import java.util.Locale;

/**
 * Tells the listeners the locale the tools switch to.
 */
public class LocaleChangeEvent extends EventObject
{
	/**
	 * The locale as given to the constructor.
	 */
	private Locale locale;

	public LocaleChangeEvent(Object source, Locale locale)
	{
		super(source);
		this.locale = locale;
	}

	public Locale getLocale()
	{
		return locale;
	}
}
