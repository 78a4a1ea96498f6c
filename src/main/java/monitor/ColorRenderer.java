/*
 * Paints one colour sample per combo box entry by returning this same panel for every cell, with
 * the colour set just before painting.
 */
package monitor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Draws a colour swatch for the colour combo boxes of the monitor dialogs.
 */
public class ColorRenderer extends JPanel implements ListCellRenderer {
  private Color color = null;

  public ColorRenderer() {
    setOpaque(true);
    setPreferredSize(new Dimension(60, 18));
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    // A value that is not a Color leaves color null, so only the background is painted.
    color = (value instanceof Color) ? (Color) value : null;
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    return this;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (color == null) {
      return;
    }
    g.setColor(color);
    // For a 60x18 cell the fill covers x 4..55 and y 3..14. drawRect draws one pixel wider and
    // taller than its arguments, hence -9 and -7, so the outline lands on the fill's edges.
    g.fillRect(4, 3, getWidth() - 8, getHeight() - 6);
    g.setColor(Color.black);
    g.drawRect(4, 3, getWidth() - 9, getHeight() - 7);
  }
}
