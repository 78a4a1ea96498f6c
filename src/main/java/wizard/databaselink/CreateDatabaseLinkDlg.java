/*
 * Modal dialog that builds and runs a CREATE PUBLIC or PRIVATE DATABASE LINK statement from a link
 * name, a database chosen from a configured list, and an optional user name and password. jbInit
 * builds the localized layout, loads the database names with a two-space placeholder at index 0,
 * selects Public and disables OK. The database combo handler and the link-name key handler
 * together keep OK usable only while a link name is typed and a real database is selected, and
 * choosing a database also fills in the user name when configuration stores one. OK assembles the
 * statement, runs it, and closes the dialog only when execution reports success.
 */
package wizard.databaselink;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class CreateDatabaseLinkDlg extends JDialog {
    /**
     * Lists the configured database names after the two-space placeholder that jbInit inserts at
     * index 0; both OK-enabling handlers treat that placeholder as no selection.
     */
    private SteppedComboBox DatabaseName = new SteppedComboBox();
    private CharField Database_Link;
    private CharPasswordField Password = new CharPasswordField(16, true);
    private JRadioButton Public_Button = new JRadioButton();
    private CharField User_Name = new CharField(128, true);
    private DbaButton OK_Button = new DbaButton();

    /**
     * Builds a modal dialog on the given owner; an exception from jbInit is printed rather than
     * thrown, and pack and setResizable are then skipped.
     */
    public CreateDatabaseLinkDlg(Frame frame) {
        super(frame);
        // The link field must exist before jbInit runs, because jbInit attaches a key listener to
        // it and adds it to the form.
        Database_Link = new CharField(128, true);
        setModal(true);

        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the first constructor but with a caller-chosen title and modality; jbInit later
     * replaces the title with the localized one.
     */
    public CreateDatabaseLinkDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        Database_Link = new CharField(128, true);
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides and disposes the dialog; OK also calls this with a null event after a successful
     * execution, so the event argument is not used.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }

    /**
     * Runs on each selection change. The placeholder disables OK and leaves the user name
     * unchanged. For a real database, a stored user id replaces the user name text, and OK is
     * enabled if a link name is already typed; this path only enables OK, and disabling is left to
     * the placeholder case and the key handler.
     */
    public void DatabaseName_actionPerformed(ActionEvent e) {
        String dbname = (String) DatabaseName.getSelectedItem();

        if (dbname.equals("  ")) {
            OK_Button.setEnabled(false);
            return;
        }

        String username = JdmConfig.getUserId(dbname);

        if ((username != null) && (username.length() > 0)) {
            User_Name.setText(username);
        }

        if (Database_Link.getText().length() > 0) {
            OK_Button.setEnabled(true);
        }
    }

    /**
     * Rechecks OK on each key release in the link-name field, e.g. typing one letter while the
     * placeholder is selected leaves OK disabled, and clearing the field disables it again.
     */
    void Database_Link_keyReleased(KeyEvent e) {
        if ((Database_Link.getText().length() > 0) && (!DatabaseName.getSelectedItem().equals("  "))) {
            OK_Button.setEnabled(true);
        } else {
            OK_Button.setEnabled(false);
        }
    }

    /**
     * Builds the statement from the current fields, e.g. with Public selected, link L, database D,
     * user U and password P it yields CREATE PUBLIC DATABASE LINK, the GuiUt.getIDString form of
     * L, CONNECT TO D IDENTIFIED BY, then the GuiUt.getIDString forms of U and P separated by a
     * space; the database name is appended unchanged.
     */
    public void OK_Button_actionPerformed(ActionEvent e) {
        String user = User_Name.getText();
        String password = new String(Password.getPassword());
        String dblink = Database_Link.getText();
        String dbname = (String) DatabaseName.getSelectedItem();
        String query = "";

        if (Public_Button.isSelected()) {
            query = "CREATE PUBLIC DATABASE LINK ";
        } else {
            query = "CREATE PRIVATE DATABASE LINK ";
        }

        query = query + GuiUt.getIDString(dblink) + " CONNECT TO " + dbname;

        // IDENTIFIED BY is added only for a non-empty user name, and the password only inside that
        // clause, so a password typed with an empty user name is dropped.
        if (user.length() > 0) {
            query = query + " IDENTIFIED BY " + GuiUt.getIDString(user);

            if (password.length() > 0) {
                query = query + " " + GuiUt.getIDString(password);
            }
        }

        boolean result = DatabaseConnection.executeSQL(this, query);

        // On a false result the dialog stays open with its input intact so the user can correct it
        // and press OK again.
        if (!result) return;

        Cancel_Button_actionPerformed(null);
    }

    /**
     * Lays out a picture panel and a scroll pane of explanatory text on the left, and on the right
     * a four-row grid of link, database, user and password fields, the owner radio group, and the
     * OK, Cancel and Help buttons.
     */
    void jbInit() throws Exception {
        DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
        JRadioButton Private_Button = new JRadioButton();
        DbaButton Cancel_Button = new DbaButton();
        HelpButton help_Button = new HelpButton();
        help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/help.gif"));
        JPanel jPanel3 = new JPanel();
        JLabel jLabel4 = new JLabel();
        JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel3 = new JLabel();
        JPanel jPanel2 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        JLabel jLabel5 = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jEditorPane1 = new WizardTextPane(20, 12);

        DbFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "CreateDatabaseLinkDlgHelpIDInformation", null);
        this.setTitle(res.getString("Create_Database_Link_settitle"));
        panel1.setLayout(new XYLayout(640, 440));
        jPanel1.setLayout(new GridLayout(4, 2, 5, 5));
        jLabel2.setText(res.getString("Database_Name"));
        jLabel3.setText(res.getString("Database_Link_Name_linkname"));
        jLabel1.setText(res.getString("Password"));
        User_Name.setPreferredSize(new Dimension(4, 20));
        DatabaseName.setPreferredSize(new Dimension(4, 20));
        // ReflectionAction receives the handler as a method-name string, so renaming a handler
        // method also means changing the matching string.
        DatabaseName.addActionListener(new ReflectionAction(this, "DatabaseName_actionPerformed"));
        Password.setPreferredSize(new Dimension(4, 20));
        jPanel2.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                new Color(134, 134, 134)),
                            res.getString("Owner")),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jPanel2.setLayout(new GridLayout());
        Private_Button.setText(res.getString("Private"));
        Public_Button.setText(res.getString("Public"));
        Cancel_Button.setText(res.getString("Cancel"));
        Cancel_Button.setMnemonic('C');
        Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
        OK_Button.setText(res.getString("Ok"));
        OK_Button.setMnemonic('O');
        OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
        panel1.setPreferredSize(new Dimension(640, 440));
        jLabel4.setText(res.getString("User_Name"));
        // A direct key listener is used so OK is rechecked on every key release, not just when an
        // action event fires.
        Database_Link.addKeyListener(
                new java.awt.event.KeyAdapter() {
                    public void keyReleased(KeyEvent e) {
                        Database_Link_keyReleased(e);
                    }
                });
        jPanel4.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel4.setLayout(new VerticalFlowLayout(2, 20, 5, true, false));
        jPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,
                            new Color(134, 134, 134)),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jPanel5.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel5.setLayout(new BorderLayout());
        jEditorPane1.setText((res.getString("Create_Database_Link") + " "
                + res.getString("This_allows_you_to_connect_to") + " "
                + res.getString("It_also_makes_data_in_a_distributed")));
        Database_Link.setPreferredSize(new Dimension(4, 20));
        jScrollPane1.setBorder(null);
        this.getContentPane().add(panel1);
        panel1.add(jPanel4, new XYConstraints(250, 0, 390, 440));
        jPanel4.add(jPanel1, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(Database_Link, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(DatabaseName, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(User_Name, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(Password, null);
        jPanel4.add(jPanel2, null);
        jPanel2.add(Public_Button, null);
        jPanel2.add(Private_Button, null);
        jPanel4.add(jPanel3, null);
        jPanel3.add(OK_Button, null);
        jPanel3.add(Cancel_Button, null);
        jPanel3.add(help_Button, null);
        panel1.add(jPanel5, new XYConstraints(0, 0, 250, 150));
        jPanel5.add(jLabel5, "Center");
        panel1.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        jScrollPane1.getViewport().add(jEditorPane1, null);

        Vector dbnames = JdmConfig.getDatabaseNames("dmconfig.ini", true);

        // Putting the placeholder first makes the dialog open with no database chosen; the
        // handlers compare against this exact two-space string, so the two must change together.
        dbnames.insertElementAt(new String("  "), 0);

        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);

        DatabaseName.setModel(comboModel);

        // The group makes Public and Private mutually exclusive; Public is preselected, so the
        // statement is PUBLIC unless the user picks Private.
        ButtonGroup bg = new ButtonGroup();

        bg.add(Public_Button);
        bg.add(Private_Button);
        Public_Button.setSelected(true);
        // OK starts disabled because the link name is empty and the placeholder is selected.
        OK_Button.setEnabled(false);

        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/databaselinkwizard.gif");
        jLabel5.setIcon(imgIcon);
    }
}
