package monitor;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The time axis below the chart: at each vertical grid line, how long ago that sample was taken,
 * in the unit of the range (5 s, 2 min, 1 h or 1 day per sample).
 */
public class HorizontalBar extends JPanel {
  /**
   * Indexed by dataset.range, so the order must match the sample periods: 0 seconds, 1 minutes, 2
   * hours, 3 days.
   */
  private static final String[] UNITS = {"s", "m", "h", "d"};

  private DataSet dataset = null;

  public HorizontalBar(DataSet dataset) {
    this.dataset = dataset;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // the chart sits beside the VerticalBar, so find where it starts
    int x0 = 0;
    int w = getWidth();
    if (getParent() != null) {
      Component[] c = getParent().getComponents();
      for (int i = 0; i < c.length; i++) {
        if (c[i] instanceof ChartPanel) {
          // Both panels share a parent, so the offset is relative to this bar. If there are
          // several ChartPanels, the last one wins.
          x0 = c[i].getX() - getX();
          w = c[i].getWidth();
        }
      }
    }
    // A range outside UNITS still draws the numbers, just without a unit.
    String unit = (dataset.range >= 0 && dataset.range < UNITS.length) ? UNITS[dataset.range] : "";
    FontMetrics fm = g.getFontMetrics();
    g.setColor(getForeground());
    // Draws gridwidth + 1 labels, one per grid line including both edges; gridwidth must be
    // positive.
    for (int k = 0; k <= dataset.gridwidth; k++) {
      // the width spans 60 sample periods
      int ago = (dataset.gridwidth - k) * ChartPanel.SAMPLES / dataset.gridwidth * dataset.getAscNumber();
      String s = ago == 0 ? "0" : "-" + ago + unit;
      // Centres the label on its grid line. For example, w = 301, gridwidth = 6, k = 3 gives x0 +
      // 150 minus half the text width.
      int x = x0 + k * (w - 1) / dataset.gridwidth - fm.stringWidth(s) / 2;
      // Clamps so the first and last labels are not cut off at the panel edges.
      x = Math.max(0, Math.min(getWidth() - fm.stringWidth(s), x));
      g.drawString(s, x, fm.getAscent() + 2);
    }
  }
}
