/*
 * Runs a five-page wizard dialog that collects a new database user's name and password, DBA and
 * resource grants and group memberships, then builds a SQL script and executes it on DbFrame's
 * shared connection. Pages Panel_user1 to Panel_user5 are created the first time the user moves
 * forward onto them, stored by index in `panels`, and reused on later visits. cur_step is kept one
 * greater than the index of the page on screen. Next and previous swap pages in the 640 by 440
 * area of jPanel1 and update the title, help id and buttons. On the last page, Finish runs the
 * editor text; success or Cancel clears `panels` and disposes the dialog.
 */
package wizard.user;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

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
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Wizard_user extends JDialog {
    /**
     * Localized strings for titles, button labels and messages, loaded for the locale
     * LocaleManager reports.
     */
    DBAResourceBundle res = new DBAResourceBundle(
            "jdbaproperties.wizard.ResWizard",
            LocaleManager.getLocale());
    private JPanel jPanel1 = new JPanel();
    /**
     * Holds the `add ... to group` statements built when moving onto the review page; the
     * repeat-visit path resets it before rebuilding.
     */
    private String addSqlString = "";
    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    /**
     * Page instances indexed 0 to 4 in step order; its size tells next_Button_actionPerformed
     * whether the next page must be created or already exists.
     */
    private Vector panels = new Vector();
    /**
     * After construction this is 1 with page 0 shown, and it stays one past the displayed page's
     * index.
     */
    private int cur_step = 0;
    /**
     * Set only when page 2 is reached again with an existing panel, so the next-button listener
     * re-checks the name field once and then clears it.
     */
    private boolean isMoreTimes = false;

    private HelpButton help_Button = new HelpButton();

    /**
     * Builds and packs the UI and fixes the size; any exception from jbInit is only printed,
     * leaving a partly built dialog.
     */
    public Wizard_user(Frame frame, String title, boolean modal) {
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
     * Same as the other constructor but always modal.
     */
    public Wizard_user(Frame frame) {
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
     * Method addMemberToGroup.
     * @param groupName
     * @return String
     */
    private String addMemberToGroup(String groupName) {
        // Both pages are looked up by fixed index, so this must only run once pages 1 and 3 exist;
        // the caller reaches it only when moving onto the review page.
        Panel_user2 myUser2 = (Panel_user2) panels.elementAt(1);
        Panel_user4 myUser4 = (Panel_user4) panels.elementAt(3);
        // With user "bob" and group "staff" this yields add "bob" to group "staff"; followed by a
        // newline.
        String sqlStr = "add \"";
        sqlStr += (myUser2.userName_TextField.getText().trim() + "\" to group ");
        sqlStr += ("\"" + groupName + "\"" + ";\n");

        return sqlStr;
    }

    /**
     * Clearing `panels` before dispose drops every page reference, so a cancelled dialog is not
     * reused.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        panels.removeAllElements();
        this.dispose();
    }

    /**
     * Method combineSqlString.
     * @return String
     */
    private String combineSqlString() {
        // Reads the name and password from the second page, index 1.
        Panel_user2 tmpUser2 = (Panel_user2) panels.elementAt(1);

        // An empty password selects the form without a password; the text written into the
        // statement comes from getValue, not from this string.
        String passwd = new String(tmpUser2.jPasswordField1.getPassword());
        String sqlString = "grant connect to ";
        // Example: name "bob" and empty password give grant connect to "bob"; with a password the
        // quoted value follows the name after one space.
        if (passwd.equalsIgnoreCase(""))
            sqlString += ("\"" + tmpUser2.userName_TextField.getText().trim() + "\"");
        else
            sqlString += (
                "\""
                    + tmpUser2.userName_TextField.getText().trim()
                    + "\""
                    + " "
                    + "\""
                    + tmpUser2.jPasswordField1.getValue()
                    + "\"");

        // Every statement ends with a semicolon and newline so the pieces can be joined into a
        // multi-statement script.
        sqlString += (";\n");

        return sqlString;
    }

    /**
     * Method grantPrivilegeToUser.
     * @return Vector
     */
    private Vector grantPrivilegeToUser() {
        // Returns zero, one or two statements; when both boxes are checked the DBA grant comes
        // first, then resource.
        Vector vector = new Vector();

        Panel_user3 myUser3 = (Panel_user3) panels.elementAt(2);
        Panel_user2 myUser2 = (Panel_user2) panels.elementAt(1);

        // Neither box checked returns the empty vector, which the caller treats as no extra
        // grants.
        if ((!myUser3.dba_CheckBox.isSelected()) && (!myUser3.resource_CheckBox.isSelected()))
            return vector;

        // For "bob" this adds grant dba to "bob"; plus a newline.
        if (myUser3.dba_CheckBox.isSelected()) {
            String sqlStr = "grant ";
            sqlStr += ("dba ");
            sqlStr +=
                (
                    "to "
                        + "\""
                        + myUser2.userName_TextField.getText().trim()
                        + "\""
                        + ";\n");
            vector.addElement(sqlStr);
        }

        // Checked independently of DBA, so both grants can appear.
        if (myUser3.resource_CheckBox.isSelected()) {
            String sqlStr = "grant ";
            sqlStr += ("resource ");
            sqlStr +=
                (
                    "to "
                        + "\""
                        + myUser2.userName_TextField.getText().trim()
                        + "\""
                        + ";\n");
            vector.addElement(sqlStr);
        }

        return vector;
    }

    /**
     * Sets up layout, labels, icons and listeners, and shows the first page.
     */
    void jbInit() throws Exception {
        getContentPane().setLayout(new BorderLayout());
        this.setSize(new Dimension(640, 480));
        this.setTitle(res.getString("Create_User_Wizard"));
        // XYLayout places children by absolute coordinates: pages fill the top 440 pixels and
        // buttons sit on the row at y 450.
        jPanel1.setLayout(new XYLayout(640, 480));
        jPanel1.setPreferredSize(new Dimension(640, 480));
        jPanel1.setMaximumSize(new Dimension(640, 480));
        jPanel1.setMinimumSize(new Dimension(640, 480));
        // Next uses an inline listener rather than ReflectionAction so it can run the name check
        // after the page change.
        next_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                next_Button_actionPerformed(e);
                // After the step-1 to step-2 move cur_step is 2, so index cur_step - 1 is the name
                // page; next is enabled only when the name field is not empty.
                if (isMoreTimes) {
                    Panel_user2 myTidx2 =
                        (Panel_user2) panels.elementAt(cur_step - 1);
                    if (myTidx2
                        .userName_TextField
                        .getText()
                        .equalsIgnoreCase(""))
                        next_Button.setEnabled(false);
                    else
                        next_Button.setEnabled(true);
                    isMoreTimes = false;
                }
            }
        });
        previous_Button.addActionListener(
            new ReflectionAction(this, "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(
            new ReflectionAction(this, "cancel_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));

        previous_Button.setIcon(
            DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        next_Button.setIcon(
            DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        cancel_Button.setIcon(
            DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));

        //add the first step
        if (cur_step == 0) {
            // cur_step is 0 on construction, so page 0 is always created here and previous starts
            // disabled.
            panels.add(cur_step, new Panel_user1(this));
            jPanel1.add(
                (Panel_user1) panels.elementAt(cur_step),
                new XYConstraints(0, 0, 640, 440));
            previous_Button.setEnabled(false);
            //setHelpId
            this.setHelpId(cur_step);

            // Moves cur_step to 1, making it one past the shown page before any button is pressed.
            cur_step++;
        }

        help_Button.setIcon(
            DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));

        // add all
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        // Coordinates put previous, next, cancel and help left to right on the bottom row; -1
        // keeps each button's preferred size.
        jPanel1.add(cancel_Button, new XYConstraints(462, 450, -1, -1));
        jPanel1.add(previous_Button, new XYConstraints(246, 450, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(337, 450, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));

        // Next starts enabled because the first page needs no input.
        next_Button.setEnabled(true);
    }

    void next_Button_actionPerformed(ActionEvent e) {
        // cur_step - 1 is the index of the page currently shown.
        JPanel cur_panel = (JPanel) panels.elementAt(cur_step - 1);

        // On the review page the button acts as Finish instead of advancing.
        if (cur_panel instanceof Panel_user5) {
            Panel_user5 tmpUser5 = (Panel_user5) cur_panel;

            // The script is read from the editor, so any edits the user made to the generated SQL
            // are what gets executed.
            String s = tmpUser5.jEditorPane1.getText().trim();
            // On success an information dialog is shown and the wizard closes; on failure the
            // dialog stays on the review page for correction.
            if (DbFrame
                .conn_DatabaseConnection
                .executeMultiSQL(this, s, false, false)) {

                GuiUt.showInformationDlg(
                    this,
                    res.getString(
                        "User_is_created_and_added_to_group_successfully"));
                this.setVisible(false);
                panels.removeAllElements();
                this.dispose();
            }
            // Returning here skips the cur_step increment and help update at the end.
            return;
        }

        // Equal size means the next page has not been created yet, so this branch builds it;
        // otherwise the else branch reuses the stored page.
        if (panels.size() == cur_step) {

            // Each branch removes the current page from jPanel1, adds the next one at the same
            // constraints and sets the matching title.
            if (cur_step == 1) { // => 2nd step
                panels.add(
                    cur_step,
                    new Panel_user2(this)); //user name - create_user_2

                // remove current panel
                jPanel1.remove((Panel_user1) panels.elementAt(cur_step - 1));
                // add next panel
                jPanel1.add(
                    (Panel_user2) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));
                setTitle(res.getString("Create_User_Wizard_Name_the_User"));
            } else if (cur_step == 2) { // => 3nd step

                // Before leaving the name page, the trimmed name is checked against existing users
                // on the connection.
                Panel_user2 user2 =
                    (Panel_user2) panels.elementAt(cur_step - 1);
                if (DbFrame
                    .conn_DatabaseConnection
                    .isUserNameExist(user2.userName_TextField.getText().trim())) {
                    GuiUt.showWarningDlg(
                        this,
                        res.getString("Warning"),
                        user2.userName_TextField.getText().trim()
                            + " "
                            + res.getString("already_exist"));
                    // Decrementing here cancels the increment at the end of the method, so the
                    // name page stays shown and cur_step is unchanged.
                    cur_step = cur_step - 1;

                } else {

                    //add the 3nd step
                    panels.add(cur_step, new Panel_user3(this));

                    // remove current panel
                    jPanel1.remove(
                        (Panel_user2) panels.elementAt(cur_step - 1));
                    // add next panel
                    jPanel1.add(
                        (Panel_user3) panels.elementAt(cur_step),
                        new XYConstraints(0, 0, 640, 440));
                    setTitle(res.getString("Grant_DBA_or_Resource_to_User"));
                }

            } else if (cur_step == 3) { // => 4nd step

                // add the 4nd step
                panels.add(cur_step, new Panel_user4(this));

                // remove current panel
                jPanel1.remove((Panel_user3) panels.elementAt(cur_step - 1));
                // add next panel
                jPanel1.add(
                    (Panel_user4) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));
                setTitle(res.getString("Create_User_Wizard_Add_User_to_Group"));
            } else if (cur_step == 4) { // => 5nd step

                // The review page is created before its text is filled, and is stored only after
                // the script is built.
                Panel_user5 tmpUser5 = new Panel_user5(this);
                Panel_user4 tmpUser4 = (Panel_user4) panels.elementAt(3);
                int selectedListSize = 0;

                DefaultListModel model =
                    (DefaultListModel) tmpUser4.jList2.getModel();
                selectedListSize = model.size();
                // Each list entry must contain ")" after its first character; the group name is
                // taken from two characters past it, so "(1) staff" yields "staff". Entries
                // without it are skipped.
                for (int i = 0; i < selectedListSize; i++) {
                    String tmpStr = model.elementAt(i).toString().trim();
                    int start = 0;
                    int strLen = 0;

                    start = tmpStr.indexOf(")");
                    strLen = tmpStr.length();

                    if (start > 0) {
                        tmpStr = tmpStr.substring(start + 2, strLen);
                        addSqlString += (addMemberToGroup(tmpStr));

                    }
                }

                // The script is always the connect grant, then zero to two privilege grants, then
                // the group statements; each call rebuilds the vector from the current checkboxes.
                if (grantPrivilegeToUser().size() == 0) {
                    tmpUser5.jEditorPane1.setText(
                        (combineSqlString() + addSqlString));

                } else if (grantPrivilegeToUser().size() == 1) {
                    tmpUser5.jEditorPane1.setText(
                        (combineSqlString()
                            + (String) grantPrivilegeToUser().elementAt(0)
                            + addSqlString));
                } else if (grantPrivilegeToUser().size() == 2) {
                    tmpUser5.jEditorPane1.setText(
                        (combineSqlString()
                            + (String) grantPrivilegeToUser().elementAt(0)
                            + (String) grantPrivilegeToUser().elementAt(1)
                            + addSqlString));
                }

                // Stored at index 4, so later visits take the reuse path.
                panels.add(cur_step, tmpUser5);
                // remove current panel
                jPanel1.remove((Panel_user4) panels.elementAt(cur_step - 1));
                // add next panel
                jPanel1.add(
                    (Panel_user5) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));
                // On the last page the next button is relabelled as Finish, with its own icon and
                // mnemonic F.
                next_Button.setText(res.getString("Finish"));
                next_Button.setIcon(
                    DBAImageResource.getResource(
                        getClass(),
                        "/dbautimages/finish.gif"));
                next_Button.setMnemonic('F');
                setTitle(res.getString("Create_User_Wizard_Final_reivew"));
            }
        }else {
            // Reuse path: pages already exist, so only swapping and titles are needed.
            if (cur_step == 1) { // => 2nd step

                // remove current panel
                jPanel1.remove((Panel_user1) panels.elementAt(cur_step - 1));
                // add next panel
                jPanel1.add(
                    (Panel_user2) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));
                setTitle(res.getString("Create_User_Wizard_Name_the_User"));
                // Triggers the listener's check so a previously cleared name disables next again.
                isMoreTimes = true;

            } else if (cur_step == 2) { // => 3nd step
                Panel_user2 user2 =
                    (Panel_user2) panels.elementAt(cur_step - 1);
                if (DbFrame
                    .conn_DatabaseConnection
                    .isUserNameExist(
                        user2.userName_TextField.getText().trim())) {
                    GuiUt.showWarningDlg(
                        this,
                        res.getString("Warning"),
                        user2.userName_TextField.getText().trim()
                            + " "
                            + res.getString("already_exist"));
                    cur_step = cur_step - 1;

                } else {
                    // remove current panel
                    jPanel1.remove(
                        (Panel_user2) panels.elementAt(cur_step - 1));
                    // add next panel
                    jPanel1.add(
                        (Panel_user3) panels.elementAt(cur_step),
                        new XYConstraints(0, 0, 640, 440));
                    setTitle(res.getString("Grant_DBA_or_Resource_to_User"));
                }
            } else if (cur_step == 3) { // => 4nd step

                // remove current panel
                jPanel1.remove((Panel_user3) panels.elementAt(cur_step - 1));
                // add next panel
                jPanel1.add(
                    (Panel_user4) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));
                setTitle(res.getString("Create_User_Wizard_Add_User_to_Group"));

            } else if (cur_step == 4) { // => 5nd step

                Panel_user5 tmpUser5 = (Panel_user5) panels.elementAt(cur_step);
                Panel_user4 tmpUser4 =
                    (Panel_user4) panels.elementAt(cur_step - 1);
                int selectedListSize = 0;

                DefaultListModel model =
                    (DefaultListModel) tmpUser4.jList2.getModel();
                selectedListSize = model.size();
                // Reset before rebuilding so group statements from an earlier visit do not
                // accumulate.
                addSqlString = "";
                for (int i = 0; i < selectedListSize; i++) {
                    String tmpStr = model.elementAt(i).toString().trim();
                    int start = 0;
                    int strLen = 0;

                    start = tmpStr.indexOf(")");
                    strLen = tmpStr.length();

                    if (start > 0) {
                        tmpStr = tmpStr.substring(start + 2, strLen);
                        addSqlString += addMemberToGroup(tmpStr);
                    }
                }

                // Regenerates the review text, which overwrites any edits made on an earlier visit
                // to the review page.
                if (grantPrivilegeToUser().size() == 0) {
                    tmpUser5.jEditorPane1.setText(
                        (this.combineSqlString() + addSqlString));
                } else {
                    if (grantPrivilegeToUser().size() == 1) {
                        tmpUser5.jEditorPane1.setText(
                            (
                                this.combineSqlString()
                                    + (String) grantPrivilegeToUser().elementAt(
                                        0)
                                    + addSqlString));
                    }
                    if (grantPrivilegeToUser().size() == 2) {
                        tmpUser5.jEditorPane1.setText(
                            (
                                this.combineSqlString()
                                    + (String) grantPrivilegeToUser().elementAt(
                                        0)
                                    + (String) grantPrivilegeToUser()
                                        .elementAt(
                                        1)
                                    + addSqlString));
                    }
                }

                // remove current panel
                jPanel1.remove((Panel_user4) panels.elementAt(cur_step - 1));
                // add next panel
                jPanel1.add(
                    (Panel_user5) panels.elementAt(cur_step),
                    new XYConstraints(0, 0, 640, 440));
                next_Button.setText(res.getString("Finish"));
                next_Button.setIcon(
                    DBAImageResource.getResource(
                        getClass(),
                        "/dbautimages/finish.gif"));
                next_Button.setMnemonic('F');
                setTitle(res.getString("Create_User_Wizard_Final_reivew"));
            }
        }
        // Any page reached by moving forward has a page before it.
        previous_Button.setEnabled(true);

        jPanel1.revalidate();
        jPanel1.repaint();
        // Called before the increment, so the help id matches the index of the page now shown.
        this.setHelpId(cur_step);
        cur_step++;
    }

    /**
     * Method previous_Button_actionPerformed.
     * @param e
     */
    public void previous_Button_actionPerformed(ActionEvent e) {

        // After decrementing, cur_step is the index of the page being left and cur_step - 1 the
        // page being shown.
        cur_step--;
        // Example: leaving page 2 with cur_step 3 gives cur_step 2, help index 1 and Panel_user2
        // shown.
        this.setHelpId(cur_step - 1);

        // Going back to the first page disables previous and re-enables next in case the name
        // check had disabled it.
        if (cur_step == 1) { // => 1st step
            jPanel1.remove((Panel_user2) panels.elementAt(cur_step));
            // add
            jPanel1.add(
                (Panel_user1) panels.elementAt(cur_step - 1),
                new XYConstraints(0, 0, 640, 440));
            previous_Button.setEnabled(false);
            next_Button.setEnabled(true);
            setTitle(res.getString("Create_User_Wizard"));

        } else if (cur_step == 2) { // => 2nd step

            // remove current panel
            jPanel1.remove((Panel_user3) panels.elementAt(cur_step));
            // add next panel
            jPanel1.add(
                (Panel_user2) panels.elementAt(cur_step - 1),
                new XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Create_User_Wizard_Name_the_User"));

        } else if (cur_step == 3) { // => 3nd step

            // remove current panel
            jPanel1.remove((Panel_user4) panels.elementAt(cur_step));
            // add next panel
            jPanel1.add(
                (Panel_user3) panels.elementAt(cur_step - 1),
                new XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Grant_DBA_or_Resource_to_User"));
        } else if (cur_step == 4) { // => 4nd step

            // remove current panel
            jPanel1.remove((Panel_user5) panels.elementAt(cur_step));
            // add next panel
            jPanel1.add(
                (Panel_user4) panels.elementAt(cur_step - 1),
                new XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Create_User_Wizard_Add_User_to_Group"));
        }

        // Restores the plain next label and icon, since any backward move leaves the review page.
        next_Button.setText(res.getString("Next_"));
        next_Button.setIcon(
            DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        next_Button.setMnemonic('N');

        jPanel1.revalidate();
        jPanel1.repaint();
    }

    void setHelpId(int step) {
        // Help ids indexed by page, 0 for the first page through 4 for the review page.
        String[] ids =
            {
                "Wizard_user_StepOneHelpIDInformation",
                "Wizard_user_StepTwoHelpIDInformation",
                "Wizard_user_StepThreeHelpIDInformation",
                "Wizard_user_StepFourHelpIDInformation",
                "Wizard_user_StepFiveHelpIDInformation" };

        // Indexes outside 0 to 4 are ignored rather than throwing.
        if (step < 0 || step >= ids.length) {
            return;
        }
        // Binds the help button and the dialog's root pane to the chosen help id through the
        // application frame.
        DbFrame.frame.enableDialogHelp(
            this.getRootPane(),
            help_Button,
            ids[step],
            null);
    }
}
