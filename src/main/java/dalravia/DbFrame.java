/*
 * Main window of the administrator tool and holder of shared state that other classes read through
 * DbFrame.frame. The constructor builds the window from saved preferences, the help set and the
 * locale bundle. Connecting, through the login dialog or autoConnect, stores the connection and
 * privilege flags, then connected() rebuilds the tree and enables menus and toolbar;
 * Disconnect_MenuItem_actionPerformed undoes each of these. Locale changes reload res, the title,
 * menu texts and the help set.
 */
package dalravia;

import dalravia.Preferences.PreferencesXml;
import dalravia.PopupMenuitem.CreateObjectMenuitem;
import dalravia.TreeNode.TableSpaceTreeNode;
import dalravia.TreeNode.TableTreeNode;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.ResultSet;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;

/**
 * The main window of the administrator tool: menu bar, toolbar, the database tree on the left,
 * the panel of the selected object on the right and a status line.
 */
public class DbFrame extends JFrame implements LocaleChangeListener {
  /**
   * Set in the constructor; popup menu items and other classes reach res, treePanel and the
   * connection through it.
   */
  public static DbFrame frame = null;
  /**
   * The one open connection; static, so null means not connected for every reader.
   */
  public static DatabaseConnection conn_DatabaseConnection = null;
  public static HelpResourceBundle helpres = null;
  /**
   * Computed once when the class loads.
   */
  public static boolean isWindows = isWindows();

