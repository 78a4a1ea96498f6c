/*
 * Copies a file to a destination path in 1 KB chunks after makeDir creates the destination's
 * parent directory. The static copy reports problems on standard output. copyFile instead shows
 * localized error dialogs, refuses to overwrite for backup types 1 and 2, hands .gz destinations
 * to the native dbalib compressor and records I/O errors in copyFileErrorMessage.
 */
package zenvedex.system;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BackupFile 
{
private String backup_path;
private short  backup_type; 

/**
 * Holds the message of the last IOException caught in copyFile; a successful copy does not clear
 * it.
 */
public String copyFileErrorMessage = "";

private String dbname ;
static String fileseparator = System.getProperty("file.separator");
private String histfile ;

private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());

public BackupFile(String bPath,short bType)
{
	backup_path = bPath;
	backup_type = bType;
	dbname = dbname;
	histfile = histfile;
}
public static boolean copy (String from, String to )
{

	// Null arguments are not checked and throw; an existing destination is deleted before copying.
	if ( from.length() <= 0 ) {
		System.out.println("source file is required.");
		return false;
	}
	
	if ( to.length() <= 0 ) {
		System.out.println("destination file is required.");
		return false;
	}

	File f = new File(to);
	if ( f.exists() )
		f.delete();
	f = null;

	makeDir(to);

	FileInputStream fis = null;
	FileOutputStream fos = null;

	try {
		fis = new  FileInputStream( from);
		fos = new  FileOutputStream(to);
		
		byte[] buff = new byte[1024];

		int count = fis.read( buff);
		// read returns -1 only at end of stream, so the loop writes every chunk, including a final
		// short one.
		while ( count >= 0 ) {
			fos.write(buff, 0, count);
			count = fis.read( buff);
		}

		fis.close();
		fos.close();
	} catch ( IOException e ) {
		// On an I/O error both streams are closed and false is returned; bytes already written
		// stay in the destination.
		DbaObject.close(fis);
		DbaObject.close(fos);
		System.out.println( e.getMessage() );
		return false;
	}

	return true;
}
public boolean copyFile ( String logical_name, String from, String to)
{
	return copyFile(logical_name, from, to, null);
}
public boolean copyFile ( String logical_name, String from, String to, Component dlg )
{

	// check parameters here
	if ( from.length() <= 0 ) 
	{
		String msg = res.getString("source_file_is_required");
		String args_1[] = { from };
		msg = GuiUt.mapStringForProperty(msg, args_1);
		GuiUt.showErrorDlg(dlg, msg, null);
		return false;
	}

	if ( to.length() <= 0 ) 
	{
		String msg = res.getString("dest_file_is_required");
		String args_1[] = { to };
		msg = GuiUt.mapStringForProperty(msg, args_1);
		GuiUt.showErrorDlg(dlg, msg, null);
		return false;
	}

	// backup types 1 and 2 must not overwrite an existing destination
	if ( logical_name != null && (backup_type == 1 || backup_type == 2) ) 
	{
		File f = new File(to);
		if ( f.exists() ) {
			GuiUt.showErrorDlg(dlg, "Destination file is existing.", null);
			return false;
		}
	}

	// a .gz destination is compressed by the native library
	if ( to.trim().endsWith(".gz") ) 
	{
		new dbalib();
		// Success means the native call returned 0; makeDir is not called on this path, so the
		// parent directory must already exist.
		return dbalib.utZipToFile(from, to) == 0;
	}

	makeDir(to);

	FileInputStream fis = null;
	FileOutputStream fos = null;

	try {
		fis = new  FileInputStream( from);
		// Outside the backup-type check, an existing destination is truncated and overwritten.
		fos = new  FileOutputStream(to);
		
		byte[] buff = new byte[1024];

		int count = fis.read( buff);
		while ( count >= 0 ) {
			fos.write(buff, 0, count);
			count = fis.read( buff);
		}

		fis.close();
		fos.close();
	} catch ( IOException e ) {
		DbaObject.close(fis);
		DbaObject.close(fos);
		copyFileErrorMessage = e.getMessage();
		return false;
	}

	if ( logical_name == null )
		return true;

	return true;
}
public static void makeDir(String name)
{
	// Creates only the last directory of the parent path with mkdir: for "/data/bk/a.db" it
	// creates "/data/bk" when absent, which needs "/data" to exist already; a name without a
	// separator does nothing.
	int i = name.lastIndexOf(fileseparator);
	if ( i < 0 )
		return;

	String path = new String(name.substring(0, i));
	File f = new File(path);
	if ( !f.exists() )
		f.mkdir();
}
}
