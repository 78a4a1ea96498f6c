/*
 * Lists foreign keys in a tab, either every key in the database or, when built with a table owner
 * and name, only the keys declared on that table. The user can create a key through the main menu
 * or drop the selected one. getForeignKeyInfo queries SYSTEM.SYSFOREIGNKEY, turns each key's
 * column-number byte strings into names with getColumnOrder, and stores one RowInfo per key in
 * ForeignKeyTableModel, which absModel wraps for the JTable. table_name is shared state that
 * decides the mode: when it is set, the model reports six columns and RowInfo shifts each read
 * index by two, hiding the owner and table columns. Drop stays disabled until a row is selected,
 * and both actions reload the list.
 */
package dalravia.ForeignKey;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.ColumnSorting;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class ForeignKeyList extends DbaTabbedPane
{
    private JTable           table;
    private ForeignKeyTableModel  foreignkeyTableModel = null;
    private DalraViaAbstractTableModel absModel    = null;
    private DbaButton        Prop_Drop_Button;
    /**
     * Assigned from arguments only in the two-argument constructor; a null table_name means all
     * foreign keys are listed and all eight columns are shown.
     */
    private String           table_owner = null;
    private String           table_name = null;

    public ForeignKeyList()
    {
        absModel         = null;
        table            = null;
        // Created before jbInit because jbInit places it in the toolbar and setEditable disables
        // it.
        Prop_Drop_Button = new DbaButton(new Dimension(80, 20),
                                          DbFrame.frame.res.getString("Drop"),
                                         'R',
                                          DBAImageResource.getResource(this.getClass(), "/jdbaimages/drop.gif"),
                                          new ReflectionAction(this, "Prop_Drop_Button_actionPerformed"));

        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Restricts the list to foreign keys declared on owner.name; a null owner filters on the table
     * name alone.
     */
    public ForeignKeyList(String owner, String name)
    {
        absModel         = null;
        table            = null;
        Prop_Drop_Button = new DbaButton(new Dimension(80, 20),
                                               DbFrame.frame.res.getString("Drop"),
                                              'R',
                                               DBAImageResource.getResource(this.getClass(), "/jdbaimages/drop.gif"),
                                               new ReflectionAction(this, "Prop_Drop_Button_actionPerformed"));
        table_owner=null;
        table_name=null;
        // Both fields must be set before jbInit, because jbInit loads the rows and the model reads
        // table_name to pick its columns.
        table_owner = owner;
        table_name  = name;

        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    public void Prop_Create_Button_actionPerformed(ActionEvent e)
    {
        // Opens the create flow with this list's table (both values are null in all-keys mode),
        // then clears and reloads the rows.
        DbFrame.frame.menubar.CreateObjectChoice(2, table_owner, table_name);

        // remove table's information
        foreignkeyTableModel.removeAll();
        System.gc();

        getForeignKeyInfo();

        absModel.fireTableChanged(new TableModelEvent(absModel));
    }

    public void Prop_Drop_Button_actionPerformed( ActionEvent e)
    {
        int  row = table.getSelectedRow();

        // Returns when nothing is selected (row -1) or when the index is past the end of the
        // table.
        if(row >= table.getRowCount() || row < 0) return;

        String  tb_owner = null;
        String  tb_name  = null;
        String  name     = null;
        //  table_name不等于null则该列表框只表明一个Table的外键
        if(table_name != null) {
            tb_owner = table_owner;
            tb_name  = table_name;
            // In single-table mode, model column 0 maps through RowInfo's shift to data[2], the
            // key name; the owner and table come from the fields, not the row.
            name     = (String)foreignkeyTableModel.getValueAt(row,0);
        } else {
            // In all-keys mode, columns 0, 1 and 2 hold the owner, the table and the key name.
            tb_owner = (String)absModel.getValueAt(row, 0);
            tb_name  = (String)absModel.getValueAt(row, 1);
            name     = (String)foreignkeyTableModel.getValueAt(row,2);
        }

        int reply = 0;
        String str1 = DbFrame.frame.res.getString("Do_you_want_to_drop_foreignKey");
        str1 = GuiUt.mapStringForProperty(str1, name);

        reply = GuiUt.showOptionDlg(DbFrame.frame,
                                    DbFrame.frame.res.getString("Drop_Foreign_Key"),
                                    str1 + " ?");
        if(reply != JOptionPane.YES_OPTION) return;

        // Example: owner s, table t and key k give ALTER TABLE "s"."t" DROP FOREIGN KEY "k";
        // quoteIdentifier doubles any embedded double quote so it stays inside the identifier.
        String query = "ALTER TABLE \"" + quoteIdentifier(tb_owner) + "\".\"" + quoteIdentifier(tb_name)
                       + "\" DROP FOREIGN KEY \"" + quoteIdentifier(name) + "\"";

        boolean result = DatabaseConnection.executeSQL(query);
        if(result) {
            DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Foreign_Key") + name
                                       + DbFrame.frame.res.getString("has_been_droped"));
            // Reloads first so the row-count check below sees the new, shorter list.
            this.getForeignKeyInfo();
            //  防止刷新后直接删除的问题
            if(row >= table.getRowCount()) {
                this.table.clearSelection();
                this.Prop_Drop_Button.setEnabled(false);
            }
            //  更新界面
            absModel.fireTableChanged(new TableModelEvent(absModel));
        }
    }

    /**
     *  Doubles embedded double quotes so the name can be used as a quoted identifier
     **/
    private static String quoteIdentifier(String name)
    {
        return name == null ? null : name.replace("\"", "\"\"");
    }

    /**
     *  Doubles embedded single quotes so the value can be used inside a string literal
     **/
    private static String quoteLiteral(String value)
    {
        // Example: a'b becomes a''b, so the quote stays part of the value inside the single-quoted
        // literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Turns a stored column list into comma-separated names. Each byte is a COLUMN_ORDER of the
     * given table, looked up with one query per byte in SYSTEM.SYSCOLUMN. Example: bytes 3, 1, 0,
     * where column 3 is B and column 1 is A, give "B, A". A first byte of zero or less gives an
     * empty string. The method is static and opens its own statement on each call.
     */
    public static String getColumnOrder(String tb_owner, String tb_name, byte[] col_order_bytes)
    {
        String  column_order  = "";
        int     column_num    = 0;
        int     count         = 0;
        String  query         = null;
        Statement stmt     = null;
		ResultSet rs       = null;
		try {
			// One statement serves every lookup; each result set is closed before the next query
			// runs on it.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs   = null;
			//  the column numbers end at the first byte that is not positive
			column_num = (int)col_order_bytes[count];
			while(column_num > 0) {
				query = "select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = '" + quoteLiteral(tb_owner) + "' and TABLE_NAME = '" + quoteLiteral(tb_name) + "' and COLUMN_ORDER =" + column_num;
				rs = stmt.executeQuery(query);
				rs.next();
				// The first name is taken as it is and later ones are prefixed with a comma and a
				// space, so no separator trails the result.
				if(column_order.length() == 0) {
					column_order = rs.getString(1).trim();
				} else {
					column_order = column_order + ", " + rs.getString(1).trim();
				}
				rs.close();
				//  move to next byte.
				count++;
				column_num = (int)col_order_bytes[count];
			}
			//  close prepared statement.
			stmt.close();
			stmt = null;
			rs   = null;
			return column_order;
		} catch(SQLException sqle) {
			// On failure the error is shown and the names gathered before it are returned.
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
		return column_order;
    }

    private void getForeignKeyInfo()
    {
        ResultSet rs = null;
        Statement stmt = null;
		try {
			// Emptied first so a reload replaces the rows rather than appending to them.
			foreignkeyTableModel.removeAll();
			System.gc();
			//  获取外键列表，并把它设定为Table Model
			String fk_name          = null;
			String fk_tbl_owner     = null;
			String fk_tbl_name      = null;
			String pk_tbl_owner     = null;
			String pk_tbl_name      = null;
			byte[] fk_col_order_bytes =null;
			byte[] pk_col_order_bytes =null;
			String fk_col_order     = null;
			String pk_col_order     = null;
			short  upd_act          = 0;
			short  del_act          = 0;
			RowInfo   aRow         = null;

			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			String query = "select FK_NAME, FK_TBL_OWNER, FK_TBL_NAME, FK_COL_ORDER, PK_TBL_OWNER, PK_TBL_NAME, PK_COL_ORDER, UPD_ACT, DEL_ACT from SYSTEM.SYSFOREIGNKEY ";
			// The filter follows the mode: owner and name when both are set, name only when the
			// owner is null, and no WHERE clause when table_name is null.
			if(table_name != null) {
				if(table_owner != null) {
					query =   query + "WHERE FK_TBL_OWNER = '"
							  + quoteLiteral(table_owner) + "' " +
							  "AND FK_TBL_NAME = '" + quoteLiteral(table_name) + "' ";
				} else {
					query = query + "WHERE FK_TBL_NAME = '" + quoteLiteral(table_name) + "' ";
				}
			}
			// Sorted so each table's keys appear together, ordered by key name.
			query = query + "ORDER BY FK_TBL_OWNER, FK_TBL_NAME, FK_NAME";
			rs = stmt.executeQuery(query);
			while(rs.next()) {
				fk_name = GuiUt.rightTrim(rs.getString(1));
				fk_tbl_owner = GuiUt.rightTrim(rs.getString(2));
				fk_tbl_name = GuiUt.rightTrim(rs.getString(3));
				pk_tbl_owner = GuiUt.rightTrim(rs.getString(5));
				pk_tbl_name  = GuiUt.rightTrim(rs.getString(6));
				// FK_COL_ORDER and PK_COL_ORDER are read as byte strings of column numbers, which
				// getColumnOrder turns into names.
				fk_col_order_bytes = rs.getBytes(4);
				pk_col_order_bytes = rs.getBytes(7);
				upd_act = rs.getShort(8);
				del_act = rs.getShort(9);
				// Each key costs one catalog query per column on both sides, each call on a new
				// statement while rs stays open.
				fk_col_order = ForeignKeyList.getColumnOrder(fk_tbl_owner , fk_tbl_name , fk_col_order_bytes );
				pk_col_order = ForeignKeyList.getColumnOrder(pk_tbl_owner , pk_tbl_name , pk_col_order_bytes);
				// RowInfo joins the referenced owner and table as owner.table for the
				// Referenced_Table column.
				aRow = new RowInfo( fk_tbl_owner, fk_tbl_name, fk_name,fk_col_order,pk_tbl_owner,pk_tbl_name,pk_col_order,upd_act,del_act);
				foreignkeyTableModel.addValue( aRow);
			}
			//  检查是否有返回值
			if(foreignkeyTableModel.getRowCount() == 0) {
				DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("No_data_found"));
			}
			//  close result set
			rs.close();
			//  close prepared statement
			stmt.close();
			rs= null;
			stmt = null;
			//  更新当前state文本
			DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(DbFrame.frame.res.getString("The_number_of_foreign_keys_is"),
                                                                   Integer.toString(foreignkeyTableModel.getRowCount())));
		} catch(SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(this, null, sqle);
		}
		// Fired outside the try, so the table redraws even after an error, showing whatever rows
		// were read before it.
		this.absModel.fireTableChanged(new TableModelEvent(absModel));
    }
    /**
	 *
	 *  The jbInit() routine initializes the interface
	 **/

    private void jbInit() throws Exception {

        DbaButton Prop_Create_Button = new DbaButton(new Dimension(80, 20),
                                                          DbFrame.frame.res.getString("Create"),
                                                         'C',
                                                          DBAImageResource.getResource(this.getClass(), "/jdbaimages/create.gif"),
                                                          new ReflectionAction(this, "Prop_Create_Button_actionPerformed"));
        DbaPanel    jPanel1             = new DbaPanel(DbFrame.helpres,"foreignkey.list");
        JPanel      jPanel2             = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JScrollPane jScrollPane1        = new JScrollPane();

        // The model is handed this list so its column count and names can follow table_name.
        foreignkeyTableModel = new ForeignKeyTableModel(this);
        absModel = new DalraViaAbstractTableModel(foreignkeyTableModel);
        table = new JTable(absModel);

        this.setPreferredSize(new Dimension(300, 300));
        jPanel1.setLayout(new BorderLayout());
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        this.add(jPanel1, DbFrame.frame.res.getTitle("Properties"));

        jPanel1.add(jPanel2,  BorderLayout.NORTH);
        jPanel2.add(Prop_Create_Button, null);
        jPanel2.add(Prop_Drop_Button, null);

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(table, null);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this,"table_valueChanged"));

        // Disables Drop until a row is selected.
        this.setEditable(false);
        // Rows load before the header mouse listener is attached.
        this.getForeignKeyInfo();
        absModel.addMouseListenerToHeaderInTable(table);
    }

    private void setEditable(boolean aFlag)
    {
        // Only false has an effect; passing true leaves the button as it is.
        if(aFlag == false)
        {
            Prop_Drop_Button.setEnabled(false);
        }
    }
    public void table_valueChanged(ListSelectionEvent e)
    {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();

        // Keeps Drop enabled exactly while a row is selected.
        if(lsm.isSelectionEmpty())
        {
            Prop_Drop_Button.setEnabled(false);
        }
        else
        {
            Prop_Drop_Button.setEnabled(true);
        }
    }

    /**
     * Static nested model that keeps RowInfo rows in a Vector and reads the mode from the
     * ForeignKeyList passed to it rather than from an enclosing instance.
     */
    public static class ForeignKeyTableModel extends AbstractTableModel implements ColumnSorting
    {
        private final ForeignKeyList foreignKeyList;
        private Vector        data;
        /**
         * allColumnNames lists all eight columns; columnNames keeps only the last six, matching
         * RowInfo data[2] to data[7] in single-table mode.
         */
        private String[]      columnNames;
        private String[]      allColumnNames;
        public ForeignKeyTableModel(ForeignKeyList foreignKeyList) {
            this.foreignKeyList = foreignKeyList;

            String[] tempColumnNames = {
                DbFrame.frame.res.getString("Schema_Name_Big"),
                DbFrame.frame.res.getString("Table_Name"),
                DbFrame.frame.res.getString("Name"),
                DbFrame.frame.res.getString("Columns"),
                DbFrame.frame.res.getString("Referenced_Table"),
                DbFrame.frame.res.getString("Referenced_Keys"),
                DbFrame.frame.res.getString("Update_Action"),
                DbFrame.frame.res.getString("Delete_Action")
                };
            this.allColumnNames = tempColumnNames;
            String[] tempColumnNames1 = {DbFrame.frame.res.getString("Name" ),
										 DbFrame.frame.res.getString("Columns" ),
										 DbFrame.frame.res.getString("Referenced_Table" ),
							             DbFrame.frame.res.getString("Referenced_Keys" ),
		                                 DbFrame.frame.res.getString("Update_Action" ),
										 DbFrame.frame.res.getString("Delete_Action" )};

            this.columnNames = tempColumnNames1;
            this.data = new Vector();
        }

		public void addValue(RowInfo newData)
        {
			   data.addElement(newData);
	    }

        /**
         * Answers with the runtime class of the first row's value in column c.
         */
        public Class getColumnClass(int c)
        {
               RowInfo rowData = (RowInfo)data.elementAt(0); // 任意取， 因为所有row的属性一样
               return rowData.getValueAt(c).getClass();
        }

        public int    getColumnCount()
        {
            // Six columns in single-table mode, eight otherwise; this must agree with RowInfo's
            // shift of two.
            return (foreignKeyList.table_name != null ? columnNames.length : allColumnNames.length );
        }

        public String getColumnName(int col)
        {
            return (foreignKeyList.table_name != null ? columnNames[col] : allColumnNames[col]);
        }

        public int    getRowCount()
        {
            return data.size();
        }



        public Object getValueAt(int row, int col)
        {
            RowInfo rowData = (RowInfo)data.elementAt(row);
            return rowData.getValueAt(col);
        }

        public void    removeAll()
        {
            data.removeAllElements();
        }

        public void    setValueAt(Object value, int row, int col)
        {
            RowInfo rowData = (RowInfo)data.elementAt(row);
            rowData.setValueAt(value, col);
        }

        /**
         * Swaps two rows in place in data, so an order change made through ColumnSorting is what
         * getValueAt returns afterwards.
         */
        public void switchOrder(int godown,int goup)
        {
            Object tmp1 = data.elementAt(godown);
            Object tmp2 = data.elementAt(goup);

            data.setElementAt(tmp1,goup);
            data.setElementAt(tmp2,godown);
        }
	}

    /**
     * An inner class, so getValueAt can read the enclosing list's table_name.
     */
    private class RowInfo
    {
        /**
         * Slots: 0 owner, 1 table, 2 key name, 3 key columns, 4 referenced owner.table, 5
         * referenced columns, 6 update action, 7 delete action.
         */
        Object[] data = new Object[8];
        public RowInfo(String fk_tbl_owner, String fk_tbl_name, String fk_name, String fk_col_order,String pk_tbl_owner,String pk_tbl_name, String pk_col_order, short upd_act, short del_act) {
            data[0] = fk_tbl_owner;
            data[1] = fk_tbl_name;
            data[2] = fk_name;
            data[3] = fk_col_order;
            data[4] = pk_tbl_owner + "." + pk_tbl_name;
            data[5] = pk_col_order;
            // Action codes 0 to 3 become readable labels; any other code leaves the slot null.
            switch(upd_act) {
                case 0: data[6] = new String("No Action"); break;
                case 1: data[6] = new String("Set Null"); break;
                case 2: data[6] = new String("Cascade"); break;
                case 3: data[6] = new String("Set Default"); break;
                default: break;
            }
            switch(del_act) {
                case 0: data[7] = new String("No Action"); break;
                case 1: data[7] = new String("Set Null"); break;
                case 2: data[7] = new String("Cascade"); break;
                case 3: data[7] = new String("Set Default"); break;
                default: break;
            }
        }

        public Object getValueAt(int index) {
            // Example: in single-table mode column 0 reads data[2], the key name, and column 5
            // reads data[7], the delete action; with no table_name the index is used as it is.
            return  (ForeignKeyList.this.table_name != null  ? data[index+2] : data[index]);
        }

        public void setValueAt(Object froName, int index) {
            data[index] = froName;
        }
    }

}
