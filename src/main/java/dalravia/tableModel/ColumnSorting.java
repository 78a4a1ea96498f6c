package dalravia.tableModel;

/**
 * A table model that DalraViaAbstractTableModel can sort: it swaps two rows in place.
 */
public interface ColumnSorting {
  /**
   * godown and goup are row indexes; the two rows trade places.
   */
  public void switchOrder(int godown, int goup);
}
