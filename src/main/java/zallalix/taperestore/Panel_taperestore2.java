/*
 * Second page of a tape-restore wizard: it collects the tape device name and two options, taking
 * the config file from tape and copying backup history from tape. It also collects the path the
 * config file is copied to. The parent wizard's Next button stays disabled until the device field
 * holds non-blank text, and pressing Enter in that field calls the wizard's Next handler. A
 * checkbox turns red when selected and blue when cleared. The config checkbox also enables or
 * disables the target path label and field. The wizard's sysColor and Next_Button must already
 * exist when this panel is built, because jbInit reads both.
 */
package zallalix.taperestore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.JdmConfig;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Panel_taperestore2 extends JPanel {
    private Wizard_taperestore parentWizard = null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",
            LocaleManager.getLocale());
    JTextField tapeDevice_TextField = new JTextField();
    JCheckBox getConfigFromTape_CheckBox = new JCheckBox();
    private JLabel jLabel3 = new JLabel();
    JTextField configPosition_TextField = new JTextField();
    JCheckBox copyHistoryFromTape_CheckBox = new JCheckBox();

    public Panel_taperestore2(Wizard_taperestore paraWizard) {
        // Any failure while building the page is printed and swallowed, so the wizard still
        // receives a panel object.
        try {
            parentWizard = paraWizard;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The colours track the selection state and start as selected/red, as set in jbInit.
     */
    public void copyHistoryFromTape_CheckBox_actionPerformed(ActionEvent e) {
        if (copyHistoryFromTape_CheckBox.isSelected()) {
            copyHistoryFromTape_CheckBox.setForeground(Color.red);
        } else {
            copyHistoryFromTape_CheckBox.setForeground(Color.blue);
        }
    }

    /**
     * Besides the colour change, this toggles the copy-to label and path field, which only matter
     * when the config comes from tape.
     */
    public void getConfigFromTape_CheckBox_actionPerformed(ActionEvent e) {
        if (getConfigFromTape_CheckBox.isSelected()) {
            getConfigFromTape_CheckBox.setForeground(Color.red);
            setConfigComponentStatus(true);
        } else {
            getConfigFromTape_CheckBox.setForeground(Color.blue);
            setConfigComponentStatus(false);
        }
    }

    /**
     * Prefills the copy target with the path JdmConfig gives for dmconfig.ini. It is called at the
     * end of jbInit and is public, so it can be run again to reset the field.
     */
    public void initDlg() {
        JdmConfig dmconfig = new JdmConfig();
        configPosition_TextField.setText(dmconfig.filePath("dmconfig.ini"));
    }

    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel2 = new JLabel();
        JPanel jPanel2 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JPanel jPanel1 = new JPanel();
        // Absolute pixel layout: a 250x150 picture at top left, a 390x150 text pane at top right,
        // and a 640x290 options panel below.
        setLayout(new XYLayout(640, 440));
        setPreferredSize(new Dimension(640, 440));
        jTextPane1.setText(res.getString("Restore_a_Database_from_tape"));
        jTextPane1.setBackground(parentWizard.sysColor);
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabel2.setText(res.getString("Tape_Device_Name"));
        tapeDevice_TextField.setPreferredSize(new Dimension(63, 19));
        // Only keyReleased is handled, so the field's text already includes the key just typed
        // when the Next state is worked out.
        tapeDevice_TextField.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                tapeDevice_TextField_keyReleased(e);
            }
        });
        // Both options start selected and red, so the config path components start enabled,
        // matching setConfigComponentStatus(true).
        getConfigFromTape_CheckBox.setSelected(true);
        getConfigFromTape_CheckBox.setText(res.getString("Get_Config_File_From_Tape"));
        getConfigFromTape_CheckBox.setForeground(Color.red);
        getConfigFromTape_CheckBox.addActionListener(new ReflectionAction(this,
                "getConfigFromTape_CheckBox_actionPerformed"));
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new XYLayout());
        jLabel3.setText(res.getString("Copy_Config_File_To"));
        copyHistoryFromTape_CheckBox.setSelected(true);
        copyHistoryFromTape_CheckBox.setText(res.getString("Copy_Backup_History_from_Tape"));
        copyHistoryFromTape_CheckBox.setForeground(Color.red);
        copyHistoryFromTape_CheckBox.addActionListener(new ReflectionAction(this,
                "copyHistoryFromTape_CheckBox_actionPerformed"));
        add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jPanel1, new XYConstraints(0, 150, 640, 290));
        jPanel1.add(jPanel2, new XYConstraints(76, 142, 472, 50));
        jPanel2.add(jLabel3, new XYConstraints(14, 15, -1, -1));
        jPanel2.add(configPosition_TextField, new XYConstraints(162, 12, 290, -1));
        jPanel1.add(getConfigFromTape_CheckBox, new XYConstraints(58, 100, -1, -1));
        jPanel1.add(jLabel2, new XYConstraints(58, 51, -1, -1));
        jPanel1.add(tapeDevice_TextField, new XYConstraints(185, 51, 317, -1));
        jPanel1.add(copyHistoryFromTape_CheckBox, new XYConstraints(58, 209, -1, -1));
        jScrollPane1.getViewport().add(jTextPane1, null);

        // Next starts disabled because the device field is still empty.
        parentWizard.Next_Button.setEnabled(false);

        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/svrmgrimages/restorewizard-2.gif");
        // The image is scaled to exactly the 250x150 label size.
        jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150, Image.SCALE_AREA_AVERAGING)));

        initDlg();
    }

    private void setConfigComponentStatus(boolean flag) {
        jLabel3.setEnabled(flag);
        configPosition_TextField.setEnabled(flag);
    }

    void tapeDevice_TextField_keyReleased(KeyEvent e) {
        // The text is trimmed first, so a field holding only spaces, such as "   ", counts as
        // empty and keeps Next disabled.
        if (tapeDevice_TextField.getText().trim().equalsIgnoreCase("")) {
            parentWizard.Next_Button.setEnabled(false);
        } else {
            parentWizard.Next_Button.setEnabled(true);
        }
        // Enter calls the wizard's Next handler directly with a null event, after Next's enabled
        // state has been updated above.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            parentWizard.Next_Button_actionPerformed(null);
        }
    }
}
