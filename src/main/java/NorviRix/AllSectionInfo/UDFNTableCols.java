/*
 * Table model for the user-defined file list: a Vector of UDFNRowInfo rows shown under four
 * localized column titles. Reads return trimmed text and blank out a -1 offset. The offset column
 * is editable only for /dev/ paths off Windows, and blank or null edits are ignored. addValue and
 * removeValue fire no events, so callers must notify the table themselves.
 */
package NorviRix.AllSectionInfo;

import zenvedex.GuiUt;
import zenvedex.Logical_file;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class UDFNTableCols extends AbstractTableModel
{
  private String[] columnNames;
  private Vector data;
  private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());

  public UDFNTableCols()
  {
    this.columnNames = new String[] { this.res.getString("Logical_File_Name"), this.res.getString("Physical_File_Name"), this.res.getString("Raw_Device_Offset"), this.res.getString("Page_Size") };

    this.data = new Vector();
  }

  public void addValue(UDFNRowInfo newData)
  {
    this.data.addElement(newData);
  }

  public Class getColumnClass(int c)
  {
    // Takes the class from the first row, so at least one row must exist.
    UDFNRowInfo rowData = (UDFNRowInfo)this.data.elementAt(0);
    return rowData.getValueAt(c).getClass();
  }

  public int getColumnCount()
  {
    return this.columnNames.length;
  }

  public String getColumnName(int col)
  {
    return this.columnNames[col].toString().trim();
  }

  public UDFNRowInfo getRow(int row)
  {
    UDFNRowInfo rowData = (UDFNRowInfo)this.data.elementAt(row);
    return rowData;
  }

  /**
   * Returns the first row whose logical name matches exactly, or null if none does.
   */
  public UDFNRowInfo getRowByLogicalName(String logname)
  {
    Enumeration e = this.data.elements();

    UDFNRowInfo rowData = null;
    while (e.hasMoreElements())
    {
      rowData = (UDFNRowInfo)e.nextElement();
      if (((String)rowData.getValueAt(0)).compareTo(logname) == 0)
        return rowData;
    }

    return null;
  }

  public int getRowCount()
  {
    return this.data.size();
  }

  public Object getValueAt(int row, int col)
  {
    UDFNRowInfo rowData = (UDFNRowInfo)this.data.elementAt(row);
    String s = rowData.getValueAt(col).toString().trim();
    // An offset stored as "-1" is shown as an empty cell.
    if ((col == 2) && (s.equals("-1")))
      s = "";
    return s;
  }

  /**
   * Every column except the offset is always editable; the offset is editable only when the row's
   * path starts with /dev/ (any case) and the system is not Windows.
   */
  public boolean isCellEditable(int row, int col)
  {
    if (col == 2)
    {
      if (GuiUt.isWindows())
        return false;
      String ss = getValueAt(row, 1).toString();
      ss = ss.toLowerCase();
      if (ss.startsWith("/dev/"))
        return true;

      return false;
    }
    return true;
  }

  public Logical_file newLogicalFileFromRow(int row)
  {
    UDFNRowInfo rowData = (UDFNRowInfo)this.data.elementAt(row);
    return rowData.newLogicalFile();
  }

  public void removeAll()
  {
    this.data.removeAllElements();
  }

  /**
   * Later rows shift down one index, so callers holding row numbers must refresh them.
   */
  public void removeValue(int x)
  {
    this.data.remove(x);
  }

  public void setTableHeader(String colNameONE, String colNameTWO, String colNameTHREE, String colNameFOUR)
  {
    this.columnNames[0] = colNameONE;
    this.columnNames[1] = colNameTWO;
    this.columnNames[2] = colNameTHREE;
    this.columnNames[3] = colNameFOUR;
  }

  public void setValueAt(Object value, int row, int col)
  {
    if (value == null)
      return;
    getValueAt(row, col);

    // Blank input is ignored, so an edit cannot clear a cell; the old value stays.
    if (value.toString().trim().length() <= 0)
      return;

    UDFNRowInfo rowData = (UDFNRowInfo)this.data.elementAt(row);
    rowData.setValueAt(value, col);
  }
}
