/*
 * Borderless spacer panel with a given preferred size; the default is 80 wide and 0 high.
 */
package zenvedex.CommonUt;

import java.awt.Dimension;

import javax.swing.JPanel;

public class EmptyPanel
    extends JPanel {
  public EmptyPanel(Dimension d) {
    this.setPreferredSize(d);
    this.setBorder(null);
  }

  public EmptyPanel() {
    this.setPreferredSize(new Dimension(80, 0));
    this.setBorder(null);
  }
}
