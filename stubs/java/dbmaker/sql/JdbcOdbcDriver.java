/*
 * Stand-in for the database server's JDBC driver class (the class the tools load with
 * Class.forName and reach through the URL prefix "jdbc:dbmaker:"). There is no server here: each
 * database is an embedded H2 database in mixed mode (AUTO_SERVER), so several tools may open it
 * at once.
 *
 * Finding a database: the name after the prefix is a section of dmconfig.ini, found in the
 * directory named by the environment variable DM_CONFIG (default: the current directory). Its
 * DB_DBDIR (relative to the directory of dmconfig.ini; empty = that directory) holds the H2 files
 * <DB_DBDIR>/<NAME>.mv.db. Section names and keys are matched ignoring case; sections
 * of the same name count as one. A name without a
 * section fails with SQLException 1201.
 *
 * Users and passwords: users are H2 users, names stored in upper case (identifiers are upper
 * case, option 28 answers 1), passwords exactly as given (empty allowed). A database is created
 * with the built-in administrator SYSADM, whose first password is the one given when SYSADM is
 * the user of the creating connect, else empty. GRANT CONNECT TO u [pw] creates user u (and its
 * schema u, where its objects go), REVOKE CONNECT drops it, GRANT DBA makes an H2 administrator,
 * ALTER PASSWORD changes the H2 password. A wrong user or password fails with H2's SQLException
 * (error code 28000).
 *
 * Creating and starting: DM_CONNECT_MODE=CREATE_DB creates the database and fails (1202) when its
 * files exist already; in the other modes a database whose files do not exist yet is created at
 * its first connect (so the sample database of dmconfig.ini works at once). A started database
 * has the file <DB_DBDIR>/<NAME>.server (as the dmserver stand-in of stubs/bin makes it):
 * START_DB starts it (creating does not: the create dialogs then start it with dmserver); CONNECT_DB
 * to a database that is not started fails (1203).
 * With DM_DISCONNECT_MODE=TERMINATE_DB the last connection to close stops it again.
 * DM_DRIVER_MODE (CLIENT_SERVER, SINGLE_USER) changes nothing here: both open the database in
 * H2's mixed mode, where the first process serves the others.
 */
