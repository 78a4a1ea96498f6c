/*
 * Cell renderer for the file object table. Each row is drawn black or grey from its column 0
 * format and the panel's sysfo and userfo flags, which are read again at every paint.
 */
package zallalix.restore;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Greys the cells of the file objects that are not restored under the panel's system/user choice.
 */
public class FoRenderer extends DefaultTableCellRenderer {
  private Panel_restore_fo panel;

  public FoRenderer(Panel_restore_fo panel) {
    this.panel = panel;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int col) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    // Any format other than "s" follows userfo.
    String format = table.getModel().getValueAt(row, 0).toString().trim();
    boolean restored = format.equals("s") ? panel.foBackupTableCols.sysfo : panel.foBackupTableCols.userfo;
    setForeground(restored ? Color.black : Color.gray);
    return this;
  }
}
