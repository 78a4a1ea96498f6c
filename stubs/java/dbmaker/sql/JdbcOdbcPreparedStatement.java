/*
 * Stand-in for the database driver's prepared statement class: an H2 prepared statement of the
 * rewritten SQL, plus setDefault(index, sqlType), which gives the parameter the column's default:
 * at execution the statement is prepared again with DEFAULT in that parameter's place and the
 * other parameters moved up.
 */
package dbmaker.sql;

import java.io.InputStream;
import java.io.Reader;
import java.sql.*;
import java.util.Calendar;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Wraps one H2 prepared statement, pd, and keeps each parameter's setter as a Setter under its
 * 1-based index, so that parameters marked by setDefault can become the keyword DEFAULT at
 * execution. target() rewrites the SQL, skipping quoted text, and prepares a second H2 statement.
 * It then replays the kept setters at indexes lowered by the number of defaulted parameters before
 * them: with three ? and parameter 2 defaulted, parameter 3's setter goes to index 2. The second
 * statement stays in current until the next execution closes it, so getResultSet and
 * getUpdateCount read from it. Successful runs go to the history and failures are counted as SQL
 * errors.
 */
public class JdbcOdbcPreparedStatement extends JdbcOdbcStatement implements PreparedStatement {

    interface Setter {
        void set(PreparedStatement s, int index) throws SQLException;
    }

    final PreparedStatement pd;
    final String sql;
    private final TreeMap<Integer, Setter> params = new TreeMap<Integer, Setter>();
    private final TreeSet<Integer> defaults = new TreeSet<Integer>();
    private PreparedStatement current;
    private String currentSql;

    JdbcOdbcPreparedStatement(JdbcOdbcConnection c, PreparedStatement pd, String sql) {
        super(c, pd);
        this.pd = pd;
        this.sql = sql;
        this.current = pd;
    }

    private void put(int index, Setter s) {
        params.put(index, s);
        defaults.remove(index);
    }

    public void setDefault(int index, int sqlType) throws SQLException {
        pd.setNull(index, sqlType);
        params.remove(index);
        defaults.add(index);
    }

    public void clearParameters() throws SQLException {
        pd.clearParameters();
        params.clear();
        defaults.clear();
    }

    /** The statement to execute: pd, or one with DEFAULT in place of the defaulted parameters. */
    private PreparedStatement target() throws SQLException {
        if (current != pd)
            current.close();
        current = pd;
        currentSql = sql;
        if (defaults.isEmpty())
            return pd;
        StringBuilder b = new StringBuilder();
        int n = 0;
        char quote = 0;
        for (int i = 0; i < sql.length(); i++) {
            char ch = sql.charAt(i);
            if (quote != 0) {
                if (ch == quote)
                    quote = 0;
            } else if (ch == '\'' || ch == '"')
                quote = ch;
            else if (ch == '?' && defaults.contains(++n)) {
                b.append("DEFAULT");
                continue;
            }
            b.append(ch);
        }
        currentSql = b.toString();
        current = c.d.prepareStatement(currentSql);
        for (java.util.Map.Entry<Integer, Setter> e : params.entrySet())
            e.getValue().set(current, e.getKey() - defaults.headSet(e.getKey()).size());
        return current;
    }

    public boolean execute() throws SQLException {
        try {
            boolean r = target().execute();
            if (!r)
                JdbcOdbcJournal.record(c, currentSql, current);
            JdbcOdbcHistory.statement(c, sql, r ? -1 : current.getUpdateCount());
            return r;
        } catch (SQLException e) {
            JdbcOdbcHistory.count(JdbcOdbcHistory.SQL_ERRORS, 1);
            throw vendor(e);
        }
    }

    public ResultSet executeQuery() throws SQLException {
        // Where the statement yields no result set, this stub returns noRows() instead of throwing
        // the SQLException that java.sql.PreparedStatement.executeQuery specifies for that case.
        if (!execute())
            return noRows();
        return getResultSet();
    }

    public int executeUpdate() throws SQLException {
        // A statement that yields a result set is still run, and getUpdateCount() is returned in
        // place of the SQLException that java.sql.PreparedStatement.executeUpdate specifies for
        // such a statement.
        execute();
        return getUpdateCount();
    }

    public long executeLargeUpdate() throws SQLException {
        return executeUpdate();
    }

    public ResultSet getResultSet() throws SQLException {
        return current == pd ? super.getResultSet() : wrap(current.getResultSet());
    }

    public int getUpdateCount() throws SQLException {
        return current == pd ? super.getUpdateCount() : current.getUpdateCount();
    }

