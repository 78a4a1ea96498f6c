/*
 * Drives the monitor frame that the jmonitor class builds, through its menus, dialogs, table panel
 * and chart, against a sample database: connecting, adding and deleting items, refreshes, ranges,
 * preferences, export and language. Setup prepares dmconfig.ini and creates the database. It then
 * starts a daemon thread that hides message dialogs and records their class names in messages, and
 * builds one frame with a wrong password and one with the right one. The static frame, failed and
 * tp are shared by every test. Modal dialogs are answered by when(), which must be called before
 * the action that opens the dialog. Every test that adds an item deletes it again, because several
 * tests read row 0 of the item table.
 */
package monitor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JMenu;
import javax.swing.JToggleButton;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import dalravia.Preferences.PreferencesDlgTest;
import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.locale.LocaleManager;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

/** The monitor's jobs, on the frame that jmonitor builds, against the sample database. */
public class MonitorFrameTest {
  /**
   * The sample database and its login; setup and every extra connection the tests open use these
   * three values.
   */
  static final String db = "SAMPLE", user = "SYSADM", pw = "SYSADM"; // of stubs/dmconfig.ini
  /**
   * Both frames are read from MonitorFrame.frame right after each jmonitor construction, since the
   * constructed jmonitor object itself is not kept.
   */
  static MonitorFrame frame, failed;
  static TablePanel tp;
  /**
   * Simple class names of the message windows the closer thread hid, in the order they showed; the
   * thread adds while holding the list's lock.
   */
  static final List<String> messages = new ArrayList<>();

