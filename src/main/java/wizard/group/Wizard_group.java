/*
 * Drives a four-step dialog that creates a database group. The steps are an introduction, naming
 * the group, choosing member groups and users, and a final review whose SQL is executed on Finish.
 * The step panels are built lazily and kept in a Vector, so moving back and then forward reuses
 * them. Next and Previous swap one panel at a time in a fixed 640x440 area above a row of buttons.
 * The cur_step counter ties the panel Vector, the dialog title and the help topic together, and
 * both navigation handlers keep it in step.
 */
package wizard.group;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Create a Database Groups Wizard.
 * <p> This wizard helps Database Administrator create an database
 *group. There are four steps to do this work:</p>
 * <p><br>First step: introduction of the wizard.</br>
 * <br>Second step: name the group.</br>
 * <br>Third step: choose the groups and users to add to the new group.</br>
 * <br>Fourth step: Final Review. The finish button executes the generated SQL.</br>
 *@see java.awt.Frame
 *@see java.awt.Dialog
 */


public class Wizard_group extends JDialog  {
    /** Create a Localized version */    
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

    DbaButton Next_Button;/** Next button*/
    DbaButton cancel_Button;/** Cancel button*/
    /**
     * Invariant: cur_step is one more than the Vector index of the panel on screen, so
     * panels.elementAt(cur_step - 1) is the current panel; it is 1 once jbInit has added the
     * introduction panel.
     */
    private int cur_step;/** an integer variable to decide which step it shows */
    HelpButton help_Button;/** Help button*/
    private boolean isMoreTimes;/*an boolean variable to control next button,if it is true, Next button is enabled only when a group name is entered*/
    JPanel jPanel1;/** in order to add buttons to panel */
    /**
     * Index i holds the panel for step i + 1 once that step has been reached; Previous never
     * removes entries, which lets Next tell a new step from a revisited one by comparing size with
     * cur_step.
     */
    private Vector panels;/**a vector to contain all panels which can be owned by the wizard*/
    DbaButton previous_Button;/** Previous button*/
    Color sysColor;
  /**
     * put all content to this parent component: jPanel1 which can be put in JDialog
     */
    public Wizard_group(Frame frame) {
	super(frame);
	jPanel1 = new JPanel();
	cancel_Button = new DbaButton();
	Next_Button = new DbaButton();
	previous_Button = new DbaButton();
	panels = new Vector();
	cur_step = 0;
	sysColor =
	    javax.swing.UIManager.getColor(
				   new javax.swing.UIManager()); 
	isMoreTimes = false;
	help_Button = new HelpButton();
	try {
	    jbInit();
	    pack();
	    setResizable(false);
	    
	}catch (Exception ex) {
	    ex.printStackTrace();
	}
    }
    
  /**
     * put all content to this parent component: jPanel1 which can be put in JDialog
     */
    public Wizard_group(Frame frame, String title, boolean modal) {
	super(frame, title, modal);
	jPanel1 = new JPanel();
	cancel_Button = new DbaButton();
	Next_Button = new DbaButton();
	previous_Button = new DbaButton();
	panels = new Vector();
	cur_step = 0;
	sysColor =  javax.swing.UIManager.getColor(new javax.swing.UIManager()); 
	isMoreTimes = false;
	help_Button = new HelpButton();
	try {
	    jbInit();
	    pack();
	    setResizable(false);
	}catch (Exception ex) {
	    ex.printStackTrace();
	}
    }
    
