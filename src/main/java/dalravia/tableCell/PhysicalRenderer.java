/*
 * Table cell renderer built on a FilePathField. With a caller-given default directory, its button
 * is labelled from the Select_Path resource. Without one, it starts from the current database
 * connection's directory and is labelled from Select_File.
 */
package dalravia.tableCell;

import dalravia.DbFrame;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PhysicalRenderer extends FilePathField implements TableCellRenderer {
  private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());

  public PhysicalRenderer(Component parent_comp, String default_dir) {
    super(parent_comp, default_dir, null, true);
    setButtonText(res.getString("Select_Path"));
  }

  public PhysicalRenderer(Component parent_comp) {
    super(parent_comp, DbFrame.conn_DatabaseConnection.getDBDir(), null, false);
    setButtonText(res.getString("Select_File"));
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus, int row, int col) {
    // The cell value is shown through toString, and only the text background follows the selection
    // state.
    setText(value.toString());
    if (isSelected) {
      setTextBackground(table.getSelectionBackground());
    } else {
      setTextBackground(table.getBackground());
    }

    return this;
  }
}
