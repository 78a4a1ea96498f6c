package wizard.storedprocedure;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * To create a Sotred Procedure.
 *
 */
public class CreateProcedureWizardDlg
	extends JDialog {

	DBAResourceBundle res =
		new DBAResourceBundle(
			"jdbaproperties.wizard.ResWizard",
			LocaleManager.getLocale());

    /**
     * Current wizard panel
     */
    AbstractWizardPanel current = null;

    /**
     * Content panel holding the current wizard page
     */
    JPanel self = new JPanel(new BorderLayout(10, 0));


    /**
     * Authorization name of the procedure
     */
    String authorization_name = null;

    /**
     * Schema name of the procedure
     */
    String schema_name = null;

	/**
	 * Create procedure wizard constructor
	 *
	 * @param parent parent frame
	 * @param modal modal flag
	 */
	public CreateProcedureWizardDlg(Frame parent, boolean modal) {
		super(parent, modal);

		setSize(640,500);
		// Next also adds the panel to self, so adding it again below only repeats work that is
		// already done.
		Next(new CreateProcedureWizardPanel1(this));

		// At this point self is added to the content pane; it already holds the first page.
		getContentPane().add(self);
	    self.add(current, BorderLayout.CENTER);

	}

	/**
	 * Changes pages
	 *
	 * @param next panel to show
	 */
	public void Next(AbstractWizardPanel next) {
		// Only one page is shown at a time; the old one is removed but not disposed, so Previous
		// can show it again.
		self.removeAll();
		this.current = next;
		setTitle(
			res.getString("Create_Store_Procedure")
				+ " -- "
				+ next.getTitle());
		self.add(current, BorderLayout.CENTER);

		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		// The component tree changed, so it needs revalidate and repaint to lay out and draw the
		// new page.
		self.revalidate();
		self.repaint();
		current.grabFocus();
	}
}
