package zallalix.restore;

/**
 * Row of the file object table; columns are 0 format ("s" system, "u" user), 1 backup file,
 * 2 original file.
 */
public class FoBackupRowInfo {
  String format;
  String bkname;
  String origname;

  /**
   * The argument order matches the column order: format, backup, original.
   */
  public FoBackupRowInfo(String format, String bkname, String origname) {
    this.format = format;
    this.bkname = bkname;
    this.origname = origname;
  }

  /**
   * Any column above 1 reads origname, so an out-of-range index returns the original file name.
   */
  public Object getValueAt(int column) {
    switch (column) {
      case 0: return format;
      case 1: return bkname;
      default: return origname;
    }
  }

  /**
   * Any column above 1 writes origname; values are stored as their toString.
   */
  public void setValueAt(Object value, int column) {
    switch (column) {
      case 0: format = value.toString(); break;
      case 1: bkname = value.toString(); break;
      default: origname = value.toString();
    }
  }
}
