/*
 * Wizard page where the user picks the referential action for update and for delete. Each of two
 * combo boxes offers NO ACTION, SET NULL, CASCADE and SET DEFAULT. The layout matches the other
 * foreign-key pages: an image and help text on the left, and the choices in a bevelled panel on
 * the right.
 */
package wizard.foreignkey;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_fk4 extends JPanel
{
	/**
	 * Package-private so other classes in the wizard can read the chosen actions; the selected
	 * item is the action text itself.
	 */
	JComboBox updateAction_ComboBox = new JComboBox();
	JComboBox deleteAction_ComboBox = new JComboBox();

	Wizard_fk parentWizard = null;

	public Panel_fk4(Wizard_fk paraWizard)
	{
		try
		{
			parentWizard = paraWizard;
			// A failure here is only printed, so the panel may be left partly built.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}



	private void jbInit() throws Exception

	{
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(15, 12);
		JLabel jLabel3 = new JLabel();
		JLabel jLabel4 = new JLabel();
		JPanel jPanel2 = new JPanel();
		JPanel jPanel3 = new JPanel();
		JLabel jLabel1 = new JLabel();

		this.setLayout(new XYLayout(640, 440));
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());

		// Help text is two resource strings joined, taken from the wizard's resource bundle.
		jTextPane1.setText(new String(parentWizard.res.getString("Enter_update_action")+parentWizard.res.getString("Please_choose_the")));
		jScrollPane1.setBorder(null);
		jLabel3.setText(parentWizard.res.getString("Update_Action_"));
		jLabel4.setText(parentWizard.res.getString("Delete_Action_"));
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new XYLayout());
		jPanel3.setLayout(new XYLayout());
		jPanel3.setBorder(BorderFactory.createEtchedBorder());


		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// The update box sits above the delete box, each in its own etched panel inside the
		// right-hand panel.
		this.add(jScrollPane1,  new XYConstraints(0, 150, 250, 290));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel3, new XYConstraints(13, 368, 361, 50));
		jPanel3.add(jLabel4, new XYConstraints(9, 4, -1, -1));
		jPanel3.add(deleteAction_ComboBox, new XYConstraints(9, 21, 338, 17));
		jPanel1.add(jPanel2, new XYConstraints(13, 292, 361, 56));
		jPanel2.add(jLabel3, new XYConstraints(10, 0, -1, 24));
		jPanel2.add(updateAction_ComboBox, new XYConstraints(9, 25, 338, 17));
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));

		jScrollPane1.getViewport().add(jTextPane1, null);

		// 设置UpdateAction comboBox
		updateAction_ComboBox.addItem("NO ACTION");
		updateAction_ComboBox.addItem("SET NULL");
		updateAction_ComboBox.addItem("CASCADE");
		updateAction_ComboBox.addItem("SET DEFAULT");

		// 设置DeleteAction comboBox
		deleteAction_ComboBox.addItem("NO ACTION");
		deleteAction_ComboBox.addItem("SET NULL");
		deleteAction_ComboBox.addItem("CASCADE");
		deleteAction_ComboBox.addItem("SET DEFAULT");

		ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/fkwizard-2.gif");
		jLabel1.setIcon(imgIcon);
	}
}
