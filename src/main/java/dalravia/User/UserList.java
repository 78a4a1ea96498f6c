/*
 * Shows the database's users in a table on a "Users" tab, loaded from SYSAUTHUSER with each user's
 * DBA and Resource flags, and offers Create and Drop buttons. jbInit builds the panel, fills the
 * raw model1 through getUserList and wraps it in absModel, which the JTable displays. Each refresh
 * clears model1, refills it and fires a change on absModel. Create and Drop delegate to DbFrame's
 * menu bar, connection and tree panel. Drop can be enabled only while a row is selected and the
 * logged-in user is SYSADM; for other logins the selection listener is never attached and Create
 * is disabled.
 */
package dalravia.User;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.LoginDlg;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class UserList extends DbaTabbedPane{

  /**
   * Declared before Drop_Button because field initializers run in order and the button's label is
   * read from this bundle.
   */
  private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

  /**
   * Wired by reflection to Drop_Button_actionPerformed; kept as a field so the selection listener
   * can enable and disable it.
   */
  private DbaButton Drop_Button      = new DbaButton(
    new Dimension(80,20),
    res.getString("Drop"),
    'R',
    DBAImageResource.getResource(this.getClass(),"/jdbaimages/drop.gif"),
    new ReflectionAction(this,"Drop_Button_actionPerformed"));

  private DbaTableModel model1 = null;

  private DalraViaAbstractTableModel absModel = null;
  private JTable table1 = null;

  /**
   * Column indexes into each row array built by getRowInfo and read back in isDBA.
   */
  public final int USER = 0;
  public final int DBA = 1;
  public final int RESOURCE = 2;
  public final int GROUPS = 3;

  public UserList() {
    super();
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the create-object choice through the menu bar, then reloads the table and the user tree
   * so a newly created user shows in both.
   */
  public void Create_Button_actionPerformed(ActionEvent e) {
    DbFrame.frame.menubar.CreateObjectChoice(7);
    getUserList();

    DbFrame.frame.treePanel.refreshUserTree();

  }

  public void Drop_Button_actionPerformed(ActionEvent e) {
    // The name is read from model1 at the selected row; SYSADM, compared ignoring case, is refused
    // with a status message and never dropped from here.
    int row = table1.getSelectedRow();
    String user_name = (String)model1.getValueAt(row,0);
    if (user_name.equalsIgnoreCase("SYSADM")) {
      DbFrame.frame.setStatusDisc(res.getString("Cannot_delete_SYSADM"));
      return;
    }

    // dropUser reports success as a boolean; the tree is told about the drop only when it returns
    // true.
    if (DbFrame.conn_DatabaseConnection.dropUser(user_name)) {
      DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.USER);
    }
  }


  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
   * checked-exception handling.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**Component initialization*/
  private void jbInit() throws Exception  {
    DbaPanel       Users               = new DbaPanel(DbFrame.helpres,
                                                      "user.list");
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    String[] columnNames = {res.getString("User"),res.getString("DBA"),
                                res.getString("Resource")};

    model1 = new DbaTableModel(columnNames);

    absModel = new DalraViaAbstractTableModel(model1);
    table1 = new JTable(absModel);

    setPreferredSize(new Dimension(540, 420));
    Users.setLayout(new BorderLayout());
    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
    DbaButton Create_Button = new DbaButton(
                                            new Dimension(80,20),res.getString("Create"),'C',DBAImageResource.getResource(this.getClass(),"/jdbaimages/create.gif"),
                                                new ReflectionAction(this, new String("Create_Button_actionPerformed")));

    table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table1.addMouseListener(new UserList_table1_mouseAdapter(this));
    Users.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    this.add(Users, res.getTitle("Users"));
    Users.add(jScrollPane1, BorderLayout.CENTER);
    Users.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(Create_Button, null);
    jPanel2.add(Drop_Button, null);

    jScrollPane1.getViewport().add(table1, null);
    // The list is loaded before the column widths and the Boolean editor and renderer are set on
    // the table.
    getUserList();
    initColumnSizes(table1);
    setUpBooleanRendererEditor(table1);

    absModel.addMouseListenerToHeaderInTable(table1);

    Drop_Button.setEnabled(false);
    // Exact, case-sensitive match on the login name; only SYSADM gets the listener that can enable
    // Drop.
    if (LoginDlg.loginUserName.equals("SYSADM")) {
      table1.getSelectionModel().addListSelectionListener(
        new ReflectionListSelection(this,"table1_valueChanged"));
    }
    else {
      Create_Button.setEnabled(false);
    }
  }

  private Object[] getRowInfo(String user_name, short dba, short resource) {

    // A short flag becomes true only when it equals 1; e.g. ("BOB", 1, 0) yields {"BOB", true,
    // false}, and any other value such as 2 also yields false.
    Object[] data = new Object[3];
    data[USER] = user_name;
    data[DBA] = new Boolean(dba==1);
    data[RESOURCE] = new Boolean(resource==1);

    return data;
  }

  /**
   * Lazily cached Class for java.lang.Boolean, set on first use by setUpBooleanRendererEditor.
   */
  static Class booleanClass;



  private void setUpBooleanRendererEditor(JTable table){
    // Registers BooleanEditor and BooleanRenderer as the table's defaults for Boolean cells, so
    // the DBA and Resource columns use them.
    table.setDefaultEditor(booleanClass == null ?
      (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
      new BooleanEditor(table, table.getModel()));

    table.setDefaultRenderer(booleanClass == null ?
                             (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
                             new BooleanRenderer());
  }


  /**
   * Scans model1 for the first name matching ignoring case and returns its DBA flag; an empty
   * model, or a loop that runs to row_count without a match, gives false.
   */
  private boolean isDBA(String user) {
    if (model1.getRowCount() <= 0) {
      return false;
    }

    int i=0;
    int row_count = model1.getRowCount();
    String u = null;
    for(i = 0; i < row_count; i++) {
      u = (String)model1.getValueAt(i,USER);
      if (u.equalsIgnoreCase(user)) {
        break;
      }
    }

    if (i < model1.getRowCount()) {
      Boolean dba = (Boolean)model1.getValueAt(i,DBA);
      return dba.booleanValue();
    }

    return false;
  }


  private void getUserList() {

    ResultSet rs = null;
    Statement stmt = null;

    try {
      // Cleared first so repeated calls replace the rows rather than append to them.
      model1.removeAll();

      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      String query =
        "SELECT USER_NAME, DBA, RESOURCE from SYSAUTHUSER ORDER BY USER_NAME";

      rs = stmt.executeQuery(query);
      String user_name = null;

      while(rs.next() ) {
        // We want to modify the user name to remove the spaces
        user_name = GuiUt.rightTrim(rs.getString(1));
        // Query columns 2 and 3 are DBA and RESOURCE, read as shorts and turned into Booleans by
        // getRowInfo.
        model1.addValue(new DBARowInfo(getRowInfo(user_name,rs.getShort(2),
                                                  rs.getShort(3))));

      }

      rs.close();

      stmt.close();
      rs   = null;
      stmt = null;

      // The status bar shows the loaded count; the view refreshes only once absModel fires the
      // change event.
      DbFrame.frame.setStatusDisc(res.getString("The_number_of_users")  + " " +
                      model1.getRowCount());
      absModel.fireTableChanged(new TableModelEvent(absModel));
    }
    catch(SQLException sqle) {
    	// On failure the result set and statement are closed, the error is shown and no change
    	// event is fired, so model1 keeps whatever rows were added before the error.
    	DbaObject.close(rs);
    	DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame,null,sqle);
    }
  }
    /**
     * Preferred widths of 120, 80 and 60 pixels for the User, DBA and Resource columns built in
     * jbInit.
     */
    private void initColumnSizes(JTable table) {

        TableColumn column = null;

	column = table.getColumnModel().getColumn(0);
        column.setPreferredWidth(120);

        column = table.getColumnModel().getColumn(1);
	column.setPreferredWidth(80);

        column = table.getColumnModel().getColumn(2);
	column.setPreferredWidth(60);

    }



  void table1_mouseClicked(MouseEvent e) {
    // Acts only on double clicks; the row is read from absModel, the model the table shows, after
    // a bounds check that also rejects -1 when nothing is selected.
    if (e.getClickCount() >= 2) {
      int row = table1.getSelectedRow();
      if (row < 0 || row >= absModel.getRowCount()) {
        return;
      }
      String user = (String)absModel.getValueAt(row,0);
      DbFrame.frame.treePanel.openUserTree(user);
    }
  }

  /**
   * Drop follows the selection: disabled when it is empty, enabled when a row is selected and the
   * login is exactly SYSADM.
   */
  public void table1_valueChanged(ListSelectionEvent e) {
    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
    if (lsm.isSelectionEmpty()) {
      Drop_Button.setEnabled(false);
    }
    else {
      if (LoginDlg.loginUserName.equals("SYSADM")) {
        Drop_Button.setEnabled(true);
      }
      else {
        Drop_Button.setEnabled(false);
      }
    }
  }
}

/**
 * Forwards clicks on the user table to UserList.table1_mouseClicked.
 */
class UserList_table1_mouseAdapter extends java.awt.event.MouseAdapter {
  UserList adaptee;

  UserList_table1_mouseAdapter(UserList adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.table1_mouseClicked(e);
  }
}
