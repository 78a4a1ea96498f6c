/*
 * Shows the import wizard page where the user picks a row delimiter and then either a
 * column-delimited layout (column delimiter, text qualifier, binary qualifier, binary padding) or
 * a fixed-field layout with a separating-space count. The constructor creates the controls, and
 * jbInit lays them out and wires the buttons, radio buttons and binary qualifier box to the public
 * handler methods. The radio buttons switch which group of controls is enabled through
 * setObjectStatus. On Next the selections are copied into package fields of the shared
 * ImTextDialog, the cached AdvancedSetting page is dropped whenever a copied value differs from
 * the one stored before, and the dialog switches to that page. Back returns to the page given as
 * previous.
 */
package dorviria.importText;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.infoObject.CommonDelimiterObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class FileFormat extends AbstractWizardPanel {

    /**
     * Dialog that holds the shared import settings; every handler either writes to it or asks it
     * to switch pages.
     */
    private ImTextDialog imt = null;
    /**
     * Cached AdvancedSetting page, kept across Back and Next so its state survives, and set to
     * null in next_Button_actionPerformed whenever a setting it depends on has changed.
     */
    private AbstractWizardPanel nextPanel = null;
    private AbstractWizardPanel previous = null;
    private JRadioButton  columnDelimiter_RadioButton;
    private JComboBox  columnDelimiter_ComboBox;
    private JComboBox  rowDelimiter_ComboBox;
    private JRadioButton  fixedField_RadioButton;
    private JLabel columnDelimiterLabel;
    private JLabel  textQualifierLabel;
    private JLabel  binaryQualifierLabel;
    private JLabel  binaryPaddingLabel;
    private JLabel  fixedColumnLabel;
    /**
     * Choices for the column delimiter combo box; next_Button_actionPerformed stores the selected
     * item's trueStr in imt.columnDelimiter.
     */
    private CommonDelimiterObject columnDelimiter[] = {
            new CommonDelimiterObject("Semicolon", ";"),
            new CommonDelimiterObject("Comma", ","),
            new CommonDelimiterObject("Vertical Bar", "|")
    };
    /**
     * Row delimiter choices. Index 0 ({CR}{LF}) and index 1 ({LF}) are the two defaults that
     * jbInit picks by platform.
     */
    private CommonDelimiterObject rowDelimiter[] = {
            new CommonDelimiterObject("{CR}{LF}", "\r\n"),
            new CommonDelimiterObject("{LF}", "\n"),
            new CommonDelimiterObject("{CR}", "\r"),
            new CommonDelimiterObject("{Semicolon}", ";"),
            new CommonDelimiterObject("{Comma}", ","),
            new CommonDelimiterObject("{Tab}", "\t"),
            new CommonDelimiterObject("{Vertical Bar}", "|"),
            new CommonDelimiterObject("{Semicolon}{LF}", ";\n"),
            new CommonDelimiterObject("{Comma}{LF}", ",\n")

    };
    /**
     * Option list shared by the text and binary qualifier combo boxes. The blank first entry,
     * built with a null value, is the no-qualifier choice, and
     * binaryQualifier_ComboBox_actionPerformed treats index 0 that way.
     */
    private CommonDelimiterObject textBinaryQualifier[] = {
            new CommonDelimiterObject("", null),
            new CommonDelimiterObject("Single Quote", "\'"),
            new CommonDelimiterObject("Double Quote", "\"")
    };
    private JComboBox  textQualifier_ComboBox;
    private JComboBox  binaryQualifier_ComboBox;
    private CharField  binaryPadding_TextField;
    private IntegerField  fixedColumnFeature_TextField;
    /**
     * Localized strings for labels, titles and error messages, looked up by key.
     */
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportTextRes", LocaleManager.getLocale());
    private String  title;


    /**
     * Creates the labelled controls before jbInit runs, because jbInit sizes, wires and places
     * these fields. previous is the page that Back returns to. An exception from jbInit is only
     * printed, which leaves the panel built as far as it got.
     */
    public FileFormat(ImTextDialog  imt, AbstractWizardPanel  previous) {
        columnDelimiterLabel = new JLabel(res.getString("Column_delimiter") + " :");
        textQualifierLabel = new JLabel(res.getString("Text_qualifier"));
        binaryQualifierLabel = new JLabel(res.getString("Binary_qualifier"));
        binaryPaddingLabel = new JLabel(res.getString("Binary_padding"));
        fixedColumnLabel = new JLabel(res.getString("Number_of_separate"));
        columnDelimiter_ComboBox = new JComboBox<>(columnDelimiter);
        rowDelimiter_ComboBox = new JComboBox<>(rowDelimiter);
        textQualifier_ComboBox = new JComboBox<>(textBinaryQualifier);
        // Both qualifier boxes are built from the same array, but each gets its own model and so
        // keeps its own selection.
        binaryQualifier_ComboBox = new JComboBox<>(textBinaryQualifier);
        binaryPadding_TextField = new CharField(1, true);
        fixedColumnFeature_TextField = new IntegerField(1, true, true);
        columnDelimiter_RadioButton = new JRadioButton(res.getString("Column_delimiter"), true);
        fixedField_RadioButton = new JRadioButton(res.getString("Fixed_field"));
        title = res.getString("Page_title_TextFileFormat");
        try {
            this.imt = imt;
            this.previous = previous;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ImTextDialog.Next appends this title to the dialog title.
     */
    public String getTitle(){
    	return title;
    }

    /**
     * Shows the earlier page again and changes no stored setting.
     */
    public void back_Button_actionPerformed(ActionEvent  e){
        imt.Next(previous);
    }

    /**
     * Binary padding only matters when a binary qualifier is chosen, so the padding field is
     * enabled for any selection other than the blank entry at index 0.
     */
    public void binaryQualifier_ComboBox_actionPerformed(ActionEvent  e){
        if(binaryQualifier_ComboBox.getSelectedIndex() != 0)
            binaryPadding_TextField.setEnabled(true);
        else
            binaryPadding_TextField.setEnabled(false);
    }

    /**
     * Disconnects the dialog's database connection only when one exists and reports itself
     * connected, then disposes the whole wizard.
     */
    public void cancel_Button_actionPerformed(ActionEvent  e){
        if( imt.connection != null && imt.connection.isConnected ){
            imt.connection.disconnect();
        }
        imt.dispose();
    }

    /**
     * Column-delimited mode: enables the delimiter and qualifier controls and disables the
     * fixed-field count.
     */
    public void columnDelimiter_RadioButton_actionPerformed(ActionEvent  e){
        setObjectStatus(false);
    }

    /**
     * Fixed-field mode: enables only the count field and its label.
     */
    public void fixedField_RadioButton_actionPerformed(ActionEvent  e) {
        setObjectStatus(true);
    }

    /**
     * Builds the page from top to bottom: the row delimiter line, then a titled box holding the
     * two radio buttons and, below them, the column-format and fixed-field panels side by side,
     * with the button bar passed separately. Handlers are attached as ReflectionAction objects
     * that name the public methods by string, so renaming a handler means changing its string here
     * too.
     */
    void jbInit() throws Exception {
        DbaButton  next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N', DBAImageResource.getResource(getClass(),
                "/dbautimages/next.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));
        DbaButton  back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(),
                "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton  cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(),
                "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel mainPanel = new JPanel(new VerticalFlowLayout(0, 0, 0, true, false));
        JPanel radioPanel = new JPanel(new GridLayout(1, 2, 20, 5));
        JPanel rowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel  columnFormatPanel = new JPanel(new VerticalFlowLayout());
        JPanel  textQualifierPanel = new JPanel(new XYLayout());
        JPanel  binaryQualifierPanel = new JPanel(new XYLayout());
        JPanel  binaryPaddingPanel = new JPanel(new XYLayout());
        JPanel  columnDelimiterPanel = new JPanel(new XYLayout());
        JPanel  fixedPanel = new JPanel(new VerticalFlowLayout(0));
        JPanel  fixedColumnPanel = new JPanel(new XYLayout());
        JPanel  formatGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JPanel  horizontalPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPanel  spacerPanel = new JPanel();
        JPanel  settingsPanel = new JPanel(new VerticalFlowLayout(0, 0, 6, true, false));
        WizardTextArea textArea = new WizardTextArea(title, res.getString("To_import_the_data"));
        // The two radio buttons share one ButtonGroup, so selecting one deselects the other.
        ButtonGroup  group = new ButtonGroup();
        JLabel rowDelimiterLabel = new JLabel(res.getString("Row_delimiter"));
        TitledBorder  titledBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)), res.getString("Column_format_set"));
        Border        border = BorderFactory.createCompoundBorder(titledBorder, BorderFactory.createEmptyBorder(5, 3, 0, 3));


        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        spacerPanel.setPreferredSize(new Dimension(80, 0));
        spacerPanel.setBorder(null);
        settingsPanel.setBorder(border);
        rowPanel.setPreferredSize(new Dimension(492, 25));
        group.add(columnDelimiter_RadioButton);
        group.add(fixedField_RadioButton);
        columnFormatPanel.setBorder(BorderFactory.createEtchedBorder());
        fixedPanel.setBorder(BorderFactory.createEtchedBorder());
        columnDelimiterLabel.setPreferredSize(new Dimension(110, 20));
        rowDelimiterLabel.setPreferredSize(new Dimension(100, 20));
        textQualifierLabel.setPreferredSize(new Dimension(110, 20));
        binaryQualifierLabel.setPreferredSize(new Dimension(110, 20));
        binaryPaddingLabel.setPreferredSize(new Dimension(120, 20));
        fixedColumnLabel.setPreferredSize(new Dimension(170, 20));
        binaryPadding_TextField.setPreferredSize(new Dimension(25, 20));
        fixedColumnFeature_TextField.setPreferredSize(new Dimension(30, 20));
        binaryPadding_TextField.setBorder( BorderFactory.createLoweredBevelBorder() );
        fixedColumnFeature_TextField.setBorder( BorderFactory.createLoweredBevelBorder() );
        columnDelimiter_ComboBox.setPreferredSize(new Dimension(100, 20));
        rowDelimiter_ComboBox.setPreferredSize(new Dimension(150, 20));
        textQualifier_ComboBox.setPreferredSize(new Dimension(100, 20));
        binaryQualifier_ComboBox.setPreferredSize(new Dimension(100, 20));
        columnDelimiter_RadioButton.setPreferredSize(new Dimension(150, 15));
        fixedField_RadioButton.setPreferredSize(new Dimension(150, 15));

        // These three listeners keep the enabled state of the controls in step with the current
        // selection.
        columnDelimiter_RadioButton.addActionListener(
                new ReflectionAction(this, "columnDelimiter_RadioButton_actionPerformed"));
        fixedField_RadioButton.addActionListener(
                new ReflectionAction(this, "fixedField_RadioButton_actionPerformed"));
        binaryQualifier_ComboBox.addActionListener(
                new ReflectionAction(this, "binaryQualifier_ComboBox_actionPerformed"));

        buttonPanel.add(back_Button);
        buttonPanel.add(next_Button);
        buttonPanel.add(spacerPanel);
        buttonPanel.add(cancel_Button);
        buttonPanel.add(help_Button);
        radioPanel.add(columnDelimiter_RadioButton);
        radioPanel.add(fixedField_RadioButton);
        rowPanel.add(rowDelimiterLabel);
        rowPanel.add(rowDelimiter_ComboBox);
        // Labels sit at x 0 and their controls at x 120, so the controls line up in one column
        // after labels that are up to 120 pixels wide.
        textQualifierPanel.add(textQualifierLabel, new XYConstraints(0, 0, -1, -1));
        textQualifierPanel.add(textQualifier_ComboBox, new XYConstraints(120, 0, -1, -1));
        binaryQualifierPanel.add(binaryQualifierLabel, new XYConstraints(0, 0, -1, -1));
        binaryQualifierPanel.add(binaryQualifier_ComboBox, new XYConstraints(120, 0, -1, -1));
        binaryPaddingPanel.add(binaryPaddingLabel, new XYConstraints(0, 0, -1, -1));
        binaryPaddingPanel.add(binaryPadding_TextField, new XYConstraints(120, 0, -1, -1));
        columnDelimiterPanel.add(columnDelimiterLabel, new XYConstraints(0, 0, -1, -1));
        columnDelimiterPanel.add(columnDelimiter_ComboBox, new XYConstraints(120, 0, -1, -1));
        columnFormatPanel.add(columnDelimiterPanel);
        columnFormatPanel.add(textQualifierPanel);
        columnFormatPanel.add(binaryQualifierPanel);
        columnFormatPanel.add(binaryPaddingPanel);
        fixedColumnPanel.add(fixedColumnLabel, new XYConstraints(0, 0, -1, -1));
        // x 186 puts the count field just past the 170-pixel-wide fixed-field label.
        fixedColumnPanel.add(fixedColumnFeature_TextField, new XYConstraints(186, 1, 34, -1));
        fixedPanel.add(fixedColumnPanel);
        formatGrid.add(columnFormatPanel);
        formatGrid.add(fixedPanel);
        settingsPanel.add(radioPanel);
        settingsPanel.add(formatGrid);
        mainPanel.add(rowPanel);
        mainPanel.add(settingsPanel);

        // The base wizard panel receives the image, button bar, text area and content from here.
        this.setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportText.jpg"));
        this.setButtonBar(buttonPanel);
        this.setTextArea(textArea);
        this.setContent(mainPanel,false);

        DataTransferFrame.frame.enableDialogHelp( this,  help_Button, "wizard_ImportText_FileFormat", null );
        // The starting state matches the column-delimiter radio button being selected: fixed-field
        // controls are off and the count is preset to 3, which is also ImTextDialog's starting
        // separateGapNumber. Padding starts off because the binary qualifier starts at the blank
        // entry.
        fixedColumnLabel.setEnabled(false);
        fixedColumnFeature_TextField.setEnabled(false);
        fixedColumnFeature_TextField.setText("3");
        binaryPadding_TextField.setEnabled(false);
        // The default row ending follows the platform: {CR}{LF} on Windows and {LF} elsewhere.
        if(GuiUt.isWindows())
            rowDelimiter_ComboBox.setSelectedIndex(0);
        else
            rowDelimiter_ComboBox.setSelectedIndex(1);

    }

    /**
     * Copies the page's selections into imt, decides whether the cached next page is still valid,
     * and moves on. A setting counts as changed when the stored value and the new one differ, with
     * null counting as a value of its own. For example, if imt.columnDelimiter holds ";" and Comma
     * is now selected, ";".equals(",") is false, so nextPanel becomes null and a fresh
     * AdvancedSetting is built below.
     */
    public void next_Button_actionPerformed(ActionEvent  e){
        // FIXEDFIELD when the fixed-field radio button is selected, otherwise COLDELIMITER.
        int step = ( fixedField_RadioButton.isSelected() ) ? ImTextDialog.FIXEDFIELD : ImTextDialog.COLDELIMITER;
        Integer gap;

        // Any changed setting invalidates the cached next page
        if( step != imt.nextStep )
            nextPanel = null;

        imt.nextStep = step;
        if( imt.nextStep == ImTextDialog.COLDELIMITER ){
            // Each of the three combo values is compared in a way that handles null. Stored
            // non-null against new null, stored null against new non-null, or two unequal strings
            // each clear nextPanel. Only after that check is the new value stored.
            if(imt.columnDelimiter!=null){
            if(((CommonDelimiterObject)columnDelimiter_ComboBox.getSelectedItem()).trueStr==null)
                nextPanel=null;
            else
                if(!imt.columnDelimiter.equals(
            	( (CommonDelimiterObject) columnDelimiter_ComboBox.getSelectedItem()).trueStr ))
            	    nextPanel = null;
            } else
                if(((CommonDelimiterObject)columnDelimiter_ComboBox.getSelectedItem()).trueStr!=null)
                    nextPanel=null;

            imt.columnDelimiter = ((CommonDelimiterObject)columnDelimiter_ComboBox.getSelectedItem()).trueStr;
            if(imt.textQualifier!=null){
                if(((CommonDelimiterObject)textQualifier_ComboBox.getSelectedItem()).trueStr==null)
                    nextPanel=null;
                else
                    if(!imt.textQualifier.equals(
                    ( (CommonDelimiterObject) textQualifier_ComboBox.getSelectedItem()).trueStr ))
                	    nextPanel = null;
            } else
                if(((CommonDelimiterObject)textQualifier_ComboBox.getSelectedItem()).trueStr!=null)
                    nextPanel=null;

            imt.textQualifier = ((CommonDelimiterObject)textQualifier_ComboBox.getSelectedItem()).trueStr;
            if(imt.binaryQualifier!=null){
                if(((CommonDelimiterObject)binaryQualifier_ComboBox.getSelectedItem()).trueStr==null)
                    nextPanel=null;
                else
            	    if(!imt.binaryQualifier.equals(
                ( (CommonDelimiterObject) binaryQualifier_ComboBox.getSelectedItem()).trueStr ))
                	    nextPanel = null;
            } else
                if(((CommonDelimiterObject)binaryQualifier_ComboBox.getSelectedItem()).trueStr!=null)
                    nextPanel=null;

            imt.binaryQualifier = ((CommonDelimiterObject)binaryQualifier_ComboBox.getSelectedItem()).trueStr;
            // The comparison uses the trimmed text, while the value stored below is the untrimmed
            // text. When no padding has been stored yet, nothing is compared.
            if(imt.binaryPadding!=null)
            if( ! imt.binaryPadding.equals(binaryPadding_TextField.getText().trim() ))
            	    nextPanel = null;

            // Padding is kept only together with a binary qualifier. A field holding a single
            // space gets an error and the page stays open, with the three qualifier and delimiter
            // values and imt.nextStep already written by then. An empty field stores null.
            if(imt.binaryQualifier != null ){
                if( binaryPadding_TextField.getText().length() > 0 ){
                    if( binaryPadding_TextField.getText().equals(" ") ){
                        GuiUt.showErrorDlg(imt, res.getString("BinaryPadding_character"),null);
                        return;
                    } else
                        imt.binaryPadding = binaryPadding_TextField.getText();
                } else
                    imt.binaryPadding = null;
            } else
                imt.binaryPadding = null;
        } else {
            // A blank count gets an error and the page stays open; by this point only imt.nextStep
            // has been updated.
            if( fixedColumnFeature_TextField.getText().trim().length() == 0 ){
                GuiUt.showErrorDlg(imt, res.getString("The_separate_space_number"),null);
                return;
            }
            // The trimmed text is parsed as a decimal integer. For example, " 5 " gives 5, which
            // differs from the starting value 3, so the cached page is dropped.
            gap = new Integer( fixedColumnFeature_TextField.getText().trim() );

            if ( imt.separateGapNumber != gap.intValue() )
                nextPanel = null;

            imt.separateGapNumber = gap;
        }

        // The row delimiter is checked in both modes. imt.rowDelimiter starts as "\r\n" in
        // ImTextDialog, so the first visit already has a string to compare against.
        if ( ! imt.rowDelimiter.equals( ((CommonDelimiterObject) rowDelimiter_ComboBox.getSelectedItem()).trueStr ) )
            nextPanel = null;

        imt.rowDelimiter = ((CommonDelimiterObject)rowDelimiter_ComboBox.getSelectedItem()).trueStr;
        // A new next page is built only when nothing reusable is cached. Returning here and
        // pressing Next with unchanged settings therefore shows the same AdvancedSetting instance
        // again.
        if( nextPanel == null )
            nextPanel = new AdvancedSetting(imt, this);

        imt.Next(nextPanel);
    }

    /**
     * b true means fixed-field mode: the count field and its label are enabled and each
     * column-delimited control and label is disabled. false reverses every one of these.
     */
    private void setObjectStatus(boolean  b){
        columnDelimiter_ComboBox.setEnabled(!b);
        textQualifier_ComboBox.setEnabled(!b);
        binaryQualifier_ComboBox.setEnabled(!b);
        binaryPadding_TextField.setEnabled(!b);
        fixedColumnFeature_TextField.setEnabled(b);
        columnDelimiterLabel.setEnabled(!b);
        textQualifierLabel.setEnabled(!b);
        binaryQualifierLabel.setEnabled(!b);
        binaryPaddingLabel.setEnabled(!b);
        fixedColumnLabel.setEnabled(b);
    }

}
