/*
 * Builds the tablespace wizard page that collects data files in an editable table. Its columns are
 * logical name, physical name, size, type and offset, and each row is a RowInfo held in the
 * TableCols model. When a cell is committed, TableCols.setValueAt checks the new value. A logical
 * name that dmconfig.ini or another row already uses is rejected, and so is a physical path that
 * already exists on disk or in another row. A rejection shows a dialog and sets the panel's error
 * flag. The model always keeps an empty last row for the next file. Whether the offset cell can be
 * edited depends on the wizard's isRegular flag, the platform and the physical name.
 */
package wizard.tablespace;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.tableCell.PhysicalEditor;
import dalravia.tableCell.PhysicalRenderer;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaTable;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.ZenveDexDef;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Panel_ts3 extends JPanel {

	/**
	 * TableCols reads the static DbFrame connection for the database name and directory, so an
	 * open connection must exist before this page is built.
	 */
	TableCols model = new TableCols(this);

	DbaTable jTable1 = new DbaTable(model);

	Wizard_ts parentWizard = null;

	/**
	 * setValueAt clears this flag at its start and sets it when a value is rejected, so it
	 * reflects only the most recent edit.
	 */
	boolean error = false;

	public Panel_ts3(Wizard_ts paraWizard) {

		try {
			this.parentWizard = paraWizard;
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Opens the editor as soon as both a row and a column are selected. The bounds check skips a
	 * selection that points past the current rows or columns.
	 */
	void TableSelectionChanged(ListSelectionEvent e) {
		int row = jTable1.getSelectedRow();

		int col = jTable1.getSelectedColumn();

		if (row >= 0 && col >= 0) {
			if ((row < jTable1.getRowCount()) && (col < jTable1.getColumnCount())) {
				jTable1.editCellAt(row, col);
			}
		}
	}

	/**
	 * Finds the column by its localized header, so this key must give the same text as the model's
	 * "Physical_Name" header.
	 */
	private void initPhysicalColumn() {
		TableColumn phyColumn = jTable1.getColumn(parentWizard.res.getString("Physical_Name"));
		TableCellRenderer renderer = new PhysicalRenderer(parentWizard);
		TableCellEditor editor = new PhysicalEditor(parentWizard);
		phyColumn.setCellRenderer(renderer);
		phyColumn.setCellEditor(editor);
	}

	private void jbInit() throws Exception {
		PopupMenu popupMenu1 = new PopupMenu();
		JLabel jLabel1 = new JLabel(DBAImageResource.getResource(
		        getClass(),
		        "/jdbaimages/tblspacewizard-2.gif"));
		JScrollPane jPanel1 = new JScrollPane();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(
		        20,
		        12,
		        parentWizard.res.getString("Add_files_to_the") + parentWizard.res.getString("Please_enter_the_logical"));

		jScrollPane1.setBorder(null);
		jScrollPane1.getViewport().add(jTextPane1, null);
		jTable1.setAutoResizeMode(DbaTable.AUTO_RESIZE_OFF);
		popupMenu1.add(new MenuItem("DATA"));
		popupMenu1.add(new MenuItem("BLOB"));
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.getViewport().add(jTable1, "Center");
		// Index 3 is the Type column.
		setTypeColumn(jTable1.getColumnModel().getColumn(3));

		// getColumnClass reads row 0, so the model needs at least one row before the table asks
		// for column classes.
		RowInfo newRow = new RowInfo("", "", "", "DATA", "");
		model.addValue(newRow);
		this.setLayout(new XYLayout(640, 440));
		this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
		this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		initPhysicalColumn();
		// Editors are assigned by column index: 2 is size, 4 is offset and 0 is logical name.
		jTable1.setUpCharEditor(2);
		jTable1.setUpIntegerEditor(4);
		jTable1.setUpCharEditor(0, new CharField(128, true));
		// Column and row selection both lead to TableSelectionChanged. Adjusting events are
		// ignored, so editing starts only once the selection has settled.
		jTable1.addColumnSelectionListener(new TableColumnSelectionListener() {
			public void columnSelectionChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					TableSelectionChanged(e);
				}
			}
		});

		jTable1.addRowSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					TableSelectionChanged(e);
				}
			}
		});

		setColumnWidth();
	}

	private void setColumnWidth() {
		TableColumn logName = jTable1.getColumnModel().getColumn(0);
		TableColumn phyName = jTable1.getColumnModel().getColumn(1);
		TableColumn size = jTable1.getColumnModel().getColumn(2);
		TableColumn type = jTable1.getColumnModel().getColumn(3);
		TableColumn offset = jTable1.getColumnModel().getColumn(4);

		logName.setPreferredWidth(113);
		phyName.setPreferredWidth(355);
		size.setPreferredWidth(70);
		type.setPreferredWidth(55);
		offset.setPreferredWidth(55);
	}

	/**
	 * Limits the given column, called with Type, to DATA or BLOB through a combo box. The header
	 * tooltip is set only if the column has its own DefaultTableCellRenderer header, and
	 * TableColumn has none unless one is set.
	 */
	private void setTypeColumn(TableColumn phyColumn) {

		JComboBox comboBox = new JComboBox();
		comboBox.addItem("DATA");
		comboBox.addItem("BLOB");
		phyColumn.setCellEditor(new DefaultCellEditor(comboBox));
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setToolTipText(parentWizard.res.getString("Click_for_combo_box"));
		phyColumn.setCellRenderer(renderer);

		TableCellRenderer headerRenderer = phyColumn.getHeaderRenderer();
		if (headerRenderer != null && headerRenderer instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) headerRenderer).setToolTipText(parentWizard.res.getString("Click_the_DATA_or"));
		}
	}

	public static class TableCols extends AbstractTableModel {
		final String[] columnNames;

		private Vector data;

		private String db_dir;

		private String db_name;

		private DBAResourceBundle res =
		        new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

		private final Panel_ts3 owner;

		public TableCols(Panel_ts3 owner) {
			this.owner = owner;

			DbFrame frame = DbFrame.frame;
			db_name = DbFrame.conn_DatabaseConnection.dbname;

			DbFrame frame1 = DbFrame.frame;
			db_dir = DbFrame.conn_DatabaseConnection.getDBDir();

			columnNames =
			        new String[] { res.getString("Logical_Name"),
			                res.getString("Physical_Name"),
			                res.getString("Size"),
			                res.getString("Type"),
			                res.getString("Offset") };
			data = new Vector();
		}

		public void addValue(RowInfo newData) {
			data.addElement(newData);
		}

		/**
		 * Column classes come from row 0's values, which are all Strings in freshly created rows.
		 */
		public Class getColumnClass(int c) {
			RowInfo rowData = (RowInfo) data.elementAt(0);
			return rowData.getValueAt(c).getClass();
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public String getColumnName(int col) {
			return columnNames[col].toString();
		}

		/**
		 * Joins a bare file name onto the directory. With separator "/" and path "/db/x" or
		 * "/db/x/", "data1.dbf" becomes "/db/x/data1.dbf". Any name that contains a separator,
		 * such as "/dev/raw1", is returned unchanged.
		 */
		private String getFullPath(String file, String path) {
			String fileseparator = System.getProperty("file.separator");

			String filename = null;

			if (file.indexOf(fileseparator) < 0) {
				if (path.endsWith(fileseparator)) {
					filename = path + file;
				}
				else {
					filename = path + fileseparator + file;
				}
			}
			else {
				filename = file;
			}

			return filename;
		}

		public int getRowCount() {
			return data.size();
		}

		public Object getValueAt(int row, int col) {
			RowInfo rowData = (RowInfo) data.elementAt(row);
			return rowData.getValueAt(col);
		}

		/**
		 * Offset (column 4) is editable only in regular mode on a non-Windows system, and only
		 * when the trimmed, lower-cased physical name starts with "/dev/". For example, "
		 * /DEV/sdb1 " becomes "/dev/sdb1" and is editable. Every other column is always editable.
		 */
		public boolean isCellEditable(int row, int col) {
			if (owner.parentWizard.isRegular) {
				if (GuiUt.isWindows()) {
					if (col == 4) {
						return false;
					}
					else {
						return true;
					}
				}
				else {
					// the offset column is only editable for raw devices
					if (col == 4) {
						String s = getValueAt(row, 1).toString().trim();
						s = s.toLowerCase();
						if (s.length() <= 0) {
							return false;
						}
						if (s.startsWith("/dev/")) {
							return true;
						}
						else {
							return false;
						}
					}
					else {
						return true;
					}
				}
			}
			else {
				if (col == 4) {
					return false;
				}
				else {
					return true;
				}
			}
		}

		/**
		 * Returns true if the resolved path exists on disk, or if any other row resolves to the
		 * same path when case is ignored. The row being edited (index) is skipped, so a row does
		 * not match itself.
		 */
		private boolean isFileExists(String file, String path, int index) {

			String filename = getFullPath(file, path);

			File f = new File(filename);
			if (f.exists()) {
				return true;
			}

			int size = getRowCount();
			String temp = null;
			for (int i = 0; i < size; i++) {
				if (i != index) {
					temp = (String) getValueAt(i, 1);
					if ((temp.length() > 0) && getFullPath(temp, path).equalsIgnoreCase(filename)) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * Looks up the logical name in the database's dmconfig.ini, then among the other rows,
		 * ignoring case. If the file cannot be opened (non-zero rc), it returns false at once and
		 * the rows are not checked.
		 */
		private boolean isLogicalFileExists(String filename, int index) {
			JdmConfig config = new JdmConfig();
			int rc = config.fileOpen("dmconfig.ini", db_name, "r");
			if (rc != 0) {
				return false;
			}

			boolean isFound = false;

			String s = (String) config.getPara(filename, ZenveDexDef.CHAR_TYP);

			if (s != null && s.length() > 0) {
				isFound = true;
			}

			config.fileClose();

			if (isFound) {
				return isFound;
			}

			int size = getRowCount();
			String temp = null;
			for (int i = 0; i < size; i++) {
				if (i != index) {
					temp = (String) getValueAt(i, 0);
					if (temp.length() > 0 && temp.equalsIgnoreCase(filename)) {
						isFound = true;
						break;
					}
				}
			}

			return isFound;
		}

		public void removeValue(int x) {
			data.remove(x);
		}

		public void setValueAt(Object value, int row, int col) {
			owner.error = false;

			if (value == null) {
				return;
			}

			Object orig_value = getValueAt(row, col);

			// A value equal to the cell's current one skips the check, so committing an unchanged
			// name does not match itself.
			if (col == 0 && (!value.equals(orig_value) && value.toString().length() > 0 && isLogicalFileExists(
			        ((String) value).trim(),
			        row))) {
				GuiUt.showErrorDlg(owner.parentWizard, value + " " + res.getString("file_already_exists"), null);
				owner.error = true;
				return;
			}

			if (col == 1) {
				if (!value.equals(orig_value) && value.toString().length() > 0 && isFileExists(
				        ((String) value).trim(),
				        db_dir,
				        row)) {
					GuiUt.showErrorDlg(owner.parentWizard, value + " " + res.getString("file_already_exists"), null);
					owner.error = true;
					return;
				}
				else if (!GuiUt.isWindows() && value.toString().toLowerCase().indexOf("/dev/") != 0) {
					setValueAt("", row, 4);
				}
			}

			RowInfo rowData = (RowInfo) data.elementAt(row);
			rowData.setValueAt(value, col);

			fireTableCellUpdated(row, col);

			// A row is added after a non-empty logical name if the table has one row or its last
			// name is non-empty. For example, typing "a" into the only row adds a second, empty
			// row. Editing row 0 of ["a", ""] adds none because the last row is still empty.
			int rowNumber = 0;
			rowNumber = owner.jTable1.getRowCount();

			// keep an empty row at the end for the next file
			if (col == 0 && !value.toString().equalsIgnoreCase("") && (rowNumber == 1 || !"".equals(owner.jTable1
			        .getValueAt(rowNumber - 1, 0)))) {
				// RowInfo is an inner class, so it needs an enclosing Panel_ts3 instance, hence
				// owner.new.
				RowInfo newRow = owner.new RowInfo("", "", "", "DATA", "");
				data.addElement(newRow);
				owner.jTable1.revalidate();
				owner.jTable1.repaint();
			}
		}
	}

	/**
	 * Holds one row's five cell values, indexed 0 to 4 in column order.
	 */
	public class RowInfo {
		Object[] data = new Object[5];

		public RowInfo(
		        String logical_name,
		        String physical_name,
		        String size,
		        String file_type,
		        String offset) {
			data[0] = logical_name;
			data[1] = physical_name;
			data[2] = size;
			data[3] = file_type;
			data[4] = offset;
		}

		public Object getValueAt(int index) {
			return data[index];
		}

		public void setValueAt(Object value, int index) {
			data[index] = value;
		}
	}

}
