package dalravia.Table;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.TreeNode.DatabaseTreeNode;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Panel which shows the table list. It extends DbaTabbedPane, therefore
 * this class can be added as a tabbed page.
 */
public class TableList extends DbaTabbedPane
{
	//Interface components

	private DbaButton Table_Drop_Button = new DbaButton(
		new Dimension(80, 20),
		DbFrame.frame.res.getString("Drop"),
		'R',
		DBAImageResource.getResource(this.getClass(), "/jdbaimages/drop.gif"),
		new ReflectionAction(this, "Table_Drop_Button_actionPerformed")
	);

	private DalraViaAbstractTableModel absModel = null;
	private JTable table1 = null;
	private DbaTableModel model = null;

	/**
	 * This is a constructor of this class. The job of this method is initialize and
	 * specify all UI components. The role of this class is very simple and limited.
	 * It just shows list of table object, therefore it is not necessary to define
	 * a lot of UI components.
	 */
	public TableList()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** called when specified button is pressed */
	public void Table_Create_Button_actionPerformed(ActionEvent e)
	{
		// After the create dialog returns, the tree is refreshed and its selection handler runs
		// with no event, so the right panel is rebuilt to match the new tree.
		DbFrame.frame.menubar.CreateObjectChoice(1);

		//Refresh tree
		DbFrame.frame.treePanel.refreshTableTree();

		DbFrame.frame.treePanel.tree_valueChanged(null);
	}

