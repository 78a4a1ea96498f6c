/*
 * Table model storing rows as DBARowInfo objects in a list, with column names from either a String
 * array or a Vector. It implements ColumnSorting so a sorting wrapper can reorder rows through
 * switchOrder, and after each swap it can call back a registered target method by reflection.
 */
package dalravia.tableModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;

public class DbaTableModel
    extends AbstractTableModel
    implements ColumnSorting {

  private ArrayList data = new ArrayList();
  private String[] columnNames = null;
  private Vector columnNamesV = null;
  private String methodname = null;
  private Object target = null;

  public DbaTableModel() {
  }

  public DbaTableModel(Vector columnNamesV) {
    this.columnNamesV = columnNamesV;
  }

  public DbaTableModel(String[] columnNames) {
    this.columnNames = columnNames;
  }

  public void addValue(DBARowInfo newData) {
    data.add(newData);
  }

  public Class getColumnClass(int col) {
    // The class comes from row 0's value, so the model needs at least one row and a non-null value
    // in that column, or this call throws.
    DBARowInfo rowData = (DBARowInfo) data.get(0);
    return rowData.getValueAt(col).getClass();
  }

  public int getColumnCount() {
    // The array takes precedence over the Vector; one of the two must be set before counts or
    // names are asked for.
    if (columnNames != null) {
      return columnNames.length;
    }
    else {
      return columnNamesV.size();
    }
  }

  public String getColumnName(int col) {
    if (columnNames != null) {
      return columnNames[col];
    }
    else {
      return (String) columnNamesV.elementAt(col);
    }
  }

  public int getRowCount() {
    return data.size();
  }

  public Object getValueAt(int row, int col) {
    DBARowInfo rowData = (DBARowInfo) data.get(row);
    return rowData.getValueAt(col);
  }

  public void removeAll() {
    data.clear();
  }

  public void removeItemAt(int row) {
    data.remove(row);
  }

  public void setColumnNames(Vector columnNamesV) {
    this.columnNamesV = columnNamesV;
  }

  public void setColumnNames(String[] columnNames) {
    this.columnNames = columnNames;
  }

  public void setTargetTableValueChanged(Object target, String methodname) {
    this.target = target;
    this.methodname = methodname;
  }

  public void setValueAt(Object value, int row, int col) {
    DBARowInfo rowData = (DBARowInfo) data.get(row);
    rowData.setValueAt(value, col);
  }

  /**
   * Swaps two rows in place; a sort calls this once per swap, so the target callback below runs
   * that many times.
   */
  public void switchOrder(int godown, int goup) {
    Object downRow = data.get(godown);
    Object upRow = data.get(goup);
    data.set(goup, downRow);
    data.set(godown, upRow);

    if (this.target == null) {
      return;
    } 
    
    // notify the registered target through its ListSelectionEvent handler
    try {
      // Looks up methodname taking one ListSelectionEvent and calls it with a null event; any
      // lookup or call failure is printed and the swap still stands.
      Class c = Class.forName("javax.swing.event.ListSelectionEvent");
      Class[] argTypes = {
          c};
      Method method = target.getClass().getMethod(methodname, argTypes);
      ListSelectionEvent e = null;
      Object[] args = {
          e};
      method.invoke(target, args);
    }
    catch (Exception ex) {
      System.out.println("get method error " + ex.getMessage());
    }

  }

}
