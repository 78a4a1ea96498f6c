/*
 * Cell editor that hands out the shared ComboEditRenderer as its editing component and reads the
 * result back from it. In column mode the value is the field text. Otherwise it is the renderer's
 * TableInfoObject; while combo index 0 is selected, its name is overwritten with the typed text
 * and its owner is cleared.
 */
package zenvedex.comp;

import zenvedex.CommonUt.DBAAbstractCellEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;

public class ComboEditor extends DBAAbstractCellEditor {

    private JButton b = new JButton();
    private boolean isColumn = false;

    private ComboEditRenderer renderer = null;


    public ComboEditor(JDialog parent, ComboEditRenderer renderer, boolean isColumn) {
        this.renderer = renderer;
        this.isColumn = isColumn;
        b.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                fireEditingStopped();
            }
        });
    }

    public Object getCellEditorValue() {

        Object x2 = null;

        // renderer.tio must be set, by setObject or by a combo choice, before a table cell is
        // edited.
        if (!isColumn) {
            if (renderer.combo.getSelectedIndex() == 0) {
                renderer.tio.name = renderer.field.getText();
                renderer.tio.owner = "";
            }
            x2 = renderer.tio;
        }
        else {
            x2 = renderer.getText();
        }

        return x2;

    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {

        if (!isColumn) {
            renderer.getTableCellRendererComponent(table, value, isSelected, true, row, col);
            if (renderer.combo.getSelectedIndex() == 0) {
                renderer.tio.name = renderer.field.getText();
                renderer.tio.owner = "";
            }
            return renderer;
        }
        else {
            // Column mode needs a non-null value here.
            String text = value.toString();
            renderer.setText(text);
            return renderer;
        }
    }
}
