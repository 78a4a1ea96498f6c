/*
 * Dialog that asks for a name and saves the given SQL under it, either as a view (options 0) or as
 * a stored command (any other value). The name field drives the OK button: it stays disabled until
 * the trimmed text is non-empty, and Enter acts as OK once it is. OK builds a CREATE VIEW or
 * CREATE COMMAND statement around sqlStr and runs it through DatabaseConnection.executeSQL. On
 * success it reports the result and closes through the cancel handler; on failure the dialog stays
 * open for another try.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CreateAsDlg extends JDialog
{
  private CharField createName_TextField = new CharField(32,true);
  private DbaButton ok_Button = new DbaButton();
  private DbaButton cancel_Button = new DbaButton();
  private HelpButton helpButton = new HelpButton();
  private Component comp=null;
  /**
   * Shares the main frame's resource bundle, so DbFrame.frame must exist before this dialog is
   * built.
   */
  private DBAResourceBundle res=DbFrame.frame.res;
  /**
   * 0 means view and every other value means stored command; this choice drives the title, the
   * label, the statement and the success message.
   */
  private int options=0;
  private String sqlStr="";

  /**
   * Sets modality after construction. Setup errors from jbInit are printed, and the dialog is
   * still created.
   */
  public CreateAsDlg(Frame frame,int options,String sqlStr) {
    super(frame);
    setModal(true);
    try
    {
      comp=frame;
      this.options=options;
      this.sqlStr=sqlStr;
      jbInit();
      pack();
      this.setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Delegates with no owner frame, an empty title and modal false.
   */
  public CreateAsDlg(int options,String sqlStr) {
    this(null,"", false, options,sqlStr);
  }


  public CreateAsDlg(Frame frame, String title, boolean modal,int options_in,String sqlStr_in) {
    super(frame, title, modal);
    try
    {
      comp=frame;
      this.options=options_in;
      this.sqlStr=sqlStr_in;
      jbInit();
      pack();
      this.setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }


	/**
	 * Hides and disposes the dialog; it is also the closing step after a successful create.
	 */
	public void cancel_Button_actionPerformed(ActionEvent e) {
		setVisible(false);
		dispose();
	}


  /**
   * Runs on every key release. Enter with non-blank text submits directly, and the OK button's
   * enabled state follows whether the trimmed text is empty.
   */
  void createName_TextField_keyReleased(KeyEvent e) {
    if(e.getKeyCode()==KeyEvent.VK_ENTER&&createName_TextField.getText().trim().length()>0)
      ok_Button_actionPerformed(null);
    ok_Button.setEnabled(createName_TextField.getText().trim().length()>0);
  }


	void jbInit() throws Exception {
		JPanel panel1 = new JPanel();
		JLabel jLabel1 = new JLabel();

		// options 0 creates a view, anything else a stored command
		if(options==0)
			setTitle(res.getString("Input_view_name"));
		else
			setTitle(res.getString("Input_stored_command_name"));

		panel1.setLayout(new XYLayout(300, 100));
		panel1.setBorder(BorderFactory.createRaisedBevelBorder());
		panel1.setMinimumSize(new Dimension(420, 260));
		panel1.setPreferredSize(new Dimension(300, 100));
        
    if(options==0)
			jLabel1.setText(res.getString("View_name"));
		else
			jLabel1.setText(res.getString("Stored_command_name"));
              
  	ok_Button.setMnemonic('O');
  	ok_Button.setText(res.getString("OK"));
    // The listener is bound to its handler by this method-name string, so the public handler names
    // must match these strings.
    ok_Button.addActionListener(new ReflectionAction(this,"ok_Button_actionPerformed"));

  	cancel_Button.setMnemonic('C');
  	cancel_Button.setText(res.getString("Cancel"));
    cancel_Button.addActionListener(new ReflectionAction(this,"cancel_Button_actionPerformed"));

		createName_TextField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				createName_TextField_keyReleased(e);
			}
		});
		// Starts disabled because the name field starts empty.
		ok_Button.setEnabled(false);
  	ok_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));

		this.getContentPane().add(panel1);
		DbFrame.frame.enableDialogHelp(this,helpButton,"qbe.wizard",null);
		// Absolute positions within the 300x100 XYLayout panel set above.
		panel1.add(jLabel1, new XYConstraints(24, 7, -1, -1));
		panel1.add(createName_TextField, new XYConstraints(23, 25, 251, 22));
		panel1.add(helpButton, new XYConstraints(211, 62, 80, 20));
		panel1.add(cancel_Button, new XYConstraints(129, 62, 80, 20));
		panel1.add(ok_Button, new XYConstraints(47, 62, 80, 20));
	}


	public void ok_Button_actionPerformed(ActionEvent e) {
    String query="";
    boolean result = true;

    // The trimmed name passes through GuiUt.getIDString and sits between the keyword and AS,
    // followed by the unchanged sqlStr.
    if(options==0)
      query="CREATE VIEW "+GuiUt.getIDString(createName_TextField.getText().trim())+" AS "+sqlStr;
     else
      query="CREATE COMMAND "+GuiUt.getIDString(createName_TextField.getText().trim())+" AS "+sqlStr;

    result = DatabaseConnection.executeSQL(this,query);

    // A false result ends here without closing, leaving the entered name in place for correction.
    if(result==false){
      return;
    }else{
      if(options==0)
        GuiUt.showInformationDlg(this,res.getString("View_create_successful"));
      else
        GuiUt.showInformationDlg(this,res.getString("Stored_command_create_successful"));
    }

   	cancel_Button_actionPerformed(null);
  }

}
