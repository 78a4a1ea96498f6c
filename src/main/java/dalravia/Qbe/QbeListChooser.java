/*
 * Provides a two-list chooser panel: the left list holds available items, mostly ColumnInfo, and
 * the right list holds the chosen ones, each backed by a DefaultListModel. The Add, Remove, Add
 * All and Remove All buttons, and double-clicks, move the selected items between the two models.
 * After each move the button states are recomputed and the single optional listener is notified
 * with a null event. Adding a column that is already on the right gives its table a new alias
 * number. Remove sends an item back to the left only when its table matches the TableInfo given to
 * setTableInfo, so that call must come before any removal.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.DragNDrogList;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class QbeListChooser extends JPanel {
  private DBAResourceBundle res = new DBAResourceBundle ("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    private DbaButton Add_Button = new DbaButton(new Dimension(100,24), true);
    private DbaButton Remove_Button = new DbaButton(new Dimension(100,24), true);
    private DbaButton Add_All_Button = new DbaButton(new Dimension(100,24), true);
    private DbaButton Remove_All_Button = new DbaButton(new Dimension(100,24), true);
  private DragNDrogList leftlist = new DragNDrogList();
  private DragNDrogList rightlist = new DragNDrogList();
  private ActionListener listener = null;
  private TableInfo tio = null;
  private Vector TableInfoVector = new Vector();
  /**
   * Next alias number to hand out; it rises by one per Add call that assigned any alias, so all
   * duplicates in one Add share a number: the first such Add uses 1, the next uses 2.
   */
  private int aliasCount = 1;
  
  int listwidth = 160;
  
  public QbeListChooser() {
  this(160);
  }

  public QbeListChooser(int listwidth) {
  try {
    this.listwidth = listwidth;
    jbInit();
  } catch(Exception e) {
    e.printStackTrace();
  }
  }

  public void Add_All_Button_actionPerformed(ActionEvent e) {
    // Selects the whole left list and reuses the single Add path; that path already notifies the
    // listener, so Add All notifies it twice.
    leftlist.setSelectionInterval( 0, leftlist.getModel().getSize() -1);
    Add_Button_actionPerformed(e);
    if (listener != null) listener.actionPerformed(null);
  }

  public void Add_Button_actionPerformed(ActionEvent e) {
    // JList returns these indices in ascending order, which the backward removal loop below relies
    // on.
    int[] selected = leftlist.getSelectedIndices();
    DefaultListModel lmodel = (DefaultListModel) leftlist.getModel();
    DefaultListModel rmodel = (DefaultListModel) rightlist.getModel();
    ColumnInfo ci = null;
    TableInfo ti = null;
    int length = selected.length;
    boolean aliasAssigned = false;
    for (int i = 0; i < length; i++)  {
      ci = (ColumnInfo) lmodel.getElementAt(selected[i]);
      // a column already on the right gets its table a new alias
      if (isColumnInfoAtRightList(ci)) {
        ti = ci.getTableInfo();
        ti.setTableAliasName(aliasCount);
        aliasAssigned = true;
      }
      rmodel.addElement(ci);
    }
    if (aliasAssigned) {
      aliasAssigned = false;
      aliasCount++;
    }
    // Removing from the highest index down keeps the remaining indices valid: with [1,3] selected,
    // removing 1 first would shift item 3 to 2 and the wrong item would go.
    for (int i = length -1; i >= 0; i--)  {
      lmodel.removeElementAt(selected[i]);
    }
  setButtonStatus();
  if (listener != null) listener.actionPerformed(null);
  }

  public void Remove_All_Button_actionPerformed(ActionEvent e) {
    rightlist.setSelectionInterval( 0, rightlist.getModel().getSize() -1);
    Remove_Button_actionPerformed(e);
    if (listener != null) listener.actionPerformed(null);
  }

  public void Remove_Button_actionPerformed(ActionEvent e) {
    int[] selected = rightlist.getSelectedIndices();
    DefaultListModel rmodel = (DefaultListModel) rightlist.getModel();
    DefaultListModel lmodel = (DefaultListModel) leftlist.getModel();
    int length = selected.length;
    ColumnInfo ci = null;
    TableInfo ti = null;
    for (int i = 0; i < length; i++)  {
      ci = (ColumnInfo) rmodel.getElementAt(selected[i]);
      ti = ci.getTableInfo();
      // Only columns whose schema, table name and alias all equal tio go back to the left; any
      // other column, such as an aliased duplicate, is dropped from the right without being
      // returned.
      if ((tio.getSchemaName().equals(ti.getSchemaName()))
        && (tio.getTableName().equals(ti.getTableName()))
        && (tio.getTableAliasName().equals(ti.getTableAliasName())))
      {
        lmodel.addElement(rmodel.getElementAt(selected[i]));
      }
      
    }
    // Same descending removal as in Add, for the same index-shift reason.
    for (int i = length -1; i >= 0; i--)  {
      rmodel.removeElementAt(selected[i]);
    }
  setButtonStatus();
  if (listener != null) listener.actionPerformed(null);
  }

  public void addActionListener(ActionListener listener) {
    // Only one listener is kept in the field; it is also registered on the right list so that
    // list's own actions reach it.
    this.listener = listener;
    if (this.listener != null) rightlist.addActionListener(this.listener);
  }
  
  /**
   * A fresh empty model replaces the old one, which clears any selection; the buttons are then
   * refreshed to match.
   */
  public void emptyLeftList() {
    leftlist.setModel(new DefaultListModel());
    setButtonStatus();
  }
  
  public void emptyRightList() {
    rightlist.setModel(new DefaultListModel());
    setButtonStatus();
  }

  public int getLeftListSize()  {
    return (((DefaultListModel)leftlist.getModel()).getSize());
  }

  public int getRightListSize()  {
    return (((DefaultListModel)rightlist.getModel()).getSize());
  }

  /**
   * Returns the right-hand items in display order as a new array; the result is empty, not null,
   * when nothing was chosen.
   */
  public Object[] getSelection() {
    DefaultListModel rmodel = (DefaultListModel) rightlist.getModel();
    return rmodel.toArray();
  }

  private boolean isColumnInfoAtLeftList(ColumnInfo ci) {
    int count = rightlist.getModel().getSize();
    DefaultListModel rmodel = (DefaultListModel)rightlist.getModel();
    ColumnInfo ici = null;
    for (int i = 0; i < count; i++) {
      ici = (ColumnInfo)rmodel.getElementAt(i);
      if ((ci.getTableInfo().getSchemaName().equals(ici.getTableInfo().getSchemaName()))
        &&(ci.getTableInfo().getTableName().equals(ici.getTableInfo().getTableName()))
        &&(ci.getColumnName().equals(ici.getColumnName()))) return true;
    }
    return false;
  }

  /**
   * Linear scan of the right model comparing schema, table name and column name; the alias is not
   * compared.
   */
  private boolean isColumnInfoAtRightList(ColumnInfo ci) {
    int count = rightlist.getModel().getSize();
    DefaultListModel rmodel = (DefaultListModel)rightlist.getModel();
    ColumnInfo ici = null;
    for (int i = 0; i < count; i++) {
      ici = (ColumnInfo)rmodel.getElementAt(i);
      if ((ci.getTableInfo().getSchemaName().equals(ici.getTableInfo().getSchemaName()))
          &&(ci.getTableInfo().getTableName().equals(ici.getTableInfo().getTableName()))
          &&(ci.getColumnName().equals(ici.getColumnName()))) return true;
    }
    return false;
  }

  
  /**
   * Reports whether the right list has any items, not whether anything is highlighted.
   */
  public boolean isSelection() {
    DefaultListModel rmodel = (DefaultListModel) rightlist.getModel();
    if (rmodel.size() > 0) return true;
    return false;
  }

  private void jbInit() throws Exception {
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane2 = new JScrollPane();
    this.setLayout(new GridBagLayout());
    jPanel1.setLayout(new VerticalFlowLayout(1));
    JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    JPanel panel2 = new JPanel(new VerticalFlowLayout(1));

    leftlist.setModel(new DefaultListModel());
    rightlist.setModel(new DefaultListModel());

    Add_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    Add_All_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    Add_Button.setText(res.getString("Add"));
    Add_All_Button.setText(res.getString("Add_All"));
    Remove_Button.setText(res.getString("Remove"));
    Remove_All_Button.setText(res.getString("Remove_All"));
  
    Add_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/add.gif"));
    Add_All_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/add_all.gif"));
    Remove_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/remove.gif"));
    Remove_All_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/remove_all.gif"));
    
    Add_Button.addActionListener(new zenvedex.comp.ReflectionAction (this,"Add_Button_actionPerformed"));
    Remove_Button.addActionListener(new zenvedex.comp.ReflectionAction (this,"Remove_Button_actionPerformed"));
    Add_All_Button.addActionListener(new zenvedex.comp.ReflectionAction (this,"Add_All_Button_actionPerformed"));
    Remove_All_Button.addActionListener(new zenvedex.comp.ReflectionAction (this,"Remove_All_Button_actionPerformed"));

    leftlist.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
          leftlist_valueChanged(e);
          }
        });
    rightlist.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
          rightlist_valueChanged(e);
          }
        });

    leftlist.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
          leftlist_mouseClicked(e);
          }
        });
    rightlist.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
          rightlist_mouseClicked(e);
          }
        });

    // The grid has three columns: left list, button column, right list. Both lists get listwidth
    // of extra width padding and a 32-pixel bottom inset.
    this.add(jScrollPane1,      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 32, 0), listwidth, 0));
    jScrollPane1.getViewport().add(leftlist, null);
    this.add(jPanel1,        new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
    panel2.add(Add_Button,    null);
    panel2.add(Remove_Button,  null);
    panel2.add(Add_All_Button,  null);
    panel2.add(Remove_All_Button, null);
    panel3.add(panel2,      null);
    jPanel1.add(panel3,      null);
    this.add(jScrollPane2,      new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                     ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 32, 0), listwidth, 0));
    jScrollPane2.getViewport().add(rightlist, null);
    setButtonStatus();
  }

  void leftlist_mouseClicked(MouseEvent e) {
    // A single click only changes the selection; a double click adds the selected items.
    if (e.getClickCount() < 2) return;
  Add_Button_actionPerformed(null);
  }

  void leftlist_valueChanged(ListSelectionEvent e) {
    setButtonStatus();
  if (listener != null) listener.actionPerformed(null);
  }

  void rightlist_mouseClicked(MouseEvent e) {
    // A double click on the right list removes the selected items, with the same table test as the
    // Remove button.
    if (e.getClickCount() < 2) return;
  Remove_Button_actionPerformed(null);
  }

  /**
   * Selection changes on either list refresh the buttons and notify the listener, even when
   * nothing moved.
   */
  void rightlist_valueChanged(ListSelectionEvent e) {
    setButtonStatus();
  if (listener != null) listener.actionPerformed(null);
  }

  private void setButtonStatus() {
  // Add and Remove need a selection on their source list, while Add All and Remove All need only a
  // non-empty list.
  Add_Button.setEnabled(!leftlist.getSelectionModel().isSelectionEmpty());
  Add_All_Button.setEnabled(leftlist.getModel().getSize() > 0);
  Remove_Button.setEnabled(!rightlist.getSelectionModel().isSelectionEmpty());
  Remove_All_Button.setEnabled(rightlist.getModel().getSize() > 0);
  }

  public void setDataFlavor(DataFlavor flavor) {
  leftlist.setDataFlavor(flavor);
  rightlist.setDataFlavor(flavor);
  }

  public void setLeftList(Vector columns) {
    // An empty Vector returns early and leaves the current left items in place; each element is
    // cast to ColumnInfo, so any other type throws.
    if (columns.size() == 0) return;
    DefaultListModel lmodel = new DefaultListModel();
    int size = columns.size();
    ColumnInfo ci = null;
    for (int i = 0; i < size; i++)  {
      ci = (ColumnInfo) columns.elementAt(i);
      lmodel.addElement(ci);
    }
    leftlist.setModel(lmodel);
  setButtonStatus();
  }

  public void setLeftList(Object[] items) {
    // Unlike the Vector form, only null is skipped here; an empty array clears the left list.
    if (items == null) return;
    DefaultListModel lmodel = new DefaultListModel();
    int size = items.length;
    for (int i = 0; i < size; i++)  {
      lmodel.addElement(items[i]);
    }
    leftlist.setModel(lmodel);
    setButtonStatus();
  }

  public void setRightList(Vector columns) {
    // Same rules as the Vector setLeftList: an empty Vector keeps the existing right items.
    if (columns.size() == 0) return;
    DefaultListModel rmodel = new DefaultListModel();
    int size = columns.size();
    ColumnInfo ci = null;
    for (int i = 0; i < size; i++)  {
      ci = (ColumnInfo) columns.elementAt(i);
      rmodel.addElement(ci);
    }
    rightlist.setModel(rmodel);
    setButtonStatus();
  }

  public void setRightList(Object[] items) {
    // Null is ignored, while an empty array leaves the right list empty.
    if (items == null) return;
    DefaultListModel rmodel = new DefaultListModel();
    int size = items.length;
    for (int i = 0; i < size; i++)  {
      rmodel.addElement(items[i]);
    }
    rightlist.setModel(rmodel);
    setButtonStatus();
  }
  
  /**
   * Sets the table that Remove compares against by schema, name and alias.
   */
  public void setTableInfo(TableInfo tio) {
    this.tio = tio;
  }

}
