/*
 * Lists the stored commands read from SYSTEM.SYSCMDINFO in a table and offers create, drop and
 * execute buttons, with a double-click to open a command in the tree. jbInit builds the row model,
 * the table model that wraps it and the table, then loads rows through getStoredCommandList. The
 * create handler calls getStoredCommandList again to refill the same model. getRowInfo fills rows
 * in a fixed slot order, and every handler reads owner and name back through the MODULE, OWNER and
 * NAME indexes, so those fields and the slot order must agree. Selection changes decide which
 * buttons are enabled.
 */
package dalravia.StoredCommand;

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
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class StoredCommandList extends DbaTabbedPane {
	private DbaButton Execute_Button = new DbaButton(new Dimension(80, 20),
			DbFrame.frame.res.getString("Execute"), 'E',
			DBAImageResource.getResource(this.getClass(), "/jdbaimages/execute.gif"),
			new ReflectionAction(this, "Execute_Button_actionPerformed"));

	private DbaButton Drop_Button = new DbaButton(new Dimension(80, 20),
			DbFrame.frame.res.getString("Drop"), 'R',
			DBAImageResource.getResource(this.getClass(), "/jdbaimages/drop.gif"),
			new ReflectionAction(this, "Drop_Button_actionPerformed"));

	private DbaTableModel model = null;
	private DalraViaAbstractTableModel absModel = null;
	private JTable table = null;

	private int MODULE = 0;
	private int OWNER = 1;
	private int NAME = 2;

	public StoredCommandList() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the menu bar's object-creation choice, then refreshes the command tree and reloads this
	 * list so a new command shows in both.
	 */
	public void Create_Button_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(14);

		DbFrame.frame.treePanel.refreshCommandTree();
		getStoredCommandList();
	}

	/**
	 * Rows out of range, including -1 for no selection, return early; the tree is updated only
	 * when dropCommand returns true, and this list is not reloaded here.
	 */
	public void Drop_Button_actionPerformed(ActionEvent e) {
		int row = table.getSelectedRow();
		if (row >= table.getRowCount() || row < 0) {
			return;
		}

		String owner = (String) model.getValueAt(row, OWNER);
		String name = (String) model.getValueAt(row, NAME);
		if (DbFrame.conn_DatabaseConnection
				.dropCommand(owner, name) == true) {
			DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.COMMAND);
		}
	}

	public void Execute_Button_actionPerformed(ActionEvent e) {
		int row = table.getSelectedRow();
		if (row >= table.getRowCount() || row < 0) {
			return;
		}

		String owner = (String) model.getValueAt(row, OWNER);
		String name = (String) model.getValueAt(row, NAME);
		int num_parm = ((Integer) model.getValueAt(row, 4)).intValue();

		// For owner SYSADM, name CMD1 and 3 parameters this builds EXEC COMMAND "SYSADM"."CMD1"
		// (?,?,?); an empty owner leaves out the owner part, and 0 parameters leaves out the
		// parentheses.
		StringBuffer query_sb = new StringBuffer("EXEC COMMAND \"");
		if (owner.length() > 0) {
			query_sb.append(owner).append("\".\"");
		}
		query_sb.append(name).append("\" ");
		if (num_parm > 0) {
			query_sb.append("(?");
			for (int i = 1; i < num_parm; i++) {
				query_sb.append(",?");
			}
			query_sb.append(")");
		}
		ExecuteCommand ec = new ExecuteCommand(query_sb.toString(), num_parm);
		ec.execute();

	}

	/**
	 * Slot 0 is the module trimmed at both ends, and slots 1 and 2 are owner and name
	 * right-trimmed. Slot 3 is the localized word Invalid for status 0 or Valid for any other
	 * value, and slot 4 is the parameter count that the execute handler reads by index 4. The
	 * header array in jbInit names only the first four slots.
	 */
	private Object[] getRowInfo(
			String module, 
			String owner,
			String name,
			int num_parm,
			short status) {
		Object[] data = new Object[5];
		data[MODULE]=module.trim();
		data[OWNER]=GuiUt.rightTrim(owner);
		data[NAME]=GuiUt.rightTrim(name);
		data[3] =status==0 ? DbFrame.frame.res.getString("Invalid") : DbFrame.frame.res
				.getString("Valid");
		data[4]= new Integer(num_parm);
		return data;
	}
	
	/**
	 * Loads the rows with CMDTYPE 0, sorted by module, owner and name, into the model and reports
	 * the row count in the status bar.
	 */
	private void getStoredCommandList() {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			// Clearing first keeps a reload after Create from duplicating rows.
			model.removeAll();
			
			
			
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection()
					.createStatement();
			String query = "select MODULENAME, CMDOWNER, CMDNAME, NUM_PARM, STATUS from SYSTEM.SYSCMDINFO where CMDTYPE = 0 order by MODULENAME, CMDOWNER, CMDNAME";
			rs = stmt.executeQuery(query);
			while (rs.next() ==true) {
				model.addValue(
						new DBARowInfo(
								getRowInfo(
										 rs.getString(1)
										,rs.getString(2)
										,rs.getString(3)
										,rs.getInt(4)
										,rs.getShort(5)
								)
						)
				);
			}
			rs.close();
			stmt.close();
			rs = null;
			stmt = null;
			DbFrame.frame
					.setStatusDisc(
							GuiUt.mapStringForProperty
							(
							DbFrame.frame.res.getString("The_number_of_stored_commands_is"),
							Integer.toString(model.getRowCount())
							));

		} catch (SQLException sqle) {
			// After a failure, any rows already read stay in the model and the status bar is not
			// updated.
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
		// This sits outside the try, so the table repaints after a full load and after a failed
		// one.
		absModel.fireTableChanged(new TableModelEvent(absModel));
	}

	private void initColumnSizes() {
		TableColumn column = null;
		DefaultTableCellRenderer renderer = null;

		column = table.getColumnModel().getColumn(MODULE);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(OWNER);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(NAME);
		column.setPreferredWidth(100);
    }

	/**
	 * Order matters: the models and the table must exist before initColumnSizes and
	 * getStoredCommandList use them, and both action buttons start disabled until a row is
	 * selected.
	 */
	private void jbInit() throws Exception {

		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres,
				"storedcommand.list");
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JScrollPane jScrollPane1 = new JScrollPane();

		String[] columnNames = { DbFrame.frame.res.getString("Module"), DbFrame.frame.res.getString("Schema_Name_Big"),
				DbFrame.frame.res.getString("Name"), DbFrame.frame.res.getString("Status") };

		model = new DbaTableModel(columnNames);
		absModel = new DalraViaAbstractTableModel(model);
		table = new JTable(absModel);

		jPanel1.setLayout(new BorderLayout());
		jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		DbaButton Create_Button = new DbaButton(new Dimension(80, 20),
				DbFrame.frame.res.getString("Create"), 'C',
				DBAImageResource.getResource(this.getClass(), "/jdbaimages/create.gif"),
				new ReflectionAction(this, "Create_Button_actionPerformed"));

		table.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				table_mouseClicked(e);
			}
		});

		this.add(jPanel1, DbFrame.frame.res.getTitle("Stored_Command"));

		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(Create_Button, null);
		jPanel2.add(Drop_Button, null);
		jPanel2.add(Execute_Button, null);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(table, null);

        initColumnSizes();
		getStoredCommandList();
		Drop_Button.setEnabled(false);
		Execute_Button.setEnabled(false);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(
				new ReflectionListSelection(this, "table_valueChanged"));

		absModel.addMouseListenerToHeaderInTable(table);
	}

	/**
	 * A double-click on a valid selected row opens that command's node in the tree panel; single
	 * clicks do nothing.
	 */
	final void table_mouseClicked(MouseEvent e) {
		if (e.getClickCount() >= 2) {
			int row = table.getSelectedRow();
			if (row < 0 || row >= absModel.getRowCount()) {
				return;
			}
			String owner = (String) absModel.getValueAt(row, OWNER);
			String name = (String) absModel.getValueAt(row, NAME);

			DbFrame.frame.treePanel.openCommandTree(owner, name);
		}
	}

	/**
	 * Drop is enabled for any selection. Execute is enabled only when the status column equals the
	 * same localized Valid string that getRowInfo wrote.
	 */
	public void table_valueChanged(ListSelectionEvent e) {
		ListSelectionModel lsm = (ListSelectionModel) e.getSource();

		if (lsm.isSelectionEmpty() == true) {
			Drop_Button.setEnabled(false);
			Execute_Button.setEnabled(false);
		} else {
			Drop_Button.setEnabled(true);
			String s = (String) table.getValueAt(table.getSelectedRow(), 3);
			if (s.equals(DbFrame.frame.res.getString("Valid")) == true) {
				Execute_Button.setEnabled(true);
			} else {
				Execute_Button.setEnabled(false);
			}
		}
	}

}
