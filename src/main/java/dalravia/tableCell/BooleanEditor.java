package dalravia.tableCell;

import zenvedex.CommonUt.DBAAbstractCellEditor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Editor of a Boolean cell drawn as a check image: one click flips the value and ends the edit,
 * so the table stores the new value in its model.
 */
public class BooleanEditor extends DBAAbstractCellEditor {

  protected TableCellRenderer renderer;
  private Boolean value = Boolean.FALSE;

  public BooleanEditor(JTable table, TableModel model) {
    this.renderer = new BooleanRenderer();
    // A single click starts the edit, which flips the value at once.
    setClickCountToStart(1);
  }

  public Object getCellEditorValue() {
    return value;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
    // TRUE becomes FALSE; FALSE or null becomes TRUE.
    this.value = Boolean.valueOf(!Boolean.TRUE.equals(value));
    // The renderer is given the cell's old value, selected and focused.
    Component c = renderer.getTableCellRendererComponent(table, value, true, true, row, col);
    // the table installs the component first; then the edit is finished with the flipped value
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        stopCellEditing();
      }
    });
    return c;
  }
}
