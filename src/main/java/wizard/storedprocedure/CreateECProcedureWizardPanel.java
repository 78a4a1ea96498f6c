/*
 * Final page of the stored procedure wizard for the EC form. The user types or imports procedure
 * source into an SQL editor and may save it to a chosen file. Finish writes the trimmed text to
 * proctmp.ec in the working directory, then runs "create procedure from 'proctmp.ec'" over the
 * main database connection. Finish and Save As start disabled. The key-release handler and import
 * enable them whenever the editor holds non-blank text. Previous sends the parent dialog back to
 * the page given at construction, and Cancel disposes the dialog. Buttons are bound by method-name
 * strings, and Finish is wired to ok_Button_actionPerformed.
 */
package wizard.storedprocedure;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CreateECProcedureWizardPanel
	extends AbstractWizardPanel {

	/**
	 * Owning wizard dialog: used for page changes, for disposal and as the parent of message
	 * dialogs.
	 */
	CreateProcedureWizardDlg parentDlg = null;

	AbstractWizardPanel next = null;

	/**
	 * Page that Previous returns to, supplied by the constructor.
	 */
	AbstractWizardPanel previous = null;

	DbaButton cancel_Button = new DbaButton();

	DbaButton next_Button = new DbaButton();

	DbaButton previous_Button = new DbaButton();

	HelpButton help_Button = new HelpButton();

	DbaButton import_Button = new DbaButton();

	DbaButton saveAs_Button = new DbaButton();

	SQLTextPane editorPane1 = new SQLTextPane();

	DBAResourceBundle res =
		new DBAResourceBundle(
			"jdbaproperties.wizard.ResWizard",
			LocaleManager.getLocale());

	/**
	 * Returned by getTitle, which the parent appends to the window title, and also used as the
	 * heading of the description area.
	 */
	String title = res.getString("Final_review");

	public CreateECProcedureWizardPanel(
		final CreateProcedureWizardDlg dlg,
		final AbstractWizardPanel previous) {
		super(true);
		try {
			parentDlg = dlg;
			this.previous = previous;
			jbInit();
		} catch (Exception e) {
			// Any failure in jbInit is only printed, and the panel may be left partly built.
			e.printStackTrace();
		}
	}

	public void cancel_Button_actionPerformed(final ActionEvent e) {
		parentDlg.dispose();
	}

	void editorPane1_keyReleased(final KeyEvent e) {
		// Trimmed emptiness decides both buttons, so whitespace-only text keeps Finish and Save As
		// disabled.
		if (editorPane1.getText().trim().length() == 0) {
			next_Button.setEnabled(false);
			saveAs_Button.setEnabled(false);
		} else {
			next_Button.setEnabled(true);
			saveAs_Button.setEnabled(true);
		}
	}

	public String getTitle() {
		return title;
	}

	public void import_Button_actionPerformed(final ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		String dir = System.getProperty("user.dir");

		// With an empty user.dir the chooser keeps its own default directory.
		if (dir.length() > 0) {
			chooser.setCurrentDirectory(new File(dir));
		}

		// Only an approved selection is imported.
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		chooser.setMultiSelectionEnabled(false);

		File file = chooser.getSelectedFile();

		if (file != null) {
			try {
				// Read errors are swallowed, and the button state below then follows whatever text
				// the pane holds.
				editorPane1.read(new FileInputStream(file), null);
			} catch (Exception e2) {
			}
			// Import fires no key events, so the same enable rule is applied here by hand.
			if (editorPane1.getText().trim().length() == 0) {
				next_Button.setEnabled(false);
				saveAs_Button.setEnabled(false);
			} else {
				next_Button.setEnabled(true);
				saveAs_Button.setEnabled(true);
			}
		}
	}

	void jbInit() throws Exception {
		DbFrame
			.frame
			.enableDialogHelp(
				this,
				help_Button,
				"wizard.create.storedprocedure",
				null);
		previous_Button.addActionListener(
			new ReflectionAction(this, "previous_Button_actionPerformed"));
		cancel_Button.addActionListener(
			new ReflectionAction(this, "cancel_Button_actionPerformed"));
		// Finish is wired to ok_Button_actionPerformed; this page has no further step.
		next_Button.addActionListener(
			new ReflectionAction(this, "ok_Button_actionPerformed"));

		cancel_Button.setMnemonic('C');
		cancel_Button.setText(res.getString("Cancel"));
		next_Button.setMnemonic('F');
		next_Button.setText(res.getString("Finish"));
		previous_Button.setMnemonic('P');
		previous_Button.setText(res.getString("_Previous"));

		previous_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/jdbaimages/previous.gif"));

		next_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/dbautimages/ok.gif"));

		cancel_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/jdbaimages/cancelwizard.gif"));

		help_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/jdbaimages/help.gif"));

		import_Button.setPreferredSize(new Dimension(80, 20));
		import_Button.setMnemonic('I');
		import_Button.setText(res.getString("Import"));
		import_Button.addActionListener(
			new ReflectionAction(this, "import_Button_actionPerformed"));
		import_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/jdbaimages/import.gif"));

		saveAs_Button.setPreferredSize(new Dimension(100, 20));
		saveAs_Button.setMargin(new Insets(0, 0, 0, 0));
		saveAs_Button.setMnemonic('S');
		saveAs_Button.setText(res.getString("Save_As"));
		saveAs_Button.addActionListener(
			new ReflectionAction(this, "saveAs_Button_actionPerformed"));
		saveAs_Button.setIcon(
			DBAImageResource.getResource(this.getClass(), "/dbautimages/save.gif"));

		editorPane1.addKeyListener(
			new KeyAdapter() {
				public void keyReleased(final KeyEvent e) {
					editorPane1_keyReleased(e);
				}
			});

		// Order of the button bar, right-aligned: Previous, Finish, Cancel, Import, Save As, Help.
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel4.add(previous_Button);
		panel4.add(next_Button);
		panel4.add(cancel_Button);
		panel4.add(import_Button);
		panel4.add(saveAs_Button);
		panel4.add(help_Button);

		WizardTextArea area1 =
			new WizardTextArea(
				title,
				res.getString("Create_Procedure_Step2_Description"));

		JScrollPane scrollpanel6 = new JScrollPane();
		scrollpanel6.getViewport().add(editorPane1, null);

		JPanel panel6 = new JPanel(new BorderLayout());

		JLabel label6 = new JLabel(res.getString("statement"));
		panel6.add(label6, BorderLayout.NORTH);
		panel6.add(scrollpanel6, BorderLayout.CENTER);

		// Both start disabled because the editor starts empty.
		next_Button.setEnabled(false);
		saveAs_Button.setEnabled(false);

		setImage(
			DBAImageResource.getResource(
				this.getClass(),
				"/jdbaimages/storedprocedurewizard.gif"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);
	}

	public void ok_Button_actionPerformed(final ActionEvent e) {
		// A relative name resolves against the process working directory, and the same name is
		// repeated literally in the SQL below, so the two must change together.
		File tmpFile =
			new File("proctmp.ec");
		try {
			DataOutputStream outFile =
				new DataOutputStream(
					new BufferedOutputStream(
						new FileOutputStream(tmpFile)));
			// writeBytes keeps only the low byte of each char, unlike Save As, which uses getBytes
			// with the platform charset.
			outFile.writeBytes(editorPane1.getText().trim());
			outFile.close();
		} catch (IOException ioex) {
			// If the save fails the user is told and the procedure is not created from whatever
			// proctmp.ec holds.
			System.out.println("File save failed: " + ioex.getMessage());
			ioex.printStackTrace();
			GuiUt.showErrorDlg(parentDlg, ioex.getMessage(), null);
			return;
		}

		Statement stmt = null;

		try {
			stmt =
				DbFrame
					.conn_DatabaseConnection
					.getDbConnection()
					.createStatement();

			// The statement refers to the file just written rather than carrying the source text
			// itself.
			stmt.executeQuery("create procedure from 'proctmp.ec'");

			GuiUt.showInformationDlg(
				parentDlg,
				res.getString("Stored_Procedure_is_created_successful"));

			// On success the panel is hidden and the statement closed, and then the whole dialog
			// is hidden and disposed.
			setVisible(false);
			stmt.close();
			parentDlg.setVisible(false);
			parentDlg.dispose();
		} catch (SQLException sqle) {
			// On SQL failure the error is shown and the dialog stays open for editing and retry;
			// stmt is still null here if createStatement itself failed.
			GuiUt.showSQLException(parentDlg, null, sqle);
			DbaObject.close(stmt);
		}
	}

	public void previous_Button_actionPerformed(final ActionEvent e) {
		// Next is the parent's page switch, so passing the stored previous page goes back.
		parentDlg.Next(previous);
	}

	public void saveAs_Button_actionPerformed(final ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		String dir = System.getProperty("user.dir");

		if (dir.length() > 0) {
			chooser.setCurrentDirectory(new File(dir));
		}

		// The approve button is labelled with the Save_As text; any other result ends without
		// writing.
		if (chooser.showDialog(this, res.getString("Save_As")) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		chooser.setMultiSelectionEnabled(false);

		File file = chooser.getSelectedFile();

		if (file != null) {
			try {
				DataOutputStream outFile =
					new DataOutputStream(
						new BufferedOutputStream(
							new FileOutputStream(file)));

				// Trimmed text is written with the platform default charset; on failure an error
				// dialog is shown and nothing else changes.
				outFile.write(editorPane1.getText().trim().getBytes());
				outFile.close();

			} catch (IOException ioe) {
				System.out.println("File save failed: " + ioe.getMessage());
				ioe.printStackTrace();
				GuiUt.showErrorDlg(parentDlg, ioe.getMessage(), null);
			}
		}
	}
}
