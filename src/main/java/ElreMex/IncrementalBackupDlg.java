/*
 * Lets the user pick a configured database, log in, and run an incremental backup (type 3) or an
 * incremental backup to current (type 4). Choosing a database opens the connection and calls
 * getBackupInfo. That method starts the backup on the server and decodes the reply into table rows
 * of backup id, journal file and destination path. OK copies each journal to its destination,
 * records it in the backup history and ends the backup journal. Cancel, or closing the window,
 * aborts a begun backup. The shared connection field is disconnected and cleared whenever a step
 * completes or fails.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.DbaObject;
import zenvedex.ZenveDexDef;
import zenvedex.GuiUt;
import zenvedex.JBackupHistory;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.system.BackupFile;
import zenvedex.textField.CharField;

import dbmaker.sql.JdbcOdbcConnection;
import dbmaker.sql.JdbcOdbcStatement;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Modal dialog whose table rows exist only while a backup begun on the server is still open.
 */
public class IncrementalBackupDlg extends JDialog {
    private javax.swing.JComboBox Database_Name = new JComboBox();
    /**
     * Either 3 or 4; it selects the BEGIN statement, the title and help ID, and is passed to
     * BackupFile and the history record.
     */
    private short backup_type = 3;
    private IncrementalBackupTableModel model =  new IncrementalBackupTableModel();
    /**
     * Kept as a field because several methods toggle it; it is enabled only after getBackupInfo
     * has produced at least one row.
     */
    private DbaButton OK_Button =  new DbaButton(SmFrame.frame.res.getString("OK"), 'O',
                                                      new ReflectionAction(this, "OK_Button_actionPerformed"));
    private DbaTable table = new DbaTable (model);
    /**
     * Set from the combo box before login and used for the history file and for formatting backup
     * file names.
     */
    private String dbname = "";
    /**
     * Filled by getDBBackupDir inside getBackupInfo; destination paths are built under it, and OK
     * creates it when missing.
     */
    private String db_bkdir = "";
    /**
     * Non-null only between a successful login and the end, abort or cancel of the backup.
     */
    private DatabaseConnection connection = null;

    /**
     * Used both to join the backup directory with a file name and to strip a trailing separator
     * from the directory.
     */
    private String fileseparator = System.getProperty("file.separator");

