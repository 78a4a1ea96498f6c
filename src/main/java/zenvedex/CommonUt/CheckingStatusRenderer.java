/*
 * Table cell renderer that draws an Integer status code as a centered icon. The public constants
 * are the codes, and each code is an index into images.
 */
package zenvedex.CommonUt;

import zenvedex.resource.DBAImageResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CheckingStatusRenderer
    extends DefaultTableCellRenderer {
  public static final int FAIL = 4;
  public static final int INPROCESS = 1;
  public static final int REPAIRFAIL = 5;
  public static final int REPAIROK = 3;
  public static final int SUCCESS = 2;
  public static final int WAITING = 0;
  /**
   * Position equals code: WAITING 0, INPROCESS 1, SUCCESS 2, REPAIROK 3, FAIL 4, REPAIRFAIL 5.
   * FAIL and REPAIRFAIL load the same checkfail.gif.
   */
  private ImageIcon images[] = {
      new ImageIcon(""),
      DBAImageResource.getResource(this.getClass(), "/dbautimages/inprocess.gif"),
      DBAImageResource.getResource(this.getClass(), "/dbautimages/checkok.gif"),
      DBAImageResource.getResource(this.getClass(), "/dbautimages/repairok.gif"),
      DBAImageResource.getResource(this.getClass(), "/dbautimages/checkfail.gif"),
      DBAImageResource.getResource(this.getClass(), "/dbautimages/checkfail.gif")};

  public CheckingStatusRenderer() {
    super();
    this.setHorizontalAlignment(JLabel.CENTER);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int col) {
    // The cell value must be an Integer. A null value throws on intValue, and any other type
    // throws ClassCastException.
    Integer i = (Integer) value;
    // Out-of-range codes, such as 6 or -1, are drawn with the index-0 icon.
    if (i.intValue() < 0 || i.intValue() >= images.length) {
      i = new Integer(0);
    }

    this.setIcon(images[i.intValue()]);
    return this;
  }
}
