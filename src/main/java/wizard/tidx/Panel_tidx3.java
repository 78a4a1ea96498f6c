/*
 * Third step of the text index wizard: four numeric fields for advanced settings, each beside a
 * label and a range hint, plus a button that restores the starting values. Within this panel the
 * fields are only set and laid out, never read. Their package access leaves reading them to other
 * classes of the package. The layout matches the previous step: image at top left, help text below
 * it, form on the right.
 */
package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * <p>Title: Signature Text index Wizard</p>
 * <p>Description: Advance infomation on Text Index </p>
 */




public class Panel_tidx3 extends JPanel {

	/**
	 * Fields pair with labels by row in jbInit. intField1 sits beside the Text_Block_Size_ label
	 * with the hint (20 ~ 32767). intField2 sits beside Basic_Bit_Length_, intField3 beside
	 * Extened_Bit_Length_, and intField4 beside Cluster_Width_, each of these three with the hint
	 * (1 ~ 32767).
	 */
	IntegerField intField1 = new IntegerField(0, 0, 5);
	IntegerField intField2 = new IntegerField(0, 0, 5);
	IntegerField intField3 = new IntegerField(0, 0, 5);
	IntegerField intField4 = new IntegerField(0, 0, 5);
	private Wizard_tidx parentWizard = null;

	// standard constructor
	public Panel_tidx3(Wizard_tidx paraWizard) {
		// Exceptions from jbInit are printed, and the partly built panel is kept.
		try {
			parentWizard = paraWizard;
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}


	//*******************************************************************************
	//		Default_Button_actionPerformed : reset the advace information
	//*******************************************************************************

	public void Default_Button_actionPerformed(ActionEvent e) {
		// These are the same four values jbInit sets at start, so the button returns the form to
		// its initial state. Change both places together.
		intField1.setText("500");
		intField2.setText("1024");
		intField3.setText("1024");
		intField4.setText("4096");
	}

	private void jbInit() throws Exception {
		DbaButton Default_Button = new DbaButton(new Dimension(120,20),true);
		JLabel jLabel4 = new JLabel();
		JLabel jLabel6 = new JLabel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel5 = new JLabel();
		JLabel jLabel2 = new JLabel();
		JLabel jLabel7 = new JLabel();
		JLabel jLabel8 = new JLabel();
		JPanel jPanel1 = new JPanel(new XYLayout());
		JPanel jPanel2 = new JPanel(new XYLayout());
		JLabel jLabel3 = new JLabel();

		//set layout
		setLayout(new XYLayout(640, 440));

		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jLabel3.setText(parentWizard.res.getString("Basic_Bit_Length_"));
		jLabel4.setText(parentWizard.res.getString("Extened_Bit_Length_"));
		jLabel6.setText(parentWizard.res.getString("Cluster_Width_"));
		Default_Button.setBorder(BorderFactory.createRaisedBevelBorder());
		Default_Button.setText(parentWizard.res.getString("Use_Default_Setting"));
		Default_Button.addActionListener(
                        new ReflectionAction(this,"Default_Button_actionPerformed"));
		// The range hints are literal strings, not resource lookups, so they read the same in
		// every locale.
		jLabel1.setText("(1 ~ 32767)");
		jLabel5.setText(parentWizard.res.getString("Text_Block_Size_"));
		jLabel2.setText("(1 ~ 32767)");
		jLabel7.setText("(1 ~ 32767)");
		jLabel8.setText("(20 ~ 32767)");

		intField1.setText("500");
		intField1.setHorizontalAlignment(SwingConstants.RIGHT);

		intField2.setText("1024");
		intField2.setHorizontalAlignment(SwingConstants.RIGHT);

		intField3.setText("1024");
		intField3.setHorizontalAlignment(SwingConstants.RIGHT);

		intField4.setText("4096");
		intField4.setHorizontalAlignment(SwingConstants.RIGHT);


		// 최하단 layout 설정
		jPanel1.add(jPanel2, new XYConstraints(14, 232, 359, 188));

		// 중간 단 layout 설정
		jPanel2.add(intField3, new XYConstraints(168, 98, 65, 21));
		jPanel2.add(intField4, new XYConstraints(168, 142, 65, 21));
		jPanel2.add(intField2, new XYConstraints(168, 55, 65, 21));
		jPanel2.add(intField1, new XYConstraints(168, 11, 65, 21));

		//label 넣기
		jPanel2.add(jLabel6, new XYConstraints(5, 142, -1, 20));
		jPanel2.add(jLabel5, new XYConstraints(5, 11, -1, 20));
		jPanel2.add(jLabel3, new XYConstraints(5, 55, -1, 20));
		jPanel2.add(jLabel4, new XYConstraints(5, 98, -1, 20));
		jPanel2.add(jLabel8, new XYConstraints(241, 14, -1, -1));
		jPanel2.add(jLabel7, new XYConstraints(241, 59, -1, -1));
		jPanel2.add(jLabel2, new XYConstraints(241, 100, -1, -1));
		jPanel2.add(jLabel1, new XYConstraints(241, 144, 102, -1));
		// The reset button sits just above the settings box: y 202 for the button against 232 for
		// the box.
		jPanel1.add(Default_Button, new XYConstraints(14, 202, 135, -1));

		// 중간단 layout 설정 끝


		/*
		중간 단에 설명란을 넣기위해 JScrollPane 을 생성한다.
		*/

		JScrollPane jScrollPane1 = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Horizontal scrolling is off, so the help text has to fit the 250-pixel column. A
		// 10-pixel blank panel on its right leaves a margin.
		jScrollPane1.setSize(new Dimension(250, 290));
		jScrollPane1.setBorder(null);
		WizardTextPane jTextPane1 = new WizardTextPane(18, 12, parentWizard.res.getString("Advance_information_tidx"));
		JPanel tempPane = new JPanel(new BorderLayout());
		JPanel emptyPane = new JPanel();
		emptyPane.setPreferredSize(new Dimension(10,0));

		tempPane.add(jTextPane1,BorderLayout.CENTER);
		tempPane.add(emptyPane,BorderLayout.EAST);

		jScrollPane1.getViewport().add(tempPane, null);
		// Reuses the previous step's image in the same 250 by 150 slot.
		add(new JLabel(DBAImageResource.getResource(getClass(),"/jdbaimages/tidxwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		add(jPanel1, new XYConstraints(250, 0, 390, 440));

	}

}
