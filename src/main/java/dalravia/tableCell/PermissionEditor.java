package dalravia.tableCell;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The check editor of the table permission grid, drawn like PermissionRenderer (own grant and
 * grants by others).
 */
public class PermissionEditor extends BooleanEditor {

  public PermissionEditor(JTable table, TableModel model) {
    super(table, model);
    // Replaces the renderer made by the superclass; the flip-on-click behaviour stays the same.
    this.renderer = new PermissionRenderer();
  }
}
