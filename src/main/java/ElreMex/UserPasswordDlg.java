/*
 * Shows a login dialog that displays a database name, pre-fills the user field with the default
 * user configured for that name, and collects a user ID and password. Each constructor stores the
 * name and help id before calling jbInit, because jbInit reads both while building the widgets,
 * and then packs the dialog. The caller shows the dialog and afterwards reads getResult,
 * getUserName and getPassword. The OK button, or Enter in either field while the user name is not
 * empty, sets result to true and hides the dialog. Cancel sets it to false.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class UserPasswordDlg
        extends JDialog
{
    private CharField User_Name = new CharField(128, true);
    private CharPasswordField Password = new CharPasswordField(16, true);

    /**
     * Database name: it is shown in the dialog and is the key for the default-user lookup in
     * jbInit.
     */
    private String name = "";
    /**
     * Stays false unless OK is chosen. Closing the window by other means leaves the last value
     * unchanged.
     */
    private boolean result = false;
    private String helpid = "home";

    /**
     * These parent-only constructors force the dialog to be modal through setModal(true).
     */
    public UserPasswordDlg(Dialog parent, String name, String helpid)
    {
        super(parent);
        setModal(true);
        this.name = name;
        this.helpid = helpid;
        // Any exception from jbInit is printed and swallowed, so a partly built dialog is still
        // returned to the caller.
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * With modal false, setVisible(true) returns at once, so getResult must be read only after the
     * user has acted.
     */
    public UserPasswordDlg(Dialog parent, String title, boolean modal,
                           String name, String helpid)
    {
        super(parent, title, modal);
        this.name = name;
        this.helpid = helpid;
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public UserPasswordDlg(Frame parent, String name, String helpid)
    {
        super(parent);
        setModal(true);
        this.name = name;
        this.helpid = helpid;
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public UserPasswordDlg(Frame parent, String title, boolean modal,
                           String name, String helpid)
    {
        super(parent, title, modal);
        this.name = name;
        this.helpid = helpid;
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        result = false;
        setVisible(false);
    }

    public void OK_Button_actionPerformed(ActionEvent e)
    {
        result = true;
        setVisible(false);
    }

    /**
     * Enter submits only when the user name is non-empty. An empty password is accepted.
     */
    void Password_keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (User_Name.getText().length() > 0)
                OK_Button_actionPerformed(null);
        }
    }

    void User_Name_keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (User_Name.getText().length() > 0)
                OK_Button_actionPerformed(null);
        }
    }

    /**
     * Builds a new String from the field's char array on each call.
     */
    public String getPassword()
    {
        return new String(Password.getPassword());
    }

    public boolean getResult()
    {
        return result;
    }

    public String getUserName()
    {
        // Returns the text as typed, without trimming.
        return User_Name.getText();
    }

    void jbInit()
            throws Exception
    {
        // The string names the public method OK_Button_actionPerformed. Keep the two in step when
        // renaming either one.
        DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O',
                                  new ReflectionAction(this,
                "OK_Button_actionPerformed"));
        JPanel jPanel2 = new JPanel();
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"),
                                      'C',
                                      new ReflectionAction(this,
                "Cancel_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                "/dbautimages/cancel.gif"));
        SmHelpButton help_Button = new SmHelpButton();
        JLabel Database_Name = new JLabel();
        JPanel panel1 = new JPanel();
        JLabel jLabel3 = new JLabel();
        JLabel jLabel4 = new JLabel();
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        // Uses helpid, which is why each constructor assigns it before calling jbInit.
        SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, helpid,
                                       null);
        setTitle(SmFrame.frame.res.getString("Login"));
        panel1.setLayout(new VerticalFlowLayout());
        jPanel1.setLayout(new XYLayout());
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
        Database_Name.setText(name);
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(SmFrame.frame.res.getString("User_ID"));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(SmFrame.frame.res.getString("Password"));
        User_Name.setPreferredSize(new Dimension(63, 20));
        User_Name.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                User_Name_keyPressed(e);
            }
        });
        Password.setPreferredSize(new Dimension(94, 20));
        Password.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                Password_keyPressed(e);
            }
        });
        // Pre-fills the user from the configuration for this database name. When that value is
        // non-empty, Enter in the password field submits straight away.
        String user = JdmConfig.getDefaultUser(name);
        User_Name.setText(user);
        getContentPane().add(panel1);
        panel1.add(jPanel1, null);
        panel1.add(jPanel2, null);
        jPanel2.add(OK_Button, null);
        jPanel2.add(Cancel_Button, null);
        jPanel2.add(help_Button, null);
        // Labels sit at x 0 with width 105, and the value widgets sit at x 110. The rows are 25
        // apart, at y 0, 25 and 50.
        jPanel1.add(jLabel1, new XYConstraints(0, 0, 105, 20));
        jPanel1.add(jLabel3, new XYConstraints(0, 25, 105, 20));
        jPanel1.add(jLabel4, new XYConstraints(0, 50, 105, 20));
        jPanel1.add(User_Name, new XYConstraints(110, 25, 160, -1));
        jPanel1.add(Database_Name, new XYConstraints(110, 0, 280, 20));
        jPanel1.add(Password, new XYConstraints(110, 50, 160, -1));
    }
}
