package zenvedex;

/**
 * Shared limits, data type codes and mode constants.
 */
public class ZenveDexDef
{
	public static final short LEN_ID = 128; /* User ID, Repository Name ...etc */

	public static final short LEN_DBNAME = 128; /* Database Name */

	public static final short LEN_TBNAME = 128; /* Table Name */

	public static final short LEN_FNAME = 255; /* File pathName */

	public static final short LEN_PASSWORD = 16; /* Maximum length of password */

	public static final short LEN_USRNAME = 128; /* Maximum length of a user name */

	//  Long statemement
	public static final short LEN_BUFFER = 1024;

	//ROV used by ENGINE
	public static int ERR_ROV_NEED_MORE = 53;

	/**
	 * Several of these are not final and can be changed at run time.
	 */
	public static int RTN_OK = 0;

	public static int ENG_BEG_ROV = 0;

	public static int ENG_INP_ROV = 1;

	public static int ENG_END_ROV = 2;

	public static int ENG_ART_ROV = 3;

	/**
	 * Same value as ENG_ART_ROV.
	 */
	public static int ENG_JNLOVER = 3;

	//  Datatype definitions

	public static final int CHAR_TYP = 0x1000; /*fixed character type*/

	public static final int INT_TYP = 0x2000; /*unsigned integer type*/

	public static final int TIME_TYP = 0xB000; /*datetime type*/

	public static final int RVAL_TYP = 0xC800; /*unsigned rowval type*/

	public static final int BOOLEAN_TYP = 0xa000;

	public static final int MSTR_TYP = 0xD100; /*orband type*/

	public static final int FILE_TYP = 0xD200; /*file type*/

	public static final int TMPF_TYP = 0xC200; /*temp file type*/

	public static final int DBF_TYP = 0xC000; /*db file type*/

	public static final int BBF_TYP = 0xC100; /*blob file type*/

	public static final int INTERVL_TYP = 0xC400; /*interval type*/

	/**
	 * Page size in bytes. With MAX_PAGES this gives an upper bound of 524287 × 8192 bytes, just
	 * under 4 GiB.
	 */
	public static final short BYTES_PER_PAGE = 8192;

	public static final short MAX_JNLFILE = 8;

	public static final short MAX_INTERVAL_DIGIT = 3;

	public static final int MAX_PAGES_DIGIT = 6;

	public static final short MAX_COLSIZE_DIGIT = 4;

	public static final short DD_MAX_SLAVE = 256;

	public static final int ADRARRY_TYP = 0x9100;

	/**
	 * Equal to 2^19 − 1, which fits in MAX_PAGES_DIGIT (six) digits.
	 */
	public static final int MAX_PAGES = 524287;

	public static final int MIN_PAGES = 3;

	/** Configuration file handling modes*/

	public static final String CONFIG_R = "r";

	/**
	 * Mode strings in RandomAccessFile form: read only, or read and write.
	 */
	public static final String CONFIG_W = "r+";

	public static String READ_ONLY = "0";

	public static String WRITABLE = "1";

	public static final short DEFAULT_PRECISION = 17;

	public static final short DEFAULT_SCALE = 6;

	public static final int MAX_SCHEDULE_INTEVAL_DAY = 365;

	/**
	 * PG_NPE and NUMPTE are consecutive values and are not type codes.
	 */
	public static final int PG_NPE = 251;

	public static final int NUMPTE = 252;

	// backup type
	public final static int OFFLINE_FULL_BACKUP        = 1;
	public final static int ONLINE_FULL_BACKUP         = 2;
	public final static int INCREMENTAL_BACKUP         = 3;
	public final static int INCREMENTAL_BACKUP_TO_CURRENT = 4;

	// phase number of a full backup
	public final static int FULL_BACKUP_NONE		   = 0;
	public final static int FULL_BACKUP_BEGIN		   = 1;
	public final static int FULL_BACKUP_END			   = 2;

	public final static int DM_FULL_BACKUP_TAPE 	   = 1;
	public final static int DM_FULL_RESTORE_TAPE 	   = 2;

	/**
	 * AboutBox selects which tool to describe by these values; no other value has a matching case.
	 */
	public final static int ABOUTBOX_JDBATOOL=0;
	public final static int ABOUTBOX_JSERVERMANAGER=1;
	public final static int ABOUTBOX_JCONFIGURATIONTOOL=2;
	public final static int ABOUTBOX_DATATRANSFERTOOL=3;
	public final static int ABOUTBOX_DATABASEMONITOR=4;
}
