/*
 * Wizard page where the user picks one table or view from the connected database and chooses which
 * of its columns to export. jbInit builds the page and fills the combo box through
 * assignTableName, which reads SYSTABLE. Picking an entry runs tableName_ComboBox_actionPerformed,
 * which clears the column chooser and, for a real entry, reloads it through getColumnName from
 * SYSTEM.SYSCOLUMN. setNextButton enables Next only while columns are selected.
 * next_Button_actionPerformed copies the chosen columns, table and owner into the shared
 * ExXmlDialog and moves to an XmlName page, which is reused unless checkSelectionColumn reports a
 * changed column choice.
 */
package dorviria.exportXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaListChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.infoObject.TableInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>Description: Table name and the columns that can be exported.</p>
 */
public class BuildQuery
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
	 * Read once from the bundle and used both by getTitle and by the wizard text area built in
	 * jbInit.
	 */
	private String title = (String) res.getString("Page_title_TableExport");
	/**
	 * Holds the XmlName page built on the first Next so going back and forward reuses it;
	 * next_Button_actionPerformed drops it when the column selection no longer matches exx.objA.
	 */
	private AbstractWizardPanel next1 = null;
	private AbstractWizardPanel previous = null;

	private JComboBox tableName_ComboBox = new JComboBox();
	private DbaListChooser listChooser = new DbaListChooser();

	/**
	 * Index of the combo entry last handled; tableName_ComboBox_actionPerformed compares the
	 * current index against it so an action event for an unchanged selection does not wipe the
	 * chosen columns. jbInit sets it to 0, the blank placeholder, after the list is loaded.
	 */
	private int previousSelectedItemCount = 0;

	/**
	 * Kept as a field rather than a local because jbInit, setNextButton and the combo handler all
	 * switch its enabled state.
	 */
	private DbaButton next_Button =
		new DbaButton(
			(String) res.getString("Next"),
			'N',
			new ReflectionAction(this, "next_Button_actionPerformed"));

	/**
	 * Creates new wizard panel.
	 * @param	exx	the export XML dialog object
	 * @param	previous	the previous wizard panel
	 *
	 */
	public BuildQuery(ExXmlDialog exx, AbstractWizardPanel previous)
	{
		try
		{
			// Both fields must be set before jbInit, because jbInit calls assignTableName, which
			// reads exx.connection; an exception while building the page is only printed, leaving
			// the page partly built.
			this.exx = exx;
			this.previous = previous;
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// assigns all tables and views to the tableName_ComboBox
	//==============================================================================
	private void assignTableName()
	{
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = exx.connection.getDbConnection().createStatement();
 			String dbname = exx.dbName;
			// Only tables and views are listed, sorted by type and then by name, so all tables
			// come before all views because 'TABLE' sorts before 'VIEW'.
			String query = "select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from SYSTABLE where TABLE_TYPE = 'TABLE' or TABLE_TYPE = 'VIEW' order by TABLE_TYPE, TABLE_NAME ";
			rs = stmt.executeQuery(query);

			// Clears earlier entries so calling this again does not list every object twice.
			if (tableName_ComboBox.getItemCount() > 0)
			{
				tableName_ComboBox.removeAllItems();
			}

			Vector tableList = new Vector();
			TableInfoObject tio = null;

			while (rs.next())
			{
				// Values are trimmed so surrounding blanks do not reach the owner and name that
				// are later bound into the column query and used as the row tag.
				String owner = rs.getString(1).trim();
				String table = rs.getString(2).trim();
				String type = rs.getString(3).trim();
				// Tables and views produce the same TableInfoObject except for the third
				// constructor argument, which is false for a table and true for a view.
				if(type.equals("TABLE")){
					tio =
					new TableInfoObject(
						owner,
						table,
						false,
						true,
						exx.connection.getUserName());
				}else{
					tio =
						new TableInfoObject(
							owner,
							table,
							true,
							true,
							exx.connection.getUserName());
				}
				tableList.add(tio);
				tio = null;
			}
			// A single-space placeholder goes at index 0 so the page starts with no real object
			// selected. With 3 tables and 2 views the model holds 6 entries: index 0 is the blank,
			// 1 to 3 are the tables and 4 to 5 the views.
			tableList.insertElementAt(" ", 0);

			ComboBoxModel tableModel = new DefaultComboBoxModel(tableList);
			tableName_ComboBox.setModel(tableModel);
			// The combo listener is already attached here, but any event it fires finds
			// previousSelectedItemCount still at 0, so the handler sees no change and clears
			// nothing.
			tableName_ComboBox.setSelectedIndex(0);

			// close the result set and statement 
			DbaObject.close(rs);
			// The result set and statement are closed on the success path here and on the failure
			// path below.
			DbaObject.close(stmt);
		}
		catch (SQLException sqle)
		{
			// On failure the error is shown against the dialog and the combo box keeps whatever
			// state it reached.
			GuiUt.showSQLException(exx, null, sqle);
			// close the result set and statement 
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}
	//==============================================================================

	//*****************************************************************************
	// actionEvents for buttons
	//*****************************************************************************

	public void back_Button_actionPerformed(ActionEvent e)
	{
		// Returns to the page passed to the constructor; this page's selections stay in place for
		// when the user comes back.
		exx.Next(previous);
	}

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		// Only a live connection is disconnected; a null or already closed one is skipped, and the
		// dialog is disposed in every case.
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

	/*
	 *  check if selection was changed
	 *  @return true if selection was changed, else false
	 */
	//******************************************************************************
	public boolean checkSelectionColumn()
	{
		// Compares the current selection with the one stored on the last Next, element by element
		// and in order. For example, stored {A, B} against selected {B, A} differs at index 0 and
		// returns true; lengths 2 and 3 return true without a loop; two empty arrays skip the loop
		// and return false. The caller checks exx.objA for null before calling.
		Object[] tmpSelection = listChooser.getSelection();
		boolean b = false;

		if (exx.objA.length == tmpSelection.length)
		{
			for (int i = 0; i < tmpSelection.length; i++)
			{
				if (exx.objA[i].equals(tmpSelection[i]))
				{
					b = false;
				}
				else
				{
					b = true;
					break;
				}
			}
		}
		else
		{
			b = true;
		}
		return b;
	}
	//******************************************************************************

	// If table name was selected this method get all columns in this table 
	//======================================================================
	private void getColumnName()
	{
		// Expects the selected combo item to be a TableInfoObject, which holds because the combo
		// handler calls this only for an index other than the blank placeholder at 0.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// get the table info object which stores both owner name and table name                   			
			TableInfoObject tio = (TableInfoObject) tableName_ComboBox.getSelectedItem();
			String tb_owner = tio.getOwner();
			String tb_name = tio.getName();

			// get all columns of the selected table in column order
			String s =
			    "select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ? "
					+ "and TABLE_OWNER = ? order by COLUMN_ORDER";

			// Owner and table name are bound as parameters, and ordering by COLUMN_ORDER shows
			// columns in the order the table defines them.
			stmt = exx.connection.getDbConnection().prepareStatement(s);
			stmt.setString(1, tb_name);
			stmt.setString(2, tb_owner);

			rs = stmt.executeQuery();

			Vector columnList = new Vector();

			while (rs.next())
			{
				String colname = rs.getString(1);
				columnList.add(colname);
			}

			// Only the left, available list is filled; the caller has already emptied both lists.
			listChooser.setLeftList(columnList);

			// Closed directly on success; the failure path below closes them through DbaObject.
			rs.close();
			stmt.close();

		}
		catch (SQLException qce)
		{
			GuiUt.showSQLException(exx, null, qce);

			// close the result set and statement 
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}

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

		HelpButton help_Button = new HelpButton();

		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new VerticalFlowLayout(0, 0, 0, true, true));
		JPanel panel7 = new JPanel();
		JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel9 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));
		JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel panel11 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		WizardTextArea area1 =
			new WizardTextArea(
				title,
				(String) res.getString("Choose_a_table_and"));

		// create labels
		JLabel jlabel3 =
			new JLabel((String) res.getString("Table_name"));
		JLabel jlabel4 =
			new JLabel((String) res.getString("Select_column_to_export"));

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

		// An empty 80-pixel-wide spacer that separates Previous and Next from Cancel and Help in
		// the right-aligned button bar.
		panel7.setPreferredSize(new Dimension(80,0));
		panel7.setBorder(null);

		jlabel3.setPreferredSize(new Dimension(100, 20));
        tableName_ComboBox.setPreferredSize(new Dimension(250, 20));

		// add some handlers
		tableName_ComboBox.addActionListener(
			new ReflectionAction(this, "tableName_ComboBox_actionPerformed"));
		listChooser.addActionListener(
			new ReflectionAction(this, "setNextButton"));

		// add components to panels for buttons
		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(panel7);
		panel4.add(cancel_Button);
		panel4.add(help_Button);

		// add components to panels for table content
		panel8.add(jlabel3);
		panel8.add(tableName_ComboBox);

		panel6.add(panel8);
		panel6.add(jlabel4);
		panel6.add(listChooser);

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
			"wizard_ExportXml_BuildQuery",
			null);

		// The table list needs exx.connection, so it is loaded last; the index is then recorded as
		// the baseline and Next stays disabled until columns are chosen.
		assignTableName();
		previousSelectedItemCount = tableName_ComboBox.getSelectedIndex();
		next_Button.setEnabled(false);

	}

	//********************************************************************************

	/*
	 *  perfoms the next operation 
	 *
	 */
	//********************************************************************************
	public void next_Button_actionPerformed(ActionEvent e)
	{
		// check if selection was changed
		if (exx.objA == null || checkSelectionColumn())
		{
			// A first visit, when exx.objA is null, or a changed column choice forces a new
			// XmlName page; otherwise the page object from the earlier Next is reused.
			next1 = null;
		}

		if (next1 == null)
		{
			next1 = new dorviria.exportXML.XmlName(exx, this);
		}

		// The selection is stored only after the comparison above, so the next Next compares
		// against this choice.
		exx.objA = listChooser.getSelection();
		// Row tag and table name both take the selected object's name and the owner comes from the
		// same object; the cast relies on Next being enabled only after columns of a real table
		// were chosen.
		exx.rowTagName = ((TableInfoObject) tableName_ComboBox.getSelectedItem()).getName();
		exx.flow1_tableName = ((TableInfoObject) tableName_ComboBox.getSelectedItem()).getName();
		exx.flow1_ownerName = ((TableInfoObject) tableName_ComboBox.getSelectedItem()).getOwner();

		exx.Next(next1);
	}

	/**
	 * check whether columns are selected.
	 * if so, make next_Button enabled, else make next_Button disabled
	 */
	// =======================================================================
	public void setNextButton(ActionEvent e)
	{
		// Called on every action event of the list chooser, so Next is enabled exactly while the
		// chooser reports a selection.
		if (!listChooser.isSelection())
		{
			next_Button.setEnabled(false);
		}
		else
		{
			next_Button.setEnabled(true);
		}
	}

	//********************************************************************
		/*
	 * Action Event for the tableName_ComboBox
	 * 
	 */
			//********************************************************************
	
	public void tableName_ComboBox_actionPerformed(ActionEvent e)
	{
		// An unchanged index does nothing, because the assignment keeps the same value. Otherwise
		// both lists are cleared and Next is disabled, since the chosen columns no longer apply;
		// columns are reloaded unless the blank entry was picked. Example: moving from index 2 to
		// 4 loads the columns of entry 4, and picking 4 again leaves the lists alone.
		if (previousSelectedItemCount == tableName_ComboBox.getSelectedIndex())
		{
			previousSelectedItemCount = tableName_ComboBox.getSelectedIndex();
		}
		else
		{
			if (tableName_ComboBox.getSelectedIndex() == 0)
			{
				listChooser.emptyLeftList();
				listChooser.emptyRightList();
				next_Button.setEnabled(false);
			}
			else
			{
				listChooser.emptyLeftList();
				listChooser.emptyRightList();
				getColumnName();
				next_Button.setEnabled(false);
			}
			// Recorded after the lists are rebuilt so the next event is compared against this
			// choice.
			previousSelectedItemCount = tableName_ComboBox.getSelectedIndex();
		}
	}
	//=======================================================================

}
