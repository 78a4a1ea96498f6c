/*
 * Second page of the wizard, where the user types a schema name and may pick an authorization user
 * from the connection's user list. Next stays disabled until the name field holds text, and Enter
 * in that field acts as Next. On Next the page copies both values into the parent dialog's shared
 * fields. It then either creates the review page or has the existing one rebuild its SQL before
 * the dialog shows it. Previous returns to the page passed to the constructor.
 */
package wizard.schema;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class CreateSchemaWizardPanel2 extends AbstractWizardPanel {

   CreateSchemaWizardDlg parentDlg = null;
   AbstractWizardPanel  next = null;
   AbstractWizardPanel  previous = null;
   private JPanel jPanel1;
   DbaButton cancel_Button = new DbaButton();
   DbaButton next_Button = new DbaButton();
   DbaButton previous_Button = new DbaButton();
   HelpButton help_Button = new HelpButton();
   DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
   String title = res.getString("Create_Schema_Step2_title");
   /**
    * Schema name input; its trimmed text becomes parentDlg.schema_name on Next.
    */
   CharField schemaNameCharField = new CharField(128,true);
   /**
    * Authorization user chooser filled from the connection's user names; index 0 or no selection
    * means no AUTHORIZATION clause.
    */
   SteppedComboBox userNameComboBox = new SteppedComboBox();


  //Construct the panel
  public CreateSchemaWizardPanel2(CreateSchemaWizardDlg dlg,AbstractWizardPanel previous) {
    // previous is the page to go back to; jPanel1 must be created before jbInit because jbInit
    // adds the buttons into it.
    try {
        parentDlg = dlg;
        this.previous = previous;
        jPanel1 = new JPanel(new XYLayout(640, 44));
        jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }

  public String getTitle(){
    return title;
  }

  //Component initialization
  void jbInit() throws Exception  {
    JLabel jLabel1 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JPanel jPanel3 = new JPanel(new XYLayout());
    JPanel jPanel2 = new JPanel(new XYLayout());
    JPanel jPanel5 = new JPanel();
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    JPanel emptyPane = new JPanel();
    JPanel panel6 = new JPanel(new BorderLayout());

    emptyPane.setPreferredSize(new Dimension(5,0));
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18,12,res.getString("Create_Schema_Step2_Description"));
    panel6.add(jTextPane1, BorderLayout.CENTER);
    panel6.add(emptyPane, BorderLayout.EAST);
    JLabel jLabel2 = new JLabel();

    jScrollPane1.setBorder(null);
    setBorder(null);
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jLabel2.setText( res.getString("Schema_name_b"));
    schemaNameCharField.setMaximumSize(new Dimension(4, 20));
    schemaNameCharField.addKeyListener(
        new java.awt.event.KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            schemaNameCharField_keyReleased(e);
          }
        });
    jLabel5.setText(res.getString("Authorization_user_name"));
    jPanel5.setLayout(new XYLayout());
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    //users
    Vector userNames = DbFrame.conn_DatabaseConnection.getUserNames();
    DefaultComboBoxModel cbModel = new DefaultComboBoxModel(userNames);
    userNameComboBox.setModel(cbModel);

    // Left column: the image fills the top 150 pixels and the description scroll pane sits below
    // it at y 150, 290 tall. The right column, 390 wide, holds the two input groups.
    centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    centerPanel.add(jPanel3, new XYConstraints(250, 0, 390, 440));
    jPanel5.add(jLabel5, new XYConstraints(12, 4, -1, -1));
    jPanel5.add(userNameComboBox, new XYConstraints(14, 22, 320, 20));
    // Without the DBA flag the user cannot pick an owner. The combo box then keeps its initial
    // selection, the first name (index 0) or -1 for an empty list, and both give a null
    // authorization_name.
    if(!DbFrame.frame.isDBA){
    	jLabel5.setEnabled(false);
    	 userNameComboBox.setEnabled(false);
    }
    jPanel2.add(schemaNameCharField, new XYConstraints(12, 24, 320, 17));
    jPanel2.add(jLabel2, new XYConstraints(12, 5, -1, -1));
    jPanel3.add(jPanel2, new XYConstraints(10, 284, 361, 56));
    jPanel3.add(jPanel5, new XYConstraints(10, 360, 361, 56));
    centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(panel6, null);

     //images
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/schemawizard-2.gif");
    jLabel1.setIcon(imgIcon);

    // Next starts disabled because the name field starts empty; only the key handler on that field
    // enables it.
    next_Button.setEnabled(false);

    // Set before any child is added: button bar at SOUTH, content at CENTER.
    setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.schema", null);
    previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Next_"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
     previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));

    //Done
    add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    // Unlike page 1, this page shows Previous, placed at x 242 just left of Next.
    jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
    add(centerPanel, BorderLayout.CENTER);

  }

  //Next
  public void next_Button_actionPerformed(ActionEvent e) {
    //authorization name
    if(userNameComboBox.getSelectedIndex()<=0){
    	// Index 0 (first list entry) and -1 (nothing selected) both mean no owner; picking the
    	// third name, index 2, stores that entry's trimmed text instead.
    	parentDlg.authorization_name = null;
    }
    else{
    	parentDlg.authorization_name = (userNameComboBox.getSelectedItem().toString().trim());
    }
     //schema name
    parentDlg.schema_name = (schemaNameCharField.getText().trim());
    // On the first visit, page 3's constructor builds the SQL itself. Later visits reuse it and
    // call buildSQL, which replaces the whole script, so changes made here take effect and any
    // text edited on page 3 is overwritten.
    if(next == null){
        next = new CreateSchemaWizardPanel3(parentDlg,this);
    }
    else{
    	((CreateSchemaWizardPanel3)next).buildSQL();
    }
    // Hand the review page to the dialog, which swaps it in and retitles the window.
    parentDlg.Next(next);
  }

  //Previous
  public void previous_Button_actionPerformed(ActionEvent e) {
	    // Shows the stored earlier page instance, so its state is as the user left it.
	    parentDlg.Next(previous);
  }

  /**
   * Runs on every key release in the name field. Empty text disables Next and any other text
   * enables it. Enter then advances only when Next is enabled, passing a null event that
   * next_Button_actionPerformed never reads.
   */
  void schemaNameCharField_keyReleased(KeyEvent e) {
    if(schemaNameCharField.getText().equalsIgnoreCase("")){
        next_Button.setEnabled(false);
    }
    else{
        next_Button.setEnabled(true);
    }

    // The enabled state is checked after the update above, so Enter on an empty field does
    // nothing.
    if(e.getKeyCode() == KeyEvent.VK_ENTER && next_Button.isEnabled()){
    	next_Button_actionPerformed(null);
    }
  }
}
