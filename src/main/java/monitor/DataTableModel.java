/*
 * Adapts a DataSet to a four-column Swing table: the DataObject itself, its scale as text, its
 * translated name, and its newest value as text. Column titles and names come from a resource
 * bundle. The model registers itself as a locale listener in its constructor. On a change it
 * rebuilds the bundle and titles, fires a structure change, and then restores the column widths
 * and the first column's renderer on the shared TablePanel.table.
 */
package monitor;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class DataTableModel extends AbstractTableModel implements LocaleChangeListener {
  private String[] columnNames ;
  private DataSet dataset = null;
  private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale()); 

  public DataTableModel(DataSet d) {
    columnNames = new String[] {
      res.getString("TableModel_Line"),
      res.getString("TableModel_Scale"),
      res.getString("TableModel_Name"),
      res.getString("TableModel_Value")};
    dataset = d;

    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  }

  public Class getColumnClass(int c) {

    // Column types are read from row 0, so column 0 reports the DataObject's class and columns 1
    // to 3 report String.
    return getValueAt(0, c).getClass();
  }
  public int getColumnCount() {return columnNames.length;}
  public String getColumnName(int col) {return columnNames[col];}
  public int getRowCount() {return dataset.getItemCount();}

  public Object getValueAt(int row, int col) {
    DataObject obj = dataset.getItem(row);
    // Index of the newest sample in the data array. With linepos 10, last is 60 - 10 - 1 = 49;
    // once linepos reaches 60, last is -1 and the value cell is blank.
    int last = 60 - dataset.linepos - 1;
    int [] lastvalue = obj.getData();
    switch(col)
    {
      case 0:
        return obj;
      case 1:
        return obj.proportion.toString();
      case 2:
        return res.getString(obj.key);
      case 3:
        if(last < 0) { 
          return new String(); 
        } 

        // keys 31, 32 and 33 show their value even when it is negative
        else if(obj.keyindex == 31 || obj.keyindex == 32 || obj.keyindex == 33) 
          return new Integer(lastvalue[last]).toString();
        else if(lastvalue[last] < 0) {
          // Other keys show N/A for a negative sample instead of the number.
          return new String("N/A");
        }
        else return new Integer(lastvalue[last]).toString();
      default:
        return null;
    }
  }

  public void localeChanged(LocaleChangeEvent e) { 
  // A null event falls back to the locale currently held by LocaleManager.
  if(e == null)
    res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());  
  else
    res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", e.getLocale());  

    columnNames = new String[] {
      res.getString("TableModel_Line"),
      res.getString("TableModel_Scale"),
      res.getString("TableModel_Name"),
      res.getString("TableModel_Value")};

    // fireTableStructureChanged lets JTable rebuild its columns from the model, which drops custom
    // renderers and sizes. The first column's renderer and all four widths are therefore captured
    // here and put back afterwards.
    TableCellRenderer xx = TablePanel.table.getColumnModel().getColumn(0).getCellRenderer();
    
    //Save column size before resetting locale
    int col_1 = TablePanel.table.getColumnModel().getColumn(0).getWidth(); 
    int col_2 = TablePanel.table.getColumnModel().getColumn(1).getWidth();  
    int col_3 = TablePanel.table.getColumnModel().getColumn(2).getWidth();  
    int col_4 = TablePanel.table.getColumnModel().getColumn(3).getWidth();  

    fireTableStructureChanged();

    //Restore size 
    TablePanel.table.getColumnModel().getColumn(0).setPreferredWidth(col_1); 
    TablePanel.table.getColumnModel().getColumn(1).setPreferredWidth(col_2); 
    TablePanel.table.getColumnModel().getColumn(2).setPreferredWidth(col_3); 
    TablePanel.table.getColumnModel().getColumn(3).setPreferredWidth(col_4); 

    TablePanel.table.getColumnModel().getColumn(0).setCellRenderer(xx);

  }
}
