/*
 * Shows and edits the subscriber list of one replication defined on one base table, as a single
 * tab with read-only replication details, Add and Remove buttons and a table of targets.
 * getReplicationInfo reads the rows from SYSTEM.SYSSUBSCRIBE, emptying the shared DbaTableModel
 * and refilling it. The JTable sees that model only through the DalraViaAbstractTableModel
 * wrapper, so each change is followed by fireTableChanged on the wrapper. Adding runs an
 * asynchronous or synchronous destination wizard chosen by the replication type, removing asks for
 * confirmation, and both issue an ALTER REPLICATION statement and reload when it succeeds.
 */
package dalravia.Replication;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import wizard.async.ASyncRowInfo;
import wizard.async.Wizard_asyncdest;
import wizard.sync.SyncRowInfo;
import wizard.sync.Wizard_syncdest;

public class ReplicationInfo extends JTabbedPane {
	/**
	 * Indices into each row array built by getRowInfo and into the table columns; they follow the
	 * order of the six column headers set in jbInit.
	 */
	private int DB_LINK = 0;
	private int TABLE_OWNER = 1;
	private int TABLE_NAME = 2;
	private int COLUMNS = 3;
	private int FLUSH = 4;
	private int CLEAR = 5;
	private DbaButton Drop_Button = new DbaButton(
			new Dimension(160, 20),
			DbFrame.frame.res.getString("Remove_Subscriber"), 'R',
			DBAImageResource.getResource(this.getClass(), "/jdbaimages/drop.gif"),
			new ReflectionAction(this, "Drop_Button_actionPerformed"));
	private DbaButton Add_Button = new DbaButton(new Dimension(160, 20),
			DbFrame.frame.res.getString("Add_Subscriber"), 'A', DBAImageResource.getResource(
					this.getClass(), "/jdbaimages/create.gif"), new ReflectionAction(
					this, "Add_Button_actionPerformed"));
	private DbaTableModel model = null;
	private DalraViaAbstractTableModel absModel = null;
	private JTable table = null;
	/**
	 * Identity of the replication being shown, fixed at construction; type holds a localized
	 * label, not the raw code passed in.
	 */
	private String repl_name = null, table_owner = null, table_name = null,
			project_column = null, type = null;
	private JTextField Base_Table = new JTextField();
	private JTextField Project_Column = new JTextField();
	private JTextField Replication_Name = new JTextField();

