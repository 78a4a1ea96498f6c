/*
 * Stand-in for the database server's activity statistics and its history daemon, answering
 * SYSINFOHISTORY(ranges, keys). The statistics (key number = place in the 34-character key
 * string; G = level at the end of each interval, C = amount in each interval; 31-33 in bytes):
 *
 *   0 CONNECTIONS G          12 DDL_STATEMENTS C     24 FILE_WRITES C
 *   1 ACTIVE_TRANSACTIONS G  13 CALLS C              25 PAGES G
 *   2 LOCKS G                14 PREPARES C           26 LIVE_PAGES G
 *   3 LOCK_WAITS G           15 COMMITS C            27 CACHE_HIT_RATIO G
 *   4 LOGINS C               16 ROLLBACKS C          28 FILL_RATE G
 *   5 LOGOUTS C              17 ROWS_FETCHED C       29 TABLES G
 *   6 LOGIN_FAILURES C       18 ROWS_CHANGED C       30 USERS G
 *   7 SQL_STATEMENTS C       19 SQL_ERRORS C         31 FILE_BYTES G
 *   8 SELECTS C              20 BLOB_READS C         32 READ_BYTES C
 *   9 INSERTS C              21 BACKUPS C            33 WRITE_BYTES C
 *  10 UPDATES C              22 MAINTENANCE C
 *  11 DELETES C              23 FILE_READS C
 *
 * Every process counts its own
 * driver activity (4-22) and adds it to SYSTEM.SYSINFOSTAT of the database, at most every five
 * seconds, on a connection in auto-commit mode (and when a connection closes; counts statements leave pending are
 * filed on a daemon timer once the five seconds have passed, though no statement follows, through the connection of
 * the last of them while it is open and once it is in auto-commit mode); at the same time it writes a sample of all 34
 * values (the counters as totals, 23-28 and 31-33 from H2's store figures) into SYSTEM.SYSINFOSAMPLE, filed
 * under the second it is taken, so every tool's activity is in the history. Samples older than 61 days go.
 *
 * The same values are SYSINFO rows (see Live), and each session counts its own statements for
 * SYSUSER (see NUM_SCAN ...).
 *
 * SYSINFOHISTORY answers a binary value, integers big-endian after the mark "UHUH":
 *   0 "UHUH", 4 header size (36), 8 history daemon running (1), 12 server time (seconds since
 *   1970), 16 number of ranges (4), 20..35 the range lengths 5, 120, 3600, 86400 seconds;
 *   with a range and a key chosen also 60 the number of samples (60), 64 the range length,
 *   68 the key number, 72 the time of the first sample's end, 76..315 the 60 samples, oldest
 *   first, -1 where no sample covers the interval (counters count from the database's creation
 *   or the last SET SYSINFO CLEAR).
 */
package dbmaker.sql;

import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLongArray;

class JdbcOdbcHistory {

    static final int CONNECTIONS = 0, ACTIVE_TRANSACTIONS = 1, LOCKS = 2, LOCK_WAITS = 3, LOGINS = 4, LOGOUTS = 5,
            LOGIN_FAILURES = 6, SQL_STATEMENTS = 7, SELECTS = 8, INSERTS = 9, UPDATES = 10, DELETES = 11,
            DDL_STATEMENTS = 12, CALLS = 13, PREPARES = 14, COMMITS = 15, ROLLBACKS = 16, ROWS_FETCHED = 17,
            ROWS_CHANGED = 18, SQL_ERRORS = 19, BLOB_READS = 20, BACKUPS = 21, MAINTENANCE = 22, FILE_READS = 23,
            FILE_WRITES = 24, PAGES = 25, LIVE_PAGES = 26, CACHE_HIT_RATIO = 27, FILL_RATE = 28, TABLES = 29,
            USERS = 30, FILE_BYTES = 31, READ_BYTES = 32, WRITE_BYTES = 33, KEYS = 34;

    /** true where the key is a level (G), false where it is an amount per interval (C) */
    static final boolean[] LEVEL = new boolean[KEYS];

    static {
        for (int k : new int[]{CONNECTIONS, ACTIVE_TRANSACTIONS, LOCKS, LOCK_WAITS, PAGES, LIVE_PAGES, CACHE_HIT_RATIO,
                FILL_RATE, TABLES, USERS, FILE_BYTES})
            LEVEL[k] = true;
    }

