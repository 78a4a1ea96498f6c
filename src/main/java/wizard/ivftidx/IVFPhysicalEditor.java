package wizard.ivftidx;

import zenvedex.CommonUt.DBAAbstractCellEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Cell editor for the physical name cells. Editing is done in an
 * IVFPhysicalRenderer component, whose text is the editor value.
 */
public class IVFPhysicalEditor extends DBAAbstractCellEditor {
  
  JButton button;
  IVFPhysicalRenderer renderer = null;
  
  /**
   * The button is never shown; clicking it only ends editing, so it acts as a programmatic stop
   * trigger.
   */
  public IVFPhysicalEditor(Component parent_comp) {
    button = new JButton();
    renderer = new IVFPhysicalRenderer(parent_comp);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireEditingStopped();
      }
    });
  }
  
  /**
   * Returns the text currently shown in the renderer.
   */
  public Object getCellEditorValue() {
    String text = renderer.getText();
    return text;
  }
  
  /**
   * Shows the cell value in the renderer and returns it as the editor component.
   */
  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int col) {
    // Value must be non-null, since toString is called directly on it.
    String text = value.toString();
    renderer.setText(text);
    return renderer;
  }
}
