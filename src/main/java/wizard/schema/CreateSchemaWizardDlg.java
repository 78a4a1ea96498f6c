/*
 * Runs a schema-creation wizard inside one dialog. Each page calls Next with the page to show;
 * Next swaps that page into the shared container and sets the title to the wizard name followed by
 * the page title. The page-2 choices are kept in authorization_name and schema_name, where page 3
 * reads them to build its SQL.
 */
package wizard.schema;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CreateSchemaWizardDlg extends JDialog {
  AbstractWizardPanel  current = null;
  JPanel self = new JPanel(new BorderLayout(10,0));//self panel
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
 //data
  String authorization_name = null;
  String schema_name = null;

  public CreateSchemaWizardDlg(Frame parent,boolean modal) {
    super(parent, modal);
    setSize(640,500);
    Next(new CreateSchemaWizardPanel1(this));
    getContentPane().add(self);
    self.add(current, BorderLayout.CENTER);
  }

  public void Next(AbstractWizardPanel panel){
    // Removing the old page first means only one page fills the CENTER slot; revalidate and
    // repaint then make the swap show without resizing the dialog.
    self.removeAll();
    current= panel;
    setTitle(res.getString("Create_Schema_Wizard")+" "+panel.getTitle());
    self.add(current, BorderLayout.CENTER);
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    self.revalidate();
    self.repaint();
    current.grabFocus();
  }
}
