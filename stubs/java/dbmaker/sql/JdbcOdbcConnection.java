/*
 * Stand-in for the database driver's connection class: wraps an H2 connection (see
 * JdbcOdbcDriver), hands out the stand-in statements, and keeps the driver's own options
 * (setOption / getOptionInt / getOptionStr). Option ids the tools pass:
 *   28 identifiers stored in upper case (answers 1); 1110-1113, 1136, 1140 connection settings
 *   (kept as set); 1120 backup mode, 1122 full-backup percentage, 1123 backup directory (default
 *   DB_BKDIR of dmconfig.ini, else <DB_DBDIR>/backup), 1124 backup start time and interval,
 *   1125 compact backup: database-wide, kept in SYSTEM.SYSOPTION so every tool sees them;
 *   1413 / 1414 commit / roll back the pending global transaction whose id is given (it leaves
 *   SYSTEM.SYSPENDTRANX).
 * prepareCall of a procedure recorded by CREATE PROCEDURE (only its source is kept) fails with
 * vendor code 1527: the stand-in has nothing to compile or run it with.
 * Closing a closed connection fails with vendor code 5307 (no connection left). With
 * DM_DISCONNECT_MODE=TERMINATE_DB the last session to close shuts the database down.
 */
package dbmaker.sql;

import java.io.InputStream;
import java.io.Reader;
import java.sql.*;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Each statement, metadata object and transaction call goes through the wrapped H2 connection, and
 * every method above the plain delegation block calls checkOpen first. The delegated methods at
 * the end skip that check and pass straight to H2. Commit and rollback also update the session's
 * SYSUSER counters and, when auto-commit is off, commit those counters in a separate H2 commit.
 */
public class JdbcOdbcConnection implements Connection {

    final Connection d;
    final JdbcOdbcDriver.DbInfo db;
    final String user;
    /** the password of the login, for links to other databases named by their name */
    String password = "";
    private final Map<Integer, Object> options = new HashMap<Integer, Object>();
    private boolean closed = false;
    /** the session's own counters of SYSUSER (see JdbcOdbcHistory.NUM_SCAN ...) */
    final long[] own = new long[10];
    /** the journal lines of the open transaction (JdbcOdbcJournal) */
    final java.util.List<String> journal = new java.util.ArrayList<String>();

    JdbcOdbcConnection(Connection h2, JdbcOdbcDriver.DbInfo db, String user) throws SQLException {
        this.d = h2;
        this.db = db;
        this.user = user;
        options.put(28, 1);
        JdbcOdbcCatalog.session(this);
        JdbcOdbcHistory.session(this);
        JdbcOdbcHistory.count(JdbcOdbcHistory.LOGINS, 1);
        JdbcOdbcHistory.flush(this);
    }

    // ---- the driver's own options

    public void setOption(int option, int value) throws SQLException {
        checkOpen();
        if (isDatabaseOption(option))
            JdbcOdbcCatalog.setOption(d, "OPT" + option, String.valueOf(value));
        else
            options.put(option, value);
    }

    public void setOption(int option, int value1, int value2) throws SQLException {
        checkOpen();
        if (isDatabaseOption(option))
            JdbcOdbcCatalog.setOption(d, "OPT" + option, value1 + "," + value2);
        else
            options.put(option, value1 + "," + value2);
    }

    public void setOption(int option, byte[] value) throws SQLException {
        checkOpen();
        if (option == 1413 || option == 1414) {
            // the global transaction id is the buffer's first 128 bytes (the data part of GLBTRANXID)
            byte[] xid = new byte[Math.min(128, value.length)];
            System.arraycopy(value, 0, xid, 0, xid.length);
            try (PreparedStatement ps = d.prepareStatement("DELETE FROM SYSTEM.SYSPENDTRANX WHERE SUBSTRING(GLBTRANXID FROM 1 FOR 128) = ?")) {
                ps.setBytes(1, xid);
                if (ps.executeUpdate() == 0)
                    throw new SQLException("No pending transaction with this id", "HY000", 1415);
            }
        } else
            options.put(option, value.clone());
    }

    public int getOptionInt(int option) throws SQLException {
        checkOpen();
        Object v = isDatabaseOption(option) ? JdbcOdbcCatalog.getOption(d, "OPT" + option) : options.get(option);
        if (v == null)
            return 0;
        String s = v.toString();
        int comma = s.indexOf(',');
        return Integer.parseInt(comma < 0 ? s : s.substring(0, comma));
    }

