/*
 * Builds a popup-menu item that drops one trigger through the shared database connection. After a
 * successful drop, it updates the trigger entries in the tree for the given owner and name.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

public class DropTriggerMenuitem extends JMenuItem {
  private String owner = null;
  private String name = null;
  private String trgname = null;
  private DefaultMutableTreeNode node = null;

  public DropTriggerMenuitem(String owner, String name, String trgname,
                             DefaultMutableTreeNode node) {
    super();
    this.owner = owner;
    this.name = name;
    this.trgname = trgname;
    this.node = node;
    this.setText(DbFrame.frame.res.getString("Drop_Trigger"));
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
  }

  public void this_actionPerformed(ActionEvent e) {
    // trgname is passed first, unlike the constructor's order. afterDropTrigger receives owner and
    // name, not the trigger name, and runs only when the drop returns true.
    if (DbFrame.frame.conn_DatabaseConnection.dropTrigger(trgname, owner,
        name)) {
      DbFrame.frame.treePanel.afterDropTrigger(owner, name);
    }
  }

}
