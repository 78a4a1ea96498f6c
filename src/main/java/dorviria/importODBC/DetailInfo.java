/*
 * Shows the progress of an ODBC import wizard run and also drives that run, with one status row
 * per source table or query. The constructor keeps the previous wizard page as either a
 * SourceTableView or a SqlQueryStatement, chosen by odbcdlg.flowType. jbInit then fills the status
 * table from that page with every row at status 0 and arms an Alarm2, whose wakeUp callback calls
 * doJob. For each row, the run methods prepare the destination table as its ColumnMapTransfer
 * selects, drop the dialog's shared connections, call dttlib.importODBC, mark the row 2 or 4, and
 * rebuild the connections. When the run ends, Done and Previous are enabled, and View log is
 * enabled too if a row failed; Done and Previous both close odbcdlg's connections first.
 */
package dorviria.importODBC;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;
import datatransfer.dttlib;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.CheckingStatusRenderer;
import zenvedex.CommonUt.ColumnTableModel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.SunCommonDatabaseConnection;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.alarm.Alarm2;
import zenvedex.alarm.Sleeper;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.infoObject.TableInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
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

/**
 Import Detail information panel.
 */
public class DetailInfo extends AbstractWizardPanel implements Sleeper {

	private DbaButton back_Button;
	/**
	 * Set in jbInit once the table is filled; wakeUp cancels it before running the import.
	 */
	private Alarm2 clock;
	/**
	 * Three columns: an Integer status code, the source name and the destination name, one row per
	 * item the run will process.
	 */
	private ColumnTableModel columnTableModel;
	private String[] header;
	private DbaButton next_Button;
	private odbcDialog odbcdlg = null;
	/**
	 * The page this panel was built from; the Previous button returns to it through odbcdlg.Next.
	 */
	private AbstractWizardPanel previous = null;
	/**
	 * Holds every label on this page and uses the LocaleManager locale current at construction.
	 */
	private DBAResourceBundle res = new DBAResourceBundle(
		"dttproperties.Import.dtt_ImportOdbcRes",
		LocaleManager.getLocale());
	/**
	 * Displays columnTableModel; setViewLogButtonStatus reads the status codes back through this
	 * table.
	 */
	private JTable runStatusTable;
	/**
	 * At most one of sqs and stv is set by the constructor; the other stays null, and doJob and
	 * jbInit test which one is present.
	 */
	private SqlQueryStatement sqs = null;
	private SourceTableView stv = null;
	/**
	 * Initialised from res, which works only because res is declared above it, since Java runs
	 * field initialisers in order.
	 */
	private String title = res.getString("Page_title_ImportStatus");
	private DbaButton viewLogButton;

