/*
 * Dialog that lets the user pick a database listed in dmconfig.ini, shows its data and journal
 * files, and deletes them. It can also delete its file-object directory, and it then removes its
 * configuration entries. Choosing a name runs Database_Name_actionPerformed, which reads the
 * server settings, asks for credentials, connects, fills the shared FileTableModel and enables
 * Delete. Delete_Button_actionPerformed then works from that table and from dbname, so a selection
 * must have completed first. The connection stays open between the two steps only when the server
 * was found running, so that Delete can end it before removing files.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.DbaObject;
import zenvedex.ZenveDexDef;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.resource.DBAImageResource;
import zenvedex.winlib;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

/**
 * The DeleteDatabaseDlg class deletes a database with relative files.
 *
 */

public class DeleteDatabaseDlg extends JDialog
{
	// GUI Components
	private SteppedComboBox Database_Name = new SteppedComboBox();
	/**
	 * Created in each constructor before jbInit, because jbInit gives it an icon and places it. It
	 * is enabled only after a database's files have been listed.
	 */
	private DbaButton Delete_Button;
	/**
	 * Checked and enabled only when the configured DB_FODIR exists, so Delete removes that
	 * directory only if it existed at selection.
	 */
	private JCheckBox Delete_FileObjectDir;
	/**
	 * Holds the DB_FODIR path read at selection; Delete reads the directory to remove back from
	 * this label's text.
	 */
	private JLabel FileObjectDir;
	/**
	 * Shared by the listing and delete steps: column 1 of each row is the path that Delete
	 * removes.
	 */
	private FileTableModel model = new FileTableModel();
	private JTable table = new JTable(model);

	private String fileseparator = System.getProperty("file.separator");
	/**
	 * Set by a selection and kept open afterwards only while isServerOn is true; Cancel and window
	 * closing disconnect it.
	 */
	private DatabaseConnection connection;
	/**
	 * Name of the last selected database that got past the placeholder check. It is used for the
	 * confirmation text, the dmconfig.ini section and the registry keys.
	 */
	private String dbname = "";
	private String svr_address = null;
	private Integer svr_portnum = null;
	private int fileseparator_len = fileseparator.length();
	/**
	 * Read from the database's configuration at selection; when true, the server probe and the
	 * server-entry changes are skipped.
	 */
	private boolean isTerminalServer = false;
	/**
	 * Result of DatabaseConnection.isServerOn at the last selection. It decides whether Delete
	 * must end the connection first and whether the connection is kept after listing.
	 */
	private boolean isServerOn = false;

