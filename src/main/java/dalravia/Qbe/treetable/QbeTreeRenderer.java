package dalravia.Qbe.treetable;

import com.dravaza.tree.DmTreeNodeInterface;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the tables and columns of the QBE projection tree with their own icon and text.
 */
public
class QbeTreeRenderer extends DefaultTreeCellRenderer {

    public
    Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                           boolean leaf, int row, boolean hasFocus) {
        // The superclass sets the selection colours and default icon; only DmTreeNodeInterface
        // nodes get their own icon and text, others keep the superclass text.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof DmTreeNodeInterface) {
            DmTreeNodeInterface node = (DmTreeNodeInterface) value;
            setIcon(node.getImageIcon());
            setText(node.getText());
        }
        return this;
    }
}
