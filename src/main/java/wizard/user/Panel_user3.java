/*
 * Builds the wizard page that offers two authority choices, DBA and Resource, as check boxes in a
 * titled group box. It uses the same 640 by 440 layout as the other user pages: image at top-left,
 * help text below, and options in a bordered panel on the right. No listeners are attached, so the
 * check boxes only hold state. They are package-visible, so other classes in wizard.user can read
 * them.
 */
package wizard.user;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_user3 extends JPanel {

    private Wizard_user parentWizard = null;

    JCheckBox dba_CheckBox = new JCheckBox();
    JCheckBox resource_CheckBox = new JCheckBox();
   /**
    * Setup errors are printed rather than thrown, so the page may be shown partly built.
    */
   public Panel_user3(Wizard_user paraWizard)
    {
        try
        {
        	this.parentWizard = paraWizard;
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

	private void jbInit() throws Exception {
	    this.setLayout(new XYLayout(640, 440));
	    JLabel jLabel1 = new JLabel();
	    JScrollPane jScrollPane1 = new JScrollPane();
	    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
	    JPanel jPanel1 = new JPanel();
	    GroupBox groupBox = new GroupBox(parentWizard.res.getString("Security_Privileges"));

		// The help text joins two resource strings with a single space between them.
		jTextPane1.setText(parentWizard.res.getString("DBA_and_Resource_Authority") + " "
										+ parentWizard.res.getString("Resource_Authority"));

	 	jScrollPane1.setBorder(null);
	  	jPanel1.setLayout(new XYLayout());
	    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// One row of two cells with 5-pixel gaps puts the two check boxes side by side inside the
		// group box.
		groupBox.setLayout(new GridLayout(1,2,5, 5));
	   	jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
	    dba_CheckBox.setText(parentWizard.res.getString("DBA"));
	    resource_CheckBox.setText(parentWizard.res.getString("Resource"));




    this.add(jScrollPane1,  new XYConstraints(0, 150, 250, 290));
    this.add(jPanel1,  new XYConstraints(250, 0, 390, 440));
    jPanel1.add(groupBox,    new XYConstraints(13, 365, 361, 61));
    groupBox.add(dba_CheckBox, null);
    groupBox.add(resource_CheckBox, null);
    this.add(jLabel1,  new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/userwizard-2.gif");
    jLabel1.setIcon(imgIcon);
	}
}
