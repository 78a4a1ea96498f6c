/*
 * Lists prepared, still-pending global transactions and lets the user commit or roll back the
 * selected one. Each load clears model1, queries the system pending-transaction table and wraps
 * each id in a globalID that keeps the raw bytes and a printable form. Refresh, commit, abort and
 * timed wake-ups all reload the same way and flip the text color between black and blue so a
 * reload is visible. The Commit and Abort buttons are enabled only while a row is selected.
 */
package dalravia.Monitor;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.alarm.Alarm2;
import zenvedex.alarm.Sleeper;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class PendingTranxInfo extends DbaTabbedPane implements Sleeper
{
	/**
	 * Created in the constructor before jbInit runs, because jbInit places them in the button
	 * panel and disables them.
	 */
	private DbaButton Abort_Button;
	private DbaButton Commit_Button;
	/**
	 * Wrapper around model1 that the JTable displays and that handles header clicks; change events
	 * are fired on it, not on model1.
	 */
	private DalraViaAbstractTableModel absModel;
	private Alarm2 clock;
	/**
	 * Toggled on every reload and used as the table foreground.
	 */
	private Color current_color; 
	private DbaTableModel model1;
	private DBAResourceBundle res= new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes", LocaleManager.getLocale());
	private JTable table1;

	public PendingTranxInfo()
	{
		model1 = null;
		absModel = null;
		table1 = null;
		clock = null;
		current_color = Color.black;
		Commit_Button = new DbaButton(new Dimension(120, 20), res.getString("Commit"), 'C',
									  DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
									  new ReflectionAction(this, "Commit_Button_actionPerformed"));
		Abort_Button = new DbaButton(new Dimension(120, 20), res.getString("Abort"), 'A',
									  DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
									  new ReflectionAction(this, "Abort_Button_actionPerformed"));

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
	 * Reads the globalID from column 2 of the selected row and passes its option bytes to the
	 * driver connection, then reloads the list. Any failure, including the cast to the driver
	 * connection class, ends in an error dialog.
	 */
	public void Abort_Button_actionPerformed(ActionEvent e)
	{
		int row = table1.getSelectedRow();
		globalID g = (globalID) model1.getValueAt(row, 2);
		Connection conn = DbFrame.conn_DatabaseConnection.getDbConnection();

		try
		{
			// option 1414: roll back the selected pending transaction
			((JdbcOdbcConnection)conn).setOption(1414, g.getOptionValue());
			Refresh_Button_actionPerformed(null);
		}
		catch (Exception e2)
		{
			GuiUt.showErrorDlg(DbFrame.frame, e2.getMessage(), null);
		}
	}

	/**
	 * Same path as abort, differing only in the option number sent to the connection.
	 */
	public void Commit_Button_actionPerformed(ActionEvent e)
	{
		int row = table1.getSelectedRow();
		globalID g = (globalID) model1.getValueAt(row, 2);
		Connection conn = DbFrame.conn_DatabaseConnection.getDbConnection();

		try
		{
			// option 1413: commit the selected pending transaction
			((JdbcOdbcConnection)conn).setOption(1413, g.getOptionValue());
			Refresh_Button_actionPerformed(null);
		}
		catch (Exception e2)
		{
			GuiUt.showErrorDlg(DbFrame.frame, e2.getMessage(), null);
		}
	}

	public void Refresh_Button_actionPerformed(ActionEvent e)
	{
		model1.removeAll();
		
		getPendingTranxInfo();
		current_color = (current_color == Color.black) ? Color.blue : Color.black;
		table1.setForeground(current_color);
		
		absModel.fireTableChanged(new TableModelEvent(absModel));
	}

	/**
	 * Each result row becomes a three-cell DBARowInfo: the format id as Integer, the prepared time
	 * as text and a globalID built from the format id and the raw id bytes. On SQL failure the
	 * error is shown and false is returned; rows added before the failure stay in the model.
	 */
	private synchronized boolean getPendingTranxInfo()
	{
		Statement stmt = null;
		ResultSet rs = null;
		try 
		{
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			
			String query = "select XIDFORMAT, PREPAREDTIME, GLBTRANXID from SYSTEM.SYSPENDTRANX";
			rs = stmt.executeQuery(query);

			while (rs.next())
			{
				Object data[] = new Object[3];
				data[0] = new Integer(rs.getInt(1));
				data[1] = rs.getString(2);
				data[2] = new globalID((Integer)data[0], rs.getBytes(3));
				model1.addValue(new DBARowInfo(data));
			}

			rs.close();
			stmt.close();
			rs = null;
			stmt = null;

			return true;
		}
		catch (SQLException sqle)
		{
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			return false;
		}
	}	

	/**
	 * Gives each of the three columns a tooltip equal to its heading and a preferred width of 60,
	 * 100 and 120 pixels; the table must already have three columns.
	 */
	private void initColumnSizes(JTable table)
	{
		TableColumn column = null;
		DefaultTableCellRenderer renderer = null;

		column = table.getColumnModel().getColumn(0);
		renderer = new DefaultTableCellRenderer();
		renderer.setToolTipText(table.getColumnName(0));
		column.setCellRenderer(renderer);
		column.setPreferredWidth(60);

		column = table.getColumnModel().getColumn(1);
		renderer = new DefaultTableCellRenderer();
		renderer.setToolTipText(table.getColumnName(1));
		column.setCellRenderer(renderer);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(2);
		renderer = new DefaultTableCellRenderer();
		renderer.setToolTipText(table.getColumnName(2));
		column.setCellRenderer(renderer);
		column.setPreferredWidth(120);
	}

	/**
	 * model1 must exist before absModel and the table are built, and the first load runs before
	 * the column sizes and header listener are set up.
	 */
	private void jbInit() throws Exception
	{
		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "pendingtransaction.info");
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel2 = new JPanel();
		String[] columnNames = new String[] { res.getString( "Transaction_Format"),
											  res.getString( "Prepared_Time"),
											  res.getString( "Global_Transaction_ID")};

		model1 = new DbaTableModel(columnNames);
		absModel = new DalraViaAbstractTableModel(model1);
		table1 = new JTable(absModel);
		table1.getTableHeader().setReorderingAllowed(false);

		jPanel1.setLayout(new BorderLayout());
		DbaButton Refresh_Button = new DbaButton(new Dimension(120, 20), res.getString("Refresh"), 'R',
										    	 DBAImageResource.getResource(getClass(), "/jdbaimages/refresh.gif"),
										    	 new ReflectionAction(this, "Refresh_Button_actionPerformed")); 

		jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(jPanel1, res.getTitle("Pending_Transaction"));
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jPanel1.add(jPanel2,BorderLayout.NORTH);
		jPanel2.add(Refresh_Button,null);
		jPanel2.add(Commit_Button,null);
		jPanel2.add(Abort_Button,null);

		jScrollPane1.getViewport().add(table1, null); 
		boolean result = getPendingTranxInfo();
		initColumnSizes(table1);
		absModel.addMouseListenerToHeaderInTable(table1);

		// The timer is started only when auto refresh is on and the first load succeeded, so clock
		// stays null otherwise.
		if (DbFrame.frame.px.getAutoRefresh() && result)
		{
			clock = new Alarm2();
			clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
		}

		table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table1_valueChanged"));
		Abort_Button.setEnabled(false);
		Commit_Button.setEnabled(false);
	}

	public void table1_valueChanged(ListSelectionEvent e)
	{
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if (lsm.isSelectionEmpty())
		{
			Abort_Button.setEnabled(false);
			Commit_Button.setEnabled(false);
		}
		else
		{
			Abort_Button.setEnabled(true);
			Commit_Button.setEnabled(true);
		}
	}

	/**
	 * Repeats the refresh-button steps and re-arms the alarm; when the pane is hidden or auto
	 * refresh is off, the alarm is not set again here.
	 */
	public synchronized void wakeUp()
	{
		if (isShowing())
		{
			if (DbFrame.frame.px.getAutoRefresh())
			{
				model1.removeAll();
				
				getPendingTranxInfo();
				current_color = (current_color == Color.black) ? Color.blue : Color.black;
				table1.setForeground(current_color);
				
				absModel.fireTableChanged(new TableModelEvent(absModel));
				clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
			}
		}
	}

	/**
	 * Holds a global transaction id as format id plus raw bytes, with a display string built once
	 * in the constructor.
	 */
	private class globalID
	{
		private int XID_FORMATID = 0x00005959;
		Integer formatID;
		String s="";
		byte[] value;

		public globalID(Integer formatID, byte[] bytes)
		{
			this.formatID = formatID;
			value = bytes;

			// For the matching format id the bytes are shown as text.
			if (formatID.intValue() == XID_FORMATID)
			{
				s = new String(value);
			}
			else
			{
				try
				{
					// render the id as hex words up to the first zero word
					DataInputStream din = new DataInputStream(new ByteArrayInputStream(value));
					// Reads big-endian four-byte words and appends each in hex without leading
					// zeros, stopping at the first zero word; for bytes 00 00 01 0A 00 00 00 00
					// this gives "10a". Running out of bytes ends the loop through EOFException.
					while (true)
					{
						int i= din.readInt();
						if (i == 0)
						{
							din.close();
							return;
						}
						s += Integer.toHexString(i);
					}
				}
				catch (EOFException eofe)
				{
					System.out.println(eofe.getMessage());
				}
				catch (IOException ioe)
				{
					System.out.println(ioe.getMessage());
				}
			}
		}

		/**
		 * Builds a 140-byte buffer through dbalib from the format id, bytes 128 and 129 of the id
		 * and the full id, so value must hold at least 130 bytes.
		 */
		public byte[] getOptionValue()
		{
			byte[] buffer = new byte[140];
			dbalib lib = new dbalib();

			lib.getXID(buffer, formatID, value[128], value[129], value);

			return buffer;
		}

		public String toString()
		{
			return s;
		}
	}
}
