/*
 * Second wizard step, which asks for the index name and the table it will cover. The typed name
 * and the table chosen in the combo box are written into shared fields of TidxWizardDlg. The third
 * step reads those fields while it loads that table's columns. Next stays disabled until the name
 * field holds text. Going forward again after a different table was picked clears and reloads the
 * third step's column lists. Without that, columns from the previous table would be shown.
 */
package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class TidxWizardPanel2 extends AbstractWizardPanel {
	DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();
	private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
	/**
	 * Name entry field; its contents decide, on every key release, whether Next is enabled.
	 */
	CharField signatureTextIndexNameCharField = new CharField(128,true);
	TidxWizardDlg parentDlg=null;
	AbstractWizardPanel next = null;
	/**
	 * Step shown by Previous, passed in by the first step so going back reuses that instance.
	 */
	AbstractWizardPanel previous = null;
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	String title= res.getString("Signature_Step2_title");
	/**
	 * Filled once in jbInit from the connection's table names, so tables created after this step
	 * is built do not appear.
	 */
	JComboBox tableNameComboBox = new JComboBox();

	public TidxWizardPanel2(TidxWizardDlg dlg, AbstractWizardPanel previous) {
		try  {
			parentDlg=dlg;
			this.previous=previous;
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {
		parentDlg.dispose();
	}

	public String getTitle() {
		return title;
	}

	void jbInit() throws Exception {
		JLabel jLabel1 = new JLabel();
		JLabel jLabel5 = new JLabel();
		JPanel jPanel3 = new JPanel(new com.borland.jbcl.layout.XYLayout());
		JPanel jPanel2 = new JPanel(new com.borland.jbcl.layout.XYLayout());
		JPanel jPanel5 = new JPanel();
		JPanel centerPanel = new JPanel(new com.borland.jbcl.layout.XYLayout(640, 480));
		
		JPanel emptyPane = new JPanel();
		JPanel panel6 = new JPanel(new BorderLayout());
		        
        emptyPane.setPreferredSize(new Dimension(5, 0));
		
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(18, 12,res.getString("Signature_Step2_Description1"));
		
		panel6.add(jTextPane1, BorderLayout.CENTER);
        panel6.add(emptyPane, BorderLayout.EAST);
		
		JLabel jLabel2 = new JLabel();
		jScrollPane1.setBorder(null);
		setBorder(null);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jLabel2.setText(res.getString("Signature_Step2_Signature_Text_Index_Name") );
		signatureTextIndexNameCharField.setMaximumSize(new Dimension(4, 20));
		signatureTextIndexNameCharField.addKeyListener(
			new java.awt.event.KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					signatureTextIndexNameCharField_keyReleased(e);
				}
			}
		);
		jLabel5.setText(res.getString("Table_Name_X") );
		jPanel5.setLayout(new com.borland.jbcl.layout.XYLayout());
		jPanel5.setBorder(BorderFactory.createEtchedBorder());
		tableNameComboBox.addActionListener(
			new ReflectionAction(this, "tableNameComboBox_actionPerformed"));

		// The Vector is handed straight to a DefaultComboBoxModel, whose first element, if any,
		// becomes the initial selection.
		Vector v = DbFrame.conn_DatabaseConnection.getTableNames();      
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);
		tableNameComboBox.setModel(cbModel);
		
		centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
	    centerPanel.add(jPanel3, new XYConstraints(250, 0, 390, 440));
	    jPanel5.add(jLabel5, new XYConstraints(12, 4, -1, -1));
		
		jPanel5.add(tableNameComboBox, new XYConstraints(14, 22, 320, 20));
		jPanel2.add(signatureTextIndexNameCharField,  new XYConstraints(12, 24, 320, 17));
		jPanel2.add(jLabel2,       new XYConstraints(12, 5, -1, -1));
		jPanel3.add(jPanel2,       new XYConstraints(10, 284, 361, 56));
		jPanel3.add(jPanel5,       new XYConstraints(10, 360, 361, 56));
		centerPanel.add(jLabel1,  new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(panel6, null);

		ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/tidxwizard-2.gif");
		jLabel1.setIcon(imgIcon);
		// Next starts disabled because the name field starts empty; only the key listener on that
		// field turns it on.
		next_Button.setEnabled( false );
		setLayout(new BorderLayout());
		DbFrame.frame.enableDialogHelp(this, help_Button,"Wizard_tidx", null);

		previous_Button.addActionListener(
			 new ReflectionAction(this, "previous_Button_actionPerformed"));
		cancel_Button.addActionListener(
			 new ReflectionAction(this, "cancel_Button_actionPerformed"));
		next_Button.addActionListener(
			 new ReflectionAction(this, "next_Button_actionPerformed"));
		
		cancel_Button.setMnemonic('C');
		cancel_Button.setText(res.getString("Cancel"));
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		next_Button.setMnemonic('N');
		next_Button.setText(res.getString("Next_"));
		previous_Button.setMnemonic('P');
		previous_Button.setText(res.getString("_Previous"));
		previous_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/cancelwizard.gif"));
		help_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/help.gif"));
		add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
		jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
		jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
		add(centerPanel, BorderLayout.CENTER);
	}

	public void next_Button_actionPerformed(ActionEvent e) {
		if(next==null) {
			// On the first pass the table is read straight from the combo box, because its action
			// listener may not have fired yet if the user kept the default selection.
			parentDlg.selectedTableNameObject = (TableNameObject)this.tableNameComboBox.getSelectedItem();
			next = new TidxWizardPanel3(parentDlg, this);
		}
		else if(! (parentDlg.selectedTableNameObject.equals(parentDlg.oldSelectedTableNameObject))) {
			((TidxWizardPanel3)next).listChooser.emptyLeftList();
			((TidxWizardPanel3)next).listChooser.emptyRightList();
			((TidxWizardPanel3)next).getColumnNames(parentDlg.selectedTableNameObject);
			((TidxWizardPanel3)next).next_Button.setEnabled(false);
	
		}
		// Remembering the table sent forward lets the next Next tell whether the third step's
		// column lists are stale. For example, table A goes forward, the user comes back and picks
		// B, and A no longer equals B, so the lists are reloaded.
		parentDlg.oldSelectedTableNameObject = parentDlg.selectedTableNameObject;
		// The name is stored trimmed, so "  IDX1 " reaches the dialog as "IDX1".
		parentDlg.indexName = signatureTextIndexNameCharField.getText().trim();
		parentDlg.Next(next);
	}

	public void previous_Button_actionPerformed(ActionEvent e) {
		// Shows the first step again. This step keeps its own field values, so they are still
		// there if the user returns.
		parentDlg.Next(previous);
	}
	
	/**
	 * Enter acts like Next, but only while the Next button is enabled.
	 */
	void signatureTextIndexNameCharField_keyReleased(KeyEvent e) {
		// Runs after each key release, so the button state follows the text exactly. For example,
		// typing "a" enables Next and deleting it disables Next again.
		if (signatureTextIndexNameCharField.getText().equalsIgnoreCase( "" ) )
			next_Button.setEnabled(false);
		else next_Button.setEnabled(true);
		// Passes a null event, which the Next handler never reads, so Enter behaves like a click.
		if( e.getKeyCode() == KeyEvent.VK_ENTER && next_Button.isEnabled() ) next_Button_actionPerformed(null);
	}

	public void tableNameComboBox_actionPerformed(ActionEvent e) {
		// Keeps the dialog's selected table in step with the combo box, so later Next presses can
		// compare it with the table last sent forward.
		parentDlg.selectedTableNameObject = (TableNameObject)this.tableNameComboBox.getSelectedItem();
	}
}
