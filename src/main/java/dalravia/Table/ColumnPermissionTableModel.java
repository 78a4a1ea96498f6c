/*
 * Backs the per-column permission grid, one ColumnPermissionRowInfo per grantee, and keeps it in
 * step with the table-level PermissionTableModel given to the constructor. Loading goes through
 * addValue and setDefaultValueAt. User edits go through setValueAt, which rewrites the grantee's
 * table-level flags after looking up the same grantee in each loaded column model of
 * tableModel.columnlist. getUpdatingPermission then collects GRANT and REVOKE statements from all
 * rows, and switchOrder serves the ColumnSorting interface by swapping rows.
 */
package dalravia.Table;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ColumnPermissionTableModel extends AbstractTableModel implements ColumnSorting {

	private final String[] columnNames =
      {DbFrame.frame.res.getString("Type"),
        DbFrame.frame.res.getString("User_Group"),
        DbFrame.frame.res.getString("Insert"),
        DbFrame.frame.res.getString("Update"),
        DbFrame.frame.res.getString("Reference")};

  private Vector data = new Vector();

  /**
   * Static, so it switches editing on or off for every instance at once.
   */
  public static boolean isEditable = false;          //editable flag

  private PermissionTableModel tableModel = null;
  // table-level "in column" indexes for insert, update and reference
  private int[] tableindex = {11,12,13};

  public ColumnPermissionTableModel(){
    tableModel = null;
  }

  public ColumnPermissionTableModel(PermissionTableModel model){
    tableModel = model;
  }

  public void addValue(ColumnPermissionRowInfo newData){
    data.addElement(newData);
  }

  /**
   * Takes the class from row 0's cell, so at least one row must be present; Boolean columns then
   * render as check boxes.
   */
  public Class getColumnClass(int c) {
      ColumnPermissionRowInfo rowData = (ColumnPermissionRowInfo)data.elementAt(0);
      return rowData.getValueAt(c).getClass();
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

  /**
   * Each row appends its grant statements before its revokes, so the vector interleaves them row
   * by row.
   */
  public void getUpdatingPermission(Vector vector, String table_owner, String table_name, String column_name)
  {
    ColumnPermissionRowInfo aRow = null;
    int count = data.size(); 
    for(int i=0;i<count; i++) 
	{
		aRow = (ColumnPermissionRowInfo )data.elementAt(i);
		aRow.getGrantInfo(vector, table_owner, table_name, column_name, tableModel);
		aRow.getRevokeInfo(vector, table_owner, table_name, column_name);
	}
  }

  public Object getValueAt(int row, int col) {
      ColumnPermissionRowInfo rowData = (ColumnPermissionRowInfo)data.elementAt(row);
      return rowData.getValueAt(col);
  }

  /**
   * Returns the value from the first row whose name equals the grantee exactly, or null when none
   * matches.
   */
  public Object getValueByGrantee(String grantee, int col){
    String name = null;
    ColumnPermissionRowInfo rowData = null; 
    int count = data.size();
    Object obj = null; 
    for(int i=0;i<count; i++){
      name = (String)getValueAt(i, ColumnPermissionRowInfo.NAME);
      if (name.equals(grantee) ) 
      {
		rowData = (ColumnPermissionRowInfo)data.elementAt(i);
		obj = rowData.getValueAt(col);
		break;
      }
    }

    return obj;
  }

  public boolean isCellEditable(int row, int col) {
	if (isEditable == false)
	    return false;

	if (col == ColumnPermissionRowInfo.NAME || col == ColumnPermissionRowInfo.TYPE) {
	    return false;
	} else  {
	    // Example: a grantee holding the RESOURCE flag who also owns the table gets read-only
	    // cells, as does any DBA grantee; everyone else can edit.
	    String user = (String)getValueAt(row, ColumnPermissionRowInfo.NAME);
		// table-level DBA and RESOURCE flags
		Boolean dba = (Boolean)tableModel.getValueByGrantee(user, 9);
		Boolean resource = (Boolean)tableModel.getValueByGrantee(user, 10);
	    if (dba.booleanValue() == false) {
			if (resource.booleanValue() == true && user.equalsIgnoreCase(tableModel.table_owner))
			    return false;
			return true;
	    } else
		return false;
	}
    }

  public void removeAll(){
    data.removeAllElements();
  }

  /**
   * value must be a Boolean and col 2 to 4; a loaded true also sets the table-level in-column flag
   * chosen by tableindex[col-2], e.g. UPDATE (3) uses tableindex[1] = 12, while false leaves it
   * alone.
   */
  public void setDefaultValueAt(Object value, int row, int col) {

    Boolean new_value = (Boolean)value;
    ColumnPermissionRowInfo rowData = (ColumnPermissionRowInfo)data.elementAt(row);
    rowData.setDefaultValueAt(value, col);

    if (new_value.booleanValue() == true){
      tableModel.setValueByGrantee(new_value, (String)rowData.getValueAt(ColumnPermissionRowInfo.NAME), tableindex[col-2]);
    }
  }

  public void setValueAt(Object value, int row, int col) {

    Boolean new_value = (Boolean)value;
    ColumnPermissionRowInfo rowData = (ColumnPermissionRowInfo)data.elementAt(row);
    // The new value is stored before the scan below, so if this model is in columnlist the scan
    // already sees it.
    rowData.setValueAt(value, col);

    String grantee = (String)rowData.getValueAt(ColumnPermissionRowInfo.NAME);
    PermissionRowInfo pri = tableModel.getRowByGrantee(grantee);

    ColumnListNode node = null;
    ColumnPermissionTableModel model = null;

    int count = tableModel.columnlist.size();
    boolean isNotFullPrivilege = false;
    Boolean b;
    int i;
    // table-level indexes: 11/12/13 are the "in column" flags, 4/5/8 the insert/update/reference flags
    if ( ((Boolean)value).booleanValue()) {
	   // Granting: if any loaded column model still lacks the privilege for this grantee, only the
	   // in-column flag is set; if every one has it, the in-column flag is cleared and the full
	   // table-level flag (4, 5 or 8) is set.
	   for (i=0; i<count; i++) 
	   {
		node = (ColumnListNode)tableModel.columnlist.elementAt(i);
		model = node.model;
		// Nodes whose model is still null are skipped, so only loaded columns count.
		if (model == null) continue;
		b = (Boolean)model.getValueByGrantee(grantee, col);
		if (b.booleanValue() == false) {
		    isNotFullPrivilege = true;
		    break;
		}
	   }
	 
	   if ( isNotFullPrivilege) 
	   {
		switch(col){
		  case ColumnPermissionRowInfo.INSERT :
		      pri.setValueAt(new Boolean(true), 11);
		    break;
		  case ColumnPermissionRowInfo.UPDATE :
		    pri.setValueAt(new Boolean(true), 12);
		    break;
		  case ColumnPermissionRowInfo.REFERENCE :
		    pri.setValueAt(new Boolean(true), 13);
		    break;
		}
	   } else
		switch(col){
		  case ColumnPermissionRowInfo.INSERT :
		    pri.setValueAt(new Boolean(false), 11);
		    pri.setValueAt(new Boolean(true), 4);
		    break;
		  case ColumnPermissionRowInfo.UPDATE :
		    pri.setValueAt(new Boolean(false), 12);
		    pri.setValueAt(new Boolean(true), 5);
		    break;
		  case ColumnPermissionRowInfo.REFERENCE :
		    pri.setValueAt(new Boolean(false), 13);
		    pri.setValueAt(new Boolean(true), 8);
		    break;
	        }
     	}
	else {
	    // Revoking: if any loaded column still holds the privilege, the in-column flag stays true;
	    // otherwise both the in-column and table-level flags are cleared. Example: unchecking
	    // insert on one column while another still has it leaves 11 true.
	    boolean isFound = false;
	    for (i=0; i<count; i++) {
		node = (ColumnListNode)tableModel.columnlist.elementAt(i);
		model = node.model;
		if (model == null) continue;
		b = (Boolean)model.getValueByGrantee(grantee, col);
		if (b.booleanValue() == true) {
		    isFound = true;
		    break;
		}
	    }

	    if (isFound) {
		switch(col){
		  case ColumnPermissionRowInfo.INSERT :
		    pri.setValueAt(new Boolean(true), 11);
		    break;
		  case ColumnPermissionRowInfo.UPDATE :
		    pri.setValueAt(new Boolean(true), 12);
		    break;
		  case ColumnPermissionRowInfo.REFERENCE :
		    pri.setValueAt(new Boolean(true), 13);
		    break;
		}
	    } else
		switch(col){
		  case ColumnPermissionRowInfo.INSERT :
		    pri.setValueAt(new Boolean(false), 11);
		    pri.setValueAt(new Boolean(false), 4);
		    break;
		  case ColumnPermissionRowInfo.UPDATE :
		    pri.setValueAt(new Boolean(false), 12);
		    pri.setValueAt(new Boolean(false), 5);
		    break;
		  case ColumnPermissionRowInfo.REFERENCE :
		    pri.setValueAt(new Boolean(false), 13);
		    pri.setValueAt(new Boolean(false), 8);
		    break;
		}


	}
  }

  /**
   * Changes only data, not orig_data, and only for the first exact name match; no table-level sync
   * happens here.
   */
  public void setValueByGrantee(Object value, String grantee, int col){
    String name = null;
    ColumnPermissionRowInfo rowData = null;
    int count = data.size();
    for(int i=0;i<count; i++)
	 {
		name = (String)getValueAt(i, ColumnPermissionRowInfo.NAME);
		if (name.equals(grantee)) {
			rowData = (ColumnPermissionRowInfo)data.elementAt(i);
			rowData.setValueAt(value, col);
			break;
		}
    }
  }

  // swaps two rows for column sorting
 public void switchOrder(int godown, int goup)
 {
    Object downRow = data.elementAt(godown);
    Object upRow = data.elementAt(goup);
    data.setElementAt(downRow, goup);
    data.setElementAt(upRow, godown);
 }

}
