/*
 * Table cell renderer that shows an Integer status as a centered icon: SUCCESS gets a check icon
 * and FAIL gets a fail icon.
 */
package zenvedex.CommonUt;

import zenvedex.resource.DBAImageResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ProcessStatusRenderer
    extends DefaultTableCellRenderer {
  public static final int FAIL = 2;
  public static final int SUCCESS = 1;
  public static final int WAITING = 0;
  private ImageIcon fail = DBAImageResource.getResource(this.getClass(),
      "/dbautimages/checkfail.gif");
  private ImageIcon success = DBAImageResource.getResource(this.getClass(),
      "/dbautimages/checkok.gif");
  private ImageIcon waiting = new ImageIcon("");

  public ProcessStatusRenderer() {
    super();
    this.setHorizontalAlignment(JLabel.CENTER);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int col) {
    // The value must be an Integer. A null value throws NullPointerException, and any other type
    // throws ClassCastException.
    Integer i = (Integer) value;
    ImageIcon image = null;
    switch (i.intValue()) {
      case SUCCESS:
        image = success;
        break;
      case FAIL:
        image = fail;
        break;
      // WAITING and every unlisted code, such as 3 or -1, fall through to the waiting icon.
      case WAITING:
      default:
        image = waiting;
        break;
    }
    // The one label is reused and returned for every cell.
    this.setIcon(image);
    return this;
  }
}
