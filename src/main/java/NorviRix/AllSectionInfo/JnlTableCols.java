package NorviRix.AllSectionInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class JnlTableCols extends AbstractTableModel  implements LocaleChangeListener
{

	public String[] columnNames;
	private Vector data;
	private boolean flag;
	private boolean isWindow;
	private   DBAResourceBundle res = new
		DBAResourceBundle("configproperties.NorviRixRes",
										  LocaleManager.getLocale());

	public JnlTableCols(String header)
	{
		this();
		setTableHeader(header);
	}



	public JnlTableCols()
	{
		columnNames = new String[] {
															 res.getString("Journal_File")
                          };

		data = new Vector(8);
		flag = true;

		isWindow = true;
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);

		// The model always starts with eight blank rows, so getColumnClass has a row to read and
		// the table shows fixed slots.
		JnlRowInfo newRow1 = new JnlRowInfo("");
		data.addElement(newRow1);
		JnlRowInfo newRow2 = new JnlRowInfo("");
		data.addElement(newRow2);
		JnlRowInfo newRow3 = new JnlRowInfo("");
		data.addElement(newRow3);
		JnlRowInfo newRow4 = new JnlRowInfo("");
		data.addElement(newRow4);
		JnlRowInfo newRow5 = new JnlRowInfo("");
		data.addElement(newRow5);
		JnlRowInfo newRow6 = new JnlRowInfo("");
		data.addElement(newRow6);
		JnlRowInfo newRow7 = new JnlRowInfo("");
		data.addElement(newRow7);
		JnlRowInfo newRow8 = new JnlRowInfo("");
		data.addElement(newRow8);

		// A backslash separator is taken to mean Windows, which switches duplicate checks to
		// case-insensitive matching.
		String fileseparator = System.getProperty("file.separator");
		if (fileseparator.equals("\\"))
		{
			isWindow = true;
		}
		else
		{
			isWindow = false;
		}
	}


	public void addValue(JnlRowInfo newData)
	{
		data.addElement(newData);
	}


	public Class getColumnClass(int c)
	{
		JnlRowInfo rowData = (JnlRowInfo) data.elementAt(0);
		return rowData.getValueAt(c).getClass();
	}


	public int getColumnCount()
	{
		return columnNames.length;
	}


	/**
	 * The header text is always empty whatever columnNames holds; the names only select the column
	 * count.
	 */
	public String getColumnName(int col)
	{
		return "";
	}


	public int getRowCount()
	{
		return data.size();
	}


	public Object getValueAt(int row, int col)
	{
		JnlRowInfo rowData = (JnlRowInfo) data.elementAt(row);
		return rowData.getValueAt(col);
	}


	public boolean isCellEditable(int row, int col)
	{
		return true;
	}


	/**
	 * Only the bundle used for later error messages is swapped; the column names already built
	 * stay in the old locale.
	 */
	public void localeChanged(LocaleChangeEvent e)
	{
		if (e == null)
		{
			res = new DBAResourceBundle("configproperties.NorviRixRes",
												  LocaleManager.getLocale());
		}
		else
		{
			res = new DBAResourceBundle("configproperties.NorviRixRes",
												  e.getLocale());
		}
	}


	public void removeAll()
	{
		data.removeAllElements();
	}


	public void removeValue(int x)
	{
		data.remove(x);
	}


	/**
	 * Setting a custom header clears the flag, so duplicates are then reported as temp files
	 * instead of journals.
	 */
	public void setTableHeader(String colNameONE)
	{
		columnNames[0] = colNameONE;
		flag = false;
	}


	/**
	* This is function is for JnlTableCols TableModel. If user input a value which
	* equal to one of the values in the table of JnlTableCols, there should be an
	* error dialog shows up.
	* @param value  a data object.
	* @param row   the row number of data object.
	* @param col   the column number of data object.
	**/
	public void setValueAt(Object value, int row, int col)
	{
		// if the object is null then return
		if (value == null)
			return;

		// Values are compared after trimming, so " a " and "a" count as duplicates; the stored
		// value keeps the untrimmed input.
		String inputStr = value.toString().trim();
		JnlRowInfo tmpJnlRowInfo = null;
		boolean isSame = false;

		// if input not an empty String
		if (inputStr.length() > 0)
		{
			// Iterater all rows for the table to search a that value
			for (int i = 0; i < data.size(); i++)
			{
				// skip the row being edited
				if (i != row)
				{
					// get a row information
					tmpJnlRowInfo = (JnlRowInfo) data.elementAt(i);

					if (isWindow)
					{
						// file names on Windows are compared ignoring case
						if (inputStr.equalsIgnoreCase(tmpJnlRowInfo.getValueAt(0).toString().trim()))
						{
							isSame = true;
							break;
						}
						else
						{
							// set false
							isSame = false;
						}
					}
					else
					{
						// file names elsewhere are compared case-sensitively
						if (inputStr.equals(tmpJnlRowInfo.getValueAt(0).toString().trim()))
						{
							isSame = true;
							break;
						}
						else
						{
							// set false
							isSame = false;
						}
					}
				}
			}

			// user input a value which equal to one of the values in the table
			// of JnlTableCols's table, show up this error dialog to let user
			// change the input value
			if (isSame)
			{
				// The flag only chooses which message text is shown; the rejection is the same
				// either way.
				if (flag)
				{
					GuiUt.showErrorDlg(DetailInfo.comp,
										 res.getString("Duplicate_journal") + " " + inputStr,
										 null);

				}
				else
				{
					GuiUt.showErrorDlg(DetailInfo.comp,
										 res.getString("Duplicate_temp_file") + " " + inputStr,
										 null);
				}

				// A duplicate is rejected and the cell keeps its previous value.
				return;
			}
		}

		// set this data into the table current cell
		JnlRowInfo rowData = (JnlRowInfo) data.elementAt(row);
		rowData.setValueAt(value, col);
	}
}
