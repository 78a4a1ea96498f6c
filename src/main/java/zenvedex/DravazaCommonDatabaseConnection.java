/*
 * Opens and holds one JDBC connection through the driver class named in dbDriverName_String.
 * Before connecting, it sets JVM-wide connect-mode system properties based on whether JdmConfig
 * reports a terminal-server database and whether the host is Windows. Failures are never thrown:
 * they are shown in GuiUt dialogs owned by dlg, and isConnected records the outcome, so callers
 * check isConnected() before using getDbConnection(). The server version, file version and
 * database directory come from one SYSTEM.SYSINFO query, run the first time getDBMakerVersion or
 * getFileVersion is called, and are then cached. disconnect picks its disconnect-mode property
 * from startDB, which the constructor sets.
 */
package zenvedex;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DravazaCommonDatabaseConnection
                                implements CommonDatabaseConnectionInterface {
    /**
     * Prefix of the connection URL, with the database name appended directly, so a name "mydb"
     * gives "jdbc:dbmaker:mydb".
     */
    private final String dbLogin_String = "jdbc:dbmaker:";
    private final String dbDriverName_String = "dbmaker.sql.JdbcOdbcDriver";
    /**
     * Empty until getVersion or setDBDir fills it, so getDBDir returns an empty string before the
     * first version lookup.
     */
    private String db_dir="";
    private Connection dbconn = null;
    public String dbname="";
    public String username="";
    public boolean isConnected=false;
    /**
     * Stays null, like version below, until getVersion parses it; while null, the getters return 0
     * and the version tests return false.
     */
    private Float fileversion=null;
    private Float version=null;
    public boolean isDBA=false;
    private Component dlg=null;
    /**
     * Assumed true until the constructor reads option 28; it decides whether username is kept
     * upper-cased.
     */
    public boolean isIDCAP=true;
    /**
     * True only when the constructor chose START_DB, which disconnect answers with TERMINATE_DB.
     */
    private boolean startDB=false;


    public DravazaCommonDatabaseConnection(String dbname, String username,
                                     String password,
                                     Component dlg) {
        Statement stmt=null;
        ResultSet rs=null;

        try {
            this.dbname = dbname;
            this.dlg = dlg;
            Class.forName(dbDriverName_String); 
            JdmConfig config = new JdmConfig();
            // System properties are global to the JVM, so the mode chosen here stays in effect for
            // later connections opened in the same process. Only the non-terminal-server branch
            // sets DM_DRIVER_MODE.
            if(config.isTerminalServer(dbname)) {
                if(!GuiUt.isWindows()) {
                    System.setProperty("DM_CONNECT_MODE", "START_DB");
                    startDB = true;
                } else {
                    System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
                }                
            } else {
                System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
                System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
            }

            dbconn = DriverManager.getConnection(dbLogin_String+dbname, username,
                                            password);
            dbconn.setAutoCommit(true);
            ((JdbcOdbcConnection)dbconn).setOption(1136, 0); 
            // Set before the option reads below; if the cast or a read throws, the general catch
            // resets it to false.
            isConnected = true;
            // option 28: identifiers are stored in upper case
            isIDCAP = ((JdbcOdbcConnection)dbconn).getOptionInt(
                    28) == 1 ? true : false;
            // The stored name follows the identifier case and is the value isDBA binds as
            // USER_NAME: with option 28 equal to 1, "sysadm" is kept as "SYSADM".
            if(this.isIDCAP)
                this.username = username.toUpperCase();
            else 
                this.username = username;            
        } catch (SQLException sqle) {
            GuiUt.showSQLException(dlg, null, sqle);
            isConnected = false;
        } catch (ClassNotFoundException ex) {
            GuiUt.showErrorDlg(dlg, ex.getMessage(), null);
            isConnected = false;
        } catch(Exception ex) {
            GuiUt.showErrorDlg(dlg, ex.getMessage(), null);
            isConnected = false;
        }
        DbaObject.close(rs);
        DbaObject.close(stmt);
    }

    /**
     * Does nothing when dbconn is null. Close error 5307 returns silently and leaves isConnected
     * as it was; any other close error is shown in a dialog and marks the connection closed.
     */
    public void disconnect() {
        try {
            if(dbconn != null) {
                if(startDB)
                    System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
                else
                    System.clearProperty("DM_DISCONNECT_MODE");

                dbconn.close();
                isConnected = false;
            } 
        } catch(SQLException E) {
            // no connection left to close
            if(E.getErrorCode() == 5307) {
                return;
            }
            GuiUt.showSQLException(dlg, null, E);
            isConnected = false;
        }
    }

    public String getDBDir() {
        return db_dir;
    }

    /**
     * Returns 0 when not connected or when the version could not be read. The first call with
     * version unset runs getVersion, which also fills fileversion and db_dir, so later calls of
     * either getter use the cache.
     */
    public float getDBMakerVersion() {
        if(!isConnected) return 0;

        if(version != null)  return version.floatValue();

        getVersion();
        
        if(version != null)
            return version.floatValue();
        else 
            return 0;
    }

    public String getDatabaseName() {
        return dbname;
    }

    public Connection getDbConnection() {
        return dbconn;
    }

    /**
     * Same lookup as getDBMakerVersion but for the file version; whichever getter runs first
     * triggers the single shared query.
     */
    public float getFileVersion() {
        if(!isConnected) return 0;

        if(fileversion != null)  return fileversion.floatValue();

        getVersion();
        
        if(fileversion != null)
            return fileversion.floatValue();
        else 
            return 0;
    }

    public String getUserName() {
        return username;
    }
    
    /**
     * Rows are ordered by ID and taken by position: the first becomes version and the second
     * fileversion, so this relies on the VERSION row sorting before FILE_VERSION. db_dir starts
     * from JdmConfig and is replaced by the server's DBDIR answer only when version is at least
     * 3.6, so 3.6 qualifies while 3.51 keeps the configured path. SQL errors are shown in a dialog
     * and leave the fields as far as they got.
     */
    private void getVersion() {
        Statement stmt=null;
        ResultSet rs=null;

        try {
            db_dir = JdmConfig.getDBDir(dbname);
            
            stmt = dbconn.createStatement();
            rs =  stmt.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION') ORDER BY ID");

            if(rs.next())
                version = new Float(rs.getString(1));

            if(rs.next())
                fileversion = new Float(rs.getString(1));

            rs.close();

            if(version.floatValue() >= 3.6f) {
            	rs =  stmt.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");

                if(rs.next()) {
                    db_dir = rs.getString(1);
                    if(db_dir != null)
                        db_dir = db_dir.trim();
                }
                
                rs.close();
            }

		} catch (SQLException sqle) {
            GuiUt.showSQLException(dlg, null, sqle);
        }
        DbaObject.close(rs);
        DbaObject.close(stmt);
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Binds the stored username (upper-cased when isIDCAP) and returns the DBA column of the last
     * matching row. An SQL error is shown in a dialog and yields false.
     */
    public boolean isDBA() {
        PreparedStatement stmt = null;
        ResultSet rs=null;
        boolean b = true;
        try {
            stmt = dbconn.prepareStatement( "select DBA from SYSAUTHUSER where " +
                                    "USER_NAME = ?");
            stmt.setString(1, username);
            rs = stmt.executeQuery();
            while (rs.next()) {
                b = rs.getBoolean(1);
            }
            DbaObject.close(rs);
            DbaObject.close(stmt);
            return b;
        } catch(SQLException sqldbae) {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(dlg, null, sqldbae);
            b = false;
        }
        return b;
    }

    /**
     * Both version tests read only the cached fields, so they return false until getDBMakerVersion
     * or getFileVersion has run getVersion. This file-version test is strictly greater than 3.5,
     * while the version test below includes 3.6.
     */
    public boolean isFileVersionLater35() {
        if(fileversion != null && fileversion.floatValue() > 3.5f)
            return true;
        else 
            return false;
    }

    public boolean isVersionLaterOrEqual36() {
        if(version != null && version.floatValue() >= 3.6f)
            return true;
        else 
            return false;
    }

    /**
     * Errors go to standard output only, so callers get no signal that the mode did not change.
     */
    public void setAutoCommit(boolean b) {
        try  {
            dbconn.setAutoCommit(b);
        } catch(SQLException sqle) {
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Trims surrounding whitespace; null is stored as null, and getDBDir then returns it.
     */
    public void setDBDir(String db_dir) {
        if(db_dir != null)
            this.db_dir = db_dir.trim();
        else 
            this.db_dir = db_dir;
    }
}
