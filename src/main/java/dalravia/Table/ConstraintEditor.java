/*
 * Asking for the editor component loads the cell text into the button label and into the field
 * that the dialog starts from. A click then opens the dialog with that text, and the table reads
 * the result through getCellEditorValue.
 */
package dalravia.Table;

import dalravia.DbFrame;

import zenvedex.CommonUt.DBAAbstractCellEditor;
import zenvedex.GuiUt;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Editor of a column's check constraint: the cell becomes a button that opens
 * ColumnConstraintDlg; OK takes the dialog's text, Cancel keeps the old one.
 */
public class ConstraintEditor extends DBAAbstractCellEditor {

  private JButton button;
  private String constraint = "";

  public ConstraintEditor(JButton button) {
    this.button = button;
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        button_actionPerformed(e);
      }
    });
  }

  void button_actionPerformed(ActionEvent e) {
    final ColumnConstraintDlg dlg = new ColumnConstraintDlg(DbFrame.frame, constraint);
    // The flag is a one-element array so that the anonymous listener can set it. It is checked
    // after setVisible returns; if the dialog's action never fired, the edit is cancelled and
    // constraint keeps its loaded text.
    final boolean[] ok = {false};
    dlg.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok[0] = true;
        // The text is trimmed, so a constraint of only spaces is stored as an empty string.
        constraint = dlg.getConstraintText().trim();
        fireEditingStopped();
      }
    });
    GuiUt.setCenterLocation(DbFrame.frame, dlg);
    dlg.setVisible(true);
    if (!ok[0]) fireEditingCanceled();
  }

  public Object getCellEditorValue() {
    return constraint;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
    // A null cell becomes an empty string, so the dialog and the button label never receive null.
    constraint = value == null ? "" : value.toString();
    button.setText(constraint);
    return button;
  }
}
