/*
 * Runs a step-by-step dialog that collects settings for an asynchronous table replication, builds
 * a "create async replication" statement from them and executes it on DbFrame's shared connection.
 * Step panels live in the panels vector, and cur_step always equals the index of the panel on
 * screen plus one. The Next handler creates each step's panel on its first visit and reuses it on
 * later visits, checking input before it moves on. The Previous handler only swaps panels back.
 * combineSqlString reads panels 1 to 4 to produce the statement, and FinalStep runs the text shown
 * in the last panel.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Panels are swapped inside jPanel1 at (0,0,640,440), and the four buttons sit below them at
 * y=450.
 */
public class Wizard_async extends JDialog {
    DbaButton Cancel_Button;
    HelpButton Help_Button;
    DbaButton Next_Button;
    DbaButton Previous_Button;
    /**
     * Index of the displayed panel plus one: 1 while the intro is shown, 6 while the final review
     * is shown.
     */
    private int cur_step;
    /**
     * Set only when Next re-enters step two, so that the Next listener in jbInit re-checks whether
     * the replication name is empty once the move is done.
     */
    private boolean isMoreTimes;
    /**
     * Set when the source table changes on a later visit to step two, so the next revisit of step
     * five clears the table of Panel_async5.
     */
    private boolean isTableInfoChanged;
    /**
     * Set together with isTableInfoChanged so the WHERE text in Panel_async4 is cleared when step
     * four is shown again.
     */
    private boolean isWhereClauseStale;
    JPanel jPanel1;
    /**
     * One panel per step, held in step order: index 0 is Panel_async1 and index 5 is Panel_async6;
     * entries are only appended or replaced in place.
     */
    Vector panels;
    public DBAResourceBundle res;
    /**
     * Combo box index chosen the last time step two was left, used to tell whether the source
     * table changed.
     */
    private int selectedIndex;
    Color sysColor;
    private String table_name;
    private String table_owner;
    /**
     * Read at the table combo box's selected index together with thisDBTableOwnerVector, so both
     * must stay aligned with the combo box items.
     */
    Vector thisDBTableNameVector;
    Vector thisDBTableOwnerVector;
    /**
     * Delegates with empty owner and table strings.
     */
    public Wizard_async(Frame parent)
    {
        this(parent, "", "");
    }