    static final int[] RANGES = {5, 120, 3600, 86400};
    static final int SLOT = 5;

    /** this process's counts not yet added to the database */
    private static final AtomicLongArray pending = new AtomicLongArray(KEYS);
    private static volatile long lastFlush = 0;

    static void count(int key, long n) {
        pending.addAndGet(key, n);
    }

    /** after each statement: the counts, the last row id of an insert, and a flush when due */
    static void statement(JdbcOdbcConnection c, String sql, int updateCount) {
        count(SQL_STATEMENTS, 1);
        List<JdbcOdbcTranslator.Tok> t = JdbcOdbcTranslator.lex(sql);
        String k = t.isEmpty() ? "" : t.get(0).id();
        if (k.equals("{") && t.size() > 1)
            k = t.get(1).id();
        boolean change = false;
        switch (k) {
            case "SELECT":
            case "WITH":
                count(SELECTS, 1);
                c.own[NUM_SCAN]++;
                break;
            case "INSERT":
                count(INSERTS, 1);
                c.own[NUM_INSERT]++;
                change = true;
                if (updateCount > 0)
                    lastOid(c, t);
                break;
            case "UPDATE":
                if (JdbcOdbcTranslator.at(t, 1, "STATISTICS") || JdbcOdbcTranslator.at(t, 1, "TABLESPACE"))
                    break;
                count(UPDATES, 1);
                c.own[NUM_UPDATE]++;
                change = true;
                break;
            case "DELETE":
                count(DELETES, 1);
                c.own[NUM_DELETE]++;
                change = true;
                break;
            case "CREATE":
            case "ALTER":
            case "DROP":
            case "GRANT":
            case "REVOKE":
            case "ADD":
            case "REMOVE":
                count(DDL_STATEMENTS, 1);
                change = true;
                break;
            case "CALL":
                count(CALLS, 1);
                break;
            default:
        }
        if (updateCount > 0)
            count(ROWS_CHANGED, updateCount);
        try {
            if (change)
                journal(c, sql.getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
            if (change && c.d.getAutoCommit()) {
                count(COMMITS, 1);
                endTransaction(c);
            }
            if (c.d.getAutoCommit())
                session(c);
        } catch (SQLException e) {
            // closed underneath: nothing to count
        }
        if (System.currentTimeMillis() - lastFlush >= SLOT * 1000L)
            flush(c);
        else
            later(c, lastFlush + SLOT * 1000L - System.currentTimeMillis());
    }

    private static final java.util.Timer timer = new java.util.Timer(true);
    private static java.util.TimerTask task;
    private static JdbcOdbcConnection via;

    /**
     * a flush after ms, unless one comes first, through the connection of the last statement that left
     * counts pending; again a slot later while that connection is not in auto-commit mode
     */
    private static synchronized void later(JdbcOdbcConnection c, long ms) {
        via = c;
        if (task == null)
            timer.schedule(task = new java.util.TimerTask() {
                public void run() {
                    synchronized (JdbcOdbcHistory.class) {
                        task = null;
                        flush(via);
                        try {
                            if (!via.d.isClosed() && !via.d.getAutoCommit())
                                later(via, SLOT * 1000L);
                        } catch (SQLException e) {
                            // closed underneath: its close filed the counts
                        }
                    }
                }
            }, Math.max(0, ms));
    }

    /** the places of SYSUSER's per-session counters NUM_SCAN ... NUM_J_BLOCK_DURATN in JdbcOdbcConnection.own */
    static final int NUM_SCAN = 0, NUM_INSERT = 1, NUM_UPDATE = 2, NUM_DELETE = 3, NUM_TRANX = 4, NUM_JBYTE_PER_TRAN = 5,
            FIRST_W_JNR_FN = 6, FIRST_W_JNR_BN = 7, NUM_BYTE_JNR_DATA = 8, NUM_J_BLOCK_DURATN = 9, JNR_BLOCK = 512;

    /**
     * A change the session journals: its statement's bytes. The open transaction's first write
     * sets the journal file (1) and block it starts in; its duration counts the blocks since.
     */
    private static void journal(JdbcOdbcConnection c, int bytes) {
        long[] o = c.own;
        if (o[FIRST_W_JNR_FN] == 0) {
            o[FIRST_W_JNR_FN] = 1;
            o[FIRST_W_JNR_BN] = o[NUM_BYTE_JNR_DATA] / JNR_BLOCK;
        }
        o[NUM_BYTE_JNR_DATA] += bytes;
        o[NUM_J_BLOCK_DURATN] = o[NUM_BYTE_JNR_DATA] / JNR_BLOCK - o[FIRST_W_JNR_BN] + 1;
    }

    /** a commit or rollback of the session: one transaction more, none open */
    static void endTransaction(JdbcOdbcConnection c) {
        long[] o = c.own;
        o[NUM_TRANX]++;
        o[NUM_JBYTE_PER_TRAN] = o[NUM_BYTE_JNR_DATA] / o[NUM_TRANX];
        o[FIRST_W_JNR_FN] = o[FIRST_W_JNR_BN] = o[NUM_J_BLOCK_DURATN] = 0;
    }

    /** writes the session's own counters for SYSUSER (under its H2 session id) */
    static void session(JdbcOdbcConnection c) {
        try (PreparedStatement ps = c.d.prepareStatement("MERGE INTO SYSTEM.SYSSESSIONSTAT(SESSION_ID, NUM_SCAN, NUM_INSERT,"
                + " NUM_UPDATE, NUM_DELETE, NUM_TRANX, NUM_JBYTE_PER_TRAN, FIRST_W_JNR_FN, FIRST_W_JNR_BN, NUM_BYTE_JNR_DATA,"
                + " NUM_J_BLOCK_DURATN) KEY(SESSION_ID) VALUES(SESSION_ID(), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            for (int i = 0; i < c.own.length; i++)
                ps.setLong(i + 1, c.own[i]);
            ps.executeUpdate();
        } catch (SQLException e) {
            // a catalog of an older level: SYSUSER shows 0 until an administrator's login brings it up
        }
    }

    private static void lastOid(JdbcOdbcConnection c, List<JdbcOdbcTranslator.Tok> t) {
        try {
            int into = JdbcOdbcTranslator.find(t, 1, "INTO");
            JdbcOdbcTranslator.Name n = JdbcOdbcTranslator.name(t, into + 1, null);
            try (Statement s = c.d.createStatement();
                 ResultSet rs = s.executeQuery("SELECT RAWTOHEX(CAST(MAX(_ROWID_) AS BINARY(8))) FROM " + n.sql());
                 PreparedStatement ps = c.d.prepareStatement("SET @LAST_OID = ?")) {
                rs.next();
                ps.setString(1, rs.getString(1));
                ps.execute();
            }
        } catch (SQLException e) {
            // not a plain table insert: LAST_OID stays as it was
        }
    }

    /** adds this process's counts to the database and writes the sample of this slot */
    static synchronized void flush(JdbcOdbcConnection c) {
        try {
            if (!c.d.getAutoCommit() || c.d.isClosed())
                return;
            lastFlush = System.currentTimeMillis();
            if (task != null)
                task.cancel();
            task = null;
            try (PreparedStatement ps = c.d.prepareStatement("UPDATE SYSTEM.SYSINFOSTAT SET N = N + ? WHERE ID = ?");
                 PreparedStatement ins = c.d.prepareStatement("INSERT INTO SYSTEM.SYSINFOSTAT(ID, N) VALUES(?, ?)")) {
                for (int k = 0; k < KEYS; k++) {
                    long n = pending.getAndSet(k, 0);
                    if (n == 0 || LEVEL[k])
                        continue;
                    ps.setLong(1, n);
                    ps.setInt(2, k);
                    if (ps.executeUpdate() == 0) {
                        ins.setInt(1, k);
                        ins.setLong(2, n);
                        ins.executeUpdate();
                    }
                }
            }
            long[] v = current(c.d);
            // filed under the (next whole) second it was taken, not its slot's start: the newest
            // interval then holds the counts added within it
            long slot = (System.currentTimeMillis() + 999) / 1000;
            try (PreparedStatement ps = c.d.prepareStatement("MERGE INTO SYSTEM.SYSINFOSAMPLE(T, ID, N) KEY(T, ID) VALUES(?, ?, ?)")) {
                for (int k = 0; k < KEYS; k++) {
                    ps.setLong(1, slot);
                    ps.setInt(2, k);
                    ps.setLong(3, v[k]);
                    ps.addBatch();
                }
                ps.executeBatch();
            }
            try (PreparedStatement ps = c.d.prepareStatement("DELETE FROM SYSTEM.SYSINFOSAMPLE WHERE T < ?")) {
                ps.setLong(1, slot - 61L * 86400);
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            if (System.getProperty("h3debug") != null) e.printStackTrace();
            // a user without the right to write the statistics: the counts wait for another connection
        }
    }

    /** SET SYSINFO CLEAR */
    static void clear(JdbcOdbcConnection c) throws SQLException {
        for (int k = 0; k < KEYS; k++)
            pending.set(k, 0);
        JdbcOdbcTranslator.h2(c, "UPDATE SYSTEM.SYSINFOSTAT SET N = 0");
        JdbcOdbcTranslator.h2(c, "DELETE FROM SYSTEM.SYSINFOSAMPLE");
        JdbcOdbcCatalog.setOption(c.d, "STATS_START", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private static long one(Statement s, String q) throws SQLException {
        try (ResultSet rs = s.executeQuery(q)) {
            return rs.next() ? rs.getLong(1) : 0;
        }
    }

    /** the values of all keys now: levels live, counters as totals */
    static long[] current(Connection c) throws SQLException {
        long[] v = new long[KEYS];
        try (Statement s = c.createStatement()) {
            v[CONNECTIONS] = one(s, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
            v[ACTIVE_TRANSACTIONS] = one(s, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS WHERE CONTAINS_UNCOMMITTED");
            v[LOCKS] = one(s, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.LOCKS");
            v[LOCK_WAITS] = one(s, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS WHERE BLOCKER_ID IS NOT NULL");
            v[TABLES] = one(s, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE'"
                    + " AND TABLE_SCHEMA NOT IN ('SYSTEM', 'INFORMATION_SCHEMA')");
            v[USERS] = one(s, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.USERS");
            try (ResultSet rs = s.executeQuery("SELECT ID, N FROM SYSTEM.SYSINFOSTAT")) {
                while (rs.next())
                    if (rs.getInt(1) >= 0 && rs.getInt(1) < KEYS)
                        v[rs.getInt(1)] = rs.getLong(2);
            }
            String[][] store = {{"info.FILE_READ", "23"}, {"info.FILE_WRITE", "24"}, {"info.PAGE_COUNT", "25"},
                {"info.PAGE_COUNT_LIVE", "26"}, {"info.CACHE_HIT_RATIO", "27"}, {"info.FILL_RATE", "28"},
                {"info.FILE_SIZE", "31"}, {"info.FILE_READ_BYTES", "32"}, {"info.FILE_WRITE_BYTES", "33"}};
            try (ResultSet rs = s.executeQuery("SELECT SETTING_NAME, SETTING_VALUE FROM INFORMATION_SCHEMA.SETTINGS WHERE SETTING_NAME LIKE 'info.%'")) {
                while (rs.next())
                    for (String[] st : store)
                        if (st[0].equals(rs.getString(1)))
                            try {
                                v[Integer.parseInt(st[1])] = Long.parseLong(rs.getString(2).trim());
                            } catch (NumberFormatException e) {
                                // not a whole number: left at 0
                            }
            }
        }
        return v;
    }

    /** the keys' names (as the monitor's item list has them) and the status tab (1-8) each is shown on */
    static final String[] NAMES = {"CONNECTIONS", "ACTIVE_TRANSACTIONS", "LOCKS", "LOCK_WAITS", "LOGINS", "LOGOUTS",
        "LOGIN_FAILURES", "SQL_STATEMENTS", "SELECTS", "INSERTS", "UPDATES", "DELETES", "DDL_STATEMENTS", "CALLS", "PREPARES",
        "COMMITS", "ROLLBACKS", "ROWS_FETCHED", "ROWS_CHANGED", "SQL_ERRORS", "BLOB_READS", "BACKUPS", "MAINTENANCE",
        "FILE_READS", "FILE_WRITES", "PAGES", "LIVE_PAGES", "CACHE_HIT_RATIO", "FILL_RATE", "TABLES", "USERS", "FILE_BYTES",
        "READ_BYTES", "WRITE_BYTES"};
    static final String TABS = "5344555666666663362662811118177111";

    /**
     * Before each read of SYSINFO or SYSTABLESPACE (by a session in auto-commit mode; the catalog
     * is written as the reader, so a user without the right reads the figures as they were):
     * SYSINFO gets the values of the 34 keys now, IDs "1" + tab + key number; SYSTABLESPACE the
     * pages and frames its tables hold.
     */
    public static class Live implements org.h2.api.Trigger {
        private static final ThreadLocal<Boolean> busy = new ThreadLocal<Boolean>();
        private String table;

        public void init(Connection c, String schema, String trigger, String table, boolean before, int type) {
            this.table = table;
        }

        public void fire(Connection c, Object[] oldRow, Object[] newRow) {
            if (busy.get() != null)
                return;
            busy.set(Boolean.TRUE);
            try {
                if (c.getAutoCommit()) {
                    if (table.equals("SYSINFO"))
                        sysInfo(c);
                    else
                        space(c);
                }
            } catch (SQLException e) {
                if (System.getProperty("h3debug") != null) e.printStackTrace();
            } finally {
                busy.remove();
            }
        }
    }

    /** SYSINFO's rows of the keys: levels live, counters as totals with this process's counts not yet added */
    static void sysInfo(Connection c) throws SQLException {
        long[] v = current(c);
        try (PreparedStatement ps = c.prepareStatement("MERGE INTO SYSTEM.SYSINFO(ID, INFO, VALUE) KEY(ID) VALUES(?, ?, ?)")) {
            for (int k = 0; k < KEYS; k++) {
                ps.setString(1, String.format("1%c%02d", TABS.charAt(k), k));
                ps.setString(2, NAMES[k]);
                ps.setString(3, String.valueOf(v[k] + (LEVEL[k] ? 0 : pending.get(k))));
                ps.addBatch();
            }
            ps.executeBatch();
        }
    }

    /**
     * Pages and frames of each tablespace from the database's content: used pages hold its tables
     * (H2's disk space of each, after a checkpoint), used frames their large objects; the part of
     * H2's store file that holds neither is free space of the system tablespace (the store is its
     * file). A tablespace has at least the pages its files were made with.
     */
    static void space(Connection c) throws SQLException {
        java.util.Map<String, long[]> ts = new java.util.HashMap<String, long[]>(); // used bytes, large object bytes, declared pages
        try (Statement s = c.createStatement()) {
            s.execute("CHECKPOINT");
            long page = one(s, "SELECT CAST(VALUE AS BIGINT) FROM SYSTEM.SYSINFO WHERE INFO = 'DB_PAGE_SIZE'");
            long frame = one(s, "SELECT CAST(VALUE AS BIGINT) FROM SYSTEM.SYSINFO WHERE INFO = 'FRAME_SIZE'");
            long free = one(s, "SELECT CAST(SETTING_VALUE AS BIGINT) FROM INFORMATION_SCHEMA.SETTINGS WHERE SETTING_NAME = 'info.FILE_SIZE'");
            try (ResultSet rs = s.executeQuery("SELECT TS_NAME, 0, 0, 0 FROM SYSTEM.SYSTABLESPACE UNION ALL"
                    + " SELECT TS_NAME, DISK_SPACE_USED(QUOTE_IDENT(TABLE_OWNER) || '.' || QUOTE_IDENT(TABLE_NAME)), 0, 0"
                    + " FROM SYSTEM.SYSTABLE WHERE TABLE_TYPE IN ('TABLE', 'SYSTEM TABLE')"
                    + " UNION ALL SELECT TS_NAME, 0, 0, FILE_NPAGES FROM SYSTEM.SYSFILE")) {
                while (rs.next())
                    add(ts, rs.getString(1), rs.getLong(2), 0, rs.getLong(4));
            }
            List<String[]> lobs = new ArrayList<String[]>();
            try (ResultSet rs = s.executeQuery("SELECT t.TS_NAME, QUOTE_IDENT(c.TABLE_SCHEMA) || '.' || QUOTE_IDENT(c.TABLE_NAME),"
                    + " QUOTE_IDENT(c.COLUMN_NAME) FROM INFORMATION_SCHEMA.COLUMNS c JOIN SYSTEM.SYSTABLE t"
                    + " ON t.TABLE_OWNER = c.TABLE_SCHEMA AND t.TABLE_NAME = c.TABLE_NAME AND t.TABLE_TYPE IN ('TABLE', 'SYSTEM TABLE')"
                    + " WHERE c.DATA_TYPE IN ('CHARACTER LARGE OBJECT', 'BINARY LARGE OBJECT')")) {
                while (rs.next())
                    lobs.add(new String[]{rs.getString(1), rs.getString(2), rs.getString(3)});
            }
            for (String[] l : lobs)
                add(ts, l[0], 0, one(s, "SELECT COALESCE(SUM(OCTET_LENGTH(" + l[2] + ")), 0) FROM " + l[1]), 0);
            for (long[] u : ts.values())
                free -= u[0] + u[1];
            try (PreparedStatement ps = c.prepareStatement("UPDATE SYSTEM.SYSTABLESPACE SET NUM_PAGES = ?, NUM_FREE_PAGES = ?,"
                    + " NUM_FRAMES = ?, NUM_FREE_FRAMES = ? WHERE TS_NAME = ?")) {
                for (java.util.Map.Entry<String, long[]> e : ts.entrySet()) {
                    long[] u = e.getValue();
                    boolean sys = e.getKey().equals("SYSTABLESPACE");
                    long pages = (u[0] + page - 1) / page, frames = (u[1] + frame - 1) / frame;
                    long total = Math.max(u[2], pages + (sys ? Math.max(0, free) / page : 0));
                    long totalFrames = frames + (sys ? Math.max(0, free) / frame : 0);
                    ps.setLong(1, total);
                    ps.setLong(2, total - pages);
                    ps.setLong(3, totalFrames);
                    ps.setLong(4, totalFrames - frames);
                    ps.setString(5, e.getKey());
                    ps.addBatch();
                }
                ps.executeBatch();
            }
        }
    }

    private static void add(java.util.Map<String, long[]> ts, String name, long used, long lob, long declared) {
        long[] u = ts.computeIfAbsent(name, n -> new long[3]);
        u[0] += used;
        u[1] += lob;
        u[2] += declared;
    }

    static byte[] history(Connection c, String ranges, String keys) throws SQLException {
        long now = System.currentTimeMillis() / 1000;
        int range = ranges == null ? -1 : ranges.indexOf('y');
        int key = keys == null ? -1 : keys.indexOf('y');
        boolean data = range >= 0 && range < RANGES.length && key >= 0 && key < KEYS;
        ByteBuffer b = ByteBuffer.allocate(data ? 316 : 36);
        b.put("UHUH".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        b.putInt(36).putInt(1).putInt((int) now).putInt(RANGES.length);
        for (int r : RANGES)
            b.putInt(r);
        if (!data)
            return b.array();
        int len = RANGES[range];
        long first = now - 59L * len;
        List<long[]> samples = new ArrayList<long[]>();
        try (PreparedStatement ps = c.prepareStatement("SELECT T, N FROM SYSTEM.SYSINFOSAMPLE WHERE ID = ? AND T >= "
                + "COALESCE((SELECT MAX(T) FROM SYSTEM.SYSINFOSAMPLE WHERE ID = ? AND T <= ?), 0) ORDER BY T")) {
            ps.setInt(1, key);
            ps.setInt(2, key);
            ps.setLong(3, first - len);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    samples.add(new long[]{rs.getLong(1), rs.getLong(2)});
            }
        }
        long live = current(c)[key];
        // the counters count from the database's creation or the last SET SYSINFO CLEAR on
        String since = JdbcOdbcCatalog.getOption(c, "STATS_START");
        long start = since != null ? Long.parseLong(since) : now;
        samples.add(0, new long[]{start, 0});
        b.position(60);
        b.putInt(60).putInt(len).putInt(key).putInt((int) first);
        for (int j = 0; j < 60; j++) {
            long e = first + (long) j * len;
            long value;
            if (LEVEL[key]) {
                long[] s = j == 59 ? new long[]{e, live} : latest(samples.subList(1, samples.size()), e);
                value = s != null && s[0] > e - len ? s[1] : -1;
            } else {
                long[] to = j == 59 ? new long[]{e, live} : latest(samples, e);
                long[] from = latest(samples, e - len);
                if (from == null && e >= start)
                    from = samples.get(0);
                if (to == null || from == null)
                    value = -1;
                else
                    value = to[1] >= from[1] ? to[1] - from[1] : to[1];
            }
            b.putInt((int) Math.min(Integer.MAX_VALUE, value));
        }
        return b.array();
    }

    /** the last sample at or before t */
    private static long[] latest(List<long[]> samples, long t) {
        long[] r = null;
        for (long[] s : samples)
            if (s[0] <= t)
                r = s;
        return r;
    }
}
