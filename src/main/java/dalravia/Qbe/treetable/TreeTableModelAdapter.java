/*
 * Columns come from the TreeTableModel and rows from the JTree. Every cell call turns its row into
 * a node through the tree and passes that node on to the model. The constructor links the tree's
 * expand and collapse events, which shift the rows, to a refresh of the whole table.
 */
package dalravia.Qbe.treetable;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Shows a TreeTableModel as a table: table row r is the node on tree row r, so the row count
 * follows the tree's expanded state.
 */
public
class TreeTableModelAdapter extends AbstractTableModel {

    JTree tree;
    TreeTableModel treeTableModel;

    public
    TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
        this.tree = tree;
        this.treeTableModel = treeTableModel;

        // Only expand and collapse events are listened to here; each one triggers a full
        // data-changed event rather than a row-range update.
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent event) {
                fireTableDataChangedLater();
            }
            public void treeCollapsed(TreeExpansionEvent event) {
                fireTableDataChangedLater();
            }
        });
    }

    public
    int getColumnCount() {
        return treeTableModel.getColumnCount();
    }

    public
    String getColumnName(int column) {
        return treeTableModel.getColumnName(column);
    }

    public
    Class getColumnClass(int column) {
        return treeTableModel.getColumnClass(column);
    }

    public
    int getRowCount() {
        // The count changes with every expand or collapse, which is why those events refresh the
        // table.
        return tree.getRowCount();
    }

    protected
    Object nodeForRow(int row) {
        TreePath treePath = tree.getPathForRow(row);
        // A row with no tree path gives a null node, and that null is passed on to the model
        // unchanged.
        return treePath == null ? null : treePath.getLastPathComponent();
    }

    public
    Object getValueAt(int row, int column) {
        return treeTableModel.getValueAt(nodeForRow(row), row, column);
    }

    public
    boolean isCellEditable(int row, int column) {
        return treeTableModel.isCellEditable(nodeForRow(row), column);
    }

    public
    void setValueAt(Object value, int row, int column) {
        // Edits go to the model's node-based setter; the adapter itself stores no cell values.
        treeTableModel.setValueAt(value, nodeForRow(row), column);
    }

    /**
     * The tree changes its rows after the expansion listeners run, so the table is told later.
     */
    protected
    void fireTableDataChangedLater() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fireTableDataChanged();
            }
        });
    }
}
