/*
 * Stand-in for the database driver's statement class: runs the tools' SQL on H2 after
 * JdbcOdbcTranslator has rewritten it, or lets the translator carry out the statements H2 has no
 * counterpart for (recorded in the stand-in's catalog). getOptionBytes(1103) answers, after
 * BEGIN INCREMENTAL BACKUP, the journal count, the first backup id and the journal files to copy
 * (see JdbcOdbcTranslator.backup).
 */
package dbmaker.sql;

import java.sql.*;
import java.util.HashMap;
import java.util.Map;

public class JdbcOdbcStatement implements Statement {

    final JdbcOdbcConnection c;
    final Statement d;
    /** set while the last statement was carried out by the stand-in itself */
    private boolean performed = false;
    final Map<Integer, byte[]> optionBytes = new HashMap<Integer, byte[]>();

    JdbcOdbcStatement(JdbcOdbcConnection c, Statement d) {
        this.c = c;
        this.d = d;
    }

    public byte[] getOptionBytes(int option) throws SQLException {
        byte[] b = optionBytes.get(option);
        if (b == null)
            throw new SQLException("Option " + option + " is not available", "HY092", 1103);
        return b.clone();
    }

    ResultSet wrap(ResultSet rs) {
        return rs == null ? null : new JdbcOdbcResultSet(rs, this);
    }

    /** Runs one statement; true when it gave a result set. */
    private boolean run(String sql, int keys) throws SQLException {
        performed = false;
        try {
            String h2 = JdbcOdbcTranslator.perform(c, this, sql);
            if (h2 == null) {
                performed = true;
                JdbcOdbcJournal.performed(c, sql);
                JdbcOdbcHistory.statement(c, sql, 0);
                return false;
            }
            boolean r = keys == 0 ? d.execute(h2) : d.execute(h2, keys);
            if (!r)
                JdbcOdbcJournal.record(c, sql, null);
            JdbcOdbcHistory.statement(c, sql, r ? -1 : d.getUpdateCount());
            return r;
        } catch (SQLException e) {
            JdbcOdbcHistory.count(JdbcOdbcHistory.SQL_ERRORS, 1);
            throw vendor(e);
        } catch (RuntimeException e) {
            JdbcOdbcHistory.count(JdbcOdbcHistory.SQL_ERRORS, 1);
            throw JdbcOdbcTranslator.failure(e);
        }
    }

    /** H2's errors of a lost or closed connection come back as the driver's 1102 */
    static SQLException vendor(SQLException e) {
        switch (e.getErrorCode()) {
            case 90007: // closed
            case 90067: // connection broken
            case 90098: // database closed
            case 90121: // database closed at shutdown
                return new SQLException("The connection to the database is lost: " + e.getMessage(), "08S01", 1102, e);
            default:
                return e;
        }
    }

    public boolean execute(String sql) throws SQLException {
        return run(sql, 0);
    }

    public boolean execute(String sql, int p1) throws SQLException {
        return run(sql, p1);
    }

    public boolean execute(String sql, int[] p1) throws SQLException {
        return run(sql, 0);
    }

    public boolean execute(String sql, String[] p1) throws SQLException {
        return run(sql, 0);
    }

    /** a statement without rows (as "create procedure from" sent with executeQuery) answers no rows */
    public ResultSet executeQuery(String sql) throws SQLException {
        if (!run(sql, 0))
            return noRows();
        return getResultSet();
    }

    ResultSet noRows() throws SQLException {
        Statement s = c.d.createStatement();
        s.closeOnCompletion();
        return wrap(s.executeQuery("SELECT NULL WHERE FALSE"));
    }

    public int executeUpdate(String sql) throws SQLException {
        run(sql, 0);
        return getUpdateCount();
    }

    public int executeUpdate(String sql, int p1) throws SQLException {
        run(sql, p1);
        return getUpdateCount();
    }

    public int executeUpdate(String sql, int[] p1) throws SQLException {
        return executeUpdate(sql);
    }

    public int executeUpdate(String sql, String[] p1) throws SQLException {
        return executeUpdate(sql);
    }

