/*
 * Runs a modal three-step wizard that builds one asynchronous replication destination row. Step
 * one picks a remote database and opens a JDBC connection after a user and password dialog. Step
 * two picks a destination table and its columns, and step three picks the CLEAR, FLUSH and NO
 * CASCADE options. Next and Previous swap the panels held in the panels vector in and out of
 * jPanel1, with cur_step kept one past the index of the shown panel. Finish joins the choices of
 * all three panels into an ASyncRowInfo and hands it to the caller through parentVector.
 */
package wizard.async;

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
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;

/**
 * Panels receive this dialog in their constructors, so its package-visible fields act as state
 * shared with them, such as the connections and the owner and table name vectors.
 */
public class Wizard_asyncdest extends JDialog {

    /**
     * Set from the chosen source's type, where type 0 means true; it decides which URL prefix and
     * which connection field the next connect uses.
     */
    boolean isDBMaker;
    Connection DBMakerConnection;
    Connection notDBMakerConnection;

    /**
     * Delegates with empty owner and table names, so only the parent rows and frame matter here.
     */
    public Wizard_asyncdest(Frame frame, Vector parentRows) {
        this(frame, "", "", parentRows);
    }

    JPanel jPanel1 = new JPanel();
    DbaButton Cancel_Button = new DbaButton();
    DbaButton Next_Button = new DbaButton();
    DbaButton Previous_Button = new DbaButton();
    private Vector panels = new Vector();
    /**
     * Kept one past the index of the panel on screen, so it is 1 once jbInit has shown the first
     * panel.
     */
    private int cur_step = 0;
    private int selectedIndex = 0;
    Color sysColor = UIManager.getColor(new UIManager());
    /**
     * Reset before each connect attempt and set only after getConnection returns, so a thrown
     * exception leaves it false.
     */
    private boolean isConnectSuccess = false;
    /**
     * Read on Finish at the table combo box's selected index, so entries must stay aligned with
     * that combo's items, including its item 0.
     */
    Vector selectedOwnerNameVector = new Vector();
    Vector selectedTableNameVector = new Vector();
    private String table_owner = "";
    private String table_name = "";
    /**
     * Caller's row list: when it is non-empty its element at index 4 must be a Panel_async5, and
     * when empty the new row is appended to it directly.
     */
    private Vector parentVector = null;

