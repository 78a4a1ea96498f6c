/*
 * Opens a DBMaker connection through the JDBC-ODBC driver and can later close it, probe a server,
 * or shut a database down. Driver and connect modes are passed as JVM-wide system properties, so
 * each connect sets the ones it needs right before DriverManager.getConnection. The constructor
 * records success in isConnected and result, then reads a driver option into isIDCAP. Unless it is
 * creating a database, it then turns on auto-commit, checks DBA rights and loads version and
 * directory data. disconnect relies on startDB, set by the constructor, to decide whether closing
 * must also terminate the database.
 */
package ElreMex;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseConnection {
  /**
   * Assigned only when getConnection succeeds, so it stays null after a failed connect and
   * disconnect then does nothing.
   */
  public Connection dbconn;
  public boolean result;
  /**
   * startDB is true only for a terminal-server, non-create connect off Windows, where this
   * instance started the database itself.
   */
  boolean isConnected, startDB;
  String dbname = "", username = "", dbdir = "";
  Float fileversion, version;
  public boolean isDBA = false;
  /**
   * Keeps its default of true unless a connection is made, after which the driver option decides
   * it.
   */
  public boolean isIDCAP = true;
  static String dbDriverName = "dbmaker.sql.JdbcOdbcDriver";
  static String dbLoginStr = "jdbc:dbmaker:";
  private Component dlg = null;

  public DatabaseConnection(String dbname, String username, String password, Component dlg) {
    this(dbname, username, password, dlg, false);
  }

  public DatabaseConnection(String dbname, String username, String password, Component dlg, boolean isCreateDB) {
    isConnected = false;
    result = false;
    startDB = false;
    this.dlg = dlg;
    Statement stmt = null;
    try {
      this.dbname = dbname;
      this.username = username;
      Class.forName(dbDriverName);
      JdmConfig config = new JdmConfig();
      // Terminal-server databases use single-user mode; off Windows a plain connect uses START_DB
      // and records that in startDB, so disconnect can terminate what it started.
      if (config.isTerminalServer(dbname)) {
        System.setProperty("DM_DRIVER_MODE", "SINGLE_USER");
        if (isCreateDB) {
          System.setProperty("DM_CONNECT_MODE", "CREATE_DB");
        } else {
          if (!GuiUt.isWindows()) {
            System.setProperty("DM_CONNECT_MODE", "START_DB");
            startDB = true;
          } else {
            System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
          }
        }
      } else {
        System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
        if (isCreateDB) {
          System.setProperty("DM_CONNECT_MODE", "CREATE_DB");
        } else {
          System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
        }
      }
      dbconn = DriverManager.getConnection(dbLoginStr + dbname, username, password);
      isConnected = true;
      result = true;
      // The cast needs the DBMaker connection class; isIDCAP is true only when the option reads
      // exactly 1.
      isIDCAP = ((JdbcOdbcConnection) dbconn).getOptionInt(28) == 1;
      // When creating a database the work stops here, so auto-commit, the DBA check and getVersion
      // never run; isDBA stays false and both version fields stay null.
      if (isCreateDB) {
        return;
      }
      dbconn.setAutoCommit(true);
      // isDBA queries by the username stored above, so that assignment must come first.
      isDBA = isDBA(dbconn);
      getVersion();
    }
    catch (SQLException sqle) {
      // The error dialog is parented to the caller's component when one was given, otherwise to
      // the main frame.
      if (dlg != null) {
        GuiUt.showSQLException(dlg, null, sqle);
      } else {
        GuiUt.showSQLException(SmFrame.frame, null, sqle);
      }
      result = false;
      isConnected = false;
      DbaObject.close(stmt);
    }
    catch (ClassNotFoundException ex) {
      System.out.println(ex.getMessage());
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
  }

  public boolean disconnect() {
    try {
      if (dbconn != null) {
        // The disconnect mode must be set before close so a database this instance started is shut
        // down with it, and put back after so later disconnects in the JVM stop no server.
        if (startDB) {
          System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
        }
        dbconn.close();
        if (startDB) {
          System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
        }
        isConnected = false;
      }
      return true;
    } catch (SQLException E) {
      System.out.println("Transaction failed : " + E.getMessage());
      isConnected = false;
      GuiUt.showSQLException(SmFrame.frame, null, E);
    }
    return false;
  }

  /**
   * dbdir first comes from the local config; SYSINFO rows are read in ID order, the first into
   * version and the second into fileversion. For a version of 3.6 or above (say 4.1), dbdir is
   * replaced by the server's trimmed DBDIR value; for 3.5 the config value stays.
   */
  private void getVersion() {
    Statement stmt = null;
    ResultSet rs = null;
    try {
      dbdir = JdmConfig.getDBDir(dbname);
      stmt = dbconn.createStatement();
      rs = stmt.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in " + "('FILE_VERSION', 'VERSION') " + "ORDER BY ID");
      if (rs.next()) // get first record
      version = new Float(rs.getString(1));
      if (rs.next()) // get second record
      fileversion = new Float(rs.getString(1));
      rs.close();
      if (version.floatValue() >= 3.6F) {
        rs = stmt.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
        if (rs.next()) {
          dbdir = rs.getString(1);
          if (dbdir != null) {
            dbdir = dbdir.trim();
          }
        }
        rs.close();
      }
    } catch (SQLException sqle) {
      GuiUt.showSQLException(dlg, null, sqle);
    }
    DbaObject.close(rs);
    DbaObject.close(stmt);
  }

  /**
   * b starts true and each returned row overwrites it, so the last row wins and no matching row
   * leaves true; an SQL error shows a dialog and gives false.
   */
  public boolean isDBA(Connection conn) {
    boolean b = true;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement("select DBA from SYSTEM.SYSAUTHUSER where USER_NAME = ?");
      stmt.setString(1, username);
      rs = stmt.executeQuery();
      while (rs.next()) {
        b = rs.getBoolean(1);
      }
      DbaObject.close(rs);
      DbaObject.close(stmt);
      return b;
    }
    catch (SQLException sqldbae) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(SmFrame.frame, null, sqldbae);
      b = false;
    }
    return b;
  }

  /**
   * Returns true only when a client-server connect succeeds and the connection is closed again;
   * any exception or null connection gives false.
   */
  public static boolean isServerOn(String dbname, String user, String password) {
    try {
      JdmConfig config = new JdmConfig();
      Integer default_ctimo = null;
      // DB_CTIMO is lowered to 5 so a probe of an unreachable server fails fast; the old value is
      // restored once the connect attempt ends, whether or not it succeeds.
      int rc = config.fileOpen("dmconfig.ini", dbname, "r+");
      // Only when fileOpen returns 0 is the old timeout saved and replaced; otherwise
      // default_ctimo stays null and the finally block restores nothing.
      if (rc == 0) {
        default_ctimo = (Integer) config.getPara("DB_CTIMO", ZenveDexDef.INT_TYP);
        config.insertPara("DB_CTIMO", new Integer(5), ZenveDexDef.INT_TYP);
        config.fileClose();
      }
      System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
      System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
      Connection conn;
      try {
        Class.forName(dbDriverName);
        conn = DriverManager.getConnection(dbLoginStr + dbname, user, password);
      } finally {
        if (default_ctimo != null) {
          config.fileOpen("dmconfig.ini", dbname, "r+");
          config.insertPara("DB_CTIMO", default_ctimo, ZenveDexDef.INT_TYP);
          config.fileClose();
        }
      }
      if (conn != null) {
        conn.close();
        return true;
      }
      System.out.println("conn is null");
    }
    catch (Exception e) {
      System.out.println("exception=" + e.getMessage());
    }
    return false;
  }

  /**
   * Terminal-server databases are left running; otherwise a client-server connection is opened and
   * handed to the overload below, which closes it with TERMINATE_DB. Errors are only printed.
   */
  public static void shutdowndatabase(String name, String user, String psword) {
    Statement stmt = null;
    try {
      Class.forName(dbDriverName);
      JdmConfig config = new JdmConfig();
      if (config.isTerminalServer(name)) {
        return;
      }
      System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
      System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
      Connection conn = DriverManager.getConnection(dbLoginStr + name, user, psword);
      shutdowndatabase(conn);
    }
    catch (SQLException sqle) {
      System.out.println(sqle.getMessage());
    }
    catch (ClassNotFoundException ex) {
      System.out.println(ex.getMessage());
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
  }

  /**
   * TERMINATE_DB is set only for this close so that it shuts the database down, then DISCONNECT_DB
   * is put back for later closes in the JVM.
   */
  public static void shutdowndatabase(Connection conn) {
    try {
      System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
      conn.close();
      System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
    }
    catch (SQLException sqle) {
      System.out.println(sqle.getMessage());
    }
  }
}
