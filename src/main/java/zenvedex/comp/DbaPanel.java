package zenvedex.comp;

import zenvedex.resource.HelpResourceBundle;

import javax.swing.JPanel;

/**
 * Panel carrying a help key; getHelpIDString resolves it through the help bundle.
 */
public class DbaPanel extends JPanel
{
	private HelpResourceBundle helpres;
	private String helpid;

	public DbaPanel(HelpResourceBundle helpres, String helpid)
	{
		super();
		this.helpres = helpres;
		this.helpid = helpid;
	}

	public String getHelpIDString()
	{
		// Without a bundle the help key itself is the help ID.
		if (helpres == null)
			return helpid;
		return helpres.getString(helpid);
	}

	/**
	 * Setting null makes getHelpIDString return the raw key.
	 */
	public void resetHelpResourceBundle(HelpResourceBundle helpres)
	{
		this.helpres = helpres;
	}
}
