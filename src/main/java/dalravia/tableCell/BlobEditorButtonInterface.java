package dalravia.tableCell;

import dalravia.Table.DataTableModel;

import javax.swing.JTable;

/**
This interface is used for any classes who want to provide blob opereation in its component that treated by a table cell
editor.
*/
public interface BlobEditorButtonInterface {

/**
  Get the value of this component.
 * @return BlobCellObject a blob cell object includes all of blob information.
 */
  public BlobCellObject getValue();

/**
  Set this component to a editor since this component is a editor in itself.
 * @param editor blob cell editor.
 */
  public void setEditor(BlobEditor editor);

/**
 * set the corresponding table and model into this BlobEditorButtonInterface implementation
 * in order to deliver this information when firing editting stopped event
 * @param table the JTabel in which this table cell editor is used
 * @param model DataTableModel
 */

  public void setTableAndModel(JTable table, DataTableModel model);

/**
  Set the blob object into this component. Usually the blob object was got from database with eatch line. This method
is called when a JTable invone BlobEditor.getTableCellEditorComponent();.
 * @param object blob object
 */
  public void setValue(BlobCellObject object);
}
