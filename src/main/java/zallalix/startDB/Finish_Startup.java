/*
 * Final page of the start wizard. It compares two ConfigKeys objects on the dialog, keys against
 * origkeys, field by field through reflection. The summary, built when the page is created, lists
 * each changed field. Finish writes the same fields into the database's dmconfig.ini section and,
 * only if that returns zero, starts the server. Each field name is used as the ini key, and
 * INT_KEYS and TIME_KEYS decide how its value is stored, so a ConfigKeys field must carry its
 * key's name. Any error text ends in an error dialog; otherwise the wizard closes.
 */
package zallalix.startDB;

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
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Last page of the start wizard: shows the settings the wizard changed; Finish writes them into
 * the database's section of dmconfig.ini and starts the server.
 */
public class Finish_Startup extends AbstractWizardPanel {
    /** Keys the wizard reads as integers (INT_TYP) and as date-times (RVAL_TYP); lists are String[]. */
    static final List INT_KEYS = Arrays.asList(new String[] {"DB_SMODE", "DB_PTNUM", "DB_ITIMO",
        "DB_MAXCO", "DB_SVLOG", "DB_NETEC", "DB_STSVR", "DB_USRFO", "DB_FOSUB", "DB_STROP", "DB_RMPAD",
        "DB_SQLST", "DB_BKSVR", "DB_BKFOM", "DB_BMODE", "DB_BKFUL", "DB_ATRMD", "DB_ETRPT", "RP_RETRY",
        "RP_PTNUM", "DB_UMODE", "DB_FORCS", "RP_CLEAR", "DD_DDBMD", "DD_GTSVR", "DD_CTIMO", "DD_LTIMO"});
    /**
     * Any key that is in neither list and is not a String[] is stored as text.
     */
    static final List TIME_KEYS = Arrays.asList(new String[] {"DB_FBKTM", "DB_BKTIM", "RP_BTIME"});

    private StartDBDialog dlg = null;
    /**
     * The page that Previous returns to.
     */
    private AbstractWizardPanel previous = null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes", LocaleManager.getLocale());
    private String title = res.getString("Finish");

