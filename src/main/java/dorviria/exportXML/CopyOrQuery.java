/*
 * Wizard page that chooses whether the export reads a whole table or an SQL query. Two radio
 * buttons share one ButtonGroup with the table option preselected. Next sets exx.flow1 to true for
 * a table or false for a query and moves to a BuildQuery or TypeQuery page. Each of these pages is
 * created the first time its route is taken and reused afterwards, so switching between the
 * options keeps both pages and their state.
 */
package dorviria.exportXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * <p>Classs is for getting the table or sql query.</p> 
 */
public class CopyOrQuery
	extends AbstractWizardPanel
{
	// resource bundle
	//**********************************************************************************
	private DBAResourceBundle res =
		new DBAResourceBundle(
			"dttproperties.Export.dtt_ExportXmlRes",
			LocaleManager.getLocale());
	//**********************************************************************************

	private ExXmlDialog exx = null;
	/**
	 * Read once from the bundle and used both by getTitle and by the wizard text area.
	 */
	private String title = res.getString("Page_title_TableOrQuery");
	/**
	 * next1 caches the BuildQuery page and next2 the TypeQuery page, each built lazily in
	 * next_Button_actionPerformed.
	 */
	private AbstractWizardPanel next1 = null;
	AbstractWizardPanel next2 = null;
	AbstractWizardPanel previous = null;

	/**
	 * Starting selected, inside the ButtonGroup, means exactly one of the two options is always
	 * selected.
	 */
	private JRadioButton tableCopy_RadioButton =
		new JRadioButton(res.getString("Table"), true);
	private JRadioButton sqlQuery_RadioButton = new JRadioButton(res.getString("SQL_query"));

	/**
	 * Creates new wizard panel.
	 * @param exx - the export XML dialog object
	 * @param previous - the wizard panel before this one
	 *
	 */
	public CopyOrQuery(ExXmlDialog exx, AbstractWizardPanel previous)
	{
		try
		{
			this.exx = exx;
			this.previous = previous;
			// The dialog and previous page are stored before jbInit; an exception while building
			// the page is only printed.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	//*****************************************************************************
	// actionEvents for buttons
	//*****************************************************************************

	public void back_Button_actionPerformed(ActionEvent e)
	{
		// Returns to the page passed to the constructor, which keeps its own state.
		exx.Next(previous);
	}

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		// Only a live connection is disconnected; a null or closed one is skipped and the dialog
		// is disposed in every case.
		if (exx.connection != null)
		{
			if (exx.connection.isConnected)
			{
				exx.connection.disconnect();
			}
		}

		exx.dispose();
	}

	//*****************************************************************************

	/* (non-Javadoc)
	 * @see zenvedex.CommonUt.AbstractWizardPanel#getTitle()
	 */
	public String getTitle()
	{
		return title;
	}

	//**************************************************************************************
	// gui stuff is initializing here
	//**************************************************************************************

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

		DbaButton next_Button =
		    new DbaButton(
		        (String) res.getString("Next"),
				'N',
				new ReflectionAction(this, "next_Button_actionPerformed"));

		HelpButton help_Button = new HelpButton();

		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new VerticalFlowLayout());
		JPanel panel7 = new JPanel();

		WizardTextArea area1 =
		    new WizardTextArea(
		        title,
		        (String) res.getString("You_can_choose_table"));

		// Grouping makes the two radio buttons mutually exclusive, so selecting one clears the
		// other.
		ButtonGroup group = new ButtonGroup();

		// create labels
		JLabel jlabel = new JLabel(res.getString("Copy_from"));

		// components inizialization 
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

		back_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/dbautimages/previous.gif"));
		next_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/dbautimages/next.gif"));
		cancel_Button.setIcon(
			DBAImageResource.getResource(
				this.getClass(),
				"/dbautimages/cancel.gif"));

		// An empty 80-pixel-wide spacer separating Previous and Next from Cancel and Help.
		panel7.setPreferredSize(new Dimension(80,0));
        panel7.setBorder(null);

		group.add(tableCopy_RadioButton);
		group.add(sqlQuery_RadioButton);

		// add components to panels for buttons
		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(panel7);
		panel4.add(cancel_Button);
		panel4.add(help_Button);

		// add components to panels for table content
		panel6.add(jlabel);
		panel6.add(tableCopy_RadioButton);
		panel6.add(sqlQuery_RadioButton);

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
			"wizard_ExportXml_CopyQuery",
			null);
	}

	//********************************************************************************

	/*
	 *  Perfoms the next operation
	 *
	 */
	//********************************************************************************
	public void next_Button_actionPerformed(ActionEvent e)
	{
		// Because of the ButtonGroup, the else branch means the SQL query option is selected.
		if (tableCopy_RadioButton.isSelected())
		{
			if (next1 == null)
			{
				// BuildQuery's constructor queries the database catalog, so building it here
				// delays that query until the table route is first chosen, and reusing it avoids
				// repeating the query.
				next1 = new dorviria.exportXML.BuildQuery(exx, this);
			}
			// flow1 is set on every press, so it reflects the latest choice even when a cached
			// page is reused.
			exx.flow1 = true;
			exx.Next(next1);
		}
		else
		{
			if (next2 == null)
			{
				next2 = new dorviria.exportXML.TypeQuery(exx, this);
			}
			exx.flow1 = false;
			exx.Next(next2);
		}
	}
}
