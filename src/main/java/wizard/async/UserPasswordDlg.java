/*
 * Shows a login dialog with the database name as a read-only label, a user-name field prefilled
 * from the constructor, and a password field. OK, or Enter in either field when the user name is
 * non-empty, sets result to true and hides the dialog; Cancel sets it to false. The caller shows
 * the dialog and then reads getResult, getUserName and getPassword. When the dialog is modal, that
 * read can follow setVisible directly.
 */
package wizard.async;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class UserPasswordDlg extends JDialog {
    DbaButton Cancel_Button;
    private JLabel Database_Name = new JLabel();
    DbaButton OK_Button;
    CharPasswordField Password = new CharPasswordField(16, true);
    CharField User_Name = new CharField(128, true);
    HelpButton help_Button;
    private boolean isDBMakerDatabase;
    private String name = "";
    private Wizard_asyncdest parentWizard;
    private boolean result;
    private String userName = "";

    public UserPasswordDlg(Frame frame, String name, boolean paraIsDBMakerDatabase, String userName, Wizard_asyncdest paraWizard) {
        super(frame);
        Cancel_Button = new DbaButton();
        OK_Button = new DbaButton();
        result = false;
        // These defaults are replaced by the parameter values below. All of them must be set
        // before jbInit, which reads parentWizard.res, name and userName.
        isDBMakerDatabase = true;
        parentWizard = null;
        help_Button = new HelpButton();
        // Modal means setVisible(true) blocks the caller until OK, Cancel or Enter hides the
        // dialog.
        setModal(true);
        this.parentWizard = paraWizard;
        this.name = name;
        this.userName = userName;
        isDBMakerDatabase = paraIsDBMakerDatabase;
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public UserPasswordDlg(Frame frame, String title, boolean modal, String name, boolean paraIsDBMakerDatabase, String userName, Wizard_asyncdest paraWizard) {
        // Here modality comes from the caller. With modal false, setVisible returns at once and
        // result is still false until a button is pressed.
        super(frame, title, modal);
        Cancel_Button = new DbaButton();
        OK_Button = new DbaButton();
        this.name = "";
        this.userName = "";
        result = false;
        isDBMakerDatabase = true;
        parentWizard = null;
        help_Button = new HelpButton();
        this.name = name;
        this.userName = userName;
        isDBMakerDatabase = paraIsDBMakerDatabase;
        this.parentWizard = paraWizard;
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closing through the window frame skips this method, so result keeps its last value, which is
     * false for a fresh dialog.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        result = false;
        setVisible(false);
    }

    /**
     * Its name is given as a string to ReflectionAction in jbInit, so the two must stay in step.
     * The key handlers call it with a null event, which it never reads.
     */
    public void OK_Button_actionPerformed(ActionEvent e) {
        result = true;
        setVisible(false);
    }

    /**
     * Only the user name is checked, so an empty password is accepted. For example, with user
     * "sys", an empty password and Enter, result becomes true and the dialog hides. With an empty
     * user name, Enter does nothing.
     */
    void Password_keyPressed(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER)
            return;
        if (User_Name.getText().length() > 0) {
            OK_Button_actionPerformed(null);
        }
    }

    void User_Name_keyPressed(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER)
            return;
        if (User_Name.getText().length() > 0) {
            OK_Button_actionPerformed(null);
        }
    }

    /**
     * Returns the label text, which jbInit set to the name passed to the constructor.
     */
    public String getDBName() {
        return Database_Name.getText();
    }

    public String getPassword() {
        // Copies the field's char array into a String for the caller.
        return new String(Password.getPassword());
    }

    /**
     * Meaningful only after the dialog has been hidden by OK, Cancel or Enter.
     */
    boolean getResult() {
        return result;
    }

    public String getUserName() {
        return User_Name.getText();
    }

    void jbInit() throws Exception {
        JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel3 = new JLabel();
        JLabel jLabel4 = new JLabel();
        JPanel jPanel2 = new JPanel();
        // Links the help button to the help entry under this id string. It depends on
        // DbFrame.frame already being set.
        DbFrame.frame.enableDialogHelp(getRootPane(),
                                 help_Button,
                                 "Async_UserPasswordDlgHelpIDInformation",
                                 null);
        setTitle(parentWizard.res.getString("Login"));
        panel1.setLayout(new VerticalFlowLayout());
        jPanel1.setLayout(new XYLayout());
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(parentWizard.res.getString("Database_Name"));
        Database_Name.setText(name);
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(parentWizard.res.getString("User_Name"));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(parentWizard.res.getString("Password"));
        User_Name.setMinimumSize(new Dimension(4, 20));
        User_Name.setPreferredSize(new Dimension(63, 20));
        User_Name.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                User_Name_keyPressed(e);
            }
        });
        // Prefills the user name, so a caller-supplied name lets Enter submit at once from the
        // password field.
        User_Name.setValue(userName);
        Password.setPreferredSize(new Dimension(94, 20));
        Password.setMinimumSize(new Dimension(4, 20));
        Password.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                Password_keyPressed(e);
            }
        });
        Cancel_Button.setText(parentWizard.res.getString("Cancel"));
        Cancel_Button.setMnemonic('C');
        Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        OK_Button.setText(parentWizard.res.getString("Ok"));
        OK_Button.setMnemonic('O');
        OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
        getContentPane().add(panel1);
        panel1.add(jPanel1, null);
        panel1.add(jPanel2, null);
        jPanel2.add(OK_Button, null);
        jPanel2.add(Cancel_Button, null);
        jPanel2.add(help_Button, null);
        // Labels sit in a right-aligned column at x=0 that is 130 wide, and values sit at x=133.
        // The rows are at y 0, 25 and 50 for database, user and password.
        jPanel1.add(jLabel1, new XYConstraints(0, 0, 130, 20));
        jPanel1.add(jLabel3, new XYConstraints(0, 25, 130, 20));
        jPanel1.add(jLabel4, new XYConstraints(0, 50, 130, 20));
        jPanel1.add(User_Name, new XYConstraints(133, 25, 130, -1));
        jPanel1.add(Database_Name, new XYConstraints(133, 0, 130, 20));
        jPanel1.add(Password, new XYConstraints(133, 50, 130, -1));
    }
}
