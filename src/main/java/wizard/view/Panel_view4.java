/*
 * Builds a wizard step where the user moves entries from a list on the left into a two-column
 * table on the right, one entry per row with an editable alias beside it, and back again. The Add
 * and Remove buttons, the Add all and Remove all buttons, and double clicks on either component
 * each lead to addListToTable or removeTableToList. Those two methods move items between the
 * list's DefaultListModel and the shared TableCols model, then refresh both views. After every
 * move and every selection change, setButtonStatus recomputes which of the four buttons are
 * enabled.
 */
package wizard.view;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class Panel_view4 extends JPanel {

  private Wizard_view parentWizard;
  DbaTable jTable1;
  DbaButton Add_All_Button;
  DbaButton Add_Button;
  DbaButton Remove_All_Button;
  DbaButton Remove_Button;
  JList jList1;
  /**
   * Table model shared with jTable1; rows are added and removed on it directly, so every change
   * here must be followed by fireTableChanged.
   */
  TableCols jTableCols = new TableCols();

  public Panel_view4(Wizard_view paraWizard) {
    Add_Button = new DbaButton(new Dimension(90, 20), true);
    Remove_Button = new DbaButton(new Dimension(90, 20), true);
    Add_All_Button = new DbaButton(new Dimension(90, 20), true);
    Remove_All_Button = new DbaButton(new Dimension(90, 20), true);
    jList1 = new JList();
    jTable1 = new DbaTable(jTableCols);
    parentWizard = null;
    try {
      // Must be assigned before jbInit, which reads labels through parentWizard.res; an exception
      // from jbInit is only printed, leaving a partly built panel.
      parentWizard = paraWizard;
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void Add_All_Button_actionPerformed(ActionEvent e) {
    // Selects every list index, e.g. 0..4 for five entries, so addListToTable moves them all; this
    // relies on the button being disabled when the list is empty, since the interval would then be
    // 0..-1.
    jList1.setSelectionInterval(0, jList1.getModel().getSize() - 1);
    addListToTable();
  }

  public void Add_Button_actionPerformed(ActionEvent e) {
    addListToTable();
  }

  public void Remove_All_Button_actionPerformed(ActionEvent e) {
    // Same pattern as Add all: selects rows 0..rowCount-1, relying on the button being disabled
    // while the table is empty.
    jTable1.setRowSelectionInterval(0, jTable1.getRowCount() - 1);
    removeTableToList();
  }

  public void Remove_Button_actionPerformed(ActionEvent e) {
    removeTableToList();
  }

  void TableSelectionChanged(ListSelectionEvent e) {
    setButtonStatus(jList1, jTable1);
    int row = jTable1.getSelectedRow();
    int col = jTable1.getSelectedColumn();
    // Starts editing the selected cell so an alias can be typed at once; TableCols refuses column
    // 0, so only the alias column opens an editor, and the bounds check guards against a selection
    // left stale by removed rows.
    if (row >= 0 && col >= 0) {
      if (row < jTable1.getRowCount() && col < jTable1.getColumnCount()) {
        jTable1.editCellAt(row, col);
      }
    }
  }

  public void addListToTable() {
    int[] selected = jList1.getSelectedIndices();
    // The cast requires the list to have been given a DefaultListModel.
    DefaultListModel model = (DefaultListModel) jList1.getModel();
    for (int i = 0; i < selected.length; i++) {
      jTableCols.addValue(new SelectedRowInfo(model.elementAt(selected[i])));
    }

    // Removes in descending index order so earlier removals don't shift later ones: with selection
    // {1,3}, index 3 goes first, then 1, whereas ascending order would shift the old index 3 to 2
    // before it is removed.
    for (int i = selected.length - 1; i >= 0; i--) {
      model.removeElementAt(selected[i]);
    }
    jList1.revalidate();
    jList1.repaint();
    // addValue fires no event itself, so the table learns of all new rows here at once.
    jTableCols.fireTableChanged(new TableModelEvent(jTableCols));
    setButtonStatus(jList1, jTable1);

  }

  void jList1_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      addListToTable();
    }
  }

  void jList1_valueChanged(ListSelectionEvent e) {
     setButtonStatus(jList1, jTable1);
  }

  void jTable1_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      removeTableToList();
    }
  }

   private void jbInit() throws Exception {
     JScrollPane jScrollPane1 = new JScrollPane();
     WizardTextPane jTextPane1 = new WizardTextPane(16, 12);
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane3 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    setLayout(new XYLayout(640, 440));
    jTextPane1.setText(parentWizard.res.getString("Select_the_column_s") +
                      parentWizard.res.getString("Please_check_the_columns"));
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    Add_Button.setText(parentWizard.res.getString("Add_"));
    // Handlers are given by method name as a string, so renaming any of the *_actionPerformed
    // methods must be matched in these calls.
    Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
    Remove_Button.setText(parentWizard.res.getString("_Remove"));
    Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
     // Remove buttons start disabled because the table starts empty; setButtonStatus at the end of
     // jbInit recomputes all four anyway.
     Remove_Button.setEnabled(false);
    Add_All_Button.setText(parentWizard.res.getString("Add_all_"));
    Add_All_Button.addActionListener(new ReflectionAction(this, "Add_All_Button_actionPerformed"));
    Remove_All_Button.setText(parentWizard.res.getString("_Remove_all"));
    Remove_All_Button.addActionListener(new ReflectionAction(this, "Remove_All_Button_actionPerformed"));
     Remove_All_Button.setEnabled(false);

    TableColumn column = jTable1.getColumnModel().getColumn(0);
    TableColumn alias = jTable1.getColumnModel().getColumn(1);
    // These widths are replaced by setColumnWidth later in jbInit.
    column.setPreferredWidth(85);
    alias.setPreferredWidth(85);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jTable1_mouseClicked(e);
      }
    });
    jTable1.addRowSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Skips events fired while a selection is still being dragged, so TableSelectionChanged
        // runs once per finished selection.
        if (!e.getValueIsAdjusting())
          TableSelectionChanged(e);
      }
});
    jList1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jList1_mouseClicked(e);
      }
    });
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jList1.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        jList1_valueChanged(e);
      }
    });
    // Absolute XYLayout positions on the 640x440 panel: text top right, image top left, then list,
    // buttons and table side by side underneath.
    this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
    jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 245, 290));
    jScrollPane2.getViewport().add(jList1, null);
    jPanel1.add(jScrollPane3, new XYConstraints(345, 0, 295, 290));
    jScrollPane3.getViewport().add(jTable1, null);
    jPanel1.add(Add_Button, new XYConstraints(250, 35, -1, -1));
    jPanel1.add(Remove_Button, new XYConstraints(250, 70, -1, -1));
    jPanel1.add(Add_All_Button, new XYConstraints(250, 120, -1, -1));
    jPanel1.add(Remove_All_Button, new XYConstraints(250, 155, -1, -1));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
     setColumnWidth();

     // Installs a custom cell editor on the alias column, index 1.
     jTable1.setUpCharEditor(1, new CharField(128, true));
    // Create Des Images
     ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/viewwizard-2.gif");
     jLabel1.setIcon(imgIcon);
     // Status Boutton;
     setButtonStatus(jList1, jTable1);
  }

  public void removeTableToList() {
    int[] selectedRow = jTable1.getSelectedRows();
    int currentRow = 0;
    DefaultListModel model = (DefaultListModel) jList1.getModel();
    int i = 0;
    // Walks the selected rows from last to first so each removeValue leaves the remaining lower
    // indices valid; the moved items are therefore appended to the list in reverse order, and only
    // each row's column 0 value goes back.
    for (i = selectedRow.length - 1; i >= 0; i--) {
      model.addElement(jTableCols.getValueAt(selectedRow[i], 0));
      jTableCols.removeValue(selectedRow[i]);
    }
    jList1.revalidate();
    jList1.repaint();
    // Clears the selection, which would otherwise point at shifted or removed row indices.
    jTable1.clearSelection();
    jTableCols.fireTableChanged(new TableModelEvent(jTableCols));
    setButtonStatus(jList1, jTable1);

  }

 /**
  * Add is enabled only when the list has entries and a selection, and Add all whenever the list
  * has entries; Remove and Remove all follow the same rule for the table, so a non-empty table
  * with no selected row leaves Remove disabled and Remove all enabled.
  */
 public void setButtonStatus(JList list, JTable table) {
     if (list.getModel().getSize() == 0) {
          Add_Button.setEnabled(false);
          Add_All_Button.setEnabled(false);
     }
     else {
          if (list.getSelectionModel().isSelectionEmpty()) {
               Add_Button.setEnabled(false);
          }
          else {
               Add_Button.setEnabled(true);
          }
          Add_All_Button.setEnabled(true);
     }

     if (table.getRowCount() == 0) {
          Remove_Button.setEnabled(false);
          Remove_All_Button.setEnabled(false);

     }
     else {
          if (table.getSelectionModel().isSelectionEmpty()) {
               Remove_Button.setEnabled(false);
          }
          else {
               Remove_Button.setEnabled(true);
          }
          Remove_All_Button.setEnabled(true);
     }

 }
private void setColumnWidth(){
     int otherWidth = 0;
     TableColumn tblName = jTable1.getColumnModel().getColumn(0);
     TableColumn alias = jTable1.getColumnModel().getColumn(1);
          // Final widths, 200 + 95 = 295, equal the width of the table's scroll pane.
          tblName.setPreferredWidth(200);
          alias.setPreferredWidth(95);
     }
}
