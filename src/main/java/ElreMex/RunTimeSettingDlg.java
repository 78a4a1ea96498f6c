/*
 * Shows a modal dialog for reading and changing a database's runtime settings: backup mode and
 * schedule, file object storage, system control options, log-system options and, when a connection
 * is supplied, connection blocking. Built with a connection, it works on that connection and
 * leaves it open; built without one, the user picks a database from dmconfig.ini and enters
 * credentials, and the dialog opens a connection that it closes itself on cancel or after a
 * successful OK. Choosing a database runs getConnectOption, which reads the options from the
 * server into both the controls and a set of compare fields. OK_Button_actionPerformed rebuilds
 * each value from the controls, sends only those that differ through setOption or SetSystemOption
 * calls, and can then record them in the database's dmconfig.ini section. Log-system options take
 * the same read, compare and save path as ConfigItem entries held in logSystemHt.
 */
package ElreMex;

import NorviRix.AllSectionInfo.ConfigItem;
import NorviRix.AllSectionInfo.NewLogSystemPanel;
import NorviRix.ConfigFilePathField;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DateDocument;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.TimeDocument;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;
import zenvedex.ZenveDexDef;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class  RunTimeSettingDlg extends JDialog
{
	/**
	 * Supplies every label and message text by key for the current locale, so each key used below
	 * must exist in that bundle exactly as written.
	 */
	private DBAResourceBundle res = new DBAResourceBundle( "svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale() ); 
	
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    private JLabel foLabel = new JLabel(res.getString( "File_object_directory"));
	/**
	 * The handler is named by a string, so renaming the public OK_Button_actionPerformed method
	 * would leave this button unbound; the other ReflectionAction bindings in this class follow
	 * the same rule.
	 */
	private DbaButton OK_Button = new DbaButton (res.getString( "OK" ),'O', new ReflectionAction( this, "OK_Button_actionPerformed"));
	private JCheckBox writeToConfig_CheckBox = new JCheckBox();
	private SteppedComboBox DatabaseNames_ComboBox = new SteppedComboBox ();
	/**
	 * Either borrowed from the caller or opened by DatabaseNames_ComboBox_actionPerformed; it is
	 * cast to JdbcOdbcConnection for the numbered setOption and getOptionInt calls, so it must be
	 * that type.
	 */
	private Connection db_connection = null;

    private JRadioButton turnOffBackupModel_RadioButton = new JRadioButton();
    private JRadioButton turnOnBackupDataModel_RadioButton = new JRadioButton();
    private JRadioButton turnOnBackupDataAndBlobModel_RadioButton = new JRadioButton();

    private JCheckBox multiUserModel_CheckBox = new JCheckBox();

	private CharField backupDirectory_TextField = new CharField(255,true);

    private JCheckBox userCompactBackupModel_CheckBox = new JCheckBox();

    private JRadioButton JnlFullPercentage_Default = new JRadioButton();
    private JRadioButton JnlFullPercentage_Customized = new JRadioButton();
	private JRadioButton bkfomRadioButton1 = new JRadioButton();
	private JRadioButton bkfomRadioButton2 = new JRadioButton();
	private JRadioButton bkfomRadioButton3 = new JRadioButton();

    /**
     * Its bounds of 100 and 50 match the 50 to 100 check that OK_Button_actionPerformed makes
     * before anything is sent.
     */
    private IntegerRangeField JnlFullPercentage_TextField = new IntegerRangeField(100,50,false);

    /**
     * Holds the backup start date and time; a null from getDateTimeText stops OK before any
     * setting is sent.
     */
    private DateTimeObject dateTimeTextField = new DateTimeObject();
    private TimeIntervalObject Backup_Interval= new TimeIntervalObject(24855, 0, "", "  :  :  ");
    private String afterBkTimStr, afterBkItvStr;
    /**
     * Set only by the first constructor; when it is non-null and a connection was supplied, jbInit
     * preselects this name and locks the combo box.
     */
    private String dbname=null;

	private FilePathField filePath = new FilePathField(this,null,res.getString("Select_path"),true);
	/**
	 * The file object directory as loaded by getConnectOption, with one trailing slash or
	 * backslash removed; OK compares the path field's text against it.
	 */
	private String fodir;

	private JCheckBox jsyncCheckBox=new JCheckBox(res.getString( "Enable_the_synchronization_of_journal"),true);
	private JTextPane jsyncTextArea1 = new JTextPane();
	/**
	 * Result of isLocalHost for the selected name; false turns off and locks the option to write
	 * dmconfig.ini, since that file is read locally.
	 */
	private boolean  isLocalHost = true;
	/**
	 * True when no connection was passed in: the dialog then asks for credentials, owns and closes
	 * its connection, and leaves out the Connection tab and the blockcon option.
	 */
	private boolean fromJSvrMgr = true ;


	//DB Setting panel's component
	private GroupBox dbSqlstGroupBox = new GroupBox( res.getString("Display_sql_command") );
	private JRadioButton dbSqlstRadioButton1 = new JRadioButton ( res.getString("Disabled"));
	private JRadioButton dbSqlstRadioButton2 = new JRadioButton ( res.getString("Sow_SQL_command_time"));
	private JRadioButton dbSqlstRadioButton3 = new JRadioButton ( res.getString("Show_sql_command_exact"));

	private JCheckBox ddDdbmdCheckBox = new JCheckBox( res.getString("Enable_distributed_db_mode") );
	private int ddbmd;

	private JLabel dbExtnpLabel = new JLabel ( res.getString("Pages_to_extend_when")) ;	
	/**
	 * Bounds of 32767 and 1 for the number of pages to extend; an empty field makes OK keep the
	 * loaded extnp value.
	 */
	private IntegerRangeField dbExtnpRangeField = new IntegerRangeField( 32767 ,1 ,false );
	private int extnp ;

	private JLabel dbFosubLabel = new JLabel(res.getString("Files_per_FO_sub"));
	private JRadioButton dbFosubRadioButton1 = new JRadioButton(res.getString("Always_in_same_dir"));
	private JRadioButton dbFosubRadioButton2 = new JRadioButton("100 ~ 10000") ;
	/**
	 * Bounds of 10000 and 100, matching the text of dbFosubRadioButton2.
	 */
	private IntegerRangeField dbFosubRangeField = new IntegerRangeField(10000, 100, false);
	private JCheckBox dbUsrfoCheckBox = new JCheckBox();

	private GroupBox foPanel7=new GroupBox(res.getString("Fiel_object_backup_mode"));
	private GroupBox jPanel6 = new GroupBox(res.getString("Backup_Model"));

	private GroupBox blockConnectionGroupBox=new GroupBox(res.getString("Block_connection"));
	private JRadioButton blockConnectionRadioButton1 = new JRadioButton(res.getString("Allow_new_connection"));
	private JRadioButton blockConnectionRadioButton2 = new JRadioButton(res.getString("Block_new_connection"));

	// compare value
	private int bmode ; 
	/**
	 * These compare fields hold the server values read by getConnectOption;
	 * OK_Button_actionPerformed builds a fresh value from each control and sends only those that
	 * differ, so a field left unloaded makes OK resend or fail on that setting.
	 */
	private int umode ;
	private int bkcmp ; 
	private int bk_init_time ; 
	private int bk_interval_time_e ;
	private int bkful ; 
	private int usrfo ;
	private String bkdir ;
	private int sqlst ;
	private int fosub ;
	private int bkfom ;
	private int block;
	private int  jsync ;

	private String bkTimStr, bkItvStr ;

	/**
	 * Set by getConnectOption when JdmConfig resolves the loaded backup directory, handed to
	 * BkDirDlg for editing, and reset to null by clearComponentValue.
	 */
	private String_array bkdir_string_array = null;
	private DbaButton bkMoreButton = new DbaButton (res.getString( "Edit" ),'E', new ReflectionAction( this, "bkMoreButton_actionPerformed"));
	/**
	 * Owner frame, kept so BkDirDlg can be parented to it.
	 */
	private Frame frame = null ; 

	private NewLogSystemPanel logSystemPanel= null ;
	/**
	 * Filled by logSystemPanel.addComponents in jbInit; getConnectOption and
	 * OK_Button_actionPerformed walk it, casting each element to ConfigItem.
	 */
	private Vector logSystemHt= new Vector();

	/**
	 * Modal dialog bound to the given connection, or to none when db_connection is null; dbName is
	 * used only on the supplied-connection path, to preselect that database.
	 */
	public  RunTimeSettingDlg (Frame frame, String dbName,Connection db_connection)
	{
		super(frame);
		setModal(true);
		this.frame = frame ;
		this.db_connection = db_connection;
		this.dbname = dbName ;


		// Must be set before jbInit, which reads fromJSvrMgr and dbname to decide on the
		// Connection tab and the preselection.
		this.fromJSvrMgr = db_connection==null;
		try
		{
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			// A failure during layout is only printed, so the caller still receives a dialog that
			// may be partly built.
			ex.printStackTrace();
		}


	}

	/**
	 * Same as the main constructor with no database name, so nothing is preselected.
	 */
	public RunTimeSettingDlg(Frame frame, Connection db_connection)
	{
		this(frame , null,db_connection);
	}

	/**
	 * Takes modality from the Boolean, so a null modal throws NullPointerException on unboxing;
	 * dbname stays null here, so no database is preselected even when a connection is given.
	 */
	public RunTimeSettingDlg(Frame frame, String title, Boolean modal ,Connection db_connection)
	{
		super(frame, title, modal.booleanValue() );

		this.frame = frame ;
		this.db_connection = db_connection;

		this.fromJSvrMgr = db_connection == null ;

		try
		{
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the connection only when the dialog opened it itself; a caller-supplied connection
	 * stays open. OK also calls this with a null event to close the dialog after a successful
	 * save.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		if( this.fromJSvrMgr )
		{
			if (db_connection!=null)
			{
				DbaObject.close(db_connection);
			}
			db_connection = null;
		}
		this.setVisible(false);
		this.dispose();		
	}

	public void DatabaseNames_ComboBox_actionPerformed (ActionEvent e)
	{
		// Index 0 is the blank entry that assignDatabaseName puts first, so choosing it clears and
		// disables the controls and drops any connection this dialog opened.
		if( DatabaseNames_ComboBox.getSelectedIndex()== 0)
		{
			setComponentStatus(false);
			clearComponentValue() ;					

			if ( this.fromJSvrMgr)
			{
				if( this.db_connection != null )
				{
					DbaObject.close(db_connection);
					db_connection = null ;					
				}	
			}          
			// With no database chosen there is no remote host to rule out, so writing to
			// dmconfig.ini is offered again.
			writeToConfig_CheckBox.setSelected(true);
			writeToConfig_CheckBox.setEnabled(true);
			return ;
		}

		String dbname = DatabaseNames_ComboBox.getSelectedItem().toString().trim();
		// Stores the chosen name in a static field of Preferences, which other code reading that
		// field will see.
		Preferences.selectedSection = dbname;
		isLocalHost = isLocalHost(dbname);

		if ( fromJSvrMgr )
		{
			UserPasswordDlg dlg = null ;
			// Windows and other platforms use different UserPasswordDlg constructors; both carry
			// the same help id.
			if( SmFrame.isWindows() )
				dlg = new UserPasswordDlg( this , dbname,"RunTimeSettingDlgHelpIDInformation");
			else
				dlg = new UserPasswordDlg( this , "",true,dbname,"RunTimeSettingDlgHelpIDInformation");

			GuiUt.setCenterLocation(this,dlg);
			dlg.show();  //  modal
			// A cancelled or failed credential dialog leaves the controls disabled and empty, so
			// OK cannot be pressed.
			if ( !dlg.getResult() ) 
			{
				setComponentStatus(false);
				clearComponentValue() ;	
				return ;
			}
			else
			{
				if( db_connection != null )	
				{
					// Any connection this dialog opened for an earlier choice is closed before a
					// new one is made for this name.
					DbaObject.close(db_connection) ;
				}
					DatabaseConnection connection 	= new DatabaseConnection( dbname, dlg.getUserName(), dlg.getPassword() , this ) ;

					// The result flag reports whether DatabaseConnection managed to connect; when
					// it is false the controls stay disabled.
					if ( connection == null || !connection.result )
					{
						connection =null ;
						setComponentStatus(false);
						clearComponentValue() ;	
						return ;            
					}
					else 
					{
					// Enabling runs before getConnectOption because enabling turns on all three
					// backup-mode buttons and the fosub field, and getConnectOption then disables
					// those the loaded values rule out.
					setComponentStatus(true);					
					db_connection = connection.dbconn ;
					getConnectOption() ;					
				}
			}

		}
		else  // from DbFrame
		{
			// With a supplied connection no credentials are asked; the borrowed connection is read
			// right away.
			setComponentStatus(true);
			getConnectOption() ;
		}

		// For a remote server the local dmconfig.ini has no say, so writing to it is switched off
		// and locked.
		if ( !isLocalHost )
		{
			writeToConfig_CheckBox.setSelected(false);
			writeToConfig_CheckBox.setEnabled(false);
			}
	}

	/**
	 * Only the customized choice lets the user type a percentage; the Default handler below
	 * disables the field again.
	 */
	public void JnlFullPercentage_Customized_actionPerformed(ActionEvent e)
	{
		if ( JnlFullPercentage_Customized.isSelected() )
		{
			JnlFullPercentage_TextField.setEnabled(true);
			jLabel4.setEnabled(true);
			}
		}

	public void JnlFullPercentage_Default_actionPerformed(ActionEvent e)
	{
		if ( JnlFullPercentage_Default.isSelected() )
		{
			JnlFullPercentage_TextField.setEnabled(false);
			jLabel4.setEnabled(false);
	
			}

			}

	// doubles single quotes so the value can be placed inside an SQL string literal
	private static String escapeQuotes(String value)
	{
		// Example: the text a'b becomes a''b, so it stays one literal inside the SetSystemOption
		// calls built below.
		return value == null ? null : value.replace("'", "''");
	}

	public void OK_Button_actionPerformed(ActionEvent e)
	{
		// A null means the date and time text is incomplete; nothing is sent in that case.
		if ( dateTimeTextField.getDateTimeText() == null )
		{
				GuiUt.showErrorDlg(this, res.getString( "RunTime_bktim_date_error"),null) ;		
			return ;					
				}
	
		// Each set_ value starts at a default and is overwritten from its control below before
		// being compared with the loaded value of the same name.
		int  setbmode = 0 ; 
		int setumode = 0 ;  
		int setbkcmp = 0 ;
		int setbkful = 0 ;
		int set_bk_init_time = 0 ; 
		int set_bk_interval_time = 0 ;
		int set_usrfo = 0;
		int set_sqlst = 1;
		int set_fosub = 0;
		int set_extnp = 20 ;
		int set_ddbmd = 0 ;
		int set_jsync = 1 ;
		int set_bkfom = 0 ;
		int set_block = 0;

		String setbkdir = "" ; 
		String setfodir= "" ;

		Statement stmt = null;

        if (JnlFullPercentage_Customized.isSelected())
        {
        	// An empty field gives a null value, which becomes an empty string and fails the
        	// check; for example 45 or 120 is rejected while 50 and 100 pass.
        	Object obj = (Object) JnlFullPercentage_TextField.getValue();
			String s = "";
			if(obj != null)
				s = ((Integer)obj).toString();
			if(s.length() == 0 || Integer.parseInt(s)<50 || Integer.parseInt(s)>100)
        	{
        		GuiUt.showErrorDlg(this,res.getString( "Journal_full_percentage_should_be_between_50_and_100"),null);//50-100
        		return;
        	}
        }
		try
		{

// ---------- check journal backup mode

if ( turnOffBackupModel_RadioButton.isSelected() )
{
	setbmode = 0 ;
}
else if ( turnOnBackupDataModel_RadioButton.isSelected() )
{
	setbmode = 1 ;
}
else 
{
	setbmode = 2 ;
}

	// The backup mode is sent through option number 1120, the same number getConnectOption reads
	// bmode from, and only when the selection changed.
	if ( bmode != setbmode )
	{
		((JdbcOdbcConnection)db_connection).setOption(1120, setbmode);
}


// ---------- ck user compact backup model 

if ( userCompactBackupModel_CheckBox.isSelected() )
{
	setbkcmp = 1 ; 
}
else
{
	setbkcmp = 0 ; 
}

		// The compact-backup flag goes out through option 1125, which getConnectOption reads into
		// bkcmp.
		if ( bkcmp != setbkcmp )
		{
			((JdbcOdbcConnection)db_connection).setOption(1125, setbkcmp);
}

  		
// ------------ ck journal full percentage

if ( JnlFullPercentage_Default.isSelected() )
{
	setbkful = 0 ;
}
else
{	
	// The customized percentage was checked to be 50 to 100 above, so the value here is never
	// null; choosing Default sends 0, which getConnectOption treats as default.
	String str = JnlFullPercentage_TextField.getValue().toString().trim();
	Integer obji = new Integer(str);
	setbkful = obji.intValue() ;
}

			// The journal full percentage goes out through option 1122, which getConnectOption
			// reads into bkful.
			if ( bkful != setbkful )
			{
				((JdbcOdbcConnection)db_connection).setOption(1122, setbkful);
}


// ---------  ck backup directory

			stmt = db_connection.createStatement();

			// Compared against the trimmed bkdir from getConnectOption; the rest of the settings
			// share one Statement, and each call takes effect at once, so a failure partway leaves
			// the earlier settings applied.
			setbkdir = backupDirectory_TextField.getText().trim() ; 	    	

			if ( !bkdir.equals(setbkdir) )
			{
				stmt.execute ("Call SetSystemOption('bkdir', '" + escapeQuotes(setbkdir) + "')");
}

// ----------  ck time and interval

set_bk_init_time = GuiUt.convertStrToTime  ( dateTimeTextField.getDateTimeText() ) ;
set_bk_interval_time = GuiUt.convertStrToInterval ( Backup_Interval.getValue() ) ;

// Start time and interval are sent together in one setOption call on option 1124 when either one
// changed, so both values are always passed.
if ( bk_init_time != set_bk_init_time || set_bk_interval_time != bk_interval_time_e )
{
	((JdbcOdbcConnection)db_connection).setOption( 1124, set_bk_init_time, set_bk_interval_time  );
								}

// ------------ ck file object directory
    		
			setfodir= filePath.getText();

			// The field text is compared as typed, against the fodir that was loaded with its
			// trailing separator removed.
			if ( !fodir.equals(setfodir) )
    		{
				stmt.execute("Call SetSystemOption('fodir', '" + escapeQuotes(setfodir) + "')");
    	    }

// ---------------- ck System synchronization of journal


				set_jsync = jsyncCheckBox.isSelected() ?1:0;

				// The journal sync flag is 1 when checked and 0 when not, matching how
				// getConnectOption sets the check box from jsync.
				if (jsync != set_jsync )
				{
					stmt.execute("Call SetSystemOption('JSYNC','"
										+set_jsync+"')");
				}

// -------------------  ck usrfo

    		set_usrfo = dbUsrfoCheckBox.isSelected() ? 1 : 0;

 			// The user file object flag uses the same 1 or 0 mapping as the check box read in
 			// getConnectOption.
 			if ( usrfo != set_usrfo )
 			{
				  
				stmt .execute("Call SetSystemOption('usrfo','"
					+set_usrfo+"')");
			}
			

// --------------- ck sqlst

	if( dbSqlstRadioButton1.isSelected() )
	  set_sqlst = 0;
	else if( dbSqlstRadioButton2.isSelected() )
	  set_sqlst = 1;
	else 
	  set_sqlst = 2;
	  
	  	  	  
   	// A loaded sqlst outside 0 to 2 selects no button, so this path yields 2 from its final else
   	// and sends it as a change.
   	if ( sqlst != set_sqlst )
   			{
		stmt.execute ("Call SetSystemOption('sqlst', '" + set_sqlst + "')");
				}

// -------------- ck backup file object mode

	if( bkfomRadioButton1.isSelected() )
	  set_bkfom = 0;
	else if( bkfomRadioButton2.isSelected() )
	  set_bkfom = 1;
	else 
	  set_bkfom = 2;

 			// The file object backup mode maps its three buttons to 0, 1 and 2, as
 			// getConnectOption does when it selects them.
 			if ( bkfom != set_bkfom )
 			{
				stmt.execute("Call SetSystemOption('bkfom', '"+set_bkfom+"')");	
			}

// --------------- ck fosub (dir per file object)

  	if( dbFosubRadioButton1.isSelected() )
  		set_fosub = 0;
  	else
  	{
  		// An empty range field with the ranged choice selected sends 100 instead of showing an
  		// error; the Always in same directory choice sends 0.
  		if( dbFosubRangeField.getValue() == null )
  		{
  			//不显示错误对话框，需要补值给用户看
  			set_fosub = 100;
  		}
  		else
  		set_fosub = dbFosubRangeField.getValue();
  	}
  	
  	if ( fosub != set_fosub )
			{
				stmt.execute("Call SetSystemOption('fosub','" + set_fosub  + "')");
			}

// ---------------   ck extnp 

		set_extnp = dbExtnpRangeField.getValue() == null ? extnp : dbExtnpRangeField.getValue();
		
	// Because an empty field took the loaded extnp above, an empty field never causes this call.
	if ( extnp != set_extnp )
			{
				stmt.execute("Call SetSystemOption('extnp','" + set_extnp  + "')");
			}

// ----------------- ck ddbmd

 			set_ddbmd = ddDdbmdCheckBox.isSelected() ? 1 : 0;

	// The distributed mode flag is 1 when checked, matching the ddbmd == 1 test in
	// getConnectOption.
	if ( ddbmd != set_ddbmd )
 			{
				stmt.execute("Call SetSystemOption('ddbmd','" + set_ddbmd + "')");
			}

// ----------------- ck blockcon

if( this.fromJSvrMgr == false )
{
	  // Only on the supplied-connection path, where the Connection tab exists and getConnectOption
	  // loaded block; the first radio button means 0.
	  set_block = blockConnectionRadioButton1.isSelected() ? 0:1;
	
	if ( block != set_block )
	{
					stmt.execute("Call SetSystemOption('blockcon','" + set_block + "')");
				}
}

// Each log-system item whose value changed is sent under its own keyword, with quotes in its value
// doubled.
Enumeration e1 = logSystemHt.elements();
ConfigItem item = null;

while( e1.hasMoreElements()){
	item = (ConfigItem)e1.nextElement();
	if( item.isChanged() ){
		stmt.execute("call SetSystemOption('"+item.getKeyword()+"', '" + escapeQuotes(item.getStringValue())+ "')");
	}
}

	// Reached only when every call above succeeded; the dmconfig.ini write and the success message
	// follow.
	DbaObject.close(stmt);
		}
		catch ( SQLException setex )
		{			
			// A database error is shown and stops OK, so neither dmconfig.ini nor the dialog's
			// state changes and the user can retry.
			GuiUt.showErrorDlg(this, setex.getMessage(),null);
			DbaObject.close(stmt);
			return;
			}
		catch (Exception ex )
		{
			// Any other failure, such as a parse error or a compare field that was never loaded,
			// is shown the same way and also skips the file write.
			GuiUt.showErrorDlg(this, ex.getMessage(),null);
			return ;
		}

		// write the configure information to file "dmconfig.ini"
		if ( writeToConfig_CheckBox.isSelected() )
		{
				// Opens the section of dmconfig.ini named after the selected database in
				// read-write mode.
				JdmConfig dmconfig=new JdmConfig();
				dmconfig.fileOpen("dmconfig.ini", DatabaseNames_ComboBox.getSelectedItem().toString().trim(), "r+");
				// The backup mode, percentage and compact flag are written every time, changed or
				// not.
				dmconfig.insertPara ("DB_BMODE", new Integer(setbmode), ZenveDexDef.INT_TYP);
				dmconfig.insertPara ("DB_BKFUL", new Integer(setbkful), ZenveDexDef.INT_TYP);
				dmconfig.insertPara ("DB_BKCMP", new Integer(setbkcmp), ZenveDexDef.INT_TYP);

				// An empty backup directory removes the DB_BKDIR key instead of writing an empty
				// value; DB_FODIR below follows the same rule.
				if (setbkdir.length() == 0)
					dmconfig.procDelete("DB_BKDIR", 0);
				else
					dmconfig.insertPara ("DB_BKDIR", setbkdir, ZenveDexDef.CHAR_TYP);

				// The date and time text was checked for null at the start of OK, so this key is
				// written whenever the file is written.
				if ( dateTimeTextField.getDateTimeText() != null )
					dmconfig.insertPara ("DB_BKTIM",  dateTimeTextField.getDateTimeText(), ZenveDexDef.RVAL_TYP);

				if ( Backup_Interval.getValue() != null )
					dmconfig.insertPara ("DB_BKITV", Backup_Interval.getValue(), ZenveDexDef.CHAR_TYP);

				if (setfodir.length() == 0)
					dmconfig.procDelete("DB_FODIR", 0);
				else
					dmconfig.insertPara ("DB_FODIR",  setfodir, ZenveDexDef.CHAR_TYP);

				// From here on a key is written only when its value changed, so a value set
				// elsewhere in the file is left alone for unchanged settings.
				if ( usrfo != set_usrfo)
					dmconfig.insertPara("DB_USRFO", new Integer(set_usrfo), ZenveDexDef.INT_TYP);

				if ( sqlst != set_sqlst )
					dmconfig.insertPara("DB_SQLST", new Integer(set_sqlst), ZenveDexDef.INT_TYP);

				if( fosub != set_fosub )
					dmconfig.insertPara("DB_FOSUB", new Integer(set_fosub), ZenveDexDef.INT_TYP);

				if ( extnp != set_extnp )
					dmconfig.insertPara("DB_EXTNP", new Integer(set_extnp), ZenveDexDef.INT_TYP);

				if ( ddbmd != set_ddbmd)
					dmconfig.insertPara("DD_DDBMD", new Integer(set_ddbmd), ZenveDexDef.INT_TYP);

				if ( bkfom != set_bkfom)
					dmconfig.insertPara("DB_BKFOM", new Integer(set_bkfom), ZenveDexDef.INT_TYP);

//Log system
Enumeration e1 = logSystemHt.elements();
ConfigItem item = null;
// Each changed log-system item writes itself through saveChange, with db_ as the prefix it is
// given.
while( e1.hasMoreElements()){
	item = (ConfigItem)e1.nextElement();
	if( item.isChanged() ){
		item.saveChange(dmconfig, "db_");
	}
}
				   
			// Closing the file comes after all inserts and deletes for this section.
			dmconfig.fileClose();
		}
        
		GuiUt.showInformationDlg(this, res.getString("Runtime_setting_is_successfully") );
		// Closes the dialog through the cancel path so a connection this dialog opened is closed
		// as well.
		Cancel_Button_actionPerformed(null);
	}

	public Vector assignDatabaseName()
	{
        	// The blank first entry lets index 0 of the combo box mean that no database is
        	// selected.
        	Vector v=JdmConfig.getDatabaseNames("dmconfig.ini",false,true);
	v.insertElementAt(" ", 0);
	return v;
 	}

	public   void bkMoreButton_actionPerformed(   ActionEvent  e )
	{
		BkDirDlg dlg = null ; 
		// Opens the directory editor on the list resolved by getConnectOption, which is null when
		// no list was resolved.
		dlg = new BkDirDlg ( frame ,bkdir_string_array , 0 );		
		GuiUt.setCenterLocation(this,dlg);
		dlg.show();
		// Only a confirmed edit replaces the backup directory text; it is compared with bkdir and
		// sent when OK is pressed.
		if ( dlg.result )
		{
					backupDirectory_TextField.setText(dlg.getBackUpPath());
		}	
		dlg.dispose();
		dlg = null ;
 		}

	/**
	 * Returns the new value as a string, or null when the component is unchanged or of any other
	 * type. For a combo box initValue must be an index in digits: with initValue 2 and selection 3
	 * the result is 3.
	 */
	private String checkUpdatedValue(Object comp ,String initValue )
	{
		String value = null;

		if ( comp instanceof JComboBox )
		{
			int i = ((JComboBox)comp).getSelectedIndex();
			if(i != Integer.parseInt(initValue))
				value =Integer.toString(i);
			return value ;		
		}
		else if ( comp instanceof IntegerRangeField )
		{
			if ( ((IntegerRangeField)comp).isChanged() )
			{
				value = ((IntegerRangeField)comp).getStringValue();
			}
			return value ;		
		}
		else if ( comp instanceof ConfigFilePathField )
		{
			String str = ((ConfigFilePathField)comp).getText();
			if(str.compareTo(initValue) != 0)
				value = str ;
			return value;
		}
		return null ;
	}

	/**
	 * Resets the backup tab's controls and the static initString values of DateDocument and
	 * TimeDocument, which every date and time document reading them shares.
	 */
	private void clearComponentValue()
	{
		turnOffBackupModel_RadioButton.setSelected(false);
		turnOnBackupDataModel_RadioButton.setSelected(false);
		turnOnBackupDataAndBlobModel_RadioButton.setSelected(false);

		JnlFullPercentage_Default.setSelected(false);
		JnlFullPercentage_Customized.setSelected(false);

		DateDocument.initString = "    /  /  ";
		TimeDocument.initString = "  :  :  ";
		backupDirectory_TextField.setText("");
		JnlFullPercentage_TextField.setValue("");
		dateTimeTextField.setInitValue(null,null);
		Backup_Interval.setExistValue("", "  :  :  ");
		multiUserModel_CheckBox.setSelected(false);
		userCompactBackupModel_CheckBox.setSelected(false);

		bkdir_string_array = null ;
	}

	public void dbFosub_actionPerformed(ActionEvent e)
	{
		// Choosing to keep all files in one directory clears the count and disables its field, so
		// OK sends 0 for fosub.
		if(dbFosubRadioButton1.isSelected())
		{
			dbFosubRangeField.setValue("");
			dbFosubRangeField.setEnabled(false);
			}
		else
		{
			dbFosubRangeField.setEnabled(true);
			}
		}
		
		private void getConnectOption()
		{
			try
			{
				
						// Backup mode 0 disables all three buttons, so it can't be turned on here;
						// mode 1 or 2 leaves the current mode and off selectable, but not the
						// other on mode.
						bmode = ((JdbcOdbcConnection)db_connection).getOptionInt(1120);
						if ( bmode == 0 )
			{
							turnOffBackupModel_RadioButton.setSelected(true);
							turnOffBackupModel_RadioButton.setEnabled(false);
							turnOnBackupDataModel_RadioButton.setEnabled(false);			
							turnOnBackupDataAndBlobModel_RadioButton.setEnabled(false);
			}
						else if ( bmode == 1)
			{
							turnOnBackupDataModel_RadioButton.setSelected(true);
							turnOnBackupDataAndBlobModel_RadioButton.setEnabled(false);
			}
			else
				{
							turnOnBackupDataAndBlobModel_RadioButton.setSelected(true);
							turnOnBackupDataModel_RadioButton.setEnabled(false);
			}

						bkcmp = ((JdbcOdbcConnection)db_connection).getOptionInt(1125);
						if ( bkcmp == 0 )
			{
							userCompactBackupModel_CheckBox.setSelected(false);
			}
			else
				{
							userCompactBackupModel_CheckBox.setSelected(true);
			}

						bkful = ((JdbcOdbcConnection)db_connection).getOptionInt(1122);
						// A bkful of 0 selects the default choice and disables the percentage
						// field; any other value selects the customized choice and shows that
						// number.
						if ( bkful == 0 )
						{
							JnlFullPercentage_Default.setSelected(true);
							JnlFullPercentage_TextField.setEnabled(false);
							jLabel4.setEnabled(false);																
							}
						else
						{
							JnlFullPercentage_Customized.setSelected(true);
							JnlFullPercentage_TextField.setValue( Integer.toString(bkful) ) ;
							}

		JdmConfig	config = new JdmConfig() ;
		// Each text option is read through GetSystemOption with one CHAR output parameter, and
		// each statement is closed before the next is prepared.
		CallableStatement cstmt = db_connection.prepareCall( "{call GetSystemOption('bkdir', ?)}");
		cstmt.registerOutParameter(1, Types.CHAR);
		cstmt.executeQuery();
		bkdir = cstmt.getString(1);
		cstmt.close();
		bkdir = bkdir.trim();
						
						// When JdmConfig can't resolve the loaded directory the text box is left
						// empty, so pressing OK without an edit sends an empty bkdir.
						Object obj =	config.getRunTimeBkDir(bkdir) ;
						
						if ( obj == null )
				{
			backupDirectory_TextField.setText( "" ) ;
				}

						else 
				{
			bkdir_string_array = (String_array) obj ;
			backupDirectory_TextField.setText( bkdir ) ;
								}

		cstmt = db_connection.prepareCall( "{call GetSystemOption('bktim', ?)}");
					cstmt.registerOutParameter(1, Types.CHAR);					
					cstmt.executeQuery();
		String bktime = cstmt.getString(1);
					bk_init_time = GuiUt.convertStrToTime  ( bktime  )  ;
					cstmt.close();
					
					// The start time text is split at its first space into date and time parts; a
					// value with no space makes substring throw, which is not caught here.
					String s1 = bktime.substring( 0, bktime.indexOf(" "));
					String s2 = bktime.substring( bktime.indexOf(" ") + 1, bktime.length());
					s1 = s1.trim();
					s2 = s2.trim();
					dateTimeTextField.setInitValue(s1, s2);
					
					cstmt = db_connection.prepareCall( "{call GetSystemOption('bkitv', ?)}");
					cstmt.registerOutParameter(1, Types.CHAR);										
					cstmt.executeQuery();
					String bkinterval = cstmt.getString(1);
					bk_interval_time_e = GuiUt.convertStrToInterval( bkinterval);
					cstmt.close();
					// The interval text is split the same way at its first hyphen into the two
					// parts that setExistValue takes.
					String s3 = bkinterval.substring( 0, bkinterval.indexOf("-"));					
					String s4 = bkinterval.substring( bkinterval.indexOf("-") + 1,bkinterval.length());
					s3 = s3.trim();				
					s4 = s4.trim();				
					Backup_Interval.setExistValue(s3 , s4);

					cstmt = db_connection.prepareCall( "{call GetSystemOption('fodir', ?)}");
					cstmt.registerOutParameter(1, Types.CHAR);					
					cstmt.executeQuery();
					fodir = cstmt.getString(1);

				
					// Only one trailing separator is removed: x/ becomes x, while x// becomes x/.
					if ( fodir.length() != 0 && ( ( fodir.endsWith("/") || fodir.endsWith("\\"))  ) )   //截掉路径结尾处的"/" 和"\"
					fodir = fodir.substring( 0,  fodir.length() - 1 ) ;

					filePath.setText(fodir) ;
					cstmt.close();
					
					//Obtain "usrfo"
					cstmt = db_connection.prepareCall( "{call GetSystemOption('usrfo', ?)}");
					cstmt.registerOutParameter(1, Types.INTEGER);					
					cstmt.executeQuery();
					usrfo = cstmt.getInt(1);			
					dbUsrfoCheckBox.setSelected( usrfo ==1 );
					cstmt.close();

					//Obtain "jsync"
					cstmt = db_connection.prepareCall( "{call GetSystemOption('jsync', ?)}");
					cstmt.registerOutParameter(1, Types.INTEGER);					
					cstmt.executeQuery();
					jsync = cstmt.getInt(1);	
					cstmt.close();
					jsyncCheckBox.setSelected(jsync==1);
				
					
					//Obtain "sqlst"
					cstmt = db_connection.prepareCall( "{call GetSystemOption('sqlst', ?)}");
					cstmt.registerOutParameter(1, Types.INTEGER);					
					cstmt.executeQuery();
					sqlst = cstmt.getInt(1);					
					// Any value outside 0 to 2 leaves all three SQL display buttons unselected.
					switch (sqlst)
					{
						case 0:
							this.dbSqlstRadioButton1.setSelected(true);
							break;

						case 1:
							this.dbSqlstRadioButton2.setSelected(true);
							break;

						case 2:
							this.dbSqlstRadioButton3.setSelected(true);
							break;
					}
					cstmt.close();
					
					//Obtain "bkfom"
					cstmt = db_connection.prepareCall( "{call GetSystemOption('bkfom', ?)}");
					cstmt.registerOutParameter(1, Types.INTEGER);
					cstmt.executeQuery();
					bkfom = cstmt.getInt(1); 	//The file object backup mode
					switch ( bkfom )
					{
						case 0:
						   bkfomRadioButton1.setSelected(true);
						   break;

					   case 1:
						   bkfomRadioButton2.setSelected(true);
						   break;

					   case 2:
						   bkfomRadioButton3.setSelected(true);
						   break;
					}
					cstmt.close();
					//Obtain "fosub" the number of files per sub forder for file object ranging from 100-10000;
					cstmt = db_connection.prepareCall( "{call GetSystemOption('fosub', ?)}");
					cstmt.registerOutParameter(1, Types.INTEGER);					
					cstmt.executeQuery();
					fosub = cstmt.getInt(1);

					// A fosub of 0 means all files in one directory; the range field is then
					// preset to 100, the lowest count it accepts, for when the user switches.
					if ( fosub == 0 )
					{
						dbFosubRadioButton1.setSelected(true);
						dbFosubRangeField.setEnabled(false);
						dbFosubRangeField.setInitValue(100);
					}
					else
					{
						dbFosubRadioButton2.setSelected(true);
						dbFosubRangeField.setEnabled(true);
						dbFosubRangeField.setInitValue(fosub);
					}
					cstmt.close();

					//Obtain "extnp" 
					cstmt = db_connection.prepareCall( "{call GetSystemOption('extnp', ?)}");
					cstmt.registerOutParameter(1, Types.INTEGER);					
					cstmt.executeQuery();
					extnp = cstmt.getInt(1);
					// extnp is kept as the compare value, so OK can fall back to it when the field
					// is left empty.
					dbExtnpRangeField.setValue( extnp );
					cstmt.close();
					
					//Obtain "ddbmd"
					cstmt = db_connection.prepareCall( "{call GetSystemOption('ddbmd', ?)}");
					cstmt.registerOutParameter(1, Types.INTEGER);					
					cstmt.executeQuery();
					ddbmd = cstmt.getInt(1);					
					ddDdbmdCheckBox.setSelected( ddbmd == 1 );
					cstmt.close();

					// The blockcon option is read only on the supplied-connection path, the only
					// path that shows the Connection tab and sends blockcon.
					if( this.fromJSvrMgr == false )
					{
						//get blockcon 
					cstmt = db_connection.prepareCall( "{call GetSystemOption('blockcon', ?)}");
					cstmt.registerOutParameter(1, Types.INTEGER);					
					cstmt.executeQuery();
					block = cstmt.getInt(1);					
					switch( block )
					{
						case 0:
							 this.blockConnectionRadioButton1.setSelected(true);
							break;
							
						case 1:
						 this.blockConnectionRadioButton2.setSelected(true);
							break;
					}
					cstmt.close();
					}
					
//From Log system
Enumeration e = logSystemHt.elements();
ConfigItem item = null;

while( e.hasMoreElements()){
	item = (ConfigItem)e.nextElement();
	// Each log-system item reads its own keyword as text and then refreshes its component from the
	// value it was given.
	cstmt = db_connection.prepareCall( "{call GetSystemOption('"+item.getKeyword()+"', ?)}");
				cstmt.registerOutParameter(1, Types.CHAR);
				cstmt.execute();
				item.setValue(cstmt.getString(1));
				item.initComponent();
	cstmt.close();
				    }					
							}
					catch ( SQLException sqle )
					{
						// A database error stops the reads here, so compare fields after the
						// failing call keep their earlier or default values.
						sqle.printStackTrace();
						GuiUt.showErrorDlg(this, sqle.getMessage(), "");					
						}
				}

	public  boolean isLocalHost(String dbname)
	{
		String  svAdr = "";
		String  strType = "";
		String  localHost = "";
		JdmConfig  config = new  JdmConfig() ;
		int rc = config.fileOpen ("dmconfig.ini",dbname, "r");
		if (rc != 0 )
			return false ;
		String   svr_address = (String)config.getPara ("DB_SVADR", ZenveDexDef.CHAR_TYP);
		config.fileClose();

		if (svr_address !=null && !svr_address.equalsIgnoreCase (JdmConfig.localHostName) && 
			!svr_address.equalsIgnoreCase(JdmConfig.localIpAddress) &&
			!svr_address.equalsIgnoreCase("127.0.0.1") &&
			!svr_address.equalsIgnoreCase("localhost"))
			return false ;
		else
			return true ;
	}


	void jbInit() throws Exception
	{
		// The cancel button is local, since nothing else in the class refers to it once it is
		// bound to its handler.
		DbaButton Cancel_Button = new DbaButton (res.getString( "Cancel" ),'C', new ReflectionAction( this, "Cancel_Button_actionPerformed"));
		OK_Button.setIcon( DBAImageResource.getResource( getClass() , "/dbautimages/ok.gif" ) );
		Cancel_Button.setIcon( DBAImageResource.getResource( getClass() , "/dbautimages/cancel.gif" ) );
		bkMoreButton.setIcon( DBAImageResource.getResource(getClass(),"/dbautimages/edit.gif") );

		JPanel  panel1 =  new JPanel ( new BorderLayout() );
		JPanel  jPanel1 =  new JPanel ( new XYLayout() );
		JPanel  dbUsrfoPanel = new JPanel( new BorderLayout());
		JLabel dbNameLabel =new JLabel (res.getString("DB_name"));
		JPanel backupModelPanel = new JPanel(new XYLayout());
		jsyncTextArea1.setBackground(UIManager.getColor("Button.background"));
		jsyncTextArea1.setFont(new Font("SansSerif", Font.PLAIN, 12));
		JTabbedPane tabbedPane = new JTabbedPane();
		JPanel dbaPanel1 = new JPanel( new BorderLayout());
		JPanel dbaPanel2 = new JPanel( new BorderLayout());
		JPanel dbaPanel3 = new JPanel( new BorderLayout());
		JPanel dbaPanel4 = new JPanel( new BorderLayout());
		JPanel dbaPanel5 = new JPanel( new BorderLayout());
		JPanel connectionPanel = new JPanel(new BorderLayout());
		JPanel systemControl = new JPanel(new VerticalFlowLayout(0,0,0,true,false));
		dbSqlstGroupBox.setLayout( new VerticalFlowLayout(0,0,0,true,false));

		blockConnectionGroupBox.setPreferredSize(new Dimension(131,100));
		blockConnectionGroupBox.setLayout(	new VerticalFlowLayout(0,0,0,true,false) );	

		dbUsrfoPanel.setBorder(BorderFactory.createEmptyBorder(0,  10,  0,  20));

		dbExtnpRangeField.setPreferredSize(new Dimension(50,20));

		dbSqlstGroupBox.add( dbSqlstRadioButton1 );
		dbSqlstGroupBox.add( dbSqlstRadioButton2 );
		dbSqlstGroupBox.add( dbSqlstRadioButton3 );
		systemControl.add(dbSqlstGroupBox);
	
		JPanel ddDdbmdPanel = new JPanel(new BorderLayout());
		ddDdbmdPanel.setBorder(BorderFactory.createEmptyBorder(0,  10,  0,  20));
		ddDdbmdPanel.add( ddDdbmdCheckBox , "Center");
		systemControl.add(ddDdbmdPanel);

		JPanel dbExtnpPanel = new JPanel( new BorderLayout());
		dbExtnpLabel.setPreferredSize(new Dimension(250,19));
		dbExtnpPanel.setBorder(BorderFactory.createEmptyBorder(0,  10,  0,  20));
		dbExtnpPanel.add ( dbExtnpLabel, "West");
		dbExtnpPanel.add ( dbExtnpRangeField, "Center");
		systemControl.add(dbExtnpPanel);

		GroupBox foPanel1 = new GroupBox();
		JPanel foPanel2 = new JPanel();
		JPanel foPanel3 = new JPanel(new BorderLayout());
		JPanel foPanel4 = new JPanel();
		JPanel foPanel5 = new JPanel();
		JPanel foPanel6 = new JPanel(new BorderLayout());

		GroupBox dbFosubPanel = new GroupBox();
		dbFosubPanel.setLayout(new XYLayout());
		dbFosubPanel.setPreferredSize(new Dimension(515,80));
		dbFosubPanel.add( dbFosubLabel, new XYConstraints(2, 0, -1, -1));
		dbFosubPanel.add( dbFosubRadioButton2, new XYConstraints(184, 25, -1, 20));		
		dbFosubPanel.add( dbFosubRadioButton1, new XYConstraints(184, 0, -1, 20));	
		dbFosubPanel.add( dbFosubRangeField, new XYConstraints(290, 24, -1, -1));
		

		JPanel foPanel8 = new JPanel(new VerticalFlowLayout(0,5,5,true,false));
		GroupBox jsyncPanel = new GroupBox();
		
		JPanel jsyncTmpPanel = new JPanel();
		JPanel jsyncTmpPane2 = new JPanel(new BorderLayout());


		jsyncPanel.setPreferredSize( new Dimension(470,99));
		foPanel1.setLayout(new BorderLayout());
		jsyncPanel.setLayout(new VerticalFlowLayout(0,0,0,true,false));

		
		foPanel1.setPreferredSize(new Dimension(205,60));
		filePath.setBorder(BorderFactory.createEtchedBorder());
		filePath.setPreferredSize(new Dimension(81,22));
		foPanel7.setLayout(new VerticalFlowLayout(0,0,0,true,false));
		foPanel4.setPreferredSize(new Dimension(40,10));
			
		foPanel2.setPreferredSize(new Dimension(30,10));

		foPanel7.setPreferredSize(new Dimension(525,120));
		foPanel8.setPreferredSize(new Dimension(10,100));
		jsyncTmpPanel.setPreferredSize(new Dimension(8,10));
		jsyncTmpPane2.setPreferredSize(new Dimension(511,19));
		jsyncTextArea1.setPreferredSize(new Dimension(487,42));
		
		jsyncTextArea1.setDisabledTextColor(Color.lightGray);
		jsyncTextArea1.setEditable(false);
		jsyncTextArea1.setText(
			res.getString("Disable_this_setting_will") 
			+ " " 
			+ res.getString("Could_be_dangerous_if_system")  
			+ " " 
			+ res.getString("System_crash_point_in_second"));

		backupModelPanel.setPreferredSize( new Dimension( 250,105));
		foPanel3.add(foLabel,BorderLayout.WEST);
		foPanel3.add(filePath,BorderLayout.CENTER);

		foPanel1.add(foPanel2,BorderLayout.WEST);
		foPanel1.add(foPanel4,BorderLayout.EAST);
		foPanel1.add(foPanel3,BorderLayout.CENTER);

		JPanel backupSettingPanel = new JPanel( new XYLayout() );
		dbaPanel2.setPreferredSize(new Dimension(14,80));

		SmHelpButton help_Button = new SmHelpButton();
		GroupBox jPanel7 = new GroupBox( );
		dbUsrfoCheckBox.setText(res.getString("Enable_usr_file_obj"));

		JPanel jPanel8 = new JPanel(new VerticalFlowLayout());

		JLabel jLabel1 =new JLabel ();

		JPanel jPanel2= new JPanel(new BorderLayout());
		JPanel jPanel3=new JPanel();

		ButtonGroup bmodeButtonGroup = new ButtonGroup();
		ButtonGroup fullButtonGroup = new ButtonGroup();
		ButtonGroup bkfomButtonGroup = new ButtonGroup();
		ButtonGroup dbSqlstButtonGroup = new ButtonGroup();
		ButtonGroup dbFosubButtonGroup = new ButtonGroup();

		ButtonGroup blockConnectionButtonGroup = new ButtonGroup();

		JPanel jPanel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		HelpResourceBundle helpres = null;
		String helpid = "RunTimeSettingDlgHelpIDInformation" ;
		// Help is wired through whichever frame is open; when neither is, helpres stays null and
		// is passed to the log-system panel as null.
		if(SmFrame.frame != null)
		{
			SmFrame.frame.enableDialogHelp(this.getRootPane(),help_Button,"RunTimeSettingDlgHelpIDInformation" ,null);
			helpres = SmFrame.helpres;
		}
		else if(DbFrame.frame != null)
		{
			DbFrame.frame.enableDialogHelp(this.getRootPane(),help_Button,"RunTimeSettingDlgHelpIDInformation" ,null);
			helpres = DbFrame.helpres;
	}
		
		this.setTitle(res.getString("RunTime_Setting"));
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setPreferredSize(new Dimension(14,35));
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setPreferredSize(new Dimension(14,33));
		jPanel3.setPreferredSize(new Dimension(230,10));
		// The write option starts on and red; its handler turns the text blue when the user turns
		// it off.
		writeToConfig_CheckBox.setSelected(true);
		writeToConfig_CheckBox.setText(res.getString("write_to_dmconfig"));
		writeToConfig_CheckBox.setForeground(Color.red);
		writeToConfig_CheckBox.addActionListener( new ReflectionAction( this, "writeToConfig_CheckBox_actionPerformed" ) ) ;
		jPanel6.setPreferredSize(new Dimension(555,115));
		jPanel6.setLayout(new VerticalFlowLayout(0,0,0,true,false));
		jPanel7.setPreferredSize(new Dimension(99,180));
		jPanel7.setLayout( new BorderLayout() );
		jPanel8.setPreferredSize(new Dimension(18,150));
		DatabaseNames_ComboBox.setPreferredSize(new Dimension(128,19));
		DatabaseNames_ComboBox.addActionListener( new ReflectionAction( this, "DatabaseNames_ComboBox_actionPerformed" ) ) ;

		panel1.setPreferredSize(new Dimension(530,400));
		turnOffBackupModel_RadioButton.setPreferredSize(new Dimension(491,22));
		turnOffBackupModel_RadioButton.setText(res.getString("Turn_off_backup_mode"));
		turnOnBackupDataModel_RadioButton.setPreferredSize( new Dimension(470,22));
		turnOnBackupDataModel_RadioButton.setText(res.getString("Turn_on_data_backup_mode"));

		turnOnBackupDataAndBlobModel_RadioButton.setPreferredSize(new Dimension(103,22));
		turnOnBackupDataAndBlobModel_RadioButton.setText(res.getString("Turn_on_data_and_blob_backup_mode"));
		multiUserModel_CheckBox.setText(res.getString("Multi_user_model"));
		jLabel2.setText(res.getString("Backup_Directory"));
		backupDirectory_TextField.setBorder(BorderFactory.createEtchedBorder());
		userCompactBackupModel_CheckBox.setPreferredSize(new Dimension(185,20));
		userCompactBackupModel_CheckBox.setText(res.getString("User_Compact_Backup_Model"));
		jLabel3.setText(res.getString("Journal_Full_Percentage"));
		JnlFullPercentage_Default.setPreferredSize(new Dimension(103,20));
		JnlFullPercentage_Default.setText(res.getString("User_Default_Value"));
		JnlFullPercentage_Default.addActionListener( new ReflectionAction( this, "JnlFullPercentage_Default_actionPerformed" ) ) ;
		JnlFullPercentage_Customized.setPreferredSize(new Dimension(142,20));
		JnlFullPercentage_Customized.setText("50 - 100");
		JnlFullPercentage_Customized.addActionListener( new ReflectionAction( this, "JnlFullPercentage_Customized_actionPerformed" ) ) ;
		jLabel4.setText("%");
		jLabel5.setText( res.getString("Begin_Time") );
		jLabel6.setText( res.getString("Interval_Time"));
		JnlFullPercentage_TextField.setMinimumSize(new Dimension(4,20));
		JnlFullPercentage_TextField.setPreferredSize(new Dimension(4,20));
		help_Button.setBorder(BorderFactory.createRaisedBevelBorder());

		jLabel3.setEnabled(true);

		getContentPane().add(panel1);
		dbFosubRadioButton1.addActionListener(new ReflectionAction( this, "dbFosub_actionPerformed" ) );
		dbFosubRadioButton2.addActionListener(new ReflectionAction( this, "dbFosub_actionPerformed" ) );
			
		panel1.add(jPanel1,BorderLayout.NORTH);
		jPanel1.add(DatabaseNames_ComboBox, new XYConstraints(107, 7, 235, -1));
		jPanel1.add(writeToConfig_CheckBox, new XYConstraints(369, 2, -1, -1));
		jPanel1.add(dbNameLabel,new XYConstraints(3, 6, 100, -1));


		panel1.add(jPanel2,BorderLayout.SOUTH);
		jPanel2.add(jPanel3,BorderLayout.WEST);
		jPanel2.add(jPanel4,BorderLayout.CENTER);
		jPanel4.add(OK_Button,null);
		jPanel4.add(Cancel_Button,null);
		jPanel4.add(help_Button,null);

        panel1.add(tabbedPane,BorderLayout.CENTER);

        dbaPanel1.add(backupModelPanel, BorderLayout.NORTH);
        backupModelPanel.add(jPanel6, new XYConstraints( 0, 0, 270, 105));
        backupModelPanel.add(foPanel7, new XYConstraints( 263, 0, 268, 104));

        dbaPanel1.add(dbaPanel3, BorderLayout.CENTER);
        
		jPanel6.add(turnOnBackupDataAndBlobModel_RadioButton,null);
		jPanel6.add(turnOnBackupDataModel_RadioButton,null);
		jPanel6.add(turnOffBackupModel_RadioButton,null);

		bmodeButtonGroup.add(turnOffBackupModel_RadioButton);
		bmodeButtonGroup.add(turnOnBackupDataModel_RadioButton);
		bmodeButtonGroup.add(turnOnBackupDataAndBlobModel_RadioButton);

		bkfomRadioButton1.setPreferredSize(new Dimension(500,22));
		bkfomRadioButton1.setText(res.getString("Do_not_backup_fileObject"));
		bkfomRadioButton2.setPreferredSize(new Dimension(500,22));
		bkfomRadioButton2.setText(res.getString("Backup_system_file_objects"));
		bkfomRadioButton3.setPreferredSize(new Dimension(500,22));
		bkfomRadioButton3.setText(res.getString("Backup_system_and_user"));
		foPanel7.add(bkfomRadioButton1, null);
		foPanel7.add(bkfomRadioButton2, null);
		foPanel7.add(bkfomRadioButton3, null);

		bkfomButtonGroup.add(bkfomRadioButton1);
		bkfomButtonGroup.add(bkfomRadioButton2);
		bkfomButtonGroup.add(bkfomRadioButton3);

		dbSqlstButtonGroup.add( dbSqlstRadioButton1 );
		dbSqlstButtonGroup.add( dbSqlstRadioButton2 );
		dbSqlstButtonGroup.add( dbSqlstRadioButton3 );

		dbFosubButtonGroup.add( dbFosubRadioButton1 );
		dbFosubButtonGroup.add( dbFosubRadioButton2 );

		blockConnectionButtonGroup.add( this.blockConnectionRadioButton1 );
		blockConnectionButtonGroup.add( this.blockConnectionRadioButton2 );
		
        dbaPanel2.add(jPanel8, BorderLayout.NORTH);

		jPanel7.add(backupSettingPanel, BorderLayout.CENTER);

		backupSettingPanel.add( jLabel4,  new XYConstraints(459, 63, -1, -1));
		backupSettingPanel.add(dateTimeTextField, new XYConstraints(92, 86,300, -1));
		backupSettingPanel.add( jLabel5, new XYConstraints(13, 86, -1,-1) );
		backupSettingPanel.add( jLabel6, new XYConstraints(12, 113, -1,-1) );
		backupSettingPanel.add( Backup_Interval, new XYConstraints( 93, 114,258, -1) );
		backupSettingPanel.add( jLabel2, new XYConstraints( 14, 9, -1,-1) );
		backupDirectory_TextField.setEnabled(false);
		backupSettingPanel.add( backupDirectory_TextField, new XYConstraints( 120, 10, 260,-1) );

		backupSettingPanel.add( bkMoreButton, new XYConstraints( 400, 10, -1,-1) );
		backupSettingPanel.add( userCompactBackupModel_CheckBox, new XYConstraints( 13, 35,416, -1) );
		backupSettingPanel.add( jLabel3, new XYConstraints(14, 60,-1, -1));
		backupSettingPanel.add( JnlFullPercentage_Default, new XYConstraints( 155, 60,138, -1) );
		backupSettingPanel.add( JnlFullPercentage_Customized, new XYConstraints(  300, 60,85, -1) );
		backupSettingPanel.add( JnlFullPercentage_TextField, new XYConstraints(398, 63,60, -1) );

		fullButtonGroup.add(JnlFullPercentage_Default);
		fullButtonGroup.add(JnlFullPercentage_Customized);

// multi user model jPanel8
		dbaPanel3.add(jPanel7, BorderLayout. NORTH );
        jPanel8.add(multiUserModel_CheckBox, null);

// file object panel
		dbaPanel4.add(foPanel6,BorderLayout.CENTER);
		dbUsrfoPanel.add(dbUsrfoCheckBox,BorderLayout.CENTER);

		foPanel6.add(foPanel8,BorderLayout.CENTER);

		foPanel8.add( dbUsrfoPanel , null );
		foPanel8.add( foPanel1 , null );
		foPanel8.add( dbFosubPanel , null );
// System control panel
		dbaPanel5.add( jsyncPanel, BorderLayout.NORTH );
		dbaPanel5.add( systemControl, BorderLayout.CENTER );

		jsyncTmpPane2.add( jsyncCheckBox, BorderLayout.CENTER  );
		jsyncTmpPane2.add( jsyncTmpPanel, BorderLayout.WEST );
		jsyncPanel.add(jsyncTmpPane2, BorderLayout.CENTER);
		jsyncPanel.add(jsyncTextArea1, null);

        // Filling the model here gives the combo box its blank first entry before any
        // listener-driven loading can happen.
        DefaultComboBoxModel aComboModel = new DefaultComboBoxModel(assignDatabaseName());
        DatabaseNames_ComboBox.setModel(aComboModel);

		connectionPanel.add( blockConnectionGroupBox, BorderLayout.NORTH);
		this.blockConnectionGroupBox.add( blockConnectionRadioButton1 );
		this.blockConnectionGroupBox.add( blockConnectionRadioButton2 );
		
		tabbedPane.add( dbaPanel1 , res.getString("Backup"));
		tabbedPane.add( dbaPanel4 , res.getString("File_object"));
		tabbedPane.add( dbaPanel5 , res.getString("System_control"));
		// logSystemHt is handed to the new panel to be filled, and later read by getConnectOption
		// and OK_Button_actionPerformed.
		this.logSystemPanel = new NewLogSystemPanel(helpres,helpid,true);
		tabbedPane.add(logSystemPanel, res.getString("Log_System"));
		logSystemPanel.addComponents(this.logSystemHt);

		// Must follow creation of logSystemPanel, because setComponentStatus calls setEnabled on
		// it; everything, OK included, stays disabled until a database is loaded.
		setComponentStatus(false);
		
		if( this.fromJSvrMgr == false )
		{
			// If the combo box fires its action event on this selection, as JComboBox does, the
			// listener bound above loads the options for the preselected database from the
			// supplied connection.
			tabbedPane.add( connectionPanel , res.getString("Connection"));
			
			if( dbname != null )
			{
				DatabaseNames_ComboBox.setSelectedItem(dbname);
				DatabaseNames_ComboBox.setEnabled( false );
				Preferences.selectedSection = dbname;
			}			
		}
	}
	/**
	 * Turns a long into its decimal text, for example 42 into 42.
	 */
	private String longIntToString ( long inputLong ) 
	{
		Long objectLong = new Long ( inputLong );
		String s = (objectLong.toString()).trim();
		return s ;
	}

	/**
	 * Enables or disables every editable control and OK together, and greys the group boxes and
	 * journal sync text when disabled. Enabling switches on all backup-mode buttons, so
	 * getConnectOption must run afterwards to disable the ones the loaded mode rules out.
	 */
	private void setComponentStatus( boolean flag )
	{
		turnOffBackupModel_RadioButton.setEnabled(flag);
		turnOnBackupDataModel_RadioButton.setEnabled(flag);
		turnOnBackupDataAndBlobModel_RadioButton.setEnabled(flag);
		multiUserModel_CheckBox.setEnabled(flag);
		jLabel2.setEnabled(flag);
		jLabel3.setEnabled(flag);
		jLabel4.setEnabled(flag);
		jLabel5.setEnabled(flag);
		jLabel6.setEnabled(flag);
		bkMoreButton.setEnabled( flag );
		JnlFullPercentage_TextField.setEnabled(flag);
		dateTimeTextField.setComponentEnabled(flag);
		Backup_Interval.setEnabled(flag);
		userCompactBackupModel_CheckBox.setEnabled(flag);
		JnlFullPercentage_Default.setEnabled(flag);
		JnlFullPercentage_Customized.setEnabled(flag);
		OK_Button.setEnabled(flag);
		filePath.setEnabled(flag);
		foLabel.setEnabled(flag);
		bkfomRadioButton1.setEnabled(flag);
		bkfomRadioButton2.setEnabled(flag);
		bkfomRadioButton3.setEnabled(flag);

		jsyncCheckBox.setEnabled(flag);
		jsyncTextArea1.setEnabled(flag);

		if ( flag )
		{
			jsyncTextArea1.setForeground(Color.black);
			this.dbSqlstGroupBox.setForeground( Color.black );
			this.foPanel7.setForeground(Color.black);
			this.jPanel6.setForeground(Color.black);
			this.blockConnectionGroupBox.setForeground(Color.black);
		}
		else
		{
			 jsyncTextArea1.setForeground(Color.gray);
			 this.dbSqlstGroupBox.setForeground( Color.gray );
			 this.foPanel7.setForeground(Color.gray);
			this.jPanel6.setForeground(Color.gray);
			this.blockConnectionGroupBox.setForeground(Color.gray);
		}

		this.dbSqlstGroupBox.setEnabled(flag);
		this.dbSqlstRadioButton1.setEnabled(flag);
		this.dbSqlstRadioButton2.setEnabled(flag);
		this.dbSqlstRadioButton3.setEnabled(flag);

		this.ddDdbmdCheckBox.setEnabled(flag);

		this.dbExtnpLabel.setEnabled(flag) ;

		this.dbUsrfoCheckBox.setEnabled( flag );

		this.dbFosubLabel.setEnabled( flag );
		this.dbFosubRadioButton1.setEnabled( flag );
		this.dbFosubRadioButton2.setEnabled( flag );
		this.dbFosubRangeField.setEnabled( flag );

		this.dbExtnpRangeField.setEnabled(flag);

		this.foPanel7.setEnabled( flag );

		this.jPanel6.setEnabled(flag);

		this.blockConnectionGroupBox.setEnabled( flag );
		this.blockConnectionRadioButton1.setEnabled( flag );
		this.blockConnectionRadioButton2.setEnabled( flag );
		this.logSystemPanel.setEnabled(flag);
	}

	/**
	 * Parses decimal text into a long; text that is not a number makes the Long constructor throw
	 * NumberFormatException.
	 */
	private long stringToLongInt ( String inputStr ) 
	{
		Long objectLong = new Long (inputStr);
		long lint =objectLong.longValue();
		return lint ;
	}

	public void writeToConfig_CheckBox_actionPerformed(ActionEvent e)
	{
		// Red marks that OK will also write to dmconfig.ini; blue marks that only the server will
		// be changed.
		if ( writeToConfig_CheckBox.isSelected() )
			writeToConfig_CheckBox.setForeground(Color.red );
		else
			writeToConfig_CheckBox.setForeground(Color.blue );	
	}

}
