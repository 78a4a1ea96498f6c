package NorviRix.AllSectionInfo;

/**
 * One journal (or temporary) file table row: the file name.
 */
public class JnlRowInfo
{
  String[] data = new String[1];

  public JnlRowInfo(String filename)
  {
    this.data[0] = filename;
  }

  /**
   * Only index 0 is valid; other indexes throw.
   */
  public Object getValueAt(int index)
  {
    return this.data[index];
  }

  public void setValueAt(Object value, int index)
  {
    this.data[index] = ((String)value);
  }
}
