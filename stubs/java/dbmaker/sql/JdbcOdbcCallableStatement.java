/*
 * Stand-in for the database driver's callable statement class ({call GetSystemOption('k', ?)}
 * and the like): an H2 callable statement of the rewritten SQL.
 */
package dbmaker.sql;

import java.io.InputStream;
import java.io.Reader;
import java.sql.*;
import java.util.Calendar;
import java.util.Map;

public class JdbcOdbcCallableStatement extends JdbcOdbcPreparedStatement implements CallableStatement {

    final CallableStatement cd;

    JdbcOdbcCallableStatement(JdbcOdbcConnection c, CallableStatement cd, String sql) {
        super(c, cd, sql);
        this.cd = cd;
    }

    // ---- plain delegation to H2
    public Array getArray(String p0) throws SQLException { return cd.getArray(p0); }
    public Array getArray(int p0) throws SQLException { return cd.getArray(p0); }
    public java.math.BigDecimal getBigDecimal(String p0) throws SQLException { return cd.getBigDecimal(p0); }
    public java.math.BigDecimal getBigDecimal(int p0, int p1) throws SQLException { return cd.getBigDecimal(p0, p1); }
    public java.math.BigDecimal getBigDecimal(int p0) throws SQLException { return cd.getBigDecimal(p0); }
    public Blob getBlob(String p0) throws SQLException { return cd.getBlob(p0); }
    public Blob getBlob(int p0) throws SQLException { return cd.getBlob(p0); }
    public boolean getBoolean(String p0) throws SQLException { return cd.getBoolean(p0); }
    public boolean getBoolean(int p0) throws SQLException { return cd.getBoolean(p0); }
    public byte getByte(String p0) throws SQLException { return cd.getByte(p0); }
    public byte getByte(int p0) throws SQLException { return cd.getByte(p0); }
    public byte[] getBytes(String p0) throws SQLException { return cd.getBytes(p0); }
    public byte[] getBytes(int p0) throws SQLException { return cd.getBytes(p0); }
    public Reader getCharacterStream(String p0) throws SQLException { return cd.getCharacterStream(p0); }
    public Reader getCharacterStream(int p0) throws SQLException { return cd.getCharacterStream(p0); }
    public Clob getClob(String p0) throws SQLException { return cd.getClob(p0); }
    public Clob getClob(int p0) throws SQLException { return cd.getClob(p0); }
    public Date getDate(String p0, Calendar p1) throws SQLException { return cd.getDate(p0, p1); }
    public Date getDate(String p0) throws SQLException { return cd.getDate(p0); }
    public Date getDate(int p0, Calendar p1) throws SQLException { return cd.getDate(p0, p1); }
    public Date getDate(int p0) throws SQLException { return cd.getDate(p0); }
    public double getDouble(String p0) throws SQLException { return cd.getDouble(p0); }
    public double getDouble(int p0) throws SQLException { return cd.getDouble(p0); }
    public float getFloat(String p0) throws SQLException { return cd.getFloat(p0); }
    public float getFloat(int p0) throws SQLException { return cd.getFloat(p0); }
    public int getInt(String p0) throws SQLException { return cd.getInt(p0); }
    public int getInt(int p0) throws SQLException { return cd.getInt(p0); }
    public long getLong(String p0) throws SQLException { return cd.getLong(p0); }
    public long getLong(int p0) throws SQLException { return cd.getLong(p0); }
    public Reader getNCharacterStream(String p0) throws SQLException { return cd.getNCharacterStream(p0); }
    public Reader getNCharacterStream(int p0) throws SQLException { return cd.getNCharacterStream(p0); }
    public NClob getNClob(String p0) throws SQLException { return cd.getNClob(p0); }
    public NClob getNClob(int p0) throws SQLException { return cd.getNClob(p0); }
    public String getNString(String p0) throws SQLException { return cd.getNString(p0); }
    public String getNString(int p0) throws SQLException { return cd.getNString(p0); }
    public <T> T getObject(String p0, Class<T> p1) throws SQLException { return cd.getObject(p0, p1); }
    public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException { return cd.getObject(p0, p1); }
    public Object getObject(String p0) throws SQLException { return cd.getObject(p0); }
    public <T> T getObject(int p0, Class<T> p1) throws SQLException { return cd.getObject(p0, p1); }
    public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException { return cd.getObject(p0, p1); }
    public Object getObject(int p0) throws SQLException { return cd.getObject(p0); }
    public Ref getRef(String p0) throws SQLException { return cd.getRef(p0); }
    public Ref getRef(int p0) throws SQLException { return cd.getRef(p0); }
    public RowId getRowId(String p0) throws SQLException { return cd.getRowId(p0); }
    public RowId getRowId(int p0) throws SQLException { return cd.getRowId(p0); }
    public SQLXML getSQLXML(String p0) throws SQLException { return cd.getSQLXML(p0); }
    public SQLXML getSQLXML(int p0) throws SQLException { return cd.getSQLXML(p0); }
    public short getShort(String p0) throws SQLException { return cd.getShort(p0); }
    public short getShort(int p0) throws SQLException { return cd.getShort(p0); }
    public String getString(String p0) throws SQLException { return cd.getString(p0); }
    public String getString(int p0) throws SQLException { return cd.getString(p0); }
    public Time getTime(String p0, Calendar p1) throws SQLException { return cd.getTime(p0, p1); }
    public Time getTime(String p0) throws SQLException { return cd.getTime(p0); }
    public Time getTime(int p0, Calendar p1) throws SQLException { return cd.getTime(p0, p1); }
    public Time getTime(int p0) throws SQLException { return cd.getTime(p0); }
    public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException { return cd.getTimestamp(p0, p1); }
    public Timestamp getTimestamp(String p0) throws SQLException { return cd.getTimestamp(p0); }
    public Timestamp getTimestamp(int p0, Calendar p1) throws SQLException { return cd.getTimestamp(p0, p1); }
    public Timestamp getTimestamp(int p0) throws SQLException { return cd.getTimestamp(p0); }
    public java.net.URL getURL(String p0) throws SQLException { return cd.getURL(p0); }
    public java.net.URL getURL(int p0) throws SQLException { return cd.getURL(p0); }
    public void registerOutParameter(String p0, int p1, String p2) throws SQLException { cd.registerOutParameter(p0, p1, p2); }
    public void registerOutParameter(String p0, int p1, int p2) throws SQLException { cd.registerOutParameter(p0, p1, p2); }
    public void registerOutParameter(String p0, int p1) throws SQLException { cd.registerOutParameter(p0, p1); }
    public void registerOutParameter(int p0, int p1, String p2) throws SQLException { cd.registerOutParameter(p0, p1, p2); }
    public void registerOutParameter(int p0, int p1, int p2) throws SQLException { cd.registerOutParameter(p0, p1, p2); }
    public void registerOutParameter(int p0, int p1) throws SQLException { cd.registerOutParameter(p0, p1); }
    public void setAsciiStream(String p0, InputStream p1, int p2) throws SQLException { cd.setAsciiStream(p0, p1, p2); }
    public void setAsciiStream(String p0, InputStream p1, long p2) throws SQLException { cd.setAsciiStream(p0, p1, p2); }
    public void setAsciiStream(String p0, InputStream p1) throws SQLException { cd.setAsciiStream(p0, p1); }
    public void setBigDecimal(String p0, java.math.BigDecimal p1) throws SQLException { cd.setBigDecimal(p0, p1); }
    public void setBinaryStream(String p0, InputStream p1, int p2) throws SQLException { cd.setBinaryStream(p0, p1, p2); }
    public void setBinaryStream(String p0, InputStream p1, long p2) throws SQLException { cd.setBinaryStream(p0, p1, p2); }
    public void setBinaryStream(String p0, InputStream p1) throws SQLException { cd.setBinaryStream(p0, p1); }
    public void setBlob(String p0, InputStream p1, long p2) throws SQLException { cd.setBlob(p0, p1, p2); }
    public void setBlob(String p0, InputStream p1) throws SQLException { cd.setBlob(p0, p1); }
    public void setBlob(String p0, Blob p1) throws SQLException { cd.setBlob(p0, p1); }
    public void setBoolean(String p0, boolean p1) throws SQLException { cd.setBoolean(p0, p1); }
    public void setByte(String p0, byte p1) throws SQLException { cd.setByte(p0, p1); }
    public void setBytes(String p0, byte[] p1) throws SQLException { cd.setBytes(p0, p1); }
    public void setCharacterStream(String p0, Reader p1, int p2) throws SQLException { cd.setCharacterStream(p0, p1, p2); }
    public void setCharacterStream(String p0, Reader p1, long p2) throws SQLException { cd.setCharacterStream(p0, p1, p2); }
    public void setCharacterStream(String p0, Reader p1) throws SQLException { cd.setCharacterStream(p0, p1); }
    public void setClob(String p0, Reader p1, long p2) throws SQLException { cd.setClob(p0, p1, p2); }
    public void setClob(String p0, Reader p1) throws SQLException { cd.setClob(p0, p1); }
    public void setClob(String p0, Clob p1) throws SQLException { cd.setClob(p0, p1); }
    public void setDate(String p0, Date p1, Calendar p2) throws SQLException { cd.setDate(p0, p1, p2); }
    public void setDate(String p0, Date p1) throws SQLException { cd.setDate(p0, p1); }
    public void setDouble(String p0, double p1) throws SQLException { cd.setDouble(p0, p1); }
    public void setFloat(String p0, float p1) throws SQLException { cd.setFloat(p0, p1); }
    public void setInt(String p0, int p1) throws SQLException { cd.setInt(p0, p1); }
    public void setLong(String p0, long p1) throws SQLException { cd.setLong(p0, p1); }
    public void setNCharacterStream(String p0, Reader p1, long p2) throws SQLException { cd.setNCharacterStream(p0, p1, p2); }
    public void setNCharacterStream(String p0, Reader p1) throws SQLException { cd.setNCharacterStream(p0, p1); }
    public void setNClob(String p0, Reader p1, long p2) throws SQLException { cd.setNClob(p0, p1, p2); }
    public void setNClob(String p0, Reader p1) throws SQLException { cd.setNClob(p0, p1); }
    public void setNClob(String p0, NClob p1) throws SQLException { cd.setNClob(p0, p1); }
    public void setNString(String p0, String p1) throws SQLException { cd.setNString(p0, p1); }
    public void setNull(String p0, int p1, String p2) throws SQLException { cd.setNull(p0, p1, p2); }
    public void setNull(String p0, int p1) throws SQLException { cd.setNull(p0, p1); }
    public void setObject(String p0, Object p1, int p2, int p3) throws SQLException { cd.setObject(p0, p1, p2, p3); }
    public void setObject(String p0, Object p1, int p2) throws SQLException { cd.setObject(p0, p1, p2); }
    public void setObject(String p0, Object p1) throws SQLException { cd.setObject(p0, p1); }
    public void setRowId(String p0, RowId p1) throws SQLException { cd.setRowId(p0, p1); }
    public void setSQLXML(String p0, SQLXML p1) throws SQLException { cd.setSQLXML(p0, p1); }
    public void setShort(String p0, short p1) throws SQLException { cd.setShort(p0, p1); }
    public void setString(String p0, String p1) throws SQLException { cd.setString(p0, p1); }
    public void setTime(String p0, Time p1, Calendar p2) throws SQLException { cd.setTime(p0, p1, p2); }
    public void setTime(String p0, Time p1) throws SQLException { cd.setTime(p0, p1); }
    public void setTimestamp(String p0, Timestamp p1, Calendar p2) throws SQLException { cd.setTimestamp(p0, p1, p2); }
    public void setTimestamp(String p0, Timestamp p1) throws SQLException { cd.setTimestamp(p0, p1); }
    public void setURL(String p0, java.net.URL p1) throws SQLException { cd.setURL(p0, p1); }
    public boolean wasNull() throws SQLException { return cd.wasNull(); }
}
