/*
 * Hosts a multi-step wizard in a dialog (modal or not, as the caller chooses) that shows one
 * wizard panel at a time inside a BorderLayout panel. The pages move between each other by calling
 * Next, and they share the entered jarfile name and path through this dialog's fields.
 */
package wizard.jarfile;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class AddJarfileWizardDlg
    extends JDialog {

  JPanel self;

  AbstractWizardPanel current = null;



  public AddJarfileWizardDlg(Frame frame, boolean modal) {

    super(frame, modal);
    self = new JPanel(new BorderLayout(10, 0));
    setSize(640, 500);
    // This runs before the content pane is filled, and res is already set because field
    // initializers run before the constructor body.
    Next(new WizardPanel1(this));
    this.getContentPane().add(self);
    self.add(current, BorderLayout.CENTER);

  }

  public void Next(AbstractWizardPanel panel) {
    self.removeAll();
    current = panel;
    this.setTitle(res.getString("Add_Jarfile_Wizard") + " -- " + panel.getTitle());
    self.add(current, BorderLayout.CENTER);
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    self.revalidate();
    self.repaint();
    current.grabFocus();

  }

  // ******************* data **************************
  // resource
  DBAResourceBundle res =
      new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

  // Jarfile info
  String jarfile_name = null;
  String jarfile_path = null;

 }
