package datatransfer;

/**
 * JNI wrapper of the data transfer library. Each call logs in with the database name, user and
 * password it is given, moves the data and returns 0, or writes the error log named and returns
 * nonzero.
 */
public class dttlib {
	/** TextFormat.style */
	public static final int DT_WITH_COLUMN_DELIM = 0;
	/**
	 * Fixed-width style; the columns take their widths from TextFormat.collen.
	 */
	public static final int DT_FIXED_COLUMN_LEN = 1;

	/** TextFormat.flags and XmlFormat.flags */
	public static final int DT_INCLUDE_COL_NAME = 0x0001;
	/**
	 * Flags can be combined; for example, DT_INCLUDE_COL_NAME | DT_PRINT_NULL gives 0x0005.
	 */
	public static final int DT_INCLUDE_SCHEMA = 0x0002;
	public static final int DT_PRINT_NULL = 0x0004;
	public static final int DT_EXPORT_FILENAME = 0x0008;
	public static final int DT_INCLUDE_BLOB = 0x0010;
	public static final int DT_NO_ESCAPE_CHARACTER = 0x0020;
	public static final int DT_COLUMN_AS_ATTRIBUTE = 0x0040;
	public static final int DT_EXPORT_BLOB = 0x0080;
	public static final int DT_MAP_FILE_TO_SQL_FO_FILE = 0x0100;
	public static final int DT_UPPERCASE_TAGNAME = 0x0200;

	public native int exportText(byte[] dbname, byte[] uid, byte[] pwd, byte[] file, byte[] query, byte[] logfile, TextFormat format);
	public native int utDmXmlExport(byte[] dbname, byte[] uid, byte[] pwd, byte[] file, byte[] header, byte[] dbtag, byte[] object, byte[] option, byte[] logfile, XmlFormat format);
	/**
	 * ncol is the number of columns; srccols lists the source column chosen for each one.
	 */
	public native int importText(byte[] dbname, byte[] uid, byte[] pwd, byte[] file, byte[] insert, short ncol, short[] srccols, byte[] logfile, TextFormat format);
	public native int importXML(byte[] dbname, byte[] uid, byte[] pwd, byte[] file, byte[] insert, byte[] base, short ncol, String[] elements, byte[] logfile, long flags);
	public native int importODBC(byte[] srcdb, byte[] srcuid, byte[] srcpwd, byte[] select, byte[] dstdb, byte[] dstuid, byte[] dstpwd, byte[] insert, byte[] logfile, long flags);

	static {
		// Loaded when the class is first initialized. If the library is not found,
		// UnsatisfiedLinkError is thrown there.
		System.loadLibrary("dmdttut");
	}
}
