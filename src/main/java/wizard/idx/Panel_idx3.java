/*
 * Lets the user choose the columns of a new index, in order. The left list is filled once, at
 * construction, from SYSTEM.SYSCOLUMN with the table's columns in column order, leaving out LONG*,
 * FILE and NCLOB types. The right table holds the chosen rows, each read as a name, a descending
 * flag and an expression flag. Buttons and double clicks move names between the two models, with a
 * cap of 32 rows, and the move methods end by calling setButtonStatus. next() joins the rows into
 * one comma-separated string in parentWizard.indexColumns and returns a step-4 panel that is built
 * once and then reused.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * create index step 3
 */
public class Panel_idx3 extends AbstractWizardPanel {
  private DbaButton Add_All_Button = new DbaButton(new Dimension(90, 20),
                                                   true);
  private DbaButton Add_Button = new DbaButton(new Dimension(90, 20), true);
  private DbaButton Expression_Button = new DbaButton(new Dimension(90, 20),
                                                      true);

  /**
   * maximum number of columns in one index
   */
  private static final int MAX_INDEXED_COLUMN = 32;

  private DbaButton Remove_All_Button = new DbaButton(new Dimension(90, 20), true);
  private DbaButton Remove_Button = new DbaButton(new Dimension(90, 20), true);

  /**
   * Enabled only while parentWizard.isXmlIndex is set and the table holds exactly one row, as
   * setButtonStatus decides.
   */
  DbaButton XmlIndex_Button = new DbaButton(new Dimension(260, 20), true);
  /**
   * Created in the constructor rather than here, because it wraps jTableCols_idx; the field
   * initializers have already run by then.
   */
  DbaTable destTable;
  JList jList1 = new JList();

  /**
   * Model behind destTable; its rows are read by column as 0 = name or expression text, 1 =
   * descending flag, 2 = expression flag.
   */
  TableCols_idx jTableCols_idx = new TableCols_idx();
  /**
   * Built on the first call to next() and kept, so the step-4 panel keeps its inputs when the user
   * goes back and forward again.
   */
  private AbstractWizardPanel next = null;

  private Wizard_idx parentWizard = null;
  private AbstractWizardPanel previous = null;

