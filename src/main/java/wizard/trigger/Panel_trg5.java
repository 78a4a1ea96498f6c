/*
 * Builds the trigger-action page of Wizard_trg as a fixed 640x440 layout. The left 250 pixels hold
 * a picture over a scrollable instruction text, and the right side holds a bevelled panel with a
 * caption over a scrollable SQL editor. The constructor stores the owning wizard and then runs
 * jbInit, which reads its captions from the wizard's resource bundle. Wizard_trg blocks Next while
 * the editor is blank and wraps the trimmed editor text into the generated statement.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Trigger action page: the statement the trigger runs, typed by the user. The wizard puts it in
 * parentheses after the FOR EACH clause.
 */
public class Panel_trg5 extends JPanel
{
	/**
	 * Package-visible so the wizard can read the action text.
	 */
	SQLTextPane jEditorPane1 = new SQLTextPane();

	private Wizard_trg parentWizard = null;

	public Panel_trg5(Wizard_trg paraWizard)
	{
		try
		{
			// Set before jbInit, which reads parentWizard.res; without it the label lookups throw
			// and the page stays half built.
			parentWizard = paraWizard;
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		JLabel jLabel2 = new JLabel();
		JPanel jPanel1 = new JPanel();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JScrollPane jScrollPane1 = new JScrollPane();
		JScrollPane jScrollPane2 = new JScrollPane();
		JLabel jLabel1 = new JLabel();
		setLayout(new XYLayout(640, 440));
		jLabel2.setText(parentWizard.res.getString("Trigger_Action_"));
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());
		jTextPane1.setText(parentWizard.res.getString("Please_enter_the_trigger_action"));
		jScrollPane1.setBorder(null);
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// The right panel starts at x=250 and is 390 wide, so 250 + 390 fills the 640-pixel page.
		add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
		jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
		jScrollPane2.getViewport().add(jEditorPane1, null);
		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
		jLabel1.setIcon(imgIcon);
	}
}
