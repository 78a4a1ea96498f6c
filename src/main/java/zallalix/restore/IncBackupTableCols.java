/*
 * Table model listing incremental backups as IncBackupFile rows: a check column, backup ID, file
 * name and time. Rows newer than rtime are unchecked on load, and the first such row, kept in
 * point, locks itself and every later row. Checking or unchecking a row also changes its
 * neighbours, so the checked rows always form a run from the top.
 */
package zallalix.restore;

import zenvedex.GuiUt;
import zenvedex.IncBackupFile;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

// ******************************************************************
// class IncBackupTableCols
// ******************************************************************

public class IncBackupTableCols extends AbstractTableModel {

  private final String[] columnNames;

  private Vector data;
  /**
   * rtime is the cut-off compared with each file's converted time; point is the index of the first
   * row newer than rtime, or -1 when there is none.
   */
  int rtime;
  int point;

  private DBAResourceBundle res=new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());
  public IncBackupTableCols() {

    columnNames = new String[]{"",
								res.getString("Backup_ID"),
                               res.getString("Incremental_Backup_File_Name"),
                               res.getString("Time")};
    data = new Vector();

    rtime = 0;
    point = -1;
  }
  /**
   * Adopts the caller's Vector itself rather than a copy, so later changes through either
   * reference are shared. A single event then tells the table that all data changed.
   */
  public void addAll(Vector v){
		data = v;

		IncBackupFile ibf = null;
		int fileTime = 0;
		for( int i = 0;  i< data.size(); i++)
		{
		   ibf = (IncBackupFile)data.elementAt(i);
		   fileTime = GuiUt.convertStrToTime(ibf.time);
		   // Example: with rtime 0, every file with a positive converted time is unchecked, and
		   // point becomes the index of the first one. point is only set while it is still -1, so
		   // it keeps its value across later addAll calls.
		   if(rtime < fileTime )
		   {
		   	  setValueAt(Boolean.FALSE,i,0);
		   	  if(point == -1)
		   	  {
		   	  	point = i;
		   	  }

		   }

		}
		fireTableChanged(new TableModelEvent(this));
   }

  public void addValue(IncBackupFile newData){
  		data.addElement(newData);
  }

  public Vector getAll(){
	return data;
  }


  public Class getColumnClass(int column) {
    IncBackupFile rowData =
		(IncBackupFile)data.elementAt(0);
	return rowData.getValueAt(column).getClass();
  }
  public int getColumnCount() { return columnNames.length; }
  public String getColumnName(int col) {
  	return columnNames[col].toString().trim();
  }
  public int getRowCount() { return data.size(); }
  public Object getValueAt(int row,int col) {
	 IncBackupFile rowData =  (IncBackupFile)data.elementAt(row);
    	return rowData.getValueAt(col);
  }
  /**
   * Only columns 0 and 2 can ever be edited, and only in rows above point. Example: with point 3,
   * rows 0 to 2 are editable and rows 3 onward are locked; with point -1, every row is editable.
   */
  public boolean isCellEditable(int row, int col){
  	if( col != 0  )
  	{
		if(col != 2)
	  	{
	  		return false;
	  	}
  	}
	if( point < 0){
		return true;
	}
	else if(point > row){
		return true;
	}
	else{
		return false;
  	}
  }

  public void removeAll(){
	data.removeAllElements();
  }

  public void removeValue(int x){
  	data.remove(x);
  }
  /**
   * For column 0 the value must be a Boolean. Example: checking row 2 also checks rows 1 and 0,
   * while unchecking row 2 unchecks rows 3 to the end.
   */
  public void setValueAt(Object value, int row, int col) {
	if( value== null)
	{
		return;
	}
	IncBackupFile rowData = (IncBackupFile)data.elementAt(row);
	rowData.setValueAt(value,col);

	if( col == 0)
	{
		// checking a row checks all earlier rows; unchecking unchecks all later rows
		if( ((Boolean)value).booleanValue() )
		{
			for(int i = row - 1 ; i >=0 ; i --)
			{
				rowData = (IncBackupFile)data.elementAt(i);
				rowData.setValueAt(value,col);
			}
		}
		else
		{
			for(int i = row + 1 ; i < data.size(); i ++)
			{
				rowData = (IncBackupFile)data.elementAt(i);
				rowData.setValueAt(value,col);
			}
		}
	}
  }
}
