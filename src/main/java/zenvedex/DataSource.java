package zenvedex;

/**
 * An ODBC data source of the registry, filled in by winlib's native getDataSource.
 */
public class DataSource
{
	public String name = "";
	public String description = "";

	public DataSource()
	{
	}

	public String getDescription()
	{
		return description;
	}

	/**
	 * Lists and combo boxes show the data source by its name.
	 */
	public String toString()
	{
		return name;
	}
}
