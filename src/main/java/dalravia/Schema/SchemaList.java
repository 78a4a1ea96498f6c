/*
 * Shows the database's schemas in a one-tab pane as a two-column table of name and owner, with
 * buttons to create and drop a schema. getSchemaList reloads the rows from SYSSCHEMA into model1,
 * which absModel wraps for the JTable. It runs at start-up, after a create and after a successful
 * drop. Selecting a row enables the Drop button, and dropping builds a DROP SCHEMA statement from
 * the selected name and the option chosen in the drop dialog.
 */
package dalravia.Schema;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class SchemaList extends DbaTabbedPane
{
	/**
	 * Wraps model1 for the JTable; change events for the table are fired through this wrapper
	 * rather than through model1.
	 */
	private DalraViaAbstractTableModel absModel = null;
	private DbaTableModel model1=null;
	private JTable table1 = null;

	/**
	 * Kept as a field, unlike the Create button, because table1_valueChanged enables and disables
	 * it as the selection changes.
	 */
	private DbaButton Drop_Button = new DbaButton(new Dimension(80,20), DbFrame.frame.res.getString("Drop"), 'R',
												  DBAImageResource.getResource( this.getClass(), "/jdbaimages/drop.gif" ),
												  new ReflectionAction( this, "Drop_Button_actionPerformed" ));

	//Construct the panel
	public SchemaList()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void Create_Button_actionPerformed( ActionEvent e )
	{
		// Hands off to the menu bar's create-object routine, then reloads the list so a new schema
		// shows; the reload runs whatever the outcome of the create.
		DbFrame.frame.menubar.CreateObjectChoice( 19 );
		getSchemaList();

	}

	public void Drop_Button_actionPerformed( ActionEvent e )
	{
		int row = table1.getSelectedRow();
		if(row >= model1.getRowCount())
			return;

		String name = (String)model1.getValueAt(row,0);
		String dropPrompt = DbFrame.frame.res.getString( "Do_you_want_to_drop_schema" );
		String dropMessage = GuiUt.mapStringForProperty(dropPrompt, name);
		int[] option = new int[ 1 ];
		// Indexed by the value the drop dialog writes into option[0]: 0 adds nothing, 1 adds
		// RESTRICT, 2 adds CASCADE. For example, option 2 on schema S gives DROP SCHEMA "S"
		// CASCADE.
		String optionStr[] = { "","RESTRICT","CASCADE" };
		int reply = GuiUt.showDropOptionsDlg( DbFrame.frame,
											  DbFrame.frame.res.getString( "Drop_Schema" ),
											  dropMessage + " ?", option );
		// Any reply other than 0 cancels without touching the database.
		if(reply != 0) return;
		String query = "DROP SCHEMA \"" + name + "\" " + optionStr[ option[ 0 ] ];

		boolean result = DatabaseConnection.executeSQL( query );
		if(result)
		{
			getSchemaList();	// Success
			// If the dropped row was the last one, the old index is now past the end of the
			// reloaded table, so the selection is cleared.
			if(row >= table1.getRowCount())
				table1.clearSelection();
		}
	}

	//Create RowInfo Lists
	private Object[] getRowInfo(String name,String owner)
	{
		Object rowInfo[]=new Object[2];
		rowInfo[0]= GuiUt.rightTrim(name);
		rowInfo[1]=GuiUt.rightTrim(owner);
		return rowInfo;
	}

	// Get Schema List
	private void getSchemaList()
	{
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			// The model is emptied before querying, so if the query fails the table is left empty.
			model1.removeAll();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			boolean insystbl = DbFrame.frame.treePanel.getOption("INSYSTBL");
			String query = "SELECT SCHEMA_NAME, SCHEMA_OWNER FROM SYSSCHEMA ";
			// Unless the tree panel's INSYSTBL option is on, schemas owned by SYSTEM are left out.
			if(insystbl == false)
			{
				query += "where SCHEMA_OWNER != 'SYSTEM' ";
			}
			query += "ORDER BY SCHEMA_OWNER";
			rs = stmt.executeQuery(query);
			while( rs.next())
				model1.addValue(new DBARowInfo(getRowInfo(GuiUt.rightTrim(rs.getString(1)),GuiUt.rightTrim(rs.getString(2)))));
			rs.close();
			stmt.close(); rs=null; stmt=null;
			DbFrame.frame.setStatusDisc(
				DbFrame.frame.res.getString( "The_number_of_schema" ) + model1.getRowCount());

			// The rows were changed directly on model1, so the table only repaints once this event
			// is fired through the wrapper.
			absModel.fireTableChanged( new TableModelEvent(absModel) );
		}
	    catch (SQLException sqle)
	    {
			// Closes whatever was still open when the exception was thrown; the normal path has
			// already closed both and set them to null.
			DbaObject.close(rs); DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame,null,sqle);
		}
	}

	private void initColumnSizes( JTable table )
	{
		TableColumn column = null;
		column = table.getColumnModel().getColumn( 0 );
		column.setPreferredWidth( 100 );
		column = table.getColumnModel().getColumn( 1 );
		column.setPreferredWidth( 100 );
	}

	//Component initialization
	private void jbInit() throws Exception
	{
		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,"schema.list");
		String columnNames[] =
		{
			DbFrame.frame.res.getString( "Schema_Name_Big" ),
			DbFrame.frame.res.getString( "Schema_owner" )
		};
		model1 = new DbaTableModel( columnNames );
	    absModel = new DalraViaAbstractTableModel( model1 );
		table1 = new JTable(absModel);

		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		this.setPreferredSize( new Dimension( 420, 420 ) );
		jPanel1.setLayout(new BorderLayout());
		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		DbaButton Create_Button = new DbaButton(new Dimension(80,20), DbFrame.frame.res.getString("Create"), 'C',
											DBAImageResource.getResource( this.getClass(), "/jdbaimages/create.gif" ),
										    new ReflectionAction( this, "Create_Button_actionPerformed" ));

        table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jPanel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		this.add(jPanel1, DbFrame.frame.res.getString("Schema"));
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(Create_Button, null);
		jPanel2.add(Drop_Button, null);
		jScrollPane1.getViewport().add(table1, null);
		// Fills the table before the column widths and listeners are set up; model1 and absModel
		// must already exist here because getSchemaList uses both.
		getSchemaList();

		// With auto-resize off, the 100-pixel widths set by initColumnSizes stay as set instead of
		// being stretched to the viewport.
		table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		initColumnSizes(table1);
		absModel.addMouseListenerToHeaderInTable(table1);
		table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection( this, "table1_valueChanged" ));
		Create_Button.setEnabled(true);
		// Drop stays disabled until a row is selected, so its handler only runs on a selected row.
		Drop_Button.setEnabled(false);
	}
	public void table1_valueChanged(ListSelectionEvent e)
	{
		ListSelectionModel lsm =
			(ListSelectionModel)e.getSource();

		if (lsm.isSelectionEmpty())
			Drop_Button.setEnabled(false);
		else
			Drop_Button.setEnabled(true);
	}
}
