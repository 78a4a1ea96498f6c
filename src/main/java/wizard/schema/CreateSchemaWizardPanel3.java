/*
 * Final review page: shows a CREATE SCHEMA statement built from the name and optional owner that
 * page 2 stored on the dialog, and runs the text pane's current content when Finish is pressed.
 * The SQL is built during construction and built again by page 2 each time the user passes through
 * it. On success an information message is shown and the wizard closes; otherwise this page stays
 * shown. Previous goes back to page 2.
 */
package wizard.schema;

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

public class CreateSchemaWizardPanel3 extends AbstractWizardPanel {
   CreateSchemaWizardDlg parentDlg = null;
   AbstractWizardPanel  next = null;
   AbstractWizardPanel  previous = null;

   DbaButton cancel_Button = new DbaButton();
   DbaButton next_Button = new DbaButton();
   DbaButton previous_Button = new DbaButton();
   HelpButton help_Button = new HelpButton();
   DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
   String title = res.getString("Final_review");
   /**
    * Holds the script that Finish executes; buildSQL replaces its whole content.
    */
   SQLTextPane jEditorPane1 = new SQLTextPane();

  //Construct the panel
  public CreateSchemaWizardPanel3(CreateSchemaWizardDlg dlg,AbstractWizardPanel previous) {
    try {
        parentDlg = dlg;
        this.previous = previous;
        jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Example: schema_name sales with authorization_name app_owner gives CREATE SCHEMA plus the
   * identifier form of sales, then AUTHORIZATION plus that of app_owner, with GuiUt.getIDString
   * deciding the exact form. A null owner leaves the clause out.
   */
  public void buildSQL(){
    jEditorPane1.setText("");
    String sqlStr = "CREATE SCHEMA " + GuiUt.getIDString(parentDlg.schema_name);

    if(parentDlg.authorization_name != null){
      sqlStr = sqlStr + " AUTHORIZATION " + GuiUt.getIDString(parentDlg.authorization_name);
    }

    this.jEditorPane1.setText(sqlStr);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }

  public String getTitle(){
    return title;
  }

  //Component initialization
  void jbInit() throws Exception  {

    this.setBorder(null);
    this.setLayout(new BorderLayout());
    JPanel centerPanel = new JPanel(new XYLayout());

    // Bottom button bar, 640 by 44 like those of pages 1 and 2, here created locally because
    // nothing outside jbInit uses it.
    JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
    //sql script panel
    JPanel jPanel2 = new JPanel(new XYLayout());
    //descriptions
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18,12,res.getString("Create_Schema_Step3_Description"));
    //sql
    JScrollPane jScrollPane2 = new JScrollPane();

    jScrollPane1.setBorder(null);
    jScrollPane2.getViewport().add(jEditorPane1, null);
    jScrollPane1.getViewport().add(jTextPane1, null);

    // Same grid as page 2: image 250 by 150 at top left, description below it, and the 390-wide
    // SQL panel from x 250.
    centerPanel.setLayout(new XYLayout(640, 480));
    centerPanel.add(jPanel2,  new XYConstraints(250, 0, 390, 440));
    JLabel schemaWizard2Icon = new JLabel(DBAImageResource.getResource(this.getClass(),"/jdbaimages/schemawizard-2.gif"));
    centerPanel.add(schemaWizard2Icon, new XYConstraints(0, 0, 250, 150));
    centerPanel.add(jScrollPane1,  new XYConstraints(0, 150, 250, 290));
    // The SQL pane sits in a scroll pane 363 by 390, under its caption label at y 12.
    jPanel2.add(jScrollPane2,  new XYConstraints(12, 33, 363, 390));
    jPanel2.add(new JLabel(res.getString("Create_Schema_SQL_Script")),  new XYConstraints(12, 12, -1, -1));

    this.setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.schema", null);
    previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    // On this last page the Next button reads Finish and runs the SQL instead of moving on.
    next_Button.setText(res.getString("Finish"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
     previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));

    //Done
    add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
    add(centerPanel, BorderLayout.CENTER);

    //build the first sql
    buildSQL();

  }

  //Next
  public void next_Button_actionPerformed(ActionEvent e) {
    //execute sql
	DatabaseConnection conn_DatabaseConnection = DbFrame.conn_DatabaseConnection;
    // The trimmed pane text is executed as it stands, so whatever the pane holds is what runs;
    // only a true result closes the wizard.
    if(DatabaseConnection.executeSQL(parentDlg,jEditorPane1.getText().trim(),false)){
    	GuiUt.showInformationDlg(parentDlg,res.getString("Create_Schema_Successful"));
        // Hide and release the dialog, ending the wizard after a successful create.
        parentDlg.setVisible(false);
        parentDlg.dispose();
    }

  }

  //Previous
  public void previous_Button_actionPerformed(ActionEvent e) {
    // Back to page 2 with its fields intact; pressing Next there again rebuilds this page's SQL
    // from them.
    parentDlg.Next(previous);
  }

}
