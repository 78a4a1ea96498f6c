/*
 * Popup menu item that asks the frame's database connection to drop the named tablespace and, when
 * that call returns true, has the tree panel react to a dropped tablespace.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class DropTablespaceMenuitem extends JMenuItem {
  private String name = null;

  public DropTablespaceMenuitem(String name) {
    super();
    this.name = name;
    this.setText(DbFrame.frame.res.getString("Drop_Tablespace"));
    try {
      jbInit();
    }
    catch (Exception ex) {
      // If jbInit fails, the item still shows its label but no listener is attached.
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
  }

  public void this_actionPerformed(ActionEvent e) {
    if (DbFrame.frame.conn_DatabaseConnection.dropTablespace(name, true)) {
      DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.TABLESPACE);
    }
  }

}
