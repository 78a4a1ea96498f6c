/*
 * Shows a data set as a table with a toolbar and right-click menus for adding, deleting and
 * restyling its items, plus a label for the server time. Button and menu actions open a dialog,
 * change the shared DataSet, then fire a whole-table change on the DataTableModel and repaint
 * MonitorFrame.frame so the chart and table redraw. The Delete and Line actions work on the single
 * selected row, and those buttons are enabled only while a row is selected. adjustProportion picks
 * a power-of-ten scale so an item's sixty samples fit the data set's rangelow..rangehi band.
 * Labels come from a resource bundle that is rebuilt on each locale change.
 */
package monitor;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class TablePanel
    extends JPanel implements LocaleChangeListener{

  DbaButton Add_Button;
  DbaButton Delete_Button;
  DbaButton Object_Button;
  /**
   * Assigned in the constructor before jbInit runs, because jbInit wraps it in the table model.
   */
  private DataSet dataset=null;
  JScrollPane jScrollPane1 = new JScrollPane();
  DataTableModel model = null;
  private DBAResourceBundle res = new DBAResourceBundle(
      "Monitorproperties.Monitor.MonitorRes",
      LocaleManager.getLocale());

  /**
   * The buttons and serverTimeLabel must exist before jbInit, which adds them to the toolbar; an
   * exception from jbInit is printed and swallowed, which can leave the panel only partly built.
   */
  public TablePanel(DataSet dataset) {
    // Each ReflectionAction is given a handler name as a string, so renaming a handler method
    // means changing that string too.
    Object_Button = new DbaButton(new Dimension(80, 20),false,
                                      res.getString("TablePanel_Line"),
                                      'O',
                                      DBAImageResource.getResource(getClass(),
        "/monitorimages/line.gif"), new ReflectionAction(this,
        "Object_Button_actionPerformed"));
    Delete_Button = new DbaButton(new Dimension(80, 20),
                                      false, res.getString("TablePanel_Delete"),
                                      'D', DBAImageResource.
                                      getResource(getClass(),
        "/monitorimages/delete.gif"),
                                      new ReflectionAction(this,
        "Delete_Button_actionPerformed"));
    Add_Button = new DbaButton(new Dimension(80, 20),false,
                                   res.getString("TablePanel_Add"), 'A',
                                   DBAImageResource.getResource(getClass(),
        "/monitorimages/add.gif"), new ReflectionAction(this,
        "Add_Button_actionPerformed"));
    serverTimeLabel = new JLabel();
    this.dataset=dataset;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

  }

  // add item to dataset
  public void Add_Button_actionPerformed(ActionEvent e) {
    AddItemDialog dlg = null;
    if (GuiUt.isWindows())
      dlg = new AddItemDialog(MonitorFrame.frame);
    else
      dlg = new AddItemDialog(MonitorFrame.frame, "", true);
    GuiUt.setCenterLocation(MonitorFrame.frame, dlg);
    dlg.show();
    if (dlg.result != null) {
      dataset.addItem(dlg.result);
      MonitorFrame.frame.calculateCaptoinSize();
      dlg.result.update();
      MonitorFrame.frame.isDataRefresh=true;
      dataset.setTimer();
      // The chosen proportion is compared with the localized "auto" text, so a real scale is
      // computed only after the item is in the data set and updated.
      if (dlg.result.proportion.toString().equals(res.getString("auto")))
        dlg.result.proportion = adjustProportion(dlg.result,dataset);
    }
    model.fireTableChanged(new TableModelEvent(model));
    MonitorFrame.frame.repaint();
  }

  // remove item of dataset
  public void Delete_Button_actionPerformed(ActionEvent e) {
    // Single selection mode makes getSelectedRow the one row the user picked.
    dataset.removeItem(table.getSelectedRow());
    model.fireTableChanged(new TableModelEvent(model));
    MonitorFrame.frame.isDataRefresh=true;
    MonitorFrame.frame.repaint();
  }
  // show object's property,repaint it.
  public void Object_Button_actionPerformed(ActionEvent e) {

    // Column 0 holds the DataObject itself, which is also why LineRenderer draws that column.
    DataObject current = (DataObject) model.getValueAt(table.getSelectedRow(),0);
    LineDialog dlg = null;
    if (GuiUt.isWindows())
      dlg = new LineDialog(MonitorFrame.frame, current);
    else
      dlg = new LineDialog(MonitorFrame.frame, "", true, current);

    GuiUt.setCenterLocation(MonitorFrame.frame, dlg);
    dlg.show();
    if (dlg.result != null) {
      current.color = dlg.result.color;
      current.linewidth = dlg.result.linewidth;
      if (dlg.result.proportion.toString().equals(res.getString("auto")))
        current.proportion=adjustProportion(dlg.current,dataset);
      else current.proportion=dlg.result.proportion;
    }
    model.fireTableChanged(new TableModelEvent(model));
    MonitorFrame.frame.repaint();
  }

  /**
   * automatic calculate proportion of object
   * @return the proportion value of object
   */
  public ProportionObject adjustProportion(DataObject obj,DataSet dataset) {
    int max, min, tmp;
    max = 0;
    min = 0;
    min = obj.t[0];
    max = obj.t[0];
    for (int i = 1; i < 60; i++) {
      tmp = obj.t[i];
      if (tmp > max)
        max = tmp;
      if (tmp < min)
        min = tmp;
    }

    // Scaling down is chosen only when max is above rangehi and overshoots it by more than min
    // undershoots rangelow.
    if (max > dataset.rangehi &&
        (max - dataset.rangehi) - (dataset.rangelow - min) > 0) { // proportion<1

      double trueProportionValue = 1;
      int count = 0;
      // Divides by ten until max fits below rangehi, at most four times; with rangehi 100 and max
      // 5000 it tests 5000 and 500, then 50 fits, giving count 2, d 0.01 and " 1 : 0.01 ".
      for (int i = 0; i < 4; i++) {
        if (max * trueProportionValue < dataset.rangehi) { 
          break;
        }
        trueProportionValue = Math.pow(0.1, count + 1);
        count++;
      }
      obj.proportion.d = trueProportionValue; // return proportion value

      // Count ranges from 0 to 4, and every value has a label case.
      switch (count) {
        case 0:
          obj.proportion.s = " 1 : 1 ";
          break;
        case 1:
          obj.proportion.s = " 1 : 0.1 ";
          break;
        case 2:
          obj.proportion.s = " 1 : 0.01 ";
          break;
        case 3:
          obj.proportion.s = " 1 : 0.001 ";
          break;
        case 4:
          obj.proportion.s = " 1 : 0.0001 ";
          break;
      }
    }

    else {

      if (min < dataset.rangelow) { // proportion >1
        double trueProportionValue = 1;
        int count = 0;
        for (int i = 0; i < 4; i++) {
          if (min * trueProportionValue < dataset.rangelow)
            break;
          trueProportionValue = Math.pow(10, count + 1);
          count++;
        }
        obj.proportion.d = trueProportionValue; // return proportion value
        switch (count) {
          case 0:
            obj.proportion.s = " 1 : 1 ";
            break;
          case 1:
            obj.proportion.s = " 1 : 10 ";
            break;
          case 2:
            obj.proportion.s = " 1 : 100 ";
            break;
          case 3:
            obj.proportion.s = " 1 : 1000 ";
            break;
          case 4:
            obj.proportion.s = " 1 : 10000 ";
            break;
        }

      }
      else {
        // The values already fit the band, so the largest of 10000, 1000, 100 and 10 that keeps
        // max times it below rangehi is used; with rangehi 100 and max 3 only 30 fits, giving " 1
        // : 10 ".
        if (max <= 0) {
          obj.proportion.d = 1;
          obj.proportion.s = " 1 : 1 ";
        }
        else if (max * 10000 < dataset.rangehi) {
          obj.proportion.d = 10000;
          obj.proportion.s = " 1 : 10000 ";
        }
        else if (max * 1000 < dataset.rangehi) {
          obj.proportion.d = 1000;
          obj.proportion.s = " 1 : 1000 ";
        }
        else if (max * 100 < dataset.rangehi) {
          obj.proportion.d = 100;
          obj.proportion.s = " 1 : 100 ";
        }
        else if (max * 10 < dataset.rangehi) {
          obj.proportion.d = 10;
          obj.proportion.s = " 1 : 10 ";
        }
        else {
          obj.proportion.d = 1;
          obj.proportion.s = " 1 : 1 ";
        }
      }
    }

    return obj.proportion; // return proportion
  }

  public void localeChanged(LocaleChangeEvent e) {
    // A null event falls back to the locale manager's current locale.
    if (e == null) {
      res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
    }
    else {
      res = new DBAResourceBundle(
          "Monitorproperties.Monitor.MonitorRes",
          e.getLocale());
    }
    Object_Button.setText(res.getString("TablePanel_Line"));
    Delete_Button.setText(res.getString("TablePanel_Delete"));
    Add_Button.setText(res.getString("TablePanel_Add"));
    // serverTimeLabel is left alone because it holds a time value rather than a resource text.
    timeLabel.setText(res.getString("Server_Time")+ " ");

  }

  /**
   * The table model must have at least four columns; the widths are preferred sizes that the table
   * can still resize.
   */
  private void initColumnSizes(JTable table) {
       TableColumn column = null;
       column = table.getColumnModel().getColumn(0);
         column.setPreferredWidth(40);
       column = table.getColumnModel().getColumn(1);
       column.setPreferredWidth(80);
       column = table.getColumnModel().getColumn(2);
       column.setPreferredWidth(420);
       column = table.getColumnModel().getColumn(3);
       column.setPreferredWidth(100);
   }

  private void jbInit() throws Exception {
    // Registering here makes localeChanged reach this panel, and localeChanged expects the buttons
    // and timeLabel to already exist.
    LocaleManager.getLocaleManager().
        addLocaleChangeListener(this);

    JToolBar jToolBar1 = new JToolBar();
    model = new DataTableModel(dataset);
    table = new JTable(model);
    this.setLayout(new BorderLayout());
    Add_Button.setEnabled(false);
    jToolBar1.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    table.getSelectionModel().addListSelectionListener(new
        ReflectionListSelection(this, "table_valueChanged"));
    table.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        table_mousePressed(e);
      }
    });
    jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jScrollPane1_mousePressed(e);
      }
    });
    this.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    this.add(jToolBar1, java.awt.BorderLayout.NORTH);
    jToolBar1.add(Add_Button, null);
    jToolBar1.add(Delete_Button, null);
    jToolBar1.add(Object_Button, null);
    JPanel tmpPanel=new JPanel(new BorderLayout());
    JPanel tmpPanelx=new JPanel(new BorderLayout());
    JPanel tmpPanely = new JPanel();
    // A fixed 145 by 20 spacer that pushes the server time labels to the right within the toolbar.
    tmpPanely.setMaximumSize(new Dimension(145, 20));
    tmpPanely.setMinimumSize(new Dimension(145, 20));
    tmpPanely.setPreferredSize(new Dimension(145, 20));
    timeLabel=new JLabel(res.getString("Server_Time")+ " " );
    tmpPanel.add(timeLabel, BorderLayout.WEST);
    tmpPanel.add(serverTimeLabel, BorderLayout.CENTER);
    tmpPanelx.add(tmpPanely, BorderLayout.WEST);
    tmpPanelx.add(tmpPanel, BorderLayout.CENTER);
    jToolBar1.add(tmpPanelx);
    jScrollPane1.getViewport().add(table, null);
    table.getColumnModel().getColumn(0).setCellRenderer(new LineRenderer());
    initColumnSizes(table);
    // Delete and Line stay disabled until table_valueChanged sees a selected row.
    Object_Button.setEnabled(false);
    Delete_Button.setEnabled(false);
    table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Selects the row under the pointer and shows the row popup menu
   * on a right mouse press.
   */
  void table_mousePressed(MouseEvent e) {
    // The modifiers must equal BUTTON3_MASK exactly, so a right press with a modifier key held
    // down does not open the menu.
    if (table.isEnabled() && e.getModifiers() == e.BUTTON3_MASK) {
      int row = table.rowAtPoint(new Point(e.getX(), e.getY()));
      table.setRowSelectionInterval(row, row);
      // Option 1 asks the popup for the row entries, Delete and Line, which act on the row just
      // selected.
      TablePopupMenu tablePopupMenu = new TablePopupMenu(this, 1);
      tablePopupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
  }

  public void table_valueChanged(javax.swing.event.ListSelectionEvent e) {
    // getSelectedRow returns -1 when nothing is selected, which disables both row buttons.
    boolean enable=table.getSelectedRow() >= 0;
    Delete_Button.setEnabled(enable);
    Object_Button.setEnabled(enable);

  }
  void jScrollPane1_mousePressed(MouseEvent e) {
    if ( (jScrollPane1.isEnabled()) &&
        (e.getModifiers() == e.BUTTON3_MASK)) {
      // A press on the scroll pane outside the table uses option 2, which offers only Add.
      TablePopupMenu tablePopupMenu = new TablePopupMenu(this, 2);
      tablePopupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
  }
  /**
   * Static, so every TablePanel shares one table and one time label, set by the most recent
   * jbInit.
   */
  static JTable table=null;
  static JLabel timeLabel;
  JLabel serverTimeLabel;
}
