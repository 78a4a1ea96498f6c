/*
 * Opens and closes a JDBC connection to a named database and reports the outcome to the monitor
 * frame. The constructor loads the driver class, picks connect-mode system properties from the
 * local configuration and platform, connects with auto-commit on, and sets
 * MonitorFrame.frame.isConnect. On failure it shows an error dialog and, for a MonitorDlg caller,
 * sets that dialog's result to false. disconnect closes the connection, and getVersion reads
 * version numbers and the database directory over that connection.
 */
package monitor;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseConnection{
  public static String dbDriverName = "dbmaker.sql.JdbcOdbcDriver";
  /**
   * Connection URLs are this prefix followed directly by the database name.
   */
  public static String dbLoginStr = "jdbc:dbmaker:"; 

  Connection           dbconn;
  public boolean isIDCAP = true;

  String dbname = "";
  String dbdir = "";
  String username = "";
  private Component dlg = null;
  Float version;
  Float fileversion;

  /**
   * True only when the constructor chose START_DB; disconnect then also sets DM_DISCONNECT_MODE to
   * TERMINATE_DB before closing.
   */
  private boolean startDB = false;

  public DatabaseConnection(String dbname, String user, String password, Component dlg) {
    this.dlg = dlg;
    Statement stmt = null;
 
    try{
      this.dbname = dbname;
      this.username = user;
      Class.forName(dbDriverName);  // add a driver
      JdmConfig jdmconfig = new JdmConfig();
      // Three outcomes, all set before getConnection is called. A terminal-server database on a
      // non-Windows client gets START_DB and sets startDB. On Windows it gets CONNECT_DB. Any
      // other database gets CLIENT_SERVER driver mode plus CONNECT_DB.
      if(jdmconfig.isTerminalServer(dbname)) {
        if(!GuiUt.isWindows()) {
          //when db server is on terminal
          System.out.println("DM_CONNECT_MODE=START_DB");
          System.setProperty("DM_CONNECT_MODE", "START_DB");
          startDB = true;
        }
        else {
          //when isTerminalServer, but db server is on window.
          System.out.println("DM_CONNECT_MODE=CONNECT_DB");
          System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
        }
      }
      else {
        System.out.println("DM_DRIVER_MODE=CLIENT_SERVER");
        System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
        System.out.println("DM_CONNECT_MODE=CONNECT_DB");
        System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
      }

      dbconn = DriverManager.getConnection(dbLoginStr + dbname, user, password); // get a connection to a data source

      dbconn.setAutoCommit(true); // always true, set SQL session option

      MonitorFrame.frame.isConnect = true;
    }
    catch(SQLException sqle) {

      GuiUt.showSQLException(MonitorFrame.frame, null, sqle);

      MonitorFrame.frame.isConnect = false;
      if(dlg instanceof MonitorDlg) ((MonitorDlg)dlg).setResult(false);
      if(dlg instanceof LoginDlg) MonitorFrame.frame.isConnect = false;

      DbaObject.close(stmt);
    }
    catch(Exception ex) {
      MonitorFrame.frame.isConnect = false;
      if(dlg instanceof MonitorDlg) ((MonitorDlg)dlg).setResult(false);
      GuiUt.showErrorDlg(MonitorFrame.frame, ex.toString(), null);
    }
  }

  public boolean disconnect() {
    try{
      if (dbconn != null) {

        if(startDB) {
          System.out.println("DM_DISCONNECT_MODE=TERMINATE_DB");
          System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
        }

        dbconn.close(); // terminate the connection and all of its objects
      }
      // Also returns true when no connection exists, since dbconn stays null after a failed
      // constructor.
      return true;
    }
    catch (SQLException E) {

      GuiUt.showSQLException(MonitorFrame.frame, null, E);
 
      System.out.println("Transaction failed : " + E.getMessage());
      E.printStackTrace();
      return false;
    }
  }


  private void getVersion()
  {
    Statement stmt = null;
    ResultSet rs = null;
    try{
      //get sdm fileversion and version
      dbdir = JdmConfig.getDBDir(dbname);

      stmt = dbconn.createStatement();
      // Rows are ordered by ID, and the first row is taken as version and the second as
      // fileversion, so the result depends on the IDs of those two rows. Each value must parse as
      // a float.
      rs = stmt.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION') ORDER BY ID");
      if(rs.next()) version = new Float(rs.getString(1));
      if(rs.next()) fileversion = new Float(rs.getString(1));
      rs.close();

      //Monitor Startup version checking
      //getsysinfo function work well on version 3.60.00 and client have to be connected to db server
      if(version >= (float)3.60) {

        // From version 3.60 on, the directory reported by the server replaces the one from the
        // local configuration, with padding trimmed.
        rs = stmt.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
        if(rs.next()) {
          dbdir = rs.getString(1);
          if(dbdir != null) dbdir = dbdir.trim();
        }
        rs.close();
      }
    }
    catch(SQLException sqle) {
      GuiUt.showSQLException(dlg, null, sqle);
    }
    // Placed after the catch so it runs on both the success and SQLException paths.
    DbaObject.close(rs);
    DbaObject.close(stmt);
  }
}
