package dbmaker.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.Test;

public class JdbcOdbcDriverTest {

    /** A fresh database of this name in the dmconfig.ini of DM_CONFIG; its directory. */
    static File database(String name) throws Exception {
        File ini = JdbcOdbcDriver.iniFile();
        String text = ini.exists() ? new String(Files.readAllBytes(ini.toPath()), "ISO-8859-1") : "";
        if (!text.contains("[" + name + "]"))
            try (FileWriter w = new FileWriter(ini, true)) {
                w.write("\n[" + name + "]\nDB_DBDIR = " + name.toLowerCase() + "\nDB_USRID = SYSADM\n");
            }
        File dir = new File(ini.getAbsoluteFile().getParentFile(), name.toLowerCase());
        new File(dir, name + ".mv.db").delete();
        new File(dir, name + ".server").delete();
        return dir;
    }

    static Connection open(String name, String user, String password) throws Exception {
        Class.forName("dbmaker.sql.JdbcOdbcDriver");
        return DriverManager.getConnection("jdbc:dbmaker:" + name, user, password);
    }

    @Test
    public void databaseLookupUsersAndCreation() throws Exception {
        File dir = database("DRVTEST");
        System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
        Connection c = open("DRVTEST", "SYSADM", "secret"); // first connect creates it, SYSADM keeps this password
        assertTrue(new File(dir, "DRVTEST.mv.db").exists());
        c.createStatement().executeUpdate("grant connect to \"bob\" \"pw\"");
        open("drvtest", "Bob", "pw").close(); // names ignore case
        for (String[] login : new String[][]{{"SYSADM", ""}, {"BOB", "PW"}, {"NOBODY", ""}}) {
            try {
                open("DRVTEST", login[0], login[1]);
                fail(login[0] + " logged in");
            } catch (SQLException e) {
                assertEquals(28000, e.getErrorCode());
            }
        }
        try {
            open("NOSUCHDB", "SYSADM", "");
            fail();
        } catch (SQLException e) {
            assertEquals(1201, e.getErrorCode());
        }
        System.setProperty("DM_CONNECT_MODE", "CREATE_DB");
        try {
            open("DRVTEST", "SYSADM", "secret");
            fail();
        } catch (SQLException e) {
            assertEquals(1202, e.getErrorCode());
        } finally {
            System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
        }
        System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
        try {
            c.close(); // the last connection stops the database
            assertFalse(new File(dir, "DRVTEST.server").exists());
            try {
                open("DRVTEST", "SYSADM", "secret");
                fail("connected to a stopped database");
            } catch (SQLException e) {
                assertEquals(1203, e.getErrorCode());
            }
            System.setProperty("DM_CONNECT_MODE", "START_DB");
            open("DRVTEST", "SYSADM", "secret").close();
            assertFalse(new File(dir, "DRVTEST.server").exists());
        } finally {
            System.clearProperty("DM_DISCONNECT_MODE");
            System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
        }
    }

    @Test
    public void aRenamedDatabaseGoesByItsNewName() throws Exception {
        File dir = database("RENOLD");
        open("RENOLD", "SYSADM", "").close();
        // the server manager's rename: the files and the section take the new name
        for (File f : dir.listFiles())
            if (f.getName().startsWith("RENOLD."))
                assertTrue(f.renameTo(new File(dir, "RENNEW" + f.getName().substring(6))));
        File ini = JdbcOdbcDriver.iniFile();
        Files.write(ini.toPath(), new String(Files.readAllBytes(ini.toPath()), "ISO-8859-1").replace("[RENOLD]", "[RENNEW]").getBytes("ISO-8859-1"));
        Connection c = open("RENNEW", "SYSADM", "");
        java.sql.ResultSet rs = c.createStatement().executeQuery("select GETSYSINFO('DBNAME'), GETFILENAME('RENOLD_USERDB')");
        rs.next();
        assertEquals("RENNEW", rs.getString(1));
        assertEquals(new File(dir, "RENNEW.DB").getPath(), rs.getString(2));
        c.close();
    }
}
