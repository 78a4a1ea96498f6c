/*
 * Builds a popup-menu item labelled Create_Trigger that, when clicked, opens the menu bar's create
 * dialog for object code 5, for a given table when one was supplied.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

public class CreateTriggerMenuitem
    extends JMenuItem {
  private String owner = null;
  private String name = null;
  private DefaultMutableTreeNode node = null;

  public CreateTriggerMenuitem() {
    // The no-argument form leaves name null, which selects the table-less call in
    // this_actionPerformed.
    this(null, null, null);
  }

  public CreateTriggerMenuitem(String owner, String name,
                               DefaultMutableTreeNode node) {
    super();
    this.owner = owner;
    this.name = name;
    this.node = node;
    this.setText(DbFrame.frame.res.getString("Create_Trigger"));
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Links the click to this_actionPerformed by name only, so the compiler does not check a
    // rename.
    this.addActionListener(new ReflectionAction(this, "this_actionPerformed"));

  }

  // 5 is the menu bar's object code for a trigger.
  public void this_actionPerformed(ActionEvent e) {
    if (name == null) {
      DbFrame.frame.menubar.CreateObjectChoice(5);
    }
    else {
      DbFrame.frame.menubar.CreateObjectChoice(5, owner, name);
    }
  }

}
