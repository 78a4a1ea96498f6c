/*
 * Builds the Advanced Setting page of the database start wizard: a column of icon buttons, each
 * paired with a read-only description, plus a bar with Previous, Next, Cancel and Help. Building
 * the page first resets a set of dio.keys values to dio.origkeys. Each icon button then opens a
 * DetailDialog holding the matching settings panel, which edits dio.keys directly. Next fills any
 * key still null from origkeys and moves the wizard to a new Finish_Startup page, Back hands the
 * wizard the page passed in, and Cancel disposes the whole wizard. In any start mode other than
 * NORMALMODE, the file-object, async replication and distributed rows are hidden and their keys
 * are left untouched.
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

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

///////////////////////////////////////////////////////////////////////////
//	+CLASS of Advanced Setting
//////////////////////////////////////////////////////////////////////////
public class StartDB_Advanced_Setting extends AbstractWizardPanel {
	/**
	 * Wizard dialog that owns keys, origkeys and startMode; jbInit and every handler go through
	 * it, so it must be non-null when the constructor runs.
	 */
	private StartDBDialog dio = null;
	/**
	 * Page handed to dio.Next when Previous is pressed.
	 */
	private AbstractWizardPanel previous = null;
	/**
	 * Finish page, created anew on each Next click.
	 */
	private AbstractWizardPanel next = null;
	/**
	 * Labels come from the StartDBRes bundle for the current LocaleManager locale; title is looked
	 * up once, when the field is initialized.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
	private String title = res.getString("Advanced_setting" );
 
	/**
	 * Any exception from jbInit is printed and swallowed, so a failure leaves the page partly
	 * built rather than stopping the wizard.
	 */
	public StartDB_Advanced_Setting(StartDBDialog dio,AbstractWizardPanel previous ) {
		try {	
			this.dio = dio;
			this.previous = previous;
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Each icon handler opens a new DetailDialog around the matching settings panel. It passes
	 * both the detail dialog and the wizard, so the panel can write into dio.keys and dispose
	 * itself, as StartDB_AsyncTableReplication does; nothing is read back here.
	 */
	public void ATR_Button_actionPerformed(ActionEvent e){
		DetailDialog detailDlg  = new DetailDialog(dio, true );
		detailDlg.setContent(new StartDB_AsyncTableReplication(detailDlg,dio));
		detailDlg.show();
	}
	public void DDE_Button_actionPerformed(ActionEvent e){
		DetailDialog detailDlg  = new DetailDialog(dio, true );
		detailDlg.setContent(new StartDB_DDESetting(detailDlg,dio));
		detailDlg.show();
	}
	public void FoSetting_Button_actionPerformed(ActionEvent e){
		DetailDialog detailDlg  = new DetailDialog(dio, true );
		detailDlg.setContent(new StartDB_FOSetting(detailDlg,dio));
		detailDlg.show();
	}	
	public void SQLAttribute_Button_actionPerformed(ActionEvent e){
		DetailDialog detailDlg  = new DetailDialog(dio, true );
		detailDlg.setContent(new StartDB_SQLAttribute(detailDlg,dio));
		detailDlg.show();
	}	
	public void StorageSetting_Button_actionPerformed(ActionEvent e){
		DetailDialog detailDlg  = new DetailDialog(dio, true );
		detailDlg.setContent(new StartDB_StorageSetting(detailDlg,dio));
		detailDlg.show();
	}
	public void StoreProcedure_Button_actionPerformed(ActionEvent e){
		DetailDialog detailDlg  = new DetailDialog(dio, true );
		detailDlg.setContent(new StartDB_StoreProcedureSetting(detailDlg,dio));
		detailDlg.show();
	}
	public  void back_Button_actionPerformed(ActionEvent e) {
		// Goes back without touching dio.keys, so values set in detail dialogs remain in the
		// wizard's keys.
		dio.Next(previous);	
	}
	
	public void cancel_Button_actionPerformed(ActionEvent e) {
		// Closes the whole wizard, not only this page.
		dio.dispose();
	}
	
	public String getTitle() {
		return title;
	}

	/**
	 * Buttons are wired by passing this page and a handler name string to ReflectionAction, so the
	 * public handler methods must keep exactly these names.
	 */
	void jbInit() throws Exception {
		DbaButton back_Button = new DbaButton(new Dimension(80,20), res.getString("Previous" ), 'P'
			, DBAImageResource.getResource(this.getClass(),"/dbautimages/previous.gif"), new ReflectionAction (this, "back_Button_actionPerformed" ) ); 
		DbaButton next_Button = new DbaButton(new Dimension(80,20), res.getString("Next" ), 'N'
			, DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"), new ReflectionAction (this, "next_Button_actionPerformed" ) ); 
		DbaButton cancel_Button = new DbaButton(new Dimension(80,20), res.getString("Cancel" ), 'C'
			, DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"), new ReflectionAction (this, "cancel_Button_actionPerformed" ) ); 
		SmHelpButton help_Button = new SmHelpButton();
		// The six icon buttons carry no text, share a 50x50 size, and all pass the same 'A'
		// character argument.
		DbaButton FoSetting_Button = new DbaButton(new Dimension(50,50), "", 'A'
			, DBAImageResource.getResource(this.getClass(),"/svrmgrimages/FOsetting.gif"), new ReflectionAction (this, "FoSetting_Button_actionPerformed" ) ); 
		DbaButton SQLAttribute_Button = new DbaButton(new Dimension(50,50), "", 'A'
			, DBAImageResource.getResource(this.getClass(),"/svrmgrimages/SQLattribute.gif"), new ReflectionAction (this, "SQLAttribute_Button_actionPerformed" ) ); 
		DbaButton ATR_Button = new DbaButton(new Dimension(50,50), "", 'A'
			, DBAImageResource.getResource(this.getClass(),"/svrmgrimages/ATR.gif"), new ReflectionAction (this, "ATR_Button_actionPerformed" ) ); 
		DbaButton StorageSetting_Button = new DbaButton(new Dimension(50,50), "", 'A'
			, DBAImageResource.getResource(this.getClass(),"/svrmgrimages/storagesetting.gif"), new ReflectionAction (this, "StorageSetting_Button_actionPerformed" ) ); 
		DbaButton StoreProcedure_Button = new DbaButton(new Dimension(50,50), "", 'A'
			, DBAImageResource.getResource(this.getClass(),"/svrmgrimages/storeprocedure.gif"), new ReflectionAction (this, "StoreProcedure_Button_actionPerformed" ) ); 
		DbaButton DDE_Button = new DbaButton(new Dimension(50,50), "", 'A'
			, DBAImageResource.getResource(this.getClass(),"/svrmgrimages/DDB.gif"), new ReflectionAction (this, "DDE_Button_actionPerformed" ) ); 
			
		WizardTextArea textArea= new WizardTextArea(title,"",false);
		JTextArea area1 = new JTextArea(res.getString("File_obj_setting"));
		JTextArea area2 = new JTextArea(res.getString("SQL_attri_set"));
		JTextArea area3 = new JTextArea(res.getString("Tmp_file_set"));
		JTextArea area4 = new JTextArea(res.getString("Async_table_repsetting"));
		JTextArea area5 = new JTextArea(res.getString("Store_proce_setting"));
		JTextArea area6 = new JTextArea(res.getString("Distri_db_envsetting"));		
		JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new VerticalFlowLayout());
		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
	
		// Each description area is made non-editable, word-wrapped and painted with the button
		// background, so it reads as a label beside its icon.
		area1.setLineWrap(true);
		area1.setWrapStyleWord(true);
		area1.setEditable(false);
		area1.setBackground(UIManager.getColor("Button.background"));
		area2.setLineWrap(true);
		area2.setWrapStyleWord(true);
		area2.setEditable(false);		
		area2.setBackground(UIManager.getColor("Button.background"));

		area3.setLineWrap(true);
		area3.setWrapStyleWord(true);
		area3.setEditable(false);		
		area3.setBackground(UIManager.getColor("Button.background"));

		area4.setLineWrap(true);
		area4.setWrapStyleWord(true);
		area4.setEditable(false);		
		area4.setBackground(UIManager.getColor("Button.background"));

		area5.setLineWrap(true);
		area5.setWrapStyleWord(true);
		area5.setEditable(false);		
		area5.setBackground(UIManager.getColor("Button.background"));

		area6.setLineWrap(true);
		area6.setWrapStyleWord(true);
		area6.setEditable(false);		
		area6.setBackground(UIManager.getColor("Button.background"));

		// A 15-pixel left inset separates each text from its icon, and every area asks for the
		// same 400x40 size so the rows line up.
		area1.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		area1.setPreferredSize( new Dimension(400, 40));
		area2.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		area2.setPreferredSize( new Dimension(400, 40));
		area3.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		area3.setPreferredSize( new Dimension(400, 40));
		area4.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		area4.setPreferredSize( new Dimension(400, 40));
		area5.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		area5.setPreferredSize( new Dimension(400, 40));
		area6.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		area6.setPreferredSize( new Dimension(400, 40));
	
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT );
		panel8.add(back_Button);
		panel8.add(next_Button);
		
		// Rows are built here but added to the column only when the mode allows. Note that area3,
		// the temporary file text, is paired with the storage setting button.
		panel1.add(FoSetting_Button);
		panel1.add(area1);
		panel4.add(ATR_Button);
		panel4.add(area4);
		panel7.add(DDE_Button);
		panel7.add(area6);
		
		// Only NORMALMODE shows the file-object, async replication and distributed rows, and they
		// come first. In normal mode the column reads FO, ATR, DDE, SQL attribute, storage, stored
		// procedure; otherwise it shows only the last three.
		if (dio.startMode == StartDBDialog.NORMALMODE){
			panel6.add(panel1);
	
			panel6.add(panel4);
			panel6.add(panel7);
		}
		
		// The EmptyPanel spaces Previous and Next apart from Cancel and Help in the right-aligned
		// bar.
		panel8.add(new EmptyPanel());
		panel8.add(cancel_Button);
		panel8.add(help_Button);

		panel2.add(SQLAttribute_Button);
		panel2.add(area2);
	
		panel3.add(StorageSetting_Button);
		panel3.add(area3);
	
		panel5.add(StoreProcedure_Button);
		panel5.add(area5);

		panel6.add(panel2);
		panel6.add(panel3);
		panel6.add(panel5);
		setButtonBar(panel8);
		setTextArea(textArea);
		setImage(DBAImageResource.getResource(this.getClass(),"/svrmgrimages/StartDB.jpg"));
		setContent(panel6);
			
		// A DB_SMODE of "1" selects the normal help topic; any other value uses the read-only
		// topic.
		if (dio.keys.DB_SMODE.equals("1") ){
			//  Normal Mode Help Setting 
			SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_StartDB_Advanced_Setting_normal",null);
		}else{
			//  ReadOnly Mode Help Setting
			SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_StartDB_Advanced_Setting_readOnly",null);
		}
		//  Restore OrgKeys..
		if (dio.startMode == StartDBDialog.NORMALMODE){
			// Resetting here discards detail-dialog edits from an earlier build of this page, so
			// each construction starts from origkeys. DB_FODIR and the DD_ keys are not reset and
			// keep any earlier value.
			dio.keys.DB_USRFO = dio.origkeys.DB_USRFO;
			dio.keys.DB_ATRMD = dio.origkeys.DB_ATRMD;
			dio.keys.RP_LGDIR = dio.origkeys.RP_LGDIR;
			dio.keys.DB_ETRPT = dio.origkeys.DB_ETRPT;
			dio.keys.DB_FOSUB = dio.origkeys.DB_FOSUB;

		}
		// These nine keys are reset in every mode, matching the rows that are shown in every mode;
		// DB_RMPAD and DB_SPINC are left as they are.
		dio.keys.DB_DAIFM = dio.origkeys.DB_DAIFM;
		dio.keys.DB_DAOFM = dio.origkeys.DB_DAOFM;
		dio.keys.DB_TMIFM = dio.origkeys.DB_TMIFM;
		dio.keys.DB_TMOFM = dio.origkeys.DB_TMOFM;
		dio.keys.DB_STROP = dio.origkeys.DB_STROP;
		dio.keys.DB_SQLST = dio.origkeys.DB_SQLST;
		dio.keys.DB_TPFIL = dio.origkeys.DB_TPFIL;
		dio.keys.DB_SPDIR = dio.origkeys.DB_SPDIR;
		dio.keys.DB_SPLOG = dio.origkeys.DB_SPLOG;
	 }
	
	/**
	 * Only null keys are filled from origkeys, so a value set in a detail dialog wins. For
	 * example, if the async panel stored DB_ATRMD "1" and origkeys holds "0", "1" is kept, while a
	 * DB_FODIR that is still null takes the original value.
	 */
	public void next_Button_actionPerformed(ActionEvent e) {
		//Set Data for Database 
		
		if (dio.startMode == StartDBDialog.NORMALMODE){
			//	Fill in keys not set by a detail dialog
			if (dio.keys.DB_USRFO ==null)
				dio.keys.DB_USRFO = dio.origkeys.DB_USRFO;		
			// DB_FODIR and the DD_ keys are filled only here and are never reset in jbInit.
			if (dio.keys.DB_FODIR ==null)
				dio.keys.DB_FODIR = dio.origkeys.DB_FODIR;		
			if (dio.keys.DB_ATRMD ==null)
				dio.keys.DB_ATRMD = dio.origkeys.DB_ATRMD;
			if (dio.keys.RP_LGDIR ==null)
				dio.keys.RP_LGDIR = dio.origkeys.RP_LGDIR;
			if (dio.keys.DB_ETRPT ==null)
				dio.keys.DB_ETRPT = dio.origkeys.DB_ETRPT;
			if (dio.keys.DB_FOSUB ==null)
				dio.keys.DB_FOSUB = dio.origkeys.DB_FOSUB;
			if (dio.keys.DD_DDBMD == null)
				dio.keys.DD_DDBMD = dio.origkeys.DD_DDBMD;
			if (dio.keys.DD_CTIMO == null)
				dio.keys.DD_CTIMO = dio.origkeys.DD_CTIMO;
			if (dio.keys.DD_LTIMO == null)
				dio.keys.DD_LTIMO = dio.origkeys.DD_LTIMO;
			if (dio.keys.DD_GTITV == null)
				dio.keys.DD_GTITV = dio.origkeys.DD_GTITV;
			if (dio.keys.DD_GTSVR == null)
				dio.keys.DD_GTSVR = dio.origkeys.DD_GTSVR;
		
		}
		if (dio.keys.DB_DAIFM ==null)
			dio.keys.DB_DAIFM = dio.origkeys.DB_DAIFM;
		if (dio.keys.DB_DAOFM ==null)
			dio.keys.DB_DAOFM = dio.origkeys.DB_DAOFM;
		if (dio.keys.DB_TMIFM ==null)
			dio.keys.DB_TMIFM = dio.origkeys.DB_TMIFM;
		if (dio.keys.DB_TMOFM ==null)
			dio.keys.DB_TMOFM = dio.origkeys.DB_TMOFM;
		if (dio.keys.DB_STROP ==null)
			dio.keys.DB_STROP = dio.origkeys.DB_STROP;
		if (dio.keys.DB_RMPAD ==null)
			dio.keys.DB_RMPAD = dio.origkeys.DB_RMPAD;
		if (dio.keys.DB_SQLST ==null)
			dio.keys.DB_SQLST = dio.origkeys.DB_SQLST;
		if (dio.keys.DB_TPFIL ==null)
			dio.keys.DB_TPFIL = dio.origkeys.DB_TPFIL;
		if (dio.keys.DB_SPDIR ==null)
			dio.keys.DB_SPDIR = dio.origkeys.DB_SPDIR;
		if (dio.keys.DB_SPLOG ==null)
			dio.keys.DB_SPLOG = dio.origkeys.DB_SPLOG;
		if (dio.keys.DB_SPINC == null)
			dio.keys.DB_SPINC = dio.origkeys.DB_SPINC;
		// A new Finish_Startup is built on each click, with this page passed as its previous page.
		next = new Finish_Startup(dio,this);
		dio.Next(next);
	}
}
