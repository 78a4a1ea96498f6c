/*
 * Two-column table model: current journal file directory and copy-to directory, with one
 * CrashRowInfo per row in a Vector. Reads and writes go to the row object by column index, and
 * flag decides whether the second column can be edited.
 */
package zallalix.restore;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

// ******************************************************************
// class CrashTableCols
// ******************************************************************

public class CrashTableCols extends AbstractTableModel{
	final String[] columnNames ;
	private Vector data;
	private boolean flag;
	private DBAResourceBundle res=new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());


	public CrashTableCols() {
		columnNames = new String[]{res.getString("Current_Journal_File_Directory"),res.getString("Copy_to_Directory")};
		data = new Vector();
		flag=true;
	}
	public void addValue(CrashRowInfo newData) {
		data.addElement(newData);
	}
	/**
	 * The column class is taken from row 0, so this throws ArrayIndexOutOfBoundsException while
	 * the model has no rows.
	 */
	public Class getColumnClass(int column) {
		CrashRowInfo rowData =
			(CrashRowInfo)data.elementAt(0);
		return rowData.getValueAt(column).getClass();
	}
	public int getColumnCount() { return columnNames.length; }
	public String getColumnName(int col) {
		return columnNames[col].toString().trim();
	}
	public int getRowCount() { return data.size(); }
	public Object getValueAt(int row,int col) {
		CrashRowInfo rowData = (CrashRowInfo)data.elementAt(row);
		return rowData.getValueAt(col);
	}
	/**
	 * When flag is true, only column 1 is editable; when it is false, no cell is.
	 */
	public boolean isCellEditable(int row, int col){

		if(flag)
		{
			if(col == 0)
				return false;
			return true;
		}
		else
			return false;
	}

	public void removeAll(){
		data.removeAllElements();
	}

	public void removeValue(int x){
		data.remove(x);
	}
	public void setCellEditable(boolean inflag){
			flag = inflag;
	}
	/**
	 * Overwrites the entries of the final array in place. The reference is final, but its elements
	 * are not.
	 */
	public void setTableHeader(String colNameONE, String colNameTWO){
		columnNames[0] = colNameONE;
		columnNames[1] = colNameTWO;
	}
	/**
	 * A null value is ignored, leaving the cell unchanged.
	 */
	public void setValueAt(Object value, int row, int col) {
		if( value== null)
		{
			return;
		}
		CrashRowInfo rowData = (CrashRowInfo)data.elementAt(row);
		rowData.setValueAt(value,col);
	}
}
