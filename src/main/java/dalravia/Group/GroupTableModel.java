/*
 * Table model for editing a group's membership: each row is an Object[] of a user or group name, a
 * type, and a Boolean include flag in column 2. setEditable(true) snapshots every row's include
 * flag. getUpdatingGroup compares the current flags against that snapshot by row index and builds
 * REMOVE … FROM GROUP and ADD … TO GROUP statement strings. Only the include column can be edited,
 * and only while editable mode is on.
 */
package dalravia.Group;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import zenvedex.GuiUt;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GroupTableModel extends AbstractTableModel implements ColumnSorting{

	private String[] columnNames={DbFrame.frame.res.getString("User_Group"),DbFrame.frame.res.getString("Type"),DbFrame.frame.res.getString("Include")};;
	private Vector data=new Vector();
	private boolean isEditable;
	/**
	 * Include flags captured by setEditable(true), matched to data by index; null until then.
	 */
	private Vector old_data=null;

	public GroupTableModel(){
		super();
		isEditable=false;
	}
	public void addValue(Object[] newData){
		data.addElement(newData);
	}
	/**
	 * The column class is taken from the first row, so at least one row must exist when this is
	 * asked. Column 2 yields Boolean, which JTable renders as a check box.
	 */
	public Class getColumnClass(int c) {

		Object[] rowData = (Object[])(data.elementAt(0));
        return rowData[c].getClass();
    }
	public int getColumnCount() {
		return columnNames.length;
	}
	public java.lang.String getColumnName(int col) {
       return columnNames[col];
	}
	public int getRowCount() {
		return data.size();
	}
	/**
	 * Requires setEditable(true) first, with no rows added, removed or reordered since, because
	 * each row is matched to old_data by position. Example: rows A false→true, B true→false, C
	 * false→true for group G give "REMOVE  B FROM GROUP G" first, then "ADD  A, C TO GROUP G".
	 * Each name appears in its GuiUt.getIDString form. No changes give an empty Vector.
	 */
	public Vector getUpdatingGroup(String group){
		StringBuffer add_str_sb=new StringBuffer();
		StringBuffer remove_str_sb=new StringBuffer();
		int size=data.size();
		String user;
		Boolean cur_value,old_value;
		Object[] cur_row;

		for(int i=0;i<size;i++){
			cur_row=(Object[])data.elementAt(i);
			cur_value=(Boolean)cur_row[2];
			user=(String)cur_row[0];
			old_value=(Boolean)old_data.elementAt(i);
			if (cur_value.booleanValue()==true && old_value.booleanValue()==false){
				// The first changed user gets the keyword, and later ones get a comma separator.
				if(add_str_sb.length()==0){				
					add_str_sb.append("ADD  ").append(GuiUt.getIDString(user));
				}
				else
					add_str_sb.append(", ").append(GuiUt.getIDString(user));
			
			}
			if(cur_value.booleanValue()==false && old_value.booleanValue()==true){
				if(remove_str_sb.length()==0){				
					remove_str_sb.append("REMOVE  ").append(GuiUt.getIDString(user));
				}
				else
					remove_str_sb.append(", ").append(GuiUt.getIDString(user));

			}
		}
		Vector v=new Vector();
		if(remove_str_sb.length()>0)
			v.addElement(remove_str_sb.append(" FROM GROUP ").append(GuiUt.getIDString(group)).toString());
		if(add_str_sb.length()>0)
			v.addElement(add_str_sb.append(" TO GROUP ").append(GuiUt.getIDString(group)).toString());
		return v;
	}
	public Object getValueAt(int row, int col) {
		Object[] rowData=(Object[])data.elementAt(row);
		return rowData[col];
	}
	public boolean isCellEditable(int row, int col) {
		if (isEditable && col==2) 
			return true;
		else 
			return false;
	}
	public void removeAll(){
		data.removeAllElements();
	}
	public void setEditable(boolean editable){
		isEditable=editable;
		// Turning editing off keeps the last snapshot; every row's column 2 must hold a Boolean or
		// the cast below fails.
		if (isEditable){
			old_data=new Vector();
			int size=data.size();
			for(int i=0;i<size;i++){
				old_data.addElement(new Boolean(((Boolean)getValueAt(i,2)).booleanValue()));
			}
		}else
			return;
	}
	public void setValueAt(Object value, int row, int col)
	{
		Object[] rowData =(Object[])data.elementAt(row);
		rowData[col] = value;
	}
	/**
	 * Swaps two rows in place; the snapshot in old_data is not swapped with them.
	 */
	public void switchOrder(int godown,int goup){
		Object downRow=data.elementAt(godown);
		Object upRow=data.elementAt(goup);
		data.setElementAt(downRow,goup);
		data.setElementAt(upRow,godown);
	}

}
