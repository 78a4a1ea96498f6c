package dalravia.Monitor;

/**
 * A monitor table model that knows which cells changed since the last refresh.
 */
public interface MonitorTableModel {
  /**
   * col is a model column index; true makes ColorRenderer draw the cell red.
   */
  public boolean isUpdated(int row, int col);
}
