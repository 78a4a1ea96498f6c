/*
 * Runs a modal login dialog that lists the database sections of dmconfig.ini, fills in the stored
 * user name and password when a database is chosen, and on OK opens a DatabaseConnection that
 * replaces the one held by MonitorFrame.frame. The chosen database and user name go into the
 * static fields and into CorePreferences, which is then saved, so the next dialog can preselect
 * the same database. jbInit must run before any handler, because it fills the combo box, wires the
 * listeners and calls initialLocalHostInfo, whose static results isLocalHost compares against.
 * checkLoginUserPrivilege reads loginUserName, so it gives a meaningful answer only after OK has
 * set that name.
 */
package monitor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.IniFile;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog that prompts for user name, password, and database name.
 */
public class LoginDlg extends JDialog {
  /**
   * Set on OK from the user-name field and uppercased when the new connection reports isIDCAP;
   * checkLoginUserPrivilege uses it as the query parameter.
   */
  public static String loginUserName;

  /**
   * Trimmed text of the selected combo entry, set on OK and also stored as the preferred login
   * database.
   */
  public static String selectedDBName;

  private JLabel jLabel1              = new JLabel();
  private JLabel jLabel2              = new JLabel();
  private JLabel jLabel3              = new JLabel();

  /**
   * Filled in jbInit with section names from dmconfig.ini; each selection change runs
   * Database_Name_actionPerformed.
   */
  private SteppedComboBox  Database_Name  = new SteppedComboBox();

