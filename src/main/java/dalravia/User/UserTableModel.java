/*
 * Table model of the groups a user can belong to, each row an Object array of group name and a
 * Boolean include flag. setEditable(true) snapshots the include column into old_data, and
 * getUpdatingUser compares the current flags against it to build ADD and REMOVE group statements.
 * Only the include column can be edited, and only while editable.
 */
package dalravia.User;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import zenvedex.GuiUt;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class UserTableModel extends AbstractTableModel
  implements ColumnSorting  {

  private String[] columnNames;

  private Vector data = null;
  private Vector old_data = null;
  private boolean isEditable = false;
  private DBAResourceBundle res;

  public UserTableModel(){
    res = DbFrame.frame.getResourceBundle();
    columnNames = new String[]{res.getString("Group_Name"),
                                res.getString("Include")};
    data = new Vector();
    old_data = null;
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

  /**
   * Needs setEditable(true) first and the same rows in the same order since, because old_data is
   * matched by index. A flag gone from false to true yields ADD <user> TO GROUP <group>, true to
   * false yields REMOVE <user> FROM GROUP <group>, and unchanged rows yield nothing; both names
   * pass through GuiUt.getIDString.
   */
  public Vector getUpdatingUser(String user) {
    int size = data.size();
    Object cur_row[]            = null;
    Boolean cur_value           = null;
    String  group               = null;
    Boolean old_value           = null;
    Vector  v                   = new Vector();

    for (int i=0; i < size; i++) {
      cur_row = (Object[])data.elementAt(i);
      cur_value = (Boolean)cur_row[1];
      group     = (String)cur_row[0];
      old_value = (Boolean)old_data.elementAt(i);

      if (cur_value.booleanValue() && !old_value.booleanValue()) {
        v.addElement(new String("ADD  " +
                                GuiUt.getIDString(user) +
                                " TO GROUP " +
                                GuiUt.getIDString(group)));
      }

      if (!cur_value.booleanValue() && old_value.booleanValue()) {
        v.addElement(new String("REMOVE  " +
                                GuiUt.getIDString(user) +
                                " FROM GROUP " +
                                GuiUt.getIDString(group)));
      }
    }

    return v;
  }

  public Object getValueAt(int row, int col) {
    Object[] rowData = (Object[])data.elementAt(row);
    return rowData[col];
  }

  public boolean isCellEditable(int row, int col) {

    if (isEditable && col == 1) {
      return true;
    }
    else {
      return false;
    }
  }

  public void removeAll() {
    data.removeAllElements();
  }

  /**
   * Disabling keeps the old snapshot; each enable replaces it with fresh copies of the current
   * flags.
   */
  public void setEditable(boolean editable) {
    isEditable = editable;
    int size = -1;
    if (isEditable) {      
      old_data = new Vector();

      size = data.size();
      for(int i=0; i<size; i++) {        
        old_data.addElement(new Boolean(((Boolean)getValueAt(i,1)).booleanValue()));
      }
    }
  }

  public void setValueAt(Object value, int row, int col) {
    Object[] rowData = (Object[])data.elementAt(row);
    rowData[col] = value;
  }

  /**
   * Swaps the rows at indexes godown and goup in place.
   */
  public void switchOrder(int godown, int goup) {
    Object downRow = data.elementAt(godown);
    Object upRow   = data.elementAt(goup);
    data.setElementAt(downRow,goup);
    data.setElementAt(upRow,godown);
  }
}
