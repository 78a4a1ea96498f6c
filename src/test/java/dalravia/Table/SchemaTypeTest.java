/*
 * Checks SchemaType's type classes, using domains loaded from a private in-memory H2 catalog.
 */
package dalravia.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

/**
 * Type classification of column types, with domains counted as their base type.
 */
public class SchemaTypeTest {

  @Test
  public void classifiesBasicTypesAndDomains() throws Exception {
    // the domains of this test's own catalog, not of a connection another test left open
    dalravia.DatabaseConnection open = dalravia.DbFrame.conn_DatabaseConnection;
    // Cleared for the test and restored in finally, so later tests keep the shared connection even
    // if an assertion fails.
    dalravia.DbFrame.conn_DatabaseConnection = null;
    try {
      classify();
    } finally {
      dalravia.DbFrame.conn_DatabaseConnection = open;
    }
  }

  private void classify() throws Exception {
    // An in-memory H2 database, named so that it does not share a catalog with other tests.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:schematype");
    Statement st = conn.createStatement();
    st.execute("CREATE SCHEMA SYSTEM");
    st.execute("CREATE TABLE SYSTEM.SYSDOMAIN (DOMAIN_NAME VARCHAR(128), TYPE_NAME VARCHAR(32))");
    // Two domains: PHOTO over LONG VARBINARY and MONEY over DECIMAL.
    st.execute("INSERT INTO SYSTEM.SYSDOMAIN VALUES ('PHOTO', 'LONG VARBINARY'), ('MONEY', 'DECIMAL')");
    SchemaType.loadDomains(conn);
    // The connection is closed straight after loading, so the checks below rely only on what
    // loadDomains kept.
    conn.close();

    assertTrue(SchemaType.isBlobType("long varchar"));
    assertTrue(SchemaType.isBlobType("FILE"));
    assertFalse(SchemaType.isBlobType("varchar"));
    assertTrue(SchemaType.isNumberType("serial"));
    assertTrue(SchemaType.isDateTimeType("timestamp"));
    assertTrue(SchemaType.isCharType("nvarchar"));
    assertFalse(SchemaType.isCharType("long varchar"));

    // Domain lookup ignores case: "photo" matches PHOTO.
    assertTrue(SchemaType.isDomainType("photo"));
    assertFalse(SchemaType.isDomainType("integer"));
    assertEquals("long varbinary", SchemaType.getDomainType("PHOTO"));
    // A name that is not a domain comes back unchanged.
    assertEquals("date", SchemaType.getDomainType("date"));
    // A domain is classed as its base type: PHOTO is treated as long varbinary, so it counts as a
    // blob.
    assertTrue(SchemaType.isBlobType("PHOTO"));
    assertTrue(SchemaType.isNumberType("money"));

    // each caller gets its own list
    SchemaType.getBasicTypes().removeElement("serial");
    // Removing an element from one returned list leaves the next call's list whole.
    assertTrue(SchemaType.getBasicTypes().contains("serial"));
  }
}
