/*
 * Holds the user rows shown in the wizard's user step and exposes them as a two-column table of
 * user and allow flag, and also as a list whose elements are the first column. Rows are kept in
 * insertion order in a Vector and are only added or removed through addValue, removeValue and
 * removeAll. Headers come from the localized resource bundle.
 */
package wizard.acl;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table model of the users listed in the Create Acl Wizard.
 */

public class CreateAclTableCols
    extends AbstractTableModel
    implements ListModel
{

    /**
     * Header texts, looked up once with the "User" and "Allow" keys; CreateAclWizardPanel2 finds
     * columns by these same strings.
     */
    private final String[] columnNames;

    private Vector data;
    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

    public CreateAclTableCols()
    {
        columnNames = new String[] {res.getString("User"),res.getString("Allow")};
        data = new Vector();
    }


    public void addListDataListener(ListDataListener l)
    {}


    public void addValue(CreateAclRowInfo newData)
    {
        data.addElement(newData);
    }


    /**
     * The class is taken from row 0, so at least one row must exist; on an empty model
     * elementAt(0) throws ArrayIndexOutOfBoundsException.
     */
    public Class getColumnClass(int c)
    {
        CreateAclRowInfo rowData = (CreateAclRowInfo) data.elementAt(0);
        return rowData.getValueAt(c).getClass();
    }


    public int getColumnCount()
    {
        return columnNames.length;
    }


    public String getColumnName(int col)
    {
        return columnNames[col].toString().trim();
    }


    /**
     * List element i is the column-0 (user) value of row i.
     */
    public Object getElementAt(int index)
    {
        return getValueAt(index, 0);
    }


    public int getRowCount()
    {
        return data.size();
    }


    public int getSize()
    {
        return getRowCount();
    }


    public Object getValueAt(int row, int col)
    {
        CreateAclRowInfo rowData = (CreateAclRowInfo) data.elementAt(row);
        return rowData.getValueAt(col);
    }


    /**
     * Only the user column is read-only; the allow column can be edited in place.
     */
    public boolean isCellEditable(int row, int col)
    {
        if (col == 0)
        {
            return false;

        }
        else
        {
            return true;
        }
    }


    public void removeAll()
    {
        data.removeAllElements();
    }


    public void removeListDataListener(ListDataListener l)
    {}


    public void removeValue(int x)
    {
        data.remove(x);
    }


    public void setValueAt(Object value, int row, int col)
    {
        CreateAclRowInfo rowData = (CreateAclRowInfo) data.elementAt(row);
        rowData.setValueAt(value, col);
    }

}
