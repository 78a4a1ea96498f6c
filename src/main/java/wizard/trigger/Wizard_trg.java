/*
 * Runs a modal dialog that walks through up to six pages, then generates and executes a CREATE
 * TRIGGER statement. Next_Button_actionPerformed picks the following page from the one on screen,
 * creating each page on first need and keeping it in trg1..trg6 so entries survive moving back and
 * forth. panels is a stack of the pages shown, and cur_step indexes the visible one; Next cuts off
 * anything beyond cur_step before pushing, and Previous only steps down. After every move
 * updateButtons sets Next, the title and the help for the new page.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;

/**
 * Dialog that builds and runs the SQL creating a trigger. Pages: intro, name and table, action
 * time / event / type, the columns (only for an update on columns), the trigger action and the
 * final review. panels holds the pages in the order they were shown, so Previous goes back the
 * same way; each page object is built once and reused.
 */
public class Wizard_trg extends JDialog {
    /**
     * Pages read this bundle through parentWizard.res while they are being built, so it is created
     * as a field initializer, before any page exists.
     */
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    private JPanel jPanel1 = new JPanel();
    DbaButton cancel_Button = new DbaButton();
    DbaButton Next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    private HelpButton help_Button = new HelpButton();
    private Vector panels = new Vector();
    /** Index in panels of the page on screen. */
    private int cur_step = 0;
    /**
     * Used only as the preselected table handed to Panel_trg2 when that page is first built.
     */
    private String table_owner = "";
    private String table_name = "";
    /** Owners and tables of Panel_trg2's table list. */
    Vector ownerVector = new Vector();
    Vector tableVector = new Vector();
    /** REFERENCING OLD / NEW names, set by Ctrgw_Adv_Dlg. */
    String oldStr = "";
    String newStr = "";

    /**
     * Each stays null until Next first needs that page; a null field never matches the page on
     * screen in the identity checks below.
     */
    Panel_trg1 trg1 = null;
    Panel_trg2 trg2 = null;
    Panel_trg3 trg3 = null;
    Panel_trg4 trg4 = null;
    Panel_trg5 trg5 = null;
    Panel_trg6 trg6 = null;
    /** The table whose columns Panel_trg4 lists. */
    private TableNameObject colsTable = null;

    public Wizard_trg(Frame frame, String owner, String name) {
        super(frame);
        setModal(true);
        table_owner = owner;
        table_name = name;
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Wizard_trg(Frame frame, String title, boolean modal, String owner, String name) {
        super(frame, title, modal);
        table_owner = owner;
        table_name = name;
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        getContentPane().setLayout(new BorderLayout());
        setTitle(res.getString("Create_Trigger_Wizard"));
        jPanel1.setLayout(new XYLayout(640, 480));
        jPanel1.setPreferredSize(new Dimension(640, 480));
        Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
        previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        Next_Button.setMnemonic('N');
        Next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));

        // Only the first page is built up front; the others are created in
        // Next_Button_actionPerformed.
        trg1 = new Panel_trg1(this);
        panels.addElement(trg1);
        jPanel1.add(trg1, new XYConstraints(0, 0, 640, 440));
        previous_Button.setEnabled(false);
        // updateButtons is not run for the first page, so its help id is set here directly.
        setHelpId(0);

