package dalravia.Qbe.treetable;

import javax.swing.tree.TreeModel;

/**
 * TreeTableModel is the model used by a TreeTable.
 *
 */
 
public
interface TreeTableModel extends TreeModel {

  /**
   * Number of table columns. A column whose getColumnClass returns TreeTableModel is drawn by the
   * tree; QbeTreeTable finds it by class, not by index.
   */
  public
  int getColumnCount();

  /**
   * Sets the value of the node <code>node</code> at column
   * <code>column</code> to <code>value</code>.
   */
  public
  void setValueAt(Object value, Object node, int column);

  /**
   * Returns the name for column number <code>column</code>.
   */
  public
  String getColumnName(int column);

  /**
   * Returns the type for column number <code>column</code>.
   */
  public
  Class getColumnClass(int column);

  /**
   * Returns the value to be displayed for node <code>node</code>,
   * at column number <code>column</code>.
   */
  public
  Object getValueAt(Object node, int row, int column);

  /**
   * Indicates whether the value for node <code>node</code>
   * at column number <code>column</code> is editable.
   */
  public
  boolean isCellEditable(Object node, int column);
}
