package dalravia.Qbe;

/**
 * One row of the condition table: column name, operator, column name.
 */
public class ConditionRowInfo {

  private Object[] row;

  public ConditionRowInfo(String column1, String operator, String column2) {
    row = new Object[] {column1, operator, column2};
  }

  /**
   * col is 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
   */
  public Object getValueAt(int col) {
    return row[col];
  }
}
