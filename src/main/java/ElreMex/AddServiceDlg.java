/*
 * Modal dialog that lets the user pick a database and a start mode, then asks winlib to install a
 * service for it. jbInit builds the layout, fills the combo box from the database names JdmConfig
 * returns for dmconfig.ini, and binds OK and Cancel to their handlers by method name. OK reads the
 * two fields. On a missing name or a nonzero return code it shows an error and leaves the dialog
 * open; it disposes the dialog only on success.
 */
package ElreMex;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.resource.DBAImageResource;
import zenvedex.winlib;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//------------------------------------------------------------------------------------
public class AddServiceDlg extends JDialog
{
	/**
	 * Kept as a field rather than a local because OK reads its selection; its model is replaced at
	 * the end of jbInit.
	 */
	private SteppedComboBox Database_Name = new SteppedComboBox();
	/**
	 * Only this button of the pair is a field: the ButtonGroup makes "not selected" mean
	 * Demand_Start is selected, so OK only needs this one. jbInit selects it by default, which
	 * gives start type 2.
	 */
	private JRadioButton Auto_Start = new JRadioButton(SmFrame.frame.res.getString("Auto_Started"));
    

/**Construct the dialog*/
	public AddServiceDlg(Frame frame)
	{
		super(frame);
		setModal(true);
		try 
		{
			// Any exception from jbInit is only printed, so the dialog can still appear partly
			// built.
			jbInit();
			pack();
			this.setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
/**Construct the dialog*/
	public AddServiceDlg(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		try 
		{
			jbInit();
			pack();
			this.setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

/** Close the dialog on a button event.*/
	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		setVisible(false);
		this.dispose();
	}
//----------------------------------------------------------------------------------
/** Install the selected database as an NT service, then close the dialog.*/
	public void OK_Button_actionPerformed(ActionEvent e)
	{
		// A DefaultComboBoxModel built from a non-empty Vector selects its first entry, so null
		// here means the name list was empty.
		String dbname = (String)Database_Name.getSelectedItem();
		if( dbname == null ) {
			GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Database_name_is_required_for_service_installation"), null);
			return;
		}

		winlib w = new winlib();
		// start type: 2 = automatic, 3 = on demand
		int rc = w.installService(dbname, "", Auto_Start.isSelected() ? 2 : 3);
		// Any nonzero code counts as failure; e.g. rc=5 ends the message with " rc=5", and the
		// dialog stays open for another try.
		if(rc != 0){
			String str1 = SmFrame.frame.res.getString("Error_installed_NT_service_for");
			String str2 = GuiUt.mapStringForProperty(str1, dbname);
			GuiUt.showErrorDlg(this, str2 + " rc=" + rc, "");
			return;
		}

		setVisible(false);
		this.dispose();
	}

//----------------------------------------------------------------------------------
/** Component initialization.*/
	void jbInit() throws Exception
	{
		SmHelpButton help_Button = new SmHelpButton();
		SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "AddServiceDlgHelpIDInformation", null);
		this.setTitle(SmFrame.frame.res.getString("Add_NT_Service"));
		JRadioButton Demand_Start = new JRadioButton(SmFrame.frame.res.getString("Demand_Started"));
		// The action gets the handler's name as a string, so renaming either handler method means
		// changing these strings too.
		DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"),
			'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"),
			'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
			
		OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

		JPanel panel1 = new JPanel(new VerticalFlowLayout());
		// With a nonzero row count, GridLayout ignores the column count: two components in two
		// rows give one column, so the label sits above the combo box.
		JPanel jPanel1 = new JPanel( new GridLayout(2,2,10,5) );
		JLabel jLabel1 = new JLabel( SmFrame.frame.res.getString("Database_to_be_started_as_NT_service") );
		// A no-argument GridLayout is a single row, which puts the two radio buttons side by side.
		GroupBox jPanel2 = new GroupBox( SmFrame.frame.res.getString("Start_Mode") );jPanel2.setLayout( new GridLayout() );

		JPanel jPanel3 = new JPanel( new FlowLayout() );
		panel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		panel1.setPreferredSize(new Dimension(460,180));
		Database_Name.setPreferredSize(new Dimension(128,20));
		Database_Name.setMaximumRowCount(5);
		Demand_Start.setPreferredSize(new Dimension(103,24));
		Auto_Start.setPreferredSize(new Dimension(103,24));
		Auto_Start.setSelected(true);

		getContentPane().add(panel1);

		ButtonGroup bg = new ButtonGroup();
		bg.add(Auto_Start);
		bg.add(Demand_Start);
		jPanel2.add(Auto_Start, null);
		jPanel2.add(Demand_Start, null);

		jPanel1.add(jLabel1, null);
		jPanel1.add(Database_Name, null);

		jPanel3.add(OK_Button, null);
		jPanel3.add(Cancel_Button, null);
		jPanel3.add(help_Button, null);

		panel1.add(jPanel1, null);
		panel1.add(jPanel2, null);
		panel1.add( jPanel3, null);

		// Loaded after the layout is built; pack() in the constructor then sizes the dialog.
		Vector v = JdmConfig.getDatabaseNames("dmconfig.ini", true);
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel(v);
		Database_Name.setModel(comboModel);
	}

//------------------------------------------------------------------------------------
}
