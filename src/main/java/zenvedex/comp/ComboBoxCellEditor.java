/*
 * Cell editor for a combo box that turns typed text into a column or table info object, depending
 * on isColumn.
 */
package zenvedex.comp;

import zenvedex.infoObject.ColumnInfoObject;
import zenvedex.infoObject.TableInfoObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class ComboBoxCellEditor extends DefaultCellEditor {

    public boolean isColumn = true;

    public String loginUserName = "";

    public JComboBox x = null;

    public ComboBoxCellEditor(JComboBox x, boolean isColumn, String un) {
        super(x);
        this.isColumn = isColumn;
        this.loginUserName = un;
        this.x = x;
    }

    public Object getCellEditorValue() {

        Object x2 = null;

        x = (JComboBox) editorComponent;
        // When the combo is editable, the editor text is wrapped. For columns it becomes a
        // ColumnInfoObject with the fixed "char", 10, 0 arguments. For tables it becomes a
        // TableInfoObject with the trimmed text and the login user name. Otherwise the selected
        // list item is returned as is.
        if (x.isEditable()) {
            Object obj = x.getEditor().getItem();
            if (isColumn) {
                ColumnInfoObject cio =
                    new ColumnInfoObject(obj.toString(), "char", 10, 0, true, true);
                x2 = cio;
            }
            else {
                TableInfoObject tio =
                    new TableInfoObject("", obj.toString().trim(), false, false, loginUserName);
                x2 = tio;
            }
        }
        else {
            x2 = x.getSelectedItem();
        }

        return x2;
    }


}