    /**
     * Both full constructors set every field the same way; the owner and name are stored before
     * jbInit because the Panel_async2 and Panel_async4 built later receive them.
     */
    public Wizard_async(Frame parent, String title, boolean modal, String newtable_owner, String newtable_name)
    {
        super(parent, title, modal);
        jPanel1 = new JPanel(new XYLayout(640, 480));
        Cancel_Button = new DbaButton();
        Next_Button = new DbaButton();
        Previous_Button = new DbaButton();
        cur_step = 0;
        selectedIndex = 0;
        sysColor = UIManager.getColor(new UIManager());
        isMoreTimes = false;
        isTableInfoChanged = false;
        table_owner = "";
        table_name = "";
        thisDBTableOwnerVector = new Vector();
        thisDBTableNameVector = new Vector();
        panels = new Vector();
        Help_Button = new HelpButton();
        res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
        try
        {
            table_owner = newtable_owner;
            table_name = newtable_name;
            // jbInit shows the intro panel and sets cur_step to 1. An exception here is only
            // printed, so the dialog can still open only partly built.
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public Wizard_async(Frame parent, String newtable_owner, String newtable_name)
    {
        super(parent);
        jPanel1 = new JPanel(new XYLayout(640, 480));
        Cancel_Button = new DbaButton();
        Next_Button = new DbaButton();
        Previous_Button = new DbaButton();
        cur_step = 0;
        selectedIndex = 0;
        sysColor = UIManager.getColor(new UIManager());
        isMoreTimes = false;
        isTableInfoChanged = false;
        table_owner = "";
        table_name = "";
        thisDBTableOwnerVector = new Vector();
        thisDBTableNameVector = new Vector();
        panels = new Vector();
        Help_Button = new HelpButton();
        res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
        try
        {
            table_owner = newtable_owner;
            table_name = newtable_name;
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Leaves without running anything. Clearing panels drops the step panels before the dialog is
     * disposed.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        setVisible(false);
        panels.removeAllElements();
        dispose();
    }

    /**
     * Runs the script on a statement from the shared connection. On success it reports, closes the
     * statement and shuts the wizard down. On SQLException it shows the error, closes the
     * statement through DbaObject and leaves the wizard open on the review step, so the user can
     * go back and change input.
     */
    private void FinalStep(String isql_script_buff)
    {
        Statement stmt = null;
        try
        {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            stmt.executeUpdate(isql_script_buff.trim());
            GuiUt.showInformationDlg(this, res.getString("Asynchronour_Table_Replication_is_created_successfully"));
            stmt.close();
            panels.removeAllElements();
            setVisible(false);
            dispose();
        }
        catch(SQLException sql)
        {
            GuiUt.showSQLException(this, null, sql);
            DbaObject.close(stmt);
        }
    }

    /**
     * Moves forward one step, or finishes when the review panel is showing. A failed check on a
     * first visit returns at once. A failed check on a revisit decrements cur_step, and the
     * increment at the end brings it back, so the same panel stays and only the help ID and
     * buttons are refreshed.
     */
    void Next_Button_actionPerformed(ActionEvent e)
    {
        // Panel currently shown, because cur_step is one past its index.
        JPanel cur_panel = (JPanel)panels.elementAt(cur_step - 1);
        if(cur_panel instanceof Panel_async6)
        {
            FinalStep(((Panel_async6)cur_panel).jEditorPane1.getText());
        } else
        {
            // First visit of a step: the panel for it is created here
            if(panels.size() == cur_step)
            {
                JPanel newpanel = null;
                switch(cur_step)
                {
                case 1:
                    newpanel = new Panel_async2(this, table_owner, table_name);
                    break;

                case 2:
                    Panel_async2 async2 = (Panel_async2)panels.elementAt(cur_step - 1);
                    // Refuses a replication name that already exists for the chosen owner and
                    // table; the owner and table come from the two vectors at the combo box's
                    // selected index.
                    if(DbFrame.conn_DatabaseConnection.isAsynchronousExist(async2.replicationName_TextField.getText().trim(), thisDBTableOwnerVector.elementAt(async2.tableName_ComboBox.getSelectedIndex()).toString().trim(), thisDBTableNameVector.elementAt(async2.tableName_ComboBox.getSelectedIndex()).toString().trim()))
                    {
                        GuiUt.showWarningDlg(this, res.getString("Warning"), (new StringBuffer()).append(async2.replicationName_TextField.getText().trim()).append(" ").append(res.getString("already_exist")).toString());
                        return;
                    }
                    // Recorded so a later revisit of step two can detect a change of source table.
                    selectedIndex = async2.tableName_ComboBox.getSelectedIndex();
                    newpanel = new Panel_async3(this, async2);
                    break;

                case 3:
                    // Index 2 equals cur_step - 1 here, the column selection panel.
                    Panel_async3 async3 = (Panel_async3)panels.elementAt(2);
                    if(async3.jList2.getModel().getSize() == 0)
                    {
                        GuiUt.showInformationDlg(this, res.getString("Please_select_some_columns_to_be_replicated"));
                        return;
                    }
                    newpanel = new Panel_async4(this, table_owner, table_name);
                    // A newly created WHERE panel has nothing stale to clear.
                    isWhereClauseStale = false;
                    break;

                case 4:
                    newpanel = new Panel_async5(this);
                    isTableInfoChanged = false;
                    break;

                case 5:
                    Panel_async5 async5 = (Panel_async5)panels.elementAt(4);
                    // Ends any cell edit in progress so the value being typed is committed before
                    // the rows are counted and read.
                    async5.jTable1.editingStopped(null);
                    if(async5.jASyncTableCols.getRowCount() == 0)
                    {
                        GuiUt.showInformationDlg(this, res.getString("Please_add_some_remote_db_information"));
                        return;
                    }
                    // The review panel gets its SQL text built from the panels at indices 1 to 4,
                    // which all exist at this point.
                    newpanel = new Panel_async6(this, combineSqlString());
                    Next_Button.setText(res.getString("Finish"));
                    Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
                    Next_Button.setMnemonic('F');
                    break;
                }
                // Because size equals cur_step, this appends, so the panel's index matches its
                // step.
                panels.add(cur_step, newpanel);
                jPanel1.remove((JPanel)panels.elementAt(cur_step - 1));
                jPanel1.add((JPanel)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                // Indexed by cur_step, which is at least 1 here, so the empty entry at index 0 is
                // never used.
                String titles[] = {"", res.getString("Create_Asynchronous_Table_Replication_Name_the_Replication_Name"), res.getString("Create_Asynchronous_Table_Replication_Select_Source_Columns_to_be_Replicated"), res.getString("Create_Asynchronous_Table_Replication_Where_Clause"), res.getString("Create_Asynchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating"), res.getString("Create_Asynchronous_Table_Replication_Final_review")};
                setTitle(titles[cur_step]);
            } else
            if(cur_step == 1)
            {
                jPanel1.remove((Panel_async1)panels.elementAt(cur_step - 1));
                jPanel1.add((Panel_async2)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                setTitle(res.getString("Create_Asynchronous_Table_Replication_Name_the_Replication_Name"));
                // Lets the Next listener in jbInit disable Next after this returns when
                // Panel_async2 has an empty replication name.
                isMoreTimes = true;
            } else
            if(cur_step == 2)
            {
                Panel_async2 async2 = (Panel_async2)panels.elementAt(1);
                if(DbFrame.conn_DatabaseConnection.isAsynchronousExist(async2.replicationName_TextField.getText().trim(), thisDBTableOwnerVector.elementAt(async2.tableName_ComboBox.getSelectedIndex()).toString().trim(), thisDBTableNameVector.elementAt(async2.tableName_ComboBox.getSelectedIndex()).toString().trim()))
                {
                    GuiUt.showWarningDlg(this, res.getString("Warning"), (new StringBuffer()).append(async2.replicationName_TextField.getText().trim()).append(" ").append(res.getString("already_exist")).toString());
                    cur_step--;
                } else
                {
                    // A different source table makes the column panel out of date, so it is
                    // rebuilt at index 2 and the later WHERE and destination steps are flagged for
                    // reset.
                    if(async2.tableName_ComboBox.getSelectedIndex() != selectedIndex)
                    {
                        Panel_async3 async3 = new Panel_async3(this, async2);
                        panels.removeElementAt(2);
                        panels.insertElementAt(async3, 2);
                        selectedIndex = async2.tableName_ComboBox.getSelectedIndex();
                        isTableInfoChanged = true;
                        isWhereClauseStale = true;
                    } else
                    {
                        // Same table as before, so the destination rows are kept.
                        isTableInfoChanged = false;
                    }
                    jPanel1.remove((Panel_async2)panels.elementAt(cur_step - 1));
                    jPanel1.add((Panel_async3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                    setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Source_Columns_to_be_Replicated"));
                }
            } else
            if(cur_step == 3)
            {
                Panel_async3 async3 = (Panel_async3)panels.elementAt(2);
                if(async3.jList2.getModel().getSize() == 0)
                {
                    GuiUt.showInformationDlg(this, res.getString("Please_select_some_columns_to_be_replicated"));
                    cur_step--;
                } else
                {
                    // async2 is not used in this branch.
                    Panel_async2 async2 = (Panel_async2)panels.elementAt(1);
                    // Clears the WHERE text left over from the previous source table, then clears
                    // the flag so it is done only once.
                    if(isWhereClauseStale)
                    {
                        Panel_async4 async4 = (Panel_async4)panels.elementAt(3);
                        async4.jEditorPane1.setText("");
                        isWhereClauseStale = false;
                    }
                    jPanel1.remove((Panel_async3)panels.elementAt(cur_step - 1));
                    jPanel1.add((Panel_async4)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                    setTitle(res.getString("Create_Asynchronous_Table_Replication_Where_Clause"));
                }
            } else
            if(cur_step == 4)
            {
                Panel_async2 async2 = (Panel_async2)panels.elementAt(1);
                if(isTableInfoChanged)
                {
                    // Index 4 exists whenever this branch runs, because revisiting step four means
                    // Panel_async5 was created earlier.
                    Panel_async5 async5 = (Panel_async5)panels.elementAt(4);
                    async5.jASyncTableCols.removeAll();
                    isTableInfoChanged = false;
                }
                jPanel1.remove((Panel_async4)panels.elementAt(cur_step - 1));
                jPanel1.add((Panel_async5)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating"));
            } else
            if(cur_step == 5)
            {
                Panel_async5 async5 = (Panel_async5)panels.elementAt(4);
                async5.jTable1.editingStopped(null);
                if(async5.jASyncTableCols.getRowCount() == 0)
                {
                    GuiUt.showInformationDlg(this, res.getString("Please_add_some_remote_db_information"));
                    cur_step--;
                } else
                {
                    // The review panel is rebuilt on each revisit so its SQL reflects any edits
                    // made in earlier steps; it replaces the old one at index 5.
                    Panel_async6 async6 = new Panel_async6(this, combineSqlString());
                    panels.removeElementAt(cur_step);
                    panels.insertElementAt(async6, cur_step);
                    jPanel1.remove((Panel_async5)panels.elementAt(cur_step - 1));
                    jPanel1.add((Panel_async6)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
                    Next_Button.setText(res.getString("Finish"));
                    Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
                    Next_Button.setMnemonic('F');
                    setTitle(res.getString("Create_Asynchronous_Table_Replication_Final_review"));
                }
            }
            // Runs after every move, including a refused revisit; setHelpId receives cur_step
            // before the increment, which is the index of the panel now shown.
            Previous_Button.setEnabled(true);
            jPanel1.revalidate();
            jPanel1.repaint();
            setHelpId(cur_step);
            cur_step++;
        }
    }

    /**
     * Steps back one panel without checking anything. After the decrement the shown panel is
     * panels[cur_step - 1], so the help ID uses that index. Next is restored from Finish on every
     * back step.
     */
    public void Previous_Button_actionPerformed(ActionEvent e)
    {
        cur_step--;
        setHelpId(cur_step - 1);
        if(cur_step == 1)
        {
            jPanel1.remove((Panel_async2)panels.elementAt(cur_step));
            jPanel1.add((Panel_async1)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
            // Back at the intro, Previous is disabled, so cur_step cannot drop below 1.
            Previous_Button.setEnabled(false);
            Next_Button.setEnabled(true);
            setTitle(res.getString("Create_Asynchronous_Table_Replication_Introduction"));
        } else
        if(cur_step == 2)
        {
            jPanel1.remove((Panel_async3)panels.elementAt(cur_step));
            jPanel1.add((Panel_async2)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Create_Asynchronous_Table_Replication_Name_the_Replication_Name"));
        } else
        if(cur_step == 3)
        {
            jPanel1.remove((Panel_async4)panels.elementAt(cur_step));
            jPanel1.add((Panel_async3)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Source_Columns_to_be_Replicated"));
        } else
        if(cur_step == 4)
        {
            jPanel1.remove((Panel_async5)panels.elementAt(cur_step));
            jPanel1.add((Panel_async4)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Create_Asynchronous_Table_Replication_Where_Clause"));
        } else
        if(cur_step == 5)
        {
            jPanel1.remove((Panel_async6)panels.elementAt(cur_step));
            jPanel1.add((Panel_async5)panels.elementAt(cur_step - 1), new XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Distination_Columns_to_accept_replicating"));
        }
        Next_Button.setText(res.getString("Next_"));
        Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        Next_Button.setMnemonic('N');
        jPanel1.revalidate();
        jPanel1.repaint();
    }

    /**
     * Builds the statement from the entries of panels 1 to 4, so it may only be called once all of
     * them exist. For replication R on owner O, table T, chosen columns ID and FULL NAME, and
     * WHERE text x>1, the result begins: create async replication R with primary as "O"."T" ( ID,
     * "FULL NAME" ) where x>1 replicate to, followed by the destination rows.
     */
    public String combineSqlString()
    {
        String sqlString = "";
        String tmpStr = "";
        String str = "";
        Panel_async2 async2 = (Panel_async2)panels.elementAt(1);
        Panel_async3 async3 = (Panel_async3)panels.elementAt(2);
        Panel_async4 async4 = (Panel_async4)panels.elementAt(3);
        Panel_async5 async5 = (Panel_async5)panels.elementAt(4);
        sqlString = "create async replication ";
        sqlString = (new StringBuffer()).append(sqlString).append(async2.replicationName_TextField.getText().trim()).append(" with primary as ").toString();
        // Owner and table are double-quoted, taken from the vectors at the combo box's selected
        // index.
        sqlString = (new StringBuffer()).append(sqlString).append("\"").append(thisDBTableOwnerVector.elementAt(async2.tableName_ComboBox.getSelectedIndex()).toString().trim()).append("\"").append(".").toString();
        sqlString = (new StringBuffer()).append(sqlString).append("\"").append(thisDBTableNameVector.elementAt(async2.tableName_ComboBox.getSelectedIndex()).toString().trim()).append("\"").toString();
        ListModel lm = async3.jList2.getModel();
        for(int x = 0; x < async3.jList2.getModel().getSize(); x++)
        {
            // A column name is double-quoted only when it contains a space; names after the first
            // are joined with a comma and a space.
            str = ((ShowPKImage)lm.getElementAt(x)).toString().trim();
            if(x == 0)
            {
                if(str.indexOf(" ") >= 0)
                    tmpStr = (new StringBuffer()).append(tmpStr).append("\"").append(str).append("\"").toString();
                else
                    tmpStr = (new StringBuffer()).append(tmpStr).append(str).toString();
            } else
            if(str.indexOf(" ") >= 0)
                tmpStr = (new StringBuffer()).append(tmpStr).append(", ").append("\"").append(str).append("\"").toString();
            else
                tmpStr = (new StringBuffer()).append(tmpStr).append(", ").append(str).toString();
        }

        sqlString = (new StringBuffer()).append(sqlString).append(" ( ").append(tmpStr).append(" ) ").toString();
        // The WHERE clause is added only when the editor text is non-empty; the text is inserted
        // unchanged apart from trimming.
        if(async4.jEditorPane1.getText().length() != 0)
            sqlString = (new StringBuffer()).append(sqlString).append("where ").append(async4.jEditorPane1.getText().trim()).append(" ").toString();
        sqlString = (new StringBuffer()).append(sqlString).append("replicate to ").toString();
        tmpStr = "";
        // Each destination row gives getIDString of column 0, then " : ", the quoted columns 1 and
        // 2 joined by a dot, column 3 in parentheses and column 4 last. Rows are joined by ", ",
        // so values a,b,c,d,e give getIDString(a) : "b"."c" ( d ) e.
        for(int i = 0; i < async5.jASyncTableCols.getRowCount(); i++)
            if(i == 0)
                tmpStr = (new StringBuffer()).append(tmpStr).append(GuiUt.getIDString(async5.jASyncTableCols.getValueAt(i, 0).toString().trim())).append(" : ").append("\"").append(async5.jASyncTableCols.getValueAt(i, 1).toString().trim()).append("\"").append(".").append("\"").append(async5.jASyncTableCols.getValueAt(i, 2).toString().trim()).append("\" ( ").append(async5.jASyncTableCols.getValueAt(i, 3).toString().trim()).append(" ) ").append(async5.jASyncTableCols.getValueAt(i, 4).toString().trim()).toString();
            else
                tmpStr = (new StringBuffer()).append(tmpStr).append(", ").append(GuiUt.getIDString(async5.jASyncTableCols.getValueAt(i, 0).toString().trim())).append(" : ").append("\"").append(async5.jASyncTableCols.getValueAt(i, 1).toString().trim()).append("\"").append(".").append("\"").append(async5.jASyncTableCols.getValueAt(i, 2).toString().trim()).append("\" ( ").append(async5.jASyncTableCols.getValueAt(i, 3).toString().trim()).append(" ) ").append(async5.jASyncTableCols.getValueAt(i, 4).toString().trim()).toString();

        sqlString = (new StringBuffer()).append(sqlString).append(tmpStr).toString();
        return sqlString;
    }

    /**
     * Wires the buttons, shows the intro panel and places the controls. cur_step is 0 here, so the
     * intro always becomes panels[0] and cur_step becomes 1.
     */
    void jbInit()
        throws Exception
    {
        getContentPane().setLayout(new BorderLayout());
        setSize(new Dimension(640, 480));
        setTitle(res.getString("Create_Asynchronous_Table_Replication_Introduction"));
        // An inner listener rather than a ReflectionAction, so the empty-name check can run after
        // Next_Button_actionPerformed has advanced cur_step; panels[cur_step - 1] is then
        // Panel_async2.
        Next_Button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Next_Button_actionPerformed(e);
                if(isMoreTimes)
                {
                    Panel_async2 myTidx2 = (Panel_async2)panels.elementAt(cur_step - 1);
                    if(myTidx2.replicationName_TextField.getText().equalsIgnoreCase(""))
                        Next_Button.setEnabled(false);
                    else
                        Next_Button.setEnabled(true);
                    isMoreTimes = false;
                }
            }

        }
);
        // Previous and Cancel are bound through their method names as strings, so renaming those
        // methods means updating these strings as well.
        Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
        Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        Cancel_Button.setMnemonic('C');
        Cancel_Button.setText(res.getString("Cancel"));
        Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        Next_Button.setMnemonic('N');
        Next_Button.setText(res.getString("Next_"));
        Previous_Button.setMnemonic('P');
        Previous_Button.setText(res.getString("_Previous"));
        Previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
        // Builds the intro step, and enables Previous only once Next has moved past it.
        if(cur_step == 0)
        {
            setHelpId(cur_step);
            panels.add(cur_step, new Panel_async1(this));
            jPanel1.add((Panel_async1)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
            Previous_Button.setEnabled(false);
            cur_step++;
        }
        Help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
        getContentPane().add(jPanel1, "North");
        jPanel1.add(Help_Button, new XYConstraints(552, 450, -1, -1));
        jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
        jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
        jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
        Next_Button.setEnabled(true);
    }

    /**
     * Points the help button at the help key for the panel whose index is step. Indices outside 0
     * to 5 are ignored, so the help target stays as it was.
     */
    void setHelpId(int step) {
        String key[] = {
            new String("Wizard_async_StepOneHelpIDInformation"), 
            new String("Wizard_async_StepTwoHelpIDInformation"), 
            new String("Wizard_async_StepThreeHelpIDInformation"), 
            new String("Wizard_async_StepFourHelpIDInformation"),
            new String("Wizard_async_StepFiveHelpIDInformation"), 
            new String("Wizard_async_StepSixHelpIDInformation")};
        if (step >= 0 && step < key.length)
        {
            DbFrame.frame.enableDialogHelp(getRootPane(), 
                    Help_Button, key[step], null);
        }
    }

}
