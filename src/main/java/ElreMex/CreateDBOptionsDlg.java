/*
 * Asks, in a small dialog, whether a new database should be created through a panel or through a
 * wizard, and whether to stop asking. The radio choice starts from the stored start-database
 * option, and OK writes the do-not-ask flag to the preferences, saves them and records the pick in
 * choice before closing. Cancel and OK both hide and dispose the dialog, and choice keeps -1
 * unless OK was pressed.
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

public class CreateDBOptionsDlg extends JDialog {
    /**
     * Values OK stores in choice: BYPANEL when the panel button is selected, BYWIZARD otherwise.
     */
    static int BYPANEL = 0, BYWIZARD = 1;
    /**
     * These field initializers read SmFrame.frame.res, so SmFrame.frame must already be set when
     * the dialog is built, or construction throws a NullPointerException.
     */
    private JCheckBox notask = new JCheckBox(
                  SmFrame.frame.res.getString("Do_not_ask_again"));
    private JRadioButton bypanel = new JRadioButton(
            SmFrame.frame.res.getString("Create_database"));

    private JRadioButton bywizard = new JRadioButton(
            SmFrame.frame.res.getString("Create_DB_by_wizard"));

    /**
     * Stays -1 when the dialog closes by Cancel or by the window frame; only OK sets it.
     */
    int choice = -1;
    public CreateDBOptionsDlg(Frame frame) {
        super(frame);
        setModal(true);
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the frame-only constructor, modality here comes from the caller.
     */
    public CreateDBOptionsDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

     /**
      * Disposes as well as hides; choice is a plain field, so it can still be read afterwards.
      */
     public void Cancel_Button_actionPerformed (ActionEvent e){
        setVisible(false);
        dispose();
    }

    public void OK_Button_actionPerformed (ActionEvent e) {
        if (notask.isSelected()) {
            // The ask-again option stores the do-not-ask flag as "1" or "0"; it is written before
            // save so the flag persists.
            SmFrame.frame.px.updateVariables(PreferencesXml.CREATE_DATABASE_ASK_AGAIN_OPTION, "1");
        } else {
            SmFrame.frame.px.updateVariables(PreferencesXml.CREATE_DATABASE_ASK_AGAIN_OPTION, "0");            
        }
        // The two radio buttons share a ButtonGroup and one is selected in jbInit, so anything but
        // the panel button means the wizard.
        choice = bypanel.isSelected() ? BYPANEL : BYWIZARD;

        // A failed save is only printed; choice is already set and the dialog still closes.
        try {
            SmFrame.frame.px.save();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        
        Cancel_Button_actionPerformed(null);
    }

    //Component initialization
    void jbInit() throws Exception {
        JPanel pnl1 = new JPanel(new BorderLayout(10, 10));
        JPanel pnl2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel pnl3 = new JPanel(new BorderLayout());
        JPanel pnl4 = new JPanel(new VerticalFlowLayout(0,
                0, 0, true, false));

        DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O',
                 new ReflectionAction(this, "OK_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C',
                 new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        SmHelpButton Help_Button = new SmHelpButton();
        OK_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));

        setTitle(SmFrame.frame.res.getString("Create_database"));
        pnl1.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
        getContentPane().add(pnl1);
        pnl2.add(OK_Button);
        pnl2.add(Cancel_Button);
        pnl2.add(Help_Button);

        ButtonGroup bg = new ButtonGroup();
        bg.add(bywizard);
        bg.add(bypanel);
        pnl4.add(bypanel);
        pnl4.add(bywizard);
        pnl4.add(notask);
        pnl3.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));
        pnl3.add(pnl4, BorderLayout.CENTER);

        // A stored start option of 0 preselects the panel, any other value the wizard; the
        // do-not-ask box always starts cleared.
        if (SmFrame.frame.px.getStartDatabaseOptionSetting() == 0) {
            bypanel.setSelected(true);
        } else {
            bywizard.setSelected(true);
        }

        pnl1.add(pnl2, BorderLayout.SOUTH);
        pnl1.add(pnl3, BorderLayout.CENTER);
        pnl1.add(new JLabel(DBAImageResource.getResource(getClass(),"/svrmgrimages/createdb.gif")),
                BorderLayout.WEST);

        SmFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button,
                             "CreateDatabaseDlgHelpIDInformation",null);        
    }
   
}
