/*
 * Holds one table's tabs for schema, properties, permissions, dependencies, statistics and data
 * editing. All panels are created at once, but most load their contents only when their tab is
 * first selected. Each panel reads owner, name and res from this object, so those are set before
 * the panels are built. On every tab change the help topic is updated and, where needed, the
 * chosen panel is initialised.
 */
package dalravia.Table;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.TreeNode.TableTreeNode;

import zenvedex.comp.DbaPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.Cursor;

import javax.help.CSH;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 表的定义和操作界面
 * 
 */
public class TableInfo extends DbaTabbedPane {

  public DataPanel dataPanel = null;

  public TableDependency dependencyPanel = null;

  public boolean isExistSerial = false;

  public TablePermission permissionPanel = null;

  public TableProperties propertiesPanel = null;

  /**
   * Built during field initialisation, so it is ready before jbInit hands this object to the
   * panels.
   */
  public DBAResourceBundle res = new DBAResourceBundle(
      "jdbaproperties.dalravia.TableRes", LocaleManager.getLocale()); // 描述该table资源

  public TableSchema schemaPanel = null;

  public TableStatistics statisticsPanel = null;

  public String table_name; // 表名

  public String table_owner; // 表的所有者

  private String table_type = ""; // 表的类型

  /**
   * If the tree node getters or jbInit throw, the error is printed and the object may be left with
   * only some tabs.
   */
  public TableInfo(TableTreeNode tableNode) {
    super();
    table_owner = "";
    table_name = "";
    try {
      table_owner = tableNode.getTableOwner();
      table_name = tableNode.getTableName();
      table_type = tableNode.getTableType();
      jbInit();
    }
    catch (Exception e) {
      System.out.println("TableInfo failed: " + e.getMessage());
    }
  }

  private void jbInit() throws Exception {
    schemaPanel = new TableSchema("table.info.schema", this);
    propertiesPanel = new TableProperties("table.info.properties", this);
    permissionPanel = new TablePermission("table.info.permission", this);
    statisticsPanel = new TableStatistics("table.info.statistics", this);
    dependencyPanel = new TableDependency("table.info.dependecy", this);
    dataPanel = new DataPanel("table.info.editdata", this);
    addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        this_stateChanged(e);
      }
    });
    this.add(schemaPanel, "");
    this.add(propertiesPanel, "");
    // When the connection is not secure, tab 2 is a plain "Not available" panel. This keeps later
    // tab indexes fixed.
    if (DbFrame.conn_DatabaseConnection.isSecure == false) {
      JPanel panel = new JPanel();
      JLabel label = new JLabel();
      label.setText("Not available");
      panel.add(label, null);
      this.add(panel, "");
    }
    else {
      this.add(permissionPanel, "");
    }
    this.add(dependencyPanel, "");
    this.add(statisticsPanel, "");
    this.add(dataPanel, "");

    // Titles are set by position, so they depend on the exact order of the add calls above.
    this.setTitleAt(0, res.getTitle("Schema"));
    this.setTitleAt(1, res.getTitle("Properties"));
    this.setTitleAt(2, res.getTitle("Permissions"));
    this.setTitleAt(3, res.getTitle("Dependencies"));
    this.setTitleAt(4, res.getTitle("Statistics"));
    this.setTitleAt(5, res.getTitle("Edit_Data"));
  }

  /**
   * Sets the help topic for DbaPanel tabs only, so the plain placeholder panel is skipped. It then
   * loads the chosen tab under a wait cursor.
   */
  public void this_stateChanged(ChangeEvent e) {
    int index = getSelectedIndex();
    if (index < 0 || index >= this.getComponentCount()) {
      // 非法
      return;
    }
    Component panel = this.getComponentAt(index);
    if (panel instanceof DbaPanel) {
      String helpid = ((DbaPanel) panel).getHelpIDString();
      DbFrame.frame.setHelpMenuitem(helpid);
      CSH.setHelpIDString(this, helpid);
    }
    DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // Index 0 has no case. Cases 2 to 4 fetch data only when initPanel reports a first build, so
    // each tab loads once.
    switch (index) {
    case 1: {
      propertiesPanel.initPanel();
      break;
    }
    case 2: {
      // The isSecure check is needed because index 2 holds the placeholder, not permissionPanel,
      // on a connection that is not secure.
      if ((DbFrame.conn_DatabaseConnection.isSecure == true)
          && (permissionPanel.initPanel() == true)) {
        permissionPanel.refreshData();
      }
      break;
    }
    case 3: {
      if (dependencyPanel.initPanel() == true) {
        dependencyPanel.getDependencies(table_owner, table_name);
      }
      break;
    }
    case 4: {
      // 表的统计信息
      if (statisticsPanel.initPanel() == true) {
        statisticsPanel.getTableStatistics();
      }
      break;
    }
    case 5: {
      // Here the first build is detected by the panel's child count rather than by initPanel's
      // return value.
      if (dataPanel.getComponentCount() == 0) {
        dataPanel.initPanel();

      }
      break;
    }
    default:
      break;
    }
    DbFrame.frame.setCursor(Cursor.getDefaultCursor());
  }
}
