/*
 * Popup menu item that drops the named user through the frame's connection; the tree panel is
 * updated for a dropped user only when the drop returns true.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class DropUserMenuitem extends JMenuItem {
  private String name = null;

  public DropUserMenuitem(String name) {
    super();
    // The name is kept until the click, when it is handed to dropUser.
    this.name = name;
    this.setText(DbFrame.frame.res.getString("Drop_User"));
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
    if (DbFrame.frame.conn_DatabaseConnection.dropUser(name)) {
      DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.USER);
    }
  }

}
