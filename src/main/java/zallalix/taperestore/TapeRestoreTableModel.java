/*
 * Table model that stores each row as an Object[] in a Vector, under two localized headers
 * (logical file, physical file); only column 1 is editable. addValue and removeAll fire no change
 * events, so the view must be refreshed by its caller.
 */
package zallalix.taperestore;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TapeRestoreTableModel extends AbstractTableModel {
    private String[] columnNames;
    private Vector data;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",
            LocaleManager.getLocale());

    public TapeRestoreTableModel() {
        columnNames = new String[] {
                res.getString("Logical_File"),
                res.getString("Physical_File")};
        data = new Vector();
    }

    public void addValue(Object[] one_row) {
        data.addElement(one_row);
    }

    /**
     * The class comes from the first row's cell, so this needs at least one row and a non-null
     * value in that column.
     */
    public Class getColumnClass(int c) {
        Object[] one_row = (Object[])data.elementAt(0);
        return one_row[c].getClass();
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

    public Object getValueAt(int row, int col) {
        Object[] one_row;
        one_row = (Object[])(data.elementAt(row));
        return one_row[col];
    }

    public boolean isCellEditable(int row, int col) {
        if (col == 1) return true;
        return false;
    }

    public void removeAll() {
        data.removeAllElements();
    }
    
    public void setValueAt(Object value, int row, int col) {
        // A null value is ignored and the old cell is kept; other values are written into the
        // stored row array in place.
        if (value == null) return;
        Object[] one_row;
        one_row = (Object[])data.elementAt(row);
        one_row[col] = value;
    }

}
