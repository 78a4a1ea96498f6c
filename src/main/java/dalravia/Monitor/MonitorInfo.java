/*
 * Shows a small database status table with user counts and refreshes it on a timer. Construction
 * builds the table and runs the first query; only if that succeeds is an Alarm2 set, and each
 * wakeUp reloads the model and re-arms the alarm. Both the query and wakeUp are synchronized on
 * the instance, and a static flag skips a wake-up that arrives while a refresh is running.
 */
package dalravia.Monitor;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.BasicInfoTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.alarm.Alarm2;
import zenvedex.alarm.Sleeper;
import zenvedex.comp.DbaPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

public class MonitorInfo extends DbaTabbedPane implements Sleeper
{
	private Alarm2 clock;
	/**
	 * Static, so one flag is shared by every MonitorInfo instance.
	 */
	private static boolean isRefreshing = false;

	private BasicInfoTableModel model;

	private DBAResourceBundle res= new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes", LocaleManager.getLocale());

	public MonitorInfo()
	{
		model = new BasicInfoTableModel();
		clock = null;
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Clears the model, counts users and adds one two-column row per figure, then fires a full
	 * table change. Returns false after showing the error when a query fails, which stops the
	 * timer from being re-armed.
	 */
	private synchronized boolean getMonitorInfo()
	{
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			model.removeAll();

			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			String query = "SELECT COUNT(USER_NAME) FROM SYSUSER";
			rs = stmt.executeQuery(query);
			int total = 0;
			while (rs.next())
			{
				total = rs.getInt(1);
			}
			rs.close();

			// With security on, three rows are shown; for example, 10 users in total with 3 in the
			// authorized-user table give rows of 10, 7 (total minus user) and 3.
			if (DbFrame.conn_DatabaseConnection.isSecure)
			{
				query = "SELECT COUNT(user.USER_NAME) FROM SYSUSER user, SYSAUTHUSER authuser " +
					    "WHERE authuser.USER_NAME = user.USER_NAME ";
				rs = stmt.executeQuery(query);
				int user = 0;
				while (rs.next())
				{
					user = rs.getInt(1);
				}
				rs.close();

				Object[] one_row = new Object[2];
				one_row[0] = new String(res.getString( "Number_of_users"));
				one_row[1] = new String("" + total);
				model.addValue(one_row);

				one_row = new Object[2];
				one_row[0] = new String(res.getString( "Number_of_demon"));
				one_row[1] = new String("" + (total - user));
				model.addValue(one_row);

				one_row = new Object[2];
				one_row[0] = new String(res.getString( "Number_of_users1"));
				one_row[1] = new String("" + user);
				model.addValue(one_row);
			}
			else
			{
				Object[] one_row = new Object[2];
				one_row[0] = new String(res.getString( "Number_of_users"));
				one_row[1] = new String("" + total);
				model.addValue(one_row);
			}

			stmt.close();

			model.fireTableChanged(new TableModelEvent(model));

			return true;
		}
		catch(SQLException sqle)
		{
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			return false;
		}
	}

	private void jbInit() throws Exception
	{
		JTable table = new JTable(model);

		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "monitor.info");
		jPanel1.setLayout(new BorderLayout());
		add(jPanel1, res.getTitle( "Database_Monitor"));
		jPanel1.add(table,BorderLayout.NORTH);
		table.getTableHeader().setReorderingAllowed(false);

		// The alarm is created only when the first load worked; a failed load leaves clock null.
		boolean result = getMonitorInfo();
		if (result)
		{
			clock = new Alarm2();
			clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
		}
	}

	/**
	 * Re-arms the alarm without querying when a refresh is already running. When the pane is not
	 * showing or auto refresh is off, or the query fails, the alarm is not set again here.
	 */
	public synchronized void wakeUp()
	{
		if (isRefreshing)
		{
			clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
			return;
		}

		if (isShowing())
		{
			if (DbFrame.frame.px.getAutoRefresh())
			{
				isRefreshing = true;
				if (getMonitorInfo())
				{
					clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
				}
				isRefreshing = false;
			}
		}
	}
}
