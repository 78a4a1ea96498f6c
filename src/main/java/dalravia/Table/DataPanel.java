/*
 * Shows one database table's rows a page at a time in a Swing table and lets the user page through
 * them, filter them, insert rows and delete rows over the shared connection held by DbFrame. The
 * constructor builds the buttons, whose ReflectionAction handlers call the *_actionPerformed
 * methods by name. initPanel must run before any handler, because it creates dataModel,
 * absDataModel and Table_Data. Paging handlers only set next_data_start and call getTableData,
 * which counts the matching rows, fetches one LIMIT page and sets data_start, data_end and the
 * paging buttons. Modify turns off auto-commit, Confirm commits and Cancel rolls back, and both
 * end by reloading the first page.
 */
package dalravia.Table;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableCell.BlobEditor;
import dalravia.tableCell.BlobEditorButton;
import dalravia.tableCell.BlobEditorButtonInterface;
import dalravia.tableCell.BlobEditorNoJAIButton;
import dalravia.tableCell.OidEditor;
import dalravia.tableCell.OidRenderer;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.DecimalField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DataPanel extends DbaPanel {
    private DbaButton Cancel_Button;
    private DbaButton Confirm_Button;
    private DbaButton Data_Down_Button;
    private DbaButton Data_First_Button;
    private DbaButton Data_Last_Button;
    private DbaButton Data_Up_Button;
    private DbaButton Delete_Button;
    private DbaButton Filter_Button;
    private DbaButton Modify_Button;

    /**
     * Action codes that ButtonAction's switch takes to pick how data_start and data_end move.
     */
    private final static int PAGEUP = 0;
    private final static int PAGEDOWN = 1;
    private final static int PAGEFIRST = 2;
    private final static int PAGELAST = 3;
    
    private DbaTable Table_Data;
    private DalraViaAbstractTableModel absDataModel;
    /**
     * Holds start, end, max, offset and counter, in that order; ButtonAction and getTableDatas
     * write all five.
     */
    private int button_info[];
    /**
     * Enabled flags for Up, Down, First and Last, in the index order that setButtonStatus applies
     * them.
     */
    private boolean button_status[];

    /**
     * Row seen by the last TableRowSelectionChanged call, or -1; lets repeated events for the same
     * row be skipped.
     */
    private int current_row;
    private DataTableModel dataModel;
	/**
	 * Moved by ButtonAction and reset by getTableDatas; getTableData neither reads nor writes it.
	 */
	private int data_counter;

	/**
	 * Exclusive end of the shown page, set by getTableData to data_start plus the number of rows
	 * loaded.
	 */
	private int data_end;
	/**
	 * Number of rows matching the current filter, taken from the count(*) query.
	 */
	private int data_max;

	/**
	 * Page size, read from the frame settings in the constructor; ButtonAction and
	 * Data_Last_Button_actionPerformed divide by it, so it must be positive when they run.
	 */
	private int data_offset;
	/**
	 * Zero-based index of the first shown row within the filtered result.
	 */
	private int data_start;
	private JLabel infoLabel;
	private int next_data_start; // next data start of getTableData
	private DBAResourceBundle res = dalravia.DbFrame.frame.getResourceBundle();
	/**
	 * Column definitions from the schema panel, assigned in initPanel; schema row i-1 describes
	 * data column i, because data column 0 is the oid.
	 */
	private DbaTableModel schemaModel;
	private TableInfo tableInfo;
	private String table_name;
	private String table_owner;
	/**
	 * Row whose new data is checked and inserted when the selection leaves it; -1 means there is
	 * no such row.
	 */
	private int previous_row;

	private String where_text; // where text of filter button

	/**
	 * Only stores state and builds the buttons; the layout, the models and the table are created
	 * later by initPanel. tableInfo must not be null, because its owner, name and bundle are read
	 * here.
	 */
	public DataPanel(String helpid, TableInfo tableInfo) {
		super(DbFrame.helpres, helpid);

		dataModel = null;
		absDataModel = null;
		Table_Data = null;
		infoLabel = new JLabel();
		schemaModel = null;

		table_owner = "";
		table_name = "";
		data_start = 0;
		data_end = 0;
		next_data_start = 0;
		where_text = "";
		data_max = 0;
		// Page size comes from the frame's record-count setting, so every DataPanel starts with
		// the same size.
		data_offset = dalravia.DbFrame.frame.px.getNumRecord();
		data_counter = 0;
		this.tableInfo = null;
		previous_row = -1;
		current_row = -1;

		Data_Down_Button = new DbaButton(new Dimension(100,20),
										 res.getString("Page_Down"), 'W',
										 DBAImageResource.getResource(this
						.getClass(), "/jdbaimages/pagedown.gif"),
										 new ReflectionAction(this,
						"Data_Down_Button_actionPerformed"));
		Data_Up_Button = new DbaButton(new Dimension(100,20),
									   res.getString("Page_Up"), 'U',
									   DBAImageResource.getResource(this
						.getClass(), "/jdbaimages/pageup.gif"),
									   new ReflectionAction(this,
						"Data_Up_Button_actionPerformed"));
		Confirm_Button = new DbaButton(new Dimension(80,20),
									   res.getString("Confirm"), 'N',
									   DBAImageResource.getResource(this
						.getClass(), "/jdbaimages/confirm.gif"),
									   new ReflectionAction(this,
						"Confirm_Button_actionPerformed"));
		Cancel_Button = new DbaButton(new Dimension(80,20),
									  res.getString("Cancel"), 'C',
									  DBAImageResource.getResource(this
						.getClass(), "/jdbaimages/cancel.gif"),
									  new ReflectionAction(this,
						"Cancel_Button_actionPerformed"));
		Modify_Button = new DbaButton(new Dimension(80,20),
									  res.getString("Start_Modify"), 'M',
									  DBAImageResource.getResource(this
						.getClass(), "/jdbaimages/start_modify.gif"),
									  new ReflectionAction(this,
						"Modify_Button_actionPerformed"));
		Delete_Button = new DbaButton(new Dimension(80,20),
									  res.getString("Delete"), 'E',
									  DBAImageResource.getResource(this
						.getClass(), "/jdbaimages/delete.gif"),
									  new ReflectionAction(this,
						"Delete_Button_actionPerformed"));
		Filter_Button = new DbaButton(new Dimension(100,20),
									  res.getString("Filter"), 'F',
									  DBAImageResource.getResource(this
						.getClass(), "/jdbaimages/filter.gif"),
									  new ReflectionAction(this,
						"Filter_Button_actionPerformed"));
		Data_First_Button = new DbaButton(new Dimension(100,20),
										  res.getString("First"), 'F',
										  DBAImageResource.getResource(this
						.getClass(), "/jdbaimages/datafirst.gif"),
										  new ReflectionAction(this,
						"Data_First_Button_actionPerformed"));
		Data_Last_Button = new DbaButton(new Dimension(100,20),
										 res.getString("Last"), 'L',
										 DBAImageResource.getResource(this
						.getClass(), "/jdbaimages/datalast.gif"),
										 new ReflectionAction(this,
						"Data_Last_Button_actionPerformed"));
		button_info = new int[] {
				data_start, data_end, data_max, data_offset, data_counter
		};
		// data_max is still 0 here, so Down and Last start disabled along with Up and First.
		button_status = new boolean[] {
				false, (data_max > data_offset), false, (data_max > data_offset)
		};
		this.tableInfo = tableInfo;
		table_owner = tableInfo.table_owner;
		table_name = tableInfo.table_name;
		// The button labels above were already read from the frame's bundle; from here on, dialog
		// titles and labels come from the table's bundle.
		res = tableInfo.res;
	}

	/**
	 * Steps data_start, data_end and data_counter for one action code, then refreshes the button
	 * flags. For example, start 0, end 100, max 250 and offset 100: PAGEDOWN gives 100–200, then
	 * 200–250 after clamping; PAGEUP from 200–250 gives start 100 and end 250-50=200. The early
	 * returns leave button_info and the buttons as they were.
	 */
	private void ButtonAction(int action) {
		int start = button_info[0];
		int end = button_info[1];
		int max = button_info[2];
		int offset = button_info[3];

		int tmp = 0;
		switch (action) {
		case PAGEDOWN: // page down
			data_counter += data_offset;
			data_start = data_end; // assuming that PAGEUP and PAGEDOWN will
								  // use the same offset
			if (data_start >= data_max) {
				return;
			}

			data_end += data_offset;
			if (data_end > data_max) {
				data_end = data_max;
			}

			break;

		case PAGEUP: // page up
			data_counter -= data_offset;
			data_start -= (data_offset);
			if (data_start < 0) {
				return;
			}

			tmp = data_end % (data_offset);
			if (tmp == 0) {
				data_end -= (data_offset);
			} else {
				data_end -= tmp;
			}

			break;

		case PAGEFIRST: // first
			data_start = 0;
			data_counter = 0;
			data_end = data_offset;
			break;

		case PAGELAST: // last
			// Last page starts at the final partial block: max 250 gives start 200; max 200 has no
			// remainder, so start is 100.
			tmp = data_max % (data_offset);
			if (tmp == 0) {
				data_start = data_max - data_offset;
			} else {
				data_start = data_max - tmp;
			}

			data_end = data_max;
			data_counter = data_start;

			break;
		}

		button_info[0] = data_start;
		button_info[1] = data_end;
		button_info[2] = data_max;
		button_info[3] = data_offset;
		button_info[4] = data_counter;

		// Up and First make sense only when not at row 0; Down and Last only when data_end has not
		// reached data_max.
		button_status[0] = (data_start != 0);
		button_status[1] = (data_end != data_max);
		button_status[2] = (data_start != 0);
		button_status[3] = (data_end != data_max);

		setButtonStatus(button_status);
	}

	/**
	 * Leaves edit mode: drops the cell edit, discards uncommitted changes, restores auto-commit,
	 * and reloads from the first page with row tracking cleared.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		Table_Data.editingCanceled(null);
		setEditable(false);
		// These flags are overwritten by getTableData below, which sets the paging buttons from
		// the reloaded page.
		setButtonStatus(button_status);
		dataModel.isEditable = false;

		try {
			// Modify turned auto-commit off, so the rollback discards every insert and delete made
			// since then; auto-commit is switched back on only after that.
			dalravia.DbFrame.conn_DatabaseConnection.getDbConnection().rollback();
			dalravia.DbFrame.conn_DatabaseConnection.getDbConnection().setAutoCommit(true);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}

		// Clearing previous_row and current_row keeps the reload's selection events from being
		// taken as leaving an edited row.
		next_data_start = 0;
		previous_row = -1;
		current_row = -1;

		getTableData();
		// Puts back the header mouse listener that Modify removed.
		absDataModel.addMouseListenerToHeaderInTable(Table_Data);
		Table_Data.clearSelection();

		// Pairs with fixTabbedPanelAt(5) in Modify_Button_actionPerformed.
		tableInfo.releaseTabbedPanel();
	}

	/**
	 * Stops any open cell edit so its value reaches the model, then inserts the selected row if it
	 * holds new data. A negative insert result keeps that row selected and returns without
	 * committing, so the user can correct it. Otherwise it commits and reuses Cancel to leave edit
	 * mode; the rollback there then has nothing left to undo.
	 */
	public void Confirm_Button_actionPerformed(ActionEvent e) {
		try {
			if (Table_Data.isEditing()) {
				int edit_row = Table_Data.getEditingRow();
				// Stopping the edit can move the selection, so the edited row is selected again
				// before it is read below.
				Table_Data.editingStopped(null);

				Table_Data.setSelectedRow(edit_row);
			}

			int row = Table_Data.getSelectedRow();
			if ((row >= 0) && (row < dataModel.getRowCount())) {
				if (dataModel.withNewData(row)) {
					int result = dataModel.insertNewRecord(row);
					if (result < 0) {
						Table_Data.setSelectedRow(row);
						return;
					}
				}
			}

			dalravia.DbFrame.conn_DatabaseConnection.getDbConnection().commit();
			Cancel_Button_actionPerformed(null);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("exception=" + ex.getMessage());
		}
	}

	public void Data_Down_Button_actionPerformed(ActionEvent e) {
		dalravia.DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Next page starts where the shown one ends, for example rows 100–199 shown gives a start
		// of 200.
		next_data_start = data_end;
		getTableData();
		dalravia.DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void Data_First_Button_actionPerformed(ActionEvent e) {
		dalravia.DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		next_data_start = 0;
		getTableData();
		dalravia.DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Jumps to the last multiple of data_offset below data_max, or 0; for example data_max 250
	 * with offset 100 starts at row 200.
	 */
	public void Data_Last_Button_actionPerformed(ActionEvent e) {
		dalravia.DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		int i = data_max / data_offset;
		int j = data_max % data_offset;
		// For data_max 300 and offset 100, i=3 and j=0, so the start is 200; for data_max 0 the
		// start is 0, so an empty result still queries from the top.
		next_data_start = (((j == 0) && (i > 0)) ? (i - 1) : i) * data_offset;

		getTableData();

		dalravia.DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	public void Data_Up_Button_actionPerformed(ActionEvent e) {
		dalravia.DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Clamped at 0, for example start 50 with offset 100 gives -50, which becomes 0.
		next_data_start = data_start - data_offset;
		next_data_start = (next_data_start < 0) ? 0 : next_data_start;
		getTableData();
		dalravia.DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Deletes the row being edited, or else the selected row, through dataModel, then selects a
	 * row near it. For example, deleting index 4 of 5 rows leaves 4 rows and selects index 3.
	 */
	public void Delete_Button_actionPerformed(ActionEvent e) {
		int row = -1;

		if (Table_Data.isEditing()) {
			row = Table_Data.getEditingRow();
			Table_Data.editingStopped(null);
		} else {
			row = Table_Data.getSelectedRow();
		}

		if ((row < 0) || (row >= Table_Data.getRowCount())) {
			return;
		}

		// Clearing the selection and previous_row before deleting leaves the selection handler no
		// earlier row to insert while the model changes.
		Table_Data.clearSelection();
		previous_row = -1;

		dataModel.deleteRow(row);
		absDataModel.fireTableChanged(new TableModelEvent(absDataModel));

		int row_count = Table_Data.getRowCount();
		if ((row >= row_count) && (row_count > 0)) {
			row = row_count - 1;
		}

		// When the last row is gone, row_count is 0 and nothing is selected.
		if (row < row_count) {
			Table_Data.setSelectedRow(row);
		}

		setDeleteButton();
	}

	/**
	 * Edits the filter text in a dialog; a result other than 0 keeps the old filter and reloads
	 * nothing.
	 */
	public void Filter_Button_actionPerformed(ActionEvent e) {
		DataFilterDlg dlg = null;
		if (dalravia.DbFrame.isWindows) {
			dlg = new DataFilterDlg(dalravia.DbFrame.frame);
		} else {
			dlg = new DataFilterDlg(dalravia.DbFrame.frame, "", true);
		}

		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		dlg.setTitle(res.getString("Data_Filter"));
		dlg.setText(where_text);
		dlg.show();

		if (dlg.getResult() != 0) {
			dlg.dispose();

			return;
		}

		// Stored trimmed; getTableData decides from its leading word whether to add a WHERE.
		where_text = dlg.getText().trim();

		// The result is 0 here, so a new filter always reloads from the first page.
		if (dlg.getResult() == 0) {
			next_data_start = 0;
		}

		dlg.dispose();
		System.gc();

		// The tooltip shows the filter in force, and an empty filter removes the tooltip.
		if (where_text.length() > 0) {
			Filter_Button.setToolTipText(where_text);
		} else {
			Filter_Button.setToolTipText(null);
		}

		getTableData();
	}

	/**
	 * Enters edit mode: appends one empty input row, or two when the model has exactly two columns
	 * (the oid plus one data column). It turns off auto-commit so changes wait for Confirm or
	 * Cancel, removes the header listener, and puts the cursor on column 1 of the first new row.
	 */
	public void Modify_Button_actionPerformed(ActionEvent e) {
		try {
			dataModel.isEditable = true;
			dataModel.addEmptyRow();

			if (dataModel.getColumnCount() == 2) {
				dataModel.addEmptyRow();
			}

			dalravia.DbFrame.conn_DatabaseConnection.getDbConnection().setAutoCommit(false);

			absDataModel.removeMouseListenerToHeaderInTable(Table_Data);
			setEditable(true);

			Data_First_Button.setEnabled(false);
			Data_Last_Button.setEnabled(false);
			Table_Data.setselectedCell(dataModel.getFirstNewData(), 1);
			// Marking the new row as previous_row makes the selection handler insert it once the
			// user moves to another row.
			previous_row = dataModel.getFirstNewData();
			// Resetting current_row keeps the next selection event from being skipped as a repeat.
			current_row = -1;

			tableInfo.fixTabbedPanelAt(5);
		} catch (SQLException sqle) {
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		} catch (Exception ex) {
			GuiUt.showErrorDlg(DbFrame.frame, "ex=" + ex.getMessage(), null);
		}
	}

	/**
	 * Opens the editor on the selected cell when both indices are in range, so moving between
	 * columns starts editing at once.
	 */
	private void TableColumnSelectionChanged(ListSelectionEvent e) {
		int col = Table_Data.getSelectedColumn();
		int row = Table_Data.getSelectedRow();

		if ((col < 0) || (col >= Table_Data.getColumnCount())) {
			return;
		}

		if ((row < 0) || (row >= Table_Data.getRowCount())) {
			return;
		}

		Table_Data.editCellAt(row, col);
	}

	/**
	 * Acts only in edit mode, that is while Modify is disabled. When the selection leaves
	 * previous_row and that row holds new data, the row is inserted; if the insert fails, the
	 * selection and editor go back to that row. Selecting a filled last row appends another empty
	 * row, so a blank input row stays at the end.
	 */
	private void TableRowSelectionChanged(ListSelectionEvent e) {
		if (Modify_Button.isEnabled()) {
			return;
		}

		int row = Table_Data.getSelectedRow();

		// A null event skips this repeat check and also forces the insert check below.
		if ((current_row == row) && (e != null)) {
			return;
		}

		current_row = row;

		int col = Table_Data.getSelectedColumn();

		if ((row < 0) || (col < 0)) {
			return;
		}

		if ((row >= dataModel.getRowCount()) ||
					(col >= dataModel.getColumnCount())) {
			return;
		}

		// current_row tracks events, but previous_row tracks the row whose data has already been
		// handled; the second check stops the same row from being handled again.
		if (previous_row == row) {
			return;
		}

		// leaving a row with new data: store it first, stay on it if that fails
		if ((e == null) || ((previous_row >= 0) && (previous_row != row))) {
			if (dataModel.withNewData(previous_row) == true) {
				int result = dataModel.insertNewRecord(previous_row);

				if (result < 0) {
					Table_Data.setSelectedRow(previous_row);
					Table_Data.editCellAt(previous_row, col, e);
					return;
				}
			}
		}

		// For example, with 3 rows and filled row 2 selected, a fourth empty row is added.
		if (row == (dataModel.getRowCount() - 1)) {
			if (dataModel.withNewData(row)) {
				dataModel.addEmptyRow();
				absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
			}
		}

		previous_row = row;
		Table_Data.editCellAt(row, col);
	}

	/**
	 * Loads the page that starts at next_data_start. A filter starting with WHERE goes into both
	 * queries, one starting with ORDER only into the row query, and any other text gets a WHERE
	 * prefix. Unless the filter mentions ORDER, the rows are ordered by the primary key when there
	 * is one, which gives consecutive LIMIT windows a fixed row order.
	 */
	private void getTableData() {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			int count = absDataModel.getColumnCount();
			stmt = dalravia.DbFrame.conn_DatabaseConnection.getDbConnection()
											.createStatement();

			String query0 = "SELECT count(*) FROM \"" + table_owner + "\".\"" +
					table_name + "\" ";
			// The oid is selected first, so model column i is read from result column i+1 (JDBC
			// columns are 1-based).
			String query = "SELECT oid, * FROM \"" + table_owner + "\"." +
					"\"" + table_name + "\" ";

			if (where_text.length() > 0) {
				String temp = where_text.toUpperCase();
				temp = temp.trim();

				if (temp.indexOf("WHERE") == 0) {
					query0 += where_text;
					query += where_text;
				} else if (temp.indexOf("ORDER") == 0) {
					query += where_text;
				} else {
					query0 += ("WHERE " + where_text);
					query += ("WHERE " + where_text);
				}
			}

			rs = stmt.executeQuery(query0);

			while (rs.next()) {
				data_max = rs.getInt(1);
			}

			DbaObject.close(rs);

			PrimaryKeyVector primarykey = tableInfo.schemaPanel.primarykey;

			if ((where_text.toUpperCase().indexOf("ORDER")) < 0) {
				if ((primarykey != null) &&
						(primarykey.toSQLString().length() > 0)) {
					query += (" ORDER BY " + primarykey.toSQLString());
				}
			}

			// For example, next_data_start 200 and offset 100 give "LIMIT 200,100", the rows
			// numbered 201 to 300.
			query += (" LIMIT " + next_data_start + "," + data_offset);
			rs = stmt.executeQuery(query);

			// The model is cleared only after both queries have run, so a failing query leaves the
			// old page on screen.
			dataModel.removeAll();

			ArrayList one_row = null;
			Object obj = null;
			Object temp = null;
			String type = null;

			String oid = null;
			int k = 0;
			Clob c = null;
			Blob b = null;

			// k also caps the page at data_offset rows.
			while (rs.next() && (k < data_offset)) {
				one_row = new ArrayList(count);
				oid = rs.getString(1);
				one_row.add(oid);

				for (int i = 1; i < count; i++) {
					type = (String) schemaModel.getValueAt(i - 1, SchemaTableModel.TYPE);

					if (SchemaType.isBlobType(type)) {
						// Domain types are first resolved to their underlying type from
						// dataModel.types, which then decides between getClob and getBlob.
						if(SchemaType.isDomainType(type)) {
							type = dataModel.types.elementAt(i - 1).toString();
						}
						long length;
					
							// Only the length and the null flag are read, not the content; the
							// cell object carries the row's oid, table and column name with them.
							if (type.equals("long varchar") || type.equals("nclob") ||
									type.equals("clob")) {
								c = rs.getClob(i + 1);
								length = (c == null) ? 0 : c.length();
							} else {
								b = rs.getBlob(i + 1);
								length = (b == null) ? 0 : b.length();
							}

						obj = new BlobCellObject(oid, table_owner, table_name, absDataModel.getColumnName(i),
										type, length, rs.wasNull());
						one_row.add(obj);
					} else {
						// Non-blob values are stored as strings, and SQL NULL becomes an empty
						// string.
						if (type.equals("binary")) {
							temp = rs.getString(i + 1); 
							one_row.add(rs.wasNull() ? "" : temp.toString());
						} else if (type.equals("oid")) {
								temp = rs.getString(i + 1); 
								one_row.add(rs.wasNull() ? "" : temp.toString());
						}
						else if (type.equals("char") || type.equals("varchar") || type.equals("nchar") ||
						type.equals("nvarchar") || type.equals("integer") || type.equals("smallint") ) {
							temp = rs.getObject(i + 1);
							one_row.add(rs.wasNull() ? "" : temp.toString());
						}
						else {
							temp = rs.getObject(i + 1);
							one_row.add(rs.wasNull() ? "" : temp.toString());
						}
						
					}
				}

				dataModel.addValue(one_row);
				k++;

				stmt.getConnection().commit();
			}

			// A full page means more rows may follow, for example k 100 with offset 100, so Down
			// is enabled; a short page disables it.
			if (k >= data_offset) {
				Data_Down_Button.setEnabled(true);
			} else {
				Data_Down_Button.setEnabled(false);
			}

			if (next_data_start > 0) {
				Data_Up_Button.setEnabled(true);
			} else {
				Data_Up_Button.setEnabled(false);
			}

			data_start = next_data_start;
			// For example, start 200 with 50 rows loaded gives data_end 250.
			data_end = next_data_start + k;

			if (data_max > data_end) {
				Data_Last_Button.setEnabled(true);
			} else {
				Data_Last_Button.setEnabled(false);
			}

			// First is enabled only from the second page on, for example start 100 with offset
			// 100, but not at start 0.
			if ((data_start - data_offset) >= 0) {
				Data_First_Button.setEnabled(true);
			} else {
				Data_First_Button.setEnabled(false);
			}

			rs.close();
			stmt.close();
			rs = null;
			stmt = null;

			// The label gives the row count and, for a non-empty page, the 1-based range, for
			// example "(201 - 250)".
			String s = GuiUt.mapStringForProperty(res.getString("records_selected"),
										Integer.toString(dataModel.getRowCount()));

			if (dataModel.getRowCount() > 0) {
				s += (" (" + (data_start + 1) + " - " + data_end + ")");
			}

			infoLabel.setText(s);
			dalravia.DbFrame.frame.setStatusDisc(s);
			absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		} catch (Exception ex) {
			ex.printStackTrace();
			GuiUt.showErrorDlg(DbFrame.frame,
					   ex.getClass().toString() + ":" + ex.getMessage(), null);
		}

		// Runs after success and after errors alike, selecting the first cell whenever the model
		// holds rows.
		if (dataModel.getRowCount() > 0) {
			Table_Data.setselectedCell(0, 0);
		}
	}

	/**
	 * Another loader: it resets the paging fields, quotes names through GuiUt.getIDString and
	 * keeps a scrollable result set in DbFrame.frame.tableRS, closing any earlier one. setData
	 * then copies rows data_start to data_end from it.
	 */
	private void getTableDatas() {
		data_counter = 0;
		data_offset = 0;
		data_max = 0;
		data_end = 0;
		data_start = 0;

		dataModel.removeAll();

		Statement stmt = null;
		ResultSet rs = null;

		try {
			absDataModel.getColumnCount();
			stmt = dalravia.DbFrame.conn_DatabaseConnection.getDbConnection()
											.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
												ResultSet.CONCUR_READ_ONLY);

			String query0 = "SELECT count(*) FROM " +
					GuiUt.getIDString(table_owner) + "." +
					GuiUt.getIDString(table_name);
			String query = "SELECT oid, * FROM " +
					GuiUt.getIDString(table_owner) + "." +
					GuiUt.getIDString(table_name);

			if (where_text.length() > 0) {
				String temp = where_text.toUpperCase().trim();

				if (temp.indexOf("WHERE") == 0) {
					query += (" " + where_text);
					query0 += (" " + where_text);
				} else {
					query += (" WHERE " + where_text);
					query0 += (" WHERE " + where_text);
				}
			}

			PrimaryKeyVector primarykey = tableInfo.schemaPanel.primarykey;

			if ((where_text.toUpperCase().indexOf("ORDER")) < 0) {
				if ((primarykey != null) &&
						(primarykey.toSQLString().length() > 0)) {
					query += (" ORDER BY " + primarykey.toSQLString());
				}
			}

			String temp = where_text.toUpperCase().trim();

			// When the filter contains ORDER BY, rows are counted by stepping through the full row
			// query instead of using count(*).
			if (temp.indexOf("ORDER BY") >= 0) {
				rs = stmt.executeQuery(query);

				while (rs.next()) {
					data_max++;
				}
			} else {
				rs = stmt.executeQuery(query0);

				while (rs.next()) {
					data_max = rs.getInt(1);
				}
			}

			DbaObject.close(rs);

			if (dalravia.DbFrame.frame.tableRS != null) {
				DbaObject.close(dalravia.DbFrame.frame.tableRS);
			}

			dalravia.DbFrame.frame.tableRS = stmt.executeQuery(query);
			// Moves the cursor before the first row; setData later jumps to rows by absolute
			// position.
			dalravia.DbFrame.frame.tableRS.absolute(0);

			if (data_max < data_offset) {
				data_end = data_max;
			} else {
				data_end = data_offset;
			}

			// With no matching rows, this sets the empty buttons and label and returns before
			// setData.
			if (data_max == 0) {
				button_info[0] = data_start;
				button_info[1] = data_end;
				button_info[2] = data_max;
				button_info[3] = data_offset;
				button_info[4] = data_counter;

				button_status[0] = false;
				button_status[1] = (data_max > data_offset);
				button_status[2] = false;
				button_status[3] = (data_max > data_offset);

				setButtonStatus(button_status);

				String s = GuiUt.mapStringForProperty(res.getString("records_selected"),
											Integer.toString(dataModel.getRowCount()));

				if (dataModel.getRowCount() > 0) {
					s += (" (" + (data_start + 1) + " - " + data_end + ")");
				}

				infoLabel.setText(s);
				dalravia.DbFrame.frame.setStatusDisc(s);
				absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
				DbaObject.close(stmt);

				return;
			}

			setData(dalravia.DbFrame.frame.tableRS);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			DbaObject.close(rs);
			DbaObject.close(dalravia.DbFrame.frame.tableRS);
			DbaObject.close(stmt);
			absDataModel.fireTableChanged(new TableModelEvent(absDataModel));
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		} catch (Exception ex) {
			ex.printStackTrace();
			GuiUt.showErrorDlg(DbFrame.frame,
					   ex.getClass().toString() + ":" + ex.getMessage(), null);
		}

		if (dataModel.getRowCount() > 0) {
			Table_Data.setSelectedRow(0);
		}

		button_info[0] = data_start;
		button_info[1] = data_end;
		button_info[2] = data_max;
		button_info[3] = data_offset;
		button_info[4] = data_counter;

		// After a load, Up and First are off, and Down and Last are on only when there are more
		// rows than one page.
		button_status[0] = false;
		button_status[1] = (data_max > data_offset);
		button_status[2] = false;
		button_status[3] = (data_max > data_offset);

		setButtonStatus(button_status);
	}

	/**
	 * Builds the UI once; a second call returns at once because components already exist. It needs
	 * tableInfo.schemaPanel to already have its schema model. The models and table are created
	 * before the listeners and editors are attached, and the first page loads after
	 * setUpCellEditor.
	 */
	public void initPanel() {
		if (this.getComponentCount() > 0) {
			return;
		}

		schemaModel = tableInfo.schemaPanel.schemaTableModel;

		JPanel jPanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel jPanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel jPanel1 = new JPanel(new VerticalFlowLayout(0, 0, 0, true, true));
		JPanel jPanel2 = new JPanel(new BorderLayout());
		JPanel jPanel4 = new JPanel(new BorderLayout());

		infoLabel.setText("");

		jPanel1.add(jPanel6, null);
		jPanel6.add(Modify_Button, null);
		jPanel6.add(Confirm_Button, null);
		jPanel6.add(Cancel_Button, null);
		jPanel6.add(Delete_Button, null);

		jPanel1.add(jPanel7, null);
		jPanel7.add(Filter_Button, null);
		jPanel7.add(Data_Up_Button, null);
		jPanel7.add(Data_Down_Button, null);
		jPanel7.add(Data_First_Button, null);
		jPanel7.add(Data_Last_Button, null);

		jPanel1.add(jPanel2, null);
		jPanel2.add(infoLabel, BorderLayout.CENTER);

		dataModel = new DataTableModel(schemaModel, table_owner, table_name);
		// dataModel holds the rows, and absDataModel wraps it for the table; both keep a reference
		// to Table_Data.
		absDataModel = new DalraViaAbstractTableModel(dataModel);
		Table_Data = new DbaTable(absDataModel);
		dataModel.setTable(Table_Data);
		absDataModel.setTable(Table_Data, true);

		Table_Data.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		Table_Data.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		Table_Data.addColumnSelectionListener(new TableColumnSelectionListener() {
			public void columnSelectionChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) {
					return;
				}

				TableColumnSelectionChanged(e);
			}
		});

		Table_Data.addRowSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				Component c = Table_Data.getEditorComponent();

				// Handles final events, and also adjusting events while the active editor is a
				// BlobEditorButton; the Delete button is refreshed each time.
				if ((e == null) ||
						(!e.getValueIsAdjusting() || ((c != null) && (c instanceof BlobEditorButton)))) {
					TableRowSelectionChanged(e);
					setDeleteButton();
				}
			}
		});

		setUpCellEditor(Table_Data);
		getTableData();
		setEditable(false);
		absDataModel.addMouseListenerToHeaderInTable(Table_Data);

		// Placed after setEditable(false), which enables Modify, so the disable stays for tables
		// owned by SYSTEM in any letter case.
		if (table_owner.equalsIgnoreCase("SYSTEM")) {
			Modify_Button.setEnabled(false);
		}

		JScrollPane jScrollPane9 = new JScrollPane(Table_Data);

		jScrollPane9.setPreferredSize(new Dimension(200, 200));
		jPanel4.add(jScrollPane9, BorderLayout.CENTER);

		TableColumnModel tcm = Table_Data.getColumnModel();
		TableColumn firstcolumn = tcm.getColumn(0);

		firstcolumn.setPreferredWidth(0); // hide oid column
		firstcolumn.setResizable(false);
		firstcolumn.setCellEditor(new OidEditor(Table_Data));
		firstcolumn.setCellRenderer(new OidRenderer());

		this.setLayout(new BorderLayout());
		this.add(jPanel4, BorderLayout.CENTER);
		this.add(jPanel1, BorderLayout.NORTH);
	}

	/**
	 * Index order: 0 Up, 1 Down, 2 First, 3 Last.
	 */
	private void setButtonStatus(boolean[] status) {
		Data_Up_Button.setEnabled(status[0]);
		Data_Down_Button.setEnabled(status[1]);
		Data_First_Button.setEnabled(status[2]);
		Data_Last_Button.setEnabled(status[3]);
	}

	/**
	 * Copies rows data_start to data_end-1 from a scrollable result set into the model;
	 * rs.absolute is 1-based, so index i is fetched as i+1. An SQLException on one row shows a
	 * dialog, that row is not added, and the loop goes on with the next row.
	 */
	private void setData(ResultSet rs) {
		int count = absDataModel.getColumnCount();
		dataModel.removeAll();

		ArrayList one_row = null;
		Object obj = null;
		Object temp = null;
		String type = null;

		String oid = null;
		int k = 0;
		Clob c = null;
		Blob b = null;
		InputStream in = null;

		dataModel.removeAll();

		for (int i = data_start; i < data_end; i++) {
			one_row = new ArrayList(count);

			try {
				rs.absolute(i + 1);
				oid = rs.getString(1);
				one_row.add(oid); // add the hidden oid column

				for (int j = 1; j < count; j++) {
					type = (String) schemaModel.getValueAt(j - 1, SchemaTableModel.TYPE);

					if (SchemaType.isBlobType(type)) {
						if(SchemaType.isDomainType(type)) {
							type = dataModel.types.elementAt(j - 1).toString();
						}
						long length;

							// Type names match here in any letter case, and "longvarchar" also
							// counts as a CLOB type.
							if (type.equalsIgnoreCase("long varchar") || type.equalsIgnoreCase("nclob") ||
									type.equalsIgnoreCase("clob") || type.equalsIgnoreCase("longvarchar")) {
								c = rs.getClob(j + 1);
								length = (c == null) ? 0 : c.length();
							} else {
								b = rs.getBlob(j + 1);
								length = (b == null) ? 0 : b.length();
							}

						obj = new BlobCellObject(oid, table_owner, table_name, absDataModel.getColumnName(j),
										type, length, rs.wasNull());
						one_row.add(obj);
					} else {
						if (type.equals("binary")) {
							temp = rs.getString(j + 1);
							one_row.add(rs.wasNull() ? "" : temp.toString());
						} else if (type.equals("oid")) {
								temp = rs.getString(j + 1); 
								one_row.add(rs.wasNull() ? "" : temp.toString());  
						}
						else {
							// Character and integer columns are read with getString here; other
							// types go through getObject.
							if(type.equals("char") || type.equals("varchar") || type.equals("nchar") ||
							type.equals("nvarchar") || type.equals("integer") || type.equals("smallint") ) {
								temp = rs.getString(j + 1);
								one_row.add(rs.wasNull() ? "" : temp.toString());
							}
							else {
								temp = rs.getObject(j + 1);
								one_row.add(rs.wasNull() ? "" : temp.toString());
							}
						}
						
					}
				}

				dataModel.addValue(one_row);

				rs.getStatement().getConnection().commit();
			} catch (SQLException sqle) {
				GuiUt.showErrorDlg(DbFrame.frame, sqle.getMessage(), null);
			}
		}

		String s = GuiUt.mapStringForProperty(res.getString("records_selected"),
									Integer.toString(dataModel.getRowCount()));

		if (dataModel.getRowCount() > 0) {
			s += (" (" + (data_start + 1) + " - " + data_end + ")");
		}

		infoLabel.setText(s);
		dalravia.DbFrame.frame.setStatusDisc(s);
		absDataModel.fireTableChanged(new TableModelEvent(absDataModel));

		if (dataModel.getRowCount() > 0) {
			Table_Data.setSelectedRow(0);
		}
	}

	/**
	 * Delete is enabled only in edit mode with a selected row inside the table; in every other
	 * case it is disabled.
	 */
	private void setDeleteButton() {
		int row = Table_Data.getSelectedRow();
		int rowcount = Table_Data.getRowCount();

		if (!Modify_Button.isEnabled()) {
			if (!Table_Data.getSelectionModel().isSelectionEmpty()) {
				if ((row >= 0) && (row < rowcount)) {
					Delete_Button.setEnabled(true);

					return;
				}
			}
		}

		Delete_Button.setEnabled(false);
	}

	/**
	 * Turning editing off leaves the paging buttons alone; getTableData or setButtonStatus set
	 * those.
	 */
	private void setEditable(boolean editable) {
		if (editable) {
			Modify_Button.setEnabled(false);
			Cancel_Button.setEnabled(true);
			Confirm_Button.setEnabled(true);
			Filter_Button.setEnabled(false);
			Data_Down_Button.setEnabled(false);
			Data_Up_Button.setEnabled(false);
		} else {
			Modify_Button.setEnabled(true);
			Cancel_Button.setEnabled(false);
			Confirm_Button.setEnabled(false);
			Filter_Button.setEnabled(true);
		}

		setDeleteButton();
	}

	// uses the JAI editor only when the JAI classes are available
	private void setUpBlobEditor(JTable table, int index) {
		Class jaicls = null;

		try {
			jaicls = Class.forName("javax.media.jai.widget.ScrollingImagePanel");
		} catch (ClassNotFoundException cnfe) {
			System.out.println(cnfe.getMessage());
		}

		BlobEditorButtonInterface field;

		if (jaicls == null) {
			field = new BlobEditorNoJAIButton();
		} else {
			field = new BlobEditorButton();
		}

		// The editor is built with the table and dataModel and installed only on the given column.
		BlobEditor editor = new BlobEditor(field, table, dataModel);
		TableColumn column = table.getColumnModel().getColumn(index);
		column.setCellEditor(editor);
	}

	/**
	 * Picks an editor for each data column from its schema type name; types that match no branch
	 * keep the table's default editor.
	 */
	private void setUpCellEditor(JTable table) {
		int col_count = dataModel.getColumnCount();

		String type = null;
		String precision = null;
		String scale = null;

		for (int i = 1; i < col_count; i++) // column 0 is the hidden oid column
		 {
			type = (String) schemaModel.getValueAt(i - 1, SchemaTableModel.TYPE);

			if (type.equals("integer") || type.equals("serial")) {
				Table_Data.setUpIntegerEditorStr(i);
			} else if (type.equals("smallint")) {
				Table_Data.setUpShortEditor(i);
			} else if (type.equals("double")) {
				Table_Data.setUpDoubleEditor(i);
			} else if (type.equals("decimal")) {
				// Precision and scale are parsed as ints, so a non-numeric SIZE or SCALE throws
				// NumberFormatException.
				precision = (String) schemaModel.getValueAt(i - 1, SchemaTableModel.SIZE);
				scale = (String) schemaModel.getValueAt(i - 1, SchemaTableModel.SCALE);
				Table_Data.setUpDecimalEditorStr(i,
									 new DecimalField(Integer.parseInt(precision),
											  Integer.parseInt(scale)));
			} else if (type.equals("real")) {
				Table_Data.setUpFloatEditor(i);
			} else if (type.equals("binary") || type.equals("oid") ) {
				Table_Data.setUpBinaryEditor(i);
			} else if (type.equals("char") || type.equals("varchar") ||
						type.equals("nchar") || type.equals("nvarchar")) {
				Table_Data.setUpCharEditor(i);
			} else if (SchemaType.isBlobType(type)) {
				setUpBlobEditor(table, i);
			}
		}
	}
}
