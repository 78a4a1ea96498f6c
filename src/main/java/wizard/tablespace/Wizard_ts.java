/*
 * Runs a modal four-step dialog that creates a tablespace. Each step is a panel (Panel_ts1 to
 * Panel_ts4) kept in a Vector in step order; a panel is built the first time the user reaches it
 * and reused after going back. Only one panel is placed in jPanel1 at a time. Next checks the
 * visible panel before swapping in the next one; the move from step 3 to 4 writes each data file
 * into dmconfig.ini and builds the SQL shown for review, and Finish runs that SQL. Cancel from
 * step 3 or 4 removes those config entries and deletes the listed physical files.
 */
package wizard.tablespace;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.LoginDlg;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.ZenveDexDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * TableSpaceWizard. the main window for the Table Space Create wizard
 */

public class Wizard_ts
	extends JDialog
{
	/**
	 * Localized titles, button labels and messages for every step are read from this bundle.
	 */
	DBAResourceBundle res = new DBAResourceBundle(
			"jdbaproperties.wizard.ResWizard",
			LocaleManager.getLocale());
	
	JPanel jPanel1 = new JPanel();
	DbaButton Cancel_Button = new DbaButton();
	DbaButton Next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();
	/**
	 * Index i holds the panel for step i+1, so the index of the visible panel is cur_step - 1.
	 */
	private Vector panels = new Vector();
	Color sysColor = UIManager.getColor(new UIManager());
	/**
	 * Set to the entered tablespace name only after the CREATE statement runs successfully.
	 */
	private String new_tsname = null;
	private String fileseparator = System.getProperty("file.separator");

	/**
	 * Number of the visible step, counted from 1 once jbInit has run; it is 0 only before jbInit
	 * adds the first panel.
	 */
	private int cur_step = 0;
	boolean isRegular = false;
	private String physicalFileName;
	private HelpButton help_Button = new HelpButton();

	/**
	 * Exceptions from building the UI are printed, not rethrown, so a failed jbInit still returns
	 * a dialog.
	 */
	public Wizard_ts(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
			this.setResizable(false);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This constructor always makes the dialog modal.
	 */
	public Wizard_ts(Frame frame)
	{
		super(frame);
		this.setModal(true);

		try {
			jbInit();
			pack();
			this.setResizable(false);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * From step 3 on, undoes the config entries and files named in the step 3 table before the
	 * dialog is disposed.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		if (cur_step >= 3)
		{
			Panel_ts3 tmp_ts3 = (Panel_ts3)panels.elementAt(2);
			int size=tmp_ts3.model.getRowCount();
			JdmConfig config=new JdmConfig();
	
			String logical_name=null;
	
			String physical_name=null;
			File f=null;
			// The loop runs only while rc is 0. If the open fails, nothing is removed; if a
			// procDelete fails, later rows are skipped.
			int rc=config.fileOpen("dmconfig.ini",DbFrame.conn_DatabaseConnection.dbname,"r+");
	
			for(int i=0;i<size && rc==0;i++){
				logical_name=(String)tmp_ts3.model.getValueAt(i,0);
	
				if (logical_name.length()>0)
					rc=config.procDelete(logical_name,0);	
	
				physical_name=(String)tmp_ts3.model.getValueAt(i,1);
				f=new File(physical_name);
	
				// The physical file is deleted even for a row whose logical name is blank, and the
				// delete result is ignored.
				f.delete();
			}
			config.fileClose();
		}

		setVisible(false);
		panels.removeAllElements();
		this.dispose();
	}

	/**
	 * On the review panel this runs the SQL; on any other step it checks the visible panel and
	 * moves forward one step.
	 */
	void Next_Button_actionPerformed(ActionEvent e) {
		JPanel cur_panel = (JPanel)panels.elementAt(cur_step - 1);

		if (cur_panel instanceof Panel_ts4)
		{
			Panel_ts4 tmp_Panel_ts4 = (Panel_ts4)cur_panel;
			String s = tmp_Panel_ts4.jEditorPane1.getText();
			// The text comes from the editor pane, so any edits made there are what gets executed;
			// on failure the dialog stays open.
			if (DatabaseConnection.executeSQL(this, s, false))
			{
				GuiUt.showInformationDlg(
					this,
					res.getString("Create_Tablespace_Success_"));

				setVisible(false);
				// The name is read before panels is cleared, since the panel is no longer
				// reachable afterwards.
				Panel_ts2 p = (Panel_ts2)panels.elementAt(1);
				new_tsname = p.tableSpace_TextField.getText();
				panels.removeAllElements();
				this.dispose();
			}
		} else
		{
			switch (cur_step)
			{
				case 1 :
				{

					// A new panel is built only when the Vector ends at the current step, that is,
					// on the first visit.
					if (cur_step == panels.size())
					{
						panels.add(cur_step, new Panel_ts2(this));

					}
					jPanel1.remove((Panel_ts1)panels.elementAt(cur_step - 1));
					jPanel1.add(
						(Panel_ts2)panels.elementAt(cur_step),
						new XYConstraints(0, 0, 640, 440));
					this.setTitle(
						res.getString("Create_Tablespace_Wizard_Name_the_Tablespace"));
					break;
				}
				case 2 :
					{
						Panel_ts2 TS2 =
							(Panel_ts2)panels.elementAt(cur_step - 1);
						if (DbFrame
							.conn_DatabaseConnection
							.isTablespaceNameExist(
								TS2.tableSpace_TextField.getText().trim()))
						{
							GuiUt.showWarningDlg(
								this,
								res.getString("Warning"),
								TS2.tableSpace_TextField.getText().trim()
									+ " "
									+ res.getString("already_exist"));
							// Decrementing here cancels out the cur_step++ below, so the wizard
							// stays on step 2: 2 becomes 1, then 2 again.
							cur_step--;
							break;
						}
						if (cur_step == panels.size())
						{
							panels.add(cur_step, new Panel_ts3(this));
						}
						
						jPanel1.remove(
							(Panel_ts2)panels.elementAt(cur_step - 1));
						jPanel1.add(
							(Panel_ts3)panels.elementAt(cur_step),
							new XYConstraints(0, 0, 640, 440));
						this.setTitle(
							res.getString("Create_Tablespace_Wizard_Add_file_to_the_Tablespace"));
						break;
					}
				case 3 :
					{
						Panel_ts3 tmp_Panel_ts3 =(Panel_ts3)panels.elementAt(cur_step - 1);
						// Ends any open cell edit so the table model holds the last value typed
						// before it is checked.
						tmp_Panel_ts3.jTable1.editingStopped(null);

						tmp_Panel_ts3.parentWizard.isRegular = isRegular;
						//if detect error, stay on this panel.
						if (tmp_Panel_ts3.error)
						{
							cur_step--;
							tmp_Panel_ts3.error = false;
							break;
						}
						
						if (!checkTbl(tmp_Panel_ts3))
						{
							GuiUt.showWarningDlg(this,res.getString("Warning"),res.getString("Please_enter_tablespace_information"));
							cur_step--;
							break;
						}
						
						Panel_ts4 tmp_Panel_ts4 = null;
						// The review panel is reused after Previous, but its SQL is rebuilt on
						// every pass.
						if (cur_step == panels.size()) {
							tmp_Panel_ts4=new Panel_ts4(this);
							panels.add(cur_step,tmp_Panel_ts4);
						} else {
							tmp_Panel_ts4 = (Panel_ts4)panels.elementAt(cur_step);
						}
						
						// combineSqlString also inserts into dmconfig.ini, so each move from step
						// 3 to step 4 writes the entries again.
						tmp_Panel_ts4.jEditorPane1.setText(combineSqlString());
						jPanel1.remove((Panel_ts3)panels.elementAt(cur_step - 1));
						jPanel1.add((Panel_ts4)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
						Next_Button.setText(res.getString("Finish"));
						Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
						Next_Button.setMnemonic('F');
						this.setTitle(
							res.getString("Create_Tablespace_Wizard_Final_review"));
						break;
					}
					default :
						break;
			}
			
			// Reached whether or not the move was rejected.
			previous_Button.setEnabled(true);
			jPanel1.revalidate();
			jPanel1.repaint();
			// Help ids are indexed from 0, so the value before the increment selects the new
			// step's help. After a rejected move, the decremented value selects the current step's
			// help again.
			this.setHelpId(cur_step);
			cur_step++;

		}
	}
	
	/**
	 * Returns false when the only row lacks a logical name, physical name or size. Otherwise it
	 * first removes the rows, other than the last, where both names are blank. It then requires
	 * every row except the last to have all three values. Example: rows [f1,p1,10],
	 * [blank,blank,blank], [last]. Row 1 is removed and row 0 passes, so the result is true. The
	 * table model is changed as a side effect.
	 */
	private boolean checkTbl(Panel_ts3 ts3)
	{
		boolean isReasonable = true;
		if ((ts3.model.getRowCount()==1 && (ts3.model.getValueAt(0,0).toString().trim().equalsIgnoreCase("") 
			                                    ||ts3.model.getValueAt(0,1).toString().trim().equalsIgnoreCase("") 
			                                    ||ts3.model.getValueAt(0,2).toString().trim().equalsIgnoreCase(""))))
			isReasonable = false;
		else 
		{
			// The loop counts down so that removing a row does not shift rows it has not yet
			// visited; the last row is never removed here.
			for(int i=ts3.model.getRowCount()-2;i>=0;i--)
			{
				if (ts3.model.getValueAt(i,0).toString().trim().equalsIgnoreCase("") 
			        &&ts3.model.getValueAt(i,1).toString().trim().equalsIgnoreCase("") )
			        ts3.model.removeValue(i);
			}

			for(int i=0;i<=ts3.model.getRowCount()-2;i++)
			{
			    if (ts3.model.getValueAt(i,0).toString().trim().equalsIgnoreCase("") 
			        ||ts3.model.getValueAt(i,1).toString().trim().equalsIgnoreCase("") 
			        ||ts3.model.getValueAt(i,2).toString().trim().equalsIgnoreCase(""))
			    {
			        isReasonable = false;
			        break;
			    }
			}
		}
		return isReasonable;
	}

	/**
	 * Builds "Create [autoextend ]tablespace <name> datafile f1, f2 type=BLOB", listing each row's
	 * logical name. Rows that have a logical name, physical name and size are also registered in
	 * dmconfig.ini.
	 */
	private String combineSqlString() 
	{
		int currentRowCount = 0;
		String logName = null;
		String phyName = null;
		String size = null;
		String type = null;
        
        Panel_ts2 tmpPanel_ts2 = (Panel_ts2)panels.elementAt(1);
        Panel_ts3 tmpPanel_ts3 = (Panel_ts3)panels.elementAt(2);
		currentRowCount = tmpPanel_ts3.jTable1.getRowCount();
		String sqlString = "Create ";
		String tsName = tmpPanel_ts2.tableSpace_TextField.getText();
		if (tmpPanel_ts2.autoExtended_RadioButton.isSelected())
		{
			sqlString += "autoextend ";
		}
		
		sqlString += "tablespace " + GuiUt.getIDString(tsName) + " datafile ";

		// A trailing row with a blank logical name is left out. Example: 3 rows with the last
		// blank gives 2 entries.
		if (tmpPanel_ts3.jTable1.getValueAt(currentRowCount - 1, 0).toString().equalsIgnoreCase(""))
		{
			--currentRowCount;
		}
			
		String tmpStr="";
		
		for (int i = 0; i < currentRowCount; ++i)
		{
		    logName = tmpPanel_ts3.jTable1.getValueAt(i, 0).toString();
		    phyName = tmpPanel_ts3.jTable1.getValueAt(i, 1).toString();
		    size = tmpPanel_ts3.jTable1.getValueAt(i, 2).toString();
		    type = tmpPanel_ts3.jTable1.getValueAt(i, 3).toString();
		    
		    if (i > 0)
		        tmpStr += ", ";
		    
		    tmpStr += GuiUt.getIDString(logName);
		    if (type.equals("BLOB"))
		        tmpStr += " type=BLOB";
		    
			// A row missing any of the three values still appears in the SQL; it is only printed
			// here, not written to the config.
			if (logName.length()>0 && phyName.length()>0 && size.length()>0)
			{
			    JdmConfig config = new JdmConfig();
			    int rc=config.fileOpen("dmconfig.ini",  DbFrame.conn_DatabaseConnection.dbname, "r+");
			    if (rc!=0)
			    {
			        System.out.println("error open dmconfig.ini for logical file "+logName);
			    } else
			    {
			        Logical_file logfile = null;
			        // Off Windows, the offset column (4) is passed as an offset when it is
			        // non-blank. On Windows only the path and size are used.
			        if (GuiUt.isWindows())	
				        logfile = new Logical_file(phyName, size);
				    else //for unix platform
				    {
				        //get the pos parameter
			            String offset = tmpPanel_ts3.jTable1.getValueAt(i, 4).toString();
			            if (offset.trim().length() <= 0)
				            logfile = new Logical_file(phyName, size);
				        else
				            logfile = new Logical_file(null, phyName, size, offset);
				        
				    }
			        
			        // Each row opens and closes the config file on its own; a failed insert is
			        // printed and the SQL is still built.
			        rc=config.insertPara(logName, logfile, ZenveDexDef.FILE_TYP);

			        if (rc!=0)
			        {
			            System.out.println("error write to dmconfig.ini for logical file "+logName+" phyname="+ logfile.getFilename() + " size=" + logfile.getPagenum() );
			        }
			        config.fileClose();
			    }
			} else
			    
			    System.out.println("logName="+logName+ " phyName="+phyName+" size="+ size + ".");
			    
		}

		sqlString += tmpStr;

		return sqlString;
	}
	
	/**
	 * Appends the separator only when it is missing: "/db" becomes "/db/".
	 */
	private String getDBDir()
	{
		String curDir = JdmConfig.getDBDir(LoginDlg.selectedDBName);
		if (!curDir.endsWith(fileseparator))
			curDir = curDir + fileseparator;
		return curDir;
	}

	/**
	 * Builds a fixed 640x480 layout: step panels sit at (0,0) at 640x440, and the buttons sit in a
	 * row at y=450.
	 */
	void jbInit() throws Exception
	{
		jPanel1.setLayout(new BorderLayout());

		Next_Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				Next_Button_actionPerformed(e);
				// After moving onto the name step, Next is enabled only when a tablespace name has
				// been entered.
				if (cur_step == 2)
				{
					Panel_ts2 myTs2 =(Panel_ts2)panels.elementAt(cur_step-1);
					if (myTs2.tableSpace_TextField.getText().equalsIgnoreCase(""))
						Next_Button.setEnabled(false);
					else 
					   Next_Button.setEnabled(true);
				}
			}
		});

		// These handlers are bound by their method-name strings, so renaming either method
		// requires changing the string as well.
		previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));

		previous_Button.setMnemonic('P');
		Next_Button.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		Next_Button.setMnemonic('N');
		Cancel_Button.setMnemonic('C');
		this.help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));
		
		this.getContentPane().add(jPanel1);
		// pack() in the constructors later resizes the dialog to its preferred size.
		this.setSize(new Dimension(450, 350));
		this.setTitle(res.getString("Create_Tablespace_Wizard"));
		jPanel1.setLayout(new XYLayout(640, 480));
		jPanel1.setPreferredSize(new Dimension(640, 480));
		jPanel1.setMaximumSize(new Dimension(640, 480));
		jPanel1.setMinimumSize(new Dimension(640, 480));
		Cancel_Button.setText(res.getString("Cancel"));
		Next_Button.setText(res.getString("Next_"));
		previous_Button.setText(res.getString("_Previous"));
		this.previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
		this.Next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
		this.Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));

		// Only true during construction: panel 1 is shown with no way back, and cur_step becomes
		// 1.
		if (cur_step == 0)
		{
			panels.add(cur_step,new Panel_ts1(this));
			jPanel1.add((Panel_ts1)panels.elementAt(cur_step),new XYConstraints(0, 0, 640, 440));
			previous_Button.setEnabled(false);
			this.setHelpId(cur_step);
			cur_step++;
		}

		jPanel1.add(previous_Button, new XYConstraints(246, 450, -1, -1));
		jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
		jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
		jPanel1.add(this.help_Button, new XYConstraints(552, 450, -1, -1));
	}

	/**
	 * Steps back one panel. Example: from step 3, cur_step becomes 2, panels[2] is removed and
	 * panels[1] is shown. Panels stay in the Vector, so what was entered on them is kept.
	 */
	public void previous_Button_actionPerformed(ActionEvent e) {
		cur_step--;
		this.setHelpId(cur_step-1);
		if (cur_step == 1)
		{
			jPanel1.remove((Panel_ts2)panels.elementAt(cur_step));
			jPanel1.add((Panel_ts1)panels.elementAt(cur_step-1),
				new XYConstraints(0, 0, 640, 440));
			this.previous_Button.setEnabled(false);
			// Next is enabled again on step 1, since the name step may have disabled it.
			this.Next_Button.setEnabled(true);
			this.setTitle(res.getString("Create_Tablespace_Wizard"));
		} 
		else if (cur_step == 2)
		{
			jPanel1.remove((Panel_ts3)panels.elementAt(cur_step ));
			jPanel1.add((Panel_ts2)panels.elementAt(cur_step-1),
						new XYConstraints(0, 0, 640, 440));
			this.setTitle(res.getString("Create_Tablespace_Wizard_Name_the_Tablespace"));
		}
		else if (cur_step == 3)
		{
			jPanel1.remove((Panel_ts4)panels.elementAt(cur_step));
			jPanel1.add((Panel_ts3)panels.elementAt(cur_step-1),
					new XYConstraints(0, 0, 640, 440));
			this.setTitle(res.getString("Create_Tablespace_Wizard_Add_file_to_the_Tablespace"));
		}

		// Leaving the review step always brings back the plain Next label, icon and mnemonic.
		Next_Button.setText(res.getString("Next_"));
		Next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
		Next_Button.setMnemonic('N');

		jPanel1.revalidate();
		jPanel1.repaint();
	}
	
	/**
	 * Takes a step index counted from 0; any index outside the four ids is ignored.
	 */
	void setHelpId(int step)
	{
		final String[] ids = {"Wizard_ts_StepOneHelpIDInformation", "Wizard_ts_StepTwoHelpIDInformation", "Wizard_ts_StepThreeHelpIDInformation", "Wizard_ts_StepFourHelpIDInformation"};
		if (step >= 0 && step < ids.length)
			DbFrame.frame.enableDialogHelp(this.getRootPane(), this.help_Button, ids[step], null);
	}
}
