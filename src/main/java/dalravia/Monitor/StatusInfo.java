/*
 * Shows database status as a tabbed pane of pages, each a two-column table of localized label and
 * value backed by its own BasicInfoTableModel. jbInit builds one page per help id, then
 * getStatusInfo reads SYSTEM.SYSINFO once and routes each row to a page by a character of its ID.
 * The data is loaded only during construction.
 */
package dalravia.Monitor;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.BasicInfoTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class StatusInfo extends DbaTabbedPane
{
  /**
   * Its length sets the page count; entry i pairs with titles[i], panels[i] and models[i], so
   * titles needs at least as many entries.
   */
  private String[] helpids =
  {

    "status.info.page&IOstatus",
    "status.info.journalstatus",
    "status.info.transactionstatus",
    "status.info.dataLockstatus",
    "status.info.dataconnectstatus",
    "status.info.dataoperationstatus",
    "status.info.bufferstatus",
    "status.info.systemstatus"
  };
  private DbaPanel[] panels;
  private BasicInfoTableModel[] models;

  private DBAResourceBundle res = new DBAResourceBundle(
      "jdbaproperties.dalravia.MonitorRes", LocaleManager.getLocale());
  private String[] titles =
  {
    res.getTitle("Page_IO"),
    res.getTitle("Journal"),
    res.getTitle("Transaction"),
    res.getTitle("Lock"),
    res.getTitle("Connection"),
    res.getTitle("Data_Operation"),
    res.getTitle("Database_Info"),
    res.getTitle("System_Info")
  };

  public StatusInfo()
  {
    panels = null;
    models = null;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      // A failure during setup is only printed, which can leave a partly built pane.
      e.printStackTrace();
    }
  }

  private void getStatusInfo()
  {
    Statement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().
          createStatement();

      String query =
          "SELECT ID, INFO, VALUE FROM SYSTEM.SYSINFO ORDER BY ID";

      rs = stmt.executeQuery(query);

      String id = null, info = null, value = null;
      Object[] b = null;

      while (rs.next())
      {
        id = rs.getString( 1);

        b = new Object[ 2];
        // The INFO column is used as a resource key and shown translated; VALUE is shown as
        // returned.
        b[ 0] = res.getString( rs.getString( 2));
        b[ 1] = rs.getString( 3);

        // the second character of the ID selects the tab page
        char c = id.charAt( 1);

        // For example, an ID whose second character is '3' goes to models[2], the Transaction
        // page; any other character outside '1' to '8' drops the row.
        if ( c >= '1' && c <= '8')
          models[ c - '1'].addValue( b);
      }

      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    }
    catch (SQLException sqle)
    {
        // On failure both resources are closed and the error is shown; rows already added stay in
        // their tables.
        DbaObject.close (rs);
        DbaObject.close (stmt);
        GuiUt.showSQLException(DbFrame.frame,null, sqle);
    }
  }

  private void jbInit() throws Exception
  {
      int size = helpids.length;
      panels = new DbaPanel[size];
      models = new BasicInfoTableModel[size];
      JTable table = null;
      TableColumn c = null;

      for (int i = 0; i < size; i++)
      {
          panels[i] = new DbaPanel(DbFrame.helpres, helpids[i]);
          models[i] = new BasicInfoTableModel();
          table = new JTable(models[i]);

          panels[i].setLayout(new BorderLayout());
          panels[i].add(table, BorderLayout.CENTER);

          add(panels[i], titles[i]);

          //make the first column not resizable
         c = table.getColumnModel().getColumn(0);
         c.setPreferredWidth(300);
         c.setResizable(false);

      }
      // Runs only after the loop because getStatusInfo indexes into models, which must all exist
      // by then.
      this.getStatusInfo();
  }

}
