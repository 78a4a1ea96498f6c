/*
 * Checks the text export and import of dttlib by running each format through a round trip. Class
 * setup creates two tables with the same three columns and fills the first with three rows. Those
 * rows cover a column delimiter, single quotes, a backslash, NULLs, an empty string and binary
 * values. Each test exports DTT_FMT through a TextFormat into the shared temp file and imports
 * that file into DTT_FMT2. It then compares the exact file text and checks that both tables read
 * back alike.
 */
package datatransfer;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the text files the transfers write and read: delimiters, qualifiers, escapes,
 * binary values, NULLs and fixed widths, each written and read back.
 */
public class TextFormatTest {
  static Connection db;
  static File file;
  /**
   * dttlib takes names as byte arrays, and USER is passed as both user name and password. LOG is a
   * path relative to the working directory, which the failure test reads back.
   */
  static final byte[] SAMPLE = "SAMPLE".getBytes(), USER = "SYSADM".getBytes(), LOG = "ErrTextFormatTest.Log".getBytes();

  @BeforeClass
  public static void start() throws Exception {
    // dmconfig.ini is looked for in DM_CONFIG, or in the working directory when that variable is
    // unset. The stub copy is made only when no file is there, so an existing configuration is
    // left alone.
    File ini = new File(System.getenv().getOrDefault("DM_CONFIG", "."), "dmconfig.ini");
    if (!ini.exists()) {
      ini.getParentFile().mkdirs();
      Files.copy(new File("stubs/dmconfig.ini").toPath(), ini.toPath());
    }
    file = File.createTempFile("dtt", ".txt");
    Class.forName("dbmaker.sql.JdbcOdbcDriver");
    System.setProperty("DM_CONNECT_MODE", "START_DB");
    db = DriverManager.getConnection("jdbc:dbmaker:SAMPLE", "SYSADM", "SYSADM");
    // Java unescapes the first row's string so the stored value is a|'b'\c. That value holds the
    // delimiter, the qualifier and the escape character at once. Row 2 holds NULLs and row 3 holds
    // an empty string, so each format must tell an empty text value from NULL.
    sql("drop table if exists DTT_FMT", "drop table if exists DTT_FMT2",
        "create table DTT_FMT (ID integer, S varchar(20), B varbinary(4))",
        "create table DTT_FMT2 (ID integer, S varchar(20), B varbinary(4))",
        "insert into DTT_FMT values (1, 'a|''b''\\c', X'0A1B')", "insert into DTT_FMT values (2, NULL, NULL)",
        "insert into DTT_FMT values (3, '', X'FF')");
  }

  @AfterClass
  public static void stop() throws Exception {
    db.close();
    file.delete();
  }

  static void sql(String... q) throws Exception {
    Statement st = db.createStatement();
    for (String s : q) st.execute(s);
    st.close();
  }

  static String rows(String table) throws Exception {
    Statement st = db.createStatement();
    // Ordering by ID makes the string comparable between the two tables. A NULL column appends as
    // "null", so NULL and empty string stay distinct in the result.
    ResultSet rs = st.executeQuery("select ID, S, B from " + table + " order by ID");
    StringBuilder sb = new StringBuilder();
    while (rs.next()) sb.append(rs.getString(1)).append(',').append(rs.getString(2)).append(',').append(rs.getString(3)).append(';');
    st.close();
    return sb.toString();
  }

  /**
   * Binary values are written inside single quotes with an x suffix, as in '0A1B'x. Passing a zero
   * qualifier leaves text values unquoted.
   */
  static TextFormat delimited(char col, char q, long flags) {
    TextFormat f = new TextFormat();
    f.coldelim = (byte) col;
    f.textq = (byte) q;
    f.binaryq = (byte) '\'';
    f.binaryp = (byte) 'x';
    f.rowdelim = "\n".getBytes();
    f.flags = flags;
    return f;
  }

