/*
 * Stand-in for the database driver's result set class: an H2 result set that counts the rows
 * read and the large values read as streams for the statistics of SYSINFOHISTORY; binary values
 * read as strings come as hex digits.
 */
package dbmaker.sql;

import java.io.InputStream;
import java.io.Reader;
import java.sql.*;
import java.util.Calendar;
import java.util.Map;

/**
 * Wraps an H2 result set, d, and passes nearly every call straight through. next() adds one to the
 * ROWS_FETCHED history counter only when it reaches a row; moves such as absolute or previous add
 * nothing. getBinaryStream, getAsciiStream, getCharacterStream, getBlob and getClob each add one
 * to BLOB_READS before delegating. getString, by index or by a label resolved with findColumn,
 * returns BINARY and VARBINARY columns as two uppercase hex digits per byte: the bytes 0x0A 0xFF
 * give "0AFF", and SQL NULL gives null. getStatement answers the owner given at construction,
 * while getMetaData takes its connection from H2's own statement.
 */
public class JdbcOdbcResultSet implements ResultSet {

    final ResultSet d;
    private final Statement owner;

    JdbcOdbcResultSet(ResultSet d, Statement owner) {
        this.d = d;
        this.owner = owner;
    }

    private ResultSet wrap(ResultSet rs) {
        return rs == null ? null : new JdbcOdbcResultSet(rs, null);
    }

    public boolean next() throws SQLException {
        boolean r = d.next();
        if (r)
            JdbcOdbcHistory.count(JdbcOdbcHistory.ROWS_FETCHED, 1);
        return r;
    }

