/*
 * Reads a fo map file through the native library: utOpenFoMap keeps the native handle in a
 * one-element array, getFoBkInfo reads the header (database name, directory, time, item count) and
 * then pulls body entries one at a time into the public fo vector until the native call returns
 * nonzero, and utCloseFoMap releases the map and zeroes the handle. Calls must go open, read,
 * close; getFoBkInfo returns -1 while the handle slot is 0.
 */
package zenvedex;

import java.util.Vector;

public class JRestoreFO {

	private static final int LEN_FNAME = 256;

	/**
	 * Slot 0 holds 0 whenever no map is open, which is what getFoBkInfo tests.
	 */
	private long[] handle; //the handle to access the map file
	private String dbname;
	private String dbfodir;
	private String bktime;
	private int nitem;
	public Vector fo;

	private svrmgrlib lib;

	public JRestoreFO()
	{
		lib = new svrmgrlib();
		handle = new long[1];

		dbname = null;
		dbfodir = null;
		bktime = null;
		nitem = 0;
		fo = new Vector();
	}


	public int utOpenFoMap(String filename)
	{
		int rc;

		// Reset before the null check, so a refused open also leaves the handle looking closed.
		handle[0] = 0;

		if(filename == null)
			return -1;

		rc = lib.utOpenFoMap(handle, filename.getBytes());

		return rc;
	}

	public void utCloseFoMap()
	{
		lib.utCloseFoMap(handle);
		handle[0] = 0;
	}

	public int getFoBkInfo()
	{
		int[] type;
		byte[] origfname;
		byte[] bkfname;
		int[] num;

		int rc = 0;
		if(handle[0] == 0)
		{
			System.out.println("fo map file is not opened yet");
			return rc = -1;
		}

		//--Get infor from the header part
		byte[] db = new byte[128];
		byte[] dir = new byte[LEN_FNAME];
		byte[] time = new byte[128];
		num = new int[1];

		lib.utGetFoBkInfo(handle, db, dir, time, num);

		// Header strings use the whole buffer, so unlike the cString entries they keep any
		// trailing NUL bytes.
		dbname = new String(db);
		dbfodir = new String(dir);
		bktime = new String(time);
		nitem = num[0];

		//--Now try to read all items from the body part
		type =	new int[1];
		       origfname = new byte[LEN_FNAME];
		bkfname = new byte[LEN_FNAME];

		// Entries are only appended; fo is never cleared here, so a second call adds the list
		// again.
		for(;;)
		{
			// The native call fills bkfname before origfname, while FOBackupObject takes origfname
			// first.
			rc = lib.utGetNextFo(handle, type, bkfname, origfname);
			if(rc != 0)
			{
				// Any nonzero return ends the loop and the method still reports 0.
				rc = 0;
				break;
			}
			else
			{
				fo.addElement(new FOBackupObject(cString(origfname),
					cString(bkfname), type[0]));
			}
		}

		return rc;
	}

	/**
	 * Returns the bytes up to the first zero, or the whole array if there is none; {'a','b',0,'c'}
	 * gives "ab".
	 */
	private static String cString(byte[] b)
	{
		int n = 0;
		while(n < b.length && b[n] != 0)
			n++;
		return new String(b, 0, n);
	}

	public void print()
	{
		System.out.println("database name=" + dbname +
			" fodir=" + dbfodir +
			" time=" + bktime);
		int size = fo.size();
		for(int i=0; i<size; i++)
		{
			FOBackupObject obj = (FOBackupObject)fo.elementAt(i);
			obj.print();
		}
	}
}
