/*
 * Modal dialog that collects a command name and a SQL statement, builds a CREATE COMMAND statement
 * from them and runs it over the application's database connection. Both constructors call jbInit
 * to build a fixed pixel layout and then pack the window and lock its size. The OK handler checks
 * that both fields are non-empty, executes the statement, reports success against the main frame
 * and closes the dialog through the Cancel handler. If execution fails, the dialog stays open.
 * Buttons reach their public handlers through ReflectionAction by method name, so the handler
 * names must match the strings in jbInit.
 */
package wizard.storedcommand;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Dialog for creating a stored command.
 */
public class CreateStoredCommandDlg
	extends JDialog {

	/**
	 * Command name
	 */
	private CharField Command_Name = new CharField(128, true);

	/**
	 * Command statement
	 */
	private JEditorPane Command_Statement = new JEditorPane();

	/**
	 * Help button
	 */
	private HelpButton help_Button = new HelpButton();

	/**
	 * Resources.
	 */
	private DBAResourceBundle res =
		new DBAResourceBundle(
			"jdbaproperties.wizard.ResWizard",
			LocaleManager.getLocale());

	/**
	 * Create Stored Command Dialog
	 *
	 * @param parent parent frame
	 */
	public CreateStoredCommandDlg(final Frame parent) {
		// Only this constructor forces modality; the three-argument one takes the caller's flag.
		super(parent);
		setModal(true);
		try {
			jbInit();

			// pack sizes the window from what jbInit added, chiefly panel1's preferred 640x440, so
			// it must come after jbInit.
			pack();
			setResizable(false);
		} catch (Exception e) {
			// If jbInit throws, pack and setResizable are skipped and the constructor still
			// returns normally, leaving an unsized, partly built dialog.
			e.printStackTrace();
		}
	}

	/**
	 * Create a dialog with a parent frame, title, and modal flag
	 */
	public CreateStoredCommandDlg(
		final Frame parent,
		final String title,
		final boolean modal) {
		super(parent, title, modal);
		try {
			jbInit();

			pack();
			setResizable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The Cancel button
	 *
	 * @param e reference ActionEvent object
	 */
	public void Cancel_Button_actionPerformed(final ActionEvent e) {
		// Also used as the exit after a successful create, called with a null event; the event is
		// never read, so null is accepted.
		setVisible(false);
		dispose();
	}

	/**
	 * The Ok button
	 *
	 * @param e reference ActionEvent object
	 */
	public void OK_Button_actionPerformed(final ActionEvent e) {

		//gettimg the CommandName and Stetement
		String cmd_name = Command_Name.getText();
		// Neither value is trimmed, so the length check below counts spaces as content.
		String cmd_stmt = Command_Statement.getText();
		String query = null;

		//validation
		if ((cmd_name.length() != 0) && (cmd_stmt.length() != 0)) {

			// Only the name goes through GuiUt.getIDString; the statement is appended exactly as
			// typed, e.g. name myCmd and statement SELECT * FROM T give "CREATE COMMAND " +
			// getIDString("myCmd") + " AS SELECT * FROM T".
			query =
				"CREATE COMMAND "
					+ GuiUt.getIDString(cmd_name)
					+ " AS "
					+ cmd_stmt;

			boolean result =
				DatabaseConnection.executeSQL(this, query);

			// On false the handler returns with the dialog open and both fields unchanged, so the
			// user can edit and retry.
			if (!result) {
				return;
			}

			// The message is parented to the main frame, not to this dialog, which is disposed
			// right after.
			GuiUt.showInformationDlg(
				DbFrame.frame,
				res.getString("Stored_command_is_created_successful"));

			Cancel_Button_actionPerformed(null);
		} else {
			// Reached when either field is empty; nothing is sent to the database.
			GuiUt.showErrorDlg(
				this,
				res.getString("Command_name_and_statement_are_both_required"),
				null);
		}
	}

	/**
	 * Initialise components.
	 */
	void jbInit() throws Exception {
		DbaButton Cancel_Button = new DbaButton();
		JPanel jPanel3 = new JPanel();
		JPanel jPanel5 = new JPanel();
		JLabel jLabel7 = new JLabel();
		JScrollPane jScrollPane2 = new JScrollPane();
		JPanel jPanel2 = new JPanel();
		JPanel jPanel4 = new JPanel();
		JLabel jLabel2 = new JLabel();
		JLabel jLabel3 = new JLabel();
		JLabel jLabel4 = new JLabel();
		JLabel jLabel5 = new JLabel();
		JLabel jLabel6 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		DbaButton OK_Button = new DbaButton();
		WizardTextPane jEditorPane1 =
			new WizardTextPane(18, 12);
		JPanel jPanel6 = new JPanel();
		JPanel panel1 = new JPanel();
		JPanel jPanel1 = new JPanel();
		JLabel jLabel1 = new JLabel();

		// DbFrame.frame is dereferenced here, so it must be set before this dialog is built;
		// otherwise the exception ends jbInit and is only printed.
		DbFrame
			.frame
			.enableDialogHelp(
				this.getRootPane(),
				help_Button,
				"CreateStoredCommandDlgHelpIDInformation",
				null);

		setTitle(
			res.getString(
				"Create_Stored_Command_settitle"));
		// XYLayout positions are absolute pixels: the left 250 pixels hold the image (y 0..150)
		// and the description (y 150..440), and jPanel5 fills x 250..640.
		panel1.setLayout(
			new XYLayout(
				640,
				440));
		panel1.setPreferredSize(
			new Dimension(
				640,
				440));
		jPanel1.setLayout(
			new GridLayout());
		jLabel1.setText(
			res.getString(
				"Stored_Command_Name"));
		Cancel_Button.setText(
			res.getString(
				"Cancel"));
		Cancel_Button.setMnemonic(
			'C');
		// The handler is named by a string, so renaming Cancel_Button_actionPerformed means
		// changing this string as well.
		Cancel_Button.addActionListener(
			new ReflectionAction(
				this,
				"Cancel_Button_actionPerformed"));
		OK_Button.setText(
			res.getString(
				"Ok"));
		OK_Button.setMnemonic(
			'O');
		OK_Button.addActionListener(
			new ReflectionAction(
				this,
				"OK_Button_actionPerformed"));
		Command_Statement.setBorder(
			null);
		jPanel3.setLayout(
			new BorderLayout(
				5,
				5));
		jPanel4.setLayout(
			new GridLayout(
				5,
				1,
				5,
				5));

		Font defaultFont =
			(java.awt.Font) UIManager.get("Label.font");

		// One point smaller than the look-and-feel label font, used only for the five example
		// lines.
		Font smallFont =
			new java.awt.Font(
				defaultFont.getName(),
				Font.PLAIN,
				defaultFont.getSize() - 1);

		jLabel6.setFont(smallFont);
		jLabel2.setFont(smallFont);
		jLabel3.setFont(smallFont);
		jLabel4.setFont(smallFont);
		jLabel5.setFont(smallFont);

		jLabel6.setText(
			res.getString(
				"For_example_n").trim());
		// The example statements are literal text, not resources, so they are not localised.
		jLabel2.setText(
			"SELECT * FROM SYSADM.TableOne ORDER BY c1");
		jLabel3.setText(
			"UPDATE SYSADM.TableFour SET c1 = ? WHERE c2 = ?");
		jLabel4.setText(
			"INSERT INTO SYSADM.TableThree (c1,c2) Values (?,?)");
		jLabel5.setText(
			"DELETE FROM SYSADM.TableTwo WHERE c1 > 100");
		jPanel5.setBorder(
			javax.swing.BorderFactory.createLoweredBevelBorder());
		jPanel5.setLayout(
			new XYLayout());
		// The width of 4 has little effect, because jPanel1's one-row GridLayout gives the label
		// and the field equal halves of its 348 pixels.
		Command_Name.setPreferredSize(
			new Dimension(
				4,
				19));
		jPanel6.setLayout(
			new BorderLayout());
		jPanel6.setBorder(
			javax
				.swing
				.BorderFactory
				.createLoweredBevelBorder());
		jEditorPane1.setText(
			res.getString(
				"Create_Stored_Command")
				+ " "
				+ res.getString(
					"It_is_possible_to_create_a_stored_command"));
		jScrollPane2.setBorder(
			null);
		this.getContentPane().add(panel1);
		panel1.add(
			jPanel5,
			new XYConstraints(
				250,
				0,
				390,
				440));
		// y 406 places the button row at the bottom of jPanel5's 440-pixel height.
		jPanel5.add(
			jPanel2,
			new XYConstraints(
				0,
				406,
				386,
				-1));
		jPanel2.add(
			OK_Button,
			null);
		jPanel2.add(
			Cancel_Button,
			null);

		jPanel2.add(
			help_Button,
			null);
		jPanel5.add(
			jPanel3,
			new XYConstraints(
				20,
				50,
				346,
				351));
		jPanel3.add(
			jPanel4,
			java.awt.BorderLayout.SOUTH);
		// The add order fixes the display order in the 5x1 grid: heading, SELECT, DELETE, INSERT,
		// UPDATE.
		jPanel4.add(
			jLabel6,
			null);
		jPanel4.add(
			jLabel2,
			null);
		jPanel4.add(
			jLabel5,
			null);
		jPanel4.add(
			jLabel4,
			null);
		jPanel4.add(
			jLabel3,
			null);
		jPanel3.add(
			jScrollPane1,
			java.awt.BorderLayout.CENTER);
		// Command_Statement is the editor whose text becomes the AS part of the command.
		jScrollPane1.getViewport().add(
			Command_Statement,
			null);
		jPanel5.add(
			jPanel1,
			new XYConstraints(17,
				14,
				348,
				-1));
		jPanel1.add(
			jLabel1,
			null);
		jPanel1.add(
			Command_Name,
			null);
		panel1.add(
			jPanel6,
			new XYConstraints(
				0,
				0,
				250,
				150));
		jPanel6.add(
			jLabel7,
			java.awt.BorderLayout.CENTER);
		panel1.add(
			jScrollPane2,
			new XYConstraints(
				0,
				150,
				250,
				290));
		jScrollPane2.getViewport().add(
			jEditorPane1,
			null);

		// Images are resolved relative to this class through DBAImageResource.
		jLabel7.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/jdbaimages/storedcommandwizard.gif"));

		OK_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/dbautimages/ok.gif"));

		Cancel_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/dbautimages/cancel.gif"));

		help_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/dbautimages/help.gif"));
	}
}
