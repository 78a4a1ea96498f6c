/*
 * Builds a popup-menu item that drops the view named by owner and name through the shared database
 * connection. When that call returns true, it updates the tree for the VIEW kind.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class DropViewMenuitem extends JMenuItem {
  private String owner = null;
  private String name = null;

  public DropViewMenuitem(String owner, String name) {
    super();
    this.owner = owner;
    this.name = name;
    this.setText(DbFrame.frame.res.getString("Drop_View"));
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
    // A false result from dropView skips the tree update entirely.
    if (DbFrame.frame.conn_DatabaseConnection.dropView(owner, name)) {
      DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.VIEW);
    }
  }

}
