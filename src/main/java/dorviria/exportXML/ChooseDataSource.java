/*
 * Wizard page where the user picks a data source listed in dmconfig.ini, enters a user name and
 * password, and presses Next to open the database connection. Choosing a database prefills the
 * user name from JdmConfig and clears the password, and key handlers on both fields enable Next
 * and let Enter trigger it. next_Button_actionPerformed compares the entered details with those
 * stored in the shared ExXmlDialog. When they match, it reuses the existing connection and
 * CopyOrQuery page. Otherwise it disconnects, builds a new DravazaCommonDatabaseConnection, stores
 * the details only on success and creates a fresh CopyOrQuery page.
 */
package dorviria.exportXML;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>Class is intended for choosing data source.</p>
 */
public class ChooseDataSource
	extends AbstractWizardPanel
{
	// resource Bundle
	//-------------------------------------------------------------------------
	private DBAResourceBundle res =
		new DBAResourceBundle(
			"dttproperties.Export.dtt_ExportXmlRes",
			LocaleManager.getLocale());
	//-------------------------------------------------------------------------

	private ExXmlDialog exx = null;
	/**
	 * Read once from the bundle and used both by getTitle and by the wizard text area.
	 */
	private String title = res.getString("Page_title_ChooseDataSource");
	/**
	 * Holds the CopyOrQuery page built after a successful connect; it is discarded whenever the
	 * database, user or password changes, so later pages are rebuilt against the new connection.
	 */
	private AbstractWizardPanel next1 = null;
	private AbstractWizardPanel previous = null;

	private CharField userName_TextField = new CharField(128, true);
	private CharPasswordField password_TextField = new CharPasswordField(16, true);
	/**
	 * Index 0 holds a two-space placeholder inserted in jbInit, meaning no database is chosen.
	 */
	private SteppedComboBox databaseName_ComboBox = new SteppedComboBox();

	/**
	 * A field because the combo handler, the key handlers and jbInit all switch its enabled state.
	 */
	private DbaButton next_Button =
		new DbaButton(
			(String)res.getString("Next"),
			'N',
			new ReflectionAction(this, "next_Button_actionPerformed"));

	/**
	 * Creates a new wizard panel.
	 *
	 *@param  exx	the export XML dialog object
	 *@param  previous	the previous wizard panel
	 */
	public ChooseDataSource(ExXmlDialog exx, AbstractWizardPanel previous)
	{
		try
		{
			this.exx = exx;
			this.previous = previous;
			// Fields are set before jbInit builds the page; an exception there is only printed.
			jbInit();
		}
		catch (Exception ex)
		{
		   ex.printStackTrace();
		}

	}

	//---------------------------------------------------------------------------------
	// functions from gui components
	//---------------------------------------------------------------------------------

	/**
	 * Action Event for the back button
	 * @param e parameter
	 */
	public void back_Button_actionPerformed(ActionEvent e)
	{
		// Returns to the page given to the constructor without touching the connection.
		exx.Next(previous);
	}

	/**
	 * Action Event for the cancel button
	 * @param e parameter
	 */
	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		// Only a live connection is disconnected before the dialog is disposed; a null or closed
		// one is skipped.
		if (exx.connection != null)
		{
			if (exx.connection.isConnected)
			{
				exx.connection.disconnect();
			}
		}

		exx.dispose();
	}

	/**
	 * Action Event for the databaseName_ComboBox
	 * @param e parameter
	 */
	public void databaseName_ComboBox_actionPerformed(ActionEvent e)
	{

		// The cast holds because the model is built from the database-name vector plus a String
		// placeholder.
		String name = (String) databaseName_ComboBox.getSelectedItem();

		// make user enter name and password again
		if (name.equals("  "))
		{
			next_Button.setEnabled(false);
			userName_TextField.setText("");
			password_TextField.setText("");
		}
		else
		{
			// A stored user id for this database fills the user field and enables Next; with none,
			// the field keeps its text and Next keeps its state.
			String username = JdmConfig.getUserId(name);
			if (username != null && username.length() > 0)
			{
				userName_TextField.setText(username);
				next_Button.setEnabled(true);
			}
			// The password is cleared on every database change so one typed for another database
			// is not sent with this one.
			password_TextField.setText("");
		}

	}

	//---------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see zenvedex.CommonUt.AbstractWizardPanel#getTitle()
	 */
	public String getTitle()
	{
		return title;
	}

	//---------------------------------------------------------------------------------
	// gui stuff is initializing here
	//---------------------------------------------------------------------------------

	void jbInit()
		throws Exception
	{
		// create objects
		DbaButton back_Button =
		    new DbaButton(
		        (String) res.getString("Previous"),
		        'P',
		        new ReflectionAction(this, "back_Button_actionPerformed"));

		DbaButton cancel_Button =
		    new DbaButton(
		        (String) res.getString("Cancel"),
		        'C',
		        new ReflectionAction(this, "cancel_Button_actionPerformed"));

		HelpButton help_Button = new HelpButton();

		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new VerticalFlowLayout());
		JPanel panel7 = new JPanel();
		JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		WizardTextArea area1 =
			new WizardTextArea(
				title,
				(String) res.getString("Data_source_is_one"));

		// create labels
		JLabel jlabel3 = new JLabel((String) res.getString("Database"));
		JLabel jlabel4 = new JLabel((String) res.getString("User_name"));
		JLabel jlabel5 = new JLabel((String) res.getString("Password"));

		// components inizialization 
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

		back_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));

		panel7.setPreferredSize(new Dimension(80,0));
		panel7.setBorder(null);

		jlabel3.setPreferredSize(new Dimension(80, 20));
		jlabel4.setPreferredSize(new Dimension(80, 20));
		jlabel5.setPreferredSize(new Dimension(80, 20));

		userName_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
		password_TextField.setBorder(BorderFactory.createLoweredBevelBorder());

		userName_TextField.setPreferredSize(new Dimension(253, 20));
		password_TextField.setPreferredSize(new Dimension(253, 20));
		databaseName_ComboBox.setPreferredSize(new Dimension(253, 20));

		// Database names come from dmconfig.ini through JdmConfig.
		Vector dataSource =
			JdmConfig.getDatabaseNames(
				"dmconfig.ini",
				false);

		// The placeholder at index 0 is the initial selection, which is why Next starts disabled
		// at the end of jbInit.
		dataSource.insertElementAt(new String("  "), 0);

		DefaultComboBoxModel databaseName_ComboBoxModel = new DefaultComboBoxModel(dataSource);

		databaseName_ComboBox.setModel(databaseName_ComboBoxModel);

		// The drop-down shows at most 6 rows before scrolling.
		databaseName_ComboBox.setMaximumRowCount(6);

		// The listener is attached after the model is set, so filling the model does not run the
		// handler.
		databaseName_ComboBox.addActionListener(
			new ReflectionAction(this, "databaseName_ComboBox_actionPerformed"));

		// add some handlers

		userName_TextField.addKeyListener(
			new java.awt.event.KeyAdapter()
			{
				// keyReleased is used so the field text already includes the key just typed.
				public void keyReleased(KeyEvent e)
				{
					userName_TextField_keyReleased(e);
				}
			});

		password_TextField.addKeyListener(
			new java.awt.event.KeyAdapter()
			{
				public void keyReleased(KeyEvent e)
				{
					password_TextField_keyReleased(e);
				}
			});

		// add components to panels for buttons
		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(panel7);
		panel4.add(cancel_Button);
		panel4.add(help_Button);

		// add components to panels for table content
		panel8.add(jlabel3);
		panel8.add(databaseName_ComboBox);

		panel9.add(jlabel4);
		panel9.add(userName_TextField);

		panel10.add(jlabel5);
		panel10.add(password_TextField);

		panel6.add(panel8);
		panel6.add(panel9);
		panel6.add(panel10);

		setImage(
			DBAImageResource.getResource(
				this.getClass(),
				"/dttimages/ExportXML.jpg"));

		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);

		// enable JavaHelp
		DataTransferFrame.frame.enableDialogHelp(
			this,
			help_Button,
			"wizard_ExportXml_ChooseDataSource",
			null);
		next_Button.setEnabled(false);

	}

	//---------------------------------------------------------------------------------

	/**
	 * perfoms the next operation
	 * @param e parameter
	 */
	public void next_Button_actionPerformed(ActionEvent e)
	{
		// check if the connection data was changed

		if (!(exx.dbName.equals(databaseName_ComboBox.getSelectedItem().toString())
			&& exx.userID.equals(userName_TextField.getText())
			&& exx.passwd.equals(new String(password_TextField.getPassword()))))
		{
			next1 = null;
			if (exx.connection != null)
			{
				if (exx.connection.isConnected)
				{
					exx.connection.disconnect();
					exx.connection = null;
				}
			}
		}

		if (next1 == null)
		{
			// The wait cursor covers the connection constructor, which blocks until the connect
			// attempt finishes.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			exx.connection =
				new DravazaCommonDatabaseConnection(
					databaseName_ComboBox.getSelectedItem().toString(),
					userName_TextField.getText(),
					new String(password_TextField.getPassword()),
					exx);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			// On a failed connect the page stays put, next1 stays null so the next press tries
			// again, and the stored details keep their last successful values.
			if (!exx.connection.isConnected)
			{
				// get rid of connection
				exx.connection = null;
				return;
			}

			// Details are stored only after a successful connect, so the comparison above always
			// refers to a working connection.
			exx.dbName = databaseName_ComboBox.getSelectedItem().toString();
			exx.userID = userName_TextField.getText();
			exx.passwd = new String(password_TextField.getPassword());

			next1 = new dorviria.exportXML.CopyOrQuery(exx, this);
		}

		// Moves to either the new page or the cached one when nothing changed.
		exx.Next(next1);
	}

	/**
	 * performs the next operation when Enter is pressed
	 * and the user name is inputed
	 * @param e parameter
	 */
	// ------------------------------------------------------------------------------
	void password_TextField_keyReleased(KeyEvent e)
	{
		// If the user name text field is not empty, Enter goes to the next page.
		if ((e.getKeyCode() == KeyEvent.VK_ENTER)
			&& (userName_TextField.getText().length() > 0))
		{
			next_Button_actionPerformed(null);
		}
	}

	/**
	 * checks whether the user name is inputed
	 * if exists, make next_Buuton is enable, else make next_Button not enable
	 * @param e parameter
	 */
	// ------------------------------------------------------------
	void userName_TextField_keyReleased(KeyEvent e)
	{
		// If the user name text field is not empty, then enable or disable the next button.
		if (userName_TextField.getText().length() > 0)
		{
			next_Button.setEnabled(true);
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				next_Button_actionPerformed(null);
			}
		}
		else
		{
			next_Button.setEnabled(false);
		}
	}
}
