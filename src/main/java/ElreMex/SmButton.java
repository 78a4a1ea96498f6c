package ElreMex;

import java.awt.Cursor;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Image-only button of the tool's main window: shows the "out" image normally and the "in" image
 * while the pointer is over it or it is pressed. The data-transfer tool's DataTransferButton has
 * the same contract.
 */
public class SmButton extends JButton {

  /**
   * in is shown on rollover and press, out otherwise. Border, fill and focus painting are off so
   * only the image shows.
   */
  public SmButton(ImageIcon in, ImageIcon out) {
    super(out);
    setMargin(new Insets(0, 0, 0, 0));
    setBorderPainted(false);
    setContentAreaFilled(false);
    setFocusPainted(false);
    setRolloverEnabled(true);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    resetImageIcon(in, out);
  }

  /**
   * This swaps both images with the same mapping as the constructor.
   */
  public void resetImageIcon(ImageIcon in, ImageIcon out) {
    setIcon(out);
    setRolloverIcon(in);
    setPressedIcon(in);
  }
}
