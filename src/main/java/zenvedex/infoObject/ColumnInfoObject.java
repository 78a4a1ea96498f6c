/*
 * Holds one table column's name, data type, precision, scale and nullability for a combo box,
 * where toString shows the column name. A column is built either from a type name, which
 * getDBMakerDataType(String) turns into a numeric code, or from a numeric code, which
 * getDBMakerDataType(int) turns into a name. Each argument constructor fills both dataType and
 * type. The no-argument constructor sets only an empty name, leaving dataType null and type 0.
 */
package zenvedex.infoObject;

/************************************************************************
*  ColumnInfoObject(String colname, String dataType, int precision,		*
*					int scale, boolean nullable, boolean isEditable)	*
*				table dialog -- all column items in primary key dialog	*
************************************************************************/
public class ColumnInfoObject implements ComboBoxObject
{
	public String colname;
	public String dataType;
	/**
	 * The defaults of 10 here and true for nullable and isEditable last only with the no-argument
	 * constructor; both other constructors overwrite them.
	 */
	public int precision = 10;
	public int scale;
	public boolean nullable = true;
	public boolean isEditable = true;
	/**
	 * Numeric type code kept beside dataType; the string constructor derives it, while the code
	 * constructor takes it and derives dataType instead.
	 */
	public int type;

	public ColumnInfoObject(
		String colname,
		String dataType,
		int precision,
		int scale,
		boolean nullable,
		boolean isEditable)
	{
		this.colname = "";
		this.colname = colname;
		this.dataType = dataType;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
		this.isEditable = isEditable;
		// Example: "varchar" gives type 12; an unmatched name such as "text" gives 1.
		type = getDBMakerDataType(dataType);
	}
	public ColumnInfoObject()
	{
		this.colname = "";
	}

	public ColumnInfoObject( String colname, int type, int precision, int scale, boolean nullable, boolean isEditable, String local_type )
	{
		this.colname = "";
		this.colname = colname;
		this.type = type;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
		this.isEditable = isEditable;
		dataType = getDBMakerDataType( type );

		// An nclob column always gets precision 32767, whatever was passed in.
		if ( dataType.equalsIgnoreCase("nclob") )
			this.precision = 32767;
		// Char precision above 32767 is capped, so 40000 becomes 32767; smaller values are kept.
		if ( dataType.equalsIgnoreCase("char") && precision > 32767 )
			this.precision = 32767;
	}


	public String getColName()
	{
		return colname;
	}

	/**
	 * Compares the name case-insensitively against a fixed list, takes the first match, and falls
	 * back to 1, which the int overload maps to "char". Names share codes: char and nchar give 1,
	 * varchar and nvarchar give 12, clob and nclob give -1, blob and long varbinary give -4. The
	 * argument must not be null, since equalsIgnoreCase is called on it.
	 */
	public int getDBMakerDataType(String inStr)
	{
		int type = 1;
		if(inStr.equalsIgnoreCase("integer"))
			type = 4;
		else if(inStr.equalsIgnoreCase("binary"))
			type = -2;
		else if(inStr.equalsIgnoreCase("smallint"))
			type = 5;
		else if(inStr.equalsIgnoreCase("long varbinary"))
			type = -4;
		else if(inStr.equalsIgnoreCase("char"))
			type = 1;
		else if(inStr.equalsIgnoreCase("long varchar"))
			type = -1;
		else if(inStr.equalsIgnoreCase("date"))
			type = 91;
		else if(inStr.equalsIgnoreCase("decimal"))
			type = 3;
		else if(inStr.equalsIgnoreCase("double"))
			type = 8;
		else if(inStr.equalsIgnoreCase("real"))
			type = 7;
		else if(inStr.equalsIgnoreCase("time"))
			type = 92;
		else if(inStr.equalsIgnoreCase("timestamp"))
			type = 93;
		else if(inStr.equalsIgnoreCase("varchar"))
			type = 12;
		else if(inStr.equalsIgnoreCase("nchar"))
			type = 1;
		else if(inStr.equalsIgnoreCase("nvarchar"))
			type = 12;
		else if(inStr.equalsIgnoreCase("nclob"))
			type = -1;
		else if(inStr.equalsIgnoreCase("clob"))
			type = -1;
		else if(inStr.equalsIgnoreCase("blob"))
			type = -4;
		else if(inStr.equalsIgnoreCase("nclob"))
			type = -10;
		else
			type = 1;

		return type;
	}

	/**
	 * Folds several codes onto one name, so a round trip can change the name: "clob" gives -1,
	 * which comes back as "long varchar". Codes not listed become "char".
	 */
	public String getDBMakerDataType(int i)
	{
		String typeStr = "char";
		switch(i)
		{
			case -6 : // TINYINT
				typeStr = "smallint";
				break;
			case -5 : // BIGINT
				typeStr = "integer";
				break;
			case -7 : // BIT
				typeStr = "smallint";
				break;
			case -4 : // LONGVARBINARY
			case 2004 : // BLOB
				typeStr = "long varbinary";
				break;
			case -3 : // VARBINARY
				typeStr = "binary";
				break;
			case -2 : // BINARY
				typeStr = "binary";
				break;
			case -1 : // LONGVARCHAR
			case 2005 : // CLOB
				typeStr = "long varchar";
				break;
			case 1 : // CHAR
				typeStr = "char";
				break;
			case 2 : // NUMERIC
				typeStr = "decimal";
				break;
			case 3 : // DECIMAL
				typeStr = "decimal";
				break;
			case 4 : // INTEGER
				typeStr = "integer";
				break;
			case 12 : // VARCHAR
				typeStr = "varchar";
				break;
			case 5 : // SMALLINT
				typeStr = "smallint";
				break;
			case 6 : // FLOAT
			case 7 : // REAL
				typeStr = "real";
				break;
			case 8 : // DOUBLE
				typeStr = "double";
				break;
			case 91 : // DATE
				typeStr = "date";
				break;
			case 92: // TIME
				typeStr = "time";
				break;
			case 93: // TIMESTAMP
				typeStr = "timestamp";
				break;
			case -10 : // NCLOB
				typeStr = "nclob";
				break;
			default :
				typeStr = "char";
				break;
		}

		return typeStr;
	}

	public String getDataType()
	{
		// Needs a non-null dataType, which only the argument constructors set.
		return dataType.trim();
	}

	public Boolean getNullable()
	{
		// Boxes the flag as the shared Boolean.TRUE or Boolean.FALSE constant.
		Boolean ret = Boolean.FALSE;
		if(nullable)
			ret = Boolean.TRUE;

		return ret;
	}

	public int getPrecision()
	{
		return precision;
	}

	public int getScale()
	{
		return scale;
	}

	public int getType()
	{
		return type;
	}

	public void setValue(String str)
	{
		// Replaces the column name, which is also what toString returns.
		colname = str;
	}

	public String toString()
	{
		return colname;
	}
}
