/*
 * Builds a popup-menu item that drops the stored procedure given by module, owner and name through
 * the shared database connection. Only when that call returns true does it update the tree for the
 * PROCEDURE kind.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class DropProcedureMenuitem extends JMenuItem {
  private String module = null;
  private String owner = null;
  private String name = null;

  public DropProcedureMenuitem(String module, String owner, String name) {
    super();
    this.module = module;
    this.owner = owner;
    this.name = name;
    this.setText(DbFrame.frame.res.getString("Drop_Stored_Procedure"));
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
    // The arguments keep the constructor's order of module, owner, name; on a false result the
    // tree is left unchanged.
    if (DbFrame.frame.conn_DatabaseConnection.dropProcedure(module, owner,
        name)) {
      DbFrame.frame.treePanel.afterDropObject(DatabaseTreeNode.PROCEDURE);
    }
  }

}
