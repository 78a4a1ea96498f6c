/*
 * Shows the replication schedule for one remote database, read from SYSTEM.SYSTRPDEST, as a tab
 * page and lets the user edit it. The constructor builds the layout in jbInit, which locks the
 * fields and loads the row through getScheduleInfo. That load also records snapshot fields that
 * Confirm compares against. Modify pins the tab and unlocks fields. Confirm builds ALTER SCHEDULE
 * statements only for the groups that changed, runs them as one batch and then goes through
 * Cancel, which reloads, relocks and releases the tab. Synchronize always ends with that same
 * refresh, and Suspend does so only after its statement succeeds.
 */
package dalravia.Schedule;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.BasicInfoTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.textField.DateTimeField;
import zenvedex.textField.IntegerField;
import zenvedex.textField.IntervalField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ScheduleInfo extends DbaTabbedPane {
	/**
	 * Supplies the labels and also the Yes/No/Check strings stored in the combo boxes and
	 * snapshots, so comparisons only match when both sides come from this bundle.
	 */
	private DBAResourceBundle res = new DBAResourceBundle(
							"jdbaproperties.dalravia.ScheduleRes",
							LocaleManager.getLocale());
	/**
	 * Its label also records schedule state: getScheduleInfo sets it to Suspend or Resume, and
	 * Suspend_Button_actionPerformed reads it back to pick the statement. Each ReflectionAction
	 * calls the public method named by its string, so renaming a handler breaks its button.
	 */
	private DbaButton Suspend_Button = new DbaButton(new Dimension(100, 20),
				res.getString("Suspend"),
				'U',
				DBAImageResource.getResource(getClass(), "/jdbaimages/lock.gif"),
				new ReflectionAction(this, "Suspend_Button_actionPerformed"));
	private DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20),
				res.getString("Cancel"),
				'C',
				DBAImageResource.getResource(getClass(), "/jdbaimages/cancel.gif"),
				new ReflectionAction(this, "Cancel_Button_actionPerformed"));
	private DbaButton Confirm_Button = new DbaButton(new Dimension(80, 20),
				res.getString("Confirm"),
				'N',
				DBAImageResource.getResource(getClass(), "/jdbaimages/confirm.gif"),
				new ReflectionAction(this, "Confirm_Button_actionPerformed"));
	private DbaButton Modify_Button = new DbaButton(new Dimension(80, 20),
				res.getString("Start_Modify"),
				'M',
				DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"),
				new ReflectionAction(this, "Modify_Button_actionPerformed"));
	private BasicInfoTableModel model = new BasicInfoTableModel();
	/**
	 * Server name used as the SVRNAME key in getScheduleInfo; it must be set before jbInit runs.
	 */
	private String remote_db = null;
	private JComboBox Stop_On_Error = new JComboBox();
	private IntegerField Seconds_Btwn_Retries = new IntegerField();
	private IntegerField Retry = new IntegerField();
	private IntervalField Interval = new IntervalField(365,0);
	private DateTimeField Begin_Time = new DateTimeField();
	private JTextField Status = new JTextField();
	private CharField User_Name = new CharField();
	private CharField DB_Name = new CharField();
	private JTextField DB_Type = new JTextField();
	private JTextField Is_Express = new JTextField();
	private JComboBox With_No_Check = new JComboBox();
	private CharPasswordField Password = new CharPasswordField(16, true);
	/**
	 * Values as last loaded from the database; Confirm compares the fields against these to decide
	 * which statements to emit.
	 */
	private String with_no_check, stop_on_error, user_name, begin_time, interval, isExpress;
	private int retry, seconds_btwn_retry;

	public ScheduleInfo(String remote_db) {
		super();
		// Assigned before jbInit because jbInit ends by querying with remote_db.
		this.remote_db = remote_db;
		try {
			jbInit();
		} catch (Exception e) {
			// A failure here is only printed, so the pane may be left partly built or empty.
			e.printStackTrace();
		}
	}

	/**
	 * Discards edits by reloading every field from the database rather than restoring the
	 * snapshots, then locks the fields and unpins the tab.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		getScheduleInfo();
		setEditable(false);
		releaseTabbedPanel();
	}

	public void Confirm_Button_actionPerformed(ActionEvent e) {
		String query = "";
		String password = new String(Password.getPassword());
		// A credential statement is emitted if a password was typed or the user name changed; an
		// empty password leaves the password clause out. Quotes are doubled, so a'b becomes
		// 'a''b'.
		if (password.length() > 0 || !User_Name.getText().equals(user_name)) {
			query += "ALTER SCHEDULE FOR REPLICATION TO ";
			query += DB_Name.getText();
			query += " IDENTIFIED BY ";
			query += User_Name.getText();
			if (password.length() > 0) {
				query += " '" + password.replace("'", "''") + "'";
			}
			query += ";\n";
		}
		// Validation runs after the credential part is built but before anything executes;
		// returning here keeps the pane editable and runs nothing.
		if (Begin_Time.getDateTime() == null) {
			GuiUt.showErrorDlg(DbFrame.frame,
				GuiUt.mapStringForProperty(res.getString("Invalid_date_time_format"),
							(String)Begin_Time.getValue(), false), null);
			return;
		}
		if (Interval.getDay() == null) {
			GuiUt.showErrorDlg(DbFrame.frame,
				GuiUt.mapStringForProperty(res.getString("Invalid_interval_format"),
							(String)Interval.getValue(), false), null);
			return;
		}
		if (Retry.getValue() == null) {
			GuiUt.showErrorDlg(DbFrame.frame,
				GuiUt.mapStringForProperty(res.getString("Invalid_retry"),
							Retry.getText(), false), null);
			return;
		}
		if (Seconds_Btwn_Retries.getValue() == null) {
			GuiUt.showErrorDlg(DbFrame.frame,
				GuiUt.mapStringForProperty(res.getString("Invalid_seconds_between_retries"),
							Seconds_Btwn_Retries.getText(), false), null);
			return;
		}
		// Begin time is compared as a date-time string and interval as its text, so only a textual
		// change triggers the statement.
		if (!Begin_Time.getDateTime().equals(begin_time)
			|| !((String)Interval.getValue()).equals(interval)) {
			query += "ALTER SCHEDULE FOR REPLICATION TO ";
			query += DB_Name.getText();
			query += " BEGIN AT ";
			query += Begin_Time.getValue().toString();
			query += " EVERY ";
			// The day count and time part are written separately, giving a clause of the form
			// EVERY n DAYS AND time.
			query += Interval.getDay().intValue();
			query += " DAYS AND ";
			query += Interval.getTime();
			query += ";\n";
		}
		// Retry count and delay travel in one statement, so changing either one resends both.
		if (((Integer)Seconds_Btwn_Retries.getValue()).intValue() != seconds_btwn_retry
			|| ((Integer)Retry.getValue()).intValue() != retry) {
			query += "ALTER SCHEDULE FOR REPLICATION TO ";
			query += DB_Name.getText();
			query += " RETRY ";
			query += ((Integer)Retry.getValue()).intValue();
			query += " TIMES ";
			query += " AFTER ";
			query += ((Integer)Seconds_Btwn_Retries.getValue()).intValue();
			query += " SECONDS;\n";
		}
		// The combo holds only Yes and No, so a different selection means the opposite of the
		// stored value: stored Yes emits IGNORE ON ERROR, stored No emits STOP ON ERROR.
		if (!Stop_On_Error.getSelectedItem().equals(stop_on_error)) {
			if (stop_on_error.equals(res.getString("Yes"))) {
				query += "ALTER SCHEDULE FOR REPLICATION TO ";
				query += DB_Name.getText();
				query += "  IGNORE ON ERROR;\n";
			}
			else {
				query += "ALTER SCHEDULE FOR REPLICATION TO ";
				query += DB_Name.getText();
				query += "  STOP ON ERROR;\n";
			}
		}
		// An empty query means nothing changed and the database is skipped; on failure the method
		// returns so the user's edits stay on screen.
		if (query.length() > 0) {
			boolean result = DatabaseConnection.executeMultiSQL(query);
			if (!result) {
				return;
			}
		}
		Cancel_Button_actionPerformed(null);
	}

	public void Modify_Button_actionPerformed(ActionEvent e) {
		// Pins the current tab while editing; Cancel undoes this with releaseTabbedPanel.
		fixTabbedPanelAt(getSelectedIndex());
		setEditable(true);
	}

	public void Synchronize_Button_actionPerformed(ActionEvent e) {
		SynchronizeDlg dlg;
		// The dialog is built with a different constructor on Windows than on other platforms.
		if (DbFrame.isWindows) {
			dlg = new SynchronizeDlg(DbFrame.frame, DB_Name.getText());
		}
		else {
			dlg = new SynchronizeDlg(DbFrame.frame, "", true, DB_Name.getText());
		}
		dlg.setTitle(res.getString("Synchronize"));
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		dlg.show();
		Cancel_Button_actionPerformed(null);
	}

	public void Suspend_Button_actionPerformed(ActionEvent e) {
		Statement stmt = null;
		try {
			String query;
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			// Compares the button's own label to choose between suspend and resume.
			if (Suspend_Button.getRealText().equals(res.getString("Suspend"))) {
				query = "SUSPEND SCHEDULE FOR REPLICATION TO " + DB_Name.getText();
			}
			else {
				query = "RESUME SCHEDULE FOR REPLICATION TO " + DB_Name.getText();
			}
			stmt.execute(query);
			stmt.close();
		} catch (SQLException sqle) {
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			return;
		}
		Cancel_Button_actionPerformed(null);
	}

	/**
	 * Every matching row overwrites the fields, so with several rows the last one wins; with none,
	 * the fields and snapshots keep their earlier values.
	 */
	private void getScheduleInfo() {
		int beginTime = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// INTERVAL is quoted so it is read as a column name, and ASCII turns the stop-on-error
			// character into a number that compares against zero.
			String query = "select SVRNAME, SVRTYPE, USER_NAME, STATUS, BEGTIME, \"INTERVAL\", RETRY, TIME_SLEEP, ASCII(STOP_ON_ERR), NOCHECK, RESERVE1  from SYSTEM.SYSTRPDEST where SVRNAME = ?"
						+ " order by SVRNAME";
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
			stmt.setString(1, remote_db);
			rs = stmt.executeQuery();
			while (rs.next()) {
				DB_Name.setText(rs.getString(1).trim());
				String dbbrand = "DBMaker";
				if (!LocaleManager.getIsDBMaker()) {
					dbbrand = "DBMaster";
				}
				// Server type 0 shows the product name chosen by LocaleManager, 2 and 3 show fixed
				// vendor names, and any other code shows Unknown.
				switch (rs.getInt(2)) {
					case 0:
						DB_Type.setText(dbbrand);
						break;
					case 2:
						DB_Type.setText("Microsoft");
						break;
					case 3:
						DB_Type.setText("Oracle");
						break;
					default:
						DB_Type.setText("Unknown");
						break;
				}
				user_name = rs.getString(3);
				User_Name.setText(user_name);
				// Status "0" means OK and any other value SUSPEND, and the Suspend button label
				// follows so its handler issues the opposite action.
				Status.setText((rs.getString(4).equals("0") ? "OK" : "SUSPEND"));
				if (Status.getText().equals("OK")) {
					Suspend_Button.setText(res.getString("Suspend"));
				}
				else {
					Suspend_Button.setText(res.getString("Resume"));
				}
				beginTime = rs.getInt(5);
				// A negative begin time is shown as time 0 instead of being converted as is.
				if (beginTime < 0) {
					begin_time = GuiUt.convertTimeToStr(0);
					Begin_Time.setInitValue(begin_time);
				}
				else {
					begin_time = GuiUt.convertTimeToStr(beginTime);
					Begin_Time.setInitValue(begin_time);
				}
				interval = GuiUt.convertIntervalToStr(rs.getInt(6));
				Interval.setDayTime(interval);
				retry = rs.getInt(7);
				Retry.setValue(retry);
				seconds_btwn_retry = rs.getInt(8);
				Seconds_Btwn_Retries.setValue(seconds_btwn_retry);
				// A zero stop-on-error code maps to No and anything else to Yes; the string must
				// equal a combo item for selection and the later comparison to work.
				stop_on_error = ((rs.getInt(9) == 0) ? new String(res.getString("No")) : new String(res.getString("Yes")));
				Stop_On_Error.setSelectedItem(stop_on_error);
				// A zero NOCHECK maps to Check and anything else to No.
				with_no_check = ((rs.getInt(10) == 0) ? new String(res.getString("Check")) : new String(res.getString("No")));
				With_No_Check.setSelectedItem(with_no_check);
				isExpress = ((rs.getInt(11) == 0) ? new String(res.getString("No")) : new String(res.getString("Yes")));
				Is_Express.setText(isExpress);
				// Cleared so Confirm sees an empty password unless the user types a new one.
				Password.setText("");
			}
			// Closed here on success; the catch closes them when the query fails.
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}

	/**
	 * Builds a two-column grid with labels at x 0 and fields at x 190, each row 25 pixels below
	 * the last.
	 */
	private void jbInit() throws Exception {
		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "schedule.info");
		JPanel jPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel jPanel2 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();
		JLabel jLabel3 = new JLabel();
		JLabel jLabel4 = new JLabel();
		JLabel jLabel5 = new JLabel();
		JLabel jLabel6 = new JLabel();
		JLabel jLabel7 = new JLabel();
		JLabel jLabel8 = new JLabel();
		JLabel jLabel9 = new JLabel();
		JLabel jLabel10 = new JLabel();
		JLabel jLabel11 = new JLabel();
		JLabel jLabel12 = new JLabel();
		jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jPanel1.setLayout(new BorderLayout(5, 5));
		jPanel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jPanel2.setLayout(new XYLayout());
		// Kept local because setEditable never changes its state.
		DbaButton Synchronize_Button = new DbaButton(new Dimension(100, 20),
				res.getString("Synchronize"),
				'S',
				DBAImageResource.getResource(getClass(), "/jdbaimages/schedule.gif"),
				new ReflectionAction(this, "Synchronize_Button_actionPerformed"));
		jLabel1.setText(res.getString("With_no_Check"));
		jLabel2.setText(res.getString("Stop_on_Error"));
		jLabel3.setText(res.getString("Seconds_between"));
		jLabel4.setText(res.getString("Retry"));
		jLabel5.setText(res.getString("Interval"));
		jLabel6.setText(res.getString("Begin_Time"));
		jLabel7.setText(res.getString("Status"));
		jLabel8.setText(res.getString("User_Name"));
		jLabel9.setText(res.getString("Database_Type"));
		jLabel10.setText(res.getString("Target_Database_Name"));
		jLabel11.setText(res.getString("Password"));
		jLabel12.setText(res.getString("Is_Express"));
		// Adds the whole page as a tab of this pane, titled from the bundle.
		add(jPanel1, res.getString("Replication_Schedule"));
		jPanel1.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(Modify_Button, null);
		jPanel4.add(Confirm_Button, null);
		jPanel4.add(Cancel_Button, null);
		jPanel4.add(Suspend_Button, null);
		jPanel4.add(Synchronize_Button, null);
		jPanel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jLabel10, new XYConstraints(0, 0, 185, 20));
		jPanel2.add(DB_Name, new XYConstraints(190, 0, 185, 20));
		jPanel2.add(jLabel9, new XYConstraints(0, 25, 185, 20));
		jPanel2.add(DB_Type, new XYConstraints(190, 25, 185, 20));
		jPanel2.add(jLabel8, new XYConstraints(0, 50, 185, 20));
		jPanel2.add(User_Name, new XYConstraints(190, 50, 185, 20));
		jPanel2.add(jLabel11, new XYConstraints(0, 75, 185, 20));
		jPanel2.add(Password, new XYConstraints(190, 75, 185, 20));
		jPanel2.add(jLabel7, new XYConstraints(0, 100, 185, 20));
		jPanel2.add(Status, new XYConstraints(190, 100, 185, 20));
		jPanel2.add(jLabel6, new XYConstraints(0, 125, 185, 20));
		jPanel2.add(Begin_Time, new XYConstraints(190, 125, 185, 20));
		jPanel2.add(jLabel5, new XYConstraints(0, 150, 185, 20));
		jPanel2.add(Interval, new XYConstraints(190, 150, 185, 20));
		jPanel2.add(jLabel4, new XYConstraints(0, 175, 185, 20));
		jPanel2.add(Retry, new XYConstraints(190, 175, 185, 20));
		jPanel2.add(jLabel3, new XYConstraints(0, 200, 185, 20));
		jPanel2.add(Seconds_Btwn_Retries, new XYConstraints(190, 200, 185, 20));
		jPanel2.add(jLabel12, new XYConstraints(0, 225, 185, 20));
		jPanel2.add(Is_Express, new XYConstraints(190, 225, 185, 20));
		jPanel2.add(jLabel2, new XYConstraints(0, 250, 185, 20));
		jPanel2.add(Stop_On_Error, new XYConstraints(190, 250, 185, 20));
		jPanel2.add(jLabel1, new XYConstraints(0, 275, 185, 20));
		jPanel2.add(With_No_Check, new XYConstraints(190, 275, 185, 20));
		// Items are added before getScheduleInfo runs, because selecting a value that is not in
		// the list does nothing for these combo boxes.
		With_No_Check.addItem(res.getString("Check"));
		With_No_Check.addItem(res.getString("No"));
		Stop_On_Error.addItem(res.getString("Yes"));
		Stop_On_Error.addItem(res.getString("No"));
		// Locking goes first because the editable branch reads isExpress, which only exists after
		// a load.
		setEditable(false);
		getScheduleInfo();
	}

	/**
	 * Database name, type, status, express flag and the no-check combo are only ever disabled, so
	 * they stay read-only. Stop_On_Error is unlocked only when the destination is not express.
	 */
	private void setEditable(boolean editable) {
		if (editable) {
			Begin_Time.setEnabled(true);
			User_Name.setEnabled(true);
			Retry.setEnabled(true);
			Interval.setEnabled(true);
			Seconds_Btwn_Retries.setEnabled(true);
			if (isExpress.equals(res.getString("No"))) {
				Stop_On_Error.setEnabled(true);
			}
			Password.setEnabled(true);
			Cancel_Button.setEnabled(true);
			Confirm_Button.setEnabled(true);
			Modify_Button.setEnabled(false);
		}
		else {
			DB_Name.setEnabled(false);
			DB_Type.setEnabled(false);
			User_Name.setEnabled(false);
			Password.setEnabled(false);
			Status.setEnabled(false);
			Begin_Time.setEnabled(false);
			Interval.setEnabled(false);
			Retry.setEnabled(false);
			Seconds_Btwn_Retries.setEnabled(false);
			Stop_On_Error.setEnabled(false);
			With_No_Check.setEnabled(false);
			Is_Express.setEnabled(false);
			Cancel_Button.setEnabled(false);
			Confirm_Button.setEnabled(false);
			Modify_Button.setEnabled(true);
		}
	}
}