  /**
   * parentWizard must be set before jbInit, which reads its resources and tnObj; an exception
   * inside jbInit is only printed, leaving the panel partly built.
   */
  public Panel_idx3(Wizard_idx paraWizard, AbstractWizardPanel previous) {
    destTable = new DbaTable(jTableCols_idx);
    try {
      parentWizard = paraWizard;
      this.previous = previous;
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Selects every list entry and reuses addListToTable, so the 32-column cap still applies: if the
   * whole list would overflow it, nothing moves and an error is shown.
   */
  public void Add_All_Button_actionPerformed(ActionEvent e) {
    jList1.clearSelection();
    jList1.setSelectionInterval(0, jList1.getModel().getSize()-1);
    addListToTable();
    setButtonStatus(jList1, destTable);
  }

  public void Add_Button_actionPerformed(ActionEvent e) {
    addListToTable();
  }

  /**
   * Appends a row built with the no-argument RowInfo_idx for the user to fill in, then notifies
   * the view over rows 0..size instead of only the new row.
   */
  public void Expression_Button_actionPerformed(ActionEvent e) {
    RowInfo_idx newRow = new RowInfo_idx();
    jTableCols_idx.addValue(newRow);
    jTableCols_idx.fireTableRowsInserted(0, jTableCols_idx.getSize());
    setButtonStatus(jList1, destTable);
  }

  /**
   * Always removes row 0, range times, so earlier removals never shift the index being read. Rows
   * whose expression flag is Boolean.FALSE send their name to the end of the list, not back to its
   * original position; the other rows are dropped.
   */
  public void Remove_All_Button_actionPerformed(ActionEvent e) {
    int range = 0;
    DefaultListModel model = (DefaultListModel) jList1.getModel();
    range = destTable.getRowCount();
    for (int i = 0; i < range; i++) {
      if (jTableCols_idx.getValueAt(0, 2) == Boolean.FALSE)
        model.addElement(jTableCols_idx.getValueAt(0, 0));
      jTableCols_idx.removeValue(0);
    }
    jList1.revalidate();
    jList1.repaint();
    destTable.revalidate();
    destTable.repaint();
    destTable.clearSelection();
    setButtonStatus(jList1, destTable);
  }

  public void Remove_Button_actionPerformed(ActionEvent e) {
    removeTableToList();
  }

  public void XmlIndex_Button_actionPerformed(ActionEvent e) {
  }

  /**
   * The whole selection is refused if it would overflow the cap: with 30 rows, 3 selected gives 33
   * > 32 and moves nothing, while 2 selected gives exactly 32 and is allowed. Entries are removed
   * from the highest index down so the lower indices stay valid. This leaves v in reverse order,
   * so the second loop walks v backwards to append rows in the list's top-to-bottom order:
   * selected [1, 4] gives v = [e4, e1], and the rows are added as e1, e4. Names are trimmed, and
   * an empty selection changes nothing.
   */
  private void addListToTable() {
    int[] selected = jList1.getSelectedIndices();

    if (selected.length + jTableCols_idx.getRowCount() > MAX_INDEXED_COLUMN) {
      GuiUt.showErrorDlg(parentWizard, parentWizard.res.getString("Be_indexed_Columns"), null);
      return;
    }

    DefaultListModel model = (DefaultListModel) jList1.getModel();
    Vector v = new Vector();

    for (int i = selected.length - 1; i >= 0; i--) {
      v.addElement(model.elementAt(selected[i]).toString().trim());
      model.removeElementAt(selected[i]);
      jList1.setModel(model);
    }

    jList1.revalidate();
    jList1.repaint();
    destTable.revalidate();
    destTable.repaint();
    jList1.clearSelection();

    for (int i = v.size() - 1; i >= 0; i--) {
      RowInfo_idx newRow = new RowInfo_idx(v.elementAt(i).toString());
      jTableCols_idx.addValue(newRow);
    }
    destTable.clearSelection();
    setButtonStatus(jList1, destTable);
  }

  /**
   * editingStopped commits a cell still being edited, such as a half-typed expression, before the
   * row count is checked and before next() reads the model.
   */
  public boolean check() {
    destTable.editingStopped(null);
    if (destTable.getRowCount() == 0) {
      GuiUt.showWarningDlg(parentWizard, parentWizard.res.getString("Warning"),
                           parentWizard.res.getString("Please_select_some_columns"));
      return false;
    }
    return true;
  }

  /**
   * add or remove columns between table and list by double-clicking
   * filter the mouse double click action, only when <code>e.getClickCount()==2</code>
   * do the right thing
   * @param e MouseEvent
   */
  void destTable_mouseClicked(MouseEvent e) {
    // The first click of a double click has already selected the row, so removeTableToList acts on
    // it.
    if (e.getClickCount() == 2) {
      removeTableToList();
    }
  }

  /***
   * get the non-lob column name, from SYSCOLUMN
   */
  private DefaultListModel getColumnName() {
    DefaultListModel listModel = new DefaultListModel();
    TableNameObject tnObj = parentWizard.tnObj;
    Statement stmt = null;
    ResultSet rs = null;

    try {
      String queryStr = new StringBuffer().append("select COLUMN_NAME").
          append(" from SYSTEM.SYSCOLUMN ").
          append(" where TABLE_NAME = ?").
          append(" and TABLE_OWNER = ?").
          append(" and not (TYPE_NAME like 'LONG%')").
          append(" and (TYPE_NAME != 'FILE')").
          append(" and (TYPE_NAME != 'NCLOB') ").
          append(" order by COLUMN_ORDER").
          toString();

      // Uses the shared DbFrame connection; stmt aliases pstmt so the catch block can close the
      // statement.
      PreparedStatement pstmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(queryStr);
      stmt = pstmt;
      pstmt.setString(1, tnObj.name);
      pstmt.setString(2, tnObj.owner);

      rs = pstmt.executeQuery();
      int count = 0;
      while (rs.next()) {
        listModel.addElement(rs.getString(1));
        count++;
      }
      rs.close();
      stmt.close();
      return listModel;
    }
    catch (SQLException qtne) {
      GuiUt.showSQLException(this, null, qtne);
      System.out.println(qtne.getMessage());
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
    return listModel;
  }

  public String getHelpId() {
    return "Wizard_idx_StepThreeHelpIDInformation";
  }

  public String getTitle() {
    return parentWizard.res.getString("Create_Index_Wizard_Choose_the");
  }

  /**
   * add or remove columns between list and table by double-clicking
   * filter the mouse double click action, only when <code>e.getClickCount()==2</code>
   * do the right thing
   * @param e MouseEvent
   */
  void jList1_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      addListToTable();
    }
  }

  public void jList1_valueChanged(ListSelectionEvent e) {
    setButtonStatus(jList1, destTable);
  }

  /**
   * Places everything at fixed XY positions on a 640x440 panel: the image at the top left, the
   * instruction text at the top right, and a lower strip with the source list, the buttons at x =
   * 275, and the chosen-column table with the XML button below it. Handlers are wired by
   * method-name strings, so renaming a handler needs the matching string changed too.
   */
  private void jbInit() throws Exception {
    JScrollPane jScrollPane2 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane3 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

    setLayout(new XYLayout(640, 440));
    jTextPane1.setText(new StringBuffer().
                       append(parentWizard.res.getString("Choose_the_column_s")).
                       append(parentWizard.res.getString("You_can_choose_one_or")).
                       toString());
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    Add_Button.setText(parentWizard.res.getString("add_"));
    Add_Button.addActionListener(new ReflectionAction(this,
        "Add_Button_actionPerformed"));
    Remove_Button.setText(parentWizard.res.getString("_remove"));
    Remove_Button.addActionListener(new ReflectionAction(this,
        "Remove_Button_actionPerformed"));
    Add_All_Button.setText(parentWizard.res.getString("add_all_"));
    Add_All_Button.addActionListener(new ReflectionAction(this,
        "Add_All_Button_actionPerformed"));
    Remove_All_Button.setText(parentWizard.res.getString("_remove_all"));
    Remove_All_Button.addActionListener(new ReflectionAction(this,
        "Remove_All_Button_actionPerformed"));
    Expression_Button.setText(parentWizard.res.getString("expression_index"));
    Expression_Button.addActionListener(new ReflectionAction(this,
        "Expression_Button_actionPerformed"));
    XmlIndex_Button.setText(parentWizard.res.getString("XML_index_setting"));
    XmlIndex_Button.addActionListener(new ReflectionAction(this,
        "XmlIndex_Button_actionPerformed"));
    jScrollPane3.setAutoscrolls(true);
    jScrollPane3.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane2.setAutoscrolls(true);
    destTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    destTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        destTable_mouseClicked(e);
      }
    });
    // The query runs here, once. The move methods cast this model to DefaultListModel, which holds
    // because getColumnName always returns one.
    jList1.setModel(getColumnName());
    jList1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jList1_mouseClicked(e);
      }
    });
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jList1.addListSelectionListener(new ReflectionListSelection(this,
                                "jList1_valueChanged"));
    add(jScrollPane1, new XYConstraints(250, 0, 390, 150)); //set the comp's size
    add(jPanel1, new XYConstraints(0, 150, 640, 290));
    jPanel1.add(Add_Button, new XYConstraints(275, 35, -1, -1));
    jPanel1.add(Remove_Button, new XYConstraints(275, 70, -1, -1));
    jPanel1.add(Add_All_Button, new XYConstraints(275, 120, -1, -1));
    jPanel1.add(Remove_All_Button, new XYConstraints(275, 155, -1, -1));
    jPanel1.add(Expression_Button, new XYConstraints(275, 190, -1, -1));
    //add the selection colname list to a scroll
    jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
    jScrollPane2.getViewport().add(jList1, null);

    destTable.getSelectionModel().addListSelectionListener(
        new ReflectionListSelection(this,
        "table_valueChanged"));

    //add the selected colname list to a scoll2
    jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 265));
    jPanel1.add(XmlIndex_Button, new XYConstraints(380, 266, 260, 23));
    add(jLabel1, new XYConstraints(0, 0, 250, 150)); //set the comp's size
    jScrollPane3.getViewport().add(destTable, null);
    jScrollPane1.getViewport().add(jTextPane1, null);

    // Run after destTable is in place; the auto-resize mode was turned off above, so the preferred
    // widths are kept.
    setColumnWidth();

    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/idxwizard-2.gif"); //the icon picture
    jLabel1.setIcon(imgIcon); //set the label's icon
    // Sets the starting state: with nothing selected yet, Add and Remove start disabled.
    setButtonStatus(jList1, destTable);
  }

  /**
   * next button pressed, trigger the next wizard, and pass some important
   * parameters
   *
   * @return the next wizard
   */
  public AbstractWizardPanel next() {
    // Rebuilt on every call, so edits made after going back are picked up. Plain names pass
    // through GuiUt.getIDString, expression text is used as typed, and a descending row gets "
    // desc". For example, rows (A, false, false), (x+1, false, true), (B, true, false) give
    // "getIDString(A), x+1, getIDString(B) desc".
    String tmpStr = "";
    TableModel tm3 = destTable.getModel();
    int currentRowCount = tm3.getRowCount();
    for (int i = 0; i < currentRowCount; i++) {
      String colname = (String) tm3.getValueAt(i, 0);
      boolean isDesc = ( (Boolean) tm3.getValueAt(i, 1)).booleanValue();
      boolean isExpr = ( (Boolean) tm3.getValueAt(i, 2)).booleanValue();

      if (i > 0)
        tmpStr = new StringBuffer().append(tmpStr).append(", ").toString();

      if (!isExpr) {
        tmpStr = new StringBuffer().append(tmpStr).append(GuiUt.getIDString(
            colname)).toString();
      }
      else {
        tmpStr = new StringBuffer().append(tmpStr).append(colname).toString();
      }

      if (isDesc)
        tmpStr = new StringBuffer().append(tmpStr).append(" desc").toString();
    }
    parentWizard.indexColumns = tmpStr;

    if (next == null) {
      next = new Panel_idx4(parentWizard, this);
    }
    return next;
  }

  /**
   * previous button been pressed
   *
   * @return the previous panel
   */
  public AbstractWizardPanel previous() {
    return previous;
  }

  /**
   * getSelectedRows returns rows in ascending order; walking it from the end means a removal never
   * shifts a row still to be visited. Rows that are not expressions send their name back to the
   * end of the list.
   */
  private void removeTableToList() {
    int[] selectedRow = destTable.getSelectedRows();
    int currentRow = 0;
    DefaultListModel model = (DefaultListModel) jList1.getModel();

    int i = 0;
    for (i = selectedRow.length - 1; i >= 0; i--) {
      if (!( ( Boolean) jTableCols_idx.getValueAt(selectedRow[i], 2)))
        model.addElement(jTableCols_idx.getValueAt(selectedRow[i], 0));
      jTableCols_idx.removeValue(selectedRow[i]);
    }
    jList1.revalidate();
    jList1.repaint();
    destTable.revalidate();
    destTable.repaint();
    destTable.clearSelection();
    jList1.clearSelection();
    setButtonStatus(jList1, destTable);
  }

  /**
   * refresh the two buttons's enabled status
   * @param list the ListBox object
   * @param table the TableBox object
   */
  private void setButtonStatus(JList list, JTable table) {
    // Add All needs a non-empty list, Remove All a non-empty table, and Add and Remove a selection
    // in their own component.
    Add_All_Button.setEnabled( (list.getModel().getSize() > 0));
    Remove_All_Button.setEnabled(table.getRowCount() > 0);
    Add_Button.setEnabled(!list.getSelectionModel().isSelectionEmpty());
    Remove_Button.setEnabled(!table.getSelectionModel().isSelectionEmpty());
    XmlIndex_Button.setEnabled(parentWizard.isXmlIndex &&
                               table.getRowCount() == 1);
  }

  /**
   * Lets callers outside the panel refresh the buttons against this panel's own list and table.
   */
  public void setButtonStatus() {
    setButtonStatus(jList1, destTable);
  }

  /**
   * set the column 's width of the destTable
   */
  private void setColumnWidth() {
        int otherWidth=0;

        TableColumnModel tcm = destTable.getColumnModel();
        // Only the name column and column 1 get preferred widths; any further column keeps its
        // default.
        tcm.getColumn(0).setPreferredWidth(196);
        tcm.getColumn(1).setPreferredWidth(60);
      }

  public void table_valueChanged(ListSelectionEvent e) {
    setButtonStatus(jList1, destTable);
  }
}
