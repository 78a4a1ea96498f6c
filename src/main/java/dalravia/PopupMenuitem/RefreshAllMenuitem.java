/*
 * Popup menu item that refreshes everything by calling the frame's Refresh menu handler; it keeps
 * no state of its own.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class RefreshAllMenuitem extends JMenuItem {
  public RefreshAllMenuitem() {
    super();
    this.setText(DbFrame.frame.res.getString("Refresh_All"));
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
    // The handler is given null for its event, so it must not read that event.
    DbFrame.frame.Refresh_menuitem_actionPerformed(null);
  }

}
