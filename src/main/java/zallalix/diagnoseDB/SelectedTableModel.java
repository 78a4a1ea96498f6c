/*
 * Holds the rows of the table-selection grid. Each added row is also filed into systables or
 * usertables by its TYPE flag, so rows hidden from the grid can still be reached later.
 */
package zallalix.diagnoseDB;

import zenvedex.CommonUt.ColumnTableModel;

import java.util.Vector;

public class SelectedTableModel extends ColumnTableModel 
{
  public static final int SELECT = 0;
  public static final int OWNER = 1;
  public static final int TABLE = 2;
  public static final int TABLESPACE = 3;
  public static final int TYPE = 4;

  Vector systables = new Vector();
  Vector usertables = new Vector();

  public SelectedTableModel(String[] header) 
  {
    super(header);
  }
  public void addValue(Object[] newData)
  {
    
       Boolean isSystem = (Boolean)newData[TYPE];
       if (isSystem )
         systables.addElement(newData);
       else
         usertables.addElement(newData);
    
    super.addValue(newData);
  }
  public boolean isCellEditable(int row, int col) 
  {
      // Only the Include checkbox column can be edited.
      return col == SELECT;
  }
  
  public void setSysTables(boolean b)
  {
	  if(b)
	  {
		 addAll(systables);
	  }
	  else if (!b)
	  {
		  Boolean isSystem = null;
		int size =getRowCount();
		// The loop runs backwards so that removing a row does not shift the indexes still to be
		// visited.
		for(int i= size-1 ;i>=0;i-- )
		{
			isSystem = (Boolean)getValueAt(i,TYPE);
			if (isSystem)
	       	 	removeRow(i);
		}		
	  }
  }
  public void setUserTables(boolean b)
  {
	  if(b)
	  {
		 addAll(usertables);
	  }
	  else if (!b)
	  {
		Boolean isSystem = null;
		int size =getRowCount();
		for(int i= size-1 ;i>=0;i-- )
		{
			isSystem = (Boolean)getValueAt(i,TYPE);
			if (!isSystem)
	       	removeRow(i);
		}		
	  }
  }
}
