/*
 * Renders permission cells as icons chosen from three inputs: the cell's Boolean value, its
 * editability, and a second flag read from the wrapped PermissionTableModel. Displayed columns 4,
 * 5 and 8 take that flag from model columns 11, 12 and 13, and any other column treats it as
 * false. The row index is passed to the wrapped model unchanged.
 */
package dalravia.tableCell;

import dalravia.Table.PermissionTableModel;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.resource.DBAImageResource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders check/uncheck images in a cell depending on table value.
 * Variant of 'BooleanRenderer' with a third state: granted by someone else
 * (shown as a partial check).
 *
 */
public class PermissionRenderer extends DefaultTableCellRenderer {
  /**
   * greenCheck and greengreyCheck hold the partial-check images for the editable and the read-only
   * case.
   */
  private ImageIcon check;
  private ImageIcon greenCheck;
  private ImageIcon greengreyCheck;
  private ImageIcon greycheck;
  private ImageIcon notcheck = new ImageIcon("");

  public PermissionRenderer() {
    check = DBAImageResource.getResource(getClass(), "/jdbaimages/checkbox.gif");
    greycheck = DBAImageResource.getResource(getClass(), "/jdbaimages/greycheck.gif");
    greenCheck = DBAImageResource.getResource(getClass(), "/jdbaimages/partialcheck.gif");
    greengreyCheck = DBAImageResource.getResource(getClass(), "/jdbaimages/greypartialcheck.gif");
    this.setHorizontalAlignment(SwingConstants.CENTER);
  }

  public PermissionRenderer(Color unselected, Color selected) {
    this();
  }

  /*
  Overrides DefaultTableCellRenderer.getTableCellRendererComponent
  */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row, int col) {
    Boolean b = (Boolean) value;

    Boolean isGreen = Boolean.FALSE;
    // Assumes the table model is a DalraViaAbstractTableModel wrapping a PermissionTableModel. Any
    // other model causes a ClassCastException.
    DalraViaAbstractTableModel absTM = (DalraViaAbstractTableModel) table.getModel();
    PermissionTableModel ptm = (PermissionTableModel) absTM.getModel();
    switch (col) {
      case 4:
        isGreen = (Boolean) ptm.getValueAt(row, 11);
        break;
      case 5:
        isGreen = (Boolean) ptm.getValueAt(row, 12);
        break;
      case 8:
        isGreen = (Boolean) ptm.getValueAt(row, 13);
        break;
    }


    boolean isEditable = table.getModel().isCellEditable(row, col);

    // In an editable cell, the partial check wins whenever the flag is set; otherwise true shows
    // check and false the empty icon. In a read-only cell, true always shows greycheck even with
    // the flag set, and false with the flag shows the grey partial check, so read-only, false and
    // flagged gives greengreyCheck.
    if (isEditable) {
      if (b) {
        if (isGreen) {
          setIcon(greenCheck);
        } else {
          setIcon(check);
        }
      } else if (isGreen) {
        setIcon(greenCheck);
      } else {
        setIcon(notcheck);
      }
    } else {
      if (b) {
        setIcon(greycheck);
      } else if (isGreen) {
        setIcon(greengreyCheck);
      } else {
        setIcon(notcheck);
      }
    }
    // Same background rule as BooleanRenderer: light grey marks a selected read-only cell.
    setBackground
            (isSelected ? (isEditable ? table.getSelectionBackground()
                    : Color.lightGray) : table.getBackground());

    return this;
  }
}
