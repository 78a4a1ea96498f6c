/*
 * Wraps native Windows calls for registry access, process launch, service management and server
 * start-up, and uses them to list, register and remove ODBC data sources. The constructor loads
 * the native library and may replace the static driver name. setRegistryKeys and
 * setODBCRegistryKeys then use that name both as a registry subkey and as value data, so a winlib
 * must be constructed before they run. Registration reads the Driver value from the machine-wide
 * driver key and writes a data source list entry plus a per-source key. It tries the machine hive
 * first and the user hive second.
 */
package zenvedex;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

public class winlib {
	protected native int RegDeleteValue(long[] phKey, byte[] dbname);

	protected native int RegOpenKeyEx(long hKey, byte[] szKey, long[] phKey);

	protected native int RegQueryValueEx(long[] phKey, byte[] variable, int nType, byte[] pBufferVaraible, int[] pniBufferSizeVaraible);

	protected native int RegDeleteKey(long hKey, byte[] szKey);

	protected native int RegCreateKeyEx(long hKey, byte[] szKey, long[] phKey);

	protected native int RegSetValueEx(long[] phKey, byte[] variable, int nType, byte[] pBufferVaraible, int niBufferSizeVaraible);
	
	protected native int RegCloseKey(long[] phKey);
	
	protected native int startDB(byte[] dbName, byte[] currentDir, byte[] svrOption, byte[] errMsg);
	
	/**
	 * This field is static and mutable, so the constructor's change applies to every instance and
	 * to all later registry writes. It names the subkey under ODBCINST.INI and is also stored as
	 * the list entry's data.
	 */
	public static String DBMAKER_ODBC_DRIVER = "DBMaker 5.0 Driver";
		
	public int CloseKey(long [] phKey)
	{
		return RegCloseKey(phKey);
	}

	/**
	 * Like the other wrappers here, this converts the String with the platform charset and returns
	 * the native code untouched. Every caller in this class treats 0 as success.
	 */
	public int CreateKey(long hKey, String szKey, long[] phKey)
	{
		return RegCreateKeyEx(hKey, szKey.getBytes(), phKey);
	}
	
	public int DeleteKey(long hKey, String szKey)
	{
		return RegDeleteKey(hKey, szKey.getBytes());
	}
	
	public int DeleteValue(long[] phKey, String szKey)
	{
		return RegDeleteValue(phKey, szKey.getBytes());
	}
	
	public int OpenKey(long hKey, String szKey, long[] phKey)
	{
		return RegOpenKeyEx(hKey, szKey.getBytes(), phKey);
	}
	
	public int SetValue(long[] phKey, String variable, int nType, byte[] pBufferVaraible, int niBufferSizeVaraible)
	{
		return RegSetValueEx(phKey, variable.getBytes(), nType, pBufferVaraible, niBufferSizeVaraible);
	}

	public int QueryValue(long[] phKey, String variable, int nType, byte[] pBufferVaraible, int[] pniBufferSizeVaraible)
	{
		return RegQueryValueEx(phKey, variable.getBytes(), nType, pBufferVaraible, pniBufferSizeVaraible);
	}
	
	public winlib() {
		try {
			// This reassigns the shared static name each time a winlib is built, including the
			// instances created inside removeRegistryKey.
			if (!LocaleManager.getIsDBMaker()) {
				DBMAKER_ODBC_DRIVER = "DBMaster 5.0 Driver";
			}
			System.loadLibrary("dmjdbaut");
		} catch (UnsatisfiedLinkError e) {
			// The failure is only logged, so construction still succeeds. Any later native call on
			// the object then throws UnsatisfiedLinkError.
			System.out.println("error loadlibrary dmjdbaut");
		}
	}

	protected native int winExec(byte[] commandLine, int showOption, byte[] dummystring);
	
	/**
	 * winExec's return code is not passed on. The caller gets only the text left in the 1024-byte
	 * buffer, decoded over its full length without trimming.
	 */
	public String exec(String commandLine, int showOption) {
		byte[] dummystring = new byte[1024];
		winExec(commandLine.getBytes(), showOption, dummystring);
		return new String(dummystring);
	}

	protected native int GetNTService(byte[] serviceNames, int[] arrayElements);

	public int getServiceNames(Vector v)
	{
		int rc;
		// The native call fills fixed 128-byte slots, up to 100 names. size[0] is set to the slot
		// count before the call and read back as the number of names afterwards.
		byte[] buff = new byte[128*100];
		int[] size = new int[1];
		size[0] = 100;
		rc = GetNTService(buff, size);
		if (rc != 0) return rc;
		for (int i = 0; i < size[0]; i++) {
			// Name i starts at byte i*128; for example, the third name is read from offsets 256 to
			// 383. trim removes trailing padding, including NUL characters.
			String name = new String(buff, i*128,128);
			v.addElement(name.trim());
		}
		return rc;
	}
	
	protected native int InstallNTService(byte[] dbname, byte[] dirname,int nType);

