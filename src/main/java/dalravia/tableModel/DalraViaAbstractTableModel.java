/*
 * Wraps another TableModel, passing values, names and counts straight through, and sorts its rows
 * in place when a header is clicked. addMouseListenerToHeaderInTable hooks one shared listener
 * onto the table header; a click maps the header tooltip text to a column index and calls
 * sortByColumn. sortByColumn picks a comparison by the type of the value in row 0, and each
 * compare method runs a bubble sort whose adjacent swaps go through ColumnSorting.switchOrder on
 * the wrapped model, which therefore has to implement ColumnSorting. The isDesc and sorting_column
 * fields carry the direction and last column between clicks.
 */
package dalravia.tableModel;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.resource.DBAResourceBundle;

import dalravia.tableCell.TableHeaderRenderer;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class DalraViaAbstractTableModel
    extends AbstractTableModel {

  /**
   * Guards against a second click starting a sort while one is marked as running; set and cleared
   * only by the header listener.
   */
  boolean isSorting;
  private boolean fromEditData;
  private boolean isDesc;
  private int sorting_column;
  private String sorting_column_name;
  private MouseAdapter listMouseListener;
  private JTable in_table = null;
  private JTable table = null;
  private TableModel model;
  private TableColumnModelListener tableColumnModelListener;
  /**
   * Maps view column to model column; built as the identity in the constructor, e.g. {0,1,2} for
   * three columns, and read by getRealColumn and isCellEditable.
   */
  private int[] realorder;

  public DalraViaAbstractTableModel(TableModel model) {
    this.isDesc = false;
    this.sorting_column = -1;
    this.sorting_column_name = null;
    this.listMouseListener = null;
    this.tableColumnModelListener = null;
    this.isSorting = false;
    this.fromEditData = false;
    this.realorder = null;
    this.model = model;
    // Sized once from the wrapped model's column count; getRealColumn returns col unchanged
    // outside this range, while isCellEditable indexes it directly.
    realorder = new int[model.getColumnCount()];
    int length = realorder.length;
    for (int i = 0; i < length; i++) {
      realorder[i] = i;
    }
  }

  public void addMouseListenerToHeaderInTable(final JTable in_table) {
    final JTable table = in_table;
    final TableModel model2 = this.model;
    this.in_table = in_table;

    table.setColumnSelectionAllowed(false);
    // The listener is built once and reused, so removeMouseListenerToHeaderInTable detaches the
    // same instance that was added.
    if (listMouseListener == null) {
      listMouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if (isSorting) {
            return;
          }
          else {
            isSorting = true;
          }
          DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

          table.getColumnModel();
          JTableHeader th = (JTableHeader) e.getSource();
          // The column is found from the header's tooltip at the click point, so a click only
          // sorts when that tooltip equals a column name; a null or unmatched tooltip gives -1 and
          // the click is ignored after the cursor is restored.
          String header = th.getToolTipText(e);
          int column = getColumnByHeader(header);
          if (column < 0) {
            DbFrame.frame.setCursor(Cursor.getDefaultCursor());
            isSorting = false;
            return;
          }

          // The finally block restores the cursor and clears isSorting even if sorting throws, so
          // later clicks are not locked out.
          try {
            DBAResourceBundle res = DbFrame.frame.getResourceBundle();

            DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(res.getString("Sorting_by"), model2.getColumnName(column)));
            sortByColumn(column);
            DbFrame.frame.repaint();
          }
          finally {
            DbFrame.frame.setCursor(Cursor.getDefaultCursor());
            isSorting = false;
          }
        }
      };
    }

    final JTableHeader th = table.getTableHeader();
    th.addMouseListener(listMouseListener);

    // Replaces the header renderer of each column; the table's column model must have at least as
    // many columns as the wrapped model, or getColumn throws.
    TableColumn tcol = null;
    for (int i = 0; i < model2.getColumnCount(); i++) {
      tcol = table.getColumnModel().getColumn(i);
      tcol.setHeaderRenderer(new dalravia.tableCell.TableHeaderRenderer());
    }
  }

  private void compareBooleanColumn(int column, int row_count) {
    int result = 0;
    Boolean boolean1, boolean2;
    // Bubble sort: each pass i moves the largest remaining value (smallest when descending) to
    // position i by swapping neighbours in the wrapped model. Ascending puts false before true,
    // since true against false gives result 1 and a swap.
    for (int i = row_count - 1; i >= 0; i--) {
      for (int j = 1; j <= i; j++) {
        boolean1 = (Boolean) this.model.getValueAt(j - 1, column);
        boolean2 = (Boolean) this.model.getValueAt(j, column);
        // Values are cast without a type check, so every cell in the column must be a non-null
        // Boolean.
        if (boolean1.equals(boolean2)) {
          result = 0;
        }
        else if (boolean1.booleanValue()) {
          result = 1;
        }
        else {
          result = -1;
        }

        // Equal neighbours never swap, so rows with equal keys keep their previous relative order.
        if ( (result > 0) && !this.isDesc) {
          ( (ColumnSorting) this.model).switchOrder(j - 1, j);
        }
        else if ( (result < 0) && this.isDesc) {
          ( (ColumnSorting) this.model).switchOrder(j - 1, j);
        }
      }
    }
  }

  private void compareDefaultColumn(int column, int row_count) {
    int result = 0;
    String str1, str2;
    Object with, to;
    long size1, size2;
    for (int i = row_count - 1; i >= 0; i--) {
      for (int j = 1; j <= i; j++) {
        with = this.model.getValueAt(j - 1, column);
        to = this.model.getValueAt(j, column);

        // FileSize cells compare by byte count rather than their page(size) text; any other pair,
        // including a FileSize next to a non-FileSize, compares by toString, which is
        // case-sensitive unlike compareStringColumn.
        if ( (with instanceof FileSize) && (to instanceof FileSize)) {
          size1 = ( (FileSize) with).getValue();
          size2 = ( (FileSize) to).getValue();
          if (size1 > size2) {
            result = 1;
          }
          else if (size1 < size2) {
            result = -1;
          }
          else {
            result = 0;
          }

        }
        else { //Object

          str1 = with.toString();
          str2 = to.toString();
          result = str1.compareTo(str2);
        }

        if ( (result > 0) && !this.isDesc) {
          ( (ColumnSorting) this.model).switchOrder(j - 1, j);
        }
        else if ( (result < 0) && this.isDesc) {
          ( (ColumnSorting) this.model).switchOrder(j - 1, j);
        }
      }

    }
  }

  private void compareNumberColumn(int column, int row_count) {
    int result = 0;
    double temp = 0;
    // Values are read once into d_array and every swap made in the model is repeated here, so
    // d_array[k] matches the model's row k throughout. For [3,1,2] ascending, pass i=2 swaps to
    // [1,3,2] then [1,2,3], and pass i=1 makes no swap.
    double[] d_array = new double[row_count];
    for (int i = 0; i < row_count; i++) {
      // Every cell in the column must be a non-null Number; doubleValue lets integer and decimal
      // types compare together.
      d_array[i] = ( (Number) this.model.getValueAt(i, column)).doubleValue();
    }

    for (int i = row_count - 1; i >= 0; i--) {
      for (int j = 1; j <= i; j++) {

        if (d_array[j - 1] > d_array[j]) {
          result = 1;
        }
        else if (d_array[j - 1] < d_array[j]) {
          result = -1;
        }
        else {
          result = 0;
        }

        if ( (result > 0) && !this.isDesc) {
          ( (ColumnSorting) this.model).switchOrder(j - 1, j);

          temp = d_array[j - 1];
          d_array[j - 1] = d_array[j];
          d_array[j] = temp;

        }
        else if ( (result < 0) && this.isDesc) {
          ( (ColumnSorting) this.model).switchOrder(j - 1, j);

          temp = d_array[j - 1];
          d_array[j - 1] = d_array[j];
          d_array[j] = temp;
        }
      }

    }
  }

  private void compareStringColumn(int column, int row_count) {
    int result = 0;
    String str1, str2;
    for (int i = row_count - 1; i >= 0; i--) {
      for (int j = 1; j <= i; j++) {
        str1 = (String) this.model.getValueAt(j - 1, column);
        str2 = (String) this.model.getValueAt(j, column);
        // Case is ignored, so "apple" and "Apple" count as equal and keep their order.
        result = str1.compareToIgnoreCase(str2);

        if ( (result > 0) && !this.isDesc) {
          ( (ColumnSorting) this.model).switchOrder(j - 1, j);
        }
        else if ( (result < 0) && this.isDesc) {
          ( (ColumnSorting) this.model).switchOrder(j - 1, j);
        }
      }
    }
  }

  /**
   * d_array holds the values parsed by sortByColumn in current row order; it is swapped together
   * with the model rows so the two stay aligned.
   */
  private void compareStringToNumberColumn(int column, double[] d_array,
                                           int row_count) {
    int result = 0;
    double temp;
    for (int i = row_count - 1; i >= 0; i--) {
      for (int j = 1; j <= i; j++) {
        if (d_array[j - 1] > d_array[j]) {
          result = 1;
        }
        else if (d_array[j - 1] < d_array[j]) {
          result = -1;
        }
        else {
          result = 0;
        }

        if ( (result > 0) && !this.isDesc) {
          ( (ColumnSorting) this.model).switchOrder(j - 1, j);

          temp = d_array[j - 1];
          d_array[j - 1] = d_array[j];
          d_array[j] = temp;
        }
        else if ( (result < 0) && this.isDesc) {
          ( (ColumnSorting) this.model).switchOrder(j - 1, j);

          temp = d_array[j - 1];
          d_array[j - 1] = d_array[j];
          d_array[j] = temp;
        }
      }
    }
  }

  /**
   * Returns the first column whose name equals header exactly, or -1; a null header never matches
   * because equals(null) is false.
   */
  public int getColumnByHeader(String header) {
    int count = this.getColumnCount();
    for (int i = 0; i < count; i++) {
      if (this.getColumnName(i).equals(header)) {
        return i;
      }
    }
    return -1;
  }

  public Class getColumnClass(int c) {
    return this.model.getColumnClass(c);
  }

  public int getColumnCount() {
    return this.model.getColumnCount();
  }

  /**
   * Out-of-range indexes give an empty string instead of throwing.
   */
  public String getColumnName(int col) {
    if (col >= 0 && col < this.getColumnCount()) {
      return this.model.getColumnName(col);
    }
    else {
      return "";
    }
  }

  public TableModel getModel() {
    return this.model;
  }

  /**
   * Indexes outside realorder are returned unchanged, e.g. -1 gives -1.
   */
  public int getRealColumn(int col) {
    if (col >= 0 && col < realorder.length) {
      return realorder[col];
    }
    else {
      return col;
    }
  }

  public int getRowCount() {
    return this.model.getRowCount();
  }

  /**
   * Returns the name captured at the last sort; before any sort sorting_column is -1, so this
   * yields "" through getColumnName.
   */
  public String getSortingColumn() {
    if (sorting_column_name != null) {
      return sorting_column_name;
    }
    else {
      return getColumnName(sorting_column);
    }
  }

  public Object getValueAt(int row, int col) {
    return this.model.getValueAt(row, col);
  }

  public boolean isCellEditable(int row, int col) {
    // Translates the column through realorder before asking the wrapped model; with the identity
    // order both branches query the same column. col must lie within realorder or the array index
    // throws.
    if (realorder[col] != col) {
      return this.model.isCellEditable(row, realorder[col]);
    }
    else {
      return this.model.isCellEditable(row, col);
    }
  }

  public boolean isDescSort() {
    return this.isDesc;
  }

  public void removeMouseListenerToHeaderInTable(JTable in_table) {
    JTableHeader th = in_table.getTableHeader();
    // Only the listener created by addMouseListenerToHeaderInTable is removed; the header
    // renderers stay in place.
    if (listMouseListener != null) {
      th.removeMouseListener(listMouseListener);
    }

  }

  public void setTable(JTable table, boolean fromEditData) {
    this.table = table;
    this.fromEditData = fromEditData;
  }

  public void setValueAt(Object value, int row, int col) {
    this.model.setValueAt(value, row, col);
  }

  /**
   * Clicking the column sorted last flips direction; any other column starts ascending. E.g.
   * clicking column 2 twice gives ascending then descending, and clicking column 0 next resets to
   * ascending.
   */
  public void sortByColumn(int column) {
    if (sorting_column == column) {
      this.isDesc = !isDesc;
    }
    else {
      this.isDesc = false;
    }

    sorting_column = column;
    sorting_column_name = this.getColumnName(column);

    // Direction and column are recorded before this check, so a click on an empty table still
    // toggles the direction used by the next sort.
    int row_count = this.model.getRowCount();
    if (row_count <= 0) {
      return;
    }

    // The comparison is chosen by the class of row 0's value only, so the column is treated as
    // holding one type; a null here falls through to compareDefaultColumn.
    Object type = this.model.getValueAt(0, column);

    if (type instanceof Number) { // Number
      this.compareNumberColumn(column, row_count);
    }
    else if (type instanceof java.lang.String) {

      // numeric strings (optionally ending in "%", or "N/A") are sorted by value
      boolean strtonum = true;

      String temp = null;
      double[] d_array = new double[row_count];
      for (int i = 0; i < row_count; i++) {
        temp = (String) this.model.getValueAt(i, column);
        // The % sign is stripped before parsing and the N/A test runs on the stripped text. E.g.
        // "12%", "N/A", "3.5" parse to 12, Double.MAX_VALUE, 3.5 and sort ascending as 3.5, 12%,
        // N/A.
        if (temp.endsWith("%")) {
          temp = temp.substring(0, temp.length() - 1);
        }
        try {
          d_array[i] = Double.parseDouble(temp);
        }
        catch (Exception e) {
          if (!temp.equals("N/A")) {
            strtonum = false;
            // One unparseable value other than N/A stops the scan and switches the whole column to
            // case-insensitive text sorting.
            break;
          }
          else {
            d_array[i] = Double.MAX_VALUE;
          }
        }
      }

      if ( (type instanceof String) && !strtonum) {
        this.compareStringColumn(column, row_count);
      }
      else if ( (type instanceof String) && strtonum) {
        this.compareStringToNumberColumn(column, d_array, row_count);
      }

    }
    else if (type instanceof Boolean) {
      this.compareBooleanColumn(column, row_count);
    }
    else {
      this.compareDefaultColumn(column, row_count);
      // A change event is fired after the fallback sort so listening views redraw with the new row
      // order.
      this.fireTableChanged(new TableModelEvent(this));
    }

  }
}
