package dalravia.tableCell;

import zenvedex.CommonUt.DBAAbstractCellEditor;
import zenvedex.comp.DbaTable;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Editor of the hidden OID column: the OID never changes, so an edit that reaches this column is
 * cancelled and the editing goes on in the first data column.
 */
public class OidEditor extends DBAAbstractCellEditor {

  private DbaTable table;
  private Object value = null;
  private JLabel label = new JLabel();

  public OidEditor(DbaTable table) {
    this.table = table;
  }

  public Object getCellEditorValue() {
    return value;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row, int col) {
    // Kept so that getCellEditorValue hands back the unchanged OID.
    this.value = value;
    // Deferred so that the table finishes installing the editor before the edit is cancelled.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        cancelCellEditing();
        // Moves to column 1 only if the table has one; otherwise the selection stays where it is.
        if (OidEditor.this.table.getColumnCount() > 1) {
          OidEditor.this.table.changeSelection(row, 1, false, false);
        }
      }
    });
    return label;
  }
}
