/*
 * One row of the full backup table, mapping the three column indexes to its names; any column
 * above 1 reads or writes the physical file.
 */
package zallalix.restore;

/**
 * Row of the full backup table; columns are 0 logical file, 1 backup file, 2 physical file.
 */
public class FullBackupRowInfo {
  String backupFile;
  String physicalFile;
  String logicalFile;

  /**
   * The constructor's argument order differs from the column order.
   */
  public FullBackupRowInfo(String backupFile, String physicalFile, String logicalFile) {
    this.backupFile = backupFile;
    this.physicalFile = physicalFile;
    this.logicalFile = logicalFile;
  }

  public Object getValueAt(int column) {
    switch (column) {
      case 0: return logicalFile;
      case 1: return backupFile;
      default: return physicalFile;
    }
  }

  public void setValueAt(Object value, int column) {
    switch (column) {
      case 0: logicalFile = value.toString(); break;
      case 1: backupFile = value.toString(); break;
      default: physicalFile = value.toString();
    }
  }
}