  /** Exports DTT_FMT, imports the file into DTT_FMT2; returns the file. */
  static String roundTrip(TextFormat f) throws Exception {
    dttlib lib = new dttlib();
    // A return of 0 means success, and -1 means failure, as the last test shows.
    assertEquals(0, lib.exportText(SAMPLE, USER, USER, file.getPath().getBytes(), "select ID, S, B from DTT_FMT order by ID".getBytes(), LOG, f));
    // DTT_FMT2 is emptied before each import, so the tests do not depend on the order they run in.
    sql("delete from DTT_FMT2");
    // The map {1, 2, 3} sends the three file fields to the three insert parameters in order.
    assertEquals(0, lib.importText(SAMPLE, USER, USER, file.getPath().getBytes(), "insert into DTT_FMT2 (ID, S, B) values (?,?,?)".getBytes(),
                                   (short) 3, new short[] {1, 2, 3}, LOG, f));
    return new String(Files.readAllBytes(file.toPath()));
  }

  @Test
  public void qualifiedEscapedAndPrintedNull() throws Exception {
    // Trace of row 1: inside ' qualifiers, the quotes become \' and the backslash becomes \\. The
    // | is left as is because the qualifier already protects it. DT_PRINT_NULL writes NULL, while
    // the empty string stays ''.
    assertEquals("1|'a|\\'b\\'\\\\c'|'0A1B'x\n2|NULL|NULL\n3|''|'FF'x\n", roundTrip(delimited('|', '\'', dttlib.DT_PRINT_NULL)));
    assertEquals(rows("DTT_FMT"), rows("DTT_FMT2"));
  }

  @Test
  public void quotesDoubledWithoutEscapesAndNullAsEmptyField() throws Exception {
    // Without escapes, the backslash is written as it is. The value holds no ", so the qualifier
    // alone covers it. A NULL becomes an empty field (2;;), but the empty string keeps its
    // qualifiers ("").
    assertEquals("1;\"a|'b'\\c\";'0A1B'x\n2;;\n3;\"\";'FF'x\n", roundTrip(delimited(';', '"', dttlib.DT_NO_ESCAPE_CHARACTER)));
    assertEquals(rows("DTT_FMT"), rows("DTT_FMT2"));
  }

  @Test
  public void unqualifiedDelimiterIsEscaped() throws Exception {
    TextFormat f = delimited('|', (char) 0, dttlib.DT_PRINT_NULL | dttlib.DT_INCLUDE_COL_NAME);
    // With no qualifier, the delimiter inside a value is escaped as \| and the backslash is
    // doubled. DT_INCLUDE_COL_NAME writes the header line ID|S|B first.
    assertTrue(roundTrip(f).startsWith("\"ID\"|\"S\"|\"B\"\n".replace("\"", "") + "1|a\\|'b'\\\\c|"));
    assertEquals(rows("DTT_FMT"), rows("DTT_FMT2"));
  }

  @Test
  public void fixedWidthsPadEachColumnAndGap() throws Exception {
    TextFormat f = new TextFormat();
    f.style = dttlib.DT_FIXED_COLUMN_LEN;
    f.nspace = 2;
    f.rowdelim = "\r\n".getBytes();
    f.flags = dttlib.DT_PRINT_NULL;
    f.collen = new int[] {1, 7, 4};
    // Each field is padded to its width and followed by two spaces (nspace). For example, row 2 is
    // 2, two spaces, NULL padded to 7, two spaces, then NULL. The last field is not padded, so row
    // 3 ends in FF. Binary values are written as bare hex, and the empty string becomes only
    // spaces yet still reads back equal.
    assertEquals("1  a|'b'\\c  0A1B\r\n2  NULL     NULL\r\n3           FF\r\n", roundTrip(f));
    assertEquals(rows("DTT_FMT"), rows("DTT_FMT2"));
  }

  @Test
  public void failedTransferWritesItsLog() throws Exception {
    File log = new File(new String(LOG));
    // The third argument is the password, so "wrong" makes the export fail with -1 and write its
    // log.
    assertEquals(-1, new dttlib().exportText(SAMPLE, USER, "wrong".getBytes(), file.getPath().getBytes(), "select 1".getBytes(), LOG, delimited(';', '"', 0)));
    try {
      assertTrue(new String(Files.readAllBytes(log.toPath())).contains("data transfer failed"));
    } finally {
      // The log is deleted even when the check fails, so a later run never finds an old log.
      log.delete();
    }
  }
}
