/*
 * Shows one trigger's definition and enabled state in a Properties tab, and lets the user change
 * both. The constructor trims the names and calls jbInit, which builds the layout, locks the
 * controls and loads STATUS and TRIGDEF through getTriggerInfo. Modify pins the tab, unlocks the
 * editor and checkbox, and rewrites the text into an ALTER TRIGGER ... REPLACE WITH statement.
 * Confirm sends only what changed as one batch, then runs the Cancel path, which reloads from the
 * database and locks everything again. The fields trigdef and status hold the last loaded or
 * rewritten state, and Confirm compares against them.
 */
package dalravia.Trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class TriggerInfo extends DbaTabbedPane {
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private DbaButton Prop_Cancel_Button = new DbaButton(
                                       new Dimension(80, 20),
                                       res.getString("Cancel"), 'C',
                                       DBAImageResource.getResource(
                                               this.getClass(),"/jdbaimages/cancel.gif"),
                                       new ReflectionAction(this,
            "Prop_Cancel_Button_actionPerformed"));
    private DbaButton Prop_Confirm_Button = new DbaButton(
                                        new Dimension(80, 20),
                                        res.getString("Confirm"), 'N',
                                        DBAImageResource.getResource(
                                                this.getClass(),"/jdbaimages/confirm.gif"),
                                        new ReflectionAction(this,
            "Prop_Confirm_Button_actionPerformed"));
    private DbaButton Prop_Modify_Button = new DbaButton(
                                       new Dimension(100, 20),
                                       res.getString("Start_Modify"), 'M',
                                       DBAImageResource.getResource(
                                               this.getClass(),"/jdbaimages/start_modify.gif"),
                                       new ReflectionAction(this,
            "Prop_Modify_Button_actionPerformed"));
    private JCheckBox Enable_CheckBox = new JCheckBox();
    private JEditorPane Prop_SQL = new JEditorPane();
    /**
     * The names arrive right-trimmed from the constructor. trig_name is spliced unquoted into the
     * ALTER statements, while owner and table are wrapped in double quotes there.
     */
    private String trig_name = "";
    private String table_owner = "";
    private String table_name = "";
    /**
     * Holds the catalog text after a load, and the rewritten REPLACE WITH text after Modify, so
     * Confirm resends the script only if the user edited it after pressing Modify.
     */
    private String trigdef = "";
    /**
     * Mirrors the STATUS column; 0 unticks the checkbox and any other value ticks it.
     */
    private short status = 0;
    private boolean Prop_Editing = false;


    /**
     * Any exception from building the UI or loading is printed and swallowed, so the tab can end
     * up only partly built.
     */
    public TriggerInfo(String trig_name, String table_owner, String table_name) {
        super();
        try {
            this.trig_name = GuiUt.rightTrim(trig_name);
            this.table_name = GuiUt.rightTrim(table_name);
            this.table_owner = GuiUt.rightTrim(table_owner);
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reading the catalog before locking throws away unsaved edits in the editor and checkbox.
     * releaseTabbedPanel undoes the pin set by Modify. Confirm also calls this with a null event,
     * so the event must not be used here.
     */
    public void Prop_Cancel_Button_actionPerformed(ActionEvent e) {
        getTriggerInfo();
        setEditable(false);
        this.revalidate();
        this.repaint();
        releaseTabbedPanel();
    }

    /**
     * Builds a newline-separated batch from up to two parts: the edited script, then an ENABLE or
     * DISABLE statement.
     */
    public void Prop_Confirm_Button_actionPerformed(ActionEvent e) {
        boolean result = true;
        String new_trig = Prop_SQL.getText();
        String query = "";
        // Text left unchanged after Modify adds nothing, because trigdef already holds the REPLACE
        // WITH form.
        if (!new_trig.equals(trigdef)) {
            query = new_trig + ";\n";
        }
        boolean isSelected = Enable_CheckBox.isSelected();
        // Example: the box is ticked, status is 0, the owner is OWN and the table is TAB; this
        // appends ALTER TRIGGER T1 ON "OWN"."TAB" ENABLE;. A status other than 0 or 1 matches
        // neither branch, so no toggle statement is added.
        if (isSelected == true && status == 0) {
            query += "ALTER TRIGGER " +
                     trig_name +
                     " ON \"" +
                     table_owner +
                     "\".\"" +
                     table_name +
                     "\" ENABLE" +  ";\n";
        } else if (isSelected == false && status == 1) {
            query += "ALTER TRIGGER " +
                     trig_name +
                     " ON \"" +
                     table_owner +
                     "\".\"" +
                     table_name +
                     "\" DISABLE" +  ";\n";
        }
        // An empty batch runs no SQL, but the tab is still reloaded and locked below. On failure
        // the method returns while still in editing mode, so the user's text stays in place.
        if (query.length()>0){
            result = DatabaseConnection.executeMultiSQL(query);
            if (result == false) {
                return;
            } else {
                DbFrame.frame.setStatusDisc( res.getString("Trigger") +
                                             trig_name +
                                             res.getString("has_been_droped"));
            }
        }
        // Reloading refreshes status and trigdef, so a later Confirm compares against the new
        // database state.
        Prop_Cancel_Button_actionPerformed(null);
    }

    public void Prop_Modify_Button_actionPerformed(ActionEvent e) {
        // Pins the current tab while editing; releaseTabbedPanel in the Cancel path is the
        // counterpart.
        fixTabbedPanelAt(this.getSelectedIndex());
        Prop_Confirm_Button.setEnabled(true);
        Prop_Cancel_Button.setEnabled(true);
        Prop_Modify_Button.setEnabled(false);
        Enable_CheckBox.setEnabled(true);
        String sql_text = Prop_SQL.getText();
        // The name must follow whitespace or a quote and be followed by whitespace, with an
        // optional closing quote, compared without regard to case. If it is not found, the whole
        // definition is kept after REPLACE WITH.
        String upperText = sql_text.toUpperCase();
        // Pattern.quote keeps any regex characters in the name literal. Example: for name t1 and
        // text CREATE TRIGGER T1 BEFORE INSERT ..., the match is " T1 " and ends after the space,
        // so the result is ALTER TRIGGER t1 REPLACE WITH BEFORE INSERT ....
        Matcher matcher = Pattern.compile("[\\s\"]" + Pattern.quote(trig_name.toUpperCase())
                                          + "\"?\\s").matcher(upperText);
        int index = matcher.find() ? matcher.end() : 0;
        sql_text = "ALTER TRIGGER " + trig_name + " REPLACE WITH "+
                   sql_text.substring(index);
        // Storing the rewritten text means Confirm treats an untouched editor as "no script
        // change".
        trigdef = sql_text;
        Prop_SQL.setText(sql_text);
        Prop_SQL.setEditable(true);
        Prop_Editing = true;
    }

    /**
     * Looks up the single trigger by owner, table and name, and uses only the first row. When no
     * row is found it shows an error and returns before touching the checkbox or editor, so they
     * keep their previous contents.
     */
    private void getTriggerInfo() {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            String query =
                "select STATUS, TRIGDEF from SYSTEM.SYSTRIGGER where TBOWNER = ?" +
                " and TBNAME = ? and TRIGNAME = ? order by TRIGNAME";
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().
                   prepareStatement(query);
            stmt.setString(1, table_owner);
            stmt.setString(2, table_name);
            stmt.setString(3, trig_name);
            rs = stmt.executeQuery();
            if (rs.next()) {
                status = rs.getShort(1);
                trigdef = rs.getString(2);
            } else {
                GuiUt.showErrorDlg(DbFrame.frame,
                                              "Cannot find trigger " +
                                              trig_name, null);
                return;
            }
            rs.close();
            stmt.close();
            rs = null;
            stmt = null;
            // Any non-zero status counts as enabled.
            if (status == 0) {
                Enable_CheckBox.setSelected(false);
            } else {
                Enable_CheckBox.setSelected(true);
            }
            Prop_SQL.setText(trigdef);
        } catch (SQLException sqle) {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
    }


    /**
     * Lays out the toolbar at the top, the Enable checkbox row, and the scrolling SQL editor
     * below.
     */
    private void jbInit() throws Exception {
        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,"trigger.info");
        JPanel jPanel8 = new JPanel();
        JPanel jPanel9 = new JPanel();
        JLabel jLabel3 = new JLabel();
        JPanel jPanel10 = new JPanel();
        JToolBar jToolBar1 = new JToolBar();
        JScrollPane jScrollPane2 = new JScrollPane();

        this.setPreferredSize(new Dimension(300, 300));
        jPanel1.setLayout(new BorderLayout());
        jPanel8.setLayout(new BorderLayout());
        jPanel9.setLayout(new XYLayout());
        jPanel9.setPreferredSize(new Dimension(392, 25));
        jLabel3.setText("SQL Script:");
        Enable_CheckBox.setPreferredSize(new Dimension(60, 20));
        Enable_CheckBox.setText(res.getString("Enable"));
        jPanel10.setLayout(new BorderLayout());
        jPanel10.setBorder(BorderFactory.createEtchedBorder());
        jToolBar1.setFloatable(false);
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.add(jPanel1, res.getTitle("Properties"));
        jPanel1.add(jPanel8, BorderLayout.CENTER);
        jPanel8.add(jPanel9, BorderLayout.NORTH);
        jPanel9.add(Enable_CheckBox, new XYConstraints(6, 0, 95, 25));
        jPanel8.add(jPanel10, BorderLayout.CENTER);
        jPanel10.add(jLabel3, BorderLayout.NORTH);
        jPanel10.add(jScrollPane2, BorderLayout.CENTER);
        jPanel1.add(jToolBar1, BorderLayout.NORTH);
        jToolBar1.add(Prop_Modify_Button, null);
        jToolBar1.add(Prop_Confirm_Button, null);
        jToolBar1.add(Prop_Cancel_Button, null);
        jScrollPane2.getViewport().add(Prop_SQL, null);
        // Locking comes before loading, so the loaded text is never briefly editable.
        setEditable(false);
        getTriggerInfo();
    }

    /**
     * Acts only when editable is false; Modify unlocks the controls itself.
     */
    private void setEditable(boolean editable) {
        if (!editable) {
            Prop_Modify_Button.setEnabled(true);
            Prop_Confirm_Button.setEnabled(false);
            Prop_Cancel_Button.setEnabled(false);
            Enable_CheckBox.setEnabled(false);
            Prop_SQL.setEditable(false);
        }
    }
}
