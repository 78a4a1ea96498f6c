/*
 * Final page of the text export wizard. It collects six output options as check boxes and copies
 * them into the shared ExTextDialog fields. It then builds a TextFormat from those fields together
 * with the delimiter, qualifier and gap settings already stored on the dialog, and runs the export
 * through dttlib. The dialog's connection is closed before exporting. On success a message is
 * shown and the dialog is disposed; on failure a LogDialog is shown and a new connection is
 * created, so the page stays usable for another attempt.
 */
package dorviria.exportText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;
import datatransfer.TextFormat;
import datatransfer.dttlib;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import dorviria.importODBC.LogDialog;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class AdvancedSetting extends AbstractWizardPanel
{
    /**
     * Shared wizard dialog whose package-private fields carry settings from page to page and
     * receive this page's options on Execute.
     */
    private ExTextDialog ext = null;
    private AbstractWizardPanel nextPanel = null;
    private AbstractWizardPanel previous = null;
    private DBAResourceBundle res =new DBAResourceBundle(
                            "dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());
    private JCheckBox printColumnName_CheckBox = new JCheckBox(res.getString("Print_column_name"));
    private JCheckBox printTableSchema_CheckBox = new JCheckBox(res.getString("Print_table_schema"));
    /**
     * Null-data, temp-file and escape start checked; the other three start cleared. Whatever the
     * user leaves here overwrites the matching dialog fields on Execute.
     */
    private JCheckBox printNullData_CheckBox = new JCheckBox(res.getString("Print_null_data"), true);
    private JCheckBox exportFileLink_CheckBox = new JCheckBox(res.getString("Export_file_link"));
    private JCheckBox buildTempFile_CheckBox = new JCheckBox(res.getString("Build_temp_file"), true);
    private JCheckBox escape_CheckBox = new JCheckBox(res.getString("All_column_content"), true);
    private String title = res.getString("File_Format_setting");

    /**
     * Exceptions from jbInit are only printed, so a failure there leaves a partly built panel
     * rather than stopping the wizard.
     */
    public AdvancedSetting(ExTextDialog ext, AbstractWizardPanel previous)
    {
        try {
            this.ext = ext;
            this.previous = previous;
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e)
    {
        // Shows the panel that created this one; this panel is not discarded, so its check box
        // states remain if the user comes back.
        ext.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        // Disconnects only when a connection exists and is live, so cancelling after a failed
        // connect (connection null) is harmless.
        if(ext.connection != null && ext.connection.isConnected) {
            ext.connection.disconnect();
        }
        ext.dispose();
    }

    public String getTitle()
    {
        return title;
    }

    void jbInit()
        throws Exception
    {
        DbaButton back_Button = new DbaButton(res.getString("Previous"),
                                        'P', new ReflectionAction(this,"back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),
                                        'C', new ReflectionAction(this,"cancel_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(res.getString("Execute"),
                                        'E', new ReflectionAction(this,"next_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel optionPanel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 0, true, false));
        WizardTextArea textArea = new WizardTextArea(title, res.getString("Checking_pring-column-name"));

        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/execute.gif"));
        back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

        buttonPanel.add(back_Button);
        buttonPanel.add(next_Button);
        // The empty panel separates Execute from Cancel and Help in the right-aligned button row.
        buttonPanel.add(new EmptyPanel());
        buttonPanel.add(cancel_Button);
        buttonPanel.add(help_Button);

        optionPanel.add(printColumnName_CheckBox);
        optionPanel.add(printTableSchema_CheckBox);
        optionPanel.add(printNullData_CheckBox);
        optionPanel.add(exportFileLink_CheckBox);
        optionPanel.add(buildTempFile_CheckBox);
        optionPanel.add(escape_CheckBox);

        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ExportText.jpg"));
        setButtonBar(buttonPanel);
        setTextArea(textArea);
        setContent(optionPanel);

        DataTransferFrame.frame.enableDialogHelp(this,
                                                help_Button,
                                                "wizard_ExportText_AdvancedSetting",
                                                null);
        // Escaping only applies to delimited output. In fixed-width mode the box is forced off and
        // disabled, so Execute stores mapEscape false and the format gets DT_NO_ESCAPE_CHARACTER.
        if(!ext.isColumnDelimiter) {
            escape_CheckBox.setSelected(false);
            escape_CheckBox.setEnabled(false);
        }
    }

    /**
     * The option fields are written to ext first because every flag below is derived from ext, not
     * read from the check boxes directly.
     */
    public void next_Button_actionPerformed(ActionEvent e)
    {
        // Save some value to global variables
        //
        ext.printColumnName = printColumnName_CheckBox.isSelected();
        ext.printTableSchema = printTableSchema_CheckBox.isSelected();
        ext.displayNULL = printNullData_CheckBox.isSelected();
        ext.linkFileNameToFileType = exportFileLink_CheckBox.isSelected();
        ext.createTempFile = buildTempFile_CheckBox.isSelected();
        ext.mapEscape = escape_CheckBox.isSelected();

        // The export call receives the database name, user and password as bytes, not this
        // connection object; the connection is closed here before the export runs.
        if(ext.connection != null && ext.connection.isConnected) {
            ext.connection.disconnect();
        }

        dttlib lib = new dttlib();
        TextFormat format = new TextFormat();

        // Fixed-width mode sets the style and the column gap (ext default 3, narrowed to short).
        // Delimited mode takes only the first character of each setting, cast to a byte. For
        // example, a delimiter of "||" yields '|'. columnDelimiter must be non-null and non-empty
        // on this path, or charAt throws.
        if(!ext.isColumnDelimiter) {
            format.style = dttlib.DT_FIXED_COLUMN_LEN;
            format.nspace = (short)ext.separateGapNumber;
        }
        else {
            format.coldelim = (byte)ext.columnDelimiter.charAt(0);

            // A null qualifier leaves the TextFormat field at its default value.
            if(ext.textQualifier != null)
                format.textq = (byte)ext.textQualifier.charAt(0);
            // Binary padding is considered only when a binary qualifier is set. An empty padding
            // string is skipped so charAt(0) is never called on it.
            if(ext.binaryQualifier != null) {
                format.binaryq = (byte)ext.binaryQualifier.charAt(0);
                if(ext.binaryPadding != null && ext.binaryPadding.length() > 0)
                    format.binaryp = (byte)ext.binaryPadding.charAt(0);
            }
        }
        // Unlike the single-byte settings above, the whole row delimiter string is passed, encoded
        // with the platform default charset. rowDelimiter must be non-null here.
        format.rowdelim = ext.rowDelimiter.getBytes();
        // Each enabled option ORs in one bit. With only column names and NULL printing on, flags
        // ends up as DT_INCLUDE_COL_NAME | DT_PRINT_NULL.
        if(ext.printColumnName)
            format.flags |= dttlib.DT_INCLUDE_COL_NAME;
        if(ext.printTableSchema)
            format.flags |= dttlib.DT_INCLUDE_SCHEMA;
        if(ext.displayNULL)
            format.flags |= dttlib.DT_PRINT_NULL;
        if(ext.linkFileNameToFileType)
            format.flags |= dttlib.DT_EXPORT_FILENAME;
        if(ext.createTempFile)
            format.flags |= dttlib.DT_INCLUDE_BLOB;
        // This bit is inverted: it is set when escaping is turned off.
        if(!ext.mapEscape)
            format.flags |= dttlib.DT_NO_ESCAPE_CHARACTER;

        int rc;

        // The export runs synchronously on the event thread, so a wait cursor is shown for its
        // duration and reset afterwards.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The error log file name is passed as a fixed relative name. A return code of 0 is
        // treated as success; any other value takes the failure branch.
        rc = lib.exportText(ext.dbName.getBytes(),
                                            ext.userID.getBytes(),
                                            ext.passwd.getBytes(),
                                            ext.fileName.getBytes(),
                                            ext.queryStr.getBytes(),
                                            new String("ErrExportText.Log").getBytes(),
                                            format);
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if(rc == 0) {
            // The success text is assembled from localized fragments around the database and file
            // names.
            GuiUt.showInformationDlg(ext,
                        res.getString("From_database_name") + " " +
                        ext.dbName + " " +
                        res.getString("Export_text_file") + " " +
                        ext.fileName + " " +
                        res.getString("successfully"));
            // After a successful export the whole wizard closes.
            ext.dispose();
        }
        else {
            // On failure the wizard stays on this page after the log dialog.
            LogDialog logdlg = new LogDialog(ext, true);
            logdlg.show();
            // Reconnect to the database
            ext.connection = null;
            ext.connection = new DravazaCommonDatabaseConnection(ext.dbName, ext.userID, ext.passwd, ext);
        }
    }
}
