package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The final tap of the Wizard
 */
public class Panel_idx5 extends AbstractWizardPanel {
  private SQLTextPane jEditorPane1 = new SQLTextPane();
  private Wizard_idx parentWizard = null;
  private AbstractWizardPanel previous = null;

  public Panel_idx5(Wizard_idx paraWizard, AbstractWizardPanel previous) {
    try {
      parentWizard = paraWizard;
      this.previous = previous;
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * all check is down and here we really do the thing
   * @return if the full process is ok
   */
  public boolean check() {
    //create the index
    DatabaseConnection conn = DbFrame.conn_DatabaseConnection;
    // Runs whatever the SQL pane holds at this point, including any edits the user made by hand.
    if (DatabaseConnection.executeSQL(this, jEditorPane1.getText(), false)) {
      //show the finish Info.
      GuiUt.showInformationDlg(parentWizard,
                               parentWizard.res.getString("Create_Index_Success"));
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * the help ID for the current wizard tap
   * @return the help ID
   */
  public String getHelpId() {
    return "Wizard_idx_StepFiveHelpIDInformation";
  }

  /**
   * get the wizrad's name
   * @return the wizard's name
   */
  public String getTitle() {
    return parentWizard.res.getString("Create_Index_Wizard_Final_review");
  }

  /**
   * is it already the final wizard panel?
   * @return if is the final panel
   */
  public boolean isFinal() {
    // Marks this as the last step, so this check() creates the index rather than leading on to
    // another panel.
    return true;
  }

  private void jbInit() throws Exception {
    JLabel jLabel2 = new JLabel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JScrollPane jScrollPane2 = new JScrollPane();
    setLayout(new XYLayout(640, 440));
    jLabel2.setText(parentWizard.res.getString("Create_Index_SQL"));
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());
    jTextPane1.setText(new String( (new StringBuffer().append(
        parentWizard.res.getString("Final_review_")).
                                    append(parentWizard.res.
        getString("The_sql_script_will")).toString())));
    jScrollPane1.setBorder(null);
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel1.setText("jLabel1");
    add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 360, 391));
    jScrollPane2.getViewport().add(jEditorPane1, null);
    jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
    add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
                                                     "/jdbaimages/idxwizard-2.gif"); //the icon picture
    jLabel1.setIcon(imgIcon); //set the label's icon
    // The SQL is generated once, when this panel is built; because the previous step builds a new
    // panel each time, it reflects the latest choices.
    jEditorPane1.setText(parentWizard.combineSqlString());
  }

  /**
   * no more panel
   * @return null
   */
  public AbstractWizardPanel next() {
    return null;
  }

  /**
   * getting the previous wizard panel
   * @return AbstractWizardPanel pre wizard panel
   */
  public AbstractWizardPanel previous() {
    return previous;
  }
}
