package monitor;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * The line chart of the monitor: draws the grid and one line per item of the DataSet over the 60
 * history samples, the newest at the right edge. VerticalBar and HorizontalBar label its axes.
 */
public class ChartPanel extends JPanel {
  static final int SAMPLES = 60;

  private DataSet dataset = null;

  public ChartPanel(DataSet dataset) {
    this.dataset = dataset;
    setOpaque(true);
  }

  /**
   * y of a value scaled between rangelow (bottom) and rangehi (top) in a height h.
   */
  static int valueToY(double value, DataSet dataset, int h) {
    // A zero or inverted range is treated as a span of 1 so the division cannot fail.
    double span = dataset.rangehi - dataset.rangelow;
    if (span <= 0) {
      span = 1;
    }
    // rangelow maps to h-1 (bottom) and rangehi to 0 (top). With h = 101 and range 0..100, the
    // value 50 gives y = 100 - 50 * 100 / 100 = 50. Values outside the range fall outside the
    // panel.
    return (int) Math.round((h - 1) - (value - dataset.rangelow) * (h - 1) / span);
  }

  /**
   * x of sample i (0..59) in a width w: the width spans 60 sample periods, the newest sample at
   * the right edge.
   */
  static int sampleToX(int i, int w) {
    // With w = 601, i = 59 gives 60 * 600 / 60 = 600 = w-1 (right edge), and i = 0 gives 10; x = 0
    // itself is never a sample.
    return (int) Math.round((i + 1) * (w - 1) / (double) SAMPLES);
  }

  protected void paintComponent(Graphics g) {
    int w = getWidth();
    int h = getHeight();
    Graphics2D g2 = (Graphics2D) g;

    g2.setColor(dataset.background);
    g2.fillRect(0, 0, w, h);

    // grid: gridwidth divisions each way
    g2.setColor(dataset.gridline);
    for (int k = 0; k <= dataset.gridwidth; k++) {
      // gridwidth has to be positive: 0 makes this integer division throw ArithmeticException.
      int y = k * (h - 1) / dataset.gridwidth;
      int x = k * (w - 1) / dataset.gridwidth;
      g2.drawLine(0, y, w - 1, y);
      g2.drawLine(x, 0, x, h - 1);
    }

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // Only samples 0..last are drawn, shifted right by linepos. With linepos 10, samples 0..49
    // land on positions 10..59, so the newest drawn sample is still at the right edge.
    int last = SAMPLES - dataset.linepos - 1;
    int count = dataset.getItemCount();
    for (int n = 0; n < count; n++) {
      DataObject obj = dataset.getItem(n);
      int[] t = obj.getData();
      // Items with no data or no proportion draw nothing.
      if (t == null || obj.proportion == null) {
        continue;
      }
      // negative samples are N/A except for the KB items 31-33
      boolean showNegative = obj.keyindex == 31 || obj.keyindex == 32 || obj.keyindex == 33;
      g2.setColor(obj.color);
      g2.setStroke(new BasicStroke(obj.linewidth));
      int px = 0, py = 0;
      boolean hasPrev = false;
      for (int i = 0; i <= last && i < t.length; i++) {
        // A negative sample breaks the line; the next valid sample starts a new segment.
        if (t[i] < 0 && !showNegative) {
          hasPrev = false;
          continue;
        }
        int x = sampleToX(i + dataset.linepos, w);
        int y = valueToY(t[i] * obj.proportion.getValue(), dataset, h);
        // a sample without a valid one before it starts as a dot, so a lone sample shows too
        g2.drawLine(hasPrev ? px : x, hasPrev ? py : y, x, y);
        px = x;
        py = y;
        hasPrev = true;
      }
    }
  }
}