        // Pages take the top 440 pixels of jPanel1, and the buttons sit on the row at y=450.
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(cancel_Button, new XYConstraints(462, 450, -1, -1));
        jPanel1.add(previous_Button, new XYConstraints(246, 450, -1, -1));
        jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
    }

    /**
     * Closes without running anything; clearing panels drops the page references the dialog holds.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        panels.removeAllElements();
        dispose();
    }

    public void Next_Button_actionPerformed(ActionEvent e) {
        JPanel cur_panel = (JPanel) panels.elementAt(cur_step);
        JPanel next_panel = null;

        // On the last page Next is Finish: the text in the editor runs as it stands; on failure
        // the dialog stays open.
        if (cur_panel == trg6) {
            if (DatabaseConnection.executeSQL(this, trg6.jEditorPane1.getText().trim(), false)) {
                setVisible(false);
                panels.removeAllElements();
                dispose();
            }
            // Returns here whether or not execution succeeded, since there is no page after the
            // review page to move to.
            return;
        }

        if (cur_panel == trg1) {
            // Built with the table given to the constructor; the same object is reused later, so
            // the typed name and table choice remain.
            if (trg2 == null) trg2 = new Panel_trg2(this, table_owner, table_name);
            next_panel = trg2;
        } else if (cur_panel == trg2) {
            String name = trg2.triggerName_TextField.getText().trim();
            TableNameObject table = (TableNameObject) trg2.tableName_ComboBox.getSelectedItem();
            // Enter in the name field calls this with an empty name as well.
            if (name.length() == 0 || table == null) return;
            // A name already used by a trigger on the chosen table keeps the user on this page
            // with a warning.
            if (DbFrame.conn_DatabaseConnection.isTriggerNameExist(table, name)) {
                GuiUt.showWarningDlg(this, res.getString("Warning"), name + " " + res.getString("already_exist"));
                return;
            }
            if (trg3 == null) trg3 = new Panel_trg3(this);
            next_panel = trg3;
        } else if (cur_panel == trg3) {
            // Update on columns goes through the column page, and any other event skips straight
            // to the action page. Previous follows panels, so it returns to whichever of the two
            // was shown.
            if (trg3.updateOnColumns_RadioButton.isSelected()) {
                if (trg4 == null) trg4 = new Panel_trg4(this);
                // Called on every pass, but loadColumns returns early for the same table; choosing
                // another table on the name page reloads the list and drops the ticks.
                loadColumns((TableNameObject) trg2.tableName_ComboBox.getSelectedItem());
                next_panel = trg4;
            } else {
                if (trg5 == null) trg5 = new Panel_trg5(this);
                next_panel = trg5;
            }
        } else if (cur_panel == trg4) {
            if (trg5 == null) trg5 = new Panel_trg5(this);
            next_panel = trg5;
        } else if (cur_panel == trg5) {
            // A blank action keeps the user here; the warning reuses the page's instruction text.
            if (trg5.jEditorPane1.getText().trim().length() == 0) {
                GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_enter_the_trigger_action"));
                return;
            }
            if (trg6 == null) trg6 = new Panel_trg6(this);
            // Regenerated on every pass, overwriting any edit made on the review page before going
            // back.
            trg6.jEditorPane1.setText(combineSqlString());
            next_panel = trg6;
        }

        jPanel1.remove(cur_panel);
        cur_step++;
        // setSize keeps only entries 0..cur_step-1, dropping any forward path, and the next page
        // then goes in at index cur_step. Example: after trg1, trg2, trg3, trg4 and one Previous,
        // cur_step is 2. Choosing a plain event then gives cur_step 3, cuts panels to trg1, trg2,
        // trg3 and appends trg5.
        panels.setSize(cur_step);
        panels.addElement(next_panel);
        jPanel1.add(next_panel, new XYConstraints(0, 0, 640, 440));
        previous_Button.setEnabled(true);
        updateButtons();
    }

    public void previous_Button_actionPerformed(ActionEvent e) {
        // The button is disabled whenever cur_step is 0, so cur_step - 1 never goes below zero.
        jPanel1.remove((JPanel) panels.elementAt(cur_step));
        cur_step--;
        jPanel1.add((JPanel) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
        previous_Button.setEnabled(cur_step > 0);
        updateButtons();
    }

    /**
     * Sets Next (or Finish), the title and the help of the page now on screen, then repaints.
     */
    private void updateButtons() {
        // titles, pages and the help ids in setHelpId are parallel lists indexed by page number.
        JPanel cur_panel = (JPanel) panels.elementAt(cur_step);
        String[] titles = {"Create_Trigger_Wizard", "Create_Trigger_Wizard_Name_the_Trigger",
            "Create_Trigger_Wizard_Trigger_Event", "Create_Trigger_Wizard_Update_on_Columns",
            "Create_Trigger_Wizard_Trigger_Action", "Create_Trigger_Wizard_Final_review"};
        JPanel[] pages = {trg1, trg2, trg3, trg4, trg5, trg6};
        // The scan always stops because panels only ever holds these six pages; for example, trg4
        // gives index 3, the Update_on_Columns title and the step four help id.
        int page = 0;
        while (pages[page] != cur_panel) page++;

        if (cur_panel == trg2) {
            // Evaluated when the page comes on screen, from the name as it stands at that moment.
            Next_Button.setEnabled(trg2.triggerName_TextField.getText().trim().length() > 0);
        } else if (cur_panel == trg4) {
            boolean ticked = false;
            for (int i = 0; i < trg4.jTriggerTableCols.getRowCount(); i++) {
                // Column 1 of each row holds the Boolean from TriggerRowInfo, which starts false.
                // Next stays off until at least one column is ticked; with none ticked,
                // combineSqlString would write UPDATE OF followed by no columns.
                if (((Boolean) trg4.jTriggerTableCols.getValueAt(i, 1)).booleanValue()) ticked = true;
            }
            Next_Button.setEnabled(ticked);
        } else {
            Next_Button.setEnabled(true);
        }
        // On the review page Next doubles as Finish, with its own label, icon and mnemonic.
        if (cur_panel == trg6) {
            Next_Button.setText(res.getString("Finish"));
            Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
            Next_Button.setMnemonic('F');
        } else {
            Next_Button.setText(res.getString("Next_"));
            Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
            Next_Button.setMnemonic('N');
        }
        setTitle(res.getString(titles[page]));
        setHelpId(page);
        jPanel1.revalidate();
        jPanel1.repaint();
    }

    /**
     * Lists the columns of the chosen table on Panel_trg4; kept as they are while the table stays
     * the same, so the ticks survive going back and forth.
     */
    private void loadColumns(TableNameObject table) {
        // The same owner and name means the rows and their ticks are kept; colsTable is null only
        // before the first load.
        if (colsTable != null && colsTable.owner.equals(table.owner) && colsTable.name.equals(table.name))
            return;
        colsTable = table;
        trg4.jTriggerTableCols.removeAll();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Owner and name are bound as parameters, and ordering by COLUMN_ORDER lists the
            // columns in table order.
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
                "select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
            stmt.setString(1, table.owner);
            stmt.setString(2, table.name);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Trailing blanks are trimmed from each name, and every row starts unticked.
                trg4.jTriggerTableCols.addValue(new TriggerRowInfo(GuiUt.rightTrim(rs.getString(1))));
            }
        } catch (SQLException sqle) {
            // On error the message is shown and any rows read so far remain; colsTable is already
            // set, so the same table is not queried again on the next visit.
            GuiUt.showSQLException(this, null, sqle);
        } finally {
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        // Fired after success or failure, so the column table redraws with whatever rows it now
        // holds.
        trg4.jTriggerTableCols.fireTableChanged(new TableModelEvent(trg4.jTriggerTableCols));
    }

    /**
     * CREATE TRIGGER n BEFORE|AFTER INSERT|DELETE|UPDATE [OF c1, c2] ON o.t
     * [REFERENCING OLD AS x NEW AS y] FOR EACH ROW|STATEMENT (action)
     */
    String combineSqlString() {
        TableNameObject table = (TableNameObject) trg2.tableName_ComboBox.getSelectedItem();
        // Every identifier in the statement, including column and REFERENCING names, goes through
        // GuiUt.getIDString.
        String sqlString = "CREATE TRIGGER " + GuiUt.getIDString(trg2.triggerName_TextField.getText().trim());
        sqlString += trg3.Before_RadioButton.isSelected() ? " BEFORE" : " AFTER";
        if (trg3.Insert_RadioButton.isSelected()) {
            sqlString += " INSERT";
        } else if (trg3.Delete_RadioButton.isSelected()) {
            sqlString += " DELETE";
        } else if (trg3.Update_RadioButton.isSelected()) {
            sqlString += " UPDATE";
        } else {
            String cols = "";
            for (int i = 0; i < trg4.jTriggerTableCols.getRowCount(); i++) {
                if (((Boolean) trg4.jTriggerTableCols.getValueAt(i, 1)).booleanValue()) {
                    String col = GuiUt.getIDString((String) trg4.jTriggerTableCols.getValueAt(i, 0));
                    // Ticked columns are joined with ", " and no trailing separator; with two
                    // columns ticked, the result is "c1, c2", where c1 and c2 are their
                    // getIDString forms.
                    cols = (cols.length() == 0) ? col : cols + ", " + col;
                }
            }
            sqlString += " UPDATE OF " + cols;
        }
        sqlString += " ON " + GuiUt.getIDString(table.owner) + "." + GuiUt.getIDString(table.name);
        // The OLD / NEW names belong to row triggers only (Advance Setting is enabled for them alone).
        if (trg3.forEachRow_RadioButton.isSelected() && (oldStr.length() > 0 || newStr.length() > 0)) {
            sqlString += " REFERENCING";
            if (oldStr.length() > 0) sqlString += " OLD AS " + GuiUt.getIDString(oldStr);
            if (newStr.length() > 0) sqlString += " NEW AS " + GuiUt.getIDString(newStr);
        }
        sqlString += trg3.forEachRow_RadioButton.isSelected() ? " FOR EACH ROW" : " FOR EACH STATEMENT";
        sqlString += " (" + trg5.jEditorPane1.getText().trim() + ")";
        return sqlString;
    }

    void setHelpId(int step) {
        String[] ids = {
            "Wizard_trg_StepOneHelpIDInformation",
            "Wizard_trg_StepTwoHelpIDInformation",
            "Wizard_trg_StepThreeHelpIDInformation",
            "Wizard_trg_StepFourHelpIDInformation",
            "Wizard_trg_StepFiveHelpIDInformation",
            "Wizard_trg_StepSixHelpIDInformation" };
        // step is the page index 0..5; anything outside that range is ignored.
        if (step < 0 || step >= ids.length) return;
        DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, ids[step], null);
    }
}