    /**
     * backup_type must be set before jbInit runs, because jbInit reads it to choose the title and
     * help ID.
     */
    public IncrementalBackupDlg(Frame frame, boolean toCurrent)
    {
        super(frame);
        setModal( true );

        // 4 = incremental backup to current, 3 = incremental backup
        if( toCurrent )
            backup_type = 4;
        else
            backup_type = 3;

        // Failures while building the UI are only printed, so the dialog is still created.
        try
        {
            jbInit();

            pack();

            // Disable the resizing of the window
            setResizable(false);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the other constructor, but the caller supplies the title and modality.
     */
    public IncrementalBackupDlg(Frame frame, String title,
                            boolean modal, boolean toCurrent)
    {
        super(frame, title, modal);

        if( toCurrent )
            backup_type = 4;
        else
            backup_type = 3;

        try
        {
            jbInit();
            pack();

            // Disable the resizing of the window
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Rows exist only while a begun backup is open, because getBackupInfo aborts itself when it
     * yields no rows. So ABORT BACKUP is sent only when rows remain; the connection is dropped in
     * every case.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        java.sql.Statement stmt=null;

        if (model.getRowCount() > 0 && connection != null) {
            try{
                stmt = connection.dbconn.createStatement();
                stmt.execute("ABORT BACKUP");
                stmt.close();
            }
            catch(SQLException ex ) {
                System.out.println("SQL Error :" + ex.getMessage());
                // On failure the statement is closed through the helper instead of the skipped
                // close call.
                DbaObject.close(stmt);
            }
        }
        if (connection != null) {
        connection.disconnect();
        connection = null;
        }
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Closing the window goes through Cancel, so a begun backup is aborted and the connection
     * disconnected there too.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) Cancel_Button_actionPerformed(null);
        super.processWindowEvent(e);
    }

    /**
     * Clears the table and any previous connection, then logs in to the chosen database and loads
     * the journals to back up. The blank "  " entry that jbInit puts at index 0 only clears.
     */
    public void Database_Name_actionPerformed(ActionEvent e)
    {
        String name = (String)Database_Name.getSelectedItem();

        // Ends any cell edit in progress before the rows it belongs to are removed.
        table.editingStopped (null);  // notify each cell
        model.removeAll();
        model.fireTableChanged(new TableModelEvent(model));

        OK_Button.setEnabled(false);

        // Switching databases drops the earlier connection before a new login.
        if( connection != null )
        {
            connection.disconnect();
            connection = null;
        }
        if( name.equals("  ") )  return;
        dbname = name;

        UserPasswordDlg dlg = null;
        // Both branches pick the help ID from backup_type; only the login dialog's constructor
        // differs by platform.
        if (SmFrame.isWindows())
        {
            if( backup_type == 3 )
               dlg = new UserPasswordDlg( this, name, "IncrementalBackupDlgHelpIDInformation");
            else
               dlg = new UserPasswordDlg( this, name, "IncrementalBackupToCurrentDlgHelpIDInformation");
        }
        else
        {
            if( backup_type == 3 )
               dlg = new UserPasswordDlg( this, "", true, name, "IncrementalBackupDlgHelpIDInformation");
            else
               dlg = new UserPasswordDlg( this, "", true, name, "IncrementalBackupToCurrentDlgHelpIDInformation");
        }

        GuiUt.setCenterLocation(this, dlg );
        dlg.show();

        // If the login is cancelled, the table stays empty and OK stays disabled.
        if( dlg.getResult() == false ) return;

        connection = new DatabaseConnection( name, dlg.getUserName(), dlg.getPassword(), this);

        // When DatabaseConnection reports failure, the field is cleared and nothing is loaded.
        if( connection != null && connection.result != false )
        {
            if (getBackupInfo() == false)
            {
                OK_Button.setEnabled(false);
                return;
            }

            // getBackupInfo has already sent ABORT BACKUP for an empty result, so only the message
            // and the disconnect remain.
            if (model.getRowCount() == 0)
            {
                GuiUt.showErrorDlg(this,
                                   SmFrame.frame.res.getString("No_file_required_for_backup"), "");
                if (connection != null) {
                connection.disconnect();
                connection = null;
                }
                OK_Button.setEnabled(false);
            }
            else
                OK_Button.setEnabled(true);

            model.fireTableChanged(new TableModelEvent(model));
        }

        else
        {
            connection = null;
            return;
        }
    }

    /**
     * Copies every listed journal to its destination, then sends END BACKUP JOURNAL. Any early
     * return leaves the backup open and the dialog shown, so the user can still cancel.
     */
    public void OK_Button_actionPerformed(ActionEvent e)
    {
        int rc;
        Statement stmt = null;

        // Commits a destination path still being typed, so the copy uses the edited value.
        table.editingStopped (null);  // notify each cell
        // make directory to store backup files
        File file = new File(db_bkdir);
        // Only the final directory level is created here.
        if (!file.exists()) {
            file.mkdir();
        }

        // The history file is opened writable before any copy. If that fails, the method returns
        // while the connection is still open.
        JBackupHistory hist = new JBackupHistory();
        rc = hist.FileOpen (dbname, "", ZenveDexDef.WRITABLE);
        if (rc != ZenveDexDef.RTN_OK) {

            System.out.println("Error open backup history file. err no = " + rc);
            return;
        }

        try {
           stmt = connection.dbconn.createStatement();
           // Before anything is overwritten, the user must confirm. Only the Japanese locale shows
           // a separate message for backup to current.
           if (isBackupFilesExsit()) {
            String s = null;
            if(LocaleManager.getLanguageChoice() == LocaleManager.JAPANESE)
                if( backup_type == 3 )
                    s = SmFrame.frame.res.getString("Incremental_Backup_overwrite_files");
                else
                    s = SmFrame.frame.res.getString("Incremental_Backup_overwrite_files_to_current");
            else
                s = SmFrame.frame.res.getString("Incremental_Backup_overwrite_files");

            int reply = GuiUt.showOptionDlg(this, s,
                        SmFrame.frame.res.getString("There_are_files_already_in_backup_directory"));
            if (reply != JOptionPane.YES_OPTION) {
                return;
            }
          }

          BackupFile bf = new BackupFile(db_bkdir, backup_type);
          for (int i=0 ; i < model.getRowCount(); i++)
          {

            // Column 0 holds the Integer backup id, column 1 the journal file, and column 2 the
            // possibly edited destination path.
            String jnlfile = (String) model.getValueAt(i, 1);
            String bkfile = (String) model.getValueAt(i, 2);
            Integer bkid = (Integer) model.getValueAt(i, 0);

            boolean result = bf.copyFile(null, jnlfile, bkfile);

            if (result == false)
            {
                // A reply of 0 retries the copy and leaves the loop on success. A reply of 2 gives
                // up. Any other reply shows the dialog again. For example, retry then fail, then
                // 2, leaves result false.
                int retry_rc = 0;
                do
                {
                     retry_rc = GuiUt.showRetryOptionsDlg(this,
                                     "Error",
                                     bf.copyFileErrorMessage);

                     if (retry_rc == 0)
                     { // retry and succeed copy file
                         if(bf.copyFile(null, jnlfile, bkfile)) {
                             result = true;
                             break;
                         }
                     }
                }while (retry_rc != 2);

                // If the user gives up, nothing further is copied and END BACKUP JOURNAL is not
                // sent.
                if (!result)
                {
                    stmt.close();
                    System.out.println("Error copy file.");
                    return;
                }
            }
            // A history entry is written only after its file has been copied successfully.
            hist.setBackupData(bkid, backup_type, jnlfile, "", bkfile, 0);
          }

          // The journal backup is ended on the server only after all rows are copied. Then the
          // history is closed and the connection released.
          stmt.execute("END BACKUP JOURNAL");
          hist.FileClose();
          GuiUt.showInformationDlg(this,
                                SmFrame.frame.res.getString("Backup_successfully"));

          connection.disconnect();
          connection = null;

          this.setVisible(false);
          dispose ();
       }
       catch( SQLException ex )
       {
           // On an SQL error the message is shown, and the connection and dialog stay open.
           GuiUt.showErrorDlg( this, ex.getMessage(), null);
           DbaObject.close(stmt);
       }
    }

    /**
     * Reached only when column 2 is selected, so a single click opens the destination cell for
     * editing. The bounds checks skip selection indexes that no longer match the current rows.
     */
    void TableSelectionChanged(ListSelectionEvent e)
    {
        // Start editing the selected cell.

        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();
        if ((row < 0) || (col < 0))
            return;

        if (row >= table.getRowCount() || col >= table.getColumnCount())
            return;

        table.editCellAt (row, col);
    }

    /**
     * Starts the backup and turns the server's reply into rows. It returns false only after an
     * SQLException, once it has aborted and disconnected. An empty result also returns true, but
     * with the backup already aborted.
     */
    private boolean getBackupInfo() {
        Statement stmt = null;
        try {

           db_bkdir = getDBBackupDir(dbname);

           stmt = connection.dbconn.createStatement();
            // The statement text follows backup_type: plain incremental, or incremental to
            // current.
            if( backup_type == 3 )
              stmt.execute("BEGIN INCREMENTAL BACKUP");
            else
              stmt.execute("BEGIN INCREMENTAL BACKUP TO CURRENT");

           // The reply is read as raw option bytes from the same statement that ran BEGIN.
           JdbcOdbcStatement jins = (JdbcOdbcStatement)stmt;
           byte[] bkinfo = jins.getOptionBytes(1103);


           // The 'fullbkid' system option is fetched as an integer and passed on to the
           // backup-name formatter.
           CallableStatement cstmt = connection.dbconn.prepareCall("{call GetSystemOption('fullbkid', ?)}");
           cstmt.registerOutParameter(1, Types.INTEGER);
           cstmt.executeQuery();
           int full_bk_id_time = cstmt.getInt(1);

           boolean isFound = false;

           // checking for a non-zero value in the byte array

           if (bkinfo != null) {
                // A null block, or one with every byte zero, counts as no reply.
                for (int i=0; i < bkinfo.length; i++) {
                if (bkinfo[i] != 0) {
                     isFound = true;
                     break;
                }
                }
           }

           if (!isFound) {
               // successfully exec backup journal, server should have returned
               // bk id info...
               System.out.println("get statement option BACKUP_ID failed.");
           }

           // Bytes 0–3 hold the journal count, bytes 4–7 the first backup id, and names follow in
           // 80-byte slots from offset 8. For example, a count of 2 and id 5 gives rows (5, name
           // at 8) and (6, name at 88).
           if (isFound)
           {   // backup info holds the journal count, the first backup id
               // and the journal file names
               int offset = 8;
               // 1st 4 bytes is n_jnl
               byte[] nums = {bkinfo[0],
                              bkinfo[1],
                              bkinfo[2],
                              bkinfo[3]};

               // 2nd 4 bytes is first_bk_id
               byte[] bkids = {bkinfo[4],
                              bkinfo[5],
                              bkinfo[6],
                              bkinfo[7]};

               // The byte order is whatever GuiUt.convertByteArrayToInt applies.
               int num = GuiUt.convertByteArrayToInt(nums);
               int bkid = GuiUt.convertByteArrayToInt(bkids);
               String name = "";

               JdmConfig config = new JdmConfig();

               for (int i = 0; i < num; i++)
               {
                 // The name is read from the current offset up to its terminating zero, at most
                 // 255 bytes, using the platform charset, and trim removes the padding around it.
                 name = new String(bkinfo, offset, Math.min(255, bkinfo.length - offset));
                 // Appending "\0" makes indexOf find a cut point even when no terminator falls
                 // within the slice; for example, "j1\0\0…" becomes "j1".
                 name = name.substring(0, (name + "\0").indexOf('\0')).trim();
                 // An empty name stops decoding, and rows already added are kept.
                 if (name.length() == 0) {
                     System.out.println("Invalid journal filename from getOptionStr");
                     break;
                 }
                 String bkname = config.getFormatBackupName(dbname, bkid, name, full_bk_id_time);
                 Object[] one_row = new Object[3];
                 one_row[0] = new Integer(bkid);
                 one_row[1] = name;
                 // A null formatted name leaves a destination path that is just the directory plus
                 // a separator.
                 one_row[2] = db_bkdir + fileseparator + (bkname == null ? new String("") : bkname);
                 model.addValue(one_row);
                 // Each following journal gets the next consecutive backup id.
                 bkid++;
                 offset += 80;
               }

           }

           // Zero rows means either nothing to back up or an undecodable reply; either way the
           // begun backup is aborted here.
           if (model.getRowCount() == 0) {
              // either error calling to backup journal stmt option or nothing
              // need to be backup
              System.out.println("no incremental backup file required.  abort backup.");
              stmt.execute("ABORT BACKUP");
           }

           stmt.close();

        }
        catch (java.sql.SQLException sqle)
        {
            // Any SQL failure is reported, then a fresh statement aborts the backup and the
            // connection is dropped.
            GuiUt.showSQLException(this, null, sqle);
            try{
                stmt = connection.dbconn.createStatement();
                stmt.execute("ABORT BACKUP");
                stmt.close();
            }
            catch(SQLException ex) {
                System.out.println("SQL Error :" + ex.getMessage());
                DbaObject.close(stmt);
            }
            DbaObject.close(stmt);
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            return false;
        }

        return true;
    }

    /**
     * Reads DB_BKDIR from the database's section of dmconfig.ini. Without it, the directory is
     * taken from a connection option and a trailing separator is removed, so "/bk/" becomes "/bk".
     * It returns null when the file can't be opened.
     */
    private String getDBBackupDir(String name)
    {
        JdmConfig config = new JdmConfig();
        int rc = config.fileOpen( "dmconfig.ini", name, "r");
        if( rc != ZenveDexDef.RTN_OK ) {

             System.out.println("Open dmconfig ini error " + rc);
             return null;
        }

        String bkdir = (String)config.getPara( "DB_BKDIR", ZenveDexDef.CHAR_TYP);
        if( bkdir == null ) {
            String dbdir = (String)config.getPara( "DB_DBDIR", ZenveDexDef.CHAR_TYP);
            if(dbdir == null || dbdir.length() == 0 ) dbdir = System.getProperty("user.dir");
            try{
                bkdir = ((JdbcOdbcConnection)connection.dbconn).getOptionStr(1123);
            }
            catch(SQLException sqle) {
                GuiUt.showErrorDlg( this, sqle.getMessage(), null);
            }

            bkdir = bkdir.trim();
            if( bkdir.length() != 0 ) {
                if( bkdir.endsWith(fileseparator)) {
                    bkdir = bkdir.substring(0, bkdir.length() - 1);
                }
            }
       }

       config.fileClose();
       return bkdir;

    }

    /**
     * Widths are preferred sizes for the id, journal and destination columns, in that order.
     */
    private void initColumnSizes(JTable table) {

        TableColumn column = null;

        column = table.getColumnModel().getColumn(0);
        column.setPreferredWidth(100);

        column = table.getColumnModel().getColumn(1);
        column.setPreferredWidth(220);

        column = table.getColumnModel().getColumn(2);
        column.setPreferredWidth(220);
    }

    /**
     * Returns true as soon as any destination path names an existing file. OK uses this to ask
     * before overwriting.
     */
    boolean isBackupFilesExsit() {

        for (int i=0 ; i < model.getRowCount(); i++) {
          String dest_file = (String) model.getValueAt(i, 2);
          if (new File(dest_file).exists()) {
              return true;
          }
        }

        return false;
    }

    /**
     * Builds the layout, fills the database list and wires the table so the destination column can
     * be edited.
     */
    void jbInit() throws Exception
    {
        float fvm = (new Float(SmFrame.frame.jvm_version)).floatValue();
        
        System.out.println("fvm = " + fvm); 
        
        if( fvm > 1.3 )  // newer JVMs use the table cell editor property for JComboBox
            Database_Name.putClientProperty( "JComboBox.isTableCellEditor", Boolean.TRUE );
        else
            Database_Name.putClientProperty( "JComboBox.lightweightKeyboardNavigation", "Lightweight" );

        SmHelpButton help_Button = new SmHelpButton();
        JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        DbaButton Cancel_Button =  new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C',
                                                 new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        JLabel jLabel1 = new JLabel();

        // Column reordering is disabled because the listeners and the model address the
        // destination column by the fixed index 2.
        table.getTableHeader().setReorderingAllowed(false);

        if( backup_type == 3 )
        {
          this.setTitle(SmFrame.frame.res.getString("Incremental_Backup"));
          SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "IncrementalBackupDlgHelpIDInformation", null);
        }
        else
        {
          this.setTitle(SmFrame.frame.res.getString("Incremental_Backup_to_current"));
          SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "IncrementalBackupToCurrentDlgHelpIDInformation", null);
        }

        panel1.setLayout(new VerticalFlowLayout());
        jPanel1.setLayout(new XYLayout());
        jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
        OK_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"));
        Database_Name.setPreferredSize(new Dimension(128, 20));
        Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));
        jScrollPane1.setPreferredSize(new Dimension(590, 240));
        jPanel1.setPreferredSize(new Dimension(590, 62));
        getContentPane().add(panel1);
        panel1.add(jPanel1, null);
        panel1.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(table, null);
        jPanel1.add(OK_Button, new XYConstraints(475, 0, -1, -1));
        jPanel1.add(Database_Name, new XYConstraints(130, 13, 327, -1));
        jPanel1.add(jLabel1, new XYConstraints(0, 13, 120, 20));
        jPanel1.add(Cancel_Button, new XYConstraints(475, 21, -1, -1));
        jPanel1.add(help_Button,  new XYConstraints(475, 42, -1, -1) );

        // Database names come from dmconfig.ini, with the blank "  " placeholder first so that
        // nothing is selected at the start.
        JdmConfig config = new JdmConfig();
        String filename = config.filePath("dmconfig.ini");
        Vector dbnames = config.getDatabaseNames(filename, true);
        dbnames.insertElementAt(new String("  "), 0);
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);
        Database_Name.setModel(comboModel);

        OK_Button.setEnabled(false);

        initColumnSizes (table);
        setDestColumn (table.getColumnModel().getColumn(2));

        // Both listeners ignore events that are still adjusting, so editing starts once for each
        // completed selection in the destination column.
        table.addColumnSelectionListener( new TableColumnSelectionListener(){
            public void columnSelectionChanged(ListSelectionEvent e)
            {
                if( table.getSelectedColumn() == 2 && ! e.getValueIsAdjusting())
                  TableSelectionChanged(e);
            }
         });

        table.addRowSelectionListener( new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e)
            {
                if( table.getSelectedColumn() == 2 && ! e.getValueIsAdjusting())
                  TableSelectionChanged(e);

            }
         });
    }

        /**
         * Destination cells are edited through a CharField and drawn with a default renderer.
         */
        private void setDestColumn (TableColumn destColumn)
        {
            CharField destField = new CharField (255, true);
            destColumn.setCellEditor (new DefaultCellEditor (destField));

            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            destColumn.setCellRenderer (renderer);
        }

}
