/*
 * A view wizard page that collects the schema and the view name, and asks whether to continue with
 * the wizard or edit the SQL directly. On construction it lays out fixed-position components,
 * fills the schema combo from SYSSCHEMA and preselects the login user's name. Next on the parent
 * wizard is enabled only while the view name field holds text. That state is rechecked on each key
 * release, and Enter then acts like Next.
 */
package wizard.view;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.LoginDlg;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class Panel_view2 extends JPanel {
	/**
	 * Both radio buttons join one ButtonGroup in jbInit, so only one choice can be on; the wizard
	 * option starts selected.
	 */
	JRadioButton continueByWizard_RadioButton = new JRadioButton();
	JRadioButton editSqlDirect_RadioButton = new JRadioButton();
	/**
	 * Set before jbInit runs, because jbInit reads res, sysColor and Next_Button from it.
	 */
	private Wizard_view parentWizard = null;
	SteppedComboBox schemaComboBox = new SteppedComboBox();
	CharField viewName_TextField = new CharField(128, true);

	/**
	 * Any exception from setup is printed and swallowed, so the panel may be left only partly
	 * built.
	 */
	public Panel_view2(Wizard_view paraWizard) {
		try {
			parentWizard = paraWizard;
			jbInit();			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Runs one query for schema names not owned by SYSTEM, sorted by name, and replaces the
	 * combo's model with them. On SQLException the error is shown against the wizard, the
	 * statement and result set are closed, and the combo keeps its previous model.
	 */
	private void getSchemaNames(JComboBox combo) {
		Statement stmt = null;
		ResultSet rs = null;
		Vector v = new Vector();
		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs = stmt.executeQuery("select SCHEMA_NAME from SYSSCHEMA where SCHEMA_OWNER != 'SYSTEM' order by SCHEMA_NAME");
			
			String s = null;
			while (rs.next()) {
				s = rs.getString(1);
				// Trailing blanks are cut only when something remains, so a name made only of
				// blanks is kept as the database returned it.
				if( GuiUt.rightTrim( s ).length() > 0 )
					s = GuiUt.rightTrim(s);
				v.add(s);
			}
			ComboBoxModel cbm = new DefaultComboBoxModel(v) ;
			combo.setModel( cbm );
			rs.close();
			stmt.close();
		} catch (SQLException qune) {
			GuiUt.showSQLException(parentWizard,null,qune);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}

	private void jbInit() throws Exception {
		ButtonGroup bg=new ButtonGroup();
		WizardTextPane jTextPane1 = new WizardTextPane(20,12);
		JLabel jLabel2 = new JLabel();		
		JPanel jPanel1 = new JPanel();
		JLabel schemaNameLabel = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel2 = new JPanel();
		JTextPane jTextPane2 = new JTextPane();
		JLabel jLabel1 = new JLabel();

		// Absolute XY layout on a 640 by 440 page: image at the top left, help text below it, and
		// the input panel on the right from x 250.
		setLayout(new XYLayout(640, 440));
		bg.add(continueByWizard_RadioButton);
		bg.add(editSqlDirect_RadioButton);
		jLabel2.setText(parentWizard.res.getString("View_Name_"));
		
		schemaNameLabel.setText(parentWizard.res.getString("Schema_name_b"));
		viewName_TextField.setMaximumSize(new Dimension(4, 20));
		viewName_TextField.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(KeyEvent e) {
				    viewName_TextField_keyReleased(e);
				}
		    });

		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());
		jTextPane1.setText(parentWizard.res.getString("Name_the_view_nPlease"));
		jScrollPane1.setBorder(null);
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new XYLayout());
		// The question pane takes the wizard's background colour and is disabled further down, so
		// it is shown but cannot be edited.
		jTextPane2.setBackground(parentWizard.sysColor);
		jTextPane2.setText(parentWizard.res.getString("Do_you_want_to"));
		continueByWizard_RadioButton.setSelected(true);
		continueByWizard_RadioButton.setText(parentWizard.res.getString("Continue_with_Wizard"));
		editSqlDirect_RadioButton.setText(parentWizard.res.getString("Edit_sql_directly"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		add(jPanel1,  new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel2,  new XYConstraints(13, 320, 361, 101));
		jPanel2.add(continueByWizard_RadioButton,  new XYConstraints(7, 48, -1, 16));
		jPanel2.add(editSqlDirect_RadioButton,  new XYConstraints(7, 69, -1, 16));
		jPanel2.add(jTextPane2,  new XYConstraints(5, 3, 299, 40));
		jPanel1.add(viewName_TextField, new XYConstraints(14, 291, 361, 17));
		jPanel1.add(jLabel2,    new XYConstraints(14, 270, -1, -1));
		jPanel1.add(schemaNameLabel,   new XYConstraints(14, 220, -1, -1));
		jPanel1.add(schemaComboBox,   new XYConstraints(14, 245, 361, 17));
		add(jScrollPane1,  new XYConstraints(0, 150, 250, 290));
		add(jLabel1,   new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);
		// The combo is filled first so that the next line can look for the login user's name among
		// the loaded schemas.
		getSchemaNames(schemaComboBox);
		
		schemaComboBox.setSelectedItem( LoginDlg.loginUserName );
		jTextPane2.setEnabled(false);
		// Next starts enabled only if the name field already holds text.
		parentWizard.Next_Button.setEnabled(viewName_TextField.getText().length() > 0);
		ImageIcon imgIcon = DBAImageResource.getResource( getClass(),"/jdbaimages/viewwizard-2.gif" );
		jLabel1.setIcon(imgIcon);
	}

	/**
	 * Rechecks Next on every key release. Enter advances the wizard only while Next is enabled.
	 */
	void viewName_TextField_keyReleased(KeyEvent e)
	{
		parentWizard.Next_Button.setEnabled(viewName_TextField.getText().length() > 0);
		if ( e.getKeyCode() == KeyEvent.VK_ENTER && parentWizard.Next_Button.isEnabled()) {
			// Called directly with a null event, as if Next had been clicked.
			parentWizard.Next_Button_actionPerformed(null);
		}
	}
	
}
