/*
 * Guides the user through creating a foreign key in five panel steps inside one dialog, then runs
 * the generated ALTER TABLE statement on the shared database connection. The panels vector and
 * cur_step are the shared state: panels holds each step's panel by index, built the first time
 * Next reaches it, and cur_step stays one more than the index of the panel on screen. Next
 * validates the current step, builds or refreshes the following panel and swaps it into jPanel1.
 * Previous swaps back without discarding later panels, so moving forward again reuses them. The
 * last panel's SQL comes from combineSqlString, which reads the second, third and fourth panels.
 */
package wizard.foreignkey;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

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
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import wizard.table.ReferenceKey;

public class Wizard_fk extends JDialog {
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

	JPanel jPanel1 = new JPanel();
	DbaButton Cancel_Button = new DbaButton();
	DbaButton Next_Button = new DbaButton();
	DbaButton Previous_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();
	/**
	 * Step panels by index 0 to 4; an index only exists once Next has first reached that step.
	 */
	private Vector panels = new Vector();
	/**
	 * One past the index of the displayed panel; jbInit sets it to 1 while showing panels[0].
	 */
	private int cur_step = 0;
	/**
	 * Owner and name given to the constructor, passed on to the second panel when it is built.
	 */
	private String table_owner = null;
	private String table_name = null;
	Vector typeVector = new Vector();
	Color sysColor;

	public Wizard_fk(Frame parent) {
		this(parent, "", "");
	} /** Constructor **/

	public Wizard_fk(Frame parent, String owner, String name) {
		super(parent);
		try {
			table_owner = owner;
			table_name = name;
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception e) {
			e.printStackTrace();
		} // end of try-catch

	}

	public Wizard_fk(Frame parent, String title, boolean modal, String owner, String name) {
		super(parent, title, modal);
		try {
			table_owner = owner;
			table_name = name;
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception e) {
			e.printStackTrace();
		} // end of try-catch
	} /** Implements Cancel Button **/

