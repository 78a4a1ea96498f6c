/*
 * Presents two columns of a shared SchemaCols as a Swing table: the column name from SchemaCols
 * column 0 and the constraint from column 7. Reads and edits pass straight through to that object,
 * so other views of the same SchemaCols see the changes.
 */
package wizard.table;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.table.AbstractTableModel;

public class ConstraintTableCols extends AbstractTableModel 
{

	final String[] columnNames;
	private SchemaCols data = null;
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());

	public ConstraintTableCols(SchemaCols data)
	{
		super();

		columnNames =new String[] { res.getString("Column_Name"),
                                 res.getString("Column_Constraint")};

		this.data = data;
	}

	//find column data types
	public Class getColumnClass(int c) 
	{
		// Table column 1 maps to SchemaCols column 7, and any other index maps to column 0. The
		// class comes from row 0, so SchemaCols needs at least one row with a non-null value
		// there.
		int realcol = 0;
		if(c == 1)
			realcol = 7;
    	return data.getValueAt(0, realcol).getClass();
	}

	public int getColumnCount() 
	{
    	return columnNames.length;
	}

	//get column name
	public String getColumnName(int col) 
	{
    	return columnNames[col].toString();
    }

	//find row counts
	public int getRowCount() 
	{
    	// The last SchemaCols row is left out, so a SchemaCols with 5 rows shows 4 here.
    	return data.getRowCount()-1;
	}

	//get the values
	public Object getValueAt(int row, int col) 
	{
		int realcol = 0;
		if(col == 1)
			realcol = 7;
    	return data.getValueAt(row, realcol);
	}
	
	public boolean isCellEditable(int row,int col)
	{
		if(col == 0)
			return false;
		else
			return true;
	}

	public void removeSelectedRow(int row)
	{
		data.removeSelectedRow(row);
	}

	public void setValueAt(Object value, int row, int col) 
	{

		if(value == null)
			return;

		int realcol = 0;
		if(col == 1)
			realcol = 7;

        data.setValueAt(value, row, realcol);
	}

}
