/*
 * Table model holding the entries chosen in the wizard, one SelectedRowInfo per row in a Vector,
 * with two columns whose headers come from a localized resource bundle. Cell reads and writes are
 * delegated to the row object by column index. addValue, removeValue and removeAll change the data
 * without firing events, so callers must fire a table change afterwards.
 */
package wizard.view;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TableCols extends AbstractTableModel {
  private final String[] columnNames;
  private Vector data;
  private DBAResourceBundle res= new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());

    public TableCols() {
          columnNames = new String[] {res.getString("Column"),
                           res.getString("Alias")
                          };
          data = new Vector();
    }

    public void addValue(SelectedRowInfo newData){
            data.addElement(newData);
    }
    /**
     * Reports the class of row 0's value in that column as the type for every row, so it needs at
     * least one row.
     */
    public Class getColumnClass(int c)   {
              SelectedRowInfo rowData = (SelectedRowInfo) data.elementAt(0);
         return rowData.getValueAt(c).getClass();
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public String getColumnName(int col) {
          return (columnNames[col].toString().trim());
    }

    public int getRowCount() {
            return data.size();
   }

     public Object getValueAt(int row, int col) {
          SelectedRowInfo rowData = (SelectedRowInfo) data.elementAt(row);
          return rowData.getValueAt(col);
     }
     // Retourne True si colonne != 0
     public boolean isCellEditable(int row, int col) {
          if (col == 0) {
              return false;
          }
           else
              return true;
       }

    public void removeAll() {
            data.removeAllElements();
    }
    public void removeValue(int x) {
               data.remove(x);
    }

   public void setValueAt(Object value, int row, int col) {
           // A null value is ignored, leaving the row's previous value in place.
           if (value == null) {
               return;
           }
          SelectedRowInfo rowData = (SelectedRowInfo) data.elementAt(row);
            rowData.setValueAt(value,col);
       }

     }
