/*
 * A modal Swing dialog that changes a database user's password through the shared connection held
 * by DbFrame. The constructors create the password fields, and jbInit lays them out beside their
 * labels. The OK handler checks that both new entries match, builds an ALTER PASSWORD statement
 * and commits it. When the login name is SYSADM, the old-password field is disabled and the
 * statement names the target user; otherwise it sends the old password instead. The dialog closes
 * after a successful change or on Cancel, and stays open after a mismatch or an SQL error.
 */
package dalravia.User;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.LoginDlg;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharPasswordField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Dialog to change the password of a database user
 */
public class PasswordDlg extends JDialog
{
   /**
    * Field initializers run before the constructor body, so DbFrame.frame must already exist when
    * this dialog is created; this field must also stay above OK_Button, whose initializer reads
    * it.
    */
   private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

   private CharPasswordField Old_Password;
   private CharPasswordField New_Password2;
   private CharPasswordField New_Password;
   private JLabel User_Name_Label;
   /**
    * The handler is given only as a method name string, so renaming OK_Button_actionPerformed
    * means changing this string too.
    */
   private DbaButton OK_Button = new DbaButton(new Dimension(80,20), res.getString("OK"), 'O',
                                             DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
                                             new ReflectionAction(this, "OK_Button_actionPerformed"));
   private String user = "";
   /**
    * Holds the accepted new password once the two entries match.
    */
   private String password = "";

  /**
   * Constructor
   * Dialog to change the password of a database user
   * @param frame     parent frame
   * @param user      user name
   */
   public PasswordDlg(Frame frame, String user)
   {
      super(frame);

      // The fields are created before jbInit because jbInit sizes them and adds them to the
      // panels.
      New_Password2 = new CharPasswordField(16, true);
      New_Password = new CharPasswordField(16, true);
      User_Name_Label = new JLabel();
      Old_Password = new CharPasswordField(16,true);
      // This constructor always makes the dialog modal; the other one takes modality from its
      // caller.
      setModal(true);

      this.user = user;
      try {
         // Any exception during layout is only printed, and the constructor still returns the
         // dialog.
         jbInit();
         pack();
         setResizable( false );
      } catch(Exception e) {
         e.printStackTrace();
      }
   }

