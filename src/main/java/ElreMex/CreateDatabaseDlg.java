/*
 * Modal dialog that creates a database: it collects a name, a directory and an optional server
 * address and port, stores them as a section of dmconfig.ini, opens a DatabaseConnection as
 * SYSADM, and then writes the server and default-user parameters back into that section. The
 * new_section and old_section flags are set by checkForNewSection and shared by Create, Setup,
 * Cancel and the name-field key handler, so a section the dialog added can be removed on cancel or
 * when the name is edited. Setup writes the current fields into the section, opens the advanced
 * setting dialog, then reads the section back into the fields. Create and Setup start disabled,
 * and the name and directory handlers enable them only while both fields hold text.
 */
package ElreMex;

import NorviRix.MainDlg;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;
import zenvedex.winlib;
import zenvedex.ZenveDexDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CreateDatabaseDlg extends JDialog implements SvrMgrDlg {
  /**
   * True once checkForNewSection has created a dmconfig.ini section named new_dbname; Cancel and a
   * later edit of the name use it to delete that section again.
   */
  private boolean new_section = false;
  /**
   * True when the user chose to keep an existing section. Together with new_section, it makes
   * checkForNewSection skip all its checks on later calls.
   */
  private boolean old_section = false;
  private String new_dbname = null;
  private CharField Database_Name = new CharField( 128, true );
  private FilePathField Database_Directory = new FilePathField(this, "", SmFrame.frame.res.getString("Select_Path"), true);
  private JLabel jLabel3 = new JLabel();
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private CharField Server_Address = new CharField(255,true);
  private JCheckBox Multi_User = new JCheckBox();
  /**
   * Uses the same bounds shown in jLabel5; getValue can return null, and both Create and Setup
   * check for that.
   */
  private IntegerRangeField Server_Port_Number = new IntegerRangeField(65535, 1025);
  /**
   * The handler is named by a string passed to ReflectionAction, so renaming
   * Create_Button_actionPerformed or Setup_Button_actionPerformed must be matched here.
   */
  private DbaButton Create_Button = new DbaButton( SmFrame.frame.res.getString("Create"), 'R',
              new ReflectionAction(this, "Create_Button_actionPerformed"));
  private DbaButton Setup_Button = new DbaButton( SmFrame.frame.res.getString("Setup"), 'S',
              new ReflectionAction(this, "Setup_Button_actionPerformed"));

  /**
   * Exceptions from jbInit or pack are printed and not rethrown, so construction itself never
   * fails.
   */
  public CreateDatabaseDlg(Frame frame) {
    super(frame);
    this.setModal(true);
    try {
      jbInit();
      pack();
      this.setResizable(false);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public CreateDatabaseDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
      this.setResizable(false);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Holds whatever setResult last received and starts false.
   */
  private boolean result = false;

  /**
   * The section is deleted only when this dialog created it, so an existing section the user chose
   * to keep survives a cancel.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e) {
    if( new_section ) { // we created a new section in dmconfig file..must delete it
      JdmConfig config = new JdmConfig();
      config.fileOpen("dmconfig.ini", new_dbname, "r+" );
      config.procDelete("", 0);
      config.fileClose();
    }
    this.setVisible(false);
    this.dispose();
  }

  public void Create_Button_actionPerformed(ActionEvent e) {
    // Each early return below resets the cursor to the default, so any new exit path must do the
    // same.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    String dbname = Database_Name.getText();
    dbalib ulib = new dbalib();
    // A result of 1 from utchkid rejects the name. The length passed is the character count, which
    // matches the byte array only for single-byte text.
    int id_result = ulib.utchkid(dbname.getBytes(), dbname.length());
    if (id_result == 1) {
      GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Invalid_Database_Name"),"");
      setCursor(Cursor.getDefaultCursor());
      return;
    }
    String dbdir = Database_Directory.getText();
    boolean multi_user = Multi_User.isSelected();
    String svr_address = "";
    String svr_port = "";
    if( multi_user) {
      svr_address = Server_Address.getText();
      // A null value means the field holds no number; the empty port string then fails the
      // required check below.
      Integer I = Server_Port_Number.getValue();
      if( I == null) {
        svr_port = "";
      } else {
        svr_port = Server_Port_Number.getValue().toString();
      }
    }
    if( multi_user && (svr_address.length() <= 0 || svr_port.length() <= 0)) {
      GuiUt.showErrorDlg(this,
          SmFrame.frame.res.getString("Server_addr_and_portnum_are_required"),"");
      setCursor(Cursor.getDefaultCursor());
      return;
    }
    if( multi_user) {
      // parseInt gets a string made by Integer.toString, so it cannot throw here. Ports below 1025
      // or above 65536 are rejected: 80 fails, 5000 passes.
      int i = Integer.parseInt(svr_port);
      if( i > 65536 || i < 1025) {
        GuiUt.showErrorDlg(this,
            SmFrame.frame.res.getString("Port_number_should_be_between_1025_and_65536"),"");
        setCursor(Cursor.getDefaultCursor());
        return;
      }
    }
    // Returns false when the user cancels the prompt or the section cannot be created; otherwise a
    // section for dbname now exists.
    if( ! checkForNewSection(dbname)) {
      setCursor(Cursor.getDefaultCursor());
      return;
    }

    JdmConfig config = new JdmConfig();
    int rc = config.fileOpen("dmconfig.ini", dbname, "r+" );
    // Only the directory is stored before connecting. Both server keys are removed so the
    // connection made below runs without them, and they are written back only after it succeeds.
    if( dbdir.length() > 0 ) {
      config.insertPara("DB_DBDIR", dbdir, ZenveDexDef.CHAR_TYP);
    } else {
      config.procDelete("DB_DBDIR", 0);
    }
    config.procDelete("DB_SVADR", 0);
    config.procDelete("DB_PTNUM", 0);
    config.fileClose();

    // Connects as SYSADM with an empty password, and success is read from the connection's result
    // field. The connection is closed at once, because only its creation is needed here.
    DatabaseConnection connection = new DatabaseConnection(dbname, "SYSADM", "", this, true);
    if(connection == null || connection.result == false){
      String msg1 = SmFrame.frame.res.getString("cant_create_or_connect_database");
      GuiUt.showErrorDlg(this, msg1 + " " + dbname, "");
      setCursor(Cursor.getDefaultCursor());
      return;
    }else{
      connection.disconnect();
      connection = null;
    }

    // Server keys are added only when both address and port were given, which happens only in
    // multi-user mode. For example, port "5000" is stored as the integer 5000 under DB_PtNum.
    rc = config.fileOpen("dmconfig.ini", dbname, "r+" );
    if( svr_address.length() > 0 && svr_port.length() > 0) {
      config.insertPara("DB_SvAdr", svr_address, ZenveDexDef.CHAR_TYP);
      Integer portnum = new Integer(svr_port);
      config.insertPara("DB_PtNum", portnum, ZenveDexDef.INT_TYP);
    }
    // SYSADM is inserted only when the section has no user ID, so an existing value is kept.
    String defaultuser = (String) config.getPara("DB_UsrID", ZenveDexDef.CHAR_TYP);
    if( defaultuser == null) {
      config.insertPara("DB_UsrID", "SYSADM", ZenveDexDef.CHAR_TYP);
    }
    config.fileClose();
        // On Windows, the same name, directory, address and port are also passed to
        // winlib.setRegistryKeys.
        if (SmFrame.isWindows()) {
      winlib wlib = new winlib();
      wlib.setRegistryKeys(dbname, dbdir, svr_address, svr_port);
    }

    GuiUt.showInformationDlg(this, SmFrame.frame.res.getString("Create_Database_Successfully"));
    this.setVisible(false);
    this.dispose();
    setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Also called with a null event from the directory field's action listener, so the event must
   * not be used here.
   */
  void Database_Directory_keyReleased(KeyEvent e) {
    if( Database_Directory.getText().length() > 0 && Database_Name.getText().length() > 0) {
      Create_Button.setEnabled(true);
      Setup_Button.setEnabled(true);
    } else {
      Create_Button.setEnabled(false);
      Setup_Button.setEnabled(false);
    }
  }

  /**
   * If a section was created under the previous name, any edit asks whether to delete it.
   * Regardless of the answer, new_section and new_dbname are cleared; old_section is not touched
   * here.
   */
  void Database_Name_keyReleased(KeyEvent e) {
    if (new_section) {
      int reply =
          GuiUt.showOptionDlg(this,
                              SmFrame.frame.res.getString("a_dummy_section_in_dmconfig_file"),
                              SmFrame.frame.res.getString("Database") + " " +
                              this.new_dbname + " " + SmFrame.frame.res.getString("is_in_dmconfig"));
      // delete new_section in file
      if (reply == JOptionPane.YES_OPTION) {
        JdmConfig config = new JdmConfig();
        config.fileOpen("dmconfig.ini", new_dbname, "r+");
        config.procDelete("", 0);
        config.fileClose();
      }
      new_section = false;
      new_dbname = null;
    }

    String name = Database_Name.getText();
    if (name.length() > 0 && Database_Directory.getText().length() > 0) {
      Create_Button.setEnabled(true);
      Setup_Button.setEnabled(true);
    } else {
      Create_Button.setEnabled(false);
      Setup_Button.setEnabled(false);
    }

  }


  public void Multi_User_actionPerformed(ActionEvent e) {
    setEnableMultiUser(this.Multi_User.isSelected());
  }

  /**
   * Writes the current fields into the section so the advanced dialog starts from them. After show
   * returns, it reads DB_SVADR, DB_PTNUM and DB_DBDIR back into the fields.
   */
  public void Setup_Button_actionPerformed(ActionEvent e) {
    String name = Database_Name.getText();
    // Passed to MainDlg together with the name and the "create" mode string.
    short language = LocaleManager.getLanguageChoice();
    if (!checkForNewSection(name)) {
      return;
    }
    JdmConfig config = new JdmConfig();
    int rc = config.fileOpen("dmconfig.ini", name, "r+");
    // A nonzero rc means the section could not be opened, and nothing is written.
    if (rc != 0) {
      GuiUt.showErrorDlg(this,
                         SmFrame.frame.res.getString("Error_open_section_in_dmconfig_file"), null);
      return;
    }
    if (Database_Directory.getText().length() > 0) {
      config.insertPara("DB_DBDIR", Database_Directory.getText(), ZenveDexDef.CHAR_TYP);
    }
    if (Multi_User.isSelected()) {
      if (Server_Address.getText().length() > 0) {
        config.insertPara("DB_SVADR", Server_Address.getText(), ZenveDexDef.CHAR_TYP);
      }
      if (Server_Port_Number.getValue() != null) {
        // The port is written as text here but read back below with INT_TYP.
        config.insertPara("DB_PTNUM", Server_Port_Number.getValue().toString().trim(),
                          ZenveDexDef.CHAR_TYP);
      }
    }
    config.fileClose();

    MainDlg dlg = new MainDlg(SmFrame.frame,
                          SmFrame.frame.res.getString("Create_Database_Advance_Setting"),
                          true, language, name, "create");
    dlg.setSize(620, 580);
    GuiUt.setCenterLocation(SmFrame.frame, dlg);
    dlg.show();
    // Reopened read-only after the advanced dialog returns. A nonzero rc leaves the fields
    // unchanged.
    rc = config.fileOpen("dmconfig.ini", name, "r");
    if (rc != 0) {
      System.out.println("User doesn't setup anything by config editor");
      config.fileClose();
      return;
    }
    String svr_address = (String)config.getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);
    Integer svr_portnum = (Integer)config.getPara("DB_PTNUM", ZenveDexDef.INT_TYP);
    String db_dbdir = (String)config.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
    config.fileClose();
    // A stored server address also ticks Multi User, and each null value leaves its field as it
    // was.
    if (svr_address != null) {
      Server_Address.setText(svr_address);
      Multi_User.setSelected(true);
    }
    if (svr_portnum != null) {
      Server_Port_Number.setValue(svr_portnum.toString());
    }
    if (db_dbdir != null) {
      Database_Directory.setText(db_dbdir);
    }
  }

  /**
   * Does its work only while neither flag is set; afterwards it returns true at once. If the
   * section exists, a three-way prompt offers three choices. OK deletes the section and falls
   * through to create it again. NO keeps it, sets old_section and skips creation. Any other answer
   * returns false. A missing or deleted section is created and recorded in new_section and
   * new_dbname, so Cancel can remove it.
   */
  boolean checkForNewSection (String name) {
    JdmConfig config = new JdmConfig();
    if (!new_section && !old_section) {
      int rc = config.fileOpen("dmconfig.ini", name, "r");
      if (rc == 0) { // already has the section
        int reply =
            GuiUt.showOption3Dlg(this,
                                 SmFrame.frame.res.getString("Create_new_section_in_dmconfig_file"),
                                 SmFrame.frame.res.getString("Database") + " " + name + " " +
                                 SmFrame.frame.res.getString("is_already_in_dmconfig"));
        // Any reply other than OK or NO, such as closing the prompt, counts as cancel.
        if (reply != JOptionPane.OK_OPTION && reply != JOptionPane.NO_OPTION) { // user pressed cancel
          return false;
        } else {
          if (reply == JOptionPane.OK_OPTION) {
            config.fileClose();
            config.fileOpen("dmconfig.ini", name, "r+");
            config.procDelete("",0);
          }
          config.fileClose();
          if (reply == JOptionPane.NO_OPTION) {
            old_section = true;
            return true; // keep the existing section
          }
        }
      }
      // A nonzero rc from create ends with false and leaves both flags unchanged, so the next call
      // checks again.
      rc = config.create("dmconfig.ini", name);
      if (rc != 0) {
        System.out.println(
            "Error create new section in dmconfig.ini, the section might be already in it.");
        return false;
      }
      new_section = true;
      new_dbname = name;
  }
  return true;
  }




  /**
   * Looks up the upper-cased name with an exact match in the list from getDatabaseNames. "mydb" is
   * searched as "MYDB", so it is found only if the list holds it in that form.
   */
  boolean isDatabaseExists(String name) {
    Vector v = JdmConfig.getDatabaseNames("dmconfig.ini", false);
    String cname = name.toUpperCase();
    int i = v.indexOf(cname);
    if ( i < 0) {
      return false;
    } else {
      return true;
    }
  }


  /**
   * Lays out the name and directory fields at fixed XY positions, places the bordered multi-user
   * block below them and puts the button column on the east. The server address starts with the
   * frame's local_address.
   */
  void jbInit() throws Exception {
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JPanel jPanel1 = new JPanel(new XYLayout());
    JPanel jPanel2 = new JPanel(new XYLayout());
    JPanel jPanel3 = new JPanel(new XYLayout());
    JPanel jPanel6 = new JPanel(new XYLayout());
    JPanel jPanel4 = new JPanel();
    DbaButton Cancel_Button = new DbaButton( SmFrame.frame.res.getString("Cancel"),
      'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));

    SmHelpButton help_Button = new SmHelpButton();
    Create_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/database.gif"));
    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
    Setup_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"));
    SmFrame.frame.enableDialogHelp(
        getRootPane(), help_Button, "CreateDatabaseDlgHelpIDInformation", null);
    this.setTitle( SmFrame.frame.res.getString("Create_Database") );
    this.getContentPane().setLayout( new BorderLayout() );
    jPanel8.setLayout( new BorderLayout() );
    jPanel9.setLayout( new VerticalFlowLayout() );
    jLabel1.setText( SmFrame.frame.res.getString("Database_Name"));
    jLabel2.setText( SmFrame.frame.res.getString("Database_Directory"));
    Database_Directory.setBorder( BorderFactory.createLoweredBevelBorder() );
    // Directory changes arrive through the field's action event rather than key events, so the
    // buttons are re-checked only when that event fires.
    Database_Directory.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Database_Directory_keyReleased(null);
      }
    });
    Database_Name.setPreferredSize(new Dimension(4, 20));
    Database_Name.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        Database_Name_keyReleased(e);
      }
    });
    jLabel3.setText( SmFrame.frame.res.getString("Server_Port_Number"));
    jLabel4.setText( SmFrame.frame.res.getString("Server_Address"));
    jLabel5.setText("(1025-65535)");
    Server_Address.setPreferredSize(new Dimension(4, 20));
    Server_Address.setText(SmFrame.frame.local_address);
    Multi_User.addActionListener(new ReflectionAction(this, "Multi_User_actionPerformed"));
    Multi_User.setPreferredSize(new Dimension(137, 20));
    Multi_User.setText(SmFrame.frame.res.getString("Multi_User_Database"));
    // Selected at start while the server fields are left enabled, which keeps the checkbox and the
    // fields consistent without calling setEnableMultiUser.
    Multi_User.setSelected(true);
    Server_Port_Number.setMinimumSize(new Dimension(4, 20));
    Server_Port_Number.setPreferredSize(new Dimension(4, 20));
    jPanel6.setBorder( BorderFactory.createEtchedBorder() );
    jPanel1.setPreferredSize(new Dimension(400, 48));
    jPanel4.setLayout(new VerticalFlowLayout());
    jPanel8.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    jPanel8.add(jPanel9, BorderLayout.CENTER);
    jPanel6.add(Multi_User, new XYConstraints(6, 0, 318, 23));
    jPanel6.add(jLabel4, new XYConstraints(6, 23, -1, 23));
    jPanel6.add(Server_Address, new XYConstraints(152, 23, 213, -1));
    jPanel6.add(jLabel5, new XYConstraints(265, 47, 99, 22));
    jPanel6.add(Server_Port_Number, new XYConstraints(152, 47, 107, -1));
    jPanel6.add(jLabel3, new XYConstraints(6, 47, -1, 23));
    jPanel1.add(jPanel2, new XYConstraints(0, 0, -1, 48));
    jPanel2.add(jLabel1, new XYConstraints(0, 0, 108, 28));
    jPanel2.add(jLabel2, new XYConstraints(0, 24, -1, 28));
    jPanel1.add(jPanel3, new XYConstraints(118, 0, -1, -1));
    jPanel3.add(Database_Name, new XYConstraints(0, 0, 282, 23));
    jPanel3.add(Database_Directory, new XYConstraints(0, 25, 282, -1));
    jPanel8.add(jPanel4, java.awt.BorderLayout.EAST);
    jPanel9.add(jPanel1, null);
    jPanel9.add(jPanel6, null);
    jPanel4.add(Create_Button, null);
    jPanel4.add(Cancel_Button, null);
    jPanel4.add(Setup_Button, null);
    jPanel4.add(help_Button, null);
    this.getContentPane().add(jPanel8);
    // Both start disabled until the name and directory handlers see text in both fields.
    Setup_Button.setEnabled(false);
    Create_Button.setEnabled(false);
  }

  /**
   * Greys the three server labels along with the two fields. Create ignores the address and port
   * whenever Multi User is off, whatever the fields hold.
   */
  void setEnableMultiUser(boolean enable) {
    if( enable ) {
      Server_Address.setEnabled(true);
      Server_Port_Number.setEnabled(true);
      jLabel3.setForeground(Color.black);
      jLabel4.setForeground(Color.black);
      jLabel5.setForeground(Color.black);
    } else {
      Server_Address.setEnabled(false);
      Server_Port_Number.setEnabled(false);
      jLabel3.setForeground(Color.gray);
      jLabel4.setForeground(Color.gray);
      jLabel5.setForeground(Color.gray);
    }
  }

  public void setResult(boolean result) {
    this.result = result;
  }

}
