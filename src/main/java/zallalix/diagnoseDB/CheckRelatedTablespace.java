/*
 * Wizard page that runs CHECK TABLESPACE ... EXPRESS for each tablespace named in column 1 of the
 * dialog's shared checkcatalog_model. For each row, procStart uses the dialog's autorepiar flag
 * and its repairoption to decide whether to check plainly first, ask the user, skip the row, or
 * check in repair mode. executeSQL switches the dialog's repair setting as needed and logs each
 * statement. After a completed run, a ten-second alarm calls wakeUp, which moves on to a
 * RepairStatus page as if Next had been pressed.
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
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CheckRelatedTablespace extends AbstractWizardPanel implements ProcessPanel, Sleeper
{
	private DbaButton cancel_Button;
	/**
	 * Drives the automatic advance; both Cancel and Next cancel it so a pending alarm cannot fire
	 * after the page is left.
	 */
	private Alarm clock;
	private JTable jtable;
	private ColumnTableModel model;
	private DbaButton next_Button;
	private JPanel panel6;
	private RepairTableDialog redlg;
	private DBAResourceBundle res;
	
	private String title;
	public CheckRelatedTablespace(RepairTableDialog redlg)
	{
		res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
		
		this.redlg = null;
		panel6 = new JPanel(new BorderLayout());
		title = res.getString("wizard_title5");
		model = null;
		jtable = null;
		clock = new Alarm();
		cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancel_Button_actionPerformed"));
		next_Button = new DbaButton(res.getString("Next"), 'N', new ReflectionAction(this, "next_Button_actionPerformed"));
		try
		{
			this.redlg = redlg;
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		clock.cancelAlarm(this);
		redlg.dispose();
	}
	
	/**
	 * Switches the repair setting through the dialog only when it differs from redlg.isRepairOn.
	 * If that switch fails, a plain Exception is thrown; it bypasses the SQLException handler and
	 * aborts the loop in procStart. Otherwise the method returns null on success, or the
	 * space-prefixed messages of the SQLException chain.
	 */
	private String executeSQL(Statement stmt,String sqlStr, boolean isrepairon) throws Exception
	{
		
		redlg.log.append(sqlStr);
		if(isrepairon)
			redlg.log.append(" (repair) ");
		try
		{
			if(redlg.isRepairOn != isrepairon && !redlg.setRepairOption(redlg.conn, stmt, isrepairon))
				throw new Exception("error set repair on");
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
	void jbInit() throws Exception
	{
		DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P', new ReflectionAction(this, "back_Button_actionPerformed"));
		SmHelpButton help_Button = new SmHelpButton();
		WizardTextArea area1 = new WizardTextArea(title, res.getString("Checking_each_related_tablespace"));
		// The model belongs to the dialog, so its rows come from there and the statuses written
		// here stay on the dialog's model.
		model = redlg.checkcatalog_model;
		jtable = new JTable(model);
		JScrollPane jscroll2 = new JScrollPane(jtable);
		
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"));
		jtable.setBorder(null);
		jscroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		panel4.add(next_Button);
		panel4.add(new EmptyPanel());
		panel4.add(cancel_Button);
		panel4.add(help_Button);
		panel6.add(jscroll2, BorderLayout.CENTER);
		setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/DiagnoseDB.jpg"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);
		next_Button.setEnabled(false);
		cancel_Button.setEnabled(false);
		back_Button.setEnabled(false);
		SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_CheckRelatedTablespace", null);
		TableColumnModel tcmodel = jtable.getColumnModel();
		TableColumn col = tcmodel.getColumn(0);
		col.setPreferredWidth(5);
		col.setCellRenderer(new CheckingStatusRenderer());
		col = tcmodel.getColumn(1);
		col.setPreferredWidth(150);
		col = tcmodel.getColumn(2);
		col.setPreferredWidth(250);
	}
	
	public void next_Button_actionPerformed(ActionEvent e)
	{
		clock.cancelAlarm(this);
		// Cancelling the alarm first stops it from advancing a second time after a manual Next;
		// wakeUp also reaches this method, from the alarm's thread.
		redlg.Next(new RepairStatus(redlg, this));
	}

	 // 过程开始
	public void procStart()
	{
		String sqlcmd = null;
		Statement stmt = null;
		ResultSet rs = null;
		String err1 = null;
		String table_Name = null;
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

		int size = model.getRowCount();
		try
		{
			for(i = 0; i < size; i++)
			{
				setStatus(1, i);
				table_Name = (String)model.getValueAt(i, 1);
				sqlcmd = "CHECK TABLESPACE " + table_Name + " EXPRESS";
				//非自动修复且repairoption不为2时，先不修复地检查一次
				if(!redlg.autorepiar && redlg.repairoption != RepairOptionsDlg.YES_ALL_OPTION)
				{
					// The plain check runs only when automatic repair is off and the stored option
					// is not yes-to-all; a clean result marks the row 2 and skips repair.
					err1 = executeSQL(stmt,sqlcmd,false);
					//check ok
					if(err1 == null)
					{
						model.setValueAt(res.getString("Check_ok"), i, 2);
						setStatus(2, i);
						continue;
					}
					// The question is asked until the user picks no-to-all. The answer is stored
					// on redlg, so yes-to-all or no-to-all governs every later row, while a plain
					// yes or no applies to this row only.
					if(redlg.repairoption != RepairOptionsDlg.NO_ALL_OPTION)
					{
						//对话框设置修复方式
						RepairOptionsDlg optdlg = new RepairOptionsDlg(redlg, res.getString("Repair_option"), true, res.getString("Errors_found_when") + " " + table_Name + " " + res.getString("Do_you_wnat_to_repair"), err1);
						GuiUt.setCenterLocation(redlg,optdlg);
						optdlg.show();//模式对话框
						redlg.repairoption = optdlg.result;
					}
					//不修复
					if(redlg.repairoption == RepairOptionsDlg.NO_ALL_OPTION || redlg.repairoption == RepairOptionsDlg.NO_OPTION)
					{
						// Declined rows are marked 4 with an error message and left unrepaired.
						model.setValueAt(res.getString("Error_found"), i, 2);
						setStatus(4, i);
						continue;
					}
				}
				//修复方式检查
				err1 = executeSQL(stmt,sqlcmd,true);
				// Reached directly in automatic or yes-to-all mode, or after the user agreed to
				// repair; a clean repair-mode check gives status 2.
				if(err1 == null)
				{
					model.setValueAt(res.getString("Check_ok"), i, 2);
					setStatus(2, i);
				}
				else
				{
					//再次检测
					err1 = executeSQL(stmt,sqlcmd,false);
					// The repair-mode check failed, so the tablespace is rechecked without repair
					// and the dialog is flagged as repaired. A clean recheck gives status 3; a
					// failing one gives status 5.
					redlg.repaired = true;
					if(err1 == null)
					{
						model.setValueAt(res.getString("Error_found_repair_ok") , i, 2);
						setStatus(3, i);
					}
					else
					{
						model.setValueAt(res.getString("Error_found_repair_fail"), i, 2);
						setStatus(5, i);
					}
				}
			}
		}
		catch( Exception e)
		{
			// Any non-SQL exception, such as a failed repair-option switch, ends the run with the
			// statement closed, only Cancel enabled and no alarm set.
			System.out.println(e.getMessage());
			DbaObject.close(stmt);
			cancel_Button.setEnabled(true);
			return;		
		}

		DbaObject.close(stmt);
		next_Button.setEnabled(true);
		cancel_Button.setEnabled(true);
		// After a completed run a notice label is added and the dialog is laid out again. The
		// alarm set below takes seconds, so Next follows 10000 ms later unless Cancel or Next
		// cancels it first.
		JLabel str = new JLabel(res.getString("Going_to_the_next"));
		panel6.add(str, BorderLayout.SOUTH);
		redlg.validate();
		redlg.repaint();
		//设置下一个动作的时钟
		clock.setAlarm(this, 10L);
	}
 
	private void setStatus(int status, int row)
	{
		model.setValueAt(new Integer(status), row, 0);
		model.fireTableChanged(new TableModelEvent(model));
	}
	 
	/**
	 * Runs on the alarm's thread while the Alarm holds its lock, and performs the Next action.
	 */
	public synchronized void wakeUp()
	{
		next_Button_actionPerformed(null);
	}
}
