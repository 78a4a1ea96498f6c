/*
 * Opens a JDBC connection through the JDBC-ODBC bridge driver to the data source named by dbname,
 * with auto-commit on, and exposes it along with its name and user. Failures are shown in GuiUt
 * dialogs owned by dlg rather than thrown. isConnected records whether the connection opened, so
 * callers check it before using getDbConnection.
 */
package zenvedex;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SunCommonDatabaseConnection
                                implements CommonDatabaseConnectionInterface {
    private Connection dbconn = null;
    private String dbLogin_String = "jdbc:odbc:";
    private String dbDriverName_String = "sun.jdbc.odbc.JdbcOdbcDriver";
    private String dbname="";
    private String username="";
    private boolean isConnected=false;
    private Component dlg=null;

    public SunCommonDatabaseConnection(String dbname, String username,
                                     String password,
                                     Component dlg) {
        Statement stmt=null;
        ResultSet rs=null;

        try {
            this.dbname = dbname;
            this.username = username;
            this.dlg = dlg;

            // Loading the driver class registers it with DriverManager; a missing class is shown
            // in a dialog.
            Class.forName(dbDriverName_String);
            dbconn = DriverManager.getConnection(dbLogin_String+dbname, username,
                                            password);
            dbconn.setAutoCommit(true);
            isConnected = true;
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
     * Does nothing when no connection was opened. Error code 5307 returns silently, while any
     * other close error is shown in a dialog and leaves isConnected true.
     */
    public void disconnect() {
        try {
            if(dbconn != null) {
                dbconn.close();
                isConnected = false;
            } 
        } catch(SQLException E) {
            // no connection left to close
            if(E.getErrorCode() == 5307) {
                return;
            }
            GuiUt.showSQLException(dlg, null, E);
            isConnected = true;
        }
    }

    public String getDatabaseName() {
        return dbname;
    }

    public Connection getDbConnection() {
        return dbconn;
    }

    public String getUserName() {
        return username;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Failures are printed to standard output only. With dbconn null after a failed constructor,
     * the call throws NullPointerException.
     */
    public void setAutoCommit(boolean b) {
        try  {
            dbconn.setAutoCommit(b);
        } catch(SQLException sqle) {
            System.out.println(sqle.getMessage());
        }
    }
}
