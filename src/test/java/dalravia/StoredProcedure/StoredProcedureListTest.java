/*
 * Registers procedure PRTEST from a generated source file, then runs it, grants and revokes its
 * execute permission, and drops it. Dialogs are answered on background threads started before each
 * button is pressed.
 */
package dalravia.StoredProcedure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * The Stored Procedure folder's procedure list: Execute asks for the parameters and shows why
 * the procedure cannot run here; Drop removes it by module, owner and name. A procedure's
 * Permission tab grants and revokes execute.
 */
public class StoredProcedureListTest {

  /**
   * Sets PUBLIC's execute box, confirms, and returns the grantees in SYSTEM.SYSAUTHEXE; the result
   * is "" when there are none.
   */
  static String permit(StoredProcedureInfo info, boolean execute) throws Exception {
    info.Modify_Button_actionPerformed(null);
    TableModel model = (TableModel) Jdba.field(info, "model");
    for (int i = 0; i < model.getRowCount(); i++)
      if ("PUBLIC".equals(model.getValueAt(i, 1))) model.setValueAt(execute, i, 2);
    // Answers an error dialog if Confirm shows one; the interrupt afterwards stops the polling
    // when none appears.
    Thread t = Jdba.answer("OK"); // an error shown
    info.Confirm_Button_actionPerformed(null);
    t.interrupt();
    return Jdba.query("select GRANTEE from SYSTEM.SYSAUTHEXE where OBJNAME = 'PRTEST'");
  }

  @Test
  public void executesAndDrops() throws Exception {
    Jdba.connect();
    // The source file goes in the JVM temp directory, where the create statement reads it.
    File src = new File(System.getProperty("java.io.tmpdir"), "prtest.ec");
    FileWriter w = new FileWriter(src);
    w.write("EXEC SQL CREATE PROCEDURE PRTEST (INT a INPUT, CHAR(10) b OUTPUT) RETURNS STATUS;\n");
    w.close();
    try { Jdba.sql("DROP PROCEDURE PRTEST"); } catch (Exception e) { }
    Jdba.sql("create procedure from '" + src.getPath() + "'");
    StoredProcedureList list = (StoredProcedureList) Jdba.select(Jdba.folder(DatabaseTreeNode.PROCEDURE));
    JTable table = (JTable) Jdba.field(list, "table");
    for (int i = 0; i < table.getRowCount(); i++)
      if ("PRTEST".equals(table.getValueAt(i, 2))) table.setRowSelectionInterval(i, i);
    final String[] shown = new String[2];
    // The first dialog lists the parameters; the second explains why the run fails. Their texts
    // are kept for the assertions.
    Thread t = Jdba.handle(d -> { shown[0] = Jdba.text(d); Jdba.find(d, "OK").doClick(); },
        d -> { shown[1] = Jdba.text(d); Jdba.find(d, "OK").doClick(); });
    list.Execute_Button_actionPerformed(null);
    t.join(15000);
    assertTrue(shown[0], shown[0].contains("A (INT)"));
    assertTrue(shown[1], shown[1].contains("cannot be executed"));

    // Built directly from the source file name, the owner and the procedure name, without
    // selecting a tree node.
    StoredProcedureInfo info = new StoredProcedureInfo("prtest.ec", "SYSADM", "PRTEST");
    assertEquals("PUBLIC;", permit(info, true));
    // After the box is cleared, no grantee remains.
    assertEquals("", permit(info, false));

    t = Jdba.answer("OK");
    list.Drop_Button_actionPerformed(null);
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSPROCINFO where PROC_NAME = 'PRTEST'"));
  }
}
