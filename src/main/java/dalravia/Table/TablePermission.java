/*
 * A Swing panel that shows and edits the table-level and column-level grants for one table, using
 * the owner and name taken from a TableInfo. initPanel builds the components once, and refreshData
 * then loads table grants into permissionTableModel and builds one JTable per column, seeded from
 * those rows and overlaid with column grants. Start Modify unlocks editing and pins the tab.
 * Confirm gathers SQL from the table model and from every column model, runs it as one batch, and
 * then reloads through the Cancel handler. The two radio buttons swap the centre component between
 * the table-grant view and the column split pane, and the static
 * ColumnPermissionTableModel.isEditable flag is shared by all column models.
 */
package dalravia.Table;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableCell.PermissionEditor;
import dalravia.tableCell.PermissionRenderer;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class TablePermission extends DbaPanel {
	
	private DBAResourceBundle res = null;

	private TableInfo tableinfo = null;
	/**
	 * Copied from tableinfo at construction and used as the filter values in every query and in
	 * the statements built on Confirm.
	 */
	private String table_owner = null;
	private String table_name = null;

	private DbaButton Permission_Cancel_Button = null;

	private DbaButton Permission_Confirm_Button = null;

	private DbaButton Permission_Modify_Button = null;

	private JRadioButton Column_Permission_Radio = null;

	private JRadioButton Table_Permission_Radio = null;

	/**
	 * Holds one row per grantee, and each column table is seeded from it, so it must be loaded
	 * before any column table is built.
	 */
	private PermissionTableModel permissionTableModel = null;

	/**
	 * Wraps permissionTableModel for Permission_Users; firing a change on this wrapper is what
	 * makes the table view redraw.
	 */
	private DalraViaAbstractTableModel absPermissionTableModel = null;

	private JTable Permission_Users = null;

	private JScrollPane tablePermissionScrollPanel = null;

	/**
	 * Holds one ColumnListNode per column, and each node owns that column's model and JTable; the
	 * same list model is also handed to PermissionTableModel.
	 */
	private DefaultListModel columnListModel = null;

	private JList ColumnList = null;

	/**
	 * Shows the column list on the left and the selected column's table on the right; it takes the
	 * CENTER slot in place of tablePermissionScrollPanel.
	 */
	private JSplitPane columnPermissionSplitPanel = null;

	private JScrollPane columnPermissionScrollPanel = null;

	/**
	 * Only stores references here; no component exists until initPanel runs, so the handlers and
	 * refreshData depend on it being called first.
	 */
	public TablePermission(String helpid, TableInfo tableinfo) {
		super(DbFrame.helpres, helpid);
		this.tableinfo = tableinfo;
		this.table_owner = tableinfo.table_owner;
		this.table_name = tableinfo.table_name;
		this.res = tableinfo.res;
	}

	/**
	 * A null selection, such as while the list is being cleared, is ignored; otherwise the right
	 * pane is refilled with the JTable stored on the selected node.
	 */
	void ColumnList_valueChanged(ListSelectionEvent e) {
		ColumnListNode node = (ColumnListNode) ColumnList.getSelectedValue();
		if (node == null)
			return;
		columnPermissionScrollPanel.getViewport().removeAll();
		System.gc();
		columnPermissionScrollPanel.getViewport().add(node.table, null);
		columnPermissionScrollPanel.revalidate();
		columnPermissionScrollPanel.repaint();
	}

	public void Column_Permission_Radio_actionPerformed(ActionEvent e) {
		Permission_Columns_actionPerformed(e);
	}

	/**
	 * Discards edits by reloading from the database. It clears the table model, reloads table
	 * grants, and rebuilds every column's table, which replaces node.table. Because the viewport
	 * still holds the old JTable, the selected node's new table has to be put back in when the
	 * column view is showing.
	 */
	public void Permission_Cancel_Button_actionPerformed(ActionEvent e) {
		permissionTableModel.isEditable = false;
		permissionTableModel.removeAll();

		System.gc();

		// Releases the tab that Permission_Modify_Button_actionPerformed pinned with
		// fixTabbedPanelAt.
		tableinfo.releaseTabbedPanel();

		// This must run before the column loop, because getColumnPermission copies its starting
		// rows from permissionTableModel.
		getTablePermission();

		DefaultListModel listModel = (DefaultListModel) ColumnList.getModel();
		int count = listModel.size();

		for (int i = 0; i < count; i++) {
			ColumnListNode node = (ColumnListNode) listModel.elementAt(i);
			getColumnPermission(node);
		}

		setPermissionEditable(false);
		// A static flag, so setting it once affects every column model.
		ColumnPermissionTableModel.isEditable = false;

		boolean isSelected = Column_Permission_Radio.isSelected();
		if (isSelected) {
			ColumnListNode node = (ColumnListNode) ColumnList.getSelectedValue();
			if (node != null) {
				columnPermissionScrollPanel.getViewport().removeAll();
				columnPermissionScrollPanel.getViewport().add(node.table, null);
			}
		} else {
			// In the table view, fires a full change event so that Permission_Users redraws from
			// the reloaded rows.
			Permission_Users.setForeground(Color.darkGray);
			absPermissionTableModel.fireTableChanged(new TableModelEvent(absPermissionTableModel));
		}

		revalidate();
		repaint();
		DbFrame.frame.setStatusDisc(res.getString("Cancel_modifying2"));
	}

	/**
	 * Shared by both radio buttons. If nothing is selected and the list has entries, the first
	 * column is selected so that the right pane is not empty. The current centre component is
	 * removed first, since BorderLayout.CENTER holds only one.
	 */
	public void Permission_Columns_actionPerformed(ActionEvent e) {
		boolean isSelected = Column_Permission_Radio.isSelected();
		
		if (isSelected) {
			if (ColumnList.getSelectedValue() == null && ColumnList.getModel().getSize() > 0)
				ColumnList.setSelectedIndex(0);
			if (ColumnList.getSelectedValue() != null) {
				ColumnListNode node = (ColumnListNode) ColumnList.getSelectedValue();
				columnPermissionScrollPanel.getViewport().removeAll();
				System.gc();
				columnPermissionScrollPanel.getViewport().add(node.table, null);
			}
			this.remove(tablePermissionScrollPanel);
			this.add(columnPermissionSplitPanel, BorderLayout.CENTER);
		} else {
			this.remove(columnPermissionSplitPanel);
			this.add(tablePermissionScrollPanel, BorderLayout.CENTER);
		}

		revalidate();
		repaint();
	}

	/**
	 * Appends each column model's statements to the vector returned by the table model. The
	 * statements are joined with ";\n"; for example, statements A and B become "A;\nB;\n". If the
	 * batch fails, the method returns and the panel stays in edit mode; on success, or when
	 * nothing changed, the Cancel handler reloads everything.
	 */
	public void Permission_Confirm_Button_actionPerformed(ActionEvent e) {
		Vector vector = permissionTableModel.getUpdatingPermission();
		DefaultListModel listModel = (DefaultListModel) ColumnList.getModel();
		int count = listModel.size();

		for (int i = 0; i < count; i++) {
			ColumnListNode node = (ColumnListNode) listModel.elementAt(i);

			// Nodes whose table has not been built yet are skipped.
			if (node.table != null) {
				DalraViaAbstractTableModel absModel = (DalraViaAbstractTableModel) node.table.getModel();
				ColumnPermissionTableModel model = (ColumnPermissionTableModel) absModel.getModel();
				model.getUpdatingPermission(vector, table_owner, table_name, node.column_name);
			}
		}

		StringBuffer query_sb = new StringBuffer();
		count = vector.size();
		for (int i = 0; i < count; i++)
			query_sb.append((String) vector.elementAt(i)).append(";\n");
		// When there are no changes, no SQL is sent and the panel goes straight to the reload.
		if (query_sb.length() > 0) {
			boolean result = DatabaseConnection.executeMultiSQL(query_sb.toString());
			if (!result)
				return;
		}
		Permission_Cancel_Button_actionPerformed(null);
	}

	/**
	 * Sets both editable flags, detaches the header mouse listener that initPanel attached, and
	 * pins the current tab before enabling Confirm and Cancel.
	 */
	public void Permission_Modify_Button_actionPerformed(ActionEvent e) {
		permissionTableModel.isEditable = true;
		ColumnPermissionTableModel.isEditable = true;

		absPermissionTableModel.removeMouseListenerToHeaderInTable(Permission_Users);
		tableinfo.fixTabbedPanelAt(tableinfo.getSelectedIndex());
		setPermissionEditable(true);
		revalidate();
		repaint();
		DbFrame.frame.setStatusDisc(res.getString("Start_modifying_table2"));
	}

	public void Table_Permission_Radio_actionPerformed(ActionEvent e) {
		Permission_Columns_actionPerformed(e);
	}

	// Lazily resolved Boolean class, used as the key for the cell renderers and editors
	static Class booleanClass = null;

	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the inline lazy
	 * lookups in the setUp methods need no try block.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Builds a fresh model and JTable for one column and stores them on the node, replacing any
	 * earlier ones. Each row starts from the grantee's table-level insert, update and reference
	 * flags (model columns 4, 5 and 8) and is then overlaid with rows from SYSAUTHCOL.
	 */
	private void getColumnPermission(ColumnListNode node) {

		ColumnPermissionTableModel model = new ColumnPermissionTableModel(permissionTableModel);
		DalraViaAbstractTableModel absModel = new DalraViaAbstractTableModel(model);
		JTable table = new JTable(absModel);

		absModel.addMouseListenerToHeaderInTable(table);
		table.getTableHeader().setReorderingAllowed(false);

		setUpBooleanRendererEditor(table);
		setUpUserGroupRenderer(table, 0);

		node.table = table;
		node.model = model;
		node.absModel = absModel;

		// The node's toString value is used as the COLUMN_NAME filter.
		String column_name = node.toString();

		int count = permissionTableModel.getRowCount();

		String grantee = null;
		String type = null;
		Boolean insert = null;
		Boolean update = null;
		Boolean reference = null;
		ColumnPermissionRowInfo one_row = null;

		for (int i = 0; i < count; i++) {
			grantee = (String) permissionTableModel.getValueAt(i, 1);
			type = (String) permissionTableModel.getValueAt(i, 0);
			insert = (Boolean) permissionTableModel.getValueAt(i, 4);
			update = (Boolean) permissionTableModel.getValueAt(i, 5);
			reference = (Boolean) permissionTableModel.getValueAt(i, 8);

			one_row = new ColumnPermissionRowInfo(grantee, (short) (insert.booleanValue() == true ? 1 : 0),
					(short) (update.booleanValue() == true ? 1 : 0), (short) (reference.booleanValue() == true ? 1 : 0),
					type);
			model.addValue(one_row);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			Connection db_Connection = DbFrame.conn_DatabaseConnection.getDbConnection();

			String query = "select GRANTEE, INS, UPD, REF "
					+ "from SYSTEM.SYSAUTHCOL au where TABLE_OWNER = ? and " + "TABLE_NAME = ? and COLUMN_NAME = ? ";

			stmt = db_Connection.prepareStatement(query);
			stmt.setString(1, table_owner);
			stmt.setString(2, table_name);
			stmt.setString(3, column_name);

			// Only grantees already in the model are matched, and those found only in SYSAUTHCOL
			// are dropped. A flag of 1 sets the cell to true while 0 leaves the seeded value; for
			// example, INS_ALL 0 with column INS 1 shows true, and INS_ALL 1 with INS 0 stays
			// true.
			count = model.getRowCount();
			rs = stmt.executeQuery();

			while (rs.next()) {
				grantee = rs.getString(1).trim();
				short ins = rs.getShort(2);
				short upd = rs.getShort(3);
				short ref = rs.getShort(4);

				String name = null;
				for (int i = 0; i < count; i++) {
					name = (String) model.getValueAt(i, 1);
					if (name.equals(grantee)) {
						if (ins == 1)
							model.setDefaultValueAt(new Boolean(ins == 1 ? true : false), i, 2);
						if (upd == 1)
							model.setDefaultValueAt(new Boolean(upd == 1 ? true : false), i, 3);
						if (ref == 1)
							model.setDefaultValueAt(new Boolean(ref == 1 ? true : false), i, 4);
						break;
					}
				}
			}

			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}

	/**
	 * Rebuilds the column list from the schema panel's table model, with one node per row in that
	 * order, and builds each node's permission table straight away.
	 */
	private void getColumnPermissionList() {
		TableModel model = tableinfo.schemaPanel.schemaTableModel;
		int rowCount = model.getRowCount();

		DefaultListModel listModel = (DefaultListModel) ColumnList.getModel();
		if (listModel.size() > 0)
			listModel.removeAllElements();

		String column_name = null;
		ColumnListNode node = null;

		for (int i = 0; i < rowCount; i++) {
			column_name = (String) model.getValueAt(i, SchemaTableModel.NAME);
			node = new ColumnListNode(column_name);
			listModel.addElement(node);
			getColumnPermission(node);
		}

		ColumnList.setModel(listModel);
	}

	/**
	 * Appends one row per grantee to permissionTableModel without clearing it, so the Cancel
	 * handler clears the model before calling this. The union returns users (tagged 'USER' with
	 * their DBA and RESOURCE flags), groups other than PUBLIC, and PUBLIC's own grant rows (tagged
	 * 'GROUP', with 0 for both flags). Owner and name are inlined through GuiUt.singleQuoteHandle.
	 */
	private void getTablePermission() {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			boolean includePublic = false;

			String query = new StringBuffer().append("select USER_NAME, ").append("SEL_ALL, ").append("DEL_ALL, ")
					.append("INS_ALL, ").append("UPD_ALL, ").append("ALT_ALL, ").append("IDX_ALL, ")
					.append("REF_ALL, ").append("'USER', ").append("DBA, ").append("RESOURCE ")
					.append("from SYSAUTHUSER usr outer SYSAUTHTABLE au ").append("where usr.USER_NAME = au.GRANTEE ")
					.append("and TABLE_OWNER = '").append(GuiUt.singleQuoteHandle(table_owner))
					.append("' and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name)).append("'")
					.append(" union all ").append("select GROUP_NAME, ").append("SEL_ALL, ").append("DEL_ALL, ")
					.append("INS_ALL, ").append("UPD_ALL, ").append("ALT_ALL, ").append("IDX_ALL, ")
					.append("REF_ALL, ").append("'GROUP', ").append("0, ").append("0 ")
					.append("from SYSAUTHGROUP grp outer SYSAUTHTABLE au ").append("where grp.GROUP_NAME = au.GRANTEE ")
					.append("and TABLE_OWNER = '").append(GuiUt.singleQuoteHandle(table_owner))
					.append("' and TABLE_NAME = '").append(GuiUt.singleQuoteHandle(table_name))
					.append("' and GROUP_NAME != 'PUBLIC'")

					.append(" union all ").append("select GRANTEE, ").append("SEL_ALL, ").append("DEL_ALL, ")
					.append("INS_ALL, ").append("UPD_ALL, ").append("ALT_ALL, ").append("IDX_ALL, ")
					.append("REF_ALL, ").append("'GROUP', ").append("0, ").append("0 ")
					.append("from SYSAUTHTABLE au ").append("where ").append("TABLE_OWNER = '")
					.append(GuiUt.singleQuoteHandle(table_owner)).append("' and TABLE_NAME = '")
					.append(GuiUt.singleQuoteHandle(table_name)).append("' and GRANTEE = 'PUBLIC'")
					.toString();

			rs = stmt.executeQuery(query);

			PermissionRowInfo one_row = null;

			String grantee = null, authority_type = null;
			while (rs.next()) {
				grantee = rs.getString(1).trim();

				// Records whether PUBLIC came back, so that a placeholder row can be added
				// afterwards.
				if (grantee.equals("PUBLIC"))
					includePublic = true;

				authority_type = rs.getString(9);
				short dba = rs.getShort(10);
				short resource = rs.getShort(11);

				// A DBA row shows all seven privileges as 1 with the tenth argument true. A
				// RESOURCE holder who owns the table shows all seven as 1 with the eleventh
				// argument true. Any other grantee shows the stored SEL_ALL through REF_ALL
				// values.
				if (dba == 1) {
					one_row = new PermissionRowInfo(grantee, (short) 1, (short) 1, (short) 1, (short) 1, (short) 1,
							(short) 1, (short) 1, authority_type, true, false);
					permissionTableModel.addValue(one_row);
				} else if (resource == 1 && grantee.equals(table_owner)) {
					one_row = new PermissionRowInfo(grantee, (short) 1, (short) 1, (short) 1, (short) 1, (short) 1,
							(short) 1, (short) 1, authority_type, false, true);
					permissionTableModel.addValue(one_row);
				} else {
					one_row = new PermissionRowInfo(grantee, rs.getShort("SEL_ALL"), rs.getShort("DEL_ALL"),
							rs.getShort("INS_ALL"), rs.getShort("UPD_ALL"), rs.getShort("ALT_ALL"),
							rs.getShort("IDX_ALL"), rs.getShort("REF_ALL"), authority_type, false, false);
					permissionTableModel.addValue(one_row);
				}
			}

			rs.close();
			stmt.close();

			// Without a PUBLIC grant row, a PUBLIC GROUP row with all privileges 0 is added, so
			// PUBLIC is always listed.
			if (!includePublic) {
				one_row = new PermissionRowInfo("PUBLIC", (short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
						(short) 0, (short) 0, "GROUP", false, true);

				permissionTableModel.addValue(one_row);
			}
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}

	/**
	 * Sets the first column to 100 pixels and every other column to 60; initPanel later turns off
	 * auto-resize so these widths hold.
	 */
	private void initColumnSizes(JTable table) {
		TableColumn column = null;

		int size = table.getColumnCount();
		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(100);

		for (int i = 1; i < size; i++) {
			column = table.getColumnModel().getColumn(i);
			column.setPreferredWidth(60);
		}
	}

	/**
	 * Builds the UI only once: if the panel already has children it returns false and changes
	 * nothing. It loads no data; refreshData does that.
	 */
	public boolean initPanel() {

		if (this.getComponentCount() > 0)
			return false;
		else {
			Permission_Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',
					DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancel.gif"),
					new ReflectionAction(this, "Permission_Cancel_Button_actionPerformed"));

			Permission_Confirm_Button = new DbaButton(new Dimension(80, 20), res.getString("Confirm"), 'N',
					DBAImageResource.getResource(this.getClass(), "/jdbaimages/confirm.gif"),
					new ReflectionAction(this, "Permission_Confirm_Button_actionPerformed"));

			Permission_Modify_Button = new DbaButton(new Dimension(80, 20), res.getString("Start_Modify"), 'M',
					DBAImageResource.getResource(this.getClass(), "/jdbaimages/start_modify.gif"),
					new ReflectionAction(this, "Permission_Modify_Button_actionPerformed"));

			Column_Permission_Radio = new JRadioButton();

			Table_Permission_Radio = new JRadioButton();

			tablePermissionScrollPanel = new JScrollPane();

			columnListModel = new DefaultListModel();

			ColumnList = new JList(columnListModel);

			columnPermissionSplitPanel = new JSplitPane();

			columnPermissionScrollPanel = new JScrollPane();

			JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JPanel jPanel6 = new JPanel();

			JScrollPane jScrollPane6 = new JScrollPane();

			// The table model is given the column list model along with the owner and name.
			permissionTableModel = new PermissionTableModel(columnListModel, table_owner, table_name);

			absPermissionTableModel = new DalraViaAbstractTableModel(permissionTableModel);

			Permission_Users = new JTable(absPermissionTableModel);
			Permission_Users.getTableHeader().setReorderingAllowed(false);
			jPanel6.setLayout(new BorderLayout());

			ColumnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			ColumnList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					ColumnList_valueChanged(e);
				}
			});

			Column_Permission_Radio.setText(res.getString("Column_Permission"));
			Column_Permission_Radio
					.addActionListener(new ReflectionAction(this, "Column_Permission_Radio_actionPerformed"));

			// The table view is the initial mode, and the ButtonGroup keeps exactly one radio
			// button selected.
			Table_Permission_Radio.setSelected(true);
			Table_Permission_Radio.setText(res.getString("Table_Permission"));
			Table_Permission_Radio.addActionListener(new ReflectionAction(this, "Table_Permission_Radio_actionPerformed"));

			ColumnList.setPreferredSize(new Dimension(160, 160));

			ButtonGroup permission_radiobuttons = new ButtonGroup();
			permission_radiobuttons.add(Table_Permission_Radio);
			permission_radiobuttons.add(Column_Permission_Radio);

			jPanel6.add(jPanel2, BorderLayout.NORTH);
			jPanel2.add(Permission_Modify_Button, null);
			jPanel2.add(Permission_Confirm_Button, null);
			jPanel2.add(Permission_Cancel_Button, null);

			jPanel6.add(Column_Permission_Radio, BorderLayout.CENTER);
			jPanel6.add(Table_Permission_Radio, BorderLayout.WEST);

			tablePermissionScrollPanel.getViewport().add(Permission_Users, null);
			initColumnSizes(Permission_Users);

			columnPermissionSplitPanel.add(jScrollPane6, JSplitPane.LEFT);
			columnPermissionSplitPanel.add(columnPermissionScrollPanel, JSplitPane.RIGHT);
			columnPermissionSplitPanel.setDividerSize(3);
			columnPermissionSplitPanel.setDividerLocation(200);

			jScrollPane6.getViewport().add(ColumnList, null);

			// The panel starts read-only, with only Start Modify enabled.
			permissionTableModel.isEditable = false;

			setPermissionEditable(false);
			setUpUserGroupRenderer(Permission_Users, 0);

			Permission_Users.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			absPermissionTableModel.addMouseListenerToHeaderInTable(Permission_Users);
			// Boolean cells in the table view use PermissionEditor and PermissionRenderer, whereas
			// the column tables use BooleanEditor and BooleanRenderer.
			setUpPermissionRendererEditor(Permission_Users);
			this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			this.setLayout(new BorderLayout());
			this.add(tablePermissionScrollPanel, BorderLayout.CENTER);
			this.add(jPanel6, BorderLayout.NORTH);

			return true;
		}
	}

	/**
	 * The order matters: column tables are seeded from the table rows. The final event makes
	 * Permission_Users redraw with the newly loaded rows.
	 */
	public void refreshData() {
		getTablePermission();
		getColumnPermissionList();
		absPermissionTableModel.fireTableChanged(new TableModelEvent(absPermissionTableModel));
	}

	/**
	 * Start Modify is enabled only while not editing, and Confirm and Cancel only while editing.
	 */
	private void setPermissionEditable(boolean isEditable) {
		Permission_Modify_Button.setEnabled(!isEditable);
		Permission_Confirm_Button.setEnabled(isEditable);
		Permission_Cancel_Button.setEnabled(isEditable);
	}

	private void setUpBooleanRendererEditor(JTable table) {
		// Resolves the Boolean class the first time it is needed, so that Boolean-typed columns
		// get the checkbox editor and renderer.
		table.setDefaultEditor(booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
				new BooleanEditor(table, table.getModel()));
		table.setDefaultRenderer(booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
				new BooleanRenderer());
	}

	private void setUpPermissionRendererEditor(JTable table) {
		table.setDefaultEditor(booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
				new PermissionEditor(table, table.getModel()));
		table.setDefaultRenderer(booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
				new PermissionRenderer());
	}

	/**
	 * Replaces the renderer of the column at the given index; both callers pass 0.
	 */
	private void setUpUserGroupRenderer(JTable table, int index) {
		TableColumn column = null;

		column = table.getColumnModel().getColumn(index);
		column.setCellRenderer(new UserGroupRenderer());
	}
}
