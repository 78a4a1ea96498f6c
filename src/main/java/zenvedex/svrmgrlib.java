package zenvedex;

/**
 * Every method is native; the library is loaded per instance, not per class.
 */
public class svrmgrlib {
	public svrmgrlib() {
		try {
			// Each new instance loads the library again; repeated loads of the same library are
			// harmless in the JVM.
			System.loadLibrary("dmjsvrut");
		} catch (UnsatisfiedLinkError e) {
			System.out.println("error loadlibrary dmjsvrut " + e.getMessage());
		}
	}

	/**
	 * The protected CI calls are meant for subclasses; phCI carries the handle in element zero,
	 * and errors come back through szErrMsg and errno.
	 */
	protected native int cirollover(long[] phCI, byte[] walName, int startspaceno, byte[] szErrMsg, int fillzero_flag, int[] errno, byte[] scImgName);
	
	protected native int cishut(long[] phCI, int shut_type, byte[] szErrMsg);
	
	protected native int cistart(long[] phCI, byte[] szErrMsg, byte[] serveropt, int[] spacehscno, int usedefault, int[] logspaceno, byte[] dbsname);		

	public native int utGetBackupType(long[] phTape, int[] phType);
		
	public native int utGetDBName(long[] phTape, byte[] szDBName);

	public native int utGetTimeStamp(long[] phTape, byte[] szTimeStamp);

	/** ReadFromTape dll call
	 * read data from tape buffer
	 */		
	public native int utReadFromTape(long[] phTape, long[] ppData) ;

	/** WriteToTape dll call
	 * write data to tape buffer
	 */		
	public native int utWriteToTape(long[] phTape, long[] ppData);

	/** LoadBackupTape dll call
	 * load tape device
	 * @return rc
	 */		
	public native int utLoadBackupTape(byte[]tapeDevice, long[] phTape);

	/** EjectTape dll call
	 * close tape device 
	 * @return rc
	 */		
	public native int utEjectTape(byte[]tapeDevice,long[] phTape);

	/** GetFileCount dll call
	 * get number of files in backup
	 * @return rc
	 */		
	public native int utGetFileCount(long[] phTape, int[] pFileCount);

	/** GetNextFile dll call
	 * get next file in backup
	 * @return rc
	 */		
	public native int utGetNextFile(long[] phTape, byte[] szFileName, byte[] szFileType, int[] pFileSize);
	/** PrepareTapeFile dll call
	 * prepare next tape file
	 * @return rc
	 */		
	public native int utPrepareTapeFile(long[] phTape, byte[] szTapeDevice, byte[] szTapeFile);
	/** SetTapeFile dll call
	 * positionate to tape file
	 * @return rc
	 */		
	public native int utSetTapeFile(long[] phTape, byte[] szTapeDevice, byte[] szFileName);

	/** GetTapeError dll call
	 * get error text string for tape error code
	 * @return rc
	 */		
	public native int utGetTapeError(int err, byte[] szErrMsg);

	/** BeginBackupTape dll call
	 * starting tape backup
	 */		
	public native int utBeginBackupTape(long[] phTape, byte[] apszErrMsg, byte[] szTapeDevice, int nTapeCapacity);

	/** EndBackupTape dll call
	 * finishing tape backup
	 * @return rc
	 */		
	public native int utEndBackupTape(long[] phTape);

	/** BeginRestoreTape dll call
	 * starting tape restore
	 * @return rc
	 */		
	public native int utBeginRestoreTape(long[] phTape, byte[] szTapeDevice, int nTapeCapacity);

	/** EndRestoreTape dll call
	 * finishing tape restore
	 * @return rc
	 */		
	public native int utEndRestoreTape(long[] phTape);

	/** OpenFoMap dll call
	 * opening safe copy map 
	 * @return rc
	 */		
	public  native int utOpenFoMap(long[] phFoMap, byte[] szFoMap);

	/** CloseFoMap dll call
	 * closing safe copy map 
	 */		
	public  native void utCloseFoMap(long[] hFoMap);

	/** GetFoBkInfo dll call
	 * getting FOBEGIN info 
	 */		
	public  native void utGetFoBkInfo(long[] hFoMap, byte[] po1, byte[] po2, byte[] po3, int [] po4);

	/** GetNextFo dll call
	 * getting next safecopy entry
	 */			
	public  native int utGetNextFo(long[] hFoMap, int[] pNo, byte[] po1, byte[] po2);
	
	/** DbRename dll call
	 * renaming database entry in backup
	 */			
	public  native int utDbRename(byte[] old_name, byte[] new_name);			
}
