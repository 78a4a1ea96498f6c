/*
 * Lists triggers from SYSTEM.SYSTRIGGER in a sortable table. It shows every trigger, or only one
 * table's triggers when built from a TableTreeNode. jbInit creates the TriggerCols row store,
 * wraps it in DalraViaAbstractTableModel for the JTable, and then getTriggerList fills it with
 * RowInfo rows and fires one table change. Selecting a row enables Drop, which drops the trigger
 * through the connection and notifies the tree panel. A double-click opens the trigger in the
 * tree, and Create passes the owner and table to the menubar. Whether table_name is null decides
 * between all-triggers mode and single-table mode throughout.
 */
package dalravia.Trigger;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.TreeNode.TableTreeNode;
import dalravia.tableModel.ColumnSorting;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class TriggerList extends DbaTabbedPane {
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    /**
     * model1 stores the rows; absModel wraps it for the JTable and its header sorting.
     */
    private TriggerCols model1 = null;
    private DalraViaAbstractTableModel absModel = null;
    private JTable table = null;
    private DbaButton Prop_Drop_Button = new DbaButton(
                                     new Dimension(80, 20),
                                     res.getString("Drop"), 'R',
                                     DBAImageResource.getResource(
                                             this.getClass(),"/jdbaimages/drop.gif"),
                                     new ReflectionAction(this,
            "Prop_Drop_Button_actionPerformed"));
    /**
     * Both stay null with the no-argument constructor, which selects all-triggers mode.
     */
    private String table_owner = null;
    private String table_name = null;
    /**
     * When non-null, RowInfo and TriggerCols hide the schema and table columns.
     */
    private DefaultMutableTreeNode parent_node = null;

    /**
     * Builds the all-triggers list, because table_owner and table_name stay null.
     */
    public TriggerList() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TriggerList(TableTreeNode tableNode) {
        try {
            table_owner = tableNode.getTableOwner();
            table_name = tableNode.getTableName();
            parent_node = parent_node;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In all-triggers mode the owner and table passed on are null.
     */
    public void Prop_Create_Button_actionPerformed(ActionEvent e) {
        DbFrame.frame.menubar.CreateObjectChoice(5,
                table_owner,table_name);
    }

    /**
     * The bounds check also rejects -1, the value returned when nothing is selected.
     */
    public void Prop_Drop_Button_actionPerformed(ActionEvent e) {
        int row = table.getSelectedRow();
        if (row < table.getRowCount() && row >= 0) {
            String tbowner;
            String tbname;
            String trgname;
            // In single-table mode the owner and table come from the fields. Otherwise they come
            // from columns 0 and 1. Column 2 holds the trigger name in both modes.
            if (this.table_name != null) {
                tbname = this.table_name;
                tbowner = this.table_owner;
                trgname = (String) model1.getValueAt(row, 2);
            } else {
                tbowner = (String) model1.getValueAt(row, 0);
                tbname = (String) model1.getValueAt(row, 1);
                trgname = (String) model1.getValueAt(row, 2);
            }
            boolean success =
                DbFrame.frame.conn_DatabaseConnection.dropTrigger(trgname,
                    tbowner, tbname);
            // The tree is told to refresh only after a successful drop.
            if (success) {
                DbFrame.frame.treePanel.afterDropTrigger(tbowner, tbname);
            }
        }
    }

    /**
     * Appends one RowInfo per catalog row and does not clear model1 first, so a reload needs
     * removeAll beforehand. The local table_name shadows the field; the filter always reads
     * this.table_name.
     */
    private void getTriggerList() {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String table_name = null;
        RowInfo aTrigger = null;
        try {
            String query =
                "select TBOWNER, TBNAME, TRIGNAME, TRIGEVENT, TRIGTYPE, STATUS from SYSTEM.SYSTRIGGER" +
                " where RESERVE1 != 1 ";
            // Adding the filter here and binding its parameters below depend on the same test, so
            // the number of placeholders always matches the parameters bound.
            if (this.table_name != null) {
                query += "and TBOWNER = ? " +
                         "and TBNAME = ? ";
            }
            query += "order by TRIGNAME";

            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().
                   prepareStatement(query);
            if (this.table_name != null) {
                stmt.setString(1, this.table_owner);
                stmt.setString(2, this.table_name);
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Catalog values are right-trimmed so names match what the other screens and the
                // drop call expect.
                String trigname = GuiUt.rightTrim(rs.getString(3));
                String table_owner = GuiUt.rightTrim(rs.getString(1));
                table_name = GuiUt.rightTrim(rs.getString(2));

                aTrigger =
                    new RowInfo(table_owner, table_name, trigname,
                                rs.getShort(4), rs.getShort(5), rs.getShort(6));
                this.model1.addValue(aTrigger);
            }
            // An empty result posts No_data_found first; the count message below follows on every
            // successful load.
            if (model1.getRowCount() == 0) {
                DbFrame.frame.setStatusDisc(res.getString(
                        "No_data_found"));
            }
            rs.close();
            stmt.close();
            rs = null;
            stmt = null;
            DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(
                    res.getString("The_number_of_triggers_is"),
                    Integer.toString(model1.getRowCount())));
            // Fires once after all rows are added, so the JTable re-reads the whole model in one
            // pass.
            absModel.fireTableChanged(
                    new TableModelEvent(absModel));
        } catch (SQLException sqle) {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
    }

    /**
     * The model must exist before the JTable is built on it, and the header listener is attached
     * to enable sorting by column.
     */
    private void jbInit() throws Exception {
        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,"trigger.list");
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        model1 = new TriggerCols(this);
        absModel = new DalraViaAbstractTableModel(model1);
        table = new JTable(absModel);
        absModel.addMouseListenerToHeaderInTable(table);
        this.setPreferredSize(new Dimension(300, 300));
        jPanel1.setLayout(new BorderLayout());
        DbaButton Prop_Create_Button = new DbaButton(
                                           new Dimension(80, 20),
                                           res.getString("Create"), 'C',
                                           DBAImageResource.getResource(
                                                   this.getClass(),"/jdbaimages/create.gif"),
                                           new ReflectionAction(this,
                "Prop_Create_Button_actionPerformed"));
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                table_mouseClicked(e);
            }
        });
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.add(jPanel1, res.getTitle("Triggers"));
        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(Prop_Create_Button, null);
        jPanel2.add(Prop_Drop_Button, null);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(table, null);
        // Auto-resize is off, so columns keep their widths and the pane scrolls horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Single selection matches Drop and double-click, which both act on one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new
                ReflectionListSelection(this, "table_valueChanged"));
        // Drop starts disabled and is enabled only by a selection in table_valueChanged.
        setEditable(false);
        getTriggerList();

    }

    private void setEditable(boolean editable) {
        if (!editable) {
            Prop_Drop_Button.setEnabled(false);
        }
    }

    /**
     * Reacts to double-clicks (a click count of 2 or more) on a valid row. In all-triggers mode it
     * opens the trigger under its owner and table; in single-table mode it opens the object under
     * the fixed table, passing kind 3.
     */
    void table_mouseClicked(MouseEvent e) {
        int clickCount = e.getClickCount();
        if (clickCount >= 2) {
            int row = table.getSelectedRow();
            if (row < 0 || row >= absModel.
                getRowCount()) {
                return;
            }
            String owner;
            String name;
            String trgname;
            if (table_name == null) {
                owner = (String) absModel.getValueAt(row, 0);
                name = (String) absModel.getValueAt(row, 1);
                trgname = (String) absModel.getValueAt(row, 2);
                DbFrame.frame.treePanel.openTriggerTree(owner,name,trgname);
            }else {
                owner = table_owner;
                name = table_name;
                trgname = (String) absModel.getValueAt(row, 2);
                DbFrame.frame.treePanel.openTableObjectTree(owner,name,trgname,3);
            }
        }
    }

    /**
     * Keeps Drop enabled exactly while a row is selected.
     */
    public void table_valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        if (lsm.isSelectionEmpty()) {
            Prop_Drop_Button.setEnabled(false);
        } else {
            Prop_Drop_Button.setEnabled(true);
        }
    }

    //--------------------------------------------------------------------------
    private class RowInfo {
        /**
         * Slots 0 to 6 hold owner, table, name, enabled flag, event label, timing label and
         * granularity label, in the order of allColumnNames.
         */
        Object[] data = new Object[7];

        public RowInfo(String table_owner, String table_name, String trigname,
                       short trigevent, short trigtype, short status) {
            data[0] = table_owner;
            data[1] = table_name;
            data[2] = trigname;
            // Only status 1 yields true; 0 and every other value yield false.
            switch (status) {
            case 0:
                data[3] = new Boolean(false);
                break;
            case 1:
                data[3] = new Boolean(true);
                break;
            default:
                data[3] = new Boolean(false);
                break;
            }
            // Event codes 1 to 4 become localized labels; any other code shows as an empty string.
            switch (trigevent) {
            case 1:
                data[4] = new String(res.getString("Insert"));
                break;
            case 2:
                data[4] = new String(res.getString("Delete"));
                break;
            case 3:
                data[4] = new String(res.getString("Update"));
                break;
            case 4:
                data[4] = new String(res.getString("Update_Column"));
                break;
            default:
                data[4] = new String("");
                break;
            }
            // Each of the codes 1, 2, 4 and 8 sets both timing and granularity; for example, 8
            // gives After with For_each_row. Unknown codes leave both cells empty.
            switch (trigtype) {
            case 1:
                data[5] = new String(res.getString("Before"));
                data[6] = new String(res.getString("For_each_statement"));
                break;
            case 2:
                data[5] = new String(res.getString("Before"));
                data[6] = new String(res.getString("For_each_row"));
                break;
            case 4:
                data[5] = new String(res.getString("After"));
                data[6] = new String(res.getString("For_each_statement"));
                break;
            case 8:
                data[5] = new String(res.getString("After"));
                data[6] = new String(res.getString("For_each_row"));
                break;
            default:
                data[5] = new String("");
                data[6] = new String("");
                break;
            }
        }

        /**
         * With parent_node set, view column 0 maps to data[2], which lines up with columnNames,
         * where the schema and table columns are left out.
         */
        public Object getValueAt(int index) {
            if (parent_node != null) {
                return data[index + 2];
            }else {
                return data[index];
            }
        }
    }

    /**
     * Stores RowInfo rows in a Vector. The visible column set, five or seven columns, follows
     * triggerList.parent_node in the same way as RowInfo.getValueAt.
     */
    public static class TriggerCols extends AbstractTableModel
            implements ColumnSorting {
        private String[] allColumnNames;
        private String[] columnNames;
        private Vector data;
		private final TriggerList triggerList;

        public TriggerCols(TriggerList triggerList) {
			this.triggerList = triggerList;
            allColumnNames = new String[] {
                             this.triggerList.res.getString("Schema_Name_Big"),
                             this.triggerList.res.getString("Table_Name"),
                             this.triggerList.res.getString("Name"),
                             this.triggerList.res.getString("Enable"),
                             this.triggerList.res.getString("Event"),
                             this.triggerList.res.getString("Time"),
                             this.triggerList.res.getString("Type")};
            columnNames = new String[] {
                          this.triggerList.res.getString("Name"),
                          this.triggerList.res.getString("Enable"),
                          this.triggerList.res.getString("Event"),
                          this.triggerList.res.getString("Time"),
                          this.triggerList.res.getString("Type")};

            data = new Vector();
        }

        public void addValue(RowInfo newData) {
            data.addElement(newData);
        }

        /**
         * Takes the class from row 0, so the Boolean column gets JTable's checkbox renderer. This
         * requires at least one row.
         */
        public Class getColumnClass(int c) {
            RowInfo rowData = (RowInfo) data.elementAt(0);
            return rowData.getValueAt(c).getClass();
        }

        public int getColumnCount() {
            if (triggerList.parent_node != null) {
                return columnNames.length;
            }else {
                return allColumnNames.length;
            }
        }

        public String getColumnName(int col) {
            if (triggerList.parent_node != null) {
                return columnNames[col];
            }else {
                return allColumnNames[col];
            }
        }

        public int getRowCount() {
            return data.size();
        }

        public Object getValueAt(int row, int col) {
            RowInfo rowData = (RowInfo) data.elementAt(row);
            return rowData.getValueAt(col);
        }

        public void removeAll() {
            data.removeAllElements();
        }

        /**
         * Swaps the rows at the two indexes in place; both indexes must be within range.
         */
        public void switchOrder(int godown, int goup) {
            Object downRow = data.elementAt(godown);
            Object upRow = data.elementAt(goup);
            data.setElementAt(downRow, goup);
            data.setElementAt(upRow, godown);
        }
    }

}
