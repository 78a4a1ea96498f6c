package dalravia.TreeNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a database tree node with its own icon and label; a frozen node is drawn disabled.
 */
public class DBATreeCellRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
	                                              boolean leaf, int row, boolean hasFocus) {
		// The superclass sets the text, colors and default icon first; the node's own icon then
		// replaces the icon.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof DBATreeNode) {
			DBATreeNode node = (DBATreeNode)value;
			setIcon(node.getImageIcon());
			// The disabled icon is the same image, so a frozen node keeps its picture.
			setDisabledIcon(node.getImageIcon());
			setEnabled(tree.isEnabled() && !node.isFreeze());
		}
		return this;
	}
}
