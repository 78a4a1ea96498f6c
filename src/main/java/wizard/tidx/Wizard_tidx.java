/*
 * Runs a four-step dialog that builds and executes a create text index statement. jbInit shows the
 * first page, and the Next and Previous handlers swap pages in jPanel1. Each later page is created
 * only on its first visit and kept in the panels vector, so its values survive going back.
 * cur_step is shared by all handlers and always sits one past the index of the page on screen.
 * Step two checks the index name and column list before moving on, step four shows SQL from
 * combineSqlString in an editor, and Finish runs that editor text and closes the dialog on
 * success.
 */
package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.GuiUt;
import zenvedex.SaveOutput;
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
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_tidx extends JDialog {
    /**
     * One past the index in panels of the page on screen, so 1 shows Panel_tidx1 and 4 shows
     * Panel_tidx4; it is 0 only before jbInit adds the first page.
     */
    private int cur_step;
    private JPanel jPanel1;
    DbaButton cancel_Button;
    DbaButton next_Button;
    DbaButton previous_Button;
    HelpButton help_Button;
    /**
     * Wizard pages in step order, index i holding the page shown when cur_step is i+1; it only
     * grows, one page per first visit, until cancel or a successful finish empties it.
     */
    private Vector panels;
    DBAResourceBundle res;
    Color sysColor;
    /**
     * Set when Next re-shows an existing Panel_tidx2, telling the Next listener to recheck the
     * index name field once and then clear the flag.
     */
    private boolean isMoreTimes;
    /**
     * Owner and table handed to Panel_tidx2 when it is first built; both are empty strings when
     * the frame-only constructor is used.
     */
    private String table_owner;
    private String table_name;

    /**
     * Delegates with empty owner and table names, so Panel_tidx2 receives empty strings.
     */
    public Wizard_tidx(Frame frame) {
        this(frame, "", "");
    }

    /**
     * The title argument is replaced by the resource title that jbInit sets; an exception from
     * jbInit is only printed, leaving a partly built dialog.
     */
    public Wizard_tidx(Frame frame, String title, boolean modal, String table_owner, String table_name) {
        super(frame, title, modal);
        jPanel1 = new JPanel();
        cancel_Button = new DbaButton();
        next_Button = new DbaButton();
        previous_Button = new DbaButton();
        panels = new Vector();
        cur_step = 0;
        res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
        sysColor = UIManager.getColor(new UIManager());
        isMoreTimes = false;
        this.table_owner = "";
        this.table_name = "";
        help_Button = new HelpButton();
        try {
            this.table_owner = table_owner;
            this.table_name = table_name;
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same setup as the five-argument constructor, but always modal and without a title argument.
     */
    public Wizard_tidx(Frame frame, String table_owner, String table_name) {
        super(frame);
        jPanel1 = new JPanel();
        cancel_Button = new DbaButton();
        next_Button = new DbaButton();
        previous_Button = new DbaButton();
        panels = new Vector();
        cur_step = 0;
        res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
        sysColor = UIManager.getColor(new UIManager());
        isMoreTimes = false;
        this.table_owner = "";
        this.table_name = "";
        help_Button = new HelpButton();
        setModal(true);
        try {
            this.table_owner = table_owner;
            this.table_name = table_name;
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes without running any SQL; clearing panels drops the stored pages before dispose.
     */
    public void cancel_Button_actionPerformed(ActionEvent actionevent) {
        setVisible(false);
        panels.removeAllElements();
        dispose();
    }

    /**
     * Builds the statement from page two (name, table, column, order) and page three (sizes), so
     * both must already be in panels, which holds when called at cur_step 3. Example: name idx1,
     * block size 16, other size fields blank and order unchecked gives create text index "idx1" on
     * owner.table(column) text block size 16, with owner, table and column each passed through
     * GuiUt.getIDString.
     */
    private String combineSqlString() {
        TableNameObject tno = null;
        ColumnObject selectedCol = null;
        Panel_tidx2 tmpTidx2 = (Panel_tidx2) panels.elementAt(1);
        Panel_tidx3 tmpTidx3 = (Panel_tidx3) panels.elementAt(2);
        String sqlString = "create text index ";
        // The index name is trimmed and wrapped in literal double quotes rather than passed
        // through GuiUt.getIDString.
        sqlString = (new StringBuffer()).append(sqlString).append("\"").append(tmpTidx2.textIndexName_TextField.getText().trim()).append("\"").append(" on ").toString();

        tno = (TableNameObject) tmpTidx2.tableName_ComboBox.getSelectedItem();
        String total = (new StringBuffer()).append(GuiUt.getIDString(tno.owner)).append(".").append(GuiUt.getIDString(tno.name)).append("(").toString();
        sqlString = (new StringBuffer()).append(sqlString).append(total).toString();

        selectedCol = (ColumnObject) tmpTidx2.textIndexColumn_ComboBox.getSelectedItem();
        sqlString = (new StringBuffer()).append(sqlString).append(GuiUt.getIDString(selectedCol.name)).append(")").toString();

        // Each size clause is added only when its field is non-blank after trimming, and the
        // clauses keep the fixed order block, basic, extended, cluster; the trimmed text is
        // appended with no numeric check here.
        String strBlock;
        if (tmpTidx3.intField1.getText().trim().equalsIgnoreCase(""))
            strBlock = "";
        else
            strBlock = (new StringBuffer()).append(" text block size ").append(tmpTidx3.intField1.getText().trim()).toString();
        String strBasic;
        if (tmpTidx3.intField2.getText().trim().equalsIgnoreCase(""))
            strBasic = "";
        else
            strBasic = (new StringBuffer()).append(" basic bit length ").append(tmpTidx3.intField2.getText().trim()).toString();
        String strExtend;
        if (tmpTidx3.intField3.getText().trim().equalsIgnoreCase(""))
            strExtend = "";
        else
            strExtend = (new StringBuffer()).append(" extended bit length ").append(tmpTidx3.intField3.getText().trim()).toString();
        String strCluster;
        if (tmpTidx3.intField4.getText().trim().equalsIgnoreCase(""))
            strCluster = "";
        else
            strCluster = (new StringBuffer()).append(" cluster width ").append(tmpTidx3.intField4.getText().trim()).toString();
        sqlString = (new StringBuffer()).append(sqlString).append(strBlock).append(strBasic).append(strExtend).append(strCluster).toString();

        // The order by clause needs both the checkbox and a selected column; any state other than
        // the ascending radio being selected yields desc.
        if (tmpTidx2.userOrderByFeature_CheckBox.isSelected()) {
            ColumnObject co = (ColumnObject) tmpTidx2.orderColumn_ComboBox.getSelectedItem();
            if (co != null) {
                sqlString = (new StringBuffer()).append(sqlString).append(" order by ").append(GuiUt.getIDString(co.name)).toString();
                if (tmpTidx2.ascending_RadioButton.isSelected())
                    sqlString = (new StringBuffer()).append(sqlString).append(" asc").toString();
                else
                    sqlString = (new StringBuffer()).append(sqlString).append(" desc").toString();
            }
        }
        return sqlString;
    }

    /**
     * Called once from a constructor with cur_step at 0, so the first branch always runs, showing
     * Panel_tidx1 and leaving cur_step at 1.
     */
    void jbInit() throws Exception {
        // A failure to start the output log is ignored so the dialog still builds.
        try {
            SaveOutput.start("log.txt");
        } catch (IOException ioe) {
        }
        getContentPane().setLayout(new BorderLayout());
        // The constructors call pack afterwards, so the final size comes from jPanel1's fixed 640
        // by 480 preferred size rather than this one.
        setSize(new Dimension(450, 350));
        setTitle(res.getString("Create_Text_Index"));
        jPanel1.setLayout(new XYLayout(640, 480));
        jPanel1.setPreferredSize(new Dimension(640, 480));
        jPanel1.setMaximumSize(new Dimension(640, 480));
        jPanel1.setMinimumSize(new Dimension(640, 480));
        // This listener runs next_Button_actionPerformed first, so by the check below cur_step has
        // already been incremented and cur_step - 1 points at the page just shown.
        next_Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                next_Button_actionPerformed(e);
                if (isMoreTimes) {
                    // Only reached after re-showing Panel_tidx2; Next stays disabled while the
                    // name field is exactly empty, untrimmed, so a name made of spaces still
                    // enables it.
                    Panel_tidx2 myTidx2 = (Panel_tidx2) panels.elementAt(cur_step - 1);
                    if (myTidx2.textIndexName_TextField.getText().equalsIgnoreCase(""))
                        next_Button.setEnabled(false);
                    else
                        next_Button.setEnabled(true);
                    isMoreTimes = false;
                }
            }
        });
        // Previous and Cancel are wired by naming the handler method in a string, so renaming
        // those methods means changing these strings too.
        previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
        if (cur_step == 0) {
            panels.add(cur_step, new Panel_tidx1(this));
            // Every page is placed at 0,0 in a 640 by 440 area, leaving the strip at y 450 for the
            // buttons added below.
            jPanel1.add((Panel_tidx1) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
            previous_Button.setEnabled(false);
			// Help id index 0 belongs to the first page; it is set before cur_step moves to 1.
			setHelpId(cur_step);
            cur_step++;
        }
        help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
        getContentPane().add(jPanel1, "North");
        jPanel1.add(cancel_Button, new XYConstraints(462, 450, -1, -1));
        jPanel1.add(previous_Button, new XYConstraints(246, 450, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(337, 450, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
        next_Button.setEnabled(true);
    }

    /**
     * Advances one page. A page is created when panels.size() equals cur_step, meaning the next
     * page was never built; otherwise the stored page is reshown with its earlier values. The
     * cur_step-- in a failed check cancels the increment at the end, so the wizard stays on page
     * two.
     */
    void next_Button_actionPerformed(ActionEvent e) {
        JPanel cur_panel = (JPanel) panels.elementAt(cur_step - 1);
        // On the last page Next acts as Finish: the editor text, possibly edited by the user, is
        // executed; the dialog closes only if executeSQL reports success, and the early return
        // leaves cur_step at 4 either way.
        if (cur_panel instanceof Panel_tidx4) {
            Panel_tidx4 tmpTindex4 = (Panel_tidx4) cur_panel;
            String s = tmpTindex4.jEditorPane1.getText().trim();
            if (DatabaseConnection.executeSQL(this, s, false)) {
                GuiUt.showInformationDlg(this, res.getString("Create_Text_Index1"));
                setVisible(false);
                panels.removeAllElements();
                dispose();
            }
            return;
        }
        if (panels.size() == cur_step) {
            if (cur_step == 1) {
                panels.add(cur_step, new Panel_tidx2(this, table_owner, table_name));
                jPanel1.remove((Panel_tidx1) panels.elementAt(cur_step - 1));
                jPanel1.add((Panel_tidx2) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                setTitle(res.getString("Create_Text_Index_Wizard_Name_the_Text_Index"));
            } else if (cur_step == 2) {
                // Two checks guard leaving page two: the trimmed name must not already exist for
                // the selected table, and the column combo must hold at least one entry.
                Panel_tidx2 myTidx2 = (Panel_tidx2) panels.elementAt(1);
                if (DbFrame.conn_DatabaseConnection.isTextIndexNameExist((TableNameObject) myTidx2.tableName_ComboBox.getSelectedItem(), myTidx2.textIndexName_TextField.getText().trim())) {
                    GuiUt.showWarningDlg(this, res.getString("Warning"), (new StringBuffer()).append(myTidx2.textIndexName_TextField.getText().trim()).append(" ").append(res.getString("already_exist")).toString());
                    cur_step--;
                } else if (myTidx2.textIndexColumn_ComboBox.getModel().getSize() <= 0) {
                    GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("The_Text_index_only_be"));
                    cur_step--;
                } else {
                    panels.add(cur_step, new Panel_tidx3(this));
                    jPanel1.remove((Panel_tidx2) panels.elementAt(cur_step - 1));
                    jPanel1.add((Panel_tidx3) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                    setTitle(res.getString("Create_Text_Index_Wizard_Advance_Setting"));
                }
            } else if (cur_step == 3) {
                Panel_tidx4 tmpTidx4 = new Panel_tidx4(this);
                tmpTidx4.jEditorPane1.setText("");
                // Page four's SQL is generated from pages two and three when the page is built.
                tmpTidx4.jEditorPane1.setText(combineSqlString());
                panels.add(cur_step, tmpTidx4);
                jPanel1.remove((Panel_tidx3) panels.elementAt(cur_step - 1));
                jPanel1.add((Panel_tidx4) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                next_Button.setText(res.getString("Finish"));
                next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
                next_Button.setMnemonic('F');
                setTitle(res.getString("Create_Text_Index_Wizard_Final_review"));
            }
        } else if (cur_step == 1) {
            jPanel1.remove((Panel_tidx1) panels.elementAt(cur_step - 1));
            jPanel1.add((Panel_tidx2) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
            // Reshowing an existing page two skips its creation, so the listener must recheck the
            // name field; see isMoreTimes.
            isMoreTimes = true;
            setTitle(res.getString("Create_Text_Index_Wizard_Name_the_Text_Index"));
        } else if (cur_step == 2) {
            Panel_tidx2 myTidx2 = (Panel_tidx2) panels.elementAt(1);
            if (DbFrame.conn_DatabaseConnection.isTextIndexNameExist((TableNameObject) myTidx2.tableName_ComboBox.getSelectedItem(), myTidx2.textIndexName_TextField.getText().trim())) {
                GuiUt.showWarningDlg(this, res.getString("Warning"), (new StringBuffer()).append(myTidx2.textIndexName_TextField.getText().trim()).append(" ").append(res.getString("already_exist")).toString());
                cur_step--;
            } else if (myTidx2.textIndexColumn_ComboBox.getModel().getSize() <= 0) {
                GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("The_Text_index_only_be"));
                cur_step--;
            } else {
                jPanel1.remove((Panel_tidx2) panels.elementAt(cur_step - 1));
                jPanel1.add((Panel_tidx3) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                setTitle(res.getString("Create_Text_Index_Wizard_Advance_Setting"));
            }
        } else if (cur_step == 3) {
            // On a revisit the SQL is regenerated, so hand edits made on an earlier visit to page
            // four are replaced by the current settings.
            Panel_tidx4 tmpTidx4 = (Panel_tidx4) panels.elementAt(cur_step);
            tmpTidx4.jEditorPane1.setText("");
            tmpTidx4.jEditorPane1.setText(combineSqlString());
            jPanel1.remove((Panel_tidx3) panels.elementAt(cur_step - 1));
            jPanel1.add((Panel_tidx4) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
            next_Button.setText(res.getString("Finish"));
            next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
            next_Button.setMnemonic('F');
            setTitle(res.getString("Create_Text_Index_Wizard_Final_review"));
        }
        // Reached for every outcome except Finish, including a failed step-two check, so Previous
        // is enabled and the help id is set to the index of the page now shown.
        previous_Button.setEnabled(true);
        jPanel1.revalidate();
        jPanel1.repaint();
        setHelpId(cur_step);
        cur_step++;
    }

    /**
     * Steps back one page: after the decrement, cur_step is the index of the page being left and
     * cur_step - 1 the page to show. Example: from page three (cur_step 3) it becomes 2, removes
     * panels[2] and adds panels[1]. Pages stay in panels, so their values return on the next Next.
     */
    public void previous_Button_actionPerformed(ActionEvent e) {
        cur_step--;
        setHelpId(cur_step-1);
        if (cur_step == 1) {
            jPanel1.remove((Panel_tidx2) panels.elementAt(cur_step));
            jPanel1.add((Panel_tidx1) panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
            // Only the first page disables Previous; Next is re-enabled here in case the name
            // check had disabled it.
            previous_Button.setEnabled(false);
            next_Button.setEnabled(true);
            setTitle(res.getString("Create_Text_Index"));
        } else if (cur_step == 2) {
            jPanel1.remove((Panel_tidx3) panels.elementAt(cur_step));
            jPanel1.add((Panel_tidx2) panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Create_Text_Index_Wizard_Name_the_Text_Index"));
        } else if (cur_step == 3) {
            jPanel1.remove((Panel_tidx4) panels.elementAt(cur_step));
            jPanel1.add((Panel_tidx3) panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Create_Text_Index_Wizard_Advance_Setting"));
        }
        // Leaving any page turns Finish back into Next, since the page now shown can no longer be
        // the last.
        next_Button.setText(res.getString("Next_"));
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        next_Button.setMnemonic('N');
        jPanel1.revalidate();
        jPanel1.repaint();
    }
	
	/**
	 * Maps a zero-based page index to one of the four help ids; indexes outside 0 to 3 leave the
	 * help binding unchanged.
	 */
	void setHelpId(int step){
		String[] ids = {"Wizard_tidx_StepOneHelpIDInformation", "Wizard_tidx_StepTwoHelpIDInformation","Wizard_tidx_StepThreeHelpIDInformation", "Wizard_tidx_StepFourHelpIDInformation"};

		if((step>=0)&&(step<ids.length)){
			DbFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, ids[step], null);
		}
	}
}
