/*
 * Backs the foreign-key column picker. Each row is an FkRowInfo_ctw that shows a table column's
 * name and a Boolean tick. Ticking or clearing a tick in setValueAt updates the owning panel's
 * selectedFk list and its type and length vectors, then rewrites the panel's column-order field.
 * As a result, the order in which columns are ticked becomes the key's column order.
 */
package wizard.table;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FKTableCols_ctw extends AbstractTableModel 
{
	final String[] columnNames;

	private Vector data;
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
	/**
	 * The owning panel, whose selectedFk and column-order field setValueAt changes.
	 */
	private Panel_fk2_ctw trueFk2;
	
	public FKTableCols_ctw(Panel_fk2_ctw paraFk2)
	{
		super();
		columnNames =new String[] { res.getString("Column"),
								    res.getString("Foreign_Key")};
    	data = new Vector();
		trueFk2 = paraFk2;
	}

	public void addValue(FkRowInfo_ctw newData)
	{
    	data.addElement(newData);
	}
	public String getColName(int row)
	{
		FkRowInfo_ctw rowData = (FkRowInfo_ctw) data.elementAt(row);
    	return rowData.getColName();	
	}

	//find column data types
	public Class getColumnClass(int c) 
	{
		// The class comes from row 0, so this needs at least one row.
		FkRowInfo_ctw rowData = (FkRowInfo_ctw) data.elementAt(0);
    	return rowData.getValueAt(c).getClass();
	}

	//get column count
	public int getColumnCount() 
	{
    	return columnNames.length;
	}

	//get column name
	public String getColumnName(int col) 
	{
    	return columnNames[col].toString();
    }

	//find row count
	public int getRowCount() 
	{
    	return data.size();
	}
	public String getTableName(int row)
	{
		FkRowInfo_ctw rowData = (FkRowInfo_ctw) data.elementAt(row);
    	return rowData.getTableName();	
	}
	public String getTableOwner(int row)
	{
		FkRowInfo_ctw rowData = (FkRowInfo_ctw) data.elementAt(row);
    	return rowData.getTableOwner();	
	}
	public String getTypeLength(int row)
	{
		FkRowInfo_ctw rowData = (FkRowInfo_ctw) data.elementAt(row);
    	return rowData.getTypeLength();	
	}
	public String getTypeName(int row)
	{
		FkRowInfo_ctw rowData = (FkRowInfo_ctw) data.elementAt(row);
    	return rowData.getTypeName();	
	}

	//get values
	public Object getValueAt(int row, int col) 
	{
		FkRowInfo_ctw rowData = (FkRowInfo_ctw) data.elementAt(row);
    	return rowData.getValueAt(col);
	}
	public boolean isCellEditable(int row,int col)
	{
		// Only the tick column is editable, and column names stay fixed.
		if(col == 0)
			return false;
		else
			return true;
	}
    public void removeAll()
    {
 		data.removeAllElements();
    }
	public void setValueAt(Object value, int row, int col) 
	{

		// A null edit is dropped before anything changes.
		if(value == null)
			return;

		FkRowInfo_ctw rowData = (FkRowInfo_ctw) data.elementAt(row);
		
		//record old value
		Object oldValue = rowData.getValueAt(col);
		//set new value
		rowData.setValueAt(value, col);
		int rowNumber = 0;
		rowNumber = data.size();
		// Ticking appends at the end, so ticking B and then A gives a selectedFk of B, A. The text
		// field is then refreshed from selectedFk.
		if(col == 1 && (getValueAt(row,col)).equals(Boolean.TRUE))
		{
			//if the old value is false
			if( !( ( (Boolean)oldValue ).booleanValue() ) )
			{
				trueFk2.selectedFk.addElement(getValueAt(row, 0));
				trueFk2.selectedFk.dataTypeVector.addElement(getTypeName(row));
				trueFk2.selectedFk.dataTypeLenVector.addElement(getTypeLength(row));
			}
			trueFk2.columnOrderTextField.setText(trueFk2.selectedFk.toString());
		}
		// Clearing the tick removes the name and the type and length at the same position, so
		// the three parallel vectors stay in step.
		if(col == 1 && (getValueAt(row,col)).equals(Boolean.FALSE))
		{	
		    // Removal is by column name. A name not in the list (index -1) leaves the vectors
		    // untouched, but the field is still refreshed.
		    int index = trueFk2.selectedFk.indexOf(getValueAt(row, 0));
		    if(index >= 0)
		    {
		    	trueFk2.selectedFk.removeElementAt(index);
	 			trueFk2.selectedFk.dataTypeVector.removeElementAt(index);
	 			trueFk2.selectedFk.dataTypeLenVector.removeElementAt(index);
		    }
			trueFk2.columnOrderTextField.setText(trueFk2.selectedFk.toString());
		}
	}
}
