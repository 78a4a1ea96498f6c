/*
 * A view wizard page where the user builds the list of tables a view reads from. Base tables from
 * SYSTEM.SYSTABLE fill the left list. Add, Add all and double clicks move entries into a
 * two-column name and alias table backed by TableCols and RowInfo, and Remove, Remove all or a
 * double click take rows out. item_selection_count, indexed like the list, counts how often each
 * entry was added so repeats get distinct aliases, while serial_count numbers aliases for entries
 * whose text holds a dot or quote. Each add or remove ends in setButtonStatus, which keeps the
 * four buttons matched to the list and table.
 */
package wizard.view;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.LoginDlg;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Panel_view3 extends JPanel {
	DbaButton Add_All_Button;
	DbaButton Add_Button;
	DbaButton Remove_All_Button;
	DbaButton Remove_Button;
	/**
	 * Holds one slot per list entry and is created in getTableName. Removing a single row does not
	 * lower a slot; only Remove all resets them to zero.
	 */
	private int[] item_selection_count = null;
	JLabel jLabel1;
	JList jList1;
	DbaTable jTable1;
	TableCols jTableCols;
	private Wizard_view parentWizard;
	/**
	 * Never reset, so generated aliases keep counting up across removals, for example
	 * TableAliasName$1 then TableAliasName$2.
	 */
	private int serial_count = 0;

	public Panel_view3(Wizard_view paraWizard) {
		// The model is given this panel so that setValueAt can repaint jTable1, which is assigned
		// on the next line before any edit can arrive.
		jTableCols = new Panel_view3.TableCols(this);
		jTable1 = new DbaTable( jTableCols );
		jList1 = new JList();
		Add_Button = new DbaButton(new Dimension(100, 20), true );
		Remove_Button = new DbaButton(new Dimension(100, 20), true );
		Add_All_Button = new DbaButton(new Dimension(100, 20), true );
		Remove_All_Button = new DbaButton(new Dimension(100, 20), true );
		jLabel1 = new JLabel();
		parentWizard = null;
		
		try {
			parentWizard = paraWizard;
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void Add_All_Button_actionPerformed(ActionEvent e) {
		// Commits any alias still being edited before the rows change, so a typed value is not
		// lost.
		jTable1.editingStopped(null);
		// Add all is enabled only while the list has entries, so the interval 0 to size-1 is never
		// empty here.
		jList1.setSelectionInterval(0, jList1.getModel().getSize() - 1);
		addListToTable();
		setButtonStatus(jList1, jTable1);
	}
	
	public void Add_Button_actionPerformed(ActionEvent e) {
		jTable1.editingStopped(null);
		addListToTable();
	}

	public void Remove_All_Button_actionPerformed(ActionEvent e) {
		jTable1.editingStopped(null);
		// Zeroing the counts means the next add of any entry again gets an empty alias.
		jTableCols.removeAll();
		jTable1.revalidate();
		jTable1.repaint();
		jTable1.clearSelection();
		for( int i=0; i<item_selection_count.length; i++) 
			item_selection_count[i] = 0;
		
		setButtonStatus(jList1, jTable1);
	}

	public void Remove_Button_actionPerformed(ActionEvent e) {
		jTable1.editingStopped(null);
		removeToTrash();
	}

	/**
	 * Shared by the row and column selection listeners. A selection in the name column only
	 * refreshes the buttons. Otherwise, once the selection settles, the selected cell is put into
	 * edit mode so the alias can be typed after one click.
	 */
	void TableSelectionChanged( ListSelectionEvent e ) {		
		if( jTable1.getSelectedColumn() == 0) {
			setButtonStatus(jList1, jTable1);
			return;
		}

		if( e.getValueIsAdjusting() == true )
			return;
		setButtonStatus(jList1, jTable1);
		
		int row = jTable1.getSelectedRow();
		int col = jTable1.getSelectedColumn();
		if( row < 0 || col < 0 )
			return;
		
		// Guards against a selection index beyond the rows left, such as after rows were removed.
		if( row >= jTable1.getRowCount() || col >= jTable1.getColumnCount() )
			return;
		jTable1.editCellAt(row, col);
	}

	/**
	 * Adds each selected list entry as a row, choosing its alias from how often it was added
	 * before, then clears the list selection.
	 */
	public void addListToTable() {
		jTable1.editingStopped(null);
		int[] selected = jList1.getSelectedIndices();
		String listStr = "";
		// The cast holds because jbInit installs the DefaultListModel returned by getTableName.
		DefaultListModel model = (DefaultListModel)jList1.getModel();
		TableNameObject obj = null;
		
		for (int i = 0; i < selected.length; i++) {
			obj = (TableNameObject)model.elementAt(selected[i]); 
			listStr = obj.toString() ;
			
			// a table picked more than once needs a distinct alias
			if( item_selection_count[selected[i]] > 0 ) {
				// For an entry whose text is EMP, the first add gives an empty alias, the second
				// EMP$1 and the third EMP$2. Text with a dot or a double quote is not reused; such
				// a repeat takes the next serial number instead, as in TableAliasName$1.
				if( (listStr.indexOf('.') >= 0) || (listStr.indexOf('"') >= 0) ) {
					serial_count++;
					jTableCols.addValue(new RowInfo(obj, "TableAliasName$" + serial_count));
				} else
					jTableCols.addValue(new RowInfo(obj, listStr + "$" + item_selection_count[selected[i]] ));
			} else {
				jTableCols.addValue(new RowInfo(obj, ""));
			}
			// Counted after the alias is chosen, so the first add of an entry sees zero and gets
			// no alias.
			item_selection_count[selected[i]] = item_selection_count[selected[i]] + 1;
		}
		
		jTable1.revalidate();
		jTable1.repaint();
		// Clearing a non-empty selection also fires jList1_valueChanged, which refreshes the
		// buttons.
		jList1.clearSelection();
		setButtonStatus(jList1, jTable1);
	}

	/**
	 * Loads the owner and name of every base table, right-trimmed and ordered by table name, into
	 * a new list model, then sizes item_selection_count to match. It must run before any add,
	 * since addListToTable indexes that array by list position. On SQLException the model keeps
	 * the rows read so far.
	 */
	public DefaultListModel getTableName() {
		DefaultListModel listModel = new DefaultListModel();
		Statement stmt = null;
		ResultSet rs = null;
		LoginDlg.loginUserName.trim();
		try {
			String ownerName = "";
			String tableName = "";
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs = stmt.executeQuery("select TABLE_NAME, TABLE_OWNER from SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_NAME");			
			while (rs.next()) {
				ownerName = GuiUt.rightTrim( rs.getString(2) );
				tableName = GuiUt.rightTrim( rs.getString(1) );
				listModel.addElement( new TableNameObject(ownerName,tableName) );
			}
			rs.close();
			stmt.close();
		} catch (SQLException qtne) {
			GuiUt.showSQLException(parentWizard,null,qtne);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		
		int size = listModel.getSize();
		item_selection_count = new int[size];
		for( int i=0; i < size; i++ )
			item_selection_count[i] = 0;
		
		return listModel;
	}

	/**
	 * A double click adds the list's current selection.
	 */
	void jList1_mouseClicked(MouseEvent e) {
		if( e.getClickCount() == 2)
			addListToTable();
	}

	void jList1_valueChanged(ListSelectionEvent e) {
		jTable1.editingStopped(null);
		setButtonStatus(jList1, jTable1);
	}

	/**
	 * A double click removes the table's selected rows.
	 */
	void jTable1_mouseClicked(MouseEvent e) {
		if( e.getClickCount() == 2)
			removeToTrash();
	}
	
	private void jbInit() throws Exception {
		JScrollPane jScrollPane2 = new JScrollPane();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(16,12);
		JScrollPane jScrollPane3 = new JScrollPane();

		setLayout(new XYLayout(640, 440));
		jTextPane1.setText(parentWizard.res.getString("Select_the_table_s_to")
									+ parentWizard.res.getString("Please_check_the"));
		jScrollPane1.setBorder(null);
		// Auto resize is off so the widths from setColumnWidth hold and the table scrolls sideways
		// instead.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
			    public void mouseClicked(MouseEvent e) {
			        jTable1_mouseClicked(e);
			    }
			});
		
		// Column and row selection changes both go through TableSelectionChanged, so moving either
		// way can start an alias edit.
		jTable1.addColumnSelectionListener( new TableColumnSelectionListener() {
			public void columnSelectionChanged(ListSelectionEvent e) {
				TableSelectionChanged(e);
			}
		});
		
		jTable1.addRowSelectionListener(new javax.swing.event.ListSelectionListener( ) {
			public void valueChanged( ListSelectionEvent e ) {
				TableSelectionChanged(e);			
			}
		});
		
		jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());
		Add_Button.setText(parentWizard.res.getString("Add_"));
		Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
		// Both remove buttons start disabled because the table starts empty.
		Remove_Button.setEnabled(false);
		Remove_Button.setText(parentWizard.res.getString("_Remove"));
		Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
		jList1.addMouseListener(new java.awt.event.MouseAdapter() {
			    public void mouseClicked(MouseEvent e) {
			        jList1_mouseClicked(e);
			    }
			});
		
		Add_All_Button.setText(parentWizard.res.getString("Add_all_"));
		Add_All_Button.addActionListener(new ReflectionAction(this, "Add_All_Button_actionPerformed"));
		Remove_All_Button.setEnabled(false);
		Remove_All_Button.setText(parentWizard.res.getString("_Remove_all"));
		Remove_All_Button.addActionListener(new ReflectionAction(this, "Remove_All_Button_actionPerformed"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jList1.addListSelectionListener(new ListSelectionListener() {
			    public void valueChanged(ListSelectionEvent e) {
			        jList1_valueChanged(e);
			    }
			});
		
		add(jScrollPane1,  new XYConstraints(250, 0, 390, 150));
		add(jPanel1,   new XYConstraints(0, 150, 640, 290));
		jPanel1.add(jScrollPane2,  new XYConstraints(355, 0, 285, 290));
		jPanel1.add(jScrollPane3,  new XYConstraints(0, 0, 245, 290));
		jScrollPane3.getViewport().add(jList1, null);
		jPanel1.add(Add_Button,  new XYConstraints(250, 35, -1, -1));
		jPanel1.add(Remove_Button,  new XYConstraints(250, 70, -1, -1));
		jPanel1.add(Add_All_Button,  new XYConstraints(250, 120, -1, -1));
		jPanel1.add(Remove_All_Button,  new XYConstraints(250, 155, -1, -1));
		add(jLabel1,    new XYConstraints(0, 0, 250, 150));
		jScrollPane2.getViewport().add(jTable1, null);
		jScrollPane1.getViewport().add(jTextPane1, null);
		
		setColumnWidth();
		// Column 1 is the alias column, the only one isCellEditable allows.
		jTable1.setUpCharEditor(1, new CharField(128,true));
		
		// Loading the list here also sizes item_selection_count before any add handler can run.
		jList1.setModel(getTableName());
		jList1.revalidate();
		jList1.repaint();
		setButtonStatus(jList1, jTable1);
		ImageIcon imgIcon = DBAImageResource.getResource( getClass(),"/jdbaimages/viewwizard-2.gif" );
		jLabel1.setIcon(imgIcon);
	}

	/**
	 * Removes rows from the highest index down. getSelectedRows is ascending, so for rows 1 and 3,
	 * row 3 goes first and index 1 still points at the right entry. The per-entry counts are not
	 * lowered.
	 */
	public void removeToTrash() {
		int[] selectedRow = jTable1.getSelectedRows();
		int currentRow = 0;
		int i = 0;
		
		for( i = selectedRow.length - 1; i>= 0; i-- ) {
			jTableCols.removeValue(selectedRow[i]);
		}

		jTable1.revalidate();
		jTable1.repaint();
		jTable1.clearSelection();		
		setButtonStatus(jList1, jTable1);
	}

	/**
	 * Add all needs list entries, Remove all needs table rows, Add needs a list selection and
	 * Remove needs a table selection.
	 */
	public void setButtonStatus(JList list, JTable table) {
		Add_All_Button.setEnabled(list.getModel().getSize() > 0);
		Remove_All_Button.setEnabled(table.getModel().getRowCount() > 0);
		Add_Button.setEnabled(!list.getSelectionModel().isSelectionEmpty());
		Remove_Button.setEnabled(!table.getSelectionModel().isSelectionEmpty());
	}

	/**
	 * Column 0 holds the table name and column 1 the alias.
	 */
	private void setColumnWidth(){
		TableColumn tblName = jTable1.getColumnModel().getColumn(0);
		TableColumn include = jTable1.getColumnModel().getColumn(1);

		tblName.setPreferredWidth(200);
		include.setPreferredWidth(81);
	}
	
	private int widestCellInColumn( TableColumn col ) {
		int c = col.getModelIndex();
		int width = 0;
		int maxw = 0;
		
		for (int r=0; r < jTable1.getRowCount(); r++) {
			TableCellRenderer renderer = jTable1.getCellRenderer(r, c);
			Component comp = renderer.getTableCellRendererComponent( jTable1, jTable1.getValueAt(r, c), false,false, r, c);
			width = comp.getPreferredSize().width;
			maxw = ( width > maxw ? width : maxw);
		}
		return maxw;
	}

	/**
	 * Holds RowInfo rows in a Vector, in the order they were added. Its add and remove methods
	 * fire no model events, so callers revalidate and repaint jTable1 themselves.
	 */
	public static class TableCols extends AbstractTableModel {
		final String[] columnNames;
		private Vector data;
		private DBAResourceBundle ress;
		private final Panel_view3 panel;

		public TableCols( Panel_view3 panel ) {
			this.panel = panel;
			ress = new DBAResourceBundle(
					"jdbaproperties.wizard.ResWizard",
					LocaleManager.getLocale());
			
			columnNames = new String[] { 
					ress.getString("Table_namea"),
					ress.getString("Alias") };
			
			data = new Vector();
		}

		public void addValue(RowInfo newRow) {
			data.addElement(newRow);
		}

		/**
		 * Reads the classes from the values in row 0, so at least one row must exist when this is
		 * asked.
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

		public String getOwnerAndName(int row) {
			RowInfo rowData = (RowInfo)data.elementAt(row);
			return rowData.getOwnerAndName();
		}

		public Object getOwnerName(int row) {
			RowInfo rowData = (RowInfo)data.elementAt(row);
			return rowData.getOwnerName();
		}

		public int getRowCount() {
			return data.size();
		}

		public Object getTableName(int row) {
			RowInfo rowData = (RowInfo)data.elementAt(row);
			return rowData.getTableName();
		}

		public Object getValueAt(int row, int col) {
			RowInfo rowData = (RowInfo) data.elementAt(row);
			return rowData.getValueAt(col);
		}

		public boolean isCellEditable(int row, int col) {
			if (col == 0)
				return false;
			else
			    return true;
		}

		public void removeAll() {
			data.removeAllElements();
		}

		public void removeValue(int x) {
			data.remove(x);
		}

		/**
		 * A null value leaves the cell as it was; after a change the panel's table is revalidated
		 * and repainted.
		 */
		public void setValueAt(Object value, int row, int col) {
			if (value == null)
				return;
			
			RowInfo rowData = (RowInfo) data.elementAt(row);
			rowData.setValueAt(value, col);
			
			panel.jTable1.revalidate();
			panel.jTable1.repaint();
		}
	}

	/**
	 * Slot 0 holds the TableNameObject and slot 1 the alias text; through the model, only slot 1
	 * can be edited.
	 */
	public class RowInfo {
		Object[] data = new Object[2];

		public RowInfo(TableNameObject selected, String alias) {
			this.data[0] = selected;
			this.data[1] = alias;
		}

		/**
		 * Joins owner and name with a dot, without quoting either part.
		 */
		public String getOwnerAndName() {
			return ((TableNameObject)data[0]).owner + "." + ((TableNameObject)data[0]).name;
		}

		public Object getOwnerName() {
			return ((TableNameObject)data[0]).owner;
		}

		public Object getTableName() {
			return ((TableNameObject)data[0]).name;
		}

		public Object getValueAt(int index) {
			return data[index];
		}

		public void setValueAt(Object value, int index) {
			data[index] = value;
		}
	}
}
