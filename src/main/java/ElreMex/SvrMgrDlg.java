package ElreMex;

/**
 * A dialog of the server manager that takes the result of a database connection.
 */
public interface SvrMgrDlg {
  /**
   * Receives whether the connection attempt succeeded.
   */
  public void setResult(boolean result);
}
