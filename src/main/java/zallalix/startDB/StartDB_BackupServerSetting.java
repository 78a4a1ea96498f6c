/*
 * A wizard page of the start-database dialog that asks whether to start a backup server and where
 * its backup directory is, and opens full and incremental backup detail dialogs. The constructor
 * stores the owning dialog and the previous page, then jbInit builds the layout and seeds the
 * controls from dio.origkeys. Toggling the checkbox enables or disables the dependent controls.
 * Next writes the backup choice into dio.keys and moves to an advanced-settings page that is built
 * once and reused. Last copies a set of fields from dio.origkeys into dio.keys, writes the backup
 * choice and moves to a freshly built finish page.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class StartDB_BackupServerSetting extends AbstractWizardPanel {
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes", LocaleManager.getLocale());
	private String title = res.getString("Backup_Server_Setting");
	/**
	 * Owning wizard dialog; pages share its keys (the values being built) and origkeys (the
	 * starting values), and move between pages through its Next method.
	 */
	private StartDBDialog dio = null;
	private AbstractWizardPanel previous = null;
	/**
	 * Created on the first Next click and reused afterwards, so returning to this page and
	 * pressing Next again shows the same advanced page with its state kept.
	 */
	private AbstractWizardPanel next = null;
	private AbstractWizardPanel next1 = null;

	private JCheckBox backupserver = new JCheckBox(res.getString("Start_backup_server"));
	private FilePathField backupDir = null;
	private JLabel jlabel3 = new JLabel(res.getString("Backup_directory_")+" :");
	private JLabel jlabel4 = new JLabel(res.getString("Full_backup_and"));
	/**
	 * The handler is named by a string, so it must match the name of the public
	 * FB_Button_actionPerformed method below.
	 */
	private DbaButton FB_Button = new DbaButton(new Dimension(40, 40), "", 'A', DBAImageResource.getResource(getClass(), "/svrmgrimages/fullbackup.gif"), new ReflectionAction(this, "FB_Button_actionPerformed"));
	private JLabel jlabel5 = new JLabel(res.getString("Incremental_backup"));
	private DbaButton IB_Button = new DbaButton(new Dimension(40, 40), "", 'A', DBAImageResource.getResource(getClass(), "/svrmgrimages/incbackup.gif"), new ReflectionAction(this, "IB_Button_actionPerformed"));

	private DbaButton next_Button = new DbaButton(new Dimension(80, 20), res.getString("Next"), 'N', DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));

	/**
	 * Any exception thrown by jbInit is only printed, so the page may then be shown partly built.
	 */
	public StartDB_BackupServerSetting(StartDBDialog dio, AbstractWizardPanel previous) {
		try {
			this.dio = dio;
			this.previous = previous;
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	/**
	 * Each click builds a new DetailDialog owned by the wizard dialog, with a FullBackup panel as
	 * its content.
	 */
	public void FB_Button_actionPerformed(ActionEvent e) {
		DetailDialog detailDlg = new DetailDialog(dio, true);
		detailDlg.setContent(new FullBackup(detailDlg, dio));
		detailDlg.show();
	}
	public void IB_Button_actionPerformed(ActionEvent e) {
		DetailDialog detailDlg = new DetailDialog(dio, true);
		detailDlg.setContent(new IncrementalBackup(detailDlg, dio));
		detailDlg.show();
	}
	public void back_Button_actionPerformed(ActionEvent e) {
		dio.Next(previous);
	}
	public void backupDir_actionPerformed(ActionEvent e) {
		// Next stays usable only while the directory text is non-empty; clearing the field to ""
		// disables it.
		next_Button.setEnabled(backupDir.getText().length() > 0);
	}
	public void backupserver_actionPerformed(ActionEvent e) {
		boolean b = backupserver.isSelected();

		jlabel3.setEnabled(b);
		backupDir.setEnabled(b);

		FB_Button.setEnabled(b);
		jlabel4.setEnabled(b);

		IB_Button.setEnabled(b);
		jlabel5.setEnabled(b);

		// Next is blocked only when the server is on and no directory is given; for example,
		// checked with an empty field disables Next, while unchecked leaves it enabled whatever
		// the field holds.
		next_Button.setEnabled(!b || backupDir.getText().length() > 0);
	}
	public void cancel_Button_actionPerformed(ActionEvent e) {
		dio.dispose();
	}
	public void finish_Button_actionPerformed(ActionEvent e) {
		// Only in NORMALMODE are these eleven fields reset from origkeys; in other modes dio.keys
		// keeps whatever values it already holds for them.
		if (dio.startMode == StartDBDialog.NORMALMODE) {
			dio.keys.DB_USRFO = dio.origkeys.DB_USRFO;
			dio.keys.DB_FODIR = dio.origkeys.DB_FODIR;
			dio.keys.DB_ATRMD = dio.origkeys.DB_ATRMD;
			dio.keys.RP_LGDIR = dio.origkeys.RP_LGDIR;
			dio.keys.DB_ETRPT = dio.origkeys.DB_ETRPT;
			dio.keys.DB_FOSUB = dio.origkeys.DB_FOSUB;
			dio.keys.DD_DDBMD = dio.origkeys.DD_DDBMD;
			dio.keys.DD_CTIMO = dio.origkeys.DD_CTIMO;
			dio.keys.DD_LTIMO = dio.origkeys.DD_LTIMO;
			dio.keys.DD_GTITV = dio.origkeys.DD_GTITV;
			dio.keys.DD_GTSVR = dio.origkeys.DD_GTSVR;
		}
		// In every mode, these fields are overwritten with their original values, so finishing
		// from this page skips any edits to them in dio.keys.
		dio.keys.DB_DAIFM = dio.origkeys.DB_DAIFM;
		dio.keys.DB_DAOFM = dio.origkeys.DB_DAOFM;
		dio.keys.DB_TMIFM = dio.origkeys.DB_TMIFM;
		dio.keys.DB_TMOFM = dio.origkeys.DB_TMOFM;
		dio.keys.DB_STROP = dio.origkeys.DB_STROP;
		dio.keys.DB_RMPAD = dio.origkeys.DB_RMPAD;
		dio.keys.DB_SQLST = dio.origkeys.DB_SQLST;
		dio.keys.DB_TPFIL = dio.origkeys.DB_TPFIL;
		dio.keys.DB_SPDIR = dio.origkeys.DB_SPDIR;
		dio.keys.DB_SPLOG = dio.origkeys.DB_SPLOG;
		dio.keys.DB_SPINC = dio.origkeys.DB_SPINC;
		// The flag is stored as the string "1" when the server is on and "0" when it is off.
		if ( backupserver.isSelected() ) {
			dio.keys.DB_BKSVR = "1";
	        }
	        else {
			dio.keys.DB_BKSVR = "0";
			}
		// The directory text is saved even when the backup server is unchecked.
		dio.keys.DB_BKDIR = backupDir.getText();
		// A new finish page is built on each click, with this page as its previous page.
		next1=new Finish_Startup(dio, this);
		dio.Next(next1);
	}
	public String getTitle() {
		return title;
	}
	void jbInit() throws Exception {

		//buttons
		DbaButton back_Button = new DbaButton(new Dimension(80, 20), res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
		DbaButton finish_Button = new DbaButton(new Dimension(80, 20), res.getString("Last"), 'L', DBAImageResource.getResource(getClass(), "/dbautimages/last.gif"), new ReflectionAction(this, "finish_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
		SmHelpButton help_Button = new SmHelpButton();

		//Panels, Layout, Border
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		JPanel panel6 = new JPanel(new VerticalFlowLayout(0, 0, 5, true, true));
		JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
		JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

		WizardTextArea textArea = new WizardTextArea(title, res.getString("Backup_server_backup"), true);
		textArea.setBorder(BorderFactory.createEmptyBorder());

		backupDir = new FilePathField(dio, null, res.getString("Open_Directory"), true);
		backupDir.setBorder(BorderFactory.createLoweredBevelBorder());
		backupDir.setPreferredSize(new Dimension(300, 20));

		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		finish_Button.setHorizontalTextPosition(SwingConstants.LEFT);

		//Set backup server check box listeners
		backupserver.addActionListener((new ReflectionAction(this, "backupserver_actionPerformed")));
		backupserver.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				backupserver_actionPerformed(e);
			}
		});

		//Set Backup_Directory Listener
		backupDir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				backupDir_actionPerformed(e);
			}
		});

		//Layout
		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(finish_Button);
		panel4.add(cancel_Button);
		panel4.add(help_Button);

		panel7.add(jlabel3);
		panel7.add(backupDir);

		panel8.add(FB_Button);
		panel8.add(jlabel4);

		panel9.add(IB_Button);
		panel9.add(jlabel5);

		panel6.add(panel7);
		panel6.add(panel8);
		panel6.add(panel9);

		JPanel panel10 = new JPanel(new VerticalFlowLayout(0, 0, 0, true, false));
		panel10.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(0, 10, 0, 10)));
		panel10.add(backupserver);
		panel10.add(panel6);

 		// Used below to build the default backup directory path.
 		String separator = System.getProperty("file.separator");

		setButtonBar(panel4);
		setTextArea(textArea);
		setContent(panel10, false);
		setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/StartDB.jpg"));

		SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_BackupServerSetting", null);

		// Called with null to make the enabled state match the checkbox, which is still unselected
		// here, so the dependent controls start disabled and Next starts enabled.
		backupserver_actionPerformed(null);

		// With no saved directory, the default is the database directory plus "backup"; for
		// example "/data/db" on a "/" separator gives "/data/db/backup".
		if ( dio.origkeys.DB_BKDIR != null ) {
			backupDir.setText(dio.origkeys.DB_BKDIR);
		}
		else {
			backupDir.setText(dio.origkeys.DB_DBDIR + separator + "backup");
		}

		// setSelected does not fire an ActionEvent, so the dependent controls are enabled by hand
		// here, and Next keeps the enabled state set above.
		if (dio.origkeys.DB_BKSVR != null) {
			if ( dio.origkeys.DB_BKSVR.equals("1")) {
				backupserver.setSelected(true);
				jlabel3.setEnabled(true);
				backupDir.setEnabled(true);
				FB_Button.setEnabled(true);
				jlabel4.setEnabled(true);
				IB_Button.setEnabled(true);
				jlabel5.setEnabled(true);
			}
			else {
				backupserver.setSelected(false);
			}
		}
	}
	/**
	 * Records the choice in dio.keys before leaving, so the later pages and the finish step read
	 * the current checkbox and directory.
	 */
	public void next_Button_actionPerformed(ActionEvent e) {
		if ( backupserver.isSelected() ) {
			dio.keys.DB_BKSVR = "1";
	        }
	        else {
			dio.keys.DB_BKSVR = "0";
			}
		dio.keys.DB_BKDIR = backupDir.getText();
		// The advanced page is built only on the first visit, with this page as its previous page.
		if (next == null) {
			next = new StartDB_Advanced_Setting(dio, this);
		}
              dio.Next(next);
	}

	}
