package dalravia.Table;

import dalravia.DbFrame;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.locale.LocaleManager;
import zenvedex.preference.CorePreferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Test helper: the admin tool's main window connected to the sample database, as jdba starts it,
 * and the clicks a user makes on its tree and dialogs.
 */
public class Jdba {
  /**
   * One frame is shared by every test in the JVM.
   */
  public static DbFrame frame;

  public static DbFrame connect() throws Exception {
    // The frame is built once; later calls only reconnect it when the connection has dropped.
    if (frame == null) {
      // the sample database's section in the test dmconfig.ini
      String dir = System.getenv("DM_CONFIG");
      java.io.File ini = new java.io.File(dir == null ? "." : dir, "dmconfig.ini");
      // Append mode keeps the ini's other sections. The section is added only when the file is
      // missing or lacks [DBSAMPLE]. An unset DM_CONFIG means the current directory.
      if (!ini.exists() || new String(java.nio.file.Files.readAllBytes(ini.toPath())).indexOf("[DBSAMPLE]") < 0) {
        java.io.FileWriter w = new java.io.FileWriter(ini, true);
        w.write("[DBSAMPLE]\nDB_DBDIR = dbsample\n");
        w.close();
      }
      // The locale manager is set up for the preferred language before DbFrame is constructed.
      LocaleManager.getLocaleManager(CorePreferences.getCorePreferences().getLanguageChoice());
      frame = new DbFrame();
      frame.validate();
      frame.setVisible(true);
    }
    if (!frame.isConnect) {
      // The user is SYSADM with an empty password.
      frame.autoConnect("DBSAMPLE", "SYSADM", "");
    }
    return frame;
  }

  public static void sql(String query) throws Exception {
    // Statements run on the frame's own connection, so the panels work on the same connection as
    // the test.
    Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
    st.execute(query);
    st.close();
  }

  public static String query(String query) throws Exception {
    // Columns are joined by ',' and each row ends with ';'. Values are trimmed and SQL NULL reads
    // "null". For rows (1,'a') and (2,'b') the result is "1,a;2,b;"; with no rows it is "".
    Statement st = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
    ResultSet rs = st.executeQuery(query);
    StringBuffer sb = new StringBuffer();
    while (rs.next()) {
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
        sb.append(i > 1 ? "," : "").append(String.valueOf(rs.getString(i)).trim());
      sb.append(';');
    }
    st.close();
    return sb.toString();
  }

  /** The panel of a new table SYSADM.name (C1 INT), its node selected in the tree. */
  public static TableInfo table(String name) throws Exception {
    connect();
    try { sql("DROP TABLE " + name); } catch (Exception e) { }
    sql("CREATE TABLE " + name + " (C1 INT)");
    frame.treePanel.refreshTableTree();
    return (TableInfo) select(child(folder(DatabaseTreeNode.TABLE), "SYSADM." + name));
  }

  /** The folder of the catalog tree with the given type, expanded. */
  public static DBATreeNode folder(int type) {
    return folder((DBATreeNode) frame.treePanel.tree.getModel().getRoot(), type);
  }