    /**
     * Forces modality with setModal(true); any exception from building the UI is only printed, so
     * the dialog may come up partly built.
     */
    public Wizard_asyncdest(Frame frame, String table_owner, String table_name, Vector parentRows) {
        super(frame);
        isDBMaker = true;
        DBMakerConnection = null;
        notDBMakerConnection = null;
        setModal(true);
        try {
            this.table_owner = table_owner;
            this.table_name = table_name;
            parentVector = parentRows;
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the other full constructor except that modality and title come from the arguments.
     */
    public Wizard_asyncdest(Frame frame, String title, boolean modal, String table_owner, String table_name, Vector parentRows) {
        super(frame, title, modal);
        isDBMaker = true;
        DBMakerConnection = null;
        notDBMakerConnection = null;
        try {
            this.table_owner = table_owner;
            this.table_name = table_name;
            parentVector = parentRows;
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Also serves as the close path after Finish, which calls it with a null event. An
     * SQLException from the first close skips the second close, but the dialog is still hidden,
     * its panels dropped and itself disposed.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        try {
            if (DBMakerConnection != null) {
                DBMakerConnection.close();
            }
            if (notDBMakerConnection != null) {
                notDBMakerConnection.close();
            }
        } catch (SQLException exc) {
            GuiUt.showSQLException(this, null, exc);
        }
        setVisible(false);
        panels.removeAllElements();
        dispose();
    }

    /**
     * Every rejected or cancelled branch decrements cur_step so that the unconditional increment
     * at the end leaves it unchanged and the same panel stays shown.
     */
    public void Next_Button_actionPerformed(ActionEvent e) {
        JPanel cur_panel = (JPanel) panels.elementAt(cur_step - 1);
        if (cur_panel instanceof Panel_asyncdest3) {
            Panel_asyncdest1 asyncdest1 = (Panel_asyncdest1) panels.elementAt(0);
            Panel_asyncdest2 asyncdest2 = (Panel_asyncdest2) panels.elementAt(1);
            Panel_asyncdest3 asyncdest3 = (Panel_asyncdest3) panels.elementAt(2);
            String projectCol = "";
            String tmpStr = "";
            // Joins the destination list entries into a comma list, for example two entries give
            // getIDString(first) + ", " + getIDString(second); an empty list gives "".
            ListModel listModel = asyncdest2.destinationList.getModel();
            for (int i = 0; i < listModel.getSize(); i++) {
                tmpStr = ((ShowPKImage) listModel.getElementAt(i)).toString();
                if (i == 0) {
                    projectCol = GuiUt.getIDString(tmpStr);
                } else {
                    projectCol = projectCol + ", " + GuiUt.getIDString(tmpStr);
                }
            }
            // Maps the two check boxes to a clause: both selected give " CLEAR AND FLUSH DATA ",
            // one alone gives " CLEAR DATA " or " FLUSH DATA ", and neither leaves "".
            String options = "";
            if (asyncdest3.clearCheckBox.isSelected() && asyncdest3.flushCheckBox.isSelected()) {
                options = " CLEAR AND FLUSH DATA ";
            } else if (asyncdest3.clearCheckBox.isSelected() && !asyncdest3.flushCheckBox.isSelected()) {
                options = " CLEAR DATA ";
            } else if (!asyncdest3.clearCheckBox.isSelected() && asyncdest3.flushCheckBox.isSelected()) {
                options = " FLUSH DATA ";
            }
            // NO CASCADE is appended after any clause, so clear only plus no cascade gives " CLEAR
            // DATA  NO CASCADE ", while no cascade alone gives "NO CASCADE ".
            if (asyncdest3.noCascadeCheckBox.isSelected()) {
                if (options.length() == 0) {
                    options = options + "NO CASCADE ";
                } else {
                    options = options + " " + "NO CASCADE ";
                }
            }
            if (parentVector != null) {
                if (parentVector.size() > 0) {
                    // A non-empty parent vector whose fifth element is not a Panel_async5 throws
                    // ClassCastException here.
                    Panel_async5 tmpAsync5 = (Panel_async5) parentVector.elementAt(4);
                    DatabaseSource d = (DatabaseSource) asyncdest1.LinkNamesComboBox.getSelectedItem();
                    // Owner and table names are taken by the table combo's selected index and
                    // trimmed; the chosen source's dbname comes from step one.
                    ASyncRowInfo newRow = new ASyncRowInfo(
                            d.dbname,
                            selectedOwnerNameVector.
                            elementAt(asyncdest2.tableName_ComboBox.getSelectedIndex()).toString().trim(),
                            selectedTableNameVector.
                            elementAt(asyncdest2.tableName_ComboBox.getSelectedIndex()).toString().trim(),
                            projectCol,
                            options);
                    tmpAsync5.jASyncTableCols.addValue(newRow);
                    // Fires a change event so views of the table model show the new row.
                    tmpAsync5.jASyncTableCols.fireTableChanged(new TableModelEvent(
                            tmpAsync5.jASyncTableCols));
                } else {
                    DatabaseSource d = (DatabaseSource) asyncdest1.LinkNamesComboBox.getSelectedItem();
                    ASyncRowInfo newRow = new ASyncRowInfo(
                            d.dbname,
                            selectedOwnerNameVector.
                            elementAt(asyncdest2.tableName_ComboBox.getSelectedIndex()).toString().trim(),
                            selectedTableNameVector.
                            elementAt(asyncdest2.tableName_ComboBox.getSelectedIndex()).toString().trim(),
                            projectCol,
                            options);
                    parentVector.addElement(newRow);
                }
                // Closes any open connection and disposes the dialog, ending the wizard.
                Cancel_Button_actionPerformed(null);
            }
            // Returning here skips the step increment and the help update below.
            return;
        }
        if (cur_step == 1) {
            Panel_asyncdest1 asyncdest1 = (Panel_asyncdest1) panels.elementAt(0);
            // Item 0 of the link combo is treated as no selection.
            if (asyncdest1.LinkNamesComboBox.getSelectedIndex() == 0) {
                GuiUt.showInformationDlg(this, res.getString("Please_select_a_remote_db"));
                cur_step--;
            } else {
                String dbTypeInfo = "";
                try {
                    // Any connection from an earlier visit to step one is closed and cleared
                    // first, so only the new one stays open.
                    if (DBMakerConnection != null) {
                        DBMakerConnection.close();
                        DBMakerConnection = null;
                    }
                    if (notDBMakerConnection != null) {
                        notDBMakerConnection.close();
                        notDBMakerConnection = null;
                    }
                } catch (SQLException exce) {
                    GuiUt.showSQLException(this, null, exce);
                }

                UserPasswordDlg dlg = null;
                DatabaseSource d = (DatabaseSource) asyncdest1.LinkNamesComboBox.getSelectedItem();
                // Type 0 selects the jdbc:dbmaker: URL and its field; any other type goes through
                // the JDBC-ODBC bridge and the other field.
                isDBMaker = d.type == 0;
                dlg = new UserPasswordDlg(DbFrame.frame,
                        "", true, d.dbname, isDBMaker,
                        d.username, this);
                GuiUt.setCenterLocation(this, dlg);
                dlg.show();
                // A cancelled password dialog keeps the wizard on step one.
                if (!dlg.getResult()) {
                    cur_step--;
                } else {
                    isConnectSuccess = false;
                    try {
                        String drivername = null;
                        if (isDBMaker) {
                            drivername = "jdbc:dbmaker:";
                            DBMakerConnection = DriverManager.getConnection("jdbc:dbmaker:" + dlg.getDBName(),
                                    dlg.getUserName(), dlg.getPassword());
                        } else {
                            // Loads the bridge driver class by name; if it is absent the
                            // ClassNotFoundException branch reports it and connecting fails.
                            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
                            drivername = "jdbc:odbc:";
                            notDBMakerConnection = DriverManager.getConnection(drivername + dlg.getDBName(),
                                    dlg.getUserName(), dlg.getPassword());
                        }
                        isConnectSuccess = true;
                    } catch (SQLException exce) {
                        GuiUt.showSQLException(this, null, exce);
                    } catch (ClassNotFoundException cnfe) {
                        System.out.println(cnfe.getMessage());
                        GuiUt.showErrorDlg(this, cnfe.getMessage(), null);
                    }
                    if (!isConnectSuccess) {
                        cur_step--;
                    } else {
                        // When cur_step equals the panel count the step-two panel does not exist
                        // yet and is appended; otherwise a fresh one replaces it, dropping earlier
                        // table and column choices.
                        if (cur_step == panels.size()) {
                            panels.add(cur_step, new Panel_asyncdest2(this));
                        } else {
                            Panel_asyncdest2 myasyncdest2 = new Panel_asyncdest2(this);
                            panels.removeElementAt(cur_step);
                            panels.insertElementAt(myasyncdest2, cur_step);
                        }
                        jPanel1.remove((Panel_asyncdest1) panels.elementAt(cur_step - 1));
                        jPanel1.add((Panel_asyncdest2) panels.elementAt(cur_step),
                                new com.borland.jbcl.layout.XYConstraints(0, 0, 640, 440));
                        setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Distination_Columns"));
                    }
                }
            }
        } else if (cur_step == 2) {
            Panel_asyncdest2 asyncdest2 = (Panel_asyncdest2) panels.elementAt(1);
            // Item 0 again means nothing chosen; a table with no destination columns is also
            // rejected.
            if (asyncdest2.tableName_ComboBox.getSelectedIndex() == 0) {
                GuiUt.showInformationDlg(this, res.getString("Please_select_a_table_to_be_replicated"));
                cur_step--;
            } else if (asyncdest2.destinationList.getModel().getSize() == 0) {
                GuiUt.showInformationDlg(this, res.getString("Please_select_some_columns_to_be_replicated"));
                cur_step--;
            } else {
                // The step-three panel is created only once, so its check boxes keep their state
                // across Previous and Next.
                if (cur_step == panels.size()) {
                    panels.add(cur_step, new Panel_asyncdest3(this));
                }
                jPanel1.remove((Panel_asyncdest2) panels.elementAt(cur_step - 1));
                jPanel1.add((Panel_asyncdest3) panels.elementAt(cur_step),
                        new com.borland.jbcl.layout.XYConstraints(0, 0, 640, 440));
                // From here the Next button acts as Finish, which the check at the top of this
                // method handles on the next click.
                Next_Button.setText(res.getString("Finish"));
                Next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/finish.gif"));
                Next_Button.setMnemonic('F');
                setTitle(res.getString("Create_Asynchronous_Table_Replication_Data_Initialization"));
            }
        }
        // After a rejected step one cur_step is 0 here, so Previous stays disabled.
        if (cur_step > 0) {
            Previous_Button.setEnabled(true);
        }
        jPanel1.revalidate();
        jPanel1.repaint();
        // Before the increment cur_step equals the index of the panel now shown, for example 1
        // after moving to step two, which selects the second help id.
        setHelpId(cur_step);
        cur_step++;
    }

    /**
     * Decrements first so cur_step - 1 indexes the panel to show; from step three cur_step goes 3
     * to 2, panel 2 is removed, panel 1 shown and help id 1 set.
     */
    public void Previous_Button_actionPerformed(ActionEvent e) {
        // step back to the previous panel
        cur_step--;
        setHelpId(cur_step - 1);
        if (cur_step == 1) {
            jPanel1.remove((Panel_asyncdest2) panels.elementAt(cur_step));
            jPanel1.add((Panel_asyncdest1) panels.elementAt(cur_step - 1),
                    new com.borland.jbcl.layout.XYConstraints(0, 0, 640, 440));
            Previous_Button.setEnabled(false);
            Next_Button.setEnabled(true);
            setTitle(res.getString("Create_Asynchronous_Table_Replication"));
        } else if (cur_step == 2) {
            jPanel1.remove((Panel_asyncdest3) panels.elementAt(cur_step));
            jPanel1.add((Panel_asyncdest2) panels.elementAt(cur_step - 1),
                    new com.borland.jbcl.layout.XYConstraints(0, 0, 640, 440));
            setTitle(res.getString("Create_Asynchronous_Table_Replication_Select_Distination_Columns"));
        }
        // Restores the Next label, icon and mnemonic that step three replaced with Finish.
        Next_Button.setText(res.getString("Next_"));
        Next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
        Next_Button.setMnemonic('N');
        jPanel1.revalidate();
        jPanel1.repaint();
    }

    /**
     * Button listeners find the handlers by method name through ReflectionAction, so renaming
     * those public methods would break the buttons.
     */
    void jbInit() throws Exception {
        getContentPane().setLayout(new BorderLayout());
        setSize(new Dimension(640, 480));
        setTitle(res.getString("Create_Asynchronous_Table_Replication"));
        jPanel1.setLayout(new XYLayout(640, 480));
        jPanel1.setPreferredSize(new Dimension(640, 480));
        jPanel1.setMaximumSize(new Dimension(640, 480));
        jPanel1.setMinimumSize(new Dimension(640, 480));
        Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
        Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
        Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));

        Cancel_Button.setMnemonic('C');
        Cancel_Button.setText(res.getString("Cancel"));
        Next_Button.setHorizontalTextPosition(AbstractButton.LEFT);
        Next_Button.setMnemonic('N');
        Next_Button.setText(res.getString("Next_"));
        Previous_Button.setMnemonic('P');
        Previous_Button.setText(res.getString("_Previous"));
        Previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
        Next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));

