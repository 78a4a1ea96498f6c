/*
 * Builds the main window's menu bar from six menus (Database, Object, Statistics, Option, Tool and
 * Help), with labels read from the frame's resource bundle, and routes each item to a public
 * handler here. Most handlers forward to DbFrame.frame, load a dialog class by name through
 * GuiUt.getNewInstance, or start an outside tool via GuiUt.startTool. Creating an object runs from
 * a type-choice dialog, through the tree selection, to a wizard and then a tree refresh. Other
 * classes drive enabling through setDatabaseMenuitemEnable, freezeMenuitem and setHelpButton, and
 * localeChanged relabels every menu and item from a freshly fetched bundle.
 */
package dalravia;

import dalravia.MenuObject.CreateObjectsDlg;
import dalravia.Qbe.QbeContainerDlg;
import dalravia.TreeNode.TableSubTreeNode;
import dalravia.TreeNode.TableTreeNode;

import zenvedex.GuiUt;
import zenvedex.WebBrowser;
import zenvedex.comp.DbaMenu;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import wizard.JdbaWizard;

/**
 * The menubar of the administrator tool.
 * All the commands are served here.
 */
public class DbaMenuBar extends JMenuBar implements LocaleChangeListener {
  /**
   * Read from DbFrame.frame while the fields initialise, so the frame must already exist when this
   * bar is built; localeChanged later replaces it with the current bundle.
   */
  private DBAResourceBundle res=DbFrame.frame.getResourceBundle();
  private DbaMenuItem Connect_DB_Menuitem;
  /**
   * Public and not added to any menu here, so the owner of a popup places it; setHelpButton
   * enables it and wires its listener together with Help_Menuitem.
   */
  public DbaMenuItem Help_Popup_Menuitem;
  DbaMenuItem Help_Menuitem;
  private DbaMenu Tool_Menu;
  private DbaMenuItem Exit_Menuitem;
  private DbaMenuItem DBMakerHomePage_Menuitem;
  private DbaMenuItem About_Menuitem;
  private DbaMenu Help_Menu;
  private DbaMenu Database_Menu;
  private DbaMenuItem Disconnect_DB_Menuitem;
  private DbaMenuItem Create_Object_Menuitem;
  private DbaMenu Object_Menu;
  private DbaMenu Statistics_Menu;
  private DbaMenuItem Update_Statistics_Menuitem;
  private DbaMenuItem Reset_Statistics_Menuitem;
  private DbaMenu Option_Menu;
  private DbaMenuItem Refresh_Menuitem;
  private DbaMenuItem Preferences_Menitem;
  private DbaMenuItem Server_Manager_Menuitem;
  private DbaMenuItem Editor_Menuitem;
  private DbaMenuItem Monitor_Menuitem;
  private DbaMenuItem DataTransfer_Menuitem;
  /**
   * These hold the help listeners attached by setHelpButton, so that a later call can remove
   * exactly those before adding new ones.
   */
  private ActionListener cshListener_menuitem=null;
  private ActionListener cshListener_popup_menuitem=null;
  private DbaMenuItem Run_Time_Setting_Menuitem;
  private DbaMenuItem Qbe_Menuitem;

