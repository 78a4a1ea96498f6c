/*
 * Wizard page for the XML import that collects a database name, user name and password and opens
 * the connection on the shared ImXmlDialog. Choosing a database fills in its stored user id, and
 * pressing Enter in either text field acts like Next. Next reuses the TransferSetting page it
 * built earlier while the entered credentials still match those recorded on the dialog. Otherwise
 * it disconnects the old connection, connects again and builds a new TransferSetting page, and it
 * stays on this page if the connection or that page's setup fails.
 */
package dorviria.importXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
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

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Gets a destination data source (a database name, a user name and a password)
 *
 */
public class DestinationDataSource extends AbstractWizardPanel {
  /**
   * Index 0 holds a two-space placeholder entry that stands for no database being chosen.
   */
  private SteppedComboBox databaseName_ComboBox = new SteppedComboBox();
  private ImXmlDialog imx = null;
  private AbstractWizardPanel previous = null;
  /**
   * Cached TransferSetting page, set back to null whenever the credentials change or its setup
   * fails.
   */
  private AbstractWizardPanel next1 = null;
  private DbaButton next_Button;
  private CharPasswordField password_TextField = new CharPasswordField(16);
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
  private String title = res.getString("Page_title_chooseDestination");
  private CharField userName_TextField = new CharField(128);

