package zenvedex.CommonUt;

/**
 * One row of DbaBkTableModel: backup directory and size.
 */
public class DbaBkRowInfo
{
	private Object[] data;

	public DbaBkRowInfo(String dir, String size)
	{
		data = new Object[] {dir, size};
	}

	/**
	 * Column 0 is the directory, 1 the size; any other index throws.
	 */
	public Object getValueAt(int col)
	{
		return data[col];
	}

	public void setValueAt(Object value, int col)
	{
		data[col] = value;
	}
}
