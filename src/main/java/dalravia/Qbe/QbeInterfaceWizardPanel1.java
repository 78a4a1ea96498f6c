/*
 * The first page of the query-by-example wizard: it shows a fixed picture beside a localized
 * introduction and offers Cancel, Next and Help buttons. The constructor stores the owning dialog
 * and then runs init(), which builds the page. init() also puts a fresh UdfFunctionsBuilder into a
 * static field of QbeContainerDlg that other pages share. Next creates the second page once and
 * asks the dialog to show it.
 */
package dalravia.Qbe;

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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * qbe interface wizard panel 1: introduction.
 */
public class QbeInterfaceWizardPanel1 extends AbstractWizardPanel
{
	private QbeContainerDlg parentDlg = null;
	private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	private String title = res.getString("Introduction");
	/**
	 * The second page is built on the first Next click and kept, so going back and forward shows
	 * the same instance with its selections intact.
	 */
	private AbstractWizardPanel next = null;

	public QbeInterfaceWizardPanel1(QbeContainerDlg dlg)
	{
		super();
		try
		{
			parentDlg = dlg;
			// Any exception from building the page is only printed, so the panel can end up partly
			// built.
			init();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Cancel closes the whole wizard dialog, not just this page.
	 */
	public void cancel_Button_actionPerformed(java.awt.event.ActionEvent e)
	{
		parentDlg.dispose();
	}

	@Override
    public String getTitle()
	{
	    return title;
	}

	void init() throws Exception
	{
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
		JPanel jPanel2 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JPanel centerPanel = new JPanel(new XYLayout(640, 430));

		// The two resource strings are joined with no separator, so any spacing between them must
		// be in the resource text.
		jTextPane1.setText(res.getString("Create_QBE_Wizard_Step1_Description1") + res.getString("Create_QBE_Wizard_Step1_Description2"));
		setLayout(new XYLayout(640,480));
		setBorder(null);
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new BorderLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		
		jPanel2.add(jTextPane1, BorderLayout.CENTER);
		// The picture takes the left 244 pixels and the text panel starts right after it, 390
		// wide: 244 + 390 = 634 of the 640-pixel width.
		centerPanel.add(jLabel1, new XYConstraints(0, 0, 244, 420));
		centerPanel.add(jPanel2, new XYConstraints(244, 0, 390, 420));
		
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/qbe/qbewizard-1.gif");
		jLabel1.setIcon(imgIcon);

		// This BorderLayout replaces the XYLayout set earlier, and every component below is added
		// under it.
		this.setLayout(new BorderLayout());
		DbFrame.frame.enableDialogHelp(this, help_Button, "qbe.wizard", null);
		cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
		next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
		cancel_Button.setMnemonic('C');
		cancel_Button.setText(res.getString("Cancel"));
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		next_Button.setMnemonic('N');
		next_Button.setText(res.getString("Next_"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
		help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));

		add(jPanel1, BorderLayout.SOUTH);
		// The -1 width and height leave each footer button at its preferred size, placed left to
		// right at x = 333 (Next), 458 (Cancel) and 548 (Help).
		jPanel1.add(cancel_Button,  new XYConstraints(458, 6, -1, -1));
		jPanel1.add(next_Button, new XYConstraints(333, 6, -1, -1));
		jPanel1.add(help_Button,  new XYConstraints(548, 6, -1, -1));
		add(centerPanel, BorderLayout.CENTER);
		
		next_Button.setEnabled(true);
		// The builder is static, so each construction of this page replaces the one the dialog
		// shares; it runs after parentDlg is set, because the builder is given the dialog.
		QbeContainerDlg.ufb = new UdfFunctionsBuilder(parentDlg);
	}

	public void next_Button_actionPerformed(java.awt.event.ActionEvent e)
	{
		if(next == null)
			next = new QbeInterfaceWizardPanel2(parentDlg, this);
		parentDlg.Next(next);
	}
	/**
	 * These field initializers run before the constructor body, so the buttons already exist when
	 * init() wires and places them.
	 */
	DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();
	private JPanel jPanel1 = new JPanel(new XYLayout(640, 28));
}
