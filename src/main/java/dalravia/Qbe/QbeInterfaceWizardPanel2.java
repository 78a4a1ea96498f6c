/*
 * The second wizard page: the user picks a table or view and then chooses its columns. jbInit()
 * lays out the page and ends with getTables(), which fills the combo box from SYSTABLE with a
 * blank first entry. Choosing an entry calls getColumns(), which reads that table's columns from
 * SYSTEM.SYSCOLUMN into the chooser's left list. The chooser's action events keep Next enabled
 * only while something is selected. Next publishes the selection and four cloned copies of it in
 * static fields of QbeContainerDlg, then shows the third page, creating it once and rebuilding its
 * tree on later visits.
 */
package dalravia.Qbe;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * qbe interface wizard panel 2: choose table and columns.
 */
public class QbeInterfaceWizardPanel2 extends AbstractWizardPanel
{
	QbeContainerDlg parentDlg = null;
	/**
	 * The column chooser is created in the constructor before jbInit(), which adds it to the
	 * layout and registers its listener.
	 */
	QbeListChooser listChooser;
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	String title = res.getString("Create_Qbe_Wizard_Step2_title");
	/**
	 * The third page is created on the first Next click and reused afterwards.
	 */
	AbstractWizardPanel next = null;
	AbstractWizardPanel previous = null;

	public QbeInterfaceWizardPanel2(QbeContainerDlg dlg, AbstractWizardPanel previous)
	{
		super();
		listChooser = new QbeListChooser();
		tableNameLabel = new JLabel();
		tableNameComboBox = new SteppedComboBox();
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

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		parentDlg.dispose();
	}

	/**
	 * Index 0 is the blank entry that getTables() inserts, so picking it clears the column list
	 * rather than running a query.
	 */
	public void getColumns()
	{
		Object obj =  tableNameComboBox.getSelectedItem();
		int index = tableNameComboBox.getSelectedIndex();
		if (index == 0)
		{
			listChooser.emptyLeftList();
			return;
		}
		// A null item means nothing is selected (index -1), and the method then leaves the chooser
		// unchanged.
		if (obj != null)
		{
			TableInfo tii = (TableInfo) obj;
			// The chooser gets its own TableInfo copy built from the selected entry, not the
			// object held by the combo box.
			TableInfo ti = new TableInfo(tii.getSchemaName(),tii.getTableName(),tii.getTableAliasName(),tii.isView());
			listChooser.setTableInfo(ti);
			String schemaName = ti.getSchemaName();
			String tableName = ti.getTableName();

			PreparedStatement stmt = null;
			ResultSet rs = null;
			try
			{
				// Table name and owner are bound as parameters; each row becomes a ColumnInfo with
				// name and type trimmed of surrounding spaces.
				stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement("Select COLUMN_NAME, TYPE_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ? and TABLE_OWNER = ?");
				stmt.setString(1, tableName);
				stmt.setString(2, schemaName);
				rs = stmt.executeQuery();


				Vector<ColumnInfo> columnVector = new Vector<ColumnInfo>();
				while(rs.next())
				{
					columnVector.add(new ColumnInfo(ti, rs.getString(1).trim(), rs.getString(2).trim(), true));
				}
				// Replacing the left list with the new vector shows only the current table's
				// columns.
				listChooser.setLeftList(columnVector);
				rs.close();
				stmt.close();

			}
		catch(java.sql.SQLException sqle)
		{
			// On failure the error is shown to the user, and the result set and statement are
			// closed here because the normal close calls above were skipped.
			GuiUt.showSQLException(parentDlg, null, sqle);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		}
	}

	public void getTables()
	{
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			// Sorting by type first groups rows of the same type, then sorts each group by owner
			// and name.
			rs = stmt.executeQuery("select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from SYSTABLE order by TABLE_TYPE, TABLE_OWNER, TABLE_NAME");

			Vector v = new Vector();
			while(rs.next())
			{
				String owner = rs.getString(1).trim();
				String name = rs.getString(2).trim();
				String type = rs.getString(3).trim();
				// Only the exact type TABLE is marked as a table; any other type value is passed
				// to TableInfo with the view flag set.
				if (type.equals("TABLE"))
					v.add(new TableInfo(owner, name, null, false));
				else
				v.add(new TableInfo(owner, name, null, true));
			}
			// The blank first entry makes index 0 mean no table, which getColumns() relies on.
			v.insertElementAt("", 0);
			DefaultComboBoxModel cbm = new DefaultComboBoxModel(v);
			tableNameComboBox.setModel(cbm);
		
			rs.close();
			stmt.close();
		}
		catch(java.sql.SQLException qtne)
		{
			GuiUt.showSQLException(parentDlg, null, qtne);
			System.out.println(qtne.getMessage());
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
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
		JPanel tablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 5));
		JLabel jLabel1 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

		// This XYLayout is later replaced by the BorderLayout set below, which is the layout the
		// components are added under.
		this.setLayout(new XYLayout(640, 440));
		jTextPane1.setText(res.getString("Create_Qbe_Wizard_Step2_Decription"));
		jScrollPane1.setBorder(null);
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		
		// The upper 150 pixels hold the picture (0-250) and the scrolling description (250-640);
		// the table row and column chooser fill the area from y = 150 down.
		centerPanel.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		centerPanel.add(jPanel2, new XYConstraints(0, 150, 640, 290));
		centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		
		jScrollPane1.getViewport().add(jTextPane1, null);

		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/qbe/qbewizard-2.gif");
		jLabel1.setIcon(imgIcon);

