package dalravia.tableCell;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the hidden OID column of a data table: the OID is kept for the statements and is
 * never shown.
 */
public class OidRenderer extends DefaultTableCellRenderer {

  public OidRenderer() {
  }

  protected void setValue(Object value) {
    // Every value is drawn as empty text.
    super.setValue("");
  }
}
