/*
 * Table model that shows one PermissionRowInfo per grantee in nine columns, TYPE through
 * REFERENCE, and gathers their pending changes as SQL. Rows are appended by addValue and looked up
 * by index or by exact grantee name. When isEditable is set, an edit to INSERT, UPDATE or
 * REFERENCE is first pushed into every column permission model in columnlist for the same grantee,
 * then stored in the row. getUpdatingPermission walks the rows and collects their GRANT and REVOKE
 * statements for table_owner and table_name.
 */
package dalravia.Table;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.table.AbstractTableModel;

public class PermissionTableModel extends AbstractTableModel implements ColumnSorting{
    /**
     * Labels are read from DbFrame.frame's resource bundle when the model is built, so that frame
     * must already exist. Their order matches row slot indices 0 to 8.
     */
    private String[] columnNames = {DbFrame.frame.res.getString("Type"),DbFrame.frame.res.getString("User_Group"),DbFrame.frame.res.getString("Select"),DbFrame.frame.res.getString("Delete"),DbFrame.frame.res.getString("Insert"),DbFrame.frame.res.getString("Update"),DbFrame.frame.res.getString("Alter"),DbFrame.frame.res.getString("Index"),DbFrame.frame.res.getString("Reference")};

    private Vector data = new Vector();

    /**
     * Null after the no-argument constructor. setValueAt needs it when isEditable is true and an
     * INSERT, UPDATE or REFERENCE cell changes.
     */
    public DefaultListModel columnlist = null;

    public String table_owner = null;
    public String table_name = null;
    /**
     * False by default, which makes every cell read-only and lets setValueAt store values without
     * touching the column models.
     */
    public boolean isEditable = false;



    public PermissionTableModel(DefaultListModel columnList, String table_owner,String table_name){
        columnlist = columnList;
        this.table_owner = table_owner;
        this.table_name = table_name;
    }



    public PermissionTableModel(){}



    public void addValue(PermissionRowInfo newData) {
        data.addElement(newData);
    }



    public Class getColumnClass(int c) {
        // Uses the first row's value, so at least one row must exist. Columns 0 and 1 report
        // String and the rest report Boolean.
        PermissionRowInfo rowData = (PermissionRowInfo) data.elementAt(0);
        return rowData.getValueAt(c).getClass();
    }



    public int getColumnCount() {
        return columnNames.length;
    }



    public String getColumnName(int col) {
        return columnNames[col];
    }



    /**
     * Linear scan using case-sensitive equals. Returns the first row whose NAME matches, or null
     * if none does.
     */
    public PermissionRowInfo getRowByGrantee(String grantee){
        int count = data.size();
        String name = null;
        PermissionRowInfo rowData = null;



        for(int i=0; i<count; i++){
            name = (String)getValueAt(i,PermissionRowInfo.NAME);
            if(name.equals(grantee)){
                rowData = (PermissionRowInfo)data.elementAt(i);
                return rowData;
            }
        }
        return null;
    }



    public int getRowCount() {
        return data.size();
    }




    /**
     * For each row, adds its GRANT statement and then its REVOKE statement, skipping empty ones. A
     * row with no changes adds nothing, so an empty Vector means there is nothing to apply.
     */
    public Vector getUpdatingPermission(){
        Vector vector = new Vector();
        PermissionRowInfo aRow = null;
        String grant = null;
        String revoke = null;

        int count = data.size();
        for(int i=0; i<count; i++){
            aRow = (PermissionRowInfo) data.elementAt(i);
            grant = aRow.getGrantInfo(table_owner, table_name);
            if(grant.length() > 0)
                vector.addElement(grant);
            revoke = aRow.getRevokeInfo(table_owner, table_name);
            if(revoke.length() > 0)
                vector.addElement(revoke);
        }
        return vector;
    }




    public Object getValueAt(int row, int col) {
        PermissionRowInfo rowData = (PermissionRowInfo) data.elementAt(row);
        return rowData.getValueAt(col);
    }



