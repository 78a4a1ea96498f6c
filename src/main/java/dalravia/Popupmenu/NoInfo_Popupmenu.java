/*
 * Popup with a single Refresh item, which is disabled when the menu is built. When activated, its
 * handler rebuilds the frame's tree and then calls the selection handler.
 */
package dalravia.Popupmenu;

import dalravia.DbFrame;

import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class NoInfo_Popupmenu extends JPopupMenu
{
  private JMenuItem Refresh_Menu = new JMenuItem();

  public NoInfo_Popupmenu()
  {
    try
    {
      jbInit();
    } 
    catch(Exception e) { e.printStackTrace(); }
  }

  public void Refresh_Menu_actionPerformed(ActionEvent e)
  {
    DbFrame.frame.treePanel.refreshTree();
    // Runs only after refreshTree has returned, and passes a null event.
    DbFrame.frame.treePanel.tree_valueChanged(null);
  }

  private void jbInit() throws Exception
  {
    Refresh_Menu.setText(DbFrame.frame.res.getString("Refresh"));
    Refresh_Menu.addActionListener(new ReflectionAction(this, "Refresh_Menu_actionPerformed"));
    Refresh_Menu.setEnabled(false);
    add(Refresh_Menu);
  }
}
