/*
 * Runs an off-line or on-line full backup of one database from a modal dialog. Choosing a database
 * reads its dmconfig.ini entry and asks for a user and password. It then connects, fills the table
 * with data files from SYSTEM.SYSFILE and journal files from DB_JNFIL, and loads backup mode
 * option 1120 into the radio buttons. OK copies dmconfig.ini first, then every data file, then
 * every SYSJNL file through BackupFile, and records each copy in the backup history. For an
 * on-line backup the copies are wrapped in BEGIN BACKUP, END BACKUP DATAFILE and END BACKUP
 * JOURNAL, and ABORT BACKUP runs on cancel or SQL error. The handlers share connection, dbname,
 * db_bkdir and the table model.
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
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.resource.DBAImageResource;
import zenvedex.system.BackupFile;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class FullBackupDlg extends JDialog
{
    /**
     * Index 0 holds a "  " placeholder inserted by jbInit; selecting it clears the table and loads
     * nothing.
     */
    private JComboBox Database_Name = new JComboBox();
    /**
     * Destination for the copy of dmconfig.ini, first set to db_bkdir plus the separator plus
     * "dmconfig.ini" and rebased with the destinations when the backup directory changes.
     */
    private CharField BK_dmconfig = new CharField(255, true);
    private FilePathField BK_Directory = new FilePathField(this, "", SmFrame.frame.res.getString("Select_Path"), true);
    private DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O',
            new ReflectionAction(this, "OK_Button_actionPerformed"));
    /**
     * Each row is an Object[4] addressed by LOGICAL_NAME, PHYSICAL_NAME, DESTINATION and
     * FILE_TYPE.
     */
    private FullBackupTableModel model = new FullBackupTableModel();
    private DbaTable table = new DbaTable(model);
    /**
     * 1 means off-line and 2 means on-line; the constructors set it before jbInit, which chooses
     * the title and help topic from it.
     */
    private short backup_type = 1;

    private String dbname = "";
    /**
     * Set by Database_Name_actionPerformed and released by Cancel or by a new selection; for
     * off-line it is disconnected again as soon as the table is loaded.
     */
    private DatabaseConnection connection = null;
    private String fileseparator = System.getProperty("file.separator");
    private int fileseparator_len = fileseparator.length();

    /**
     * Backup directory currently used as the prefix of the destination column;
     * BK_Directory_keyReleased compares the field text against it to know which prefix to replace.
     */
    private String db_bkdir;

    /**
     * Column indexes into a model row; initColumnSizes also uses them as view column indexes.
     */
    private short LOGICAL_NAME = 0;
    private short PHYSICAL_NAME = 1;
    private short DESTINATION = 2;
    private short FILE_TYPE = 3;

    /**
     * Values stored in the FILE_TYPE column of a row.
     */
    private short DATA_FILE = 0;
    private short JOURNAL_FILE = 1;

    private JCheckBox writeToConfig_CheckBox = new JCheckBox();
    private JRadioButton turnOffBackupModel_RadioButton = new JRadioButton();
    private JRadioButton turnOnDataBackupModel_RadioButton = new JRadioButton();
    private JRadioButton turnOnDataAndBlobBackupModel_RadioButton = new JRadioButton();

    /**
     * Read by getConnectOption; OK writes option 1120 only when the selected radio button maps to
     * a different value.
     */
    private int bmode;    // the value of option BKMODE

    /**
     * Filled by getDBBackupDir: the DB_BKDIR entries and the directory chosen from them.
     */
    String_array bkdir_sa = null;
    String bkdir = null;


	/**
	 * Always modal. Exceptions from jbInit are only printed, so the dialog may still be returned
	 * half built.
	 */
	public FullBackupDlg(Frame parent,boolean offline)
	{
		super(parent);
		setModal(true);

		// Must be set before jbInit runs, because jbInit reads it.
		if (offline) {
			backup_type = 1;
		}
		else {
			backup_type = 2;
		}
		try {
			jbInit();
			pack();
			setResizable(false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
    /*
     * offline selects an off-line backup, otherwise an on-line backup is made
     */
    public FullBackupDlg(Frame parent, String title, boolean modal,boolean offline)
    {
        // Unlike the two-argument constructor, modality comes from the caller.
        super(parent, title, modal);

        if (offline) {
            backup_type = 1;
        }
        else {
            backup_type = 2;
        }
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves the dmconfig copy and every destination whose parent directory equals db_bkdir onto
     * the directory now typed. Example: db_bkdir "/db/backup", new text "/mnt/bk":
     * "/db/backup/d1.db" becomes "/mnt/bk/d1.db", while a row the user pointed to "/other/d1.db"
     * is left alone.
     */
    void BK_Directory_keyReleased(KeyEvent e)
    {
        // Commits an open cell edit first so the edited destination is in the model before it is
        // compared and rewritten.
        table.editingStopped(null);


	    	String current_bkdir = BK_Directory.getText();
		    // An unchanged directory returns at once, so calling this again from OK or from the
		    // field's action listener changes nothing.
		    if(current_bkdir.equals(db_bkdir)){
			    return;
		    }

		    String bk_file = BK_dmconfig.getText();
		    bk_file = replacePath(bk_file, db_bkdir, current_bkdir);
		    BK_dmconfig.setText(bk_file);

		    String dest_file;
	    	for (int j = 0; j < model.getRowCount(); j++) {
	    		dest_file = (String)model.getValueAt(j, DESTINATION);

	    		dest_file = replacePath(dest_file, db_bkdir, current_bkdir);
			    model.setValueAt(dest_file, j, DESTINATION);
	    	}
	    	model.fireTableChanged(new TableModelEvent(model));
    		// The new directory becomes the prefix that the next change will replace.
    		db_bkdir = current_bkdir;
    }

    /**
     * Also called after a successful backup and when the window closes; it disconnects any open
     * connection before disposing.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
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

    public void Database_Name_actionPerformed(ActionEvent e)
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String name = (String)Database_Name.getSelectedItem();

        // The table is emptied and the inputs disabled before anything can fail, so every early
        // return leaves an empty, disabled dialog.
        table.editingStopped(null);
        model.removeAll();
        model.fireTableChanged(new TableModelEvent(model));

        setEditable(false);

	    	setRuttimeComponentStatus(false);

        // Drops the connection to the previously selected database.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        if (name.equals("  ")) {
            setCursor(Cursor.getDefaultCursor());
            return;
        }

        this.dbname = name;


        // DB_SVADR, DB_PTNUM and DB_BKZIP are read before connecting because the off-line path
        // deletes the first two from the entry, and the saved values are written back on each
        // later exit.
        JdmConfig config = new JdmConfig();
        boolean isTerminalServer = config.isTerminalServer(name);
        boolean isServerOn = false;

        int rc = config.fileOpen("dmconfig.ini", name, "r");
        if (rc != 0) {
            System.out.println("can't open dmconfig.ini");
            setCursor(Cursor.getDefaultCursor());
            return;
        }

		String svr_address = (String)config.getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);
		Integer svr_portnum = (Integer)config.getPara("DB_PTNUM", ZenveDexDef.INT_TYP);
        Integer db_bkzip = (Integer)config.getPara("DB_BKZIP", ZenveDexDef.INT_TYP);

        config.fileClose();

        // Begin to check DB.
        UserPasswordDlg dlg = null;
        SmFrame frame = SmFrame.frame;

        // Windows and other platforms use different UserPasswordDlg constructors; the help topic
        // follows the backup type.
        if (frame.isWindows()) {
            if (backup_type == 1) {
                dlg = new UserPasswordDlg(this, name, "OfflineFullBackup");
            }
            else {
                dlg = new UserPasswordDlg(this, name, "OnlineFullBackup");
            }
        }
        else {
			if(backup_type == 1) {
				dlg = new UserPasswordDlg(this, "", true, name, "OfflineFullBackup");
			}
			else {
				dlg = new UserPasswordDlg(this, "", true, name, "OnlineFullBackup");
			}
		}
        GuiUt.setCenterLocation(this, dlg);
        dlg.show();
        // A cancelled login leaves the table empty and the inputs disabled.
        if (!dlg.getResult()) {
            setCursor(Cursor.getDefaultCursor());
            return;
        }
        // An off-line backup is refused while a server connection succeeds. Otherwise DB_SVADR and
        // DB_PTNUM are removed from the entry before connecting.
        if (backup_type == 1) {
			if (!isTerminalServer) {
                isServerOn = isServerOn(name, dlg.getUserName(), dlg.getPassword());
                if (isServerOn) {
                    setCursor(Cursor.getDefaultCursor());
                    GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Cant_do_offline_backup_while_server_is_on"), "");
                    return;
                }
                setTerminalServer(true, name, null, null);
            }
		}
		        // End of checking DB.

        connection = new DatabaseConnection(name, dlg.getUserName(),
			dlg.getPassword(), this);
        // On a failed connect, the removed server entries are restored unless the database was a
        // terminal server or the server was found running.
        if ( (connection == null) || (connection.result == false) ) {
            connection = null;
			if(!isTerminalServer && !isServerOn){
                setTerminalServer(false, name, svr_address, svr_portnum);
            }
            setCursor(Cursor.getDefaultCursor());
            return;
    	}

		// Here to check if the database file version
 		if(connection.fileversion < 3.6f){
			setCursor(Cursor.getDefaultCursor());
        	GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("file_version_is_too_old"),"");
        	
        	connection.disconnect();
		    connection = null;
            if(!isTerminalServer && !isServerOn){
                setTerminalServer(false, name, svr_address, svr_portnum);
            }
            return;   
		}

        // Data rows are added before journal rows, so the SYSJNL rows end up last; OK relies on
        // this when it flags the last journal copy in the history.
        getDataFileBackupInfo(db_bkzip.intValue());
        getJournalFileBackupInfo(db_bkzip.intValue());

        // Enables the mode controls before reading option 1120 into them.
        setRuttimeComponentStatus(true);
        getConnectOption();

        // For off-line the connection is only needed to build the table, so it is closed here, the
        // mode controls are disabled again and the server entries restored.
        if (backup_type == 1) {
            connection.disconnect();
            connection = null;
            setRuttimeComponentStatus(false);
			if(!isTerminalServer && !isServerOn) {
                setTerminalServer(false, name, svr_address, svr_portnum);
            }
        }

        // The table is redrawn and the inputs enabled only when every step above succeeded.
        model.fireTableChanged(new TableModelEvent(model));
        setEditable(true);
        setCursor(Cursor.getDefaultCursor());
        return;
    }

    public void OK_Button_actionPerformed(ActionEvent e)
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Commits cell edits and rebases destinations onto a directory typed without pressing
        // Enter.
        table.editingStopped(null);
        BK_Directory_keyReleased(null);


        int setbmode = 0;

        // File.mkdir creates only the last directory level, so a missing parent makes it fail and
        // stops the backup with an error.
        File file = new File(BK_Directory.getText());
        if (!file.exists()) {
            boolean rc = file.mkdir();
            if (! rc) {
                String s = SmFrame.frame.res.getString("Backup_directory_not_exist");
                String[] sa = {
                    BK_Directory.getText()
                };
                s = GuiUt.mapStringForProperty(s, sa);
                GuiUt.showErrorDlg(this, s, null);
                setCursor(Cursor.getDefaultCursor());
                return;
            }
        }

        // The history file is opened writable here and closed in the finally block on every path
        // after this point.
        JBackupHistory hist = new JBackupHistory();
        int rc = hist.FileOpen(dbname, "", ZenveDexDef.WRITABLE);
        if (rc != ZenveDexDef.RTN_OK) {
            System.out.println(
                "Error open backup history file. err no = " + rc);
			setCursor(Cursor.getDefaultCursor());
            return;
        }

		Statement stmt = null;

        try {
			// Only an on-line backup has a statement; it carries BEGIN, END and ABORT BACKUP.
			if (backup_type == 2) {
				stmt = connection.dbconn.createStatement();
			}
            BackupFile bf = new BackupFile(BK_Directory.getText(), backup_type);

			if (backup_type == 2) {
                stmt.execute("BEGIN BACKUP");
            }

            // set bmode
		    if (turnOffBackupModel_RadioButton.isSelected()) {
                setbmode = 0;
		    }
		    else if (turnOnDataBackupModel_RadioButton.isSelected()) {
                setbmode = 1;
		    }
		    else {
                setbmode = 2;
		    }

            // Option 1120 is written only when the chosen mode differs from the one read at load
            // time.
            if (bmode != setbmode) {
                ((JdbcOdbcConnection)connection.dbconn).setOption(1120, setbmode);
            }

            // Retry loop: a dialog result of 0 retries the copy, and any other result throws
            // UserCancelException to leave the nested loops.
            while (true) {
                if (bf.copyFile(null, SmFrame.frame.configfilename,
                        BK_dmconfig.getText(), this)) {
                    break;
                }
                if (
	                    0 != GuiUt.showRetryOptionsDlg(
	                    		this,
                            	SmFrame.frame.res.getString("Error"),
                            	bf.copyFileErrorMessage
                            )
                	) {
                    // 所以用户选择了ide或者cancel按钮，应当退出到循环外面
                    throw new UserCancelException(this);
                }
            }

            // if backup directory exist, check if there are backup files in there
            if (isBackupFilesExist()) {
                // A reply of 0 deletes every existing destination file before copying; any other
                // reply cancels the backup.
                int reply = GuiUt.showOptionDlg(
                    this,
                    SmFrame.frame.res.getString("Full_Backup_overwrite_files"),
                    SmFrame.frame.res.getString("There_are_files_already_in_backup_directory")
                );

                if (reply != 0) {
                    throw new UserCancelException(this);
                }
                else {
                    removeBackupFiles();
                }
            }

            String logical_name;
            String db_file;
            String dest_file;

		    // First pass copies only non-SYSJNL rows. The history flag is 1 for model row 0 and 0
		    // for the rest, so the first data file marks the start of the set.
		    for (int i=0; i<model.getRowCount(); i++) {
		    	logical_name = (String)model.getValueAt(i, LOGICAL_NAME);
		    	if(logical_name.equals("SYSJNL")){
		    		continue;
		    	}
		    	db_file  = (String)model.getValueAt(i, PHYSICAL_NAME);
		    	dest_file = (String)model.getValueAt(i, DESTINATION);
		        while (true) {
		            if (bf.copyFile(logical_name, db_file, dest_file, this)) {
		            	if(i==0) {
		            		hist.setBackupData(0, backup_type, db_file, logical_name, dest_file, 1);
		            	}
		            	else{
		            		hist.setBackupData(0, backup_type, db_file, logical_name, dest_file, 0);
		            	}
			            break;
		            }

	                if (0 != GuiUt.showRetryOptionsDlg(this,
		   					SmFrame.frame.res.getString("Error"),
		   					bf.copyFileErrorMessage ) ) {
	                    throw new UserCancelException(this);
		            }
		        }
	        }

            // The data phase must end before journal files are copied.
            if (backup_type == 2) {
                stmt.execute("END BACKUP DATAFILE");
            }

            // Second pass copies only the SYSJNL rows. Because journal rows are appended last,
            // index rowCount-1 is the final journal file and gets history flag 2.
            for (int i=0; i<model.getRowCount(); i++) {
		    	logical_name = (String)model.getValueAt(i, LOGICAL_NAME);
		    	if(!logical_name.equals("SYSJNL")){
		    		continue;
		    	}
		    	db_file  = (String)model.getValueAt(i, PHYSICAL_NAME);
		    	dest_file = (String)model.getValueAt(i, DESTINATION);
		        while (true) {
		            if (bf.copyFile(logical_name, db_file, dest_file, this)) {
		            	if(i == model.getRowCount()-1) {
		            		hist.setBackupData(0, backup_type, db_file, logical_name, dest_file, 2);
		            	}
		            	else{
		            		hist.setBackupData(0, backup_type, db_file, logical_name, dest_file, 0);
		            	}
			            break;
		            }

	                if (
	                    0 !=
	                    GuiUt.showRetryOptionsDlg(
	                    		this,
	                            SmFrame.frame.res.getString("Error"),
	                            bf.copyFileErrorMessage
	                            )
	                    ) {
	                    // 所以用户选择了ide或者cancel按钮，应当退出到循环外面
	                    throw new UserCancelException(this);
		            }
		        }
	        }

	        if (backup_type == 2) {
                stmt.execute("END BACKUP JOURNAL");
            }

            // update dmconfig.ini
       	    if(this.writeToConfig_CheckBox.isSelected()) {
                JdmConfig dmconfig = new JdmConfig();

                dmconfig.fileOpen("dmconfig.ini", this.Database_Name.getSelectedItem().toString().trim(), "r+");
                dmconfig.insertPara("DB_BMODE", new Integer(setbmode), ZenveDexDef.INT_TYP);
                dmconfig.fileClose();
   	        }

            setCursor(Cursor.getDefaultCursor());
            GuiUt.showInformationDlg(this,
                SmFrame.frame.res.getString("Backup_successfully")
                );

            // Closes the dialog, which also disconnects.
            Cancel_Button_actionPerformed(null);  // exit the dialog
        }
        catch (UserCancelException ex1) {
            setCursor(Cursor.getDefaultCursor());
            try {
                // only an on-line backup has a statement to abort
                if (stmt != null) {
                    stmt.execute("ABORT BACKUP");
                }
            }
            catch (SQLException exx) {
            }
            return;
        }
        catch (SQLException ex) {
            setCursor(Cursor.getDefaultCursor());
            try {
                if (stmt != null) {
                    stmt.execute("ABORT BACKUP");
                }
            }
            catch (SQLException exx) {
            }
            GuiUt.showErrorDlg(this, ex.getMessage(), null);
            return;
        }
        finally {
			// The statement exists only for on-line backups; the history file is closed in every
			// case.
			if (backup_type == 2) {
                try{
			        stmt.close();
			    } catch(SQLException exx) {
			    }
            }
            hist.FileClose();
		}
    }

    /**
     * Starts editing the selected cell. The bounds checks skip selection events that arrive when
     * nothing is selected or the selection is outside the table.
     */
    void TableSelectionChanged(ListSelectionEvent e)
    {
        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();

        if ((row < 0) || (col < 0)) {
            return;
        }
        else if ((row >= table.getRowCount()) ||
            (col >= table.getColumnCount())) {
            return;
        }
        else {
            table.editCellAt(row, col);
        }
    }

    /**
     * Checked exception thrown from the retry and overwrite prompts in OK to unwind the nested
     * copy loops into the abort handler.
     */
    static class UserCancelException extends Exception
    {
        private final FullBackupDlg owner;

        UserCancelException(FullBackupDlg owner) {
            this.owner = owner;
        }
    }

    /**
     * Mode 2 also disables the data-only button, so a database already in mode 2 can only stay at
     * 2 or be turned off. A read error is shown and the buttons stay unselected.
     */
    private void getConnectOption()
    {
        try {
            bmode = ((JdbcOdbcConnection)connection.dbconn).getOptionInt(1120);

            if (bmode == 0) {
                turnOffBackupModel_RadioButton.setSelected(true);
            }
            else if (bmode == 1) {
                turnOnDataBackupModel_RadioButton.setSelected(true);
            }
            else {
                turnOnDataAndBlobBackupModel_RadioButton.setSelected(true);
                turnOnDataBackupModel_RadioButton.setEnabled(false);
            }
        }
        catch (SQLException sqle) {
            GuiUt.showErrorDlg(this, sqle.getMessage(), "");
        }
    }

    /**
     * Picks the backup directory: the first DB_BKDIR entry, else DB_DBDIR plus "backup", else the
     * working directory plus "backup". Example: DB_DBDIR "/db/" gives "/db/backup", and "/db"
     * gives the same. Returns null if dmconfig.ini cannot be opened.
     */
    private String getDBBackupDir(String name)
    {
		JdmConfig config = new JdmConfig();
		int rc = config.fileOpen("dmconfig.ini", name, "r");
		if (rc != ZenveDexDef.RTN_OK) {
			System.out.println("Open dmconfig ini error " + rc);
			return null;
		}

        bkdir_sa = (String_array)config.getPara("DB_BKDIR", ZenveDexDef.MSTR_TYP);
        if (bkdir_sa == null) {
            bkdir = null;
        }
        else {
            bkdir = bkdir_sa.content[0].toString().trim();
        }

        if (bkdir == null || bkdir.length() == 0) {
    	    String dbdir = (String)config.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
    	    if (dbdir == null  ||  dbdir.length() == 0) {
    		    dbdir = System.getProperty("user.dir");
    	    }

    	    // Avoids a doubled separator when DB_DBDIR already ends with one.
    	    if (dbdir.endsWith(fileseparator)) {
                bkdir = dbdir + "backup";
            }
            else{
    	    	bkdir = dbdir + fileseparator + "backup";
            }
        }
        config.fileClose();

        // On-line backups prefer the server's bkdir option, with a trailing separator removed.
        if (backup_type == 2) {
            try {
                // Out parameter type 1 is java.sql.Types.CHAR.
                CallableStatement cstmt = connection.dbconn.prepareCall("{call GetSystemOption('bkdir', ?)}");
                cstmt.registerOutParameter(1, 1);

                cstmt.executeQuery();

                // When DB_BKDIR has several entries and the server reports them all in the same
                // display form, the first config entry saved in s is kept instead of that combined
                // string.
                String s = this.bkdir;
                String ss="";
                if(bkdir_sa!=null  &&  bkdir_sa.content.length>1){
		    		ss = bkdir_sa.toDisplay();
		    	}

                bkdir = cstmt.getString(1);
                bkdir = bkdir.trim();
                if(bkdir.length() != 0   &&   bkdir.endsWith(fileseparator)) {
                    bkdir = bkdir.substring(0, bkdir.length()-1);
                }
                cstmt.close();

                if(ss.equals(bkdir)   &&   bkdir_sa.content.length>1){
		    		bkdir = s;
		    	}
            }
            catch(SQLException sqle) {
                GuiUt.showErrorDlg(this, sqle.getMessage(), "");
            }
        }
        return bkdir;
    }

    /**
     * Builds one row per SYSFILE entry except SYSJNL. The destination is the backup directory plus
     * the file's base name, plus ".gz" when DB_BKZIP is 1. Example: "/db/data/d1.db" with db_bkdir
     * "/db/backup" gives "/db/backup/d1.db.gz". On an SQL error the rows added so far stay in the
     * model.
     */
    private void getDataFileBackupInfo(int db_bkzip)
    {
        db_bkdir = getDBBackupDir(dbname);
        BK_Directory.setText(db_bkdir);

        String bkdmconfigfile = db_bkdir + fileseparator + "dmconfig.ini";
        BK_dmconfig.setText(bkdmconfigfile);

		Statement stmt = null;
        try {
	        stmt = connection.dbconn.createStatement();
	        String query = "select FILE_NAME, GETFILENAME(FILE_NAME) from SYSTEM.SYSFILE where FILE_NAME != 'SYSJNL'";

	        ResultSet rs = stmt.executeQuery(query);
	        while (rs.next()) {
	            Object[] one_row = new Object[4];
	            String temp = rs.getString(1);
	            // NULL columns become empty strings.
	            one_row[LOGICAL_NAME] = (rs.wasNull()) ? ("") : (temp.trim());
	            temp = rs.getString(2);

	            String physical_name = (rs.wasNull()) ? ("") : (temp.trim());
	            one_row[PHYSICAL_NAME] = physical_name;

	            int index = physical_name.lastIndexOf(fileseparator);
	            if (index > 0) {
	                physical_name = new String(
	                physical_name.substring(index+fileseparator_len) );
	            }

				// if db_bkzip is 1, attach ".gz" extention to the backup file name.
				if(db_bkzip == 1){
	            	one_row[DESTINATION] = db_bkdir + fileseparator + physical_name +".gz";
			     }
			     else {
				    one_row[DESTINATION] = db_bkdir + fileseparator + physical_name;
			     }

	            one_row[FILE_TYPE] = new Short(DATA_FILE);
	            model.addValue(one_row);
	        }
	        rs.close();
			stmt.close();
        }
        catch (SQLException sqle) {
            GuiUt.showSQLException(this, null, sqle);
            DbaObject.close(stmt);
            return;
        }
    }

    /**
     * Adds one SYSJNL row per non-empty DB_JNFIL entry. An entry with no separator is taken as a
     * file in the connection's database directory. The method returns without adding rows if
     * dmconfig.ini cannot be opened.
     */
    private void getJournalFileBackupInfo(int db_bkzip)
    {
        JdmConfig   config = new JdmConfig();

        int rc = config.fileOpen("dmconfig.ini", dbname, "r");
        if( rc!=0 ) {
          return;
        }

        String_array  files;
		files = (String_array)config.getPara("DB_JNFIL", ZenveDexDef.MSTR_TYP);
        config.fileClose();

        for(int i=0;i<files.size();i++){
            // get SYSJNL information
            String filename="";
        	String str = files.content[i];
			if(str.length()==0){
			    continue;
            }
            int g = str.lastIndexOf(fileseparator);
            if(g>=0) {
            	// Strips everything up to the last separator; the g+1 offset assumes a
            	// one-character separator.
            	filename = new String(str.substring(g+1));
            }
            else{
            	filename = str;
            }

            Object[] one_row = new Object[4];
            one_row[LOGICAL_NAME] = "SYSJNL";
            one_row[PHYSICAL_NAME] = (g>=0)?str:(connection.dbdir.trim()+fileseparator+filename);

			// if db_bkzip is 1, attach ".gz" extention to the backup file name.
			if(db_bkzip == 1){
				one_row[DESTINATION] = db_bkdir +fileseparator+ filename+".gz";
			}
			else{
				one_row[DESTINATION] = db_bkdir + fileseparator + filename;
			}

            one_row[FILE_TYPE] = new Short(JOURNAL_FILE);
            model.addValue(one_row);
        }
    }

    /**
     * Sets widths for the first three columns only; FILE_TYPE keeps the default.
     */
    private void initColumnSizes(JTable table)
    {
        TableColumn column = null;

        column = table.getColumnModel().getColumn(LOGICAL_NAME);
        column.setPreferredWidth(100);

        column = table.getColumnModel().getColumn(PHYSICAL_NAME);
        column.setPreferredWidth(220);

        column = table.getColumnModel().getColumn(DESTINATION);
        column.setPreferredWidth(220);
    }

    /**
     * True as soon as any row's destination exists on disk, data or journal.
     */
    boolean isBackupFilesExist()
    {
        String dest_file;

        for(int i=0;i<model.getRowCount();i++) {
            dest_file = (String)model.getValueAt(i, DESTINATION);
            if (new File(dest_file).exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true only when a client-server connection to this database succeeds. Any failure
     * counts as off. DB_CTIMO is set to 5 for the attempt and restored afterwards, whether or not
     * the connect succeeds.
     */
    private boolean isServerOn(String name, String user, String password)
    {
        return DatabaseConnection.isServerOn(name, user, password);
    }

    void jbInit() throws Exception
    {
        // Compares the JVM version as a float to choose which client property to put on the combo
        // box.
        float fvm = Float.parseFloat(SmFrame.frame.jvm_version);
		if (fvm > 1.3) {
			Database_Name.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		}
		else{
			Database_Name.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
		}


        JPanel panel1 = new JPanel(new VerticalFlowLayout());
        JPanel jPanel1 = new JPanel( new XYLayout() );
        JPanel jPanel2 = new JPanel( new BorderLayout() );
        JPanel jPanel3 = new JPanel( new XYLayout() );
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel( new VerticalFlowLayout( 0, 10, 0, true, true));

        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel3 = new JLabel();

        ButtonGroup bmodeButtonGroup = new ButtonGroup();

        DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        JScrollPane jScrollPane1 = new JScrollPane();
        SmHelpButton help_Button = new SmHelpButton();

        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

        if (backup_type == 1) {
			setTitle(SmFrame.frame.res.getString("Off_Line_Full_Backup"));
			SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "OfflineFullBackup", null);
		}
		else{
		    setTitle(SmFrame.frame.res.getString("On_Line_Full_Backup"));
			SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "OnlineFullBackup", null);
		}

		jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
		jLabel2.setText(SmFrame.frame.res.getString("Backup_Directory"));
		jLabel3.setText(SmFrame.frame.res.getString("Copy_dmconfig_to"));

		BK_dmconfig.setMinimumSize(new Dimension(124, 20));

        BK_dmconfig.setPreferredSize(new Dimension(128, 20));

		Database_Name.setPreferredSize(new Dimension(128, 20));
		Database_Name.addActionListener(new
             ReflectionAction(this, "Database_Name_actionPerformed"));

		jScrollPane1.setPreferredSize(new Dimension(500, 240));

		BK_Directory.setBorder(BorderFactory.createLoweredBevelBorder());

 		BK_Directory.setPreferredSize(new Dimension(4, 20));
 		// Pressing Enter in the directory field rebases the destinations immediately.
 		BK_Directory.addActionListener(new ActionListener(){
 			public void actionPerformed(ActionEvent e){
 				BK_Directory_keyReleased(null);
 			}
 		});

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setPreferredSize(new Dimension(590, 120));
		jPanel3.setPreferredSize(new Dimension(14, 30));
		jPanel4.setPreferredSize(new Dimension(20, 10));

		// Checked by default; the red colour marks that OK will write DB_BMODE.
		writeToConfig_CheckBox.setSelected(true);
		writeToConfig_CheckBox.setText(
		    SmFrame.frame.res.getString("write_to_dmconfig"));
		writeToConfig_CheckBox.setForeground(Color.red);
		writeToConfig_CheckBox.addActionListener(
		    new ReflectionAction(this, "writeToConfig_CheckBox_actionPerformed"));
		writeToConfig_CheckBox.setPreferredSize(new Dimension(90, 18));

		turnOffBackupModel_RadioButton.setText(
		    SmFrame.frame.res.getString("Turn_off_backup_mode"));

		turnOnDataBackupModel_RadioButton.setText(
		    SmFrame.frame.res.getString("Turn_on_data_backup_mode"));
        turnOnDataAndBlobBackupModel_RadioButton.setText(
            SmFrame.frame.res.getString("Turn_on_data_and_blob_backup_mode"));

		jScrollPane1.getViewport().add(table, null);
		table.getTableHeader().setReorderingAllowed(false);

		JdmConfig config = new JdmConfig();
		String filename = config.filePath("dmconfig.ini");
		// Database names come from dmconfig.ini, with the "  " placeholder put in front so nothing
		// is loaded until a real name is chosen.
		Vector dbnames = config.getDatabaseNames(filename, true);
        dbnames.insertElementAt(new String("  "), 0);

        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);
		Database_Name.setModel(comboModel);

		// add to panels
		this.getContentPane().add(panel1);

        panel1.add(jPanel1, null);
			jPanel1.add(Database_Name, new XYConstraints(140, 0, 342, -1));
			jPanel1.add(OK_Button, new XYConstraints(504, 0, -1, -1));
			jPanel1.add(jLabel1, new XYConstraints(0, 0, -1, 20));
			jPanel1.add(jLabel2, new XYConstraints(0, 23, -1, 20));
			jPanel1.add(BK_Directory, new XYConstraints(140, 23, 335, -1));
			jPanel1.add(BK_dmconfig, new XYConstraints(140, 47, 305, -1));
			jPanel1.add(jLabel3, new XYConstraints(0, 47, -1, 20));
			jPanel1.add(Cancel_Button, new XYConstraints(504, 22, -1, -1));
            jPanel1.add(help_Button, new XYConstraints(504, 44, -1, -1));

        panel1.add(jPanel2, null);
            jPanel2.add(jPanel3, BorderLayout.NORTH);
                 jPanel3.add(writeToConfig_CheckBox, new XYConstraints(7, 4, 238, -1));
            jPanel2.add(jPanel4, BorderLayout.WEST);
            jPanel2.add(jPanel5, BorderLayout.CENTER);
                jPanel5.add(turnOffBackupModel_RadioButton, null);
                jPanel5.add(turnOnDataBackupModel_RadioButton, null);
                jPanel5.add(turnOnDataAndBlobBackupModel_RadioButton, null);

        // The destination column gets a 255-character text editor; the other columns keep the
        // table's defaults.
        setDestColumn(table.getColumnModel().getColumn(2));
        // Both this listener and the row listener below route into TableSelectionChanged, so
        // clicking any destination cell starts editing it.
        table.addColumnSelectionListener(new TableColumnSelectionListener() {
                public void columnSelectionChanged(ListSelectionEvent e) {
                    // only react to the final selection event in the destination column.
                    if (table.getSelectedColumn() != 2) return;

                    if (!e.getValueIsAdjusting()) {
                        TableSelectionChanged(e);
                    }
                }
            });

        table.addRowSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // only react to the final selection event in the destination column.
                    if (table.getSelectedColumn() != 2) return;

                    if (!e.getValueIsAdjusting()) {
                        TableSelectionChanged(e);
                    }
                }
            });

        // add to buttongroup, for radiobuttons
        bmodeButtonGroup.add(turnOffBackupModel_RadioButton);
        bmodeButtonGroup.add(turnOnDataBackupModel_RadioButton);
        bmodeButtonGroup.add(turnOnDataAndBlobBackupModel_RadioButton);

        panel1.add(jScrollPane1, null);

        initColumnSizes(table);

        // Nothing can be edited or started until a database has been loaded.
        setEditable(false);
        setRuttimeComponentStatus(false);
    }

    /**
     * Deletes every existing destination file, journal files included; delete results are not
     * checked.
     */
    void removeBackupFiles()
    {
        String dest_file;
        File f;

        for(int i=0;i<model.getRowCount();i++) {
            dest_file = (String)model.getValueAt(i, DESTINATION);
            f = new File(dest_file);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Splits filename at its last separator and, when the part before it equals origPath, joins
     * replacePath with the rest, separator included. Example: "/a/b/x.db", origPath "/a/b",
     * replacePath "/c" gives "/c/x.db".
     */
    private String replacePath(String filename, String origPath, String replacePath)
    {
        int i = filename.lastIndexOf(fileseparator);
        String temp = filename.substring(0, i);
        if(temp.equals(origPath)){
        	return replacePath + filename.substring(i);
        }

        return filename;
    }

    /**
     * Destination cells are edited with a 255-character field and drawn with a plain renderer.
     */
    private void setDestColumn(TableColumn destColumn)
    {
        CharField jnlField = new CharField(255, true);

        destColumn.setCellEditor(new DefaultCellEditor(jnlField));

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        destColumn.setCellRenderer(renderer);
    }

    /**
     * Toggles the backup directory, the dmconfig destination and OK together.
     */
    void setEditable(boolean enable)
    {
        if (!enable) {
            BK_Directory.setEnabled(false);
            BK_dmconfig.setEnabled(false);

            OK_Button.setEnabled(false);
        }
        else {
            BK_Directory.setEnabled(true);
            BK_dmconfig.setEnabled(true);

            OK_Button.setEnabled(true);
        }
    }

    /**
     * Toggles the write-to-config checkbox and the three backup mode buttons.
     */
    void setRuttimeComponentStatus(boolean flag)
    {
        writeToConfig_CheckBox.setEnabled(flag);
        turnOffBackupModel_RadioButton.setEnabled(flag);
        turnOnDataBackupModel_RadioButton.setEnabled(flag);
        turnOnDataAndBlobBackupModel_RadioButton.setEnabled(flag);
    }

    /**
     * With flag true, deletes DB_SVADR and DB_PTNUM from the database's entry; with false, writes
     * the given values back. Both branches return quietly if dmconfig.ini cannot be opened for
     * update.
     */
    private void setTerminalServer(boolean flag, String name,
				   String svr_address, Integer svr_portnum)
    {
		JdmConfig config = new JdmConfig();

        if (flag) {
			int rc = config.fileOpen("dmconfig.ini", name, "r+");
			if( rc!=0 ) {
			  return;
			}
			config.procDelete("DB_SVADR", 0);
			config.procDelete("DB_PTNUM", 0);
			config.fileClose();

            System.out.println("set terminal server on!");
        }
        else {
			int rc = config.fileOpen("dmconfig.ini", name, "r+");
			if( rc!=0 ) {
			  return;
			}
            config.insertPara("DB_SVADR", svr_address, ZenveDexDef.CHAR_TYP);
            config.insertPara("DB_PTNUM", svr_portnum, ZenveDexDef.INT_TYP);
            config.fileClose();

            System.out.println("set terminal server off!");
        }
   }

	/**
	 * Red when OK will save the mode to dmconfig.ini, blue when it will not.
	 */
	public void writeToConfig_CheckBox_actionPerformed(ActionEvent e)
    {
	    if (this.writeToConfig_CheckBox.isSelected()) {
            this.writeToConfig_CheckBox.setForeground(Color.red);
        }
        else {
            this.writeToConfig_CheckBox.setForeground(Color.blue);
        }
    }

}