    public Finish_Startup(StartDBDialog dlg, AbstractWizardPanel previous) {
        try {
            this.dlg = dlg;
            this.previous = previous;
            // dlg must be set before jbInit, which builds the summary from dlg.keys.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        dlg.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    /** A changed key: its value in keys differs from origkeys (lists compared entry by entry); a
     *  key no page set (null, or a list of nulls) is unchanged. */
    static boolean changed(Object value, Object orig) {
        // A null value counts as unchanged even when the original was set.
        if (value == null)
            return false;
        if (value instanceof String[]) {
            String[] a = (String[]) value;
            // A list counts as changed only if an entry is non-null and its trimmed entries differ
            // from the original's, with null read as empty. For example, {" a", null} against
            // {"a", ""} is unchanged, while any set list against a null original is changed.
            boolean set = false;
            for (int i = 0; i < a.length; i++)
                set |= a[i] != null;
            return set && (orig == null || !Arrays.equals(trimmed(a), trimmed((String[]) orig)));
        }
        // Other values use equals, so "5" against "5 " counts as changed.
        return !value.equals(orig);
    }

    static String[] trimmed(String[] a) {
        // Works on a copy, turning null into "" and trimming each entry; the input array is left
        // as it is.
        String[] t = new String[a.length];
        for (int i = 0; i < a.length; i++)
            t[i] = (a[i] == null) ? "" : a[i].trim();
        return t;
    }

    /** Writes every changed key of dlg.keys into the section; an empty value removes the key. */
    int writeKeys() throws IllegalAccessException {
        JdmConfig config = new JdmConfig();
        // A section that cannot be opened returns its code before any key is touched.
        int rc = config.fileOpen("dmconfig.ini", dlg.DBName, "r+");
        if (rc != 0)
            return rc;
        // getDeclaredFields has no fixed order, so keys may be written in any order; the loop
        // stops at the first non-zero code.
        Field[] fields = ConfigKeys.class.getDeclaredFields();
        for (int i = 0; i < fields.length && rc == 0; i++) {
            String key = fields[i].getName();
            // An IllegalAccessException from get leaves writeKeys and becomes the error text in
            // finish_Button_actionPerformed.
            Object value = fields[i].get(dlg.keys);
            if (!changed(value, fields[i].get(dlg.origkeys)))
                continue;
            // Lists are stored as multi-string values with their entries trimmed; a blank scalar
            // such as "  " deletes the key from the section.
            if (value instanceof String[])
                rc = config.insertPara(key, new String_array(trimmed((String[]) value)), ZenveDexDef.MSTR_TYP);
            else if (value.toString().trim().length() == 0)
                rc = config.procDelete(key, 0);
            else if (INT_KEYS.contains(key))
                rc = config.insertPara(key, new Integer(value.toString().trim()), ZenveDexDef.INT_TYP);
            else
                rc = config.insertPara(key, value.toString().trim(), TIME_KEYS.contains(key) ? ZenveDexDef.RVAL_TYP : ZenveDexDef.CHAR_TYP);
        }
        // The file is closed even after a failed insert, and rc, not the close code, is returned.
        config.fileClose();
        return rc;
    }

    /** Starts the server as the start dialog does: winlib on Windows, dmserver elsewhere. */
    String startServer() {
        if (SmFrame.isWindows())
            return new winlib().StartDatabase(dlg.DBName, "", "", res);
        try {
            // Elsewhere dmserver is run with the database name, and the call waits for it to exit;
            // only exit code 0 is success, and a failed launch or an interrupt ends in the generic
            // error text.
            Process p = Runtime.getRuntime().exec(new String[] {"dmserver", dlg.DBName});
            if (p.waitFor() == 0)
                return null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return res.getString("Error_start_dmserver");
    }

    public void finish_Button_actionPerformed(ActionEvent e) {
        // The cursor is set on the dialog, not on this page.
        dlg.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String result;
        try {
            int rc = writeKeys();
            // The server starts only after every changed key was written; otherwise rc is appended
            // to the config error, e.g. a code of -2 ends the message with "-2".
            result = (rc == 0) ? startServer() : res.getString("Cannot_open_dmconfig") + rc;
        }
        catch (Exception ex) {
            // Any exception from writeKeys, including a failed number parse, becomes the error
            // text.
            result = ex.toString();
        }
        dlg.setCursor(Cursor.getDefaultCursor());
        // An empty string counts as success, as null does.
        if (result != null && result.length() > 0) {
            GuiUt.showErrorDlg(dlg, result, null);
            return;
        }
        GuiUt.showInformationDlg(dlg, res.getString("Start_Database_Successful"));
        dlg.dispose();
    }

    public String getTitle() {
        return title;
    }

    /**
     * The first line is the database name, then one "KEY = value" line for each field that
     * changed() accepts, with lists shown trimmed.
     */
    String summary() {
        StringBuffer sb = new StringBuffer();
        sb.append(res.getString("Database_Name")).append(" : ").append(dlg.DBName).append('\n');
        Field[] fields = ConfigKeys.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                Object value = fields[i].get(dlg.keys);
                if (changed(value, fields[i].get(dlg.origkeys)))
                    sb.append(fields[i].getName()).append(" = ").append(value instanceof String[]
                        ? new String_array(trimmed((String[]) value)).toString() : value).append('\n');
            }
            catch (IllegalAccessException ex) {
                // A field that cannot be read is left out after its trace is printed.
                ex.printStackTrace();
            }
        }
        return sb.toString();
    }

    void jbInit() throws Exception {
        WizardTextArea wizardTextArea1 = new WizardTextArea(title, res.getString("Finish_Startup_desc"), true);
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), res.getString("Previous"), 'P',
            DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
            new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton finish_Button = new DbaButton(new Dimension(80, 20), res.getString("Finish"), 'F',
            DBAImageResource.getResource(getClass(), "/dbautimages/done.gif"),
            new ReflectionAction(this, "finish_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',
            DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
            new ReflectionAction(this, "cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();

        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        southPanel.add(back_Button);
        southPanel.add(finish_Button);
        southPanel.add(cancel_Button);
        southPanel.add(help_Button);

        // The summary is computed once here.
        JTextArea summaryArea = new JTextArea(summary());
        summaryArea.setEditable(false);
        JPanel panelContainer = new JPanel(new BorderLayout());
        panelContainer.add(new JScrollPane(summaryArea), BorderLayout.CENTER);

        this.setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/StartDB.jpg"));
        this.setButtonBar(southPanel);
        this.setContent(panelContainer);
        this.setTextArea(wizardTextArea1);
        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_Finish", null);
    }
}
