/*
 * Builds the wizard's summary page: a five-row name/data table for foreign key name, referenced
 * table, referenced column, update action and delete action. The row labels come from its own
 * resource bundle and start with an empty Data cell each. The picture, help text and heading come
 * from the parent wizard's resources. Rows are added to the DbaTableModel in jbInit, after the
 * model and table are created in the constructor.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Panel_fk5_ctw extends JPanel
{
	private String[] columnNames;
	private Object[][] data;

	JTable jTable1;
	DbaTableModel model;
	private Wizard_fk_ctw parentWizard;

	/**
	 * A separate bundle used only for the column headers and row labels; the help text and heading
	 * use parentWizard.res instead.
	 */
	private DBAResourceBundle res = new DBAResourceBundle (
		"jdbaproperties.wizard.ResWizard", LocaleManager.getLocale ());

	public Panel_fk5_ctw (final Wizard_fk_ctw paraWizard)
	{
		columnNames = new String[]
		{
			res.getString ("Name"), res.getString ("Data")
		};
		// Each row is {label, ""}; the leading space indents the label in the Name column.
		data = new Object[][]
		{
			{
					new StringBuffer ().append (" ").append (res.getString ("Foreign_Key_Name"))
				.toString (), ""
			},
			{
					new StringBuffer ().append (" ").append (res.getString ("Reference_Table_Name"))
				.toString (), ""
			},
			{
					new StringBuffer ().append (" ").append (res.getString ("Reference_Column"))
				.toString (), ""
			},
			{
					new StringBuffer ().append (" ").append (res.getString ("Update_Action"))
				.toString (), ""
			},
			{
					new StringBuffer ().append (" ").append (res.getString ("Delete_Action"))
				.toString (), ""
			}
		};
		// The model starts with headers only; the rows in data are added in jbInit.
		model = new DbaTableModel (columnNames);
		jTable1 = new JTable (model);

		parentWizard = null;
		try
		{
			parentWizard = paraWizard;
			jbInit ();
		}
		catch (final Exception ex)
		{
			ex.printStackTrace ();
		}
	}

	private void jbInit () throws Exception
	{
		final JLabel jLabel2 = new JLabel ();
		final JPanel jPanel1 = new JPanel ();
		final JScrollPane jScrollPane1 = new JScrollPane ();
		final WizardTextPane jTextPane1 = new WizardTextPane (20, 12);
		final JLabel jLabel1 = new JLabel ();

		// Rows are added in array order, so row 0 is the key name and row 4 the delete action.
		for (int i = 0; i < data.length; i++)
			model.addValue (new DBARowInfo (data[i]));

		this.setLayout (new XYLayout (640, 440));
		jLabel2.setText (parentWizard.res.getString ("Foreign_Key_ctw"));
		jPanel1.setBorder (BorderFactory.createLoweredBevelBorder ());
		jPanel1.setLayout (new XYLayout ());
		jTextPane1.setText (new String (parentWizard.res.getString ("The_foreign_key")));
		jScrollPane1.setBorder (null);
		jTable1.setBorder (BorderFactory.createLoweredBevelBorder ());
		jLabel1.setBorder (BorderFactory.createLoweredBevelBorder ());
		this.add (jPanel1, new XYConstraints (0, 150, 640, 290));
		jPanel1.add (jLabel2, new XYConstraints (12, 12, -1, -1));
		// The table is added directly, not inside a scroll pane, so its column header is not
		// shown.
		jPanel1.add (jTable1, new XYConstraints (12, 33, 613, 239));
		this.add (jScrollPane1, new XYConstraints (250, 0, 390, 150));
		this.add (jLabel1, new XYConstraints (0, 0, 250, 150));
		jScrollPane1.getViewport ().add (jTextPane1, null);

		final ImageIcon imgIcon = DBAImageResource.getResource (getClass(), "/jdbaimages/fkwizard-2.gif");
		jLabel1.setIcon (imgIcon);
	}
}
