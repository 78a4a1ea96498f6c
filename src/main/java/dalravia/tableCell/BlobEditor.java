package dalravia.tableCell;

import dalravia.Table.DataTableModel;

import zenvedex.CommonUt.DBAAbstractCellEditor;

import java.awt.Component;

import javax.swing.JTable;

/**
Blob cell editor, the conponent is a blob editor button.
*/
public class BlobEditor extends DBAAbstractCellEditor {

/**
  the component of this cell editor
*/
  private BlobEditorButtonInterface editorComponent = null;
  /**
   * Set only by the three-argument constructor and passed on to the button, which reads the
   * editing row and column from it during import and set-null.
   */
  private JTable table = null;
  private DataTableModel model = null;
/**
  Constructor.

 * @param b blob editor button
 */
  public BlobEditor(BlobEditorButtonInterface b) {

    editorComponent = b;
    // One click starts editing, so the first mouse release on the button opens its popup menu.
    setClickCountToStart(1);
    editorComponent.setEditor(this);
  }

  public BlobEditor(BlobEditorButtonInterface b, JTable table, DataTableModel model) {
    // The button must be linked to this editor before it receives the table and model.
    this(b);
    this.table = table;
    this.model = model;
    editorComponent.setTableAndModel(table, model);
  }

/**
  Get the value of this cell editor.

 * @return a BlobCellObject object includes all of blob information.
 */
  public Object getCellEditorValue() {

    return editorComponent.getValue();
  }

/**
  Get the editor component.

 * @param table    the JTable that is asking the editor to edit;
 * @param value    the value of the cell to be edited;
 * @param row      the row of the cell being edited;
 * @param column   the column of the cell being edited;
 * @return           component the Component that handles the editing
 */
  public Component getTableCellEditorComponent(JTable table,
                                               Object value,
                                               boolean isSelected,
                                               int row,
                                               int column) {

    BlobCellObject object = null;
    if (value instanceof BlobCellObject) {
      object = (BlobCellObject)value;
    }
    else {
      // A non-blob value becomes an empty placeholder with size -1, so the button shows an empty
      // cell instead of failing on a null object.
      object = new BlobCellObject("", "", "", "", "", -1, false);
    }
    editorComponent.setValue(object);

    return (Component)editorComponent;
  }

}
