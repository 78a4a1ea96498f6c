/*
 * Builds the third page of the sync wizard: an image, explanatory text made of two resource
 * strings, and a bordered panel with two option checkboxes for clearing and flushing data. The
 * page adds no listeners, so the options live only in the package-visible clearCheckBox and
 * flushCheckBox fields.
 */
package wizard.sync;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>Title: wizard.sync</p>
 * <p>Description: 點Sync Table Wizard後進入的第三個畫面</p>
 */
public class Panel_syncdest3 extends JPanel {
  private Wizard_syncdest parentWizard = null;
  /**
   * @param  paraWizard Wizard_syncdest 精靈物件
   */
  public Panel_syncdest3(Wizard_syncdest paraWizard) {
    try {
      parentWizard = paraWizard;
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();

    setLayout(new XYLayout(640, 440));
    // The page text is the Data_Initialization heading followed directly by its explanation,
    // joined with no separator.
    jTextPane1.setText(new String(new StringBuffer().append(parentWizard.res.getString("Data_Initialization")).append(parentWizard.res.getString("The_operation_just_happens_when_creating_table_replication_DBMaker_provides")).toString()));
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new VerticalFlowLayout(0, 15, 5, true, false));
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    clearCheckBox.setText(parentWizard.res.getString("Clear_Data"));
    flushCheckBox.setText(parentWizard.res.getString("Flush_Data"));
    // The image sits top left, the text below it, and the options panel fills the right side with
    // the checkboxes near its bottom.
    add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jPanel2, new XYConstraints(18, 354, 350, 68));
    jPanel2.add(clearCheckBox, null);
    jPanel2.add(flushCheckBox, null);
    add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
 
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/syncwizard-2.gif");
    jLabel1.setIcon(imgIcon);
  }

  /**
   * Field initializers run before the constructor body, so both boxes exist when jbInit sets their
   * text and adds them.
   */
  JCheckBox clearCheckBox = new JCheckBox();
  JCheckBox flushCheckBox = new JCheckBox();
}
