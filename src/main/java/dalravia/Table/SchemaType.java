package dalravia.Table;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.comp.SteppedComboBox;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Combo box of the column types: the basic types of the database followed by its domains. The
 * static methods classify a type name (a domain counts as its base type where that matters).
 * The domains are read from SYSDOMAIN of a connection, again each time a combo box is built.
 */
public class SchemaType extends SteppedComboBox {

  private static final String[] BASIC_TYPES = {
      "char", "varchar", "nchar", "nvarchar", "binary", "decimal", "smallint", "integer", "serial",
      "real", "double", "date", "time", "timestamp", "oid", "file", "long varchar",
      "long varbinary", "blob", "clob", "nclob"};
  private static final String[] NUMBER_TYPES = {
      "decimal", "smallint", "integer", "serial", "real", "double"};
  private static final String[] DATETIME_TYPES = {
      "date", "time", "timestamp"};
  private static final String[] CHAR_TYPES = {
      "char", "varchar", "nchar", "nvarchar"};
  /**
   * contains compares exact trimmed lower-case text, so both the spaced and unspaced spellings are
   * listed.
   */
  private static final String[] BLOB_TYPES = {
      "long varchar", "long varbinary", "longvarchar", "longvarbinary", "blob", "clob", "nclob",
      "file"};

  /** domain name in lower case -> base type in lower case, of the connection domainConn */
  private static Hashtable domains = null;
  private static Vector domainNames = new Vector();
  private static Connection domainConn = null;

  public SchemaType() {
    // Uses the tool's current connection; each new combo box reads the domains again.
    this(DbFrame.conn_DatabaseConnection.getDbConnection());
  }

  protected SchemaType(Connection conn) {
    super(getAllTypes(conn));
  }

  private static Vector getAllTypes(Connection conn) {
    loadDomains(conn);
    Vector v = getBasicTypes();
    // Basic types come first, then domains in name order as the query returns them.
    v.addAll(domainNames);
    return v;
  }

  /**
   * Reads the domains of the connection. On failure the domain list stays empty.
   */
  protected static synchronized void loadDomains(Connection conn) {
    Hashtable map = new Hashtable();
    Vector names = new Vector();
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.createStatement();
      rs = stmt.executeQuery("select DOMAIN_NAME, TYPE_NAME from SYSTEM.SYSDOMAIN order by DOMAIN_NAME");
      while (rs.next()) {
        // Names are trimmed and keyed in lower case, so lookups ignore case and padding.
        String name = rs.getString(1).trim();
        names.addElement(name);
        map.put(name.toLowerCase(), rs.getString(2).trim().toLowerCase());
      }
      rs.close();
      stmt.close();
    }
    catch (SQLException sqle) {
      DbaObject.close(rs);
      DbaObject.close(stmt);
      System.out.println("SchemaType: " + sqle.getMessage());
    }
    // Set even after a failure, so this connection counts as loaded and getDomains does not read
    // it again.
    domains = map;
    domainNames = names;
    domainConn = conn;
  }

  /**
   * The domains of the admin tool's current connection, read once per connection.
   */
  private static synchronized Hashtable getDomains() {
    Connection conn = null;
    if (DbFrame.conn_DatabaseConnection != null) {
      conn = DbFrame.conn_DatabaseConnection.getDbConnection();
    }
    // Reloads when nothing is loaded yet or the current connection differs. With no connection the
    // old domains stay in use; if none were ever loaded, an empty map is returned and nothing is
    // cached.
    if (domains == null || (conn != null && conn != domainConn)) {
      if (conn == null) return new Hashtable();
      loadDomains(conn);
    }
    return domains;
  }

  private static boolean contains(String[] list, String type) {
    if (type == null) return false;
    // " VarChar " matches "varchar".
    type = type.trim().toLowerCase();
    for (int i = 0; i < list.length; i++) {
      if (list[i].equals(type)) return true;
    }
    return false;
  }

  /**
   * A new list of the basic types, which the caller may change.
   */
  public static Vector getBasicTypes() {
    Vector v = new Vector();
    for (int i = 0; i < BASIC_TYPES.length; i++) {
      v.addElement(BASIC_TYPES[i]);
    }
    return v;
  }

  public static boolean isDomainType(String type) {
    // A basic type name is never a domain, even if SYSDOMAIN holds a domain of that name.
    if (type == null || contains(BASIC_TYPES, type)) return false;
    return getDomains().containsKey(type.trim().toLowerCase());
  }

  /**
   * The base type of a domain; any other type is returned as it is.
   */
  public static String getDomainType(String type) {
    if (!isDomainType(type)) return type;
    // With a domain MONEY based on decimal, getDomainType("money ") gives "decimal", so
    // isNumberType("MONEY") is true.
    return (String) getDomains().get(type.trim().toLowerCase());
  }

  public static boolean isNumberType(String type) {
    return contains(NUMBER_TYPES, getDomainType(type));
  }

  public static boolean isDateTimeType(String type) {
    return contains(DATETIME_TYPES, getDomainType(type));
  }

  public static boolean isCharType(String type) {
    return contains(CHAR_TYPES, getDomainType(type));
  }

  public static boolean isBlobType(String type) {
    return contains(BLOB_TYPES, getDomainType(type));
  }
}
