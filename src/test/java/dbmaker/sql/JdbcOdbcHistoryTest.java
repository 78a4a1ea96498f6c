package dbmaker.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class JdbcOdbcHistoryTest {

    static ByteBuffer history(Statement s, String ranges, String keys) throws Exception {
        ResultSet rs = s.executeQuery("select SysInfoHistory('" + ranges + "', '" + keys + "')");
        rs.next();
        return ByteBuffer.wrap(rs.getBytes(1));
    }

    @Test
    public void historyCountsEveryConnectionsStatements() throws Exception {
        JdbcOdbcDriverTest.database("HISTEST");
        Connection monitor = JdbcOdbcDriverTest.open("HISTEST", "SYSADM", "");
        Statement s = monitor.createStatement();
        ByteBuffer head = history(s, "n", "n");
        assertEquals("UHUH", new String(head.array(), 0, 4, "US-ASCII"));
        assertEquals(1, head.getInt(8));
        assertTrue(Math.abs(head.getInt(12) - System.currentTimeMillis() / 1000) < 5);
        assertEquals(4, head.getInt(16));
        assertEquals("5 120 3600 86400", head.getInt(20) + " " + head.getInt(24) + " " + head.getInt(28) + " " + head.getInt(32));

        String selects = "nnnnnnnnynnnnnnnnnnnnnnnnnnnnnnnnn"; // key 8
        ByteBuffer before = history(s, "nnny", selects);
        Connection tool = JdbcOdbcDriverTest.open("HISTEST", "SYSADM", "");
        Statement t = tool.createStatement();
        for (int i = 0; i < 5; i++)
            t.executeQuery("select count(*) from SYSTABLE").close();
        tool.close(); // its counts reach the database at the latest when it leaves
        ByteBuffer after = history(s, "nnny", selects);
        assertEquals(316, after.capacity());
        assertEquals(60, after.getInt(60));
        assertEquals(86400, after.getInt(64));
        assertTrue(after.getInt(76 + 59 * 4) >= before.getInt(76 + 59 * 4) + 5);
        assertEquals(-1, after.getInt(76)); // no samples two months ago

        // the newest 5-second value holds what another process added within it, also just
        // before a 5-second boundary
        while (System.currentTimeMillis() % 5000 < 4000)
            Thread.sleep(50);
        tool = JdbcOdbcDriverTest.open("HISTEST", "SYSADM", "");
        t = tool.createStatement();
        for (int i = 0; i < 5; i++)
            t.executeQuery("select count(*) from SYSTABLE").close();
        tool.close();
        Thread.sleep(1200);
        assertTrue(history(s, "ynnn", selects).getInt(76 + 59 * 4) >= 5);

        ByteBuffer conns = history(s, "ynnn", "ynnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn");
        assertEquals(1, conns.getInt(76 + 59 * 4));
        monitor.close();
    }
}
