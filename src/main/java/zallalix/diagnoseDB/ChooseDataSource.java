/*
 * Collects a database name, user name and password, then advances to the basic system table check
 * only when the connection succeeds and the user is a DBA. jbInit builds the form and fills the
 * combo box from the database names in dmconfig.ini, with a blank first entry. Picking a database
 * fills in its default user, and setNextButtonStatus keeps Next enabled only while a real database
 * and a non-empty user are set. Next reuses the panel it built earlier when the database, user and
 * password all match the values the dialog stored at the last successful connect; otherwise it
 * reconnects.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ChooseDataSource extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
  private String title = res.getString("wizard_title2");
  private CharField username; // 用户名，构造函数中初始化

  private CharPasswordField password;
  private SteppedComboBox databaseName_ComboBox;
  /**
   * Kept as a field, unlike the other buttons, because setNextButtonStatus enables and disables it
   * as the form changes.
   */
  private DbaButton next_Button = new DbaButton(res.getString("Next"), 'N', new ReflectionAction(this, "next_Button_actionPerformed"));;


  private final String dbLogin_String = "jdbc:dbmaker:";
  private RepairTableDialog redlg = null;
  /**
   * Cached next panel, set only after a connect where the user passes the DBA check, and cleared
   * again by any failed connect or failed check.
   */
  private AbstractWizardPanel next1 = null;

  /**
   * The panel that the Back button hands back to the dialog.
   */
  private AbstractWizardPanel previous = null;

  /**
   * Its state is copied to the dialog each time the wizard advances.
   */
  private JCheckBox autorepair;

  //Construct the panel
  public ChooseDataSource(RepairTableDialog redlg, AbstractWizardPanel previous) {
    username = new CharField(128, true); // 用户名

    password = new CharPasswordField(16);
    databaseName_ComboBox = new SteppedComboBox();
    autorepair = new JCheckBox(res.getString("Repair_automatically"));
    try {
      this.redlg = redlg;
      this.previous = previous;
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void back_Button_actionPerformed(ActionEvent e) {
    redlg.Next(previous);
  }


  public void cancel_Button_actionPerformed(ActionEvent e) {
    redlg.dispose();
  }


  /**
   * Choosing the blank entry clears both credentials; choosing a name sets the user from that
   * database's default user and leaves the password as it is. Either way the Next state is then
   * recomputed.
   */
  public void databaseName_ComboBox_actionPerformed(ActionEvent e) {
    String s = (String)databaseName_ComboBox.getSelectedItem();
    if (s.trim().length() == 0) {
      username.setText("");
      password.setText("");
    }
    else {
      String tmp = JdmConfig.getDefaultUser(s);
      username.setText(tmp);
    }
    setNextButtonStatus();
  }


  /**
   * The database combo gets first focus because the database choice comes before the user and
   * password.
   */
  public Component getFocusComponent() {
    return this.databaseName_ComboBox;
  }


  public String getTitle() {
    return title;
  }

  //Component initialization
  void jbInit() throws Exception {
    DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancel_Button_actionPerformed"));
    DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P', new ReflectionAction(this, "back_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();

    JPanel panel6 = new JPanel(new VerticalFlowLayout());
    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel panel10 = new JPanel(new VerticalFlowLayout(0, 0, 0, false, false));
    WizardTextArea area1 = new WizardTextArea(title, res.getString("Please_choose_a_database"));
    JLabel jlabel3 = new JLabel(res.getString("User_name"));
    JLabel jlabel4 = new JLabel(res.getString("Password"));
    JLabel jlabel5 = new JLabel(res.getString("Database_name"));
    // Places the text left of the icon so the forward arrow sits on the right.
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

    jlabel3.setPreferredSize(new Dimension(80, 20));
    jlabel4.setPreferredSize(new Dimension(80, 20));
    jlabel5.setPreferredSize(new Dimension(80, 20));
    username.setPreferredSize(new Dimension(240, 20));
    password.setPreferredSize(new Dimension(240, 20));
    databaseName_ComboBox.setPreferredSize(new Dimension(240, 20));
    databaseName_ComboBox.addActionListener(new ReflectionAction(this, "databaseName_ComboBox_actionPerformed"));
    // Only key release is handled, so by then the field text already includes the typed character
    // when the Next state is checked.
    username.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent e) {
      }

      public void keyTyped(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
        username_keyReleased(e);
      }
    });

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    panel4.add(back_Button);
    panel4.add(next_Button);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button);
    panel4.add(help_Button);

    panel7.add(jlabel3);
    panel7.add(username);

    panel8.add(jlabel4);
    panel8.add(password);

    panel9.add(jlabel5);
    panel9.add(databaseName_ComboBox);
    panel10.add(autorepair);

    // The database row is added first, above the user and password rows, matching the order in
    // which the combo fills the user.
    panel6.add(panel9);
    panel6.add(panel7);
    panel6.add(panel8);
    panel6.add(new EmptyPanel());
    panel6.add(panel10);
    setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/DiagnoseDB.jpg"));
    setButtonBar(panel4);
    setTextArea(area1);
    setContent(panel6);
    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_ChooseDataSource",null);
    // The blank entry inserted at index 0 stands for no database, and setNextButtonStatus needs
    // index > 0. For example, names [A, B] become [" ", A, B], so choosing A gives index 1 and can
    // enable Next.
    Vector v = JdmConfig.getDatabaseNames("dmconfig.ini", false, false);
    v.insertElementAt(" ",0);
    DefaultComboBoxModel comboModel = new DefaultComboBoxModel(v);
    this.databaseName_ComboBox.setModel(comboModel);
    this.databaseName_ComboBox.setMaximumRowCount(6);
  }

  public void next_Button_actionPerformed(ActionEvent e) {
    String dbname = (String)databaseName_ComboBox.getSelectedItem();
    String user = username.getText();
    String psword = new String(password.getPassword());
    // A reconnect happens when no next panel is cached or when any of the three values differs
    // from what the dialog stored. For example, keeping the same database and user but changing
    // the password forces a new connection.
    if (next1 == null || !dbname.equals(redlg.dbname) ||
      !user.equals(redlg.username) ||
      !psword.equals(redlg.password)) {
        redlg.conn = new DravazaCommonDatabaseConnection(dbname,user,psword,redlg);
        if (redlg.conn.isConnected) {
          if (redlg.conn.isDBA()) {
            next1 = new CheckBasicSystemTable(redlg, this);
            // The credentials are stored only after the DBA check passes, so they become the
            // comparison base for the next click.
            redlg.dbname = dbname;
            redlg.username = user;
            redlg.password = psword;
          }
          else {
            GuiUt.showErrorDlg(redlg,
              res.getString("User") +
              redlg.conn.username +
              " " +
              res.getString("Does_not_have_privilege"), "");
            // A connected user who is not a DBA is dropped and the connection is cleared. next1 is
            // discarded too, and the return skips advancing.
            redlg.conn.disconnect();
            redlg.conn = null;
            next1 = null;
            return;
          }
        }
        else {
          // A failed connect leaves nothing cached, so the check below keeps the wizard on this
          // panel.
          next1 = null;
        }
    }
    // The checkbox is copied on every advance, so changing it after coming back still takes effect
    // when the cached panel is reused.
    if (next1 != null) {
      redlg.autorepiar = this.autorepair.isSelected();
      redlg.Next(next1);
    }
  }

  /**
   * Next needs both a real database (index 0 is the blank entry) and at least one character in the
   * user name; the password may be empty.
   */
  private void setNextButtonStatus() {
    next_Button.setEnabled(this.databaseName_ComboBox.getSelectedIndex() > 0 &&
      this.username.getText().length() > 0);
  }


  void username_keyReleased(KeyEvent e) {
    setNextButtonStatus();
  }
}
