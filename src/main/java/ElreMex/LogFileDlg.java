/*
 * Shows a database server's log files in a modal, read-only viewer. The user first picks a
 * database, whose names come from dmconfig.ini, and then one of five logs. The log's directory is
 * read from that database's section of the config, and the file is loaded into the text pane. Save
 * As writes the shown text to a file the user chooses, and Clear empties the log on disk and
 * reloads it. The `filename` field holds the last file loaded, which is the file Clear acts on,
 * and the buttons are enabled only after a load has produced text.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;
import zenvedex.ZenveDexDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LogFileDlg extends JDialog {

	private DbaButton Clear_Button;
    private SteppedComboBox Database_Name;
    private JEditorPane File_Content;
    private FilePathField File_Path;
    /**
     * The first entry of this list is a blank placeholder, so index 0 means no log is chosen and
     * indexes 1 to 5 match the cases in Log_Files_actionPerformed.
     */
    private SteppedComboBox Log_Files = new SteppedComboBox();
    private DbaButton Save_As_Button;

	/**
	 * Platform separator used to join a directory and a file name without doubling or omitting the
	 * separator.
	 */
	private String fileseparator;
    /**
     * Full path last passed to getFileContent; it stays null until a log has been chosen, and
     * Clear_Button_actionPerformed deletes and recreates this file.
     */
    private String filename;

    /**
     * The buttons and fields are built before jbInit because jbInit sets their icons and places
     * them. An exception from jbInit is only printed, so the dialog is still created but may be
     * incomplete.
     */
    public LogFileDlg(Frame frame) {
        super(frame);
        Database_Name = new SteppedComboBox();
        File_Path = new FilePathField(true);
        File_Content = new JEditorPane();

		Clear_Button = new DbaButton(new Dimension(100, 20),
			SmFrame.frame.res.getString("Clear"),
			'L', new ReflectionAction(this, "Clear_Button_actionPerformed"));
		Save_As_Button = new DbaButton(new Dimension(100, 20),
			SmFrame.frame.res.getString("Save_As"),
			'S', new ReflectionAction(this, "Save_As_Button_actionPerformed"));

		fileseparator = System.getProperty("file.separator");
        filename = null;

        setModal(true);
        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same setup as the one-argument constructor, except that the caller sets the title and
     * modality instead of forcing modal.
     */
    public LogFileDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        Database_Name = new SteppedComboBox();
        File_Path = new FilePathField(true);
        File_Content = new JEditorPane();

		Clear_Button = new DbaButton(new Dimension(100, 20),
			SmFrame.frame.res.getString("Clear"),
			'L', new ReflectionAction(this, "Clear_Button_actionPerformed"));
		Save_As_Button = new DbaButton(new Dimension(100, 20),
			SmFrame.frame.res.getString("Save_As"),
			'S', new ReflectionAction(this, "Save_As_Button_actionPerformed"));

		fileseparator = System.getProperty("file.separator");
		filename = null;

        try {
            jbInit();
            pack();
            setResizable(false);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any reply other than 0 from the confirmation cancels. The file is deleted and recreated
     * empty, then reloaded, and the empty reload leaves Save As and Clear disabled. If the file
     * has vanished meanwhile, nothing happens at all.
     */
    public void Clear_Button_actionPerformed(ActionEvent e) {
        int reply = GuiUt.showOptionDlg(this,
			SmFrame.frame.res.getString("clear_log_file"),
			SmFrame.frame.res.getString("Do_you_want_to_clear_the_log_file"));
        if(reply != 0) return;

		try {
			File file = new File(filename);

			if(file.exists()) {
				file.delete();
				file.createNewFile(); // Recreate as an empty file with the same name
				getFileContent(filename);
			}
		}
		catch(IOException ex) {
            GuiUt.showErrorDlg(this, ex.getMessage(), null);
		}
    }

    public void Close_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }

	/**
	 * The blank "  " entry stands for no database and disables the log list and buttons. Any real
	 * name re-enables the list, and both branches reset it to its blank entry.
	 */
	public void Database_Name_actionPerformed(ActionEvent e) {
		String name = (String)Database_Name.getSelectedItem();

		if(name == null) return;
		if(name.equals("  ")) setDatabaseSelected(false);
		else setDatabaseSelected(true);
	}

	/**
	 * Buttons are disabled first, so a failed or empty load leaves them off. A non-zero return
	 * code from opening the database's dmconfig.ini section is shown appended to the error text.
	 */
	public void Log_Files_actionPerformed(ActionEvent e) {
		String path = "", file = "";

		setLogFileSelected(false);

		int selection = Log_Files.getSelectedIndex();
		if(selection == 0) {
			File_Path.setText("");
			return;
		}

		JdmConfig config = new JdmConfig();

		int rc = config.fileOpen("dmconfig.ini", (String)Database_Name.getSelectedItem(), "r");
		if(rc != 0) {
			GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Cannot_open_dmconfig") + rc, null);
			return;
		}

		// The case numbers must follow the order of the list built in jbInit.
		switch(selection) {
			case 1:
				// Server Error Log
				path = (String)config.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
				file = "ERROR.LOG";
				break;

			case 2:
				// Async. Table Replication Log
				path = (String)config.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
				file = "ATRP.LOG";
				break;

			case 3:
				// Async. Table Replication Error Log
				path = (String)config.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
				file = "ATRERROR.LOG";
				break;

			case 4:
				// Database replication Log
				path = (String)config.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
				file = "RP.LOG";
				break;

            case 5:
				// Backup History
				path = (String)config.getPara("DB_BKDIR", ZenveDexDef.CHAR_TYP);

				// If DB_BKDIR is unset, backup history falls back to a backup folder under
				// DB_DBDIR. For example, "/db/" becomes "/db/backup", and "/db" becomes "/db" +
				// separator + "backup".
				if(path == null || path.length() == 0) {
					path = (String)config.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);

					if(path != null && path.length() > 0) {
						if(path.endsWith(fileseparator)) {
							path = path + "backup";
						}
						else {
							path = path + fileseparator + "backup";
						}
					}
				}

				file = "dmBackup.his";
				break;
		}

		// The config is closed here, after every parameter needed has been read and before any
		// file I/O.
		config.fileClose();

		// An unset directory reports the missing setting, naming the file that could not be
		// located.
		if(path != null && path.length() > 0) {
			File_Path.setText(path);

			// A path that already ends in the separator is joined directly, so "/db/" with
			// ERROR.LOG gives "/db/ERROR.LOG" and not "/db//ERROR.LOG".
			if(path.endsWith(fileseparator)) {
				getFileContent(path + file);
			}
			else {
				getFileContent(path + fileseparator + file);
			}
		}
		else GuiUt.showInformationDlg(this,SmFrame.frame.res.getString("No_setting_in_config") + file);
	}

    /**
     * The chooser opens in the directory shown in the path field, or in the working directory when
     * that field is empty. What gets saved is the text in the pane, not a copy of the file on
     * disk, and FileWriter replaces any existing target.
     */
    public void Save_As_Button_actionPerformed(ActionEvent e) {
        String dir = File_Path.getText();
        JFileChooser filechooser = new JFileChooser();
		if(dir.length() > 0) {
            filechooser.setCurrentDirectory(new File(dir));
        }
        else {
			dir = System.getProperty("user.dir");
			if (dir.length() > 0) filechooser.setCurrentDirectory(new File(dir)); }

        // The Save label comes from a separate diagnose resource bundle for the current locale,
        // not from the frame's bundle.
        DBAResourceBundle res = new DBAResourceBundle(
			"svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
        if (JFileChooser.APPROVE_OPTION == filechooser.showDialog(this, res.getString("Save"))) {
			try {
				String saveAsFileName = filechooser.getSelectedFile().getPath();
				File file = new File(saveAsFileName);
				FileWriter out = new FileWriter(file);
				String text = File_Content.getText();
				out.write(text);
				out.close();
			}
			catch(IOException ex) {
				GuiUt.showErrorDlg(this, ex.getMessage(), null);
			}
        }
    }

	/**
	 * Records the path for Clear, then blanks the pane and disables both buttons before reading,
	 * so nothing from an earlier log remains if the file is missing or the read fails. The
	 * missing-file warning names the selected list entry, not the path.
	 */
	private void getFileContent(String filename) {
		try {
			this.filename = filename;
			File_Content.setText("");
			Save_As_Button.setEnabled(false);
			Clear_Button.setEnabled(false);

			File file = new File(filename);
			if(!file.exists()) {
				GuiUt.showWarningDlg(this,
					SmFrame.frame.res.getString("Warning"),Log_Files.getSelectedItem() +
					SmFrame.frame.res.getString("Is_not_existing"));
				return;
			}

			// The buffer is sized from the byte length cast to int, which can exceed the character
			// count when characters take several bytes.
			int size = (int)file.length();
			int chars_read = 0;
			FileReader in = new FileReader(file);
			char data[] = new char[size];

			// The loop reads until the buffer is full or the reader has no more data ready.
			// chars_read then counts only the characters actually decoded, and only that many are
			// shown.
			while(chars_read < size && in.ready()) {
				chars_read += in.read(data,chars_read,size - chars_read);
			}

			in.close();
			File_Content.setText(new String(data,0,chars_read));

			// Both buttons are enabled only when some text was read, so an empty log, such as one
			// just cleared, leaves them disabled.
			if(chars_read > 0) {
				Save_As_Button.setEnabled(true);
				Clear_Button.setEnabled(true);
			}
		}
		catch(IOException e) {
			GuiUt.showErrorDlg(this, e.getMessage(), null);
		}
	}

    /**
     * Labels sit in a 114-pixel column and fields start at x 119, with rows 25 pixels apart. The
     * path field's browse button is hidden, so the path can only be filled in by choosing a log.
     */
    void jbInit() throws Exception {
		SmHelpButton help_Button = new SmHelpButton(new Dimension(100, 20));
		DbaButton Close_Button = new DbaButton(new Dimension(100, 20),
			SmFrame.frame.res.getString("Cancel"),
			'C', new ReflectionAction(this, "Close_Button_actionPerformed"));

		Close_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
		Save_As_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/start_modify.gif"));
		Clear_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dttimages/remove_SQL.gif"));
		SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "LogFileDlgHelpIDInformation", null);

        JPanel panel1 = new JPanel(new BorderLayout());
        JPanel jPanel1 = new JPanel(new VerticalFlowLayout());
        JPanel jPanel2 = new JPanel(new XYLayout());
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel3 = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel3 = new JPanel();
		File_Path.Browse_Button.setVisible(false);

        this.setTitle(SmFrame.frame.res.getString("Log_File_"));
        panel1.setPreferredSize(new Dimension(600, 500));
        jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
        jLabel2.setText(SmFrame.frame.res.getString("Log_File"));
        jLabel3.setText(SmFrame.frame.res.getString("Path"));
        Log_Files.addActionListener(new ReflectionAction(this, "Log_Files_actionPerformed"));
        File_Content.setEditable(false);
        File_Path.setBorder(BorderFactory.createLineBorder(Color.gray));
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel1, new XYConstraints(0, 0, 114, 20));
        jPanel2.add(jLabel2, new XYConstraints(0, 25, 114, 20));
        jPanel2.add(jLabel3, new XYConstraints(0, 50, 114, 20));
        jPanel2.add(Database_Name, new XYConstraints(119, 0, 320, 22));
        jPanel2.add(Log_Files, new XYConstraints(119, 25, 320, 22));
        jPanel2.add(File_Path, new XYConstraints(119, 50, 320, 22));
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        panel1.add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(Save_As_Button, null);
        jPanel3.add(Clear_Button, null);
        jPanel3.add(Close_Button, null);
        jPanel3.add(help_Button, null);
        jScrollPane1.getViewport().add(File_Content, null);

		Vector dbnames = JdmConfig.getDatabaseNames("dmconfig.ini",true);
		Vector logfiles = new Vector();

		// These entries must stay in this order, after the blank one, to match the switch cases 1
		// to 5 in Log_Files_actionPerformed.
		logfiles.addElement(new String("  "));
		logfiles.addElement(SmFrame.frame.res.getString("Server_Error_Log") + " [ERROR.LOG]");
		logfiles.addElement(SmFrame.frame.res.getString("Async._Table_Replication_Log") + " [ATRP.LOG]");
		logfiles.addElement(
			SmFrame.frame.res.getString("Async._Table_Replication_Error_Log") + " [ATRERROR.LOG]");
		logfiles.addElement(SmFrame.frame.res.getString("Database_replication_log") + " [RP.LOG]");
		logfiles.addElement(SmFrame.frame.res.getString("Backup_history") + " [dmBackup.his]");

		DefaultComboBoxModel comboModel1 = new DefaultComboBoxModel(logfiles);
		Log_Files.setModel(comboModel1);

		// A blank entry is put ahead of the configured database names so the dialog opens with no
		// database chosen.
		dbnames.insertElementAt(new String("  "), 0);
		DefaultComboBoxModel comboModel2 = new DefaultComboBoxModel(dbnames);
		Database_Name.setModel(comboModel2);
		// The initial disabled state is set before the listener is attached.
		setDatabaseSelected(false);
		Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));
    }

	/**
	 * Both branches reset the log choice to blank. Only deselection also disables the path field
	 * and both buttons, and the buttons are left for getFileContent to enable.
	 */
	private void setDatabaseSelected(boolean selected) {
		if(selected) {
			Log_Files.setSelectedIndex(0);
			Log_Files.setEnabled(true);
		}
		else {
			Log_Files.setSelectedIndex(0);
			Log_Files.setEnabled(false);
			File_Path.setEnabled(false);
			Save_As_Button.setEnabled(false);
			Clear_Button.setEnabled(false);
		}
	}

	/**
	 * Only false has an effect; true leaves the buttons as they are, since getFileContent decides
	 * when to enable them.
	 */
	private void setLogFileSelected(boolean selected) {
		if(!selected) {
			Save_As_Button.setEnabled(false);
			Clear_Button.setEnabled(false);
		}
	}
}
