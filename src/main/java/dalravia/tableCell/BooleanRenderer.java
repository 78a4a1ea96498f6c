/*
 * Table cell renderer that draws a Boolean cell as a centered icon and greys it when the cell is
 * not editable.
 */
package dalravia.tableCell;

import zenvedex.resource.DBAImageResource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders check/uncheck images in a cell depending on table value.
 *
 */
public class BooleanRenderer extends DefaultTableCellRenderer {
  private ImageIcon check;
  private ImageIcon greenCheck;
  private ImageIcon greycheck;
  private ImageIcon notcheck = new ImageIcon("");

  public BooleanRenderer() {
    check = DBAImageResource.getResource(getClass(), "/jdbaimages/checkbox.gif");
    greycheck = DBAImageResource.getResource(getClass(), "/jdbaimages/greycheck.gif");
    greenCheck = DBAImageResource.getResource(getClass(), "/jdbaimages/greencheck.gif");
    this.setHorizontalAlignment(SwingConstants.CENTER);
  }

  public BooleanRenderer(Color unselected, Color selected) {
    this();
  }

  /*
  Overrides DefaultTableCellRenderer.getTableCellRendererComponent
  */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row, int col) {
    // True shows check in an editable cell and greycheck otherwise. False always shows notcheck,
    // an icon built from an empty path, whatever the editability.
    Boolean b = (Boolean) value;
    boolean isEditable = table.getModel().isCellEditable(row, col);
    setIcon(b.booleanValue() ? (isEditable ? check : greycheck) : notcheck);

    // Selected editable cells use the table's selection colour, selected read-only cells light
    // grey, and unselected cells the table background.
    setBackground
            (isSelected ? (isEditable ? table.getSelectionBackground()
                    : Color.lightGray) : table.getBackground());

    return this;
  }
}
