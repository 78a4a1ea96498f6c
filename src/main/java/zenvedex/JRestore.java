package zenvedex;

import java.util.Vector;

/**
 * The class which wraps the native recovery functions
 */
public class JRestore{
	//the handle
	private long[] h_rb = null;

	private svrmgrlib cfun;

	//database name
	private String dbname;

	//user name used to connect to database
	private String usrname;

	//history file
	private String histfile;

	//backup id for the last rollover operation.
	private int backup_id;

	//error string. be used for return errors happened during startover and
	//end_rollover operation.
	private static String errstr = null;

	private static final int LEN_FNAME = 256;

	//Recover position in the last rollover
	public int lastrip = -1;

	//default constructor
	public JRestore(){
		cfun = new svrmgrlib();
	}

	// shutdown the database
	public int shutdown(int flag){
		if(h_rb == null)
			return -1;
		byte[] errmsg = new byte[1024];
		int rc =cfun.cishut(h_rb, flag, errmsg);
		if(rc != ZenveDexDef.RTN_OK) {
			System.out.println("cishut error : " + rc);
			errstr = new String(errmsg);
		}
		// The handle is dropped even if cishut failed, so a failed shutdown cannot be retried on
		// this object.
		h_rb = null;
		return rc;
	}


	//start restore, call recovery startup
	public int start(String dbname, String usrname, String histfile){

		errstr = null;
		this.dbname = dbname;
		this.usrname = usrname;
		this.histfile = histfile;

		//-- set DB_SMODE parameter --
		JdmConfig config = new JdmConfig();
		// "r+" takes the process-wide config lock; fileClose below must run or later "r+" opens
		// fail.
		int rc = config.fileOpen("dmconfig.ini", dbname, "r+");
		if ( rc != ZenveDexDef.RTN_OK ) {
			System.out.println("Error open config file") ;
			return rc;
		}

		// Return codes of insertPara and fileClose are overwritten; only the cistart result is
		// reported.
		rc = config.insertPara("DB_SMODE", new Integer(ZenveDexDef.ENG_JNLOVER), ZenveDexDef.INT_TYP);
		rc = config.fileClose();

		// start the recovery
		h_rb = new long[1];
		int[] secid = new int[1];
		int[] bkid = new int[1];
		byte[] errmsg = new byte[1024];
		rc = cfun.cistart(h_rb, dbname.getBytes(), usrname.getBytes(),
									secid, ZenveDexDef.ENG_BEG_ROV, bkid, errmsg);
		// ERR_ROV_NEED_MORE counts as success: the recovery handle stays open for further rollover
		// calls.
		if(rc != ZenveDexDef.RTN_OK && rc != ZenveDexDef.ERR_ROV_NEED_MORE) {
			System.out.println("cistart error : " + rc);
			errstr = new String(errmsg);
			h_rb = null;
		}
		else
			this.backup_id = bkid[0];
		System.out.println("cistart rc=" + rc);
		return rc;
	}

	// rollover from jnl file
	public int rollover(int rip, Vector v){

		errstr = null;
		System.out.println("rollover rip=" + rip + " v is " +
							(v==null?"null":("not null and size=" + v.size())));
		// Recorded before the checks, so even a rejected call updates lastrip.
		lastrip = rip;

		if(h_rb == null)
			return -1;

		// A null vector is allowed only for the final ENG_END_ROV call.
		if(v == null && rip != ZenveDexDef.ENG_END_ROV)
			return -1;

		int rc = 0;
		int size = 0;
		int[] bkid = new int[1];
		byte[] errmsg = new byte[1024];
		String str;
		//--- call the C function ---
		if((v==null || v.size()==0) && rip == ZenveDexDef.ENG_END_ROV) {
			size = 0;
			// The native side always gets an 8-slot buffer; size tells it how many slots are
			// filled.
			byte[] jnlnames = new byte[LEN_FNAME * 8];
			rc = cfun.cirollover(h_rb, dbname.getBytes(), rip,
								jnlnames, size, bkid, errmsg);
			if(rc != ZenveDexDef.RTN_OK && rc != ZenveDexDef.ERR_ROV_NEED_MORE){
				System.out.println("cirollover error : " + rc);
				errstr = new String(errmsg);
				System.out.println("errstr = " + errstr);
			}
		}
		else
		{
			// pass the file names to the native call in batches of at most 8
			while(v.size() > 0) {
				size = v.size()>8 ? 8 : v.size();
				byte[] jnlnames = new byte[LEN_FNAME * 8];
				for(int i = 0; i < size; i++) {
					Object obj = v.elementAt(0);
					//--construt jnl file names
					if(obj instanceof IncBackupFile)
						str = ((IncBackupFile)v.elementAt(0)).filename;
					else
						str = obj.toString();
					v.removeElementAt(0);
					byte[] bytes = str.getBytes();
					// Each name occupies a 256-byte slot; a name of 256 bytes or more fills or
					// overruns its slot.
					System.arraycopy(bytes, 0, jnlnames, i * 256, bytes.length);
					System.out.println("jnlnames = " + jnlnames.toString());
				}

				rc = cfun.cirollover(h_rb, dbname.getBytes(), rip,
									jnlnames, size, bkid, errmsg);
				if((rc != ZenveDexDef.RTN_OK) && (rc != ZenveDexDef.ERR_ROV_NEED_MORE)) {
					errstr = new String(errmsg);
					System.out.println("cirollover error : " + rc);
					return rc;
				}
				// backup_id advances after every accepted batch so getIncBackupInfo later starts
				// after the last applied backup.
				this.backup_id = bkid[0];
			}
		}

		return rc;
	}

	//get the error string
	public String geterrstr() {
		if(errstr == null)
			return new String("");
		else
			return errstr.trim();
	}

	/**
	 * Get the increement backups after the last rollover from the history file.
	 */
	public Vector getIncBackupInfo(String btime){
		// dbname is set only by start(), so this requires start() to have been called.
		if(dbname == null) {
			return null;
		}

		Vector v = new Vector();
		//open the history file
		JBackupHistory backup = new JBackupHistory();
		int rc = backup.FileOpen(this.dbname, this.histfile,
									ZenveDexDef.READ_ONLY);
		//get the file name
		if(rc == ZenveDexDef.RTN_OK) {
			//the size(number of elements in vector is dynamic)
			v = backup.getIncBackupInfo(this.backup_id, btime);
			backup.FileClose();
		}
		else
			v = null;

		return v;
	}
};
