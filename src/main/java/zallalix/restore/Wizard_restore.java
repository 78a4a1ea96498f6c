/*
 * Modal restore wizard that swaps one page at a time into a fixed 640 by 480 panel, above a shared
 * Next, Cancel and Help bar. Next_Button_actionPerformed picks the following page from the page
 * now shown and from flags held on this dialog, such as isRestoreFullBackup and
 * isFileObjectBackup. Steps share state through package-visible fields: database name, config and
 * history paths, restore time, full backup begin time and the incremental list. Later steps use
 * values that earlier ones filled in, so the pages are reached only in order. On the last page
 * Next becomes Finish, which runs restore() and closes the dialog only when no error text comes
 * back.
 */
package zallalix.restore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.IncBackupFile;
import zenvedex.JBackupHistory;
import zenvedex.JRestore;
import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.BackupFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Restore wizard: backup configuration, database, history file and restore time (Panel_restore2),
 * current journals to keep (3), full backup (4), file objects (_fo), incremental backups (5) and
 * journals to roll forward (6). Finish copies the files back and rolls the database forward.
 */
public class Wizard_restore extends JDialog {

    public Wizard_restore(Frame frame) {
        super(frame);
        setModal(true);
        try {
            // Builds the first page and fixes the size; an exception is printed and the dialog
            // stays as far as it got.
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Wizard_restore(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            // Same setup with a title and modality chosen by the caller, but jbInit then replaces
            // the title with the localized one.
            jbInit();
            pack();
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());
    private SmHelpButton help_Button = new SmHelpButton();
    /**
     * Next is a field because the last step relabels it Finish.
     */
    DbaButton Next_Button = new DbaButton(new Dimension(80, 20), res.getString("Next_"), 'N', DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"), new ReflectionAction(this, "Next_Button_actionPerformed"));
    private JPanel jPanel1 = new JPanel();
    /**
     * The page now shown; Next compares it by identity with the page fields to choose the step.
     */
    private JPanel current = null;

    Color sysColor;
    /**
     * While full_backup_begin_time is null, step_incremental lists no incremental backups.
     */
    String configPath, databaseName, historyPath, full_backup_begin_time;
    String fileseparator = System.getProperty("file.separator");
    /**
     * exists records whether dmconfig.ini already had the database's section when the database was
     * chosen; restore() uses it to decide whether to copy the section from the backup again.
     */
    boolean exists = false, isOnline = false, isRestoreFullBackup = true, isFileObjectBackup = false;
    int rtime = 0;
    /**
     * IncBackupFile entries shown on the incremental page; only those whose b flag is true are
     * rolled forward.
     */
    Vector incrementalInfo = new Vector();

    Panel_restore2 restore2;
    Panel_restore3 restore3;
    Panel_restore4 restore4;
    Panel_restore_fo restore_fo;
    Panel_restore5 restore5;
    Panel_restore6 restore6;

    void jbInit() throws Exception {
        DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "Wizard_restore_StepOneHelpIDInformation", null);
        this.getContentPane().setLayout(new BorderLayout());
        this.sysColor = UIManager.getColor("Panel.background");
        this.setTitle(res.getString("Restore_Database_Wizard"));
        // Absolute positions: pages fill the top 440 pixels and the buttons sit at y 450.
        jPanel1.setLayout(new XYLayout(640, 480));
        jPanel1.setPreferredSize(new Dimension(640, 480));
        Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        this.getContentPane().add(jPanel1, BorderLayout.EAST);
        jPanel1.add(help_Button, new XYConstraints(550, 450, -1, -1));
        jPanel1.add(Next_Button, new XYConstraints(338, 450, -1, -1));
        jPanel1.add(Cancel_Button, new XYConstraints(463, 450, -1, -1));
        restore2 = new Panel_restore2(this);
        show(restore2);
    }

    void show(JPanel panel) {
        // Only one page is in the panel at a time; the old one is removed before the new one is
        // added, and revalidate and repaint make the swap visible.
        if (current != null)
            jPanel1.remove(current);
        current = panel;
        jPanel1.add(panel, new XYConstraints(0, 0, 640, 440));
        jPanel1.revalidate();
        jPanel1.repaint();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
    }

    public void Next_Button_actionPerformed(ActionEvent e) {
        // The cursor is reset in finally, so an exception from a step still restores it.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            if (current == restore2)
                step_database();
            else if (current == restore3) {
                // Each step builds its page anew.
                restore4 = new Panel_restore4(this);
                show(restore4);
            }
            else if (current == restore4 && isFileObjectBackup && isRestoreFullBackup) {
                restore_fo = new Panel_restore_fo(this);
                show(restore_fo);
            }
            else if (current == restore4 || current == restore_fo)
                step_incremental();
            else if (current == restore5) {
                // The journal page receives restore3.
                restore6 = new Panel_restore6(this, restore3);
                show(restore6);
                // From here Next acts as Finish, because current is now restore6.
                Next_Button.setText(res.getString("Finish"));
            }
            else if (current == restore6)
                finish();
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /** The database, history file and restore time are taken; the section must be in dmconfig.ini. */
    void step_database() {
        // The trimmed name and history path are kept on the dialog for the later steps and for
        // restore().
        databaseName = restore2.getDatabaseName().trim();
        historyPath = restore2.getHistoryFile().trim();
        rtime = GuiUt.convertStrToTime(restore2.getRestoreTime());
        JdmConfig config = new JdmConfig();
        // A section that opens for reading is closed again at once; otherwise it is copied from
        // the backup's ini file, and a failure keeps the wizard on this page.
        exists = config.fileOpen(configPath, databaseName, "r") == 0;
        if (exists)
            config.fileClose();
        // A database the current file does not know gets its section from the backup copy.
        else if (config.restoreSection(restore2.getBkIniFile(), configPath, databaseName, false) != 0) {
            GuiUt.showErrorDlg(this, res.getString("Can_not_find_database_in_config_file") + " " + databaseName, null);
            return;
        }
        restore3 = new Panel_restore3(this, restore2);
        show(restore3);
    }

    /** Lists the incremental backups taken after the chosen full backup. */
    void step_incremental() {
        // Reset first, so a skipped or failed history read leaves the list empty instead of
        // holding an earlier result.
        incrementalInfo = new Vector();
        JBackupHistory history = new JBackupHistory();
        // History is read only with a begin time and when the file opens read-only; the list is
        // replaced only by a non-null result.
        if (full_backup_begin_time != null && history.FileOpen(databaseName, historyPath, ZenveDexDef.READ_ONLY) == ZenveDexDef.RTN_OK) {
            Vector v = history.getIncBackupInfo(0, full_backup_begin_time);
            history.FileClose();
            if (v != null)
                incrementalInfo = v;
        }
        restore5 = new Panel_restore5(this);
        show(restore5);
    }

    /** A relative file name is taken from the database directory. */
    String inDbDir(String name, String dbdir) {
        // Absolute names and a null dbdir pass through unchanged. Otherwise a separator is added
        // only when dbdir lacks one: with "/" as the separator, "data" under "/db" and under
        // "/db/" both give "/db/data".
        if (new File(name).isAbsolute() || dbdir == null)
            return name;
        return dbdir.endsWith(fileseparator) ? dbdir + name : dbdir + fileseparator + name;
    }

    String copyBack(String from, String to) {
        // Files ending in .gz are unzipped to the target and others are copied; the result is null
        // on success or "from -> to" naming the pair that failed.
        boolean ok = from.endsWith(".gz") ? dbalib.utUnzipToFile(from, to) == 0 : BackupFile.copy(from, to);
        return ok ? null : from + " -> " + to;
    }

    /** Copies the files back and rolls the database forward; returns an error text or null. */
    String restore() {
        // 1. the current journals are kept before the backup files replace them
        if (restore3.Copy_CurrentJnlFile.isSelected())
            for (int i = 0; i < restore3.jCrashTableCols.getRowCount(); i++) {
                // The first failed copy ends the restore and its text is returned; the files after
                // it are not touched.
                String err = copyBack(restore3.jCrashTableCols.getValueAt(i, 0).toString().trim(),
                                      restore3.jCrashTableCols.getValueAt(i, 1).toString().trim());
                if (err != null)
                    return err;
            }
        // 2. the section of the backup's dmconfig.ini
        String bkini = restore2.getBkIniFile().trim();
        // When the section already existed it is taken again from the backup's ini, unless that
        // ini is the current config file itself, compared by absolute path; a missing section
        // stops the restore.
        if (exists && !new File(bkini).getAbsoluteFile().equals(new File(configPath).getAbsoluteFile())
            && new JdmConfig().restoreSection(bkini, configPath, databaseName, false) != 0)
            return res.getString("Can_not_find_database_in_config_file") + " " + bkini;
        // The directory is looked up after step 2, and relative physical names in step 3 are
        // resolved against it.
        String dbdir = JdmConfig.getDBDir(databaseName);
        // 3. the full backup and its file objects
        if (isRestoreFullBackup) {
            FullBackupTableCols files = restore4.jFullBackupTableCols;
            for (int i = 0; i < files.getRowCount(); i++) {
                // Column 1 is the backup file and column 2 the physical file, which is resolved
                // against the database directory when relative.
                String err = copyBack(files.getValueAt(i, 1).toString().trim(),
                                      inDbDir(files.getValueAt(i, 2).toString().trim(), dbdir));
                if (err != null)
                    return err;
            }
            // restore_fo is set only once the file object page has been shown.
            if (restore_fo != null)
                for (int i = 0; i < restore_fo.foBackupTableCols.getRowCount(); i++) {
                    // Rows whose backup cell is not editable are skipped; file object names are
                    // copied as given, without the database directory.
                    if (!restore_fo.foBackupTableCols.isCellEditable(i, 1))
                        continue;
                    String err = copyBack(restore_fo.foBackupTableCols.getValueAt(i, 1).toString().trim(),
                                          restore_fo.foBackupTableCols.getValueAt(i, 2).toString().trim());
                    if (err != null)
                        return err;
                }
        }
        // 4. roll forward to the restore time: incremental backups, then the kept journals
        JdmConfig config = new JdmConfig();
        // DB_RTIME is stored from the page's text as a date-time value; if the section cannot be
        // opened the restore goes on without it.
        if (config.fileOpen("dmconfig.ini", databaseName, "r+") == 0) {
            config.insertPara("DB_RTIME", restore2.getRestoreTime(), ZenveDexDef.RVAL_TYP);
            config.fileClose();
        }
        JRestore engine = new JRestore();
        int rc = engine.start(databaseName, JdmConfig.getDefaultUser(databaseName), historyPath);
        // ERR_ROV_NEED_MORE from start counts as success, so the roll forward continues.
        if (rc != ZenveDexDef.RTN_OK && rc != ZenveDexDef.ERR_ROV_NEED_MORE)
            return engine.geterrstr() + " (" + rc + ")";
        Vector incs = new Vector();
        // Only the incremental backups whose b flag is true are passed on.
        for (int i = 0; i < incrementalInfo.size(); i++) {
            IncBackupFile f = (IncBackupFile) incrementalInfo.elementAt(i);
            if (f.b.booleanValue())
                incs.addElement(f);
        }
        // The phases run in order: incremental input, then the kept journals, then the end phase.
        // Each later phase needs ok(rc), and an empty list skips its phase.
        if (incs.size() > 0)
            rc = engine.rollover(ZenveDexDef.ENG_INP_ROV, incs);
        Vector crash = restore6.getCrashJnlFile();
        if (ok(rc) && crash != null && crash.size() > 0)
            rc = engine.rollover(ZenveDexDef.ENG_ART_ROV, crash);
        if (ok(rc))
            rc = engine.rollover(ZenveDexDef.ENG_END_ROV, null);
        String err = ok(rc) ? null : engine.geterrstr() + " (" + rc + ")";
        // The engine is shut down whether or not the rollover phases succeeded.
        engine.shutdown(0);
        return err;
    }

    /**
     * Both a clean return and ERR_ROV_NEED_MORE let the next phase run.
     */
    static boolean ok(int rc) {
        return rc == ZenveDexDef.RTN_OK || rc == ZenveDexDef.ERR_ROV_NEED_MORE;
    }

    void finish() {
        // On error the dialog stays on the last page so the user can read the message.
        String err = restore();
        if (err != null) {
            GuiUt.showErrorDlg(this, err, null);
            return;
        }
        GuiUt.showInformationDlg(this, res.getString("Restore_Database_is_successful"));
        // Closes the dialog the way Cancel does.
        Cancel_Button_actionPerformed(null);
    }
}