	/** called when specified button is pressed */
	public void Table_Drop_Button_actionPerformed(ActionEvent e)
	{
		int row = table1.getSelectedRow();
		if ((row >= table1.getRowCount()) || (row < 0))
			return;

		// Values are read from absModel rather than model, since absModel is the one the JTable
		// shows and its header listener can re-sort it. The row index must therefore come from the
		// same model.
		String	table_owner	= (String) absModel.getValueAt(row, OWNER);
		String table_name	= (String) absModel.getValueAt(row, NAME);

		// Tree cleanup runs only when the drop reports success, so a failed drop leaves the tree
		// unchanged.
		if (DbFrame.conn_DatabaseConnection.dropTable(table_owner, table_name))
		{
			DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.TABLE);
		}
	}

	/**
	 * Returns one row information for table list.
	 * @param table_owner	table owner
	 * @param table_name	table name
	 * @param ts_name	tablespace name
	 * @param num_row	number of rows, -1 if unknown
	 * @param num_page	number of pages, -1 if unknown
	 * @param num_index	number of indexes
	 * @param num_col	number of columns
	 * @param num_indirect_row	number of indirect rows, -1 if unknown
	 * @param num_frame	number of blob frames, -1 if unknown
	 * @param create_time	creation time
	 *
	 * @return	Array of Object, one element per table list column.
	 */
	private Object[] getRowInfo(
		String table_owner,
		String table_name,
		String ts_name,
		int num_row,
		int num_page,
		int num_index,
		int num_col,
		int num_indirect_row,
		int num_frame,
		String create_time

	)
	{
		// Slots are filled by the index constants, not by argument order, so each value lands in
		// the column the header array in jbInit names at that position.
		Object[] data = new Object[COLUMN_COUNT];

		data[OWNER]		= GuiUt.rightTrim (table_owner);
		data[NAME]		= GuiUt.rightTrim (table_name);
		data[TABLESPACE] = ts_name;
		// A value of -1 means no statistics exist, so the cell shows "N/A" in place of a number.
		// The count columns therefore hold Strings, while index and column counts hold Integers.
		data[NUM_OF_ROW]	= (num_row == -1)?
		                    new String ("N/A"): Integer.toString(num_row);
		data[NUM_OF_PAGE]	= (num_page == -1)?
		                    new String ("N/A"): Integer.toString(num_page);

		data[NUM_OF_INDEX]		= new Integer (num_index);
		data[NUM_OF_COLUMN]		= new Integer (num_col);
		data[CREATE_TIME]		= create_time;
		data[NUM_OF_INDIRECT]	= (num_indirect_row == -1)?
		                          new String ("N/A"): Integer.toString(num_indirect_row);
		data[NUM_OF_BLOB_FRAME]	= (num_frame == -1)?
		                          new String ("N/A"): Integer.toString(num_frame);

		return data;
	}

	/**
	 * To get the list of tables. Get the list (including infomation) of tables by sending the query to database engine.
	 * In the list, the number of rows and the number of pages are shown. When there is no statistical information, displays
	 * "N/A".
	 */
	private void getTableList()
	{
		Statement	stmt = null;
		ResultSet	rs = null;
		String 		query = null;

		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			boolean	insystbl	= DbFrame.frame.treePanel.getOption("INSYSTBL");
			query = "select TABLE_OWNER, TABLE_NAME, TS_NAME, NUM_ROW, NUM_PAGE, NUM_INDEX, NUM_COL, " +
				"DWTOSTR(CREATE_TIME), NUM_INDIRECT_ROW, NUM_FRAME ";	

			// With system tables included, the list is ordered by TABLE_TYPE first, so the two
			// kinds of table appear in separate groups.
			if (insystbl) {
				query = query + 
				"from SYSTEM.SYSTABLE "	+ 
				"where TABLE_TYPE in ('TABLE','SYSTEM TABLE') " +
				"ORDER BY TABLE_TYPE, TABLE_OWNER, TABLE_NAME";
			}
			else {
				query = query + 
				"from SYSTEM.SYSTABLE "	+ 
				"where TABLE_TYPE = 'TABLE' " +
				"ORDER BY TABLE_OWNER, TABLE_NAME";
			}

			rs = stmt.executeQuery (query);

			while (rs.next ())
			{
				// The result columns are passed out of order because getRowInfo takes the creation
				// time last; column 8 is DWTOSTR(CREATE_TIME), while 9 and 10 are the indirect row
				// and blob frame counts.
				DBARowInfo rInfo = new DBARowInfo ( getRowInfo(
											rs.getString (1), 
											rs.getString (2), 
											rs.getString (3), 
											rs.getInt (4), 
											rs.getInt (5), 
											rs.getInt (6), 
											rs.getInt (7),
											rs.getInt (9),
											rs.getInt (10),
											rs.getString (8)
											      ));
				model.addValue (rInfo);  
			}  

			// On success both handles are closed and nulled here; only the SQLException path
			// reaches the close calls in the catch block.
			rs.close ();
			stmt.close ();
			rs = null;
			stmt = null;
			// The count shown comes from the model after the loop, so it includes any rows the
			// model held before this call.
			DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Number_of_tables") +
							" " + model.getRowCount());
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			System.out.println("query=" + query);
			sqle.printStackTrace ();
		}
	}

	/**
	 * This method define the size of column in JTable
	 * @param	table	table object where size of columns are defined
	 */
	private void initColumnSizes (JTable table)
	{
		TableColumn				column = null;
		DefaultTableCellRenderer	renderer = null;
		// Counts are right-aligned so their digits line up; the text columns are left-aligned.
		final int				RIGHT = DefaultTableCellRenderer.RIGHT;
		final int				LEFT = DefaultTableCellRenderer.LEFT;
		// Both arrays run in column order and hold COLUMN_COUNT entries. The loop takes its length
		// from sizes, so a shorter alignments array would throw.
		int [] 					sizes =
		{
			100, 140, 120, 60, 60, 60, 60, 60, 60, 120
		};
		int [] 					alignments =
		{
			LEFT, LEFT, LEFT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, LEFT
		};

		for (int i = 0; i < sizes.length; i++)
		{
			column = table.getColumnModel ().getColumn (i);
			renderer = new DefaultTableCellRenderer ();
			renderer.setToolTipText (table.getColumnName(i));
			renderer.setHorizontalAlignment (alignments[i]);
			column.setCellRenderer (renderer);
			column.setPreferredWidth (sizes[i]);
		}
	}

	/** Initialize this component and UI */
	private void jbInit() throws Exception
	{
		DbaPanel jPanel3 = new DbaPanel(DbFrame.helpres, "table.list");

		//Initialize table
		String[] columnNames = {
			DbFrame.frame.res.getString("Schema_Name_Big"),
			DbFrame.frame.res.getString("Name"),
			DbFrame.frame.res.getString("Tablespace"),
			DbFrame.frame.res.getString("_of_row"),
			DbFrame.frame.res.getString("_of_page"),
			DbFrame.frame.res.getString("_of_index"),
			DbFrame.frame.res.getString("_of_column"),
			"# of indirect row",
			"# of blob frame",
			DbFrame.frame.res.getString("Creation_Time")};

		// The JTable wraps absModel, which wraps model. Rows are added to model, and selection and
		// lookups go through absModel.
		model = new DbaTableModel(columnNames);
		absModel = new DalraViaAbstractTableModel( model );
		table1 = new JTable( absModel );

		//Initialize other components
		JPanel jPanel2 = new JPanel (new FlowLayout (FlowLayout.LEFT));
		JScrollPane jScrollPane1 = new JScrollPane ();
		this.setPreferredSize(new Dimension (300, 300));
		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel3.setLayout(new BorderLayout ());

		DbaButton Table_Create_Button = new DbaButton(
			new Dimension (80, 20),
			DbFrame.frame.res.getString("Create"),
			'C',
			DBAImageResource.getResource(this.getClass(), "/jdbaimages/create.gif"),
			new ReflectionAction(this, "Table_Create_Button_actionPerformed")
		);

		table1.addMouseListener(new MouseAdapter()
			{
				//Opens the selected table tree
				public void mouseClicked(MouseEvent e)
				{
					table1_mouseClicked(e);
				}

			}
		);

		//Main panel layout
		jPanel3.setBorder(BorderFactory.createEmptyBorder (5, 5, 5, 5));
		this.add(jPanel3, DbFrame.frame.res.getTitle("Tables"));
		jPanel3.add(jScrollPane1,  BorderLayout.CENTER);
		jPanel3.add(jPanel2, BorderLayout.NORTH );
		jPanel2.add(Table_Create_Button, null);
		jPanel2.add(Table_Drop_Button, null);
		jScrollPane1.getViewport().add(table1, null);
		// With auto-resize off, the preferred widths from initColumnSizes are kept, and a
		// horizontal scrollbar appears once they exceed the viewport.
		table1.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
		table1.getSelectionModel ().setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		// Single selection means getSelectedRow gives the one row that the drop and open actions
		// act on.
		table1.getSelectionModel ().addListSelectionListener (new ReflectionListSelection(this, "table1_valueChanged"));
		// Turn off the drop button until a row is selected
		setEditable (false);
		//Columns will have its own size
		initColumnSizes(table1);

		//Get list of tables to display
		getTableList();
		// The header listener is attached only after the rows are loaded.
		absModel.addMouseListenerToHeaderInTable(table1);
	}

	/**
	 * Enables or disables the drop button.
	 */
	private void setEditable(boolean editable)
	{
		if(editable)
		{
			Table_Drop_Button.setEnabled(true);
		}
		else
		{
			Table_Drop_Button.setEnabled(false);
		}
	}

	final void table1_mouseClicked (MouseEvent e)
	{
		// An user double-clicks and selects table, then the table tree of this table is
		// displayed.
		if (e.getClickCount () >= 2)
		{
			int row = table1.getSelectedRow ();
			if (row < 0 || row >= absModel.getRowCount ())
			{
				return;
			}
			String table_owner	= (String)absModel.getValueAt (row, OWNER);
			String table_name	= (String)absModel.getValueAt (row, NAME);
			DbFrame.frame.treePanel.openTableTree (table_owner, table_name);
		}
	}


	// when the selection of the table changes, the drop button is enabled or disabled.
	public void table1_valueChanged (ListSelectionEvent e)
	{
		ListSelectionModel lsm = (ListSelectionModel)e.getSource ();
		// The drop button is enabled exactly when a row is selected. This is also what keeps it
		// disabled after the initial setEditable(false) call.
		this.setEditable (!lsm.isSelectionEmpty ());
	}

	//Constants
	private final int COLUMN_COUNT = 10;

	/**
	 * These indices must match both the order of columnNames in jbInit and the sizes and
	 * alignments arrays in initColumnSizes. Note that CREATE_TIME is the last column, not the
	 * position it has in the query.
	 */
	private final int OWNER				= 0;
	private final int NAME				= 1;
	private final int TABLESPACE 		= 2;
	private final int NUM_OF_ROW		= 3;
	private final int NUM_OF_PAGE		= 4;
	private final int NUM_OF_INDEX		= 5;
	private final int NUM_OF_COLUMN 	= 6;
	private final int NUM_OF_INDIRECT	= 7;
	private final int NUM_OF_BLOB_FRAME = 8;
	private final int CREATE_TIME		= 9;	
}
