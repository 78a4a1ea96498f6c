/*
 * Wraps native dbalib calls that read and write one database section of a configuration file,
 * dmconfig.ini by default. An instance opens a section with fileOpen and keeps the native handle;
 * getPara, insertPara and procDelete work on that handle and refuse with null or -1 without it,
 * until fileClose drops it. The static isFileLock flag, shared by all instances, allows one "r+"
 * open at a time, and holdsFileLock marks the instance allowed to clear it. Static helpers open a
 * temporary instance read-only, read one parameter and close it. The local host name and IP are
 * cached statically for isLocalHost.
 */
package zenvedex;

import zenvedex.system.IniFile;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * The JdmConfig class operates the 'dmconfig.ini' file.
 */

public class JdmConfig
{
	private dbalib cfun = new dbalib();

	//the handle return by the procFileOpen.
	private long[] handle = null;

	private static final int LEN_FNAME = 256; //# of byte of file name
	public static boolean isFileLock = false;

	//true while this instance holds the "r+" lock.
	private boolean holdsFileLock = false;

	public static String localHostName = null;
	public static String localIpAddress = null;

	public JdmConfig() {

		// Host info is looked up once per process; if the lookup fails both stay null and each new
		// instance tries again.
		if( localHostName == null && localIpAddress == null){
			initialLocalHostInfo();
		}
	}

	public synchronized int create(String filename, String dbname)
	{
		int rc = cfun.procCreate(filename.getBytes(), dbname.getBytes());
		if( rc != 0 )
			System.out.println("Error procCreate new section " + dbname +
											" in config file " + filename);
		return rc;
	}

	public synchronized int fileClose()
	{
		int rc = cfun.procFileClose(handle);
		// The handle is dropped whatever the native close returns.
		handle = null;
		// Clears the lock only if this instance holds the "r+" open.
		if( holdsFileLock ) {
			isFileLock = false;
			holdsFileLock = false;
		}
		return rc;
	}

	public synchronized int fileOpen(String filename, String dbname,
																	String options)
	{
		handle = new long[2];
		byte[] hBuf = new byte[2048];

		// A "r+" open is refused with -1 without calling the native library while any instance
		// holds the lock; "r" opens are never blocked.
		if(options.equals("r+") && isFileLock ) return -1;

		int rc = cfun.procFileOpen(handle, hBuf, filename.getBytes(),
					dbname.getBytes(), options.getBytes());
		if( rc != 0 ){
			System.out.println("Error procFileOpen section " + dbname +
											" in config file " + filename);
		}
		else {
			// The lock is taken only after the native open succeeds.
			if( options.equals("r+") ) {
				isFileLock = true;
				holdsFileLock = true;
			}
		}

		return rc;
	}

	public synchronized String filePath(String filename)
	{
		byte[] filepath = new byte[2048];
		cfun.procFilePath(filename.getBytes(), filepath);

		// trim also drops the NUL padding of the buffer, since it removes every char up to ' '.
		return new String(filepath).trim();
	}

	public synchronized Vector fileScan(String filename)
	{
		int[] count = new int[1];
		byte[] sections=null;

		// grow the buffer until all section names fit
		int e = 100;
		int rc = 0;
		while(true) {
			// count goes in as the slot capacity and comes back as the number of sections; a
			// result equal to the capacity may mean the buffer was full, so the scan repeats with
			// 100, then 1000, then 10000 slots of 128 bytes.
			count[0] = e;
			sections = new byte[e * 128];
			rc = cfun.procFileScan(filename.getBytes(), sections, count);
			if( rc != 0 ) return null;
			// No sections gives null, not an empty vector.
			if( count[0] == 0 ) return null;
			if( count[0] != e ) break;
			e = e * 10;
		}

		Vector v = new Vector();

		for(int i=0; i < count[0]; i++){
			String name = new String(sections, i * 128, 128).trim();
			if(name.compareTo("DM_COMMON_OPTION") != 0 ){
				v.addElement(name.trim());
			}
		}

		return v;
	}

	public synchronized static String getDBDir(String dbname)
	{
		// Returns "" for a null name, a failed open, or a missing or empty DB_DBDIR.
		if(dbname == null)
			return "";

		JdmConfig config = new JdmConfig();
		int rc = config.fileOpen("dmconfig.ini", dbname, "r");
		if ( rc != 0 )
		{
			return "";
		}

		String dbdir = (String)config.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
		config.fileClose();

		if(dbdir != null && dbdir.length() > 0)
			return dbdir.trim();
		else
			return "";
	}

