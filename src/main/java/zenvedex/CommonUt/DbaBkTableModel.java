/*
 * Editable two-column table model for backup directories and their sizes. Each row is a
 * DbaBkRowInfo, and the headers are read from the localized resource bundle. The constructor
 * pre-fills MAX (32) blank rows, so the table opens with 32 empty editable lines. Edits go through
 * setValueAt, which updates the row object and signals a full-table change.
 */
package zenvedex.CommonUt;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class DbaBkTableModel
    extends AbstractTableModel {
  /**
   * Column indexes are set in the constructor: BACKUP_DIRECTORY 0, SIZE 1.
   */
  public final int BACKUP_DIRECTORY;
  public final int MAX;
  public final int SIZE;
  private Vector data;
  private ActionListener listener;
  private String[] names;
  private DBAResourceBundle res = new DBAResourceBundle(
      "dbautproperties.zenvedex.Res", LocaleManager.getLocale());

  public DbaBkTableModel() {
    MAX = 32;
    names = new String[] {
        res.getString("Directory"), res.getString("Size")};
    data = new Vector(MAX);
    listener = null;
    BACKUP_DIRECTORY = 0;
    SIZE = 1;

    DbaBkRowInfo new_row = null;
    for (int i = 0; i < MAX; i++) {
      new_row = new DbaBkRowInfo("", "");
      addValue(new_row);
    }
  }

  /**
   * Only one listener is kept; a later call replaces the earlier one.
   */
  public void addActionListener(ActionListener listener) {
    this.listener = listener;
  }

  public void addValue(DbaBkRowInfo new_row) {
    data.addElement(new_row);
  }

  /**
   * Reads the class of row 0's raw value, so at least one row must exist, for example before any
   * removeAll.
   */
  public Class getColumnClass(int c) {
    DbaBkRowInfo row = (DbaBkRowInfo) data.elementAt(0);
    return row.getValueAt(c).getClass();
  }

  public int getColumnCount() {
    return names.length;
  }

  public String getColumnName(int col) {
    return names[col].toString().trim();
  }

  public int getRowCount() {
    return data.size();
  }

  /**
   * Returns the cell's toString with edges trimmed, so " /bk " shows as "/bk". A null value would
   * throw NullPointerException.
   */
  public Object getValueAt(int row, int col) {
    DbaBkRowInfo arow = (DbaBkRowInfo) data.elementAt(row);
    String s = arow.getValueAt(col).toString().trim();
    return s;
  }

  public boolean isCellEditable(int row, int col) {
    return true;
  }

  public void removeAll() {
    data.removeAllElements();
  }

  public void removeValue(int idx) {
    data.remove(idx);
  }

  public void setValueAt(Object value, int row, int col) {
    // A null value is ignored, and the cell keeps its old content.
    if (value == null) {
      return;
    }
    getValueAt(row, col);
    DbaBkRowInfo arow = (DbaBkRowInfo) data.elementAt(row);
    arow.setValueAt(value, col);
    // An event built from only the model means all rows may have changed, so the whole table
    // redraws.
    fireTableChanged(new TableModelEvent(this));
  }
}