    /**
     * Advances one step, or on the review panel runs its SQL. When the panel is built the first
     * time, the review text is filled in as well. The ordinary path ends by enabling Previous,
     * relaying out, setting the help topic for the new panel index, and then incrementing
     * cur_step.
     */
    void Next_Button_actionPerformed(ActionEvent e) {
	Panel_group2 myTidx2;
	Panel_group3 myTidx3;
	Panel_group4 myTidx4;
	JPanel cur_panel;
	String s;
	
	// The panel now shown decides the branch: only the review panel leads to execution.
	cur_panel = (JPanel)panels.elementAt(cur_step - 1);
	if(cur_panel instanceof Panel_group4) {
	    myTidx4 = (Panel_group4)panels.elementAt(cur_step - 1);final
		 DatabaseConnection conn_DatabaseConnection = DbFrame.conn_DatabaseConnection;
	    s = myTidx4.jEditorPane1.getText().trim();
	    // The SQL comes from the editor text, so whatever the user left there is what runs; on
	    // failure the dialog stays on the review step with cur_step unchanged.
	    if(conn_DatabaseConnection.executeMultiSQL(this,s,false,false)) {
		GuiUt.showInformationDlg(this,
				   res.getString("Add_groups_or_users_to_this_group_successfully"));
		setVisible(false);           
		panels.removeAllElements();
		dispose();
	    }
	}else {
	    
	    // Equal size means the next step's panel has never been built, so it is created and
	    // inserted at index cur_step.
	    if(panels.size() == cur_step)		{
		if(cur_step == 1) {                         
		    panels.add(cur_step, new Panel_group2(this));
		    jPanel1.remove((Panel_group1)panels.elementAt(cur_step - 1));
		    jPanel1.add((Panel_group2)panels.elementAt(cur_step),
				new XYConstraints(0, 0, 640, 440));
		    setTitle(res.getString("Create_Group_Wizard_Name_the_Group"));
		    
		}else if(cur_step == 2) {  
		    myTidx2 = (Panel_group2)panels.elementAt(cur_step - 1);
		    if(DbFrame.conn_DatabaseConnection.isGroupNameExist(myTidx2.groupName_TextField.getText().trim())) {
			GuiUt.showWarningDlg(this, 
						   res.getString("Warning"), 
						   myTidx2.groupName_TextField.getText().trim() + " " +
						   res.getString("already_exist"));
			// Undoes the increment at the end of the method, so the wizard stays on the name step,
			// e.g. cur_step 2 becomes 1, the help topic is index 1, and then cur_step returns to
			// 2.
			cur_step--;
		    }else {
			panels.add(cur_step, new Panel_group3(this));
			jPanel1.remove((Panel_group2)panels.elementAt(cur_step - 1));
			jPanel1.add((Panel_group3)panels.elementAt(cur_step),
				    new XYConstraints(0, 0, 640, 440));
			setTitle(res.getString("Create_Group_Wizard_To_Be_Other_Group_Members"));
		    } 
		}
		else if(cur_step == 3) {
		    myTidx4 = new Panel_group4(this);
		    myTidx3 = (Panel_group3)panels.elementAt(2);
		    DefaultListModel model = (DefaultListModel)(myTidx3.jList2.getModel());
		    // addMemberToGroup reads element 0, so it is only called when at least one member is
		    // selected.
		    if(model.size() > 0) {
			myTidx4.jEditorPane1.setText(combineSqlString()
						     +  addMemberToGroup());
		    }else {
			myTidx4.jEditorPane1.setText(combineSqlString());
		    }
		    panels.add(cur_step, myTidx4);
		    jPanel1.remove((Panel_group3)panels.elementAt(cur_step - 1));
		    jPanel1.add((Panel_group4)panels.elementAt(cur_step),
				new XYConstraints(0, 0, 640, 440));
		    // After this, the next click finds a Panel_group4 and takes the execution branch.
		    Next_Button.setText(res.getString("Finish"));
		    Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
		    Next_Button.setMnemonic('F');
		    setTitle(res.getString("Create_Group_Wizard_Final_reivew"));
		}
	    }else {
		
		// Revisit path: the panel already exists from an earlier pass, so it is only swapped back
		// in.
		if(cur_step == 1) {
		    jPanel1.remove((Panel_group1)panels.elementAt(cur_step - 1));
		    jPanel1.add((Panel_group2)panels.elementAt(cur_step),
				new XYConstraints(0, 0, 640, 440));
		    // Tells the Next listener in jbInit to set Next's enabled state from the reused name
		    // field.
		    isMoreTimes = true;	
		    setTitle(res.getString("Create_Group_Wizard_Name_the_Group"));
		}else if(cur_step == 2) {
		    myTidx2 =  (Panel_group2)panels.elementAt(cur_step - 1);
		    if(DbFrame.conn_DatabaseConnection.isGroupNameExist(myTidx2.groupName_TextField.getText().trim())) {
			GuiUt.showWarningDlg(this,
						   res.getString("Warning"), 
						   myTidx2.groupName_TextField.getText().trim() + " " +
						   res.getString("already_exist"));
			cur_step--;
		    }else {
			jPanel1.remove((Panel_group2)panels.elementAt(cur_step - 1));
			jPanel1.add((Panel_group3)panels.elementAt(cur_step),
				    new XYConstraints(0, 0, 640, 440));
			setTitle(res.getString("Create_Group_Wizard_To_Be_Other_Group_Members"));
		    }
		}else if(cur_step == 3) {
		    // The review text is rebuilt on every arrival, so edits made there before going back
		    // are replaced.
		    myTidx4 = (Panel_group4)panels.elementAt(cur_step);
		    myTidx3 = (Panel_group3)panels.elementAt(2);
		    DefaultListModel model = (DefaultListModel)myTidx3.jList2.getModel();
		    if(model.size() > 0) {
			myTidx4.jEditorPane1.setText(combineSqlString() + addMemberToGroup());
		    }else {
			myTidx4.jEditorPane1.setText(combineSqlString());
		    }
		    jPanel1.remove((Panel_group3)panels.elementAt(cur_step - 1));
		    jPanel1.add((Panel_group4)panels.elementAt(cur_step),
				new XYConstraints(0,0,640,440));
		    Next_Button.setText(res.getString("Finish"));
		    Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
		    Next_Button.setMnemonic('F');
		    setTitle(res.getString("Create_Group_Wizard_Final_reivew"));                  
		}
	    }
	    previous_Button.setEnabled(true);
	    jPanel1.revalidate();
	    jPanel1.repaint();
	    // cur_step still equals the new panel's index here, e.g. 2 when moving to the member step,
	    // which selects the third help topic.
	    setHelpId(cur_step);
	    cur_step++;
	}
    }
    
