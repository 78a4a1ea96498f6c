/*
 * Checks that Confirm on the properties tab reports a syntax error for an empty fill factor, then
 * accepts a valid value on the next try and commits it.
 */
package dalravia.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.DbFrame;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The properties tab of a table: an empty fill factor is refused with an error shown, and the
 * next change still commits.
 */
public class TablePropertiesTest {

  @Test
  public void emptyFillFactorFailsAndNextChangeCommits() throws Exception {
    TableInfo info = Jdba.table("PROPTEST");
    info.setSelectedIndex(1);
    TableProperties panel = info.propertiesPanel;
    panel.Prop_Modify_Button_actionPerformed(null);
    JTextField fill = (JTextField) Jdba.field(panel, "Prop_FillFactor");
    fill.setText("");
    // A one-element array lets the dialog handler's lambda hand the message text back to the test
    // thread.
    final String[] shown = new String[1];
    Thread t = Jdba.handle(d -> { shown[0] = Jdba.text(d); Jdba.find(d, "OK").doClick(); });
    panel.Prop_Confirm_Button_actionPerformed(null);
    // Waits up to 15 seconds for the handler thread to answer the error box.
    t.join(15000);
    assertTrue(shown[0], shown[0].contains("Syntax error"));

    fill.setText("80");
    panel.Prop_Confirm_Button_actionPerformed(null);
    // After the failed attempt and the good one, auto-commit must be on again, otherwise the fill
    // factor of 80 might not be visible to the query.
    assertTrue(DbFrame.conn_DatabaseConnection.getDbConnection().getAutoCommit());
    assertEquals("80;", Jdba.query("select FILLFACTOR from SYSTEM.SYSTABLE where TABLE_NAME = 'PROPTEST'"));
    Jdba.sql("DROP TABLE PROPTEST");
  }
}
