/*
 * Runs CHECK TABLE on each row of the dialog's table list, repairs where that is allowed, and
 * shows each row's progress in a status column. RepairTableDialog.Next starts procStart once this
 * panel is on screen. procStart walks the shared checktable_model row by row, writing each
 * statement and its outcome to the dialog's log through executeSQL, which switches the server's
 * repair option as needed. Next and Cancel stay disabled until the loop ends, and Next then opens
 * RepairReport. Column 0 codes are: 1 while checking, 2 OK, 3 repaired, 4 error left as is, 5
 * repair failed or exception.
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

public class RepairStatus extends AbstractWizardPanel implements ProcessPanel
{
	private DBAResourceBundle res =
			new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
	private String title = res.getString("wizard_title6");
	private RepairTableDialog redlg = null;
	private AbstractWizardPanel next1 = null;
	private AbstractWizardPanel previous = null;
	/**
	 * This is the dialog's own checktable_model object, assigned in jbInit, so status and message
	 * changes made here are written straight into the dialog's shared model.
	 */
	private ColumnTableModel model = null;
	private JTable jtable = null;
	private DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
					new ReflectionAction(this, "cancel_Button_actionPerformed"));
	private DbaButton next_Button = new DbaButton(res.getString("Next"), 'N',
					new ReflectionAction(this, "next_Button_actionPerformed"));

	public RepairStatus(RepairTableDialog redlg, AbstractWizardPanel previous)
	{
		try
		{
			this.redlg = redlg;
			this.previous = previous;
			jbInit();
		}
		catch (Exception e)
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
	 * Returns null on success, or the messages of the whole SQLException chain on failure, each
	 * also logged on its own line. The repair option is only changed when the cached isRepairOn
	 * differs from repairon, so back-to-back calls with the same flag issue no extra option call.
	 * If setting the option fails, a plain Exception is thrown instead, and procStart's outer
	 * catch ends the loop with it.
	 */
	private String executeSQL(Statement stmt, String query, boolean repairon) throws Exception
	{
		String msg;

		redlg.log.append(query);
		if(repairon) redlg.log.append(" (repair) ");
		try
		{
			if(redlg.isRepairOn!=repairon)
			{
				if(!redlg.setRepairOption(redlg.conn, stmt, repairon))
				{
					throw new Exception("error set repair on");
				}
			}
			stmt.execute(query);
			redlg.log.append(" --> OK " + redlg.endline);
			return null;
		}
		catch (SQLException sqle)
		{
			redlg.log.append(" --> FAIL " + redlg.endline);
			msg = "";
			for(SQLException e = sqle; e != null; e = e.getNextException())
			{
				redlg.log.append(e.getMessage() + redlg.endline);
				// Each message is added with a leading space; for example, chained errors A then B
				// give " A B".
				msg = msg + " " + e.getMessage();
			}
			return msg;
		}
	}

	private int getStartStep(boolean ts_status)
	{
		if(!ts_status) return 1;
		return (!redlg.autorepiar && redlg.repairoption!=RepairOptionsDlg.YES_ALL_OPTION)?1:2;
	}

	/**
	 * Searches column 1 of checkcatalog_model for ts_name, ignoring case. Returns false only when
	 * the first matching row has status 4 in column 0. An unknown tablespace, or any other status,
	 * gives true, meaning repair may be tried.
	 */
	private boolean getTablespaceStatus(String ts_name)
	{
		String tmp = null;
		int status = 0;
		int size = redlg.checkcatalog_model.getRowCount();
		for(int i=0;i<size;i++)
		{
			tmp = (String)redlg.checkcatalog_model.getValueAt(i,1);
			if(tmp.equalsIgnoreCase(ts_name))
			{
				Integer intobj = (Integer)redlg.checkcatalog_model.getValueAt(i,0);
				status = intobj.intValue();
				switch(status)
				{
					case 4:
						return false;
				}
				break;
			}
		}
		return true;
	}

	public String getTitle()
	{
		return title;
	}

	void jbInit() throws Exception
	{
		DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P',
						new ReflectionAction(this, "back_Button_actionPerformed"));
		SmHelpButton help_Button = new SmHelpButton();
		JPanel panel1 = new JPanel(new BorderLayout(10, 0));
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new BorderLayout());
		WizardTextArea area1 = new WizardTextArea(title,
						res.getString("It_will_show_repaired"));

		model = redlg.checktable_model;
		jtable = new JTable(model);
		JScrollPane jscroll2 = new JScrollPane(jtable);

		back_Button.setEnabled(false);
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
		jscroll2.setBorder(null);
		jscroll2.setPreferredSize(new Dimension(300,80));
		jscroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		panel4.add(next_Button);
		panel4.add(new EmptyPanel());
		panel4.add(cancel_Button);
		panel4.add(help_Button);
		panel6.add(jscroll2, BorderLayout.CENTER);
		setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/DiagnoseDB.jpg"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);
		next_Button.setEnabled(false);
		cancel_Button.setEnabled(false);

		SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_RepairStatus", null);

		// Column 0 is drawn by CheckingStatusRenderer from the integer codes that setStatus
		// writes.
		TableColumnModel tcmodel = jtable.getColumnModel();
		TableColumn col = tcmodel.getColumn(0);
		col.setPreferredWidth(10);
		col.setCellRenderer(new CheckingStatusRenderer());

		col = tcmodel.getColumn(1);
		col.setPreferredWidth(80);

		col = tcmodel.getColumn(2);
		col.setPreferredWidth(80);

		col = tcmodel.getColumn(3);
		col.setPreferredWidth(200);
	}

	public void next_Button_actionPerformed(ActionEvent e)
	{
		next1 = new RepairReport(redlg, this);
		redlg.Next(next1);
	}

	public void procStart()
	{
		String query = null;
		Statement stmt = null;
		ResultSet rs = null;
		String name = null;
		String owner = null;
		String tsname = null;
		int i = 0;
		try
		{
			stmt = redlg.conn.getDbConnection().createStatement();
		}
		catch (SQLException sqle)
		{
			GuiUt.showSQLException(redlg, res.getString("CreateStatement_error"), sqle);
			return;
		}
		String errormsg = null;

		int size = model.getRowCount();
		try
		{
			for(i=0;i<size;i++)
			{
				// The row is marked 1 and the table refreshed before its statement runs, so the
				// user sees which row is being checked.
				model.setValueAt(new Integer(1), i, 0);
				model.fireTableChanged(new TableModelEvent(model));

				owner = (String)model.getValueAt(i, 1);
				name = (String)model.getValueAt(i, 2);
				// Column 4 holds the table's tablespace, which getTablespaceStatus uses to decide
				// whether repair is allowed for this row.
				tsname = (String)model.getValueAt(i, 4);

				query = new StringBuffer().append("CHECK TABLE ")
					.append(GuiUt.getIDString(owner)).append(".")
					.append(GuiUt.getIDString(name)).toString();

				boolean ts_status = getTablespaceStatus(tsname);
				// Repair is tried without asking when the tablespace allows it and either
				// autorepiar is set or the user already answered YES_ALL_OPTION.
				if(ts_status&&(redlg.autorepiar||redlg.repairoption==RepairOptionsDlg.YES_ALL_OPTION))
				{
					// The first run has repair on, and success gives status 2. On failure the
					// table is checked again with repair off: passing then gives 3, failing gives
					// 5. In both cases repaired is set, which later makes RepairReport offer Next
					// instead of Done.
					errormsg = executeSQL(stmt, query, true);
					if(errormsg == null)
					{
						model.setValueAt(res.getString("Check_ok"), i, 3);
						setStatus(2, i);
					}
					else
					{
						errormsg = executeSQL(stmt, query, false);
						redlg.repaired = true;
						if(errormsg==null)
						{
							model.setValueAt(res.getString("Error_found_repair_ok"), i, 3);
							setStatus(3, i);
						}
						else
						{
							model.setValueAt(res.getString("Error_found_repair_fail"), i, 3);
							setStatus(5, i);
						}
					}
				}
				else
				{
					// In every other case the table is first checked with repair off.
					errormsg = executeSQL(stmt, query, false);
					if(errormsg == null)
					{
						model.setValueAt(res.getString("Check_ok"), i, 3);
						setStatus(2, i);
					}
					else
					{
						// The user is asked only if the tablespace allows repair and has not
						// already answered NO_ALL_OPTION. The answer is stored in
						// redlg.repairoption, so a YES_ALL or NO_ALL answer also decides the
						// branch taken for later rows.
						if(ts_status&&redlg.repairoption!=RepairOptionsDlg.NO_ALL_OPTION)
						{
							RepairOptionsDlg dlg = new RepairOptionsDlg(redlg,
									res.getString("Repair_option"), true,
									new StringBuffer().append(res.getString("Errors_found_when_check"))
									.append("(").append(query).append(")")
									.append(res.getString("Do_you_wnat_to_repair")).toString(),errormsg);
							GuiUt.setCenterLocation(redlg, dlg);
							dlg.show();
							redlg.repairoption = dlg.result;
						}

						// A NO or NO_ALL answer, or a tablespace whose catalog status is 4,
						// records the error as status 4 without attempting repair.
						if(!ts_status||redlg.repairoption==RepairOptionsDlg.NO_ALL_OPTION||redlg.repairoption==RepairOptionsDlg.NO_OPTION)
						{
							model.setValueAt(res.getString("Error_found"), i, 3);
							setStatus(4, i);
						}
						else
						{
							// This is the same repair-then-recheck sequence as in the automatic
							// branch above.
							errormsg = executeSQL(stmt, query, true);
							if(errormsg == null)
							{
								model.setValueAt(res.getString("Check_ok"), i, 3);
								setStatus(2, i);
							}
							else
							{
								errormsg = executeSQL(stmt, query, false);
								redlg.repaired = true;
								if(errormsg==null)
								{
									model.setValueAt(res.getString("Error_found_repair_ok"), i, 3);
									setStatus(3, i);
								}
								else
								{
									model.setValueAt(res.getString("Error_found_repair_fail"), i, 3);
									setStatus(5, i);
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// Any exception, including a failed switch of the repair option, stops the loop. Row i
			// is marked 5 with the exception text, the statement is closed, and the buttons are
			// enabled so the user can go on.
			System.out.println(e.getMessage());
			DbaObject.close(stmt);
			model.setValueAt(e.toString(), i, 3);
			setStatus(5, i);
			next_Button.setEnabled(true);
			cancel_Button.setEnabled(true);
			return;
		}

		DbaObject.close(stmt);
		next_Button.setEnabled(true);
		cancel_Button.setEnabled(true);
	}

	/**
	 * Writes the status code to column 0 and fires a whole-table change so the renderer repaints
	 * at once.
	 */
	private void setStatus(int status, int row)
	{
		model.setValueAt(new Integer(status), row, 0);
		model.fireTableChanged(new TableModelEvent(model));
	}
}
