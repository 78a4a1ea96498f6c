package dalravia.Schedule;

import static org.junit.Assert.assertEquals;

import dalravia.Table.Jdba;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.textField.IntegerField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A schedule's node: alter the retries, suspend and resume it.
 */
public class ScheduleInfoTest {
  ScheduleInfo info;

  @Before
  public void create() throws Exception {
    Jdba.connect();
    try { drop(); } catch (Exception e) { }
    Jdba.sql("CREATE SCHEDULE FOR REPLICATION TO SCHDB1 BEGIN AT 2026/01/01 00:00:00 EVERY 1 DAYS AND 00:00:00 IDENTIFIED BY SYSADM ''");
    Jdba.frame.treePanel.refreshScheduleTree();
    info = (ScheduleInfo) Jdba.select(Jdba.child(Jdba.folder(DatabaseTreeNode.SCHEDULE), "to SCHDB1"));
  }

  @After
  public void drop() throws Exception {
    Jdba.sql("DROP SCHEDULE FOR REPLICATION TO SCHDB1");
  }

  @Test
  public void altersRetries() throws Exception {
    info.Modify_Button_actionPerformed(null);
    ((IntegerField) Jdba.field(info, "Retry")).setText("3");
    info.Confirm_Button_actionPerformed(null);
    assertEquals("3;", Jdba.query("select RETRY from SYSTEM.SYSTRPDEST where SVRNAME = 'SCHDB1'"));
  }

  @Test
  public void suspendsAndResumes() throws Exception {
    info.Suspend_Button_actionPerformed(null);
    assertEquals("1;", Jdba.query("select STATUS from SYSTEM.SYSTRPDEST where SVRNAME = 'SCHDB1'"));
    info.Suspend_Button_actionPerformed(null);
    assertEquals("0;", Jdba.query("select STATUS from SYSTEM.SYSTRPDEST where SVRNAME = 'SCHDB1'"));
  }
}