    public Statement getStatement() throws SQLException {
        return owner;
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        Statement st = d.getStatement();
        return new JdbcOdbcResultSetMetaData(d.getMetaData(), st == null ? null : st.getConnection());
    }

    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.BLOB_READS, 1);
        return d.getBinaryStream(columnIndex);
    }

    public InputStream getBinaryStream(String columnLabel) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.BLOB_READS, 1);
        return d.getBinaryStream(columnLabel);
    }

    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.BLOB_READS, 1);
        return d.getAsciiStream(columnIndex);
    }

    public InputStream getAsciiStream(String columnLabel) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.BLOB_READS, 1);
        return d.getAsciiStream(columnLabel);
    }

    public Reader getCharacterStream(int columnIndex) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.BLOB_READS, 1);
        return d.getCharacterStream(columnIndex);
    }

    public Reader getCharacterStream(String columnLabel) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.BLOB_READS, 1);
        return d.getCharacterStream(columnLabel);
    }

    public Blob getBlob(int columnIndex) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.BLOB_READS, 1);
        return d.getBlob(columnIndex);
    }

    public Blob getBlob(String columnLabel) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.BLOB_READS, 1);
        return d.getBlob(columnLabel);
    }

    public Clob getClob(int columnIndex) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.BLOB_READS, 1);
        return d.getClob(columnIndex);
    }

    public Clob getClob(String columnLabel) throws SQLException {
        JdbcOdbcHistory.count(JdbcOdbcHistory.BLOB_READS, 1);
        return d.getClob(columnLabel);
    }

    // ---- plain delegation to H2
    public boolean absolute(int p0) throws SQLException { return d.absolute(p0); }
    public void afterLast() throws SQLException { d.afterLast(); }
    public void beforeFirst() throws SQLException { d.beforeFirst(); }
    public void cancelRowUpdates() throws SQLException { d.cancelRowUpdates(); }
    public void clearWarnings() throws SQLException { d.clearWarnings(); }
    public void close() throws SQLException { d.close(); }
    public void deleteRow() throws SQLException { d.deleteRow(); }
    public int findColumn(String p0) throws SQLException { return d.findColumn(p0); }
    public boolean first() throws SQLException { return d.first(); }
    public Array getArray(String p0) throws SQLException { return d.getArray(p0); }
    public Array getArray(int p0) throws SQLException { return d.getArray(p0); }
    public java.math.BigDecimal getBigDecimal(String p0, int p1) throws SQLException { return d.getBigDecimal(p0, p1); }
    public java.math.BigDecimal getBigDecimal(String p0) throws SQLException { return d.getBigDecimal(p0); }
    public java.math.BigDecimal getBigDecimal(int p0, int p1) throws SQLException { return d.getBigDecimal(p0, p1); }
    public java.math.BigDecimal getBigDecimal(int p0) throws SQLException { return d.getBigDecimal(p0); }
    public boolean getBoolean(String p0) throws SQLException { return d.getBoolean(p0); }
    public boolean getBoolean(int p0) throws SQLException { return d.getBoolean(p0); }
    public byte getByte(String p0) throws SQLException { return d.getByte(p0); }
    public byte getByte(int p0) throws SQLException { return d.getByte(p0); }
    public byte[] getBytes(String p0) throws SQLException { return d.getBytes(p0); }
    public byte[] getBytes(int p0) throws SQLException { return d.getBytes(p0); }
    public int getConcurrency() throws SQLException { return d.getConcurrency(); }
    public String getCursorName() throws SQLException { return d.getCursorName(); }
    public Date getDate(String p0, Calendar p1) throws SQLException { return d.getDate(p0, p1); }
    public Date getDate(String p0) throws SQLException { return d.getDate(p0); }
    public Date getDate(int p0, Calendar p1) throws SQLException { return d.getDate(p0, p1); }
    public Date getDate(int p0) throws SQLException { return d.getDate(p0); }
    public double getDouble(String p0) throws SQLException { return d.getDouble(p0); }
    public double getDouble(int p0) throws SQLException { return d.getDouble(p0); }
    public int getFetchDirection() throws SQLException { return d.getFetchDirection(); }
    public int getFetchSize() throws SQLException { return d.getFetchSize(); }
    public float getFloat(String p0) throws SQLException { return d.getFloat(p0); }
    public float getFloat(int p0) throws SQLException { return d.getFloat(p0); }
    public int getHoldability() throws SQLException { return d.getHoldability(); }
    public int getInt(String p0) throws SQLException { return d.getInt(p0); }
    public int getInt(int p0) throws SQLException { return d.getInt(p0); }
    public long getLong(String p0) throws SQLException { return d.getLong(p0); }
    public long getLong(int p0) throws SQLException { return d.getLong(p0); }
    public Reader getNCharacterStream(String p0) throws SQLException { return d.getNCharacterStream(p0); }
    public Reader getNCharacterStream(int p0) throws SQLException { return d.getNCharacterStream(p0); }
    public NClob getNClob(String p0) throws SQLException { return d.getNClob(p0); }
    public NClob getNClob(int p0) throws SQLException { return d.getNClob(p0); }
    public String getNString(String p0) throws SQLException { return d.getNString(p0); }
    public String getNString(int p0) throws SQLException { return d.getNString(p0); }
    public <T> T getObject(String p0, Class<T> p1) throws SQLException { return d.getObject(p0, p1); }
    public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException { return d.getObject(p0, p1); }
    public Object getObject(String p0) throws SQLException { return d.getObject(p0); }
    public <T> T getObject(int p0, Class<T> p1) throws SQLException { return d.getObject(p0, p1); }
    public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException { return d.getObject(p0, p1); }
    public Object getObject(int p0) throws SQLException { return d.getObject(p0); }
    public Ref getRef(String p0) throws SQLException { return d.getRef(p0); }
    public Ref getRef(int p0) throws SQLException { return d.getRef(p0); }
    public int getRow() throws SQLException { return d.getRow(); }
    public RowId getRowId(String p0) throws SQLException { return d.getRowId(p0); }
    public RowId getRowId(int p0) throws SQLException { return d.getRowId(p0); }
    public SQLXML getSQLXML(String p0) throws SQLException { return d.getSQLXML(p0); }
    public SQLXML getSQLXML(int p0) throws SQLException { return d.getSQLXML(p0); }
    public short getShort(String p0) throws SQLException { return d.getShort(p0); }
    public short getShort(int p0) throws SQLException { return d.getShort(p0); }
    public String getString(String p0) throws SQLException { return getString(d.findColumn(p0)); }
    public String getString(int p0) throws SQLException { return binaryAsHex(p0); }

    /** as the server's driver: a binary value read as a string is its hex digits ('..'x takes them back) */
    private String binaryAsHex(int column) throws SQLException {
        int type = d.getMetaData().getColumnType(column);
        if (type != Types.BINARY && type != Types.VARBINARY)
            return d.getString(column);
        byte[] b = d.getBytes(column);
        if (b == null)
            return null;
        StringBuilder hex = new StringBuilder();
        for (byte x : b)
            hex.append(String.format("%02X", x));
        return hex.toString();
    }
    public Time getTime(String p0, Calendar p1) throws SQLException { return d.getTime(p0, p1); }
    public Time getTime(String p0) throws SQLException { return d.getTime(p0); }
    public Time getTime(int p0, Calendar p1) throws SQLException { return d.getTime(p0, p1); }
    public Time getTime(int p0) throws SQLException { return d.getTime(p0); }
    public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException { return d.getTimestamp(p0, p1); }
    public Timestamp getTimestamp(String p0) throws SQLException { return d.getTimestamp(p0); }
    public Timestamp getTimestamp(int p0, Calendar p1) throws SQLException { return d.getTimestamp(p0, p1); }
    public Timestamp getTimestamp(int p0) throws SQLException { return d.getTimestamp(p0); }
    public int getType() throws SQLException { return d.getType(); }
    public java.net.URL getURL(String p0) throws SQLException { return d.getURL(p0); }
    public java.net.URL getURL(int p0) throws SQLException { return d.getURL(p0); }
    public InputStream getUnicodeStream(String p0) throws SQLException { return d.getUnicodeStream(p0); }
    public InputStream getUnicodeStream(int p0) throws SQLException { return d.getUnicodeStream(p0); }
    public SQLWarning getWarnings() throws SQLException { return d.getWarnings(); }
    public void insertRow() throws SQLException { d.insertRow(); }
    public boolean isAfterLast() throws SQLException { return d.isAfterLast(); }
    public boolean isBeforeFirst() throws SQLException { return d.isBeforeFirst(); }
    public boolean isClosed() throws SQLException { return d.isClosed(); }
    public boolean isFirst() throws SQLException { return d.isFirst(); }
    public boolean isLast() throws SQLException { return d.isLast(); }
    public boolean isWrapperFor(Class<?> p0) throws SQLException { return d.isWrapperFor(p0); }
    public boolean last() throws SQLException { return d.last(); }
    public void moveToCurrentRow() throws SQLException { d.moveToCurrentRow(); }
    public void moveToInsertRow() throws SQLException { d.moveToInsertRow(); }
    public boolean previous() throws SQLException { return d.previous(); }
    public void refreshRow() throws SQLException { d.refreshRow(); }
    public boolean relative(int p0) throws SQLException { return d.relative(p0); }
    public boolean rowDeleted() throws SQLException { return d.rowDeleted(); }
    public boolean rowInserted() throws SQLException { return d.rowInserted(); }
    public boolean rowUpdated() throws SQLException { return d.rowUpdated(); }
    public void setFetchDirection(int p0) throws SQLException { d.setFetchDirection(p0); }
    public void setFetchSize(int p0) throws SQLException { d.setFetchSize(p0); }
    public <T> T unwrap(Class<T> p0) throws SQLException { return d.unwrap(p0); }
    public void updateArray(String p0, Array p1) throws SQLException { d.updateArray(p0, p1); }
    public void updateArray(int p0, Array p1) throws SQLException { d.updateArray(p0, p1); }
    public void updateAsciiStream(String p0, InputStream p1, int p2) throws SQLException { d.updateAsciiStream(p0, p1, p2); }
    public void updateAsciiStream(String p0, InputStream p1, long p2) throws SQLException { d.updateAsciiStream(p0, p1, p2); }
    public void updateAsciiStream(String p0, InputStream p1) throws SQLException { d.updateAsciiStream(p0, p1); }
    public void updateAsciiStream(int p0, InputStream p1, int p2) throws SQLException { d.updateAsciiStream(p0, p1, p2); }
    public void updateAsciiStream(int p0, InputStream p1, long p2) throws SQLException { d.updateAsciiStream(p0, p1, p2); }
    public void updateAsciiStream(int p0, InputStream p1) throws SQLException { d.updateAsciiStream(p0, p1); }
    public void updateBigDecimal(String p0, java.math.BigDecimal p1) throws SQLException { d.updateBigDecimal(p0, p1); }
    public void updateBigDecimal(int p0, java.math.BigDecimal p1) throws SQLException { d.updateBigDecimal(p0, p1); }
    public void updateBinaryStream(String p0, InputStream p1, int p2) throws SQLException { d.updateBinaryStream(p0, p1, p2); }
    public void updateBinaryStream(String p0, InputStream p1, long p2) throws SQLException { d.updateBinaryStream(p0, p1, p2); }
    public void updateBinaryStream(String p0, InputStream p1) throws SQLException { d.updateBinaryStream(p0, p1); }
    public void updateBinaryStream(int p0, InputStream p1, int p2) throws SQLException { d.updateBinaryStream(p0, p1, p2); }
    public void updateBinaryStream(int p0, InputStream p1, long p2) throws SQLException { d.updateBinaryStream(p0, p1, p2); }
    public void updateBinaryStream(int p0, InputStream p1) throws SQLException { d.updateBinaryStream(p0, p1); }
    public void updateBlob(String p0, InputStream p1, long p2) throws SQLException { d.updateBlob(p0, p1, p2); }
    public void updateBlob(String p0, InputStream p1) throws SQLException { d.updateBlob(p0, p1); }
    public void updateBlob(String p0, Blob p1) throws SQLException { d.updateBlob(p0, p1); }
    public void updateBlob(int p0, InputStream p1, long p2) throws SQLException { d.updateBlob(p0, p1, p2); }
    public void updateBlob(int p0, InputStream p1) throws SQLException { d.updateBlob(p0, p1); }
    public void updateBlob(int p0, Blob p1) throws SQLException { d.updateBlob(p0, p1); }
    public void updateBoolean(String p0, boolean p1) throws SQLException { d.updateBoolean(p0, p1); }
    public void updateBoolean(int p0, boolean p1) throws SQLException { d.updateBoolean(p0, p1); }
    public void updateByte(String p0, byte p1) throws SQLException { d.updateByte(p0, p1); }
    public void updateByte(int p0, byte p1) throws SQLException { d.updateByte(p0, p1); }
    public void updateBytes(String p0, byte[] p1) throws SQLException { d.updateBytes(p0, p1); }
    public void updateBytes(int p0, byte[] p1) throws SQLException { d.updateBytes(p0, p1); }
    public void updateCharacterStream(String p0, Reader p1, int p2) throws SQLException { d.updateCharacterStream(p0, p1, p2); }
    public void updateCharacterStream(String p0, Reader p1, long p2) throws SQLException { d.updateCharacterStream(p0, p1, p2); }
    public void updateCharacterStream(String p0, Reader p1) throws SQLException { d.updateCharacterStream(p0, p1); }
    public void updateCharacterStream(int p0, Reader p1, int p2) throws SQLException { d.updateCharacterStream(p0, p1, p2); }
    public void updateCharacterStream(int p0, Reader p1, long p2) throws SQLException { d.updateCharacterStream(p0, p1, p2); }
    public void updateCharacterStream(int p0, Reader p1) throws SQLException { d.updateCharacterStream(p0, p1); }
    public void updateClob(String p0, Reader p1, long p2) throws SQLException { d.updateClob(p0, p1, p2); }
    public void updateClob(String p0, Reader p1) throws SQLException { d.updateClob(p0, p1); }
    public void updateClob(String p0, Clob p1) throws SQLException { d.updateClob(p0, p1); }
    public void updateClob(int p0, Reader p1, long p2) throws SQLException { d.updateClob(p0, p1, p2); }
    public void updateClob(int p0, Reader p1) throws SQLException { d.updateClob(p0, p1); }
    public void updateClob(int p0, Clob p1) throws SQLException { d.updateClob(p0, p1); }
    public void updateDate(String p0, Date p1) throws SQLException { d.updateDate(p0, p1); }
    public void updateDate(int p0, Date p1) throws SQLException { d.updateDate(p0, p1); }
    public void updateDouble(String p0, double p1) throws SQLException { d.updateDouble(p0, p1); }
    public void updateDouble(int p0, double p1) throws SQLException { d.updateDouble(p0, p1); }
    public void updateFloat(String p0, float p1) throws SQLException { d.updateFloat(p0, p1); }
    public void updateFloat(int p0, float p1) throws SQLException { d.updateFloat(p0, p1); }
    public void updateInt(String p0, int p1) throws SQLException { d.updateInt(p0, p1); }
    public void updateInt(int p0, int p1) throws SQLException { d.updateInt(p0, p1); }
    public void updateLong(String p0, long p1) throws SQLException { d.updateLong(p0, p1); }
    public void updateLong(int p0, long p1) throws SQLException { d.updateLong(p0, p1); }
    public void updateNCharacterStream(String p0, Reader p1, long p2) throws SQLException { d.updateNCharacterStream(p0, p1, p2); }
    public void updateNCharacterStream(String p0, Reader p1) throws SQLException { d.updateNCharacterStream(p0, p1); }
    public void updateNCharacterStream(int p0, Reader p1, long p2) throws SQLException { d.updateNCharacterStream(p0, p1, p2); }
    public void updateNCharacterStream(int p0, Reader p1) throws SQLException { d.updateNCharacterStream(p0, p1); }
    public void updateNClob(String p0, Reader p1, long p2) throws SQLException { d.updateNClob(p0, p1, p2); }
    public void updateNClob(String p0, Reader p1) throws SQLException { d.updateNClob(p0, p1); }
    public void updateNClob(String p0, NClob p1) throws SQLException { d.updateNClob(p0, p1); }
    public void updateNClob(int p0, Reader p1, long p2) throws SQLException { d.updateNClob(p0, p1, p2); }
    public void updateNClob(int p0, Reader p1) throws SQLException { d.updateNClob(p0, p1); }
    public void updateNClob(int p0, NClob p1) throws SQLException { d.updateNClob(p0, p1); }
    public void updateNString(String p0, String p1) throws SQLException { d.updateNString(p0, p1); }
    public void updateNString(int p0, String p1) throws SQLException { d.updateNString(p0, p1); }
    public void updateNull(String p0) throws SQLException { d.updateNull(p0); }
    public void updateNull(int p0) throws SQLException { d.updateNull(p0); }
    public void updateObject(String p0, Object p1, int p2) throws SQLException { d.updateObject(p0, p1, p2); }
    public void updateObject(String p0, Object p1) throws SQLException { d.updateObject(p0, p1); }
    public void updateObject(int p0, Object p1, int p2) throws SQLException { d.updateObject(p0, p1, p2); }
    public void updateObject(int p0, Object p1) throws SQLException { d.updateObject(p0, p1); }
    public void updateRef(String p0, Ref p1) throws SQLException { d.updateRef(p0, p1); }
    public void updateRef(int p0, Ref p1) throws SQLException { d.updateRef(p0, p1); }
    public void updateRow() throws SQLException { d.updateRow(); }
    public void updateRowId(String p0, RowId p1) throws SQLException { d.updateRowId(p0, p1); }
    public void updateRowId(int p0, RowId p1) throws SQLException { d.updateRowId(p0, p1); }
    public void updateSQLXML(String p0, SQLXML p1) throws SQLException { d.updateSQLXML(p0, p1); }
    public void updateSQLXML(int p0, SQLXML p1) throws SQLException { d.updateSQLXML(p0, p1); }
    public void updateShort(String p0, short p1) throws SQLException { d.updateShort(p0, p1); }
    public void updateShort(int p0, short p1) throws SQLException { d.updateShort(p0, p1); }
    public void updateString(String p0, String p1) throws SQLException { d.updateString(p0, p1); }
    public void updateString(int p0, String p1) throws SQLException { d.updateString(p0, p1); }
    public void updateTime(String p0, Time p1) throws SQLException { d.updateTime(p0, p1); }
    public void updateTime(int p0, Time p1) throws SQLException { d.updateTime(p0, p1); }
    public void updateTimestamp(String p0, Timestamp p1) throws SQLException { d.updateTimestamp(p0, p1); }
    public void updateTimestamp(int p0, Timestamp p1) throws SQLException { d.updateTimestamp(p0, p1); }
    public boolean wasNull() throws SQLException { return d.wasNull(); }
}
