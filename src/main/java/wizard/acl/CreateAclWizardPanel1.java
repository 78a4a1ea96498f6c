package wizard.acl;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * First panel of the Create Acl Wizard.
 */

public class CreateAclWizardPanel1
    extends AbstractWizardPanel
{
    /**
     * Owning dialog, used to switch steps and to close the wizard.
     */
    CreateAclWizardDlg parentDlg = null;

    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    private JPanel jPanel1= new JPanel(new XYLayout(640, 44));
    /**
     * Panel 2, created on the first Next and reused after that, so its database query runs once
     * and its check marks survive Previous and Next.
     */
    AbstractWizardPanel next = null;
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    /**
     * Set during field initialization, which runs after res is set because it is declared above.
     */
    String title = res.getString("Create_Acl_Step1_title");


    /**
     * Exceptions from jbInit are only printed, so a failure can leave the panel partly built.
     */
    public CreateAclWizardPanel1(CreateAclWizardDlg dlg)
    {
        try
        {
            parentDlg = dlg;
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Disposes the whole dialog, which ends the wizard at this step.
     */
    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.dispose();
    }


    public String getTitle()
    {
        return title;
    }


    /**
     * Builds the intro page: a picture on the left, the two-part description on the right and a
     * button strip at the bottom.
     */
    void jbInit()
        throws Exception
    {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
        JPanel jPanel2 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JPanel centerPanel = new JPanel(new XYLayout(640, 480));

        jTextPane1.setText(res.getString("Create_Acl_Step1_Description1") +
                           res.getString("Create_Acl_Step1_Description2"));
        // This XYLayout is replaced by the BorderLayout set further down before any child is added
        // to the panel, so BorderLayout is the one in effect.
        this.setLayout(new XYLayout(640, 480));
        this.setBorder(null);
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new BorderLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

        jPanel2.add(jTextPane1, BorderLayout.CENTER);
        // Picture and text share a 423-pixel-high area: the picture is 244 wide at x 0 and the
        // text is 390 wide starting at x 244.
        centerPanel.add(jLabel1, new XYConstraints(0, 0, 244, 423));
        centerPanel.add(jPanel2, new XYConstraints(244, 0, 390, 423));
        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/aclwizard-1.gif");

        jLabel1.setIcon(imgIcon);
        this.setLayout(new BorderLayout());
        // Connects the help button to the "wizard.create.acl" help topic.
        DbFrame.frame.enableDialogHelp(this, help_Button,
                                       "wizard.create.acl", null);

        // Handlers are given by method name as a string, so each string must keep matching a
        // method name in this class.
        previous_Button.addActionListener(new ReflectionAction(this,
            "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this,
            "cancel_Button_actionPerformed"));

        next_Button.addActionListener(new ReflectionAction(this,
            "next_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/help.gif"));
        this.add(jPanel1, BorderLayout.SOUTH);
        // In the 44-pixel strip the buttons are ordered Next (x 333), Cancel (x 458) and Help (x
        // 548); a width and height of -1 leave them at their preferred size.
        jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
        this.add(centerPanel, BorderLayout.CENTER);
        next_Button.setEnabled(true);


    }


    /**
     * Builds panel 2 lazily, passing this panel as its Previous target, and then asks the dialog
     * to show it.
     */
    public void next_Button_actionPerformed(ActionEvent e)
    {

        if (next == null)
        {
            next = new CreateAclWizardPanel2(parentDlg, this);
        }

        parentDlg.Next(next);
    }
}
