package zenvedex;

import java.util.Vector;

/**
 * This class wraps the function operate the backup history file
 */

public class JBackupHistory
{
	//# of byte of the file name
	private static final int LEN_FNAME = 256;


	private dbalib cfun;
	//The handle of the history file which returned by the OpenBackupHistory
	private long[] handle = null;

	public JBackupHistory() {
		cfun = new dbalib();
	}

	public int FileClose() {
		if(handle == null)
			return -1;

		int rc = cfun.CloseBackupHistory(handle);
		if(rc != 0)
			System.out.println("CloseBackupHistory failed :" + rc);
		handle = null;
		return rc;
	}

	public int FileOpen(String dbname, String backupfile, String backupflag) {
		handle = new long[2];
		int rc = cfun.OpenBackupHistory(handle, dbname.getBytes(),
									backupfile.getBytes(), backupflag.getBytes());
		if(rc != 0) {
			System.out.println("OpenBackupHistory failed :" + rc);
			handle = null;
		}

		return rc;
	}

	public String FilePath(String dbname, String backupfile, String backupflag) {
		byte[] filepath = new byte[1024];
		cfun.BackupHistoryFilePath(dbname.getBytes(), backupfile.getBytes(),
										backupflag.getBytes(), filepath);
		// Native call fills a fixed zeroed buffer; trim() drops the trailing NUL padding so the
		// path compares as a plain string.
		return new String(filepath).trim();
	}

	//Get the lsn information about the full backup with the given index;
	//reads until the native call reports no more data.
	public Vector getFullBackupInfo(int index) {
		// Returns null rather than an empty vector when no file is open, so callers can tell "not
		// open" from "no entries".
		if(handle == null)
			return null;

		Vector v = new Vector();
		FullBackupFile file = null;

		byte[] dbfile, logfile, phyfile;
		// Loops until the native call returns anything but RTN_OK; any error ends the list, so a
		// failure mid-way yields a partial vector.
		for(;;) {
			// Fresh buffers every pass because each FullBackupFile keeps strings built from them,
			// and a short name must not inherit bytes from a longer one.
			dbfile = new byte[LEN_FNAME];
			logfile = new byte[LEN_FNAME];
			phyfile = new byte[LEN_FNAME];

			int rc = cfun.GetFullBackupData(handle, index, dbfile, logfile, phyfile);
			if(rc == ZenveDexDef.RTN_OK)
			{
				//--Add to vector
				file = new FullBackupFile(new String(dbfile),
					new String(logfile), new String(phyfile));
				v.addElement(file);
			}
			else
			{
					break;
			}
		}
		return v;
	}

	//Get the list of every full backup
	public Vector getFullBackupList() {
		if(handle == null)
			return null;

		Vector v = new Vector();
		int[] totalnum = new int[1];
		int rc = cfun.GetFullBackupList(handle, totalnum);
		if(rc != 0) {
			System.out.println("GetFullBackupList failed :" + rc);
			return null;
		}

		// History entries are numbered from 1 to totalnum inclusive; the first failing read stops
		// the loop and keeps what was read.
		for(int i=1; i<=totalnum[0]; i++) {
				byte[] buff = new byte[1024];
				rc = cfun.GetFullBackupListInfo(handle, i, buff);
				if(rc != 0) {
					break;
				}
				v.addElement(new String(buff));
		}
		return v;
	}

	//Get the increement backup information which is after the given backup id
	public Vector getIncBackupInfo(int bkid, String btime) {
		if(handle == null)
			return null;

		Vector v = new Vector();
		byte[] buff, timebuff;
		IncBackupFile file;

		// Starts at the entry after bkid and walks upward until the native call reports no entry,
		// e.g. bkid 5 reads 6, 7, ... .
		for(int i = bkid+1; ;i++) {
			// buff and timebuff are allocated fresh each iteration, so a shorter value cannot
			// carry tail bytes of the previous one.
			buff = new byte[LEN_FNAME];
			timebuff = new byte[LEN_FNAME];
			int rc = cfun.GetIncBackupData(handle, i, btime.getBytes(), buff, timebuff);
			if(rc == 0)
			{
				file = new IncBackupFile(i, new String(buff), new String(timebuff));
				v.addElement(file);
			}
			else
			{
				break;
			}
		}
		return v;
	}

	/*
	 * Register the backup file into the backup history file.
	 **/
	public int setBackupData(int backup_id, int backup_type, String db_file,
					String log_file, String backup_file, int flag) {

		if(handle == null)
			return -1;

		int rc = cfun.SetBackupData(handle, backup_id, backup_type,
					 db_file.getBytes(), log_file.getBytes(), backup_file.getBytes(), flag);
		if(rc != 0)
			System.out.println("SetBackupData failed :" + rc);
		return rc;
	}
};
