/*
 * Builds the second page of the sync wizard, where the user picks a destination table and chooses
 * some of its columns. assignTableName reads the database or link selected on page one and queries
 * that database's SYSTEM.SYSTABLE for tables. It fills tableName_ComboBox and two parallel owner
 * and table vectors on the parent wizard, each with a blank entry at index 0. Choosing a table
 * loads its columns into jList1, with primary key columns marked through ShowPKImage. Buttons and
 * double-clicks then move columns between jList1 and jList2, and setButtonStatus re-derives which
 * buttons are enabled after each change.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Index.IndexList;
import dalravia.Table.PrimaryKeyVector;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

/**
 * <p>Title: wizard.sync</p>
 * <p>Description: 點Sync Table Wizard後進入的第二個畫面</p>
 */
public class Panel_syncdest2 extends JPanel {
  /**
   * Supplies the resource strings and owns the owner and table vectors that assignTableName fills
   * and getColumnName indexes.
   */
  private Wizard_syncdest parentWizard = null;
  /**
   * Holds the chosen columns; the move methods cast its model to DefaultListModel, so any model
   * set here must be of that type.
   */
  JList jList2;
  Panel_syncdest1 syncdest1;
  /**
   * Set by assignTableName and reused unchanged by getColumnName as the prefix before :SYSTEM
   * tables, so both queries target the same database.
   */
  String dbname;
  JComboBox tableName_ComboBox = new JComboBox();
  /**
   * Filled by IndexList.getIndexKeys for the current table; getColumnName looks each column name
   * up here to decide whether to show the key icon.
   */
  PrimaryKeyVector pkInfoVector = new PrimaryKeyVector();
  /**
   * Set to true when the table list query in assignTableName throws an SQLException.
   */
  boolean isException = false;
  /**
   * parasyncdest1為wizard的第一頁，需要傳遞兩個物件進到第二頁
   * @param  paraWizard Wizard_syncdest 精靈物件
   * @param  parasyncdest1 Panel_syncdest1 精靈第一頁物件
   */
  public Panel_syncdest2(Wizard_syncdest paraWizard, Panel_syncdest1 parasyncdest1) {
    jList2 = new JList();
    dbname = null;
    try {
      parentWizard = paraWizard;
      syncdest1 = parasyncdest1;
      // jbInit also calls assignTableName, so the page one combo must already hold a selection
      // when this page is built.
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    // Uses the Swing scroll bar policies VERTICAL_SCROLLBAR_AS_NEEDED (20) and
    // HORIZONTAL_SCROLLBAR_NEVER (31), so the help text wraps instead of scrolling sideways.
    JScrollPane jScrollPane1 = new JScrollPane(20, 31);
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane3 = new JScrollPane();

    setLayout(new XYLayout(640, 440));
    jTextPane1.setText(parentWizard.res.getString("Select_the_Destination_Table_and"));
    jScrollPane1.setBorder(null);
    jScrollPane2.setAutoscrolls(true);
    jScrollPane3.setAutoscrolls(true);
    jScrollPane3.setBorder(BorderFactory.createEtchedBorder());
    Add_Button.setText(parentWizard.res.getString("add_"));
    // The string must match the name of the public handler method further down; renaming one means
    // renaming the other.
    Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
    Remove_Button.setText(parentWizard.res.getString("_remove"));
    Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
    Add_All_Button.setText(parentWizard.res.getString("add_all_"));
    Add_All_Button.addActionListener(new ReflectionAction(this, "Add_All_Button_actionPerformed"));
    Remove_All_Button.setText(parentWizard.res.getString("_remove_all"));
    Remove_All_Button.addActionListener(new ReflectionAction(this, "Remove_All_Button_actionPerformed"));
    jPanel1.setLayout(new XYLayout());
    // Each adapter only forwards clicks, and the handlers react only to double-clicks.
    jList1.addMouseListener(new Panel_syncdest2_jList1_mouseAdapter(this));
    jList2.addMouseListener(new Panel_syncdest2_jList2_mouseAdapter(this));
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jList1.addListSelectionListener(new ReflectionListSelection(this, "jList1_valueChanged"));
    jList2.addListSelectionListener(new ReflectionListSelection(this, "jList2_valueChanged"));
    jLabel2.setText(parentWizard.res.getString("Table_Name"));
    tableName_ComboBox.setPreferredSize(new Dimension(128, 19));
    tableName_ComboBox.addActionListener(new ReflectionAction(this, "tableName_ComboBox_actionPerformed"));
    add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    add(jPanel1, new XYConstraints(0, 190, 640, 250));
    jPanel1.add(Add_Button, new XYConstraints(275, 35, -1, -1));
    jPanel1.add(Remove_Button, new XYConstraints(275, 70, -1, -1));
    jPanel1.add(Add_All_Button, new XYConstraints(275, 120, -1, -1));
    jPanel1.add(Remove_All_Button, new XYConstraints(275, 155, -1, -1));
    jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
    jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 290));
    add(jLabel1, new XYConstraints(0, 0, 250, 150));
    add(jLabel2, new XYConstraints(16, 161, -1, -1));
    add(tableName_ComboBox, new XYConstraints(91, 161, 261, -1));
    jScrollPane3.getViewport().add(jList2, null);
    jScrollPane2.getViewport().add(jList1, null);
    jScrollPane1.getViewport().add(jTextPane1, null);
    // jList2 starts with an empty DefaultListModel; jList1 gets its DefaultListModel from
    // getColumnName once a table is chosen.
    DefaultListModel model = new DefaultListModel();
    jList2.setModel(model);
    assignTableName(); // 選到正確的DatabaseName後，會將對應到的Table名稱放到Table_ComboBox內

    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/syncwizard-2.gif");
    jLabel1.setIcon(imgIcon);
    DBAListCellRenderer renderer = new DBAListCellRenderer();
    jList1.setCellRenderer(renderer);
    jList2.setCellRenderer(renderer);
    // Both lists are empty here, so all four buttons start disabled.
    setButtonStatus();
  }
  /**
   * 將DatabaseSessionName連到的Tabls Name等資訊存於parentWizard物件的selectedOwnerNameVector與selectedTableNameVector
   * 並依據連資料庫後的順序將Tables Name串列在tableName_ComboBox
   */
  private void assignTableName(){
    Statement stmt     = null;
    ResultSet rs       = null;
    try
    {
      stmt = DbFrame.frame.conn_DatabaseConnection.getDbConnection().createStatement();
      Object tmp = syncdest1.databaseSessionLinkName_ComboBox.getSelectedItem();
      // A DblinkObject contributes its name field; any other selection is cast to String.
      if(tmp instanceof DblinkObject) dbname = ((DblinkObject)tmp).name;
      else  dbname = (String)tmp;
      String query = "";

      // A name containing '@' has each side quoted, e.g. a@b becomes "a"@"b", and the query then
      // reads "a"@"b":SYSTEM.SYSTABLE.
      int index = dbname.indexOf("@");
      if(index>=0){
        dbname = new StringBuffer().append("\"").append(dbname.substring(0,index)).append("\"").append("@\"").append(dbname.substring(index+1,dbname.length())).append("\"").toString();
        System.out.println(new StringBuffer().append("dbname.substring(0,index) = ").append(dbname.substring(0,index)).toString());
        query = new StringBuffer().append("select TABLE_OWNER, TABLE_NAME from ").append(dbname).append(":SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE'").toString();
      }
      else {query = new StringBuffer().append("select TABLE_OWNER, TABLE_NAME from ").append(dbname).append(":SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE'").toString();}
      System.out.println(new StringBuffer().append("query = ").append(query).toString());
      rs = stmt.executeQuery(query);
      if(tableName_ComboBox.getItemCount()>0) tableName_ComboBox.removeAllItems();
      // Both vectors are cleared together so that their positions stay aligned with the new combo
      // entries.
      parentWizard.selectedOwnerNameVector.removeAllElements();
      parentWizard.selectedTableNameVector.removeAllElements();
      Vector v = new Vector();
      while (rs.next()) {
        String owner   = rs.getString(1).trim();
        String table   = rs.getString(2).trim();
        String s = new StringBuffer().append(owner).append(".").append(table).toString();
        parentWizard.selectedOwnerNameVector.addElement(owner);
        parentWizard.selectedTableNameVector.addElement(table);
        v.add(s);
      }
      // The blank at index 0 of the combo and of both vectors keeps combo index i equal to vector
      // index i. For rows (U,T1) and (U,T2), the combo holds [" ", "U.T1", "U.T2"] and the owners
      // vector holds [" ", "U", "U"].
      v.insertElementAt(" ",0);
      ComboBoxModel cbm = new DefaultComboBoxModel(v);
      tableName_ComboBox.setModel(cbm);
      // Starting on the blank entry means no columns load until the user picks a real table.
      tableName_ComboBox.setSelectedIndex(0);
      parentWizard.selectedOwnerNameVector.insertElementAt(" ",0);
      parentWizard.selectedTableNameVector.insertElementAt(" ",0);
    }
    catch ( SQLException sqle )
    {
     // After a failure the combo and vectors can be left empty or partly filled; only the flag
     // records the failure.
     GuiUt.showSQLException( parentWizard, null, sqle );
     isException = true;
    }
    finally
    {
     // The finally block closes the result set and statement on both success and failure.
     DbaObject.close( rs );
     DbaObject.close(stmt);
    }
  }
  /**
   * 依據以選擇的Table Name到connection內抓取對應Table的欄位名稱，並設定到jList1
   */
  private void getColumnName(){
    DefaultListModel listModel = new DefaultListModel();

    Statement stmt     = null;
    ResultSet rs       = null;
    try
    {
      // This relies on the blank-at-zero alignment; the combo handler calls this method only when
      // the selected index is above 0.
      String tb_owner = (String)parentWizard.selectedOwnerNameVector.elementAt(tableName_ComboBox.getSelectedIndex());
      String tb_name  = (String)parentWizard.selectedTableNameVector.elementAt(tableName_ComboBox.getSelectedIndex());
      IndexList.getIndexKeys(DbFrame.frame.conn_DatabaseConnection.getDbConnection(), pkInfoVector, (short)3, dbname, "PRIMARYKEY", tb_owner, tb_name);
      stmt = DbFrame.frame.conn_DatabaseConnection.getDbConnection().createStatement();
      // 單引號需跳脫，以免名稱內含引號時破壞查詢
      String s = new StringBuffer().append("select COLUMN_NAME from  ").append(dbname).append(":SYSTEM.SYSCOLUMN ").append("where TABLE_NAME = '").append(tb_name.replace("'", "''")).append("' ").append("and TABLE_OWNER = '").append(tb_owner.replace("'", "''")).append("'").append(" order by COLUMN_ORDER").toString();
      // Columns come back ordered by COLUMN_ORDER, so jList1 shows them in the table's defined
      // order.
      rs = stmt.executeQuery(s);
      String colname =null;
      while (rs.next())
      {
        // Trailing blanks are trimmed first, because the primary key lookup matches the whole
        // string.
        colname = GuiUt.rightTrim(rs.getString(1));
        boolean b = pkInfoVector.indexOf(colname) >= 0;
        listModel.addElement(new ShowPKImage(colname,b));
      }
      rs.close();
      stmt.close();
    }
    catch ( SQLException qce )
    {
      GuiUt.showSQLException( parentWizard , null, qce );
      DbaObject.close( rs );
      DbaObject.close( stmt );
    }

    // The model is set even when the query failed, in which case jList1 shows whatever rows were
    // read, possibly none.
    jList1.setModel(listModel);
  }

  void jList1_mouseClicked(MouseEvent e) {
    if(e.getClickCount() ==2){
      addListToOtherList();
    }
  }
  public void jList1_valueChanged(ListSelectionEvent e) {
    // Selecting in one list clears the other, so at most one of Add and Remove is enabled at a
    // time.
    if(!jList1.isSelectionEmpty()) jList2.clearSelection();
    setButtonStatus();
  }

  void jList2_mouseClicked(MouseEvent e) {
    if(e.getClickCount() ==2){
      removeOtherListToList() ;
    }
  }
  public void jList2_valueChanged(ListSelectionEvent e) {
    if(!jList2.isSelectionEmpty()) jList1.clearSelection();
    setButtonStatus();
  }

  /**
   * Field initializers run before the constructor body, so these buttons and jList1 already exist
   * when jbInit wires them, even though they are declared below it.
   */
  private DbaButton Add_Button = new DbaButton(new Dimension(90, 20), true);
  private DbaButton Remove_Button = new DbaButton(new Dimension(90, 20), true);
  private DbaButton Add_All_Button = new DbaButton(new Dimension(90, 20), true);
  private DbaButton Remove_All_Button = new DbaButton(new Dimension(90, 20), true);
  private JList jList1 = new JList();

  public void Add_Button_actionPerformed(ActionEvent event) {
    addListToOtherList();
    setButtonStatus();
  }
  /**
   * 將移選擇到的Edit動作結果應用在jList2內
   */
  private void addListToOtherList(){
    // Indices are removed from last to first so that each removal does not shift indices still
    // pending. For selected [1,3] in [A,B,C,D], D and then B are removed, so v is [D,B]. The
    // reverse loop then appends B and then D to jList2.
    int[] selected = jList1.getSelectedIndices();
    DefaultListModel model = (DefaultListModel)jList1.getModel();
    DefaultListModel otherModel = (DefaultListModel)jList2.getModel();
    Vector v = new Vector();
    for(int i= selected.length-1; i >= 0; i--) {
      v.addElement(model.elementAt(selected[i]));
      model.removeElementAt(selected[i]);
    }
    for(int i= v.size()-1; i >= 0; i--)  otherModel.addElement(v.elementAt(i));
    jList2.setModel(otherModel);
    jList2.revalidate();
    jList2.repaint();
    jList1.setModel(model);
    jList1.revalidate();
    jList1.repaint();
    jList1.clearSelection();
    jList2.clearSelection();
    setButtonStatus();
  }
  public void Add_All_Button_actionPerformed(ActionEvent event) {
    jList2.clearSelection();
    // The button is enabled only when jList1 has items, so the interval end here is at least 0.
    jList1.setSelectionInterval(0, jList1.getModel().getSize()-1);
    addListToOtherList();
    jList1.clearSelection();
    setButtonStatus();
  }

  public void Remove_Button_actionPerformed(ActionEvent event) {
    removeOtherListToList() ;
    setButtonStatus();
  }

  public void Remove_All_Button_actionPerformed(ActionEvent event) {
    jList1.clearSelection();
    // The button is enabled only when jList2 has items, so the interval end here is at least 0.
    jList2.setSelectionInterval(0, jList2.getModel().getSize()-1);
    removeOtherListToList();
    jList2.clearSelection() ;
    setButtonStatus();
  }
