/*
 * Copies a database's files onto a tape device one file at a time and records each file in the
 * backup history. Picking a database in the combo box logs in, then lists data files from
 * SYSTEM.SYSFILE and journals from the DB_JNFIL key. OK is enabled only when rows were found, and
 * it writes those rows, then the configuration file and the history file, to the tape. The
 * connection field links the two steps: an off-line backup drops it once the list is read, while
 * an on-line one keeps it so OK can wrap the copy in BEGIN BACKUP and END BACKUP statements.
 * Cancel, or closing the window, ends any session still open.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JBackupHistory;
import zenvedex.JdmConfig;
import zenvedex.JdmTape;
import zenvedex.String_array;
import zenvedex.ZenveDexDef;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;

/**
 * Full backup (off-line or on-line) of a database onto a tape: its data files, journals, then the
 * dmconfig.ini and the backup history file, registered in the backup history.
 */
public class FullBackupTapeDlg extends JDialog
{
    /**
     * Its first entry is blank; choosing a name fires Database_Name_actionPerformed through the
     * listener added in jbInit.
     */
    private JComboBox Database_Name = new JComboBox();
    /**
     * Path of the tape device typed by the user; OK refuses to start while it is blank.
     */
    private CharField Tape_Device = new CharField(255, true);
    private DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O',
            new ReflectionAction(this, "OK_Button_actionPerformed"));
    /**
     * Rows of {logical name, physical path}; journals carry the logical name SYSJNL, which is how
     * OK tells them from data files.
     */
    private FullBackupTapeTableModel model = new FullBackupTapeTableModel();
    private DbaTable table = new DbaTable(model);
    /**
     * 1 for off-line, 2 for on-line; set by the constructors from their offline flag and also
     * stored in each history record.
     */
    private short backup_type = 1;
    /**
     * Name of the last non-blank selection; OK uses it for the tape header and for the history
     * file.
     */
    private String dbname = "";
    /**
     * Session opened by a selection; null when no database is chosen, when the login failed, or
     * after an off-line listing. OK uses it only for an on-line backup.
     */
    private DatabaseConnection connection = null;
    private String fileseparator = System.getProperty("file.separator");

    public FullBackupTapeDlg(Frame parent, boolean offline)
    {
        super(parent);
        setModal(true);
        // true gives 1 (off-line), false gives 2 (on-line); jbInit reads it for the title and help
        // topic, so it must be set before jbInit runs.
        backup_type = (short)(offline ? 1 : 2);
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FullBackupTapeDlg(Frame parent, String title, boolean modal, boolean offline)
    {
        super(parent, title, modal);
        // Same mapping as the other constructor; the caller's title is replaced, since jbInit
        // always sets its own.
        backup_type = (short)(offline ? 1 : 2);
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        // Does nothing when no session is open; clearing the field keeps a second call from
        // disconnecting again.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        setVisible(false);
        dispose();
    }

    /**
     * Closing the window goes through Cancel, so the open connection is disconnected there too.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) Cancel_Button_actionPerformed(null);
        super.processWindowEvent(e);
    }

    /** Removes (flag true) or puts back the server keys so the database opens single-user. */
    private void setTerminalServer(boolean flag, String name, String svr_address, Integer svr_portnum)
    {
        JdmConfig config = new JdmConfig();
        // A file that cannot be opened read-write leaves the keys as they are, and the caller is
        // not told.
        if (config.fileOpen("dmconfig.ini", name, "r+") != 0)
            return;
        if (flag) {
            config.procDelete("DB_SVADR", 0);
            config.procDelete("DB_PTNUM", 0);
        }
        else {
            // Puts back the values read before they were removed; the port is written only when
            // one was read.
            config.insertPara("DB_SVADR", svr_address, ZenveDexDef.CHAR_TYP);
            if (svr_portnum != null)
                config.insertPara("DB_PTNUM", svr_portnum, ZenveDexDef.INT_TYP);
        }
        config.fileClose();
    }

    /**
     * Lists the files of the chosen database: SYSFILE's data files, then DB_JNFIL's journals. An
     * off-line backup refuses a running server and reads the list single-user.
     */
    public void Database_Name_actionPerformed(ActionEvent e)
    {
        String name = (String)Database_Name.getSelectedItem();
        // Clearing the table and disabling OK first means every early return below leaves an empty
        // list that cannot be backed up.
        model.removeAll();
        model.fireTableChanged(new TableModelEvent(model));
        OK_Button.setEnabled(false);
        // Each new pick starts from a fresh login, so the previous database's session is dropped.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        // The blank first entry lands here; dbname keeps its previous value.
        if (name == null || name.trim().length() == 0)
            return;
        dbname = name;

        JdmConfig config = new JdmConfig();
        // When this is true, the off-line branch below skips the running-server check and the key
        // stripping.
        boolean isTerminalServer = config.isTerminalServer(name);
        if (config.fileOpen("dmconfig.ini", name, "r") != 0)
            return;
        // The server keys are saved here so setTerminalServer can restore them after the
        // single-user read.
        String svr_address = (String)config.getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);
        Integer svr_portnum = (Integer)config.getPara("DB_PTNUM", ZenveDexDef.INT_TYP);
        String_array files = (String_array)config.getPara("DB_JNFIL", ZenveDexDef.MSTR_TYP);
        config.fileClose();

        // The login dialog is built differently on Windows; both forms carry the database name and
        // the FullBackupTape tag.
        UserPasswordDlg dlg = SmFrame.isWindows()
            ? new UserPasswordDlg(this, name, "FullBackupTape")
            : new UserPasswordDlg(this, "", true, name, "FullBackupTape");
        GuiUt.setCenterLocation(this, dlg);
        dlg.show();
        if (!dlg.getResult())
            return;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean stripped = false;
        // Off-line only: a running server stops the listing with an error; otherwise the server
        // keys are removed from dmconfig.ini so the connection below opens the database
        // single-user, and stripped records that they must be put back.
        if (backup_type == 1 && !isTerminalServer) {
            if (DatabaseConnection.isServerOn(name, dlg.getUserName(), dlg.getPassword())) {
                setCursor(Cursor.getDefaultCursor());
                GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Cant_do_offline_backup_while_server_is_on"), "");
                return;
            }
            setTerminalServer(true, name, null, null);
            stripped = true;
        }
        connection = new DatabaseConnection(name, dlg.getUserName(), dlg.getPassword(), this);
        if (connection.result) {
            Statement stmt = null;
            try {
                stmt = connection.dbconn.createStatement();
                // SYSJNL is left out because the journals are listed from DB_JNFIL below; column 2
                // holds the path that GETFILENAME returns for each file.
                ResultSet rs = stmt.executeQuery("select FILE_NAME, GETFILENAME(FILE_NAME) from SYSTEM.SYSFILE where FILE_NAME != 'SYSJNL'");
                while (rs.next())
                    model.addValue(new Object[] {rs.getString(1).trim(), rs.getString(2).trim()});
                rs.close();
            }
            catch (SQLException sqle) {
                // The error is shown but the method goes on, so journals are still listed and OK
                // may be enabled with the rows read so far.
                GuiUt.showSQLException(this, null, sqle);
            }
            DbaObject.close(stmt);
            // Blank entries are skipped. A name holding the file separator is kept as it is, and a
            // bare name is joined to the database directory: I2DB.JNL in /data becomes
            // /data/I2DB.JNL on a Unix system.
            for (int i = 0; files != null && i < files.size(); i++) {
                String str = files.content[i].trim();
                if (str.length() > 0)
                    model.addValue(new Object[] {"SYSJNL", (str.indexOf(fileseparator) >= 0) ? str
                        : connection.dbdir.trim() + fileseparator + str});
            }
            // The off-line copy reads the files with no session open, so the session is dropped
            // once the list is read; an on-line backup keeps it for OK.
            if (backup_type == 1) {
                connection.disconnect();
                connection = null;
            }
            OK_Button.setEnabled(model.getRowCount() > 0);
        }
        else
            connection = null;
        // Restores the keys on every path that removed them, including a failed login or query,
        // since no return lies between the strip and this line.
        if (stripped)
            setTerminalServer(false, name, svr_address, svr_portnum);
        model.fireTableChanged(new TableModelEvent(model));
        setCursor(Cursor.getDefaultCursor());
    }

    /** Writes one file to the tape, asking for the next tape when the current one is full. */
    private int writeFile(JdmTape tape, String devname, String logical, String physical) throws Exception
    {
        // A non-zero code from preparing or from a tape write ends the loop and is thrown with the
        // tape's error text; a full tape (ERR_TAPE_ENDTAPE) is the only code that loops.
        int rc = tape.prepareTapeFile(logical, physical);
        while (rc == 0) {
            rc = tape.writeToTape();
            if (rc != JdmTape.ERR_TAPE_ENDTAPE)
                break;
            // After a successful eject the user is asked for another tape. Any answer but the
            // first option throws an exception with no message, which OK treats as a silent stop.
            // A failed eject or load leaves the loop with its code, and after a good load
            // writeToTape runs again on the same file.
            rc = tape.ejectTape(devname);
            if (rc == 0) {
                if (0 != GuiUt.showOptionDlg(this, "Load another tape", "Please load another tape"))
                    throw new Exception();
                rc = tape.loadBackupTape(devname);
            }
        }
        // Returns only with rc 0, since any other code throws.
        if (rc != 0)
            throw new Exception(tape.getError(rc));
        return rc;
    }

    public void OK_Button_actionPerformed(ActionEvent e)
    {
        String devname = Tape_Device.getText().trim();
        if (devname.length() == 0) {
            GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Tape_Device_Name"), null);
            return;
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JBackupHistory hist = new JBackupHistory();
        // The history is opened writable before anything is written; if it cannot be opened,
        // nothing goes to the tape.
        if (hist.FileOpen(dbname, "", ZenveDexDef.WRITABLE) != ZenveDexDef.RTN_OK) {
            setCursor(Cursor.getDefaultCursor());
            return;
        }
        // Path of the history file, copied to the tape at the end.
        String histfile = hist.FilePath(dbname, "", ZenveDexDef.WRITABLE);
        JdmTape tape = new JdmTape();
        Statement stmt = null;
        // Tracks whether finally still has to close the history, since the normal path closes it
        // before copying it.
        boolean histOpen = true;
        try {
            // On-line only: the statement opened here also ends or aborts the backup, and the
            // catch block sends the abort only when it is non-null.
            if (backup_type == 2) {
                stmt = connection.dbconn.createStatement();
                stmt.execute("BEGIN BACKUP");
            }
            int rc = tape.beginBackupTape(devname, dbname, ZenveDexDef.DM_FULL_BACKUP_TAPE);
            if (rc != 0)
                throw new Exception(tape.getError(rc));
            // data files, then the journals, as the disk backup orders them
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < model.getRowCount(); i++) {
                    String logical = (String)model.getValueAt(i, 0);
                    // Pass 0 keeps rows whose logical name is not SYSJNL: for a data file false !=
                    // false is false, so it is written, while a journal gives true != false and is
                    // skipped. Pass 1 inverts both.
                    if (logical.equals("SYSJNL") != (pass == 1))
                        continue;
                    String physical = (String)model.getValueAt(i, 1);
                    writeFile(tape, devname, logical, physical);
                    // Each file is recorded right after it is written; the table's first and last
                    // rows get the begin and end markers.
                    hist.setBackupData(0, backup_type, physical, logical, devname,
                        (i == 0) ? ZenveDexDef.FULL_BACKUP_BEGIN
                        : (i == model.getRowCount() - 1) ? ZenveDexDef.FULL_BACKUP_END : ZenveDexDef.FULL_BACKUP_NONE);
                }
                // The on-line backup closes its data-file phase after pass 0 and its journal phase
                // after pass 1.
                if (backup_type == 2)
                    stmt.execute(pass == 0 ? "END BACKUP DATAFILE" : "END BACKUP JOURNAL");
            }
            // Closed before it is copied, so the tape holds the records just added; histOpen stops
            // finally from closing it again.
            hist.FileClose();
            histOpen = false;
            // the configuration and the history close the tape (the tape restore reads them last)
            writeFile(tape, devname, "dmconfig.ini", SmFrame.frame.configfilename);
            writeFile(tape, devname, "dmBackup.his", histfile);
            rc = tape.endBackupTape();
            if (rc != 0)
                throw new Exception(tape.getError(rc));
            setCursor(Cursor.getDefaultCursor());
            GuiUt.showInformationDlg(this, SmFrame.frame.res.getString("Backup_successfully"));
            // Success closes the dialog through Cancel, which ends any session still open.
            Cancel_Button_actionPerformed(null);
        }
        catch (Exception ex) {
            setCursor(Cursor.getDefaultCursor());
            // An on-line failure tells the server to abort the backup; an error from that is
            // ignored so the original message is still shown.
            try {
                if (stmt != null)
                    stmt.execute("ABORT BACKUP");
            }
            catch (SQLException exx) {
            }
            String msg = ex.getMessage();
            // A null or empty message, as when the user declines another tape, shows no dialog.
            if (msg != null && msg.length() > 0)
                GuiUt.showErrorDlg(this, msg, null);
        }
        finally {
            DbaObject.close(stmt);
            if (histOpen)
                hist.FileClose();
        }
    }

    void jbInit() throws Exception
    {
        JPanel panel1 = new JPanel(new VerticalFlowLayout());
        JPanel jPanel1 = new JPanel(new XYLayout());
        JLabel jLabel1 = new JLabel(SmFrame.frame.res.getString("Database_Name"));
        JLabel jLabel2 = new JLabel(SmFrame.frame.res.getString("Tape_Device_Name"));
        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        JScrollPane jScrollPane1 = new JScrollPane();
        SmHelpButton help_Button = new SmHelpButton();

        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
        if (backup_type == 1) {
            setTitle(SmFrame.frame.res.getString("Off_Line_Full_Backup_to_Tape"));
            SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "OfflineFullBackupTape", null);
        }
        else {
            setTitle(SmFrame.frame.res.getString("On_Line_Full_Backup_to_Tape"));
            SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "OnlineFullBackupTape", null);
        }
        Database_Name.setPreferredSize(new Dimension(128, 20));
        jScrollPane1.setPreferredSize(new Dimension(590, 240));
        jScrollPane1.getViewport().add(table, null);
        table.getTableHeader().setReorderingAllowed(false);

        JdmConfig config = new JdmConfig();
        // The names come from the sections of dmconfig.ini; the blank entry put first makes the
        // combo open on a choice that lists nothing.
        Vector dbnames = JdmConfig.getDatabaseNames(config.filePath("dmconfig.ini"), true);
        dbnames.insertElementAt("  ", 0);
        Database_Name.setModel(new DefaultComboBoxModel(dbnames));
        Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));

        this.getContentPane().add(panel1);
        panel1.add(jPanel1, null);
        jPanel1.add(jLabel1, new XYConstraints(0, 0, -1, 20));
        jPanel1.add(Database_Name, new XYConstraints(140, 0, 342, -1));
        jPanel1.add(jLabel2, new XYConstraints(0, 23, -1, 20));
        jPanel1.add(Tape_Device, new XYConstraints(140, 23, 342, -1));
        jPanel1.add(OK_Button, new XYConstraints(504, 0, -1, -1));
        jPanel1.add(Cancel_Button, new XYConstraints(504, 22, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(504, 44, -1, -1));
        panel1.add(jScrollPane1, null);
        // OK stays disabled until a selection has listed at least one file.
        OK_Button.setEnabled(false);
    }
}
