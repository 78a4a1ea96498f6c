/*
 * Lists the foreign keys defined for a new table as a read-only Swing table with three columns:
 * name, columns and referenced table. Each row is a CreateTableFkRowInfo kept in insertion order
 * in a Vector. Callers add rows with addValue and clear them or remove them by index. Every cell
 * read or write goes to the row object by its own column index.
 */
package wizard.table;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CreateTableFKCols extends AbstractTableModel 
{
	final String[] columnNames;
	private Vector data;
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());

	public CreateTableFKCols()
	{
		super();
		columnNames =new String[] {res.getString("Name"),
								   res.getString("Columns"),
								   res.getString("Referenced_Table")};
    	data = new Vector();
	}

	public void addValue(CreateTableFkRowInfo newData)
	{
    	data.addElement(newData);
	
	}

	//find column data types
	public Class getColumnClass(int c) 
	{
		// The class comes from the first row's value, so this needs at least one row and a
		// non-null value in that column.
		CreateTableFkRowInfo rowData = (CreateTableFkRowInfo) data.elementAt(0);
    	return rowData.getValueAt(c).getClass();
	}

	//get column counts
	public int getColumnCount() 
	{
		return columnNames.length;
	}

	//get column name
	public String getColumnName(int col) 
	{
		return columnNames[col].toString().trim();
	}

	//find row counts
	public int getRowCount() 
	{
	    return data.size();
	}

	//get values
	public Object getValueAt(int row, int col) 
	{
        CreateTableFkRowInfo rowData = (CreateTableFkRowInfo) data.elementAt(row);
    	return rowData.getValueAt(col);
	}
	
	public boolean isCellEditable(int row,int col)
	{
		// No cell is editable here, so setValueAt is reached only when a caller invokes it
		// directly.
		return false;
	}

    public void removeAll()
    {
 		data.removeAllElements();
    }

	public void removeSelectedRow(int row)
	{
		data.remove(row);
	}

	//to set values
	public void setValueAt(Object value, int row, int col) 
	{
		CreateTableFkRowInfo rowData = (CreateTableFkRowInfo) data.elementAt(row);
		rowData.setValueAt(value, col);	
	}
}