	public synchronized static Vector getDatabaseNames(String filename,
											boolean onlyLocalHost, boolean onlyClientServer)
	{
		JdmConfig config = new JdmConfig();
		Vector v = config.fileScan(filename);
		if(v == null)
			return new Vector();

		// If onlyLocalHost is true or onlyClientServer is true,
		//we need remove all databases which do not reside on the local host
		// or which is not the client/ server database.
		int i = 0;
		int j = -1;
		// i advances only when the current name is kept; a removal shifts the next name into slot
		// i, so continue examines it.
		while (i < v.size())
		{
			String current = (String)v.elementAt(i);
			if(onlyLocalHost && !config.isLocalHost(filename, current)) {
				v.removeElementAt(i);
				continue;
			}
			else if(onlyClientServer && config.isTerminalServer(filename, current)) {
				v.removeElementAt(i);
				continue;
			}
			//- remove the duplicated element
			while((j=v.indexOf(current, i+1))>0) {
				v.removeElementAt(j);
			}
			i++;
		}

		//-- sort v (ignoring case)
		String next = null;
		       int size = v.size();
		// Bubble sort: after each pass the largest of the first x names, ignoring case, sits at
		// x-1; [b, A] becomes [A, b].
		for(int x=size;x>=1;x--)
		{
			for(int y=1;y<x;y++)
			{
				String previous = (String)v.elementAt(y-1);
				next = (String)v.elementAt(y);
				if(previous.compareToIgnoreCase(next)>0)
				{
					v.setElementAt(next, y-1);
					v.setElementAt(previous, y);
				}

			}
		}

		return v;
	}

	public synchronized static Vector getDatabaseNames(String filename, boolean onlyLocalHost)
	{
		return getDatabaseNames(filename, onlyLocalHost, false);
	}

	public synchronized static String getDefaultUser(String dbname)
	{
		// Falls back to SYSADM when the section cannot be opened or DB_USRID is absent or empty.
		String user = getUserId(dbname);
		if(user != null && user.length() >0)
			return user;
		else
			return "SYSADM";
	}

	public synchronized String getFormatBackupName(String dbname, int bkid,
										String filename, int full_bk_id_time)
	{
		byte[] bkname = new byte[LEN_FNAME];
		byte[] db = dbname.getBytes();
		int dblength = db.length;

		int rc = cfun.getFormatBackupName(db, dblength, bkid, filename.getBytes(), bkname, full_bk_id_time);
		new String(bkname).trim();
		if(rc == 0)
			return new String(bkname).trim();
		else
			return null;

	}

	/**
	 * size matters only for the string types, where 0 or less picks a default buffer; any nonzero
	 * native code returns null.
	 */
	public synchronized Object getPara(String variable, int type, int size )
	{
		if( handle == null ) {
			System.out.println("handle is null, fileOpen is required.");
			return null;
		}

		Object value = null;
		int rc = 0;

		switch(type)
		{
			// Type codes select the native getter and result type: INT_TYP and INTERVL_TYP give
			// Integer, BOOLEAN_TYP gives Boolean true only when the stored value is 1.
			case ZenveDexDef.INT_TYP:
			case ZenveDexDef.BOOLEAN_TYP:
			case ZenveDexDef.INTERVL_TYP:
				int[] i_number = new int[1];
				rc = cfun.procGetParaInt(handle, variable.getBytes(), i_number, type);
				if ( rc == 0 ) {
					if(type == ZenveDexDef.INT_TYP)
						value = new Integer(i_number[0]);
					else if(type == ZenveDexDef.BOOLEAN_TYP)
						value = new Boolean(i_number[0]==1);
					else if(type == ZenveDexDef.INTERVL_TYP)
						value = new Integer(i_number[0]);
				}
				else {
					System.out.println("procGetParaInt return rc = " + rc);
					(new Exception()).printStackTrace();
				}

				break;
			// Time values come back as Long through the separate long getter.
			case ZenveDexDef.TIME_TYP:
				long[] l_number = new long[1];
				rc = cfun.procGetParaLong(handle, variable.getBytes(), l_number, type);
				if ( rc == 0 )
					value = new Long(l_number[0]);
				break;
			case ZenveDexDef.DBF_TYP:
			case ZenveDexDef.BBF_TYP:
			case ZenveDexDef.TMPF_TYP:
				if(size <= 0) size = 256;
				byte[] dbf = new byte[size];
				rc = cfun.procGetPara(handle, variable.getBytes(), dbf, type,
															size);
				if ( rc == 0 ) value = new String(dbf, 0, size).trim();
				break;
			case ZenveDexDef.RVAL_TYP:
				if(size <= 0) size = 1024;
				byte[] r_buf = new byte[size];
				rc = cfun.procGetPara(handle, variable.getBytes(), r_buf, type,
															size);
				if ( rc == 0 ) value = new String(r_buf, 0, size).trim();
				break;
			case ZenveDexDef.MSTR_TYP:
				// DB_BKDIR and DB_BKODR are read as 64 slots of 256 bytes, others as 8; each slot
				// is trimmed, so unused slots become "".
				int range = 8;
				if( variable.equalsIgnoreCase("DB_BKDIR")
						|| variable.equalsIgnoreCase("DB_BKODR") ) {
					size = 256 * 64;
					range = 64;
				}
				else {
					size = 256*range;
					range = 8;
				}
				byte[] j_buf = new byte[size];
				rc = cfun.procGetPara(handle, variable.getBytes(), j_buf, type,
												size);
				if ( rc == 0 ) {
					String files[] = new String[range];
					for(int i=0; i<range; i++) {
						files[i] = new String(j_buf, i * 256, 256).trim();
					}
					value = new String_array(files);
				}

				break;
			case ZenveDexDef.FILE_TYP:
				// File name and page number come from fixed 256-byte buffers plus an int offset.
				byte[] fname = new byte[256];
				byte[] pagenum = new byte[256];
				int[] offset = new int[1];
				rc = cfun.procGetParaFile(handle, variable.getBytes(), fname,
											pagenum, offset);
				if(rc == 0)
					value = new Logical_file(variable, (new String(fname, 0,
						256)).trim(), (new String(pagenum, 0, 256)).trim(),
															offset[0]);
				break;
			case ZenveDexDef.ADRARRY_TYP:
				// Read as 256 address slots of 256 bytes with a parallel array of 256 ports.
				byte[] address = new byte[256 * 256];
				int[] portnum = new int[256];
				rc = cfun.procGetParaAdrArray(handle, variable.getBytes(), address,
													portnum);
				if(rc == 0) {
					String[] addr = new String[256];
					for(int i=0; i<256; i++)
						addr[i] = new String(address, i * 256, 256).trim();
					value = new Address_array(addr, portnum);
				}
				break;
			default:
				if(size <= 0) size = 1024;
				byte[] buff = new byte[size];
				// Unlisted types are always read as CHAR_TYP, not the given type.
				rc = cfun.procGetPara(handle, variable.getBytes(), buff, ZenveDexDef.CHAR_TYP,
														size);
				if ( rc == 0 ) value = new String(buff, 0, size).trim();
				break;
		}
		if ( rc != 0 ) {
			return null;
  	}
		else
		return value;
	}

