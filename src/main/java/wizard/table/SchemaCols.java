/*
 * Serves as the Swing table model for a grid of column definitions with seven columns (name, type,
 * precision, scale, nullable, default value, primary key), one SchemaRowInfo per row.
 * isCellEditable locks cells that make no sense for the row's current type. setValueAt applies an
 * edit and then reacts to it. Naming a row can append a fresh blank row, and changing the type
 * resets or defaults precision and scale. It also keeps the shared Panel_tb3 selectedPK list and
 * its PrimaryKey_TextField in step with the primary-key checkboxes and with renames.
 */
package wizard.table;

import dalravia.Table.SchemaType;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class SchemaCols extends AbstractTableModel {
	final String[] columnNames;
	private Vector data ;
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
																								LocaleManager.getLocale());
	/**
	 * Owning panel whose selectedPK list and PrimaryKey_TextField are updated by setValueAt; it
	 * must be non-null before any name or primary-key edit.
	 */
	private Panel_tb3 trueTb3;

	public SchemaCols(Panel_tb3 paraTb3) {
		columnNames = new String[] {
			res.getString("Name"), res.getString("Type"), res.getString("Precision"), res.getString("Scale"),
			res.getString("Nullable"), res.getString("Default_Value"), res.getString("Primary_Key")
		};

		data = new Vector();
		trueTb3=null;
		this.trueTb3=paraTb3;
	}

	/**
	 * A blank row defaults to type char with precision 10, nullable true, and not a primary key.
	 */
	public void addEmptyRow() {
		SchemaRowInfo myRowInfo = new SchemaRowInfo("", "char", "10", "", new Boolean(true), "", new Boolean(false));
		this.addValue(myRowInfo);
	}

	public void addValue(SchemaRowInfo newData) {
		data.addElement(newData);
	}

	public String getColName(int row) {
		SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
		return rowData.getColName();
	}

	public String getColType(int row) {
		SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
		return rowData.getColType();
	}

	/**
	 * The class is taken from the value in row 0, so the model needs at least one row; a JTable
	 * then renders the Boolean columns 4 and 6 as checkboxes.
	 */
	public Class getColumnClass(int c) {
		SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(0);
		return rowData.getValueAt(c).getClass();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int col) {
		return columnNames[col].toString();
	}

	public String getDefaultValue(int row) {
		SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
		return rowData.getDefaultValue();
	}

	public String getNullable(int row) {
		SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
		return rowData.getNullable();
	}

	public int getRowCount() {
		return data.size();
	}

	public String getScale(int row) {
		SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
		return rowData.getScale();
	}

	public String getTypeSize(int row) {
		SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
		return rowData.getTypeSize();
	}

	public Object getValueAt(int row, int col) {
		SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
		return rowData.getValueAt(col);
	}

	public boolean isCellEditable(int row, int col) {
		boolean myStore = true;
		SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
		String type = rowData.getColType();
		// a row without a column name only allows editing the name
		if (col>0 && rowData.getColName().length()==0)
			return false;
		// determine the column scale field
		// if type is not equals to decimal, then make the scale field never edited
		if (col==3) {
			// Type comparisons here are case-sensitive against the stored type, while setValueAt
			// lowercases the value before its own checks.
			if (type.equals("decimal"))
				return true;
			else
				return false;
		// determine the column precision field
		// when type is some fix leng type, make this field never edited
		}
		else if (col==2) {
			if (type.equals("smallint") ||
					type.equals("integer") ||
					type.equals("real") ||
					type.equals("double") ||
					type.equals("date") ||
					type.equals("time") ||
					type.equals("oid") ||
					type.equals("timestamp") ||
					type.equals("file") ||
					type.equals("long varbinary") ||
					type.equals("long varchar") ||
					type.equals("blob") ||
					type.equals("clob") || type.equals("nclob"))
				return false;
			else if (SchemaType.isDomainType(type))
				return false;
			else
				return true;
			// determine the column nullable field
			// when type is of serial or is primary key, make this field never edited
		}
		else if (col==4) {
			// Nullable is locked for serial columns and for primary-key rows; setValueAt forces
			// nullable to false when a row becomes a key.
			if (type.equals("serial") || rowData.getPrimaryKey().equals(new Boolean(true)))
				return false;
			else
				return true;
		}
		else if (col==5) {
			// The default value is locked for file and serial types, and for domain types whose
			// name contains FILE in any case.
			if (type.equals("file") ||type.equals("serial")) {
				return false;
			} else if (SchemaType.isDomainType(type) && (type.toUpperCase().indexOf("FILE")>=0)) {
				return false;
			}
			else
				return true;
		}
		else
			// defult type is edited
			return true;
	}

	public void removeAll() {
		data.removeAllElements();
	}

	public void removeSelectedRow(int row) {
		data.remove(row);
	}

	public void setValueAt(Object value, int row, int col) {
		// Null or unchanged values return early, so no table event or primary-key update happens
		// for them.
		if (value==null) return;
		SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
		Object oldValue = rowData.getValueAt(col);
		if (value.equals(oldValue)) return;
		
		rowData.setValueAt(value, col);
		
		int rowNumber=0;
		rowNumber=data.size();
		if (col==0 && value.toString().length()>0) {
			// A blank row is appended when the table has one row, or when the last row now has a
			// name and there are at most 252 rows. For example, naming the only blank last row of
			// a 3-row table adds a 4th; renaming a middle row while the last is blank adds
			// nothing.
			if (rowNumber == 1 ||
				   (!"".equals((String)getValueAt(rowNumber-1, 0)) && rowNumber<=252))
					{
					SchemaRowInfo newRow = new SchemaRowInfo("", "char", "10", "", new Boolean(true), "", new Boolean(false));
					this.addValue(newRow);
					this.fireTableChanged(new TableModelEvent(this));
				}
				if (getValueAt(row,6).equals(new Boolean(true)))
				{
					// replace the renamed column in the primary key list
					int i=trueTb3.selectedPK.indexOf(oldValue);
					// The old name is replaced at the same index, so the key column order shown in
					// the text field is preserved.
					if (i>=0 && i<trueTb3.selectedPK.size()){
						trueTb3.selectedPK.removeElementAt(i);
						trueTb3.selectedPK.insertElementAt(value,i);
					}
				}		
		}
		if (col==1) {
			String type = value.toString().toLowerCase();
			// These fixed-size types carry no precision, so it is cleared; any type but decimal
			// also loses its scale.
			if (type.equals("smallint") ||
					type.equals("integer") ||
					type.equals("real") ||
					type.equals("double") ||
					type.equals("date") ||
					type.equals("time") ||
					type.equals("oid") ||
					type.equals("timestamp") ||
					type.equals("file") ||
					type.equals("long varbinary") ||
					type.equals("long varchar") ||
					type.equals("blob") ||
					type.equals("clob") || type.equals("nclob"))
					rowData.setValueAt("", col+1);
			if (!type.equals("decimal"))
				rowData.setValueAt("", col+2);
			// Character and binary types get a precision of 10 only when none is set, so an
			// existing length survives a switch between them.
			if ( (type.equals("char") || type.equals("binary") ||
					type.equals("varchar") ||
					type.equals("nchar") || type.equals("nvarchar"))
					&& rowData.getValueAt(col+1).toString().length()==0)	{
					rowData.setValueAt("10", col+1);
			}
			if (type.equals("decimal")) {
					rowData.setValueAt("10", col+1);
					rowData.setValueAt("0", col+2);
			}
			if (type.equals("serial")) {
				rowData.setValueAt("1",col+1);
			}
			// Domain types are checked last and clear both precision and scale, overriding any
			// defaults set above.
			if (SchemaType.isDomainType(type)) {
				rowData.setValueAt("", col+1);
				rowData.setValueAt("", col+2);
			}
			fireTableChanged(new TableModelEvent(this));
		}
		if (col==6 && getValueAt(row,col).equals(new Boolean(true))) {
			// A name is appended to selectedPK only on a false-to-true change, which avoids
			// duplicates. Key rows are also forced to non-nullable.
			if (!((Boolean)oldValue).booleanValue())
				trueTb3.selectedPK.addElement(getValueAt(row, 0));
			rowData.setValueAt(new Boolean(false),4);
			trueTb3.PrimaryKey_TextField.setText(trueTb3.selectedPK.toString());
		}
		if (col==6 && getValueAt(row,col).equals(new Boolean(false))) {
			// Unchecking removes the first list entry equal to the row's name and refreshes the
			// text field.
			trueTb3.selectedPK.removeElement(getValueAt(row, 0));
			trueTb3.PrimaryKey_TextField.setText(trueTb3.selectedPK.toString());
		}
			
	}
}
