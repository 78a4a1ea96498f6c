/*
 * Popup menu item that runs the frame's Update Statistics handler with a null event; it keeps no
 * state of its own.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class UpdateStatisticsMenuitem extends JMenuItem {
  public UpdateStatisticsMenuitem() {
    super();
    this.setText(DbFrame.frame.res.getString("Update_Statistics"));
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * ReflectionAction is given the handler's name as a string, so renaming this_actionPerformed
   * means changing this string too.
   */
  private void jbInit() throws Exception {
    this.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
  }

  public void this_actionPerformed(ActionEvent e) {
    // The popup selected its node first, so the frame updates that table or tablespace.
    DbFrame.frame.Update_Statistics_MenuItem_actionPerformed(null);
  }

}