/**
 * 另外一個方向的取消勾選
 */
  private void removeOtherListToList() {
    // This mirrors addListToOtherList. Returned columns are appended to the end of jList1 in their
    // jList2 order, not put back at their former positions.
    int[] selected = jList2.getSelectedIndices();
    DefaultListModel otherModel = (DefaultListModel)jList2.getModel();
    DefaultListModel model = (DefaultListModel)jList1.getModel();
    Vector v = new Vector();
    for(int i= selected.length-1; i >= 0; i--) {
      v.addElement(otherModel.elementAt(selected[i]));
      otherModel.removeElementAt(selected[i]);
    }
    for(int i= v.size()-1; i >= 0; i--)  model.addElement(v.elementAt(i));
    jList1.setModel(model);
    jList1.revalidate();
    jList1.repaint();
    jList2.setModel(otherModel);
    jList2.revalidate();
    jList2.repaint();
    jList2.clearSelection();
    jList1.clearSelection();
    setButtonStatus();
  }
  /**
   * 控制Button的有用無效狀態，當jList1,jList2內有Item項目大於0時All按鈕才能使用，單項按鈕需有選取項目
   */
  private void setButtonStatus(){
    Add_All_Button.setEnabled(jList1.getModel().getSize()>0);
    Remove_All_Button.setEnabled(jList2.getModel().getSize()>0);
    Add_Button.setEnabled(!jList1.getSelectionModel().isSelectionEmpty());
    Remove_Button.setEnabled(!jList2.getSelectionModel().isSelectionEmpty());
  }
  public void tableName_ComboBox_actionPerformed(ActionEvent e) {
    // Index 0 is the blank entry, so both lists are emptied.
    if(tableName_ComboBox.getSelectedIndex()==0){
      DefaultListModel model = new DefaultListModel();
      jList1.setModel(model);
      jList2.setModel(model);
    }
    else{
      // A new table discards the previous picks in jList2 before its columns are loaded into
      // jList1.
      DefaultListModel model = new DefaultListModel();
      jList2.setModel(model);
      getColumnName();
    }
    setButtonStatus();
  }
}

/**
 * Forwards every click to jList1_mouseClicked, which acts only on double-clicks.
 */
class Panel_syncdest2_jList1_mouseAdapter extends java.awt.event.MouseAdapter {
  private Panel_syncdest2 adaptee;
  Panel_syncdest2_jList1_mouseAdapter(Panel_syncdest2 adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.jList1_mouseClicked(e);
  }
}

class Panel_syncdest2_jList2_mouseAdapter extends java.awt.event.MouseAdapter {
  private Panel_syncdest2 adaptee;
  Panel_syncdest2_jList2_mouseAdapter(Panel_syncdest2 adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.jList2_mouseClicked(e);
  }
}
