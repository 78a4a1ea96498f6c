/*
 * Shows a monitoring tab that lists database sessions read from SYSUSER. From it the user can hide
 * or show five groups of columns, open a session's SQL command, kill a connection, and refresh
 * either by hand or on a timer. getSessionInfo fills model1, which the table reads through the
 * absModel wrapper; the refresh button, the kill handler and the wakeUp timer callback all reload
 * through it. These paths share the isRefreshing flag, so selection and click handlers do nothing
 * while a reload runs, and each path calls table1_valueChanged afterwards to reset the kill
 * button. The column toggles assume a fixed model order: connection id, then login, execution,
 * statistics, transaction and waiting columns.
 */
package dalravia.Monitor;

import com.borland.jbcl.layout.BoxLayout2;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.Preferences.PreferencesXml;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.alarm.Alarm2;
import zenvedex.alarm.Sleeper;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Implements Sleeper and passes itself to every clock.setAlarm call; wakeUp reloads the data and
 * arms the alarm again.
 */
public class SessionInfo
    extends DbaTabbedPane
    implements Sleeper {

    /**
     * Localized text for labels, titles and status messages, looked up with the locale from
     * LocaleManager when the object is built.
     */
    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes", LocaleManager.getLocale());
    /**
     * Holds the session rows; it is also read directly by model column index, for example column 0
     * for the connection id.
     */
    private SessionTableModel model1;
    /**
     * Wrapper that the table actually displays; change events are fired on it after each reload,
     * and jbInit uses it to install the header mouse listener.
     */
    private DalraViaAbstractTableModel absModel;
    /**
     * Its visible columns change as the group checkboxes are toggled, so its view column indexes
     * differ from model indexes while groups are hidden, which is what getRealCol undoes.
     */
    private JTable table1;
    /**
     * Group checkboxes; each starts selected in jbInit, and the state of each decides where the
     * other groups' columns sit in the view.
     */
    private JCheckBox Login_Information = new JCheckBox();
    private JCheckBox Statistics_Information = new JCheckBox();
    private JCheckBox Transaction_Information = new JCheckBox();
    private JCheckBox Execution_Information = new JCheckBox();
    /**
     * TableColumn objects removed from the view for each group, kept in removal order so they can
     * be put back in the same order; each stash is empty while its group is shown.
     */
    private Vector login_info = new Vector();
    private Vector execution_info = new Vector();
    private Vector statistics_info = new Vector();
    private Vector transaction_info = new Vector();
    private Vector waiting_info = new Vector();
    /**
     * Column counts of each group in the 19 column model: 1 connection id, 4 login, 2 execution, 6
     * statistics, 4 transaction, 2 waiting.
     */
    private int login_col_num = 4;
    private int execution_col_num = 2; // For removing and adding columns
    private int statistics_col_num = 6;
    private int transaction_col_num = 4;
    private int waiting_col_num = 2;
    /**
     * Timer for auto refresh; stays null until the first successful load or until auto refresh is
     * ticked.
     */
    private Alarm2 clock = null;
    /**
     * True while a reload runs, so handlers triggered by table changes in the meantime return at
     * once.
     */
    private boolean isRefreshing = false;
    /**
     * Starts disabled in jbInit and is enabled only by table1_valueChanged when a killable row is
     * selected.
     */
    private DbaButton Kill_Button = new DbaButton(new Dimension(120, 20),
        res.getString("Kill_Connection"), 'K',
        DBAImageResource.getResource(getClass(), "/jdbaimages/kill_connection.gif"),
        new ReflectionAction(this, "Kill_Button_actionPerformed"));
    private JCheckBox Waiting_Information = new JCheckBox();
    private JCheckBox Auto_Refresh_Checkbox = new JCheckBox();

    /**
     * The model and table are created before jbInit because jbInit wires and loads them; a failure
     * in jbInit is printed and not rethrown, so the tab may be left partly built.
     */
    public SessionInfo() {
        model1 = new SessionTableModel();
        absModel = new DalraViaAbstractTableModel(model1);
        table1 = new JTable(absModel);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the choice in the preferences. Ticking creates the alarm if the first load failed and
     * arms it with the configured delay. Unticking only writes "false" and cancels nothing; wakeUp
     * reads getAutoRefresh before it reloads.
     */
    public void Auto_Refresh_Checkbox_actionPerformed(ActionEvent e) {
        if (this.Auto_Refresh_Checkbox.isSelected()) {
            DbFrame.frame.px.updateVariables(PreferencesXml.AUTO_REFRESH, "true");
            if (clock == null) {
                clock = new Alarm2();
            }
            clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
        }
        else {
            DbFrame.frame.px.updateVariables(PreferencesXml.AUTO_REFRESH, "false");
        }
    }

    /**
     * Hides or shows the two execution columns, which sit right after the connection id and any
     * shown login columns; for example, with login shown the position is 1 + 4 = 5.
     */
    public void Execution_Information_actionPerformed(ActionEvent e) {
        boolean isSelected = Execution_Information.isSelected();
        boolean with_Login_info = Login_Information.isSelected();
        int position = 1 +
            (with_Login_info ? login_col_num : 0);
        TableColumn column = null;
        if (!isSelected) {
            // Removing at the same index each time works because the next column of the group
            // slides into it, so the columns are stashed in their left to right order.
            for (int i = 0; i < execution_col_num; i++) {
                column = table1.getColumnModel().getColumn(position);
                table1.removeColumn(column);
                execution_info.addElement(column);
            }
        }
        else {
            // Restored columns are appended at the end and moved into place one by one. Example:
            // with only execution hidden, 17 columns show, so the first comes in at 17 and moves
            // to 5, and the second comes in at 18 and moves to 6.
            int column_count = table1.getColumnCount();
            for (int i = 0; i < execution_col_num; i++) {
                table1.addColumn((TableColumn) execution_info.elementAt(i));
                table1.moveColumn(column_count + i, position + i);
            }
            execution_info.removeAllElements();
        }

    }

    /**
     * Kills the selected connection, whose id it reads as text from column 0 of model1. The button
     * is disabled first so it cannot be pressed twice. After the KILL the selection is cleared,
     * the list is reloaded with isRefreshing set, and the button state is recomputed. On an SQL
     * error the statement is closed and the error shown, and the button stays disabled until the
     * selection changes.
     */
    public void Kill_Button_actionPerformed(ActionEvent e) {
        Statement stmt = null;
        try {
            int row = table1.getSelectedRow();
            this.Kill_Button.setEnabled(false);
            String connection_id = (String) model1.getValueAt(row, 0);
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            String query = new StringBuffer().append("KILL CONNECTION ").append(connection_id).toString();
            stmt.execute(query);
            stmt.close();
            DbFrame.frame.setStatusDisc(new StringBuffer().append(res.getString("Connection")).append(connection_id).
                                        append(res.getString("has_been_killed")).toString());
            table1.clearSelection();
            model1.removeAll();
            isRefreshing = true;
            getSessionInfo();
            absModel.fireTableChanged(new TableModelEvent(absModel));
            isRefreshing = false;
            table1_valueChanged(null);
        }
        catch (SQLException sqle) {
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
    }

    /**
     * Login columns always start at view index 1, just after the connection id, so no position
     * needs computing; restoring moves the appended columns to 1, 2, 3 and 4.
     */
    public void Login_Information_actionPerformed(ActionEvent e) {
        boolean isSelected = Login_Information.isSelected();
        TableColumn column = null;
        if (!isSelected) {
            for (int i = 0; i < login_col_num; i++) {
                column = table1.getColumnModel().getColumn(1);
                table1.removeColumn(column);
                login_info.addElement(column);
            }
        }
        else {
            int column_count = table1.getColumnCount();
            for (int i = 0; i < login_col_num; i++) {
                table1.addColumn((TableColumn) login_info.elementAt(i));
                table1.moveColumn(column_count + i, 1 + i);
            }
            login_info.removeAllElements();
        }
    }

    /**
     * Manual reload, ignored while another reload is running. The wait cursor covers the query
     * time, and table1_valueChanged runs only after isRefreshing is cleared so that it can act.
     */
    public void Refresh_Button_actionPerformed(ActionEvent e) {
        if (isRefreshing) {
            System.out.println("It's refreshing already.");
            return;
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        isRefreshing = true;
        getSessionInfo();
        absModel.fireTableChanged(new TableModelEvent(absModel));
        isRefreshing = false;
        table1_valueChanged(null);
        this.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Statistics columns follow the connection id, login and execution columns; with both of those
     * groups shown the position is 1 + 4 + 2 = 7, so six columns are removed at 7 or restored to 7
     * through 12.
     */
    public void Statistics_Information_actionPerformed(ActionEvent e) {
        boolean isSelected = Statistics_Information.isSelected();
        boolean with_Execution_info = Execution_Information.isSelected();
        boolean with_Login_info = Login_Information.isSelected();
        int position = 1 +
            (with_Login_info ? login_col_num : 0) +
            (with_Execution_info ? execution_col_num : 0);
        TableColumn column = null;
        if (!isSelected) {
            for (int i = 0; i < statistics_col_num; i++) {
                column = table1.getColumnModel().getColumn(position);
                table1.removeColumn(column);
                statistics_info.addElement(column);
            }
        }
        else {
            int column_count = table1.getColumnCount();
            for (int i = 0; i < statistics_col_num; i++) {
                table1.addColumn((TableColumn) statistics_info.elementAt(i));
                table1.moveColumn(column_count + i, position + i);
            }
            statistics_info.removeAllElements();
        }

    }

    /**
     * Same toggle for the four transaction columns, placed after every shown login, execution and
     * statistics column; with all of those shown they start at 1 + 4 + 2 + 6 = 13.
     */
    public void Transaction_Information_actionPerformed(ActionEvent e) {
        boolean isSelected = Transaction_Information.isSelected();
        boolean with_Login_info = Login_Information.isSelected();
        boolean with_Execution_info = Execution_Information.isSelected();
        boolean with_statistics_info = Statistics_Information.isSelected();
        int position = 1 +
            (with_Login_info ? login_col_num : 0) +
            (with_Execution_info ? execution_col_num : 0) +
            (with_statistics_info ? statistics_col_num : 0);
        TableColumn column = null;
        if (!isSelected) {
            for (int i = 0; i < transaction_col_num; i++) {
                column = table1.getColumnModel().getColumn(position);
                table1.removeColumn(column);
                transaction_info.addElement(column);
            }
        }
        else {
            int column_count = table1.getColumnCount();
            for (int i = 0; i < transaction_col_num; i++) {
                table1.addColumn((TableColumn) transaction_info.elementAt(i));
                table1.moveColumn(column_count + i, position + i);
            }
            transaction_info.removeAllElements();
        }
    }

    /**
     * Waiting columns come last, so with every earlier group shown they start at 13 + 4 = 17, the
     * final two of 19.
     */
    public void Waiting_Information_actionPerformed(ActionEvent e) {
        boolean isSelected = Waiting_Information.isSelected();
        boolean with_Login_info = Login_Information.isSelected();
        boolean with_Execution_info = Execution_Information.isSelected();
        boolean with_statistics_info = Statistics_Information.isSelected();
        boolean with_tranx_info = Transaction_Information.isSelected();
        int position = 1 +
            (with_Login_info ? login_col_num : 0) +
            (with_Execution_info ? execution_col_num : 0) +
            (with_statistics_info ? statistics_col_num : 0) +
            (with_tranx_info ? transaction_col_num : 0);
        TableColumn column = null;
        if (!isSelected) {
            for (int i = 0; i < waiting_col_num; i++) {
                column = table1.getColumnModel().getColumn(position);
                table1.removeColumn(column);
                waiting_info.addElement(column);
            }
        }
        else {
            int column_count = table1.getColumnCount();
            for (int i = 0; i < waiting_col_num; i++) {
                table1.addColumn((TableColumn) waiting_info.elementAt(i));
                table1.moveColumn(column_count + i, position + i);
            }
            waiting_info.removeAllElements();
        }
    }

    /**
     * Maps a view column index back to the model index by walking the groups in order. Each hidden
     * group adds its width to the index, and a shown group that covers the index returns it.
     * Example: with login hidden and execution shown, view column 1 becomes 1 + 4 = 5, which is
     * within acu_col 6, so 5 is returned. The waiting group needs no step because nothing follows
     * it.
     */
    private int getRealCol(int col) {
        if (col == 0) {
            return col;
        }

        int real_col = col;
        int acu_col = login_col_num; // Last model column of the groups checked so far
        if (Login_Information.isSelected() == true && real_col <= acu_col) {
            return real_col;
        }
        if (Login_Information.isSelected() == false) {
            real_col  += login_col_num;
        }
        acu_col += execution_col_num;
        if (Execution_Information.isSelected() == true && real_col <= acu_col) {
            return real_col;
        }
        if (Execution_Information.isSelected() == false) {
            real_col  += execution_col_num;
        }
        acu_col += statistics_col_num;
        if (Statistics_Information.isSelected() == true && real_col <= acu_col) {
            return real_col;
        }
        if (Statistics_Information.isSelected() == false) {
            real_col  += statistics_col_num;
        }
        acu_col += transaction_col_num;
        if (Transaction_Information.isSelected() == true && real_col <= acu_col) {
            return real_col;
        }
        if (Transaction_Information.isSelected() == false) {
            real_col  += transaction_col_num;
        }
        return real_col;
    }

    /**
     * Reloads model1 from the database, returning true on success or false after showing the SQL
     * error. Each SYSUSER row becomes a 19 entry array. A second query per connection checks
     * SYSTEM.SYSCONINFO and marks a found id with a trailing '*', which keeps the kill button off.
     * Last, the SYSTEM.SYSWAIT pairs are passed to setWaitInfo. It is synchronized so that two
     * calls cannot overlap.
     */
    private synchronized boolean getSessionInfo() {
        Statement stmt = null;
        Statement stmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        try {
            model1.removeAll();
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            String query =
                "select CONNECTION_ID, USER_NAME, LOGIN_TIME, LOGIN_IP_ADDR, LOGIN_HOST, SQL_CMD, TIME_OF_SQL_CMD, NUM_SCAN, NUM_INSERT, NUM_UPDATE, NUM_DELETE, NUM_TRANX, NUM_JBYTE_PER_TRAN, FIRST_W_JNR_FN, FIRST_W_JNR_BN, NUM_BYTE_JNR_DATA, NUM_J_BLOCK_DURATN from SYSUSER";
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                // Slot 0 is filled after the SYSCONINFO check; slots 1 to 16 follow the select
                // list shifted by one, and slots 17 and 18 start empty.
                Object data[] = new Object[19];
                // The id is read as an int and later stored as text, with or without the '*'
                // marker.
                int connection_id = rs.getInt(1);
                data[1] = rs.getString(2);
                data[2] = rs.getString(3).trim();
                data[3] = rs.getString(4).trim();
                data[4] = rs.getString(5).trim();
                // SQL_CMD and its time may be NULL; wasNull turns that into an empty string
                // instead of calling trim on null.
                String temp = rs.getString(6);
                data[5] = rs.wasNull() ? "" : temp.trim();
                temp = rs.getString(7);
                data[6] = rs.wasNull() ? "" : temp.trim();
                data[7] = new Integer(rs.getInt(8));
                data[8] = new Integer(rs.getInt(9));
                data[9] = new Integer(rs.getInt(10));
                data[10] = new Integer(rs.getInt(11));
                data[11] = new Integer(rs.getInt(12));
                data[12] = new Integer(rs.getInt(13));
                data[13] = new Integer(rs.getInt(14));
                data[14] = new Integer(rs.getInt(15));
                data[15] = new Integer(rs.getInt(16));
                data[16] = new Integer(rs.getInt(17));

                data[17] = new String("");
                data[18] = new String("");
                // A separate statement is used per row and closed right after, because running
                // another query on stmt would close the outer result set still being read.
                stmt2 = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
                String query2 =
                    new StringBuffer().append("select CONNECTION_ID from SYSTEM.SYSCONINFO where CONNECTION_ID = ").
                    append(connection_id).toString();
                rs2 = stmt2.executeQuery(query2);
                // Example: id 12 found in SYSCONINFO shows as "12*"; otherwise it shows as "12".
                if (rs2.next()) {
                    data[0] = new String(new StringBuffer().append(connection_id).append("*").toString());
                }
                else {
                    data[0] = new String(new StringBuffer().append(connection_id).append("").toString());
                }
                rs2.close();
                stmt2.close();

                model1.addValue(data);
            } // while

            rs.close();
            // get wait info
            query = "select WAITING_CONNECTION, WAITED_CONNECTION from SYSTEM.SYSWAIT";
            // stmt is reused here because the first result set is already closed.
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                String waiting = rs.getString(1);
                String waited = rs.getString(2);
                model1.setWaitInfo(waiting, waited);
            }
            rs.close();
            stmt.close();
            rs = null;
            stmt = null;
            // Callers also fire this event and call table1_valueChanged. During a reload with
            // isRefreshing set, the call here returns early; during jbInit it runs normally.
            absModel.fireTableChanged(new TableModelEvent(absModel));
            table1_valueChanged(null);
            return true;
        }
        catch (SQLException sqle) {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            DbaObject.close(rs2);
            DbaObject.close(stmt2);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
            return false;
        }
    }

    /**
     * Gives each of the 19 columns, in model order, a preferred width and a ColorRenderer whose
     * tooltip is the column name. It needs all 19 columns present in the view, which holds when
     * jbInit calls it before any group is toggled. The cast requires the model to be a
     * MonitorTableModel.
     */
    private void initColumnSizes(JTable table, TableModel model) {

        TableColumn column = null;
        ColorRenderer renderer = null;
        int[] sizes = new int[] {
            80, 100, 120, 100, 100, 160, 120, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 80, 80};
        for (int i = 0; i < sizes.length; i++) {
            renderer = new ColorRenderer( (MonitorTableModel) model);
            renderer.setToolTipText(table.getColumnName(i));
            column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(sizes[i]);
            column.setCellRenderer(renderer);
        }
    }

    /**
     * Builds the layout: the table sits in a scroll pane in the center, and above it is a toolbar
     * with refresh and kill plus the auto refresh checkbox, over a row of group checkboxes. It
     * then loads the data, sizes the columns and arms the timer.
     */
    private void jbInit() throws Exception {
        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "session.info");

        JPanel jPanel2 = new JPanel();
        JPanel jPanel3 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JToolBar jToolBar1 = new JToolBar();

        JScrollPane jScrollPane1 = new JScrollPane();
        model1.setSessionInfo(this);
        // Auto resize is off so the fixed widths from initColumnSizes hold and the wide table
        // scrolls horizontally.
        table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                table1_mouseClicked(e);
            }
        });
        jPanel1.setLayout(new BorderLayout());
        jPanel2.setLayout(new BoxLayout2());
        // All groups start selected, matching the full set of columns the table starts with; the
        // toggle handlers rely on this.
        Login_Information.setSelected(true);
        Login_Information.setText(res.getString("Login_Info_"));
        Login_Information.addActionListener(new ReflectionAction(this, "Login_Information_actionPerformed"));
        Statistics_Information.setSelected(true);
        Statistics_Information.setText(res.getString("Statistics_Info_"));
        Statistics_Information.addActionListener(new ReflectionAction(this,
            "Statistics_Information_actionPerformed"));
        Transaction_Information.setSelected(true);
        Transaction_Information.setText(res.getString("Transaction_Info_"));
        Transaction_Information.addActionListener(new ReflectionAction(this,
            "Transaction_Information_actionPerformed"));
        Execution_Information.setSelected(true);
        Execution_Information.setText(res.getString("Execution_Info_"));
        Execution_Information.addActionListener(new ReflectionAction(this, "Execution_Information_actionPerformed"));
        jPanel2.setMaximumSize(new Dimension(559, 27));
        jPanel3.setLayout(new BorderLayout());
        DbaButton Refresh_Button = new DbaButton(new Dimension(120, 20),
            res.getString("Refresh"), 'R',
            DBAImageResource.getResource(getClass(), "/jdbaimages/refresh.gif"),
            new ReflectionAction(this, "Refresh_Button_actionPerformed"));
        Kill_Button.setEnabled(false);
        jToolBar1.setFloatable(false);
        Waiting_Information.setSelected(true);
        Waiting_Information.setText(res.getString("Waiting_Info_"));
        Waiting_Information.addActionListener(new ReflectionAction(this, "Waiting_Information_actionPerformed"));
        jPanel4.setLayout(new BorderLayout());
        Auto_Refresh_Checkbox.setText(res.getString("Auto_Refresh"));
        Auto_Refresh_Checkbox.addActionListener(new ReflectionAction(this, "Auto_Refresh_Checkbox_actionPerformed"));
        // The checkbox mirrors the saved preference; the alarm below is armed either way, and
        // wakeUp decides from the preference whether to reload.
        if (DbFrame.frame.px.getAutoRefresh()) {
            Auto_Refresh_Checkbox.setSelected(true);
        }
        else {
            Auto_Refresh_Checkbox.setSelected(false);
        }

        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.add(jPanel1, res.getTitle("Session_Information"));
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(table1, null);
        jPanel1.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(Login_Information, null);
        jPanel2.add(Execution_Information, null);
        jPanel2.add(Statistics_Information, null);
        jPanel2.add(Transaction_Information, null);
        jPanel2.add(Waiting_Information, null);
        jPanel3.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jToolBar1, BorderLayout.CENTER);
        jToolBar1.add(Refresh_Button, null);
        jToolBar1.add(Kill_Button, null);
        jPanel4.add(Auto_Refresh_Checkbox, BorderLayout.EAST);
        // The data is loaded before the widths are set so the columns exist. The timer is armed
        // only if this first load succeeded, and otherwise clock stays null until auto refresh
        // is ticked.
        boolean result = getSessionInfo();
        initColumnSizes(table1, model1);
        absModel.addMouseListenerToHeaderInTable(table1);
        if (result) {
            clock = new Alarm2();
            clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
        }
        // Single selection makes getSelectedRow the one row the kill and click handlers act on;
        // the listener is added only after the first load.
        table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this,
            "table1_valueChanged"));

    }

    /**
     * Opens the SQL command of a session when its cell is clicked. The view column is mapped
     * through getRealCol, and only model column 5, SQL_CMD, opens the dialog; clicks during a
     * reload or outside the table are ignored.
     */
    final void table1_mouseClicked(MouseEvent e) {
        if (isRefreshing) {
            System.out.println("It's refreshing the monitor data right now.");
            return;
        }
        int row = table1.getSelectedRow();
        int col = table1.getSelectedColumn();
        if ( (row < 0) || (row >= table1.getRowCount()) || (col < 0) || (col >= table1.getColumnCount())) {
           return;
        }
        int real_col = getRealCol(col);
        if (real_col == 5) {
            SQLCommandDlg dlg;
            // The dialog is built with one constructor on Windows and another elsewhere; either
            // way it is then centered on the main frame and shown modally.
            if (DbFrame.isWindows) {
                dlg = new SQLCommandDlg(DbFrame.frame, "");
            }
            else {
                dlg = new SQLCommandDlg(DbFrame.frame, "", true, "");
            }

            // Uses the mapped model column because model1 is indexed by model columns, not by view
            // columns.
            dlg.setSQLCommandText( (String) model1.getValueAt(row, real_col));
            GuiUt.setCenterLocation(DbFrame.frame, dlg);
            dlg.setModal(true);
            dlg.show();
        }
        return;
    }

    /**
     * Enables the kill button only when a row is selected and its id has no '*' marker; an id like
     * "12*" gives indexOf 2, which is greater than 0, so the button stays off. It is skipped
     * during a reload, which is why reload paths call it again with null afterwards.
     */
    public void table1_valueChanged(ListSelectionEvent e) {
        if (isRefreshing) {
            return;
        }
        if (table1.getSelectionModel().isSelectionEmpty()) {
            Kill_Button.setEnabled(false);
            return;
        }
        int row = table1.getSelectedRow();
        String connection_id = (String) model1.getValueAt(row, 0);
        if (connection_id.indexOf('*') > 0) {
            Kill_Button.setEnabled(false);
        }
        else {
            Kill_Button.setEnabled(true);
        }
    }

    /**
     * Alarm callback. If a reload is already running it only re-arms the alarm. Otherwise it
     * reloads only when the tab is showing and the preference is on, and it re-arms only after a
     * successful load. When the tab is hidden, the preference is off or the load fails, this call
     * arms nothing more.
     */
    public synchronized void wakeUp() {
        if (isRefreshing) {
            System.out.println("It's refreshing already.");
            clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
            return;
        }
        if (isShowing()) {
            if (DbFrame.frame.px.getAutoRefresh()) {
                isRefreshing = true;
                boolean result = getSessionInfo();
                absModel.fireTableChanged(new TableModelEvent(absModel));
                isRefreshing = false;
                if (result) {
                    clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
                }
                table1_valueChanged(null);
            }
        }
    }
}
