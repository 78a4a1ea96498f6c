/*
 * Builds the tablespace wizard page where the user enters a tablespace name and picks Regular or
 * Auto Extend mode. Every key release in the name field re-enables or disables the wizard's Next
 * button by whether the field holds text, and Enter advances the wizard. Both radio buttons route
 * to one handler that writes parentWizard.isRegular from the Regular button's state. jbInit reads
 * parentWizard, so the wizard must be stored before it runs.
 */
package wizard.tablespace;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;


public class Panel_ts2 extends JPanel {

	CharField tableSpace_TextField = new CharField(128, true);

	JRadioButton regular_RadioButton = new JRadioButton();

	JRadioButton autoExtended_RadioButton = new JRadioButton();

	private Wizard_ts parentWizard = null;

	/**
	 * The wizard is assigned before jbInit because jbInit reads parentWizard.res and Next_Button.
	 * Any exception is only printed, which can leave the page partly built.
	 */
	public Panel_ts2(Wizard_ts paraWizard) {
		try {
			this.parentWizard = paraWizard;
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Both buttons share one handler because the ButtonGroup makes them exclusive, so the Regular
	 * button's state alone decides the mode.
	 */
	public void autoExtended_RadioButton_actionPerformed(ActionEvent e) {
		regular_RadioButton_actionPerformed(e);
	}

	private void jbInit() throws Exception {
		ButtonGroup bg = new ButtonGroup();
		JPanel jPanel1 = new JPanel();
		JPanel jPanel3 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(16, 12);
		JPanel jPanel2 = new JPanel();
		JLabel jLabel2 = new JLabel();
		JLabel jLabel3 = new JLabel(DBAImageResource.getResource(
		        getClass(),
		        "/jdbaimages/tblspacewizard-2.gif"));

		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setLayout(new XYLayout(250, 310));
		bg.add(regular_RadioButton);
		bg.add(autoExtended_RadioButton);
		jTextPane1.setText(parentWizard.res.getString("Name_the_tablespace") + parentWizard.res.getString("Aregular_tablespace"));
		jScrollPane1.setBorder(null);
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new XYLayout());

		jLabel2.setText(parentWizard.res.getString("Tablespace_Name_"));
		tableSpace_TextField.setMaximumSize(new Dimension(4, 20));
		tableSpace_TextField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				tableSpace_TextField_keyReleased(e);
			}
		});
		// The handler is named by a string, so renaming the target method means changing this
		// string as well.
		regular_RadioButton.addActionListener(new ReflectionAction(
		        this,
		        "regular_RadioButton_actionPerformed"));

		autoExtended_RadioButton.addActionListener(new ReflectionAction(
		        this,
		        "autoExtended_RadioButton_actionPerformed"));
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setLayout(new XYLayout());
		jLabel1.setText(parentWizard.res.getString("Mode_"));
		regular_RadioButton.setText(parentWizard.res.getString("Regular"));
		// Auto Extend starts selected, but isRegular changes only when a button fires an action.
		autoExtended_RadioButton.setSelected(true);
		autoExtended_RadioButton.setText(parentWizard.res.getString("Auto_Extend"));
		// XYLayout places children at absolute pixel positions: the mode box sits at y 369, just
		// below the name box at y 306.
		jPanel1.add(jPanel3, new XYConstraints(10, 369, 364, 53));
		jPanel3.add(jLabel1, new XYConstraints(10, 2, 50, 24));
		jPanel3.add(regular_RadioButton, new XYConstraints(8, 21, 88, -1));
		jPanel3.add(autoExtended_RadioButton, new XYConstraints(150, 21, 101, -1));
		jPanel1.add(jPanel2, new XYConstraints(10, 306, 364, 53));
		jPanel2.add(jLabel2, new XYConstraints(11, 4, -1, -1));
		jPanel2.add(tableSpace_TextField, new XYConstraints(9, 23, 340, 19));
		this.setLayout(new XYLayout(640, 440));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jLabel3, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		tableSpace_TextField.requestFocus();
		tableSpace_TextField.grabFocus();

		// An empty name leaves Next disabled when the page first appears.
		parentWizard.Next_Button.setEnabled(tableSpace_TextField.getText().length() > 0);
	}

	/**
	 * Runs on key release, so getText already includes the key just typed. Enter triggers Next
	 * only while the field is non-empty and Next is enabled.
	 */
	void tableSpace_TextField_keyReleased(KeyEvent e) {
		parentWizard.Next_Button.setEnabled(tableSpace_TextField.getText().length() > 0);

		if (e.getKeyCode() == KeyEvent.VK_ENTER && parentWizard.Next_Button.isEnabled()) {
			parentWizard.Next_Button_actionPerformed(null);
		}
	}

	/**
	 * Sets isRegular to true only while the Regular button is selected, and to false otherwise.
	 */
	public void regular_RadioButton_actionPerformed(ActionEvent e) {

		if (regular_RadioButton.isSelected()) {
			parentWizard.isRegular = true;
		}
		else {
			parentWizard.isRegular = false;
		}
	}
}
