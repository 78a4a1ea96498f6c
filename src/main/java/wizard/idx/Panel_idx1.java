/*
 * First step of the index wizard: it shows an image beside a text pane built from the wizard's
 * resource strings. It takes no input, so check() always passes and previous() returns null.
 * next() builds one Panel_idx2 the first time it is called and returns that same instance
 * afterwards, so the user's entries on step two survive going back and forward. Step two is seeded
 * with the wizard's ownerName and tableName and gets this panel as its back link.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Panel_idx1 extends AbstractWizardPanel {

	private AbstractWizardPanel next = null;
	private Wizard_idx parentWizard = null;

	public Panel_idx1(Wizard_idx paraWizard) {
		try {
			// parentWizard must be set before jbInit, because jbInit reads parentWizard.res for
			// the welcome text.
			parentWizard = paraWizard;
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public boolean check() {
		return true;
	}

	@Override
	public String getHelpId() {
		return "Wizard_idx_StepOneHelpIDInformation";
	}
	
	public String getTitle() {
		return parentWizard.res.getString("Create_Index_Wizard");
	}

	private void jbInit() throws Exception {
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
		JPanel jPanel1 = new JPanel();
		JLabel jLabel1 = new JLabel();
		
		jTextPane1.setText("" + parentWizard.res.getString("Welcome_to_Create_Index") + parentWizard.res.getString("An_index_provides") + parentWizard.res.getString("1Name_the_index_n") + parentWizard.res.getString("2Choose_the_column_s") + parentWizard.res.getString("3Advance_information") + parentWizard.res.getString("4Final_review_n"));
		setLayout(new XYLayout(640, 440));
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setLayout(new BorderLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.add(jTextPane1, "Center");
		// Fixed 640x440 layout: the image label fills x 0 to 244 and the text panel takes the next
		// 390 pixels.
		add(jLabel1, new XYConstraints(0, 0, 244, 440));
		add(jPanel1, new XYConstraints(244, 0, 390, 440));
		
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/idxwizard-1.gif");
		jLabel1.setIcon(imgIcon);
	}

	@Override
	public AbstractWizardPanel next() {
		// Cached after the first call, so moving back to this step and forward again keeps the
		// same step-two panel.
		if (next == null) {
			next = new Panel_idx2(parentWizard, parentWizard.ownerName, parentWizard.tableName, this);
		}
		return next;
	}

	@Override
	public AbstractWizardPanel previous() {
		return null;
	}
}
