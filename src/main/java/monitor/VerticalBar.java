package monitor;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The value axis left of the chart: one label per grid line, from rangelow at the bottom to
 * rangehi at the top.
 */
public class VerticalBar extends JPanel {
  private DataSet dataset = null;

  public VerticalBar(DataSet dataset) {
    this.dataset = dataset;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int w = getWidth();
    int h = getHeight();
    FontMetrics fm = g.getFontMetrics();
    g.setColor(getForeground());
    for (int k = 0; k <= dataset.gridwidth; k++) {
      // Integer steps, truncated. For example, rangelow 0, rangehi 100 and gridwidth 4 give 0, 25,
      // 50, 75 and 100.
      int value = dataset.rangelow + k * (dataset.rangehi - dataset.rangelow) / dataset.gridwidth;
      int y = ChartPanel.valueToY(value, dataset, h) + fm.getAscent() / 2 - 1;
      // Keeps the top and bottom labels fully inside the panel.
      y = Math.max(fm.getAscent(), Math.min(h - fm.getDescent(), y));
      String s = String.valueOf(value);
      // Right-aligned, 4 pixels from the chart edge.
      g.drawString(s, w - fm.stringWidth(s) - 4, y);
    }
  }
}
