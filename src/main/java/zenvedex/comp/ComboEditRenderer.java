/*
 * Table cell renderer that paints a cell with the ComboEditField itself. It shows the value's
 * text, or empty text for null, and gives the field the table's selection or normal background.
 */
package zenvedex.comp;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ComboEditRenderer extends ComboEditField
                               implements TableCellRenderer {

    public ComboEditRenderer(JDialog parent, boolean b) {
        super(parent, b);
    }

    public ComboEditRenderer(JDialog parent) {
        // Defaults to table mode.
        super(parent, true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

        if (value == null) {
            setText("");
        }
        else {
            setText(value.toString());
        }

        if (isSelected) {
            field.setBackground(table.getSelectionBackground());
        }
        else {
            field.setBackground(table.getBackground());
        }
        return this;
    }
}
