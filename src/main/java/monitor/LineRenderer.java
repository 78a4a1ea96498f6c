/*
 * Shows a DataObject's colour and line width as a short horizontal stroke, both in table cells and
 * in list entries. One panel serves every cell: each get...Component call stores the cell's object
 * and background, then returns this panel. Painting then uses that stored object.
 */
package monitor;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the line style of a DataObject (its colour and width) as a short line sample, in the
 * item table and in the line combo boxes.
 */
public class LineRenderer extends JPanel implements TableCellRenderer, ListCellRenderer {
  private DataObject obj = null;

  public LineRenderer() {
    setOpaque(true);
    setPreferredSize(new Dimension(60, 18));
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    // Any value other than a DataObject clears obj, so a stale line from an earlier cell is never
    // drawn.
    obj = (value instanceof DataObject) ? (DataObject) value : null;
    setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    return this;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    obj = (value instanceof DataObject) ? (DataObject) value : null;
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    return this;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // With no object or no colour, only the selection-aware background is shown.
    if (obj == null || obj.color == null) {
      return;
    }
    Graphics2D g2 = (Graphics2D) g;
    g2.setColor(obj.color);
    g2.setStroke(new BasicStroke(obj.linewidth));
    // A 60x18 cell gives y = 9 and a line from x 5 to 54, which leaves a 5-pixel margin on each
    // side.
    int y = getHeight() / 2;
    g2.drawLine(5, y, getWidth() - 6, y);
  }
}
