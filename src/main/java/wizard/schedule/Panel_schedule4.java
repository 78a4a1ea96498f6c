/*
 * Builds a scheduling-wizard page that asks for a retry count, a retry interval in seconds, a
 * stop-on-error choice and a skip-schema-check choice, placed with absolute XY positions beside a
 * picture and a scrolling instruction text. All visible text comes from the parent wizard's
 * resource bundle. The page also reads and changes the express checkbox on a Panel_schedule2 page,
 * so the two pages' settings are tied together when this one is built.
 */
package wizard.schedule;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_schedule4 extends JPanel
{
    JLabel retryTimesLabel = new JLabel();
    IntegerRangeField retryTimesTextField = new IntegerRangeField(0, Integer.MAX_VALUE, 0);
    JLabel retrySecondsLabel = new JLabel();
    IntegerRangeField retrySecondsTextField = new IntegerRangeField(5, Integer.MAX_VALUE, 0);
    JCheckBox stopErrorCheckBox = new JCheckBox();
    JCheckBox checkSchemaCheckBox = new JCheckBox();

    /**
     * Source of the resource bundle (res) and of the isDBMaker flag that jbInit checks.
     */
    private Wizard_schedule parentWizard = null;
    /**
     * Earlier wizard page whose expressCheckBox this page enables or disables.
     */
    private Panel_schedule2 mySchedule2 = null;

    public Panel_schedule4() 
    {
       try
       {
          jbInit();
       }
       catch(Exception ex)
       {
	  ex.printStackTrace();
       }
    }

    public Panel_schedule4(Wizard_schedule paraWizard, Panel_schedule2 paraSchedule2) 
    {
       try
       {
          // Both references are stored before jbInit because jbInit reads the resource bundle and
          // the express checkbox through them.
          parentWizard = paraWizard;
	  mySchedule2 = paraSchedule2;
          jbInit();
       }
       catch(Exception ex)
       {
	  ex.printStackTrace();
       }
    }

    private void jbInit() throws Exception
    {
       WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
       JScrollPane jScrollPane1 = new JScrollPane();
       JPanel jPanel1 = new JPanel();
       JLabel jLabel1 = new JLabel();
       JPanel jPanel2 = new JPanel();
       JPanel jPanel3 = new JPanel();
       JPanel jPanel4 = new JPanel();

       // The 640 by 440 page is split into a 250-wide left column (image at y 0 to 150, text below
       // it to 440) and a 390-wide right panel starting at x 250, and 250 + 390 fills the 640
       // width.
       this.setLayout(new XYLayout(640, 440));
       /* initial Resources */
       jTextPane1.setText(new String(parentWizard.res.getString("Retry_times_and_the_Period_Seconds_of_Next_Retry")));
       jScrollPane1.setBorder(null);
       jPanel1.setLayout(new XYLayout());
       jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
       jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
       retryTimesLabel.setText(parentWizard.res.getString("Times_of_Retry"));
       retrySecondsLabel.setText(parentWizard.res.getString("Seconds_of_Retry"));
       stopErrorCheckBox.setText(parentWizard.res.getString("Stop_on_error"));
       checkSchemaCheckBox.setText(parentWizard.res.getString("Do_not_check_schema"));
       jPanel2.setBorder(BorderFactory.createEtchedBorder());
       jPanel2.setLayout(new XYLayout());
       jPanel3.setLayout(new XYLayout());
       jPanel4.setLayout(new XYLayout());
       // The XY constraints later give these fields a width of 127, so only the height of 19
       // affects their size.
       retryTimesTextField.setPreferredSize(new Dimension(4, 19));
       retrySecondsTextField.setPreferredSize(new Dimension(4, 19));

       /* add components */
       this.add(jScrollPane1,       new XYConstraints(0, 150, 250, 290));
       this.add(jPanel1,            new XYConstraints(250, 0, 390, 440));
       jPanel1.add(jPanel2,           new XYConstraints(34, 303, 321, 59));
       jPanel2.add(retryTimesLabel,   new XYConstraints(9, 6, -1, -1));
       jPanel2.add(jPanel3,           new XYConstraints(7, 25, 153, -1));
       jPanel3.add(retryTimesTextField, new XYConstraints(0, 0, 127, -1));
       jPanel2.add(retrySecondsLabel, new XYConstraints(181, 8, -1, -1));
       jPanel2.add(jPanel4,           new XYConstraints(180, 24, 135, -1));
       jPanel4.add(retrySecondsTextField, new XYConstraints(0, 0, 127, -1));
       jPanel1.add(checkSchemaCheckBox, new XYConstraints(37, 378, -1, -1));
       jPanel1.add(stopErrorCheckBox,  new XYConstraints(220, 377, -1, -1));

       this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
       jScrollPane1.getViewport().add(jTextPane1, null);
	ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/schedulewizard-2.gif");
       jLabel1.setIcon(imgIcon); 

       // Schema checking is forced off and express mode is unavailable for non-DBMaker databases
       if(parentWizard.isDBMaker == false)
       {
          // Selecting the skip-schema box and then disabling it locks that choice on.
          checkSchemaCheckBox.setSelected(true);
          checkSchemaCheckBox.setEnabled(false);
	  // Express mode on the other page is disabled and cleared together, so it cannot stay
	  // selected.
	  mySchedule2.expressCheckBox.setEnabled(false);
	  mySchedule2.expressCheckBox.setSelected(false);
       }
       else
       {
	  // This check runs only while the page is built, so stop-on-error reflects the express state
	  // at that moment. If express is on, the box is cleared and locked off.
	  if(mySchedule2.expressCheckBox.isSelected())
	  {
            stopErrorCheckBox.setEnabled(false);
            stopErrorCheckBox.setSelected(false);
          }
       }
    }
}
