/*
 * Checks that a DatabaseConnection to a throwaway database reports itself connected. It creates a
 * table through the connection's JDBC link and finds it in SYSTEM.SYSTABLE and SYSTEM.SYSCOLUMN
 * with the expected types, lengths and nullability. It then checks that getTableNames lists
 * exactly one table. testDatabase adds the database's section to dmconfig.ini if needed and
 * deletes its stored files, so each run starts with a new database.
 */
package dalravia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import org.junit.Test;

public class DatabaseConnectionTest {

    /** The test database: a section of dmconfig.ini in DM_CONFIG, its files made afresh. */
    static String testDatabase() throws Exception {
        // DM_CONFIG names the directory holding dmconfig.ini; when it is unset, the working
        // directory is used.
        String dir = System.getenv("DM_CONFIG");
        File ini = new File(dir == null ? System.getProperty("user.dir") : dir, "dmconfig.ini");
        // The file is read as ISO-8859-1 so any byte decodes. A missing file counts as empty text,
        // so the section is appended, which also creates the file.
        String text = ini.exists() ? new String(Files.readAllBytes(ini.toPath()), "ISO-8859-1") : "";
        // The section is appended only when its header is absent, so repeated runs keep a single
        // entry.
        if (!text.contains("[STANDINTEST]"))
            try (FileWriter w = new FileWriter(ini, true)) {
                w.write("\n[STANDINTEST]\nDB_DBDIR = standintest\nDB_USRID = SYSADM\n");
            }
        // Deleting the stored files makes the next connection start a new database; delete just
        // returns false when a file is absent.
        new File(ini.getAbsoluteFile().getParentFile(), "standintest/STANDINTEST.mv.db").delete();
        new File(ini.getAbsoluteFile().getParentFile(), "standintest/STANDINTEST.server").delete();
        return "STANDINTEST";
    }

    @Test
    public void wizardTableShowsInTheTree() throws Exception {
        DatabaseConnection conn = new DatabaseConnection(testDatabase(), "SYSADM", "", null);
        assertTrue(conn.isConnected);
        assertTrue(conn.isIDCAP);
        Statement stmt = conn.getDbConnection().createStatement();
        // Serial, char(20), long varchar and decimal(10,2) with a default give four distinct
        // column kinds to check, and the not-null clauses decide each column's NULLABLE value.
        stmt.executeUpdate("create table \"SYSADM\".\"ITEMS\" ( \"ID\" serial(1) not null , \"NAME\" char(20) not null ,"
                + " \"NOTE\" long varchar , \"PRICE\" decimal(10,2) default 0 , primary key (\"ID\") ) in \"DEFTABLESPACE\""
                + " lock mode row fillfactor 100");
        ResultSet rs = stmt.executeQuery("select TABLE_OWNER,TABLE_NAME, TABLE_TYPE from SYSTEM.SYSTABLE"
                + " where TABLE_TYPE = 'TABLE' ORDER BY TABLE_OWNER, TABLE_NAME");
        assertTrue(rs.next());
        // Only the first row is checked, ordered by owner then name, so ITEMS must be the earliest
        // TABLE-type entry in the new database.
        assertEquals("SYSADM ITEMS TABLE", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
        rs = stmt.executeQuery("select COLUMN_ORDER, COLUMN_NAME,TYPE_NAME,LENGTH, SCALE,NULLABLE, CONSTR, ASCII_DEF, PRECISION "
                + "from SYSTEM.SYSCOLUMN where TABLE_OWNER = 'SYSADM' and TABLE_NAME = 'ITEMS' order by COLUMN_ORDER");
        StringBuilder cols = new StringBuilder();
        while (rs.next())
            cols.append(rs.getString(2)).append(' ').append(rs.getString(3)).append(' ').append(rs.getInt(4))
                    .append(' ').append(rs.getInt(6)).append(';');
        // Each entry is name, type, length and NULLABLE. NOTE, a long varchar, reports length
        // 2147483647 (Integer.MAX_VALUE) and nullable 1, while the not-null ID and NAME give 0.
        assertEquals("ID SERIAL 32 0;NAME CHAR 20 0;NOTE LONG VARCHAR 2147483647 1;PRICE DECIMAL 10 1;", cols.toString());
        // getTableNames must see the same single table that the catalog query found.
        Vector tables = conn.getTableNames();
        assertEquals(1, tables.size());
        conn.disconnect();
    }
}
