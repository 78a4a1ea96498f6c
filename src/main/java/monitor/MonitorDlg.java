package monitor;

import javax.swing.JDialog;

/**
 * A monitor dialog that opens a connection and is told by DatabaseConnection whether it worked.
 */
public class MonitorDlg extends JDialog {
  /**
   * Stays false until DatabaseConnection reports success through setResult.
   */
  boolean result = false;

  public void setResult(boolean result) {
    this.result = result;
  }
}
