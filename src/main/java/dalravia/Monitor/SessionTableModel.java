/*
 * Backs a Swing table of database sessions. Each row is an Object array, one per connection, and
 * the column headers come from a localized resource bundle. removeAll moves the current rows into
 * a previous snapshot, so that after a refresh isUpdated can compare a cell with the same
 * connection's row from the last refresh. setWaitInfo fills the two lock columns with
 * comma-separated connection ids. switchOrder swaps two rows and then notifies the SessionInfo
 * given to setSessionInfo, so that setter must run before any swap.
 */
package dalravia.Monitor;

import dalravia.tableModel.ColumnSorting;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SessionTableModel extends AbstractTableModel implements ColumnSorting, MonitorTableModel
{
  private SessionInfo info;
  /**
   * There are 19 headers, and their order fixes the column indexes used below: 0 is the connection
   * id, 5 the current SQL command, 17 Waiting_For and 18 Be_Waited_By.
   */
  private String[] columnNames;
  private Vector data;
  /**
   * Rows from the previous refresh, filled only by removeAll and read only by isUpdated.
   */
  private Vector old_data;
  private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes", LocaleManager.getLocale());
  public SessionTableModel() {
    columnNames = new String[]{
      res.getString("Connection_ID"),
      res.getString("User_Name"),
      res.getString("Login_Time"),
      res.getString("Login_IP"),
      res.getString("Login_Host"),
      res.getString("Current_SQL_Command"),
      res.getString("Time_of_Current_SQL"),
      res.getString("_Scan"),
      res.getString("_Insert"),
      res.getString("_Update"),
      res.getString("_Delete"),
      res.getString("_Tranx"),
      res.getString("Avg_Journal_Bytes_per"),
      res.getString("1st_Written_Journal"),
      res.getString("1st_Written_Journal1"),
      res.getString("_Journal_Bytes_of"),
      res.getString("Journal_Blocks"),
         res.getString("Waiting_For"),
         res.getString("Be_Waited_By")};
    data = new Vector();
    old_data = new Vector();
    info=null;
  }

  public void addValue(Object[] newData)
  {
    data.addElement(newData);
  }

  public void addValueAtIndex(Object[] newData,int index) {
    data.insertElementAt(newData,index);
  }

  public Class getColumnClass(int c) {
    // The class is taken from the first row's value in that column, so the model needs at least
    // one row; Vector.elementAt(0) throws on an empty model.
    Object[] rowData = (Object[])data.elementAt(0);
    return rowData[c].getClass();
  }

  public int getColumnCount()
  {
    return columnNames.length;
  }

  public String getColumnName(int col)
  {
    return columnNames[col];
  }

  public int getRowCount()
  {
    return data.size();
  }

  public Object getValueAt(int row, int col)
  {
    Object[] rowData = (Object[])data.elementAt(row);
    return rowData[col];
  }

  public boolean isCellEditable(int row, int col)  {
    // Only column 5, the current SQL command, is editable.
    if (col==5) {
      return true;
    } else {
      return false;
    }
  }

  //check whether the cell has been updated with a different value
  public boolean isUpdated(int row, int col)
  {
    int count=old_data.size();
    int index=0;
    // Rows are matched by the connection id in column 0, not by position, so a session that moved
    // to another row between refreshes is still compared with its own old values.
    Object new_connection_id=getValueAt(row,0);
    Object old_connection_id=null;
    Object[] old_row=null;

    //we need verify whether the connection_id exists in the old_data
    for (index=0;index<count;index++)
    {
      old_row=(Object[]) old_data.elementAt(index);
      old_connection_id=old_row[0];
      if (new_connection_id.equals(old_connection_id)) break;
    }

    // The loop exits with index below count only through the break on a matching id.
    if (index<count) //found the same connection_id in the old data
    {
      //if new value is the same as the old value, then not update
      Object old_value=old_row[col];
      Object new_value=getValueAt(row,col);
      if (old_value.equals(new_value))
      {
        return false;//they are the same
      }
      else
      {
        return true; //they are different
      }
    }

    // A connection absent from the previous snapshot counts as updated in every column.
    return true;
  }

  public void removeAll()
  {
    // The order matters: clear the old snapshot, copy the current row references into it, then
    // clear the current list; clearing data first would leave nothing to compare against.
    old_data.removeAllElements();
    old_data.addAll(data);
    data.removeAllElements();
  }

  public void setSessionInfo(SessionInfo info)
  {
    this.info=info;
  }

  public void setValueAt(Object value, int row, int col)
  {
    Object[] rowData = (Object[])data.elementAt(row);
    rowData[col] = value;
  }

  /**
   * Both arguments are connection ids. If "7" waits on "3", row 3 gets "7" in column 18 and row 7
   * gets "3" in column 17; a second waiter "9" on "3" makes row 3's column 18 read "7, 9".
   */
  public void setWaitInfo(String waiting,String waited){
    int size=data.size();
    for(int i=0;i<size;i++){
            String connection_id = (String)getValueAt(i,0);
              int pos;
      // Text from the last '*' onward is dropped before matching, so an id shown as "12*" compares
      // as "12".
      if((pos=connection_id.lastIndexOf("*"))>=0)
        connection_id=connection_id.substring(0,pos);

      String temp;
      if(connection_id.equals(waited)){
        // Columns 17 and 18 must already hold Strings, empty when nothing is recorded, because of
        // the cast and the length() call.
        temp= ( String)getValueAt(i,18);
         if(temp.length()>0)
           temp=temp+", "+waiting;
         else
         temp=waiting;
        setValueAt(temp,i,18);
      }

      if(connection_id.equals(waiting)){

        temp= ( String)getValueAt(i,17);
         if(temp.length()>0)
           temp=temp+", "+waited;
         else
         temp=waited;
        setValueAt(temp,i,17);
      }
    }
  }

  //when different rows have been switched, sessionInfo should know about it
  public void switchOrder(int godown,int goup) {
      // Both rows are read before either write, so the two positions simply trade contents.
      Object downRow = data.elementAt(godown);
      Object upRow = data.elementAt(goup);
      data.setElementAt(downRow, goup);
      data.setElementAt(upRow, godown);
      // The SessionInfo is told through table1_valueChanged with a null event; it must have been
      // set with setSessionInfo.
      info.table1_valueChanged(null);
  }
}
