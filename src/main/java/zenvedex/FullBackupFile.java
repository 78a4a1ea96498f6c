/*
 * Plain holder of three public strings for one file in a full backup: its logical name, backup
 * file and physical file.
 */
package zenvedex;

public class FullBackupFile
{
	public String logical_file;
	public String backup_file;
	public String physical_file;
	
	public FullBackupFile(String logical_file,
			              String backup_file,
			              String physical_file)
	{
		this.logical_file  = logical_file;
		this.backup_file   = backup_file;
		this.physical_file = physical_file;
		
		
	}


}