        // Only the first build sees cur_step 0; it shows the step-one panel and moves cur_step to
        // 1.
        if (cur_step == 0) {
            panels.add(cur_step, new Panel_asyncdest1(this));
            jPanel1.add((Panel_asyncdest1) panels.elementAt(cur_step),
                    new com.borland.jbcl.layout.XYConstraints(0, 0, 640, 440));
            Previous_Button.setEnabled(false);
            setHelpId(cur_step);
            cur_step++;
        }

        help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));

        // Panels fill the 640 by 440 area at the origin, and the buttons sit below them at y 450.
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(Cancel_Button,
                new com.borland.jbcl.layout.XYConstraints(462, 450, -1, -1));
        jPanel1.add(Previous_Button,
                new com.borland.jbcl.layout.XYConstraints(246, 450, -1, -1));
        jPanel1.add(Next_Button,
                new com.borland.jbcl.layout.XYConstraints(337, 450, -1, -1));
        jPanel1.add(help_Button,
                new com.borland.jbcl.layout.XYConstraints(552, 450, -1, -1));
    }
    /**
     * Field initializers run before the constructor body, so help_Button and res are ready when
     * jbInit uses them.
     */
    HelpButton help_Button = new HelpButton();
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
            LocaleManager.getLocale());

    /**
     * Maps a step index from 0 to 2 to a help id; indexes outside that range leave the current
     * help binding unchanged.
     */
    void setHelpId(int step) {
        String ids[] = {"Wizard_asyncdest_StepOneHelpIDInformation",
            "Wizard_asyncdest_StepTwoHelpIDInformation",
            "Wizard_asyncdest_StepThreeHelpIDInformation"
        };

        if (step < 0 || step >= ids.length) {
            return;
        }
        // Binds the chosen help id to this dialog's root pane and its help button.
        DbFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, ids[step], null);
    }
}