package dbmaker.sql;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {

    static final String PREFIX = "jdbc:dbmaker:";

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** One database as dmconfig.ini describes it. */
    static class DbInfo {
        String name;
        File iniFile;
        File dbDir;
        Map<String, String> keys;

        String h2Path() {
            return new File(dbDir, name).getAbsolutePath();
        }

        boolean exists() {
            return new File(h2Path() + ".mv.db").exists();
        }

        File serverFile() {
            return new File(dbDir, name + ".server");
        }

        boolean started() {
            return serverFile().exists();
        }

        String get(String key) {
            String v = keys.get(key.toUpperCase());
            return v == null ? "" : v;
        }
    }

    static File iniFile() {
        String dir = System.getenv("DM_CONFIG");
        if (dir == null || dir.length() == 0)
            dir = System.getProperty("user.dir");
        return new File(dir, "dmconfig.ini");
    }

    /** Reads the section of the database; null when dmconfig.ini has none of that name. */
    static DbInfo lookup(String name) throws SQLException {
        File ini = iniFile();
        if (!ini.exists())
            return null;
        Map<String, String> keys = null;
        boolean in = false;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(ini), "ISO-8859-1"))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.startsWith(";") || line.startsWith("#") || line.length() == 0)
                    continue;
                if (line.startsWith("[")) {
                    int end = line.indexOf(']');
                    String sect = line.substring(1, end < 0 ? line.length() : end).trim();
                    in = sect.equalsIgnoreCase(name);
                    if (in && keys == null)
                        keys = new HashMap<String, String>();
                } else if (in) {
                    int eq = line.indexOf('=');
                    if (eq > 0)
                        keys.put(line.substring(0, eq).trim().toUpperCase(), line.substring(eq + 1).trim());
                }
            }
        } catch (java.io.IOException e) {
            throw new SQLException(e.getMessage(), "08001", 1201);
        }
        if (keys == null)
            return null;
        DbInfo db = new DbInfo();
        db.name = name.toUpperCase();
        db.iniFile = ini;
        db.keys = keys;
        String dir = db.get("DB_DBDIR");
        File d = new File(dir);
        if (dir.length() == 0)
            d = ini.getAbsoluteFile().getParentFile();
        else if (!d.isAbsolute())
            d = new File(ini.getAbsoluteFile().getParentFile(), dir);
        db.dbDir = d;
        return db;
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        String name = url.substring(PREFIX.length()).trim();
        DbInfo db = lookup(name);
        if (db == null)
            throw new SQLException("Database " + name + " is not defined in " + iniFile(), "08001", 1201);
        String user = info.getProperty("user", "");
        String password = info.getProperty("password", "");
        if (user.length() == 0)
            user = db.get("DB_USRID");
        user = user.toUpperCase();
        String mode = System.getProperty("DM_CONNECT_MODE", "CONNECT_DB");
        boolean create = !db.exists();
        if ("CREATE_DB".equalsIgnoreCase(mode) && !create)
            throw new SQLException("Database " + db.name + " already exists in " + db.dbDir, "08001", 1202);
        if (!create && !db.started() && !"START_DB".equalsIgnoreCase(mode))
            throw new SQLException("Database " + db.name + " is not started", "08001", 1203);
        if (create) {
            db.dbDir.mkdirs();
            Properties p = new Properties();
            p.setProperty("user", "SYSADM");
            p.setProperty("password", "SYSADM".equals(user) ? password : "");
            Connection c = org.h2.Driver.load().connect(h2Url(db, false), p);
            try {
                JdbcOdbcCatalog.install(c, db);
                // the server makes the journal files of DB_JNFIL (default <NAME>.JNL) and the user
                // data file of DB_USRDB (default <NAME>.DB) with the database
                String jnl = db.get("DB_JNFIL").replace("\"", "").trim();
                String usr = db.get("DB_USRDB").replace("\"", "").trim();
                for (String j : ((jnl.length() > 0 ? jnl : db.name + ".JNL") + " "
                        + (usr.length() > 0 ? usr.split("\\s+")[0] : db.name + ".DB")).split("\\s+")) {
                    File jf = new File(j).isAbsolute() ? new File(j) : new File(db.dbDir, j);
                    try {
                        jf.createNewFile();
                    } catch (java.io.IOException e) {
                        throw new SQLException("Cannot create journal file " + jf + ": " + e.getMessage(), "08001", 1202);
                    }
                }
            } finally {
                c.close();
            }
        }
        Properties p = new Properties();
        p.setProperty("user", user);
        p.setProperty("password", password);
        Connection h2;
        try {
            h2 = org.h2.Driver.load().connect(h2Url(db, true), p);
        } catch (SQLException e) {
            JdbcOdbcHistory.count(JdbcOdbcHistory.LOGIN_FAILURES, 1);
            throw e;
        }
        boolean starting = !db.started() && !"CREATE_DB".equalsIgnoreCase(mode);
        if (starting) {
            try (java.io.FileWriter w = new java.io.FileWriter(db.serverFile())) {
                w.write("started " + new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date()) + "\n");
            } catch (java.io.IOException e) {
                h2.close();
                throw new SQLException("Cannot start database " + db.name + ": " + e.getMessage(), "08001", 1203);
            }
        }
        if (starting && JdbcOdbcCatalog.isAdmin(h2, user)) {
            try (java.sql.PreparedStatement ps = h2.prepareStatement("UPDATE SYSTEM.SYSINFO SET VALUE = ? WHERE INFO = 'START_DB_TIME'")) {
                ps.setString(1, JdbcOdbcFunctions.dwToStr(System.currentTimeMillis() / 1000));
                ps.executeUpdate();
            }
            try (java.sql.PreparedStatement ps = h2.prepareStatement("UPDATE SYSTEM.SYSINFO SET VALUE = ? WHERE INFO = 'DBNAME'")) {
                ps.setString(1, db.name); // the name it has now, also after a rename
                ps.executeUpdate();
            }
        }
        JdbcOdbcConnection jc = new JdbcOdbcConnection(h2, db, user);
        jc.password = password;
        return jc;
    }

    static String h2Url(DbInfo db, boolean ifExists) {
        return "jdbc:h2:file:" + db.h2Path() + ";AUTO_SERVER=TRUE;NON_KEYWORDS=VALUE,USER,KEY"
                + (ifExists ? ";IFEXISTS=TRUE" : "");
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
