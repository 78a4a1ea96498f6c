package zenvedex.comp;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.JComboBox;

/**
 * Combo box of language names; the selection maps back to a LocaleManager language choice.
 */
public class LocaleComboBox extends JComboBox
{
	private static final String[] NAMES = {"English", "Chinese", "Japanese", "China"};
	private short[] choices;

	/**
	 * choices: the language choices to offer, in order; the current language is selected.
	 */
	public LocaleComboBox(short[] choices)
	{
		super();
		this.choices = choices;
		DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res",
				LocaleManager.getLocale());
		short current = LocaleManager.getLanguageChoice();
		for (int i = 0; i < choices.length; i++)
		{
			// NAMES is indexed by the choice value, so each choice must be 0 to 3. The name is a
			// resource key, shown translated for the current locale.
			addItem(res.getString(NAMES[choices[i]]));
			if (choices[i] == current)
				setSelectedIndex(i);
		}
	}

	public short getSelectedLanguageChoice()
	{
		int i = getSelectedIndex();
		// With nothing selected, for example when the current language is not offered, the current
		// language is reported.
		if (i < 0)
			return LocaleManager.getLanguageChoice();
		return choices[i];
	}
}
