package dalravia.tableCell;

import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.resource.DBAImageResource;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Renders image indicating sorted column in the table.
 *
 */
public class TableHeaderRenderer extends DefaultTableCellRenderer {

  /**
   * Header renderer that shows the header text with an up or down arrow on the column the model is
   * sorted by.
   */
  private ImageIcon asc;
  private ImageIcon desc;
  private ImageIcon notsort = new ImageIcon("");

  public TableHeaderRenderer() {
    asc = DBAImageResource.getResource(getClass(), "/jdbaimages/up.gif");
    desc = DBAImageResource.getResource(getClass(), "/jdbaimages/down.gif");
    this.setHorizontalAlignment(SwingConstants.CENTER);
  }

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row, int col) {
    // set tool tip
    this.setToolTipText((String) value);
    // Header values must be Strings, because they are cast here.
    this.setText((String) value);

    this.setBorder(BorderFactory.createEtchedBorder());
    TableModel model = table.getModel();

    // Icons are set only for DalraViaAbstractTableModel. For other models, the icon left over from
    // the previous header painted stays in place, since the same renderer is reused.
    if (model instanceof DalraViaAbstractTableModel) {
      String sort_column_name =
              ((DalraViaAbstractTableModel) model).getSortingColumn();
      boolean isDesc =
              ((DalraViaAbstractTableModel) model).isDescSort();

      // getSortingColumn must not return null. A column whose name equals the sort name gets the
      // arrow, so duplicate header names would all show it.
      if (sort_column_name.equals((String) value)) {
        ImageIcon i = isDesc ? desc : asc;

        this.setIcon(isDesc ? desc : asc);
      } else {
        this.setIcon(notsort);
      }
    }

    return this;
  }
}
