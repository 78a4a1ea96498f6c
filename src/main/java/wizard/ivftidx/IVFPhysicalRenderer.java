package wizard.ivftidx;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Path field used to render and edit the storage path cells of the IVF text index wizard. IVF
 * storage paths are directories, so the chooser selects directories only.
 */
public class IVFPhysicalRenderer extends FilePathField implements TableCellRenderer {
  /**
   * Texts come from the locale current when the renderer is built.
   */
  private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());

  public IVFPhysicalRenderer(Component parent_comp) {
    super(parent_comp, true);
    setButtonText(res.getString("Select_Path"));
  }

  /**
   * One instance is reused for every cell. The value must not be null, or toString throws
   * NullPointerException.
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus, int row, int col) {
    setText(value.toString());
    // Only the text area follows the table's selection colour.
    if (isSelected) {
      setTextBackground(table.getSelectionBackground());
    } else {
      setTextBackground(table.getBackground());
    }

    return this;
  }
}
