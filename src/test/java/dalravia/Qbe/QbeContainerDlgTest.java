/*
 * Drives the QBE wizard dialog page by page through reflection: page reads the dialog's current
 * field, and next invokes that page's next_Button_actionPerformed by name. One test chooses every
 * column of QBETEST and walks to QbeInterfaceWizardPanel6 to check the generated SELECT. The other
 * fills QbeInterfaceWizardPanel4's condition list and checks how moving a bracket up rearranges
 * it. The After method disposes the dialog and drops the table.
 */
package dalravia.Qbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.Table.Jdba;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * The QBE wizard from the Option menu: pick a table's columns, walk the pages, get the SELECT.
 */
public class QbeContainerDlgTest {
  /**
   * Set by chooseAllColumnsOf, which close relies on, so each test calls that first.
   */
  QbeContainerDlg dlg;

  Object page() throws Exception {
    return Jdba.field(dlg, "current");
  }

  void next() throws Exception {
    // The method is looked up on the current page's runtime class, with null passed as the
    // ActionEvent.
    page().getClass().getMethod("next_Button_actionPerformed", java.awt.event.ActionEvent.class).invoke(page(), new Object[] {null});
  }

  /** Creates QBETEST with the given columns, opens the wizard and moves all its columns right. */
  QbeInterfaceWizardPanel2 chooseAllColumnsOf(String columns) throws Exception {
    Jdba.connect();
    try { Jdba.sql("DROP TABLE QBETEST"); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE QBETEST (" + columns + ")");
    dlg = new QbeContainerDlg(Jdba.frame, false);
    dlg.setVisible(true);
    // The first next moves to QbeInterfaceWizardPanel2, which holds the table combo box and the
    // column chooser.
    next();
    QbeInterfaceWizardPanel2 p2 = (QbeInterfaceWizardPanel2) page();
    javax.swing.JComboBox tables = (javax.swing.JComboBox) Jdba.field(p2, "tableNameComboBox");
    // Selects the last combo item whose text contains QBETEST.
    for (int i = 0; i < tables.getItemCount(); i++)
      if (String.valueOf(tables.getItemAt(i)).indexOf("QBETEST") >= 0)
        tables.setSelectedIndex(i);
    // Add All moves every column of the selected table to the right-hand list.
    p2.listChooser.Add_All_Button_actionPerformed(null);
    return p2;
  }

  @After
  public void close() throws Exception {
    dlg.dispose();
    Jdba.sql("DROP TABLE QBETEST");
  }

  @Test
  public void buildsSelectOfChosenColumns() throws Exception {
    QbeInterfaceWizardPanel2 p2 = chooseAllColumnsOf("C1 INT, C2 CHAR(5)");
    assertEquals(2, p2.listChooser.getRightListSize());
    // Advances until QbeInterfaceWizardPanel6 is the current page.
    while (!(page() instanceof QbeInterfaceWizardPanel6))
      next();
    String sql = ((QbeInterfaceWizardPanel6) page()).jEditorPane1.getText().toUpperCase();
    assertTrue(sql, sql.startsWith("SELECT") && sql.indexOf("C1") > 0 && sql.indexOf("C2") > 0 && sql.indexOf("QBETEST") > 0);
    // The last page must also report a result schema.
    assertTrue(((QbeInterfaceWizardPanel6) page()).getQbeResultSchema());
  }

  @Test
  public void movesBracketUpPastAnEqualOne() throws Exception {
    chooseAllColumnsOf("C1 INT");
    while (!(page() instanceof QbeInterfaceWizardPanel4))
      next();
    QbeInterfaceWizardPanel4 p4 = (QbeInterfaceWizardPanel4) page();
    // The list reads ( A OR B ) AND C ( OR D ), so index 7 is the second opening bracket.
    for (String s : new String[] {"(", "A", "OR", "B", ")", "AND", "C", "(", "OR", "D", ")"})
      p4.listModel.addElement(s);
    p4.condList.setSelectedIndex(7);
    p4.up_Button_actionPerformed(null);
    // Moving that bracket up takes it past C, giving ( C OR D ), and the expected text is the list
    // model's toString form.
    assertEquals("[(, A, OR, B, ), AND, (, C, OR, D, )]", p4.listModel.toString());
  }
}
