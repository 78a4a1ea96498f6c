/*
 * Lists the IVF text indexes from the system catalog in a two-tab pane, either for every table or
 * only for one owner and table, and lets the user create, drop or rebuild them. getTextIndexInfo
 * fills two parallel row models, one for index properties and one for statistics, from one catalog
 * query; getColumns turns each index's packed column-order bytes into a column-name list. The
 * button handlers build and run DDL through DatabaseConnection, then reload both models and fire a
 * table-changed event on each wrapping table model. The table_name field decides both the query
 * filter and whether the owner and table columns are shown.
 */
package dalravia.IVFTextIndex;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class IVFTextIndexList extends DbaTabbedPane
{

    /**
     * With no owner or table given, table_name stays null, so the pane lists text indexes of all
     * tables and shows the owner and table columns.
     */
    public IVFTextIndexList()
    {
        absModel1 = null;
        table1 = null;
        model2 = null;
        absModel2 = null;
        table2 = null;
        Prop_Rebuild_Button = new DbaButton(new Dimension(80, 20), 
                (DbFrame.frame.res).getString("Rebuild"), 'B', DBAImageResource.getResource(getClass(), "/jdbaimages/rebuild.gif"), new ReflectionAction(this, "Prop_Rebuild_Button_actionPerformed"));
        Prop_Drop_Button = new DbaButton(new Dimension(80, 20), 
                (DbFrame.frame.res).getString("Drop"), 'R', DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"), new ReflectionAction(this, "Prop_Drop_Button_actionPerformed"));
        table_owner = null;
        table_name = null;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A non-null table_name limits the catalog query to that table and hides the owner and table
     * columns in both tabs; it must be set before jbInit, which loads the data.
     */
    public IVFTextIndexList(String table_owner, String table_name)
    {
        absModel1 = null;
        table1 = null;
        model2 = null;
        absModel2 = null;
        table2 = null;
        Prop_Rebuild_Button = new DbaButton(new Dimension(80, 20), 
                (DbFrame.frame.res).getString("Rebuild"), 'B', DBAImageResource.getResource(getClass(), "/jdbaimages/rebuild.gif"), new ReflectionAction(this, "Prop_Rebuild_Button_actionPerformed"));
        Prop_Drop_Button = new DbaButton(new Dimension(80, 20), 
                (DbFrame.frame.res).getString("Drop"), 'R', DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"), new ReflectionAction(this, "Prop_Drop_Button_actionPerformed"));
        this.table_owner = null;
        this.table_name = null;
        this.table_owner = table_owner;
        this.table_name = table_name;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * After the create dialog returns, both models are reloaded and both tables notified, so a new
     * index appears without reopening the pane.
     */
    public void Prop_Create_Bottun_actionPerformed(ActionEvent e)
    {
        DbFrame.frame.menubar.CreateObjectChoice(18, table_owner, table_name);
        getTextIndexInfo();
        absModel1.fireTableChanged(new TableModelEvent(absModel1));
        absModel2.fireTableChanged(new TableModelEvent(absModel2));
    }

    /**
     * The selected row index is read from table1 and used directly on absModel1, so both must
     * refer to the same row order.
     */
    public void Prop_Drop_Button_actionPerformed(ActionEvent e)
    {
        int row = table1.getSelectedRow();
        if(row >= table1.getRowCount() || row < 0)
            return;
        String tb_owner = null;
        String tb_name = null;
        String name;
        // In the table-scoped view column 0 is the index name, and owner and table come from the
        // fields; in the full view columns 0, 1 and 2 hold owner, table and name.
        if(table_name == null)
        {
            tb_owner = (String)absModel1.getValueAt(row, 0);
            tb_name = (String)absModel1.getValueAt(row, 1);
            name = (String)absModel1.getValueAt(row, 2);
        } else
        {
            name = (String)absModel1.getValueAt(row, 0);
            tb_owner = table_owner;
            tb_name = table_name;
        }
        String message = (DbFrame.frame.res).getString("Do_you_want_to_drop_ivf_textindex");
        message = GuiUt.mapStringForProperty(message, name);
        int reply = GuiUt.showOptionDlg(DbFrame.frame, (DbFrame.frame.res).getString("Drop_IVF_Text_Index"), message + " ?");
        // Only a reply of 0 from the option dialog goes on to the drop.
        if(reply != 0)
            return;
        // Each identifier is wrapped in double quotes, giving DROP TEXT INDEX "name" FROM
        // "owner"."table".
        String query = "DROP TEXT INDEX \"" + name + "\" FROM \"" + tb_owner + "\".\"" + tb_name + "\"";
        boolean result = DatabaseConnection.executeSQL(query);
        if(result)
        {
            DbFrame.frame.setStatusDisc((DbFrame.frame.res).getString("Text_Index") + name + (DbFrame.frame.res).getString("has_been_droped"));
            getTextIndexInfo();
            absModel1.fireTableChanged(new TableModelEvent(absModel1));
            absModel2.fireTableChanged(new TableModelEvent(absModel2));
            // After a reload the old index can point past the end, e.g. dropping the last of 3
            // rows at index 2 leaves 2 rows, so the selection is cleared and both buttons
            // disabled; otherwise the same index stays selected on the row that moved up.
            if(row >= absModel1.getRowCount())
            {
                table1.clearSelection();
                Prop_Drop_Button.setEnabled(false);
                Prop_Rebuild_Button.setEnabled(false);
            }
        }
    }

    /**
     * Finds the selected index the same way as the drop handler, asks for the rebuild mode, then
     * runs the rebuild and reloads both tabs.
     */
    public void Prop_Rebuild_Button_actionPerformed(ActionEvent e)
    {
        int row = table1.getSelectedRow();
        if(row >= table1.getRowCount() || row < 0)
            return;
        String tb_owner = null;
        String tb_name = null;
        String name;
        if(table_name == null)
        {
            tb_owner = (String)absModel1.getValueAt(row, 0);
            tb_name = (String)absModel1.getValueAt(row, 1);
            name = (String)absModel1.getValueAt(row, 2);
        } else
        {
            name = (String)absModel1.getValueAt(row, 0);
            tb_owner = table_owner;
            tb_name = table_name;
        }
        RebuildIVFTextIndexDlg dlg = new RebuildIVFTextIndexDlg(DbFrame.frame, (DbFrame.frame.res).getString("Rebuild"), true, name);
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        dlg.show();
        // If the dialog's result flag is false, nothing is sent to the database.
        if(!dlg.result)
            return;
        // Identifiers pass through GuiUt.getIDString, and the dialog's fullrb flag picks the mode,
        // e.g. REBUILD TEXT INDEX idx FOR owner.tab FULL when fullrb is true.
        String query = "REBUILD TEXT INDEX " + GuiUt.getIDString(name) + " FOR " + GuiUt.getIDString(tb_owner) + "." + GuiUt.getIDString(tb_name) + " ";
        query = query + (dlg.fullrb ? "FULL" : "INCREMENTAL");
        boolean result = DatabaseConnection.executeSQL(query);
        if(result)
        {
            DbFrame.frame.setStatusDisc((DbFrame.frame.res).getString("Rebuild_ivf_text_index") + name + ".");
            GuiUt.showInformationDlg(DbFrame.frame, (DbFrame.frame.res).getString("Ivf_Text_Index") + " " + name + " " + (DbFrame.frame.res).getString("rebuild_successfully") + " !");
            getTextIndexInfo();
            absModel1.fireTableChanged(new TableModelEvent(absModel1));
            absModel2.fireTableChanged(new TableModelEvent(absModel2));
        }
    }

    // Escapes single quotes for use inside an SQL string literal.
    private static String quoteLiteral(String value)
    {
        if(value == null)
            return null;
        return value.replace("'", "''");
    }

    // Each byte of reserve_bytes is a column order; a negative value marks a descending column, 0 ends the list.
    public static String getColumns(String name, String tb_owner, String tb_name, byte reserve_bytes[], boolean order)
    {
        // One statement serves every per-column lookup; each result set is closed before the next
        // query.
        Statement stmt = null;
        ResultSet rs = null;
        String query = null;
        StringBuffer sb = new StringBuffer();
        int column_num = 0;
        try
        {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            int count = 0;
            do
            {
                // The loop stops at the first 0 byte, so the list covers only the column orders
                // before it.
                if((column_num = reserve_bytes[count]) == 0)
                    break;
                // A negative byte carries the descending flag; adding 128 recovers the order, e.g.
                // -125 gives column 3 marked descending.
                if(column_num < 0)
                {
                    column_num += 128;
                    // isDesc is a static field, so after the loop it holds the flag of the last
                    // column read, which getTextIndexInfo then stores in its row.
                    isDesc = true;
                } else
                {
                    isDesc = false;
                }
                // Owner and table go through quoteLiteral before being placed inside the quoted
                // literals.
                query = "select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = '" + quoteLiteral(tb_owner) + "' and TABLE_NAME = '" + quoteLiteral(tb_name) + "' and COLUMN_ORDER =" + column_num;
                rs = stmt.executeQuery(query);
                // Names after the first are joined with ", ", e.g. "C1, C2"; an order with no
                // matching column adds nothing.
                if(rs.next())
                    sb.append(sb.length() <= 0 ? "" : ", ").append(rs.getString(1).trim());
                // With order true each name is followed directly by asc or desc; getTextIndexInfo
                // passes false.
                if(order)
                    sb.append(isDesc ? "desc" : "asc");
                rs.close();
                count++;
            } while(true);
            stmt.close();
        }
        catch(SQLException sqle)
        {
            // On failure the resources are closed and the names gathered so far are still
            // returned.
            DbaObject.close(rs);
            DbaObject.close(stmt);
            System.out.println("Transaction failed: " + sqle.getMessage());
        }
        return sb.toString();
    }

    /**
     * Rebuilds both row models from the catalog; callers must fire the table-changed events
     * themselves, except jbInit, which loads before the tables are shown.
     */
    private void getTextIndexInfo()
    {
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            // Clearing both models first keeps them the same length and in the same order, one
            // entry per index.
            model1.removeAll();
            model2.removeAll();
            System.gc();
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            String query = "SELECT TABLE_OWNER, TABLE_NAME, TEXTINDEX_NAME, RESERVE2, FACTOR1, FACTOR2, FACTOR3, FACTOR4, FACTOR5, FACTOR6 FROM SYSTEM.SYSTEXTINDEX WHERE TYPE = 2";
            // The filter is added only in the table-scoped view, and the result is sorted by index
            // name in both views.
            if(table_name != null)
                query = query + " and TABLE_OWNER = '" + quoteLiteral(table_owner) + "'" + " and TABLE_NAME = '" + quoteLiteral(table_name) + "'";
            query = query + " order by TEXTINDEX_NAME";
            rs = stmt.executeQuery(query);
            String column_name = null;
            byte reserve2[] = null;
            TextIndexRowInfo aRow = null;
            TextIndexStatInfo aStatRow = null;
            short cluster_width = 0;
            int avg_text_size = 0;
            while(rs.next()) 
            {
                String tb_owner = GuiUt.rightTrim(rs.getString(1));
                String tb_name = GuiUt.rightTrim(rs.getString(2));
                String index_name = GuiUt.rightTrim(rs.getString(3));
                reserve2 = rs.getBytes(4);
                // getColumns runs its own statement on the same connection while this result set
                // is still open, once per index.
                column_name = getColumns(index_name, tb_owner, tb_name, reserve2, false);
                // FACTOR1 to FACTOR4 are read as shorts into the properties row; FACTOR5 and
                // FACTOR6 are read as ints into the statistics row.
                short text_block_size = rs.getShort(5);
                short basic_bit_length = rs.getShort(6);
                short ext_bit_length = rs.getShort(7);
                cluster_width = rs.getShort(8);
                int num_text_block = rs.getInt(9);
                avg_text_size = rs.getInt(10);
                // isDesc here is whatever getColumns last set for this index's columns.
                aRow = new TextIndexRowInfo(tb_owner, tb_name, index_name, column_name, text_block_size, basic_bit_length, ext_bit_length, cluster_width, isDesc);
                model1.addValue(aRow);
                aStatRow = new TextIndexStatInfo(tb_owner, tb_name, index_name, num_text_block, avg_text_size);
                model2.addValue(aStatRow);
            }
            // The status bar shows either the no-data text or the row count put into the resource
            // message.
            if(model1.getRowCount() == 0)
                DbFrame.frame.setStatusDisc((DbFrame.frame.res).getString("No_data_found"));
            else
                DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty((DbFrame.frame.res).getString("The_number_of_ivf_text_indexes_is"), Integer.toString(model1.getRowCount())));
            rs.close();
            stmt.close();
            rs = null;
            stmt = null;
        }
        catch(SQLException sqle)
        {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            // An SQLException leaves whatever rows were added before it and shows the error in a
            // dialog.
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
    }

    /**
     * Builds a Properties tab with a button bar over table1 and a Statistics tab with a label over
     * table2, then loads the data and adds header listeners.
     */
    private void jbInit() throws Exception
    {
        DbaButton Prop_Create_Bottun = new DbaButton(new Dimension(80, 20), (DbFrame.frame.res).getString("Create"), 'C', DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"), new ReflectionAction(this, "Prop_Create_Bottun_actionPerformed"));
        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "ivftextindex.list.properties");
        DbaPanel jPanel2 = new DbaPanel(DbFrame.helpres, "ivftextindex.list.statistics");
        JScrollPane jScrollPane1 = new JScrollPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JLabel jLabel1 = new JLabel();
        // FlowLayout(0) is FlowLayout.LEFT, so the buttons line up on the left.
        JPanel jPanel4 = new JPanel(new FlowLayout(0));
        model1 = new TextIndexCols(this);
        absModel1 = new DalraViaAbstractTableModel(model1);
        table1 = new JTable(absModel1);
        // Mode 0 is JTable.AUTO_RESIZE_OFF, so columns keep their widths and the scroll pane
        // scrolls sideways.
        table1.setAutoResizeMode(0);
        model2 = new TextIndexStatCols(this);
        absModel2 = new DalraViaAbstractTableModel(model2);
        table2 = new JTable(absModel2);
        setPreferredSize(new Dimension(300, 300));
        jPanel1.setLayout(new BorderLayout());
        jPanel2.setLayout(new BorderLayout());
        jLabel1.setText((DbFrame.frame.res).getString("Statistics_for_IVF_Text"));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(jPanel1, (DbFrame.frame.res).getTitle("Properties"));
        jPanel1.add(jPanel4, "North");
        jPanel4.add(Prop_Create_Bottun, null);
        jPanel4.add(Prop_Drop_Button, null);
        jPanel4.add(Prop_Rebuild_Button, null);
        jPanel1.add(jScrollPane1, "Center");
        jScrollPane1.getViewport().add(table1, null);
        add(jPanel2, (DbFrame.frame.res).getTitle("Statistics"));
        jPanel2.add(jScrollPane2, "Center");
        jPanel2.add(jLabel1, "North");
        jScrollPane2.getViewport().add(table2, null);
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so the handlers only ever act on one
        // selected row.
        table1.setSelectionMode(0);
        table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table1_valueChanged"));
        // Drop and rebuild start disabled until a row is selected; Create stays enabled.
        setEditable(false);
        getTextIndexInfo();
        absModel1.addMouseListenerToHeaderInTable(table1);
        absModel2.addMouseListenerToHeaderInTable(table2);
    }

    /**
     * Only the false case does anything; passing true leaves the buttons as they are.
     */
    private void setEditable(boolean editable)
    {
        if(!editable)
        {
            Prop_Drop_Button.setEnabled(false);
            Prop_Rebuild_Button.setEnabled(false);
        }
    }

    /**
     * Keeps drop and rebuild enabled exactly while table1 has a selected row.
     */
    public void table1_valueChanged(ListSelectionEvent e)
    {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if(lsm.isSelectionEmpty())
        {
            Prop_Drop_Button.setEnabled(false);
            Prop_Rebuild_Button.setEnabled(false);
        } else
        {
            Prop_Drop_Button.setEnabled(true);
            Prop_Rebuild_Button.setEnabled(true);
        }
    }

    /**
     * Shared by all instances and written by getColumns, so its value depends on the last
     * getColumns call.
     */
    private static boolean isDesc;
    private DbaButton Prop_Drop_Button;
    private DbaButton Prop_Rebuild_Button;
    /**
     * These wrap model1 and model2 and are the models the JTables show and the handlers fire
     * events on.
     */
    private DalraViaAbstractTableModel absModel1;
    private DalraViaAbstractTableModel absModel2;
    private TextIndexCols model1;
    private JTable table1;
    private TextIndexStatCols model2;
    private JTable table2;
    /**
     * Left null for the all-tables view; the row classes and both column models test table_name to
     * pick their layout.
     */
    private String table_owner;
    private String table_name;

    static 
    {
        isDesc = false;
    }

    /**
     * Holds one statistics row as owner, table, name, text block count and average size.
     */
    private class TextIndexStatInfo
    {

        /**
         * In the table-scoped view the owner and table slots are skipped, so column c reads data[c
         * + 2], e.g. column 0 is the name.
         */
        public Object getValueAt(int index)
        {
            if(table_name != null)
                return data[index + 2];
            else
                return data[index];
        }

        /**
         * Writes by raw slot index, without the + 2 shift getValueAt applies.
         */
        public void setValueAt(Object value, int index)
        {
            data[index] = value;
        }

        Object data[];

        public TextIndexStatInfo(String tb_owner, String tb_name, String name, int num_text_block, int avg_text_size)
        {
            data = new Object[5];
            data[0] = tb_owner;
            data[1] = tb_name;
            data[2] = name;
            data[3] = new Integer(num_text_block);
            data[4] = new Integer(avg_text_size);
        }
    }

    /**
     * Holds one properties row in nine slots; the column models expose at most the first five.
     */
    private class TextIndexRowInfo
    {

        /**
         * Uses the same + 2 shift as TextIndexStatInfo, so the three scoped columns read slots 2
         * to 4.
         */
        public Object getValueAt(int index)
        {
            if(table_name != null)
                return data[index + 2];
            else
                return data[index];
        }

        public void setValueAt(Object value, int index)
        {
            data[index] = value;
        }

        Object data[];

        public TextIndexRowInfo(String tb_owner, String tb_name, String name, String column, short text_block_size, short basic_bit_length, short ext_bit_length, short cluster_width, boolean isDesc)
        {
            data = new Object[9];
            data[0] = tb_owner;
            data[1] = tb_name;
            data[2] = name;
            data[3] = column;
            data[4] = new Short(text_block_size);
            data[5] = new Short(basic_bit_length);
            data[6] = new Short(ext_bit_length);
            data[7] = new Short(cluster_width);
            // Slot 8 stores the inverse of isDesc, TRUE for ascending.
            if(isDesc)
                data[8] = Boolean.FALSE;
            else
                data[8] = Boolean.TRUE;
        }
    }

    /**
     * Table model for the Statistics tab; its column set follows the owner list's table_name.
     */
    public static class TextIndexStatCols extends AbstractTableModel implements ColumnSorting
    {

        public void addValue(TextIndexStatInfo newData)
        {
            data.addElement(newData);
        }

        /**
         * The column class comes from the first row's value in that column.
         */
        public Class getColumnClass(int c)
        {
            TextIndexStatInfo rowData = (TextIndexStatInfo)data.elementAt(0);
            return rowData.getValueAt(c).getClass();
        }

        /**
         * Returns 3 in the table-scoped view and 5 otherwise, matching the slots getValueAt can
         * reach.
         */
        public int getColumnCount()
        {
            if(list.table_name != null)
                return columnNames.length;
            else
                return columnAllNames.length;
        }

        public String getColumnName(int col)
        {
            if(list.table_name != null)
                return columnNames[col];
            else
                return columnAllNames[col];
        }

        public int getRowCount()
        {
            return data.size();
        }

        public Object getValueAt(int row, int col)
        {
            TextIndexStatInfo rowData = (TextIndexStatInfo)data.elementAt(row);
            return rowData.getValueAt(col);
        }

        public void removeAll()
        {
            data.removeAllElements();
        }

        private String columnNames[];
        private String columnAllNames[];
        /**
         * The owning list is kept so the column layout can follow its table_name.
         */
        private final IVFTextIndexList list;
        private Vector data;

        public TextIndexStatCols(IVFTextIndexList list)
        {
            this.list = list;
            columnAllNames = (new String[] {
                (DbFrame.frame.res).getString("Schema_Name_Big"), (DbFrame.frame.res).getString("Table_Name"), (DbFrame.frame.res).getString("Name"), (DbFrame.frame.res).getString("Num_Text_Block"), (DbFrame.frame.res).getString("Average_Block_Size")
            });
            columnNames = (new String[] {
                (DbFrame.frame.res).getString("Name"), (DbFrame.frame.res).getString("Num_Text_Block"), (DbFrame.frame.res).getString("Average_Block_Size")
            });
            data = new Vector();
        }

        /**
         * Swaps two rows in the backing vector, so a sort changes the stored order itself, and a
         * row index in the view is also an index into data.
         */
        public void switchOrder(int godown, int goup)
        {
            Object downRow = data.elementAt(godown);
            Object upRow = data.elementAt(goup);
            data.setElementAt(downRow, goup);
            data.setElementAt(upRow, godown);
        }
    }

    /**
     * Table model for the Properties tab, built the same way as TextIndexStatCols but over
     * TextIndexRowInfo rows.
     */
    private static class TextIndexCols extends AbstractTableModel implements ColumnSorting
    {

        public void addValue(TextIndexRowInfo newData)
        {
            data.addElement(newData);
        }

        /**
         * Like the statistics model, it takes each column's class from row 0.
         */
        public Class getColumnClass(int c)
        {
            TextIndexRowInfo rowData = (TextIndexRowInfo)data.elementAt(0);
            return rowData.getValueAt(c).getClass();
        }

        /**
         * Three columns (name, column list, block size) in the scoped view, five with owner and
         * table otherwise.
         */
        public int getColumnCount()
        {
            if(list.table_name != null)
                return columnNames.length;
            else
                return columnAllNames.length;
        }

        public String getColumnName(int col)
        {
            if(list.table_name != null)
                return columnNames[col];
            else
                return columnAllNames[col];
        }

        public int getRowCount()
        {
            return data.size();
        }

        public Object getValueAt(int row, int col)
        {
            TextIndexRowInfo rowData = (TextIndexRowInfo)data.elementAt(row);
            return rowData.getValueAt(col);
        }

        public void removeAll()
        {
            data.removeAllElements();
        }

        private String columnNames[];
        private String columnAllNames[];
        private final IVFTextIndexList list;
        private Vector data;

        public TextIndexCols(IVFTextIndexList list)
        {
            this.list = list;
            columnAllNames = (new String[] {
                (DbFrame.frame.res).getString("Schema_Name_Big"), (DbFrame.frame.res).getString("Table_Name"), (DbFrame.frame.res).getString("Name"), (DbFrame.frame.res).getString("Column"), (DbFrame.frame.res).getString("Text_Block_Size")
            });
            columnNames = (new String[] {
                (DbFrame.frame.res).getString("Name"), (DbFrame.frame.res).getString("Column"), (DbFrame.frame.res).getString("Text_Block_Size")
            });
            data = new Vector();
        }

        /**
         * Swaps rows in place as in TextIndexStatCols; the statistics model is not reordered along
         * with it.
         */
        public void switchOrder(int godown, int goup)
        {
            Object downRow = data.elementAt(godown);
            Object upRow = data.elementAt(goup);
            data.setElementAt(downRow, goup);
            data.setElementAt(upRow, godown);
        }
    }

}
