package ElreMex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import zenvedex.JdmConfig;

/**
 * Shared by the server manager's tests: the tool's frame, a fresh dmconfig.ini in $DM_CONFIG, and
 * a watcher that answers OK to the message and user/password dialogs the jobs open (user SYSADM,
 * empty password), keeping the texts they showed.
 */
public class SmTestUt {
  /**
   * A Vector is synchronized. The watcher thread adds to it, while tests read and clear it.
   */
  public static final Vector messages = new Vector();
  /**
   * An identity set answers each window once, whatever its equals does.
   */
  private static final Set answered = Collections.newSetFromMap(new IdentityHashMap());
  private static boolean watching = false;

  public static File configDir() {
    // The directory comes from JdmConfig's path for dmconfig.ini.
    return new File(new JdmConfig().filePath("dmconfig.ini")).getParentFile();
  }

  private static String original = null;

  /**
   * The tool's frame (built once, as jsvrmgr builds it) over dmconfig.ini with the given sections
   * put in place of those of the same names; the file is put back when the tests end.
   */
  public static synchronized SmFrame start(String ini) throws Exception {
    configDir().mkdirs();
    final File file = new File(configDir(), "dmconfig.ini");
    String text = file.exists() ? read(file) : "";
    // Only the first call records the original text, so the hook restores the file as it was
    // before any test.
    if (original == null) {
      original = text;
      Runtime.getRuntime().addShutdownHook(new Thread() {
        public void run() {
          try {
            FileWriter w = new FileWriter(file);
            w.write(original);
            w.close();
          }
          catch (IOException e) {
          }
        }
      });
    }
    // Each [NAME] in ini removes the existing section of that name, from its header to the next
    // header or the end. The new sections then go at the end.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^\\[(\\w+)\\]").matcher(ini);
    while (m.find())
      text = text.replaceAll("(?ms)^\\[" + m.group(1) + "\\].*?(?=^\\[|\\z)", "");
    FileWriter w = new FileWriter(file);
    w.write(text.trim() + "\n\n" + ini);
    w.close();
    messages.clear();
    // The frame is built once, on the event dispatch thread. SmFrame's constructor must set
    // SmFrame.frame, which is returned below.
    if (SmFrame.frame == null)
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          new SmFrame();
        }
      });
    // The watcher is started once. It is a daemon thread so it never keeps the JVM alive; it polls
    // every 100 ms.
    if (!watching) {
      watching = true;
      Thread t = new Thread() {
        public void run() {
          while (true) {
            answerDialogs();
            try {
              Thread.sleep(100);
            }
            catch (InterruptedException e) {
              return;
            }
          }
        }
      };
      t.setDaemon(true);
      t.start();
    }
    return SmFrame.frame;
  }

  /** A database section: [NAME] DB_DBDIR = dir, with extra "KEY = value" lines. */
  public static String section(String name, File dir, String extra) {
    // DB_USRID is SYSADM, the user the tests connect as.
    return "[" + name + "]\nDB_DBDIR = " + dir.getPath() + "\nDB_USRID = SYSADM\n" + extra + "\n";
  }

  /** The file the next file chooser a job opens is answered with. */
  public static File chooserAnswer = null;

  static javax.swing.JFileChooser chooser(Component c) {
    if (c instanceof javax.swing.JFileChooser)
      return (javax.swing.JFileChooser) c;
    if (c instanceof Container)
      for (int i = 0; i < ((Container) c).getComponentCount(); i++) {
        javax.swing.JFileChooser fc = chooser(((Container) c).getComponent(i));
        if (fc != null)
          return fc;
      }
    return null;
  }

  static void answerDialogs() {
    Window[] ws = Window.getWindows();
    for (int i = 0; i < ws.length; i++) {
      final Window w = ws[i];
      String cls = w.getClass().getName();
      final javax.swing.JFileChooser fc = w.isShowing() ? chooser(w) : null;
      if (fc != null && chooserAnswer != null && !answered.contains(w)) {
        answered.add(w);
        final File f = chooserAnswer;
        // Each answer is used by one chooser only.
        chooserAnswer = null;
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            fc.setSelectedFile(f);
            fc.approveSelection();
          }
        });
        continue;
      }
      // Only showing dialogs from zenvedex.Show* classes or UserPasswordDlg are answered. The job
      // dialogs that the tests drive are left alone.
      if (!(w instanceof Dialog) || !w.isShowing() || answered.contains(w)
          || !(cls.startsWith("zenvedex.Show") || cls.equals("ElreMex.UserPasswordDlg")))
        continue;
      answered.add(w);
      // The texts are stored before the answer, so shown() can find them even after the dialog
      // closes.
      messages.add(texts(w));
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            // The handler gets a null event, the same as call() passes.
            Method m = w.getClass().getMethod("OK_Button_actionPerformed", new Class[] {java.awt.event.ActionEvent.class});
            m.invoke(w, new Object[] {null});
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  /**
   * Collects the texts of text fields and labels, depth first, each followed by a space.
   */
  static String texts(Component c) {
    StringBuffer sb = new StringBuffer();
    if (c instanceof JTextComponent)
      sb.append(((JTextComponent) c).getText()).append(' ');
    if (c instanceof javax.swing.JLabel && ((javax.swing.JLabel) c).getText() != null)
      sb.append(((javax.swing.JLabel) c).getText()).append(' ');
    if (c instanceof Container) {
      Component[] cs = ((Container) c).getComponents();
      for (int i = 0; i < cs.length; i++)
        sb.append(texts(cs[i]));
    }
    return sb.toString();
  }

  /** True once a dialog showing text has been answered. */
  public static boolean shown(String text) {
    for (int i = 0; i < messages.size(); i++)
      if (((String) messages.get(i)).indexOf(text) >= 0)
        return true;
    return false;
  }

  /** A field of the object, private ones too. */
  public static Object get(Object o, String name) throws Exception {
    // getDeclaredField only sees a class's own fields, so the superclasses are searched as well.
    for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      }
      catch (NoSuchFieldException e) {
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** Runs a handler of the object (on the calling thread, as a test drives it). */
  public static void call(Object o, String method) throws Exception {
    Method m = null;
    for (Class c = o.getClass(); m == null && c != null; c = c.getSuperclass()) {
      try {
        // The handler must take a single ActionEvent. The most derived declaration is used.
        m = c.getDeclaredMethod(method, new Class[] {java.awt.event.ActionEvent.class});
      }
      catch (NoSuchMethodException e) {
      }
    }
    m.setAccessible(true);
    m.invoke(o, new Object[] {null});
  }

  /** Runs the dialog's OK (Start, Stop) on database db, picked in its Database_Name box. */
  public static void ok(java.awt.Window dlg, String db) throws Exception {
    ((javax.swing.JComboBox) SmTestUt.get(dlg, "Database_Name")).setSelectedItem(db);
    // The handler is chosen by dialog type; other dialogs use OK.
    SmTestUt.call(dlg, dlg instanceof StartDatabaseDlg ? "Start_Button_actionPerformed"
        : dlg instanceof StopDatabaseDlg ? "Stop_Button_actionPerformed" : "OK_Button_actionPerformed");
  }

  /** Runs each statement on the database as SYSADM. */
  public static void sql(String db, String... sql) throws Exception {
    DatabaseConnection c = new DatabaseConnection(db, "SYSADM", "", null);
    for (int i = 0; i < sql.length; i++)
      c.dbconn.createStatement().execute(sql[i]);
    c.disconnect();
  }

  /** True if the database's catalog lists the table. */
  public static boolean hasTable(String db, String table) throws Exception {
    DatabaseConnection c = new DatabaseConnection(db, "SYSADM", "", null);
    java.sql.PreparedStatement ps = c.dbconn.prepareStatement("select TABLE_NAME from SYSTEM.SYSTABLE where TABLE_NAME = ?");
    ps.setString(1, table);
    boolean found = ps.executeQuery().next();
    c.disconnect();
    return found;
  }

  public static String read(File f) throws IOException {
    // Read in the platform's default charset.
    return new String(java.nio.file.Files.readAllBytes(f.toPath()));
  }

  /** A new folder, removed with its files when the tests end. */
  public static File tempDir(String name) throws IOException {
    // The folder is removed with its files by a shutdown hook.
    final File d = java.nio.file.Files.createTempDirectory(name).toFile();
    Runtime.getRuntime().addShutdownHook(new Thread() {
      public void run() {
        delete(d);
      }
    });
    return d;
  }

  static void delete(File f) {
    // listFiles gives null for a plain file, which ends the recursion.
    File[] fs = f.listFiles();
    for (int i = 0; fs != null && i < fs.length; i++)
      delete(fs[i]);
    f.delete();
  }
}