  public DestinationDataSource(ImXmlDialog imx, AbstractWizardPanel previous) {
    // Built here rather than in jbInit, because jbInit and the listeners it wires use this field;
    // the string given to ReflectionAction must match the handler's method name.
    this.next_Button = new DbaButton(
		  new Dimension(80, 20), 
		  true, 
		  res.getString("Next"), 
		  'N',
		  DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"), 
		  new ReflectionAction(this, "next_Button_actionPerformed")
	);
	
    // An exception in jbInit is only printed, so the panel may be left partly built.
    try {
      this.imx = imx;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * This method is called when the Previous button is pressed
   *
   * @param e the action event
   */
  public void back_Button_actionPerformed(ActionEvent e) {
    this.imx.Next(this.previous);
  }
  /**
   * This method is called when the Cancel button is pressed
   *
   * @param e the action event
   */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    // Closes an open connection before disposing, since the dialog owns the connection shared by
    // all pages.
    if (this.imx.connection != null && this.imx.connection.isConnected)
      this.imx.connection.disconnect();
    imx.dispose();
  }
  /**
   * This method is called when the combo box with the database names is changed
   *
   * @param e the action event
   */
  public void databaseName_ComboBox_actionPerformed(ActionEvent e) {
    String name = (String) this.databaseName_ComboBox.getSelectedItem();
    // Picking the placeholder disables Next and clears both text fields.
    if (name.equals("  ")) {
      this.next_Button.setEnabled(false);
      this.userName_TextField.setText("");
      this.password_TextField.setText("");
    }
    else {
      // Next is enabled only when the configuration holds a non-empty user id for that database;
      // the password is cleared on every choice.
      String username = JdmConfig.getUserId(name);
      if (username != null && username.length() > 0) {
        this.userName_TextField.setText(username);
        this.next_Button.setEnabled(true);
      }
      this.password_TextField.setText("");
    }
  }
  /**
   * This method returns this panel's title
   *
   * @return the title
   */
  public String getTitle() {
    return this.title;
  }
  void jbInit() throws Exception{
    DbaButton back_Button = new DbaButton(
			new Dimension(80, 20), 
			true, 
			res.getString("Previous"), 
			'P',	
			DBAImageResource.getResource(this.getClass(),"/dbautimages/previous.gif"), 
			new ReflectionAction(this, "back_Button_actionPerformed")
	);
    DbaButton cancel_Button = new DbaButton(
			new Dimension(80, 20), 
			true, 
			res.getString("Cancel"), 
			'C',
			DBAImageResource. getResource(this.getClass(),"/dbautimages/cancel.gif"), 
			new ReflectionAction(this, "cancel_Button_actionPerformed")
	);
    HelpButton help_Button = new HelpButton();
    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel6 = new JPanel(new VerticalFlowLayout());
    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel panel10 = new JPanel();
    WizardTextArea area1 = new WizardTextArea(this.title, res.getString("To_where_to_you"));
    JLabel jlabel3 = new JLabel(res.getString("Database"));
    JLabel jlabel4 = new JLabel(res.getString("User_name"));
    JLabel jlabel5 = new JLabel(res.getString("Password"));

    this.next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    panel10.setPreferredSize(new Dimension(80, 0));
    panel10.setBorder(null);
    databaseName_ComboBox.setPreferredSize(new Dimension(253, 20));
    userName_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
    password_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
    this.userName_TextField.setPreferredSize(new Dimension(253, 20));
    this.password_TextField.setPreferredSize(new Dimension(253, 20));
    jlabel3.setPreferredSize(new Dimension(80, 20));
    jlabel4.setPreferredSize(new Dimension(80, 20));
    jlabel5.setPreferredSize(new Dimension(80, 20));

  	// The database names are read from dmconfig.ini, and the placeholder is inserted at the front
  	// so the combo box starts with no database chosen.
  	Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini",false);
  	dataSource.insertElementAt(new String("  "), 0);
  	DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dataSource);
    this.databaseName_ComboBox.setModel(comboModel);
    this.databaseName_ComboBox.setMaximumRowCount(6);
    this.databaseName_ComboBox.addActionListener(new ReflectionAction(this,"databaseName_ComboBox_actionPerformed"));
    this.userName_TextField.addKeyListener(
      new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          userName_TextField_keyReleased(e);
        }
      });
    this.password_TextField.addKeyListener(
      new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          password_TextField_keyReleased(e);
        }
      });
    panel4.add(back_Button);
    panel4.add(this.next_Button);
    panel4.add(panel10);
    panel4.add(cancel_Button);
    panel4.add(help_Button);
    panel7.add(jlabel3);
    panel7.add(this.databaseName_ComboBox);
    panel8.add(jlabel4);
    panel8.add(this.userName_TextField);
    panel9.add(jlabel5);
    panel9.add(this.password_TextField);
    panel6.add(panel7);
    panel6.add(panel8);
    panel6.add(panel9);
    this.setImage(DBAImageResource.getResource(this.getClass(),"/dttimages/ImportXML.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(panel6);
    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportXml_DestinationDataSource", null);
    // Next stays disabled until a database with a stored user id is chosen or a user name is
    // typed.
    this.next_Button.setEnabled(false);
  }
  /**
   * This method is called when the Next button is pressed
   *
   * @param e the action event
   */
  public void next_Button_actionPerformed(ActionEvent e) {
    // Compares against the credentials of the last successful connection; any difference drops the
    // cached next page and disconnects the old connection.
    if (!this.imx.dbName.equals(this.databaseName_ComboBox.getSelectedItem().toString()) 
			|| !this.imx.userID.equals(this.userName_TextField.getText()) 
			|| !this.imx.passwd.equals(new String(this.password_TextField.getPassword()))) {
      this.next1 = null;
      if (this.imx.connection != null && this.imx.connection.isConnected) {
        this.imx.connection.disconnect();
        this.imx.connection = null;
      }
    }
    if (this.next1 == null) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // The credentials are recorded on the dialog only after the connection succeeds, so a failed
      // attempt is compared against the last working ones.
      this.imx.connection =
          new DravazaCommonDatabaseConnection(
				this.databaseName_ComboBox.getSelectedItem().toString(), 
				this.userName_TextField.getText(), 
				new String(this.password_TextField.getPassword()), 
				this.imx
			);
      // On failure the connection is nulled and the cursor restored, leaving the user on this page
      // to retry.
      if (!this.imx.connection.isConnected) {
        this.imx.connection = null;
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return;
      }//endif
      this.imx.dbName = this.databaseName_ComboBox.getSelectedItem().toString();
      this.imx.userID = this.userName_TextField.getText();
      this.imx.passwd = new String(this.password_TextField.getPassword());
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // TransferSetting is built under a wait cursor, and it reports its own setup outcome through
      // initResult.
      this.next1 = new TransferSetting(this.imx, this);
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      // A failed setup discards the page, so the next press builds a new one over the existing
      // connection.
      if (!((TransferSetting)this.next1).initResult) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.next1 = null;
        return;
      }//endif
    }//endif
    this.imx.Next(this.next1);
  }
  /**
   * This method is called on a key released event in the password text field
   *
   * @param e the key released event
   */
  void password_TextField_keyReleased(KeyEvent e) {
    // Enter submits only when a user name is present; an empty password is allowed.
    if (e.getKeyCode() == KeyEvent.VK_ENTER && this.userName_TextField.getText().length() > 0)
      this.next_Button_actionPerformed(null);
  }
  /**
   * This method is called on a key released event in the user name text field
   *
   * @param e the key released event
   */
  void userName_TextField_keyReleased(KeyEvent e) {
    // Next follows whether the user name is empty, and Enter submits only when it is non-empty.
    if (this.userName_TextField.getText().length() > 0) {
      this.next_Button.setEnabled(true);
      if (e.getKeyCode() == KeyEvent.VK_ENTER)
        this.next_Button_actionPerformed(null);
    }
    else
      this.next_Button.setEnabled(false);
  }
}//endclass DestinationDataSource
