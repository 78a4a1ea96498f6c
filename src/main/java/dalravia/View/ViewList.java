/*
 * Lists database views in a single "Views" tab and lets the user create, drop or open them. jbInit
 * builds the tab, fills the table through getViewList and wires the table, buttons and header.
 * getViewList queries the system catalog into model, which absModel wraps for the JTable. A double
 * click opens the selected view in the tree panel. The Create button runs a modal wizard and the
 * Drop button drops the selected view; each then refreshes the tree through
 * DbFrame.frame.treePanel when it succeeds.
 */
package dalravia.View;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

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
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

import wizard.view.Wizard_view;

public class ViewList extends DbaTabbedPane {

    /**
     * Read from DbFrame.frame while the fields are set up, so the frame must exist before a
     * ViewList is built; every label and the status text come from it.
     */
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

    /**
     * Kept as a field, unlike the Create button, because jbInit and table1_valueChanged switch it
     * on and off; the action names View_Drop_Button_actionPerformed as a string, so that method's
     * name must stay in step with it.
     */
    private DbaButton View_Drop_Button = new DbaButton(new Dimension(80, 20),
                                                       res.getString("Drop"), 'R',
                                                       DBAImageResource.getResource(getClass(),
                "/jdbaimages/drop.gif"),
                 new ReflectionAction(this, "View_Drop_Button_actionPerformed"));

    /**
     * model holds the row data; absModel wraps it and is the model the JTable actually shows.
     */
    private DbaTableModel model = null;
    private DalraViaAbstractTableModel absModel = null;

    private JTable table1 = null;

    /**
     * Building the pane also loads the list from the database; any exception during setup is only
     * printed, leaving the pane partly built.
     */
    public ViewList() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void table1_mouseClicked(MouseEvent e) {

        e.getClickCount();
        // A single click only selects a row; a click count of 2 or more opens that view's node in
        // the tree.
        if (e.getClickCount() >= 2) {
            int row = table1.getSelectedRow();
            // Checked against absModel, which holds the rows of model in the same order; the header
            // sort reorders model itself.
            if ( (row < 0) || (row >= absModel.getRowCount())) {
                return;
            }

            // Columns 0 and 1 are the owner and the name, in the order getRowInfo lays them out.
            String view_owner = (String)absModel.getValueAt(row, 0);
            String view_name = (String)absModel.getValueAt(row, 1);

            DbFrame.frame.treePanel.openViewTree(view_owner, view_name);

        }
    }

    /**
     * Reached through the ReflectionAction that jbInit binds to this method by name.
     */
    public void View_Create_Button_actionPerformed(ActionEvent e) {
        Wizard_view dlg;
        // On Windows the one-argument constructor is used; on other platforms it passes an empty
        // title and true.
        if (DbFrame.isWindows) {
            dlg = new Wizard_view(DbFrame.frame);
        }
        else {
            dlg = new Wizard_view(DbFrame.frame, "", true);
        }
        GuiUt.setCenterLocation(DbFrame.frame, dlg);

        dlg.setModal(true);
        // show on a modal dialog blocks until the dialog closes, so the wizard fields below are
        // read only after the user is done.
        dlg.show();

        String new_viewname = dlg.new_viewname;
        String new_viewowner = dlg.new_viewowner;

        // A null or empty name means nothing was created, so the tree is left alone; otherwise the
        // view branch is reloaded and the selection handler is rerun with null.
        if (new_viewname != null && new_viewname.length() > 0)   {
            DbFrame.frame.treePanel.refreshViewTree();
            DbFrame.frame.treePanel.tree_valueChanged(null);
        }

        dlg = null;
    }

