/*
 * Right-click menu for the table panel whose entries call the panel's own Add, Delete and Line
 * handlers, so a menu choice and a button press behave the same. Option 1 builds the Delete and
 * Line entries, and any other option builds only Add. Entry labels come from
 * MonitorFrame.frame.res.
 */
package monitor;

import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

public class TablePopupMenu
    extends JPopupMenu {
  /**
   * Must be set before jbInit, which reads it to choose the entries.
   */
  private int option = 0;

  public TablePopupMenu(TablePanel tablePanel, int option) {
    try {
      this.option = option;
      jbInit();
      // Assigned after jbInit, which only builds entries, so the handlers, which run later, find
      // it set; if jbInit throws, it stays null.
      this.tablePanel = tablePanel;
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void addMenuItem_actionPerformed(ActionEvent e) {
    tablePanel.Add_Button_actionPerformed(e);
  }

  public void deleteMenuItem_actionPerformed(ActionEvent e) {
    tablePanel.Delete_Button_actionPerformed(e);
  }

  private void jbInit() throws Exception {
    DbaMenuItem addMenuItem = new DbaMenuItem(
        MonitorFrame.frame.res.getString("TablePanel_Add"),
        'A', new ReflectionAction(this, "addMenuItem_actionPerformed"));
    DbaMenuItem deleteMenuItem = new DbaMenuItem(
        MonitorFrame.frame.res.getString("TablePanel_Delete"), 'D',
        new ReflectionAction(this, "deleteMenuItem_actionPerformed"));
    DbaMenuItem lineMenuItem = new DbaMenuItem(
        MonitorFrame.frame.res.getString("TablePanel_Line"), 'O',
        new ReflectionAction(this, "lineMenuItem_actionPerformed"));

    addMenuItem.setIcon(DBAImageResource.getResource(getClass(),
                                                    "/monitorimages/add.gif"));
    deleteMenuItem.setIcon(DBAImageResource.getResource(getClass(),
        "/monitorimages/delete.gif"));
    lineMenuItem.setIcon(DBAImageResource.getResource(getClass(),
                                              "/monitorimages/line.gif"));
    // Option 1 is used for a press on a table row, where Delete and Line apply to that selected
    // row.
    if (option == 1) {
      this.add(deleteMenuItem);
      this.addSeparator();
      this.add(lineMenuItem);
    }
    else this.add(addMenuItem);
  }

  public void lineMenuItem_actionPerformed(ActionEvent e) {
    tablePanel.Object_Button_actionPerformed(e);
  }
  private TablePanel tablePanel = null;
}
