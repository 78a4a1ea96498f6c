/*
 * Edits async table replication settings inside a DetailDialog opened from the Advanced Setting
 * page. jbInit loads the current values from the wizard's keys: DB_ATRMD drives the distributor
 * checkbox, RP_LGDIR or a default path fills the log directory, and a DB_ETRPT other than null or
 * "0" checks the subscriber box and shows the port. OK writes back the mode, the directory and,
 * when the subscriber box is checked, the port; it records the choice in dlg.subscriber and closes
 * the detail dialog. Cancel closes the dialog without writing anything.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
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
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//////////////////////////////////////////////////////////////////////////
//	+CLASS of ASyncTableReplication Dialog
//////////////////////////////////////////////////////////////////////////
public class StartDB_AsyncTableReplication extends AbstractWizardPanel
{
	/**
	 * Wizard whose keys are read in jbInit and written on OK.
	 */
	private StartDBDialog dlg =  null;
	/**
	 * Detail dialog hosting this panel; both OK and Cancel dispose it.
	 */
	private DetailDialog dlg2 =  null;
	private AbstractWizardPanel previous = null;
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
	private String title = res.getString("Async_tb_rep" );
	/**
	 * The OK button is a field because the subscriber and port handlers enable and disable it.
	 */
	private DbaButton next_Button = new DbaButton(new Dimension(80,20), res.getString("OK" ), 'O'
		, DBAImageResource.getResource(this.getClass(),"/dbautimages/ok.gif"), new ReflectionAction (this, "next_Button_actionPerformed" ) ); 
	private JLabel jlabel6 = new JLabel(res.getString("Port_num_of" ) + " :");
	private JLabel jlabel7 = new JLabel("(1025~65535)");
	private FilePathField ATRDir = null;
	private JCheckBox AsDistributerCheckBox = new JCheckBox(res.getString("Start_async_tb" ));
	private JCheckBox AsSubscriberCheckBox = new JCheckBox(res.getString("Start_express_async" ));
	/**
	 * Built with 65535 and 1025, the same bounds shown in jlabel7.
	 */
	private IntegerRangeField SubscriberPort = new IntegerRangeField(65535,1025);
	
	public StartDB_AsyncTableReplication(DetailDialog dlg2,StartDBDialog  dlg)
	{
		try {
			this.dlg =  dlg;
			this.dlg2 = dlg2;
			this.previous = previous;
			jbInit();
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Toggling the subscriber box clears the port and enables or disables the port widgets to
	 * match. OK stays enabled only while the box is off or a port is entered: checking the box
	 * empties the field and disables OK until a port is typed.
	 */
	public void AsSubscriberCheckBox_actionPerformed(ActionEvent e)
	{
		boolean b = AsSubscriberCheckBox.isSelected();
		jlabel6.setEnabled(b);
		jlabel7.setEnabled(b);
		SubscriberPort.setEnabled(b);
		SubscriberPort.setValue("");
		next_Button.setEnabled(!SubscriberPort.isEmpty() || !b);
		// The port field rechecks OK on its action and on focus loss, so leaving the field after
		// typing or clearing a port updates the button.
		SubscriberPort.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				SubscriberPort_actionPerformed(e);
			}
		});
		SubscriberPort.Value_Field.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				SubscriberPort_actionPerformed(null);	
			}					
 		});
	}
	/**
	 * OK follows only whether the port field holds a value.
	 */
	public void SubscriberPort_actionPerformed(ActionEvent e)
	{
		next_Button.setEnabled(!SubscriberPort.isEmpty());
	}
	
	public void cancel_Button_actionPerformed(ActionEvent e) 
	{
		dlg2.dispose();
	}
	public String getTitle()
	{
		return title;
	}
	void jbInit() throws Exception
	{
		DbaButton cancel_Button = new DbaButton(new Dimension(80,20), res.getString("Cancel" ), 'C'
			, DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"), new ReflectionAction (this, "cancel_Button_actionPerformed" ) ); 
		SmHelpButton help_Button = new SmHelpButton();
		JLabel jlabel3 = new JLabel(res.getString( "ATR_log_filedir")+ " :");
		WizardTextArea textArea= new WizardTextArea(title,res.getString("If_it_is"),true);		
		textArea.setBorder(BorderFactory.createEmptyBorder());
		ATRDir = new FilePathField(dlg2,null,res.getString("Open_dir" ),true);
		ATRDir.setBorder(BorderFactory.createLoweredBevelBorder());
		ATRDir.setPreferredSize(new Dimension(250,20));

		//ボタンをはいちする
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT );
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		//リスナー
		AsSubscriberCheckBox.addActionListener(new ReflectionAction(this,"AsSubscriberCheckBox_actionPerformed"));
		panel4.add(next_Button);
		panel4.add(new EmptyPanel());
		panel4.add(cancel_Button);
		panel4.add(help_Button);
		
		//入力項目をはいちする
		JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		panel7.add(jlabel3);
		panel7.add(ATRDir);

		JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		panel9.add(jlabel6);
		panel9.add(SubscriberPort);
		panel9.add(jlabel7);
		//Separator line
		JPanel panel10 = new JPanel();
		panel10.setBorder(BorderFactory.createEtchedBorder());
		panel10.setPreferredSize(new Dimension(400,2));
		JPanel panel6 = new JPanel(new VerticalFlowLayout(0,10,10,true,false));
		panel6.add(AsDistributerCheckBox);
		panel6.add(panel7);
		panel6.add(panel10);
		panel6.add(AsSubscriberCheckBox);
		panel6.add(panel9);
		
		//WizardPanelにセットをする。
		setTextArea(textArea);
		setButtonBar( panel4 );
		setContent( panel6 );
		setImage(DBAImageResource.getResource(this.getClass(),"/svrmgrimages/StartDB.jpg"));

		// Platform separator used to build the default log path.
		String separator = System.getProperty("file.separator");
		
		//Help Setting
		SmFrame.frame.enableDialogHelp(this , help_Button, "wizard_StartDB_AsyncTableReplication" ,  null);
		//  デフォルトデータ
		next_Button.setEnabled(true);
		// "0" clears the distributor box and any other value checks it; null leaves the box at its
		// unchecked default.
		if (dlg.keys.DB_ATRMD !=null){
			if (dlg.keys.DB_ATRMD.equals("0")){
				AsDistributerCheckBox.setSelected(false);
			}else{
				AsDistributerCheckBox.setSelected(true);
			}
		}
		//ATR Default Setting
		 if(dlg.keys.RP_LGDIR !=null){
			ATRDir.setText( dlg.keys.RP_LGDIR );
		}else{
			// Without a stored directory, the log defaults to TRPLOG.log in the database
			// directory. For example, DB_DBDIR "/data/db" gives "/data/db/TRPLOG.log" on a system
			// using "/".
			ATRDir.setText(dlg.keys.DB_DBDIR + separator +
				"TRPLOG.log");
		}
		// A port of null or "0" means no subscriber. A value such as "5000" checks the box, fills
		// the field and enables the port widgets, and the listeners attached here keep OK in step
		// with later edits.
		if (dlg.keys.DB_ETRPT!= null &&!dlg.keys.DB_ETRPT.equals("0")){
			SubscriberPort.setValue(dlg.keys.DB_ETRPT);
			SubscriberPort.addActionListener(new ReflectionAction(this, "SubscriberPort_actionPerformed"));
			SubscriberPort.Value_Field.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					SubscriberPort_actionPerformed(null);
				}
			});
			AsSubscriberCheckBox.setSelected(true);
			jlabel6.setEnabled(true);
			jlabel7.setEnabled(true);
			SubscriberPort.setEnabled(true);
		}else{
			AsSubscriberCheckBox.setSelected(false);
			jlabel6.setEnabled(false);
			jlabel7.setEnabled(false);
			SubscriberPort.setEnabled(false);
		}
	}
	
	public void next_Button_actionPerformed(ActionEvent e) 
	{
		//Set Data for Database 
		if (AsDistributerCheckBox.isSelected()){
			// "1" and "0" are the only values written for the distributor mode.
			dlg.keys.DB_ATRMD = "1";
		}else{
			dlg.keys.DB_ATRMD = "0";
		}
		dlg.keys.RP_LGDIR = ATRDir.getText();

		//Express Port
		if(AsSubscriberCheckBox.isSelected()){
			dlg.subscriber =true;
			// The port is stored, as the field's value converted to text, only when the box is
			// checked. Otherwise DB_ETRPT keeps its previous value, and only dlg.subscriber
			// records that the subscriber is off.
			dlg.keys.DB_ETRPT = SubscriberPort.getValue().toString();
		}else{
			dlg.subscriber =false;
		}
		dlg2.dispose();		
	}
}
