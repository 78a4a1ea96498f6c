/*
 * Modal progress dialog that asks the connected server to start a full or incremental online
 * backup and records whether the request succeeded. Building it lays out an animated icon and a
 * localized title chosen by the incremental flag, then arms an Alarm2 clock with this dialog as
 * the Sleeper. When wakeUp is called, the alarm is cancelled and runBackupProcess sends the
 * SETSYSTEMOPTION call, sets result and hides the dialog, which lets a modal setVisible(true)
 * return so the caller can read result.
 */
package ElreMex;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.alarm.Alarm2;
import zenvedex.alarm.Sleeper;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class RemoteBackupProgress extends JDialog implements Sleeper {

  private DatabaseConnection connection = null;
  private boolean isIncremental = false;
  /**
   * Package-visible outcome: true only when the call ran with no SQL warning, and false until
   * runBackupProcess finishes.
   */
  boolean result =false;
  private Alarm2 clock = null;
  //Construct the dialog
  public RemoteBackupProgress(Dialog dialog, boolean isIncremental, DatabaseConnection connection) {
    super(dialog);
    clock = null;
    setModal(true);
    this.isIncremental = isIncremental;
    this.connection = connection;
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public RemoteBackupProgress(Dialog dialog, String title, boolean modal, boolean isIncremental, DatabaseConnection connection) {
    super(dialog, title, modal);
    clock = null;
    this.isIncremental = isIncremental;
    this.connection = connection;
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public RemoteBackupProgress(Frame frame, boolean isIncremental, DatabaseConnection connection) {
    super(frame);
    clock = null;
    setModal(true);
    this.isIncremental = isIncremental;
    this.connection = connection;
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public RemoteBackupProgress(Frame frame, String title, boolean modal, boolean isIncremental, DatabaseConnection connection) {
    super(frame, title, modal);
    clock = null;
    this.isIncremental = isIncremental;
    this.connection = connection;
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //Component initialization
  void jbInit() throws Exception {
    JLabel imageLabel = new JLabel();
    getContentPane().setLayout(new BorderLayout());
    // The title set here replaces any title passed to the constructor, since jbInit runs after
    // super.
    if (isIncremental)
    {
       imageLabel.setIcon(DBAImageResource.getResource(getClass(), "/svrmgrimages/RemoteInclemBackupAni.gif"));
       setTitle(SmFrame.frame.res.getString("Incremental_backup"));
    }
    else
    {
       imageLabel.setIcon(DBAImageResource.getResource(getClass(), "/svrmgrimages/RemoteFullBackupAni.gif"));
       setTitle(SmFrame.frame.res.getString("On-line_full_backup"));
    }
    JLabel jLabel1 = new JLabel();
    // The constructors call pack() after jbInit, which resizes the dialog to its contents'
    // preferred sizes.
    setSize(new Dimension(283, 105));
    setResizable(false);
    imageLabel.setPreferredSize(new Dimension(90, 85));
    jLabel1.setText(SmFrame.frame.res.getString("Backup_in_processing"));
    getContentPane().add(jLabel1, BorderLayout.CENTER);
    getContentPane().add(imageLabel,  BorderLayout.WEST);

    // The alarm is armed before the caller shows the dialog; the wait cursor stays until
    // runBackupProcess resets it on each exit path.
    clock = new Alarm2();
    setTimer();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  void runBackupProcess()
  {
    Statement stmt = null;
    String query = "";
  try{
      stmt = connection.dbconn.createStatement();
      // The second argument selects the backup kind, '2' for incremental and '1' for full, giving
      // for example call SETSYSTEMOPTION('StartBackup','1').
      query = "call SETSYSTEMOPTION('StartBackup','";
      if (isIncremental)
      {
        query += "2')";
        System.out.println("inc query = " + query);
        stmt.execute(query);
      }
      else
      {
        query += "1')";
        System.out.println("full query = " + query);
        stmt.execute(query);
      }
      // A warning counts as failure and only the first warning's message is shown; every path ends
      // by hiding the dialog so a modal show returns.
      SQLWarning sqlw = stmt.getWarnings();
      if(sqlw == null)
      {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        stmt.close();
        result = true;
        setVisible(false);
      }
      else
      {
        DbaObject.close(stmt);
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        GuiUt.showErrorDlg(this, sqlw.getMessage(), null);
        result = false;
        setVisible(false);
      }
    }
    catch (SQLException sqle)
    {
      DbaObject.close(stmt);
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      GuiUt.showErrorDlg(this, sqle.getMessage(), null);
      result = false;
      setVisible(false);
      return;
    }

  }

  /**
   * Synchronized so wake-ups run one at a time; the alarm is cancelled before the backup request
   * is sent.
   */
  public synchronized void wakeUp() {
    clock.cancelAlarm(this);
    runBackupProcess();
 }

 /**
  * Called from jbInit; cancelling first clears any alarm this dialog already holds before the new
  * one is set with the value 1.
  */
 public void setTimer() {
     clock.cancelAlarm(this);
     clock.setAlarm(this, 1);
 }

}
