/*
 * Read-only single-column table model listing schema names, each row an Object array added by
 * addValue. switchOrder swaps two rows in place, and getColumnClass reads the first row, so it
 * needs at least one row.
 */
package dalravia.User;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class UserSchemaTableModel extends AbstractTableModel
  implements ColumnSorting  {

  private String[] columnNames;

  private Vector   data = null;
  private boolean isEditable = false;
  private DBAResourceBundle res;

  public UserSchemaTableModel(){
    res = DbFrame.frame.getResourceBundle();
    // The header text is fixed here, not read from the resource bundle.
    columnNames = new String[]{"Schema name"};
    data = new Vector();
  }

  public void addValue(Object[] newData){
    data.addElement(newData);
  }

  public Class getColumnClass(int c) {
    Object[] rowData = (Object[])data.elementAt(0);
    return rowData[c].getClass();
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  public int getRowCount() {
    return  data.size();
  }

  public Object getValueAt(int row, int col) {
    Object[] rowData = (Object[])data.elementAt(row);
    return rowData[col];
  }

  /**
   * Every cell is read-only regardless of the isEditable field.
   */
  public boolean isCellEditable(int row, int col) {
    return false;
  }

  public void removeAll() {
    data.removeAllElements();
  }

  public void setValueAt(Object value, int row, int col) {
    Object[] rowData = (Object[])data.elementAt(row);
    rowData[col] = value;
  }

  public void switchOrder(int godown, int goup) {
    Object downRow = data.elementAt(godown);
    Object upRow   = data.elementAt(goup);
    data.setElementAt(downRow,goup);
    data.setElementAt(upRow,godown);
  }
}
