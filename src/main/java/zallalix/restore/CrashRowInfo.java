package zallalix.restore;

/**
 * Row of the journal table: column 0 the current journal file, column 1 where it is copied to.
 */
public class CrashRowInfo {
  String currentJournal;
  String copyTo;

  public CrashRowInfo(String currentJournal, String copyTo) {
    this.currentJournal = currentJournal;
    this.copyTo = copyTo;
  }

  /**
   * Any column other than 0 reads copyTo.
   */
  public Object getValueAt(int column) {
    return (column == 0) ? currentJournal : copyTo;
  }

  /**
   * Any column other than 0 writes copyTo. The value is stored as its toString.
   */
  public void setValueAt(Object value, int column) {
    if (column == 0)
      currentJournal = value.toString();
    else
      copyTo = value.toString();
  }
}
