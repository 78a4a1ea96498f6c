package dalravia.Table;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Model of the table schema in edit mode. Rows are SchemaUpdatableRowInfo; the ten visible
 * columns are slots 0-9, slot 10 (original name) is read by TableSchema only. The primary key
 * column keeps TableSchema's key list and key text in step.
 */
public class SchemaUpdatableTableModel extends AbstractTableModel {

  private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());
  private String[] columnNames = {
      res.getString("Name"), res.getString("Type"), res.getString("Precision"),
      res.getString("Scale"), res.getString("Nullable"), res.getString("Give"),
      res.getString("Primary_Key"), res.getString("Default_Value"), res.getString("Constraint"),
      res.getString("Start")};
  private Vector data = new Vector();
  private TableSchema tableSchema;

  public SchemaUpdatableTableModel(TableSchema tableSchema) {
    this.tableSchema = tableSchema;
  }

  public void addValue(SchemaUpdatableRowInfo newData) {
    data.addElement(newData);
  }

  public void deleteRow(int row) {
    data.removeElementAt(row);
    fireTableChanged(new TableModelEvent(this));
  }

  public Class getColumnClass(int c) {
    // The column class comes from row 0, so the model must hold at least one row before the table
    // asks for it.
    SchemaUpdatableRowInfo rowData = (SchemaUpdatableRowInfo) data.elementAt(0);
    return rowData.getValueAt(c).getClass();
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  /**
   * The row of a loaded column by its original name, -1 when it was deleted.
   */
  public int getRowByOrigName(String in_name) {
    int count = data.size();
    for (int i = 0; i < count; i++) {
      // Slot 10 of every row is compared with equals, and the first matching row is returned.
      if (((SchemaUpdatableRowInfo) data.elementAt(i)).getValueAt(10).equals(in_name)) {
        return i;
      }
    }
    return -1;
  }

  public int getRowCount() {
    return data.size();
  }

  public Object getValueAt(int row, int col) {
    SchemaUpdatableRowInfo rowData = (SchemaUpdatableRowInfo) data.elementAt(row);
    return rowData.getValueAt(col);
  }

  /**
   * Matches lowercase names only, so callers lowercase the type before asking.
   */
  private static boolean isFixedSizeType(String type) {
    return type.equals("smallint") || type.equals("integer") || type.equals("real") ||
        type.equals("double") || type.equals("date") || type.equals("time") ||
        type.equals("oid") || type.equals("timestamp") || type.equals("file") ||
        type.equals("serial") || type.equals("long varbinary") || type.equals("long varchar") ||
        type.equals("blob") || type.equals("clob") || type.equals("nclob");
  }

  public boolean isCellEditable(int row, int col) {
    SchemaUpdatableRowInfo rowData = (SchemaUpdatableRowInfo) data.elementAt(row);
    // Slot 1 must hold a String; it is lowercased so the checks below ignore case.
    String type = ((String) rowData.getValueAt(1)).toLowerCase();
    // a row without a column name only allows editing the name
    if (col > 0 && ((String) rowData.getValueAt(0)).length() == 0)
      return false;
    switch (col) {
      case 2:
        // Precision can be edited only for sized types, never for fixed-size or domain types.
        return !isFixedSizeType(type) && !SchemaType.isDomainType(type);
      case 3:
        return type.equals("decimal");
      case 4:
        // serial and primary key columns are never nullable
        return !type.equals("serial") && !((Boolean) rowData.getValueAt(6)).booleanValue();
      case 5:
        return !type.equals("serial");
      case 7:
        return !type.equals("file") && !type.equals("serial") &&
            !(SchemaType.isDomainType(type) && SchemaType.getDomainType(type).equals("file"));
      case 9:
        // The start value applies to serial columns alone.
        return type.equals("serial");
      default:
        return true;
    }
  }

  public void removeAll() {
    data.removeAllElements();
  }

  public void setValueAt(Object value, int row, int col) {
    if (value == null) return;
    SchemaUpdatableRowInfo rowData = (SchemaUpdatableRowInfo) data.elementAt(row);
    Object oldValue = rowData.getValueAt(col);
    // Storing an equal value changes nothing: the key is not touched and no change event is fired.
    if (value.equals(oldValue)) return;

    rowData.setValueAt(value, col);
    PrimaryKeyVector primarykey = tableSchema.primarykey;

    if (col == 0 && value.toString().length() > 0) {
      // naming the last (blank) row appends a new blank row
      if (row == data.size() - 1) {
        addValue(new SchemaUpdatableRowInfo());
      }
      // a renamed key column keeps its place in the key
      int i = primarykey.indexOf(oldValue);
      if (((Boolean) rowData.getValueAt(6)).booleanValue() && i >= 0) {
        primarykey.setElementAt(value, i);
        tableSchema.Schema_PrimaryKey.setText(primarykey.toString());
      }
    }
    else if (col == 1) {
      // a new type resets size, scale and serial start
      String type = value.toString().toLowerCase();
      // Fixed-size and domain types drop the precision, and decimal gets "10". Any other type
      // keeps a precision it already has, or gets "10" when it has none. For example, a column
      // changed from varchar 30 to char keeps 30.
      if (isFixedSizeType(type) || SchemaType.isDomainType(type))
        rowData.setValueAt("", 2);
      else if (type.equals("decimal"))
        rowData.setValueAt("10", 2);
      else if (rowData.getValueAt(2).toString().length() == 0)
        rowData.setValueAt("10", 2);
      rowData.setValueAt(type.equals("decimal") ? "0" : "", 3);
      // Only serial keeps a start value; a serial column is also set to not nullable.
      if (!type.equals("serial"))
        rowData.setValueAt("", 9);
      else
        rowData.setValueAt(Boolean.FALSE, 4);
    }
    else if (col == 6) {
      String name = (String) rowData.getValueAt(0);
      if (((Boolean) value).booleanValue()) {
        // A name already in the key is not added twice.
        if (primarykey.indexOf(name) < 0)
          primarykey.addElement(name);
        // A key column is set to not nullable, and the nullable cell locks while the flag is set.
        rowData.setValueAt(Boolean.FALSE, 4);
      }
      else {
        // Removes only the first entry equal to the name.
        primarykey.removeElement(name);
      }
      tableSchema.Schema_PrimaryKey.setText(primarykey.toString());
    }
    // A single whole-table event covers the other cells and the appended row that may have
    // changed.
    fireTableChanged(new TableModelEvent(this));
  }

  /**
   * Swaps two rows in place; the caller fires the change.
   */
  public void switchOrder(int godown, int goup) {
    // No event is fired here, so the caller must refresh the table.
    Object downRow = data.elementAt(godown);
    Object upRow = data.elementAt(goup);
    data.setElementAt(downRow, goup);
    data.setElementAt(upRow, godown);
  }
}
