/*
 * Cell editor that edits through an IntegerRangeFieldRenderer component: the cell value goes in as
 * its toString form, and the component's value comes back as a string.
 */
package dalravia.tableCell;

import zenvedex.CommonUt.DBAAbstractCellEditor;

import java.awt.Component;

import javax.swing.JTable;

public class IntegerRangeFieldEditor extends DBAAbstractCellEditor {

  private IntegerRangeFieldRenderer renderer = null;

  public IntegerRangeFieldEditor() {
    renderer = new IntegerRangeFieldRenderer();
  }

  public Object getCellEditorValue() {
    String text = null;
    // A null component value is returned as an empty string, not null.
    if (renderer.getValue() == null) return "";
    text = renderer.getValue().toString();
    return text;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
    String text = value.toString();
    renderer.setValue(text);
    return (Component) renderer;
  }
}
