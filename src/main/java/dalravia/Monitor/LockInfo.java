/*
 * Shows a tab listing the locks that other connections hold on tables, files and tablespaces, with
 * filters by object and by connection and an optional timed refresh. getLockInfo rebuilds the row
 * model from one UNION query over the lock, object and user catalogs. getComboBoxList then
 * rebuilds both filter lists from the rows just loaded, so the two always run in that order.
 * Manual refresh, the two checkboxes and the Alarm2 callback wakeUp all go through this pair. The
 * auto-refresh preference in DbFrame.frame.px decides whether each alarm firing reloads and sets
 * the alarm again.
 */
package dalravia.Monitor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class LockInfo extends DbaTabbedPane implements Sleeper{
    /**
     * Shows absModel, which wraps model; rows are added to model and the change is announced
     * through absModel.
     */
    private JTable table;
    private DBAResourceBundle res =
        new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes", LocaleManager.getLocale());
    private JCheckBox show_system_table = new JCheckBox();
    private LockTableModel model;
    private DalraViaAbstractTableModel absModel;
    private JCheckBox show_system_level = new JCheckBox();
    private JComboBox Object_Name_Filter = new JComboBox();
    private JComboBox Connection_ID_Filter = new JComboBox();
    private JCheckBox Auto_Refresh_Checkbox = new JCheckBox();

    /**
     * Created in jbInit after a successful first load, or later when auto refresh is ticked; each
     * firing calls wakeUp.
     */
    private Alarm2 clock = null;
    /**
     * Static, so it is shared by every LockInfo instance: while any of them is reloading, other
     * refresh requests return at once instead of waiting.
     */
    private static boolean isRefreshing = false;

    public LockInfo() {
        model = new LockTableModel();
        absModel = new DalraViaAbstractTableModel(model);
        table = new JTable(absModel);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * attached to the mouse click on the auto refresh checkbox.
     * @param e ActionEvent
     */
    public void Auto_Refresh_Checkbox_actionPerformed(ActionEvent e) {


        // Ticking saves the preference and sets the alarm, creating it if the first load failed.
        // Unticking only saves false. An alarm already set still fires, but wakeUp then skips the
        // reload and does not set it again, which ends the cycle.
        if (Auto_Refresh_Checkbox.isSelected()) {
            DbFrame.frame.px.updateVariables(PreferencesXml.AUTO_REFRESH, "true");
            if (clock == null)
                clock = new Alarm2();
            clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
        } else
            DbFrame.frame.px.updateVariables(PreferencesXml.AUTO_REFRESH, "false");

    }

    /**
     * Refresh lock info sheet.
     * @param e ActionEvent during auto refreshing
     */
    public void Refresh_Button_actionPerformed(ActionEvent e) {
        // Also reached from the two system checkboxes. The flag is set before the reload and
        // cleared after it, so a request that arrives in between, such as a second click, is
        // dropped rather than run.
        if (isRefreshing)
            return;
        else
            isRefreshing = true;
        getLockInfo();
        getComboBoxList();
        isRefreshing = false;
    }

    private synchronized void getComboBoxList() {

        // Both filter lists are rebuilt from scratch. Each remembers its previous selection so it
        // can be restored if the same entry comes back, and each list always starts with the plain
        // string All.
        DefaultComboBoxModel object_model = (DefaultComboBoxModel) Object_Name_Filter.getModel();
        Object selected_object = null;
        if (object_model.getSize() > 0) {
            selected_object = object_model.getSelectedItem();
            object_model.removeAllElements();
        }
        object_model.addElement(new String("All"));

        DefaultComboBoxModel connection_model = (DefaultComboBoxModel) Connection_ID_Filter.getModel();
        Object selected_connection = null;
        if (connection_model.getSize() > 0) {
            selected_connection = connection_model.getSelectedItem();
            connection_model.removeAllElements();
        }
        connection_model.addElement(new String("All"));

        int size = model.getRowCount();
        Vector v = new Vector();
        String object_name = null;
        Integer connection_id = null;
        int selected_index = -1;
        // Object entries are the LockRowInfo rows themselves, shown by name through toString, one
        // per distinct name; v records the names already added. Because All sits at index 0,
        // v.size() after an add equals that entry's index in object_model. For example, with names
        // A then B, a previously selected B gives selected_index 2.
        for (int i = 0; i < size; i++) {
            object_name = (String) model.getValueAt(i, LockRowInfo.NAME);
            if (v.indexOf(object_name) < 0) {

                object_model.addElement(model.getRowInfo(i));
                v.addElement(object_name);

                if (object_name.equals(selected_object.toString()))
                    selected_index = v.size();
            }

            // Connection IDs are Integers, each added once; getIndexOf compares with equals, so
            // equal boxed values count as duplicates.
            connection_id = (Integer) model.getValueAt(i, LockRowInfo.LK_CONNECTION);
            if (connection_model.getIndexOf(connection_id) < 0)
                connection_model.addElement(connection_id);
        }
        v.removeAllElements();
        v = null;

        if (selected_index >= 0)
            object_model.setSelectedItem(object_model.getElementAt(selected_index));

        Object_Name_Filter.setModel(object_model);

        // Reselects the old connection entry; DefaultComboBoxModel accepts it as the selected item
        // even if it is no longer in the list.
        connection_model.setSelectedItem(selected_connection);
        Connection_ID_Filter.setModel(connection_model);
    }

    /**
     * Returns true only when the whole query succeeds. On SQLException the statement and result
     * set are closed, the error is shown and false is returned, which makes callers skip setting
     * the alarm again; the model may then be empty or partly filled.
     */
    private synchronized boolean getLockInfo() {
        Statement stmt = null;
        ResultSet rs = null;
        try {

            // The current rows are dropped first, so the table shows only this query's result.
            model.removeAll();

            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            String query = "SELECT CONNECTION_ID FROM SYSCONINFO";

            rs = stmt.executeQuery(query);

            // The session's own connection ID, read so that its locks can be left out; with
            // several rows the last one wins, and with none it stays 0.
            int my_connection_id = 0;
            while (rs.next())
                my_connection_id = rs.getInt(1);
            rs.close();

            String query1 = "";
            String query2 = "";
            String query3 = "";

            // On newer file versions OIDTOSTR converts the object ID to text; older ones return
            // the raw value. Column 9 carries the raw ID in both cases and becomes the row's OID,
            // which the object filter later puts back into the query as a hex literal.
            if (DbFrame.conn_DatabaseConnection.isFileVersionLater35())
                query1 = "select OIDTOSTR(a.LK_OBJECT_ID,1), ";
            else
                query1 = "select a.LK_OBJECT_ID, ";

            // Table locks, joined to SYSTABLE and SYSUSER and labelled owner.table; locks held by
            // this session are excluded.
            query1 += "rtrim(b.TABLE_OWNER)||'.'||b.TABLE_NAME, a.LK_GRAN, "
                + "c.CONNECTION_ID, c.USER_NAME, a.LK_STATUS, "
                + "a.LK_CURRENT_MODE, a.LK_NEW_MODE, a.LK_OBJECT_ID "
                + "from SYSTEM.SYSLOCK a, SYSTEM.SYSTABLE b, SYSTEM.SYSUSER c "
                + "where a.TABLE_ID=b.TABLE_OID "
                + "and a.TABLE_ID != '0000000000000000'x "
                + "and a.HOLD_LK_CONNECTION = c.CONNECTION_ID "
                + "and a.HOLD_LK_CONNECTION != "
                + my_connection_id;

            // The two checkboxes narrow only this table-lock select. File and tablespace rows are
            // always included, and LockRowInfo labels their granularity SYSTEM.
            if (!show_system_table.isSelected())
                query1 += " and b.TABLE_OWNER != 'SYSTEM' ";

            if (!show_system_level.isSelected())
                query1 += " and a.LK_GRAN != 'SYSTEM' ";

            if (DbFrame.conn_DatabaseConnection.isFileVersionLater35())
                query2 += "select OIDTOSTR(a2.LK_OBJECT_ID,1), ";
            else
                query2 += "select a2.LK_OBJECT_ID, ";

            // File and tablespace locks use the same nine columns with a literal granularity, so
            // the three selects can be combined with UNION.
            query2 += "b2.FILE_NAME, 'FILE', "
                + "c2.CONNECTION_ID, c2.USER_NAME, a2.LK_STATUS, "
                + "a2.LK_CURRENT_MODE, a2.LK_NEW_MODE, a2.LK_OBJECT_ID "
                + "from SYSTEM.SYSLOCK a2, SYSTEM.SYSFILE b2, SYSTEM.SYSUSER c2 "
                + "where a2.LK_OBJECT_ID=b2.FILE_OID "
                + "and a2.HOLD_LK_CONNECTION = c2.CONNECTION_ID "
                + "and a2.HOLD_LK_CONNECTION != "
                + my_connection_id;

            if (DbFrame.conn_DatabaseConnection.isFileVersionLater35())
                query3 += "select OIDTOSTR(a3.LK_OBJECT_ID,1), ";
            else
                query3 += "select a3.LK_OBJECT_ID, ";

            query3 += "b3.TS_NAME, 'TABLESPACE', "
                + "c3.CONNECTION_ID, c3.USER_NAME, a3.LK_STATUS, "
                + "a3.LK_CURRENT_MODE, a3.LK_NEW_MODE, a3.LK_OBJECT_ID "
                + "from SYSTEM.SYSLOCK a3, SYSTEM.SYSTABLESPACE b3, SYSTEM.SYSUSER c3 "
                + "where a3.LK_OBJECT_ID=b3.TS_OID "
                + "and a3.HOLD_LK_CONNECTION = c3.CONNECTION_ID "
                + "and a3.HOLD_LK_CONNECTION != "
                + my_connection_id;

            // A selected object row limits all three selects to its OID; only the select whose
            // catalog holds that OID can return rows.
            Object object = Object_Name_Filter.getSelectedItem();
            if (object instanceof LockRowInfo) {
                LockRowInfo one_row = (LockRowInfo) object;
                String oid = (String) one_row.getValueAt(LockRowInfo.OID);

                query2 += " and b2.FILE_OID = '" + oid + "'x";
                query3 += " and b3.TS_OID = '" + oid + "'x";
                query1 += " and a.TABLE_ID = '" + oid + "'x";
            }

            // The connection entry is either the string All or an Integer; toString turns the
            // Integer into the number used in the query.
            String connection_id = Connection_ID_Filter.getSelectedItem().toString();
            if (!connection_id.equals("All")) {
                query1 += " and a.HOLD_LK_CONNECTION = " + connection_id;
                query2 += " and a2.HOLD_LK_CONNECTION = " + connection_id;
                query3 += " and a3.HOLD_LK_CONNECTION = " + connection_id;
            }

            // UNION also removes duplicate rows, and order by 1 sorts the result on the converted
            // object ID.
            query = query1 + "\n union \n" + query2 + "\n union \n" + query3 + " order by 1 ";

            System.out.println("lock query = " + query);

            rs = stmt.executeQuery(query);

            while (rs.next()) {
                String object_id = rs.getString(1);
                String object_name = rs.getString(2).trim();
                String lk_gran = rs.getString(3).trim();
                int lk_connection = rs.getInt(4);
                String user_name = rs.getString(5).trim();
                String lk_status = rs.getString(6).trim();
                String lk_current_mode = rs.getString(7).trim();
                String lk_new_mode = rs.getString(8).trim();
                String oid = rs.getString(9);

                LockRowInfo one_row =
                    new LockRowInfo(
                        object_id,
                        object_name,
                        lk_gran,
                        lk_connection,
                        user_name,
                        lk_status,
                        lk_current_mode,
                        lk_new_mode,
                        oid);
                model.addValue(one_row);
            }
            rs.close();
            stmt.close();
            rs = null;
            stmt = null;
            // One change event through the wrapper makes the JTable redraw all rows at once.
            absModel.fireTableChanged(new TableModelEvent(absModel));
            return true;
        } catch (SQLException sqle) {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
            return false;
        }
    }

    /**
     * Gives the first eight columns fixed widths and the shared ColorRenderer; the table must have
     * at least eight columns, or getColumn fails.
     */
    private void initColumnSizes() {
        TableColumn column = null;
        int i = 0;
        ColorRenderer renderer = new ColorRenderer(model);
        int[] sizes = { 100, 60, 60, 80, 80, 80, 80, 80 };
        for (i = 0; i < sizes.length; i++) {
            column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(sizes[i]);
            column.setCellRenderer(renderer);
        }
    }

    private void jbInit() throws Exception {

        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "lock.info");
        JPanel jPanel2 = new JPanel();
        JPanel jPanel3 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();

        jPanel1.setLayout(new BorderLayout(5, 5));
        show_system_table.setText(res.getString("Show_system_table"));
        show_system_table.addActionListener(new ReflectionAction(this, "show_system_table_actionPerformed"));
        jPanel2.setLayout(new XYLayout());
        show_system_level.setText(res.getString("Show_system_level"));
        show_system_level.addActionListener(new ReflectionAction(this, "show_system_level_actionPerformed"));
        jPanel3.setLayout(new BorderLayout());
        jPanel4.setLayout(new BorderLayout());
        DbaButton Refresh_Button =
            new DbaButton(
                new java.awt.Dimension(120, 20),
                res.getString("Refresh"),
                'R',
                DBAImageResource.getResource(this.getClass(), "/jdbaimages/refresh.gif"),
                new ReflectionAction(this, "Refresh_Button_actionPerformed"));
        jScrollPane1.setPreferredSize(new Dimension(400, 300));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(res.getString("Object_"));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText(res.getString("Connection_ID") + ":");
        Object_Name_Filter.setMinimumSize(new Dimension(200, 24));
        Object_Name_Filter.setPreferredSize(new Dimension(200, 24));
        Connection_ID_Filter.setMinimumSize(new Dimension(200, 24));
        Connection_ID_Filter.setPreferredSize(new Dimension(200, 24));

        // The checkbox starts in the state saved in the preferences.
        if (DbFrame.frame.px.getAutoRefresh())
            Auto_Refresh_Checkbox.setSelected(true);
        else
            Auto_Refresh_Checkbox.setSelected(false);
        Auto_Refresh_Checkbox.setMargin(new Insets(0, 0, 0, 0));

        Auto_Refresh_Checkbox.setText(res.getString("Auto_Refresh"));
        Auto_Refresh_Checkbox.addActionListener(new ReflectionAction(this, "Auto_Refresh_Checkbox_actionPerformed"));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(jPanel1, res.getTitle("Lock"));
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel1.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(show_system_table, new XYConstraints(0, 0, -1, -1));
        jPanel2.add(show_system_level, new XYConstraints(0, 27, -1, -1));
        jPanel2.add(Connection_ID_Filter, new XYConstraints(298, 28, 181, 20));
        jPanel2.add(jLabel1, new XYConstraints(190, 0, 104, 27));
        jPanel2.add(jLabel2, new XYConstraints(190, 27, 104, 27));
        jPanel2.add(Object_Name_Filter, new XYConstraints(298, 3, 181, 20));
        jPanel3.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(Refresh_Button, BorderLayout.WEST);
        jPanel4.add(Auto_Refresh_Checkbox, BorderLayout.EAST);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.getViewport().add(table, null);

        DefaultComboBoxModel object_model = new DefaultComboBoxModel();
        object_model.addElement(new String("All"));
        Object_Name_Filter.setModel(object_model);

        DefaultComboBoxModel connection_model = new DefaultComboBoxModel();
        connection_model.addElement(new String("All"));
        Connection_ID_Filter.setModel(connection_model);

        // The alarm is created here only after a successful first load; if it fails, clock stays
        // null until auto-refresh is ticked.
        boolean result = getLockInfo();

        // Runs even when the load failed, so both filters still hold at least All.
        getComboBoxList();
        if (result) {
            clock = new Alarm2();
            clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
        }

        initColumnSizes();
        absModel.addMouseListenerToHeaderInTable(table);
    }

    /**
     * auto refresh with system level objects
     * @param e ActionEvent for click on system level checkbox
     */
    public void show_system_level_actionPerformed(ActionEvent e) {
        Refresh_Button_actionPerformed(e);
    }

    /**
     * auto refresh with system tables
     * @param e ActionEvent for click on system tables checkbox
     */
    public void show_system_table_actionPerformed(ActionEvent e) {
        Refresh_Button_actionPerformed(e);
    }

    /**
     * Called by the alarm. A reload already in progress makes this call return. That case, a
     * hidden tab and an auto-refresh preference turned off all leave the alarm unset. After a
     * successful reload the alarm is set again for the configured interval, which keeps the
     * refresh going; a failed query stops it.
     */
    public synchronized void wakeUp() {
        if (isRefreshing)
            return;
        else if (isShowing() && DbFrame.frame.px.getAutoRefresh()) {
            boolean result = getLockInfo();
            getComboBoxList();
            if (result)
                clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
        }
    }
}
