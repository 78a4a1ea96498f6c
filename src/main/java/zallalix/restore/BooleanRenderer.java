/*
 * Table cell renderer that shows a Boolean cell as a centered icon: the checkbox image for true
 * and the checkfail image for false, on the table's selection or normal background.
 */
package zallalix.restore;

import zenvedex.resource.DBAImageResource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class BooleanRenderer extends DefaultTableCellRenderer {
	private ImageIcon check;
	private ImageIcon notcheck = DBAImageResource.getResource(getClass(),"/dbautimages/checkfail.gif");

	public BooleanRenderer() {
		check = DBAImageResource.getResource(getClass(),"/dbautimages/checkbox.gif");
		setHorizontalAlignment(CENTER);
	}
	/**
	 * The colors are ignored; this acts like the no-argument constructor.
	 */
	public BooleanRenderer(Color foreground, Color background) {
			this();
	}
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		// A non-Boolean value throws ClassCastException, and null throws NullPointerException.
		Boolean b = (Boolean) value;
		setIcon(b.booleanValue() ? check : notcheck);
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
