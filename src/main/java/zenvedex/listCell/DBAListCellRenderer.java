package zenvedex.listCell;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List renderer of DBAListNode items: icon and text, greyed when the node is not enabled.
 */
public class DBAListCellRenderer extends DefaultListCellRenderer
{
	public DBAListCellRenderer()
	{
		super();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		// The superclass sets the text and the selection colours. For a DBAListNode the icon and
		// the enabled state are then replaced.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof DBAListNode)
		{
			DBAListNode node = (DBAListNode) value;
			setIcon(node.getImageIcon());
			// A disabled list greys every node, whatever the node's own state.
			setEnabled(list.isEnabled() && node.isEnable());
		}
		return this;
	}
}
