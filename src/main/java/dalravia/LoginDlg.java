/*
 * A modal login dialog. The user picks a database listed in dmconfig.ini, the user name and
 * password are prefilled from preferences or that file, and OK tries a DatabaseConnection. Success
 * is judged by DbFrame.frame.isConnect, which this class itself sets only to false, on Cancel. On
 * success the new connection replaces DbFrame.conn_DatabaseConnection, the user's DBA and RESOURCE
 * flags from SYSAUTHUSER are stored on the frame, and the database and user name are saved as
 * preferences. The last login is left in the public static fields for other code to read.
 */
package dalravia;

import NorviRix.MainDlg;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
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
import zenvedex.ZenveDexDef;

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
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LoginDlg extends JDialog {
    /**
     * Field initializers run in textual order, so res must be declared before the OK and Setup
     * buttons, whose labels use it.
     */
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private SteppedComboBox Database_Name = new SteppedComboBox();
    private CharField User_Name_Field     = new CharField(128, true);
    private CharPasswordField Password_Field = new CharPasswordField(16, true);
    private DbaButton OK_Button           = new DbaButton(new Dimension(80,20), res.getString("OK"), 'O', DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));
    private DbaButton Setup_Button        = new DbaButton(new Dimension(80,20), res.getString("Setup"), 'S', DBAImageResource.getResource(this.getClass(), "/jdbaimages/single_trigger.gif"), new ReflectionAction(this, "Setup_Button_actionPerformed"));
    private CorePreferences cp   = CorePreferences.getCorePreferences();
    /**
     * Set by initialLocalHostInfo and compared in isLocalHost. They keep their earlier values,
     * initially empty, when the host lookup fails.
     */
    private static String localHostName     = "";
    private static String localIpAddress    = "";
    /**
     * Results of the last OK press, kept static; checkLoginUserPrivilege reads loginUserName from
     * here rather than taking it as a parameter.
     */
    public static String loginPassword;
    public static String loginUserName;
    public static String selectedDBName;

    public LoginDlg(Frame frame) {
        super(frame);
        setModal(true);
        try {
            jbInit();
            pack();
            this.setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public LoginDlg(Frame frame, String title, boolean modal) {
        // The dialog is always created modal, whatever modal is passed.
        super(frame, title, true);
        try {
            jbInit();
            pack();
            this.setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        // Clears the frame's connected flag before closing, so a caller that checks isConnect
        // after the dialog returns sees that no login happened.
        DbFrame.frame.isConnect  = false;
        this.dispose();
    }

    /**
     * Clears both fields and refills them for the selected database. For the database of the last
     * login, a saved user name is used and the password stays empty; otherwise both come from the
     * DB_USRID and DB_PASWD entries of that database's section. If that section cannot be opened,
     * both fields stay empty.
     */
    public void Database_Name_actionPerformed(ActionEvent e) {
        String databaseName = Database_Name.getSelectedItem().toString();
        User_Name_Field.setText("");
        Password_Field.setText("");

        JdmConfig config = new JdmConfig();
        int rc = config.fileOpen("dmconfig.ini", databaseName, "r");
        if (rc != 0)  {
            System.out.println("Error open dmconfig.ini via JdmConfig");
            return ;
        }
        String username = "";
        String password = "";
        if ((databaseName.equalsIgnoreCase(cp.getLoginDbName())))	{
            if((cp.getLoginIdName() != null) && (cp.getLoginIdName().length() > 0))	{
                username = cp.getLoginIdName();
            }	else	{
                username = (String)config.getPara("DB_USRID", ZenveDexDef.CHAR_TYP);
                password = (String)config.getPara("DB_PASWD", ZenveDexDef.CHAR_TYP);
            }
        }	else	{
            username = (String)config.getPara("DB_USRID", ZenveDexDef.CHAR_TYP);
            password = (String)config.getPara("DB_PASWD", ZenveDexDef.CHAR_TYP);
        }
        config.fileClose();
        // Null or empty values leave the cleared fields blank.
        if ((username != null) && (username.length() > 0))
            User_Name_Field.setText(username);
        if ((password != null) && (password.length() > 0))
            Password_Field.setText(password);
        config = null;
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        if (DbFrame.frame != null) {
            // The empty user name check and the disconnect of any current session run only while
            // DbFrame.frame exists; the old session is closed before the new connection is tried.
            if (User_Name_Field.getText().equalsIgnoreCase("")) {
                GuiUt.showInformationDlg(this, res.getString("Please_input_user_name"));
                return;
            }
            DbFrame.frame.Disconnect_MenuItem_actionPerformed(null);
        }

        loginUserName  = User_Name_Field.getText();
        // The wait cursor covers only the DatabaseConnection constructor, which runs on the
        // calling thread.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        selectedDBName = Database_Name.getSelectedItem().toString().trim();
        // The chosen database and user are put into preferences before connecting, but cp.save
        // writes them only on the success path below.
        cp.setLoginDbName(selectedDBName);
        cp.setLoginIdName(loginUserName);
        loginPassword  = new String(Password_Field.getPassword());

        DatabaseConnection conn = new DatabaseConnection(selectedDBName, loginUserName, loginPassword, this);
        this.setCursor(Cursor.getDefaultCursor());

        // On failure the dialog stays open with the fields as typed, so the user can retry.
        if(DbFrame.frame.isConnect)	{
            if(DbFrame.conn_DatabaseConnection!=null){
                // Any connection still held in the shared field is closed before it is replaced.
                DbFrame.conn_DatabaseConnection.disconnect();
            }
            DbFrame.conn_DatabaseConnection=conn;
            if(loginUserName.length()>0){
                // When the connection reports isIDCAP the user name is upper-cased, so "scott"
                // becomes "SCOTT" before the privilege query below binds it.
                if (DbFrame.conn_DatabaseConnection.isIDCAP)
                    loginUserName = loginUserName.toUpperCase();
                else
                    loginUserName = loginUserName;
            }
            // Element 0 is the DBA flag and element 1 the RESOURCE flag.
            boolean[] ba=checkLoginUserPrivilege(conn);
            DbFrame.frame.isDBA = ba[0];
            DbFrame.frame.isResource =ba[1]; 
            try{
            cp.save();
            }catch(Exception ee){
                ee.printStackTrace();
            }
            this.setVisible(false);
            this.dispose();
        }
    }
	
    void Password_Field_keyPressed(KeyEvent e) {
        // Enter submits with a null event, and only when a user name has been typed.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)	{
            if (User_Name_Field.getText().length() > 0)
                this.OK_Button_actionPerformed(null);
        }
    }

    /**
     * Opens the advanced connection settings dialog for the selected database. On Windows the
     * dialog is built first and then titled and made modal; elsewhere the title and modality are
     * passed to the constructor. show blocks until the modal dialog closes.
     */
    public void Setup_Button_actionPerformed(ActionEvent e) {
        String name = (String)Database_Name.getSelectedItem();
        short language = LocaleManager.getLanguageChoice();
        MainDlg dlg;
        if (DbFrame.isWindows) {
            dlg = new MainDlg(DbFrame.frame, language, name, "connection");
            dlg.setTitle(res.getString("Connect_database_advance_setting"));
            dlg.setModal(true);
        }
        else {
            dlg = new MainDlg(DbFrame.frame, res.getString("Connect_database_advance_setting"), true, language, name, "connection");
        }
        dlg.setSize(620, 580);
        dlg.show();
        dlg = null;
    }

    void User_Name_Field_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (User_Name_Field.getText().length() > 0)
                OK_Button_actionPerformed(null);
        }
    }
    /**
     * Both flags start true, so a user with no SYSAUTHUSER row gets {true, true}. With several
     * rows the last one read wins. An SQL error shows the exception and returns {false, false}.
     * The query binds the static loginUserName, so that field must be set before the call.
     */
    public static boolean[] checkLoginUserPrivilege( DatabaseConnection conn) {
        Statement stmt = null;
        ResultSet rs = null;
        boolean b1=true;
        boolean b2=true;
        boolean[] bb={b1,b2};
        try  {
            PreparedStatement pstmt = conn.getDbConnection().prepareStatement("select DBA, RESOURCE from SYSAUTHUSER where USER_NAME = ?");
            stmt = pstmt;
            pstmt.setString(1, loginUserName);
            rs = pstmt.executeQuery();
            while (rs.next()){
                b1=rs.getBoolean(1);
                b2=rs.getBoolean(2);
            }
            DbaObject.close(rs); 
            DbaObject.close(stmt); 
        }catch(SQLException sqldbae) {
            DbaObject.close(rs); 
            DbaObject.close(stmt); 
            GuiUt.showSQLException(DbFrame.frame, null, sqldbae);
            b1=false;
            b2=false;
            sqldbae.printStackTrace();
        }
        bb[0]=b1;
        bb[1]=b2;
        return bb;
    }
    /**
     * Collects the section names of the given INI file, skips sections whose server address is not
     * local when onlyLocalHost is true, and drops the _DMTRACE_ section. removeElement matches
     * with equals, so only an exact, untrimmed _DMTRACE_ entry is removed.
     */
    public static Vector getDBNameFromConfigFile(String filename, boolean onlyLocalHost) {        
        IniFile dmIniFile = new IniFile(filename, false);
        Vector dataSource = new Vector();
        String[] allSubjects = dmIniFile.getSubjects();
        dmIniFile = null;

        String current = null;
        String str = null;
        int sizes = allSubjects.length;
        int size = dataSource.size();
        int x;
        for (int j = 0 ;j < sizes ; j++) {
            current = allSubjects[j].trim();
            //if only need local host,check if svradr is ip or locahost.
            if (onlyLocalHost && !isLocalHost(current)) continue;

            for (x = 0; x < size ; x++) {
                str = dataSource.elementAt(x).toString();
                if (str.compareToIgnoreCase(current) > 0) 
                    break;
            }
            dataSource.insertElementAt(allSubjects[j], x);
        }
        dataSource.removeElement("_DMTRACE_");
        return dataSource;
    }

    /**
     * Splits InetAddress.toString, which has the form name/address, at the slash into host name
     * and IP address. Text with no name before the slash falls to the else branch: if it contains
     * a dot, the whole text becomes the address; otherwise it becomes the name.
     */
    public void initialLocalHostInfo() {
        try {
            InetAddress ia = InetAddress.getLocalHost();
            String temp = ia.toString();
            int startSlash = temp.indexOf("/");
            int end = temp.length();
            if (startSlash > 0 ) {
                localHostName  = temp.substring(0, startSlash);
                localIpAddress = temp.substring(startSlash + 1, end);
            }
            else {
                int startdot = temp.indexOf(".");
                if (startdot > 0) {
                    localHostName   = "";
                    localIpAddress  = temp;
                }
                else {
                    localHostName  = temp;
                    localIpAddress = "";
                }
            }
        }
        catch(UnknownHostException uhe) {
            System.out.println(uhe.getMessage());
            uhe.printStackTrace();
        }
        
    }

    /**
     * A database counts as local when its DB_SVADR entry is missing or matches, ignoring case, the
     * local host name, localhost, the local IP address or the loopback address. A section that
     * cannot be opened counts as not local. The comparison uses the static host fields, which are
     * set only once initialLocalHostInfo has run.
     */
    public static boolean isLocalHost(String dbname) {
        String svAdr = "";
        String strType = "";
        String localHost = "";
        JdmConfig config = new JdmConfig();
        int rc = config.fileOpen("dmconfig.ini", dbname, "r");
        if (rc != 0 ) { //error.
            return false;
        }
        String svr_address = (String)config.getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);
        config.fileClose();
        if ((svr_address != null) && (!svr_address.equalsIgnoreCase(localHostName))
            && (!svr_address.equalsIgnoreCase("localhost"))
            && (!svr_address.equalsIgnoreCase(localIpAddress))
            && (!svr_address.equalsIgnoreCase("127.0.0.1")))   {
            return false;
        }
        return true;
    }


    //Component initialization
    void jbInit() throws Exception  {
        //Add Help Button
        HelpButton Help_Button = new HelpButton();
        // Captures the local host name and address so that later isLocalHost calls have them to
        // compare.
        initialLocalHostInfo();
        this.setTitle(res.getString("JDBATool_Login"));
        DbaButton Cancel_Button = new DbaButton(new Dimension(80,20), res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));       
        JLabel jLabel1 = new JLabel(res.getString("Database_Name")+"  :");
        JLabel jLabel2 = new JLabel(res.getString("User_Name")+"  :");
        JLabel jLabel3 = new JLabel(res.getString("Password")+"  :");
        jLabel1.setHorizontalAlignment(JLabel.RIGHT);
        jLabel2.setHorizontalAlignment(JLabel.RIGHT);
        jLabel3.setHorizontalAlignment(JLabel.RIGHT);
        
        //Get database name from configuration file.
        Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini", false);        
        //Wrap the names in a combo box model.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dataSource);
        Database_Name.setModel(comboModel);
        Database_Name.setMaximumRowCount( 6 );
        // Choosing a database refills the user name and password fields through
        // Database_Name_actionPerformed.
        Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));
        User_Name_Field.addKeyListener(
            new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    User_Name_Field_keyPressed(e);
                }
            }
        );
        Password_Field.addKeyListener(
            new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    Password_Field_keyPressed(e);
                }
            }
        );
		   
        //Draw horizontal line in north part.
        JPanel jPanel2 = new JPanel();
        jPanel2.setBackground(Color.darkGray);
        jPanel2.setBorder(BorderFactory.createLineBorder(Color.black));
        jPanel2.setMinimumSize(new Dimension(2, 2));
        jPanel2.setPreferredSize(new Dimension(2, 2));

        //Enable context help for dialog and it's components.
        DbFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button, "LoginDlg", null);

        JPanel jPanel4 = new JPanel(new BorderLayout(10, 10));                
	        JPanel jPanel5 = new JPanel(new GridLayout(3, 1, 5, 5));
		    jPanel5.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		    jPanel5.add(jLabel1, null);
		    jPanel5.add(jLabel2, null);
		    jPanel5.add(jLabel3, null);
		
	        JPanel jPanel6 = new JPanel(new GridLayout(3, 1, 5, 5));
		    jPanel6.setPreferredSize(new Dimension(200, 70));
		    jPanel6.add(Database_Name, null);
		    jPanel6.add(User_Name_Field, null);
		    jPanel6.add(Password_Field, null);
		
	        // Four rows, one for each of the OK, Cancel, Setup and Help buttons.
	        JPanel jPanel7 = new JPanel(new GridLayout(4, 1, 1, 1)); 
		    jPanel7.add(OK_Button, null);
	        jPanel7.add(Cancel_Button, null);
	        jPanel7.add(Setup_Button, null);
		    jPanel7.add(Help_Button, null);

		jPanel4.add(jPanel5, BorderLayout.WEST);
		jPanel4.add(jPanel6, BorderLayout.CENTER);
		jPanel4.add(jPanel7, BorderLayout.EAST);

	    
	    JPanel jPanel8 = new JPanel(new BorderLayout(10, 10));
	    jPanel8.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	    jPanel8.add(jPanel2, BorderLayout.NORTH);
	    jPanel8.add(new JLabel(DBAImageResource.getResource(this.getClass(), "/jdbaimages/logo32.gif")), BorderLayout.WEST);
	    jPanel8.add(new JLabel(res.getString("c_2001_CASEMaker"), JLabel.CENTER), BorderLayout.CENTER);

	    JPanel jPanel3 = new JPanel(new BorderLayout());
	    jPanel3.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
	    jPanel3.add(jPanel4, BorderLayout.CENTER);
	    jPanel3.add(jPanel8, BorderLayout.SOUTH);
        
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(jPanel3, BorderLayout.CENTER);

        // With no configured databases, no item is selected and the fields stay empty.
        if (Database_Name.getItemCount() == 0)
            return;

        String previouslogindb = cp.getLoginDbName();
        // With no saved database, the first item is selected; otherwise the saved one is selected
        // and its user fields are filled directly.
        if ((previouslogindb == null) || (previouslogindb.length() <= 0 )) {
            Database_Name.setSelectedIndex(0);
        }
        else {
            Database_Name.setSelectedItem(previouslogindb);
            Database_Name_actionPerformed(null);
        }
    }

    public void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        // Focus is requested only once the window has opened, because a component that is not yet
        // displayed cannot take focus.
        if (e.getID() == WindowEvent.WINDOW_OPENED) {
            this.OK_Button.requestFocus();
        }
    }
}
