/*
 * Shows replication definitions read from the SYSTEM.SYSPUBLISH catalog as a table inside a tabbed
 * pane, with buttons to create and drop replications. The pane works in one of two modes, chosen
 * by whether a table name was given. With a table name, the query is filtered to that table and
 * the model hides the owner and table columns by shifting every column index by two; without one,
 * all six columns of every replication are shown. getReplicationList fills the TableCols model
 * with RowInfo rows and notifies the wrapping DalraViaAbstractTableModel, which is the model the
 * JTable displays. Create, drop and double-click actions hand the work to the frame's menu bar,
 * connection and tree panel, then refresh the list or the tree.
 */
package dalravia.Replication;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.MenuObject.CreateReplicationDlg;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReplicationList extends DbaTabbedPane {
    /**
     * Slot positions inside RowInfo.data. In single-table mode the model adds two to each view
     * column, so view column 0 reads slot REPLICATION_NAME.
     */
    private int TABLE_OWNER = 0;
    private int TABLE_NAME = 1;
    private int REPLICATION_NAME = 2;
    private int TYPE = 3;
    private int COLUMNS = 4;
    private int NUM_SUBSCRIBER = 5;
    /**
     * Button callbacks are bound by method name through ReflectionAction, so the handler methods
     * must keep these exact names.
     */
    private DbaButton Drop_Button = new DbaButton(new Dimension(80, 20),
                                          DbFrame.frame.res.getString("Drop"),
                                          'R', DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/drop.gif"),
                                          new ReflectionAction(this,
            "Drop_Button_actionPerformed"));
    private DbaButton Create_Button = new DbaButton(new Dimension(80, 20),
                                            DbFrame.frame.res.getString("Create"),
                                            'C', DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/create.gif"),
                                            new ReflectionAction(this,
            "Create_Button_actionPerformed"));
    /**
     * Raw row store. absModel wraps it and is the model the JTable shows, so change events must be
     * fired on absModel.
     */
    private TableCols model = null;
    private DalraViaAbstractTableModel absModel = null;
    /**
     * Non-null table_owner and table_name put the pane in single-table mode. The no-argument
     * constructor leaves both null, which lists every replication.
     */
    private String table_owner = null;
    private String table_name = null;
    /**
     * Tree node to refresh after a create. When it is null, the whole replication tree is
     * refreshed instead.
     */
    private DefaultMutableTreeNode parent_node = null;
    private JTable table = null;

    //Construct the panel
    public ReplicationList(DefaultMutableTreeNode node, String table_owner,
                           String table_name) {
        super();
        this.table_owner = table_owner;
        this.table_name = table_name;
        this.parent_node = node;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Construct the panel
    public ReplicationList() {
        super();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the creation dialog and passes the chosen object kind to the menu bar, with this pane's
     * owner and table (both null in list-all mode). It then reloads the list and refreshes either
     * the whole replication tree or only parent_node's subtree.
     */
    public void Create_Button_actionPerformed(ActionEvent e) {
        CreateReplicationDlg dlg;
        if (DbFrame.isWindows) {
            dlg = new CreateReplicationDlg(DbFrame.frame);
        } else {
            dlg = new CreateReplicationDlg(DbFrame.frame, "", true);
        }
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        dlg.show();
        int choice = dlg.getChoice();
        dlg = null;
        System.gc();
        DbFrame.frame.menubar.CreateObjectChoice(choice, this.table_owner,
                                              this.table_name);
        this.getReplicationList();
        if (this.parent_node == null) {
            DbFrame.frame.treePanel.refreshReplicationTree();
        } else {
            DbFrame.frame.treePanel.refreshReplicationTree(this.parent_node);
        }
    }

    /**
     * Drops the replication on the selected row. Owner and table come from the fields in
     * single-table mode and from the row itself otherwise. The tree panel is told of the drop only
     * when dropReplication reports success.
     */
    public void Drop_Button_actionPerformed(ActionEvent e) {
        int row = table.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected; the upper bound keeps the model
        // lookups below inside the stored rows.
        if (row >= table.getRowCount() || row < 0) {
            return; //No row selected
        }
        String repl_name, tb_owner, tb_name;
        if (this.table_name != null) {
            // Column 0 here maps to RowInfo slot 2, the replication name, because of the
            // two-column shift.
            repl_name = (String) this.model.getValueAt(row, 0);
            tb_owner = this.table_owner;
            tb_name = this.table_name;
        } else {
            repl_name = (String) model.getValueAt(row, REPLICATION_NAME);
            tb_owner = (String) model.getValueAt(row, TABLE_OWNER);
            tb_name = (String) model.getValueAt(row, TABLE_NAME);
        }
        DbFrame frame = DbFrame.frame;
        if (DbFrame.conn_DatabaseConnection.dropReplication(repl_name, tb_owner,
                tb_name)) {
            DbFrame.frame.treePanel.afterDropReplication(tb_owner, tb_name);
        }
    }

    //Escapes single quotes for use inside an SQL string literal
    private static String quoteLiteral(String value) {
        // Doubles each single quote, so O'Brien becomes O''Brien inside the quoted literal. A null
        // value passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Clears the model and queries SYSTEM.SYSPUBLISH, filtered to this pane's table in
     * single-table mode and ordered by owner, table and replication name. It builds one RowInfo
     * per result row and reports the row count in the frame's status bar.
     */
    private void getReplicationList() {
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // Rows are cleared before the query, so each call replaces the list rather than
            // appending to it.
            model.removeAll();
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().
                                 createStatement();
            String query =
                    "select REPLICATION_NAME, TYPE, TABLE_OWNER, TABLE_NAME, PROJECT, NUM_SUBSCRIBER from SYSTEM.SYSPUBLISH ";
            if (this.table_name != null) {
                query += "where TABLE_OWNER = '" + quoteLiteral(this.table_owner) + "' " +
                        "and TABLE_NAME = '" + quoteLiteral(this.table_name) + "' ";
            }
            query +=
                    "order by TABLE_OWNER, TABLE_NAME, REPLICATION_NAME";
            rs = stmt.executeQuery(query);
            RowInfo aRow = null;
            while (rs.next()) {
                // The fifth selected column, PROJECT, is passed as RowInfo's columns argument and
                // parsed there as a NUL-separated list. NUM_SUBSCRIBER is read as an int.
                aRow = new RowInfo(rs.getString(1), rs.getString(2),
                                   rs.getString(3), rs.getString(4),
                                   rs.getString(5), rs.getInt(6));
                model.addValue(aRow);
            }
            rs.close();
            stmt.close();
            // The event is fired on the wrapper, not on model, because the JTable listens to
            // absModel.
            absModel.fireTableChanged(new TableModelEvent(absModel));
            DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(DbFrame.frame.
                    res.getString("The_number_of_replications_is"),
                    Integer.toString(model.getRowCount())));
        } //End try
        catch (SQLException sqle) {
            // The handles are closed here because an exception skips the explicit closes in the
            // try block.
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
    }

    /**
     * Sets preferred widths from one shared array. In single-table mode the four visible columns
     * take entries 2 to 5 (100, 80, 120, 60); otherwise the six columns take every entry in order.
     * Mode is tested through table_owner here, which the first constructor sets together with
     * table_name.
     */
    private void initColumnSizes() {
        TableColumn column = null;
        int[] sizes = {
                      80, 80, 100, 80, 120, 60};
        if (this.table_owner != null) {
            for (int i = 0; i < 4; i++) {
                column = table.getColumnModel().getColumn(i);
                column.setPreferredWidth(sizes[i + 2]);
            }
        } else {
            for (int i = 0; i < 6; i++) {
                column = table.getColumnModel().getColumn(i);
                column.setPreferredWidth(sizes[i]);
            }
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        // Order matters here: the model must exist before the JTable is built, the JTable before
        // initColumnSizes sets widths, and the first load runs only once the table is in place.
        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,
                                        "replication.list");
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JScrollPane jScrollPane1 = new JScrollPane();
        model = new TableCols(this);
        absModel = new DalraViaAbstractTableModel(model);
        table = new JTable(absModel);

        jPanel1.setLayout(new BorderLayout());
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                table_mouseClicked(e);
            }
        });
        this.add(jPanel1, DbFrame.frame.res.getString("Replication"));
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(Create_Button, null);
        jPanel2.add(Drop_Button, null);
        // With auto-resize off, the preferred widths are kept and the scroll pane scrolls
        // horizontally when the columns are too wide.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.getViewport().add(table, null);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        initColumnSizes();
        getReplicationList();
        // Stays disabled until the selection listener below sees a selected row.
        Drop_Button.setEnabled(false);

        // The listener reaches table_valueChanged by name, so that public method must keep its
        // name and signature.
        table.getSelectionModel().addListSelectionListener(new
                ReflectionListSelection(this,
                                        "table_valueChanged"));
        absModel.addMouseListenerToHeaderInTable(table);
    }

    /**
     * On a double click, opens the selected replication in the tree. In single-table mode it uses
     * openTableObjectTree with this pane's owner and table; otherwise it uses openReplicationTree
     * with the owner, table and name taken from the row.
     */
    void table_mouseClicked(MouseEvent e) {
        if (e.getClickCount() >= 2) {
            int row = table.getSelectedRow();
            if (row < 0 || (row >= absModel.getRowCount())) {
                return;
            }
            String owner, name, rpname;
            if (this.table_name != null) {
                owner = this.table_owner;
                name = this.table_name;
                // With the two-column shift, view column TABLE_OWNER (0) reads slot 2, so rpname
                // is the replication name, not an owner.
                rpname = (String) absModel.getValueAt(row, TABLE_OWNER);
                DbFrame.frame.treePanel.openTableObjectTree(owner, name, rpname,
                        4);
            } else {
                owner = (String) absModel.getValueAt(row, TABLE_OWNER);
                name = (String) absModel.getValueAt(row, TABLE_NAME);
                rpname = (String) absModel.getValueAt(row, REPLICATION_NAME);
                DbFrame.frame.treePanel.openReplicationTree(owner, name, rpname);
            }
        }
    }

    /**
     * Enables Drop only while at least one row is selected.
     */
    public void table_valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        if (lsm.isSelectionEmpty()) {
            Drop_Button.setEnabled(false);
        } else {
            Drop_Button.setEnabled(true);
        }
    }

    /**
     * Holds RowInfo objects in a Vector and presents them as columns: all six slots, or in
     * single-table mode slots 2 to 5 as columns 0 to 3. The class is static, so it reads the mode
     * through an explicit ReplicationList reference on every call.
     */
    public static class TableCols
        extends AbstractTableModel implements ColumnSorting {
        private String[] columnNames;
        private String[] allColumnNames;
        private Vector data;
        private final ReplicationList replicationList;

        public TableCols(ReplicationList replicationList) {
            this.replicationList = replicationList;
            // Headers for list-all mode, in RowInfo slot order.
            allColumnNames = new String[] {
                                 DbFrame.frame.res.getString("Schema_Name_Big"),
                                 DbFrame.frame.res.getString("Table_Name"),
                                 DbFrame.frame.res.getString("Replication_Name"),
                                 DbFrame.frame.res.getString("Type"),
                                 DbFrame.frame.res.getString("Columns"),
                                 DbFrame.frame.res.getString("Num_of_Subscribers")};
            // Headers for single-table mode, matching slots 2 to 5.
            columnNames = new String[] {
                          DbFrame.frame.res.getString("Replication_Name"),
                          DbFrame.frame.res.getString("Type"),
                          DbFrame.frame.res.getString("Columns"),
                          DbFrame.frame.res.getString("Num_of_Subscribers")};

            data = new Vector();
        }

        public void addValue(RowInfo newData) {
            data.addElement(newData);
        }

        public Class getColumnClass(int c) {
            // Takes the class from the value in the first stored row, applying the same two-slot
            // shift as getValueAt.
            RowInfo rowData = (RowInfo) data.elementAt(0);
            if (this.replicationList.table_name != null) {
                return rowData.getValueAt(c + 2).getClass();
            } else {
                return rowData.getValueAt(c).getClass();
            }
        }

        public int getColumnCount() {
            if (this.replicationList.table_name != null) {
                return columnNames.length;
            } else {
                return allColumnNames.length;
            }
        }

        public String getColumnName(int col) {
            if (this.replicationList.table_name != null) {
                return this.columnNames[col];
            } else {
                return this.allColumnNames[col];
            }
        }

        public int getRowCount() {
            return data.size();
        }

        public Object getValueAt(int row, int col) {
            RowInfo rowData = (RowInfo) this.data.elementAt(row);
            if (this.replicationList.table_name != null) {
                return rowData.getValueAt(col + 2);
            } else {
                return rowData.getValueAt(col);
            }
        }

        public void removeAll() {
            data.removeAllElements();
        }

        /**
         * Swaps two rows in place for ColumnSorting. For example, switchOrder(1, 4) puts the old
         * row 4 at index 1 and the old row 1 at index 4.
         */
        public void switchOrder(int godown, int goup) {
            Object downRow = data.elementAt(godown);
            Object upRow = data.elementAt(goup);
            data.setElementAt(downRow, goup);
            data.setElementAt(upRow, godown);
        }



    }

    /**
     * Holds one result row as six objects, in the slot order given by the outer index fields. It
     * is an inner class, so it reads those fields from the enclosing pane.
     */
    private class RowInfo {
        Object[] data = new Object[6];
        public RowInfo(String name, String type, String tb_owner,
                       String tb_name, String columns, int num_subscriber) {
            data[REPLICATION_NAME] = GuiUt.rightTrim(name);
            // A trimmed type of A, in any case, shows as Asynchronous; any other value shows as
            // Synchronous. A null type or null columns would throw from trim.
            data[TYPE] = (type.trim().equalsIgnoreCase("A") ?
                                 DbFrame.frame.res.getString("Asynchronous") : DbFrame.frame.res.
                                 getString("Synchronous"));
            data[TABLE_OWNER] = GuiUt.rightTrim(tb_owner);
            data[TABLE_NAME] = GuiUt.rightTrim(tb_name);
            //Column names are separated by NUL characters; join them with commas
            String remaining = columns.trim();
            int index;
            String resultStr = "";
            // Walks from the end: each pass takes the text after the last NUL, prepends it with a
            // comma, and cuts the remainder before that NUL. For A, NUL, B, NUL, C the passes give
            // C, then B,C, then A,B,C. An empty first piece leaves the result empty, so the next
            // piece gets no comma.
            for (;;) {
                index = remaining.lastIndexOf(0);
                if (resultStr.length() == 0) {
                    resultStr = remaining.substring(index + 1);
                } else {
                    resultStr = remaining.substring(index + 1) + "," + resultStr;
                }
                // The break comes after the append, so the text before the first NUL, or the whole
                // value when there is no NUL, is still added.
                if (index < 0) {
                    break;
                }
                remaining = remaining.substring(0, index).trim();
            }
            data[COLUMNS] = resultStr;
            // Boxed so that getColumnClass reports Integer for this column.
            data[NUM_SUBSCRIBER] = new Integer(num_subscriber);
        }

        public Object getValueAt(int index) {
            return data[index];
        }
    }
}
