/*
 * Read-only table model in which each row is an Object[] held in a Vector. The header array passed
 * in names the columns and sets how many there are.
 */
package zenvedex.CommonUt;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ColumnTableModel
    extends AbstractTableModel {
  private String[] columnNames = new String[] {};
  private Vector data = new Vector();

  public ColumnTableModel(String[] header) {
    columnNames = header;
  }

  public void addAll(Vector v) {
    data.addAll(v);
  }

  public void addValue(Object[] newData) {
    data.addElement(newData);
  }

  /**
   * The column class comes from the first row's cell. This needs at least one row and a non-null
   * value in that cell.
   */
  public Class getColumnClass(int c) {
    Object[] rowData = (Object[]) data.elementAt(0);
    return rowData[c].getClass();
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  public int getRowCount() {
    return data.size();
  }

  public Object getRowValue(int row) {
    return (Object) data.elementAt(row);
  }

  /**
   * A col past the end of that row's array throws ArrayIndexOutOfBoundsException.
   */
  public Object getValueAt(int row, int col) {
    Object[] rowData = (Object[]) data.elementAt(row);
    return rowData[col];
  }

  /**
   * Because this is always false, JTable editing never reaches setValueAt; only direct calls do.
   */
  public boolean isCellEditable(int row, int col) {
    return false;
  }

  public void removeAll() {
    data.removeAllElements();
  }

  public void removeRow(int row) {
    data.removeElementAt(row);
  }

  public void setValueAt(Object value, int row, int col) {
    Object[] rowData = (Object[]) data.elementAt(row);
    rowData[col] = value;
  }

  /**
   * Swaps two rows in place. For example, switchOrder(3, 2) puts the old row 3 at index 2 and the
   * old row 2 at index 3.
   */
  public void switchOrder(int godown, int goup){
    Object downRow = (Object)data.elementAt(godown);
    Object upRow = (Object)data.elementAt(goup);
    data.setElementAt(downRow, goup);
    data.setElementAt(upRow, godown);
  }

}
