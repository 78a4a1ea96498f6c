/*
 * Shows the wizard page that chooses the destination database and logs on to it. The user picks a
 * name from odbcdlg.dataSource, which fills in the user ID from JdmConfig, and types a password.
 * Next opens a DravazaCommonDatabaseConnection and stores it on odbcdlg with the database name,
 * user ID and password. On success it builds a CopyQuery page, caches it and hands it to
 * odbcdlg.Next. Back returns to the page passed into the constructor, and Cancel closes both
 * connections and disposes the dialog.
 */
package dorviria.importODBC;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.JdmConfig;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DestinationDB extends AbstractWizardPanel {
	
	private odbcDialog odbcdlg = null;
	private AbstractWizardPanel previous = null;
	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes",LocaleManager.getLocale());
	private String title = res.getString("Page_title_Choose_destisource");
	
	/**
	 * Cached CopyQuery page, kept while the database name and user ID stay the same, so the
	 * choices made there survive going back.
	 */
	private AbstractWizardPanel next1 = null;
	/**
	 * Kept as a field, unlike the other buttons, because the combo box and key handlers enable and
	 * disable it.
	 */
	private DbaButton next_Button = new DbaButton(res.getString("Next"), 'N', new ReflectionAction(
			this, "next_Button_actionPerformed"));
	
    private SteppedComboBox databaseName_ComboBox = new SteppedComboBox();
    private CharField userName_Field = new CharField(128);
    private CharPasswordField password_Field = new CharPasswordField(16);

	/**
	 * Exceptions from building the controls are printed and swallowed.
	 */
	public DestinationDB(odbcDialog odbcdlg, AbstractWizardPanel previous) {
		try {
			this.odbcdlg = odbcdlg;
			this.previous = previous;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void back_Button_actionPerformed(ActionEvent e) {
		odbcdlg.Next(previous);
	}

	/**
	 * Closes whichever connection is still open and nulls its field on odbcdlg before disposing
	 * the wizard dialog.
	 */
	public void cancel_Button_actionPerformed(ActionEvent e) {
		// added for disconnect connection
		if (odbcdlg.sourceConnection != null && odbcdlg.sourceConnection.isConnected())
		{
		    odbcdlg.sourceConnection.disconnect();
			odbcdlg.sourceConnection = null;
		}
		if (odbcdlg.destinationConnection != null && odbcdlg.destinationConnection.isConnected())
		{
		    odbcdlg.destinationConnection.disconnect();
			odbcdlg.destinationConnection = null;
		}
		odbcdlg.dispose();
	}

	/**
	 * Selecting the two-space entry clears both fields and disables Next. For any other name, the
	 * user ID stored for it in JdmConfig is filled in and Next is enabled. If no ID is found, the
	 * fields and button keep their state.
	 */
	public void databaseName_ComboBox_actionPerformed(ActionEvent e) {
		String name = (String) databaseName_ComboBox.getSelectedItem();
		if (name.equals("  ")) {
			next_Button.setEnabled(false);
			userName_Field.setText("");
			password_Field.setText("");
		} else {

			// get userid from jdmconfig.xml then put it to the userName_Field
			String username = JdmConfig.getUserId(name);
			if (username != null && username.length() > 0) {
				userName_Field.setText(username);
				next_Button.setEnabled(true);
			}
		}
	}
	
	public String getTitle() {
		return this.title;
	}
	
	/**
	 * Lays out the database, user and password rows under the button bar. The combo box is filled
	 * from odbcdlg.dataSource and shows at most six rows before scrolling.
	 */
	void jbInit() throws Exception {
		DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P', new ReflectionAction(
				this, "back_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(
				this, "cancel_Button_actionPerformed"));
		
		HelpButton help_Button = new HelpButton();
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new VerticalFlowLayout());
		JPanel panel7 = new JPanel();
		JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		WizardTextArea area1 = new WizardTextArea(title, res.getString("Please_choose_destidb"));
		JLabel jlabel3 = new JLabel(res.getString("Database"));
	    JLabel jlabel4 = new JLabel(res.getString("User_name"));
	    JLabel jlabel5 = new JLabel(res.getString("Password"));
		
		// control set up
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
		panel7.setPreferredSize(new Dimension(80, 0));
		panel7.setBorder(null);
	    jlabel3.setPreferredSize(new Dimension(100, 20));
        jlabel4.setPreferredSize(new Dimension(100, 20));
        jlabel5.setPreferredSize(new Dimension(100, 20));
        databaseName_ComboBox.setPreferredSize(new Dimension(253,20));
        userName_Field.setBorder(BorderFactory.createLoweredBevelBorder());
		password_Field.setBorder(BorderFactory.createLoweredBevelBorder());
		userName_Field.setPreferredSize(new Dimension(253,20));
		password_Field.setPreferredSize(new Dimension(253,20));
        
        // combobox
		DefaultComboBoxModel databaseName_ComboBoxModel = new DefaultComboBoxModel(odbcdlg.dataSource);
		databaseName_ComboBox.setModel(databaseName_ComboBoxModel);
		databaseName_ComboBox.setMaximumRowCount(6);
		databaseName_ComboBox.addActionListener(new ReflectionAction(this,
				"databaseName_ComboBox_actionPerformed"));
				
        // text
        userName_Field.addKeyListener(new java.awt.event.KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				userName_Field_keyReleased(e);
			}
		});
		password_Field.addKeyListener(new java.awt.event.KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				password_Field_keyReleased(e);
			}
		});

				
		// packing
		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(panel7);
		panel4.add(cancel_Button);
		panel4.add(help_Button);
		panel8.add(jlabel3);
		panel8.add(databaseName_ComboBox);
		panel9.add(jlabel4);
        panel9.add(userName_Field);
        panel10.add(jlabel5);
        panel10.add(password_Field);
        panel6.add(panel8);
        panel6.add(panel9);
		panel6.add(panel10);
		
		this.setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportODBC.jpg"));
		this.setButtonBar(panel4);
		this.setTextArea(area1);
		this.setContent(panel6);
		DataTransferFrame.frame.enableDialogHelp(this, help_Button,
				"wizard_ImportODBC_DestinationDB", null);
        // Next starts disabled until a database with a stored user ID is chosen or a user name is
        // typed.
        next_Button.setEnabled(false);
	}
	/**
	 * Reconnects only when the database name or user ID differs from what was stored after the
	 * last successful logon; a changed password alone reuses the cached page and connection.
	 * equals is called on odbcdlg.destinationDbName and destinationUserID, so both must be
	 * non-null before the first click.
	 */
	public void next_Button_actionPerformed(ActionEvent e) {
		
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        if (!(odbcdlg.destinationDbName.equals(databaseName_ComboBox.getSelectedItem().toString()))
			|| !(odbcdlg.destinationUserID.equals(userName_Field.getText()))) {
            next1 = null;
            // added for disconnect connection
            if (odbcdlg.destinationConnection != null && odbcdlg.destinationConnection.isConnected()) {
                odbcdlg.destinationConnection.disconnect();
                odbcdlg.destinationConnection = null;
            }
	    }

        // This disconnect also covers a first visit, where next1 is null but a connection may
        // already be open on odbcdlg.
        if (next1 == null) { 
            
            // added for disconnect connection
            if (odbcdlg.destinationConnection != null && odbcdlg.destinationConnection.isConnected()) {
                odbcdlg.destinationConnection.disconnect();
                odbcdlg.destinationConnection = null;
            }
            odbcdlg.destinationConnection = new DravazaCommonDatabaseConnection(databaseName_ComboBox.getSelectedItem().toString(),userName_Field.getText(),
                                                               new String(password_Field.getPassword()),odbcdlg);
            
            // if we do not get the connection successfully , we should not go ahead.
            if (!odbcdlg.destinationConnection.isConnected()) {
                odbcdlg.destinationConnection = null;
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
		    }

            // set destination connection to the odbcDialog.destinationdb
            odbcdlg.destinationDbName = databaseName_ComboBox.getSelectedItem().toString();
            // The stored user ID comes from the connection, not the text field, and the comparison
            // at the top of this method uses this stored value.
            odbcdlg.destinationUserID = odbcdlg.destinationConnection.getUserName();			
            odbcdlg.destinationPasswd = new String(password_Field.getPassword());
            next1 = new CopyQuery(odbcdlg,(AbstractWizardPanel)this);
		}
		odbcdlg.Next(next1);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	void password_Field_keyReleased(KeyEvent e) {
		// Enter in the password field submits only when an entry past index 0 is selected and a
		// user name is present; other keys do nothing.
		if (databaseName_ComboBox.getSelectedIndex() > 0 && userName_Field.getText().length() !=0 &&  e.getKeyCode() == KeyEvent.VK_ENTER) {
			next_Button_actionPerformed(null);
		}
	}
	void userName_Field_keyReleased(KeyEvent e) {
		// Any non-empty user name enables Next, even with no database chosen, and Enter then
		// submits. Clearing the field disables Next.
		if (userName_Field.getText().length() > 0) {
			next_Button.setEnabled(true);
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				next_Button_actionPerformed(null);
			}
		} else {
			next_Button.setEnabled(false);
		}
	}
	
	
	
	
}