  /**
   * The constructor.
   */
  public DbaMenuBar() {
    // The top-level mnemonics D, O, L, S, T and H are all distinct; Tool takes 'L' because Option
    // holds 'T'.
    Database_Menu = new DbaMenu(res.getString("Database"),'D');
    Object_Menu = new DbaMenu(res.getString("Object"),'O');
    Tool_Menu = new DbaMenu(res.getString("Tool"),'L');
    // Each ReflectionAction names its handler method by a string, so renaming one of the public
    // handlers below also needs the matching string changed.
    Connect_DB_Menuitem = new DbaMenuItem(res.getString("Connect_Database"),'C',
                                        new ReflectionAction(this,"Connect_DB_Menuitem_actionPerformed"), 
                                        KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
    Disconnect_DB_Menuitem = new DbaMenuItem(res.getString("Disconnect_Database"),'D', 
                                        new ReflectionAction(this,"Disconnect_DB_Menuitem_actionPerformed"), 
                                        KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
    Exit_Menuitem = new DbaMenuItem(res.getString("Exit"),'X', new ReflectionAction(this,"Exit_Menuitem_actionPerformed"), 
                                        KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
    Create_Object_Menuitem = new DbaMenuItem(res.getString("Create_"),'A', 
                                        new ReflectionAction(this,"Create_Object_Menuitem_actionPerformed"), 
                                        KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
    Statistics_Menu = new DbaMenu(res.getString("Statistics"),'S');
    Update_Statistics_Menuitem = new DbaMenuItem(res.getString("Update_Statistics"),'U',
                                        new ReflectionAction(this,"Update_Statistics_Menuitem_actionPerformed"), 
                                        KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
    Reset_Statistics_Menuitem = new DbaMenuItem(res.getString("Reset_Statistics"),'R',
                                        new ReflectionAction(this,"Reset_Statistics_Menuitem_actionPerformed"), 
                                        KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
    Option_Menu = new DbaMenu(res.getString("Option"),'T');
    // getKeyText turns VK_F5 into its key name, which getKeyStroke(String) parses back into a
    // plain F5 stroke with no modifier; Help uses the same route for F1.
    Refresh_Menuitem = new DbaMenuItem(res.getString("Refresh"),'R',
                                        new ReflectionAction(this,"Refresh_Menuitem_actionPerformed"), 
                                        KeyStroke.getKeyStroke(KeyEvent.getKeyText(KeyEvent.VK_F5)));
    Preferences_Menitem = new DbaMenuItem(res.getString("Preferences"),'P',
                                        new ReflectionAction(this,"Preferences_Menitem_actionPerformed"), 
                                        KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
    Help_Menu = new DbaMenu(res.getString("Help"),'H');
    // No action is given here, so the F1 item only does something once setHelpButton attaches a
    // help listener.
    Help_Menuitem = new DbaMenuItem(res.getString("Help"),'H', 
                                        KeyStroke.getKeyStroke(KeyEvent.getKeyText(KeyEvent.VK_F1)));
    Help_Popup_Menuitem = new DbaMenuItem(res.getString("Help"),'@');
    DBMakerHomePage_Menuitem = new DbaMenuItem(res.getString("DBMaker_Home_Page"),'M', 
                                        new ReflectionAction(this,"DBMakerHomePage_Menuitem_actionPerformed"));
    About_Menuitem = new DbaMenuItem(res.getString("About"),'A', 
                                        new ReflectionAction(this,"About_Menuitem_actionPerformed"));
    Server_Manager_Menuitem=new DbaMenuItem(res.getString("Server_Manager"),'S',
                                        new ReflectionAction(this,"Server_Manager_Menuitem_actionPerformed"));
    Editor_Menuitem=new DbaMenuItem(res.getString("Config_Editor"),'G',
                                        new ReflectionAction(this,"Editor_Menuitem_actionPerformed"));
    Monitor_Menuitem=new DbaMenuItem(res.getString("Database_Monitor_Tool"),'M',
                                        new ReflectionAction(this,"Monitor_Menuitem_actionPerformed"));
    DataTransfer_Menuitem=new DbaMenuItem(res.getString("Data_Transfer"),'T',
                                        new ReflectionAction(this,"DataTransfer_Menuitem_actionPerformed"));
    // Both help listeners stay null until setHelpButton runs.
    cshListener_menuitem = cshListener_popup_menuitem = null;
    Run_Time_Setting_Menuitem = new DbaMenuItem(res.getString("Run_time_setting"),'T',
                                        new ReflectionAction(this,"Run_Time_Setting_Menuitem_actionPerformed"), 
                                        KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
    Qbe_Menuitem = new DbaMenuItem(res.getString("QBE_Entry"),'Q',
                                        new ReflectionAction(this,"Qbe_Menuitem_actionPerformed"), 
                                        KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
    // If building the menus throws, the trace is printed and the bar keeps whatever menus were
    // added up to that point.
    try {
      jbInit();
    }
    catch(Exception e) {
        e.printStackTrace();
    }
  }

  /**
   * This method is called when the "About" menu item is selected.
   */
  public void About_Menuitem_actionPerformed(ActionEvent e) {
    try{
        // AboutBox is loaded by name through a (Frame, Integer) constructor, with 0 as the second
        // argument; the catch covers the ClassNotFoundException declared by the Class.forName
        // calls that resolve those argument types.
        JDialog dlg = (JDialog)GuiUt.getNewInstance(
                	"zenvedex.AboutBox",
                        new Class[]{Class.forName("java.awt.Frame"), Class.forName("java.lang.Integer")},
                        new Object[]{DbFrame.frame, new Integer(0)});
        // A null from getNewInstance means no dialog was built, so nothing is shown.
        if(dlg==null)
            return;
        GuiUt.setCenterLocation(DbFrame.frame,dlg);
        dlg.show();
        dlg=null;
      }
      catch(ClassNotFoundException cnfe){ cnfe.printStackTrace();System.out.println(cnfe.getMessage());}
  }

  /**
   * This method is called when the "Connect" menu item is selected.
   */
  public void Connect_DB_Menuitem_actionPerformed(ActionEvent e) {
    // The frame's connect handler does the work and receives null in place of an event.
    DbFrame.frame.Connect_MenuItem_actionPerformed(null);
  }

  /**
   * This method is responsible to display the creation wizard
   * @param choice The type of the creation process.
   * @param owner The owner.
   * @param name The name.
   * @param node The treenode that user has selected.
   */
  public void CreateObjectChoice(int choice, String owner, String name,DefaultMutableTreeNode node) {
    // load the wizard by name to create the chosen object type
    String classname="wizard.JdbaWizard";
    JdbaWizard jw=null;
    JDialog dlg=null;
    try {
      // The wizard is created by class name through its no-argument constructor; any failure here
      // is printed and leaves dlg null.
      jw=(JdbaWizard)Class.forName(classname).newInstance();
      // A null or empty owner or name is skipped, so a call with "" leaves that value unset on the
      // wizard.
      if (owner != null && owner.length()>0)
        jw.setOwner(owner);
      if (name != null && name.length()>0)
        jw.setName(name);
      // create the wizard dialog for the chosen type.
      dlg = jw.createDlg(choice);
    }
    catch(Exception e) {
      System.out.println(e.getMessage());
    }
    // Without a dialog the method returns before the tree refresh.
    if(dlg==null) return;
    if(dlg!=null) {
      GuiUt.setCenterLocation(DbFrame.frame,dlg);
      // Set modal so that show blocks until the wizard closes, and the refresh below runs only
      // after that.
      dlg.setModal(true);
      dlg.show();
    }
      // Runs once the wizard closes, whether or not an object was actually created.
      RefreshAfterCreation(choice, node);
  }

  /**
   * Displays the creation wizard without a selected tree node.
   */
  public void CreateObjectChoice(int choice, String owner, String name ){
    CreateObjectChoice(choice, owner, name,null);
  }
  
  /**
   * Displays the creation wizard for the selected tree node; a table node
   * or table sub-node supplies the table owner and name.
   */
  public void CreateObjectChoice(int choice) {
    // With nothing selected in the tree obj is null and the last branch runs.
    TreePath path = DbFrame.frame.treePanel.tree.getSelectionPath();
    // The last path component is the deepest selected node; the cast expects every tree node to be
    // a DefaultMutableTreeNode.
    DefaultMutableTreeNode obj = (path == null) ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
    if (obj instanceof TableTreeNode){
      // A selected table node passes its own owner and name, so the wizard receives that table's
      // identity.
      CreateObjectChoice(choice,((TableTreeNode)obj).getTableOwner(),((TableTreeNode)obj).getTableName(),obj);
    }
    else if ( obj instanceof TableSubTreeNode) {
      // A sub-node's parent must be a TableTreeNode, or this cast throws ClassCastException; the
      // parent, not the sub-node, is passed on as the node.
      TableTreeNode p_obj = (TableTreeNode) obj.getParent();
      CreateObjectChoice(choice,p_obj.getTableOwner(),p_obj.getTableName(),(DefaultMutableTreeNode)obj.getParent());
    }
    else{
    	// Empty strings fail the length checks in the four-argument overload, so no owner or name
    	// reaches the wizard; obj may be null here.
    	CreateObjectChoice(choice,"","",obj); 
    }
  }

  /**
   * This method is called when "Create_" menuitem is selected.
   * It lets the user choose an object type and then shows its creation wizard.
   */
  public void Create_Object_Menuitem_actionPerformed(ActionEvent e) {
    // create the dialog to choose one of the types to create.
    CreateObjectsDlg dlg;
    // On Windows the dialog is built from the frame alone; elsewhere it gets an empty title and
    // modal set to true.
    if(DbFrame.isWindows){
      dlg = new CreateObjectsDlg(DbFrame.frame);
    }
    else{
      dlg = new CreateObjectsDlg(DbFrame.frame,"",true);
    }
    GuiUt.setCenterLocation(DbFrame.frame,dlg);
    dlg.show();
    // The choice is read right after show returns, so the dialog must block until the user has
    // picked a type.
    int choice = dlg.getChoice();
    dlg = null;
    // Drops the dialog reference and asks the JVM to collect garbage before the wizard is opened.
    System.gc();
    // The chosen type then follows the tree-selection route in CreateObjectChoice(int).
    CreateObjectChoice(choice);
  }

  /**
   * This method is called when the "DBMaker_Home_Page" menu item is selected.
   */
  public void DBMakerHomePage_Menuitem_actionPerformed(ActionEvent e) {
    // ENGLISH and CHINA share the default site; CHINESE and every other value pick their own.
    if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE)
        WebBrowser.displayURL(DbFrame.frame, "http://tw.vendor.example");
    else if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH &&
             LocaleManager.getLanguageChoice() != LocaleManager.CHINA)
            WebBrowser.displayURL(DbFrame.frame, "http://jp.vendor.example");
    else
      WebBrowser.displayURL(DbFrame.frame, "http://www.vendor.example");
  }

  /**
   * Starts the data transfer tool through GuiUt.startTool; nothing here checks for a connection.
   */
  public void DataTransfer_Menuitem_actionPerformed(ActionEvent e) 
  {   
        GuiUt.startTool("jdatatransfer ");
  }
  
  /**
   * This method is called when the "Disconnect" menu item is selected.
   */
  public void Disconnect_DB_Menuitem_actionPerformed(ActionEvent e) {
    // As with connect, the frame's handler does the work and receives null for its event.
    DbFrame.frame.Disconnect_MenuItem_actionPerformed(null);
  }

  public void Editor_Menuitem_actionPerformed(ActionEvent e) {
   	GuiUt.startTool("norvirix");
  }


  /**
   * This method is called when the "Exit" menu item is selected.
   */
  public void Exit_Menuitem_actionPerformed(ActionEvent e) {
    try{
      // Any exception thrown while exiting is discarded without a message.
      DbFrame.frame.exitApplication();
    }
    catch(Exception ex){}
  }

  /**
   * When not connected, or not on Windows, the tool starts with no login details.
   */
  public void Monitor_Menuitem_actionPerformed(ActionEvent e) 
  {
    // Only on Windows when connected are the database name, user and password passed to the
    // monitor, each as one argument of its own.
    if(DbFrame.frame.isConnect)
    {
        if(GuiUt.isWindows())
            GuiUt.startTool("jmonitor", LoginDlg.selectedDBName, LoginDlg.loginUserName, LoginDlg.loginPassword);
        else
            GuiUt.startTool("jmonitor ");
    }
    else
        GuiUt.startTool("jmonitor ");
  }

  /**
   * This method is called when the "Preferences" menu item is selected.
   */
  public void Preferences_Menitem_actionPerformed(ActionEvent e) {
    try{
          // The dialog is loaded by name through a single Frame constructor, the same pattern the
          // About handler uses.
          JDialog dlg = (JDialog)GuiUt.getNewInstance(
                	"dalravia.Preferences.PreferencesDlg",
                        new Class[]{Class.forName("java.awt.Frame")},
                        new Object[]{DbFrame.frame});
          if(dlg==null)
            return;
          GuiUt.setCenterLocation(DbFrame.frame,dlg);
          dlg.show();
          dlg=null;
     } 
     catch(ClassNotFoundException cnfe){ cnfe.printStackTrace();System.out.println(cnfe.getMessage());}
  }

  /**
   * This method is called when the "Qbe_" item is selected. 
  */
  public void Qbe_Menuitem_actionPerformed(ActionEvent e) {
    // Built modal with the frame as owner, so show blocks until the user closes it.
    QbeContainerDlg dlg = new QbeContainerDlg(DbFrame.frame,true);
    if(dlg==null) return;
    GuiUt.setCenterLocation(DbFrame.frame,dlg);
    dlg.show();
    dlg=null;    
  }

  public void RefreshAfterCreation( int choice, DefaultMutableTreeNode node )
  {
    // Forwards only the created type to the tree panel, which performs the refresh.
    DbFrame.frame.treePanel.refreshAfterCreation( choice );
  }

  /**
   * This method is called when the "Refresh" menu item is selected.
   */
  public void Refresh_Menuitem_actionPerformed(ActionEvent e) {
    // Forwards to the frame with a null event; isRefreshable reports whether this item is
    // currently enabled.
    DbFrame.frame.Refresh_menuitem_actionPerformed(null);
  }

  /**
   * This method is called when the "Reset_Statistics" menu item is selected.
   */
  public void Reset_Statistics_Menuitem_actionPerformed(ActionEvent e) {
    // The status text is set before the statement runs and is then replaced according to the
    // outcome below.
    DbFrame.frame.setStatusDisc(res.getString("Reset_Statistics_"));

    // Excecute the SQL statements
    String query= "SET SYSINFO CLEAR";
    // The statement text is fixed and carries no user input, and the boolean from executeSQL alone
    // picks the branch.
    boolean result=DatabaseConnection.executeSQL(query);
  if(result){
    GuiUt.showInformationDlg(DbFrame.frame,res.getString("Updated_statistics"));
    // The same message is also shown in the status bar.
    DbFrame.frame.setStatusDisc(res.getString("Updated_statistics"));
  }
  else
    DbFrame.frame.setStatusDisc("  ");
  }

 /**
  * This method is called when the "Run_Time_Sertting" menu item is selected.
  */

  public void Run_Time_Setting_Menuitem_actionPerformed( ActionEvent e )
  {
    try{
      // The dialog is found through a (Frame, String, Connection) constructor, so these types must
      // match its declared parameters in this order.
      Class[] cs = new Class[] {Class.forName("java.awt.Frame"),Class.forName("java.lang.String"),
                                Class.forName("java.sql.Connection")};
      // Reads the name and the JDBC connection of the current database connection, so
      // conn_DatabaseConnection must be set; setDatabaseMenuitemEnable controls whether this item
      // can be chosen.
      Object[] os = new Object[]{DbFrame.frame,DbFrame.frame.conn_DatabaseConnection.dbname,
                                            DbFrame.frame.conn_DatabaseConnection.getDbConnection()};
      JDialog dlg = (JDialog)GuiUt.getNewInstance("ElreMex.RunTimeSettingDlg",cs,os);
      if(dlg==null)
        return;
      GuiUt.setCenterLocation(DbFrame.frame,dlg);
      dlg.show();
      dlg=null;
    }
    catch(ClassNotFoundException cnfe){ cnfe.printStackTrace();System.out.println(cnfe.getMessage());}
  }

  public void Server_Manager_Menuitem_actionPerformed(ActionEvent e) {
    GuiUt.startTool("jsvrmgr");
  }

  /**
   * This method is called when the "Update_Statistics" menu item is selected.
   */
  public void Update_Statistics_Menuitem_actionPerformed(ActionEvent e) {
    // Update runs in the frame, while reset runs its own statement in this class.
    DbFrame.frame.Update_Statistics_MenuItem_actionPerformed(null);
  }

 /**
  * Disables (or re-enables) the object, statistics and option menus.
  */
  public void freezeMenuitem( boolean freeze) {
    // Disables the whole Object, Statistics and Option menus, while Database, Tool and Help stay
    // usable. setDatabaseMenuitemEnable also sets the first two, so whichever call runs last
    // decides their state.
    Object_Menu.setEnabled(!freeze);
    Statistics_Menu.setEnabled(!freeze);
    Option_Menu.setEnabled(!freeze);
  }

  public boolean isRefreshable(){
    // True exactly when the Refresh item is enabled, which within this file only
    // setDatabaseMenuitemEnable changes.
    if (Refresh_Menuitem.isEnabled()) {
      return true;
    }
    return false;
  }

  private void jbInit() throws Exception {
    // The add order is the order on screen; the separators set Exit apart from connect and
    // disconnect, and split the help entries into three groups.
    Database_Menu.add(Connect_DB_Menuitem);
    Database_Menu.add(Disconnect_DB_Menuitem);
    Database_Menu.addSeparator();
    Database_Menu.add(Exit_Menuitem);
    Object_Menu.add(Create_Object_Menuitem);
    Statistics_Menu.add(Update_Statistics_Menuitem);
    Statistics_Menu.add(Reset_Statistics_Menuitem);
    Option_Menu.add(Refresh_Menuitem);
    Option_Menu.add(Preferences_Menitem);
    Option_Menu.add(Run_Time_Setting_Menuitem);
    Option_Menu.add(Qbe_Menuitem);
    Tool_Menu.add(Server_Manager_Menuitem);
    Tool_Menu.add(Editor_Menuitem);
    Tool_Menu.add(Monitor_Menuitem);
    Tool_Menu.add(DataTransfer_Menuitem);
    Help_Menu.add(Help_Menuitem);
    Help_Menu.addSeparator();
    Help_Menu.add(DBMakerHomePage_Menuitem);
    Help_Menu.addSeparator();
    Help_Menu.add(About_Menuitem);
    // The menus appear left to right in this add order.
    add(Database_Menu);
    add(Object_Menu);
    add(Statistics_Menu);
    add(Option_Menu);
    add(Tool_Menu);
    add(Help_Menu);
  }

  public void localeChanged(LocaleChangeEvent e) {
    // Fetched first because every label below reads from res. A new item needs its key both here
    // and in the constructor, or it keeps the old language; mnemonics and accelerators are left
    // unchanged.
    res = DbFrame.frame.getResourceBundle();

    Database_Menu.setText(res.getString("Database"));
    Connect_DB_Menuitem.setText(res.getString("Connect_Database"));
    Disconnect_DB_Menuitem.setText(res.getString("Disconnect_Database"));
    Exit_Menuitem.setText(res.getString("Exit"));
    Object_Menu.setText(res.getString("Object"));
    Create_Object_Menuitem.setText(res.getString("Create_"));
    Statistics_Menu.setText(res.getString("Statistics"));
    Update_Statistics_Menuitem.setText(res.getString("Update_Statistics"));
    Reset_Statistics_Menuitem.setText(res.getString("Reset_Statistics"));
    Option_Menu.setText(res.getString("Option"));
    Refresh_Menuitem.setText(res.getString("Refresh"));
    Preferences_Menitem.setText(res.getString("Preferences"));
    Help_Menu.setText(res.getString("Help"));
    DBMakerHomePage_Menuitem.setText(res.getString("DBMaker_Home_Page"));
    About_Menuitem.setText(res.getString("About"));
    Help_Menuitem.setText(res.getString("Help"));
    Help_Popup_Menuitem.setText(res.getString("Help"));

    Server_Manager_Menuitem.setText(res.getString("Server_Manager"));
    Editor_Menuitem.setText(res.getString("Config_Editor"));
    Tool_Menu.setText(res.getString("Tool"));
    Monitor_Menuitem.setText(res.getString("Database_Monitor_Tool"));
    DataTransfer_Menuitem.setText(res.getString("Data_Transfer"));
    Run_Time_Setting_Menuitem.setText(res.getString("Run_time_setting"));
    Qbe_Menuitem.setText(res.getString("QBE_Entry"));
  }

  public void setDatabaseMenuitemEnable(boolean enable) {
    // Connect and Exit stay enabled either way; unlike freezeMenuitem, this toggles only some
    // Option items and leaves Preferences enabled.
    Disconnect_DB_Menuitem.setEnabled(enable);
    Object_Menu.setEnabled(enable);
    Statistics_Menu.setEnabled(enable);
    Refresh_Menuitem.setEnabled(enable);
    Run_Time_Setting_Menuitem.setEnabled(enable);
    Qbe_Menuitem.setEnabled(enable);
  }

  public void setHelpButton(boolean first) {
    // Without a help broker in the frame, both help items are greyed out and keep whatever
    // listeners they already have.
    if(DbFrame.frame.mainHB!=null) {
        Help_Menuitem.setEnabled(true);
        Help_Popup_Menuitem.setEnabled(true);

        if(first) {
				  // On the first call one listener instance serves both items;
				  // CSH.DisplayHelpFromSource shows help for the help ID of the component that
				  // fires it.
				  cshListener_menuitem = new CSH.DisplayHelpFromSource(DbFrame.frame.mainHB);
          cshListener_popup_menuitem = cshListener_menuitem;

          Help_Menuitem.addActionListener(cshListener_menuitem);
          Help_Popup_Menuitem.addActionListener(cshListener_popup_menuitem);
        }
        else {
          // Later calls first remove the earlier listeners so each item keeps only one, then
          // attach fresh ones bound to the frame's current broker.
          Help_Menuitem.removeActionListener(cshListener_menuitem);
          Help_Popup_Menuitem.removeActionListener(cshListener_popup_menuitem);

          cshListener_menuitem = new CSH.DisplayHelpFromSource(DbFrame.frame.mainHB);
          cshListener_popup_menuitem = new CSH.DisplayHelpFromSource(DbFrame.frame.mainHB);

          Help_Menuitem.addActionListener(cshListener_menuitem);
          Help_Popup_Menuitem.addActionListener(cshListener_popup_menuitem);
        }
    }
    else {
      Help_Menuitem.setEnabled(false);
      Help_Popup_Menuitem.setEnabled(false);
    }
  }
}