    public String getOptionStr(int option) throws SQLException {
        checkOpen();
        Object v = isDatabaseOption(option) ? JdbcOdbcCatalog.getOption(d, "OPT" + option) : options.get(option);
        if (v == null && option == 1123) {
            String bk = db.get("DB_BKDIR");
            v = bk.length() > 0 ? bk : new java.io.File(db.dbDir, "backup").getPath();
        }
        return v == null ? "" : v.toString();
    }

    private static boolean isDatabaseOption(int option) {
        return option >= 1120 && option <= 1125;
    }

    private void checkOpen() throws SQLException {
        if (closed)
            throw new SQLException("No connection left", "08003", 5307);
    }

    // ---- statements

    public Statement createStatement() throws SQLException {
        checkOpen();
        return new JdbcOdbcStatement(this, d.createStatement());
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        checkOpen();
        return new JdbcOdbcStatement(this, d.createStatement(resultSetType, resultSetConcurrency));
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        checkOpen();
        return new JdbcOdbcStatement(this, d.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability));
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return prepare(sql, 0, 0, 0, null);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return prepare(sql, 1, autoGeneratedKeys, 0, null);
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return prepare(sql, 2, 0, 0, columnIndexes);
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        checkOpen();
        JdbcOdbcHistory.count(JdbcOdbcHistory.PREPARES, 1);
        String h2 = JdbcOdbcTranslator.rewrite(this, sql);
        return new JdbcOdbcPreparedStatement(this, d.prepareStatement(h2, columnNames), h2);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return prepare(sql, 3, resultSetType, resultSetConcurrency, null);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        checkOpen();
        JdbcOdbcHistory.count(JdbcOdbcHistory.PREPARES, 1);
        String h2 = JdbcOdbcTranslator.rewrite(this, sql);
        return new JdbcOdbcPreparedStatement(this, d.prepareStatement(h2, resultSetType, resultSetConcurrency, resultSetHoldability), h2);
    }

    private PreparedStatement prepare(String sql, int form, int p1, int p2, int[] cols) throws SQLException {
        checkOpen();
        JdbcOdbcHistory.count(JdbcOdbcHistory.PREPARES, 1);
        String h2 = JdbcOdbcTranslator.rewrite(this, sql);
        PreparedStatement ps;
        switch (form) {
            case 1: ps = d.prepareStatement(h2, p1); break;
            case 2: ps = d.prepareStatement(h2, cols); break;
            case 3: ps = d.prepareStatement(h2, p1, p2); break;
            default: ps = d.prepareStatement(h2);
        }
        return new JdbcOdbcPreparedStatement(this, ps, h2);
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        checkOpen();
        JdbcOdbcTranslator.recordedCall(this, sql);
        JdbcOdbcHistory.count(JdbcOdbcHistory.PREPARES, 1);
        String h2 = JdbcOdbcTranslator.rewrite(this, sql);
        return new JdbcOdbcCallableStatement(this, d.prepareCall(h2), h2);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        checkOpen();
        JdbcOdbcHistory.count(JdbcOdbcHistory.PREPARES, 1);
        String h2 = JdbcOdbcTranslator.rewrite(this, sql);
        return new JdbcOdbcCallableStatement(this, d.prepareCall(h2, resultSetType, resultSetConcurrency), h2);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        checkOpen();
        JdbcOdbcHistory.count(JdbcOdbcHistory.PREPARES, 1);
        String h2 = JdbcOdbcTranslator.rewrite(this, sql);
        return new JdbcOdbcCallableStatement(this, d.prepareCall(h2, resultSetType, resultSetConcurrency, resultSetHoldability), h2);
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        checkOpen();
        return new JdbcOdbcDatabaseMetaData(this, d.getMetaData());
    }

    // ---- transactions and close

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        checkOpen();
        d.setAutoCommit(autoCommit);
        if (autoCommit)
            JdbcOdbcJournal.commit(this);
    }

    public void commit() throws SQLException {
        checkOpen();
        d.commit();
        JdbcOdbcJournal.commit(this);
        JdbcOdbcHistory.count(JdbcOdbcHistory.COMMITS, 1);
        ownTransaction();
        JdbcOdbcHistory.flush(this);
    }

    public void rollback() throws SQLException {
        checkOpen();
        d.rollback();
        journal.clear();
        JdbcOdbcHistory.count(JdbcOdbcHistory.ROLLBACKS, 1);
        ownTransaction();
        JdbcOdbcHistory.flush(this);
    }

    /** the session's counters after its transaction ended, committed on their own */
    private void ownTransaction() throws SQLException {
        JdbcOdbcHistory.endTransaction(this);
        JdbcOdbcHistory.session(this);
        if (!d.getAutoCommit())
            d.commit();
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        checkOpen();
        d.rollback(savepoint);
        JdbcOdbcHistory.count(JdbcOdbcHistory.ROLLBACKS, 1);
    }

    public void close() throws SQLException {
        checkOpen();
        closed = true;
        JdbcOdbcHistory.count(JdbcOdbcHistory.LOGOUTS, 1);
        if (!d.getAutoCommit())
            d.rollback();
        journal.clear();
        d.setAutoCommit(true);
        JdbcOdbcHistory.flush(this);
        if ("TERMINATE_DB".equalsIgnoreCase(System.getProperty("DM_DISCONNECT_MODE", ""))) {
            try (Statement s = d.createStatement();
                 ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")) {
                rs.next();
                if (rs.getInt(1) <= 1) {
                    s.execute("SHUTDOWN");
                    db.serverFile().delete();
                }
            } catch (SQLException e) {
                // the database is already gone
            }
        }
        d.close();
    }

    // ---- plain delegation to H2
    public void abort(Executor p0) throws SQLException { d.abort(p0); }
    public void clearWarnings() throws SQLException { d.clearWarnings(); }
    public Array createArrayOf(String p0, Object[] p1) throws SQLException { return d.createArrayOf(p0, p1); }
    public Blob createBlob() throws SQLException { return d.createBlob(); }
    public Clob createClob() throws SQLException { return d.createClob(); }
    public NClob createNClob() throws SQLException { return d.createNClob(); }
    public SQLXML createSQLXML() throws SQLException { return d.createSQLXML(); }
    public Struct createStruct(String p0, Object[] p1) throws SQLException { return d.createStruct(p0, p1); }
    public boolean getAutoCommit() throws SQLException { return d.getAutoCommit(); }
    public String getCatalog() throws SQLException { return d.getCatalog(); }
    public Properties getClientInfo() throws SQLException { return d.getClientInfo(); }
    public String getClientInfo(String p0) throws SQLException { return d.getClientInfo(p0); }
    public int getHoldability() throws SQLException { return d.getHoldability(); }
    public int getNetworkTimeout() throws SQLException { return d.getNetworkTimeout(); }
    public String getSchema() throws SQLException { return d.getSchema(); }
    public int getTransactionIsolation() throws SQLException { return d.getTransactionIsolation(); }
    public Map<String, Class<?>> getTypeMap() throws SQLException { return d.getTypeMap(); }
    public SQLWarning getWarnings() throws SQLException { return d.getWarnings(); }
    public boolean isClosed() throws SQLException { return d.isClosed(); }
    public boolean isReadOnly() throws SQLException { return d.isReadOnly(); }
    public boolean isValid(int p0) throws SQLException { return d.isValid(p0); }
    public boolean isWrapperFor(Class<?> p0) throws SQLException { return d.isWrapperFor(p0); }
    public String nativeSQL(String p0) throws SQLException { return d.nativeSQL(p0); }
    public void releaseSavepoint(Savepoint p0) throws SQLException { d.releaseSavepoint(p0); }
    public void setCatalog(String p0) throws SQLException { d.setCatalog(p0); }
    public void setClientInfo(String p0, String p1) throws SQLClientInfoException { d.setClientInfo(p0, p1); }
    public void setClientInfo(Properties p0) throws SQLClientInfoException { d.setClientInfo(p0); }
    public void setHoldability(int p0) throws SQLException { d.setHoldability(p0); }
    public void setNetworkTimeout(Executor p0, int p1) throws SQLException { d.setNetworkTimeout(p0, p1); }
    public void setReadOnly(boolean p0) throws SQLException { d.setReadOnly(p0); }
    public Savepoint setSavepoint() throws SQLException { return d.setSavepoint(); }
    public Savepoint setSavepoint(String p0) throws SQLException { return d.setSavepoint(p0); }
    public void setSchema(String p0) throws SQLException { d.setSchema(p0); }
    public void setTransactionIsolation(int p0) throws SQLException { d.setTransactionIsolation(p0); }
    public void setTypeMap(Map<String, Class<?>> p0) throws SQLException { d.setTypeMap(p0); }
    public <T> T unwrap(Class<T> p0) throws SQLException { return d.unwrap(p0); }
}