	/**
	 * The buttons and the status model are built before jbInit, which lays them out and fills
	 * them; any exception from jbInit is only printed, so the panel may be left partly built.
	 */
	public DetailInfo(odbcDialog odbcdlg, AbstractWizardPanel previous) {
		viewLogButton = new DbaButton(res.getString("View_log"),
			'V',	new ReflectionAction(this, "viewLogButton_actionPerformed"));
		next_Button = new DbaButton(res.getString("Done"), 'D',
			new ReflectionAction(this, "next_Button_actionPerformed"));
		header = new String[] { res.getString("Status"),
			res.getString("Source_table_view"),
			res.getString("Destination_Table") };
		columnTableModel = new ColumnTableModel(header);
		runStatusTable = new JTable(columnTableModel);
		clock = null;
		try {
			this.odbcdlg = odbcdlg;
			this.previous = previous;
			// flow type: 0 = table view, 1 = SQL query, 2 = either
			switch (odbcdlg.flowType) {
				case 0:
					stv = (SourceTableView)previous;
					break;
				case 1:
					sqs = (SqlQueryStatement)previous;
					break;
				case 2:
					if (previous instanceof SourceTableView)
						stv = (SourceTableView)previous;
					else
						sqs = (SqlQueryStatement)previous;
					break;
			}
			title = title;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assigns Source Table View Table value to the DetailInfo Table.
	 */
	public void assignTableFromSourceTableView() {
		// Only rows whose column 0 Boolean is true are copied, so model row k is the k-th checked
		// source row; the run relies on this when it writes statuses. Example: with rows 0 and 2
		// of 3 checked, they become model rows 0 and 1.
		int rowCount = stv.sourceTableViewTable.getRowCount();
		Boolean objB = null;
		TableInfoObject stio = null;
		TableInfoObject dtio = null;
		for (int i = 0; i < rowCount; i++) {
			objB = (Boolean)stv.sourceTableViewTable.getValueAt(i, 0);
			if (objB.booleanValue()) {
				stio =
					(TableInfoObject)stv.sourceTableViewTable.getValueAt(i, 1);
				dtio =
					(TableInfoObject)stv.sourceTableViewTable.getValueAt(i, 2);
				Object[] objA = new Object[3];
				// Status 0 is the starting code, shown until the run overwrites it with 2 or 4.
				objA[0] = new Integer(0);
				objA[1] = stio.toString();
				objA[2] = dtio.toString();
				columnTableModel.addValue(objA);
			}
		}
	}

	/**
	 * Assigns Sql Query Statement Table value to the DetailInfo Table.
	 */
	public void assignTableFromSqlQueryStatement() {
		// Every query row is copied without any checkbox filter, so model rows line up one to one
		// with sqlQueryModel rows.
		int rowCount = sqs.sqlQueryModel.getRowCount();
		QueryObject sqo = null;
		TableInfoObject dtio = null;
		for (int i = 0; i < rowCount; i++) {
			sqo = (QueryObject)sqs.sqlQueryModel.getValueAt(i, 0);
			dtio =
				(TableInfoObject)sqs.sqlQueryModel.getValueAt(i, 1);
			Object[] objA = new Object[3];
			objA[0] = new Integer(0);
			objA[1] = sqo.toString();
			objA[2] = dtio.toString();
			columnTableModel.addValue(objA);
		}
	}

	/**
	 * Takes care of the back button action. controls wizard navigation.
	 */
	public void back_Button_actionPerformed(ActionEvent e) {
		// Closes whatever connections are open, then replaces both with new objects built from the
		// stored names, user IDs and passwords, so the earlier page has connections to use again.
		if (odbcdlg.sourceConnection != null
			&& odbcdlg.sourceConnection.isConnected())
			odbcdlg.sourceConnection.disconnect();
		if (odbcdlg.destinationConnection != null
			&& odbcdlg.destinationConnection.isConnected())
			odbcdlg.destinationConnection.disconnect();

		odbcdlg.destinationConnection =
			new DravazaCommonDatabaseConnection(
				odbcdlg.destinationDbName,
				odbcdlg.destinationUserID,
				odbcdlg.destinationPasswd,
				odbcdlg);

                DataTransferFrame frame = DataTransferFrame.frame;
                // On Windows the source uses the Sun connection class, elsewhere the Dravaza one.
                // The run methods repeat the same choice when they reconnect.
                if (DataTransferFrame.isWindows())
                  odbcdlg.sourceConnection =
                          new SunCommonDatabaseConnection(odbcdlg.sourceDbName,
                                                          odbcdlg.sourceUserID,
                                                          odbcdlg.sourcePasswd,
                                                          odbcdlg);
                else
                  odbcdlg.sourceConnection =
                          new DravazaCommonDatabaseConnection(odbcdlg.sourceDbName,
                        odbcdlg.sourceUserID,
                                                             odbcdlg.sourcePasswd,
                                                             odbcdlg);
		// Hands navigation back to the dialog with the page this one was built from.
		odbcdlg.Next(previous);
	}

	/**
	 * The main process is performed here. It decides the appropriate Import method.
	 */
	private void doJob() {
		// The wait cursor covers the whole run; each run method also switches it around its SQL
		// and import calls.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		switch (odbcdlg.flowType) {
			case 0:
				runImportResultForSourceTableView();
				break;
			case 1:
				runImportResultForSqlQueryStatement();
				break;
			case 2:
				if (stv != null && sqs == null)
					runImportResultForSourceTableView();
				else if (stv == null && sqs != null)
					runImportResultForSqlQueryStatement();
				break;
		}
		// View log is enabled only when some row ended with status 4; Done becomes usable only now
		// that the run has finished.
		viewLogButton.setEnabled(setViewLogButtonStatus());
		next_Button.setEnabled(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Component initialization.
	 */
	void jbInit() throws Exception {
		// Previous is built here rather than in the constructor; it must exist before the button
		// bar below is assembled.
		back_Button =
			new DbaButton(res.getString("Previous"), 'P',
				new ReflectionAction(this, "back_Button_actionPerformed"));
		HelpButton help_Button = new HelpButton();
		JPanel totalPanel = new JPanel(new BorderLayout(10, 0));
		JPanel contentPanel = new JPanel(new VerticalFlowLayout());
		JPanel logoPanel = new JPanel();
		JPanel buttonBarPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel detailPanel = new JPanel(new VerticalFlowLayout(0));
		JPanel buttonPanel = new JPanel(new VerticalFlowLayout());
		JPanel blankPanel1 = new JPanel();
		JPanel viewButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel infoPanel = new JPanel(new BorderLayout());
		JPanel logButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		WizardTextArea wizardText =
			new WizardTextArea(title, res.getString("Please_check_dtterror"));
		JLabel info_Label = new JLabel();
		JLabel detail_Label = new JLabel(res.getString("Import_Status"));
		JScrollPane editScrollPane = new JScrollPane(runStatusTable);

		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		viewLogButton.setIcon(
			DBAImageResource.getResource(
				getClass(),
				"/dbautimages/view_log.gif"));
		next_Button.setIcon(
			DBAImageResource.getResource(
				getClass(),
				"/dbautimages/done.gif"));
		back_Button.setIcon(
			DBAImageResource.getResource(
				getClass(),
				"/dbautimages/previous.gif"));
		blankPanel1.setPreferredSize(new Dimension(80, 0));
		blankPanel1.setBorder(null);
		editScrollPane.setBorder(null);
		editScrollPane.setPreferredSize(new Dimension(480, 250));
		editScrollPane.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		runStatusTable.setRowHeight(20);
		buttonBarPanel.add(back_Button);
		buttonBarPanel.add(next_Button);
		buttonBarPanel.add(blankPanel1);
		buttonBarPanel.add(help_Button);
		logButtonPanel.add(viewLogButton);
		contentPanel.add(editScrollPane);
		contentPanel.add(logButtonPanel);
		setImage(
			DBAImageResource.getResource(
				getClass(),
				"/dttimages/ImportODBC.jpg"));
		setButtonBar(buttonBarPanel);
		setTextArea(wizardText);
		setContent(contentPanel);
		DataTransferFrame.frame.enableDialogHelp(
			this,
			help_Button,
			"wizard_ImportODBC_DetailInfo",
			null);

		// Column 0 holds the Integer status codes and gets the CheckingStatusRenderer; columns 1
		// and 2 hold plain name strings.
		TableColumnModel tcmodel = runStatusTable.getColumnModel();
		TableColumn col = tcmodel.getColumn(0);
		col.setPreferredWidth(50);
		col.setCellRenderer(new CheckingStatusRenderer());

		col = tcmodel.getColumn(1);
		col.setPreferredWidth(200);
		col = tcmodel.getColumn(2);
		col.setPreferredWidth(200);

		// Announces the still-empty model to the table before the rows are added.
		columnTableModel.fireTableChanged(new TableModelEvent(columnTableModel));
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Rows are chosen with the same flow test that doJob uses, so the status table and the run
		// walk the same rows in the same order.
		switch (odbcdlg.flowType) {
			case 0:
				assignTableFromSourceTableView();
				break;
			case 1:
				assignTableFromSqlQueryStatement();
				break;
			case 2:
				if (stv != null && sqs == null)
					assignTableFromSourceTableView();
				else if (stv == null && sqs != null)
					assignTableFromSqlQueryStatement();
				break;
		}

		// The alarm is armed only after the rows exist, so the run that wakeUp starts always has
		// status rows to update.
		clock = new Alarm2();
		setTimer();

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Done stays disabled until doJob finishes.
		next_Button.setEnabled(false);
		// Previous is re-enabled by wakeUp once the run's connections are cleared.
		back_Button.setEnabled(false);
	}

	/**
	 * Taked care of Done button action.
	 */
	public void next_Button_actionPerformed(ActionEvent e) {
		// Closes any open connections before disposing the dialog, which ends the wizard.
		if (odbcdlg.sourceConnection != null
			&& odbcdlg.sourceConnection.isConnected())
			odbcdlg.sourceConnection.disconnect();
		if (odbcdlg.destinationConnection != null
			&& odbcdlg.destinationConnection.isConnected())
			odbcdlg.destinationConnection.disconnect();
		odbcdlg.dispose();
	}

	/**
	 * Runs ImportODBC function for Source Table View.
	 */
	public void runImportResultForSourceTableView() {
		// Walks the source rows in order and acts only on checked ones; statusCount advances once
		// per checked row, matching the rows that assignTableFromSourceTableView added.
		int rowCount = stv.sourceTableViewTable.getRowCount();
		ColumnMapTransfer cmt = null;
		Boolean objB = null;
		TableInfoObject stio = null;
		TableInfoObject dtio = null;
		dttlib lib = new dttlib();
		String sqlStr = "";
		int checkedCount = 0;
		int count = 0;
		for (int j = 0; j < rowCount; j++) {
			objB = (Boolean)stv.sourceTableViewTable.getValueAt(j, 0);
			if (objB.booleanValue())
				checkedCount++;
		}
		int statusCount = 0;
		for (int i = 0; i < rowCount; i++) {
			objB = (Boolean)stv.sourceTableViewTable.getValueAt(i, 0);
			if (objB.booleanValue()) {
				count++;
				stio =
					(TableInfoObject)stv.sourceTableViewTable.getValueAt(i, 1);
				dtio =
					(TableInfoObject)stv.sourceTableViewTable.getValueAt(i, 2);
				cmt =
					(ColumnMapTransfer)stv.sourceTableViewTable.getValueAt(
						i,
						3);

				// When no column map is stored for the row, a ColumnMapTransfer is built on a new
				// DetailDialog. Its fifth argument is true only when the destination owner is
				// empty and its name is not; the sixth is false on this table-view path.
				if (cmt == null) {
					DetailDialog ddlg = new DetailDialog(odbcdlg, true);
					if (dtio.owner.length() == 0 && dtio.name.length() != 0) {
						cmt =
							new ColumnMapTransfer(ddlg, odbcdlg, stio, dtio, true, false);
					} else {
						cmt =
							new ColumnMapTransfer(ddlg, odbcdlg, stio, dtio, false, false);
					}
				}
				Statement stmt = null;
				// The selected radio button decides how the destination is prepared: create runs
				// getCreateStr, delete empties the table named in the text field, append issues no
				// SQL, and any other choice drops the table and then re-creates it.
				if (cmt.create_RadioButton.isSelected()) {
					try {
						setCursor(
							Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						stmt =
							odbcdlg
								.destinationConnection
								.getDbConnection()
								.createStatement();
						sqlStr = cmt.getCreateStr();
						stmt.execute(sqlStr);
						DbaObject.close(stmt);
						stmt = null;
					} catch (SQLException sqle) {
						setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						DbaObject.close(stmt);
						GuiUt.showSQLException(odbcdlg, null, sqle);
					}
				} else if (cmt.delete_RadioButton.isSelected()) {
					try {
						sqlStr =
							"delete from "
								+ cmt.destinationTableInfo_TextField.getText();
						stmt =
							odbcdlg
								.destinationConnection
								.getDbConnection()
								.createStatement();
						setCursor(
							Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						stmt.execute(sqlStr);
						DbaObject.close(stmt);
						stmt = null;
					} catch (SQLException sqle) {
						setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						DbaObject.close(stmt);
						GuiUt.showSQLException(odbcdlg, null, sqle);
					}
				} else if (cmt.append_RadioButton.isSelected()) {
					/**Append Selected*/
				} else {
					// The drop and the create share one try block, so when the drop fails the
					// create is skipped.
					try {
						sqlStr =
							"drop table "
								+ cmt.destinationTableInfo_TextField.getText();
						stmt =
							odbcdlg
								.destinationConnection
								.getDbConnection()
								.createStatement();
						setCursor(
							Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						stmt.execute(sqlStr);
						DbaObject.close(stmt);
						stmt = null;
						sqlStr = cmt.getCreateStr();
						stmt =
							odbcdlg
								.destinationConnection
								.getDbConnection()
								.createStatement();
						stmt.execute(sqlStr);
						DbaObject.close(stmt);
						stmt = null;
					} catch (SQLException sqle) {
						setCursor(
							Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						DbaObject.close(stmt);
						GuiUt.showSQLException(odbcdlg, null, sqle);
					}
				}
				int result = 0;
				String ss = cmt.getInsertStr();
				// Both shared connections are closed and set to null before importODBC, which
				// receives the database names, user IDs and passwords as byte arrays instead of
				// connection objects.
				if (odbcdlg.sourceConnection != null
					&& odbcdlg.sourceConnection.isConnected()) {
					odbcdlg.sourceConnection.disconnect();
					odbcdlg.sourceConnection = null;
				}
				if (odbcdlg.destinationConnection != null
					&& odbcdlg.destinationConnection.isConnected()) {
					odbcdlg.destinationConnection.disconnect();
					odbcdlg.destinationConnection = null;
				}
				System.out.println(" cmt.getSelectStr() = "+cmt.getSelectStr());
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// getBytes encodes every argument with the platform default charset; the last two
				// arguments are the DTTERROR.LOG name and 0L. A result of 0 sets status 2 and any
				// other value sets 4.
				result =
							lib.importODBC(
								odbcdlg.sourceDbName.getBytes(),
								odbcdlg.sourceUserID.getBytes(),
								odbcdlg.sourcePasswd.getBytes(),
								cmt.getSelectStr().getBytes(),
								odbcdlg.destinationDbName.getBytes(),
								odbcdlg.destinationUserID.getBytes(),
								odbcdlg.destinationPasswd.getBytes(),
								ss.getBytes(),
                                ("DTTERROR.LOG").getBytes(),
                                0L);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// status 2 = completed, 4 = failed
				if (result == 0)
					columnTableModel.setValueAt(
						new Integer(2),
						statusCount++,
						0);
				else
					columnTableModel.setValueAt(
						new Integer(4),
						statusCount++,
						0);
				// Ends any cell edit in progress so the whole-table change event can repaint the
				// new status.
				runStatusTable.editingStopped(null);
				columnTableModel.fireTableChanged(
					new TableModelEvent(columnTableModel));
				// The connections are rebuilt after each row because the next row's create, delete
				// or drop calls destinationConnection.getDbConnection(), which would fail on the
				// null left above.
				odbcdlg.destinationConnection =
					new DravazaCommonDatabaseConnection(
						odbcdlg.destinationDbName,
						odbcdlg.destinationUserID,
						odbcdlg.destinationPasswd,
						odbcdlg);
                                DataTransferFrame frame = DataTransferFrame.frame;
                                if (DataTransferFrame.isWindows())
                                  odbcdlg.sourceConnection =
                                          new SunCommonDatabaseConnection(odbcdlg.
                                          sourceDbName, odbcdlg.sourceUserID,
                                                                          odbcdlg
                                                                          .
                                          sourcePasswd, odbcdlg);
                                else
                                  odbcdlg.sourceConnection =
                                          new DravazaCommonDatabaseConnection(
                                          odbcdlg.sourceDbName, odbcdlg.sourceUserID,
                                          odbcdlg.sourcePasswd, odbcdlg);
			}
		}
	}

	/**
	 * Runs ImportODBC function for Sql Query Statement.
	 */
	public void runImportResultForSqlQueryStatement() {
		// Every query row is run, so statusCount always equals i here, because
		// assignTableFromSqlQueryStatement added one status row per query row.
		int rowCount = sqs.sqlQueryModel.getRowCount();
		ColumnMapTransfer cmt = null;
		QueryObject sqo = null;
		TableInfoObject dtio = null;
		dttlib lib = new dttlib();
		String sqlStr = "";
		int statusCount = 0;
		for (int i = 0; i < rowCount; i++) {
			sqo = (QueryObject)sqs.sqlQueryModel.getValueAt(i, 0);
			dtio =
				(TableInfoObject)sqs.sqlQueryModel.getValueAt(i, 1);
			cmt =
				(ColumnMapTransfer)sqs.sqlQueryModel.getValueAt(
					i,
					2);
			// Built as in the table-view path, but with the sixth argument true; the new map is
			// also stored back into column 2, so later reads of sqlQueryModel see it.
			if (cmt == null) {
				DetailDialog ddlg = new DetailDialog(odbcdlg, true);
				if (dtio.owner.length() == 0 && dtio.name.length() != 0) {
					cmt =
						new ColumnMapTransfer(ddlg, odbcdlg, sqo, dtio, true, true);
					sqs.sqlQueryModel.setValueAt(cmt, i, 2);
				} else {
					cmt =
						new ColumnMapTransfer(ddlg, odbcdlg, sqo, dtio, false, true);
					sqs.sqlQueryModel.setValueAt(cmt, i, 2);
				}
			}
			Statement stmt = null;
			// The destination is prepared by the same rules as on the table-view path; a failed
			// statement is shown and the import still runs.
			if (cmt.create_RadioButton.isSelected()) {
				try {
					stmt =
						odbcdlg
							.destinationConnection
							.getDbConnection()
							.createStatement();
					sqlStr = cmt.getCreateStr();
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					stmt.execute(sqlStr);
					DbaObject.close(stmt);
					stmt = null;
				} catch (SQLException sqle) {
					setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					DbaObject.close(stmt);
					GuiUt.showSQLException(odbcdlg, null, sqle);
				}
			} else if (cmt.delete_RadioButton.isSelected()) {
				try {
					sqlStr =
						"delete from "
							+ cmt.destinationTableInfo_TextField.getText();
					stmt =
						odbcdlg
							.destinationConnection
							.getDbConnection()
							.createStatement();
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					stmt.execute(sqlStr);
					DbaObject.close(stmt);
					stmt = null;
				} catch (SQLException sqle) {
					setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					DbaObject.close(stmt);
					GuiUt.showSQLException(odbcdlg, null, sqle);
				}
			} else if (cmt.append_RadioButton.isSelected()) {
				/**Append Selected*/
			} else {
				try {
					sqlStr =
						"drop table "
							+ cmt.destinationTableInfo_TextField.getText();
					stmt =
						odbcdlg
							.destinationConnection
							.getDbConnection()
							.createStatement();
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					stmt.execute(sqlStr);
					DbaObject.close(stmt);
					stmt = null;
					sqlStr = cmt.getCreateStr();
					stmt =
						odbcdlg
							.destinationConnection
							.getDbConnection()
							.createStatement();
					stmt.execute(sqlStr);
					DbaObject.close(stmt);
					stmt = null;
				} catch (SQLException sqle) {
					setCursor(
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					DbaObject.close(stmt);
					GuiUt.showSQLException(odbcdlg, null, sqle);
				}
			}

			// The wait cursor is set before the connections close and the import runs; each status
			// branch below resets it.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			int result = 0;
			if (odbcdlg.sourceConnection != null
				&& odbcdlg.sourceConnection.isConnected()) {
				odbcdlg.sourceConnection.disconnect();
				odbcdlg.sourceConnection = null;
			}
			if (odbcdlg.destinationConnection != null
				&& odbcdlg.destinationConnection.isConnected()) {
				odbcdlg.destinationConnection.disconnect();
				odbcdlg.destinationConnection = null;
			}
				result =
					lib.importODBC(
						odbcdlg.sourceDbName.getBytes(),
						odbcdlg.sourceUserID.getBytes(),
						odbcdlg.sourcePasswd.getBytes(),
						cmt.getSelectStr().getBytes(),
						odbcdlg.destinationDbName.getBytes(),
						odbcdlg.destinationUserID.getBytes(),
						odbcdlg.destinationPasswd.getBytes(),
						cmt.getInsertStr().getBytes(),
                        ("DTTERROR.LOG").getBytes(),
                        0L);
			// As on the table-view path, 0 leads to status 2 and any other result to 4.
			if (result == 0) {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				columnTableModel.setValueAt(
					new Integer(2),
					statusCount++,
					0);
			} else {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				columnTableModel.setValueAt(
					new Integer(4),
					statusCount++,
					0);
			}
			runStatusTable.editingStopped(null);
			columnTableModel.fireTableChanged(
				new TableModelEvent(columnTableModel));
			// Rebuilt for the next query row for the same reason as on the table-view path; wakeUp
			// closes and clears them after the last row.
			odbcdlg.destinationConnection =
				new DravazaCommonDatabaseConnection(
					odbcdlg.destinationDbName,
					odbcdlg.destinationUserID,
					odbcdlg.destinationPasswd,
					odbcdlg);
                              DataTransferFrame frame = DataTransferFrame.frame;
                              if (DataTransferFrame.isWindows())
                                odbcdlg.sourceConnection =
                                        new SunCommonDatabaseConnection(odbcdlg.
                                        sourceDbName, odbcdlg.sourceUserID,
                                                                        odbcdlg.sourcePasswd,
                                                                        odbcdlg);
                              else
                                odbcdlg.sourceConnection =
                                        new DravazaCommonDatabaseConnection(
                                        odbcdlg.sourceDbName, odbcdlg.sourceUserID,
                                        odbcdlg.sourcePasswd, odbcdlg);
		}
	}

	/**
	 * Any pending alarm for this panel is cancelled before a new one is set with a 1L delay;
	 * wakeUp, the Sleeper callback, starts by cancelling it again.
	 */
	public void setTimer() {
		clock.cancelAlarm(this);
		clock.setAlarm(this, 1L);
	}

	/**
	 * Sets the status of View Log button.
	 */
	boolean setViewLogButtonStatus() {
		// Scans the status codes in row order and stops at the first 4, returning true; rows with
		// 0 or 2 leave the result false. Example: statuses 2, 4, 2 give true at row 1, and
		// statuses 2, 2 give false.
		int rowCount = runStatusTable.getRowCount();
		boolean b = false;
		for (int i = 0; i < rowCount; i++) {
			int status = ((Integer)runStatusTable.getValueAt(i, 0)).intValue();
			if (status == 2) {
				b = false;
				continue;
			} else if (status == 4) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * Takes care of View Log button action.
	 */
	public void viewLogButton_actionPerformed(ActionEvent e) {
		// Opens a LogDialog owned by the wizard dialog, with the flag true.
		LogDialog logdlg = new LogDialog(odbcdlg, true);
		logdlg.show();
	}

	/**
	 * The thread wakes up here, does the job and then closes the connections.
	 */
	public synchronized void wakeUp() {
		// Cancels this panel's alarm, runs the whole import inside this synchronized call, then
		// closes and clears both connections, so nothing rebuilt for a following row remains open
		// once the run ends.
		clock.cancelAlarm(this);
		doJob();
		if (odbcdlg.sourceConnection != null
			&& odbcdlg.sourceConnection.isConnected()) {
			odbcdlg.sourceConnection.disconnect();
		}
		if (odbcdlg.destinationConnection != null
			&& odbcdlg.destinationConnection.isConnected()) {
			odbcdlg.destinationConnection.disconnect();
		}
		odbcdlg.sourceConnection = null;
		odbcdlg.destinationConnection = null;
		back_Button.setEnabled(true);
	}
}
