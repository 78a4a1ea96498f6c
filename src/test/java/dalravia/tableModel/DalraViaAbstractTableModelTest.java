package dalravia.tableModel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Header-click sorting: the wrapper swaps the rows of the wrapped ColumnSorting model in place.
 */
public class DalraViaAbstractTableModelTest {

  /**
   * Each inner array is one row, holding columns A and B.
   */
  static DbaTableModel model(Object[][] rows) {
    DbaTableModel m = new DbaTableModel(new String[] {"A", "B"});
    for (int i = 0; i < rows.length; i++)
      m.addValue(new DBARowInfo(rows[i]));
    return m;
  }

  /**
   * Joins a column's values with spaces, in the current row order.
   */
  static String column(DbaTableModel m, int col) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < m.getRowCount(); i++)
      sb.append(m.getValueAt(i, col)).append(' ');
    return sb.toString().trim();
  }

  /** Numeric text sorts by value (N/A last), a second click reverses, rows move whole. */
  @Test
  public void sortsNumericTextByValueAndTogglesDirection() {
    DbaTableModel m = model(new Object[][] {{"10", "x"}, {"N/A", "y"}, {"9.5%", "z"}});
    // The wrapper reorders m itself, so the checks read m.
    DalraViaAbstractTableModel abs = new DalraViaAbstractTableModel(m);
    abs.sortByColumn(0);
    // By value, 9.5 comes before 10, although as text "10" would sort first. N/A goes last.
    assertEquals("9.5% 10 N/A", column(m, 0));
    // Column B moved with A, so rows stay whole.
    assertEquals("z x y", column(m, 1));
    abs.sortByColumn(0);
    // A second click on the same column reverses the order, putting N/A first.
    assertEquals("N/A 10 9.5%", column(m, 0));
  }

  /** Plain text sorts without regard to case; Booleans put false first. */
  @Test
  public void sortsTextIgnoringCaseAndBooleansFalseFirst() {
    DbaTableModel m = model(new Object[][] {{"beta", Boolean.TRUE}, {"Alpha", Boolean.FALSE}, {"gamma", Boolean.TRUE}});
    DalraViaAbstractTableModel abs = new DalraViaAbstractTableModel(m);
    abs.sortByColumn(0);
    assertEquals("Alpha beta gamma", column(m, 0));
    abs.sortByColumn(1);
    assertEquals("false true true", column(m, 1));
  }
}
