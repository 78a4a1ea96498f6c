/*
 * Hosts the database diagnose and repair wizard, showing one panel at a time in its content area.
 * It also holds the state all panels share: the connection, the credentials, the table and
 * tablespace models, the repair choices and the text log. Panels move forward by calling Next, and
 * a ProcessPanel's work is started later through the Sleeper callback wakeUp. Closing the dialog
 * switches the server's repair option off and disconnects first.
 */
package zallalix.diagnoseDB;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.ColumnTableModel;
import zenvedex.GuiUt;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.alarm.Sleeper;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class RepairTableDialog extends JDialog implements Sleeper
{
	private DBAResourceBundle res =
			new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
	private JPanel self = new JPanel(new BorderLayout());

	private AbstractWizardPanel current = null;

	String dbname = null;
	String password = null;
	String username = null;
	DravazaCommonDatabaseConnection conn = null;
	boolean autorepiar = false;
	boolean repaired = false;
	boolean hasError = false;
	/**
	 * Holds the last answer from RepairOptionsDlg, starting at 0. RepairStatus compares it with
	 * that dialog's YES_ALL, NO_ALL and NO constants.
	 */
	int repairoption = 0;
	boolean isRepairOn = false; //this value just to record the current status, may not be correct
	/**
	 * Every log line ends with this value, so a saved report uses the platform's line ending.
	 */
	String endline = GuiUt.isWindows()?"\r\n":"\n";
	StringBuffer log = new StringBuffer(1024);

	ColumnTableModel checktable_model = new ColumnTableModel(new String[] {
		res.getString("Status"),
		res.getString("Owner"),
		res.getString("Table"),
		res.getString("Message")
	});

	ColumnTableModel checkcatalog_model = new ColumnTableModel(new String[] {
		res.getString("Status"),
		res.getString("Tablespace"),
		res.getString("Message")
	});

	public RepairTableDialog(JFrame parent, boolean modal)
	{
		super(parent, modal);

		setSize(640, 480);
		getContentPane().add(self);
		Next(new Introduction(this));
	}

	/**
	 * Swaps in the new panel, sets the window title to the frame title plus the panel's title, and
	 * revalidates and repaints. For a ProcessPanel it cancels any pending alarm for this dialog
	 * and sets a new one 10 ms ahead, so the panel is laid out before wakeUp runs its procStart.
	 */
	public void Next(AbstractWizardPanel panel)
	{
		self.removeAll();
		current = panel;
		setTitle(res.getString("Frame_title") + " - " + panel.getTitle());
		self.add(current, BorderLayout.CENTER);
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		self.revalidate();
		self.repaint();
		if (current instanceof ProcessPanel)
		{
			Alarm clock = new Alarm();
			clock.cancelAlarm(this);
			clock.setAlarmMilli(this, 10);
		}
		Component comp = current.getFocusComponent();
		if (comp != null)
		{
			comp.requestFocus();
		}
	}

	public void dispose()
	{
		Statement stmt = null;
		// Before disconnecting, the repair option is switched off using a fresh statement. If
		// creating that statement fails, an error is shown and the method returns without
		// disconnecting or closing the dialog.
		if ((conn != null) && conn.isConnected)
		{
			try
			{
				stmt = conn.getDbConnection().createStatement();
				setRepairOption(conn, stmt, false);
				stmt.close();
			}
			catch (SQLException sqle)
			{
				GuiUt.showSQLException(this, res.getString("CreateStatement_error"), sqle);
				return;
			}
			conn.disconnect();
			conn = null;
		}
		super.dispose();
	}

	/**
	 * For a database version below 3.9 the option is set on the driver connection by its numeric
	 * option code; otherwise a SETSYSTEMOPTION call with '1' or '0' runs on stmt. On success
	 * isRepairOn matches on. On failure an error dialog is shown and false is returned.
	 */
	public boolean setRepairOption(DravazaCommonDatabaseConnection conn, Statement stmt, boolean on)
	{
		String query;
		final int SQL_AUTOMATIC_REPAIR_ON = 1140;

		Connection dbconn = conn.getDbConnection();
		if(conn.getDBMakerVersion()<3.9)//jdbc odbc
		{
			try
			{
				((JdbcOdbcConnection)dbconn).setOption(SQL_AUTOMATIC_REPAIR_ON,on?1:0);
				isRepairOn = on;
				return true;
			}
			catch (SQLException sqle)
			{
				GuiUt.showErrorDlg(this,res.getString("set_repair_option_error")+sqle.getMessage(),null);
				return false;
			}
		}
		query = new StringBuffer().append("call SETSYSTEMOPTION('dbrepair', ").append(on?"'1'":"'0'").append(")").toString();
		isRepairOn = on;
		try
		{
			stmt.execute(query);
			return true;
		}
		catch (SQLException sqle)
		{
			GuiUt.showErrorDlg(this,query+" error: "+sqle.getMessage(),null);
			return false;
		}
	}


	/**
	 * Called back by the alarm set in Next. Shows a wait cursor while the current ProcessPanel's
	 * procStart runs, then restores the default cursor. Because it is synchronized, two wake-ups
	 * cannot run procStart on this dialog at the same time.
	 */
	public synchronized void wakeUp()
	{
		if (current instanceof ProcessPanel)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			((ProcessPanel) current).procStart();
			setCursor(Cursor.getDefaultCursor());
		}
	}
}
