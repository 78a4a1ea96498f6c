package dalravia.tableModel;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only two-column (label, value) model of an information table; each row is an Object[2].
 */
public class BasicInfoTableModel
    extends AbstractTableModel {

  private Vector data = new Vector();

  public BasicInfoTableModel() {
  }

  /**
   * The array needs at least two elements. No event is fired, so the caller refreshes the table.
   */
  public void addValue(Object[] newData) {
    data.addElement(newData);
  }

  public int getColumnCount() {
    return 2;
  }

  public int getRowCount() {
    return data.size();
  }

  public Object getValueAt(int row, int col) {
    Object[] rowData = (Object[]) data.elementAt(row);
    // Column 0 is the label and column 1 the value.
    return rowData[col];
  }

  public void removeAll() {
    data.removeAllElements();
  }
}
