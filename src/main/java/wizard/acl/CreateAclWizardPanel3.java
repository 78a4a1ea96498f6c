/*
 * Lets the user type the allowed IP addresses into a text pane, with Next enabled only while the
 * text is not blank. Next stores the trimmed text in the dialog's iplist. It then creates panel 4
 * on the first visit, or calls buildSQL on the existing panel 4 on later visits. Previous returns
 * to panel 2.
 */
package wizard.acl;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Third panel of the Create Acl Wizard.
 */

public class CreateAclWizardPanel3
    extends AbstractWizardPanel
{
    CreateAclWizardDlg parentDlg = null;

    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    AbstractWizardPanel next = null;
    AbstractWizardPanel previous = null;
    DBAResourceBundle res= new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
    String title = res.getString("Create_Acl_Step3_title");
    /**
     * Editor for the IP addresses; its text becomes iplist.
     */
    SQLTextPane jEditorPane1 = new SQLTextPane();


    public CreateAclWizardPanel3(CreateAclWizardDlg dlg,
                                 AbstractWizardPanel previous)
    {
        try
        {
            parentDlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.dispose();
    }


    public String getTitle()
    {
        return title;
    }


    /**
     * Checks the trimmed text, so input that is only spaces or newlines keeps Next disabled.
     */
    void jEditorPane1_keyReleased(KeyEvent e)
    {
        if (jEditorPane1.getText().trim().length() == 0)
        {
            next_Button.setEnabled(false);
        }
        else
        {
            next_Button.setEnabled(true);
        }

    }


    void jbInit()
        throws Exception
    {
        this.setBorder(null);
        this.setLayout(new BorderLayout());
        JPanel centerPanel = new JPanel(new XYLayout());
        JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
        JPanel jPanel2 = new JPanel(new XYLayout());
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 =
            new WizardTextPane(18, 12, res.getString("Create_Acl_Step3_Description"));
        JScrollPane jScrollPane2 = new JScrollPane();

        // Only key release is handled, so the check runs after each keystroke has changed the
        // text.
        jEditorPane1.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e)
            {}


            public void keyPressed(KeyEvent e)
            {}


            public void keyReleased(KeyEvent e)
            {
                jEditorPane1_keyReleased(e);
            }
        });

        jScrollPane1.setBorder(null);

        jScrollPane2.getViewport().add(jEditorPane1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        // Replaces the unsized XYLayout created above with a fixed 640×480 one.
        centerPanel.setLayout(new XYLayout(640, 480));
        // The right column, 390×440 at x 250, holds a label and, below it, the editor at 363×390.
        centerPanel.add(jPanel2, new XYConstraints(250, 0, 390, 440));
        // Reuses the picture from panel 2.
        centerPanel.add(new JLabel(DBAImageResource.getResource(this.getClass(), "/jdbaimages/aclwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
        centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        jPanel2.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
        jPanel2.add(new JLabel(res.getString("Input_allowed_IP_address")),
                    new XYConstraints(12, 12, -1, -1));
        this.setLayout(new BorderLayout());
        DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.acl",null);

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
        jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
        jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
        this.add(centerPanel, BorderLayout.CENTER);
        // Starts disabled because the editor starts empty.
        next_Button.setEnabled(false);
    }


    public void next_Button_actionPerformed(ActionEvent e)
    {
        // Stored before panel 4 is created or refreshed, so the value is already in place when
        // that step is built or buildSQL runs.
        parentDlg.iplist = jEditorPane1.getText().trim();

        // On the first visit panel 4 is built; on later visits the cached one, which is only ever
        // set to a CreateAclWizardPanel4 here, is refreshed with buildSQL instead of being created
        // again.
        if (next == null)
        {
            next = new CreateAclWizardPanel4(parentDlg, this);
        }
        else
        {
            ( (CreateAclWizardPanel4) next).buildSQL();
        }

        parentDlg.Next(next);

    }


    public void previous_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.Next(previous);
    }
}
