package dorviria.exportXML;

import zenvedex.CommonUt.ColumnTableModel;

/**
 * Table model of the column tags: column 0 is the column name, column 1 the tag typed for it.
 */
public class ReplaceTagModel extends ColumnTableModel {

  public ReplaceTagModel(String[] header) {
    super(header);
  }

  public boolean isCellEditable(int row, int col) {
    // Only the tag column can be edited; column names are fixed.
    return col == 1;
  }
}
