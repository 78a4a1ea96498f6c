package dalravia.Table;

import dalravia.tableCell.BooleanEditor;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Editor of the primary key flag of a column, drawn as the key image: one click flips the flag;
 * the model keeps the key list.
 */
public class PrimaryKeyEditor extends BooleanEditor {

  public PrimaryKeyEditor(JTable table, TableModel model) {
    super(table, model);
    // Set after super so that while editing, the cell shows the key image rather than the editor's
    // default look.
    this.renderer = new PrimaryKeyRenderer();
  }
}
