/*
 * Shows a modal 640 by 440 dialog where the user types a synonym name and picks or types a table,
 * then runs one CREATE SYNONYM statement over the shared DbFrame connection. OK starts disabled
 * and is enabled by keystrokes in the name field. On OK the name is first checked for a clash,
 * then the statement is built and executed. The dialog closes only when execution succeeds; a
 * clash or a failed statement leaves it open for another try. Cancel and a successful OK both
 * close it through the same method.
 */
package wizard.synonym;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog that builds and runs one CREATE SYNONYM statement from the synonym name and the
 * table it stands for.
 */
public class Wizard_synonym extends JDialog {
    /**
     * Captions and messages for this dialog come from the wizard resource bundle in the current
     * locale.
     */
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    CharField Synonym_Name = new CharField(128, true);
    SteppedComboBox TableName_ComboBox = new SteppedComboBox();
    /**
     * Held in a field because the key handler turns it on and off after jbInit has built it.
     */
    DbaButton OK_Button = new DbaButton();

    public Wizard_synonym(Frame frame) {
        super(frame);
        // This constructor forces modality; the three-argument one takes it from the caller.
        setModal(true);
        try {
            jbInit();
            // pack sizes the dialog to panel1's preferred 640 by 440 before resizing is switched
            // off, so the fixed layout is never stretched.
            pack();
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Wizard_synonym(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called with null by OK_Button_actionPerformed after a successful run, so it must not
     * use its event argument.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }

    /**
     * The check runs only on key release in the name field. For example, a name of three spaces
     * trims to length 0, which keeps OK disabled, while "s1" with any selected table enables it.
     */
    void Synonym_Name_keyReleased(KeyEvent e) {
        OK_Button.setEnabled(Synonym_Name.getText().trim().length() > 0
                && TableName_ComboBox.getSelectedItem() != null);
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        // The name is trimmed before the existence check and the statement, so surrounding spaces
        // never reach the database.
        String synonym = Synonym_Name.getText().trim();

        // The name is checked first; on a clash the dialog stays open.
        if (DbFrame.conn_DatabaseConnection.isSynonymExist(synonym)) {
            GuiUt.showWarningDlg(this, res.getString("Warning"), synonym + " " + res.getString("already_exist"));
            return;
        }

        // The synonym passes through GuiUt.getIDString, but the table text is used as it stands
        // apart from trimming. For example, name s1 and table T1 give CREATE SYNONYM followed by
        // getIDString("s1"), then FOR T1.
        String query = "CREATE SYNONYM " + GuiUt.getIDString(synonym) + " FOR "
                + TableName_ComboBox.getSelectedItem().toString().trim();

        // A false result keeps the dialog open with its inputs intact.
        if (!DatabaseConnection.executeSQL(this, query)) return;

        Cancel_Button_actionPerformed(null);
    }

    void jbInit() throws Exception {
        DbaButton Cancel_Button = new DbaButton();
        HelpButton help_Button = new HelpButton();
        JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel3 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel5 = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jEditorPane1 = new WizardTextPane(20, 12);

        help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/help.gif"));
        DbFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "CreateSynonymDlgHelpIDInformation", null);
        this.setTitle(res.getString("Create_Synonym_settitle"));
        // panel1's preferred size is what pack uses, so changing these numbers changes the dialog
        // size.
        panel1.setLayout(new XYLayout(640, 440));
        panel1.setPreferredSize(new Dimension(640, 440));
        // Two rows by two columns with 5-pixel gaps. The add order below puts the name label and
        // field on the first row and the table label and combo box on the second.
        jPanel1.setLayout(new GridLayout(2, 2, 5, 5));
        jPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,
                            new Color(134, 134, 134)),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        jLabel1.setText(res.getString("Synonym_Name"));
        jLabel2.setText(res.getString("Table_Name"));
        Synonym_Name.setPreferredSize(new Dimension(4, 20));
        TableName_ComboBox.setPreferredSize(new Dimension(4, 20));
        // Editable, so a view or another owner's object not in the list can be typed in.
        TableName_ComboBox.setEditable(true);
        // Only the name field triggers the enable check; picking a table does not re-run it.
        Synonym_Name.addKeyListener(
                new java.awt.event.KeyAdapter() {
                    public void keyReleased(KeyEvent e) {
                        Synonym_Name_keyReleased(e);
                    }
                });
        Cancel_Button.setText(res.getString("Cancel"));
        Cancel_Button.setMnemonic('C');
        // The handler is named by a string here, so renaming Cancel_Button_actionPerformed needs
        // this string changed too; the same holds for the OK handler below.
        Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
        OK_Button.setText(res.getString("Ok"));
        OK_Button.setMnemonic('O');
        OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
        OK_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
        jPanel4.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel4.setLayout(new VerticalFlowLayout(2, 20, 5, true, false));
        jPanel5.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel5.setLayout(new BorderLayout());
        jEditorPane1.setText(res.getString("Create_Synonym") + " " + res.getString("A_synonym_is_another_name_for"));
        jScrollPane1.setBorder(null);
        this.getContentPane().add(panel1);
        // Right column at x=250, 390 wide, ends at 640. The left column holds an image 150 high
        // over the help text 290 high, filling 440.
        panel1.add(jPanel4, new XYConstraints(250, 0, 390, 440));
        jPanel4.add(jPanel1, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(Synonym_Name, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(TableName_ComboBox, null);
        jPanel4.add(jPanel3, null);
        jPanel3.add(OK_Button, null);
        jPanel3.add(Cancel_Button, null);
        jPanel3.add(help_Button, null);
        panel1.add(jPanel5, new XYConstraints(0, 0, 250, 150));
        jPanel5.add(jLabel5, "Center");
        panel1.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        jScrollPane1.getViewport().add(jEditorPane1, null);

        // The table list is read once from the shared connection while the dialog is built, and is
        // not refreshed afterwards.
        TableName_ComboBox.setModel(new DefaultComboBoxModel(DbFrame.conn_DatabaseConnection.getTableNames()));
        // Disabled until the first key release with a non-empty name, since both inputs start
        // empty.
        OK_Button.setEnabled(false);

        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/synonym.gif");
        jLabel5.setIcon(imgIcon);
    }
}