  /**
   * Constructor
   * Dialog to change the password of a database user
   * @param frame     parent frame
   * @param title     title of the dialog
   * @param modal     modal dialog
   * @param user      user name
   */
   public PasswordDlg(Frame frame, String title, boolean modal, String user)
   {
      super(frame, title, modal);

      New_Password2 = new CharPasswordField(16, true);
      New_Password = new CharPasswordField(16, true);
      User_Name_Label = new JLabel();
      Old_Password = new CharPasswordField(16,true);

      this.user = user;
      try
      {
         jbInit();
         pack();
         setResizable( false );
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

  /**
   * close dialog
   * @param e     event
   */
   public void Cancel_Button_actionPerformed(ActionEvent e)
   {
      setVisible( false );
      dispose();
   }

  /**
   * Change password
   * @param e     event
   */
   public void OK_Button_actionPerformed(ActionEvent e)
   {
      char[] new_pw = New_Password.getPassword();
      char[] new_pw2 = New_Password2.getPassword();
      char[] old_pw = Old_Password.getPassword();
      // Entries differing in any character or in length, such as abc and abd, show an error and
      // leave the dialog open; two empty entries count as equal.
      if( compare(new_pw, new_pw2) == false )
      {
         GuiUt.showErrorDlg(this, res.getString("New_password_is_not"), null);
         return;
      }
      password = new String(new_pw);
      Statement stmt = null;
      try
      {
         stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

         // double quotes inside quoted values are doubled
         String query;
         // This must match the check at the end of jbInit, which disables the old-password field
         // for the same login.
         if ( LoginDlg.loginUserName.equals("SYSADM") )
         {
            // A user a"b with new password x gives ALTER PASSWORD OF "a""b" TO "x"; doubling the
            // quotes keeps each value inside its quoted identifier.
            query = "ALTER PASSWORD OF \"" + user.replace("\"", "\"\"") + "\" TO \"" + password.replace("\"", "\"\"") + "\"";
         }
         else
         {
            // Without the SYSADM login the user name is not part of the statement; the old
            // password is sent together with the new one.
            query = "ALTER PASSWORD \"" + new String(old_pw).replace("\"", "\"\"") + "\" TO \"" + password.replace("\"", "\"\"") + "\"";
         }
         stmt.executeUpdate(query);

         DbFrame.conn_DatabaseConnection.getDbConnection().commit();
      }
      catch( SQLException sqle )
      {
         // On failure the statement is closed, the error is shown against the main frame, and the
         // dialog stays open for another try.
         DbaObject.close(stmt);
         GuiUt.showSQLException(DbFrame.frame, null, sqle);
         return;
      }
      setVisible( false );
      dispose();
   }

  /**
   * compare two char arrays
   * @param cArrayA     char array A
   * @param cArrayB     char array B
   * @return            true, if both arrays have the same content
   */
   private boolean compare (char [] cArrayA, char [] cArrayB)
   {
      // Checking the lengths first keeps the loop from reading past the end of the shorter array.
      if (cArrayA.length != cArrayB.length) return false;
      int size = cArrayA.length;
      for (int i = 0; i < size; i++)
      {
         if (cArrayA[i] != cArrayB[i])  return false;
      }
      return true;
   }

   private void jbInit() throws Exception
   {
      HelpButton Help_Button = new HelpButton();
      JPanel panel1 = new JPanel();
      JPanel jPanel4 = new JPanel();
      JPanel jPanel3 = new JPanel();
      JPanel jPanel5 = new JPanel();
      JPanel jPanel2 = new JPanel();
      JLabel jLabel1 = new JLabel();
      JLabel jLabel2 = new JLabel();
      JLabel jLabel3 = new JLabel();
      JLabel jLabel4 = new JLabel();
      setTitle( res.getString("Change_password") );
      panel1.setLayout(new VerticalFlowLayout());
      DbaButton Cancel_Button = new DbaButton(new Dimension(80,20), res.getString("Cancel"), 'C',
                                            DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
                                            new ReflectionAction(this, "Cancel_Button_actionPerformed"));
      DbFrame.frame.enableDialogHelp( getRootPane(), Help_Button, "user.info.changepassword", null);
      jPanel4.setLayout(new XYLayout());
      jPanel2.setLayout(new BorderLayout(20, 10));
      // Both grids have four rows, and rows line up only by the order in which components are
      // added, so the label order below must match the field order.
      jPanel3.setLayout(new GridLayout(4,1));
      jPanel5.setLayout(new GridLayout(4,1));
      jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel1.setText( res.getString("User_Name") + " :");
      jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel2.setText( res.getString("Confirm_Password"));
      jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel3.setText( res.getString("New_Password"));
      jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel4.setText( res.getString("Old_Password"));
      New_Password2.setPreferredSize(new Dimension(4, 20));
      New_Password2.setMinimumSize(new Dimension(4, 20));
      New_Password2.setText("");
      New_Password.setPreferredSize(new Dimension(4, 20));
      New_Password.setMinimumSize(new Dimension(4, 20));
      New_Password.setText("");
      User_Name_Label.setText( user );
      jPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
      getContentPane().add(panel1);
      panel1.add(jPanel2, null);
      jPanel2.add(jPanel3, BorderLayout.WEST);
      jPanel3.add(jLabel1, null);
      jPanel3.add(jLabel4, null);
      jPanel3.add(jLabel3, null);
      jPanel3.add(jLabel2, null);
      jPanel2.add(jPanel5, BorderLayout.CENTER);
      jPanel5.add(User_Name_Label, null);
      jPanel5.add(Old_Password, null);
      jPanel5.add(New_Password, null);
      jPanel5.add(New_Password2, null);
      panel1.add(jPanel4, null);
      // Buttons are 80 pixels wide and their x positions are 85 apart, which leaves a 5 pixel gap
      // between them.
      jPanel4.add(OK_Button, new XYConstraints(65, 5, -1, -1));
      jPanel4.add(Cancel_Button, new XYConstraints(150, 5, -1, -1));
      jPanel4.add(Help_Button,  new XYConstraints(235, 5, -1, -1));

      if ( LoginDlg.loginUserName.equals("SYSADM") )
      {
         // For SYSADM the OK handler ignores the old password, so the field is disabled rather
         // than left editable.
         Old_Password.setEnabled(false);
         Old_Password.setBackground(UIManager.getColor(new UIManager()));
      }
      else
      {
         Old_Password.setEnabled(true);
      }
   }

  /**
   * process the window events
   * @param e    event
   */
   public void processWindowEvent(WindowEvent e)
   {
      super.processWindowEvent(e);
      // Focus moves to OK only when the window first opens, not on later activations.
      if (e.getID()==WindowEvent.WINDOW_OPENED)
      {
         OK_Button.requestFocus();
      }
   }

}
