/*
 * Builds the page where the user types an optional WHERE condition into jEditorPane1, the only
 * editable text on this page. Beside it are an instruction pane, the wizard image, a label, and a
 * read-only example pane showing two sample conditions on the wizard's sysColor background.
 * Construction stores the owner and name it is given, then lays everything out in jbInit; any
 * exception thrown there is printed and leaves the page partly built.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_sync4 extends JPanel {
	/**
	 * Package-visible, unlike the other components, which are locals of jbInit; it sits in a
	 * scroll pane so long conditions can scroll.
	 */
	JEditorPane jEditorPane1 = new JEditorPane();
	private Wizard_sync parentWizard = null;
	private String table_name = "";
	private String table_owner = "";

	public Panel_sync4(Wizard_sync paraWizard) {
		// Delegates with empty owner and name.
		this(paraWizard, "", "");
	}
	public Panel_sync4(Wizard_sync paraWizard, String paraTableOwner, String paraTableName) {
		super();
		try {
			parentWizard = paraWizard;
			this.table_owner = paraTableOwner;
			this.table_name = paraTableName;
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Component initialization.
	 */
	private void jbInit() throws Exception {
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();
		JScrollPane jScrollPane2 = new JScrollPane();
		JLabel jLabel3 = new JLabel();
		JEditorPane jEditorPane2 = new JEditorPane();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JPanel jPanel1 = new JPanel();
		this.setLayout(new XYLayout(640, 440));

		jTextPane1.setText(new String(parentWizard.res.getString("Where_Clause_You_can_specify_a_WHERE_condition_clause")));
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel2.setText(parentWizard.res.getString("Where_condition"));
		jLabel3.setText(parentWizard.res.getString("For_example_n"));
		// Fixed sample text, made read-only and given the wizard's sysColor background.
		jEditorPane2.setText("    c1 > 100\n    c1 = c2");
		jEditorPane2.setEditable(false);
		jEditorPane2.setBackground(parentWizard.sysColor);
		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jLabel2, new XYConstraints(19, 20, -1, -1));
		jPanel1.add(jScrollPane2, new XYConstraints(23, 43, 337, 224));
		jPanel1.add(jLabel3, new XYConstraints(24, 282, -1, -1));
		jPanel1.add(jEditorPane2, new XYConstraints(28, 310, 330, 97));
		jScrollPane2.getViewport().add(jEditorPane1, null);

		jScrollPane1.getViewport().add(jTextPane1, null);
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/syncwizard-2.gif");
		jLabel1.setIcon(imgIcon);

	}
}
