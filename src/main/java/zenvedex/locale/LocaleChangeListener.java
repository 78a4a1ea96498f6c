/*
 * Callback through which listeners learn of a locale change.
 */
package zenvedex.locale;

import java.util.EventListener;

public interface LocaleChangeListener extends EventListener
{
	public void localeChanged(LocaleChangeEvent e);
}
