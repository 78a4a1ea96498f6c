/*
 * Final page of the stored procedure wizard for the Java form, where the user enters an SQL
 * script. Finish passes the trimmed script to DatabaseConnection.executeSQL with the parent dialog
 * and false. On success it shows a message and disposes the dialog; on failure the page stays
 * open. Previous returns the parent to the page given at construction, and Cancel disposes the
 * dialog. Unlike the EC page, Finish is never disabled, so an empty script is still passed to
 * executeSQL.
 */
package wizard.storedprocedure;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class CreateJavaProcedureWizardPanel
	extends AbstractWizardPanel {

	/**
	 * Owning wizard dialog: used for page changes, disposal and as the parent of message dialogs.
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

	SQLTextPane editorPane1 = new SQLTextPane();

	DBAResourceBundle res =
		new DBAResourceBundle(
			"jdbaproperties.wizard.ResWizard",
			LocaleManager.getLocale());

	String title = res.getString("Final_review");

	public CreateJavaProcedureWizardPanel(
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

	public String getTitle() {
		return title;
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
		// The handler is named by a string, so renaming next_Button_actionPerformed means changing
		// this string too.
		next_Button.addActionListener(
			new ReflectionAction(this, "next_Button_actionPerformed"));

		cancel_Button.setMnemonic('C');
		cancel_Button.setText(res.getString("Cancel"));
		// Puts the Finish text to the left of its icon.
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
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

		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel4.add(previous_Button);
		panel4.add(next_Button);
		// EmptyPanel separates Previous and Finish from Cancel and Help in the right-aligned bar.
		panel4.add(new EmptyPanel());
		panel4.add(cancel_Button);
		panel4.add(help_Button);

		WizardTextArea area1 =
			new WizardTextArea(
				title,
				res.getString("Create_Procedure_Step2_Description"));

		JScrollPane scrollpanel6 = new JScrollPane();
		scrollpanel6.getViewport().add(editorPane1, null);

		JPanel panel6 = new JPanel(new BorderLayout());

		JLabel label6 =
			new JLabel(res.getString("Create_Java_Procedure_SQL_Script"));

		panel6.add(label6, BorderLayout.NORTH);
		panel6.add(scrollpanel6, BorderLayout.CENTER);

		setImage(
			DBAImageResource.getResource(
				this.getClass(),
				"/jdbaimages/storedprocedurewizard.gif"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);
	}

	public void next_Button_actionPerformed(final ActionEvent e) {
		DatabaseConnection conn_DatabaseConnection =
			DbFrame.conn_DatabaseConnection;

		// The whole editor text, trimmed, is sent as one call; when it returns false nothing else
		// happens and the page stays open.
		boolean result =
			DatabaseConnection
				.executeSQL(
					parentDlg,
					editorPane1.getText().trim(),
					false);

		if (result) {
			GuiUt.showInformationDlg(
				parentDlg,
				res.getString("Stored_Procedure_is_created_successful"));

			// Hidden before disposal, matching the EC page's success path.
			parentDlg.setVisible(false);
			parentDlg.dispose();
		}
	}

	public void previous_Button_actionPerformed(final ActionEvent e) {
		// Next is the parent's page switch, so passing the stored previous page goes back.
		parentDlg.Next(previous);
	}
}
