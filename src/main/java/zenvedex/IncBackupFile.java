/*
 * One backup row holding a selection flag, id, file name and time, read and written by column
 * index 0–3; other columns give null or are ignored. The constructor trims name and time, so
 * neither may be null.
 */
package zenvedex;

/**
 * Incremental Backup File Names
 */

public class IncBackupFile {

	public Boolean b = Boolean.TRUE;
	public int bkid;
	public String filename;
	public String time;

	public IncBackupFile(int bkid, String filename, String time) {
		this.bkid = bkid;
		this.filename = filename.trim();
		this.time = time.trim();
	}

	public Object getValueAt(int column) {
		switch (column) {
			case 0:
				return b;
			case 1:
				return new Integer(bkid);
			case 2:
				return filename;
			case 3:
				return time;
		}
		return null;
	}

	public void setValueAt(Object aValue, int column) {
		switch (column) {
			case 0:
				b = (Boolean)aValue;
				break;
			case 1:
				bkid = ((Integer)aValue).intValue();
				break;
			case 2:
				filename = (String)aValue;
				break;
			case 3:
				time = (String)aValue;
				break;
		}
	}
}
