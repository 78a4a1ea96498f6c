package zallalix.createDB;

import zallalix.startDB.NewJournalTableModel;

/**
 * Editable list of journal or temporary file names of the create wizard.
 */
public class JournalTableModel extends NewJournalTableModel {
  /**
   * Adds nothing to NewJournalTableModel; it only passes the header through.
   */
  public JournalTableModel(String[] header) {
    super(header);
  }
}