	public synchronized Object getPara(String variable, int type)
	{
		return getPara(variable, type, 0);
	}

	public synchronized Object getRunTimeBkDir(String inStr) {

		Object value = null;
		int rc = 0;
		int size = 16384;

		byte[] out = new byte[size];
		int[] out_len = new int[1];
		int[] isValid = new int[1];

		// The native call splits inStr into 256-byte slots of a 16384-byte buffer, at most 64, and
		// reports the count in out_len.
		rc = cfun.utSplitStr2StrArray(inStr.getBytes(), out_len, out, isValid);
		// Whether a result is returned is decided only by isValid; 0 gives null.
		if( isValid[0] == 0 ) {
			value = null;
	  }
	  else {

			String sa[] = new String[out_len[0]];
			for(int i=0; i < out_len[0]; i++) {
				// Entries are trimmed here, as in getPara, to drop their NUL padding.
				sa[i] = new String(out, i * 256, 256).trim();
			}
			value = new String_array(sa);
	  }

		return value;
	}

	//get the user name
	public static synchronized String getUserId(String dbname)
	{
		JdmConfig config = new JdmConfig();
		// Opens read-only, so the "r+" lock is not touched; returns null when the section cannot
		// be opened.
		int rc = config.fileOpen("dmconfig.ini", dbname, "r");
		String username = null;
		if ( rc == 0 )
		{
			username = (String)config.getPara("DB_USRID", ZenveDexDef.CHAR_TYP);
			config.fileClose();
		}
		else
			System.out.println("Error open dmconfig.ini via JdmConfig");
		return username;
	}

	//- Find the local host name and ip address
	public void initialLocalHostInfo(){
		try {
			InetAddress ia = InetAddress.getLocalHost();
			String temp = ia.toString();

			int startSlash = temp.indexOf("/");
			int end = temp.length();

			if( startSlash > 0 ){
				localHostName = temp.substring(0, startSlash);
				localIpAddress = temp.substring(startSlash+1, end);
			}
			else {
				// Without such a slash, text containing a dot is taken as an address and anything
				// else as a host name.
				int startdot =  temp.indexOf(".");
				if( startdot > 0 ) {
					localHostName = "";
					localIpAddress = temp;
				}
				else {
					localHostName = temp;
					localIpAddress = "";
				}
			}
		}
		catch (UnknownHostException uhe)   {
			System.out.println(uhe.getMessage());
		}
	}

