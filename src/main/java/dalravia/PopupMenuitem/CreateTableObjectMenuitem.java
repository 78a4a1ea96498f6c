/*
 * Builds a popup-menu item that opens the menu bar's create dialog for one kind of table object,
 * chosen by one of the seven type constants. The constructor picks the label from titles by type
 * and registers the click handler. On a click, the handler calls CreateObjectChoice with that
 * type's object code, adding the owner and table name when a table was given. It then refreshes
 * the affected tree branches and the tree selection.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

public class CreateTableObjectMenuitem
    extends JMenuItem {
  /**
   * Each constant is also the index of its label in titles, so the constants and the labels must
   * stay in the same order; the values run from 0 to 6.
   */
  public static final int FOREIGNKEY = 0;
  public static final int INDEX = 1;
  public static final int TEXTINDEX = 2;
  public static final int TRIGGER = 3;
  public static final int ASYNCREPL = 4;
  public static final int SYNCREPL = 5;
  public static final int IVFTEXTINDEX = 6;

  /**
   * The labels are read per instance from DbFrame.frame.res, so DbFrame.frame must be set before
   * any item is built, or construction throws NullPointerException.
   */
  private String[] titles = {
      DbFrame.frame.res.getString("Create_Foreign_Key"),
      DbFrame.frame.res.getString("Create_Index"),
      DbFrame.frame.res.getString("Create_Text_Index"),
      DbFrame.frame.res.getString("Create_Trigger"),
      DbFrame.frame.res.getString("Create_Async_Replication"),
      DbFrame.frame.res.getString("Create_Sync_Replication"),
      DbFrame.frame.res.getString("Create_Ivf_Text_Index"),

  };
  private String table_owner = null;
  /**
   * A null table_name selects the table-less branch in this_actionPerformed; node is read only on
   * the other branch.
   */
  private String table_name = null;
  private int type = 0;
  private DefaultMutableTreeNode node = null;

  public CreateTableObjectMenuitem(int type) {
    super();
    this.type = type;
    // A type outside 0..6 throws ArrayIndexOutOfBoundsException here, so the switches below never
    // meet an unknown type.
    this.setText(titles[type]);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public CreateTableObjectMenuitem(int type, String table_owner,
                                   String table_name,
                                   DefaultMutableTreeNode node) {
    super();
    this.node = node;
    this.type = type;
    this.table_owner = table_owner;
    this.table_name = table_name;
    this.setText(titles[type]);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // The handler is named by a string, so the compiler does not check a rename of
    // this_actionPerformed.
    this.addActionListener(new ReflectionAction(this, "this_actionPerformed"));

  }

  // The numbers passed to CreateObjectChoice are the menu bar's object codes.
  public void this_actionPerformed(ActionEvent e) {
    if (table_name == null) {
      switch (type) {
        case FOREIGNKEY:
          DbFrame.frame.menubar.CreateObjectChoice(2);
          break;
        case INDEX:
          DbFrame.frame.menubar.CreateObjectChoice(3);
          break;
        case TEXTINDEX:
          DbFrame.frame.menubar.CreateObjectChoice(4);
          break;
        case TRIGGER:
          DbFrame.frame.menubar.CreateObjectChoice(5);
          DbFrame.frame.treePanel.refreshTriggerTree();
          break;
      case ASYNCREPL:
        DbFrame.frame.menubar.CreateObjectChoice(13);
        DbFrame.frame.treePanel.refreshReplicationTree();
        break;
      case SYNCREPL:
        DbFrame.frame.menubar.CreateObjectChoice(12);
        DbFrame.frame.treePanel.refreshReplicationTree();
        break;
      case IVFTEXTINDEX:
        DbFrame.frame.menubar.CreateObjectChoice(18);
        break;
      }
    }
    else {
      // Example: type INDEX with owner o and table t calls CreateObjectChoice(3, o, t).
      switch (type) {
        case FOREIGNKEY:
          DbFrame.frame.menubar.CreateObjectChoice(
              2, table_owner, table_name);
          break;
        case INDEX:
          DbFrame.frame.menubar.CreateObjectChoice(
              3, table_owner, table_name);
          break;
        case TEXTINDEX:
          DbFrame.frame.menubar.CreateObjectChoice(
              4, table_owner, table_name);
          break;
        case TRIGGER:
          DbFrame.frame.menubar.CreateObjectChoice(
              5, table_owner, table_name);
          // The table's node is refreshed first, then the full trigger tree; the replication cases
          // below do the same with the replication tree.
          DbFrame.frame.treePanel.refreshTriggerTree(node);
          DbFrame.frame.treePanel.refreshTriggerTree();
          break;
      case ASYNCREPL:
        DbFrame.frame.menubar.CreateObjectChoice(
            13, table_owner, table_name);

        DbFrame.frame.treePanel.refreshReplicationTree(node);
        DbFrame.frame.treePanel.refreshReplicationTree();
        break;
      case SYNCREPL:
        DbFrame.frame.menubar.CreateObjectChoice(
            12, table_owner, table_name);

        DbFrame.frame.treePanel.refreshReplicationTree(node);
        DbFrame.frame.treePanel.refreshReplicationTree();
        break;
      case IVFTEXTINDEX:
        DbFrame.frame.menubar.CreateObjectChoice(18,
            table_owner, table_name);
        break;
      }
    }
    // Runs for every type on both branches, with null passed as the event.
    DbFrame.frame.treePanel.tree_valueChanged(null);

  }

}