	public int installService(String dbname, String dirname, int nType) 
	{
		return InstallNTService(dbname.getBytes(), dirname.getBytes(), nType);
	}
	
	protected native int RemoveNTService(byte[] dbname);
	public int removeService(String dbname) 
	{
		return RemoveNTService(dbname.getBytes());
	}

	/**
	 * Codes 0, 2, 3 and 11 map to localized messages, each tagged with the server executable name.
	 * Any other code uses the text the native call wrote into errMsg.
	 */
	public String StartDatabase(String dbName,String currentDir, String svrOption,DBAResourceBundle res) {
		int rc;
		String dummystring;
		byte[] errMsg = new byte[1024];
		rc = startDB(dbName.getBytes(), currentDir.getBytes(), svrOption.getBytes(), errMsg);
		switch (rc)
		{
			case 0: dummystring = new String((res.getString("dmserver_out_of_memory")) + " [ dmserver.exe ]"); break;
			case 2: dummystring = new String((res.getString("dmserver_file_was_not_found")) + " [ dmserver.exe ] "); break;
			case 3: dummystring = new String((res.getString("dmserver_path_was_not_found")) + " [ dmserver.exe ]"); break;
			case 11: dummystring = new String((res.getString("dmserver_file_is_invalid")) + " [ dmserver.exe ]"); break;
			default: 
				dummystring = new String(errMsg).trim();
				// This shows the code minus 32. For example, rc 35 yields the message plus " (3)",
				// while rc 32 yields the message alone.
				if (rc != 32) dummystring = dummystring + " (" + Integer.toString(rc-32) + ")";
				break;
		}		
		return dummystring;
	}

	/**
	 * Matches are appended to the caller's Vector without clearing it. A name present in both
	 * hives therefore appears twice.
	 */
	public int getDataSourceNames(Vector v)
	{
		int index;
		long[] phKey = new long[1];
		// HKEY_CURRENT_USER's entries are listed before the machine-wide ones.
		int rc = OpenKey(WinDef.HKEY_CURRENT_USER, "SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources", phKey);
		if (rc == 0) {
			// Indices are read from 0 upward until getDataSource returns anything other than
			// RTN_OK. A fresh DataSource is created on each pass so that stored elements are not
			// overwritten.
			for (index = 0;;index++ ) {
				DataSource ds = new DataSource();
				rc = getDataSource(phKey, index, ds);
				if (rc != ZenveDexDef.RTN_OK) break;
				v.addElement(ds);
			}
			rc = CloseKey(phKey);
		} else {
			System.out.println("can't RegOpenKeyEx SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources");
		}
		// The phKey array is reused, and rc from the first pass is overwritten, so only the machine
		// result is returned.
		rc = OpenKey(WinDef.HKEY_LOCAL_MACHINE, "SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources", phKey);
		if (rc == 0) {
			for (index = 0;;index++ ) {
				DataSource ds = new DataSource();
				rc = getDataSource(phKey, index, ds);
				if (rc != ZenveDexDef.RTN_OK) break;
				v.addElement(ds);
			}
			rc = CloseKey(phKey);
		} else {
			System.out.println("can't RegOpenKeyEx SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources");
		}
		return rc;
	}
		
	protected native int getDataSource(long[] phKey, int index, DataSource ds);


	public boolean setRegistryKeys(String dbName, String dbdir, String svr_address, String svr_port)
	{
		int rc;
		// Only dbName is required. The other three arguments may be null and are replaced with
		// empty strings before writing.
		if (dbName == null) {
			System.out.println("dbname is required");
			return false;
		}
		winlib lib = this;

		// read Driver from HKEY_LOCAL_MACHINE                                                                             
		long[] phKey = new long[1];
		rc = lib.OpenKey(WinDef.HKEY_LOCAL_MACHINE, "SOFTWARE\\ODBC\\ODBCINST.INI\\" + DBMAKER_ODBC_DRIVER, phKey);
		if (rc != 0) {
			System.out.println("can't RegOpenKeyEx SOFTWARE\\ODBC\\ODBCINST.INI\\" + DBMAKER_ODBC_DRIVER);
			return false;
		}
		byte[] driver = new byte[1024];
		int[] size = new int[1];
		size[0] = 1024;
		// The query result is not checked; if it fails, size[0] is whatever the native call left
		// there.
		rc = lib.QueryValue(phKey, "Driver", WinDef.REG_SZ, driver, size);
		// This keeps just the first size[0] bytes. The resulting array length is the size later
		// written for the per-source Driver value.
		driver = (new String(driver, 0, size[0])).getBytes();
		rc = lib.CloseKey(phKey);
		                                                                                                              
		// add to HKEY_LOCAL_MACHINE, falling back to HKEY_CURRENT_USER                                                                                               
		boolean result = setODBCRegistryKeys(WinDef.HKEY_LOCAL_MACHINE, driver, dbName,dbdir==null?"":dbdir,svr_address==null?"":svr_address,svr_port==null?"":svr_port);
		if (!result)
			result = setODBCRegistryKeys(WinDef.HKEY_CURRENT_USER, driver, dbName,dbdir==null?"":dbdir,svr_address==null?"":svr_address,svr_port==null?"":svr_port);            
		if (!result) System.out.println("failed to add to either HKEY_LOCAL_MACHINE or  HKEY_CURRENT_USER");
		return result;
	}

