/*
 * Table model for the condition grid: a three-column view (column, operator, column) over a Vector
 * of row objects, each of which answers getValueAt by column index. addValue appends rows and
 * removeAll clears them, and neither fires a change event. deleteRow does notify listeners. The
 * constructor only stores the selected tables and columns.
 */
package dalravia.Qbe;

import dalravia.Table.SchemaUpdatableRowInfo;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

 /**
  * 
  * The TableModel for the Condition Table
  * */   

  public class ConditionTableModel extends AbstractTableModel {

    /**
     * Declared before columnNames because that array's initializer reads its headers from this
     * bundle.
     */
    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
	 
    private String[]  columnNames={
          res.getString("ctm_column_name"), 
          res.getString("ctm_operator"), 
          res.getString("ctm_column_name") 
          };
    /**
     * Row store; getValueAt and getColumnClass cast its elements to ConditionRowInfo.
     */
    private Vector data=new Vector();
    private Vector selected_tables=null;
    private Object[] selected_columns=null;

    public ConditionTableModel(Vector tables,Object[] columns){
      selected_tables=tables;
      selected_columns=columns;
    }

    public void addValue(SchemaUpdatableRowInfo newData){
        data.addElement(newData);
    }

    public void deleteRow(int row){
      data.removeElementAt(row);
      fireTableChanged(new TableModelEvent(this));
    }

    public Class getColumnClass(int c) {//return class of object in column
      // The class is taken from row 0's value, so at least one row must be present whenever the
      // table asks for a column class.
      ConditionRowInfo rowData=(ConditionRowInfo)data.elementAt(0);
      return rowData.getValueAt(c).getClass();
    }

    //overide AbstractTableModel method
	  public int getColumnCount() {
			return columnNames.length;
    }

    //overide AbstractTableModel method
    public String getColumnName(int col) {
      return columnNames[col];
    }

    public int getRowByOrigName(String in_name){
      return -1;
    }

    //overide AbstractTableModel method
    public int getRowCount() {
      return  data.size();
    }

    /**
     * Delegates the lookup to the row object, which maps the column index to its own value.
     */
    public Object getValueAt(int row, int col) {
      ConditionRowInfo rowData=(ConditionRowInfo)data.elementAt(row);
      return rowData.getValueAt(col);
    }

    //overide AbstractTableModel method
	  public boolean isCellEditable(int row, int col) {
	  	//operators are not editable
      if(col==1)
        return false;
      else
        return true;
    }

    public void removeAll(){
        data.removeAllElements();
    }

    public void setValueAt(Object value, int row, int col) {
      if(value==null)
        return;
      fireTableChanged(new TableModelEvent(this));
    }
    
    /**
     * Swaps the rows at the two indices in place; no change event is fired here, unlike deleteRow.
     */
    public void switchOrder(int godown,int goup)
    {
			SchemaUpdatableRowInfo downRow=(SchemaUpdatableRowInfo)data.elementAt(godown);
			SchemaUpdatableRowInfo upRow=(SchemaUpdatableRowInfo)data.elementAt(goup);
			data.setElementAt(downRow,goup);
			data.setElementAt(upRow,godown);
    }
}
