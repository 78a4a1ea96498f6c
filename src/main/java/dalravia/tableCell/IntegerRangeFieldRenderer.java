package dalravia.tableCell;

import zenvedex.textField.IntegerRangeField;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows an integer cell as an IntegerRangeField; also the component of IntegerRangeFieldEditor.
 */
public class IntegerRangeFieldRenderer extends IntegerRangeField implements TableCellRenderer {

  public IntegerRangeFieldRenderer() {
    super();
  }

  /**
   * Unlike the field's own setValue, a blank value clears the field, so a shared renderer does not
   * keep the previous row's number.
   */
  public void setValue(String value) {
    // A null value clears the field too.
    setInitValue(value == null ? "" : value);
  }

  /**
   * Selection and focus do not change how the field is drawn.
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row, int col) {
    // A null cell is shown blank.
    setValue(value == null ? "" : value.toString());
    return this;
  }
}
