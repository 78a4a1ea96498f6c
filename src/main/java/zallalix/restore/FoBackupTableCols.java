/*
 * Three-column table model for restore rows: format, backup file and target physical file, with
 * one FoBackupRowInfo per row. The sysfo and userfo switches, together with each row's format
 * letter, decide which rows can be edited.
 */
package zallalix.restore;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

// ******************************************************************
// class FoBackupTableCols
// ******************************************************************

public class FoBackupTableCols extends AbstractTableModel {

	private final String[] columnNames;
	private Vector data;
	private DBAResourceBundle res=new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());
	/**
	 * Package-visible switches read by isCellEditable. With these defaults, only rows whose format
	 * is s are editable.
	 */
	boolean sysfo = true;
	boolean userfo = false;

	public FoBackupTableCols() {

	  columnNames = new String[]{res.getString("Format"),
	                             res.getString("From_Backup_Files"),
	                             res.getString("To_Physical_Files")};
	  data = new Vector();

	}

	public void addValue(FoBackupRowInfo newData){
			data.addElement(newData);
	}
	/**
	 * Taken from row 0, so this fails while the model is empty.
	 */
	public Class getColumnClass(int column) {
		FoBackupRowInfo
		rowData = (FoBackupRowInfo)data.elementAt(0);
		return rowData.getValueAt(column).getClass();
	}
	public int getColumnCount(){ return columnNames.length; }
	public String getColumnName(int col) {
		return columnNames[col].toString().trim();
	}
	public int getRowCount() { return data.size(); }
	public Object getValueAt(int row,int col) {
		FoBackupRowInfo rowData =
			(FoBackupRowInfo)data.elementAt(row);
		return rowData.getValueAt(col);
	}

	/**
	 * Column 0 is never editable. Otherwise the trimmed format decides: with both switches on,
	 * every row is editable; with only sysfo on, s rows are editable; with only userfo on, u rows
	 * are editable. Any other case is read-only, including formats other than s and u. Example:
	 * with the defaults, row format " s " is editable in columns 1 and 2, while format u is not.
	 */
	public boolean isCellEditable(int row, int col){

		if(col == 0 ){
			return false;
		}
		String format = getValueAt(row,0).toString().trim();
		if(sysfo && userfo)
			return true;
		else if (sysfo && !userfo && format .equals("u"))
			return false;
		else if(userfo && !sysfo && format.equals("s"))
			return false;
		else if(sysfo && !userfo && format.equals("s"))
			return true;
		else if (userfo && !sysfo && format.equals("u"))
			return true;

		return false;
	}

	public void removeAll(){
		data.removeAllElements();
	}

	public void removeValue(int x){
		data.remove(x);
	}

	/**
	 * A null value is ignored and leaves the cell as it was.
	 */
	public void setValueAt(Object value, int row, int col) {
		if( value== null){
			return;
		}
		FoBackupRowInfo rowData = (FoBackupRowInfo)data.elementAt(row);
		rowData.setValueAt(value,col);
	}
}
