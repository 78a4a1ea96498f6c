/*
 * Table model with two columns, logical name and physical path, that keeps one IVFRowInfo per row
 * in a Vector and delegates cell reads and writes to it. Column headers come from the resource
 * bundle and can be replaced with setTableHeader. addValue, removeValue and removeAll change the
 * rows without firing events, so callers must fire a table change themselves.
 */
package NorviRix.AllSectionInfo;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class IVFTableCols extends AbstractTableModel
{
	private   DBAResourceBundle res = new
		DBAResourceBundle("configproperties.NorviRixRes",
										  LocaleManager.getLocale());

	private String[] columnNames;
	private Vector data;

	public IVFTableCols()
	{
		columnNames = new String[] {res.getString("Logical_File_Name"),
																res.getString("Physical_File_Name")
                          };
		data = new Vector();
	}


	public void addValue(IVFRowInfo newData)
	{
		data.addElement(newData);
	}


	/**
	 * Requires at least one row, because the class is taken from row 0's value in that column.
	 */
	public Class getColumnClass(int c)
	{
		IVFRowInfo rowData = (IVFRowInfo) data.elementAt(0);
		return rowData.getValueAt(c).getClass();
	}


	public int getColumnCount()
	{
		return columnNames.length;
	}


	public String getColumnName(int col)
	{
		return columnNames[col].toString().trim();
	}


	public int getRowCount()
	{
		return data.size();
	}


	public Object getValueAt(int row, int col)
	{
		IVFRowInfo rowData = (IVFRowInfo) data.elementAt(row);
		return rowData.getValueAt(col);
	}


	public boolean isCellEditable(int row, int col)
	{
		// Every cell is reported as editable, so the view allows editing both names in place.
		return true;
	}


	public void removeAll()
	{
		data.removeAllElements();
	}


	public void removeValue(int x)
	{
		data.remove(x);
	}


	public void setTableHeader(String colNameONE, String colNameTWO)
	{
		columnNames[0] = colNameONE;
		columnNames[1] = colNameTWO;
	}


	/**
	 * A null value is ignored and the cell keeps its old content.
	 */
	public void setValueAt(Object value, int row, int col)
	{
		if (value == null)
			return;

		IVFRowInfo rowData = (IVFRowInfo) data.elementAt(row);
		rowData.setValueAt(value, col);
	}
}
