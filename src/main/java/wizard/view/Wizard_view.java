/*
 * Runs a modal, multi-step dialog that collects a view name, source tables, columns, aliases and a
 * where clause, builds a CREATE VIEW statement from them and executes it on the shared database
 * connection. Each step's panel is built on its first forward visit and kept in an indexed Vector,
 * so going back and then forward again reuses earlier input. The Next handler either builds the
 * next panel, reshows or reconciles a stored one, or, on the review panel, runs the SQL. The step
 * counter, the panel list and the mode flags are shared by the Next and Previous handlers, and
 * both cast each index to the panel type of its step. Choosing direct editing on the naming step
 * jumps straight to the SQL review panel, which then sits at the index normally held by the
 * table-selection panel.
 */
package wizard.view;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.LoginDlg;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_view extends JDialog {

	/**
	 * Localised titles, warnings and button captions all come from this bundle, keyed by the names
	 * used throughout.
	 */
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

	DbaButton cancel_Button = new DbaButton();
	DbaButton Next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();

	// create some Panels
	private Vector panels = new Vector();
	private Vector panelsOther = new Vector();

	/**
	 * One-based number of the step shown: the visible panel is panels[cur_step - 1], and the next
	 * step's panel goes to index cur_step. jbInit raises it from 0 to 1 after adding the intro
	 * panel.
	 */
	private int cur_step = 0;
	
    HelpButton help_Button = new HelpButton();
	Color sysColor = UIManager.getColor( new UIManager());
	
	/**
	 * True when index 2 holds the direct-edit review panel rather than the table-selection panel.
	 * The revisit branch of step 2 reads it to decide whether that slot can be reused.
	 */
	boolean checkPoint = false;
	boolean myCheck = false;
	/**
	 * Set when the naming panel is shown again from step 1. The Next listener then enables Next
	 * only if the view name is non-empty, and clears the flag.
	 */
	boolean isMoreTimes = false;
	/**
	 * Set only after the statement runs successfully. Both fields stay null if the wizard is
	 * cancelled or the SQL fails.
	 */
	public String new_viewowner = null;
	public String new_viewname = null;
	
	/**
	 * Builds the intro step through jbInit, then packs the dialog around the 640 by 480 panel. A
	 * setup exception is printed and the dialog is still created.
	 */
	public Wizard_view(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
	    try {
			jbInit();
			pack();
			setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}

	/**
	 * Same setup as the three-argument constructor, but always modal and with no title argument;
	 * jbInit sets the title.
	 */
	public Wizard_view(Frame frame)
	{
		super(frame);
		setModal(true);
	    try {
			jbInit();
			pack();
			setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}

	/**
	 * Advances one step. When panels.size() equals cur_step, the next panel has never been built,
	 * so it is created and inserted. Otherwise the stored panel is shown again, sometimes after it
	 * is refreshed. A failed check decrements cur_step, so the increment at the end leaves the
	 * step unchanged.
	 */
	void Next_Button_actionPerformed(ActionEvent e) 
	{
		// either the final review is confirmed or the wizard moves one step forward
		JPanel cur_panel = (JPanel)panels.elementAt(cur_step - 1);
		// On the review panel Next acts as Finish and runs the editor text as written. On success
		// the owner comes from the login name and the view name from the naming panel at index 1.
		// On failure the dialog stays open and the step does not advance.
		if (cur_panel instanceof Panel_view6) {
			Panel_view6 tmpView6 = (Panel_view6)cur_panel;
			String s = tmpView6.jEditorPane1.getText();
            if (DatabaseConnection.executeSQL(this, s, false)) {
				GuiUt.showInformationDlg(this,
                                         res.getString("Create_View_Success_"));
                Panel_view2 p = (Panel_view2)panels.elementAt(1);
                new_viewowner = LoginDlg.loginUserName;
                new_viewname = p.viewName_TextField.getText().trim();
				setVisible(false);
				// The list is cleared after hiding, so the panels cannot be shown again; callers
				// read new_viewowner and new_viewname instead.
				panels.removeAllElements();
			}
			return;
		}
		else {
			if (panels.size() == cur_step)
			{
				// First visit to the naming step: the intro panel is swapped for a new
				// Panel_view2, with help index 1.
				if (cur_step == 1)
				{
					panels.add(cur_step, new Panel_view2(this));
                    setHelpId(1);
					jPanel1.remove((Panel_view1)panels.elementAt(cur_step - 1));
					jPanel1.add((Panel_view2)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
    				setTitle(res.getString("Create_View_Wizard_Name_the_View"));
				}
				else if (cur_step == 2 )
				{
					Panel_view2 tmpView2 = (Panel_view2)panels.elementAt(cur_step - 1);
					// The existence check uses the login user as owner, not the schema chosen in
					// the combo box.
					if (DbFrame.conn_DatabaseConnection.isViewNameExist(LoginDlg.loginUserName, (tmpView2.viewName_TextField.getText()).trim()))
					{
						GuiUt.showWarningDlg(this, res.getString("Warning"), (tmpView2.viewName_TextField.getText()).trim() + " " + res.getString("already_exist"));
						cur_step--;
					}
					else {
						// Direct-edit path: the review panel goes to index 2 with a stub
						// statement, and Next becomes Finish. For example, schema S and name V
						// give "create view S.V as select ", with each part passed through
						// GuiUt.getIDString.
						if (tmpView2.editSqlDirect_RadioButton.isSelected())
						{
							checkPoint = true;
							Panel_view6 tmpView6 = new Panel_view6(this);
							tmpView6.jEditorPane1.setText
                            ("create view " + 
							 GuiUt.getIDString((tmpView2.schemaComboBox.getSelectedItem().toString()).trim()) + "." +
							 GuiUt.getIDString((tmpView2.viewName_TextField.getText()).trim())
                             + " as select ");
                            setHelpId(5);
							panels.add(cur_step, tmpView6);
							jPanel1.remove((Panel_view2)panels.elementAt(cur_step - 1));
							jPanel1.add((Panel_view6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
							Next_Button.setText(res.getString("Finish"));
                            Next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/finish.gif"));
							Next_Button.setMnemonic('F');
							setTitle(res.getString("Create_View_Wizard_Final_review"));
							myCheck = true;
							
						}
						else {
							panels.add(cur_step,new Panel_view3(this));
							checkPoint = false;
                            setHelpId(2);
							jPanel1.remove((Panel_view2)panels.elementAt(cur_step - 1));
							jPanel1.add((Panel_view3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
		    				setTitle(res.getString("Create_View_Wizard_Select_the"));
							myCheck = false;
						}
					}
				}
				else if (cur_step == 3)
				{
					Panel_view3 tmp_Panel_view3 = (Panel_view3)panels.elementAt(2);
					// Commits any cell still being edited, so an alias typed just before clicking
					// Next is read.
					tmp_Panel_view3.jTable1.editingStopped(null);
					// The catalog is queried here only to confirm that at least one column exists.
					// The model handed to the column panel comes from a second query below.
					DefaultListModel tmpListModel = getSelectedTableNames_ColumnNames(tmp_Panel_view3);
					if (tmpListModel.size() == 0)
					{
						GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_some_tables"));
						cur_step--;
					}	
					else {
						Panel_view4 tmp_Panel_view4 = new Panel_view4(this);
                        tmp_Panel_view4.jList1.setModel
                            (getSelectedTableNames_ColumnNames(tmp_Panel_view3));
                        tmp_Panel_view4.jList1_valueChanged(null);
                        setHelpId(3);
						panels.add(cur_step, tmp_Panel_view4);
						jPanel1.remove((Panel_view3)panels.elementAt(cur_step - 1));
						jPanel1.add((Panel_view4)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
						setTitle(res.getString("Create_View_Wizard_Select_the_column"));
					}
				}	
				else if (cur_step == 4)
				{
					Panel_view4 tmpView4 = (Panel_view4)panels.elementAt(cur_step - 1);
					// An empty column table blocks the step, which also ensures combineSqlString
					// finds a row 0 to read.
					if (tmpView4.jTable1.getRowCount() == 0)
					{
						GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_some_columns"));
						cur_step--;
					}	
					else {
						panels.add(cur_step, new Panel_view5(this));
						jPanel1.remove((Panel_view4)panels.elementAt(cur_step - 1));
                        setHelpId(4);
						jPanel1.add((Panel_view5)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
						setTitle(res.getString("Create_View_Wizard_Where_Clause"));
					}
				}
				else if (cur_step == 5)
				{
					// Builds the review panel from the generated SQL; the user can still edit the
					// text before Finish.
					Panel_view6 tmpView6 = new Panel_view6(this);
                    setHelpId(5);
					tmpView6.jEditorPane1.setText(combineSqlString());
					panels.add(cur_step, tmpView6);
					jPanel1.remove((Panel_view5)panels.elementAt(cur_step - 1));
					jPanel1.add((Panel_view6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					Next_Button.setText(res.getString("Finish"));
					Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
					Next_Button.setMnemonic('F');
					setTitle(res.getString("Create_View_Wizard_Final_review"));
				}
			}	  
			else {
				// Revisit path: every panel up to the target already exists, so most branches only
				// swap panels. isMoreTimes asks the Next listener to recheck the name field.
				if (cur_step == 1)
				{
					jPanel1.remove((Panel_view1)panels.elementAt(cur_step - 1));
                    setHelpId(1);
					jPanel1.add((Panel_view2)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					isMoreTimes = true;
    				setTitle(res.getString("Create_View_Wizard_Name_the_View"));
				}
				else if (cur_step == 2)
				{
					Panel_view2 myView2 = (Panel_view2)panels.elementAt(cur_step - 1);
					// Unlike the first visit, this path also rejects an empty name, checked after
					// the existence test.
					if (DbFrame.conn_DatabaseConnection.isViewNameExist(LoginDlg.loginUserName, (myView2.viewName_TextField.getText()).trim()))
					{
						GuiUt.showWarningDlg(this, res.getString("Warning"), (myView2.viewName_TextField.getText()).trim() + " " + res.getString("already_exist"));
						cur_step--;
					}
					else if ((myView2.viewName_TextField.getText()).equalsIgnoreCase("")) {
						GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_enter_view"));
						cur_step--;
					}
					else if (checkPoint)
					{
						if (myView2.editSqlDirect_RadioButton.isSelected())
						{
                            setHelpId(5);
							jPanel1.remove((Panel_view2)panels.elementAt(cur_step - 1));
							jPanel1.add((Panel_view6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
							Next_Button.setText(res.getString("Finish"));
							Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
							Next_Button.setMnemonic('F');
							setTitle(res.getString("Create_View_Wizard_Final_review"));
							myCheck = true;
							checkPoint = true;
						}
						else {
							if (panels.size() > 2)
							{
								// Removing from the end down to index 2 keeps each remaining index
								// valid while the loop runs.
								for (int i=panels.size() - 1; i>=2 ; i=i-1)
								{
									panels.removeElementAt(i);
								}
							}
							panels.add(cur_step, new Panel_view3(this));
							jPanel1.remove((Panel_view2)panels.elementAt(cur_step - 1));
							jPanel1.add((Panel_view3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
							checkPoint = false;
                            setHelpId(2);
		    				setTitle(res.getString("Create_View_Wizard_Select_the"));
						}	
					}
					else {
						// Index 2 holds the table panel. Choosing direct edit now discards it and
						// all later panels. The new review panel's stub uses the trimmed view name
						// alone, without the schema prefix and getIDString formatting used on the
						// first visit.
						if (myView2.editSqlDirect_RadioButton.isSelected())
						{
							checkPoint = true;
							if (panels.size() > 2)
							{
								for (int i=panels.size() - 1; i>=2 ; i=i-1)
								{
									panels.removeElementAt(i);
								}
							}
							Panel_view6 v6 = new Panel_view6(this);
							v6.jEditorPane1.setText
                                ("create view "+
								 (myView2.viewName_TextField.getText()).trim() + " as select ");
							panels.add(cur_step, v6);
                            setHelpId(5);
							jPanel1.remove((Panel_view2)panels.elementAt(cur_step - 1));
							jPanel1.add((Panel_view6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
							Next_Button.setText(res.getString("Finish"));
							Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
							Next_Button.setMnemonic('F');
							setTitle(res.getString("Create_View_Wizard_Final_review"));
							myCheck = true;
						}
						else {
							// Otherwise the stored table panel is shown again with its earlier
							// selections.
							checkPoint = false;
							jPanel1.remove((Panel_view2)panels.elementAt(cur_step - 1));
                            setHelpId(2);
							jPanel1.add((Panel_view3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
		    				setTitle(res.getString("Create_View_Wizard_Select_the"));
						}	
					}	
				}  
				else if (cur_step == 3)
				{
					Panel_view3 tmp_Panel_view3 = (Panel_view3)panels.elementAt(cur_step - 1);
					Panel_view4 tmp_Panel_view4 = (Panel_view4)panels.elementAt(cur_step);
					tmp_Panel_view3.jTable1.editingStopped(null);
					// Re-reads the columns of the tables chosen now, to reconcile them with the
					// columns already picked on the stored column panel.
					DefaultListModel new_model = getSelectedTableNames_ColumnNames(tmp_Panel_view3);
					TableCols tbcols = tmp_Panel_view4.jTableCols;
					if (new_model.size() != 0)
					{
						ColumnObject new_obj = null;
						ColumnObject old_obj = null;
						// drop chosen columns that are no longer available, keep the rest out of the list
						int j = 0;
						boolean isFound = false;
						int old_size = tbcols.getRowCount();
						int new_size = new_model.size();
						// Walks the chosen rows from last to first, so removeValue(i) never shifts
						// a row not yet visited. A row that matches a new entry on table, alias
						// and column name stays, and that entry leaves the available list. A row
						// with no match is dropped. Example: chosen [A.x, B.z], with only A now
						// selected giving [A.x, A.w], keeps A.x, drops B.z and leaves [A.w]
						// available.
						for(int i = old_size-1; i >= 0; i--) {
							old_obj = (ColumnObject)tbcols.getValueAt(i, 0);
							isFound = false;
							for(j = 0; j < new_size; j++) {
								new_obj = (ColumnObject) new_model.getElementAt(j);            
								if(old_obj.tb_obj.equals(new_obj.tb_obj) && old_obj.tb_alias.equals(new_obj.tb_alias) && old_obj.col_name.equals(new_obj.col_name))         
								{
									isFound = true;
									new_model.removeElement(new_obj);
									// The size is re-read because the removal shortened the model
									// being scanned.
									new_size = new_model.size();
									break;
								}
							}
							if (!isFound)
								tbcols.removeValue(i);
						}
						// add the different fields
						tmp_Panel_view4.jList1.setModel(new_model);
						tmp_Panel_view4.setButtonStatus(tmp_Panel_view4.jList1,tmp_Panel_view4.jTable1);
                        setHelpId(3);
						jPanel1.remove((Panel_view3)panels.elementAt(cur_step - 1));
						jPanel1.add((Panel_view4)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
						setTitle(res.getString("Create_View_Wizard_Select_the_column"));
					}	
					else {
						GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_some_tables"));
						cur_step--;                        
					}	
				}	
				else if (cur_step == 4)
				{
					// Same check as on the first visit; the stored where-clause panel keeps its
					// text.
					Panel_view4 tmpView4 = (Panel_view4)panels.elementAt(cur_step - 1);
					if (tmpView4.jTable1.getRowCount() == 0)
					{
						GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_some_columns"));
						cur_step--;
					}	
					else {
						jPanel1.remove((Panel_view4)panels.elementAt(cur_step - 1));
						setHelpId(4);
						jPanel1.add((Panel_view5)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
						setTitle(res.getString("Create_View_Wizard_Where_Clause"));
					}			  
				}				
				else if (cur_step == 5)   
				{
					// The review panel is rebuilt from the current selections and replaces the one
					// at index 5, so hand edits made on an earlier review are lost.
					Panel_view6 tmpView6 = new Panel_view6(this);
					tmpView6.jEditorPane1.setText("");
					tmpView6.jEditorPane1.setText(combineSqlString());
					panels.removeElementAt(cur_step);
					panels.add(cur_step, tmpView6);
                    setHelpId(5);
					jPanel1.remove((Panel_view5)panels.elementAt(cur_step - 1));
					jPanel1.add((Panel_view6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
					Next_Button.setText(res.getString("Finish"));
					Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
					Next_Button.setMnemonic('F');
					setTitle(res.getString("Create_View_Wizard_Final_review"));
				}	
			}
		}	
		// Reached for every outcome except Finish, including a failed check, so Previous is
		// enabled even when the step did not change.
		previous_Button.setEnabled(true);
		jPanel1.revalidate();
		jPanel1.repaint();
		cur_step++;
	}

	/**
	 * Hides the dialog, drops all panels and releases it. The result fields keep whatever they
	 * already held.
	 */
	public void cancel_Button_actionPerformed(ActionEvent e) {
	  setVisible(false);
	  panels.removeAllElements();
	  dispose();
	}	
	
	/**
	 * Builds the statement from the panels at indexes 1 to 4, so it works only on the table-based
	 * path. Row 0 of the column and table tables is read without a check, relying on the step 3
	 * and 4 checks for non-empty input. For example, columns c1 aliased a and c2, table T aliased
	 * t, and where text x > 1 give roughly "create view S.V as select c1 as a, c2 from T t where x
	 * > 1".
	 */
	private String combineSqlString() {
		Panel_view2 tmpView2 = (Panel_view2)panels.elementAt(1);
		Panel_view3 tmpView3 = (Panel_view3)panels.elementAt(2);
		Panel_view4 tmpView4 = (Panel_view4)panels.elementAt(3);
		Panel_view5 tmpView5 = (Panel_view5)panels.elementAt(4);
		
		int currentRowCount = tmpView4.jTable1.getRowCount();

		String tmpStr = "create view ";
		tmpStr = tmpStr + GuiUt.getIDString(((tmpView2.schemaComboBox.getSelectedItem().toString()).trim())) +
		         "." +GuiUt.getIDString((tmpView2.viewName_TextField.getText()).trim());
		tmpStr = tmpStr + " as select ";
		// add the selected columns into sql
		{
			// Commits a pending alias edit before the aliases are read.
			tmpView4.jTable1.editingStopped(null);
			ColumnObject col_obj = (ColumnObject)tmpView4.jTableCols.getValueAt(0,0);
			tmpStr = tmpStr + col_obj.toString();
			String colalias = (String)tmpView4.jTable1.getValueAt(0,1);
			// An empty alias adds nothing; a non-empty one adds " as " followed by the formatted
			// alias.
			if (colalias.length() > 0) {
 			 	tmpStr = tmpStr + " as " +GuiUt.getIDString(colalias);
			}
			
			int i = 1;
			for(i=1;i<currentRowCount;i++) {
				col_obj = (ColumnObject)tmpView4.jTableCols.getValueAt(i,0);
				tmpStr = tmpStr + ", " + col_obj.toString();
				colalias = (String)tmpView4.jTable1.getValueAt(i,1);
				if (colalias.length() > 0) {
     			 	tmpStr = tmpStr + " as " +GuiUt.getIDString(colalias);
				}				
			}
		}  
		
		// add the selected tables into sql
		{
			JTable table = tmpView3.jTable1;
			int rowCount = table.getRowCount();
			TableNameObject obj = (TableNameObject)table.getValueAt(0,0);
			String aliasName = (String)table.getValueAt(0, 1);
			tmpStr = tmpStr + " from " + obj.toString() ;
			// A table alias follows the table after a space, without " as ".
			if (aliasName.length() > 0) {
				tmpStr = tmpStr + " " + GuiUt.getIDString(aliasName);
			}
			for(int i=1;i<rowCount;i++) {
				obj = (TableNameObject)table.getValueAt(i, 0);
				aliasName = (String)table.getValueAt(i, 1);
				tmpStr = tmpStr + ", " + obj.toString();
				if (aliasName.length() > 0) {
					tmpStr = tmpStr + " " + GuiUt.getIDString(aliasName);
				}
			}
		}
		
		// The where keyword is added only when the where panel has text, and that text is appended
		// as written.
		if ((tmpView5.jEditorPane1.getText()).length()>0)  
			tmpStr = tmpStr + " where " + tmpView5.jEditorPane1.getText();
		return tmpStr;
	}
	
	/**
	 * Lists every column of each table row on the table panel, in catalog column order, as
	 * ColumnObjects that carry the table object and that row's alias. A table listed twice under
	 * different aliases yields its columns twice, told apart by alias.
	 */
	private DefaultListModel getSelectedTableNames_ColumnNames(Panel_view3 tmpView3)
	{
		Vector vct = new Vector();
		DefaultListModel model = new DefaultListModel();
		JTable table = tmpView3.jTable1;
		int rowCount = table.getRowCount();
		PreparedStatement stmt   = null;
		ResultSet rs     = null;

		try {
			// One prepared statement is reused for every table row, bound to that row's table name
			// and owner.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
					"select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ? " +
					"and TABLE_OWNER = ? " +
					" order by COLUMN_ORDER");
			TableNameObject obj = null;
			for(int i = 0; i < rowCount; i++)
			{
				obj = (TableNameObject)table.getValueAt(i, 0);
				String aliasName = (String)table.getValueAt(i, 1);
				stmt.setString(1, obj.name);
				stmt.setString(2, obj.owner);
				rs = stmt.executeQuery();
				while (rs.next()) {
					String colName = rs.getString(1);
					model.addElement(new ColumnObject(obj, aliasName, colName));
				}
				// Each result set is closed before the statement is executed again for the next
				// table.
				rs.close();
			}
			stmt.close();
            return model;
		}
		catch (SQLException qce) 
		{
			// On a database error the message is shown and printed, both handles are closed, and
			// the columns gathered so far are returned, which may be none.
			GuiUt.showSQLException(this, null, qce);
			System.out.println(qce.getMessage());
			DbaObject.close(rs);
			DbaObject.close(stmt);
			}
        return model;
	}

    /**
     * Holds the current step panel at 0,0, sized 640 by 440, and the button row at y 450. Steps
     * swap panels in and out of it.
     */
    JPanel jPanel1 = new JPanel();

 	/**
 	 * Lays out the fixed-size panel and the buttons, wires the handlers and shows the intro panel
 	 * as step 1.
 	 */
 	void jbInit() throws Exception 
 	{
		getContentPane().setLayout(new BorderLayout());
		setSize(new Dimension(450, 350));
		setTitle(res.getString("Create_View_Wizard"));
		jPanel1.setLayout(new XYLayout(640, 480));
		jPanel1.setPreferredSize(new Dimension(640, 480));
		jPanel1.setMaximumSize(new Dimension(640, 480));
		jPanel1.setMinimumSize(new Dimension(640, 480));

        // After the normal Next handling, a revisit of the naming step sets Next's enabled state
        // from the name field. The panel is read at cur_step - 1, which is the naming panel once
        // the handler has incremented the step.
        Next_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Next_Button_actionPerformed(e);
                if (isMoreTimes) {
                    Panel_view2 myView2 =
                        (Panel_view2)panels.elementAt(cur_step - 1);
                    if ( ((myView2.viewName_TextField).getText()).
                        equalsIgnoreCase(""))
                        Next_Button.setEnabled(false);
                    else
                        Next_Button.setEnabled(true);
                    isMoreTimes = false;
                }
            }
        });
        // Previous and Cancel are bound by method name, so these strings must match those method
        // names.
        previous_Button.addActionListener(
            new ReflectionAction(this,"previous_Button_actionPerformed"));
        
        cancel_Button.addActionListener(
            new ReflectionAction(this,"cancel_Button_actionPerformed"));
        
		cancel_Button.setMaximumSize(new Dimension(80, 20));
		cancel_Button.setMinimumSize(new Dimension(80, 20));
		cancel_Button.setPreferredSize(new Dimension(80, 20));
		cancel_Button.setMargin(new Insets(0,0,0,0));
		cancel_Button.setMnemonic('C');
		cancel_Button.setText(res.getString("Cancel"));
		Next_Button.setMaximumSize(new Dimension(80, 20));
		Next_Button.setMinimumSize(new Dimension(80, 20));
		Next_Button.setPreferredSize(new Dimension(80, 20));
		Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		Next_Button.setMargin(new Insets(0,0,0,0));
		Next_Button.setMnemonic('N');
		Next_Button.setText(res.getString("Next_"));
		previous_Button.setMaximumSize(new Dimension(80, 20));
		previous_Button.setMinimumSize(new Dimension(80, 20));
		previous_Button.setPreferredSize(new Dimension(80, 20));
		previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
		Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
		previous_Button.setMargin(new Insets(0,0,0,0));
		previous_Button.setMnemonic('P');
		previous_Button.setText(res.getString("_Previous"));

		// Always true during construction, so the intro panel goes to index 0 with Previous
		// disabled and help index 0.
		if (cur_step == 0)
		{
			panels.add(cur_step, new Panel_view1(this));
			jPanel1.add((Panel_view1)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
			previous_Button.setEnabled(false);
			setHelpId(cur_step);
			cur_step++;
		}

		help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));

		getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(cancel_Button, new XYConstraints(462, 450, -1, -1));
		jPanel1.add(previous_Button, new XYConstraints(246, 450, -1, -1));
		jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
	}
	
	/**
	 * Steps back: cur_step drops by one, the panel at the new cur_step is removed and the one
	 * before it is shown. Next always gets back its Next caption, icon and mnemonic.
	 */
	public void previous_Button_actionPerformed(ActionEvent e) 
	{
		cur_step--;
		if (cur_step == 1)
		{
			setHelpId(0);
			jPanel1.remove((Panel_view2)panels.elementAt(cur_step));
			jPanel1.add((Panel_view1)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
			// Re-enables Next, which the listener may have disabled for an empty name on the
			// naming step.
			Next_Button.setEnabled(true);
			previous_Button.setEnabled(false);
			setTitle(res.getString("Create_View_Wizard"));
		}  
		else if (cur_step == 2)
		{
			// Cast only to JPanel because index 2 may hold either the table panel or the
			// direct-edit review panel.
			jPanel1.remove((JPanel)panels.elementAt(cur_step));
            setHelpId(1);
			jPanel1.add((Panel_view2)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
			setTitle(res.getString("Create_View_Wizard_Name_the_View"));
		}  
		else if (cur_step == 3)
		{
			setHelpId(2);
			jPanel1.remove((Panel_view4)panels.elementAt(cur_step));
			jPanel1.add((Panel_view3)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
			setTitle(res.getString("Create_View_Wizard_Select_the"));
		}  
		else if (cur_step == 4)
		{
            setHelpId(3);
			jPanel1.remove((Panel_view5)panels.elementAt(cur_step));
			jPanel1.add((Panel_view4)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
			setTitle(res.getString("Create_View_Wizard_Select_the_column"));
		}  
		else if (cur_step == 5)
		{
            setHelpId(4);
			jPanel1.remove((Panel_view6)panels.elementAt(cur_step));
			jPanel1.add((Panel_view5)panels.elementAt(cur_step-1), new XYConstraints(0, 0, 640, 440));
			setTitle(res.getString("Create_View_Wizard_Where_Clause"));
		}	
		Next_Button.setText (res.getString("Next_"));
		Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
		Next_Button.setMnemonic('N');
		jPanel1.revalidate();
		jPanel1.repaint();
	}	

    /**
     * Maps a zero-based panel index to its help topic, from 0 for the intro to 5 for the review.
     * An index outside 0 to 5 leaves the current help binding unchanged.
     */
    void setHelpId(int step) {
        String[] ids = {"Wizard_view_StepOneHelpIDInformation",
                       "Wizard_view_StepTwoHelpIDInformation",
                       "Wizard_view_StepThreeHelpIDInformation",
                       "Wizard_view_StepFourHelpIDInformation",
                       "Wizard_view_StepFiveHelpIDInformation",
                       "Wizard_view_StepSixHelpIDInformation"};

        if(step >= 0 && step < ids.length ) {
            DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, ids[step], null);
        }
    }
}