  public DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());
  public PreferencesXml px = null;
  public DbaTreePane treePanel = null;
  public DbaMenuBar menubar = null;
  public DefaultHelpBroker mainHB = null;
  public ResultSet tableRS = null;
  /**
   * isConnect follows a live connection; isLocalHost, isDBA and isResource decide which
   * create-object entries the popup offers.
   */
  public boolean isConnect = false;
  public boolean isLocalHost = false;
  public boolean isDBA = false;
  public boolean isResource = false;

  private DalraViaBar toolbar = null;
  private JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
  private JLabel statusLabel = new JLabel("  ");
  private Point defaultCenterLocation = new Point(0, 0);

  // create-object kinds offered by the toolbar's create button, in the order of CreateObjectsDlg
  private static final int[] createTypes = {
      CreateObjectMenuitem.TABLESPACE, CreateObjectMenuitem.TABLE, CreateObjectMenuitem.FOREIGNKEY,
      CreateObjectMenuitem.INDEX, CreateObjectMenuitem.TEXTINDEX, CreateObjectMenuitem.IVFTEXTINDEX,
      CreateObjectMenuitem.TRIGGER, CreateObjectMenuitem.VIEW, CreateObjectMenuitem.USER,
      CreateObjectMenuitem.GROUP, CreateObjectMenuitem.DOMAIN, CreateObjectMenuitem.SYNONYM,
      CreateObjectMenuitem.SCHEDULE, CreateObjectMenuitem.SYNC, CreateObjectMenuitem.ASYNC,
      CreateObjectMenuitem.COMMAND, CreateObjectMenuitem.PROCEDURE, CreateObjectMenuitem.ADDJARS,
      CreateObjectMenuitem.DATABASELINK, CreateObjectMenuitem.SCHEMA, CreateObjectMenuitem.ACL};
  /**
   * Image base names matched by index to createTypes; sync and async share the replication image,
   * so both arrays must keep the same length and order.
   */
  private static final String[] createImages = {
      "tablespace", "table", "foreign_key", "index", "text_index", "ivf_text_index", "trigger", "view",
      "user", "group", "domain", "synonym", "schedule", "replication", "replication", "stored_command",
      "stored_procedure", "jarfile", "database_link", "schema", "acl"};

  public DbFrame() {
    // The parts built below read DbFrame.frame, res and mainHB in their field initialisers.
    frame = this;
    px = PreferencesXml.getPreferencesXml();
    // Enabling window events lets processWindowEvent see WINDOW_CLOSING without a registered
    // listener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Registered before any tree node, so res is renewed before the nodes read it again.
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    try {
      // Errors while building are printed and the frame is left partly built.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setIconImage(DBAImageResource.getResource(getClass(), "/jdbaimages/logo16.gif").getImage());
    setTitle(res.getString("No_database_connected"));
    initHelpSet();

    menubar = new DbaMenuBar();
    setJMenuBar(menubar);
    menubar.setHelpButton(true);
    toolbar = new DalraViaBar();
    toolbar.setHelpButton(true);

    treePanel = new DbaTreePane();
    splitPane.setLeftComponent(treePanel);
    splitPane.setRightComponent(new JPanel());
    // Divider place and, below, frame size come from the saved preferences.
    splitPane.setDividerLocation(px.getDividerLocation());

    statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(toolbar, BorderLayout.NORTH);
    getContentPane().add(splitPane, BorderLayout.CENTER);
    getContentPane().add(statusLabel, BorderLayout.SOUTH);
    setSize(px.getFrameWidth(), px.getFrameHeight());

    // Database commands stay disabled until a connection is made.
    menubar.setDatabaseMenuitemEnable(false);
    toolbar.setToolBarButtonEnable(false);
  }

  private void initHelpSet() {
    // Japanese help language picks the Japanese help set file; any other language uses the default
    // one.
    String helpsetName = (LocaleManager.getHelpFileLanguage() == LocaleManager.JAPANESE) ? "JJDBA2.hs" : "JDBA2.hs";
    try {
      // A failure leaves mainHB null; every help method checks it and the help items are disabled.
      mainHB = null;
      helpres = new HelpResourceBundle("jdbaproperties.help");
      ClassLoader cl = DbFrame.class.getClassLoader();
      URL url = HelpSet.findHelpSet(cl, helpsetName);
      HelpSet mainHS = new HelpSet(cl, url);
      mainHB = (DefaultHelpBroker) mainHS.createHelpBroker();
      // F1 on the root pane opens the topic mapped to the "home" key.
      mainHB.enableHelpKey(getRootPane(), helpres.getString("home"), null);
    }
    catch (Exception ex) {
      System.out.println("Help Set " + helpsetName + " not found");
    }
    catch (ExceptionInInitializerError ex) {
      System.err.println("initialization error:");
      ex.getException().printStackTrace();
    }
  }

  public static boolean isWindows() {
    // A backslash file separator is taken to mean Windows.
    return System.getProperty("file.separator").equals("\\");
  }

  public void setDefaultCenterLocation(Point p) {
    defaultCenterLocation = p;
  }

  public Point getDefaultCenterLocation() {
    return defaultCenterLocation;
  }

  public DBAResourceBundle getResourceBundle() {
    return res;
  }

  public int getDividerLocation() {
    return splitPane.getDividerLocation();
  }

  public void Connect_MenuItem_actionPerformed(ActionEvent e) {
    // The previous connection is kept so connected() runs only when the dialog produced a new one.
    DatabaseConnection old = conn_DatabaseConnection;
    LoginDlg dlg;
    if (isWindows)
      dlg = new LoginDlg(this);
    else
      dlg = new LoginDlg(this, "", true);
    GuiUt.setCenterLocation(this, dlg);
    // Modal: the login has finished when show() returns.
    dlg.show();
    dlg = null;
    // Cancel clears isConnect even when an older connection is still open.
    isConnect = (conn_DatabaseConnection != null);
    if (isConnect && conn_DatabaseConnection != old)
      connected();
  }

  public void autoConnect(String dbname, String username, String password) {
    // as the login dialog's OK does
    Disconnect_MenuItem_actionPerformed(null);
    LoginDlg.selectedDBName = dbname;
    LoginDlg.loginUserName = username;
    LoginDlg.loginPassword = password;
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    DatabaseConnection conn = new DatabaseConnection(dbname, username, password, this);
    setCursor(Cursor.getDefaultCursor());
    // On failure the interactive login dialog is opened instead.
    if (!conn.isConnected) {
      Connect_MenuItem_actionPerformed(null);
      return;
    }
    conn_DatabaseConnection = conn;
    // When the connection reports isIDCAP the stored login name is upper-cased, which the title
    // then shows.
    if (conn.isIDCAP)
      LoginDlg.loginUserName = username.toUpperCase();
    isConnect = true;
    isLocalHost = new JdmConfig().isLocalHost(dbname);
    // checkLoginUserPrivilege gives two flags: index 0 is DBA, index 1 is resource.
    boolean[] ba = LoginDlg.checkLoginUserPrivilege(conn);
    isDBA = ba[0];
    isResource = ba[1];
    connected();
  }

  private void connected() {
    // Any earlier tree is removed before the tree of this connection is built.
    treePanel.removeTree();
    treePanel.initDatabaseTree();
    menubar.setDatabaseMenuitemEnable(true);
    toolbar.setToolBarButtonEnable(true);
    setTitle(res.getString("JDBATool") + " - " + conn_DatabaseConnection.dbname + " : " + LoginDlg.loginUserName);
    validate();
  }

  public void Disconnect_MenuItem_actionPerformed(ActionEvent e) {
    // The table result set is closed before the connection.
    DbaObject.close(tableRS);
    tableRS = null;
    if (conn_DatabaseConnection != null) {
      conn_DatabaseConnection.disconnect();
      conn_DatabaseConnection = null;
    }
    isConnect = isDBA = isResource = false;
    treePanel.removeTree();
    // The right side is emptied so no panel of the old database stays shown.
    setContentPanel(new JPanel());
    menubar.setDatabaseMenuitemEnable(false);
    toolbar.setToolBarButtonEnable(false);
    setStatusDisc("  ");
    setTitle(res.getString("No_database_connected"));
    System.gc();
    repaint();
  }

  public void Refresh_menuitem_actionPerformed(ActionEvent e) {
    // Nothing to refresh without both a connection and a tree.
    if (conn_DatabaseConnection == null || treePanel.tree == null)
      return;
    treePanel.refreshTree();
    // Passing a null event reloads the right panel for the current selection.
    treePanel.tree_valueChanged(null);
    // tree_valueChanged leaves the wait cursor when nothing is selected.
    setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Updates the statistics of the selected table or tablespace, else of the whole database.
   */
  public void Update_Statistics_MenuItem_actionPerformed(ActionEvent e) {
    // With no tree or no selection the statement for the whole database is used.
    Object node = (treePanel.tree == null) ? null : treePanel.tree.getLastSelectedPathComponent();
    String msg = "Do_you_want_to_update_statistics";
    String query = "UPDATE STATISTICS";
    if (node instanceof TableTreeNode) {
      msg = "Do_you_want_to_update_table_statistics";
      // Names are double-quoted so their case is kept; owner SYS and table T1 give UPDATE
      // STATISTICS "SYS"."T1".
      query = "UPDATE STATISTICS \"" + ((TableTreeNode) node).getTableOwner() + "\".\"" + ((TableTreeNode) node).getTableName() + "\"";
    }
    else if (node instanceof TableSpaceTreeNode) {
      msg = "Do_you_want_to_update_tablespace_statistics";
      query = "UPDATE TABLESPACE STATISTICS \"" + ((TableSpaceTreeNode) node).getTableSpaceName() + "\"";
    }
    // Any answer but Yes, including closing the dialog, cancels.
    if (GuiUt.showOptionDlg(this, res.getString("Update_Statistics"), res.getString(msg)) != JOptionPane.YES_OPTION)
      return;
    setStatusDisc(res.getString("Updating_statistics_"));
    if (DatabaseConnection.executeSQL(query)) {
      GuiUt.showInformationDlg(this, res.getString("Statistics_has_been"));
      setStatusDisc(res.getString("Statistics_has_been"));
    }
    else
      setStatusDisc("  ");
  }

  /**
   * Shows the create-object kinds as a popup at the click point on the toolbar's create button.
   */
  public void createObjectButton_mouseReleased(MouseEvent e) {
    JPopupMenu popup = new JPopupMenu();
    for (int i = 0; i < createTypes.length; i++) {
      int type = createTypes[i];
      // Tablespaces are offered only to a DBA on the local host, schemas to resource or DBA users,
      // ACLs only to a DBA; every other kind is always offered.
      if (type == CreateObjectMenuitem.TABLESPACE && !(isLocalHost && isDBA))
        continue;
      if (type == CreateObjectMenuitem.SCHEMA && !(isResource || isDBA))
        continue;
      if (type == CreateObjectMenuitem.ACL && !isDBA)
        continue;
      // createImages is indexed by i, not by position in the popup, so pairs stay matched when
      // entries are skipped.
      popup.add(new CreateObjectMenuitem(type, DBAImageResource.getResource(getClass(), "/jdbaimages/" + createImages[i] + ".gif")));
    }
    popup.show(e.getComponent(), e.getX(), e.getY());
  }

  public void exitApplication() {
    try {
      // save reads the size and place of the frame, so it runs while the frame is shown.
      px.save();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Disconnecting closes the result set and connection before the process ends.
    Disconnect_MenuItem_actionPerformed(null);
    setVisible(false);
    dispose();
    // System.exit ends the JVM even if other windows or threads remain.
    System.exit(0);
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // Closing the window ends the whole application, not just the frame.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      exitApplication();
  }

  public void setContentPanel(Component c) {
    // Replacing the right component can move the divider, so its place is saved and restored.
    int location = splitPane.getDividerLocation();
    splitPane.setRightComponent(c);
    splitPane.setDividerLocation(location);
    splitPane.revalidate();
    splitPane.repaint();
  }

  public void setStatusDisc(String s) {
    statusLabel.setText(s);
  }

  public void enableDialogHelp(Component comp, JButton button, String id, HelpSet hs) {
    // Without a help broker, help is simply not attached.
    if (mainHB == null)
      return;
    // id is a key into the help resource bundle, which maps it to the help set's topic id.
    String helpid = helpres.getString(id);
    if (button != null)
      mainHB.enableHelpOnButton(button, helpid, hs);
    if (comp != null)
      mainHB.enableHelpKey(comp, helpid, hs);
  }

  public void setHelpID(Component comp, String id) {
    if (mainHB == null)
      return;
    String helpid = helpres.getString(id);
    try {
      CSH.setHelpIDString(comp, helpid);
      // The help menu items, toolbar help button and F1 key then follow the topic of the last
      // component set here.
      setHelpMenuitem(helpid);
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
  }

  public void setHelpMenuitem(String id) {
    if (mainHB == null)
      return;
    mainHB.enableHelp(menubar.Help_Menuitem, id, null);
    CSH.setHelpIDString(menubar.Help_Popup_Menuitem, id);
    CSH.setHelpIDString(toolbar.helpButton, id);
    mainHB.enableHelpKey(getRootPane(), id, null);
  }

  public void freezeTreeSelection(boolean freeze) {
    // Tree, menus and toolbar are frozen or released together.
    treePanel.freezeTreeSelection(freeze);
    menubar.freezeMenuitem(freeze);
    toolbar.freezeMenuitem(freeze);
  }

  public void localeChanged(LocaleChangeEvent e) {
    // A null event falls back to the current LocaleManager locale.
    res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", (e == null) ? LocaleManager.getLocale() : e.getLocale());
    if (conn_DatabaseConnection == null)
      setTitle(res.getString("No_database_connected"));
    else
      setTitle(res.getString("JDBATool") + " - " + conn_DatabaseConnection.dbname + " : " + LoginDlg.loginUserName);
    menubar.localeChanged(e);
    toolbar.localeChanged(e);
    // The help language may change with the locale.
    initHelpSet();
    menubar.setHelpButton(false);
    toolbar.setHelpButton(false);
    // The selected object's panel is rebuilt so its texts use the new bundle; with no selection
    // nothing is rebuilt.
    if (treePanel.tree != null && treePanel.tree.getSelectionPath() != null)
      treePanel.tree_valueChanged(null);
  }
}
