/*
 * Holds one grid row as six cells: column name, a selected flag, type, length, table name and
 * owner. The getters return each cell trimmed as text.
 */
package wizard.foreignkey;

//---------------------------------------------------------------------//
public class FkRowInfo {
	Object[] data = new Object[6];

	public FkRowInfo(String colName, String type, String length, String tableName, String tableOwner)
	{
		int startdot = 0;

		startdot = colName.indexOf(".");

		// Only a dot after the first character triggers quoting. For example, a.b becomes "a.b",
		// while .b is kept as is.
		if (startdot > 0)
		{
			data[0] = new StringBuffer().append("\"").
				append(colName).append("\"").toString();
		}
		else
		{
			data[0] = colName;
		}

		// The row starts unselected, and FKTableCols casts this cell to Boolean.
		data[1] = Boolean.FALSE;
		data[2] = type;
		data[3] = length;

		startdot = tableName.indexOf(".");

		if (startdot > 0)
		{
			data[4] = new StringBuffer().
				append("\"").append(tableName).append("\"").toString();
		}
		else
		{
			data[4] = tableName;
		}

		data[5] = tableOwner;
	}

	public String getColName()
	{
		return data[0].toString().trim();
	}

	public String getTableName()
	{
		return data[4].toString().trim();
	}

	public String getTableOwner()
	{
		return data[5].toString().trim();
	}

	public String getTypeLength()
	{
		return data[3].toString().trim();
	}

	public String getTypeName()
	{
		return data[2].toString().trim();
	}

	public Object getValueAt(int index)
	{
		return data[index];
	}

	public void setValueAt(Object value, int index)
	{
		data[index] = value;
	}
}
