/*
 * Defines integer SQL type codes, most equal to java.sql.Types values, and translates between them
 * and database type names. The table type holds pairs of a lower-case type name and a constant
 * name. The arrays typeInt (JDBC codes) and sqlTypeInt (ODBC-style codes) run parallel to it, so a
 * code found at index i maps to the name in type[i]. Every lookup scans from index 0 and stops at
 * the first match, so duplicate codes or names resolve to their earliest entry, and unmatched
 * input falls back to "char", SQL_CHAR or SQL_INTEGER depending on the method.
 */
package zenvedex;

import java.sql.Types;

/**
  * SQL data type codes and their mapping to DBMaker type names.
  */

public class SqlTypeDef {

    public final static int SQL_BIGINT  = -5;  //java.sql.Types.BIGINT
    public final static int SQL_BINARY  = -2;  //java.sql.Types.BINARY
    public final static int SQL_BIT     = -7;  //java.sql.Types.BIT
    public final static int SQL_CHAR    = 1;   //java.sql.Types.CHAR
    /**
     * The older ODBC date code 9, distinct from SQL_TYPE_DATE (91), which equals
     * java.sql.Types.DATE; SQL_TIME and SQL_TIMESTAMP pair with 92 and 93 the same way.
     */
    public final static int SQL_DATE    = 9;
    public final static int SQL_DECIMAL = 3;   //java.sql.Types.DECIMAL
    public final static int SQL_DOUBLE  = 8;   //java.sql.Types.DOUBLE
    public final static int SQL_FLOAT   = 6;   //java.sql.Types.FLOAT
    public final static int SQL_INTEGER = 4;   //java.sql.Types.INTEGER
    public final static int SQL_LONGVARBINARY = -4;    //java.sql.Types.LONGVARBINARY
    public final static int SQL_LONGVARCHAR = -1;      //java.sql.Types.LONGVARCHAR
    public final static int SQL_NUMERIC = 2;           //java.sql.Types.NUMERIC
    public final static int SQL_REAL    = 7;           //java.sql.Types.REAL
    public final static int SQL_SMALLINT = 5;          //java.sql.Types.SMALLINT
    public final static int SQL_TIME   = 10;
    public final static int SQL_TIMESTAMP = 11;
    public final static int SQL_TYPE_DATE = 91;
    public final static int SQL_TYPE_TIME = 92;
    public final static int SQL_TYPE_TIMESTAMP = 93;
    public final static int SQL_UNKNOWN_TYPE = 0;
    public final static int SQL_VARBINARY = -3;    //java.sql.Types.VARBINARY
    public final static int SQL_VARCHAR  = 12;     //java.sql.Types.VARCHAR
    /**
     * The value -6 equals java.sql.Types.TINYINT, so getDBMakerDbType(-6, true) gives "smallint"
     * through typeInt while getDBMakerDbType(-6, false) gives "file" through sqlTypeInt.
     */
    public final static int SQL_FILE = -6;
    public final static int SQL_WCHAR = -8;
    public final static int SQL_WVARCHAR = -9;
    public final static int SQL_WLONGVARCHAR = -10;

    // JDBC type codes; entry i maps to type[i]
    static final int[] typeInt = {
        SQL_BIGINT, SQL_BINARY, SQL_BIT, Types.BLOB, SQL_CHAR,
        Types.CLOB, Types.DATE, SQL_DECIMAL, SQL_DOUBLE, SQL_FLOAT,
        SQL_INTEGER, SQL_LONGVARBINARY, SQL_LONGVARCHAR, SQL_NUMERIC,
        SQL_REAL, SQL_SMALLINT, Types.TIME, Types.TIMESTAMP,
        Types.TINYINT, SQL_VARBINARY, SQL_VARCHAR};

    // ODBC type codes; entry i maps to type[i]
    static final int[] sqlTypeInt = {
        SQL_BIGINT, SQL_BINARY, SQL_BIT, SQL_LONGVARBINARY, SQL_CHAR,
        SQL_LONGVARCHAR, SQL_DATE, SQL_DECIMAL, SQL_DOUBLE, SQL_FLOAT,
        SQL_INTEGER, SQL_LONGVARBINARY, SQL_LONGVARCHAR, SQL_NUMERIC,
        SQL_REAL, SQL_SMALLINT, SQL_TIME, SQL_TIMESTAMP,
        SQL_SMALLINT, SQL_VARBINARY, SQL_VARCHAR, SQL_FILE, SQL_DATE,
        SQL_REAL, SQL_SMALLINT, SQL_WCHAR, SQL_WVARCHAR, SQL_WLONGVARCHAR,
        SQL_LONGVARCHAR, SQL_LONGVARBINARY, SQL_REAL};

