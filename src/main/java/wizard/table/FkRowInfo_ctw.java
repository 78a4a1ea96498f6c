/*
 * Holds one row of the foreign-key column picker in six slots: column name, tick flag, type,
 * length, table name and owner. The string getters return trimmed text. Table columns 0 and 1 use
 * slots 0 and 1 by index.
 */
package wizard.table;

public class FkRowInfo_ctw 
{

	//table rows
	Object[] data = new Object[6];
	public FkRowInfo_ctw(String colName,
						 String type,
						 String length,
						 String tableName,
						 String tableOwner)
	{
		int startdot = 0;
		startdot = colName.indexOf(".");
		// A dot after the first character makes the name get double quotes, so a.b becomes "a.b".
		// A leading dot or no dot keeps the name as given.
		if(startdot>0)
			data[0] = new StringBuffer().append("\"").append(colName).append("\"").toString();
		else
			data[0] = colName;
		data[1] = Boolean.FALSE;
		data[2] = type;
		data[3] = length;
		startdot = tableName.indexOf(".");
		if(startdot>0)
			data[4] = new StringBuffer().append("\"").append(tableName).append("\"").toString();
		else
			data[4] = tableName;
		data[5] = tableOwner;
	}

	//get column names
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

//get values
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
//to set values
	public void setValueAt(Object value,int index)
	{
		data[index] = value;
	}
}
