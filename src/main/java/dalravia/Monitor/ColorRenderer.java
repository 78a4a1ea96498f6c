package dalravia.Monitor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a monitor cell, drawing it in red when its value changed since the last refresh.
 */
public class ColorRenderer extends DefaultTableCellRenderer {

  private MonitorTableModel model;

  public ColorRenderer(MonitorTableModel model) {
    this.model = model;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row, int col) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    // columns can be hidden and moved, so ask the model with the model column
    if (model.isUpdated(row, table.convertColumnIndexToModel(col))) {
      setForeground(Color.red);
    }
    else {
      // The renderer is one component reused for every cell, so the colour must be set back here
      // or one red cell would leave later cells red.
      setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
    }
    return this;
  }
}
