/*
 * A Swing table model for the foreign-key column grid. Each row is an FkRowInfo: column 0 shows
 * the column name and column 1 holds a Boolean checkbox. Panel_fk2 loads rows with removeAll and
 * then addValue. When a checkbox in column 1 changes, setValueAt copies the change into the
 * panel's selectedFk vectors and rewrites its column-order text field. The order in which boxes
 * are ticked sets the foreign key's column order.
 */
package wizard.foreignkey;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

//----------------------------------------------------------------------//
public class FKTableCols extends AbstractTableModel {

	/**
	 * Localized headers. Panel_fk2.setColumnWidth looks up the table columns by these same
	 * resource keys, so the texts must match.
	 */
	final String[] columnNames;

	private Vector data;

	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
			LocaleManager.getLocale());

	/**
	 * The owning panel, whose selectedFk and columnOrderTextField setValueAt writes to.
	 */
	private Panel_fk2 trueFk2 = null;

	public FKTableCols(Panel_fk2 paraFk2)
	{
		super();

		columnNames = new String[] { res.getString("Column"), res.getString("Foreign_Key")};

		data = new Vector();
		trueFk2 = paraFk2;
	}

	public void addValue(FkRowInfo newData)
	{
		data.addElement(newData);
	}

	public String getColName(int row)
	{
		FkRowInfo rowData = (FkRowInfo)data.elementAt(row);
		return rowData.getColName();
	}

	/**
	 * The class comes from row 0's cells, so column 1 reports Boolean and JTable draws it as a
	 * checkbox. At least one row must exist.
	 */
	public Class getColumnClass(int c)
	{
		FkRowInfo rowData = (FkRowInfo)data.elementAt(0);
		return rowData.getValueAt(c).getClass();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int col)
	{
		return columnNames[col].toString();
	}

	public int getRowCount()
	{
		return data.size();
	}

	public String getTableName(int row)
	{
		FkRowInfo rowData = (FkRowInfo)data.elementAt(row);
		return rowData.getTableName();
	}

	public String getTableOwner(int row)
	{
		FkRowInfo rowData = (FkRowInfo)data.elementAt(row);
		return rowData.getTableOwner();
	}

	public String getTypeLength(int row)
	{
		FkRowInfo rowData = (FkRowInfo)data.elementAt(row);
		return rowData.getTypeLength();
	}

	public String getTypeName(int row)
	{
		FkRowInfo rowData = (FkRowInfo)data.elementAt(row);
		return rowData.getTypeName();
	}

	public Object getValueAt(int row, int col)
	{
		FkRowInfo rowData = (FkRowInfo)data.elementAt(row);
		return rowData.getValueAt(col);
	}

	/**
	 * Only the checkbox column can be edited, so column names stay read-only.
	 */
	public boolean isCellEditable(int row, int col)
	{
		if (col == 0)
			return false;
		else
			return true;
	}

	/**
	 * No table-model event is fired here, so the caller revalidates and repaints after reloading.
	 */
	public void removeAll()
	{
		data.removeAllElements();
	}

	public void setValueAt(Object value, int row, int col)
	{
		// A null value is ignored and leaves the row and the selection unchanged.
		if (value == null)
			return ;
		else
		{
			FkRowInfo rowData = (FkRowInfo)data.elementAt(row);
			// The old value is read before it is overwritten, so ticking a cell that is already
			// true does not append the column a second time.
			Object oldValue = rowData.getValueAt(col);

			rowData.setValueAt(value, col);

			int rowNumber = 0;

			rowNumber = data.size();

			// selected string is added to selectedFk
			if (col == 1 && (getValueAt(row, col).equals(Boolean.TRUE)))
			{
				// Column 1 always holds a Boolean, because FkRowInfo starts it as Boolean.FALSE.
				// For example, ticking A and then B gives "A, B" in order, and unticking A leaves
				// only B.
				if ( !((Boolean)oldValue).booleanValue() )
				{
					trueFk2.selectedFk.addElement(getValueAt(row, 0));

					trueFk2.selectedFk.dataTypeVector.addElement(getTypeName(row));
					trueFk2.selectedFk.dataTypeLenVector.addElement(getTypeLength(row));
				}

				trueFk2.columnOrderTextField.setText(trueFk2.selectedFk.toString());

			}
			else if (col == 1 && (getValueAt(row, col).equals(Boolean.FALSE)))
			{
				// The name, type and length are removed at the name's position so the three
				// vectors stay in parallel order.
				int index = trueFk2.selectedFk.indexOf(getValueAt(row, 0));
				if (index >= 0)
				{
					trueFk2.selectedFk.removeElementAt(index);

					trueFk2.selectedFk.dataTypeVector.removeElementAt(index);
					trueFk2.selectedFk.dataTypeLenVector.removeElementAt(index);
				}
				trueFk2.columnOrderTextField.setText(trueFk2.selectedFk.toString());
			}
		}

	}

}
//-------------------------------End Class---------------------------------//