	public synchronized  int insertPara(String variable, Object value, int type)
	{
		byte[] buff, m_buff;
		int i_value, b_value;
		int rc = 0;

		if( handle == null ) {
			System.out.println("handle is null, fileOpen is required.");
			return -1;
		}

		switch( type )
		{
			case ZenveDexDef.INT_TYP:
				// The value is parsed from its toString, so String or Integer both work;
				// non-numeric text throws NumberFormatException.
				Integer objI = new Integer(value.toString());
				i_value = objI.intValue();
				rc = cfun.procInsertInt(handle, variable.getBytes(), i_value, type);
				break;
			case ZenveDexDef.BOOLEAN_TYP:
				// Booleans are stored as ints 1 or 0 with type INT_TYP, matching the == 1 test in
				// getPara.
				b_value = ((Boolean)value).booleanValue()?1:0;//Converting to integer 1 - true, 0 - false
				rc = cfun.procInsertInt(handle, variable.getBytes(), b_value, ZenveDexDef.INT_TYP);
				break;
			case ZenveDexDef.MSTR_TYP:
				// A value that is not a String_array writes nothing and returns 0.
				if ( value instanceof String_array == false )
					break;
				String_array m = (String_array)value;
				m_buff = m.toBytes();
				m.sizeInByte();
				// Passes the array's size() as the last argument, where the default branch passes
				// the byte length.
				rc = cfun.procInsert(handle, variable.getBytes(), m_buff, ZenveDexDef.MSTR_TYP, ((String_array)value).size());
				break;
			case ZenveDexDef.FILE_TYP:
				// Values other than Logical_file throw ClassCastException here.
				String fname = ((Logical_file)value).getFilename();
				String pagenum = ((Logical_file)value).getPagenum();
				int offset = ((Logical_file)value).getOffset();
				rc = cfun.procInsertFile(handle, variable.getBytes(), fname.getBytes(),
													pagenum.getBytes(), offset);
				break;
			default:
				// Every other type is written as the bytes of value.toString() under the given
				// type code.
				String vstr = value.toString();
				buff = vstr.getBytes();
				rc = cfun.procInsert(handle, variable.getBytes(), buff, type, buff.length);
				break;
		}

		return rc;
	}

	//Try to open the dmconfig.ini file and check if this database
	//is local database
	public synchronized boolean isLocalHost(String filename, String dbname) {

		// Uses this instance's handle and closes it, so it must not run between fileOpen and
		// fileClose of an edit on the same instance.
		int rc = fileOpen(filename, dbname, "r");
		if(rc != 0)
			return false;

		String svr_address = (String)getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);

		fileClose();
		if(svr_address != null && !svr_address.equalsIgnoreCase(localHostName)
			&& !svr_address.equalsIgnoreCase("localhost")
			&& !svr_address.equalsIgnoreCase(localIpAddress)
			&& !svr_address.equalsIgnoreCase("127.0.0.1"))
			return false;
		else
			return true;
	}
	public synchronized boolean isLocalHost(String dbname) {
		return isLocalHost("dmconfig.ini", dbname);
	}

	/**
	 * Decide if a database is a terminal database--by checking the DB_SVADR
	 * field in dmconfig.ini
	 * @param  filename name of configure file
	 * @param  dbname database name
	 * @return true if no server address is set or the file cannot be opened,
	 * false for a client/server database.
	 */
	public synchronized boolean isTerminalServer(String filename, String dbname) {

		int rc = fileOpen(filename, dbname, "r");

		if(rc != 0)
			return true;

		String svr_address = (String)getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);
		fileClose();

		// An empty or absent DB_SVADR, or a failed open, means terminal.
		if(svr_address != null && svr_address.length() > 0 )
			return false;
		else
			return true;
	}

	public synchronized boolean isTerminalServer(String dbname)
	{
		return isTerminalServer("dmconfig.ini", dbname);
	}

	public synchronized int procDelete(String variable, int flag ) {

		// Needs an open section; flag is passed through unchanged.
		if(handle==null)
			return -1;

		int rc = cfun.procDelete(handle, variable.getBytes(), flag );
		return rc;
	}

	//@brief copy section from source to destination
	//@param isCorrect used to decide replace or append to destination database
	public synchronized int restoreSection(String source, String dest, String dbname, boolean isCorrect) {

		// Correcting a file onto itself needs no copy.
		if(isCorrect && source.equals(dest))
			return 0;

		IniFile s = new IniFile(source, false);
		IniFile d = new IniFile(dest, true);

		Vector v = s.getLines(dbname);

		// An empty source section returns -1 and leaves the destination unchanged.
		if(v.size() == 0)
			return -1;

		// Without isCorrect, the destination section is deleted first so the copied lines replace
		// it; with isCorrect they are appended to what is there.
		if( !isCorrect )
			d.deleteSubject(dbname);

		d.addLines(v);

		return 0;
	}
}
