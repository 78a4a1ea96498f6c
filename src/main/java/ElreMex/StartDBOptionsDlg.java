/*
 * Asks whether to start a database directly or through a wizard, and whether to stop asking. On OK
 * the ask-again flag is written to the shared preferences object and saved, choice is set to
 * BYPANEL or BYWIZARD, and the dialog closes. Cancel closes it and leaves choice at -1. The option
 * selected at first comes from the stored start-database setting.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class StartDBOptionsDlg extends JDialog {
    
    /**
     * Values for the package-visible choice field, which stays -1 if the dialog is closed without
     * OK.
     */
    static int BYPANEL = 0;
    static int BYWIZARD = 1;
    /**
     * Starts unchecked, so OK writes "0" unless the user ticks it.
     */
    private JCheckBox notask = new JCheckBox(SmFrame.frame.res.getString("Do_not_ask_again"));
    private JRadioButton bypanel = new JRadioButton(SmFrame.frame.res.getString("Start_database"));
    private JRadioButton bywizard = new JRadioButton(SmFrame.frame.res.getString("Start_DB_by_wizard"));
    int choice = -1;
    
    /**
     * Forces modality, while the title variant uses the caller's modal flag. Errors from jbInit
     * are printed, and pack and setResizable are skipped.
     */
    public StartDBOptionsDlg(Frame parent) {
        super(parent);
        this.setModal(true);
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public StartDBOptionsDlg(Frame parent, String title,
            boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Leaves choice unchanged, so when OK reuses this method to close the dialog, the value set
     * there is kept.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        this.dispose();
    }
    
    public void OK_Button_actionPerformed(ActionEvent e) {
        if (notask.isSelected()) {
            // The ask-again option holds the "do not ask again" flag as the string "1" or "0"; it
            // is saved below together with any other pending variables.
            SmFrame.frame.px.updateVariables(PreferencesXml.START_DATABASE_ASK_AGAIN_OPTION,"1");
        } else {
            SmFrame.frame.px.updateVariables(PreferencesXml.START_DATABASE_ASK_AGAIN_OPTION,"0");
        }
        
        // The radio group keeps one button selected, so any state other than the panel option maps
        // to BYWIZARD.
        choice = bypanel.isSelected() ? BYPANEL : BYWIZARD;
        try {
            // Save failures are only printed, so choice is still set and the dialog still closes.
            SmFrame.frame.px.save();
        } catch(Exception ee) {
            ee.printStackTrace();
        }       
        
        Cancel_Button_actionPerformed(null);
    }
    
    void jbInit() throws Exception {
        
        JPanel panel1 = new JPanel(new BorderLayout(10,10));
        JPanel buttonpanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel content = new JPanel(new BorderLayout());
        JPanel option = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
        
        DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        SmHelpButton Help_Button = new SmHelpButton();
        
        setTitle(SmFrame.frame.res.getString("Start_database") );
        panel1.setBorder(BorderFactory.createEmptyBorder(5,10,0,10));
        getContentPane().add(panel1);
        
        OK_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));
        
        buttonpanel.add(OK_Button);
        buttonpanel.add(Cancel_Button);
        buttonpanel.add(Help_Button);
        
        // Grouping makes the two radio buttons mutually exclusive, while the check box stays
        // independent of them.
        ButtonGroup bg = new ButtonGroup();
        bg.add(bywizard);
        bg.add(bypanel);
        
        option.add(bypanel);
        option.add(bywizard);
        option.add(notask);
        
        content.setBorder(BorderFactory.createEmptyBorder(10,5,10,10));
        content.add(option, BorderLayout.CENTER);
        
        // A stored setting of 0 preselects starting directly, and any other value preselects the
        // wizard.
        if (SmFrame.frame.px.getStartDatabaseOptionSetting() == 0) {
            bypanel.setSelected(true);
        } else {
            bywizard.setSelected(true);
        }
        
        
        panel1.add(buttonpanel, BorderLayout.SOUTH);
        panel1.add(content, BorderLayout.CENTER);
        panel1.add(new JLabel(DBAImageResource.getResource(getClass(), "/svrmgrimages/startdb.gif")), BorderLayout.WEST);
        
        SmFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button, "StartDatabaseDlgHelpIDInformation", null);

        
    }
    
    
    
}
