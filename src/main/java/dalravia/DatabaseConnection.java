/*
 * Opens and holds one JDBC connection to a database server for a Swing administration tool, then
 * answers catalog queries and runs DDL against it. The constructor sets JVM-wide connect-mode
 * system properties, opens the connection, applies driver options and reads page size, version and
 * database directory through getVersion. Instance helpers list tables, tablespaces, users and
 * converter functions, and the is*Exist checks build quoted catalog queries. Those checks go
 * through the static querySQL, which, like executeSQL and executeMultiSQL, runs on the shared
 * DbFrame.conn_DatabaseConnection rather than on this object's own dbconn. Each drop method asks
 * the user to confirm, builds double-quoted DDL and hands it to executeSQL, which may show the
 * script for editing first.
 */
package dalravia;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.resource.DBAResourceBundle;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.awt.Cursor;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The constructor never throws: a failure is shown in a dialog and leaves isConnected false, so
 * callers must check that flag before using getDbConnection.
 */
public class DatabaseConnection {

    /**
     * The constructor appends the database name to this prefix, so dbname "DB1" gives the URL
     * "jdbc:dbmaker:DB1".
     */
    private final String dbLogin_String = "jdbc:dbmaker:";
    private final String dbDriverName_String = "dbmaker.sql.JdbcOdbcDriver";

    /**
     * Stays null when getConnection fails; getDbConnection returns it unchanged, and disconnect
     * checks for null before closing.
     */
    private Connection dbconn = null;

    public String dbname = "";
    public String username = "";
    public boolean isConnected = false;

    /**
     * Filled by getVersion, first from the local configuration and then from the server when the
     * version is at least 3.6; setDBDir can replace it.
     */
    private String db_dir = "";
    /**
     * Only stored and returned here; it stays 0 until setBlobFrameSize is called.
     */
    private int blob_frame_size = 0;
    /**
     * Both version fields stay null until getVersion parses them; the two version checks call
     * getVersion again while their field is still null.
     */
    private Float fileversion = null;
    private Float version = null;
    
    /**
     * Replaced in the constructor by driver option 28, true only when that option reads 1; it
     * keeps its default if connecting fails first.
     */
    public boolean isIDCAP = true;
    // security mode of the database; nothing reports it, so the permission parts stay usable
    public boolean isSecure = true;
    /**
     * Set only on the multi-mode, non-Windows path; disconnect then requests TERMINATE_DB instead
     * of clearing the disconnect mode.
     */
    private boolean startDB = false;

    /**
     * Default kept when SYSINFO returns no first row; otherwise getVersion replaces it with the
     * parsed value.
     */
    public int dbPageSize = 0x00002000; 
	
    /**
     * Parent for the error dialogs that getVersion shows while the constructor is still running.
     */
    private Component dlg = null;

