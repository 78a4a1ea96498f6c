/*
 * Renders the column-mapping cell with one shared button component.
 */
package dorviria.importODBC;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the ".." button of a column-mapping cell.
 */
public class ButtonRenderer extends ButtonField implements TableCellRenderer {

  public ButtonRenderer(odbcDialog parent) {
    super(parent);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    // Any other value, such as null, leaves the object set by the previously drawn cell.
    if (value instanceof ColumnMapTransfer)
      setObject((ColumnMapTransfer) value);
    return this;
  }
}
