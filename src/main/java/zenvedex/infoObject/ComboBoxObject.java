package zenvedex.infoObject;

/**
 * An item of an editable combo box: shown by toString, set from the text typed.
 */
public interface ComboBoxObject
{
	/**
	 * Called with the text the user typed in the editor.
	 */
	public void setValue(String str);
	public String toString();
}
