/*
 * Holds one user-defined file entry as four strings, indexed 0 to 3: logical name, physical path,
 * offset and page size. It converts to and from Logical_file, where an offset of -1 maps to "".
 */
package NorviRix.AllSectionInfo;

import zenvedex.Logical_file;

public class UDFNRowInfo
{
  String[] data = new String[4];

  public UDFNRowInfo(String logname, String phyname, String offset, String pagenum)
  {
    this.data[0] = logname;
    this.data[1] = phyname;
    this.data[2] = offset;
    this.data[3] = pagenum;
  }

  public UDFNRowInfo(String logical, Logical_file logfile)
  {
    this.data[0] = logical;
    this.data[1] = logfile.getFilename();

    int i = logfile.getOffset();
    this.data[2] = (i == -1 ? "" : Integer.toString(i));

    this.data[3] = logfile.getPagenum();
  }

  /**
   * Two nulls give 0, and a single null gives -1 whichever side it is on; otherwise the result is
   * String.compareTo.
   */
  private int compare2String(String str1, String str2)
  {
    int rc = -1;
    if ((str1 == null) && (str2 == null))
    {
      rc = 0;
    }
    else
    {
      if ((str1 == null) || (str2 == null))
        return -1;

      rc = str1.compareTo(str2);
    }

    return rc;
  }

  /**
   * Compares name, path, offset and page size in that order and returns the first non-zero result.
   * The Logical_file value is the left operand, so the sign is seen from the logfile's side.
   */
  public int compareTo(Logical_file logfile)
  {
    int rc = 0;

    if ((rc = compare2String(logfile.getLogicalName(), this.data[0])) != 0)
      return rc;

    if ((rc = compare2String(logfile.getFilename(), this.data[1])) != 0)
      return rc;

    int i = logfile.getOffset();
    String str = i == -1 ? "" : Integer.toString(i);

    if ((rc = compare2String(str, this.data[2])) != 0)
      return rc;

    if ((rc = compare2String(logfile.getPagenum(), this.data[3])) != 0)
      return rc;

    return rc;
  }

  public Object getValueAt(int index)
  {
    return this.data[index];
  }

  public Logical_file newLogicalFile()
  {
    // The page size is passed before the offset here, the reverse of this row's index order.
    return new Logical_file(this.data[0], this.data[1], this.data[3], this.data[2]);
  }

  public void setValueAt(Object value, int index)
  {
    this.data[index] = ((String)value);
  }
}
