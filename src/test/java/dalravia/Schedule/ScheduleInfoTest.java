/*
 * Drives a schedule's panel for replication to SCHDB1: the retry count is edited, suspend is
 * toggled, and the schedule is dropped from the popup. Each result is checked in
 * SYSTEM.SYSTRPDEST.
 */
package dalravia.Schedule;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.textField.IntegerField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A schedule's node: alter the retries, suspend and resume it, drop it from the tree's popup.
 */
public class ScheduleInfoTest {
  ScheduleInfo info;

  @Before
  public void create() throws Exception {
    Jdba.connect();
    // drop swallows its own failure, so it is safe to call even when no schedule exists yet.
    drop();
    Jdba.sql("CREATE SCHEDULE FOR REPLICATION TO SCHDB1 BEGIN AT 2026/01/01 00:00:00 EVERY 1 DAYS AND 00:00:00 IDENTIFIED BY SYSADM ''");
    Jdba.frame.treePanel.refreshScheduleTree();
    info = (ScheduleInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.SCHEDULE), "to SCHDB1"));
  }

  @After
  public void drop() {
    try { Jdba.sql("DROP SCHEDULE FOR REPLICATION TO SCHDB1"); } catch (Exception e) { }
  }

  @Test
  public void altersRetries() throws Exception {
    // Modify makes the fields editable; Confirm then writes the new retry count.
    info.Modify_Button_actionPerformed(null);
    ((IntegerField) Jdba.field(info, "Retry")).setText("3");
    info.Confirm_Button_actionPerformed(null);
    assertEquals("3;", Jdba.query("select RETRY from SYSTEM.SYSTRPDEST where SVRNAME = 'SCHDB1'"));
  }

  @Test
  public void suspendsAndResumes() throws Exception {
    // Suspend toggles the state: the first press sets STATUS to 1, and the second sets it back to
    // 0.
    info.Suspend_Button_actionPerformed(null);
    assertEquals("1;", Jdba.query("select STATUS from SYSTEM.SYSTRPDEST where SVRNAME = 'SCHDB1'"));
    info.Suspend_Button_actionPerformed(null);
    assertEquals("0;", Jdba.query("select STATUS from SYSTEM.SYSTRPDEST where SVRNAME = 'SCHDB1'"));
  }

  @Test
  public void dropsFromPopup() throws Exception {
    DBATreeNode node = Jdba.child(Jdba.folder(DatabaseTreeNode.SCHEDULE), "to SCHDB1");
    // Started before the popup item, whose confirmation dialog is modal.
    Thread t = Jdba.answer("OK");
    Jdba.popup(node, "Drop_Schedule");
    t.join(15000);
    assertEquals("0;", Jdba.query("select count(*) from SYSTEM.SYSTRPDEST where SVRNAME = 'SCHDB1'"));
  }
}