  private  DBAResourceBundle res  = new DBAResourceBundle(
  "Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());

  private CharField User_Name_Field  = new CharField(128 , true);
  private CharPasswordField Password_Field = new CharPasswordField (16, true);
  /**
   * The handler is given by its method name as a string, so renaming OK_Button_actionPerformed
   * means changing this string too.
   */
  private DbaButton OK_Button = new DbaButton(res.getString("OK"),'O',
    new ReflectionAction(this, "OK_Button_actionPerformed"));

  private  static String localHostName = "";
  private  static String localIpAddress = "";


  /**
   * Any exception while building the layout is printed and the dialog is still returned, possibly
   * half built.
   */
  public LoginDlg(Frame frame) {
    super(frame);
    setModal(true);
    setLocationRelativeTo(frame);
    try {
      jbInit();
      pack();
      setResizable (false);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Always modal, because the literal true goes to JDialog whatever the third argument holds.
   */
  public LoginDlg(Frame frame , String title , boolean modal) {
    super(frame ,  title , true);
    setLocationRelativeTo(frame);
    try {
      jbInit();
      pack();
      setResizable (false);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * isConnect mirrors whether a connection is already held, so cancelling keeps the state of any
   * earlier login.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e) {
    //This means no connect dbname , until user select menuitem connect
    if (MonitorFrame.frame.conn_DatabaseConnection != null) {
      MonitorFrame.frame.isConnect = true;
    } else {
      MonitorFrame.frame.isConnect =  false;
    }
    dispose();
  }

  /**
   * Called both on a combo change and directly from jbInit with a null event. Both fields are
   * cleared first, so a database without stored credentials leaves them empty and no values from
   * the previous choice remain.
   */
  public void Database_Name_actionPerformed(ActionEvent e) {
    String databaseName = Database_Name.getSelectedItem().toString();
    JdmConfig config;
    User_Name_Field.setText("");
    Password_Field.setText("");

    config = new JdmConfig ();
    // Opens the section named by the selected database, in read mode.
    int rc = config.fileOpen ("dmconfig.ini" , databaseName , "r");

    // A nonzero code means the section could not be opened; the message is printed and the fields
    // stay empty.
    if (rc != 0) {
      System.out.println (res.getString("Error_msg1"));
      return ;
    }

    String username =
      (String) config.getPara ("DB_USRID", ZenveDexDef.CHAR_TYP);
    String password =
      (String) config.getPara ("DB_PASWD", ZenveDexDef.CHAR_TYP);

    // The values are already read, so the file is closed before the fields are touched.
    config.fileClose ();
    if (username != null && username.length () > 0) {
      User_Name_Field.setText (username);
    }

    if (password != null && password.length () > 0) {
      Password_Field.setText (password);
    }
    config = null;
  }


  /**
   * Disconnects and drops any held connection, builds a new one from the current field values,
   * then stores it in MonitorFrame.frame together with the preferences. The wait cursor covers
   * only the connection construction.
   */
  public void OK_Button_actionPerformed(ActionEvent e) {

    loginUserName = User_Name_Field.getText();
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    selectedDBName = Database_Name.getSelectedItem().toString().trim();
    CorePreferences cp = MonitorFrame.frame.cp;
    cp.setLoginDbName(selectedDBName);

    // Dropping the old connection first means the frame never holds two at once.
    if(MonitorFrame.frame.conn_DatabaseConnection != null){
      MonitorFrame.frame.conn_DatabaseConnection.disconnect();
      MonitorFrame.frame.conn_DatabaseConnection = null;
    }

    //Connect String
    DatabaseConnection conn = new DatabaseConnection(
    Database_Name.getSelectedItem().toString().trim() ,
    User_Name_Field.getText() ,
    new String (Password_Field.getPassword()),
    this);

    this.setCursor(Cursor.getDefaultCursor());

    // An empty name is stored unchanged; otherwise it becomes uppercase when isIDCAP is set, e.g.
    // "sysadm" becomes "SYSADM".
    if (loginUserName.length() > 0){
       if (conn.isIDCAP)
        loginUserName = loginUserName.toUpperCase ();
      else
        loginUserName = loginUserName;
    }
    cp.setLoginIdName (loginUserName);
    MonitorFrame.frame.conn_DatabaseConnection = conn ;

    // A failed save is only printed; the dialog still closes and the new connection stays in
    // place.
    try {
      MonitorFrame.frame.cp.save();
    }catch(Exception ex) {
      ex.printStackTrace();
    }

    this.setVisible (false);
    dispose();
  }

  /**
   * Enter in the password field submits only when a user name has been typed.
   */
  void Password_Field_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (User_Name_Field.getText().length() > 0)
        OK_Button_actionPerformed(null);
    }
  }

  /**
   * Runs on every key release, so the OK button's enabled state always follows whether the
   * user-name field is empty.
   */
  void User_Name_Field_keyReleased(KeyEvent e) {
    if (User_Name_Field.getText().length() > 0) {
      OK_Button.setEnabled(true);
      if (e.getKeyCode() == KeyEvent.VK_ENTER)
        OK_Button_actionPerformed(null);
    } else {
      OK_Button.setEnabled(false);
    }
  }


  /**
   * Returns the DBA column of SYSAUTHUSER for loginUserName. With no matching row the result stays
   * true; with several rows the last one wins. On an SQLException both resources are closed, the
   * error is shown over the main frame, and the result is false.
   */
  public boolean checkLoginUserPrivilege(DatabaseConnection conn){
       PreparedStatement stmt = null;
       ResultSet rs = null;
       SQLException sqldbae;
       boolean b = true;
       try {
            stmt = conn.dbconn.prepareStatement("select DBA from SYSAUTHUSER where USER_NAME = ?");
            stmt.setString(1, loginUserName);
            rs = stmt.executeQuery();
             while (rs.next()) {
                b =  rs.getBoolean(1);
             }
            DbaObject.close(rs);
            DbaObject.close(stmt);
           return b;
       }
       catch (SQLException sqldbae1) {
         DbaObject.close(rs);
         DbaObject.close(stmt);
         sqldbae = sqldbae1;
         GuiUt.showSQLException (MonitorFrame.frame , null, sqldbae);
         b =  false;
       }
       return b;
    }
  /**
   * Return an vector of database names from a INI configuration file.
   *
   * @param filename the INI configuration file name.
   * @param onlyLocalHost if true only return local host's database name
   * @return vector holding database names.
   */
  public static Vector getDBNameFromConfigFile (
    String filename, boolean onlyLocalHost) {
    // Builds a list sorted without regard to case by insertion. Each name goes in front of the
    // first entry that compares greater ignoring case, so equal names keep their file order. For
    // example, with [alpha, Delta] and current "beta", the scan stops at Delta (x = 1) and the
    // list becomes [alpha, beta, Delta].
    IniFile dmIniFile = new IniFile (filename , false);
    Vector dataSource = new Vector ();
    String[] allSubjects = dmIniFile.getSubjects ();
    dmIniFile = null;

    String current = null;
    String str = null;
    int x;
    for (int loopCount = 0; loopCount < allSubjects.length; loopCount++) {
      current = allSubjects[loopCount].trim ();
        // With onlyLocalHost set, each name costs one extra read of dmconfig.ini through
        // isLocalHost.
        if (!onlyLocalHost || LoginDlg.isLocalHost(current)) {
        int size = dataSource.size ();
        for (x = 0; x < size; x++) {
          str = dataSource.elementAt (x).toString();
          if (str.compareToIgnoreCase (current) > 0) {
            break;
          }
        }
        // The comparison used the trimmed name, but the untrimmed subject is what gets stored.
        dataSource.insertElementAt (allSubjects[loopCount], x);
      }
    }

    // Removes only the first entry exactly equal to this name.
    dataSource.removeElement("_DMTRACE_");
    return dataSource ;
  }


public void initialLocalHostInfo(){
  try {
    InetAddress ia = InetAddress.getLocalHost();
    String temp = ia.toString();
    int startSlash = temp.indexOf("/");
    int end = temp.length();
	int startdot = temp.indexOf(".");
	if(startSlash > 0){
	  localHostName = temp.substring(0,startSlash);
	  localIpAddress = temp.substring(startSlash+1 ,end);
	}else if ( startdot > 0){
	   localHostName = "";
	   localIpAddress = temp;
	} else {
	   localHostName = temp;
	   localIpAddress = "";
	}
   }
  catch (UnknownHostException uhe) {
    System.out.println(uhe.getMessage ());
  }
}
  public static boolean isLocalHost(String dbname){

    String svAdr  = "";
    String strType = "";
    String localHost = "";
    JdmConfig config = new JdmConfig();
    int rc = config.fileOpen ("dmconfig.ini" ,dbname,"r");
    if (rc != 0) {
      return false;
    }
    String svr_address = (String)config.getPara ("DB_SVADR" , ZenveDexDef.CHAR_TYP);
    config.fileClose ();
    if (svr_address != null){
     if ( svr_address.equalsIgnoreCase(localHostName) || svr_address.equalsIgnoreCase(localIpAddress)
	    || svr_address.equalsIgnoreCase("127.0.0.1") || svr_address.equalsIgnoreCase("localhost")){
        return true;
      } else {
        return false;
      }
      }
    return true;
  }
  /**
   * Builds the form with absolute XYLayout positions: labels at x 0, fields at 120 and buttons at
   * 370. The band with the image and text sits below at y 90.
   */
  void jbInit() throws Exception {

    DbaButton Cancel_Button = new DbaButton (res.getString ("Cancel"), 'C',
                                             new ReflectionAction (this, "Cancel_Button_actionPerformed"));
    HelpButton Help_Button = new HelpButton();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();

    // Must run before any isLocalHost call so the host comparisons use real values.
    initialLocalHostInfo();
	 //Use Image Resource to get Icon
    OK_Button.setIcon (DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
    Cancel_Button.setIcon (DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

    //Dialog Title
    setTitle(res.getString("Login"));
    //Enable Help on this dlg
    MonitorFrame.frame.enableHelpAction (getRootPane() , Help_Button, "monitor_login", null);

    jPanel3.setLayout(new XYLayout());
    jPanel4.setLayout(new XYLayout());
    jPanel5.setLayout (new GridLayout (3 , 1 , 5 , 5));

    jLabel1.setHorizontalAlignment( SwingConstants.RIGHT );
    jLabel1.setText(res.getString("Database_name") );
    jLabel2.setHorizontalAlignment( SwingConstants.RIGHT );
    jLabel2.setText(res.getString("User_name") );

    jLabel3.setToolTipText("");
    jLabel3.setHorizontalAlignment( SwingConstants.RIGHT );
    jLabel3.setText(res.getString("Password"));
    jPanel6.setLayout (new GridLayout (3 , 1 , 5 , 5));

    Vector dataSource = JdmConfig.getDatabaseNames ("dmconfig.ini" , false);

    DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dataSource);
    Database_Name.setModel(comboModel);

    Database_Name.setMinimumSize(new Dimension(160, 22));
    Database_Name.setPreferredSize(new Dimension(160, 22));
    Database_Name.setMaximumRowCount(6);
    // The listener is added before the selection made at the end of this method, so that selection
    // also prefills the credentials.
    Database_Name.addActionListener (new ReflectionAction (this
      ,"Database_Name_actionPerformed"));

    User_Name_Field.addKeyListener (new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        User_Name_Field_keyReleased(e);
      }
    });

    Password_Field.setPreferredSize  (new Dimension (160, 22));
    Password_Field.setMinimumSize      (new Dimension (160, 22));
    Password_Field.addKeyListener (new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Password_Field_keyReleased(e);
      }
    });

