/*
 * Defines a wizard step's contract: a title, a help id, validation via check(), and links to the
 * neighbouring steps; isFinal() defaults to false.
 */
package wizard.idx;

import javax.swing.JPanel;

public abstract class AbstractWizardPanel extends JPanel {

	public abstract String getTitle();
	
	public abstract AbstractWizardPanel next();
	
	public boolean isFinal() {
		return false;
	}
	
	public abstract AbstractWizardPanel previous();


	public abstract String getHelpId();
	
	public abstract boolean check();
	
}
