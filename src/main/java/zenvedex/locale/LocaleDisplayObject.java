package zenvedex.locale;

import zenvedex.comp.LocaleComboBox;
import zenvedex.comp.LocaleRadioMenuItem;

import java.util.Vector;

import javax.swing.ButtonGroup;

/**
 * Builds the language choosers of the tools from the enabled languages
 * (LocaleManager.language_enable), with the current language selected.
 */
public class LocaleDisplayObject
{
	public LocaleDisplayObject()
	{
	}

	private static short[] getEnabledChoices()
	{
		// The result is unused. The call is there so that LocaleManager is set up before
		// language_enable is read.
		LocaleManager.getLocaleManager();
		Vector v = new Vector();
		// This walks the choice values ENGLISH to CHINA in order. They index language_enable, so
		// the order of the choosers follows the choice values.
		for (short i = LocaleManager.ENGLISH; i <= LocaleManager.CHINA; i++)
		{
			if (LocaleManager.language_enable[i])
				v.addElement(new Short(i));
		}
		short[] choices = new short[v.size()];
		for (int i = 0; i < choices.length; i++)
			choices[i] = ((Short) v.elementAt(i)).shortValue();
		return choices;
	}

	/**
	 * A new set of items in one ButtonGroup on every call.
	 */
	public static LocaleRadioMenuItem[] getLocaleRadioMenuItems()
	{
		short[] choices = getEnabledChoices();
		LocaleRadioMenuItem[] items = new LocaleRadioMenuItem[choices.length];
		ButtonGroup group = new ButtonGroup();
		short current = LocaleManager.getLanguageChoice();
		for (int i = 0; i < choices.length; i++)
		{
			items[i] = new LocaleRadioMenuItem(choices[i]);
			group.add(items[i]);
			// Only the current language starts selected; if it is not enabled, no item is.
			items[i].setSelected(choices[i] == current);
		}
		return items;
	}

	public LocaleComboBox getLocaleComboBox()
	{
		return new LocaleComboBox(getEnabledChoices());
	}
}