    public void addBatch() throws SQLException {
        pd.addBatch();
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        ResultSetMetaData m = pd.getMetaData();
        return m == null ? null : new JdbcOdbcResultSetMetaData(m, pd.getConnection());
    }

    // ---- plain delegation to H2 (setters are remembered for setDefault)
    public ParameterMetaData getParameterMetaData() throws SQLException { return pd.getParameterMetaData(); }
    public void setArray(int p0, Array p1) throws SQLException { pd.setArray(p0, p1); put(p0, (s, i) -> s.setArray(i, p1)); }
    public void setAsciiStream(int p0, InputStream p1, int p2) throws SQLException { pd.setAsciiStream(p0, p1, p2); put(p0, (s, i) -> s.setAsciiStream(i, p1, p2)); }
    public void setAsciiStream(int p0, InputStream p1, long p2) throws SQLException { pd.setAsciiStream(p0, p1, p2); put(p0, (s, i) -> s.setAsciiStream(i, p1, p2)); }
    public void setAsciiStream(int p0, InputStream p1) throws SQLException { pd.setAsciiStream(p0, p1); put(p0, (s, i) -> s.setAsciiStream(i, p1)); }
    public void setBigDecimal(int p0, java.math.BigDecimal p1) throws SQLException { pd.setBigDecimal(p0, p1); put(p0, (s, i) -> s.setBigDecimal(i, p1)); }
    public void setBinaryStream(int p0, InputStream p1, int p2) throws SQLException { pd.setBinaryStream(p0, p1, p2); put(p0, (s, i) -> s.setBinaryStream(i, p1, p2)); }
    public void setBinaryStream(int p0, InputStream p1, long p2) throws SQLException { pd.setBinaryStream(p0, p1, p2); put(p0, (s, i) -> s.setBinaryStream(i, p1, p2)); }
    public void setBinaryStream(int p0, InputStream p1) throws SQLException { pd.setBinaryStream(p0, p1); put(p0, (s, i) -> s.setBinaryStream(i, p1)); }
    public void setBlob(int p0, InputStream p1, long p2) throws SQLException { pd.setBlob(p0, p1, p2); put(p0, (s, i) -> s.setBlob(i, p1, p2)); }
    public void setBlob(int p0, InputStream p1) throws SQLException { pd.setBlob(p0, p1); put(p0, (s, i) -> s.setBlob(i, p1)); }
    public void setBlob(int p0, Blob p1) throws SQLException { pd.setBlob(p0, p1); put(p0, (s, i) -> s.setBlob(i, p1)); }
    public void setBoolean(int p0, boolean p1) throws SQLException { pd.setBoolean(p0, p1); put(p0, (s, i) -> s.setBoolean(i, p1)); }
    public void setByte(int p0, byte p1) throws SQLException { pd.setByte(p0, p1); put(p0, (s, i) -> s.setByte(i, p1)); }
    public void setBytes(int p0, byte[] p1) throws SQLException { pd.setBytes(p0, p1); put(p0, (s, i) -> s.setBytes(i, p1)); }
    public void setCharacterStream(int p0, Reader p1, int p2) throws SQLException { pd.setCharacterStream(p0, p1, p2); put(p0, (s, i) -> s.setCharacterStream(i, p1, p2)); }
    public void setCharacterStream(int p0, Reader p1, long p2) throws SQLException { pd.setCharacterStream(p0, p1, p2); put(p0, (s, i) -> s.setCharacterStream(i, p1, p2)); }
    public void setCharacterStream(int p0, Reader p1) throws SQLException { pd.setCharacterStream(p0, p1); put(p0, (s, i) -> s.setCharacterStream(i, p1)); }
    public void setClob(int p0, Reader p1, long p2) throws SQLException { pd.setClob(p0, p1, p2); put(p0, (s, i) -> s.setClob(i, p1, p2)); }
    public void setClob(int p0, Reader p1) throws SQLException { pd.setClob(p0, p1); put(p0, (s, i) -> s.setClob(i, p1)); }
    public void setClob(int p0, Clob p1) throws SQLException { pd.setClob(p0, p1); put(p0, (s, i) -> s.setClob(i, p1)); }
    public void setDate(int p0, Date p1, Calendar p2) throws SQLException { pd.setDate(p0, p1, p2); put(p0, (s, i) -> s.setDate(i, p1, p2)); }
    public void setDate(int p0, Date p1) throws SQLException { pd.setDate(p0, p1); put(p0, (s, i) -> s.setDate(i, p1)); }
    public void setDouble(int p0, double p1) throws SQLException { pd.setDouble(p0, p1); put(p0, (s, i) -> s.setDouble(i, p1)); }
    public void setFloat(int p0, float p1) throws SQLException { pd.setFloat(p0, p1); put(p0, (s, i) -> s.setFloat(i, p1)); }
    public void setInt(int p0, int p1) throws SQLException { pd.setInt(p0, p1); put(p0, (s, i) -> s.setInt(i, p1)); }
    public void setLong(int p0, long p1) throws SQLException { pd.setLong(p0, p1); put(p0, (s, i) -> s.setLong(i, p1)); }
    public void setNCharacterStream(int p0, Reader p1, long p2) throws SQLException { pd.setNCharacterStream(p0, p1, p2); put(p0, (s, i) -> s.setNCharacterStream(i, p1, p2)); }
    public void setNCharacterStream(int p0, Reader p1) throws SQLException { pd.setNCharacterStream(p0, p1); put(p0, (s, i) -> s.setNCharacterStream(i, p1)); }
    public void setNClob(int p0, Reader p1, long p2) throws SQLException { pd.setNClob(p0, p1, p2); put(p0, (s, i) -> s.setNClob(i, p1, p2)); }
    public void setNClob(int p0, Reader p1) throws SQLException { pd.setNClob(p0, p1); put(p0, (s, i) -> s.setNClob(i, p1)); }
    public void setNClob(int p0, NClob p1) throws SQLException { pd.setNClob(p0, p1); put(p0, (s, i) -> s.setNClob(i, p1)); }
    public void setNString(int p0, String p1) throws SQLException { pd.setNString(p0, p1); put(p0, (s, i) -> s.setNString(i, p1)); }
    public void setNull(int p0, int p1, String p2) throws SQLException { pd.setNull(p0, p1, p2); put(p0, (s, i) -> s.setNull(i, p1, p2)); }
    public void setNull(int p0, int p1) throws SQLException { pd.setNull(p0, p1); put(p0, (s, i) -> s.setNull(i, p1)); }
    public void setObject(int p0, Object p1, int p2, int p3) throws SQLException { pd.setObject(p0, p1, p2, p3); put(p0, (s, i) -> s.setObject(i, p1, p2, p3)); }
    public void setObject(int p0, Object p1, int p2) throws SQLException { pd.setObject(p0, p1, p2); put(p0, (s, i) -> s.setObject(i, p1, p2)); }
    public void setObject(int p0, Object p1) throws SQLException { pd.setObject(p0, p1); put(p0, (s, i) -> s.setObject(i, p1)); }
    public void setRef(int p0, Ref p1) throws SQLException { pd.setRef(p0, p1); put(p0, (s, i) -> s.setRef(i, p1)); }
    public void setRowId(int p0, RowId p1) throws SQLException { pd.setRowId(p0, p1); put(p0, (s, i) -> s.setRowId(i, p1)); }
    public void setSQLXML(int p0, SQLXML p1) throws SQLException { pd.setSQLXML(p0, p1); put(p0, (s, i) -> s.setSQLXML(i, p1)); }
    public void setShort(int p0, short p1) throws SQLException { pd.setShort(p0, p1); put(p0, (s, i) -> s.setShort(i, p1)); }
    public void setString(int p0, String p1) throws SQLException { pd.setString(p0, p1); put(p0, (s, i) -> s.setString(i, p1)); }
    public void setTime(int p0, Time p1, Calendar p2) throws SQLException { pd.setTime(p0, p1, p2); put(p0, (s, i) -> s.setTime(i, p1, p2)); }
    public void setTime(int p0, Time p1) throws SQLException { pd.setTime(p0, p1); put(p0, (s, i) -> s.setTime(i, p1)); }
    public void setTimestamp(int p0, Timestamp p1, Calendar p2) throws SQLException { pd.setTimestamp(p0, p1, p2); put(p0, (s, i) -> s.setTimestamp(i, p1, p2)); }
    public void setTimestamp(int p0, Timestamp p1) throws SQLException { pd.setTimestamp(p0, p1); put(p0, (s, i) -> s.setTimestamp(i, p1)); }
    public void setURL(int p0, java.net.URL p1) throws SQLException { pd.setURL(p0, p1); put(p0, (s, i) -> s.setURL(i, p1)); }
    public void setUnicodeStream(int p0, InputStream p1, int p2) throws SQLException { pd.setUnicodeStream(p0, p1, p2); put(p0, (s, i) -> s.setUnicodeStream(i, p1, p2)); }
}
