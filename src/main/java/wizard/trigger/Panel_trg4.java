/*
 * Fourth wizard page, which shows a table whose model is a TriggerTableCols built from the shared
 * wizard, next to an instruction text and the wizard picture. The model is created first, the
 * JTable is wrapped around it, and the table fills the right-hand area inside a scroll pane.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * これは、ウィザードの４番目のパネルです。
 */
public class Panel_trg4 extends JPanel
{
	/**
	 * Package-visible so other classes can reach the column model after the page is built.
	 */
	TriggerTableCols jTriggerTableCols = null;
        /**
        * ウィザードの該当パネルの一部のテーブル
        */
	private JTable jTable1 = null;

        /** 親ウィンドウ
        */
	private Wizard_trg parentWizard = null;

        /**
        * この本パネルを生成します。
        * @param paraWizard Wizardのthis
        */
	public Panel_trg4(Wizard_trg paraWizard)
	{
		try
		{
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
		// The model is built from the wizard before the JTable, which takes its rows and columns
		// from it.
		jTriggerTableCols = new TriggerTableCols(parentWizard);
		jTable1 = new JTable(jTriggerTableCols);

		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(18,12);
		JScrollPane jScrollPane2 = new JScrollPane();
		JLabel jLabel1 = new JLabel();
		setLayout(new XYLayout(640,440));

		// The instruction text is three resource strings joined with no separator between them.
		jTextPane1.setText(parentWizard.res.getString("You_have_chosen") + parentWizard.res.getString("Please_choose_the_trg4") + parentWizard.res.getString("So_the_trigger_will"));

		jScrollPane1.setBorder(null);
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		jScrollPane1.getViewport().add(jTextPane1, null);
		add(jScrollPane2, new XYConstraints(250, 0, 390, 440));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));

		// Placing the table in a scroll pane's viewport lets Swing show its column header and
		// scroll long lists.
		jScrollPane2.getViewport().add(jTable1, null);

		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
		jLabel1.setIcon(imgIcon);

	}
}
