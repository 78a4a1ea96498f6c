/*
 * Holds the rows of a lock listing as LockRowInfo objects and serves them to a Swing table under
 * eight localized column headings. Callers fill it with addValue, read cells through the
 * table-model methods and can swap two rows with switchOrder. removeAll keeps the current rows as
 * the previous snapshot before clearing, so isUpdated can compare each new row with the matching
 * row of the last refresh.
 */
package dalravia.Monitor;

import dalravia.tableModel.ColumnSorting;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class LockTableModel extends AbstractTableModel
	implements ColumnSorting, MonitorTableModel
{
	/**
	 * Localized headings in display order; their count sets the column count.
	 */
	private String[] columnNames;

	/**
	 * Rows of the current refresh, each a LockRowInfo.
	 */
	private Vector data;
	/**
	 * Rows of the previous refresh, filled only by removeAll and read only by isUpdated.
	 */
	private Vector old_data;
	private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes", LocaleManager.getLocale());

	public LockTableModel()
	{
		columnNames = new String[] { res.getString("Object_Name"),
									 res.getString("Level"),
									 res.getString("Object_ID"),
									 res.getString("Login_Name"),
									 res.getString("Connection_ID"),
									 res.getString("Lock_Mode"),
									 res.getString("Waiting_Mode"),
		                             res.getString("Status") };
		data = new Vector();
		old_data = new Vector();
	}
	
	public void addValue(LockRowInfo newData)
	{
		data.addElement(newData);
	}
	
	/**
	 * Takes the class from the value in row 0, so at least one row must be present before a table
	 * asks for column classes.
	 */
	public Class getColumnClass(int col)
	{
		LockRowInfo rowData = (LockRowInfo)data.elementAt(0);
		
		return rowData.getValueAt(col).getClass();
	}
	
	public int getColumnCount()
	{
		return columnNames.length;
	}
	
	public String getColumnName(int col)
	{
		return columnNames[col];
	}
	
	public int getRowCount()
	{
		return data.size();
	}
	
	public LockRowInfo getRowInfo(int row)
	{
		return (LockRowInfo)data.elementAt(row);
	}
	
	public Object getValueAt(int row, int col)
	{
		LockRowInfo rowData = (LockRowInfo)data.elementAt(row);
		
		return rowData.getValueAt(col);
	}
	
	/**
	 * Finds the old row whose connection id, object id, level and object name all equal those of
	 * the given row, then compares the one requested cell. A row with no such match in the
	 * previous refresh, including any row when old_data is empty, counts as updated.
	 */
	public boolean isUpdated(int row, int col)
	{
		int count = old_data.size();
		int index = 0;
		Object new_connection_id = getValueAt(row, LockRowInfo.LK_CONNECTION);
		Object new_oid = getValueAt(row, LockRowInfo.ID);
		Object new_level = getValueAt(row, LockRowInfo.LK_GRAM);
		Object new_object_name = getValueAt(row, LockRowInfo.NAME);
		Object old_connection_id = null;
		Object old_oid = null;
		Object old_level = null;
		Object old_object_name = null;
		LockRowInfo old_row = null;
		
		for (index = 0; index < count; index++)
		{
		     old_row = (LockRowInfo)(old_data.elementAt(index));
			 old_connection_id = old_row.getValueAt(LockRowInfo.LK_CONNECTION);
			 old_oid = old_row.getValueAt(LockRowInfo.ID);
			 old_level = old_row.getValueAt(LockRowInfo.LK_GRAM);
		     old_object_name = old_row.getValueAt(LockRowInfo.NAME);
			
			if (new_oid.equals(old_oid) &&
				new_level.equals(old_level) &&
				new_connection_id.equals(old_connection_id) &&
				new_object_name.equals(old_object_name))
			{
				break;
			}
		}
		
		// index equals count only when the loop ran out without a break, meaning no old row
		// matched.
		if (index < count)
		{
			Object old_value = old_row.getValueAt(col);
			Object new_value = getValueAt(row, col);
			
			if (old_value.equals(new_value))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Copies the current rows into old_data before clearing data, so isUpdated must be called
	 * after the next round of addValue calls.
	 */
	public void removeAll()
	{
		old_data.removeAllElements();
		old_data.addAll(data);
		data.removeAllElements();
	}
	
	public void setValueAt(Object value, int row, int col)
	{
		LockRowInfo rowData = (LockRowInfo)data.elementAt(row);
		rowData.setValueAt(value, col);
	}
	
	/**
	 * Exchanges two rows in place; passing the same index twice leaves the data unchanged.
	 */
	public void switchOrder(int godown, int goup)
	{
		Object downRow = data.elementAt(godown);
		Object upRow = data.elementAt(goup);
		
		data.setElementAt(downRow, goup);
		data.setElementAt(upRow, godown);
	}
}
