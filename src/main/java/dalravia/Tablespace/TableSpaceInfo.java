/*
 * Shows one tablespace's datafiles in a table and lets a DBA add files, switch the tablespace's
 * auto-extend and read-only modes, alter or drop a file, check the tablespace and update its
 * statistics. getTableSpaceInfo fills `model` from SYSTEM.SYSTABLESPACE and SYSTEM.SYSFILE and
 * sets `ts_type`. The radio buttons and the Confirm and setEditable logic all read `ts_type`.
 * `model` backs `absModel`, which backs `table1`, so row changes go through `model` and are then
 * announced on `absModel`. Editing follows a fixed order: Modify unlocks the table and adds a
 * blank row, and Confirm or Cancel ends the session. Every successful path finishes through the
 * Cancel handler, which reloads from the database and locks the table again.
 */
package dalravia.Tablespace;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.LoginDlg;
import dalravia.tableCell.PhysicalEditor;
import dalravia.tableCell.PhysicalRenderer;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;
import dalravia.tableModel.FileSize;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.ZenveDexDef;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableSpaceInfo extends DbaTabbedPane{
    /**
     * Labels and messages come from the main frame's bundle, read when the panel is created, so
     * DbFrame.frame must already exist.
     */
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    /**
     * Each button gets a ReflectionAction that names one of this class's handlers by string, so
     * the public handler methods below must keep exactly those names.
     */
    private DbaButton Update_Statistics_Button,Check_Button,Prop_Confirm_Button;
    private DbaButton Prop_Cancel_Button,Alter_TS_Button, Alter_File_Button;
    private DbaButton Prop_Modify_Button;
    /**
     * jbInit puts Regular and AutoExtend in one ButtonGroup and ReadOnly and ReadWrite in another,
     * so only one of each pair can be selected. getTableSpaceInfo selects one button of each pair
     * from ts_type, and Confirm compares the user's choice against that.
     */
    private JRadioButton Prop_Regular_Button = new JRadioButton();
    private JRadioButton Prop_AutoExtend_Button = new JRadioButton();
    private JRadioButton Prop_ReadOnly_RadioButton = new JRadioButton();
    private JRadioButton Prop_ReadWrite_RadioButton = new JRadioButton();
    private DbaButton Drop_File_Button;
    /**
     * Rows are stored in model and shown through absModel, so code that changes rows calls
     * fireTableChanged on absModel to redraw table1.
     */
    private TableCols model = new TableCols();
    private DalraViaAbstractTableModel absModel = new DalraViaAbstractTableModel(model);
    private DbaTable table1 = new DbaTable(absModel);
    /**
     * ts_name is trimmed in the constructor, db_name selects the database for dmconfig.ini, and
     * db_dir is the directory that bare physical file names are resolved against in isFileExists.
     */
    private String ts_name = "", db_name= "", db_dir = null;
    /**
     * Type code read from SYSTEM.SYSTABLESPACE: 0 is Regular and read-write, 1 is AutoExtend and
     * read-write, 2 is Regular and read-only, 3 is AutoExtend and read-only, as set in
     * getTableSpaceInfo.
     */
    private short ts_type = 0;
    private Connection db_connection = null;
    /**
     * Page and frame sizes in bytes, read once from the connection; getRowInfo multiplies page
     * counts by them to fill the byte columns.
     */
    private int byteperpage = DbFrame.conn_DatabaseConnection.dbPageSize;
    private int byteperframe = DbFrame.conn_DatabaseConnection.getBlobFrameSize();
    /**
     * Indexes into each row array built by getRowInfo. NEW (9) has no header in TableCols.names;
     * it holds the Boolean that marks rows added during the current edit session.
     */
    private int LOGICAL_NAME = 0, PHYSICAL_NAME = 1, TYPE = 2, SIZE = 3;
    private int SIZE_IN_BYTE = 4, FREE_SIZE = 5, FREE_SIZE_IN_BYTE = 6;
    private int CREATE_TIME = 7, OFFSET = 8, NEW = 9;

    /**
     * Builds the buttons first, then reads the connection details and lays out the panel. Any
     * exception in the try block is printed and not rethrown.
     */
    public TableSpaceInfo(String ts_name) {
        Update_Statistics_Button = new DbaButton(new Dimension(120, 20),res.getString("Update_Statistics"), 'U',
        DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/update_statistics.gif"),
                new ReflectionAction(this,
        "Update_Statistics_Button_actionPerformed"));
        Check_Button = new DbaButton(new Dimension(140, 20),res.getString("Check_Tablespace"), 'K',
        DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/rebuild.gif"),
                new ReflectionAction(this,
        "Check_Button_actionPerformed"));
        Prop_Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',
        DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/cancel.gif"),
                new ReflectionAction(this,
        "Prop_Cancel_Button_actionPerformed"));
        Prop_Confirm_Button = new DbaButton(new Dimension(80, 20), res.getString("Confirm"), 'N',
        DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/confirm.gif"),
                new ReflectionAction(this,
        "Prop_Confirm_Button_actionPerformed"));
        Prop_Modify_Button = new DbaButton(new Dimension(80, 20), res.getString("Start_Modify"), 'M',
        DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/start_modify.gif"),
                new ReflectionAction(this,
        "Prop_Modify_Button_actionPerformed"));
        Alter_TS_Button = new DbaButton(new Dimension(130, 20), res.getString("Alter_TS"), 'A',
        DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/alter_tablespace.gif"), new ReflectionAction(this,
        "Alter_TS_Button_actionPerformed"));
        Alter_File_Button = new DbaButton(new Dimension(120, 20), res.getString("Alter_File"), 'F',
        DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/alter_file.gif"), new ReflectionAction(this,
        "Alter_File_Button_actionPerformed"));
        Drop_File_Button = new DbaButton(new Dimension(120, 20), res.getString("Drop_File"), 'D',
        DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/drop.gif"), new ReflectionAction(this,
        "Drop_File_Button_actionPerformed"));

        try {
            // Every query and dmconfig lookup below uses this trimmed copy of the name.
            this.ts_name = ts_name.trim();
            db_name = DbFrame.frame.conn_DatabaseConnection.dbname;
            db_connection = DbFrame.frame.conn_DatabaseConnection.
            getDbConnection();
            db_dir = DbFrame.frame.conn_DatabaseConnection.getDBDir();
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens AlterFileDlg for the selected row, passing its logical name and its page count from
     * the SIZE column. It returns silently unless both a row and a column are selected and in
     * range.
     */
    public void Alter_File_Button_actionPerformed(ActionEvent e) {
        int row = table1.getSelectedRow();
        int col = table1.getSelectedColumn();
        if (row < 0 || col < 0 || row >= table1.getRowCount() ||
                col >= table1.getColumnCount()) {
            return;
        }
        AlterFileDlg dlg;
        // isWindows selects one of two AlterFileDlg constructors; both receive the same
        // tablespace, logical name and page count.
        if (DbFrame.frame.isWindows) {
            dlg = new AlterFileDlg(DbFrame.frame, ts_name, (String)model.getValueAt(row,
	                    LOGICAL_NAME),
	                    ( (Integer) model.getValueAt(row, SIZE)).intValue());
	        }
	        else {
            dlg = new AlterFileDlg(DbFrame.frame, "", true, ts_name,
            (String) model.getValueAt(row, LOGICAL_NAME),
            ( (Integer) model.getValueAt(row, SIZE)).intValue());
        }
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        dlg.setModal(true);
	    // show() on a modal dialog blocks until the dialog closes, so the reload below sees any
	    // change the dialog made.
	    dlg.show();
	    dlg = null;
	    getTableSpaceInfo();
    }
    public void Alter_TS_Button_actionPerformed(ActionEvent e) {
        // The dialog gets two summary lines from getSizeDescription: page totals for DATA rows and
        // frame totals for all other rows.
        String [] sizeDescription = model.getSizeDescription();
	    AlterTablespaceDlg dlg;
	    if (DbFrame.frame.isWindows) {
	        dlg = new AlterTablespaceDlg(DbFrame.frame, ts_name, sizeDescription);
	    }
	    else {
	        dlg = new AlterTablespaceDlg(DbFrame.frame, "", true, ts_name,
	        sizeDescription);
	    }
	    GuiUt.setCenterLocation(DbFrame.frame, dlg);
	    dlg.setModal(true);
	    dlg.show();
	    dlg = null;
	    getTableSpaceInfo();
    }
    /**
     * Runs CHECK TABLESPACE after a yes/no prompt, with the wait cursor shown. The catch does not
     * return, so the default cursor is restored after both success and an SQLException.
     */
    public void Check_Button_actionPerformed(ActionEvent e) {
        int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Check_Tablespace"),
                res.getString("Do_you_want_to_check_tablespace"));
        if (reply != JOptionPane.YES_OPTION)
            return;
        // The name is wrapped in double quotes, so it is passed to the server exactly as stored,
        // e.g. TS1 gives CHECK TABLESPACE "TS1".
        String query = new StringBuffer().append("CHECK TABLESPACE \"").
                append(ts_name).
                append("\"").
                toString();
        DbFrame.frame.
                setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
        Statement stmt = null;
        try {
            Connection conn = DbFrame.frame.conn_DatabaseConnection.getDbConnection();
            stmt = conn.createStatement();
            stmt.execute(query);
            stmt.close();
            GuiUt.showInformationDlg(DbFrame.frame,
                    res.getString("Check_Tablespace_Successful"));
        }
        catch (SQLException sqle) {
            // On the success path the statement was already closed above; this closes it when
            // execute throws.
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
        DbFrame.frame.
                setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Drops the selected datafile on the server. Only when that succeeds does it remove the row,
     * reload, delete the physical file and drop the file's dmconfig.ini entry. setAlterFileButton
     * enables this button only outside edit mode and only when more than one row is shown.
     */
    public void Drop_File_Button_actionPerformed(ActionEvent e) {
        int row = table1.getSelectedRow();
        int col = table1.getSelectedColumn();
        if (row < 0 || col < 0 || row >= table1.getRowCount() ||
                col >= table1.getColumnCount()) {
            return;
        }
        // Both names are read before removeItemAt, because afterwards the row index no longer
        // points at this file.
        String logName = (String) model.getValueAt(row, LOGICAL_NAME);
        String phyName = (String) model.getValueAt(row, PHYSICAL_NAME);
        String query = new StringBuffer().append("ALTER TABLESPACE ").append(ts_name).append(
                " DROP DATAFILE ").append(logName).toString();
        boolean result = DatabaseConnection.executeSQL(query);
        if (result) {
            model.removeItemAt(row);
            // The Cancel handler reloads the rows from the database and leaves the panel
            // read-only, so the table matches the server after the drop.
            Prop_Cancel_Button_actionPerformed(null);
            // phyName is the value shown in the PHYSICAL_NAME column, which the load query fills
            // from GETFILENAME(FILE_NAME).
            File f = new File(phyName);
            f.delete();

            JdmConfig config = new JdmConfig();
            config.fileOpen("dmconfig.ini", LoginDlg.selectedDBName,
                    "r+");
            // Removes the entry under the logical name, the same key that Confirm writes with
            // insertPara when a file is added.
            config.procDelete(logName, 0);
            config.fileClose();
        }
    }

    /**
     * Ends an edit session. It discards any open cell edit and reloads the rows, which drops
     * unsaved new rows. It also re-adds the header listener that Modify removed, releases the tab
     * that Modify fixed, and locks the controls.
     */
    public void Prop_Cancel_Button_actionPerformed(ActionEvent e) {
        table1.editingCanceled(null);
        getTableSpaceInfo();
        absModel.addMouseListenerToHeaderInTable(table1);
        releaseTabbedPanel();
        setEditable(false);
    }
    /**
     * Confirm runs in three phases. It validates every new row, then writes a dmconfig.ini entry
     * and an ADD DATAFILE statement for each named new row, then appends any mode changes and runs
     * the whole script. On failure it removes the dmconfig entries and files of the new rows and
     * stays in edit mode, so the user can correct the rows and confirm again.
     */
    public void Prop_Confirm_Button_actionPerformed(ActionEvent e) {
        // Commits the value still in the cell editor, so the loops below read what the user typed
        // last.
        table1.editingStopped(null);
        String logical_name = null, physical_name = null;
        Boolean isNew = null;
        Integer size = null;
        File f = null;
        int rc, count = model.getRowCount();
        // New rows with both names blank, like the trailing empty row, are skipped. A row with
        // only one name, or with a size of null or 0, shows an error and returns before anything
        // is written. For example, logical "F2" with an empty physical name stops here.
        for (int i = 0; i < count; i++) {
            isNew = (Boolean) model.getValueAt(i, NEW);
            if (isNew) {
                logical_name = (String) model.getValueAt(i, LOGICAL_NAME);
                logical_name = logical_name.trim();
                physical_name = (String) model.getValueAt(i, PHYSICAL_NAME);
                physical_name = physical_name.trim();
                size = ( (Integer) model.getValueAt(i, SIZE));
                if ( (logical_name.length() > 0) || (physical_name.length() > 0)) {
                    if ( (logical_name.length() <= 0) ||
                            (physical_name.length() <= 0)) {
                        GuiUt.showErrorDlg(DbFrame.frame,
                                res.getString(
                                        "Both_logical_and_physical_name_are_required"), null);
                        return;
                    }
                    else {
                        if (size == null || size.intValue() == 0) {
                            GuiUt.showErrorDlg(DbFrame.frame,
                                    res.getString("Data_file_size_cannot_be_zero"), null);
                            return;
                        }
                    }
                }
            }
        }
        // The config file is opened once for all inserts. If rc is nonzero, the method returns
        // before any SQL runs and the message goes only to standard output.
        JdmConfig config = new JdmConfig();
        rc = config.fileOpen("dmconfig.ini", db_name,
                "r+");
        if (rc != 0) {
            System.out.println(
                    new StringBuffer().append("can't open dmconfig file rc =").
                    append(rc).toString());
            return;
        }
        StringBuffer query_sb = new StringBuffer();
        String file_type = null;
        Logical_file logfile = null;
        for (int i = 0; i < count; i++) {
            isNew = (Boolean) model.getValueAt(i, NEW);
            if (isNew) {
                logical_name = (String) model.getValueAt(i, LOGICAL_NAME);
                physical_name = (String) model.getValueAt(i, PHYSICAL_NAME);
                file_type = (String) model.getValueAt(i, TYPE);
                size = ( (Integer) model.getValueAt(i, SIZE));
                if ( (logical_name.length() > 0) || (physical_name.length() > 0)) {
                    // On Windows the Logical_file gets the path and page count. On other hosts in
                    // Regular mode, a path starting with /dev/ also gets the OFFSET value, where a
                    // blank offset means 0 and "4096" means 4096. In every other case only the
                    // path and size are passed.
                    if (GuiUt.isWindows()) {
                        logfile = new Logical_file(physical_name, size.intValue());
                    }
                    else {
                        if (Prop_Regular_Button.isSelected()) {
                            if (physical_name.startsWith("/dev/")) {
                                String offset = model.getValueAt(i, OFFSET).toString().
                                        trim();
                                int r_offset;
                                if (offset.length() == 0) {
                                    r_offset = 0;
                                }
                                else {
                                    r_offset = Integer.parseInt(offset);
                                }
                                logfile = new Logical_file(physical_name,
                                        size.intValue(), r_offset);
                            }
                            else {
                                logfile = new Logical_file(physical_name, size.intValue());
                            }
                        }
                        else {
                            logfile = new Logical_file(physical_name, size.intValue());
                        }
                    }
                    // The config entry is written before the SQL runs; the failure branch below
                    // removes it again.
                    config.insertPara(logical_name, logfile, ZenveDexDef.FILE_TYP);
                    // Each statement ends with a semicolon and newline and is collected into one
                    // string for executeMultiSQL. The TYPE= value is the DATA or BLOB string from
                    // the type combo box.
                    query_sb.append("ALTER TABLESPACE \"").append(ts_name).append("\" ").
                            append("ADD DATAFILE \"").append(logical_name).
                            append("\" TYPE=").append(file_type).append(";\n");
                }
            }
        }
        // The file is closed before the SQL runs, and reopened only if it fails.
        config.fileClose();
        // A mode statement is added only when the selected radio button differs from the loaded
        // ts_type. For example, with ts_type 1 (AutoExtend, read-write), selecting Regular and
        // Read Only appends AUTOEXTEND OFF and READ ONLY. With ts_type 2 or 3, setEditable
        // disables the Regular/AutoExtend pair, so those buttons still hold their loaded
        // selection.
        switch (ts_type) {
            case 0: {
                if (Prop_AutoExtend_Button.isSelected()) {
                    query_sb.append("ALTER TABLESPACE \"").append(ts_name).
                            append("\" SET AUTOEXTEND ON;\n");
                }
                if (Prop_ReadOnly_RadioButton.isSelected()) {
                    query_sb.append("ALTER TABLESPACE \"").append(ts_name).
                            append("\" SET READ ONLY;\n");
                }
                break;
            }
            case 1: {
                if (Prop_Regular_Button.isSelected()) {
                    query_sb.append("ALTER TABLESPACE \"").append(ts_name).
                            append("\" SET AUTOEXTEND OFF;\n");
                }
                if (Prop_ReadOnly_RadioButton.isSelected()) {
                    query_sb.append("ALTER TABLESPACE \"").append(ts_name).
                            append("\" SET READ ONLY;\n");
                }
                break;
            }
            case 2: {
                if (Prop_ReadWrite_RadioButton.isSelected()) {
                    query_sb.append("ALTER TABLESPACE \"").append(ts_name).
                            append("\" SET READ WRITE;\n");
                }
                if (Prop_AutoExtend_Button.isSelected()) {
                    query_sb.append("ALTER TABLESPACE \"").append(ts_name).
                            append("\" SET AUTOEXTEND ON;\n");
                }
                break;
            }
            case 3: {
                if (Prop_ReadWrite_RadioButton.isSelected()) {
                    query_sb.append("ALTER TABLESPACE \"").append(ts_name).
                            append("\" SET READ WRITE;\n");
                }
                if (Prop_Regular_Button.isSelected()) {
                    query_sb.append("ALTER TABLESPACE \"").append(ts_name).
                            append("\" SET AUTOEXTEND OFF;\n");
                }
                break;
            }
            default: {
                break;
            }
        }
        // With no new files and no mode change there is nothing to run, so this behaves like
        // Cancel.
        if (query_sb.length() == 0) {
            Prop_Cancel_Button_actionPerformed(null);
            return;
        }
        boolean result = DatabaseConnection.executeMultiSQL(query_sb.toString());
        if (result == false) {
            // undo the config entries and files of the rows that failed to be added
            rc = config.fileOpen("dmconfig.ini", db_name, "r+");
            if (rc != 0) {
                return;
            }
            logical_name = null;
            isNew = null;
            // executeMultiSQL reports a single boolean, so this loop removes the entry and
            // physical file of every new row in the table.
            for (int i = 0; i < count; i++) {
                isNew = (Boolean) model.getValueAt(i, NEW);
                if (isNew) {
                    logical_name = (String) model.getValueAt(i, LOGICAL_NAME);
                    if (logical_name.length() > 0) {
                        config.procDelete(logical_name, 0);
                    }
                    physical_name = (String) model.getValueAt(i, PHYSICAL_NAME);
                    f = new File(physical_name);
                    f.delete();
                }
            }
            config.fileClose();
            return;
        }
        // Success reloads the table from the server and leaves edit mode.
        Prop_Cancel_Button_actionPerformed(null);
    }
    /**
     * Enters edit mode. A blank new row of type DATA is added only when Read Write is selected;
     * since only new rows are editable, a read-only tablespace shows no editable cells. Selecting
     * the last row's first cell triggers TableSelectionChanged, which starts editing it.
     * fixTabbedPanelAt pairs with releaseTabbedPanel in the Cancel handler.
     */
    public void Prop_Modify_Button_actionPerformed(ActionEvent e) {
        setEditable(true);
        if (Prop_ReadWrite_RadioButton.isSelected()) {
            model.addValue(new DBARowInfo(getRowInfo("", "", (short)1, 0,
					 0, "", "", true)));
        }
        absModel.removeMouseListenerToHeaderInTable(table1);
        absModel.fireTableChanged(new TableModelEvent(absModel));
        table1.setselectedCell(model.getRowCount()-1, 0);
        fixTabbedPanelAt(0);

    }
    /**
     * Called for both row and column selection changes. It refreshes the Alter File and Drop File
     * buttons, then opens the editor on the selected cell so a single click starts editing.
     * JTable.editCellAt does nothing for cells that isCellEditable rejects.
     */
    void TableSelectionChanged(ListSelectionEvent e) {
        setAlterFileButton();
        int row = table1.getSelectedRow();
        int col = table1.getSelectedColumn();
        if (row < 0 || col < 0) {
            return;
        }
        if (row >= table1.getRowCount() || col >= table1.getColumnCount()) {
            return;
        }
        table1.editCellAt(row, col);
    }
    /**
     * Asks for confirmation and then a sample ratio, and runs UPDATE TABLESPACE STATISTICS. A
     * ratio of "30" on TS1 gives UPDATE TABLESPACE STATISTICS "TS1" SAMPLE = 30; a null or empty
     * ratio leaves out the SAMPLE clause.
     */
    public void Update_Statistics_Button_actionPerformed(ActionEvent e) {
        int reply = GuiUt.showOptionDlg(DbFrame.frame, res.getString("Update_Statistics"),
                res.getString("Do_you_want_to_update_tablespace_statistics"));
        if (reply != JOptionPane.YES_OPTION) {
            return;
        }
        GetRatioDlg ratiodlg;
        if (DbFrame.frame.isWindows) {
            ratiodlg = new GetRatioDlg(DbFrame.frame);
        }
        else {
        	ratiodlg = new GetRatioDlg(DbFrame.frame, "", true);
        }
        ratiodlg.setTitle(res.getString("Sample_Ratio"));
        GuiUt.setCenterLocation(DbFrame.frame, ratiodlg);
	    // getResult and getRatio are read right after show(), so they hold the user's answer only
	    // when the dialog blocks, as a modal dialog does.
	    ratiodlg.show();
	    if (ratiodlg.getResult() != JOptionPane.OK_OPTION) {
	        ratiodlg.dispose();
	        return;
	    }
	    String ratiostr = ratiodlg.getRatio();
	    ratiodlg.dispose();
        String query = new StringBuffer().append("UPDATE TABLESPACE STATISTICS \"").
                              append(ts_name).append("\" ").toString();
        
        if (ratiostr != null && ratiostr.length() > 0) {
            query = new StringBuffer().append(query).append("SAMPLE = ").append(ratiostr).toString();
        }
        boolean result = DatabaseConnection.executeSQL(query);
        if (result == true) {
	        GuiUt.showInformationDlg(DbFrame.frame,
	                                   res.getString("Statistics_has_been"));
	        DbFrame.frame.setStatusDisc(res.getString("Statistics_has_been"));
        }
    }
    /**
     * Table model for the datafile rows. As an inner class it reads the panel's column indexes and
     * radio buttons, so which cells can be edited follows the panel's current mode.
     */
    class TableCols extends DbaTableModel {
        /**
         * Nine headers, one for each index from LOGICAL_NAME to OFFSET; the NEW flag at index 9
         * has none.
         */
        private String [] names = new String[] {
               res.getString("Logical_Name"), res.getString("Physical_name"),
              res.getString("Type"), res.getString("Total_Pages"),
               res.getString("Total_Bytes"), res.getString("Free_Pages"),
               res.getString("Free_Bytes"), res.getString("Creation_Time"),
               res.getString("Offset")};

        public TableCols() {
            super.setColumnNames(names);
        }
        /**
         * Sums SIZE and FREE_SIZE as pages for DATA rows and as frames for every other type. For
         * example, a DATA row of 100/40 and a BLOB row of 10/2 give pages 100 and 40, and frames
         * 10 and 2.
         */
        public String[] getSizeDescription() {
	        int row_count = getRowCount();
	        int total_pages=0, total_free_pages=0, total_frames=0, total_free_frames=0;
	        String type = null;
	        for (int i = 0; i < row_count; i++) {
	            type = (String) getValueAt(i, TYPE);
	            if (type.equalsIgnoreCase("DATA")) {
	                total_pages += ((Integer) getValueAt(i, SIZE)).intValue();
	                total_free_pages += ((Integer) getValueAt(i, FREE_SIZE)).intValue();
	            }
	            else {
	                total_frames += ((Integer) getValueAt(i, SIZE)).intValue();
	                total_free_frames += ((Integer) getValueAt(i, FREE_SIZE)).intValue();
	            }
	        }
	        String [] sizeDescription = new String[2];
	        sizeDescription[0] = new String(res.getString("Total_Pages")+" : " + total_pages + "   "+res.getString("free_pages")+" : " + total_free_pages);
	        sizeDescription[1] = new String(res.getString("Total_Frames")+" : " + total_frames + "   "+res.getString("free_frames")+" : " + total_free_frames);
	        return sizeDescription;
			}
        /**
         * No cell is editable while the Modify button is enabled, which means outside edit mode,
         * and cells of rows loaded from the server are never editable. The byte columns, free
         * pages and creation time are never editable, and no cell is editable when Read Only is
         * selected. OFFSET is never editable on Windows; on other hosts it is editable only in
         * Regular mode, as the comment below describes.
         */
        public boolean isCellEditable(int row, int col) {
            Boolean isNew = (Boolean) getValueAt(row, NEW);
            if (GuiUt.isWindows()) {
                if (Prop_Modify_Button.isEnabled() || !isNew) {
                    return false;
                }
                if (col == SIZE_IN_BYTE || col == FREE_SIZE_IN_BYTE ||
                        col == FREE_SIZE ||
                        col == CREATE_TIME || col == OFFSET) {
                    return false;
                }
                if (Prop_ReadOnly_RadioButton.isSelected() ||
                        Prop_ReadOnly_RadioButton.isSelected()) {
                    return false;
                }
                return true;
            }
            else {
                if (Prop_Modify_Button.isEnabled() || !isNew) {
                    return false;
                }
                if (col == SIZE_IN_BYTE || col == FREE_SIZE_IN_BYTE ||
                        col == FREE_SIZE ||
                        col == CREATE_TIME) {
                    return false;
                }
                if (Prop_ReadOnly_RadioButton.isSelected()) {
                    return false;
                }
                if (Prop_Regular_Button.isSelected()) {
                    if (col == OFFSET) {
                        // On non-Windows hosts in Regular mode, the offset is editable only for
                        // paths under /dev/, the rows whose offset
                        // Prop_Confirm_Button_actionPerformed uses.
                        String s = getValueAt(row, PHYSICAL_NAME).toString().trim().toLowerCase();
                        if (s.startsWith("/dev/")) {
                            return true;
                        }
                        else {
                            return false;
                        }
                    }
                    return true;
                }
                else {
                    if (col == OFFSET) {
                        return false;
                    }
                    return true;
                }
            }
        }
        /**
         * A logical name is rejected when dmconfig.ini already has it or another row uses it,
         * ignoring case. A physical name is rejected when the resolved path exists on disk or
         * matches another row's resolved path. A rejected value is not stored and shows an error;
         * an empty string passes both checks.
         */
        public void setValueAt(Object value, int row, int col) {
            if (col == LOGICAL_NAME) {
                if ( (value.toString().length() > 0) &&
                        isLogicalFileExists( ( (String) value).trim(), row)) {
                    GuiUt.showErrorDlg(DbFrame.frame,
                                         new StringBuffer().append(value).
                                         append(" ").append(res.getString("file_already_exists")).toString(),
                                         null);
                    return;
                }
            }
            if (col == PHYSICAL_NAME) {
                if ( (value.toString().length() > 0) &&
                        isFileExists( ( (String) value).trim(), db_dir, row)) {
                    GuiUt.showErrorDlg(DbFrame.frame,
                                         new StringBuffer().append(value).
                                         append(" ").append(res.getString("file_already_exists")).toString(),
                                         null);
                    return;
                }
            }
            super.setValueAt(value, row, col);
            // a name typed into the last row opens a fresh empty row
            if (col == LOGICAL_NAME && value != null && value.toString().length() > 0 &&
                    row == getRowCount() - 1) {
                model.addValue(new DBARowInfo(getRowInfo("", "", (short)1, 0, 0, "", "",true)));
            }
        }

    }
    /**
     * A name that contains the platform separator is returned unchanged. Otherwise it is joined to
     * path, adding a separator only when path lacks one. With "/" as separator, ("a.dbf", "/db")
     * and ("a.dbf", "/db/") both give "/db/a.dbf", and "/x/a.dbf" stays as it is.
     */
    private String getFullPath(String file, String path) {
        String fileseparator = System.getProperty("file.separator");
	    String filename = null;
	    if (file.indexOf(fileseparator) < 0) {
	        if (path.endsWith(fileseparator)) {
	            filename = new StringBuffer().append(path).append(file).toString();
	        }
	        else {
	            filename = new StringBuffer().append(path).append(fileseparator).
	                    append(file).toString();
	        }
	    }
	    else {
	        filename = file;
	    }
	    return filename;
    }
    /**
     * Builds one 10-slot row indexed by the column constants. file_type 1 becomes "DATA" and any
     * other value "BLOB". SIZE and FREE_SIZE keep the raw Integer counts that getSizeDescription
     * and Confirm read, while the byte columns hold display strings from FileSize.sizeToStr.
     */
    private Object[] getRowInfo(String logical_name, String physical_name, short file_type,
			 int file_npages, int file_freepages, String create_time, String offset, boolean isNew) {
        Object data[] = new Object[10];
        data[LOGICAL_NAME] = logical_name;
        data[PHYSICAL_NAME] = physical_name;
        if (file_type == 1) {
            data[TYPE] = new String("DATA");
            // The products are computed as a long, so a file of more than about 2^31 bytes does not
            // wrap.
            data[SIZE_IN_BYTE] = FileSize.sizeToStr((long)file_npages * byteperpage);
            data[FREE_SIZE_IN_BYTE] = FileSize.sizeToStr((long)file_freepages * byteperpage);
        }
        else {
            data[TYPE] = new String("BLOB");
            // BLOB size is npages times the frame size, minus (frame − page) once for every
            // started block of 252 pages. With 8192-byte pages and 32768-byte frames, 10 pages
            // give 327680 − 1×24576 = 303104 bytes, and 253 pages subtract the difference twice.
            // Free bytes for BLOB rows use the plain frame product.
            data[SIZE_IN_BYTE] = FileSize.sizeToStr(
                                (long)file_npages * byteperframe-(file_npages+251)/252*(long)(byteperframe - byteperpage));
            data[FREE_SIZE_IN_BYTE] = FileSize.sizeToStr((long)file_freepages * byteperframe);
        }
        data[SIZE] = new Integer(file_npages);
        data[FREE_SIZE] = new Integer(file_freepages);
        data[CREATE_TIME] = create_time;
        data[NEW] = new Boolean(isNew);
        data[OFFSET] = offset;
        return data;
    }
     /**
      * Clears the rows, reads ts_type and selects the matching radio buttons, then adds one row
      * per SYSFILE entry with isNew false and an empty offset. Single quotes in the name are
      * doubled for the SQL literal, so O'X becomes 'O''X'. An SQLException closes the result set
      * and statement and shows an error dialog.
      */
     private void getTableSpaceInfo() {
        Statement stmt = null;
        ResultSet rs = null;
	        try {
	            model.removeAll();
	            stmt = db_connection.createStatement();
	            String query = new StringBuffer().append(
	                    "select TS_TYPE from SYSTEM.SYSTABLESPACE where TS_NAME = '").
	                    append(ts_name.replace("'", "''")).append("'").toString();
	            rs = stmt.executeQuery(query);
	            rs.next();
	            ts_type = rs.getShort(1);
	            // For example, ts_type 3 selects AutoExtend and Read Only. A value outside 0 to 3
	            // leaves the radio buttons as they were.
	            switch (ts_type) {
	                case 0: {
	                    Prop_Regular_Button.setSelected(true);
	                    Prop_ReadWrite_RadioButton.setSelected(true);
	                    break;
	                }
	                case 1: {
	                    Prop_AutoExtend_Button.setSelected(true);
	                    Prop_ReadWrite_RadioButton.setSelected(true);
	                    break;
	                }
	                case 2: {
	                    Prop_Regular_Button.setSelected(true);
	                    Prop_ReadOnly_RadioButton.setSelected(true);
	                    break;
	                }
	                case 3: {
	                    Prop_AutoExtend_Button.setSelected(true);
	                    Prop_ReadOnly_RadioButton.setSelected(true);
	                    break;
	                }
	                default: {
	                	break;
	                }
	            }
	            rs.close();
	            // Result columns by position: 1 is the logical name, 2 the page count, 3 the file
	            // type, 4 the free pages, 5 the GETFILENAME value shown as the physical name, and
	            // 6 the creation time string.
	            query = new StringBuffer().append(
	                   "select FILE_NAME, FILE_NPAGES, FILE_TYPE," +
	                   "FILE_FREEPAGES, GETFILENAME(FILE_NAME), DWTOSTR(CREATE_TIME)" +
	                   "  from SYSTEM.SYSFILE where TS_NAME = '").append(ts_name.replace("'", "''")).
	                   append("'").toString();
	            rs = stmt.executeQuery(query);
	            while (rs.next()) {
	                model.addValue(new DBARowInfo(getRowInfo(rs.getString(1).trim(), rs.getString(5).trim(), rs.getShort(3),
	                        rs.getInt(2), rs.getInt(4), rs.getString(6), "", false)));
	            }
	            rs.close();
	            stmt.close();
	            rs = null;
	            stmt = null;
	            absModel.fireTableChanged(new TableModelEvent(absModel));
	            // The previous selection is kept only if that row still exists. For example, row 3
	            // selected before a reload that returns two rows clears the selection.
	            int sr = table1.getSelectedRow();
	            if (sr >= 0 && absModel.getRowCount() > sr) {
	                table1.setSelectedRow(sr);
	                return;
	            }
	            table1.clearSelection();
	        }
	        catch (SQLException sqle) {
	            DbaObject.close(rs);
	            DbaObject.close(stmt);
	            GuiUt.showSQLException(DbFrame.frame, null, sqle);
	        }

    }

    /**
     * Sets column widths and right-aligns the two byte columns with one shared renderer. jbInit
     * turns auto-resize off, so these preferred widths are the widths shown.
     */
    private void initColumnSizes(JTable table) {
            TableColumn column = null;
            column = table.getColumnModel().getColumn(LOGICAL_NAME);
            column.setPreferredWidth(80);
            column = table.getColumnModel().getColumn(PHYSICAL_NAME);
            column.setPreferredWidth(200);
            column = table.getColumnModel().getColumn(TYPE);
            column.setPreferredWidth(40);
            column = table.getColumnModel().getColumn(SIZE);
            column.setPreferredWidth(50);
            column = table.getColumnModel().getColumn(FREE_SIZE);
            column.setPreferredWidth(50);

            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
             renderer.setHorizontalAlignment(JLabel.RIGHT);

            column = table.getColumnModel().getColumn(FREE_SIZE_IN_BYTE);
            column.setPreferredWidth(70);
            column.setCellRenderer(renderer);

            column = table.getColumnModel().getColumn(SIZE_IN_BYTE);
            column.setPreferredWidth(70);
            column.setCellRenderer(renderer);

            column = table.getColumnModel().getColumn(CREATE_TIME);
            column.setPreferredWidth(110);
            column = table.getColumnModel().getColumn(OFFSET);
            column.setPreferredWidth(60);
    }

    /**
     * Returns true if the path, resolved with getFullPath against path, exists on disk, or if
     * another row's non-empty physical name resolves to the same path ignoring case. The row being
     * edited (index) is skipped, so re-entering its own name is not a clash.
     */
    private boolean isFileExists(String file, String path, int index) {
        String filename = getFullPath(file, path);
        File f = new File(filename);
        if (f.exists()) {
            return true;
        }
        else {
            int size = model.getRowCount();
            String temp = null;
            for (int i = 0; i < size; i++) {
                if (i == index)
                    continue;
                temp = (String) model.getValueAt(i, PHYSICAL_NAME);
                if (temp.length() > 0) {
                    if (getFullPath(temp, path).equalsIgnoreCase(filename)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Checks dmconfig.ini first: a non-empty getPara result means the name is taken. If the file
     * cannot be opened, the method returns false at once without checking the other rows.
     * Otherwise it compares other non-empty logical names in the table, ignoring case, and skips
     * row index.
     */
    private boolean isLogicalFileExists(String filename, int index) {
        JdmConfig config = new JdmConfig();
        int rc = config.fileOpen("dmconfig.ini", db_name, "r");
        if (rc != 0) {
            return false;
        }
        boolean isFound = false;
        String s = (String) config.getPara(filename, 0x1000);
        if ( (s != null) && (s.length() > 0)) {
            isFound = true;
        }
        config.fileClose();
        if (isFound) {
            return isFound;
        }
        int size = model.getRowCount();
        String temp = null;
        for (int i = 0; i < size; i++) {
            if (i == index)
                continue;
            temp = (String) model.getValueAt(i, LOGICAL_NAME);
            if (temp.length() > 0) {
                if (temp.equalsIgnoreCase(filename)) {
                    isFound = true;
                    break;
                }
            }
        }
        return isFound;
    }

    /**
     * Lays out four stacked rows of controls above the scrolling table: tool buttons, then
     * Modify/Confirm/Cancel, then the mode radios, then the read-only radios. It then loads the
     * data, installs the cell editors and renderers, and attaches the selection listeners. Rows
     * are loaded before setEditable runs, so ts_type and the radio selections are set first.
     */
    private void jbInit() throws Exception {
        DbaPanel jPanel2 = new DbaPanel(DbFrame.helpres,
"tablespace.info");
        Prop_Regular_Button.setText(res.getString("Regular"));
        Prop_AutoExtend_Button.setText(res.getString("Auto_Extend"));
        Prop_ReadOnly_RadioButton.setText(res.getString("Read_Only"));
        Prop_ReadWrite_RadioButton.setText(res.getString("Read_Write"));

        table1.getTableHeader().setReorderingAllowed(false);
        table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    JScrollPane jScrollPane1 = new JScrollPane();
	    jScrollPane1.setPreferredSize(new Dimension(480, 404));
	    ButtonGroup tstype_group = new ButtonGroup();
	    ButtonGroup readonly_group = new ButtonGroup();
	    tstype_group.add(Prop_Regular_Button);
	    tstype_group.add(Prop_AutoExtend_Button);
	    readonly_group.add(Prop_ReadOnly_RadioButton);
	    readonly_group.add(Prop_ReadWrite_RadioButton);

        jScrollPane1.setBorder(null);

	    JPanel jPanel4 = new JPanel(new XYLayout());
        jPanel4.setPreferredSize(new Dimension(448, 24));
        jPanel4.add(new JLabel(res.getString("Tablespace_Mode_")), new XYConstraints(
                0,
                0, 151, 24));
        jPanel4.add(Prop_AutoExtend_Button, new XYConstraints(151,
                0, 100, 24));
        jPanel4.add(Prop_Regular_Button, new XYConstraints(251,
                0, 100, 24));

        JPanel jPanel5 = new JPanel(new XYLayout());
        jPanel5.setPreferredSize(new Dimension(448, 24));
        jPanel5.add(new JLabel(res.getString("Read_Only_Mode")),
                new XYConstraints(0, 0, 151, 24));
        jPanel5.add(Prop_ReadOnly_RadioButton, new XYConstraints(151,
                0, 100, 24));
        jPanel5.add(Prop_ReadWrite_RadioButton, new XYConstraints(251,
                0, 150, 24));

        JPanel jPanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanel7.add(Prop_Modify_Button, null);
        jPanel7.add(Prop_Confirm_Button, null);
        jPanel7.add(Prop_Cancel_Button, null);
        JPanel jPanel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanel8.add(Check_Button, null);
        jPanel8.add(Update_Statistics_Button, null);
        jPanel8.add(Alter_File_Button, null);
        jPanel8.add(Drop_File_Button, null);
        jPanel8.add(Alter_TS_Button, null);

        JPanel jPanel3 = new JPanel(new GridLayout(4, 1));
        jPanel3.add(jPanel8, null);
        jPanel3.add(jPanel7, null);
        jPanel3.add(jPanel4, null);
        jPanel3.add(jPanel5, null);

        setPreferredSize(new Dimension(448, 448));
        jPanel2.setLayout(new BorderLayout());
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(table1, null);
        add(jPanel2, res.getTitle("Properties"));

        getTableSpaceInfo();
        // On a remote connection Modify stays disabled; setEditable(false) applies the same
        // isLocalHost rule.
        if (!DbFrame.frame.isLocalHost) {
            Prop_Modify_Button.setEnabled(false);
        }
        setEditable(false);

        initColumnSizes(table1);
        table1.setUpIntegerEditor();
        // OFFSET gets an integer editor, which keeps the column's text numeric for the
        // Integer.parseInt call in Confirm.
        table1.setUpIntegerEditor(OFFSET);
        table1.setUpCharEditor(LOGICAL_NAME, new CharField(128, true));
        setUpPhysicalColumn();
        setUpTypeEditor();
        absModel.addMouseListenerToHeaderInTable(table1);
        table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Column and row selection both go to TableSelectionChanged, so moving between cells in
        // the same row also starts editing. Events with getValueIsAdjusting set are skipped,
        // leaving one call per finished change.
        table1.addColumnSelectionListener(new TableColumnSelectionListener() {
                public void columnSelectionChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    else {
                        TableSelectionChanged(e);
                    }
                }
        });
        table1.addRowSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                else {
                    TableSelectionChanged(e);
                }
            }
        });
        setEditable(false);
    }

    /**
     * Alter File is enabled for a DBA with a valid selected row while Read Write is selected. Drop
     * File also needs the Modify button enabled, which happens only outside edit mode on a local
     * host, and more than one row, so the only remaining file cannot be dropped from here.
     */
    private void setAlterFileButton() {
        int row = table1.getSelectedRow();
        if (DbFrame.frame.isDBA &&
                    !table1.getSelectionModel().isSelectionEmpty() && row >= 0 && row < table1.getRowCount()) {
                if (Prop_ReadWrite_RadioButton.isSelected()) {
                    Alter_File_Button.setEnabled(true);
                }
                else {
                	Alter_File_Button.setEnabled(false);
                }
            }
            else {
                Alter_File_Button.setEnabled(false);
        }
        if (Prop_Modify_Button.isEnabled() &&
                DbFrame.frame.isDBA &&
                        !table1.getSelectionModel().isSelectionEmpty() && row >= 0 && row < table1.getRowCount()
                        && table1.getRowCount() > 1) {
            Drop_File_Button.setEnabled(true);
        }
        else {
        	Drop_File_Button.setEnabled(false);
        }
    }
    /**
     * In edit mode it disables the action buttons, enables Confirm and Cancel, and enables the
     * radios by ts_type. Types 0 and 1 enable all four radios; types 2, 3 and any other value
     * enable only the read-only pair. Out of edit mode it gives DBAs Alter TS, Check, and on a
     * local host Modify, gives everyone Update Statistics, and disables all radios.
     */
    private void setEditable(boolean editable) {
        int row = table1.getSelectedRow();
        if (editable) {
            Check_Button.setEnabled(false);
	        Alter_TS_Button.setEnabled(false);
	        Update_Statistics_Button.setEnabled(false);
            Prop_Modify_Button.setEnabled(false);
            Prop_Cancel_Button.setEnabled(true);
            Prop_Confirm_Button.setEnabled(true);
            switch (ts_type) {
                case 0: {
                    Prop_AutoExtend_Button.setEnabled(true);
                    Prop_Regular_Button.setEnabled(true);
                    Prop_ReadOnly_RadioButton.setEnabled(true);
                    Prop_ReadWrite_RadioButton.setEnabled(true);
                    break;
                }
                case 1: {
                    Prop_AutoExtend_Button.setEnabled(true);
                    Prop_Regular_Button.setEnabled(true);
                    Prop_ReadOnly_RadioButton.setEnabled(true);
                    Prop_ReadWrite_RadioButton.setEnabled(true);
                    break;
                }
                case 2: {
                    Prop_AutoExtend_Button.setEnabled(false);
                    Prop_Regular_Button.setEnabled(false);
                    Prop_ReadOnly_RadioButton.setEnabled(true);
                    Prop_ReadWrite_RadioButton.setEnabled(true);
                    break;
                }
                case 3: {
                    Prop_AutoExtend_Button.setEnabled(false);
                    Prop_Regular_Button.setEnabled(false);
                    Prop_ReadOnly_RadioButton.setEnabled(true);
                    Prop_ReadWrite_RadioButton.setEnabled(true);
                    break;
                }
                default: {
                    Prop_AutoExtend_Button.setEnabled(false);
                    Prop_Regular_Button.setEnabled(false);
                    Prop_ReadOnly_RadioButton.setEnabled(true);
                    Prop_ReadWrite_RadioButton.setEnabled(true);
                    break;
                }
            }
        }
        else {
            if (DbFrame.frame.isDBA) {
                Alter_TS_Button.setEnabled(true);
                if (DbFrame.frame.isLocalHost) {
                    Prop_Modify_Button.setEnabled(true);
                }
                else {
                    Prop_Modify_Button.setEnabled(false);
                }
                Check_Button.setEnabled(true);
            }
            else {
                Alter_TS_Button.setEnabled(false);
                Prop_Modify_Button.setEnabled(false);
                Check_Button.setEnabled(false);
            }
            Update_Statistics_Button.setEnabled(true);
            Prop_Cancel_Button.setEnabled(false);
            Prop_Confirm_Button.setEnabled(false);
            Prop_AutoExtend_Button.setEnabled(false);
            Prop_Regular_Button.setEnabled(false);
            Prop_ReadOnly_RadioButton.setEnabled(false);
            Prop_ReadWrite_RadioButton.setEnabled(false);
        }
        // Runs in both branches, because the Drop File rule depends on the Modify button state set
        // above.
        setAlterFileButton();
    }
    /**
     * The physical-name column gets PhysicalRenderer and PhysicalEditor, each built with the main
     * frame.
     */
    private void setUpPhysicalColumn() {
        TableColumn column = table1.getColumnModel().getColumn(PHYSICAL_NAME);
        TableCellRenderer renderer = new PhysicalRenderer(DbFrame.frame);
        TableCellEditor editor = new PhysicalEditor(DbFrame.frame);
        column.setCellRenderer(renderer);
        column.setCellEditor(editor);
    }
    /**
     * The combo offers exactly the strings that getRowInfo writes and getSizeDescription tests,
     * and Confirm copies the chosen one into the TYPE= clause. The header tooltip is set only when
     * the column already has a header renderer of type DefaultTableCellRenderer.
     */
    public void setUpTypeEditor() {
        JComboBox comboBox = new JComboBox();
        comboBox.addItem("DATA");
        comboBox.addItem("BLOB");
        TableColumn column = table1.getColumnModel().getColumn(TYPE);
        column.setCellEditor(new DefaultCellEditor(comboBox));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText(res.getString("Click_for_combo_box"));
        column.setCellRenderer(renderer);
        TableCellRenderer headerRenderer = column.getHeaderRenderer();
        if (headerRenderer != null && headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText(res.getString("Click_the_DATA_or"));
    }
}
