/*
 * Hosts the Create Acl wizard by showing one wizard panel at a time. The constructor shows the
 * first panel, and each panel's Next and Previous buttons call Next to swap in another panel.
 * userlist and iplist hold the results that panels 2 and 3 write here for the later steps.
 */
package wizard.acl;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CreateAclWizardDlg
    extends JDialog
{
    AbstractWizardPanel current = null;
    String iplist;
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

    JPanel self = new JPanel(new BorderLayout(10, 0));

    String userlist = null;


    public CreateAclWizardDlg(Frame parent, boolean modal)
    {
        super(parent, modal);

        setSize(640, 500);

        Next(new CreateAclWizardPanel1(this));
        getContentPane().add(self);
        self.add(current, BorderLayout.CENTER);
    }


    public void Next(AbstractWizardPanel panel)
    {
        // Clears the old panel first so that only one step is in the centre of the layout at a
        // time.
        self.removeAll();
        current = panel;
        setTitle(res.getString("Create_Acl_Wizard") + " " + panel.getTitle());
        self.add(current, BorderLayout.CENTER);
        current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The dialog is already visible when steps change, so layout and painting must be redone.
        self.revalidate();
        self.repaint();
        current.grabFocus();
    }
}
