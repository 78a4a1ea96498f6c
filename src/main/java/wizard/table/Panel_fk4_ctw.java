/*
 * Builds the wizard page where the user picks the referential actions for the new foreign key on
 * update and on delete. It holds two package-visible combo boxes, each filled with the same four
 * actions, with NO ACTION first and so selected by default. The rest of the page is a picture, a
 * help text and labels arranged with absolute XYLayout positions.
 */
package wizard.table;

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

public class Panel_fk4_ctw extends JPanel
{
	JComboBox UpdateAction_ComboBox = new javax.swing.JComboBox ();
	JComboBox DeleteAction_ComboBox = new javax.swing.JComboBox ();

	private Wizard_fk_ctw parentWizard = null;

	/**
	 * Any exception from jbInit is only printed, so a missing resource string leaves the page
	 * partly built.
	 */
	public Panel_fk4_ctw (final Wizard_fk_ctw paraWizard)
	{
		super ();
		try
		{
			parentWizard = paraWizard;
			jbInit ();
		}
		catch (final Exception ex)
		{
			ex.printStackTrace ();
		}
	}

	/**
	 * Help text and picture go on the left; each combo box sits in its own etched sub-panel at the
	 * bottom of the right panel.
	 */
	private void jbInit () throws Exception
	{
		final JPanel jPanel1 = new JPanel ();
		final JScrollPane jScrollPane1 = new JScrollPane ();
		final WizardTextPane jTextPane1 = new WizardTextPane (15, 12);
		final JLabel jLabel3 = new JLabel ();
		final JLabel jLabel4 = new JLabel ();
		final JPanel jPanel2 = new JPanel ();
		final JPanel jPanel3 = new JPanel ();
		final JLabel jLabel1 = new JLabel ();
		this.setLayout (new XYLayout (640, 440));
		jPanel1.setBorder (BorderFactory.createLoweredBevelBorder ());
		jPanel1.setLayout (new XYLayout ());
		jTextPane1.setText (new String (new StringBuffer ().append (parentWizard.res.getString ("Enter_update_action"))
			.append (parentWizard.res.getString ("Please_choose_the")).toString ()));
		jScrollPane1.setBorder (null);
		jLabel3.setText (parentWizard.res.getString ("Update_Action_"));
		jLabel4.setText (parentWizard.res.getString ("Delete_Action_"));
		jPanel2.setBorder (BorderFactory.createEtchedBorder ());
		jPanel2.setLayout (new XYLayout ());
		jPanel3.setLayout (new XYLayout ());
		jPanel3.setBorder (BorderFactory.createEtchedBorder ());
		jLabel1.setBorder (BorderFactory.createLoweredBevelBorder ());
		this.add (jScrollPane1, new XYConstraints (0, 150, 250, 290));
		this.add (jPanel1, new XYConstraints (250, 0, 390, 440));
		jPanel1.add (jPanel3, new XYConstraints (13, 368, 361, 50));
		jPanel3.add (jLabel4, new XYConstraints (9, 4, -1, -1));
		jPanel3.add (DeleteAction_ComboBox, new XYConstraints (9, 21, 338, 17));
		jPanel1.add (jPanel2, new XYConstraints (13, 292, 361, 56));
		jPanel2.add (jLabel3, new XYConstraints (10, 0, -1, 24));
		jPanel2.add (UpdateAction_ComboBox, new XYConstraints (10, 25, 338, 17));
		this.add (jLabel1, new XYConstraints (0, 0, 250, 150));
		jScrollPane1.getViewport ().add (jTextPane1, null);

		// Item order sets the default: the first added item, NO ACTION, is selected when the page
		// is shown.
		UpdateAction_ComboBox.addItem ("NO ACTION");
		UpdateAction_ComboBox.addItem ("SET NULL");
		UpdateAction_ComboBox.addItem ("CASCADE");
		UpdateAction_ComboBox.addItem ("SET DEFAULT");

		DeleteAction_ComboBox.addItem ("NO ACTION");
		DeleteAction_ComboBox.addItem ("SET NULL");
		DeleteAction_ComboBox.addItem ("CASCADE");
		DeleteAction_ComboBox.addItem ("SET DEFAULT");
		// The icon is loaded after the combo boxes are filled.
		final ImageIcon imgIcon = DBAImageResource.getResource (getClass(), "/jdbaimages/fkwizard-2.gif");
		jLabel1.setIcon (imgIcon);

	}
}
