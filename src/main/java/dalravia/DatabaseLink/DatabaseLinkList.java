/*
 * Shows the database links stored in SYSDBLINK as a sortable table tab, with Create and Drop
 * buttons. jbInit chains a DbaTableModel into a DalraViaAbstractTableModel, which backs the
 * JTable, loads the list, and keeps Drop disabled until a row is selected. Both buttons and the
 * selection listener are wired by method-name strings, so those public method names must stay as
 * written. After creating or dropping a link, getDatabaseLinkList reloads every row from the
 * database and updates the status bar count.
 */
package dalravia.DatabaseLink;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class DatabaseLinkList extends DbaTabbedPane
{
	public DatabaseLinkList()
	{
		super();
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void Create_Button_actionPerformed(ActionEvent e)
	{
		// The list is reloaded right after the menu bar's create action is called, so a newly made
		// link appears.
		DbFrame.frame.menubar.CreateObjectChoice(16);
		getDatabaseLinkList();
	}

	public void Drop_Button_actionPerformed(ActionEvent e)
	{
		int reply, row;
		String query;
		boolean result;
		String owner, dblink;

		row = table.getSelectedRow();
		// Nothing is selected (row -1) or the index is stale, so there is nothing to drop.
		if (row >= table.getRowCount() || row < 0)
			return;

		owner = (String)model.getValueAt(row, OWNER);
		dblink = (String)model.getValueAt(row, DBLINK);

		String message = DbFrame.frame.res.getString("Do_you_want_to_drop_database_link");
		message = GuiUt.mapStringForProperty(message, dblink);
		reply = GuiUt.showOptionDlg(DbFrame.frame,
							   DbFrame.frame.res.getString("Drop_Database_Link"), message + "?");
		if (reply != JOptionPane.OK_OPTION)
			return;

		// A link owned by PUBLIC needs the PUBLIC keyword, e.g. owner PUBLIC and link L1 give
		// "DROP PUBLIC DATABASE LINK" followed by the quoted-identifier form of L1.
		if(owner.equals("PUBLIC"))
			query = "DROP PUBLIC ";
		else
			query = "DROP ";
		query += "DATABASE LINK " + GuiUt.getIDString(dblink);
		
		result = DatabaseConnection.executeSQL(query);

		// On failure the list is not reloaded and the selection is kept.
		if (!result)
			return;        // failed

		getDatabaseLinkList();
		// If the dropped row was the last one, e.g. row 2 of 3, the old index is now past the end
		// and the selection is cleared.
		if (row >= model.getRowCount())
			table.clearSelection();
	}

	/**
	 * Clears the model and refills it in owner, link and server order. On SQLException the model
	 * stays cleared or partly filled, and the status bar is not updated.
	 */
	private void getDatabaseLinkList()
	{
		Statement stmt = null;
		ResultSet rs = null;
		      
		try
		{
			model.removeAll();
			String query = "select OWNER, DB_LINK, DBSVR, USER_NAME from SYSDBLINK order by OWNER, DB_LINK, DBSVR";

			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			rs = stmt.executeQuery(query);
	      
			while (rs.next())
				model.addValue(new DBARowInfo(getRowInfo(rs.getString(1), rs.getString(2),
														 rs.getString(3), rs.getString(4))));

			rs.close();
			stmt.close();
			// xreiazetai gia na ananewsei tis allages
			absModel.fireTableChanged(new TableModelEvent(absModel));
			// shows the number of database links in the status bar
			DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(DbFrame.frame.res.getString("The_number_of_database_links_is"), Integer.toString(model.getRowCount()) ));
      	}
		catch(SQLException sqle)
		{
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
	  	}
	}

	/**
	 * Places the values by the column index fields. The server name is fully trimmed, while owner,
	 * link and user lose only trailing blanks.
	 */
	private Object[] getRowInfo(String owner, String dblink, String dbserver, String user)
  	{
		Object [] data = new Object[4];
		data[OWNER] = GuiUt.rightTrim(owner);
		data[DBLINK] = GuiUt.rightTrim(dblink);
		data[DBSERVER] = dbserver.trim();
		data[USER] = GuiUt.rightTrim(user);
		return data;
  	}

	private void initColumnSizes()
	{
		TableColumn column = null;
		// One width per column; the length must match the four column names set in jbInit, or
		// getColumn fails.
		int columns[] = {100, 100, 100, 100};
	
		// set the preferred width of each column
		for(int i=0; i<columns.length; i++)
		{
			column = table.getColumnModel().getColumn(i);
			column.setPreferredWidth(columns[i]);
		}
	}

	private void jbInit() throws Exception
	{
		String [] columnShortName = {	DbFrame.frame.res.getString("Owner"),
										DbFrame.frame.res.getString("Link_Name"),
										DbFrame.frame.res.getString("Database_Server"),
										DbFrame.frame.res.getString("User_Name"),
								};

		model = new DbaTableModel(columnShortName);
		absModel = new DalraViaAbstractTableModel(model);
		table = new JTable(absModel);
		DbaButton Create_Button = new DbaButton(new Dimension(80 ,20), DbFrame.frame.res.getString("Create"), 'C', DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"), new ReflectionAction(this, "Create_Button_actionPerformed"));
		Drop_Button = new DbaButton(new Dimension(80 ,20), DbFrame.frame.res.getString("Drop"), 'R', DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"), new ReflectionAction(this, "Drop_Button_actionPerformed"));
		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "databaselink.list");

		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jPanel1.setLayout(new BorderLayout());
		jPanel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		add(jPanel1, DbFrame.frame.res.getString("Database_Link"));
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(Create_Button, null);
		jPanel2.add(Drop_Button, null);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(table, null);

		initColumnSizes();
	  
		// petaei ta stoixeua sto pinaka apo ti vasi
		getDatabaseLinkList();
		// Disabled after loading because no row is selected yet; table_valueChanged enables it
		// once a selection exists.
		Drop_Button.setEnabled(false);
	
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table_valueChanged"));
		// Header clicks on the table go to the wrapping model, which handles sorting.
		absModel.addMouseListenerToHeaderInTable(table);
	}

	public void table_valueChanged(ListSelectionEvent e)
	{
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if(lsm.isSelectionEmpty())
			Drop_Button.setEnabled(false);
		else
			Drop_Button.setEnabled(true);
	}

	private DalraViaAbstractTableModel absModel;
	private DbaTableModel model;
	/**
	 * Column indexes shared by getRowInfo, the drop handler and the header order in jbInit: owner
	 * 0, link 1, server 2, user 3.
	 */
	private int DBLINK = 1;
	private int DBSERVER = 2;
	private int USER = 3;
	private int OWNER = 0;
	private DbaButton Drop_Button;
	private JTable table;
}
