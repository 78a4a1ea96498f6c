/*
 * Adapts a Vector of TriggerRowInfo rows to a two-column Swing table, with a read-only column name
 * beside an editable constraint cell, and keeps the wizard's Next button in step with the edits.
 * Rows are appended with addValue and cleared with removeAll. Every cell read or write is passed
 * to the row object by column index. After each edit the model rescans column 1 of all rows and
 * enables Next only when at least one row holds true.
 */
package wizard.trigger;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TriggerTableCols extends AbstractTableModel {
    private final String columnNames[];
    private Vector data;
    private Wizard_trg parentWizard = null;
    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

    public TriggerTableCols(Wizard_trg paraWizard)
    {
        columnNames = new String[]{
                res.getString("Column_Name"), res.getString("Column_Constraint")
        };
        data = new Vector();
        parentWizard = paraWizard;
    }

    public void addValue(TriggerRowInfo newData)
    {
        data.addElement(newData);
    }

    public Class getColumnClass(int c)
    {
        // The class is taken from row 0, so the model must hold at least one row before the table
        // asks for column classes.
        TriggerRowInfo rowData = (TriggerRowInfo) data.elementAt(0);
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

    public int getRowCount()
    {
        return data.size();
    }

    public Object getValueAt(int row, int col)
    {
        TriggerRowInfo rowData = (TriggerRowInfo) data.elementAt(row);
        return rowData.getValueAt(col);
    }

    public boolean isCellEditable(int row, int col)
    {
        // Only column 0, the name, is locked; every other column accepts edits.
        if(col == 0)
            return false;
        else
            return true;
    }

    public void removeAll()
    {
        data.removeAllElements();
    }

    public void setValueAt(Object value, int row, int col)
    {
        TriggerRowInfo rowData = (TriggerRowInfo) data.elementAt(row);
        rowData.setValueAt(value, col);
        int rowCount = getRowCount();
        Boolean objB = null;
        boolean b = false;
        for(int i = 0; i < rowCount; i++)
        {
            // Every row's column 1 must hold a Boolean, or this cast fails. With rows false, true,
            // false the loop stops at index 1 and Next is enabled; with all false it runs to the
            // end and Next is disabled.
            objB = (Boolean) getValueAt(i, 1);
            if(objB.booleanValue())
            {
                b = true;
                break;
            }
        }

        parentWizard.Next_Button.setEnabled(b);
    }
}