	public void Cancel_Button_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		panels.removeAllElements();
		this.dispose();
	} /** Implements Next/Finish Button **/

	public void Next_Button_actionPerformed(ActionEvent e) {
		// cur_step is at least 1 here, so this is the panel now on screen.
		JPanel cur_panel = (JPanel) panels.elementAt(cur_step - 1);
		if (cur_panel instanceof Panel_fk5) {
			Panel_fk5 tmpFk5 = (Panel_fk5) cur_panel;
			String sqlText = tmpFk5.editorPanel.getText().trim();
			// On failure the dialog stays open on the last step, so the user can edit the SQL text
			// and press Finish again.
			boolean result = DbFrame.conn_DatabaseConnection.executeSQL(this, sqlText, false);
			if (result) {
				GuiUt.showInformationDlg(this, res.getString("Create_Foreign_Key_Success"));
				setVisible(false);
				panels.removeAllElements();
				this.dispose();
			} // end of if ()
			return;
		} // end of if ()

		// The next panel has not been created yet, so each case validates the current step and
		// appends the new panel at index cur_step.
		if (panels.size() == cur_step) {
			switch (cur_step) {
			case 1:
				panels.add(cur_step, new Panel_fk2(this, table_owner, table_name));
				break;
			case 2:
				boolean check = false;
				Panel_fk2 tmpFk2 = (Panel_fk2) panels.elementAt(cur_step - 1);
				// Ends any active cell edit on jTable1 before column 1 of jFKTableCols is checked
				// for a ticked column.
				tmpFk2.jTable1.editingStopped(null);
				for (int i = 0; i < tmpFk2.jFKTableCols.getRowCount(); i++) {
					if (tmpFk2.jFKTableCols.getValueAt(i, 1).equals(Boolean.TRUE)) {
						check = true;
						break;
					}
				} // end of for ()
				if (DbFrame.conn_DatabaseConnection.isFKNameExist(
						((TableNameObject) tmpFk2.TableName_ComboBox.getSelectedItem()), GuiUt
								.rightTrim(tmpFk2.foreignKeyName_TextField.getText()))) {
					GuiUt.showWarningDlg(this, res.getString("Warning"), tmpFk2.foreignKeyName_TextField.getText()
							.trim()
							+ " " + res.getString("already_exist"));
					// Decrementing makes the shared tail below re-add the current panel and
					// increment back, so the wizard stays on this step; e.g. at 2 it drops to 1,
					// re-shows panels[1] and returns to 2.
					cur_step--;
				} else if (!check) {
					GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_some"));
					cur_step--;
				} else
					panels.add(cur_step, new Panel_fk3(this, tmpFk2));
				break;
			case 3:
				Panel_fk3 tmpFk3 = (Panel_fk3) panels.elementAt(cur_step - 1);
				if (tmpFk3.ReferencedTableNames_ComboBox.getItemCount() == 0) {
					GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("No_column_suitable"));
					cur_step--;
				} // end of if ()
				else
					panels.add(cur_step, new Panel_fk4(this));
				break;
			case 4:
				// The SQL is built only here, once panels 1 to 3 exist, because combineSqlString
				// reads all three.
				Panel_fk5 myFk5 = new Panel_fk5(this);
				myFk5.editorPanel.setText("");
				myFk5.editorPanel.setText(combineSqlString());
				panels.add(cur_step, myFk5);
				// The last step turns Next into Finish; Previous_Button_actionPerformed restores
				// the Next label and icon.
				Next_Button.setText(res.getString("Finish"));
				Next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/finish.gif"));
				Next_Button.setMnemonic('F');
				break;
			default:
				break;
			} // end of switch ()
		} // end of if ()
		else {
			// Revisiting a step whose following panel already exists: the panel is refreshed or
			// reused rather than appended.
			switch (cur_step) {
			case 2:
				boolean check = false;
				Panel_fk2 tmpFk2 = (Panel_fk2) panels.elementAt(cur_step - 1);
				tmpFk2.jTable1.editingStopped(null);
				for (int i = 0; i < tmpFk2.jFKTableCols.getRowCount(); i++) {
					if (tmpFk2.jFKTableCols.getValueAt(i, 1).equals(Boolean.TRUE)) {
						check = true;
						break;
					}
				} // end of for ()
				if (DbFrame.conn_DatabaseConnection.isFKNameExist(
						((TableNameObject) tmpFk2.TableName_ComboBox.getSelectedItem()),
						tmpFk2.foreignKeyName_TextField.getText().trim())) {
					GuiUt.showWarningDlg(this, res.getString("Warning"), tmpFk2.foreignKeyName_TextField.getText()
							.trim()
							+ " " + res.getString("already_exist"));
					cur_step--;
				} else if (!check) {
					GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_select_some"));
					cur_step--;
				} // end of if ()
				else {
					Panel_fk3 myFk3 = new Panel_fk3(this, tmpFk2);
					// Replaces the old third panel so it is rebuilt from whatever the user changed
					// on the second panel.
					panels.removeElementAt(cur_step);
					panels.insertElementAt(myFk3, cur_step);
				} // end of if ()
				break;
			case 3:
				// Only validates; the existing fourth panel is kept with its earlier choices.
				Panel_fk3 tmpFk3 = (Panel_fk3) panels.elementAt(cur_step - 1);
				if (tmpFk3.ReferencedTableNames_ComboBox.getItemCount() == 0) {
					GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("No_column_suitable"));
					cur_step--;
				} // end of if ()
				break;
			case 4:
				// Reuses the existing review panel but regenerates its SQL, which overwrites any
				// manual edits made there earlier.
				Panel_fk5 myFk5 = (Panel_fk5) panels.elementAt(cur_step);
				myFk5.editorPanel.setText(combineSqlString());
				Next_Button.setText(res.getString("Finish"));
				Next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/finish.gif"));
				Next_Button.setMnemonic('F');
				break;
			default:
				break;
			} // end of switch ()
		} // end of else

		// Shared tail: title and help follow the new panel's index before cur_step moves past it;
		// e.g. from 2 the panel at index 2 is shown and cur_step becomes 3.
		setTitle(cur_step);
		jPanel1.remove((JPanel) panels.elementAt(cur_step - 1));
		jPanel1.add((JPanel) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
		Previous_Button.setEnabled(true);
		jPanel1.revalidate();
		jPanel1.repaint();
		setHelpId(cur_step);
		cur_step++;
	} /** Implements Previous Button **/

	public void Previous_Button_actionPerformed(ActionEvent e) {
		// E.g. cur_step 3 (showing panels[2]) becomes 2, so panels[2] is removed and panels[1]
		// shown with title and help for index 1.
		cur_step--;
		
		setHelpId(cur_step-1);

		// Back on the first panel there is nothing earlier to go to.
		if (cur_step == 1) {
			Previous_Button.setEnabled(false);
			Next_Button.setEnabled(true);
		} // end of if ()
		jPanel1.remove((JPanel) panels.elementAt(cur_step));
		jPanel1.add((JPanel) panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
		setTitle(cur_step - 1);
		Next_Button.setText(res.getString("Next_"));
		Next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
		Next_Button.setMnemonic('N');
		jPanel1.revalidate();
		jPanel1.repaint();
	}

	/**
	 * Builds: alter table <table> foreign key "<name>" (<columns>) references <referenced table
	 * and columns> on update <action> on delete <action>. With name "fk_a", columns "c1, c2" and
	 * both actions "cascade", the middle reads foreign key "fk_a" (c1, c2) references. Only
	 * right-trimming keeps leading spaces of the name inside the quotes.
	 */
	private String combineSqlString() {
		Panel_fk2 myFk2 = (Panel_fk2) panels.elementAt(1);
		Panel_fk3 myFk3 = (Panel_fk3) panels.elementAt(2);
		Panel_fk4 myFk4 = (Panel_fk4) panels.elementAt(3);
		String sqlString = null;
		String tmpStr = "";
		TableNameObject tableObj = (TableNameObject) myFk2.TableName_ComboBox.getSelectedItem();
		sqlString = "alter table " + tableObj.toSQLString() + " foreign key " + "\""
				+ GuiUt.rightTrim(myFk2.foreignKeyName_TextField.getText()) + "\"" + " (";
		sqlString += myFk2.columnOrderTextField.getText().trim() + ") " + "references ";
		int startMiddle = 0;
		int end = 0;
		ReferenceKey rkey = (ReferenceKey) myFk3.ReferencedTableNames_ComboBox.getSelectedItem();
		sqlString += rkey.toSQLString() + rkey.columnStr;
		sqlString += " on update " + myFk4.updateAction_ComboBox.getSelectedItem().toString().trim();
		sqlString += " on delete " + myFk4.deleteAction_ComboBox.getSelectedItem().toString().trim();
		return sqlString;
	}

	/**
	 * Cleared first so a second call does not duplicate entries; the resulting indices 0 to 20
	 * match the trailing comments.
	 */
	private void initDataType() {
		typeVector.removeAllElements();
		typeVector.addElement("BINARY"); // 0
		typeVector.addElement("CHAR"); // 1
		typeVector.addElement("DATE"); // 2
		typeVector.addElement("DECIMAL"); // 3
		typeVector.addElement("DOUBLE"); // 4
		typeVector.addElement("FILE"); // 5
		typeVector.addElement("REAL"); // 6
		typeVector.addElement("INTEGER"); // 7
		typeVector.addElement("LONG VARBINARY"); // 8
		typeVector.addElement("LONG VARCHAR"); // 9
		typeVector.addElement("OID"); // 10
		typeVector.addElement("SERIAL"); // 11
		typeVector.addElement("SMALLINT"); // 12
		typeVector.addElement("TIME"); // 13
		typeVector.addElement("TIMESTAMP"); // 14
		typeVector.addElement("VARCHAR"); // 15
		typeVector.addElement("CLOB"); // 16
		typeVector.addElement("BLOB"); // 17
		typeVector.addElement("NCHAR"); // 18
		typeVector.addElement("NVARCHAR"); // 19
		typeVector.addElement("NCLOB"); // 20
	}

	/**
	 * Lays out a 640 by 480 panel: step panels fill the top 640 by 440 area and the four buttons
	 * sit in a row at y 450.
	 */
	private void jbInit() throws Exception {
		initDataType();
		this.getContentPane().setLayout(new BorderLayout());
		this.setSize(new Dimension(450, 350));

		// Looked up by a UIManager instance as key; a missing key gives null.
		sysColor = UIManager.getColor(new UIManager());

		jPanel1.setLayout(new XYLayout(640, 480));
		jPanel1.setPreferredSize(new Dimension(640, 480));
		// Handlers are bound by method name through reflection, so renaming the three action
		// methods breaks the buttons.
		Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
		Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		Cancel_Button.setMnemonic('C');
		Cancel_Button.setText(res.getString("Cancel"));
		Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		Next_Button.setMnemonic('N');
		Next_Button.setText(res.getString("Next_"));
		Previous_Button.setMnemonic('P');
		Previous_Button.setText(res.getString("_Previous"));
		Previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
		Next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));

		// cur_step is 0 on first construction, so the first panel is shown and the counter moves
		// to 1.
		if (cur_step == 0) {
			panels.add(cur_step, new Panel_fk1(this));
			jPanel1.add((Panel_fk1) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
			Previous_Button.setEnabled(false);
			setHelpId(cur_step);
			setTitle(cur_step);
			cur_step++;
		}

		help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));

		this.getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
		jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
		jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
	}
	/**
	 * Steps outside 0 to 4 are ignored, so callers may pass an index past the last panel safely.
	 */
	private void setHelpId(int step) {
		final String[] ids = {
				"Wizard_fk_StepOneHelpIDInformation",
				"Wizard_fk_StepTwoHelpIDInformation",
				"Wizard_fk_StepThreeHelpIDInformation",
				"Wizard_fk_StepFourHelpIDInformation",
				"Wizard_fk_StepFiveHelpIDInformation"
		};
		if(step < 0 || step >= ids.length)
			return;
		DbFrame.frame.enableDialogHelp(getRootPane(),help_Button,ids[step],null);
	}
	
	/**
	 * Overloads JDialog.setTitle(String) with a panel index; indices outside 0 to 4 throw
	 * ArrayIndexOutOfBoundsException, since there is no bounds check as in setHelpId.
	 */
	private void setTitle(int step)
	{
		final String [] titles = {
			res.getString("Create_Foreign_Key_Wizard"),
			res.getString("Create_Foreign_Key_Wizard_Name_the_Foreign_Key"),
			res.getString("Create_Foreign_Key_Wizard_Choose_the"),
			res.getString("Create_Foreign_Key_Wizard_Update_And_Delete"),
			res.getString("Create_Foreign_Key_Wizard_Final_review")
		};
		this.setTitle(titles[step]);
	}

}
