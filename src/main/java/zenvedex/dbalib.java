/*
 * Declares native entry points into one shared library covering backup history, procedure
 * parameters, time string conversion, file, mail and directory utilities, and compression. Almost
 * every method takes caller-allocated byte arrays as input or output buffers and single-element
 * arrays as in/out handles or counts, and returns an int code. The only Java logic is in two
 * static helpers that turn path strings into bytes for zip and unzip. Every native call, static or
 * not, depends on the library load in the static initializer.
 */
package zenvedex;

public class dbalib {
	public native int OpenBackupHistory(long[] phHst,byte[] tblpath, byte[] odbc, byte[] sql);
	public native int CloseBackupHistory(long[] hHst);
	public native int getFormatBackupName(byte[] dbname, int btype, int bingest,byte[] filename,byte[] format, int buffsize);
	public native int GetFullBackupListInfo(long[] hHst, int index, byte[] outString);
	public native int GetFullBackupList(long[] hHst, int[] count);	
	public native int GetFullBackupData(long[] phParameter,int index,byte[] Tag,byte[] Buffer,byte[] dbname);
	public native int GetIncBackupData(long[] phParameter,int index,byte[] Tag,byte[] Buffer,byte[] dbname);
	public native int SetBackupData(long[] phParameter,int index,int bingest,byte[] Tag,byte[] Buffer,byte[] dbname,int bserial_number);
	public native int procCreate(byte[] procName, byte[] password);
	public native int procDelete(long[] phParameter,byte[] procName,int index);
	public native int procInsert(long[] phParameter,byte[] procName,byte[] data,int index,int addref_flag);	
	public native int procInsertInt(long[] phParameter,byte[] procName,int data,int addref_flag);
	public native int procInsertFile(long[] phParameter,byte[] procName,byte[] parameter,byte[] data,int status);
	public native int procGetPara(long[] phParameter,byte[] procName,byte[] paradata,int index, int size);
	public native int procGetParaInt(long[] phParameter,byte[] procName,int[] paradata,int index);
	public native int procGetParaAdrArray(long[] phParameter,byte[] procName,byte[] paradata,int[] size);	
	public native int procGetParaLong(long[] phParameter,byte[] procName,long[] paradata,int index);
	public native int procGetParaFile(long[] phParameter,byte[] procName,byte[] file,byte[] paradata,int[] size);
	public native int procFileOpen(long[] phParameter,byte[] odbc,byte[] odbc_finc,byte[] sql,byte[] procName);
	public native int procFileClose(long[] phParameter);
	public native int utErrTable(byte[] errCode,byte[] errMsg);		
	public native void getXID(byte[] buffa, int node, int thread, int instance, byte[] gxid_node_header);
	public native int getLicLCode();
	public native void ByteArrayToInt(int[] starttime,byte[] timestr);
	public native int TimeStrToInt(int[] res,byte[] timestr);
	public native int IntToTimeStr(int basetime,byte[] res);
	public native int TimeStrToInterval(int[] res,byte[] timestr);
	public native int IntervalToTimeStr(int baseinterval,byte[] res);
	public native int utTimeToStr(int ms,byte[] timestr);
	public native int BackupHistoryFilePath(byte[] dbname, byte[] tbl_path, byte[] bktype, byte[] res_path);
	public native int procFileScan(byte[] filename, byte[] vbserverpath, int[] vifiletype);
	public native int procFilePath(byte[] id, byte[] respath);
	public native int utSplitStr2StrArray(byte[] source, int[] startpos, byte[] splsyms, int[] piecepos);
	public native int utMailTest(byte[] mailserver, byte[] ctltyp, byte[] ctlfile, byte[] emails);
	public native int utInstDir(byte[] stdir);
	public native int utchkid(byte[] path, int bserver);
	public native void CFolderDialog(byte[] folders, byte[] title);
	public native void initDbcsMap(int dbcsmap);
	
	/** compress infile into outfile
	*
	*/
	public native static int zip(byte[] infile, byte[] outfile);
	

	/** extract infile into outfile
	*
	*/
	public native static int unzip(byte[] infile, byte[] outfile);
	

	/** initialize dbalib library
	*
	*/
	static {
		// This runs once, when the class is first initialized. UnsatisfiedLinkError is an Error,
		// so it propagates unchanged and the class cannot be used afterwards. winlib, by contrast,
		// catches the same failure when it loads this library.
		System.loadLibrary("dmjdbaut");
	}
	
	public static int utZipToFile(String infile,String outfile)
	{
		// Both paths become platform-default-charset bytes with no terminator added, and the
		// native return code comes back unchanged. A null argument throws NullPointerException
		// before the native call.
		return zip(infile.getBytes(), outfile.getBytes());
	}
	
	public static int utUnzipToFile(String infile,String outfile)
	{
		// This converts paths the same way as utZipToFile and likewise returns the native code as
		// is.
		return unzip(infile.getBytes(), outfile.getBytes());
	}
}
