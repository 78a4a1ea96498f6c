package dbmaker.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.junit.Test;

public class JdbcOdbcConnectionTest {

    @Test
    public void optionsAreKeptAndDatabaseOptionsShared() throws Exception {
        JdbcOdbcDriverTest.database("OPTTEST");
        JdbcOdbcConnection a = (JdbcOdbcConnection) JdbcOdbcDriverTest.open("OPTTEST", "SYSADM", "");
        JdbcOdbcConnection b = (JdbcOdbcConnection) JdbcOdbcDriverTest.open("OPTTEST", "SYSADM", "");
        assertEquals(1, a.getOptionInt(28));
        a.setOption(1112, 12);
        assertEquals(12, a.getOptionInt(1112));
        assertEquals(0, b.getOptionInt(1112));
        a.setOption(1120, 2);
        a.setOption(1124, 3600, 86400);
        assertEquals(2, b.getOptionInt(1120));
        assertEquals("3600,86400", b.getOptionStr(1124));
        CallableStatement cs = b.prepareCall("{call GetSystemOption('bkdir', ?)}");
        cs.registerOutParameter(1, Types.VARCHAR);
        cs.execute();
        assertTrue(cs.getString(1).endsWith("backup")); // unset: the default <DB_DBDIR>/backup
        a.createStatement().execute("call SetSystemOption('bkdir','/backup/here')");
        cs.execute();
        assertEquals("/backup/here", cs.getString(1));
        try {
            a.setOption(1413, new byte[140]);
            fail("no pending transaction to commit");
        } catch (SQLException e) {
            assertEquals(1415, e.getErrorCode());
        }
        a.close();
        try {
            a.close();
            fail();
        } catch (SQLException e) {
            assertEquals(5307, e.getErrorCode());
        }
        b.close();
    }

    @Test
    public void setDefaultGivesTheColumnDefault() throws Exception {
        JdbcOdbcDriverTest.database("OPTTEST");
        Connection c = JdbcOdbcDriverTest.open("OPTTEST", "SYSADM", "");
        Statement s = c.createStatement();
        s.executeUpdate("create table T ( A char(5) default 'dflt' , B int , C varchar(9) default 'x' )");
        PreparedStatement ps = c.prepareStatement("insert into T values (?, ?, ?)");
        ((JdbcOdbcPreparedStatement) ps).setDefault(1, Types.CHAR);
        ps.setInt(2, 7);
        ps.setString(3, "given");
        assertEquals(1, ps.executeUpdate());
        ResultSet rs = s.executeQuery("select A, B, C from T");
        rs.next();
        assertEquals("dflt 7 given", rs.getString(1).trim() + " " + rs.getInt(2) + " " + rs.getString(3));
        c.close();
    }
}
