/*
 * Builds the third step of a query-building wizard. It turns the columns picked in the previous
 * step, read from the parent dialog, into a two-level tree table of tables and their columns. The
 * user can reorder or remove entries there and set the wildcard and duplicate-removal options.
 * buildTree runs once from jbInit during construction and groups parentDlg.selected_columns by
 * schema, table name and alias. The Up, Down and Remove handlers then edit that tree in place.
 * Both Next and Previous call getSelection first, which copies the tree order back into
 * parentDlg.selected_tables and selected_columns and fills four cloned column arrays on the
 * dialog.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.Qbe.treetable.QbeTableModel;
import dalravia.Qbe.treetable.QbeTreeTable;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class QbeInterfaceWizardPanel3 extends AbstractWizardPanel {
  /**
   * Holds the state this page reads and writes: selected_columns, selected_tables, isDistinct,
   * star_char, the four clone arrays and qbeTreeTable.
   */
  QbeContainerDlg parentDlg = null;
  /**
   * Created on the first Next click and reused after that, with only its combo boxes refreshed.
   */
  AbstractWizardPanel next = null;
  /**
   * Cast to QbeInterfaceWizardPanel2 by the Previous handler, so it must be that type.
   */
  AbstractWizardPanel previous = null;
  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  /**
   * Up and Down start disabled in jbInit; their handlers and Remove work on the tree's current
   * selection path.
   */
  public DbaButton up_Button = new DbaButton();
  public DbaButton down_Button = new DbaButton();
  public DbaButton remove_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();
  /**
   * Bottom button bar; its buttons sit at fixed x offsets in a 640 by 32 area.
   */
  private JPanel jPanel1 = new JPanel(new XYLayout(640, 32));
  private JTable columnTable = new JTable();
  /**
   * Both this and qbeTreeTable are replaced with new instances every time buildTree runs.
   */
  QbeTableModel qbeTableModel = null;
  QbeTreeTable qbeTreeTable = null;
  /**
   * buildTree clears and refills this viewport, so it always shows the newest tree table.
   */
  JScrollPane scroll = new JScrollPane();
  DBAResourceBundle res = new DBAResourceBundle(
        "jdbaproperties.wizard.ResWizard",
        LocaleManager.getLocale());
  String title = res.getString("Create_Qbe_Wizard_Step3_title");

  /**
   * When checked, it forces non-distinct output and disables the two radio buttons and label1.
   */
  JCheckBox starCheckBox = new JCheckBox();
  JRadioButton defaultRadioButton = new JRadioButton();
  JRadioButton distinctRadioButton = new JRadioButton();
  JLabel label1 = new JLabel(res.getString("Remove_duplicate_record_option"));


  /**
   * Any exception from jbInit is printed and swallowed, so the panel can come back partly built.
   */
  public QbeInterfaceWizardPanel3(QbeContainerDlg dlg, AbstractWizardPanel previous) {
    try {
      // Must be set before jbInit, because buildTree inside it reads parentDlg.selected_columns.
      parentDlg = dlg;
      this.previous = previous;
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds the tree from scratch and restores the selected row. Tables are root children in the
   * order their first column appears in selected_columns, and columns hang under their table. Next
   * is enabled whenever at least one column was given, and disabled when the array is empty.
   */
  public void buildTree() {
    Object[] oa = parentDlg.selected_columns;
    int len = oa.length;
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
    Vector v = new Vector();
    TableInfo ti = null;
    TableInfo iti = null;
    ColumnInfo ci = null;
    ColumnInfo ici = null;
    // For every pair of columns whose tables match by schema, name and alias, the column is
    // attached under the first column's TableInfo. For example, with a.x and a.y on separate
    // TableInfo objects for the same table, each TableInfo ends up holding both columns.
    for (int i = 0; i < len; i++) {
      ci = (ColumnInfo)oa[i];
      ti = ci.getTableInfo();
      for (int j = 0; j < len; j++) {
        ici = (ColumnInfo)oa[j];
        iti = ici.getTableInfo();
        if (ti.getSchemaName().equals(iti.getSchemaName()) &&
            ti.getTableName().equals(iti.getTableName()) &&
            ti.getTableAliasName().equals(iti.getTableAliasName())) {
          // The indexOf test keeps a column from being added twice to the same table, both within
          // this pass and when buildTree runs again on TableInfo objects that already hold it.
          if (ti.getColumnsVector().indexOf(ici) < 0) {
            ti.add(ici);
            ti.getColumnsVector().add(ici);
          }
        }
      }
    }
    int size = 0;
    boolean found = false;
    // Keeps one TableInfo per schema, name and alias, the first one met in selection order. For
    // example, columns from tables A, B, A give v = [A, B].
    for (int i = 0; i < len; i++) {
      size = v.size();
      ci = (ColumnInfo)oa[i];
      ti = ci.getTableInfo();
      for (int j = 0; j < size; j++) {
      	iti = (TableInfo)v.elementAt(j);
        if (ti.getSchemaName().equals(iti.getSchemaName()) &&
            ti.getTableName().equals(iti.getTableName()) &&
            ti.getTableAliasName().equals(iti.getTableAliasName())) {
            found = true;
            break;
        }
      }
      if (!found) {
        v.add(ti);
      }
      else {
        // found must be reset here, or every later column would be treated as belonging to a table
        // already in v.
        found = false;
      }
    }
    parentDlg.selected_tables = null;
    parentDlg.selected_tables = v;
    size = v.size();
    for (int i = 0; i < size; i++) {
      // DefaultMutableTreeNode.add first detaches the node from any earlier parent, so the old
      // root loses these tables.
      rootNode.add( (TableInfo)v.elementAt(i));
    }
    // Remembers the selected row of the old tree table so it can be reselected after the rebuild.
    int row = 0;
    if(qbeTreeTable != null) {
      row = qbeTreeTable.getTree().getRowForPath(
            qbeTreeTable.getTree().getSelectionPath());
    }
    qbeTableModel = new QbeTableModel(rootNode);
    qbeTreeTable = new QbeTreeTable(qbeTableModel,this);
    // Create a cell editor for the second column
    final CharField field = new CharField(32);
    DefaultCellEditor editor = new DefaultCellEditor(field) {
      public Object getCellEditorValue() {
        // Returns the field's own value rather than the editor's default value, so the model
        // receives whatever CharField reports.
        return field.getValue();
      }
    };
    TableColumn t_column = qbeTreeTable.getColumnModel().getColumn(1);
    t_column.setCellEditor(editor);
    scroll.getViewport().removeAll();
    scroll.getViewport().add(qbeTreeTable);
    // A new tree starts collapsed, so tables whose isExpand flag is set are expanded again here.
    reloadTreeStatus((DefaultMutableTreeNode)
    	      qbeTreeTable.getTree().getModel().getRoot());
    // getRowForPath gives -1 when nothing was selected, so the first row is selected instead.
    if (row == -1) {
      row = 0;
    }
    qbeTreeTable.getSelectionModel().setSelectionInterval(row, row);
    qbeTreeTable.getTree().revalidate();
    qbeTreeTable.getTree().repaint();
    qbeTreeTable.validate();
    qbeTreeTable.repaint();
    repaint();
    if (len > 0) {
      next_Button.setEnabled(true);
    }
    else {
      next_Button.setEnabled(false);
    }
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }

  /**
   * Returns true only when the root has at least one table and every table has at least one column
   * child.
   */
  private boolean checkTree() {
    boolean b = true;
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)
                                  qbeTreeTable.getTree().getModel().getRoot();
    int childrenSize = root.getChildCount();
    if (childrenSize <= 0) {
      b = false;
    }
    int subSize = 0;
    DefaultMutableTreeNode childNode = null;
    for (int i = 0; i < childrenSize; i++) {
      childNode = (DefaultMutableTreeNode)root.getChildAt(i);
      subSize = childNode.getChildCount();
      if (subSize <= 0) {
        b = false;
        break;
      }
    }
    return b;
  }

  /**
   * The two radio buttons share a ButtonGroup, so the state of the default button alone decides
   * isDistinct.
   */
  public void defaultRadioButton_actionPerformed(ActionEvent e) {
    if (defaultRadioButton.isSelected()) {
      parentDlg.isDistinct = false;
    }
    else {
      parentDlg.isDistinct = true;
    }
  }

  public void distinctRadioButton_actionPerformed(ActionEvent e) {
    // Delegates, because the answer depends only on which button of the group is selected.
    defaultRadioButton_actionPerformed(e);
  }

  /**
   * Moves the selected node one place down among its siblings.
   */
  public void down_Button_actionPerformed(ActionEvent e) {
    DefaultMutableTreeNode sNode = (DefaultMutableTreeNode)
                           qbeTreeTable.getTree().getSelectionPath().getLastPathComponent();
    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)sNode.getParent();
    DefaultMutableTreeNode nextSiblingNode = sNode.getNextSibling();
    sNode.removeFromParent();
    // For example, with [A, B, C] and A selected: after the removal the list is [B, C], B is at
    // index 0, and A goes in at index 1, giving [B, A, C].
    int position = parentNode.getIndex(nextSiblingNode);
    ( (DefaultTreeModel) qbeTreeTable.getTree().getModel()).insertNodeInto(sNode, parentNode,
        position + 1);
    DefaultTreeModel model = (DefaultTreeModel) qbeTreeTable.getTree().getModel();
    //Notify listeners that the structure of the tree has changed.
    model.reload(parentNode);
    // reload collapses everything under parentNode, so expansion is restored only when the moved
    // nodes are tables directly under the root.
    if (nextSiblingNode.getLevel() == 1) {
      reloadTreeStatus(parentNode);
    }
    // Nodes are in their new location.  In order to make
    // sure the user sees what has happened, we have to make
    // sure that the nodes are visible.  To do this, we
    // construct a TreePath that leads to the selected node,
    // and set the tree's selection to that TreePath.
    TreePath tp = new TreePath(sNode.getPath());
    // Make sure the user can see the lovely new nodes.
    qbeTreeTable.getTree().makeVisible(tp);
    // Selects the moved node's row in the table so the selection follows it.
    int row = qbeTreeTable.getTree().getRowForPath(tp);
    qbeTreeTable.getSelectionModel().setSelectionInterval(row, row);
    qbeTreeTable.getTree().revalidate();
    qbeTreeTable.getTree().repaint();
    qbeTreeTable.validate();
    qbeTreeTable.repaint();
    repaint();
  }

  /**
   * Reads the tree back in display order. Each table's columns vector is rebuilt to match its
   * children, and the tables and columns are published to parentDlg.
   */
  public void getSelection() {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)
                                  qbeTreeTable.getTree().getModel().getRoot();
    int size1 = root.getChildCount();
    DefaultMutableTreeNode child1 = null;
    DefaultMutableTreeNode child2 = null;
    Vector cv = new Vector();
    Vector tv = new Vector();
    int size2 = 0;
    for (int i = 0; i < size1; i++) {
      child1 = (DefaultMutableTreeNode)root.getChildAt(i);
      if (child1 != null) {
        tv.add(child1);
        size2 = child1.getChildCount();
        ((TableInfo)child1).getColumnsVector().removeAllElements();
        for (int j = 0; j < size2; j++) {
          child2 = (DefaultMutableTreeNode)child1.getChildAt(j);
          if (child2 != null) {
            cv.add(child2);
            ((TableInfo)child1).getColumnsVector().add(child2);
          }
        }
      }
    }
    parentDlg.selected_tables = tv;
    parentDlg.selected_columns = cv.toArray();

    // Allocates four arrays the same length as selected_columns, one slot per column.
    int size = parentDlg.selected_columns.length;
    parentDlg.clone_having_left_selected_columns =
          new Object[size];
    parentDlg.clone_having_right_selected_columns =
          new Object[size];
    parentDlg.clone_where_left_selected_columns =
          new Object[size];
    parentDlg.clone_where_right_selected_columns =
          new Object[size];

    for (int i = 0; i < size; i++) {
      ( (ColumnInfo) parentDlg.selected_columns[i]).setOptions(ColumnInfo.NORMAL);

      parentDlg.clone_having_left_selected_columns[i] =
            ( (ColumnInfo) parentDlg.selected_columns[i]).clone();
      parentDlg.clone_having_right_selected_columns[i] =
            ( (ColumnInfo) parentDlg.selected_columns[i]).clone();
      parentDlg.clone_where_left_selected_columns[i] =
            ( (ColumnInfo) parentDlg.selected_columns[i]).clone();
      parentDlg.clone_where_right_selected_columns[i] =
            ( (ColumnInfo) parentDlg.selected_columns[i]).clone();
    }


  }

  public String getTitle() {
    return title;
  }

  /**
   * Lays out the page, builds the initial tree, wires handlers and sets the button texts and
   * icons. Up and Down start disabled, and the first tree row is selected.
   */
  void jbInit() throws Exception {
    this.setBorder(null);
    JPanel optionPanel1 = new JPanel(new BorderLayout());
    JPanel optionPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 15,0));
    JPanel optionPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 15,0));
    JPanel jPanel2 = new JPanel(new BorderLayout());
    JPanel selectedColumnCenterPanel = new JPanel(new BorderLayout());
    JPanel selectedColumnEastPanel = new JPanel(new VerticalFlowLayout(0,15,4,true,false));
    JPanel centerPanel = new JPanel(new XYLayout(640,430));
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

    // Replaced by a BorderLayout further down, before this panel's own components are added.
    this.setLayout(new XYLayout(640, 480));
    jTextPane1.setText(res.getString("Create_Qbe_Wizard_Step3_Decription"));
    jScrollPane1.setBorder(null);
    centerPanel.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    centerPanel.add(jPanel2, new XYConstraints(0, 150, 640, 260));
    centerPanel.add(jLabel1,  new XYConstraints(0, 0, 250, 150));
     jScrollPane1.getViewport().add(jTextPane1, null);
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/qbe/qbewizard-2.gif");
    jLabel1.setIcon(imgIcon);
    selectedColumnEastPanel.add(up_Button);
    selectedColumnEastPanel.add(down_Button);
    selectedColumnEastPanel.add(remove_Button);
    // Must run before the mouse listener is added and before the scroll pane is filled, because it
    // creates qbeTreeTable.
    buildTree();
    qbeTreeTable.addMouseListener(new QbeInterfaceWizardPanel3_qbeTreeTable_mouseAdapter(this));
    scroll.getViewport().add(qbeTreeTable);
    jPanel2.add(optionPanel1,  BorderLayout.NORTH);
    selectedColumnCenterPanel.add(scroll, BorderLayout.CENTER);
    jPanel2.add(selectedColumnEastPanel, BorderLayout.EAST);
    jPanel2.add(selectedColumnCenterPanel, BorderLayout.CENTER);
    centerPanel.setBorder(null);
    this.setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, help_Button,
                                                       "qbe.wizard",
                                                       null);
    // Handlers are given by method name as a string, so the compiler does not check them against
    // the methods of this class.
    previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
    up_Button.addActionListener(new ReflectionAction(this, "up_Button_actionPerformed"));
    down_Button.addActionListener(new ReflectionAction(this, "down_Button_actionPerformed"));
    remove_Button.addActionListener(new ReflectionAction(this, "remove_Button_actionPerformed"));
    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    // 2 is SwingConstants.LEFT, which puts the text to the left of the icon.
    next_Button.setHorizontalTextPosition(2);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Next_"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
    remove_Button.setMnemonic('R');
    remove_Button.setText(res.getString("Remove"));
    up_Button.setMnemonic('U');
    up_Button.setText(res.getString("Up"));
    down_Button.setMnemonic('D');
    down_Button.setText(res.getString("Down"));
    previous_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/cancelwizard.gif"));
    up_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/qbe/up.gif"));
    down_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/qbe/down.gif"));
    remove_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/qbe/remove.gif"));
    help_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/help.gif"));
    starCheckBox.setText(res.getString("Use_wildcard"));
    defaultRadioButton.setText(res.getString("Default_all"));
    distinctRadioButton.setText(res.getString("Distinct"));
    // Grouping makes the two radio buttons mutually exclusive.
    ButtonGroup bg = new ButtonGroup();
    bg.add(defaultRadioButton);
    bg.add(distinctRadioButton);
    starCheckBox.addActionListener(new ReflectionAction(this, "starCheckBox_actionPerformed"));
    defaultRadioButton.addActionListener(new ReflectionAction(this, "defaultRadioButton_actionPerformed"));
    distinctRadioButton.addActionListener(new ReflectionAction(this, "distinctRadioButton_actionPerformed"));
    // setSelected fires no ActionEvent, so parentDlg.isDistinct is not set here.
    defaultRadioButton.setSelected(true);
    distinctRadioButton.setSelected(false);
    optionPanel2.add(label1);
    optionPanel2.add(defaultRadioButton);
    optionPanel2.add(distinctRadioButton);
    optionPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    optionPanel3.setBorder(BorderFactory.createEtchedBorder());
    optionPanel2.setBorder(BorderFactory.createEtchedBorder());
    optionPanel3.add(starCheckBox, BorderLayout.CENTER);
    optionPanel1.add(optionPanel3, BorderLayout.WEST);
    optionPanel1.add(optionPanel2, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button, new XYConstraints(458, 6, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(242, 6, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 6, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 6, -1, -1));
    this.add(centerPanel, BorderLayout.CENTER);
    up_Button.setEnabled(false);
    down_Button.setEnabled(false);
    // Selects the first tree row so the page opens with a row selected.
    qbeTreeTable.getSelectionModel().setSelectionInterval(0, 0);
  }



  /**
   * Commits pending edits, publishes the tree to parentDlg and shows step four.
   */
  public void next_Button_actionPerformed(ActionEvent e) {
    qbeTreeTable.revalidate();
    qbeTreeTable.repaint();
    // Stops any cell edit in progress so a value typed in column 1 reaches the model before
    // getSelection reads the tree.
    qbeTreeTable.editingStopped(new ChangeEvent(qbeTreeTable));
    ( (AbstractTableModel) qbeTreeTable.getModel()).fireTableChanged(new
        TableModelEvent( (AbstractTableModel) qbeTreeTable.getModel()));
    getSelection();

    parentDlg.qbeTreeTable = qbeTreeTable;
    // The first visit builds step four; later visits only refresh its left and right combo boxes
    // from the new selection.
    if (next == null) {
      next = new QbeInterfaceWizardPanel4(parentDlg, this);
    }
    else {
      ((QbeInterfaceWizardPanel4)next).initLeftRightComboBox();
    }
    parentDlg.Next(next);
  }

  /**
   * Publishes the current tree order, then returns to step two with the same columns in the same
   * order.
   */
  public void previous_Button_actionPerformed(ActionEvent e) {
    getSelection();
    ((QbeInterfaceWizardPanel2)previous).listChooser.
          setRightList(parentDlg.selected_columns);
    parentDlg.Next(previous);
  }

  /**
   * Opens a column's popup when the right button is released over the tree column. Table rows and
   * the other columns are ignored.
   */
  public void qbeTreeTable_mouseReleased(MouseEvent e) {
    if (qbeTreeTable.getSelectedColumn() != 0) {
      return;
    }
      // The test is exact equality, so a right click with a modifier key held does not match.
      if (e.getModifiers() == e.BUTTON3_MASK) {

      TreePath tp = qbeTreeTable.getTree().getSelectionPath();
      Object obj = tp.getLastPathComponent();
      if (obj == null) {
        return;
      }
      if (obj instanceof TableInfo) {
        return;
      }
      ColumnInfo ci = (ColumnInfo)obj;
      ci.showPopup(e);
    }
  }

  /**
   * Expands every child whose isExpand flag is set, using a path built from the child node alone.
   * Every child is cast to TableInfo. A node with no children returns at once.
   */
  private void reloadTreeNodeStatus(DefaultMutableTreeNode node) {

    int size = node.getChildCount();
    if (size > 0) {
      TableInfo ti = null;
      for (int i = 0; i < size; i++) {
        ti = (TableInfo)node.getChildAt(i);
        if (ti != null) {
          if (ti.isExpand()) {
            TreePath tp = new TreePath(ti);
            qbeTreeTable.getTree().expandPath(tp);
          }
        }
      }
    }
    else {
      return;
    }
  }

  /**
   * Expands parentNode when it is a flagged TableInfo, then expands each flagged TableInfo child.
   * On the root this restores every table's state; on a table it restores that table.
   */
  private void reloadTreeStatus(DefaultMutableTreeNode parentNode) {
    TableInfo ti = null;

    if (parentNode instanceof TableInfo) {
      ti = (TableInfo)parentNode;
      if(ti.isExpand()) {
        TreePath tp = new TreePath(ti.getPath());
        qbeTreeTable.getTree().expandPath(tp);
      }
    }

    int childrenSize = parentNode.getChildCount();
    DefaultMutableTreeNode childNode = null;
    for (int i = 0; i < childrenSize; i++) {
      childNode = (DefaultMutableTreeNode)parentNode.getChildAt(i);
      if (childNode != null) {
        // A table's children are columns, so once a column is met there is nothing more to expand.
        if(childNode instanceof ColumnInfo) {
          return;
        }
        else {
          ti = (TableInfo)childNode;
          if (ti.isExpand()) {
            TreePath tp = new TreePath(ti.getPath());
            qbeTreeTable.getTree().expandPath(tp);
          }
        }
      }
    }
  }

  /**
   * Removes the selected table or column. The selection moves to a sibling, or to the parent when
   * no sibling is left, and Next is re-enabled only if checkTree still passes.
   */
  public void remove_Button_actionPerformed(ActionEvent e) {
    DefaultMutableTreeNode sNode = (DefaultMutableTreeNode)
                           qbeTreeTable.getTree().getSelectionPath().getLastPathComponent();
    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)sNode.getParent();

    // The next sibling is preferred, and the previous one is used when the removed node was last.
    DefaultMutableTreeNode siblingNode = sNode.getNextSibling();
    if (siblingNode == null) {
      siblingNode = sNode.getPreviousSibling();
    }
    int level = sNode.getLevel();
    sNode.removeFromParent();


    DefaultTreeModel model = (DefaultTreeModel)qbeTreeTable.getTree().getModel();
    model.reload(parentNode);
    // The reload above collapses the subtree, so flagged tables are expanded again.
    reloadTreeStatus(parentNode);
    ((AbstractTableModel)qbeTreeTable.getModel()).fireTableChanged(new TableModelEvent( (AbstractTableModel) qbeTreeTable.getModel()));
    qbeTableModel.nodeChanged(parentNode);

    // Now, we make the removed node's next sibling visible.
    TreePath tp = null;
    // With no sibling left, the parent is selected. After the last table is removed that is the
    // root.
    if(siblingNode != null) {
      tp = new TreePath(siblingNode.getPath());
    }
    else {
      tp = new TreePath(parentNode.getPath());
    }
    qbeTreeTable.getTree().makeVisible(tp);
    int row = qbeTreeTable.getTree().getRowForPath(tp);
    qbeTreeTable.getSelectionModel().setSelectionInterval(row, row);
    // For example, removing the only column of a table leaves that table empty, so checkTree fails
    // and Next is disabled.
    boolean b = checkTree();
    if (b) {
      next_Button.setEnabled(true);
    }
    else {
      next_Button.setEnabled(false);
    }
    qbeTreeTable.getTree().revalidate();
    qbeTreeTable.getTree().repaint();
    qbeTreeTable.validate();
    qbeTreeTable.repaint();
    repaint();
  }

  /**
   * Keeps star_char in step with the checkbox. Checking it also forces isDistinct to false and
   * locks the duplicate option on Default.
   */
  public void starCheckBox_actionPerformed(ActionEvent e) {
    if (starCheckBox.isSelected()) {
      parentDlg.star_char = true;
      parentDlg.isDistinct = false;
      defaultRadioButton.setSelected(true);
      distinctRadioButton.setSelected(false);
      defaultRadioButton.setEnabled(false);
      distinctRadioButton.setEnabled(false);
      label1.setEnabled(false);
    }
    else {
      parentDlg.star_char = false;
      defaultRadioButton.setEnabled(true);
      distinctRadioButton.setEnabled(true);
      label1.setEnabled(true);
      // Recomputes isDistinct from the radio buttons now that they are active again. The event
      // argument is not used, so null is passed.
      defaultRadioButton_actionPerformed(null);
    }
  }

  /**
   * Moves the selected node one place up by moving its previous sibling to just after it.
   */
  public void up_Button_actionPerformed(ActionEvent e) {

    DefaultMutableTreeNode sNode = (DefaultMutableTreeNode)
                           qbeTreeTable.getTree().getSelectionPath().getLastPathComponent();
    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)sNode.getParent();
    DefaultMutableTreeNode previousSiblingNode = sNode.getPreviousSibling();
    previousSiblingNode.removeFromParent();
    // For example, with [A, B, C] and C selected: B is removed, leaving [A, C], C is at index 1,
    // and B goes in at index 2, giving [A, C, B].
    int position = parentNode.getIndex(sNode);
   ( (DefaultTreeModel) qbeTreeTable.getTree().getModel()).insertNodeInto(previousSiblingNode, parentNode,
        position + 1);
    DefaultTreeModel model = (DefaultTreeModel) qbeTreeTable.getTree().getModel();
    //Notify listeners that the structure of the tree has changed.
    model.reload(parentNode);
    // Expansion is restored only when the moved nodes are tables, since reload collapses the
    // tables under parentNode.
    if (previousSiblingNode.getLevel() == 1) {
        reloadTreeStatus(parentNode);
    }
    // Nodes are in their new location.  In order to make
    // sure the user sees what has happened, we have to make
    // sure that the nodes are visible.  To do this, we
    // construct a TreePath that leads to the selected node,
    // and set the tree's selection to that TreePath.
    TreePath tp = new TreePath(sNode.getPath());
    // Make sure the user can see the lovely new nodes.
    qbeTreeTable.getTree().makeVisible(tp);
    int row = qbeTreeTable.getTree().getRowForPath(tp);
    qbeTreeTable.getSelectionModel().setSelectionInterval(row, row);
    qbeTreeTable.getTree().revalidate();
    qbeTreeTable.getTree().repaint();
    qbeTreeTable.validate();
    qbeTreeTable.repaint();
    repaint();
  }

}

/**
 * Sends mouse releases on the tree table to the panel's qbeTreeTable_mouseReleased handler.
 */
class QbeInterfaceWizardPanel3_qbeTreeTable_mouseAdapter extends java.awt.event.MouseAdapter {
  QbeInterfaceWizardPanel3 adaptee;

  QbeInterfaceWizardPanel3_qbeTreeTable_mouseAdapter(QbeInterfaceWizardPanel3 adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.qbeTreeTable_mouseReleased(e);
  }
}
