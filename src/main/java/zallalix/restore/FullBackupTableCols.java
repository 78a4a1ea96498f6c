/*
 * Three-column table model mapping each logical file to a backup file and a target physical file,
 * with one FullBackupRowInfo per row in a Vector. Cell access is delegated to the row object by
 * column index.
 */
package zallalix.restore;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

// ******************************************************************
// class FullBackupTableCols
// ******************************************************************

public class FullBackupTableCols extends AbstractTableModel {

  private final String[] columnNames;

  private Vector data;
  private DBAResourceBundle res=new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());
  public FullBackupTableCols() {
    columnNames = new String[]{res.getString("Logical_File_Name"),
                               res.getString("From_Backup_Files"),
                               res.getString("To_Physical_Files")};
    data = new Vector();
  }
  public void addValue(FullBackupRowInfo newData){
		data.addElement(newData);
  }
  /**
   * The column class is read from row 0, so calling this on an empty model throws
   * ArrayIndexOutOfBoundsException.
   */
  public Class getColumnClass(int column) {
    FullBackupRowInfo rowData =
		(FullBackupRowInfo)data.elementAt(0);
	return rowData.getValueAt(column).getClass();
  }
  public int getColumnCount(){ return columnNames.length; }
  public String getColumnName(int col) {
  	return columnNames[col].toString().trim();
  }
  public int getRowCount() { return data.size(); }
  public Object getValueAt(int row,int col) {
	FullBackupRowInfo rowData = (FullBackupRowInfo)data.elementAt(row);
    return rowData.getValueAt(col);
  }
  /**
   * The logical file name in column 0 is read-only; both file-path columns can be edited.
   */
  public boolean isCellEditable(int row, int col){
	if( col == 0)
	{
	  return false;
	}
	return true;
  }

  public void removeAll(){
	data.removeAllElements();
  }
  public void removeValue(int x){
  	data.remove(x);
  }
  /**
   * A null edit is dropped, so a cell cannot be cleared to null through the table.
   */
  public void setValueAt(Object value, int row, int col) {
	if( value== null)
	{
		return;
	}
	FullBackupRowInfo rowData = (FullBackupRowInfo)data.elementAt(row);
	rowData.setValueAt(value,col);
  }

}
