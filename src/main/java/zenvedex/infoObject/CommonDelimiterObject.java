package zenvedex.infoObject;

/**
 * A delimiter choice of a combo box: the label shown and the characters it stands for (null for
 * none).
 */
public class CommonDelimiterObject
{
	public String label;
	public String trueStr;

	public CommonDelimiterObject(String label, String trueStr)
	{
		this.label = label;
		this.trueStr = trueStr;
	}

	/**
	 * The combo box shows only the label; trueStr is not displayed.
	 */
	public String toString()
	{
		return label;
	}
}
