/*
 * Modal dialog that asks for a new database section name and, on OK, adds that section to
 * dmconfig.ini and to the main window's tree. The name must be non-empty, pass the dbalib
 * identifier check and differ, ignoring case, from every existing section in the preferences ini
 * file. On success the section is created upper-cased, the ini file is reloaded and parsed, and a
 * leaf node is added under the dmconfig node and selected. Pressing Enter in the text field runs
 * the same OK path; Cancel closes without changes.
 */
package NorviRix;

import NorviRix.Preferences.Preferences;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class NewSectionDlg extends JDialog {
    private DBAResourceBundle res =
        new DBAResourceBundle("configproperties.NorviRixRes",
                              LocaleManager.getLocale());

    private DbaButton ok_Button = new DbaButton();
    private DbaButton cancel_Button = new DbaButton();
    private CharField sectionName_TextField =
        new CharField(32, true);
    private DbaButton helpButton = new DbaButton();

    //Construct the dialog
    public NewSectionDlg() {
        // Passes a null owner, an empty title and modal false, unlike the Frame constructor, which
        // forces modality.
        this(null, "", false);
    }

    public NewSectionDlg(Frame frame) {
        super(frame);
        setModal(true);
        // If jbInit throws, pack and setResizable are skipped and the exception is only printed.
        try {
            comp = frame;
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //Construct the dialog
    public NewSectionDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            comp = frame;
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void cancel_Button_actionPerformed(ActionEvent event) {
        setVisible(false);
        dispose();
    }

    void jbInit() throws Exception {
        // register help for help display
        try {

            // Help keys are registered only when a help broker exists.
            if(Preferences.mainHB!=null)
            Preferences.mainHB.enableHelpKey(getRootPane(),
                                          Preferences.helpres.getString("home"),
                                          null);
        } catch (Exception exception) {
            System.out.println("Error Message is : " +
                               exception.getMessage());
            // This early return skips all the widget setup below, leaving an empty dialog; an
            // ExceptionInInitializerError, in contrast, is only reported and building continues.
            return;
        } catch (ExceptionInInitializerError error) {
            System.err.println("initialization error:");
            error.getException().printStackTrace();
        }
        JPanel panel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        setTitle(res.getString("New_Database_Section"));
        panel1.setLayout(new XYLayout(300, 100));
        panel1.setBorder(BorderFactory.createRaisedBevelBorder());
        panel1.setMinimumSize(new Dimension(420, 260));
        panel1.setPreferredSize(new Dimension(300, 100));
        jLabel1.setText(res.getString("New_Section_Name_"));
        ok_Button.setMnemonic('O');
        ok_Button.setText(res.getString("Ok"));
        ok_Button.addActionListener(new ReflectionAction(this,
                "ok_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        cancel_Button.addActionListener(new ReflectionAction(this,
                "cancel_Button_actionPerformed"));
        sectionName_TextField.addKeyListener(new KeyAdapter() {
                    public void keyReleased(KeyEvent event) {
                        sectionName_TextField_keyReleased(event);
                    }
                });
        helpButton.setText(res.getString("Help"));
        helpButton.setMnemonic('H');
        ok_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                "/dbautimages/ok.gif"));

        cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
                "/dbautimages/cancel.gif"));

        helpButton.setIcon(DBAImageResource.getResource(this.getClass(),
                "/dbautimages/help.gif"));
        getContentPane().add(panel1);
        // Without a help broker the Help button stays disabled and gets no listener.
        if (Preferences.mainHB == null)
            helpButton.setEnabled(false);
        else
            helpButton.addActionListener(new CSH.DisplayHelpFromSource(Preferences.mainHB));
        panel1.add(jLabel1, new XYConstraints(24, 7, 130, -1));
        panel1.add(sectionName_TextField, new XYConstraints(23, 25, 251, 22));
        panel1.add(helpButton, new XYConstraints(211, 62, 80, 20));
        panel1.add(cancel_Button, new XYConstraints(129, 62, 80, 20));
        // The three 80-wide buttons sit at x 47, 129 and 211, so each starts 2 pixels after the
        // previous one ends (47+80+2 = 129, 129+80+2 = 211).
        panel1.add(ok_Button, new XYConstraints(47, 62, 80, 20));
    }

    public void ok_Button_actionPerformed(ActionEvent event) {
        dbalib lib;
        int checkResult;
        String s = sectionName_TextField.getText();
        // Checked first so an empty name shows an information dialog rather than reaching the
        // identifier check.
        if (s.length() == 0) {
            GuiUt.showInformationDlg(this,
                                     res.getString("Please_enter_new"));
            return;
        }
        lib = new dbalib();
        // a result of 1 means the name is not a valid identifier
        checkResult = lib.utchkid(s.getBytes(), s.length());
        if (checkResult == 1) {
            GuiUt.showErrorDlg(this, res.getString("Invalid_Database_Name"),
                               null);
            return;
        } else {
            String sections[] = Preferences.getIniFile().getSubjects();
            // With no sections returned, the duplicate check is skipped.
            if (sections != null) {
                for (int j = 0; j < sections.length; j++) {
                    // Case-insensitive, so typing "sales" is rejected when "SALES" exists,
                    // matching the upper-casing used when creating sections.
                    if (s.equalsIgnoreCase(sections[j])) {
                        String s1 = res.getString("Database_section_name_cannot_has_the_same_with");

                        String msg1 =
                            GuiUt.mapStringForProperty(s1, sections[j], true);
                        GuiUt.showErrorDlg(this, msg1,
                                           null);
                        return;
                    }
                }

            }
            JdmConfig dmconfig = new JdmConfig();
            // The name is stored upper-cased, so "sales" becomes section SALES.
            dmconfig.create("dmconfig.ini", s.toUpperCase());
            // Reloading and reparsing makes the new section appear in getSubjects, so a later
            // attempt with the same name fails the duplicate check.
            Preferences.getIniFile().loadFile();
            Preferences.getIniFile().parseLines();
            DefaultMutableTreeNode sectionNode =
                new DefaultMutableTreeNode(s.toUpperCase(), false);
            MainFrame.frame.dmconfigNode.add(sectionNode);
            // The model is reloaded before selecting so the new node is known to the tree when its
            // path is selected.
            MainFrame.frame.treeModel.reload(MainFrame.frame.dmconfigNode);
            MainFrame.frame.tree.setSelectionPath(new TreePath(sectionNode.getPath()));
            // The dialog closes only on success; each failed check returns and leaves it open for
            // another try.
            dispose();
            return;
        }
    }

    void sectionName_TextField_keyReleased(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            // An empty field on Enter does nothing, unlike the OK button, which shows a prompt. A
            // null event is passed, which is safe because ok_Button_actionPerformed never reads
            // it.
            if (sectionName_TextField.getText().length() > 0)
                ok_Button_actionPerformed(null);
        }
    }

    private Component comp = null;

}
