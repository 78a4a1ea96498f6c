package NorviRix.AllSectionInfo;

/**
 * One IVF table row as two strings, in the order logical name, physical name.
 */
public class IVFRowInfo
{
  String[] data = new String[2];

  public IVFRowInfo(String logname, String phyname)
  {
    this.data[0] = logname;
    this.data[1] = phyname;
  }

  /**
   * Index 0 is the logical name and 1 the physical. Any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  public Object getValueAt(int index)
  {
    return this.data[index];
  }

  public void setValueAt(Object value, int index)
  {
    // A value that is not a String throws ClassCastException.
    this.data[index] = ((String)value);
  }
}
