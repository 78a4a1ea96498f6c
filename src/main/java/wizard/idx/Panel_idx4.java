/*
 * Collects the advanced options of the index: a fill factor percentage, prefilled with 100, and a
 * unique flag. check() blocks moving on when the field holds a number outside 50 to 100 or text
 * that gives no value, but an empty field passes. next() copies both values into
 * parentWizard.fillfactor and parentWizard.isUnique and then builds a new Panel_idx5, whose setup
 * reads the wizard through combineSqlString to produce the SQL shown for final review.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerField;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * <p>Description: create index wizard step 4</p>
 */
public class Panel_idx4 extends AbstractWizardPanel {
  /**
   * Read back as an Integer through getValue, which check() treats as null when the text gives no
   * value.
   */
  IntegerField integerField = new IntegerField(3, true);
  private AbstractWizardPanel next;
  private Wizard_idx parentWizard;
  private AbstractWizardPanel previous;

  JCheckBox unique_CheckBox = new JCheckBox();

  /**
   * Fields are reset, and then parentWizard is set before jbInit, which reads its resource bundle;
   * an exception there is only printed.
   */
  public Panel_idx4(Wizard_idx paraWizard, AbstractWizardPanel previous) {
    parentWizard = null;
    this.previous = null;
    next = null;
    try {
      this.previous = previous;
      parentWizard = paraWizard;
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * check if there is any wrong data from user
   * @return true if ok ,false if there is wrong data input
   */
  public boolean check() {
    // Cases: 49 or 101 are rejected and 50 or 100 pass. Text that gives a null value is rejected
    // unless it is blank after trimming, so an empty field passes with a null fill factor.
    Integer i = (Integer) integerField.getValue();
    if ( (i != null && (i.intValue() > 100 || i.intValue() < 50)) ||
        (i == null && integerField.getText().trim().length() > 0)) {
      GuiUt.showWarningDlg(parentWizard,
                            parentWizard.res.getString("Warning"),
                            parentWizard.res.getString(
          "Please_enter_correct_range"));
      return false;
    }
    return true;
  }

  /**
   * Help key
   */
  public String getHelpId() {
    return "Wizard_idx_StepFourHelpIDInformation";
  }

  /**
   * Wizard Title;
   */
  public String getTitle() {
    return parentWizard.res.getString("Create_Index_Wizard_Advance_Information");
  }

  private void jbInit() throws Exception {
    JLabel jLabel3 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel jLabel2 = new JLabel();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JLabel jLabel1 = new JLabel();
    setLayout(new XYLayout(640, 440));
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());
    jTextPane1.setText(new String( (new StringBuffer().append(
        parentWizard.res.getString("Advance_information_n")).
                                    append(parentWizard.res.
        getString("You_can_specify_the")).toString())));
    jScrollPane1.setBorder(null);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new XYLayout());
    jPanel3.setLayout(new XYLayout());
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jLabel1.setText(parentWizard.res.getString("Fill_Factor_"));
    jLabel2.setText("% (50 ~ 100)");
    unique_CheckBox.setText(parentWizard.res.getString("Unique"));
    // The starting value, the top of the allowed 50 to 100 range.
    integerField.setText("100");
    integerField.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setBorder(BorderFactory.createLoweredBevelBorder());
    add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jPanel3, new XYConstraints(19, 383, 350, 35));
    jPanel3.add(jLabel1, new XYConstraints(8, 5, -1, 20));
    jPanel3.add(jLabel2, new XYConstraints(126, 7, -1, 20));
    jPanel3.add(integerField, new XYConstraints(90, 5, 31, -1));
    jPanel1.add(jPanel2, new XYConstraints(19, 332, 350, 36));
    jPanel2.add(unique_CheckBox, new XYConstraints(6, 4, -1, -1));
    add(jLabel3, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
                                                     "/jdbaimages/idxwizard-2.gif"); //the icon picture
    jLabel3.setIcon(imgIcon); //set the label's icon

  }

  /**
   * go to next panel
   */
  public AbstractWizardPanel next() {
    // May store null when the field was left empty, since check() lets that case through.
    parentWizard.fillfactor = (Integer) integerField.getValue();
    parentWizard.isUnique = unique_CheckBox.isSelected();
    // A new final panel is built on every call, unlike step 3, which reuses its next panel, so the
    // SQL preview always reflects the wizard's current values.
    next = new Panel_idx5(parentWizard, this);
    return next;
  }

  /**
   * go to previous Panel
   */
  public AbstractWizardPanel previous() {
    return previous;
  }
}