    public long executeLargeUpdate(String sql) throws SQLException {
        return executeUpdate(sql);
    }

    public long executeLargeUpdate(String sql, int p1) throws SQLException {
        return executeUpdate(sql, p1);
    }

    public long executeLargeUpdate(String sql, int[] p1) throws SQLException {
        return executeUpdate(sql);
    }

    public long executeLargeUpdate(String sql, String[] p1) throws SQLException {
        return executeUpdate(sql);
    }

    public void addBatch(String sql) throws SQLException {
        d.addBatch(JdbcOdbcTranslator.rewrite(c, sql));
    }

    public void clearBatch() throws SQLException {
        d.clearBatch();
    }

    public int[] executeBatch() throws SQLException {
        int[] r = d.executeBatch();
        JdbcOdbcHistory.count(JdbcOdbcHistory.SQL_STATEMENTS, r.length);
        return r;
    }

    public long[] executeLargeBatch() throws SQLException {
        int[] r = executeBatch();
        long[] l = new long[r.length];
        for (int i = 0; i < r.length; i++)
            l[i] = r[i];
        return l;
    }

    public ResultSet getResultSet() throws SQLException {
        return performed ? null : wrap(d.getResultSet());
    }

    public int getUpdateCount() throws SQLException {
        return performed ? 0 : d.getUpdateCount();
    }

    public long getLargeUpdateCount() throws SQLException {
        return getUpdateCount();
    }

    public boolean getMoreResults() throws SQLException {
        performed = false;
        return d.getMoreResults();
    }

    public boolean getMoreResults(int p0) throws SQLException {
        performed = false;
        return d.getMoreResults(p0);
    }

    public ResultSet getGeneratedKeys() throws SQLException {
        return wrap(d.getGeneratedKeys());
    }

    public Connection getConnection() {
        return c;
    }

    // ---- plain delegation to H2
    public void cancel() throws SQLException { d.cancel(); }
    public void clearWarnings() throws SQLException { d.clearWarnings(); }
    public void close() throws SQLException { d.close(); }
    public void closeOnCompletion() throws SQLException { d.closeOnCompletion(); }
    public int getFetchDirection() throws SQLException { return d.getFetchDirection(); }
    public int getFetchSize() throws SQLException { return d.getFetchSize(); }
    public int getMaxFieldSize() throws SQLException { return d.getMaxFieldSize(); }
    public int getMaxRows() throws SQLException { return d.getMaxRows(); }
    public int getQueryTimeout() throws SQLException { return d.getQueryTimeout(); }
    public int getResultSetConcurrency() throws SQLException { return d.getResultSetConcurrency(); }
    public int getResultSetHoldability() throws SQLException { return d.getResultSetHoldability(); }
    public int getResultSetType() throws SQLException { return d.getResultSetType(); }
    public SQLWarning getWarnings() throws SQLException { return d.getWarnings(); }
    public boolean isCloseOnCompletion() throws SQLException { return d.isCloseOnCompletion(); }
    public boolean isClosed() throws SQLException { return d.isClosed(); }
    public boolean isPoolable() throws SQLException { return d.isPoolable(); }
    public boolean isWrapperFor(Class<?> p0) throws SQLException { return d.isWrapperFor(p0); }
    public void setCursorName(String p0) throws SQLException { d.setCursorName(p0); }
    public void setEscapeProcessing(boolean p0) throws SQLException { d.setEscapeProcessing(p0); }
    public void setFetchDirection(int p0) throws SQLException { d.setFetchDirection(p0); }
    public void setFetchSize(int p0) throws SQLException { d.setFetchSize(p0); }
    public void setMaxFieldSize(int p0) throws SQLException { d.setMaxFieldSize(p0); }
    public void setMaxRows(int p0) throws SQLException { d.setMaxRows(p0); }
    public void setPoolable(boolean p0) throws SQLException { d.setPoolable(p0); }
    public void setQueryTimeout(int p0) throws SQLException { d.setQueryTimeout(p0); }
    public <T> T unwrap(Class<T> p0) throws SQLException { return d.unwrap(p0); }
}
