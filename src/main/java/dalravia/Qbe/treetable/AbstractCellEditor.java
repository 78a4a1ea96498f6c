package dalravia.Qbe.treetable;

/**
 * Cell editor base of the tree column: the tree itself is the editor, so there is no value.
 */
class AbstractCellEditor extends javax.swing.AbstractCellEditor {

    public
    Object getCellEditorValue() {
        // Nothing is stored when editing stops; AbstractTreeTableModel.setValueAt ignores it
        // anyway.
        return null;
    }
}
