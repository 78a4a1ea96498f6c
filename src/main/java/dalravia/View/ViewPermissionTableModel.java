/*
 * Table model for the permissions on one view, with one ViewPermissionRowInfo per grantee. Only
 * the Select column is editable, and only when isEditable is set and the row is not locked by its
 * dba or resource flags. getUpdatingPermission collects the GRANT and REVOKE statements that turn
 * the edited table back into SQL, and switchOrder swaps rows for column sorting.
 */
package dalravia.View;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ViewPermissionTableModel
    extends AbstractTableModel implements ColumnSorting {

    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

    /**
     * The three columns map to the TYPE, NAME and SELECT indices of each row; DBA and RESOURCE are
     * kept but never shown.
     */
    private String[] columnNames = {
        res.getString("Type"),
        res.getString("User_Group"), res.getString("Select")
    };

    private Vector data = new Vector();
    /**
     * Public switch; while it is false, every cell is read-only.
     */
    public boolean isEditable = false;
    private String view_name = null;
    /**
     * Compared with grantee names in isCellEditable.
     */
    private String view_owner = null;

    public ViewPermissionTableModel(String view_owner, String view_name) {
        this.view_name = view_name;
        this.view_owner = view_owner;
    }

    /**
     * Appends a row without firing a table event, so callers must fire one themselves.
     */
    public void addValue(ViewPermissionRowInfo newData) {
        data.addElement(newData);
    }

    /**
     * The class is taken from the first row's value, so at least one row must exist; column 2
     * gives Boolean, which shows as a checkbox.
     */
    public Class getColumnClass(int c) {
        ViewPermissionRowInfo rowData = (ViewPermissionRowInfo) data.elementAt(
            0);
        return rowData.getValueAt(c).getClass();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * Uses an exact, case-sensitive match against the trimmed names; returns the first match, or
     * null if none match.
     */
    public ViewPermissionRowInfo getRowByGrantee(String grantee) {
        int count = data.size();
        String name = null;
        for (int i = 0; i < count; i++) {
            name = (String) getValueAt(i, ViewPermissionRowInfo.NAME);
            if (name.equals(grantee))
                return (ViewPermissionRowInfo) data.elementAt(i);
        }
        return null;
    }

    public int getRowCount() {
        return data.size();
    }

    /**
     * Each row adds at most one statement, since a grant needs SELECT to be on and originally off,
     * and a revoke needs the reverse; unchanged rows add nothing, and statements follow row order.
     */
    public Vector getUpdatingPermission(String table_owner, String table_name) {
        Vector vector = new Vector();
        ViewPermissionRowInfo aRow = null;
        String grant = null;
        String revoke = null;
        int count = data.size();
        for (int i = 0; i < count; i++) {
            aRow = (ViewPermissionRowInfo) data.elementAt(i);

            grant = aRow.getGrantInfo(table_owner, table_name);
            if (grant.length() > 0)
                vector.addElement(grant);

            revoke = aRow.getRevokeInfo(table_owner, table_name);
            if (revoke.length() > 0)
                vector.addElement(revoke);
        }
        return vector;
    }

    public Object getValueAt(int row, int col) {
        ViewPermissionRowInfo rowData = (ViewPermissionRowInfo) data.elementAt(
            row);
        return rowData.getValueAt(col);
    }

    /**
     * Only the Select column can be edited, and only while isEditable is true; rows flagged dba,
     * and resource rows whose grantee is the view owner, stay locked.
     */
    public boolean isCellEditable(int row, int col) {
        if (!isEditable)
            return false;

        if ( (col == ViewPermissionRowInfo.NAME)
            || (col == ViewPermissionRowInfo.TYPE))
            return false;

        Boolean dba = (Boolean) getValueAt(row, ViewPermissionRowInfo.DBA);
        Boolean resource = (Boolean) getValueAt(row,
                                                ViewPermissionRowInfo.RESOURCE);
        String user = (String) getValueAt(row, ViewPermissionRowInfo.NAME);

        if (dba.booleanValue())
            return false;

        if (resource.booleanValue() && user.equals(view_owner))
            return false;

        return true;
    }

    public void removeAll() {
        data.removeAllElements();
    }

    /**
     * Writes through whatever isEditable is set to, and fires no change event.
     */
    public void setValueAt(Object value, int row, int col) {
        ViewPermissionRowInfo rowData = (ViewPermissionRowInfo) data.elementAt(
            row);
        if (!isEditable) {
            rowData.setValueAt(value, col);
        }
        else {
            rowData.setValueAt(value, col);
        }
    }

    /**
     * Swaps two rows in place for the ColumnSorting hook, and fires no event.
     */
    public void switchOrder(int godown, int goup) {
        Object downRow = data.elementAt(godown);
        Object upRow = data.elementAt(goup);
        data.setElementAt(downRow, goup);
        data.setElementAt(upRow, godown);
    }

}
