/*
 * Checks that the trigger panel can rewrite a trigger's SQL and then disable it. Each step is
 * confirmed by inserting a row and reading the log table the trigger writes to. The first insert
 * logs 1. After NEW.C1 becomes NEW.C1 + 10, inserting 2 logs 12. After Enable is cleared, STATUS
 * reads 0 and inserting 3 logs nothing, so the log stays "1;12;".
 */
package dalravia.Trigger;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JCheckBox;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * A trigger's node: Modify: replace the definition, then disable it; it fires only while enabled.
 */
public class TriggerInfoTest {

  @After
  public void dropTables() throws Exception {
    Jdba.sql("DROP TABLE TRGTEST");
    Jdba.sql("DROP TABLE TRGLOG");
  }

  @Test
  public void replacesAndDisablesTrigger() throws Exception {
    Jdba.connect();
    // Clears tables left by an earlier run; the error raised when they do not exist is ignored.
    try { dropTables(); } catch (Exception e) { }
    Jdba.sql("CREATE TABLE TRGTEST (C1 INT)");
    Jdba.sql("CREATE TABLE TRGLOG (C1 INT)");
    Jdba.sql("CREATE TRIGGER TRGT1 AFTER INSERT ON TRGTEST FOR EACH ROW (INSERT INTO TRGLOG VALUES (NEW.C1))");
    Jdba.sql("INSERT INTO TRGTEST VALUES (1)");
    assertEquals("1;", Jdba.query("select C1 from TRGLOG"));
    Jdba.frame.treePanel.refreshTriggerTree();
    TriggerInfo info = (TriggerInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.TRIGGER), "SYSADM.TRGTEST.TRGT1"));

    info.Prop_Modify_Button_actionPerformed(null);
    JTextComponent sql = (JTextComponent) Jdba.field(info, "Prop_SQL");
    // Only the inserted value is changed in the trigger's existing text, so the rest of its
    // definition is kept.
    sql.setText(sql.getText().replace("NEW.C1", "NEW.C1 + 10"));
    Thread t = Jdba.answer("OK");
    info.Prop_Confirm_Button_actionPerformed(null);
    t.interrupt();
    Jdba.sql("INSERT INTO TRGTEST VALUES (2)");
    assertEquals("1;12;", Jdba.query("select C1 from TRGLOG order by C1"));

    info.Prop_Modify_Button_actionPerformed(null);
    ((JCheckBox) Jdba.field(info, "Enable_CheckBox")).setSelected(false);
    t = Jdba.answer("OK");
    info.Prop_Confirm_Button_actionPerformed(null);
    t.interrupt();

    assertEquals("0;", Jdba.query("select STATUS from SYSTEM.SYSTRIGGER where TRIGNAME = 'TRGT1'"));
    Jdba.sql("INSERT INTO TRGTEST VALUES (3)");
    // The log is unchanged, which proves the disabled trigger did not fire.
    assertEquals("1;12;", Jdba.query("select C1 from TRGLOG order by C1"));
  }
}
