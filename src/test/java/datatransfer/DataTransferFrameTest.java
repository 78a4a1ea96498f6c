/*
 * Runs the export and import wizards end to end against the sample database, with a source table
 * DTT_SRC whose rows hold quotes, a semicolon, a backslash and NULLs. Helpers reach private fields
 * by reflection: page() reads the wizard's current page, next() calls its Next handler, and text()
 * and select() fill fields. A daemon thread closes every modal message box and records its text in
 * shown for the tests to check. Each test exports a file or reads one it wrote, imports it into a
 * new or emptied table, and compares that table's rows with the expected text from rows().
 */
package datatransfer;

import static org.junit.Assert.*;

import dorviria.exportText.ExTextDialog;
import dorviria.exportXML.ExXmlDialog;
import dorviria.importODBC.odbcDialog;
import dorviria.importText.ImTextDialog;
import dorviria.importXML.ImXmlDialog;

import zenvedex.comp.DbaListChooser;
import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;


import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data-transfer jobs through the wizards the frame's menu opens, against the sample
 * database: each page is filled as a user fills it and its Next/Execute handler run.
 */
public class DataTransferFrameTest {
  static Connection db;
  static File dir;
  static final List<String> shown = new ArrayList<>();
  static Thread closer;

  @BeforeClass
  public static void start() throws Exception {
    // The settings file is looked up in the folder named by DM_CONFIG, or in the working folder,
    // and copied from the stub when missing.
    File ini = new File(System.getenv().getOrDefault("DM_CONFIG", "."), "dmconfig.ini");
    if (!ini.exists()) {
      ini.getParentFile().mkdirs();
      Files.copy(new File("stubs/dmconfig.ini").toPath(), ini.toPath());
    }
    // Each run writes its exported files into a new temporary folder.
    dir = Files.createTempDirectory("dtt").toFile();
    LocaleManager.getLocaleManager(CorePreferences.getCorePreferences().getLanguageChoice());
    // The frame is created only so the wizards below can use DataTransferFrame.frame as their
    // owner.
    new DataTransferFrame();
    Class.forName("dbmaker.sql.JdbcOdbcDriver");
    System.setProperty("DM_CONNECT_MODE", "START_DB"); // as the tools open a local database
    db = DriverManager.getConnection("jdbc:dbmaker:SAMPLE", "SYSADM", "SYSADM");
    // Every destination table is dropped first, so the imports that create tables do not collide
    // with an earlier run.
    sql("drop table if exists DTT_SRC", "drop table if exists DTT_TXT", "drop table if exists DTT_XML",
        "drop table if exists DTT_FIX", "drop table if exists DTT_ODBC", "drop table if exists DTT_XMLA", "drop table if exists DTT_ODBCQ", "drop table if exists DTT_BAD", "drop table if exists DTT_BLANK", "drop table if exists DTT_XMLP",
        "create table DTT_SRC (ID integer not null, NAME varchar(20), PRICE decimal(8,2), NOTE varchar(40))",
        "insert into DTT_SRC values (1, 'Ann', 12.50, 'said \"hi\"; left')",
        "insert into DTT_SRC values (2, 'O''Neil', NULL, 'back\\slash')",
        "insert into DTT_SRC values (3, NULL, 0.75, NULL)");
    // Every 100 ms it disposes each showing modal dialog; from a JOptionPane it keeps the message,
    // and from any other dialog the title.
    closer = new Thread() { // closes the message boxes the jobs show, noting their text
      public void run() {
        while (true) {
          try { Thread.sleep(100); } catch (InterruptedException e) { return; }
          for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
              JOptionPane p = find((JDialog) w);
              // Access is synchronized because the test thread clears and counts this list while
              // the closer adds to it.
              synchronized (shown) { shown.add(p == null ? ((JDialog) w).getTitle() : String.valueOf(p.getMessage())); }
              w.dispose();
            }
        }
      }
    };
    // As a daemon the thread cannot keep the JVM alive; stop() also ends it by interrupting its
    // sleep.
    closer.setDaemon(true);
    closer.start();
  }

  @AfterClass
  public static void stop() throws Exception {
    closer.interrupt();
    db.close();
  }

  /**
   * Depth-first search for the first JOptionPane in a dialog, or null if none is found.
   */
  static JOptionPane find(java.awt.Container c) {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof JOptionPane) return (JOptionPane) k;
      if (k instanceof java.awt.Container) { JOptionPane p = find((java.awt.Container) k); if (p != null) return p; }
    }
    return null;
  }

  /**
   * Runs the statements in order on one Statement; the first failure throws and skips the rest.
   */
  static void sql(String... q) throws Exception {
    Statement st = db.createStatement();
    for (String s : q) st.execute(s);
    st.close();
  }

  /**
   * Renders a result as text: columns are trimmed and joined by commas, each row ends with a
   * semicolon, and SQL NULL prints as "null", so (3, NULL) gives "3,null;".
   */
  static String rows(String q) throws Exception {
    Statement st = db.createStatement();
    ResultSet rs = st.executeQuery(q);
    StringBuilder sb = new StringBuilder();
    while (rs.next()) {
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "," : "").append(String.valueOf(rs.getString(i)).trim());
      sb.append(';');
    }
    st.close();
    return sb.toString();
  }

  /**
   * Walks from the runtime class up its superclasses and returns the first declared field with
   * that name, private ones included, or throws NoSuchFieldException if no class declares it.
   */
  static Object get(Object o, String name) throws Exception {
    for (Class c = o.getClass(); c != null; c = c.getSuperclass())
      try { Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(o); } catch (NoSuchFieldException e) { }
    throw new NoSuchFieldException(name);
  }

  static Object page(JDialog d) throws Exception {
    return get(d, "current");
  }

  /**
   * Only public handlers that take an ActionEvent are found; they are invoked with a null event.
   */
  static Object call(Object o, String method) throws Exception {
    Method m = o.getClass().getMethod(method, ActionEvent.class);
    return m.invoke(o, (ActionEvent) null);
  }

  /** Runs Next on the page shown and returns the page shown then. */
  static Object next(JDialog d) throws Exception {
    call(page(d), "next_Button_actionPerformed");
    return page(d);
  }

  /**
   * Text components are filled directly; any other field must have a public setText(String).
   */
  static void text(Object page, String field, String value) throws Exception {
    Object f = get(page, field);
    if (f instanceof JTextComponent) ((JTextComponent) f).setText(value);
    else f.getClass().getMethod("setText", String.class).invoke(f, value);
  }

  static void select(Object page, String combo, String item) throws Exception {
    JComboBox c = (JComboBox) get(page, combo);
    // Items are compared after removing double quotes, a leading "(word)" and then a leading
    // "owner." prefix, so "SYSADM"."DTT_SRC" matches DTT_SRC.
    for (int i = 0; i < c.getItemCount(); i++)
      if (String.valueOf(c.getItemAt(i)).replace("\"", "").trim().replaceFirst("^\\(\\w+\\)", "").replaceFirst("^\\w+\\.", "").equals(item)) {
        c.setSelectedIndex(i);
        return;
      }
    // The failure message includes the boxes shown so far, which often explain why an item is
    // missing.
    fail(item + " not in " + combo + " of " + page.getClass().getName() + " " + shown);
  }

  /** Fills the database page: name, its user from dmconfig.ini, the password. */
  static Object login(JDialog d, String combo) throws Exception {
    Object p = page(d);
    select(p, combo, "SAMPLE");
    text(p, "password_TextField", "SYSADM");
    return next(d);
  }

  /**
   * Source rows in a fixed order; each round-trip test compares its copy against this query's
   * text.
   */
  static String src = "select ID, NAME, PRICE, NOTE from DTT_SRC order by ID";

  @Test
  public void tableToTextAndBack() throws Exception {
    File f = new File(dir, "src.txt");
    ExTextDialog ext = new ExTextDialog(DataTransferFrame.frame, true);
    // The first Next leaves the opening page; the database page follows.
    next(ext);
    login(ext, "databaseName_ComboBox");
    Object p = next(ext); // table copy
    select(p, "tableName_ComboBox", "DTT_SRC");
    ((DbaListChooser) get(p, "listChooser")).Add_All_Button_actionPerformed(null);
    p = next(ext);
    text(p, "filePath_TextField", f.getPath());
    p = next(ext);
    ((JComboBox) get(p, "textQualifier_ComboBox")).setSelectedIndex(2);
    p = next(ext);
    ((javax.swing.JCheckBox) get(p, "printColumnName_CheckBox")).setSelected(true);
    next(ext);
    assertTrue(f.exists());

    ImTextDialog imt = new ImTextDialog(DataTransferFrame.frame, true);
    p = next(imt);
    text(p, "filePath_TextField", f.getPath());
    p = next(imt);
    ((JComboBox) get(p, "textQualifier_ComboBox")).setSelectedIndex(2);
    p = next(imt);
    ((javax.swing.JCheckBox) get(p, "includeColumnName_CheckBox")).setSelected(true);
    next(imt);
    p = login(imt, "databaseName_ComboBox");
    JComboBox t = (JComboBox) get(p, "tableCombo");
    t.setEditable(true);
    // Typing a name into the editable combo makes the import create that table.
    t.setSelectedItem("DTT_TXT");
    next(imt);
    // The copy must match the source row for row, including quotes, backslash and NULLs.
    assertEquals(rows(src), rows("select ID, NAME, PRICE, NOTE from DTT_TXT order by ID"));
  }

  /** Exports to XML as the export wizard runs; query null = the table DTT_SRC. */
  static void exportXml(File f, String query, boolean attribute) throws Exception {
    ExXmlDialog exx = new ExXmlDialog(DataTransferFrame.frame, true);
    next(exx);
    Object p = login(exx, "databaseName_ComboBox");
    if (query == null) {
      p = next(exx);
      select(p, "tableName_ComboBox", "DTT_SRC");
      ((DbaListChooser) get(p, "listChooser")).Add_All_Button_actionPerformed(null);
    } else {
      ((javax.swing.JRadioButton) get(p, "sqlQuery_RadioButton")).setSelected(true);
      p = next(exx);
      text(p, "sql_TextPane", query);
    }
    p = next(exx);
    text(p, "filePath_TextField", f.getPath());
    p = next(exx);
    ((javax.swing.JRadioButton) get(p, attribute ? "attribute_RadioButton" : "element_RadioButton")).setSelected(true);
    // The three remaining Next calls carry the wizard through its last pages, and the last one
    // runs the export.
    next(exx);
    next(exx);
    next(exx);
  }

  /** Imports an XML file into a new table as the import wizard runs. */
  static void importXml(File f, String table, boolean attribute) throws Exception {
    ImXmlDialog imx = new ImXmlDialog(DataTransferFrame.frame, true);
    Object p = next(imx);
    text(p, "filePath_TextField", f.getPath());
    p = next(imx);
    ((javax.swing.JTree) get(p, "tree")).setSelectionRow(1);
    ((javax.swing.JCheckBox) get(p, "columnAsAttribute_CheckBox")).setSelected(attribute);
    next(imx);
    p = login(imx, "databaseName_ComboBox");
    JComboBox t = (JComboBox) get(p, "tableCombo");
    t.setEditable(true);
    t.setSelectedItem(table);
    next(imx);
  }

  @Test
  public void tableAndQueryToXmlAndBack() throws Exception {
    File f = new File(dir, "src.xml");
    exportXml(f, null, false);
    // The element export also writes a DTD with the same base name beside the XML file.
    assertTrue(new File(dir, "src.dtd").exists());
    importXml(f, "DTT_XML", false);
    assertEquals(rows(src), rows("select ID, NAME, PRICE, NOTE from DTT_XML order by ID"));

    File q = new File(dir, "query.xml");
    exportXml(q, "select ID, NAME from DTT_SRC where ID < 3", true);
    importXml(q, "DTT_XMLA", true);
    // Only the queried columns and rows with ID below 3 arrive, this time through the attribute
    // form.
    assertEquals("1,Ann;2,O'Neil;", rows("select ID, NAME from DTT_XMLA order by ID"));
  }

  @Test
  public void textIntoNewTableWithABlankDestination() throws Exception {
    File f = new File(dir, "blank.txt");
    // A header line and two rows separated by semicolons, written by hand rather than exported.
    Files.write(f.toPath(), "ID;NAME;NOTE\n1;Ann;a\n2;Bob;b\n".getBytes());
    ImTextDialog imt = new ImTextDialog(DataTransferFrame.frame, true);
    Object p = next(imt);
    text(p, "filePath_TextField", f.getPath());
    next(imt);
    p = next(imt);
    ((javax.swing.JCheckBox) get(p, "includeColumnName_CheckBox")).setSelected(true);
    next(imt);
    p = login(imt, "databaseName_ComboBox");
    ((JTable) get(p, "tableSchema_Table")).setValueAt(((JComboBox) get(p, "destinationCombo")).getItemAt(0), 1, 1);
    JComboBox t = (JComboBox) get(p, "tableCombo");
    t.setEditable(true);
    t.setSelectedItem("DTT_BLANK");
    next(imt);
    assertEquals("1,Ann,a;2,Bob,b;", rows("select ID, NAME, NOTE from DTT_BLANK order by ID"));
  }

  @Test
  public void xmlWhoseLengthIsOneSizeInParentheses() throws Exception {
    File f = new File(dir, "paren.xml"), dtd = new File(dir, "paren.dtd");
    exportXml(f, "select ID, NAME from DTT_SRC where ID < 3", false);
    String d = new String(Files.readAllBytes(dtd.toPath()));
    // The export writes a column length as a plain number, 20 here.
    assertTrue(d.contains("length CDATA \"20\""));
    // Rewriting the length as "(20)" checks that the import still reads the size from inside the
    // parentheses.
    Files.write(dtd.toPath(), d.replace("length CDATA \"20\"", "length CDATA \"(20)\"").getBytes());
    importXml(f, "DTT_XMLP", false);
    assertEquals("1,Ann;2,O'Neil;", rows("select ID, NAME from DTT_XMLP order by ID"));
  }

  @Test
  public void queryToFixedWidthTextIntoEmptiedTable() throws Exception {
    File f = new File(dir, "fixed.txt");
    ExTextDialog ext = new ExTextDialog(DataTransferFrame.frame, true);
    next(ext);
    Object p = login(ext, "databaseName_ComboBox");
    ((javax.swing.JRadioButton) get(p, "sqlQuery_RadioButton")).setSelected(true);
    p = next(ext);
    text(p, "sql_TextPanel", "select ID, NAME from DTT_SRC order by ID");
    p = next(ext);
    text(p, "filePath_TextField", f.getPath());
    p = next(ext);
    ((javax.swing.JRadioButton) get(p, "fixedField_RadioButton")).setSelected(true);
    next(ext);
    next(ext);
    // Fixed-width output pads ID to four characters, and the NULL name of row 3 is written as the
    // text NULL.
    assertEquals("1   Ann\n2   O'Neil\n3   NULL\n", new String(Files.readAllBytes(f.toPath())).replace("\r", ""));

    // A row already in DTT_FIX lets the test see whether delete mode clears it before the import.
    sql("create table DTT_FIX (ID integer, NAME varchar(20))", "insert into DTT_FIX values (9, 'old')");
    ImTextDialog imt = new ImTextDialog(DataTransferFrame.frame, true);
    p = next(imt);
    text(p, "filePath_TextField", f.getPath());
    p = next(imt);
    ((javax.swing.JRadioButton) get(p, "fixedField_RadioButton")).setSelected(true);
    p = next(imt);
    // This page sets the column breaks by clicking the preview.
    p = next(imt); // the column breaks: after "1   "
    Object dc = get(p, "dataContent");
    Method click = dc.getClass().getDeclaredMethod("this_mouseClicked", MouseEvent.class);
    click.setAccessible(true);
    // Clicking at x = 4 times the character width puts a break after the fourth character,
    // matching the width of "1   ".
    click.invoke(dc, new MouseEvent((java.awt.Component) dc, 0, 0, 0, 4 * (Integer) get(dc, "charWidth"), 30, 1, false));
    next(imt);
    p = login(imt, "databaseName_ComboBox");
    select(p, "tableCombo", "DTT_FIX");
    ((javax.swing.JRadioButton) get(p, "delete_RadioButton")).setSelected(true);
    next(imt);
    // The text NULL from the file comes back as SQL NULL, shown as "null".
    assertEquals("1,Ann;2,O'Neil;3,null;", rows("select ID, NAME from DTT_FIX order by ID"));
  }

  /** Runs the import-from-database wizard from SAMPLE to SAMPLE up to its copy page. */
  static odbcDialog odbc() throws Exception {
    // Both the source and the destination are SAMPLE as SYSADM, so the wizard copies within one
    // database.
    odbcDialog d = new odbcDialog(DataTransferFrame.frame, true);
    Object p = next(d);
    select(p, "odbcCombo", "SAMPLE");
    text(p, "userName_Field", "SYSADM");
    text(p, "password_Field", "SYSADM");
    p = next(d);
    select(p, "databaseName_ComboBox", "SAMPLE");
    text(p, "userName_Field", "SYSADM");
    text(p, "password_Field", "SYSADM");
    next(d);
    return d;
  }

  /** Waits for the status page's transfers to end; returns its status column. */
  static String status(odbcDialog d) throws Exception {
    Object p = page(d);
    // Polls for up to 100 times 100 ms, until Next is enabled again, before reading the status
    // table.
    for (int i = 0; i < 100 && !((javax.swing.JButton) get(p, "next_Button")).isEnabled(); i++) Thread.sleep(100);
    JTable t = (JTable) get(p, "runStatusTable");
    StringBuilder sb = new StringBuilder();
    // Column 0 of each row is joined into one string; both tests expect a single row reading 2.
    for (int i = 0; i < t.getRowCount(); i++) sb.append(t.getValueAt(i, 0));
    return sb.toString();
  }

  @Test
  public void tableAndBatchQueryFromDatabase() throws Exception {
    odbcDialog d = odbc();
    Object p = next(d); // table copy
    JTable t = (JTable) get(p, "sourceTableViewTable");
    // Marks only the row whose name, with quotes removed, ends in .DTT_SRC, and sets its
    // destination to a new table DTT_ODBC.
    for (int i = 0; i < t.getRowCount(); i++)
      if (t.getValueAt(i, 1).toString().replace("\"", "").endsWith(".DTT_SRC")) {
        t.setValueAt(Boolean.TRUE, i, 0);
        t.setValueAt(new zenvedex.infoObject.TableInfoObject("", "DTT_ODBC", false, false, "SYSADM"), i, 2);
      }
    next(d);
    assertEquals("2", status(d));
    assertEquals(rows(src), rows("select ID, NAME, PRICE, NOTE from DTT_ODBC order by ID"));

    File batch = new File(dir, "batch.xml");
    // The batch file holds one query transfer; &gt; is the escaped > of the WHERE clause, so rows
    // with ID above 1 are copied.
    Files.write(batch.toPath(), ("<IMPORT STYLE=\"IMPORT_ODBC\"><TRANSFER_SETTING TYPE=\"QUERY_TYPE\">"
        + "<QUERY DESTINATION_OWNER=\"\" DESTINATION_NAME=\"DTT_ODBCQ\">select ID, NAME from DTT_SRC where ID &gt; 1</QUERY>"
        + "</TRANSFER_SETTING></IMPORT>").getBytes());
    d = odbc();
    p = page(d);
    ((javax.swing.JRadioButton) get(p, "loadBatch_RadioButton")).setSelected(true);
    text(p, "loadBatch_FilePathField", batch.getPath());
    next(d);
    next(d);
    assertEquals("2", status(d));
    assertEquals("2,O'Neil;3,null;", rows("select ID, NAME from DTT_ODBCQ order by ID"));
  }

  @Test
  public void failedImportWritesTheLogItShows() throws Exception {
    File f = new File(dir, "bad.txt");
    // The value x cannot go into the integer ID column, so row 1 fails.
    Files.write(f.toPath(), "x;y\r\n".getBytes());
    File log = new File("ErrImportText.Log");
    sql("create table DTT_BAD (ID integer, NAME varchar(20))");
    ImTextDialog imt = new ImTextDialog(DataTransferFrame.frame, true);
    Object p = next(imt);
    text(p, "filePath_TextField", f.getPath());
    next(imt);
    next(imt);
    p = next(imt);
    p = login(imt, "databaseName_ComboBox");
    select(p, "tableCombo", "DTT_BAD");
    // Cleared just before the import so that only the boxes this import shows are counted.
    synchronized (shown) { shown.clear(); }
    next(imt);
    try {
      // The log is read from the working folder and must name the failed row and the file.
      assertTrue(new String(Files.readAllBytes(log.toPath())).contains("row 1 of " + f.getPath()));
      assertEquals("", rows("select * from DTT_BAD"));
      // Gives the closer, which polls every 100 ms, time to record the box before the count is
      // checked.
      Thread.sleep(300);
      // Exactly one message box is shown for the failure.
      synchronized (shown) { assertEquals(1, shown.size()); }
    } finally {
      // The log is deleted even when an assertion fails, so a later run cannot read a stale log.
      log.delete();
    }
  }
}
