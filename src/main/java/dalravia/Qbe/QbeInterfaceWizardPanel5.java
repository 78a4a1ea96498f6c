/*
 * The order-by page of the wizard. jbInit() fills a list chooser with the columns in
 * QbeContainerDlg.selected_columns once, when the page is built. The constructor must create the
 * chooser and label before jbInit() adds them. Next stores the chosen columns as
 * parentDlg.order_by_columns. The first time, Next creates the sixth page; on later clicks it has
 * that page rebuild its SQL and sets its create-view button from whether any order-by column was
 * chosen.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaListChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * qbe interface wizard panel 5: specify the order by criteria.
 */
public class QbeInterfaceWizardPanel5 extends AbstractWizardPanel
{
	QbeContainerDlg parentDlg = null;
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	String title = res.getString("Create_Qbe_Wizard_Step5_title");
	/**
	 * The sixth page is created on the first Next click and reused on later ones.
	 */
	AbstractWizardPanel next = null;
	AbstractWizardPanel previous = null;
	public QbeInterfaceWizardPanel5(QbeContainerDlg dlg, AbstractWizardPanel previous)
	{
		super();
		listChooser = new DbaListChooser();
		orderByLabel = new JLabel();
		try
		{
			parentDlg = dlg;
			this.previous = previous;
			jbInit();
		}
		catch(Exception e)
		{
			// As on the other pages, a failure while building the layout is only printed.
			e.printStackTrace();
		}
	}

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		parentDlg.dispose();
	}

	@Override
    public String getTitle()
	{
	    return title;
	}

	void jbInit() throws Exception
	{
		setBorder(null);
		JPanel jPanel2 = new JPanel(new VerticalFlowLayout(0, 0, 0, true, true));
		JPanel centerPanel = new JPanel(new XYLayout(640, 480));
		JPanel orderByPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 5));
		JLabel jLabel1 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

		// This XYLayout is later replaced by the BorderLayout set below, under which the
		// components are added.
		this.setLayout(new XYLayout(640, 440));
		jTextPane1.setText(res.getString("Create_Qbe_Wizard_Step5_Decription1"));
		jScrollPane1.setBorder(null);
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		
		centerPanel.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		// The chooser area starts below the 150-pixel header and is 270 high.
		centerPanel.add(jPanel2, new XYConstraints(0, 150, 640, 270));
		centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		
		jScrollPane1.getViewport().add(jTextPane1, null);

		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/qbe/qbewizard-2.gif");
		jLabel1.setIcon(imgIcon);

		orderByLabel.setText(res.getString("Order_by"));
		orderByPanel.add(orderByLabel);
		jPanel2.add(orderByPanel);
		jPanel2.add(listChooser);
		centerPanel.setBorder(null);
		// The left list is filled from the static column selection at construction only; later
		// changes to that field do not reach this chooser.
		listChooser.setLeftList(QbeContainerDlg.selected_columns);
		// The chooser uses the same ColumnInfo data flavor as the column chooser on the second
		// page.
		listChooser.setDataFlavor(ColumnInfo.COLUMNINFO_FLAVOR);

		this.setLayout(new BorderLayout());
		DbFrame.frame.enableDialogHelp(this, help_Button, "qbe.wizard", null);
		previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
		cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
		next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
		cancel_Button.setMnemonic('C');
		cancel_Button.setText(res.getString("Cancel"));
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		next_Button.setMnemonic('N');
		next_Button.setText(res.getString("Next_"));
		previous_Button.setMnemonic('P');
		previous_Button.setText(res.getString("_Previous"));
		previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
		help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));

		// The footer holds Previous at x = 242, Next at 333, Cancel at 458 and Help at 548, each
		// at its preferred size.
		add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cancel_Button, new XYConstraints(458, 6, -1, -1));
		jPanel1.add(previous_Button,  new XYConstraints(242, 6, -1, -1));
		jPanel1.add(next_Button, new XYConstraints(333, 6, -1, -1));
		jPanel1.add(help_Button,  new XYConstraints(548, 6, -1, -1));
		add(centerPanel, BorderLayout.CENTER);
	}

	public void next_Button_actionPerformed(java.awt.event.ActionEvent e)
	{
		// An empty selection gives a length-0 array, which the check below treats as no ordering.
		parentDlg.order_by_columns = listChooser.getSelection();
		if(next == null)
			next = new QbeInterfaceWizardPanel6(parentDlg, this);
		else
		{
			((QbeInterfaceWizardPanel6)next).buildSQL();
			// With any order-by column the create-view button is disabled, and with none it is
			// enabled; for example, choosing 2 columns disables it and choosing 0 enables it.
			if(parentDlg.order_by_columns.length > 0)
			{
				((QbeInterfaceWizardPanel6)next).create_view_Button.setEnabled(false);
			}
			else
			{
				((QbeInterfaceWizardPanel6)next).create_view_Button.setEnabled(true);
			}
		}
		// The sixth page is shown whether it was just created or refreshed above.
		parentDlg.Next(next);
	}

	public void previous_Button_actionPerformed(java.awt.event.ActionEvent e)
	{
		parentDlg.Next(previous);
	}

	/**
	 * Package-visible, so other classes in the package can reach the chooser directly.
	 */
	DbaListChooser listChooser;
	private JLabel orderByLabel;
	private JPanel jPanel1 = new JPanel(new XYLayout(640, 32));
	DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();
}
