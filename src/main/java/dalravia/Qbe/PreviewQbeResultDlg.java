/*
 * Dialog that shows the result of a query-by-example string in a PreviewQbeResultPanel inside a
 * scroll pane, with OK and Help buttons below. Both constructors store the query text and schema
 * model before calling jbInit, because jbInit hands them to the panel. createDlg chooses between
 * the two constructors by platform.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.tableModel.DbaTableModel;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PreviewQbeResultDlg extends JDialog {
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
	/**
	 * Built from the bundle in the field above, so the two declarations must stay in this order.
	 * Its action reaches OK_Button_actionPerformed through that method-name string.
	 */
	private DbaButton OK_Button = new DbaButton(new Dimension(80,20),res.getString("OK"),'O',DBAImageResource.getResource(this.getClass(),"/dbautimages/ok.gif"), new ReflectionAction(this,"OK_Button_actionPerformed") );
	PreviewQbeResultPanel rsPanel=null;
	String qbeStr="";
	DbaTableModel schemaModel=null;

  public PreviewQbeResultDlg(Frame frame,String inStr,DbaTableModel schemaTableModel) {
    super(frame);
    setModal(true);
    qbeStr=inStr;
    this.schemaModel=schemaTableModel;
		setTitle(res.getString("Preview_qbe_result"));

    try
    {
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

	public PreviewQbeResultDlg(Frame frame, String title, boolean modal,String inStr,DbaTableModel schemaModel) {
		super(frame, title, modal);
    qbeStr=inStr;
    this.schemaModel=schemaModel;
    // A null or empty title falls back to the bundled preview title.
    if(title==null||title.length()==0)
			setTitle(res.getString("Preview_qbe_result"));

		try {
			jbInit();
			pack();
      this.setResizable(false);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Only hides the dialog; it is not disposed here.
	 */
	public void OK_Button_actionPerformed(ActionEvent e){
		setVisible(false);
	}

	/**
	 * On Windows it uses the constructor that sets modality afterwards and leaves the dialog
	 * resizable. Elsewhere it passes an empty title, which maps to the bundled title, with modal
	 * true and resizing off.
	 */
	public static PreviewQbeResultDlg createDlg(String inStr,DbaTableModel schemaModel) {
		if (DbFrame.isWindows){
			return new PreviewQbeResultDlg( DbFrame.frame,inStr,schemaModel);
    } else {
			return new PreviewQbeResultDlg( DbFrame.frame, "", true,inStr,schemaModel);
    }
	}

  void jbInit() throws Exception {
    HelpButton Help_Button = new HelpButton();
  	JPanel panel1 = new JPanel();
  	JPanel jPanel1 = new JPanel();
  	JScrollPane jScrollPane1 = new JScrollPane();
  	JPanel jPanel2 = new JPanel();
  	JPanel jPanel3 = new JPanel();
    panel1.setLayout( new BorderLayout(5,5));

		DbFrame.frame.enableDialogHelp(this.getRootPane(),Help_Button,"qbe.wizard",null);
    
  	panel1.setMaximumSize(new Dimension(500, 450));
  	panel1.setPreferredSize(new Dimension(500, 450));
    
  	jPanel2.setLayout( new BorderLayout(5,5));
    
  	jPanel3.setPreferredSize(new Dimension(10, 30));
  	jPanel3.setLayout(new XYLayout());

    this.getContentPane().add(panel1);
  	panel1.add(jPanel1, BorderLayout.SOUTH);
  	jPanel1.add(OK_Button, null);
  	jPanel1.add(Help_Button, null);
  	panel1.add(jPanel2,  BorderLayout.CENTER);

    // Created only after the constructor has set qbeStr and schemaModel, which the panel receives
    // here.
    rsPanel=new PreviewQbeResultPanel("showsqldlg",qbeStr,schemaModel,this);
		jScrollPane1.getViewport().add(rsPanel);
  	jPanel2.add(jScrollPane1, BorderLayout.CENTER);
  
  	// Centers the dialog on the main frame.
  	GuiUt.setCenterLocation(DbFrame.frame,this);
  }
  
  /**
   * When the window first opens, focus moves to OK so the keyboard starts on that button.
   */
  public void processWindowEvent(WindowEvent e){
  	super.processWindowEvent(e);
  	if (e.getID()==WindowEvent.WINDOW_OPENED)
  		OK_Button.requestFocus();
  }  
}
