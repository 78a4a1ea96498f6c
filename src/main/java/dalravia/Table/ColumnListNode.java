/*
 * Holds one column's name, shown through toString, with its per-column permission model, wrapper
 * and table, which start null until callers fill them in.
 */
package dalravia.Table;

import dalravia.tableModel.DalraViaAbstractTableModel;

import javax.swing.JTable;

public class ColumnListNode {
  public String column_name = "";
  public ColumnPermissionTableModel model = null;
  public DalraViaAbstractTableModel absModel = null;
  public JTable table = null;


  public ColumnListNode(String column_name){
    this.column_name = column_name;
  }

  public String toString(){
    return column_name;
  }
}
