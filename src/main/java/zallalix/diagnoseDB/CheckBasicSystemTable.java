/*
 * Wizard page that runs four fixed catalog and system-table checks against the dialog's
 * connection, showing each as a row in a status table. jbInit fills the rows, and procStart walks
 * them in order through executeSQL, which appends every statement and its outcome to the dialog's
 * log. On the two system-table rows a failure triggers an index rebuild and a recheck; any other
 * unrecovered failure stops the run. Next and Cancel stay disabled until the run ends, and Next
 * opens a RepairedTable page that is built once and reused.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.CheckingStatusRenderer;
import zenvedex.CommonUt.ColumnTableModel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.alarm.Sleeper;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CheckBasicSystemTable extends AbstractWizardPanel implements ProcessPanel, Sleeper
{
	private DbaButton cancel_Button;
	
	private Alarm clock;
	private JTable jtable;
	
	private ColumnTableModel model;
	private AbstractWizardPanel next1;
	
	private DbaButton next_Button;
	private AbstractWizardPanel previous;
	
	private RepairTableDialog redlg;
	
	private String title;
	
	private DBAResourceBundle res;
	
	/**
	 * Index of the next row that wakeUp marks with status 2, counting from 0 up to the row count.
	 */
	private int statusCount;
	
	public CheckBasicSystemTable(RepairTableDialog redlg, AbstractWizardPanel previouspanel)
	{
		res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
		this.redlg = null;
		next1 = null;
		previous = null;
		title = res.getString("wizard_title3");
		model = new ColumnTableModel(new String[]{
			res.getString("Status"), res.getString("Check_statement"), res.getString("Message")});
		jtable = new JTable(model);
		clock = null;
		statusCount = 0;
		cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancel_Button_actionPerformed"));
		next_Button = new DbaButton(res.getString("Next"), 'N', new ReflectionAction(this, "next_Button_actionPerformed"));
		try
		{
			this.redlg = redlg;
			previous = previouspanel;
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void back_Button_actionPerformed(ActionEvent e)
	{
		redlg.Next(previous);
	}
	
	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		redlg.dispose();
	}
	
	/**
	 * Returns null on success. Otherwise it returns every message in the SQLException chain, each
	 * prefixed with a space, so chained errors "A" then "B" give " A B".
	 */
	private String executeSQL(Statement stmt, String sqlStr)
	{

		redlg.log.append(sqlStr);
		try
		{
			stmt.execute(sqlStr);
			redlg.log.append(" --> OK " + redlg.endline);
			return null;
		}
		catch(SQLException sqle)
		{
			String err = null;
			redlg.log.append(" --> FAIL " + redlg.endline);
			SQLException tmp = sqle; err = "";
			
			for(; tmp != null; tmp = tmp.getNextException())
			{
				redlg.log.append(tmp.getMessage() + redlg.endline);
				err = err + " " + tmp.getMessage();
			}
			return err;
		}
	
	}
	
	public String getTitle()
	{
		return title;
	}

	// 初始化GUI
	void  jbInit() throws Exception
	{
		DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P', new ReflectionAction(this, "back_Button_actionPerformed"));
		SmHelpButton help_Button = new SmHelpButton();
		JPanel panel5 = new JPanel(new BorderLayout(10, 0));
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new BorderLayout());
		WizardTextArea area1 = new WizardTextArea(title, res.getString("Before_any_repair_operation"));
		JScrollPane jscroll2 = new JScrollPane(jtable);
		back_Button.setEnabled(false);
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"));
		jscroll2.setBorder(null);
		jscroll2.setPreferredSize(new Dimension(300, 80));
		jscroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		panel4.add(next_Button);
		panel4.add(new EmptyPanel());
		panel4.add(cancel_Button);
		panel4.add(help_Button);
		panel6.add(jscroll2, BorderLayout.CENTER);
		setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/DiagnoseDB.jpg"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);
		// Both buttons start disabled so the user cannot leave in the middle of a check; procStart
		// or wakeUp enables them when it finishes.
		next_Button.setEnabled(false);
		cancel_Button.setEnabled(false);
		SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_CheckBasicSystemTable", null);
		TableColumnModel tcmodel = jtable.getColumnModel();
		TableColumn col = tcmodel.getColumn(0);
		col.setPreferredWidth(5);
		col.setCellRenderer(new CheckingStatusRenderer());
		col = tcmodel.getColumn(1);
		col.setPreferredWidth(200);
		col = tcmodel.getColumn(2);
		col.setPreferredWidth(200);
		// Row order matters: procStart finds the SYSTEM.SYSTABLESPACE and SYSTEM.SYSTABLE rows by
		// index 2 and 3, so reordering these rows breaks the repair step. Every row starts with
		// status 0 and an empty message.
		model.addValue(new Object[] {
			new Integer(0), "CHECK CATALOG BASIC", ""
		});
		model.addValue(new Object[] {
			new Integer(0), "CHECK TABLESPACE SYSTABLESPACE EXPRESS", ""
		});
		model.addValue(new Object[] {
			new Integer(0), "CHECK TABLE SYSTEM.SYSTABLESPACE", ""
		});
		model.addValue(new Object[] {
			new Integer(0), "CHECK TABLE SYSTEM.SYSTABLE", ""
		});
	}
	
	public void next_Button_actionPerformed(ActionEvent e)
	{
		// Built on the first click and reused on later clicks.
		if(next1 == null)
			next1 = new RepairedTable(redlg, null);
		redlg.Next(next1);
	}
	 
	public void procStart()
	{
		String sqlcmd = null;
		java.sql.Statement stmt = null;
		ResultSet rs = null;
		
		int i = 0;
		try
		{
			stmt = redlg.conn.getDbConnection().createStatement();
		}
		catch(SQLException sqle)
		{
			GuiUt.showSQLException(redlg, res.getString("CreateStatement_error"), sqle);
			cancel_Button.setEnabled(true);
			return;
		}
		String err1 = null;

		int size = model.getRowCount();
		for(i = 0; i < size; i++)
		{
			// Status 1 marks the row as running; it becomes 2 on success or 4 on an unrecoverable
			// error.
			setStatus(1, i);
			sqlcmd = (String)model.getValueAt(i,1);
			err1 = executeSQL(stmt, sqlcmd);
			// 无错误执行
			if(err1 == null)
			{
				model.setValueAt(res.getString("Check_ok"), i, 2);
				setStatus(2, i);
			}
			else
			{
				// Index 2 is the SYSTEM.SYSTABLESPACE check, so its TS_NAME index is rebuilt, and
				// the check is rerun only if the rebuild succeeded. If the rebuild fails, the
				// rebuild's error is the one reported.
				if( i == 2 )//check table SYSTEM.SYSTABLESPACE
				{
					err1 = executeSQL(stmt, "rebuild index TS_NAME for SYSTEM.SYSTABLESPACE");
					if( err1 == null )//修复成功
						err1 = executeSQL(stmt, sqlcmd);
				}
				else if( i == 3 )//TABLE SYSTEM.SYSTABLE
				{
					err1 = executeSQL(stmt, "rebuild index TABLE_OWNER for SYSTEM.SYSTABLE");
					if( err1 == null )//修复成功
						err1 = executeSQL(stmt, sqlcmd);
				}
				//if errors cannot  rebuild
				if(err1 != null)
				{
					// Reached for rows 0 and 1 on any failure, or for rows 2 and 3 when the
					// rebuild or recheck fails. The row is marked 4, an error dialog is shown, and
					// the run ends with only Cancel enabled.
					model.setValueAt(res.getString("Serious_error_found"), i, 2);
					setStatus(4, i);
					GuiUt.showErrorDlg(redlg, res.getString("Serious_found_diagnose_connot"), err1);
					DbaObject.close(stmt);
					cancel_Button.setEnabled(true);
					return;
				}
				// A successful rebuild and recheck leaves the message column empty while the
				// status shows 2.
				setStatus(2, i);
			}
		}

		// The buttons are enabled only if DbaObject.close reports success for the statement.
		if(DbaObject.close(stmt))
		{
			next_Button.setEnabled(true);
			cancel_Button.setEnabled(true);
		}
	}
	
	private void setStatus(int status, int row)
	{
		model.setValueAt(new Integer(status), row, 0);
		// Fires a whole-table change so the status column is repainted.
		model.fireTableChanged(new TableModelEvent(model));
	}
	
	// 设置时钟
	public void setTimer()
	{
		// Drops an earlier registration of this page before adding a new one; the delay of 1 is in
		// seconds, which setAlarm scales to 1000 ms.
		clock.cancelAlarm(this);
		clock.setAlarm(this, 1L);
	}
	 
	/**
	 * Alarm callback that marks the row at statusCount with status 2 and re-arms, stepping through
	 * the rows one per second. After the last row it enables Next and Cancel instead.
	 */
	public synchronized void wakeUp()
	{
		if(statusCount < model.getRowCount())
		{
			model.setValueAt(new Integer(2), statusCount, 0);
			model.fireTableChanged(new TableModelEvent(model));
			statusCount++;
			setTimer();
		}
		else
		{
			next_Button.setEnabled(true);
			cancel_Button.setEnabled(true);

		}
	}
}
