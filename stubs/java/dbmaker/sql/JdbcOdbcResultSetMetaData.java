/*
 * Stand-in for the database driver's result-set metadata class: H2's, except that a column of
 * one of the server's own types kept as a domain in schema SYSTEM (XMLTYPE) is reported by that
 * type's name.
 */
package dbmaker.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Only a table column's type name is changed in this stub: getColumnType, sizes and the other
 * answers are H2's, and an expression column without a table name, or a wrapper made without a
 * connection, keeps H2's type name; each call on a table column costs one H2 catalog query.
 */
public class JdbcOdbcResultSetMetaData implements ResultSetMetaData {

    final ResultSetMetaData d;
    private final Connection h2;

    JdbcOdbcResultSetMetaData(ResultSetMetaData d, Connection h2) {
        this.d = d;
        this.h2 = h2;
    }

    public String getColumnTypeName(int column) throws SQLException {
        String table = d.getTableName(column);
        if (h2 != null && table != null && table.length() > 0) {
            try (PreparedStatement ps = h2.prepareStatement("SELECT DOMAIN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
                    + " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? AND COLUMN_NAME = ? AND DOMAIN_SCHEMA = 'SYSTEM'")) {
                ps.setString(1, d.getSchemaName(column));
                ps.setString(2, table);
                ps.setString(3, d.getColumnName(column));
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next())
                        return rs.getString(1);
                }
            }
        }
        return d.getColumnTypeName(column);
    }

    public String getCatalogName(int p0) throws SQLException { return d.getCatalogName(p0); }
    public String getColumnClassName(int p0) throws SQLException { return d.getColumnClassName(p0); }
    public int getColumnCount() throws SQLException { return d.getColumnCount(); }
    public int getColumnDisplaySize(int p0) throws SQLException { return d.getColumnDisplaySize(p0); }
    public String getColumnLabel(int p0) throws SQLException { return d.getColumnLabel(p0); }
    public String getColumnName(int p0) throws SQLException { return d.getColumnName(p0); }
    public int getColumnType(int p0) throws SQLException { return d.getColumnType(p0); }
    public int getPrecision(int p0) throws SQLException { return d.getPrecision(p0); }
    public int getScale(int p0) throws SQLException { return d.getScale(p0); }
    public String getSchemaName(int p0) throws SQLException { return d.getSchemaName(p0); }
    public String getTableName(int p0) throws SQLException { return d.getTableName(p0); }
    public boolean isAutoIncrement(int p0) throws SQLException { return d.isAutoIncrement(p0); }
    public boolean isCaseSensitive(int p0) throws SQLException { return d.isCaseSensitive(p0); }
    public boolean isCurrency(int p0) throws SQLException { return d.isCurrency(p0); }
    public boolean isDefinitelyWritable(int p0) throws SQLException { return d.isDefinitelyWritable(p0); }
    public int isNullable(int p0) throws SQLException { return d.isNullable(p0); }
    public boolean isReadOnly(int p0) throws SQLException { return d.isReadOnly(p0); }
    public boolean isSearchable(int p0) throws SQLException { return d.isSearchable(p0); }
    public boolean isSigned(int p0) throws SQLException { return d.isSigned(p0); }
    public boolean isWrapperFor(Class<?> p0) throws SQLException { return d.isWrapperFor(p0); }
    public boolean isWritable(int p0) throws SQLException { return d.isWritable(p0); }
    public <T> T unwrap(Class<T> p0) throws SQLException { return d.unwrap(p0); }
}
