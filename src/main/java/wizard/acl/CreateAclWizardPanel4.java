/*
 * Last step of the ACL creation wizard: it builds a GRANT ACCESS statement from the user and IP
 * lists held by the parent dialog, shows it in an SQL pane, and on Finish runs it through
 * DatabaseConnection.executeSQL. The statement is built once, at the end of jbInit, so it reflects
 * the parent dialog's fields as they stand when this panel is constructed. Previous hands control
 * back to the panel given to the constructor, and Cancel disposes the whole dialog. Finish closes
 * the dialog only when execution reports success.
 */
package wizard.acl;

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

/*
**     Final review screen showing the GRANT ACCESS statement for the ACL
*/

public class CreateAclWizardPanel4 extends AbstractWizardPanel {
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = res.getString("Final_review");
  /**
   * Owner dialog that supplies userlist and iplist and receives the Next and dispose calls; it is
   * set in the constructor before jbInit runs, because buildSQL reads it.
   */
  CreateAclWizardDlg parentDlg = null;
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;
  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();
  /**
   * Holds the generated statement; Finish executes whatever text this pane holds at click time,
   * trimmed.
   */
  SQLTextPane jEditorPane1 = new SQLTextPane();

  public CreateAclWizardPanel4(CreateAclWizardDlg dlg, AbstractWizardPanel previous) {
    try {
      parentDlg = dlg;
      this.previous = previous;
      // Any exception from building the UI is only printed, so the panel can be left partly laid
      // out.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  public void buildSQL() {
    jEditorPane1.setText("");
    // Joins the two lists with single spaces and inserts them as they are, with no quoting; a
    // userlist of A and an iplist of B give GRANT ACCESS TO A B.
    String sqlStr = new StringBuffer().append("GRANT ACCESS TO ").
                                    append(parentDlg.userlist).
                                    append(" ").
                                    append(parentDlg.iplist).toString();
    jEditorPane1.setText(sqlStr);
  }
  
  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }
  
  public String getTitle() {
    return title;
  }
  
  void jbInit() throws Exception{
    this.setBorder(null);
    this.setLayout(new BorderLayout());
    JPanel centerPanel = new JPanel(new XYLayout());
    JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
    JPanel jPanel2 = new JPanel(new XYLayout());
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18, 12, res.getString("Create_Acl_Step4_Description"));
    JScrollPane jScrollPane2 = new JScrollPane();
    jScrollPane1.setBorder(null);
    jScrollPane2.getViewport().add(jEditorPane1, null); 
    jScrollPane1.getViewport().add(jTextPane1, null); 
    centerPanel.setLayout(new XYLayout(640, 480));
    // The right side, from x 250 to 640, holds the SQL pane; the left column stacks the picture
    // (rows 0 to 150) above the scrolled step description (rows 150 to 440).
    centerPanel.add(jPanel2, new XYConstraints(250, 0, 390, 440));
    centerPanel.add(new JLabel(DBAImageResource.getResource(this.getClass(), "/jdbaimages/aclwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
    centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));

    jPanel2.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
    jPanel2.add(new JLabel(res.getString("Create_Acl_SQL_Script")), new XYConstraints(12, 12, -1, -1));
    this.setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.acl", null);
    // Handlers are given by name as strings, and these strings match the public handler method
    // names below, so renaming a handler means changing both.
    previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Finish"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
    previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));

    this.add(centerPanel, BorderLayout.CENTER);    
    // Built here, after every component exists, so the pane is filled before the panel is first
    // shown.
    buildSQL();
  }
  
  public void next_Button_actionPerformed(ActionEvent e) {
    DatabaseConnection conn_DatabaseConnection = DbFrame.conn_DatabaseConnection;
    // On failure nothing else happens: the dialog stays open on this panel, so the statement can
    // be run again or the wizard cancelled.
    if(DatabaseConnection.executeSQL(parentDlg, jEditorPane1.getText().trim(), false)==true) {
      GuiUt.showInformationDlg(parentDlg, res.getString("Create_Acl_Successful"));
      parentDlg.setVisible(false);
      parentDlg.dispose();
    }
  }

  public void previous_Button_actionPerformed(ActionEvent e) {
    parentDlg.Next(previous);
  }
}
