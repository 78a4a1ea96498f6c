/*
 * Table and list model over a Vector of RowInfo_idx rows, showing two columns: column name and
 * Desc, with headers from the wizard resource bundle. Each row's third value is an editable flag
 * that isCellEditable reads but the table does not display. As a ListModel it exposes the first
 * column. Listener registration is ignored, and add and remove fire no table or list events.
 */
package wizard.idx;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

public class TableCols_idx
extends AbstractTableModel implements ListModel {
  private final String[] columnNames;

  private Vector data;

  private DBAResourceBundle res = new DBAResourceBundle(
      "jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

  public TableCols_idx() {
    columnNames = new String[] { res.getString("Column_Name"),
        res.getString("Desc") };
    data = new Vector();
  }

  public void addListDataListener(ListDataListener l) {
  }

  public void addValue(RowInfo_idx newData) {
    data.addElement(newData);
  }

  /**
   * Takes the class from row 0's value (String for the name, Boolean for Desc), so calling it on
   * an empty model throws.
   */
  public Class getColumnClass(int c) {
    RowInfo_idx rowData = (RowInfo_idx) data.elementAt(0);
    return rowData.getValueAt(c).getClass();
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public String getColumnName(int col) {// 列名
    return columnNames[col].toString().trim();
  }

  public Object getElementAt(int index) {
    return getValueAt(index, 0);
  }

  public int getRowCount() {
    return data.size();
  }

  public int getSize() {
    return getRowCount();
  }

  public Object getValueAt(int row, int col) {
    RowInfo_idx rowData = (RowInfo_idx) data.elementAt(row);
    return rowData.getValueAt(col);
  }

  /**
   * Desc is always editable. The name cell is editable only for rows whose flag is the
   * Boolean.TRUE constant, which RowInfo_idx's no-argument constructor sets.
   */
  public boolean isCellEditable(int row, int col) {
    if (col == 1)
      return true;

    RowInfo_idx rowData = (RowInfo_idx) data.elementAt(row);

    if (rowData.getValueAt(2) == Boolean.TRUE)
      return true;
    else
      return false;
  }

  public void removeAll() {
    data.removeAllElements();
  }

  public void removeListDataListener(ListDataListener l) {
  }

  public void removeValue(int x) {
    data.remove(x);
  }

  public void setValueAt(Object value, int row, int col) {
    RowInfo_idx rowData = (RowInfo_idx) data.elementAt(row);
    rowData.setValueAt(value, col);
  }

}
