package zallalix.diagnoseDB;

/**
 * A wizard page that does its work once it is shown (RepairTableDialog.wakeUp).
 */
public interface ProcessPanel {
  /**
   * Called after the page is shown, so its work starts with the page visible.
   */
  public void procStart();
}
