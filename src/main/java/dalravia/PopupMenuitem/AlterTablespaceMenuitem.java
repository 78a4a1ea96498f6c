/*
 * Popup menu item that opens the alter-tablespace dialog for the tablespace it was created with,
 * then rebuilds the panel of the current tree selection.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.Tablespace.TableSpaceInfo;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class AlterTablespaceMenuitem extends JMenuItem {
  private String name = null;

  public AlterTablespaceMenuitem(String name) {
    super();
    this.name = name;
    this.setText(DbFrame.frame.res.getString("Alter_Tablespace"));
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
    // The information panel holds the sizes the alter dialog shows; its own button runs the dialog.
    new TableSpaceInfo(name).Alter_TS_Button_actionPerformed(null);
    // Passing a null event redraws the right panel so it shows the tablespace after the alter.
    DbFrame.frame.treePanel.tree_valueChanged(null);
  }

}
