/*
 * Shows the wizard's first step, which only informs: a picture on the left, description text on
 * the right, and Cancel, Next and Help buttons in a strip along the bottom. jbInit builds this
 * layout and binds the button handlers by method name. Next builds the second step once, passing
 * this panel as that step's way back, and asks the owning TidxWizardDlg to show it. Cancel
 * disposes that dialog.
 */
package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TidxWizardPanel1 extends AbstractWizardPanel {
	DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();
	private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
	TidxWizardDlg parentDlg=null;
	/**
	 * Second step, built on the first Next and reused after that, so whatever the user entered
	 * there is kept when moving back and forward.
	 */
	AbstractWizardPanel next = null;
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	/**
	 * Field initializers run before the constructor body, so the title is looked up once, in the
	 * locale that is current when the panel is built.
	 */
	String title= res.getString("Signature_Step1_title");
 
	public TidxWizardPanel1(TidxWizardDlg dlg) {
		try  {
			parentDlg=dlg;
			jbInit();
		}
		catch(Exception e) {
			// An exception from jbInit is printed and the constructor still returns, leaving a
			// panel that holds only what was built before the failure.
			e.printStackTrace();
		}
	}

	public void cancel_Button_actionPerformed(ActionEvent e) {
		// Disposing the owning dialog ends the whole wizard at once; no other step is consulted.
		parentDlg.dispose();
	}

	public String getTitle() {
		return title;
	}

	void jbInit() throws Exception {
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
	    JPanel jPanel2 = new JPanel();
	    JLabel jLabel1 = new JLabel();
		JPanel centerPanel = new JPanel(new com.borland.jbcl.layout.XYLayout(640, 480));
		
		// The two description strings are joined with no separator, so any spacing between them
		// has to be in the resource text itself.
		jTextPane1.setText(res.getString("Signature_Step1_Description1")+res.getString("Signature_Step1_Description2")  );      
	    setLayout(new com.borland.jbcl.layout.XYLayout(640, 480));
	    setBorder(null);
	    jPanel2.setBorder(BorderFactory.createEtchedBorder());
	    jPanel2.setLayout(new BorderLayout());
      jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.add(jTextPane1, BorderLayout.CENTER);
		// The picture takes the left 244 pixels and the text panel the next 390 (244 + 390 = 634
		// of 640), both 440 high.
		centerPanel.add(jLabel1,  new XYConstraints(0, 0, 244, 440));
		centerPanel.add(jPanel2, new XYConstraints(244, 0, 390, 440));
		
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/tidxwizard-1.gif");
		
		jLabel1.setIcon(imgIcon);
		setLayout(new BorderLayout());
		DbFrame.frame.enableDialogHelp(this, help_Button,"Wizard_tidx", null);
		
		// ReflectionAction is given the handler's name as a string, so renaming a handler method
		// also needs the matching string changed.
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
		// These are absolute positions in the 640 by 44 strip, all at y 13 at preferred size: Next
		// at x 333, Cancel at 458 and Help at 548. This step adds no Previous button.
		jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
		jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
		add(centerPanel, BorderLayout.CENTER);
		next_Button.setEnabled( true );
	}

	public void next_Button_actionPerformed(ActionEvent e) {
		// The next step is built only once, so Next pressed again after coming back shows the same
		// instance with its state kept.
		if(next==null) {
		 next = new TidxWizardPanel2(parentDlg, this);
		}
		parentDlg.Next(next);
	}
}