    /**
     * Same scan as getRowByGrantee, but returns one cell of the first matching row, or null when
     * no grantee matches.
     */
    public Object getValueByGrantee(String grantee, int col){
        int count = data.size();
        String name = null;
        Object value =null;



        for(int i=0; i<count; i++){
            name = (String)getValueAt(i,PermissionRowInfo.NAME);
            if(name.equals(grantee)){
                value = getValueAt(i,col);
                return value;
            }
        }
        return null;
    }




    public boolean isCellEditable(int row, int col) {
        if(isEditable){
            // rows of DBA users, or of the table owner with RESOURCE, stay read-only
            Boolean dba = (Boolean)getValueAt(row, PermissionRowInfo.DBA);
            Boolean resource = (Boolean)getValueAt(row,PermissionRowInfo.RESOURCE);
            String user = (String)getValueAt(row,PermissionRowInfo.NAME);



            // Unboxes both flags, so both slots must hold Booleans. Example: a RESOURCE user whose
            // name equals table_owner, ignoring case, is locked; the same user on another owner's
            // table stays editable.
            if(dba || (resource && (user.equalsIgnoreCase(table_owner)))){
                return false;
            }else{
                // TYPE and NAME are never editable; every privilege column is.
                if ((col != PermissionRowInfo.NAME) && (col != PermissionRowInfo.TYPE)){
                    return true;
                }
                else{
                    return false;
                }
            }
        }else
            return false;
    }



    public void removeAll(){
        data.removeAllElements();
    }



    public void setValueAt(Object value, int row, int col) {
        PermissionRowInfo rowData = (PermissionRowInfo) data.elementAt(row);
        String name = (String)rowData.getValueAt(PermissionRowInfo.NAME);



        // In read-only mode the value is stored directly and the column propagation below is
        // skipped.
        if(!isEditable)
            rowData.setValueAt(value, col);
        else{
            if((col == PermissionRowInfo.INSERT) ||
               (col == PermissionRowInfo.UPDATE) ||
               (col == PermissionRowInfo.REFERENCE)){// pass the change on to the column permissions
                ColumnListNode node = null;
                int count = columnlist.size();
                ColumnPermissionTableModel model = null;



                // For every column node that has a model, sets this grantee's value in column 2, 3
                // or 4 of that model for INSERT, UPDATE or REFERENCE respectively. Nodes without a
                // model are skipped.
                for(int i=0; i<count; i++){
                    node = (ColumnListNode)columnlist.elementAt(i);
                    model = node.model;
                    if (model != null){
                        if(col == PermissionRowInfo.INSERT){
                            model.setValueByGrantee(value,name, 2);
                        }
                        else if(col == PermissionRowInfo.UPDATE){
                            model.setValueByGrantee(value,name, 3);
                        }
                        else if(col == PermissionRowInfo.REFERENCE){
                            model.setValueByGrantee(value,name, 4);
                        }
                    }
                }
            }
            // Stored after propagation. When value is true, this also clears the row's matching
            // column-level flag.
            rowData.setValueAt(value, col);
        }
    }



    /**
     * Changes only the first row whose NAME matches; an unknown grantee is ignored.
     */
    public void setValueByGrantee(Object value, String grantee, int col){
        int count = data.size();
        String name = null;
        PermissionRowInfo rowData = null;



        for(int i=0; i<count; i++){
            name = (String)getValueAt(i,PermissionRowInfo.NAME);
            if (name.equals(grantee)) {
                rowData = (PermissionRowInfo) data.elementAt(i);
                rowData.setValueAt(value, col);
                return;
            }
        }
    }



    /**
     * Swaps two rows in place for column sorting. Both indices must be valid, and equal indices
     * leave the order unchanged.
     */
    public void switchOrder(int godown, int goup){
        Object downRow = data.elementAt(godown);
        Object upRow = data.elementAt(goup);
        data.setElementAt(downRow,goup);
        data.setElementAt(upRow,godown);
    }
}
