/*
 * Wizard page that collects the primary host address, the replication receive port and the journal
 * receive directory for starting the database as a slave. jbInit builds the layout and prefills
 * the fields from dio.origkeys. For the directory it falls back to DB_DBDIR plus "backup". A key
 * listener on the host field keeps Next enabled only while both host and port hold text. Next
 * copies the values into dio.keys and hands control to a new Finish_Startup page. Previous returns
 * to the page passed to the constructor, and Cancel disposes the whole dialog.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Wizard panel for starting the database as a slave.
 */
public class StartDB_StartSlaveDB extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
  private StartDBDialog dio = null;
  private AbstractWizardPanel previous = null;
  private AbstractWizardPanel next = null;
  private FilePathField dir = null;
  private JTextField hostNameTextField = new JTextField();
  private IntegerRangeField portNumberIntegerRangeField = new IntegerRangeField(23001,65535,1025);
  /**
   * Kept as a field, unlike the other buttons that are local to jbInit, because jbInit, the key
   * listener and the click handler all work with it after construction.
   */
  private DbaButton next_Button;
  private String title = res.getString("Startup_as_slave");

  /**
   * StartDB_StartSlaveDB
   * @param dio StartDBDialog
   * @param previous AbstractWizardPanel
   */
  public StartDB_StartSlaveDB(StartDBDialog dio,AbstractWizardPanel previous){
    // Built before jbInit runs, since jbInit adds it to the button bar and sets its enabled state.
    // The handler is named as a string, so that string must match the method name below.
    next_Button = new DbaButton(new Dimension(80,20),res.getString("Next"), 'N', DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"), new ReflectionAction(this,"next_Button_actionPerformed"));
    try{
      this.dio = dio;
      this.previous = previous;
      jbInit();
    }
    catch(Exception e){
      // Any failure in jbInit is only printed, so the panel can be left partly built with no error
      // reaching the caller.
      e.printStackTrace();
    }
  }

  /**
   * Returns to the previous page.
   *
   * @param e ActionEvent
   */
  public void back_Button_actionPerformed(ActionEvent e){
    dio.Next(previous);
  }

  /**
   * Cancel of the window.
   *
   * @param e ActionEvent
   */
  public void cancel_Button_actionPerformed(ActionEvent e){
    dio.dispose();
  }

  /**
   * Returns the title of the window.
   * @return String
   */
  public String getTitle(){
    return title;
  }

  /**
   * When the key is released, the value of the IP address is checked.
   * @param e KeyEvent
   */
  void hostNameTextField_keyReleased(KeyEvent e) {
    next_Button.setEnabled(
      (hostNameTextField.getText().length() > 0 &&
       !portNumberIntegerRangeField.isEmpty())
      );
       }

  /**
   * Component initialization.
   * @throws Exception
   */
  void jbInit() throws Exception {
    //Component declaration.
    DbaButton back_Button = new DbaButton(new Dimension(80,20),res.getString("Previous"), 'P', DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this,"back_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(new Dimension(80,20),res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this,"cancel_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();
    JLabel jlabel3 = new JLabel(res.getString("IP_address_pridb")+" :");
    JLabel jlabel4 = new JLabel(res.getString("Port_of_rp_recv")+" :");
    JLabel jlabel5 = new JLabel(res.getString("Dir_receive_jnlfile")+" :");
    // Literal range hint shown beside the port field; it is not taken from the resource bundle.
    JLabel jlabel6 = new JLabel("(1025~65535)");
    WizardTextArea textArea = new WizardTextArea(title,res.getString("Slave_DB_can_receive"));
    dir = new FilePathField(dio,null,res.getString("Open_Directory"),true);
    //Properties setting.
    jlabel3.setPreferredSize(new Dimension(210,20));
    jlabel4.setPreferredSize(new Dimension(210,20));
    jlabel5.setPreferredSize(new Dimension(210,20));
    hostNameTextField.setPreferredSize(new Dimension(200,20));
    portNumberIntegerRangeField.setPreferredSize(new Dimension(200,20));
    dir.setBorder(BorderFactory.createLoweredBevelBorder());
    dir.setPreferredSize(new Dimension(200,20));
    hostNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    //Panel declaration.
    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    panel4.add(back_Button);
    panel4.add(next_Button);
    // Puts a gap between the Previous/Next pair and Cancel/Help.
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button);
    panel4.add(help_Button);
    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    //Component presence.
    panel7.add(jlabel3);
    panel7.add(hostNameTextField);
    panel8.add(jlabel4);
    panel8.add(portNumberIntegerRangeField);
    panel8.add(jlabel6);
    panel9.add(jlabel5);
    panel9.add(dir);
    JPanel panel6 = new JPanel(new VerticalFlowLayout());
    panel6.add(panel7);
    panel6.add(panel8);
    panel6.add(panel9);
    setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/StartDB.jpg"));
    setTextArea(textArea);
    setButtonBar(panel4);
    setContent(panel6);
    SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_StartDB_StartSlaveDB",null);
    //Event register.
    hostNameTextField.addKeyListener(
      new KeyListener() {
      public void keyPressed(KeyEvent e) {
      }

      public void keyTyped(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
        hostNameTextField_keyReleased(e);
      }
    });
    // Used only to build the default backup directory below.
    String separator = System.getProperty("file.separator");
    if (dio.origkeys.RP_PRIMY != null){
      hostNameTextField.setText(dio.origkeys.RP_PRIMY);
    }
    if (dio.origkeys.RP_PTNUM != null){
      portNumberIntegerRangeField.setValue(dio.origkeys.RP_PTNUM);
    }
    if (dio.origkeys.DB_BKDIR != null){
      dir.setText(dio.origkeys.DB_BKDIR);
    }
    else{
      // With DB_DBDIR "/db/data" on a system whose separator is "/", this yields
      // "/db/data/backup".
      dir.setText(dio.origkeys.DB_DBDIR+separator+"backup");
    }
    // The initial state looks only at the host text, not the port. A prefilled host with an empty
    // port therefore starts with Next enabled, and next_Button_actionPerformed then rejects the
    // empty port.
    if (hostNameTextField.getText().length() > 0){
      next_Button.setEnabled(true);
    }
    else{
      next_Button.setEnabled(false);
    }
  }
  /**
   * Checks the value of the port, and goes to the next page.
   * @param e ActionEvent
   */
  public void next_Button_actionPerformed(ActionEvent e){
    // Shows an error and stays on this page, so nothing is written to dio.keys.
    if(portNumberIntegerRangeField.isEmpty()){
      GuiUt.showErrorDlg(dio,res.getString("Please_input_port_number"),"");
      return;
    }
    dio.keys.RP_PRIMY = hostNameTextField.getText();
    // The port is stored as a string in dio.keys, as are the other values.
    dio.keys.RP_PTNUM = portNumberIntegerRangeField.getStringValue();
    dio.keys.DB_BKDIR = dir.getText();
    // This path always sets DB_BKSVR to "0", whatever it held before.
    dio.keys.DB_BKSVR = "0";
    // A fresh Finish_Startup is created on each click, with this page as its previous page so Back
    // can return here.
    next = new Finish_Startup(dio,this);
    dio.Next(next);
  }
}
