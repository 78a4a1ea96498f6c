/*
 * Shows a fixed-size login dialog with the database name as a label, a prefilled user-name field
 * and a password field, then reports what the user chose. Both constructors store the name and
 * user name before calling jbInit, which copies them into the widgets. OK, or Enter in either
 * field when a user name is present, sets result to true and hides the dialog; Cancel sets it to
 * false. Callers show the dialog, then read getResult, getUserName and getPassword once it is
 * hidden. The two key adapters at the end forward key presses to the dialog's handlers.
 */
package wizard.sync;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class UserPasswordDlg
    extends JDialog {
  private JLabel Database_Name = new JLabel();
  private CharField User_Name = new CharField(128, true);
  private CharPasswordField Password = new CharPasswordField(16, true);
  private DbaButton OK_Button = new DbaButton();
  private String name = "";
  private String userName = "";
  /**
   * Only the OK and Cancel handlers change this. Closing the window by other means leaves it
   * unchanged, which is false unless OK was chosen before.
   */
  private boolean result = false;
  private boolean isDBMakerDatabase = true;
  private HelpButton help_Button = new HelpButton();
  private DBAResourceBundle res = new DBAResourceBundle(
      "jdbaproperties.wizard.ResWizard",
      LocaleManager.getLocale());

  public UserPasswordDlg(Frame frame, String name,
                         boolean paraIsDBMakerDatabase, String userName) {
    super(frame);
    // Modal, so setVisible(true) blocks the caller until OK or Cancel hides the dialog, and the
    // getters then return the user's input.
    setModal(true);
    this.name = name;
    this.userName = userName;
    isDBMakerDatabase = paraIsDBMakerDatabase;
    try {
      // If jbInit throws, the trace is printed and the dialog is still built, possibly with only
      // some components in place.
      jbInit();
      // pack runs after jbInit so that the size is taken from the components jbInit added.
      pack();
      setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    result = false;
    this.setVisible(false);
  }

  public void OK_Button_actionPerformed(ActionEvent e) {
    result = true;
    this.setVisible(false);
  }

  void Password_keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      // The check is on the user name, not the password, so Enter accepts an empty password but
      // does nothing while the user name is empty.
      if (User_Name.getText().length() > 0) {
        OK_Button_actionPerformed(null);
      }
    }
  }

  void User_Name_keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (User_Name.getText().length() > 0) {
        OK_Button_actionPerformed(null);
      }
    }
  }

  public UserPasswordDlg(Frame frame, String title, boolean modal, String name,
                         boolean paraIsDBMakerDatabase, String userName) {
    // Unlike the first constructor, the caller chooses modality. With modal false, setVisible
    // returns at once and the getters would be read before the user acts.
    super(frame, title, modal);
    this.name = name;
    this.userName = userName;
    isDBMakerDatabase = paraIsDBMakerDatabase;
    try {
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public String getDBName() {
    return Database_Name.getText();
  }

  public String getPassword() {
    // Builds a new String from the field's char array on each call.
    return new String(Password.getPassword());
  }

  public boolean getResult() {
    return result;
  }

  public String getUserName() {
    return User_Name.getText();
  }

  void jbInit() throws Exception {
    JPanel panel1 = new JPanel();
    DbaButton Cancel_Button = new DbaButton();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    // Registers the help button and root pane under this help ID, before any layout work.
    DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, "Sync_UserPasswordDlgHelpIDInformation", null);
    setTitle(res.getString("Login"));
    panel1.setLayout(new VerticalFlowLayout());
    jPanel1.setLayout(new XYLayout());
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText(res.getString("Database_Name"));
    Database_Name.setText(name);
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText(res.getString("User_Name"));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText(res.getString("Password"));
    User_Name.setMinimumSize(new Dimension(4, 20));
    User_Name.setPreferredSize(new Dimension(63, 20));

    User_Name.addKeyListener(new UserPasswordDlg_User_Name_keyAdapter(this));
    User_Name.setText(userName);
    Password.setPreferredSize(new Dimension(94, 20));
    Password.setMinimumSize(new Dimension(4, 20));
    Password.addKeyListener(new UserPasswordDlg_Password_keyAdapter(this));
    Cancel_Button.setMaximumSize(new Dimension(80, 20));
    Cancel_Button.setMinimumSize(new Dimension(80, 20));
    Cancel_Button.setPreferredSize(new Dimension(80, 20));
    Cancel_Button.setText(res.getString("Cancel"));
    Cancel_Button.setMnemonic('C');
    // The handler is passed only by its name as a string, so renaming
    // Cancel_Button_actionPerformed needs this string changed too. The same holds for
    // OK_Button_actionPerformed below.
    Cancel_Button.addActionListener(new
                                    ReflectionAction(this,
        "Cancel_Button_actionPerformed"));
    OK_Button.setMaximumSize(new Dimension(80, 20));
    OK_Button.setMinimumSize(new Dimension(80, 20));
    OK_Button.setPreferredSize(new Dimension(80, 20));
    OK_Button.setText(res.getString("OK"));
    OK_Button.setMnemonic('O');
    OK_Button.addActionListener(new
                                ReflectionAction(this,
        "OK_Button_actionPerformed"));
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, null);
    panel1.add(jPanel2, null);
    jPanel2.add(OK_Button, null);
    jPanel2.add(Cancel_Button, null);
    jPanel2.add(help_Button, null);
    // Labels sit in a 130-pixel column at x 0 and fields start at x 133. Rows are at y 0, 25 and
    // 50, so each 20-pixel-high row leaves a 5-pixel gap.
    jPanel1.add(jLabel1, new XYConstraints(0, 0, 130, 20));
    jPanel1.add(jLabel3, new XYConstraints(0, 25, 130, 20));
    jPanel1.add(jLabel4, new XYConstraints(0, 50, 130, 20));
    // The height of -1 leaves the field at its preferred height, which is set to 20 above.
    jPanel1.add(User_Name, new XYConstraints(133, 25, 130, -1));
    jPanel1.add(Database_Name, new XYConstraints(133, 0, 130, 20));
    jPanel1.add(Password, new XYConstraints(133, 50, 130, -1));
  }
}

/**
 * Forwards key presses in the password field to Password_keyPressed on the dialog passed in at
 * construction.
 */
class UserPasswordDlg_Password_keyAdapter
    extends java.awt.event.KeyAdapter {
  UserPasswordDlg adaptee;

  UserPasswordDlg_Password_keyAdapter(UserPasswordDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.Password_keyPressed(e);
  }
}

/**
 * Forwards key presses in the user-name field to User_Name_keyPressed on the dialog passed in at
 * construction.
 */
class UserPasswordDlg_User_Name_keyAdapter
    extends java.awt.event.KeyAdapter {
  UserPasswordDlg adaptee;

  UserPasswordDlg_User_Name_keyAdapter(UserPasswordDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.User_Name_keyPressed(e);
  }
}
