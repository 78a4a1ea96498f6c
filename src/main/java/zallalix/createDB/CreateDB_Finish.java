/*
 * Final page of the create wizard. The constructor builds a button bar and a read-only summary of
 * the fields of the shared CreateDBDialog. Finish first calls writeSection, which puts the
 * settings into the database's dmconfig.ini section with the server address and port removed. It
 * then opens a DatabaseConnection as SYSADM, which must succeed, and disconnects. Only after that
 * are the multi-user address and port written back and, on Windows, the registry keys set. The
 * page reads the dialog's fields and changes only dlg.finish, on success.
 */
package zallalix.createDB;

import ElreMex.DatabaseConnection;
import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.winlib;
import zenvedex.ZenveDexDef;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Last step of the create wizard: shows the settings, then writes the database's section of
 * dmconfig.ini and creates the database, as the create dialog does.
 */
public class CreateDB_Finish extends AbstractWizardPanel {
    /**
     * The wizard dialog: its fields hold every setting this page shows and writes, and it handles
     * Next and dispose.
     */
    private CreateDBDialog dlg;
    /**
     * The page that Previous returns to.
     */
    private AbstractWizardPanel previous;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes", LocaleManager.getLocale());
    private String title = res.getString("Create_Database_Finish");

    public CreateDB_Finish(CreateDBDialog dlg, AbstractWizardPanel previous) {
        try {
            this.dlg = dlg;
            this.previous = previous;
            // jbInit builds the summary from dlg's fields, so dlg must be assigned before it runs;
            // an exception there is printed and leaves the page partly built.
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        // Nothing has been written yet, because writing happens only on Finish, so going back has
        // no effect on dmconfig.ini.
        dlg.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        // Closes the wizard without writing anything; cancel never sets dlg.finish.
        dlg.dispose();
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only for a non-null string with a non-blank character, so "  " counts as empty; the
     * optional text fields below are skipped on this test.
     */
    static boolean filled(String s) {
        return s != null && s.trim().length() > 0;
    }

    /** Writes the wizard's settings into the section, creating the section when it is new. */
    int writeSection() {
        JdmConfig config = new JdmConfig();
        // An existing section is only probed and closed again. When it cannot be opened for
        // reading it is created, and a failed create returns -1 before anything is written.
        if (config.fileOpen("dmconfig.ini", dlg.DBName, "r") == 0)
            config.fileClose();
        else if (config.create("dmconfig.ini", dlg.DBName) != 0)
            return -1;
        // The section is reopened read-write for the inserts; a non-zero code is returned as is,
        // so callers treat any non-zero value as failure.
        int rc = config.fileOpen("dmconfig.ini", dlg.DBName, "r+");
        if (rc != 0)
            return rc;
        // DB_DBDIR is always written; each key after it is skipped when its field is blank or
        // null.
        config.insertPara("DB_DBDIR", dlg.DB_DBDir, ZenveDexDef.CHAR_TYP);
        if (filled(dlg.DB_DBFil)) config.insertPara("DB_DBFIL", dlg.DB_DBFil, ZenveDexDef.CHAR_TYP);
        if (filled(dlg.DB_BBFil)) config.insertPara("DB_BBFIL", dlg.DB_BBFil, ZenveDexDef.CHAR_TYP);
        // The file and list fields are tested only for null, so an empty but non-null value is
        // still written.
        if (dlg.DB_usrDB != null) config.insertPara("DB_USRDB", dlg.DB_usrDB, ZenveDexDef.FILE_TYP);
        if (dlg.DB_usrBB != null) config.insertPara("DB_USRBB", dlg.DB_usrBB, ZenveDexDef.FILE_TYP);
        if (dlg.DB_TPFil != null) config.insertPara("DB_TPFIL", new String_array(dlg.DB_TPFil), ZenveDexDef.MSTR_TYP);
        if (dlg.DB_JNFil != null) config.insertPara("DB_JNFIL", new String_array(dlg.DB_JNFil), ZenveDexDef.MSTR_TYP);
        // Numbers are parsed from the text, e.g. a DB_JNLsz of " 2048 " is trimmed and stored as
        // the integer 2048.
        if (filled(dlg.DB_JNLsz)) config.insertPara("DB_JNLSZ", new Integer(dlg.DB_JNLsz.trim()), ZenveDexDef.INT_TYP);
        // A negative DB_Lcode means none was chosen and leaves the key out.
        if (dlg.DB_Lcode != null && dlg.DB_Lcode.intValue() >= 0) config.insertPara("DB_LCODE", dlg.DB_Lcode, ZenveDexDef.INT_TYP);
        if (filled(dlg.DB_Order)) config.insertPara("DB_ORDER", dlg.DB_Order, ZenveDexDef.CHAR_TYP);
        if (filled(dlg.DB_Idcap)) config.insertPara("DB_IDCAP", new Integer(dlg.DB_Idcap), ZenveDexDef.INT_TYP);
        if (filled(dlg.DB_Bfrsz)) config.insertPara("DB_BFRSZ", new Integer(dlg.DB_Bfrsz.trim()), ZenveDexDef.INT_TYP);
        if (filled(dlg.DB_Fodir)) config.insertPara("DB_FODIR", dlg.DB_Fodir, ZenveDexDef.CHAR_TYP);
        if (filled(dlg.DB_Usrfo)) config.insertPara("DB_USRFO", new Integer(dlg.DB_Usrfo), ZenveDexDef.INT_TYP);
        // An existing DB_USRID is kept; only a section without one gets the dialog's value, or
        // SYSADM when that is blank.
        if (config.getPara("DB_USRID", ZenveDexDef.CHAR_TYP) == null)
            config.insertPara("DB_USRID", filled(dlg.DB_USRID) ? dlg.DB_USRID : "SYSADM", ZenveDexDef.CHAR_TYP);
        // The first connection opens the new database locally; the server settings follow it.
        config.procDelete("DB_SVADR", 0);
        config.procDelete("DB_PTNUM", 0);
        // The close code is the result, so zero means the section was written and closed.
        return config.fileClose();
    }

    public void finish_Button_actionPerformed(ActionEvent e) {
        // The wait cursor is reset before each early return below and before the success dialog.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Any non-zero code aborts before a connection is tried.
        if (writeSection() != 0) {
            setCursor(Cursor.getDefaultCursor());
            GuiUt.showErrorDlg(dlg, res.getString("Cannot_open_dmconfig"), "");
            return;
        }
        // The connection uses user SYSADM and an empty password on the section just written;
        // result false means the database could not be created or reached.
        DatabaseConnection connection = new DatabaseConnection(dlg.DBName, "SYSADM", "", dlg, true);
        if (connection.result == false) {
            setCursor(Cursor.getDefaultCursor());
            GuiUt.showErrorDlg(dlg, res.getString("cant_create_or_connect_database") + " " + dlg.DBName, "");
            return;
        }
        // Only whether the connection succeeded matters, so it is closed at once.
        connection.disconnect();
        // Empty strings stay for a single-user database, so the registry call still gets non-null
        // values.
        String svr_address = "", svr_port = "";
        // Server settings are written only when multi-user is chosen and both the address and the
        // port are non-blank. If the section fails to reopen, this part is skipped silently and
        // success is still reported.
        if (dlg.multiuser && filled(dlg.DB_Svadr) && filled(dlg.DB_PtNum)) {
            svr_address = dlg.DB_Svadr.trim();
            svr_port = dlg.DB_PtNum.trim();
            JdmConfig config = new JdmConfig();
            if (config.fileOpen("dmconfig.ini", dlg.DBName, "r+") == 0) {
                config.insertPara("DB_SVADR", svr_address, ZenveDexDef.CHAR_TYP);
                // The port is stored as an integer parsed from the trimmed text.
                config.insertPara("DB_PTNUM", new Integer(svr_port), ZenveDexDef.INT_TYP);
                config.fileClose();
            }
        }
        // Registry keys are set only on Windows, with the trimmed server values or the empty
        // strings.
        if (SmFrame.isWindows())
            new winlib().setRegistryKeys(dlg.DBName, dlg.DB_DBDir, svr_address, svr_port);
        setCursor(Cursor.getDefaultCursor());
        // The completion flag is set before the dialog is disposed.
        dlg.finish = true;
        GuiUt.showInformationDlg(dlg, res.getString("Create_Database_Successfully"));
        dlg.dispose();
    }

    /**
     * Runs once, when the page is built, so later changes to dlg do not show. StringBuffer.append
     * prints a null field as "null".
     */
    String summary() {
        StringBuffer sb = new StringBuffer();
        sb.append("DB_NAME  = ").append(dlg.DBName).append('\n');
        sb.append("DB_DBDIR = ").append(dlg.DB_DBDir).append('\n');
        sb.append("DB_DBFIL = ").append(dlg.DB_DBFil).append('\n');
        sb.append("DB_BBFIL = ").append(dlg.DB_BBFil).append('\n');
        // The list fields appear through String_array, and only when present.
        if (dlg.DB_JNFil != null) sb.append("DB_JNFIL = ").append(new String_array(dlg.DB_JNFil)).append('\n');
        if (dlg.DB_TPFil != null) sb.append("DB_TPFIL = ").append(new String_array(dlg.DB_TPFil)).append('\n');
        sb.append("DB_JNLSZ = ").append(dlg.DB_JNLsz).append('\n');
        sb.append("DB_LCODE = ").append(dlg.DB_Lcode).append('\n');
        sb.append("DB_BFRSZ = ").append(dlg.DB_Bfrsz).append('\n');
        sb.append("DB_FODIR = ").append(dlg.DB_Fodir).append('\n');
        // Address and port are listed for a multi-user database even when they are blank.
        if (dlg.multiuser)
            sb.append("DB_SVADR = ").append(dlg.DB_Svadr).append('\n').append("DB_PTNUM = ").append(dlg.DB_PtNum).append('\n');
        return sb.toString();
    }

    void jbInit() throws Exception {
        // Each button calls back into this page through ReflectionAction by method name, so
        // renaming a handler breaks its button.
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P',
            DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"),
            new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton finish_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Finish"), 'F',
            DBAImageResource.getResource(this.getClass(), "/dbautimages/done.gif"),
            new ReflectionAction(this, "finish_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
            DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
            new ReflectionAction(this, "cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();
        // Puts the Finish label to the left of its icon.
        finish_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        WizardTextArea textArea = new WizardTextArea(title, res.getString("Create_Database_Finish_desc"));
        textArea.setBorder(BorderFactory.createEmptyBorder());
        textArea.setBackground(UIManager.getColor("Button.background"));

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel2.add(back_Button);
        panel2.add(finish_Button);
        panel2.add(cancel_Button);
        panel2.add(help_Button);

        // The summary text is taken here, once.
        JTextArea summaryArea = new JTextArea(summary());
        summaryArea.setEditable(false);
        JPanel panel3 = new JPanel(new BorderLayout());
        panel3.add(new JScrollPane(summaryArea), BorderLayout.CENTER);

        setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/CreateDB.jpg"));
        setButtonBar(panel2);
        setTextArea(textArea);
        setContent(panel3);
        // Links the help button to this page's help topic.
        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_CreateDB_Finish", null);
    }
}