    jPanel7.setLayout (new GridLayout (4 , 1 , 1 , 1));
    jPanel8.setLayout(new BorderLayout(10 ,10));
    jPanel2.setBackground (Color.darkGray);
    jPanel2.setBorder (BorderFactory.createLineBorder (Color.black));
    jPanel2.setMinimumSize(new Dimension(2, 2));
    jPanel2.setPreferredSize (new Dimension(2, 2));

    jLabel4.setIcon (DBAImageResource.getResource(getClass(), "/monitorimages/monitors.gif"));
    jLabel5.setHorizontalAlignment( SwingConstants.CENTER );
    jLabel5.setHorizontalTextPosition( SwingConstants.CENTER );
    jLabel5.setText(res.getString("c_2001_CASEMaker") );

    jPanel8.setBorder(BorderFactory.createEmptyBorder (10 , 10 , 10 , 10) );
    User_Name_Field.setPreferredSize(new Dimension(160, 22));
    jPanel3.setBorder(BorderFactory.createEmptyBorder (5 , 10 , 10 , 10) );
    jPanel5.setBorder(BorderFactory.createEmptyBorder (0 , 5 , 0 , 5) );

    jPanel4.add(jPanel5 , new XYConstraints (0, 0, -1, 76));
    jPanel4.add(jPanel6 , new XYConstraints (120, 0, 225, -1));
    jPanel4.add(jPanel7 , new XYConstraints (370, 0, -1, 80));

