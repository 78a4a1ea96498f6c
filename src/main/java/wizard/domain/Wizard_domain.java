/*
 * Runs a three-step dialog that gathers a domain definition and executes the resulting "create
 * domain" SQL statement. The step panels live in the panels vector by step index, and cur_step is
 * always one more than the index of the panel on screen. Next creates each panel the first time it
 * is reached and reuses it on later visits. Moving from step two to step three checks the name
 * against the database and fills the review panel from combineSqlString. Finish executes whatever
 * text the review editor holds, and Previous swaps the earlier panel back in.
 */
package wizard.domain;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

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
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_domain extends JDialog{

	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());

	JPanel jPanel1 = new JPanel();
	DbaButton cancelButton = new DbaButton();
	DbaButton nextButton = new DbaButton();
        DbaButton previousButton = new DbaButton();
        /**
         * Holds Panel_domain1, Panel_domain2 and Panel_domain3 at indexes 0, 1 and 2. They are
         * added in that order on the first forward pass and cleared only when the dialog closes.
         */
        Vector panels = new Vector();
        /**
         * After jbInit this is 1, and the visible panel is panels[cur_step - 1]. The 1 and 2 cases
         * in the Next and Previous handlers depend on this offset.
         */
        private int cur_step = 0;
	Color sysColor = UIManager.getColor(new UIManager());
        /**
         * Set when step two is shown again from step one, so that the Next listener re-checks
         * whether Next should be enabled once the panels are swapped.
         */
        private boolean isMoreTimes = false;
        HelpButton help_Button = new HelpButton();
        /**
         * Builds and packs the layout. Any exception is only printed, so the dialog can still be
         * shown with a partly built layout.
         */
        public Wizard_domain(Frame frame){
            super(frame);
            try{
                jbInit();
                pack();
                setResizable(false);
            }catch(Exception ex){
                ex.printStackTrace();
            }
    	}

    	public Wizard_domain(Frame frame, String title, boolean modal){
            super(frame, title, modal);


            try{
                jbInit();
                pack();
                setResizable(false);
            }catch(Exception ex){
                ex.printStackTrace();
            }

        }

    	/**
    	 * Hides the dialog and empties the panel list before disposing it, so no step panel stays
    	 * referenced.
    	 */
    	public void cancelButton_actionPerformed(ActionEvent e){
            setVisible(false);
            panels.removeAllElements();
            this.dispose();
    	}

        /**
         * Reads every value from panels[1], so it may run only after the step-two panel exists.
         * Example: name d, decimal, precision 10, scale 2, default 0, constraint value > 0 gives
         * create domain "d" decimal (10,2) default 0 check value > 0.
         */
        public String combineSqlString(){
            String sqlString;
            Panel_domain2 tmpDomain2 = (Panel_domain2)panels.elementAt(1);
            String typeName = tmpDomain2.dataType_ComboBox.getSelectedItem().toString().trim();
            sqlString = "create domain \"" + tmpDomain2.domainName_TextField.getText().trim() + "\"" + " " + typeName + " ";
            // A length in parentheses is added only for these character and binary types, and only
            // when precision is non-empty.
            if(typeName.equals("char") || typeName.equals("binary") || typeName.equals("varchar") || typeName.equals("nchar") || typeName.equals("nvarchar")) {
                if (!tmpDomain2.precision_TextField.getText().trim().equalsIgnoreCase(""))
                    sqlString = sqlString + "(" + tmpDomain2.precision_TextField.getText().trim() +")";
            }

            // Scale is appended only inside a non-empty precision, so a scale typed without a
            // precision is dropped.
            if(typeName.equals("decimal")) { //decimal(precision,scale)
                if (!tmpDomain2.precision_TextField.getText().trim().equalsIgnoreCase("")) {
                    sqlString = sqlString + "(" + tmpDomain2.precision_TextField.getText().trim();
                    if (!tmpDomain2.scale_TextField.getText().trim().equalsIgnoreCase(""))
                        sqlString = sqlString + "," + tmpDomain2.scale_TextField.getText().trim();
                    sqlString = sqlString + ")";
                }
            }


            // Index 0 of the converter combo means no converter clause.
            if (tmpDomain2.textConvertComboBox.getSelectedIndex() != 0)
            	sqlString = sqlString + " text converter " + tmpDomain2.textConvertComboBox.getSelectedItem().toString().trim();

            // A non-empty default stays bare for the numeric types listed next. For all other
            // types it is wrapped in single quotes, apart from the date and time case below.
            if (!tmpDomain2.default_TextField.getText().trim().equalsIgnoreCase("")){


            	if (typeName.equals("smallint") || typeName.equals("integer") || typeName.equals("real") ||
                    typeName.equals("double") || typeName.equals("decimal")){
                    sqlString = sqlString + " default " + tmpDomain2.default_TextField.getText().trim();
                }
                else if (typeName.equals("date") || typeName.equals("time") || typeName.equals("timestamp")) {
                    // a default containing "(" is taken as a function call and left unquoted
                    if (tmpDomain2.default_TextField.getText().trim().indexOf("(") >= 0){
                        sqlString = sqlString + " default " + tmpDomain2.default_TextField.getText().trim();
                    }
                    else
                        sqlString = sqlString + " default " + "'" + tmpDomain2.default_TextField.getText().trim() + "'";
                }
                else
                	sqlString = sqlString + " default " + "'" + tmpDomain2.default_TextField.getText().trim() + "'";
            }

            // Constraint text that already starts with "check", in any letter case, is used as
            // typed; otherwise " check " is put in front of it.
            if (!tmpDomain2.constraint_EditorPane.getText().trim().equalsIgnoreCase("")) {
            	if (tmpDomain2.constraint_EditorPane.getText().trim().toLowerCase().startsWith("check"))
                	sqlString = sqlString + " " + tmpDomain2.constraint_EditorPane.getText().trim();
                else
                	sqlString = sqlString  + " check " + tmpDomain2.constraint_EditorPane.getText().trim();
            }

            return sqlString;
        }

        /**
         * The first panel is built only while cur_step is 0, which holds only during construction.
         * This leaves cur_step at 1, with step one showing and Previous disabled.
         */
        void jbInit() throws Exception{
            getContentPane().setLayout(new BorderLayout());
            setSize(new Dimension(640,480));
            setTitle(res.getString("Create_Domain_Wizard"));
            jPanel1.setLayout(new XYLayout(640,480));
            jPanel1.setPreferredSize(new Dimension(640,480));
            jPanel1.setMaximumSize(new Dimension(640,480));
            jPanel1.setMinimumSize(new Dimension(640,480));

            // After the step change, if step two was revisited, Next is enabled only when the
            // domain name field is non-empty. cur_step - 1 is already the index of the new panel,
            // because the handler has incremented cur_step.
            nextButton.addActionListener(new ActionListener(){
            	public void actionPerformed(ActionEvent e){
   		            nextButton_actionPerformed(e);
   		            if(isMoreTimes){
   		            	Panel_domain2 myTidx2 = (Panel_domain2)panels.elementAt(cur_step - 1);
   		            	if(myTidx2.domainName_TextField.getText().equalsIgnoreCase(""))
   		            		nextButton.setEnabled(false);
   		            	else
   		            		nextButton.setEnabled(true);
   		            	isMoreTimes = false;
   		            }
   	            }
   		    });

            // The handler is named here as a string, so this string has to stay in step with the
            // method name below.
            previousButton.addActionListener(new ReflectionAction(this,"previousButton_actionPerformed"));

            cancelButton.addActionListener(new ReflectionAction(this,"cancelButton_actionPerformed"));

            cancelButton.setMnemonic('C');
        	cancelButton.setText(res.getString("Cancel"));
        	nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
   		    nextButton.setMnemonic('N');
   		    nextButton.setText(res.getString("Next_"));
   		    previousButton.setMnemonic('P');
   		    previousButton.setText(res.getString("_Previous"));

   		    previousButton.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        	nextButton.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        	cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));

            if (cur_step == 0){
            	panels.add(cur_step,new Panel_domain1(this));

   		        jPanel1.add((Panel_domain1)panels.elementAt(cur_step),new XYConstraints(0,0,640,440));

                previousButton.setEnabled(false);

                // Help for step index 0, the first panel.
                setHelpId(cur_step); //call help id setup

                cur_step++;
            }
		    help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));

		    getContentPane().add(jPanel1,BorderLayout.NORTH);
            // Buttons sit at fixed coordinates in the strip at y 450, below the 440-pixel panel
            // area.
            jPanel1.add(cancelButton,new XYConstraints(462,450,-1,-1));
            jPanel1.add(previousButton,new XYConstraints(246, 450, -1, -1));
            jPanel1.add(nextButton,new XYConstraints(337, 450, -1, -1));
            jPanel1.add(help_Button,new XYConstraints(552, 450, -1, -1));
		    nextButton.setEnabled(true);

        }

        /**
         * On the review panel this executes the editor text. Only on success does it close the
         * dialog; on failure it returns with the step unchanged.
         */
        void nextButton_actionPerformed(ActionEvent e){
        	JPanel cur_panel = (JPanel)panels.elementAt(cur_step - 1);
        	if (cur_panel instanceof Panel_domain3)
            {
                Panel_domain3 myDomain3 = (Panel_domain3)cur_panel;
                String s = myDomain3.jEditorPane1.getText().trim();

                if (DatabaseConnection.executeSQL(this, s, false))
                {
                    GuiUt.showInformationDlg(this, res.getString("Domain_is_created_successfully"));
                    setVisible(false);
                    panels.removeAllElements();
                    this.dispose();
                }
                return;
            }

        	// A size equal to cur_step means the next panel has not been created yet, so this is
        	// the first visit.
        	if (panels.size() == cur_step)
	        {
	            if (cur_step == 1)
	            {
                    panels.add(cur_step,new Panel_domain2(this));
                    jPanel1.remove((Panel_domain1)panels.elementAt(cur_step - 1));
                    jPanel1.add((Panel_domain2)panels.elementAt(cur_step), new XYConstraints(0,0,640,440));
                    setTitle(res.getString("Create_Domain_Wizard_Name_the_Domain"));
	            }
	            else if (cur_step == 2)
	            {
	                Panel_domain2 myDomain2 = (Panel_domain2)panels.elementAt(cur_step - 1);
	                // If the name is taken, cur_step-- cancels the increment at the end. Starting
	                // from 2 it goes to 1, loads step-two help, then returns to 2, so step two
	                // stays on screen.
	                if (DbFrame.conn_DatabaseConnection.isDomainNameExist(myDomain2.domainName_TextField.getText().trim()))
	                {
	                    GuiUt.showWarningDlg(this, res.getString("Warning"),myDomain2.domainName_TextField.getText().trim()+" "+res.getString("already_exist"));
	                    cur_step--;
	                }
	                else
	                {
	                    Panel_domain3 myDomain3 = new Panel_domain3(this);
	                    // The review editor starts with the generated SQL, and Finish runs
	                    // whatever text the user leaves in it.
	                    myDomain3.jEditorPane1.setText(combineSqlString());
	                    panels.add(cur_step, myDomain3);
	                    jPanel1.remove((Panel_domain2)panels.elementAt(cur_step - 1));
		                jPanel1.add((Panel_domain3)panels.elementAt(cur_step), new XYConstraints(0,0,640,440));
		                setTitle(res.getString("Domain_Final_review"));
		                nextButton.setText(res.getString("Finish"));
		                nextButton.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
		                nextButton.setMnemonic('F');
	                }
	            }
	        }
	        else
	        {
	            // Step two already exists, so it is reattached rather than rebuilt. isMoreTimes
	            // lets the listener reset Next from the name field.
	            if (cur_step == 1){
                    jPanel1.remove((Panel_domain1)panels.elementAt(cur_step - 1));
                    jPanel1.add((Panel_domain2)panels.elementAt(cur_step), new XYConstraints(0,0,640,440));
                    isMoreTimes = true;
                    setTitle(res.getString("Create_Domain_Wizard_Name_the_Domain"));
	            }
	            else if (cur_step == 2){

	                Panel_domain2 myDomain2 = (Panel_domain2)panels.elementAt(cur_step - 1);
	                if (DbFrame.conn_DatabaseConnection.isDomainNameExist(myDomain2.domainName_TextField.getText().trim())){
	                    GuiUt.showWarningDlg(this, res.getString("Warning"),myDomain2.domainName_TextField.getText().trim() + " already exists ! ");
	                    cur_step--;
	                }
	                else{
	                    // The review panel is reused, but its text is generated again here,
	                    // replacing any earlier edits.
	                    Panel_domain3 myDomain3 = (Panel_domain3)panels.elementAt(cur_step);
	                    myDomain3.jEditorPane1.setText(combineSqlString());
	                    jPanel1.remove((Panel_domain2)panels.elementAt(cur_step - 1));
	                    jPanel1.add((Panel_domain3)panels.elementAt(cur_step),new XYConstraints(0,0,640,440));
	                    setTitle(res.getString("Domain_Final_review"));
	                    nextButton.setText(res.getString("Finish"));
		                nextButton.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
		                nextButton.setMnemonic('F');
	                }
	            }
	        }
	        // Previous is enabled after every forward call that gets this far, including a failed
	        // name check.
	        previousButton.setEnabled(true);
	        jPanel1.revalidate();
            jPanel1.repaint();

            // Before the increment, cur_step equals the index of the panel now shown, so the help
            // id matches it.
            setHelpId(cur_step);//help id
            cur_step++;
        }

        /**
         * Decrementing first makes cur_step the index of the panel being left, and cur_step - 1
         * the index of the panel to show. Example: from review, 3 becomes 2, panels[2] is removed,
         * panels[1] is shown, and help index 1 is loaded.
         */
        public void previousButton_actionPerformed(ActionEvent e)
        {
	        cur_step--;

	        setHelpId(cur_step-1);//help id

	        if (cur_step == 1){
	            jPanel1.remove((Panel_domain2)panels.elementAt(cur_step));
	            jPanel1.add ((Panel_domain1)panels.elementAt(cur_step - 1),new XYConstraints(0,0,640,440));
	            // Next is re-enabled here because the listener may have disabled it for an empty
	            // name on step two.
	            previousButton.setEnabled(false);
	            nextButton.setEnabled(true);
	            setTitle(res.getString("Create_Domain_Wizard"));
	        }
	        else if (cur_step == 2)	{
	            jPanel1.remove((Panel_domain3)panels.elementAt(cur_step));
	            jPanel1.add((Panel_domain2)panels.elementAt(cur_step - 1),new XYConstraints(0,0,640,440));
	            setTitle(res.getString("Create_Domain_Wizard_Name_the_Domain"));
	        }
	        // Restores the Next label, icon and mnemonic, since only the review step shows Finish.
	        nextButton.setText(res.getString("Next_"));
	        nextButton.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
	        nextButton.setMnemonic('N');
	        jPanel1.revalidate();
	        jPanel1.repaint();
        }

        /**
         * Maps a step index from 0 to 2 to its help id. Indexes outside that range leave the
         * current help setting as it is.
         */
        void setHelpId(int step){
        	String[] ids = new String[] { "Wizard_domain_StepOneHelpIDInformation",
                                          "Wizard_domain_StepTwoHelpIDInformation",
                                          "Wizard_domain_StepThreeHelpIDInformation" };

        	if( (step>=0)&&(step<ids.length) )
        		DbFrame.frame.enableDialogHelp(this.getRootPane(),help_Button,ids[step],null);
        }
}
