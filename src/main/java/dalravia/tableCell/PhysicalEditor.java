/*
 * Cell editor for a path column that uses a PhysicalRenderer as its editing component. The cell
 * value is loaded into it as text, and its text is returned as the edited value. The constructor
 * taking a default directory builds the path-selecting renderer, and the other builds the
 * file-selecting one.
 */
package dalravia.tableCell;

import zenvedex.CommonUt.DBAAbstractCellEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

public class PhysicalEditor extends DBAAbstractCellEditor {

  private JButton b;
  private PhysicalRenderer renderer = null;

  public PhysicalEditor(Component parent_comp, String default_dir) {
    super();
    b = new JButton();
    renderer = new PhysicalRenderer(parent_comp, default_dir);
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireEditingStopped();
      }
    });
  }

  public PhysicalEditor(Component parent_comp) {
    super();
    b = new JButton();
    renderer = new PhysicalRenderer(parent_comp);
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireEditingStopped();
      }
    });
  }

  public Object getCellEditorValue() {
    String text = null;
    text = renderer.getText();
    return text;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
    String text = value.toString();
    renderer.setText(text);
    return (Component) renderer;
  }
}