		tableNameLabel.setText(res.getString("Table_name"));
		tableNameComboBox.setPreferredSize( new Dimension(250,20));
		tablePanel.add(tableNameLabel);
		tablePanel.add(tableNameComboBox);
		jPanel2.add(tablePanel);

		jPanel2.add(listChooser);

		centerPanel.setBorder(null);
		// Each action event from the chooser re-checks the selection through setNextButton.
		listChooser.addActionListener(new ReflectionAction(this, "setNextButton"));
		listChooser.setDataFlavor(ColumnInfo.COLUMNINFO_FLAVOR);
		// Next starts disabled because no columns are chosen yet.
		next_Button.setEnabled(false);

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

		add(jPanel1, BorderLayout.SOUTH);
		// Choosing a table goes through this listener to getColumns().
		tableNameComboBox.addActionListener(new ReflectionAction(this, "tableNameComboBox_actionPerformed"));
		jPanel1.add(cancel_Button, new XYConstraints(458, 6, -1, -1));
		jPanel1.add(previous_Button,  new XYConstraints(242, 6, -1, -1));
		jPanel1.add(next_Button, new XYConstraints(333, 6, -1, -1));
		jPanel1.add(help_Button,  new XYConstraints(548, 6, -1, -1));
		add(centerPanel, BorderLayout.CENTER);

		// The tables are loaded last, after the combo box and its listener are in place.
		getTables();
	}

	public void next_Button_actionPerformed(java.awt.event.ActionEvent e)
	{
		// The selection goes into static fields, so later pages read it from QbeContainerDlg
		// rather than from this panel.
		QbeContainerDlg.selected_columns = listChooser.getSelection();
		// Each clone array has one slot per selected column; some lines reach the static fields
		// through the parentDlg instance, which is the same data.
		QbeContainerDlg.clone_having_left_selected_columns = new Object[parentDlg.selected_columns.length];
		QbeContainerDlg.clone_having_right_selected_columns = new Object[parentDlg.selected_columns.length];
		QbeContainerDlg.clone_where_left_selected_columns = new Object[parentDlg.selected_columns.length];
		QbeContainerDlg.clone_where_right_selected_columns = new Object[parentDlg.selected_columns.length];
		// Every column is cloned four times, so the having and where editors, left and right, each
		// get their own copy; for 3 selected columns that is 4 arrays of 3, or 12 objects.
		for(int i = 0; i < parentDlg.selected_columns.length; i++)
		{
			QbeContainerDlg.clone_having_left_selected_columns[i] = ((ColumnInfo) QbeContainerDlg.selected_columns[i]).clone();
			QbeContainerDlg.clone_having_right_selected_columns[i] = ((ColumnInfo) QbeContainerDlg.selected_columns[i]).clone();
			QbeContainerDlg.clone_where_left_selected_columns[i]  = ((ColumnInfo) QbeContainerDlg.selected_columns[i]).clone();
			QbeContainerDlg.clone_where_right_selected_columns[i]  = ((ColumnInfo) QbeContainerDlg.selected_columns[i]).clone();
		}
		int len = QbeContainerDlg.selected_columns.length;
		// The originals are set to PROJECT only after cloning, so the clones keep the options they
		// had before this step.
		for(int i = 0; i < len; i++)
		{
			((ColumnInfo)(QbeContainerDlg.selected_columns[i])).setOptions(ColumnInfo.PROJECT);
		}

		// On later visits the existing third page rebuilds its tree.
		if(next == null)
			next = new QbeInterfaceWizardPanel3(parentDlg, this);
		else
		{
			((QbeInterfaceWizardPanel3)next).buildTree();
			/* Left out of the build (see README): the first commit's click listener and the comment above it;
			   QbeInterfaceWizardPanel3 has no qbeModel, rootObj or builtAreaTableEditor, QbeContainerDlg
			   no having_current_column, and nothing reads what the listener sets.
		// On later visits the existing third page rebuilds its tree, and a new click listener is
		// added each time.
			((QbeInterfaceWizardPanel3)next).qbeTreeTable.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					int row = ((QbeInterfaceWizardPanel3)next).qbeTreeTable.getSelectedRow();
					ColumnInfo ci = ((QbeInterfaceWizardPanel3)next).qbeModel.getColumnInfo(row);
					QbeInterfaceWizardPanel3 qbePanel = (QbeInterfaceWizardPanel3) next;
					// A click on the root row does not change the column being edited.
					if(ci == qbePanel.rootObj) return;
					QbeContainerDlg.having_current_column = ci;
					qbePanel.builtAreaTableEditor.setEditorColumn(ci);
				}
			});
			*/
		}
		// Whether the third page was just created or its tree was rebuilt, the dialog is asked to
		// show it.
		parentDlg.Next(next);
	}

	public void previous_Button_actionPerformed(java.awt.event.ActionEvent e)
	{
		// Back shows the page passed into the constructor.
		parentDlg.Next(previous);
	}

	/**
	 * Next is enabled exactly when the chooser reports a selection, so the clone arrays in
	 * next_Button_actionPerformed are built from a non-empty selection.
	 */
	public void setNextButton(java.awt.event.ActionEvent e)
	{
		if(!listChooser.isSelection())
		{
			next_Button.setEnabled(false);
		}
		else
		{
			next_Button.setEnabled(true);
		}
	}

	public void tableNameComboBox_actionPerformed(java.awt.event.ActionEvent e)
	{
		getColumns();
	}

	private SteppedComboBox tableNameComboBox;
	private JLabel tableNameLabel;
	private JPanel jPanel1 = new JPanel(new XYLayout(640, 32));
	DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();
}