  @BeforeClass
  public static void start() throws Exception {
    // The configuration directory is DM_CONFIG, or else the working directory; an existing
    // dmconfig.ini is left alone, otherwise the sample copy is put there.
    File ini = new File(System.getenv().getOrDefault("DM_CONFIG", "."), "dmconfig.ini");
    if (!ini.exists()) { // the sample database
      ini.getParentFile().mkdirs();
      Files.copy(new File("stubs/dmconfig.ini").toPath(), ini.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    // Connecting once in START_DB mode makes the database exist before jmonitor connects; that
    // connection is closed at once.
    Class.forName(DatabaseConnection.dbDriverName);
    System.setProperty("DM_CONNECT_MODE", "START_DB"); // as DatabaseConnection sets it here
    DriverManager.getConnection(DatabaseConnection.dbLoginStr + db, user, pw).close(); // creates it
    // An identity set, so each window is recorded once even though a hidden window stays in
    // Window.getWindows.
    java.util.Set<Window> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    // Polls every 150 ms until the connected frame exists and has been disposed. Each newly
    // showing window whose class name starts with zenvedex.Show is recorded and hidden on the
    // event thread, which lets the blocked modal call return.
    Thread closer = new Thread(() -> { // answers the message dialogs (error, warning, option)
      while (frame == null || frame.isDisplayable()) {
        for (Window w : Window.getWindows()) {
          if (w.isShowing() && w.getClass().getName().startsWith("zenvedex.Show") && seen.add(w)) {
            synchronized (messages) { messages.add(w.getClass().getSimpleName()); }
            SwingUtilities.invokeLater(() -> w.setVisible(false));
          }
        }
        sleep(150);
      }
    });
    closer.setDaemon(true);
    closer.start();
    // System.out and err are saved and put back around the two constructions, so no redirection
    // made while building lasts past setup.
    java.io.PrintStream out = System.out, err = System.err;
    // Found by name, because jmonitor is in the unnamed package and cannot be imported from
    // package monitor.
    java.lang.reflect.Constructor<?> jm = Class.forName("jmonitor").getConstructor(String.class, String.class, String.class);
    // The wrong password makes the automatic connect fail, yet a frame is still built; autoConnect
    // checks that frame.
    jm.newInstance(db, user, "wrong password");
    failed = MonitorFrame.frame;
    jm.newInstance(db, user, pw);
    frame = MonitorFrame.frame;
    System.setOut(out);
    System.setErr(err);
    // failed is only hidden here; stop disposes it.
    failed.setVisible(false);
    tp = find(frame.getContentPane(), TablePanel.class, 0);
    // Export is off, so refreshes in the other tests write no log; preferencesAndExport turns it
    // on and then off again.
    frame.px.updateVariables(PreferencesXml.EXPORT_MONITOR_ITEM_TO_EXTERNAL_FILE, "false"); // no export but in preferencesAndExport
  }

  @AfterClass
  public static void stop() {
    // The property is cleared after the disconnect, so it does not stay set for later test classes
    // in the same JVM.
    frame.Disconnect_MenuItem_actionPerformed(null);
    System.clearProperty("DM_DISCONNECT_MODE");
    failed.dispose();
    // Once frame is disposed, isDisplayable is false and the closer thread's loop ends.
    frame.dispose(); // also ends the dialog closer
  }

  /**
   * An interruption is swallowed, so callers need no try block.
   */
  static void sleep(long ms) {
    try { Thread.sleep(ms); } catch (InterruptedException e) { }
  }

  /** The n-th component of class k under c, depth first. */
  static <T> T find(Container c, Class<T> k, int n) {
    // The whole tree is collected first, then matches are counted in that order; n-- == 0 counts
    // down on each match, so n = 1 returns the second match, and null comes back when there are
    // fewer than n + 1.
    List<Component> all = new ArrayList<>();
    collect(c, all);
    for (Component x : all) if (k.isInstance(x) && n-- == 0) return k.cast(x);
    return null;
  }

  /**
   * Pre-order: each child is added before its own descendants.
   */
  static void collect(Container c, List<Component> all) {
    for (Component x : c.getComponents()) {
      all.add(x);
      if (x instanceof Container) collect((Container) x, all);
    }
  }

  /** Runs act on the event thread once a window of class k shows (for modal dialogs). */
  static <T extends Window> void when(Class<T> k, Consumer<T> act) {
    // Tries up to 100 times, 100 ms apart (about 10 s), acts on the first showing window of class
    // k, then stops; if none shows, nothing is done. Errors from invokeAndWait are only printed.
    // The thread is a daemon, so a dialog that never shows does not keep the JVM alive.
    Thread t = new Thread(() -> {
      for (int i = 0; i < 100; i++, sleep(100)) {
        for (Window w : Window.getWindows()) {
          if (k.isInstance(w) && w.isShowing()) {
            try { SwingUtilities.invokeAndWait(() -> act.accept(k.cast(w))); } catch (Exception e) { e.printStackTrace(); }
            return;
          }
        }
      }
    });
    t.setDaemon(true);
    t.start();
  }

  /**
   * key is the index in the dialog's list. The new item is taken to be the last one in the
   * dataset.
   */
  static DataObject addItem(int key) {
    when(AddItemDialog.class, d -> {
      find(d.getContentPane(), JList.class, 0).setSelectedIndex(key);
      d.OK_Button_actionPerformed(null);
    });
    tp.Add_Button_actionPerformed(null);
    return frame.dataset.getItem(frame.dataset.getItemCount() - 1);
  }

  static JComboBox rangeCombo() {
    return find(frame.getContentPane(), JComboBox.class, 0);
  }

  /**
   * A connected frame offers four range choices and shows the database and user in its title.
   */
  @Test
  public void autoConnect() {
    assertTrue(frame.isConnect);
    assertEquals(db + " : " + user, frame.getTitle());
    assertEquals(4, rangeCombo().getItemCount());
    assertTrue(frame.getServerTime().length() > 0);
    // a failed auto-connect still builds the frame, so the user can connect from its menu
    assertFalse(failed.isConnect);
    assertTrue(failed.menubar.Connect_DB_Menuitem.isEnabled());
    assertNotNull(failed.getJMenuBar());
  }

  @Test
  public void disconnectAndConnect() {
    // A disconnect empties the range combo. connect_DB opens the login dialog, which the when()
    // set up above fills and confirms.
    frame.Disconnect_MenuItem_actionPerformed(null);
    assertFalse(frame.isConnect);
    assertEquals(0, rangeCombo().getItemCount());
    when(LoginDlg.class, d -> {
      find(d.getContentPane(), JComboBox.class, 0).setSelectedItem(db);
      find(d.getContentPane(), CharField.class, 0).setText(user);
      find(d.getContentPane(), CharPasswordField.class, 0).setText(pw);
      d.OK_Button_actionPerformed(null);
    });
    frame.connect_DB();
    assertTrue(frame.isConnect);
    assertEquals(4, rangeCombo().getItemCount());
    assertEquals(0, frame.dataset.range); // the shown "5 s", so Add starts the refresh again
  }

  @Test
  public void addRefreshDrawAndDelete() throws Exception {
    // While the item is in the dataset, its key in DbmainDef.keys is disabled, so it cannot be
    // added twice; deleting it enables the key again.
    DataObject obj = addItem(7); // SQL_STATEMENTS
    assertFalse(DbmainDef.keys[7].isEnable);
    int before = 0, after = 0;
    // Only non-negative samples are summed, so negative values add nothing to before or after.
    for (int v : obj.getData()) before += Math.max(v, 0);
    while (System.currentTimeMillis() % 5000 < 4000) sleep(50); // another tool's statements, ending just before a 5 s boundary
    try (Connection c = DriverManager.getConnection(DatabaseConnection.dbLoginStr + db, user, pw);
         Statement s = c.createStatement()) {
      // The 200 statements run on a connection of their own, not on the monitor's.
      for (int i = 0; i < 200; i++) s.executeQuery("select 1").close();
    }
    sleep(1200);
    frame.dataset.wakeUp(); // a refresh after the boundary: the newest value holds them
    assertTrue(Integer.parseInt(tp.model.getValueAt(0, 3).toString()) >= 200);
    sleep(11000); // two ticks of the 5 s refresh
    int[] t = obj.getData();
    for (int v : t) after += Math.max(v, 0);
    // The message shows before -> after when the check fails.
    assertTrue(before + " -> " + after, after >= before + 200);
    // Column 3 of the item's row shows t[59], the sample the chart draws last.
    assertEquals(String.valueOf(t[59]), tp.model.getValueAt(0, 3));
    // Alpha is masked off, so only RGB is compared with the item's colour.
    assertEquals(obj.color.getRGB() & 0xffffff, newestPixel(obj, t[59]));

    TablePanel.table.setRowSelectionInterval(0, 0);
    tp.Delete_Button_actionPerformed(null);
    assertEquals(0, frame.dataset.getItemCount());
    assertTrue(DbmainDef.keys[7].isEnable);
  }

  @Test
  public void insertsOfAnIdleToolShown() throws Exception {
    DataObject obj = addItem(9); // INSERTS
    JToggleButton pause = find(frame.getContentPane(), JToggleButton.class, 0);
    pause.doClick(); // the monitor's own refreshes make no statements meanwhile
    long t0 = System.currentTimeMillis();
    try (Connection c = DriverManager.getConnection(DatabaseConnection.dbLoginStr + db, user, pw);
         Statement s = c.createStatement()) {
      s.execute("create table idle20(i int)");
      for (int i = 0; i < 20; i++) s.executeUpdate("insert into idle20 values(" + i + ")");
      s.execute("drop table idle20");
      // Waits until 7.5 s after t0, so the other connection has been idle past a 5 s refresh
      // before the forced refresh.
      sleep(t0 + 7500 - System.currentTimeMillis()); // another tool, connected and idle past its 5 s
      frame.dataset.wakeUp();
      assertTrue(obj.getData()[59] + "", obj.getData()[59] >= 20);
    } finally {
      // Refreshing is resumed and the item deleted even when the assertion fails.
      pause.doClick();
      TablePanel.table.setRowSelectionInterval(0, 0);
      tp.Delete_Button_actionPerformed(null);
    }
  }

  /** The colour the chart paints where the scale puts obj's newest sample v. */
  static int newestPixel(DataObject obj, int v) throws Exception {
    // Paints the chart into an offscreen image on the event thread. It then reads the pixel at the
    // x that ChartPanel gives sample 59 and the y for v times the item's proportion. The y is
    // clamped into the image, so a value off the scale reads the top or bottom row.
    ChartPanel chart = find(frame.getContentPane(), ChartPanel.class, 0);
    BufferedImage img = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> chart.paint(img.getGraphics()));
    int x = ChartPanel.sampleToX(59, img.getWidth());
    int y = Math.max(0, Math.min(img.getHeight() - 1,
        ChartPanel.valueToY(v * obj.proportion.getValue(), frame.dataset, img.getHeight())));
    return img.getRGB(x, y) & 0xffffff;
  }

  @Test
  public void twoMinutesOfANewDatabaseCharted() throws Exception {
    File ini = new File(System.getenv().getOrDefault("DM_CONFIG", "."), "dmconfig.ini");
    // The [MONNEW] section is appended only once. The database file is deleted, so MONNEW is
    // created anew, and the frame's connection is swapped for one to it and restored in finally.
    if (!new String(Files.readAllBytes(ini.toPath())).contains("[MONNEW]"))
      Files.write(ini.toPath(), "\n[MONNEW]\nDB_DBDIR = monnew\nDB_USRID = SYSADM\n".getBytes(), StandardOpenOption.APPEND);
    new File(ini.getAbsoluteFile().getParentFile(), "monnew/MONNEW.mv.db").delete();
    Connection real = frame.conn_DatabaseConnection.dbconn;
    frame.conn_DatabaseConnection.dbconn = DriverManager.getConnection(DatabaseConnection.dbLoginStr + "MONNEW", user, pw);
    try {
      DataObject obj = addItem(9); // INSERTS
      rangeCombo().setSelectedIndex(1); // 2 minutes: one interval since the database's creation
      int[] t = obj.getData();
      // Only the newest sample has a value; t[58] is negative because it lies before the database
      // was created.
      assertTrue(t[59] >= 0 && t[58] < 0);
      assertEquals(String.valueOf(t[59]), tp.model.getValueAt(0, 3));
      assertEquals(obj.color.getRGB() & 0xffffff, newestPixel(obj, t[59]));
    } finally {
      rangeCombo().setSelectedIndex(0);
      frame.conn_DatabaseConnection.dbconn.close();
      frame.conn_DatabaseConnection.dbconn = real;
      TablePanel.table.setRowSelectionInterval(0, 0);
      tp.Delete_Button_actionPerformed(null);
    }
  }

  @Test
  public void lineStyle() {
    DataObject obj = addItem(8);
    TablePanel.table.setRowSelectionInterval(0, 0);
    when(LineDialog.class, d -> {
      // Width index 3 gives a line width of 4, as asserted below.
      find(d.getContentPane(), JComboBox.class, 0).setSelectedIndex(3);
      find(d.getContentPane(), JComboBox.class, 1).setSelectedItem(Color.blue);
      d.OK_Button_actionPerformed(null);
    });
    tp.Object_Button_actionPerformed(null);
    assertEquals(4, obj.linewidth);
    assertEquals(Color.blue, obj.color);
    TablePanel.table.setRowSelectionInterval(0, 0);
    tp.Delete_Button_actionPerformed(null);
  }

  @Test
  public void propertiesRangeChecks() {
    messages.clear();
    int[] seen = new int[2];
    // The first four OKs are each refused with a message (four in messages). The fourth also
    // rounds 27 up to 30 in the field while the dataset keeps 100. The fifth OK applies 30.
    when(PropertiesDialog.class, d -> {
      IntegerRangeField hi = find(d.getContentPane(), IntegerRangeField.class, 0);
      IntegerRangeField lo = find(d.getContentPane(), IntegerRangeField.class, 1);
      lo.setValue(0);
      hi.Value_Field.setText("");
      d.OK_Button_actionPerformed(null); // no maximum
      hi.setValue(0);
      d.OK_Button_actionPerformed(null); // max == min
      hi.setValue(5);
      d.OK_Button_actionPerformed(null); // span < 10
      hi.setValue(27);
      d.OK_Button_actionPerformed(null); // not a multiple of 10: max rounded to 30
      seen[0] = hi.getInt();
      seen[1] = frame.dataset.rangehi;
      d.OK_Button_actionPerformed(null);
    });
    frame.Properties_Button_actionPerformed(null);
    assertEquals(30, seen[0]);
    assertEquals(100, seen[1]);
    assertEquals(30, frame.dataset.rangehi);
    assertEquals(4, messages.size());
    // Puts back the 100 the dataset held before the dialog.
    frame.dataset.rangehi = 100;
  }

  @Test
  public void rangeCodesAndPause() {
    // Each range index 0 to 3 sets one flag string and one step count. The loop runs from 3 down,
    // so the combo ends on index 0.
    String[] flags = {"ynnn", "nynn", "nnyn", "nnny"};
    int[] steps = {5, 2, 1, 1};
    for (int i = 3; i >= 0; i--) {
      rangeCombo().setSelectedIndex(i);
      assertEquals(i, frame.dataset.range);
      assertEquals(flags[i], frame.firstArgument);
      assertEquals(steps[i], frame.dataset.getAscNumber());
    }
    JToggleButton pause = find(frame.getContentPane(), JToggleButton.class, 0);
    // Pausing disables the range combo and the table; resuming enables the combo and the Add
    // button again.
    pause.doClick();
    assertFalse(rangeCombo().isEnabled());
    assertFalse(TablePanel.table.isEnabled());
    pause.doClick();
    assertTrue(rangeCombo().isEnabled());
    assertTrue(tp.Add_Button.isEnabled());
  }

  @Test
  public void preferencesAndExport() throws Exception {
    File dir = Files.createTempDirectory("h7mon").toFile();
    when(PreferencesDlg.class, d -> {
      // The first check box turns export on, the path field names the directory, and the second
      // radio button selects column view.
      find(d.getContentPane(), JCheckBox.class, 0).setSelected(true);
      find(d.getContentPane(), FilePathField.class, 0).setText(dir.getPath());
      find(d.getContentPane(), JRadioButton.class, 1).setSelected(true); // column view
      d.okButton_actionPerformed(null);
    });
    frame.menubar.Preferences_Menuitem_actionPerformed(null);
    assertTrue(frame.px.getExportMonitorItem2ExternalFile());
    assertEquals(dir.getPath(), frame.px.getSelectedDirectory());
    assertTrue(frame.px.getViewFormat());
    frame.px.max_caption_size = 0; // as jmonitor starts, before the items of other tests
    addItem(9); // INSERTS, a name shorter than the time
    frame.dataset.wakeUp();
    frame.px.updateVariables(PreferencesXml.VIEW_FORMAT, "false"); // and a line in row view
    frame.dataset.wakeUp();
    // Message.log is written into the directory chosen in the dialog.
    String log = new String(Files.readAllBytes(new File(dir, "Message.log").toPath()));
    // column view: time, blanks, value; row view: name, value, time
    assertTrue(log, log.matches("(?s).*\\[INSERTS\\].*:\\d\\d +\\d+ *\r\n\\[INSERTS\\] +\\d+ +\\d{4}/.*"));
    // Export is turned off and saved, so later refreshes and runs write no log.
    frame.px.updateVariables(PreferencesXml.EXPORT_MONITOR_ITEM_TO_EXTERNAL_FILE, "false");
    frame.px.save();
    TablePanel.table.setRowSelectionInterval(0, 0);
    tp.Delete_Button_actionPerformed(null);
  }

  /** A preferences file that fails to parse is left as it is on save, with the other tools' parts. */
  @Test
  public void saveKeepsAnUnreadablePreferencesFile() throws Throwable {
    String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<dravaza language_choice=\"0\"><jdba selected_directory=\"sql\"/>\n";
    // Same check as in the other tool's test, here with a jdba part in the file.
    assertEquals(text, PreferencesDlgTest.saveOver(text, () -> frame.px.save()));
  }

  /** Clicks the item of the Language menu for that language choice. */
  static void language(int choice) {
    // Looks in every submenu of every top menu and clicks each item whose choice matches. Each
    // item in a submenu is cast to LocaleRadioMenuItem.
    for (MenuElement m : frame.menubar.getSubElements()) {
      for (Component c : ((JMenu) m).getMenuComponents()) {
        if (c instanceof JMenu) {
          for (Component i : ((JMenu) c).getMenuComponents()) {
            if (((LocaleRadioMenuItem) i).getLanguageChoice() == choice) ((LocaleRadioMenuItem) i).doClick();
          }
        }
      }
    }
  }

  @Test
  public void languageAboutAndExitCancelled() {
    // Choice 2 sets Locale.JAPAN. The first column still has a LineRenderer after the switch.
    language(2);
    assertEquals(Locale.JAPAN, LocaleManager.getLocale());
    assertTrue(TablePanel.table.getColumnModel().getColumn(0).getCellRenderer() instanceof LineRenderer);
    language(0);
    when(zenvedex.AboutBox.class, d -> d.setVisible(false));
    frame.menubar.About_Menuitem_actionPerformed(null);
    messages.clear();
    frame.exitApplication(); // the confirmation is answered No
    // The exit confirmation was the only message shown; the closer hid it, and the frame stays
    // displayable.
    assertEquals("[ShowOptionsDlg]", messages.toString());
    assertTrue(frame.isDisplayable());
  }

  /** A connection whose every query answers one SysInfoHistory row with these samples, repeated. */
  static Connection history(int... samples) {
    // A 316-byte buffer: four ASCII bytes, ints at offsets 12 and 60, then 60 ints from offset 76
    // (76 + 4·60 = 316) that cycle through samples. For example, history(3072, -2048) puts 3072 at
    // even positions and -2048 at odd ones, so position 59 holds -2048. next always answers true,
    // getBytes gives this array, and every other method gives null.
    java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(316).put("UHUH".getBytes());
    b.putInt(12, 1000).putInt(60, 60);
    for (int i = 0; i < 60; i++) b.putInt(76 + 4 * i, samples[i % samples.length]);
    Object rs = proxy(java.sql.ResultSet.class, m -> m.equals("next") ? true : m.equals("getBytes") ? b.array() : null);
    Object st = proxy(Statement.class, m -> m.equals("executeQuery") ? rs : null);
    return (Connection) proxy(Connection.class, m -> m.equals("createStatement") ? st : null);
  }

  static Object proxy(Class<?> k, java.util.function.Function<String, Object> answer) {
    // Answers by method name alone, ignoring the arguments.
    return java.lang.reflect.Proxy.newProxyInstance(k.getClassLoader(), new Class<?>[] {k},
        (p, m, a) -> answer.apply(m.getName()));
  }

  @Test
  public void kbItemsScaledAndNegativesShownAsNA() {
    Connection real = frame.conn_DatabaseConnection.dbconn;
    // The frame's connection is put back in finally, before any assertion, even if update throws.
    frame.conn_DatabaseConnection.dbconn = history(3072, -2048);
    DataObject kb = new DataObject(31, Color.red, 1), n = new DataObject(0, Color.red, 1);
    try {
      assertTrue(kb.update() && n.update());
    } finally {
      frame.conn_DatabaseConnection.dbconn = real;
    }
    // Key 31 divides by 1024: 3072 becomes 3, and the newest sample, -2048, becomes -2. Key 0
    // keeps 3072, and its negative newest sample shows as N/A.
    assertEquals(3, kb.getData()[0]);
    assertEquals(3072, n.getData()[0]);
    kb.proportion = n.proportion = new ProportionObject(" 1 : 1 ", 1);
    frame.dataset.addItem(kb);
    frame.dataset.addItem(n);
    assertEquals("-2", tp.model.getValueAt(0, 3)); // bytes in KB, negatives as numbers
    assertEquals("N/A", tp.model.getValueAt(1, 3));
    // Removed from index 1 first, so index 0 still names the first item.
    frame.dataset.removeItem(1);
    frame.dataset.removeItem(0);
  }
}