    jPanel5.add(jLabel1, null);
    jPanel5.add(jLabel2, null);
    jPanel5.add(jLabel3, null);
    jPanel6.add(Database_Name, null);
    jPanel6.add(User_Name_Field, null);
    jPanel6.add(Password_Field, null);
    jPanel7.add(OK_Button, null);
    jPanel7.add(Cancel_Button, null);
    jPanel7.add(Help_Button, null);

    jPanel3.add(jPanel4, new XYConstraints(5, 5, -1, -1));
    jPanel3.add(jPanel8, new XYConstraints (5 , 90 , 460 , -1));

    jPanel8.add(jPanel2, BorderLayout.NORTH);
    jPanel8.add(jLabel4, BorderLayout.WEST);
    jPanel8.add(jLabel5, BorderLayout.CENTER);
    this.getContentPane().add(jPanel3);

    // With no database sections nothing is selected and no credentials are loaded.
    if (Database_Name.getItemCount() == 0) {
      return;
    }
    CorePreferences cp = CorePreferences.getCorePreferences ();
    String  previouslogindb = cp.getLoginDbName();
    if (previouslogindb != null && previouslogindb.length () > 0) {
      // If the saved name is not in the list, the selection stays on the first entry, which
      // DefaultComboBoxModel selects when built from a non-empty vector, and the prefill below
      // uses that entry.
      Database_Name.setSelectedItem(previouslogindb);
      Database_Name_actionPerformed(null);
    } else {
      Database_Name.setSelectedIndex (0);
    }

 }

 /**
  * Once the window opens, OK gets the focus.
  */
 public void processWindowEvent (WindowEvent e) {
    super.processWindowEvent (e);
    if (e.getID() == WindowEvent.WINDOW_OPENED) {
      OK_Button.requestFocus();
    }
  }
}
