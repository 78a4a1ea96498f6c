/*
 * Popup menu item bound to one tree node when it is built; choosing it refreshes that node.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.TreeNode.DBATreeNode;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class RefreshMenuitem extends JMenuItem {
  private DBATreeNode node = null;

  public RefreshMenuitem(DBATreeNode node) {
    super();
    // The node is held for the life of the item, so a click refreshes this node even if the tree
    // selection has since moved.
    this.node = node;
    this.setText(DbFrame.frame.res.getString("Refresh"));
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
    // Each node reloads its own subtree and shows itself again.
    node.refresh();
  }

}