	/**
	/* This method delete registry key for data source name
	/* @param key registry key
	/* @param String dbName database name
	/* @return boolean true if successfully removed key, otherwise false
	*/ 	
	
	public boolean removeRegistryKey(long key, String dbName)
	{
		String szKey;
		int rc;

		// This uses a new winlib rather than this, so the constructor's library load and
		// driver-name check run again.
		winlib lib = new winlib();
		szKey = "Software\\ODBC\\ODBC.INI\\" + dbName;
		// If deleting the per-source key fails, the method returns false before the list entry is
		// touched.
		rc = lib.DeleteKey(key, szKey);
		if (rc != 0) {
			System.out.println("Error remove registry key for " + dbName);
			return false;
		}
			                                                                 		                                                                                                              
		// remove the entry from the data source list
		long[] phKey = new long[1];
		rc = lib.OpenKey(key, "Software\\ODBC\\ODBC.INI\\ODBC Data Sources", phKey);
		if (rc != 0) {
			System.out.println("can't RegOpenKeyEx Software\\ODBC\\ODBC.INI\\ODBC Data Sources");
			return false;
		}
		// A failed DeleteValue is only logged. Once the key is deleted and the list opens, the
		// method returns true.
		rc = lib.DeleteValue(phKey, dbName);
		if (rc != 0) System.out.println("Error delete value " + dbName + " in key Software\\ODBC\\ODBC.INI\\ODBC Data Sources");            
		rc = lib.CloseKey(phKey);
		return true;
	}
	
	public boolean setODBCRegistryKeys(long key, byte[] driver, String dbName, String dbdir, String svr_address,String svr_port)
	{
		String szKey;
		
		winlib lib = this;

		// register ODBC Datasource                                                                                    
		long[] phKey = new long[1];
		int rc = lib.OpenKey(key, "Software\\ODBC\\ODBC.INI\\ODBC Data Sources", phKey);
		if (rc != 0) {
			System.out.println("can't RegOpenKeyEx Software\\ODBC\\ODBC.INI\\ODBC Data Sources");
			return false;
		}                                                                 
		// Under the list key, the value named after the data source holds the current static
		// driver name. A failure here is only logged.
		rc = lib.SetValue(phKey, dbName, WinDef.REG_SZ, DBMAKER_ODBC_DRIVER.getBytes(), DBMAKER_ODBC_DRIVER.length());
		if (rc != 0) System.out.println("error SetValue variable=" + dbName + " driver=" + DBMAKER_ODBC_DRIVER);            
		rc = lib.CloseKey(phKey);
		                                                         
		// add parameter for datasource
		String s;                    
		szKey = "Software\\ODBC\\ODBC.INI\\" + dbName;
		// A CreateKey failure returns false; every SetValue may fail and the method still returns
		// true. The fallback to HKEY_CURRENT_USER therefore happens only when the data source list
		// fails to open or the data source key cannot be created.
		rc = lib.CreateKey(key, szKey, phKey);
		if (rc != 0) {
			System.out.println("can't RegCreateKeyEx " + szKey);
			return false;
		}
		rc = lib.SetValue(phKey, "DB_DbDir", WinDef.REG_SZ, dbdir.getBytes(), dbdir.length());
		// A non-empty server address marks the data source as client/server and writes address and
		// port. Otherwise it is recorded as single-user with no address values.
		if (svr_address != null && svr_address.length() > 0) {
			s = "Server";
			rc = lib.SetValue(phKey, "DB_DbRole", WinDef.REG_SZ, s.getBytes(), s.length());
			s = "ClientServer";
			rc = lib.SetValue(phKey, "DB_DbType", WinDef.REG_SZ, s.getBytes(), s.length());
			rc = lib.SetValue(phKey, "DB_SvAdr", WinDef.REG_SZ, svr_address.getBytes(), svr_address.length());
			rc = lib.SetValue(phKey, "DB_PtNum", WinDef.REG_SZ, svr_port.getBytes(), svr_port.length());
		} else {
			s = "SingleUser";    	
			rc = lib.SetValue(phKey, "DB_DbType", WinDef.REG_SZ, s.getBytes(), s.length());
		}
		// The user ID and description are written as empty strings of size 0, so these values
		// always exist.
		rc = lib.SetValue(phKey, "DB_UsrID", WinDef.REG_SZ, "".getBytes(), 0);
		rc = lib.SetValue(phKey, "Description", WinDef.REG_SZ, "".getBytes(), 0);
		// This writes the Driver value that setRegistryKeys read from the driver key and trimmed
		// to its reported size.
		rc = lib.SetValue(phKey, "Driver", WinDef.REG_SZ, driver, driver.length);
		rc = lib.CloseKey(phKey);
		return true;
	}	                                                                                                              
		
}
