/*
 * Builds the wizard page where a user name and password are typed, in a fixed 640 by 440 XYLayout.
 * The page has an image at top-left, help text below it and the input fields in a bordered panel
 * on the right. The name field drives navigation: Next is disabled while the field is empty, both
 * when the page is built and after each key release, and Enter triggers the wizard's next action.
 * The two fields are package-visible, so other classes in wizard.user can read what was typed.
 */
package wizard.user;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_user2 extends JPanel
{
    CharPasswordField jPasswordField1;

    private Wizard_user parentWizard = null;


    CharField userName_TextField = new CharField(128, true);

    /**
     * jPasswordField1 is created before jbInit runs because jbInit places it in the panel. Any
     * exception during setup is printed rather than thrown, so later setup steps are skipped and
     * the page stays partly built.
     */
    public Panel_user2(Wizard_user paraWizard)
    {
        jPasswordField1 = new CharPasswordField(16, true);
        try
        {
            this.parentWizard = paraWizard;
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        JScrollPane jScrollPane1 = new JScrollPane();
        JLabel jLabel3 = new JLabel();
        JLabel jLabel1 = new JLabel();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JLabel jLabel2 = new JLabel();
        // Coordinates are absolute pixels. The image takes x 0 to 250 and y 0 to 150, the help
        // text fills y 150 to 440 below it, and the right panel spans x 250 to 640.
        this.setLayout(new XYLayout(640, 440));
        jTextPane1.setText(parentWizard.res.getString("Name_the_user"));
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new XYLayout());
        jLabel2.setText(parentWizard.res.getString("User_Name"));
        userName_TextField.setMaximumSize(new Dimension(4, 20));
        userName_TextField.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                userName_TextField_keyReleased(e);
            }
        });
        jLabel3.setText(parentWizard.res.getString("Password"));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1
                .add(jPanel2, new XYConstraints(14, 323, 361, 100));
        jPanel2.add(userName_TextField, new XYConstraints(12, 22, 333, 17));
        jPanel2.add(jLabel2, new XYConstraints(12, 6, -1, -1));
        jPanel2.add(jLabel3, new XYConstraints(14, 50, 115, -1));
        jPanel2.add(jPasswordField1, new XYConstraints(12, 70, 333, 17));
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        // Sets the initial state of Next from whatever the name field holds when the page is
        // built, before any key is pressed.
        if(userName_TextField.getText().length() == 0)
            parentWizard.next_Button.setEnabled(false);
        else
            parentWizard.next_Button.setEnabled(true);
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/userwizard-2.gif");
        jLabel1.setIcon(imgIcon);
    }

    void userName_TextField_keyReleased(KeyEvent e)
    {
        // equalsIgnoreCase("") is true only for an empty string, so a name made only of spaces
        // still enables Next.
        if(userName_TextField.getText().equalsIgnoreCase(""))
            parentWizard.next_Button.setEnabled(false);
        else
            parentWizard.next_Button.setEnabled(true);
        // Enter moves on to the next page
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
            parentWizard.next_Button_actionPerformed(null);
    }
}
