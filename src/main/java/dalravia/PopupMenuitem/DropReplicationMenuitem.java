/*
 * Builds a popup-menu item that drops a replication through the shared database connection. On
 * success, it updates the tree using owner and name rather than the replication name.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

public class DropReplicationMenuitem extends JMenuItem {
  private String owner = null;
  private String name = null;
  private String replname = null;
  private DefaultMutableTreeNode node =null;

  public DropReplicationMenuitem(String owner, String name, String replname,
                                 DefaultMutableTreeNode node) {
    super();
    this.owner = owner;
    this.name = name;
    this.replname = replname;
    this.node = node;
    this.setText(DbFrame.frame.res.getString("Drop_Replication"));
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
  }

  public void this_actionPerformed(ActionEvent e) {
    // The replication name goes first here, although the constructor takes it third. The tree
    // update after success uses only owner and name.
    if (DbFrame.frame.conn_DatabaseConnection.dropReplication(replname, owner,
        name)) {
    DbFrame.frame.treePanel.afterDropReplication(owner,name );
    }
  }

}
