/*
 * Swing table model for a user's object privileges, one UserPermissionRowInfo per row across nine
 * columns: the object, then Select through Execute. Rows are loaded with addValue, and setEditable
 * snapshots each row so that edits made afterwards can be turned into GRANT and REVOKE statements
 * by getUpdatingData. isCellEditable limits edits by object type and, with isResource set, by
 * owner; switchOrder swaps two rows in place.
 */
package dalravia.User;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.table.AbstractTableModel;

public class UserPermissionTableModel extends AbstractTableModel
  implements ColumnSorting, LocaleChangeListener {

  private String[] columnNames;

  private Vector data = null;
  private boolean isEditable = false;
  /**
   * Public flags read by isCellEditable; user is compared to each object's owner ignoring case.
   */
  public  boolean isResource = false;
  private DefaultListModel columnlist = null;
  private DBAResourceBundle res;
  public  String user = null;

  /**
   * Same as the no-argument constructor but also keeps columnList.
   */
  public UserPermissionTableModel(DefaultListModel columnList){
    res = DbFrame.frame.getResourceBundle();
    columnNames = new String[]{ res.getString("Object"),
                                res.getString("Select"),
                                res.getString("Delete"),
                                res.getString("Insert"),
                                res.getString("Update"),
                                res.getString("Alter"),
                                res.getString("Index"),
                                res.getString("Reference"),
                                res.getString("Execute")};
    data = new Vector();
    columnlist = columnList;
  }

  public UserPermissionTableModel() {
    res = DbFrame.frame.getResourceBundle();
    columnNames = new String[]{ res.getString("Object"),
                                res.getString("Select"),
                                res.getString("Delete"),
                                res.getString("Insert"),
                                res.getString("Update"),
                                res.getString("Alter"),
                                res.getString("Index"),
                                res.getString("Reference"),
                                res.getString("Execute")};
    data = new Vector();
  }

  public void addValue(UserPermissionRowInfo newData){
    data.addElement(newData);
  }

  /**
   * The type comes from the first row, so at least one row must exist; column 0 reports the
   * object's class and the rest Boolean, which lets the table pick Boolean renderers and editors.
   */
  public Class getColumnClass(int c) {
     UserPermissionRowInfo rowData = (UserPermissionRowInfo)data.elementAt(0);
       return rowData.getValueAt(c).getClass();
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
   * Concatenates each row's statements in row order; a row with both additions and removals
   * contributes its GRANT before its REVOKE.
   */
  public Vector getUpdatingData(String user) {

    Vector v = new Vector();

    UserPermissionRowInfo one_row = null;
    int size = data.size();
    for (int i = 0; i < size; i++) {
      one_row = (UserPermissionRowInfo)data.elementAt(i);
      v.addAll(one_row.getUpdatingData(user));
    }

    return v;
  }

  public Object getValueAt(int row, int col) {
    UserPermissionRowInfo rowData = (UserPermissionRowInfo)data.elementAt(row);
    
    return rowData.getValueAt(col);
  }

  /**
   * Nothing is editable until setEditable(true). With isResource set, objects owned by this user
   * are locked. Type TABLE allows columns 1 to 7, type VIEW allows 1 to 4, types COMMAND and
   * PROCEDURE allow only Execute; other types allow none.
   */
  public boolean isCellEditable(int row, int col) {

    if (!isEditable) {
      return false;
    }

    if (col == 0) {
      return false;
    }
    else {
      PermissionObject obj = (PermissionObject)getValueAt(row,0);
      // The owner test applies only when user is set; with user null, the type rules alone decide.
      if (isResource && user != null && obj.owner.equalsIgnoreCase(user)) {
        return false;
      }
      else {
        if (obj.type == PermissionObject.TABLE) {
          if (col > 7) {
            return false;
          }
          else {
            return true;
          }
        }
        else if (obj.type == PermissionObject.VIEW) {
          if (col > 4) {
            return false;
          }
          else {
            return true;
          }
        }
        else if (obj.type == PermissionObject.COMMAND || obj.type == PermissionObject.PROCEDURE) {
        	if (col == 8) {
        		return true;
        	}
        	else {
        		return false;
        	}
        }
        else {
          return false;
        }
      }
    }
  }

  /**
   * Only res is replaced, with the PermissionRes bundle for the current locale.
   */
  public void localeChanged(LocaleChangeEvent e) {
      res = new DBAResourceBundle(
              "jdbaproperties.dalravia.PermissionRes",
              LocaleManager.getLocale());
  }

  public void removeAll() {
    data.removeAllElements();
  }

  /**
   * Snapshots every current row whether enabling or disabling, so a later getUpdatingData reports
   * only changes made after this call; rows added afterwards keep an all-false baseline.
   */
  public void setEditable(boolean editable) {
    isEditable = editable;
    UserPermissionRowInfo one_row = null;

    int size = data.size();
    for (int i=0; i < size; i++) {
      one_row = (UserPermissionRowInfo)data.elementAt(i);
      one_row.makeCopy();
    }

  }
  
  /**
   * Writes straight into the row's slot; the Boolean from the editor becomes the current flag that
   * getUpdatingData diffs.
   */
  public void setValueAt(Object value, int row, int col) {
    UserPermissionRowInfo rowData = (UserPermissionRowInfo)data.elementAt(row);

    rowData.setValueAt(value,col);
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
