/*
 * Wizard page of the text import that collects five output options as check boxes. On Next it
 * combines them with earlier choices stored on the shared ImTextDialog to fill in imt.format, then
 * parses the source file into a new TextColumnSchema. It moves on to DestinationDataSource when
 * imt.nextStep is 0 (delimited columns) and to SpecifyColLength otherwise (fixed-length columns).
 * The page built for Next is kept in next1 and reused on later visits unless the options or the
 * mode changed, and Previous returns to the page passed in as previous.
 */
package dorviria.importText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;
import datatransfer.dttlib;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AdvancedSetting extends AbstractWizardPanel {
    /**
     * Shared wizard dialog whose fields hold the import state that this page reads and writes.
     */
    private ImTextDialog imt;
    private JCheckBox displayNull_CheckBox;
    /**
     * Next page cached between visits; set to null whenever it must be rebuilt.
     */
    private AbstractWizardPanel next1;
    private AbstractWizardPanel previous;
    private JCheckBox useEscapeFeature_CheckBox;
    private JCheckBox tempFileFeature_CheckBox;
    private JCheckBox includeTableSchema_CheckBox;
    private JCheckBox includeColumnName_CheckBox;
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportTextRes", LocaleManager.getLocale());
    private String title = this.res.getString("Page_title_FormatSetting");

    /**
     * Check boxes are created before jbInit, which lays them out. By default column name and
     * schema are off, and escape, temporary file and null printing are on. An exception from
     * jbInit is only printed, which leaves the page partly built.
     */
    public AdvancedSetting(ImTextDialog imt, AbstractWizardPanel previous) {
        this.imt = null;
        this.next1 = null;
        this.previous = null;
        this.includeColumnName_CheckBox = new JCheckBox(this.res.getString("Include_column_name"), false);
        this.includeTableSchema_CheckBox = new JCheckBox(this.res.getString("Include_table_schema"), false);
        this.useEscapeFeature_CheckBox = new JCheckBox(this.res.getString("Use_escape_character"), true);
        this.tempFileFeature_CheckBox = new JCheckBox(this.res.getString("tmp_file_to_store"), true);
        this.displayNull_CheckBox = new JCheckBox(this.res.getString("Use_null"), true);
        try {
            this.imt = imt;
            this.previous = previous;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        this.imt.Next(this.previous);
    }

    public String getTitle() {
        return this.title;
    }

    void jbInit() throws Exception {
        // Buttons call the public handler methods by name through ReflectionAction, so renaming a
        // handler breaks its button without a compile error.
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, this.res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, this.res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, this.res.getString("Next"), 'N', DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel6 = new JPanel(new VerticalFlowLayout(0, 0, 0, true, false));
        JPanel panel7 = new JPanel();
        WizardTextArea textArea = new WizardTextArea(this.title, this.res.getString("Check_include_column_name"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        // Empty 80-pixel panel that spaces Cancel and Help apart from Previous and Next.
        panel7.setPreferredSize(new Dimension(80, 0));
        panel7.setBorder(null);
        panel4.add(back_Button);
        panel4.add(next_Button);
        panel4.add(panel7);
        panel4.add(cancel_Button);
        panel4.add(help_Button);
        panel6.add(this.includeColumnName_CheckBox);
        panel6.add(this.includeTableSchema_CheckBox);
        panel6.add(this.useEscapeFeature_CheckBox);
        panel6.add(this.tempFileFeature_CheckBox);
        panel6.add(this.displayNull_CheckBox);
        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportText.jpg"));
        setButtonBar(panel4);
        setTextArea(textArea);
        setContent(panel6);
        DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportText_AdvancedSetting", null);
        // Any nextStep other than 0 selects fixed-length columns. There the escape option is
        // cleared and locked, so Next will set DT_NO_ESCAPE_CHARACTER.
        if (this.imt.nextStep != 0) {
            this.useEscapeFeature_CheckBox.setSelected(false);
            this.useEscapeFeature_CheckBox.setEnabled(false);
        }
    }

    public void next_Button_actionPerformed(ActionEvent e) {
        // Drops a cached page that belongs to the other mode: DestinationDataSource serves
        // delimited input and SpecifyColLength serves fixed-length input.
        if (this.next1 != null && this.imt.nextStep != 0 && (this.next1 instanceof DestinationDataSource)) {
            this.next1 = null;
        }
        if (this.next1 != null && this.imt.nextStep == 0 && (this.next1 instanceof SpecifyColLength)) {
            this.next1 = null;
        }
        // Compares the boxes with the values stored on imt before they are overwritten below. Any
        // difference discards the cached page, so it is rebuilt with the new options.
        if (this.includeColumnName_CheckBox.isSelected() != this.imt.includeColumnName || this.includeTableSchema_CheckBox.isSelected() != this.imt.includeTableSchema || this.useEscapeFeature_CheckBox.isSelected() != this.imt.mapEscape || this.tempFileFeature_CheckBox.isSelected() != this.imt.createTempFile || this.displayNull_CheckBox.isSelected() != this.imt.printNull) {
            this.next1 = null;
        }
        if (this.includeColumnName_CheckBox.isSelected()) {
            this.imt.includeColumnName = true;
        } else {
            this.imt.includeColumnName = false;
        }
        if (this.includeTableSchema_CheckBox.isSelected()) {
            this.imt.includeTableSchema = true;
        } else {
            this.imt.includeTableSchema = false;
        }
        if (this.useEscapeFeature_CheckBox.isSelected()) {
            this.imt.mapEscape = true;
        } else {
            this.imt.mapEscape = false;
        }
        if (this.tempFileFeature_CheckBox.isSelected()) {
            this.imt.createTempFile = true;
        } else {
            this.imt.createTempFile = false;
        }
        if (this.displayNull_CheckBox.isSelected()) {
            this.imt.printNull = true;
        } else {
            this.imt.printNull = false;
        }
        if (this.imt.nextStep != 0) {
            // Fixed-length layout: the gap between columns comes from separateGapNumber, narrowed
            // to short, and no column delimiter byte is used.
            this.imt.format.style = dttlib.DT_FIXED_COLUMN_LEN;
            this.imt.format.nspace = (short) this.imt.separateGapNumber;
            this.imt.format.coldelim = (byte) 0;
        } else {
            this.imt.format.style = dttlib.DT_WITH_COLUMN_DELIM;
            // Delimited layout: only the first character of each delimiter or qualifier string is
            // kept, cast to a byte.
            this.imt.format.coldelim = (byte) this.imt.columnDelimiter.charAt(0);
            if (this.imt.textQualifier != null) {
                this.imt.format.textq = (byte) this.imt.textQualifier.charAt(0);
            }
            // Binary qualifier and padding are set only when binaryPadding is non-null, and the
            // padding byte only when it is non-empty.
            if (this.imt.binaryPadding != null) {
                this.imt.format.binaryq = (byte) this.imt.binaryQualifier.charAt(0);
                if (this.imt.binaryPadding.length() > 0) {
                    this.imt.format.binaryp = (byte) this.imt.binaryPadding.charAt(0);
                }
            }
        }
        // The row delimiter is kept as full bytes in the platform default charset, so a
        // two-character delimiter keeps both characters.
        this.imt.format.rowdelim = this.imt.rowDelimiter.getBytes();
        // Flags are rebuilt from zero on every Next, so bits from an earlier pass do not linger.
        // For example, column name and null printing checked with escape and temporary file
        // cleared give DT_INCLUDE_COL_NAME | DT_NO_ESCAPE_CHARACTER | DT_PRINT_NULL.
        this.imt.format.flags = 0L;
        if (this.imt.includeColumnName) {
            this.imt.format.flags |= dttlib.DT_INCLUDE_COL_NAME;
        }
        if (this.imt.includeTableSchema) {
            this.imt.format.flags |= dttlib.DT_INCLUDE_SCHEMA;
        }
        if (!this.imt.mapEscape) {
            this.imt.format.flags |= dttlib.DT_NO_ESCAPE_CHARACTER;
        }
        if (this.imt.createTempFile) {
            // The temporary-file option is carried by the DT_INCLUDE_BLOB flag.
            this.imt.format.flags |= dttlib.DT_INCLUDE_BLOB;
        }
        if (this.imt.printNull) {
            this.imt.format.flags |= dttlib.DT_PRINT_NULL;
        }
        int ret = 0;
        this.imt.schema = new TextColumnSchema();
        // Delimited input reads the schema from the file; fixed-length input is initialised with
        // the row delimiter passed separately.
        if (this.imt.nextStep == 0) {
            ret = this.imt.schema.getSchema(this.imt.sourceFileName.getBytes(), this.imt.format);
        } else {
            ret = this.imt.schema.initText(this.imt.sourceFileName.getBytes(), this.imt.format, this.imt.rowDelimiter.getBytes());
        }
        // A non-zero result means the file could not be parsed. The error names the file, the
        // cached page is dropped and the wizard stays on this page.
        if (ret != 0) {
            GuiUt.showErrorDlg(this.imt, new StringBuffer().append(this.res.getString("Canont_parse")).append(this.imt.sourceFileName).append("!").toString(), null);
            this.next1 = null;
            return;
        }
        if (this.next1 == null) {
            // An open connection is closed only when a new next page is about to be built.
            if (this.imt.connection != null && this.imt.connection.isConnected) {
                this.imt.connection.disconnect();
            }
            if (this.imt.nextStep == 0) {
                this.next1 = new DestinationDataSource(this.imt, this);
            } else {
                this.next1 = new SpecifyColLength(this.imt, this);
            }
        }
        this.imt.Next(this.next1);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        // Cancel closes an open connection before disposing of the whole wizard dialog.
        if (this.imt.connection != null && this.imt.connection.isConnected) {
            this.imt.connection.disconnect();
        }
        this.imt.dispose();
    }
}
