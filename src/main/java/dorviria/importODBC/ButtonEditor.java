/*
 * Table cell editor for a column-mapping cell of the ODBC import. When editing starts, it makes
 * sure the cell holds a ColumnMapTransfer, building one from the row's source and destination
 * objects if it does not, and hands it to a ButtonRenderer that serves as the editing component.
 * The value read back after editing is that renderer's cmt. isTableExist queries the destination
 * connection's catalog, so a destination table named without an owner is either marked as new or
 * given the connected user as owner.
 */
package dorviria.importODBC;

import zenvedex.CommonUt.DBAAbstractCellEditor;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.DbaObject;
import zenvedex.infoObject.TableInfoObject;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JTable;

public class ButtonEditor  extends DBAAbstractCellEditor {

    private odbcDialog parent_comp = null;
    private ButtonRenderer renderer = null;

    public ButtonEditor(odbcDialog parent_comp) {
        JButton lanuch_ColumnMapTransfer_Button = new JButton();
        this.parent_comp = parent_comp;
        // One renderer is kept per editor and reused for every cell it edits, so its content is
        // replaced on each getTableCellEditorComponent call.
        renderer = new ButtonRenderer(parent_comp);
        lanuch_ColumnMapTransfer_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ButtonEditor.this.fireEditingStopped();

            }
        });
    }

    /**
     * Returns the renderer's cmt rather than the cell's original value, so the table stores
     * whatever the renderer holds when editing stops.
     */
    public Object getCellEditorValue() {
        return renderer.cmt;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row,
                                                 int col) {

        // The column count picks the row layout. Four columns is a table-to-table transfer, with
        // the source at column 1 and the destination at column 2. Any other count is a query
        // transfer, with the QueryObject at column 0 and the destination at column 1.
        int columnCount = table.getColumnCount();
        if (columnCount == 4) { //Basic transfer
            // A cell that already holds a ColumnMapTransfer is reused unchanged, so its mapping is
            // kept across edits.
            if (value instanceof ColumnMapTransfer) {

            }
            else {

                DetailDialog ddlg = new DetailDialog(parent_comp, true);
                TableInfoObject stio = (TableInfoObject) table.getValueAt(row,
                    1);
                TableInfoObject dtio = (TableInfoObject) table.getValueAt(row,
                    2);
                // A destination with a name but an empty owner is looked up. If no such table
                // belongs to the connected user, the transfer is built with the fourth flag true.
                // Otherwise the owner is filled in with the user name, which changes the
                // TableInfoObject stored in the table, and the flag is false. The last flag is
                // false in this branch and true in the query branch.
                if ( (dtio.owner.length() == 0) && (dtio.name.length() != 0)) {
                    if (isTableExist(dtio.getName()) == false){
                        value = new ColumnMapTransfer(ddlg, parent_comp,
                                                      stio, dtio, true, false);
                    }else{
                        dtio.owner = parent_comp.destinationConnection.
                            getUserName();
                        value = new ColumnMapTransfer(ddlg, parent_comp,
                                                      stio, dtio, false, false);
                    }

                }
                else {
                    value = new ColumnMapTransfer(ddlg, parent_comp,
                                                  stio, dtio, false, false);
                }

            }
        }
        else { // query transfer
            if (value instanceof ColumnMapTransfer) {

            }
            else {

                DetailDialog ddlg = new DetailDialog(parent_comp, true);
                QueryObject qo = (QueryObject) table.getValueAt(row, 0);
                TableInfoObject dtio = (TableInfoObject) table.getValueAt(row,
                    1);
                // Same owner rule as the table branch, with the QueryObject as the source and the
                // last flag set to true.
                if ( (dtio.owner.length() == 0) && (dtio.name.length() != 0)) {
                    if (isTableExist(dtio.getName()) == false){
                    value = new ColumnMapTransfer(ddlg, parent_comp,
                                                      qo, dtio, true, true);
                    }else{
                        dtio.owner = parent_comp.destinationConnection.getUserName();
                        value = new ColumnMapTransfer(ddlg, parent_comp,
                                                      qo, dtio, false, true);
                    }

                }
                else {
                    value = new ColumnMapTransfer(ddlg, parent_comp,
                                                  qo, dtio, false, true);
                }

            }

        }

        // Each branch ends with value holding a ColumnMapTransfer, so this cast holds; the
        // renderer itself is returned as the editing component.
        renderer.setObject( (ColumnMapTransfer) value);
        return renderer;

    }

    /**
   * Checks whether a table of the given name, compared case-insensitively,
   * is owned by the destination connection's user.
   *
   * @param dtio_table_name String
   * @return boolean, false also when the query fails
   */
   public boolean isTableExist(String dtio_table_name) {

       PreparedStatement stmt = null;
       ResultSet rs = null;
       boolean tableExisted = false;

       try {               
           // Lists the tables owned by the user. The user name is upper-cased for the owner match,
           // while names are compared case-insensitively below, so a request for orders matches a
           // row ORDERS.
           String s = "select TABLE_NAME from SYSTABLE where TABLE_OWNER = ? order by TABLE_NAME";
           
           stmt = parent_comp.destinationConnection.getDbConnection().
               prepareStatement(s);
           stmt.setString(1, this.parent_comp.destinationConnection.getUserName().toUpperCase());
           rs = stmt.executeQuery();
          
           String table_name = "";
           while (rs.next()) {
               // Names are trimmed before comparing, and the loop stops at the first match.
               table_name=rs.getString(1).trim();    
			 
			   if(table_name.equalsIgnoreCase(dtio_table_name)){
                   tableExisted = true;                   
                   break;
               }
           }

           rs.close();
           stmt.close();

           return tableExisted;

       }
       catch (SQLException sqle) {
           // Any SQL failure, whether while preparing, executing or reading, closes what was
           // opened and reports the table as absent, so the caller builds the transfer with its
           // new-table flag set.
           DbaObject.close(rs);
           DbaObject.close(stmt);
           tableExisted = false;
           return tableExisted;
       }

   }


}