    /**
     * Builds one statement listing every selected member, e.g. members a and b in group g give
     * "add a, b to group g;\n", with each name passed through GuiUt.getIDString. The group name is
     * trimmed here, as in combineSqlString.
     */
    private String addMemberToGroup() {
	Panel_group2 myGroup2 = (Panel_group2)panels.elementAt(1);
	Panel_group3 myGroup3 = (Panel_group3)panels.elementAt(2);
	int selectedListSize = 0;
	DefaultListModel model = (DefaultListModel)myGroup3.jList2.getModel();
	selectedListSize = model.size();
	// Requires a non-empty list; the loop below starts at 1 because the first name has no leading
	// comma.
	GroupMember o = (GroupMember)model.elementAt(0);
	String sqlStr = "add " + GuiUt.getIDString(o.name);              
     	for(int i = 1; i<selectedListSize; i++) {
	    o = (GroupMember)model.elementAt(i);
	    sqlStr = sqlStr + ", " + GuiUt.getIDString(o.name);
	}
	sqlStr = sqlStr + " to group " + GuiUt.getIDString(myGroup2.groupName_TextField.getText().trim()) + ";\n";
	return sqlStr;
    }
    
    /**
     * Hides the dialog and clears the step panels before disposal; no SQL is run.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
	setVisible(false);
	panels.removeAllElements();
	dispose();
    }
    
    /**
     * create a sql string
     */
    public String combineSqlString() {
	Panel_group2 tmpGroup2 = (Panel_group2)panels.elementAt(1);
	String sqlString = "create group ";
	// The trimmed name is wrapped in double quotes directly, e.g. " sales " gives create group
	// "sales"; followed by a newline.
	sqlString = sqlString + "\"" + tmpGroup2.groupName_TextField.getText().trim() + "\"" + ";\n";
	return sqlString;
    }
    
    
    /**
     * put all of items to the Wizard
     */
    void jbInit() throws Exception {
	// The dialog is a fixed 640x480; panels take the top 440 pixels and the buttons sit in a row
	// at y 450.
	getContentPane().setLayout(new java.awt.BorderLayout());
	setSize(new java.awt.Dimension(640, 480));
	setTitle(res.getString("Create_Group_Wizard"));
	jPanel1.setLayout(new XYLayout(640, 480));
	jPanel1.setPreferredSize(new java.awt.Dimension(640, 480));
	jPanel1.setMaximumSize(new java.awt.Dimension(640, 480));
	jPanel1.setMinimumSize(new java.awt.Dimension(640, 480));
	Next_Button.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    Next_Button_actionPerformed(e);
		    // Runs after the handler has already advanced, so cur_step - 1 indexes the reused name
		    // panel; an empty name disables Next, and the flag is cleared so later clicks leave
		    // Next alone.
		    if(isMoreTimes) {
			    Panel_group2 myTidx2 =
				  (Panel_group2)panels.elementAt(cur_step - 1);
			if(myTidx2.groupName_TextField.getText().equalsIgnoreCase(
										   "")) {
			    Next_Button.setEnabled(false);	       
			}else {
			    Next_Button.setEnabled(true);
			}
			isMoreTimes = false;
		    }
		}
	    });
	// These two handlers are named by string, so the method names passed here must match the
	// public methods below.
	previous_Button.addActionListener(new zenvedex.comp.ReflectionAction(this, "previous_Button_actionPerformed"));
	cancel_Button.addActionListener(new zenvedex.comp.ReflectionAction(this, "cancel_Button_actionPerformed"));
	cancel_Button.setMaximumSize(new java.awt.Dimension(80, 20));
	cancel_Button.setMinimumSize(new java.awt.Dimension(80, 20));
	cancel_Button.setPreferredSize(new java.awt.Dimension(80, 20));
	cancel_Button.setMargin(new Insets(0,0,0,0));
	cancel_Button.setMnemonic('C');
	cancel_Button.setText(res.getString("Cancel"));
	Next_Button.setMaximumSize(new java.awt.Dimension(80, 20));
	Next_Button.setMinimumSize(new java.awt.Dimension(80, 20));
	Next_Button.setPreferredSize(new java.awt.Dimension(80, 20));
	Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
	Next_Button.setMargin(new Insets(0,0,0,0));
	Next_Button.setMnemonic('N');
	Next_Button.setText(res.getString("Next_"));
	previous_Button.setMaximumSize(new java.awt.Dimension(80, 20));
	previous_Button.setMinimumSize(new java.awt.Dimension(80, 20));
	previous_Button.setPreferredSize(new java.awt.Dimension(80, 20));
	previous_Button.setMargin(new Insets(0,0,0,0));
	previous_Button.setMnemonic('P');
	previous_Button.setText(res.getString("_Previous"));
	previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
	Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
	cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
	
	// cur_step is always 0 here, because both constructors set it before calling jbInit; this
	// block adds the introduction panel and leaves cur_step at 1.
	if(cur_step == 0) { // add the first step panel
	    panels.add(cur_step, new Panel_group1(this));
	    jPanel1.add((Panel_group1)panels.elementAt(cur_step),
			new XYConstraints(0,0,640,440));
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
	// Next starts enabled, while Previous stays disabled on the first step.
	Next_Button.setEnabled(true);
    }


    /**
     * if Previous button is clicked, do nothing but go back to the previous panel
     * @param e the ActionEvent instance which will be passed by previous_Button action listener
     */
    public void previous_Button_actionPerformed(ActionEvent e) {
	cur_step--;
	setHelpId(cur_step - 1);
	if(cur_step == 1) {
	    jPanel1.remove((Panel_group2)panels.elementAt(cur_step));
	    jPanel1.add((Panel_group1)panels.elementAt(cur_step - 1),
			new XYConstraints(0, 0, 640, 440));
	    // Back on the introduction, Previous is disabled and Next re-enabled, whatever state the
	    // name step left it in.
	    previous_Button.setEnabled(false);
	    Next_Button.setEnabled(true);
	    setTitle(res.getString("Create_Group_Wizard"));
	}else if(cur_step == 2) {
	    jPanel1.remove((Panel_group3)panels.elementAt(cur_step));
	    jPanel1.add((Panel_group2)panels.elementAt(cur_step - 1),
			new XYConstraints(0, 0, 640, 440));
	    setTitle(res.getString("Create_Group_Wizard_Name_the_Group"));
	}else if(cur_step == 3) {
	    jPanel1.remove((Panel_group4)panels.elementAt(cur_step));
	    jPanel1.add((Panel_group3)panels.elementAt(cur_step - 1),
			new XYConstraints(0, 0, 640, 440));
	    setTitle(res.getString("Create_Group_Wizard_To_Be_Other_Group_Members"));
	}
	// Restores Next's label and icon on each backward move, undoing the Finish label set on
	// reaching the review step.
	Next_Button.setText(res.getString("Next_"));
	Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
	Next_Button.setMnemonic('N');
	jPanel1.revalidate();
	jPanel1.repaint();
    }
    
    /**
     * Maps a panel index from 0 to 3 to its help topic and attaches it to the help button and the
     * dialog's root pane.
     */
    void setHelpId(int step)	{
	String[] ids =
	    { "Wizard_group_StepOneHelpIDInformation",
		  "Wizard_group_StepTwoHelpIDInformation",
		  "Wizard_group_StepThreeHelpIDInformation",
		  "Wizard_group_StepFourHelpIDInformation" 
	    };
	// Out-of-range indexes, such as -1, leave the current help topic unchanged.
	if((step < 0) ||
	   (step >= ids.length))
	    return;
	DbFrame.frame.enableDialogHelp(this.getRootPane(),help_Button,ids[step],null);
    }
}
