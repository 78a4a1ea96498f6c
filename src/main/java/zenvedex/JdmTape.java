/*
 * Wraps a native tape library held in cfun for backing up a database to a tape device and
 * restoring it. A session starts with beginBackupTape or beginRestoreTape, which allocate the
 * one-element desc and offset arrays that later cfun calls receive. It ends with endBackupTape or
 * endRestoreTape, which set desc back to null. Methods return the library's int status, which the
 * checks here treat as success when 0, and getError turns a status into text.
 */
package zenvedex;

import java.util.Vector;

public class JdmTape
{
	private static final int LEN_FNAME = 256;
	public static final int ERR_TAPE_ENDTAPE = 10002;
	
	private String devname;
	private String dbname;
	private svrmgrlib cfun;
	/**
	 * Java passes arrays by reference, so the library can read and change desc[0] and offset[0]
	 * across calls. Both arrays are null before a begin call.
	 */
	private long desc[] = null;
	private long offset[] = null;

	private int lastrip = -1;

	public JdmTape()
	{
		cfun = new svrmgrlib();
	}

	public int beginBackupTape(String devname, String dbname, int type)
	{
		this.devname = devname;
		this.dbname = dbname;
		desc = new long[1];
		offset = new long[1];
		offset[0] = 0;
		return cfun.utBeginBackupTape(desc, devname.getBytes(), dbname.getBytes(), type);
	}

	public int beginRestoreTape(String devname, int type)
	{
		this.devname = devname;
		desc = new long[1];
	    offset = new long[1];
	    offset[0] = 0;
	    int rc = cfun.utBeginRestoreTape(desc, devname.getBytes(), type);
	    return rc;
	}
	
	public int ejectTape(String devname)
	{
		return cfun.utEjectTape(devname.getBytes(), desc);
	}
	
	public int endBackupTape()
	{
		int rc = cfun.utEndBackupTape(desc);
		desc = null;
		offset = null;
		return rc;
	}
	
	public int endRestoreTape()
	{
		int rc = cfun.utEndRestoreTape(desc);
		desc = null;
		return rc;
	}

	public int getBackupType()
	{
		int type[] = new int[1];
		cfun.utGetBackupType(desc, type);
		return type[0];
	}
	
	public String getDBName()
	{
		// The library fills a fixed LEN_FNAME-byte buffer, and a nonzero status returns an empty
		// string instead.
		byte dbname[] = new byte[LEN_FNAME];
		int rc = cfun.utGetDBName(desc, dbname);
		if( rc != 0 )
		  return new String("");
		return new String(dbname);
	}
	
	public String getError(int error)
	{
		byte buffer[] = new byte[1024];
		cfun.utGetTapeError(error, buffer);
		String s = new String(buffer);
		// String.trim strips every char up to U+0020, which removes the zero bytes left in the
		// unused end of the buffer.
		return s.trim();
	}
	
	public int getFileCount()
	{
		int count[] = new int[1];
		cfun.utGetFileCount(desc, count);
		return count[0];
	}
	
	public Vector getFiles()
	{
		Vector v = new Vector();
		
		int count = getFileCount();
		for( int i = 0; i < count; i++ )
		{
			byte logbuf[] = new byte[LEN_FNAME];
			byte phybuf[] = new byte[LEN_FNAME];
			int size[] = new int[1];
			int rc = cfun.utGetNextFile(desc, logbuf, phybuf, size);
			if( rc != 0 )
	    	  break;
	    	  
			Object obj[] = new Object[3];
			obj[0] = (new String(logbuf)).trim();
		    obj[1] = (new String(phybuf)).trim();
		    obj[2] = new Integer(size[0]);
		    v.addElement(obj);
		}
		return v;
	}
	
	public Object[] getNextFile()
	{
		byte logbuf[] = new byte[LEN_FNAME];
		byte phybuf[] = new byte[LEN_FNAME];
		int size[] = new int[1];
	    cfun.utGetNextFile(desc, logbuf, phybuf, size);
	    Object obj[] = new Object[3];
	    obj[0] = (new String(logbuf)).trim();
	    obj[1] = (new String(phybuf)).trim();
	    obj[2] = new Integer(size[0]);
	    return obj;
	}
	
	public String getTimeStamp()
	{
		byte timestamp[] = new byte[LEN_FNAME];
		int rc = cfun.utGetTimeStamp(desc, timestamp);
		if( rc != 0 )
		  return new String("");
		return new String(timestamp);
	}
	
	public int loadBackupTape(String devname)
	{
		// On a failed load the tape is ejected, and the load status, not the eject result, is
		// returned.
		int rc = cfun.utLoadBackupTape(devname.getBytes(), desc);
		if( rc != 0 )
    	  ejectTape(devname);
		return rc;
	}
	
	public int prepareTapeFile(String logfile, String phyfile)
	{
		return cfun.utPrepareTapeFile(desc, logfile.getBytes(), phyfile.getBytes());
	}
	
	public int readFromTape()
	{
		int rc = cfun.utReadFromTape(desc, offset);
		return rc;
	}
	
	public int setTapeFile(String logfile, String phyfile)
	{
		return cfun.utSetTapeFile(desc, logfile.getBytes(), phyfile.getBytes());
	}	
	
	public int writeToTape()
	{
		return cfun.utWriteToTape(desc, offset);
	}
	
}