    /**
     * Each entry is a String[2]: element 0 is the type name the lookups return, and element 1 is
     * the constant name matched by getDBMakerDbType(String). sqlTypeInt covers all 31 entries but
     * typeInt only the first 21, so entries from "file" onward are reachable only through the ODBC
     * table. Several names repeat, such as "integer" at indexes 0 and 10.
     */
    static final Object[] type = {
        new String[]{"integer", "SQL_INTEGER"},
        new String[]{"binary", "SQL_BINARY"},
        new String[]{"smallint", "SQL_SMALLINT"},
        new String[]{"long varbinary", "SQL_LONGVARBINARY"},
        new String[]{"char", "SQL_CHAR"},
        new String[]{"long varchar", "SQL_LONGVARCHAR"},
        new String[]{"date", "SQL_DATE"},
        new String[]{"decimal", "SQL_DECIMAL"},
        new String[]{"double", "SQL_DOUBLE"},
        new String[]{"float", "SQL_FLOAT"},
        new String[]{"integer", "SQL_INTEGER"},
        new String[]{"long varbinary", "SQL_LONGVARBINARY"},
        new String[]{"long varchar", "SQL_LONGVARCHAR"},
        new String[]{"decimal", "SQL_DECIMAL"},
        new String[]{"float", "SQL_FLOAT"},
        new String[]{"smallint", "SQL_SMALLINT"},
        new String[]{"time", "SQL_TIME"},
        new String[]{"timestamp", "SQL_TIMESTAMP"},
        new String[]{"smallint", "SQL_SMALLINT"},
        new String[]{"binary", "SQL_BINARY"},
        new String[]{"varchar", "SQL_VARCHAR"},
        new String[]{"file", "SQL_FILE"},
        new String[]{"date", "SQL_DATE"},
        new String[]{"float", "SQL_REAL"},
        new String[]{"serial", "SQL_SMALLINT"},
        new String[]{"nchar", "SQL_WCHAR"},
        new String[]{"nvarchar", "SQL_WVARCHAR"},
        new String[]{"nclob", "SQL_WLONGVARCHAR"},
        new String[]{"clob", "SQL_LONGVARCHAR"},
        new String[]{"blob", "SQL_LONGVARBINARY"},
        new String[]{"real", "SQL_REAL"}
    };

  /**
   * An exact, case-sensitive chain, so any other name, including an upper-case one, yields
   * SQL_CHAR. Date, time and timestamp give the SQL_TYPE_ codes 91 to 93, nchar gives plain
   * SQL_CHAR rather than SQL_WCHAR, and file, blob and long varbinary all give SQL_LONGVARBINARY.
   */
  public static int getDBMakerDataTypeToInt(String type) {
        int data_type = SQL_CHAR; 

        if(type.equals("integer")) {
            data_type = SQL_INTEGER;
        } else if(type.equals("binary")) {
            data_type = SQL_BINARY;
        } else if(type.equals("smallint")) {
            data_type = SQL_SMALLINT;
        } else if(type.equals("long varbinary")) {
            data_type = SQL_LONGVARBINARY;
        } else if(type.equals("char")) {
            data_type = SQL_CHAR;
        } else if(type.equals("long varchar")) {
            data_type = SQL_LONGVARCHAR;
        } else if(type.equals("date")) {
            data_type = SQL_TYPE_DATE;
        } else if(type.equals("decimal")) {
            data_type = SQL_DECIMAL;
        } else if(type.equals("double")) {
            data_type = SQL_DOUBLE;
        } else if(type.equals("float")) {
            data_type = SQL_FLOAT;
        } else if(type.equals("time")) {
            data_type = SQL_TYPE_TIME;
        } else if(type.equals("timestamp")) {
            data_type = SQL_TYPE_TIMESTAMP;
        } else if(type.equals("varchar")) {
            data_type = SQL_VARCHAR;
        } else if(type.equals("serial")) {
            data_type = SQL_SMALLINT;
        } else if(type.equals("file")) {
            data_type = SQL_LONGVARBINARY;
        } else if(type.equals("nchar")) {
            data_type = SQL_CHAR;
        } else if(type.equals("nvarchar")) {
            data_type = SQL_VARCHAR;
        } else if(type.equals("nclob")) {
            data_type = SQL_LONGVARCHAR;
        } else if(type.equals("clob")) {
            data_type = SQL_LONGVARCHAR;
        } else if(type.equals("blob")) {
            data_type = SQL_LONGVARBINARY;
        } else if(type.equals("real")) {
            data_type = SQL_REAL;
        } else {
            data_type = SQL_CHAR;
        }
        return data_type;
    }

    /**
     * Matches the constant name case-sensitively and the first hit wins: "SQL_REAL" returns
     * "float" from index 23, never "real" at 30, and "SQL_SMALLINT" returns "smallint" from index
     * 2. A null typeName throws NullPointerException.
     */
    public static String getDBMakerDbType(String typeName) {
        String[] s = {"",""};

        for(int i= 0, j = type.length; i < j; i++) {
            s = (String[])type[i];
            if(typeName.equals(s[1])) {
                return s[0];
            }
        }
        //no matched type exist.
        return "char";
    }

    /**
     * isJdbcdef picks which table to scan. Because the first match wins, SQL_SMALLINT (5) in the
     * ODBC table returns "smallint" at index 15, never "serial" at 24, and SQL_REAL (7) returns
     * "float" at index 14.
     */
    public static String getDBMakerDbType(int type_int, boolean isJdbcdef) {
        String[] s = {"",""};

        if(isJdbcdef) {
            for(int i= 0, j = typeInt.length; i < j; i++) {
                if(type_int == typeInt[i] ) {
                    s = (String[])type[i];
                    return s[0];
                }
            }
        } else {
            for(int i= 0, j = sqlTypeInt.length; i < j; i++) {
                if(type_int == sqlTypeInt[i] ) {
                    s = (String[])type[i];
                    return s[0];
                }
            }
        }
        //no matched type exist.
        return "char";
    }    

    /**
     * Returns a position in type, not a type code. "SMALLINT" matches case-insensitively at index
     * 2 and "serial" at 24, and a repeated name gives its first index, so "integer" is 0. With no
     * match it returns SQL_INTEGER, the value 4.
     */
    public static int getDBMakerDbTypeToInt(String typeName) { //"integer", "SQL_INTEGER"
        String s[] = {"",""};

        for(int i= 0, j = type.length; i < j; i++) {
            s = (String[])type[i];
            if(typeName.equalsIgnoreCase(s[0])) {
                return i;
            }
        }
        //no matched type exist.
        return SQL_INTEGER;
    }
    
}