    public DatabaseConnection(String dbname_String,
                              String username_String, String password_String, Component _dlg) {
        dlg = _dlg;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            dbname = dbname_String;
            username = username_String;

            // Loading the driver class by name lets its static initializer register it with
            // DriverManager, the usual JDBC pattern; a missing class ends in the
            // ClassNotFoundException branch.
            Class.forName(dbDriverName_String);
            JdmConfig config = new JdmConfig();
            // The result picks which system properties are written; System.setProperty is
            // JVM-wide, so these values stay in place for any later connection in the same
            // process.
            boolean isMultiXp = config.isTerminalServer(dbname);
            if(isMultiXp){
                // Multi mode: on a non-Windows host START_DB is requested and remembered in
                // startDB for disconnect; on Windows CONNECT_DB is used.
                if(!GuiUt.isWindows()){
                    System.out.println("DM_CONNECT_MODE=START_DB");
                    System.setProperty("DM_CONNECT_MODE", "START_DB");
                    startDB = true;
                }
                else {
                    System.out.println("DM_CONNECT_MODE=CONNECT_DB");
                    System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
                }
            }
            else{
                // Outside multi mode both the client-server driver mode and CONNECT_DB are set,
                // and startDB stays false.
                System.out.println("DM_DRIVER_MODE=CLIENT_SERVER");
                System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
                System.out.println("DM_CONNECT_MODE=CONNECT_DB");
                System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
            }

            dbconn = DriverManager.getConnection(dbLogin_String + dbname, username, password_String);
            // Auto-commit is the resting state; executeMultiSQL switches it off only for its own
            // batch and always turns it back on.
            dbconn.setAutoCommit(true);
            
            // driver-specific connection options
            ((JdbcOdbcConnection) dbconn).setOption(1136, 0);
            ((JdbcOdbcConnection) dbconn).setOption(1112, 12);
            ((JdbcOdbcConnection) dbconn).setOption(1113, 1);
            ((JdbcOdbcConnection) dbconn).setOption(1110, 12);
            ((JdbcOdbcConnection) dbconn).setOption(1111, 7);
            // Read after the options above are applied; only the value 1 makes isIDCAP true.
            int isid = ((JdbcOdbcConnection) dbconn).getOptionInt(28);
            isIDCAP = isid == 1;
            // getVersion catches its own SQLExceptions and shows them, so a failed version query
            // does not by itself clear isConnected.
            this.getVersion();
            // Only a login dialog updates the shared frame flags; isLocalHost later decides in
            // dropTablespace whether tablespace files are deleted on disk.
            if (_dlg instanceof LoginDlg) {
                DbFrame.frame.isConnect = true;
                DbFrame.frame.isLocalHost = LoginDlg.isLocalHost(dbname_String);
            }
            // Set as the last step, so an exception anywhere earlier leaves the flag false.
            isConnected = true;
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            if (_dlg instanceof LoginDlg)
                DbFrame.frame.isConnect = false;
            GuiUt.showSQLException(_dlg, null, sqle);
            isConnected = false;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            GuiUt.showErrorDlg(_dlg, ex.getMessage(), null);
            isConnected = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            GuiUt.showErrorDlg(_dlg, ex.getMessage(), null);
            isConnected = false;
        }
        DbaObject.close(rs);
        DbaObject.close(stmt);
    }

    /**
     * The disconnect mode has to be set before close is called; on the non-START_DB path it is
     * cleared so a TERMINATE_DB value left from an earlier connection is not reused.
     */
    public void disconnect() {
        try {
            if (dbconn != null){
                if(this.startDB){
                    System.out.println("DM_DISCONNECT_MODE=TERMINATE_DB");
                    System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
                }
                else
                    System.clearProperty("DM_DISCONNECT_MODE");
                dbconn.close();
            }
        } catch (SQLException E) {
            E.printStackTrace();

            // Error code 5307 is only printed to the console, while any other close error opens a
            // dialog on the main frame; dbconn stays non-null and isConnected is not changed here.
            if (E.getErrorCode() == 5307)
                System.out.println(E.getMessage());
            else
                GuiUt.showSQLException(DbFrame.frame, null, E);
        }
    }
    

    public Connection getDbConnection() {
        return dbconn;
    }

    /**
     * Asks the driver metadata for every table with no catalog, schema, name or type filter, then
     * keeps rows whose column 4 is "TABLE" and builds TableNameObject from right-trimmed columns 2
     * and 3. An error is only printed, and the method returns whatever was collected so far,
     * possibly an empty Vector.
     */
    public Vector getTableNames() {
        DatabaseMetaData dbmd = null;
        ResultSet dbmdrs = null;
        Vector v = new Vector();
        try {
            dbmd = dbconn.getMetaData();
            dbmdrs = dbmd.getTables(null, null, null, null);
            while (dbmdrs.next()) {
                if (dbmdrs.getString(4).equals("TABLE"))//TABLE_TYPE
                {
                    v.addElement(new TableNameObject(GuiUt.rightTrim(dbmdrs.getString(2)), GuiUt.rightTrim(dbmdrs.getString(3))));//TABLE_OWNER, TABLE_NAME
                }
            }

            dbmdrs.close();
            return v;
        } catch (SQLException exc) {
            exc.printStackTrace();
            DbaObject.close(dbmdrs);
            return v;
        }
    }

    /**
     * Returns String[2] pairs, with [0] the trimmed FILE_NAME and [1] the trimmed GETFILENAME
     * result that dropPhysicalFiles uses as a disk path. A query error shows a dialog and returns
     * null, which dropTablespace takes as a reason to stop; a tablespace without files gives an
     * empty Vector.
     */
    public Vector getTableSpacePhysicalFileName(String ts_name) {
        Vector v = new Vector();
        String[] pair = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = "SELECT FILE_NAME, GETFILENAME(FILE_NAME) FROM SYSTEM.SYSFILE WHERE TS_NAME = ?";

        try {
            stmt = dbconn.prepareStatement(query);
            stmt.setString(1, ts_name);
            rs = stmt.executeQuery();

            while (rs.next()) {
                pair = new String[2];
                pair[0] = rs.getString(1).trim();
                pair[1] = rs.getString(2).trim();
                v.addElement(pair);
            }
            DbaObject.close(rs);
            DbaObject.close(stmt);
        } catch (SQLException sqlefile) {
            sqlefile.printStackTrace();
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqlefile);
            return null;
        }

        return v;
    }

    /**
     * The SYSTABLESPACE row is left out of the list; on error a dialog is shown and the names read
     * so far are returned.
     */
    public Vector getTablespaceNames() {
        String query = "select TS_NAME from SYSTABLESPACE where TS_NAME != 'SYSTABLESPACE'";
        Statement stmt = null;
        ResultSet rs = null;

        Vector v = new Vector(5);
        try {
            stmt = dbconn.createStatement();
            rs = stmt.executeQuery(query);

            while (rs.next())
                v.addElement(GuiUt.rightTrim(rs.getString(1)));
            rs.close();
            stmt.close();
            return v;
        } catch (SQLException qtse) {
            qtse.printStackTrace();
            GuiUt.showSQLException(DbFrame.frame, null, qtse);
            DbaObject.close(rs);
            DbaObject.close(stmt);

            return v;
        }
    }

    /**
     * Selects user functions that take exactly one LOB, FILE or LONG parameter and return CLOB,
     * NCLOB or LONG VARCHAR. PURETEXT is skipped in any letter case.
     */
    public Vector getTextConverterName() {

        Statement stmt = null;
        ResultSet rs = null;

        Vector v = new Vector();
        try {
            String query = "SELECT FUNC_NAME FROM SYSUSERFUNC " +
                    "WHERE (RETURN_TYPE = 'NCLOB' OR RETURN_TYPE = 'CLOB' OR RETURN_TYPE = 'LONG VARCHAR') " +
                    "AND  NUM_OF_PARAMETER = 1 AND (PARAMETER = '1 BLOB' OR PARAMETER = '1 CLOB' OR PARAMETER = '1 NCLOB' or PARAMETER = '1 FILE' or PARAMETER = '1 LONG VARBINARY' or PARAMETER = '1 LONG VARCHAR')";
            stmt = dbconn.createStatement();
            rs = stmt.executeQuery(query);
            String domainNameStr = null;

            while (rs.next()) {
                domainNameStr = rs.getString(1).trim();
                if (!domainNameStr.equalsIgnoreCase("PURETEXT"))
                    v.addElement(domainNameStr);
            }

            rs.close();
            stmt.close();
        } catch (SQLException exc) {
            exc.printStackTrace();
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        // The empty string goes in even when the query failed, so the result always has at least
        // one element and position 0 is blank.
        v.insertElementAt("", 0);
        return v;
    }

    /**
     * Names are returned untrimmed; as in getTextConverterName, an empty string is put at index 0
     * whether or not the query succeeded.
     */
    public Vector getUserNames() {

        Statement stmt = null;
        ResultSet rs = null;

        Vector v = new Vector();
        try {
            stmt = dbconn.createStatement();
            rs = stmt.executeQuery("SELECT USER_NAME FROM SYSAUTHUSER");
            while (rs.next())
                v.addElement(rs.getString(1));
            rs.close();
            stmt.close();
        } catch (SQLException exc) {
            exc.printStackTrace();
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        v.insertElementAt("", 0);
        return v;
    }

    /**
     * Reads up to three SYSINFO rows in ID order and assigns them by position, not by their INFO
     * name. The first row is parsed as an integer page size, the second as version and the third
     * as fileversion; if only two rows come back, fileversion stays null.
     */
    private void getVersion() {
        Statement stmt = null;
        ResultSet rs = null;

        try {
            // The locally configured directory is taken first and stays in place unless the server
            // query below replaces it.
            db_dir = JdmConfig.getDBDir(dbname);
            stmt = dbconn.createStatement();
            rs = stmt.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION', 'DB_PAGE_SIZE') ORDER BY ID");
            if(rs.next())
                dbPageSize = new Integer(rs.getString(1)).intValue();            
            if (rs.next())
                version = new Float(rs.getString(1));
            if (rs.next())
                fileversion = new Float(rs.getString(1));
            rs.close();
            // Only a version of 3.6 or later asks the server for DBDIR; for 3.5 the value from
            // JdmConfig.getDBDir is kept.
            if (version.floatValue() >= 3.6f) {
                rs = stmt.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
                if (rs.next()) {
                    db_dir = rs.getString(1);
                    if (db_dir != null)
                        db_dir = db_dir.trim();
                }
                rs.close();
            }

        } catch (SQLException sqle) {
            sqle.printStackTrace();
            GuiUt.showSQLException(dlg, null, sqle);
            DbaObject.close(rs);
        }
        // stmt is closed on both paths; rs was already closed on the success path and is closed in
        // the catch otherwise.
        DbaObject.close(stmt);
    }


    public String getDBDir() {
        return db_dir;
    }


    public int getBlobFrameSize() {
        return blob_frame_size;
    }

    /**
     * A non-null directory is trimmed, and null is stored unchanged.
     */
    public void setDBDir(String dir) {
        if (dir != null)
            db_dir = dir.trim();
        else
            db_dir = dir;

    }

    public void setBlobFrameSize(int size) {
        blob_frame_size = size;
    }

    /**
     * Linear scan in which owner and name must both match with case-sensitive equals; returns -1
     * when nothing matches, unlike searchTableNameObject.
     */
    public int indexOfTableNames(Vector v, String owner, String name) {
        int i = 0;
        int size = v.size();
        TableNameObject tnObj = null;
        for (i = 0; i < size; i++) {
            tnObj = (TableNameObject) v.elementAt(i);
            if (tnObj.owner.equals(owner) && tnObj.name.equals(name))
                return i;
        }
        return -1;
    }

    /**
     * Values pass through GuiUt.singleQuoteHandle before going between single quotes; TYPE 'A'
     * picks asynchronous entries where isSynchronousExist uses 'S'. The result is true when at
     * least one row matches.
     */
    public boolean isAsynchronousExist(String asynch, String owner, String tbname) {
        String query = "select REPLICATION_NAME from SYSTEM.SYSPUBLISH where REPLICATION_NAME = '"
                + GuiUt.singleQuoteHandle(asynch)
                + "' and TABLE_OWNER ='" + GuiUt.singleQuoteHandle(owner)
                + "' and TABLE_NAME = '" + GuiUt.singleQuoteHandle(tbname) + "' and TYPE = 'A'";
        boolean result = querySQL(null, query);
        return result;
    }

    public boolean isDomainNameExist(String domainname) {
        String query = "select DOMAIN_NAME from SYSDOMAIN where DOMAIN_NAME = '" + GuiUt.singleQuoteHandle(domainname) + "'";
        boolean result = querySQL(null, query);
        return result;
    }

    /**
     * Like the other is*Exist checks, this one queries through the static querySQL, so it uses
     * DbFrame.conn_DatabaseConnection rather than this object's dbconn.
     */
    public boolean isFKNameExist(TableNameObject tnobj, String fkname) {
        String query = "select FK_NAME from SYSFOREIGNKEY where FK_TBL_OWNER = '" + GuiUt.singleQuoteHandle(tnobj.owner) + "'"
                + " and FK_TBL_NAME = '" + GuiUt.singleQuoteHandle(tnobj.name) + "'"
                + " and FK_NAME = '" + GuiUt.singleQuoteHandle(fkname) + "'";
        boolean result = querySQL(null, query);
        return result;
    }

    /**
     * Uses a strict comparison: a file version of 3.5 gives false, and 3.6 gives true; it stays
     * false if getVersion could not read the value.
     */
    public boolean isFileVersionLater35() {
        if (fileversion == null)
            getVersion();

        if (fileversion != null && fileversion.floatValue() > 3.5f)
            return true;
        return false;
    }

    public boolean isGroupNameExist(String groupname) {
        String query = "select GROUP_NAME from SYSAUTHGROUP where GROUP_NAME = '" + GuiUt.singleQuoteHandle(groupname) + "'";
        boolean result = querySQL(null, query);
        return result;
    }

    /**
     * Rows whose UNIQUE column equals 3 are not counted as matches.
     */
    public boolean isIndexNameExist(TableNameObject tnobj, String indexname) {
        String query = "select INDEX_NAME from SYSINDEX where TABLE_OWNER = '" + GuiUt.singleQuoteHandle(tnobj.owner) + "'"
                + " and TABLE_NAME = '" + GuiUt.singleQuoteHandle(tnobj.name) + "'"
                + " and INDEX_NAME = '" + GuiUt.singleQuoteHandle(indexname) + "'"
                + " and UNIQUE != 3";

        boolean result = querySQL(null, query);
        return result;
    }

    /**
     * Checks a proposed name character by character: the first character must be a letter (any
     * Character.isLetter letter, not only ASCII) or '_', and each later one a letter, digit or
     * '_'. "_a1" passes, "1ab" fails at position 0, "a b" fails on the space and "a-b" fails on
     * '-'. An empty string skips the loop and returns true.
     */
    public boolean isLegalDatabaseObjectName(String str) {
        boolean result = true;
        int size = str.length();
        char c;
        //search for special characters

        for (int i = 0; i < size; i++) {
            c = str.charAt(i);
            // a - z, A - Z, _
            if ((i == 0 && ((Character.isLetter(c)) || c == '_')))
                result = true;
            else if (i == 0)
                return false;

                // space
            else if (Character.isSpaceChar(c)) {
                result = false;
                return false;
            }

            // a - z, A - Z, 0-9, _
            else if ((Character.isLetterOrDigit(c)) || c == '_')
                result = true;

                // invalid character
            else {
                result = false;
                return false;
            }
        }

        return result;
    }


    /**
     * Both sides are upper-cased, the column by ucase in SQL and the argument by toUpperCase, so
     * "sch1" finds a server stored as "SCH1".
     */
    public boolean isScheduleExist(String sche_name) {
        String query = "select SVRNAME from SYSTEM.SYSTRPDEST where ucase(SVRNAME) = '" + GuiUt.singleQuoteHandle(sche_name).toUpperCase() + "'";
        boolean result = querySQL(null, query);
        return result;
    }


    public boolean isSynchronousExist(String synch, String owner, String tbname) {
        String query = "select REPLICATION_NAME from SYSTEM.SYSPUBLISH where REPLICATION_NAME = '"
                + GuiUt.singleQuoteHandle(synch)
                + "' and TABLE_OWNER ='" + GuiUt.singleQuoteHandle(owner)
                + "' and TABLE_NAME = '" + GuiUt.singleQuoteHandle(tbname) + "' and TYPE = 'S'";
        boolean result = querySQL(null, query);
        return result;
    }


    public boolean isSynonymExist(String synonym) {
        String query = "select SNAME from SYSSYNONYM where SNAME = '" + GuiUt.singleQuoteHandle(synonym) + "'";
        boolean result = querySQL(null, query);
        return result;
    }


    /**
     * Only TABLE_TYPE 'TABLE' rows count, so a view with the same owner and name is not found
     * here; isViewNameExist checks the 'VIEW' rows.
     */
    public boolean isTableNameExist(String owner, String tbname) {
        String query = "select TABLE_NAME from SYSTABLE where TABLE_TYPE = 'TABLE'"
                + " and TABLE_OWNER='" + GuiUt.singleQuoteHandle(owner) + "'"
                + " and TABLE_NAME='" + GuiUt.singleQuoteHandle(tbname) + "'";
        boolean result = querySQL(null, query);
        return result;
    }


    public boolean isTablespaceNameExist(String name) {
        String query = "select TS_NAME from SYSTABLESPACE where TS_NAME = '" + GuiUt.singleQuoteHandle(name) + "'";
        boolean result = querySQL(null, query);
        return result;
    }

    public boolean isTextIndexNameExist(TableNameObject tnobj, String tb_indexname) {
        String query = "select TEXTINDEX_NAME from SYSTEXTINDEX where TABLE_OWNER = '" + GuiUt.singleQuoteHandle(tnobj.owner) + "'"
                + " and TABLE_NAME = '" + GuiUt.singleQuoteHandle(tnobj.name) + "'"
                + " and TEXTINDEX_NAME = '" + GuiUt.singleQuoteHandle(tb_indexname) + "'";

        boolean result = querySQL(null, query);
        return result;
    }

    public boolean isTriggerNameExist(TableNameObject tnobj, String tb_trigname) {
        String query = "select TRIGNAME from SYSTRIGGER where TBOWNER = '" + GuiUt.singleQuoteHandle(tnobj.owner) + "'"
                + " and TBNAME = '" + GuiUt.singleQuoteHandle(tnobj.name) + "'"
                + " and TRIGNAME = '" + GuiUt.singleQuoteHandle(tb_trigname) + "'";
        boolean result = querySQL(null, query);
        return result;
    }

    public boolean isUserNameExist(String username) {
        String query = "select USER_NAME from SYSAUTHUSER where USER_NAME = '" + GuiUt.singleQuoteHandle(username) + "'";
        boolean result = querySQL(null, query);
        return result;
    }

    //Compare version with 3.6 or later
    public boolean isVersionLaterOrEqual36() {
        if (version == null)
            getVersion();

        // Inclusive comparison: 3.6 gives true and 3.5 gives false; a version still null after
        // getVersion gives false.
        if (version != null && version.floatValue() >= 3.6f)
            return true;
        return false;
    }
    
    public boolean isViewNameExist(String owner, String viewname) {
        String query = "select TABLE_NAME from SYSTABLE where TABLE_OWNER = '" + GuiUt.singleQuoteHandle(owner) + "'"
                + " and TABLE_NAME = '" + GuiUt.singleQuoteHandle(viewname) + "'"
                + " and TABLE_TYPE = 'VIEW'";

        boolean result = querySQL(null, query);
        return result;
    }

    /**
     * Runs a query on the shared connection and reports whether it returned at least one row. It
     * returns false at once when no shared connection exists. A false result can also mean the
     * query failed, in which case an error dialog has already been shown.
     */
    public static boolean querySQL(Component comp, String query) {
        if (DbFrame.conn_DatabaseConnection == null) return false;

        Component mycomp = comp != null ? comp : DbFrame.frame;
        // The wait cursor is reset to the default on both the success and the failure path.
        mycomp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            rs = stmt.executeQuery(query);
            boolean isFound = false;
            if (rs.next())
                isFound = true;

            rs.close();
            stmt.close();
            mycomp.setCursor(Cursor.getDefaultCursor());
            return isFound;

        } catch (SQLException sqlex) {
            sqlex.printStackTrace();
            mycomp.setCursor(Cursor.getDefaultCursor());
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqlex);
            return false;
        }
    }

    /**
     * These overloads default the component to null, which means DbFrame.frame, and showScript to
     * true.
     */
    public static boolean executeSQL(String query) {
        return executeSQL(null, query, true);      
    }
    
    public static boolean executeSQL(String query, boolean showScript) {
        return executeSQL(null, query, showScript);       
    }

    public static boolean executeSQL(Component comp, String query) {
        return executeSQL(comp, query, true);
    }

    /**
     * Runs one update statement on the shared connection. It returns false without touching the
     * database when there is no shared connection or the user does not confirm with YES, and it
     * returns true on success whatever the update count.
     */
    public static boolean executeSQL(Component comp, String query, boolean showScript) {

        if (DbFrame.conn_DatabaseConnection == null) return false;
        int result = JOptionPane.YES_OPTION;
        // When the preference and the showScript argument are both on, the dialog shows the SQL
        // for editing, and its text replaces query, so the statement that runs is the one the user
        // confirmed.
        if (DbFrame.frame.px.getShowSqlScript() && showScript) {
            ShowSQLDlg dlg = ShowSQLDlg.createDlg(query);
            dlg.show();
            result = dlg.getResult();
            query = dlg.getSQLText();
            dlg.dispose();
        }
        if (result != JOptionPane.YES_OPTION)
            return false;

        Component mycomp = comp != null ? comp : DbFrame.frame;
        mycomp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Statement stmt = null;
        try {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            stmt.executeUpdate(query);
            stmt.close();
            stmt = null;

        } catch (SQLException sqle) {
            sqle.printStackTrace();
            mycomp.setCursor(Cursor.getDefaultCursor());

            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
            return false;
        }
        mycomp.setCursor(Cursor.getDefaultCursor());

        return true;
    }
    /**
     * The overload chain defaults the component to null, autoCommit to false and showScript to
     * true.
     */
    public static boolean executeMultiSQL(String query) {
        return executeMultiSQL(null, query);
    }
    
    public static boolean executeMultiSQL(Component comp, String query) {
        return executeMultiSQL(comp, query, false);
    }
    
    public static boolean executeMultiSQL(Component comp, String query, boolean autoCommit) {
        return executeMultiSQL(comp, query, true, autoCommit);
    }
    
    /**
     * Splits query on ';' and runs each piece with executeUpdate on the shared connection, after
     * the same confirmation step as executeSQL.
     */
    public static boolean executeMultiSQL(Component comp, String query, boolean showScript, boolean autoCommit) {

        if (DbFrame.conn_DatabaseConnection == null) return false;
        
        int result = JOptionPane.YES_OPTION;
        if (DbFrame.frame.px.getShowSqlScript() && showScript) {
            ShowSQLDlg dlg = ShowSQLDlg.createDlg(query);
            dlg.show();
            result = dlg.getResult();
            query = dlg.getSQLText();
            dlg.dispose();
        }
        if (result != JOptionPane.YES_OPTION)
            return false;

        Component mycomp = comp != null ? comp : DbFrame.frame;
        mycomp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Statement stmt = null;
        try {
            // With autoCommit false, all pieces run in one transaction that is either committed at
            // the end or rolled back on the first error.
            if(!autoCommit)
                DbFrame.conn_DatabaseConnection.getDbConnection().setAutoCommit(false);
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            int pos = 0;
            String oneSQL;
            // execute the statements separated by ';' one by one
            while(pos >= 0){
                pos = query.indexOf(";");
                if(pos < 0){
                    if(query.trim().length() == 0)
                        break;
                    else
                        pos = query.length();
                }
                oneSQL = query.substring(0, pos );
                stmt.executeUpdate(oneSQL);
                // A final piece without ';' set pos to the full length, so the remaining text is
                // emptied instead of cut past its end.
                if(pos == query.length())
                    query = "";
                else
                    query = query.substring(pos + 1).trim();
            }
            stmt.close();
            stmt = null;         
            // Under JDBC, switching auto-commit back on commits the open transaction, and that is
            // what commits the batch when autoCommit was false.
            DbFrame.conn_DatabaseConnection.getDbConnection().setAutoCommit(true);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            mycomp.setCursor(Cursor.getDefaultCursor());
            // On failure the connection is rolled back and returned to auto-commit; when
            // autoCommit was true the earlier pieces were already committed one by one and are not
            // undone.
            DbaObject.rollback(DbFrame.conn_DatabaseConnection.getDbConnection());
            DbaObject.setAutoCommit(DbFrame.conn_DatabaseConnection.getDbConnection(), true);
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
            return false;
        }
        mycomp.setCursor(Cursor.getDefaultCursor());

        return true;
    }

    /**
     * Returns 0 both when owner or name is null and when no element matches, so these cases cannot
     * be told apart from a match at index 0.
     */
    public int searchTableNameObject(Vector vec, String owner, String name) {
        if (owner == null || name == null)
            return 0;
        int size = vec.size();
        TableNameObject obj = null;
        for (int i = 0; i < size; i++) {
            obj = (TableNameObject) vec.elementAt(i);
            if (obj.owner.equals(owner) && obj.name.equals(name))
                return i;
        }
        return 0;
    }

    /**
     * An empty owner leaves the jar file name unqualified; otherwise the statement is
     * "owner"."name".
     */
    public boolean removeJarfile(String owner, String name) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        String str = res.getString("Do_you_want_to_remove_jar_file");
        str = GuiUt.mapStringForProperty(str, name);
        int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Remove_Jar_File"), str + " ?");
        if (reply != JOptionPane.YES_OPTION) return false;
        String query = "REMOVE JARFILE ";
        if (owner.length() > 0)
            query += "\"" + owner + "\".";
        query += "\"" + name + "\"";
        return executeSQL(query);
    }


    /**
     * The same confirm-then-execute pattern as removeJarfile, with the owner prefix added only
     * when it is not empty.
     */
    public boolean dropCommand(String owner, String name) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        String str = res.getString("Do_you_want_to_drop_stored_command");
        str = GuiUt.mapStringForProperty(str, name);
        int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Drop_Stored_Command"), str + "?");
        if (reply != JOptionPane.YES_OPTION) return false;
        String query = "DROP COMMAND ";
        if (owner.length() > 0)
            query += "\"" + owner + "\".\"" + name + "\"";
        else
            query += "\"" + name + "\"";
        return executeSQL(query);
    }
    /**
     * The name is double-quoted as given; the user must answer YES before executeSQL runs.
     */
    public boolean dropGroup(String name) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        String str = res.getString("Do_you_want_to_drop_group");
        str = GuiUt.mapStringForProperty(str, name);
        int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Drop_Group"), str + " ?");
        if (reply != JOptionPane.YES_OPTION) return false;
        String query = "DROP GROUP \"" + name + "\"";
        return executeSQL(query);
    }

    /**
     * schema and owner each add a quoted prefix only when they are not empty, so schema "S", owner
     * "" and name "P" give DROP PROCEDURE "S"."P".
     */
    public boolean dropProcedure(String schema, String owner, String name) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        String str = res.getString("Do_you_want_to_drop_stored_procedure");
        str = GuiUt.mapStringForProperty(str, name);
        int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Drop_Stored_Procedure"), str + " ?");
        if (reply != JOptionPane.YES_OPTION) return false;
        String sql = "DROP PROCEDURE ";
        if (schema.length() > 0)
            sql += "\"" + schema + "\".";
        if (owner.length() > 0)
            sql += "\"" + owner + "\".";
        sql += "\"" + name + "\"";
        return executeSQL(sql);
    }
  /**
   * The confirmation text names the replication, while the statement also names the owning table
   * as "owner"."name".
   */
  public boolean dropReplication(String repl_name, String owner, String name) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        String str = res.getString("Do_you_want_to_drop_replication");
        str = GuiUt.mapStringForProperty(str, repl_name);
        int reply = GuiUt.showOptionDlg(DbFrame.frame,  res.getString("Drop_Replication"), str + " ?");
        if (reply != JOptionPane.YES_OPTION) return false;
        String sql = "DROP REPLICATION \"" + repl_name + "\"" + " FROM \"" + owner + "\".\"" + name + "\"";
        return executeSQL(sql);
    }
    /**
     * The statement drops the replication schedule for the named destination, the same name
     * isScheduleExist looks up.
     */
    public boolean dropSchedule(String name) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();

        String str = res.getString("Do_you_want_to_drop_schedule");
        str = GuiUt.mapStringForProperty(str, name);

        int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Drop_Schedule"), str + "?");
        if (reply != JOptionPane.YES_OPTION) return false;
        String sql = "DROP SCHEDULE FOR REPLICATION TO \"" + name + "\"";
        return executeSQL(sql);
    }


    /**
     * Deletes each pair's disk path in [1]; only when the delete succeeds is the logical name in
     * [0] passed to config.procDelete. A failed delete shows its own error dialog and the loop
     * goes on with the next pair.
     */
    public void dropPhysicalFiles(java.util.Vector v) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        String filepath = "";
        java.io.File file;
        boolean result = true;
        String[] pair = null;

        JdmConfig config = new JdmConfig();
        // The configuration file is opened for the currently connected database and closed after
        // all pairs have been handled.
        config.fileOpen("dmconfig.ini", DbFrame.conn_DatabaseConnection.dbname, "r+");

        for (int i = 0; i < v.size(); i++) {
            pair = (String[]) v.elementAt(i);
            filepath = pair[1];
            System.out.println(filepath);
            file = new java.io.File(filepath);
            result = file.delete();

            if (result == false) {
                GuiUt.showErrorDlg(DbFrame.frame, filepath + " " + res.getString("deletion_failed"), null);
            } else
                config.procDelete(pair[0], 0);
        }
        config.fileClose();


    }


    /**
     * The drop-options dialog writes the chosen index into optionIndex[0], which selects a suffix
     * from optionStr; owner "A", table "T1" and choice 2 give DROP TABLE "A"."T1" CASCADE.
     */
    public boolean dropTable(String owner, String name) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        String str = res.getString("Do_you_want_to_drop_table");
        str = GuiUt.mapStringForProperty(str, (owner + "." + name));

        int[] optionIndex = new int[1];
        int reply = GuiUt.showDropOptionsDlg(DbFrame.frame, res.getString("Drop_Table"), str + " ?", optionIndex);
        if (reply != JOptionPane.YES_OPTION) return false;
        String query = "DROP TABLE \"" + owner + "\".\"" + name + "\" " + optionStr[optionIndex[0]];
        return executeSQL(query);
    }

    /**
     * The disk files are removed only after the DROP succeeds, and only when the login marked the
     * server as local; for a remote server a warning is shown instead.
     */
    public boolean dropTablespace(String name, boolean launchTree) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        String str = res.getString("Do_you_want_to_drop_tablespace");
        str = GuiUt.mapStringForProperty(str, name);
        int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Drop_Tablespace"), str + " ?");
        if (reply != JOptionPane.YES_OPTION) return false;

        // The file list is read before the DROP runs; null means that query failed, and the method
        // then returns false without dropping anything.
        java.util.Vector v = getTableSpacePhysicalFileName(name);
        if (v == null)
            return false;

        String query = "DROP TABLESPACE \"" + name + "\"";

        boolean result = executeSQL(query);
        if (result == true) {
            if (DbFrame.frame.isLocalHost) {
                dropPhysicalFiles(v);
            } else {
                // files of a remote database cannot be deleted from here
                GuiUt.showWarningDlg(DbFrame.frame, res.getString("Warning"), res.getString("Cannot_delete_remote_database_tablespace_files"));
            }
        }

        return result;
    }

    public boolean dropTrigger(String name, String owner, String tb_name) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        String str = res.getString("Do_you_want_to_drop_trigger");
        str = GuiUt.mapStringForProperty(str, name);
        int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Drop_Trigger"), str + " ?");
        if (reply != JOptionPane.YES_OPTION) return false;
        String query = "DROP TRIGGER \"" + name + "\" FROM \"" + owner + "\".\"" + tb_name + "\"";
        return executeSQL(query);
    }

    /**
     * Index 0 adds nothing, 1 adds RESTRICT and 2 adds CASCADE; the field is initialized before
     * the constructor body runs, so it is ready even though it is declared after its first use.
     */
    private String[] optionStr = {"", "RESTRICT", "CASCADE"};

    /**
     * Removing a user here issues REVOKE CONNECT with the selected RESTRICT or CASCADE suffix, not
     * a separate drop statement.
     */
    public boolean dropUser(String name) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();

        String msg = res.getString("Drop_User") + " " + name + "?";
        int[] optionIndex = new int[1];
        int reply = GuiUt.showDropOptionsDlg(DbFrame.frame, res.getString("revoke_connect"), msg, optionIndex);
        if (reply != JOptionPane.YES_OPTION) return false;

        String sql = "REVOKE CONNECT FROM " + "\"" + name + "\" " + optionStr[optionIndex[0]];
        return executeSQL(sql);
    }

    /**
     * Mirrors dropTable for views, using the same optionStr suffixes and the same quoting of
     * "owner"."name".
     */
    public boolean dropView(String owner, String name) {
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        String str = res.getString("Do_you_want_to_drop_view");
        str = GuiUt.mapStringForProperty(str, (owner + "." + name));
        int[] optionIndex = new int[1];
        int reply = GuiUt.showDropOptionsDlg(DbFrame.frame, res.getString("Drop_View"), str + " ?", optionIndex);
        if (reply != JOptionPane.YES_OPTION) return false;
        String query = "DROP VIEW \"" + owner + "\".\"" + name + "\" " + optionStr[optionIndex[0]];
        return executeSQL(query);
    }
}