	public ReplicationInfo(String replication_name, String base_table_owner,
			String base_table_name, String prj_column, String restype) {
		this.repl_name = replication_name;
		this.table_owner = base_table_owner;
		this.table_name = base_table_name;
		this.project_column = prj_column;
		// restype must be non-null; a value such as " a " trims to "A" and selects Asynchronous,
		// while any other value, including an empty one, selects Synchronous. The localized text
		// is stored, so later checks compare against the same resource string.
		this.type = restype.trim().equalsIgnoreCase("A") ? DbFrame.frame.res
				.getString("Asynchronous")
				: DbFrame.frame.res.getString("Synchronous");

		// A failure in jbInit is only printed, which can leave the pane partly built.
		try {

			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void Add_Button_actionPerformed(ActionEvent e) {
		boolean result = false;

		// type was set from this same resource key in the constructor, so this equality repeats
		// the A-or-other decision made there.
		if (type.equals(DbFrame.frame.res.getString("Asynchronous"))) {

			Vector v = new Vector();
			Wizard_asyncdest dlg = null;

			// The wizard reports its result by adding to v, and the code reads v as soon as show
			// returns.
			dlg = new Wizard_asyncdest(DbFrame.frame, table_owner, table_name,
					v);
			GuiUt.setCenterLocation(DbFrame.frame, dlg);
			dlg.show();

			// An empty vector means no destination was produced, so nothing is executed.
			if (v.size() == 0)
				return;

			ASyncRowInfo data = (ASyncRowInfo) v.elementAt(0);

			// Builds, for example, ALTER REPLICATION R1 ON "OWNER"."T1" ADD REPLICATE TO followed
			// by the destination clause rendered by the wizard row; owner and table are
			// double-quoted, the replication name is not.
			String query = "ALTER REPLICATION " + repl_name
					+ " ON \"" + table_owner + "\".\"" + table_name + "\" "
					+ "ADD REPLICATE TO " + data.toSQLString();
			result = DatabaseConnection.executeSQL(query);
		} else {
			Vector v = new Vector();
			Wizard_syncdest dlg = null;

			dlg = new Wizard_syncdest(DbFrame.frame, table_owner,
					table_name, v);
			GuiUt.setCenterLocation(DbFrame.frame, dlg);
			dlg.show();
			if (v.size() == 0)
				return;

			SyncRowInfo data = (SyncRowInfo) v.elementAt(0);

			String query = "ALTER REPLICATION " + repl_name
					+ " ON \"" + table_owner + "\".\"" + table_name + "\" "
					+ "ADD REPLICATE TO " + data.toSQLString();
			result = DatabaseConnection.executeSQL(query);
		}
		// Reload, then notify the wrapper, since the JTable listens to absModel and not to model
		// directly.
		if (result == true) {
			getReplicationInfo();
			absModel.fireTableChanged(new TableModelEvent(absModel));
		}
	}

	public void Drop_Button_actionPerformed(ActionEvent e) {
		int row = table.getSelectedRow();

		// getSelectedRow returns -1 when nothing is selected, which this check turns into a no-op.
		if ((row >= table.getRowCount()) || (row < 0))// no row selected
		{
			return;
		}
		String dblink = (String) model.getValueAt(row, DB_LINK);
		String tbowner = (String) model.getValueAt(row, TABLE_OWNER);
		String tbname = (String) model.getValueAt(row, TABLE_NAME);
		String str1 = DbFrame.frame.res.getString("Do_you_want_to_drop_replication_to");
		String str2 = GuiUt.mapStringForProperty(str1, dblink);
		int reply = GuiUt.showOptionDlg(DbFrame.frame, DbFrame.frame.res.getString("Drop_Replication"), str2 + " ?");
		// Only reply 0 counts as confirmation; any other reply ends here without changing
		// anything.
		if (reply != 0) // user did not confirm
		{
			return;
		}
		// The target is written as link:"owner"."table", using the values read from the selected
		// row before the reload.
		String query = "ALTER REPLICATION " + repl_name
				+ " ON \"" + table_owner + "\".\"" + table_name + "\" "
				+ "DROP REPLICATE TO " + dblink + ":\"" + tbowner + "\".\""
				+ tbname + "\"";
		boolean result = DatabaseConnection.executeSQL(query);
		if (result == true) {
			getReplicationInfo();
			absModel.fireTableChanged(new TableModelEvent(absModel));
			// Removing the last row leaves row equal to the new row count, so the stale selection
			// index is cleared.
			if (row >= table.getRowCount()) {
				// selected row no longer exists
				table.clearSelection();
			}
		}
	}

	// doubles single quotes so the value is safe inside an SQL string literal
	private static String quoteLiteral(String value) {
		// A null argument comes back as null, which the caller's concatenation turns into the text
		// null. Example: O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	private void getReplicationInfo() {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			// Emptying first makes each call a full reload rather than an append.
			model.removeAll();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			// The six selected columns match the six arguments of getRowInfo in order; each filter
			// value is embedded as a quoted literal escaped by quoteLiteral.
			String query = "select DB_LINK, TABLE_OWNER, TABLE_NAME, PROJECT, FLUSH, CLEAR "
					+ "from SYSTEM.SYSSUBSCRIBE where "
					+ "BASE_TABLE_OWNER = '"
					+ quoteLiteral(table_owner)
					+ "' "
					+ "and BASE_TABLE_NAME = '"
					+ quoteLiteral(table_name)
					+ "' "
					+ "and REPLICATION_NAME = '"
					+ quoteLiteral(repl_name)
					+ "' "
					+ "order by REPLICATION_NAME";
			rs = stmt.executeQuery(query);
			while (rs.next()) {
				model.addValue(new DBARowInfo(getRowInfo(rs.getString(1), rs
						.getString(2), rs.getString(3), rs.getString(4), rs
						.getString(5), rs.getString(6))));
			}

			// Resources are closed and nulled on the success path so the catch block only closes
			// what is still open.
			rs.close();
			rs = null;
			stmt.close();
			stmt = null;
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			// On failure the model stays empty or partly filled and the error is shown in a
			// dialog.
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}

	/**
	 * Returns the six cell values in column order; link, owner and table lose trailing blanks
	 * while flush and clear are kept as read.
	 */
	private Object[] getRowInfo(String db_link, String tb_owner,
			String tb_name, String columns, String flush, String clear) {
		Object[] data = new Object[6];

		data[DB_LINK] = GuiUt.rightTrim(db_link);
		data[TABLE_OWNER] = GuiUt.rightTrim(tb_owner);
		data[TABLE_NAME] = GuiUt.rightTrim(tb_name);
		// columns must be non-null here, since trim is called on it directly.
		String str = columns.trim();
		String finalStr = "";
		// Splits the column list on NUL characters from the end, because lastIndexOf(0) searches
		// for char U+0000, and joins the pieces with commas. Example: A\0B\0C gives C, then B,C,
		// then A,B,C once no NUL remains and index is -1.
		do {
			int index = str.lastIndexOf(0);
			if (finalStr.length() == 0)
				finalStr = str.substring(index + 1);
			else
				finalStr = str.substring(index + 1) + "," + finalStr;
			if (index < 0) {
				data[COLUMNS] = finalStr;
				break;
			}
			// trim also strips NUL characters at either end, since it removes every char up to
			// U+0020.
			str = str.substring(0, index).trim();
		} while (true);
		data[FLUSH] = flush;
		data[CLEAR] = clear;
		return data;
	}

	private void initColumnSizes() {
		TableColumn column = null;
		DefaultTableCellRenderer renderer = null;

		// One preferred width per column in DB_LINK to CLEAR order; the table must have at least
		// six columns or getColumn fails.
		int[] sizes = { 100, 100, 100, 160, 60, 60 };

		for (int i = 0; i < sizes.length; i++) {
			column = table.getColumnModel().getColumn(i);
			column.setPreferredWidth(sizes[i]);
		}
	}

	/**
	 * Builds the models, the layout and the initial data; model and absModel are created before
	 * getReplicationInfo runs, which it requires.
	 */
	private void jbInit() throws Exception 
	{
		String[] columnNames = { 
				DbFrame.frame.res.getString("Database_Link")
				, DbFrame.frame.res.getString("Schema_Name_Big")
				, DbFrame.frame.res.getString("Table_Name")
				, DbFrame.frame.res.getString("Columns")
				, DbFrame.frame.res.getString("Flush")
				, DbFrame.frame.res.getString("Clear") };

		model = new DbaTableModel(columnNames);
		absModel = new DalraViaAbstractTableModel(model);
		table = new JTable(absModel);

		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "replication.info");
		JPanel jPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel2 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();
		JPanel jPanel4 = new JPanel();
		JLabel Replication_Type = new JLabel();
		jPanel1.setLayout(new BorderLayout(5, 5));
		jPanel2.setLayout(new VerticalFlowLayout());
		jLabel1.setText(DbFrame.frame.res.getString("Base_table_"));
		jLabel2.setText(DbFrame.frame.res.getString("Project_columns_"));
		Replication_Type.setText(type
				+ DbFrame.frame.res.getString("Replication_"));
		Replication_Name.setEnabled(false);

		Replication_Name.setEditable(false);
		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane1.setPreferredSize(new Dimension(454, 200));
		Base_Table.setEnabled(false);

		Project_Column.setEnabled(false);
		jPanel4.setLayout(new XYLayout());

		jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		this.add(jPanel1, DbFrame.frame.res.getString("Replication"));
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jPanel5, null);
		jPanel5.add(Add_Button, null);
		jPanel5.add(Drop_Button, null);
		jPanel2.add(jPanel4, null);
		// The info block is a fixed grid: labels 160 wide at x 0, fields 340 wide at x 160, rows
		// 22 high at y 0, 23 and 46.
		jPanel4.add(Replication_Type, new XYConstraints(0, 0, 160, 22));
		jPanel4.add(Replication_Name, new XYConstraints(160, 0, 340, 22));
		jPanel4.add(jLabel1, new XYConstraints(0, 23, 160, 22));
		jPanel4.add(Base_Table, new XYConstraints(160, 23, 340, 22));
		jPanel4.add(jLabel2, new XYConstraints(0, 46, 160, 22));
		jPanel4.add(Project_Column, new XYConstraints(160, 46, 340, 22));

		Replication_Name.setText(repl_name);
		Base_Table.setText(GuiUt.rightTrim(table_owner) + "."
				+ GuiUt.rightTrim(table_name));
		Project_Column.setText(project_column);

		jScrollPane1.getViewport().add(table, null);
		initColumnSizes();
		getReplicationInfo();
		// Remove stays disabled until a row is selected; table_valueChanged, bound by name through
		// ReflectionListSelection, toggles it from then on.
		Drop_Button.setEnabled(false);
		table.getSelectionModel().addListSelectionListener(
				new ReflectionListSelection(this, "table_valueChanged"));
		// With auto-resize off the preferred widths from initColumnSizes are kept, and the scroll
		// pane scrolls horizontally when they exceed its width.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	}

	/**
	 * Enables Remove exactly when the selection model reports a non-empty selection.
	 */
	public void table_valueChanged(ListSelectionEvent e) {
		ListSelectionModel lsm = (ListSelectionModel) e.getSource();

		if (lsm.isSelectionEmpty())// no row selected
			Drop_Button.setEnabled(false);
		else
			Drop_Button.setEnabled(true);
	}

}