	/**
	 * Constructs a <B>DeleteDatabaseDlg</B> object with the specified <B>frame</B>.
	 *
	 * @param   frame	         The parent of this dialog.
	 */
	public DeleteDatabaseDlg(Frame frame)
	{
		// This constructor always makes the dialog modal; the other takes the mode from its
		// caller.
		super(frame);

		// The action names its handler as a string, so the string must match the public method
		// Delete_Button_actionPerformed.
		this.Delete_Button = new DbaButton(SmFrame.frame.res.getString("Delete"), 'D', new ReflectionAction(this, "Delete_Button_actionPerformed"));
		this.Delete_FileObjectDir = new JCheckBox();
		this.FileObjectDir = new JLabel();
		this.setModal(true);

		try
		{
			// Exceptions from building the layout are only printed, and the dialog is still
			// constructed.
			jbInit();
			pack();
			this.setResizable(false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Constructs a <B>DeleteDatabaseDlg</B> object with the specified <B>frame</B>.
	 *
	 * @param   frame	The parent of this dialog.
	 * @param   title	The frame's title.
	 * @param   modal	The dialog modal mode.
	 */
	public DeleteDatabaseDlg(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);

		this.Delete_Button = new DbaButton(SmFrame.frame.res.getString("Delete"), 'D', new ReflectionAction(this, "Delete_Button_actionPerformed"));
		this.Delete_FileObjectDir = new JCheckBox();
		this.FileObjectDir = new JLabel();
		try
		{
			jbInit();
			pack();
			this.setResizable(false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Disconnects a connection still held from a selection, then hides and disposes the dialog. It
	 * is also reached with a null event when the window closes.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		if (connection != null)
		{
			connection.disconnect();
			connection = null;
		}

		this.setVisible(false);
		this.dispose();

		this.setCursor(Cursor.getDefaultCursor());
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
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		String fodir = "";
		FileObjectDir.setText("");

		String name = (String)Database_Name.getSelectedItem();

		// The table is cleared and the button disabled before any early return, so a failed
		// selection leaves nothing listed for deletion.
		model.removeAll();
		model.fireTableChanged(new TableModelEvent(model));

		Delete_Button.setEnabled(false);

		// A connection from an earlier selection is dropped before a new database is handled.
		if( connection != null)
		{
			connection.disconnect();
			connection = null;
		}

		// "  " is the placeholder that jbInit inserts at index 0; choosing it only leaves the
		// dialog cleared.
		if (name.equals("  "))
		{
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}

		dbname = name;
		JdmConfig config = new JdmConfig();
		isTerminalServer = config.isTerminalServer(dbname);
		System.out.println("isTerminalServer = " + isTerminalServer);

		// Address, port and DB_FODIR are read before the credentials prompt. Address and port are
		// the values written back when the server entries are restored.
		int rc = config.fileOpen("dmconfig.ini", dbname, "r");
		if (rc != 0)
		{
			System.out.println("can't open dmconfig.ini");
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}
		String svr_address = (String) config.getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);
		Integer svr_portnum = (Integer) config.getPara("DB_PTNUM", ZenveDexDef.INT_TYP);
		fodir = (String) config.getPara("DB_FODIR", ZenveDexDef.CHAR_TYP);
		config.fileClose();

		// get username and password
		UserPasswordDlg dlg = null;
		if (SmFrame.isWindows())
			dlg = new UserPasswordDlg(this, name, "DeleteDatabaseDlgHelpIDInformation");
		else
			dlg = new UserPasswordDlg(this, "", true, name, "DeleteDatabaseDlgHelpIDInformation");
		GuiUt.setCenterLocation(this, dlg);
		dlg.show();
		// Cancelling the prompt returns with the table empty and Delete disabled.
		if (dlg.getResult() == false)
		{
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}

		// connect the server
		if (isTerminalServer == false)
		{
			isServerOn = DatabaseConnection.isServerOn(name, dlg.getUserName(), dlg.getPassword());
			System.out.println("isServerOn = " + isServerOn);
			if (isServerOn == false)
				setTerminalServer(true, name, null, null);
		}
		connection = new DatabaseConnection(name, dlg.getUserName(), dlg.getPassword(), this);
		// On a failed connection the removed server entries are restored before returning.
		if ( connection == null || connection.result == false)
		{
			if (isTerminalServer == false && isServerOn == false)
				setTerminalServer(false, name, svr_address, svr_portnum);
			connection = null;
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}

		// isFileVersionValid
		if (connection.fileversion < 3.60f)
		{
			GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("file_version_is_too_old"), "");
			connection.disconnect();
			connection = null;
			if (isTerminalServer == false && isServerOn == false)
				setTerminalServer(false, name, svr_address, svr_portnum);
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}

		// Data files are appended first, then journal files; this is the order in which Delete
		// removes them.
		getDataFileBackupInfo(connection);
		getJournalFileBackupInfo(connection);
		// The checkbox follows DB_FODIR: with no value it is unchecked and disabled. A value is
		// shown in the label, but the box is checked and enabled only when that path exists.
		if (fodir == null || fodir.length() == 0)
		{
			Delete_FileObjectDir.setSelected(false);
			Delete_FileObjectDir.setEnabled(false);
		}
		else
		{
			File fo = new File(fodir);
			if ( fo.exists() == true)
			{
				Delete_FileObjectDir.setSelected(true);
				Delete_FileObjectDir.setEnabled(true);
				FileObjectDir.setText(fodir);
			}
			else
			{
				Delete_FileObjectDir.setSelected(false);
				Delete_FileObjectDir.setEnabled(false);
				FileObjectDir.setText(fodir);
			}
		}

		// The server entries are restored only after both file lists are read, because the listing
		// needs the live connection.
		if (isTerminalServer == false && isServerOn == false)
			setTerminalServer(false, name, svr_address, svr_portnum);
		// With no running server the connection was needed only for listing, so it is closed here.
		// With a running server it stays open for Delete.
		if (isServerOn == false)
		{
			connection.disconnect();
			connection = null;
		}

		model.fireTableChanged(new TableModelEvent(model));
		Delete_Button.setEnabled(true);
		Database_Name.hidePopup();

		// pack resizes the dialog to fit the new label text and table rows.
		pack();
		this.setResizable(false);
		this.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Removes, in order, the listed files, optionally the file-object directory, then the
	 * configuration entries. A failure before the configuration step returns, and deletions
	 * already made stay done.
	 */
	public void Delete_Button_actionPerformed(ActionEvent e)
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// confirm delete
		String questionTemplate = SmFrame.frame.res.getString("Do_you_want_to_delete_database");
		String question = GuiUt.mapStringForProperty(questionTemplate, dbname);
		int reply = GuiUt.showOptionDlg(this, SmFrame.frame.res.getString("Delete_Database"),
										question + " ?" );
		// Any reply other than 0 cancels before anything is touched.
		if (reply != 0)
		{
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}

		// disconnect from server
		if(isServerOn && connection != null)
		{
			// The mode property is TERMINATE_DB only around this disconnect and is reset to
			// DISCONNECT_DB afterwards. If the disconnect fails, the delete stops before any file
			// is removed.
			System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
			boolean disconnected = connection.disconnect();
			connection = null;
			System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
			if(!disconnected) {
				this.setCursor(Cursor.getDefaultCursor());
				return;
			}
		}

		// delete files
		String filename = "";

		// Column 1 holds the full path. The first file that cannot be deleted stops the loop and
		// shows its name, leaving later files, the directory and the configuration untouched.
		for (int i=0; (i<model.getRowCount()); i++)
		{
			filename = (String)model.getValueAt(i,1);

			File file = new File(filename);
			boolean deleted = file.delete();

			if (!deleted)
			{
				String errorTemplate = SmFrame.frame.res.getString("Could_not_delete_file");
				String errorMessage = GuiUt.mapStringForProperty(errorTemplate, file.getName());
				GuiUt.showErrorDlg(this, errorMessage + " !", null);
				this.setCursor(Cursor.getDefaultCursor());
				return;
			}
		}
		if (Delete_FileObjectDir.isSelected()==true)
		{
			filename = FileObjectDir.getText();
			File file = new File(filename);
			// The directory is removed with its contents; a failure stops the delete here.
			if (!deleteDirectory(file))
			{
				String errorTemplate = SmFrame.frame.res.getString("Could_not_delete_file");
				String errorMessage = GuiUt.mapStringForProperty(errorTemplate, file.getName());
				GuiUt.showErrorDlg(this, errorMessage + " !", null);
				this.setCursor(Cursor.getDefaultCursor());
				return;
			}
		}

		// delete database information in dmconfig
		JdmConfig config = new JdmConfig();
		// If dmconfig.ini cannot be opened for update, this is only logged and the dialog still
		// reports success.
		int rc = config.fileOpen("dmconfig.ini", dbname, "r+");
		if( rc != 0)
		{
			System.out.println( "Error open dmconfig.ini via JdmConfig.");
		}
		else
		{
			config.procDelete("", 0);
			config.fileClose();
		}
		if (SmFrame.isWindows())
		{
			winlib wlib = new winlib();
			// try the machine-wide registry key first, then the per-user one
			boolean result = wlib.removeRegistryKey(-2147483646L, dbname);
			// The second key is tried only when removing the first returns false; the final result
			// is not checked.
			if (result == false)
				result = wlib.removeRegistryKey(-2147483647L, dbname);
		}

		GuiUt.showInformationDlg(this, SmFrame.frame.res.getString("Delete_Database_Successfully"));
		this.setVisible(false);
		this.dispose();

		this.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Adds one row per SYSTEM.SYSFILE entry other than SYSJNL: column 0 holds the trimmed
	 * FILE_NAME and column 1 the trimmed GETFILENAME result, with SQL nulls as empty strings. On
	 * an SQLException the error is shown, and rows already added stay in the model.
	 */
	private void getDataFileBackupInfo(DatabaseConnection connection )
	{
		Statement stmt = null;

		try
		{
			stmt = connection.dbconn.createStatement();
			String query = "select FILE_NAME, GETFILENAME(FILE_NAME) from SYSTEM.SYSFILE "
						   + "where FILE_NAME != 'SYSJNL'";

			ResultSet rs1 = stmt.executeQuery(query);

			String temp;
			while (rs1.next())
			{
				Object[] one_row = new Object[2];
				// add data to model
				temp = rs1.getString(1);
				one_row[0] = (rs1.wasNull() ? "" : temp.trim() );

				temp = rs1.getString(2);
				String physical_name = (rs1.wasNull() ? "" : temp.trim());
				one_row[1] = physical_name;

				model.addValue(one_row);
			}

			rs1.close();
			stmt.close();
		}
		catch (SQLException sqle)
		{
			GuiUt.showSQLException(this, null, sqle);
			DbaObject.close(stmt);
		}
	}

	/**
	 * Deletes the directory's contents depth-first, then the directory itself, and returns false
	 * at the first entry that fails. If listFiles returns null, it only tries to delete the
	 * directory.
	 */
	private boolean deleteDirectory(File dir)
	{
		File[] children = dir.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
		{
			File child = children[i];
			try
			{
				// linked entries are removed themselves, never followed
				File inParent = new File(child.getParentFile().getCanonicalFile(), child.getName());
				if (child.isDirectory() && inParent.getCanonicalFile().equals(inParent))
				{
					if (!deleteDirectory(child))
						return false;
				}
				else if (!child.delete())
					return false;
			}
			catch (IOException ex)
			{
				// A path that cannot be made canonical stops the deletion and reports failure.
				return false;
			}
		}
		return dir.delete();
	}

	/**
	 * Returns the DB_FODIR value wrapped as "( value )", or null if the database's section cannot
	 * be opened.
	 */
	private String getFoDir(String name)
	{
		JdmConfig config = new JdmConfig();
		int rc = config.fileOpen("dmconfig.ini", name, "r");
		if (rc != ZenveDexDef.RTN_OK)
		{
			System.out.println("Open dmconfig ini error " + rc);
			return null;
		}

		String fodir = (String) config.getPara("DB_FODIR", ZenveDexDef.CHAR_TYP);
		config.fileClose();
		return "( " + fodir + " )";
	}

	/**
	 * Adds a SYSJNL row for each non-empty DB_JNFIL entry; if dmconfig.ini cannot be opened, no
	 * journal rows are added.
	 */
	private void getJournalFileBackupInfo(DatabaseConnection connection)
	{
		String fileName;
		JdmConfig config = new JdmConfig();
		int rc = config.fileOpen("dmconfig.ini", connection.dbname, "r");
		if( rc != 0)
			return;

		String_array files = (String_array) config.getPara("DB_JNFIL", ZenveDexDef.MSTR_TYP);
		config.fileClose();

		for (int i=0;i<files.size(); i++)
		{
			fileName = files.content[i];
			if (fileName.length() == 0)
				continue;

			// For example, with separator "/", dbdir "/db/demo " and entry "jnl01.dbf", no
			// separator is found and the path becomes "/db/demo/jnl01.dbf"; an entry such as
			// "/jnl/jnl01.dbf" is kept as is.
			int separatorIndex = fileName.lastIndexOf(fileseparator);

			// relative journal file names are resolved against the database directory
			Object[] one_row = new Object[2];
			one_row[0] = "SYSJNL";
			one_row[1] =  (separatorIndex >= 0 ? fileName : (connection.dbdir.trim() + fileseparator + fileName));
			model.addValue(one_row);
		}
	}

	/**
	 * Sets the preferred widths of the logical-name and path columns.
	 */
	private void initColumnSizes(JTable table)
	{
		TableColumn column = null;

		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(220);
	}

	void jbInit() throws Exception
	{
		// The runtime version string is parsed as a float to choose a combo-box client property;
		// for example, "1.4" gives 1.4 and selects JComboBox.isTableCellEditor.
		float fvm = Float.parseFloat(SmFrame.frame.jvm_version);
		System.out.println("fvm = " + fvm);
        if (fvm > 1.3)
        	Database_Name.putClientProperty("JComboBox.isTableCellEditor",Boolean.TRUE);
        else
        	Database_Name.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");

		DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		JPanel panel1 = new JPanel(new VerticalFlowLayout());
		JPanel jPanel1 = new JPanel(new XYLayout());
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel3 = new JPanel(new java.awt.GridLayout(3,1));
		SmHelpButton help_Button = new SmHelpButton(new Dimension(71,20));
		JLabel jLabel1 = new JLabel();
		SmFrame.frame.enableDialogHelp(this.getRootPane(), help_Button, "DeleteDatabaseDlgHelpIDInformation", null);

		this.setTitle(SmFrame.frame.res.getString("Delete_Database"));

		jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));

		Database_Name.setPreferredSize(new Dimension(128, 20));
		Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));