    public void View_Drop_Button_actionPerformed(ActionEvent e) {

        int row = table1.getSelectedRow();

        // Returns early when nothing is selected (-1) or the index is out of range.
        if (row >= table1.getRowCount() || row < 0) {
            return;
        }

        // Reads from model rather than absModel; the header sort reorders model itself, so the
        // values are those of the selected row.
        String view_owner = (String) model.getValueAt(row, 0);
        String view_name = (String) model.getValueAt(row, 1);

        // The owner and name are right-trimmed before the drop; dropView reports success as a
        // boolean, and on false neither the list nor the tree changes.
        boolean result = DbFrame.conn_DatabaseConnection.dropView(
            GuiUt.rightTrim(view_owner),
            GuiUt.rightTrim(view_name));

        if (!result) {
            return;
        }
        else {
            // 2 identifies the view node type in the tree
            DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.VIEW);
        }
    }

    /**
     * Reorders the query columns (owner, name, status, time) into display order: owner, name,
     * time, status. A status of 0 becomes the "Invalid" text; any other value, such as 1 or -1,
     * becomes "Valid".
     */
    private Object[] getRowInfo(final String view_owner,
                                final String view_name,
                                final String create_time,
                                final short status) {
        Object[] data = new Object[4];
        data[0] = GuiUt.rightTrim(view_owner);
        data[1] = GuiUt.rightTrim(view_name);
        data[2] = create_time;
        data[3] = status == (short)0 ? res.getString("Invalid") : res.getString(
            "Valid");

        return data;
    }

    private void getViewList() {

        Statement stmt = null;
        ResultSet rs = null;
        String query = null;

        try {
            // Clearing first makes a reload replace the rows rather than append to them.
            model.removeAll();
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().
                createStatement();

            // With INSYSTBL set, system views are listed too. Both queries join SYSTABLE to
            // SYSVIEWDATA on owner and name and sort by type first, so in ascending order 'SYSTEM
            // VIEW' rows come before 'VIEW' rows.
            boolean insystbl = DbFrame.frame.treePanel.getOption("INSYSTBL");

            query = "select tb.TABLE_OWNER, tb.TABLE_NAME, v.STATUS, DWTOSTR(tb.CREATE_TIME) ";

            if (insystbl) {
                query += new StringBuffer().append("from SYSTEM.SYSTABLE tb, SYSTEM.SYSVIEWDATA v ")
                    .append("where tb.TABLE_TYPE in ('VIEW','SYSTEM VIEW') ")
                    .append("and tb.TABLE_NAME = v.VIEW_NAME ")
                    .append("and tb.TABLE_OWNER = v.VIEW_OWNER ")
                    .append("ORDER BY tb.TABLE_TYPE, TABLE_OWNER, TABLE_NAME").toString();
            }
            else {
                query += new StringBuffer()
                    .append("from SYSTEM.SYSTABLE tb, SYSTEM.SYSVIEWDATA v ")
                    .append("where tb.TABLE_TYPE = 'VIEW' ")
                    .append("and tb.TABLE_NAME = v.VIEW_NAME ")
                    .append("and tb.TABLE_OWNER = v.VIEW_OWNER ")
                    .append("ORDER BY tb.TABLE_TYPE, TABLE_OWNER, TABLE_NAME").toString();
            }

            rs = stmt.executeQuery(query);

            while (rs.next()) {
                // Column 3 is read as a short for getRowInfo's status test; the owner is
                // right-trimmed here and again inside getRowInfo.
                model.addValue(new DBARowInfo(
                    getRowInfo(GuiUt.rightTrim(rs.getString(1)),
                               rs.getString(2),
                               rs.getString(4),
                               rs.getShort(3))
                    ));
            }

            rs.close();
            stmt.close();
            rs = null;
            stmt = null;

            // The rows were added to model without any events; this single event on absModel makes
            // the JTable redraw them all.
            absModel.fireTableChanged(new TableModelEvent(absModel));

            // The row count is put into the "The_number_of_views_is" text, so 12 loaded views show
            // 12 in the status bar.
            DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(res.getString(
                "The_number_of_views_is"),
                Integer.toString(model.getRowCount())));

        }
        catch (SQLException sqle) {

            // Only SQL errors are caught. The close calls release whichever of rs and stmt were
            // opened before the error, and model has already been cleared by this point.
            DbaObject.close(rs);
            DbaObject.close(stmt);

            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
    }

    /**
     * Builds the tab: a left-aligned button bar above a scrolling table.
     */
    private void jbInit() throws Exception {
        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "view.list");
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        String[] columnNames = {
                               res.getString("Schema_Name_Big"),
                               res.getString("Name"),
                               res.getString("Creation_Time"),
                               res.getString("Status")
        };

        // This column order must match the array that getRowInfo builds.
        model = new DbaTableModel(columnNames);
        absModel = new DalraViaAbstractTableModel(model);
        table1 = new JTable(absModel);
        this.setPreferredSize(new Dimension(300, 300));

        jPanel1.setLayout(new BorderLayout());

        DbaButton View_Create_Button = new DbaButton(new Dimension(80, 20),
            res.getString("Create"), 'C',
            DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"),
            new ReflectionAction(this, "View_Create_Button_actionPerformed"));

        table1.addMouseListener(new java.awt.event.MouseAdapter()  {
            public void mouseClicked(MouseEvent e) {
                table1_mouseClicked(e);
            }
        });

        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.add(jPanel1, res.getTitle("Views"));

        jPanel1.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(View_Create_Button, null);
        jPanel2.add(View_Drop_Button, null);

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        jScrollPane1.getViewport().add(table1, null);
        // Bound by method name, as the buttons are, so table1_valueChanged must keep that name.
        table1.getSelectionModel().addListSelectionListener(
            new ReflectionListSelection(this, "table1_valueChanged"));

        // The load runs during construction, so the database connection must already be open.
        getViewList();

        // Starts disabled because no row is selected yet; table1_valueChanged enables it.
        View_Drop_Button.setEnabled(false);

        // Registers the header click handling on absModel, which drives the column sort.
        absModel.addMouseListenerToHeaderInTable(table1);
    }

    /**
     * Runs on every selection change and enables Drop exactly when at least one row is selected.
     */
    public void table1_valueChanged(ListSelectionEvent e) {

        ListSelectionModel lsm = (ListSelectionModel) e.getSource();

        if (lsm.isSelectionEmpty()) {
            View_Drop_Button.setEnabled(false);
        }
        else {
            View_Drop_Button.setEnabled(true);
        }
    }
}
