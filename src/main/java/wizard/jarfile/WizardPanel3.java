/*
 * Builds the final review page, which shows an ADD JARFILE statement assembled from the name and
 * path stored on the owning dialog, in an editable SQL pane. Finish runs whatever text the pane
 * holds at that moment, so the user's edits are what get executed. On success an information
 * message is shown and the dialog closes; otherwise the page stays open. Previous switches back to
 * the page passed in at construction.
 */
package wizard.jarfile;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class WizardPanel3
    extends AbstractWizardPanel {

  /**Construct the panel*/
  public WizardPanel3(AddJarfileWizardDlg parent, AbstractWizardPanel previous) {
    try {
      // Set before jbInit because jbInit ends with buildSQL, which reads the dialog's jarfile
      // fields.
      parentDlg = parent;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Overwrites the pane's text with a fresh statement; called at the end of jbInit and again by
   * the previous page on each later Next.
   */
  public void buildSQL() {
    this.jEditorPane1.setText("");

    // Example: name myjar and path lib/my.jar give ADD JARFILE myjar lib/my.jar. The values are
    // inserted as they stand, so an empty path leaves a trailing space, which is trimmed before
    // execution.
    String sqlStr = "ADD JARFILE " + parentDlg.jarfile_name + " " + parentDlg.jarfile_path;
    this.jEditorPane1.setText(sqlStr);

  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }

  public String getTitle() {
    return title;
  }

  void jbInit() throws Exception {
    this.setBorder(null);
    this.setLayout(new BorderLayout());
    JPanel centerPanel = new JPanel(new XYLayout());
    JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
    JPanel jPanel2 = new JPanel(new XYLayout());
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18, 12, res.getString(
        "Add_Jarfile_Step3_Description"));
    JScrollPane jScrollPane2 = new JScrollPane();
    jScrollPane1.setBorder(null);
    jScrollPane2.getViewport().add(jEditorPane1, null);
    jScrollPane1.getViewport().add(jTextPane1, null);

    centerPanel.setLayout(new XYLayout(640, 480));

    // Same two-column layout as the previous page: image and scrolling description on the left,
    // and on the right a 390 by 440 box holding the SQL pane under its label.
    centerPanel.add(jPanel2, new XYConstraints(250, 0, 390, 440));
    centerPanel.add(new JLabel(DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/jarfilewizard-2.gif")), new XYConstraints(0, 0, 250, 150));
    centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    jPanel2.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));

    jPanel2.add(new JLabel(res.getString("Add_Jarfile_SQL_Script")),
                new XYConstraints(12, 12, -1, -1));

    // Buttons

    this.setLayout(new BorderLayout());

    DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.jarfile", null);

    // Button listener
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
    // The forward button is labeled Finish here and runs the statement instead of moving to
    // another page.
    next_Button.setText(res.getString("Finish"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));

    // add Button icons

    previous_Button.setIcon(DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/help.gif"));

    // add Button
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));

    this.add(centerPanel, BorderLayout.CENTER);

    // Fills the pane once the layout exists, so the page shows the statement when it is first
    // displayed.
    buildSQL();
  }

  public void next_Button_actionPerformed(ActionEvent e) {
    // The trimmed pane text is passed to DatabaseConnection.executeSQL with the dialog as parent.
    // Only a true result closes the wizard, so on false the user can edit the SQL and try again.
    if (DatabaseConnection.executeSQL(parentDlg,
                                      this.jEditorPane1.getText().trim(), false)) {
      GuiUt.showInformationDlg(parentDlg, res.getString("Add_Jarfile_Successful"));
      parentDlg.setVisible(false);
      parentDlg.dispose();
    }
  }

  public void previous_Button_actionPerformed(ActionEvent e) {
    parentDlg.Next(previous);
  }

  /**
   * Editable SQL pane shared by buildSQL, which writes it, and the Finish handler, which reads it.
   */
  SQLTextPane jEditorPane1 = new SQLTextPane();
  DbaButton cancel_Button = new DbaButton();

  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();

  // resource
  DBAResourceBundle res =
      new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

  String title =
      res.getString("Final_review");
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;
  AddJarfileWizardDlg parentDlg = null;


}