		Delete_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/delete.gif"));

		Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));

		jScrollPane1.setPreferredSize(new Dimension(410, 200));

		Delete_FileObjectDir.setPreferredSize(new Dimension(170,20));
		Delete_FileObjectDir.setSelected(true);
		Delete_FileObjectDir.setText(SmFrame.frame.res.getString("Remove_File_Object"));

		this.getContentPane().add(panel1);
		// XYLayout places components at fixed pixel positions. The label and combo sit on the top
		// row, the three buttons form a column on the right, and the checkbox and directory label
		// go below.
		jPanel1.add(jLabel1, new XYConstraints(0, 0, 100, 20));
		jPanel1.add(Database_Name, new XYConstraints(110, 0, 200, -1));
		jPanel1.add(jPanel3, new XYConstraints(320, 0, 80, 60));
		jPanel3.add(Delete_Button, null);
		jPanel3.add(Cancel_Button, null);
		jPanel3.add(help_Button, null);
		jPanel1.add(Delete_FileObjectDir, new XYConstraints(0, 21, 310, -1));
		jPanel1.add(FileObjectDir, new XYConstraints(18,43,296,18));

		panel1.add(jPanel1, null);
		panel1.add(jScrollPane1, null);
		jScrollPane1.getViewport().add(table, null);

		// Database names come from dmconfig.ini. The "  " placeholder at index 0 is the initial
		// selection, so nothing is loaded until a real name is picked.
		Vector dbnames = JdmConfig.getDatabaseNames("dmconfig.ini", true);
		dbnames.insertElementAt(new String("  "), 0);
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);
		Database_Name.setModel(comboModel);
		initColumnSizes(table);
		table.getTableHeader().setReorderingAllowed(false);
		FileObjectDir.setText("");
	}

	/**
	 * Modify the terminal server state of a database which is not on the local server
	 *
	 * @param flag		 onoff value
	 * @param dbname     dmconfig name
	 * @param svr_address terminal server address
	 * @param svr_portnum terminal server port number
	 */
	private void setTerminalServer (boolean flag, String dbname, String svr_address,
									Integer svr_portnum)
	{
		// true removes DB_SVADR and DB_PTNUM from the database's section; false inserts the given
		// address and port. If the file cannot be opened for update, nothing changes.
		JdmConfig config = new JdmConfig();
		int rc;
		if (flag == true)
		{
			System.out.println("set terminal server on for " + dbname);
			rc = config.fileOpen("dmconfig.ini", dbname, "r+");
			if (rc != 0)
				return;
			config.procDelete("DB_SVADR", 0);
			config.procDelete("DB_PTNUM", 0);
			config.fileClose();
		}
		else
		{
			System.out.println("set terminal server off for " + dbname);
			rc = config.fileOpen("dmconfig.ini", dbname, "r+");
			if (rc != 0)
				return;
			config.insertPara("DB_SVADR", svr_address, ZenveDexDef.CHAR_TYP);
			config.insertPara("DB_PTNUM", svr_portnum, ZenveDexDef.INT_TYP);
			config.fileClose();
		}
	}

	/** Events Processing Methods */

	void this_keyReleased(KeyEvent e)
	{
		// Runs the delete, confirmation included, only when a listing has enabled the button.
		if (Delete_Button.isEnabled())
			this.Delete_Button_actionPerformed(null);
	}

}
