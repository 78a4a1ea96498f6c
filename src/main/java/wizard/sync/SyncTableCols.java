/*
 * Provides a Swing table model over a vector of SyncRowInfo rows with five localized headers,
 * passing each cell read and write to the row object for that column.
 */
package wizard.sync;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class SyncTableCols extends AbstractTableModel {
	/**
	 * This must stay declared before columnNames, because field initializers run in order and the
	 * headers read from res.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    final String[] columnNames = new String[]{
		res.getString("Database_Link"),
		res.getString("Table_Owner"),
		res.getString("Table_Name_async"),
		res.getString("Projected_Column_Name"),
		res.getString("Options"),
    };

    private Vector data = new Vector();
    public void addValue(SyncRowInfo newData){
      data.addElement(newData);
    }
    public Class getColumnClass(int c) {
      // Column types are taken from the first row's values, so rows must be added before a table
      // asks for them.
      SyncRowInfo rowData = (SyncRowInfo)data.elementAt(0);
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
      SyncRowInfo rowData = (SyncRowInfo)data.elementAt(row);
      return rowData.getValueAt(col);
    }
    public boolean isCellEditable(int row, int col) {
      // Column 0, the database link, is read-only; every other column is editable.
      if (col == 0) return false;
      else return true;
    }
	/**
	 * Only removeValue fires a change event; addValue, removeAll and setValueAt notify no
	 * listeners.
	 */
	public void removeAll(){
	  data.removeAllElements();
	}
	public void removeValue(int x) {
		data.remove(x);

		// Tell the listeners a row was deleted
		fireTableChanged(new TableModelEvent(this));
	}
    /**
     * The new value is stored in the row object for that column.
     */
    public void setValueAt(Object value, int row, int col) {
      SyncRowInfo rowData = (SyncRowInfo)data.elementAt(row);
      rowData.setValueAt(value, col);
    }
}
