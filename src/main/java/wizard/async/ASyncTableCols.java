/*
 * Table model whose rows are ASyncRowInfo objects kept in a Vector; each cell read or write is
 * passed to the row object's own getValueAt or setValueAt by column index, while the five
 * localized headers are fixed at construction.
 */
package wizard.async;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/*
**	Table model for the table columns in the MAKE_ASYNCTABLE wizard
*/

public class ASyncTableCols extends AbstractTableModel {
    private final String[] columnNames;
    private Vector data;
    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

	public ASyncTableCols() {
        columnNames = new String[] {res.getString("Database_Link"),
                             res.getString("Table_Owner"),
                             res.getString("Table_Name_async"),
                             res.getString("Projected_Column_Name"),
                             res.getString("Options")};    
		this.data = new Vector();
	}
	
	/**
	 * Neither this nor removeAll fires a table event, so a view won't refresh until the caller
	 * fires one; removeValue does fire a full change.
	 */
	public void addValue(ASyncRowInfo newData) {
		data.addElement(newData);
	}
	
	public Class getColumnClass(int c) {
        // The class comes from row 0, so at least one row must be present before a view asks for
        // column types.
        ASyncRowInfo rowData = (ASyncRowInfo)(data.elementAt(0));
        return rowData.getValueAt(c).getClass();        		
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int col) {
		return columnNames[col].toString().trim();
	}

	public int getRowCount() { 
		return data.size(); 
	}

	public Object getValueAt(int row, int col) {
		ASyncRowInfo rowData = (ASyncRowInfo)(data.elementAt(row));
		return  rowData.getValueAt(col);		
	}

	public boolean isCellEditable(int row, int col) {
		// Column 0, the database link, is read-only; every other column can be edited.
		if (col == 0) {
			return false;
		}
		else {
			return true;
		}
	}

	public void removeAll() {
		data.removeAllElements();
	}
	
	public void removeValue(int x) {
		data.removeElementAt(x);
		this.fireTableChanged(new TableModelEvent(this));
	}
	
	public void setValueAt(Object value, int row, int col) {
		// A null value is ignored, so the row keeps its old value.
		if (value == null) {
			return;			
		}
		ASyncRowInfo rowData = (ASyncRowInfo)(data.elementAt(row));
		rowData.setValueAt(value, col);		
	}
}