  /**
   * Depth-first: every folder passed on the way is expanded too. The first node of the type is
   * returned, or null.
   */
  private static DBATreeNode folder(DBATreeNode parent, int type) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      if (!(parent.getChildAt(i) instanceof DatabaseTreeNode)) continue;
      DatabaseTreeNode node = (DatabaseTreeNode) parent.getChildAt(i);
      if (node.type != type) {
        frame.treePanel.tree.expandPath(new TreePath(node.getPath()));
        DBATreeNode n = folder(node, type);
        if (n != null) return n;
        continue;
      }
      frame.treePanel.tree.expandPath(new TreePath(node.getPath()));
      return node;
    }
    return null;
  }

  /** The child of a node with the given label, or null. */
  public static DBATreeNode child(DBATreeNode parent, String label) {
    // Compares the node's toString, trimmed and ignoring case.
    for (int i = 0; i < parent.getChildCount(); i++)
      if (label.equalsIgnoreCase(String.valueOf(parent.getChildAt(i)).trim()))
        return (DBATreeNode) parent.getChildAt(i);
    return null;
  }

  /** Selects the node in the tree, as a click does, and returns the panel shown for it. */
  public static Component select(DBATreeNode node) {
    // Clearing first makes re-selecting the node already selected still a selection change.
    frame.treePanel.tree.clearSelection();
    frame.treePanel.tree.setSelectionPath(new TreePath(node.getPath()));
    return content();
  }

  public static Component content() {
    // The panel is the right side of the first split pane found in the content pane, or null.
    for (Component c : frame.getContentPane().getComponents()) {
      JSplitPane sp = split(c);
      if (sp != null) return sp.getRightComponent();
    }
    return null;
  }

  private static JSplitPane split(Component c) {
    if (c instanceof JSplitPane) return (JSplitPane) c;
    if (c instanceof Container)
      for (Component k : ((Container) c).getComponents()) {
        JSplitPane sp = split(k);
        if (sp != null) return sp;
      }
    return null;
  }

  /** Clicks, one after the other, the button with each text in the next modal dialog shown. */
  public static Thread answer(final String... buttons) {
    Thread t = new Thread() {
      public void run() {
        for (String text : buttons) {
          AbstractButton b = null;
          // Polls every 50 ms, at most 200 times (10 s), and stops early once interrupted.
          for (int i = 0; i < 200 && b == null && !isInterrupted(); i++) {
            Jdba.sleep(50);
            for (Window w : Window.getWindows())
              if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
                b = find((JDialog) w, text);
          }
          // If a button is not found, any remaining buttons are skipped too.
          if (b == null) return;
          System.out.println("Jdba.answer: " + text + " to " + text(javax.swing.SwingUtilities.getWindowAncestor(b)));
          final AbstractButton button = b;
          // The click runs on the event thread and is not waited for. The 300 ms pause lets the
          // dialog close before the next search.
          SwingUtilities.invokeLater(new Runnable() { public void run() { button.doClick(); } });
          Jdba.sleep(300);
        }
      }
    };
    // Daemon, so a helper still waiting never keeps the JVM alive.
    t.setDaemon(true);
    t.start();
    return t;
  }

  /** Hands each next modal dialog shown, in turn, to the step, on the event thread. */
  @SafeVarargs
  public static Thread handle(final java.util.function.Consumer<JDialog>... steps) {
    Thread t = new Thread() {
      public void run() {
        JDialog last = null;
        for (final java.util.function.Consumer<JDialog> step : steps) {
          JDialog d = null;
          // The dialog handed to the previous step is skipped, so one still closing is not handed
          // to the next step.
          for (int i = 0; i < 200 && d == null && !isInterrupted(); i++) {
            Jdba.sleep(50);
            for (Window w : Window.getWindows())
              if (w instanceof JDialog && w != last && w.isShowing() && ((JDialog) w).isModal())
                d = (JDialog) w;
          }
          if (d == null) return;
          final JDialog dialog = last = d;
          System.out.println("Jdba.handle: " + text(dialog));
          // The step runs on the event thread; this thread does not wait for it to finish.
          SwingUtilities.invokeLater(new Runnable() { public void run() { step.accept(dialog); } });
          Jdba.sleep(300);
        }
      }
    };
    t.setDaemon(true);
    t.start();
    return t;
  }

  /** A step for handle: clicks the button with the text. */
  public static java.util.function.Consumer<JDialog> click(final String text) {
    return new java.util.function.Consumer<JDialog>() {
      public void accept(JDialog d) { find(d, text).doClick(); }
    };
  }

  /** Clicks the item with the text in the popup menu the tree shows for the node. */
  public static void popup(DBATreeNode node, String text) {
    // A new popup is built for the node and not shown. Every item with the text is clicked.
    javax.swing.JPopupMenu menu = new dalravia.Popupmenu.List_Popupmenu(node);
    for (Component k : menu.getComponents())
      if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
        ((AbstractButton) k).doClick();
  }

  /** The texts a dialog shows. */
  public static String text(Container c) {
    // Collects label and text-component texts, each followed by a space, through nested
    // containers.
    StringBuffer sb = new StringBuffer();
    for (Component k : c.getComponents()) {
      if (k instanceof javax.swing.JLabel) sb.append(((javax.swing.JLabel) k).getText()).append(' ');
      if (k instanceof javax.swing.text.JTextComponent) sb.append(((javax.swing.text.JTextComponent) k).getText()).append(' ');
      if (k instanceof Container) sb.append(text((Container) k));
    }
    return sb.toString();
  }

  public static AbstractButton find(Container c, String text) {
    // Only showing buttons match. This returns the first match depth-first, or null.
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) && k.isShowing())
        return (AbstractButton) k;
      if (k instanceof Container) {
        AbstractButton b = find((Container) k, text);
        if (b != null) return b;
      }
    }
    return null;
  }

  /** A private field of a panel, read as the user sees it on screen. */
  public static Object field(Object o, String name) throws Exception {
    // getDeclaredField looks only at the runtime class, so a field declared in a superclass is not
    // found.
    java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  public static void sleep(long ms) {
    // The interrupt flag is restored so the answer and handle loops see isInterrupted() and stop.
    try { Thread.sleep(ms); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
  }
}
