package zallalix.startDB;

import zenvedex.CommonUt.ColumnTableModel;

/**
 * One-column list of file names the user may edit in place.
 */
public class NewJournalTableModel extends ColumnTableModel {
  public NewJournalTableModel(String[] header) {
    super(header);
  }

  /**
   * Every cell can be edited, whatever the row or column.
   */
  public boolean isCellEditable(int row, int col) {
    return true;
  }
}
