package dalravia;

import zenvedex.comp.DbaPanel;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.help.CSH;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * The tabbed pane for the command panels of the administrator tool.
 */
public class DbaTabbedPane extends JTabbedPane {
  private ChangeListener listener = null;

  /**
   * This is the constructor.
   */
  public DbaTabbedPane() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fix the tabbed panel.
   * @param index the tab that stays enabled.
   */
  public void fixTabbedPanelAt(int index) {
    // getComponentCount() counts tabs, since each tab holds one component.
    int size = getComponentCount();
    // An index equal to size still passes this check, and then every tab is disabled.
    if((index<0)||(index>size))
      return;
    for(int i=0;i<size;i++) {
      if(i!=index)
        setEnabledAt(i,false);
    }
    // Tree selection is frozen alongside the tabs; releaseTabbedPanel undoes both.
    DbFrame.frame.freezeTreeSelection(true);
  }

  private void jbInit() throws Exception {
    listener = new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        this_stateChanged(e);
      }
    };
    this.addChangeListener(listener);
  }

 /**
  * Release the tabbed panels fixed by this.fixTabbedPanelAt(int index).
  */
  public void releaseTabbedPanel() {
    int size = getComponentCount();
    // Every tab is re-enabled, including any that were disabled by other code.
    for(int i=0;i<size;i++)
        setEnabledAt(i,true);
    DbFrame.frame.freezeTreeSelection(false);
  }

  /**
   * The method is called when selection of tabbed pane changed.
   * It is responsible to change help button accordingly.
   */
  public void this_stateChanged(ChangeEvent e) {
    int index = this.getSelectedIndex();
    // getSelectedIndex() is -1 when no tab is selected, so that case is ignored.
    if((index<0)||(index>=this.getComponentCount()))
      return;
    Component panel = this.getComponentAt(index);
    // Only DbaPanel tabs carry a help ID; other tabs leave the current help target unchanged.
    if(panel instanceof DbaPanel) {
      String helpid = ((DbaPanel)panel).getHelpIDString();
      DbFrame.frame.setHelpMenuitem(helpid);
      CSH.setHelpIDString(this,helpid);
    }
  }


  /**
   * Tab UI that gives every tab the same width.
   */
  static class MyTabbedPaneUI extends BasicTabbedPaneUI {
    private final DbaTabbedPane tabbedPane;
  
    MyTabbedPaneUI(DbaTabbedPane tabbedPane) {
        this.tabbedPane=tabbedPane;
    }
  
    protected int calculateTabWidth(int tabPlacement, int tabIndex,
                                    FontMetrics metrics) {
        // Every tab is 100 pixels wide whatever its title, so longer titles are clipped.
        return 100;
    }
  }  
}
