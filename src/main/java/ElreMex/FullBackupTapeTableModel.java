/*
 * Read-only two-column table model of logical file names and database file paths, with rows as
 * Object arrays added by addValue. Adding or clearing rows fires no table event, so callers must
 * fire one after changing the data.
 */
package ElreMex;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class implements all the methods needed for the full backup
 * file table model
 *
 */

public class FullBackupTapeTableModel extends AbstractTableModel
{
	private String [] columnNames =
	{
		SmFrame.frame.res.getString("Logical_File"),
		SmFrame.frame.res.getString("Database_File")
	};

	private Vector data = new Vector();

	/**
	 * Constructs a <B>FullBackupTapeTableModel</B> object.
	 */
	public FullBackupTapeTableModel()
	{
		super();
	}

	public void addValue(Object [] one_row)
	{
		data.addElement(one_row);
	}

	public Class getColumnClass(int column)
	{
		Object [] one_row = (Object [] )data.elementAt(0);
		// Column classes are taken from row 0, so the model needs a row before a table asks for
		// them.
		return one_row[column].getClass();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public int getRowCount()
	{
		return data.size();
	}

	public Object getValueAt(int row, int col)
	{
		Object [] one_row = (Object [] )data.elementAt(row);
		return one_row[col];
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	public void removeAll()
	{
		data.removeAllElements();
	}

	public void setValueAt(Object value, int row, int col)
	{
		// No cell reports itself editable, so this replaces a value only when called directly.
		Object [] one_row = (Object [] )data.elementAt(row);
		one_row[col] = value;
	}
}
