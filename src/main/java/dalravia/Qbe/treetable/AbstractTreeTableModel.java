package dalravia.Qbe.treetable;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Base of a TreeTableModel: a DefaultTreeModel (so nodes can be inserted and reloaded through it)
 * whose columns are all editable unless a subclass says otherwise.
 */
public
abstract
class AbstractTreeTableModel extends DefaultTreeModel implements TreeTableModel {

    public
    AbstractTreeTableModel(TreeNode root) {
        super(root);
    }

    public
    Class getColumnClass(int column) {
        // Object makes JTable use its default renderer and editor for every column unless a
        // subclass overrides this.
        return Object.class;
    }

    /**
     * The tree column must be editable so mouse events reach the tree through its editor.
     */
    public
    boolean isCellEditable(Object node, int column) {
        return true;
    }

    /**
     * Does nothing, so an edit is dropped unless a subclass stores it.
     */
    public
    void setValueAt(Object value, Object node, int column) {
    }
}
