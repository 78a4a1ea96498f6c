/*
 * Last step of the IVF text index wizard: it turns the choices stored in the shared
 * IVFTidxWizardDlg into a CREATE IVF TEXT INDEX statement, shows it in an SQL text pane and runs
 * it on Finish. buildSQL is called once at the end of jbInit, and step five calls it again each
 * time the user comes back through Next, so the pane follows the current dialog fields. Finish
 * executes whatever text the pane holds and closes the dialog only if execution succeeds.
 */
package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import wizard.tidx.ColumnObject;

public class IVFTidxWizardPanel6 extends AbstractWizardPanel
{

	IVFTidxWizardDlg parentDlg;
	AbstractWizardPanel next;
	AbstractWizardPanel previous;
	DbaButton cancel_Button;
	DbaButton next_Button;
	DbaButton previous_Button;
	HelpButton help_Button;
	/**
	 * Holds the generated script; Finish runs its current text rather than rebuilding it.
	 */
	SQLTextPane jEditorPane1;
	DBAResourceBundle res;
	String title;

	public IVFTidxWizardPanel6(IVFTidxWizardDlg dlg, AbstractWizardPanel previous)
	{
		res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
		title = res.getString("IVF_Step6_title");
		parentDlg = null;
		next = null;
		this.previous = null;
		cancel_Button = new DbaButton();
		next_Button = new DbaButton();
		previous_Button = new DbaButton();
		help_Button = new HelpButton();
		jEditorPane1 = new SQLTextPane();

		try
		{
			parentDlg = dlg;
			this.previous = previous;
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void buildSQL()
	{
		// Clearing first means that if a later step throws, the pane is left empty instead of
		// showing the previous script.
		jEditorPane1.setText("");
		String sqlStr = new StringBuffer().append("CREATE IVF TEXT INDEX ").append(GuiUt.getIDString(parentDlg.indexName)).append(" ON ").toString();
		sqlStr = new StringBuffer().append(sqlStr).append(GuiUt.getIDString(parentDlg.selectedTableNameObject.owner)).append(".").toString();
		sqlStr = new StringBuffer().append(sqlStr).append(GuiUt.getIDString(parentDlg.selectedTableNameObject.name)).append(" ").toString();
		// selected_columns must hold at least one ColumnObject; with none, tmpStr stays empty and
		// the substring below gets a negative end and throws.
		int size = parentDlg.selected_columns.length;
		ColumnObject co = null;
		String tmpStr = "";
		sqlStr = new StringBuffer().append(sqlStr).append("( ").toString();
		for(int i = 0; i < size; i++)
		{
			co = (ColumnObject)parentDlg.selected_columns[i];
			// Each name is followed by ", ", so two columns give "A, B, ".
			tmpStr = new StringBuffer().append(tmpStr).append(GuiUt.getIDString(co.name)).append(", ").toString();
		}

		// drop the trailing comma
		tmpStr = tmpStr.trim();
		// Trimming removes the final space, so dropping the last character removes exactly the
		// trailing comma: "A, B," becomes "A, B".
		tmpStr = tmpStr.substring(0, tmpStr.length() - 1);
		sqlStr = new StringBuffer().append(sqlStr).append(tmpStr).append(")").toString();
		// STORAGE PATH is added only when logName is set, and its value is appended as it is.
		if(parentDlg.logName != null)
			sqlStr = new StringBuffer().append(sqlStr).append(" STORAGE PATH ").append(parentDlg.logName).toString();
		sqlStr = new StringBuffer().append(sqlStr).append(" TOTAL TEXT SIZE ").append(Integer.toString(parentDlg.totalTextSize)).append(" MB").toString();
		// The ORDER BY clause reads orderColumnObject, which step five sets from the same checkbox
		// that sets isOrder.
		if(parentDlg.isOrder)
		{
			sqlStr = new StringBuffer().append(sqlStr).append(" ORDER BY ").append(parentDlg.orderColumnObject.name).toString();
			if(parentDlg.isAscending)
				sqlStr = new StringBuffer().append(sqlStr).append(" ASC").toString();
			else
				sqlStr = new StringBuffer().append(sqlStr).append(" DESC").toString();
		}
		jEditorPane1.setText(sqlStr);
	}

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		parentDlg.dispose();
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Lays out the image, the description and the SQL pane, and wires the buttons, with the Next
	 * button labelled Finish. buildSQL is called last, so the script reflects the fields step five
	 * has just stored.
	 */
	void jbInit() throws Exception
	{
		JPanel jPanel = new JPanel(new XYLayout(640, 44));
		setBorder(null);
		setLayout(new BorderLayout());
		JPanel jPanel1 = new JPanel(new XYLayout());
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/tidxwizard-2.gif");
		JLabel imgIconLabel = new JLabel(imgIcon);

		JPanel jPanel4 = new JPanel(new XYLayout());
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(18, 12, new String(res.getString("IVF_Step6_Description1")));
		JScrollPane jScrollPane2 = new JScrollPane();
		jScrollPane1.setBorder(null);
		jScrollPane2.getViewport().add(jEditorPane1, null);
		jScrollPane1.getViewport().add(jTextPane1, null);

		jPanel1.setLayout(new XYLayout(640, 480));
		jPanel1.add(jPanel4, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(imgIconLabel, new XYConstraints(0, 0, 250, 150));
		jPanel1.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		jPanel4.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
		jPanel4.add(new JLabel(res.getString("IVF_Step6_SQL_script")), new XYConstraints(12, 12, -1, -1));
		
		setLayout(new BorderLayout());
		DbFrame.frame.enableDialogHelp(this, help_Button, "Wizard_ivftidx", null);
		previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
		cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
		next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
		cancel_Button.setMnemonic('C');
		cancel_Button.setText(res.getString("Cancel"));
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		next_Button.setMnemonic('N');
		next_Button.setText(res.getString("Finish"));
		previous_Button.setMnemonic('P');
		previous_Button.setText(res.getString("_Previous"));
		previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
		help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
		add(jPanel, "South");
		jPanel.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
		jPanel.add(previous_Button, new XYConstraints(242, 13, -1, -1));
		jPanel.add(next_Button, new XYConstraints(333, 13, -1, -1));
		jPanel.add(help_Button, new XYConstraints(548, 13, -1, -1));
		add(jPanel1, "Center");
		buildSQL();
	}

	/**
	 * Runs the trimmed pane text. On success it shows a confirmation, then hides and disposes the
	 * dialog; otherwise the dialog stays on this step.
	 */
	public void next_Button_actionPerformed(ActionEvent e)
	{
		if(DatabaseConnection.executeSQL(parentDlg, jEditorPane1.getText().trim(), false))
		{
			GuiUt.showInformationDlg(parentDlg, res.getString("IVF_Step6_SQL_Creation_Successful"));
			parentDlg.setVisible(false);
			parentDlg.dispose();
		}
	}

	/**
	 * Returns to step five, which still holds the earlier choices.
	 */
	public void previous_Button_actionPerformed(ActionEvent e)
	{
		parentDlg.Next(previous);
	}

}
