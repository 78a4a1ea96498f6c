/*
 * Dialog that loads the preferences held by MonitorFrame.frame.px into its controls, writes them
 * back on OK, and then copies log files when certain settings changed. Each constructor builds
 * every control, then calls jbInit to lay them out. jbInit then calls getPreviousSetting, which
 * fills the controls and records the loaded values in the ori fields. okButton_actionPerformed
 * stores the control values, saves, and calls checkOutputFlow. That method compares the saved
 * values with the ori snapshots and calls moveFile for each difference. The checkbox and radio
 * handlers only enable or disable related controls, and Cancel closes without writing anything.
 */
package monitor;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PreferencesDlg extends JDialog
{
    private IntegerRangeField breakByDayDataIntegerRangeField;

    private JLabel breakByDayDataLabel;

    private JRadioButton breakByDayRadioButton;

    private IntegerRangeField breakByRowDataIntegerRangeField;

    private JLabel breakByRowDataLabel;

    private JRadioButton breakByRowRadioButton;

    private GroupBox breakLineCaptionGroupBox;

    private DbaButton cancelButton;

    private JRadioButton columnViewRadioButton;

    private JCheckBox export2ExternalFileCheckBox;

    private IntegerRangeField fileCountIntegerRangeField;

    private JLabel fileCountLabel;

    private IntegerRangeField fileSizeIntegerRangeField;

    private JLabel fileSizeLabel;
    private JLabel fileSizeUnitLabel;

    private HelpButton helpButton;

    private FilePathField logDirFilePathField;

    private JLabel logDirLabel;

    private DbaButton okButton;

    /**
     * The ori fields hold the values loaded by getPreviousSetting. checkOutputFlow compares the
     * newly saved preferences against them to decide which file copies are needed.
     */
    private short oriDay;

    private short oriFileCount;

    private short oriFileSize;

    private boolean oriIsColumnViewFileFormat;

    private boolean oriRepaintCaptionByRow;

    private short oriRow;

    /**
     * Directory loaded when the dialog opened, or user.dir if none was stored. It is null until
     * getPreviousSetting runs, and checkOutputFlow skips its directory-change step while it is
     * null.
     */
    String oriSelectedDir;

    private GroupBox outputFileSettingGroupBox;

    private GroupBox outputFormatGroupBox;

    /**
     * Bundle for this dialog's texts; the OK and Cancel captions come from MonitorFrame.frame.res
     * instead.
     */
    private DBAResourceBundle res = new DBAResourceBundle(
	    "Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());

    private JRadioButton rowViewRadioButton;

    /**
     * Delegates to the three-argument constructor with a null owner, an empty title and modal set
     * to false.
     */
    public PreferencesDlg()
    {
	this(null, "", false);
    }

    /**
     * Every control is created here, before jbInit, because jbInit lays the controls out and
     * getPreviousSetting writes stored values into them. Unlike the three-argument constructor,
     * this one forces the dialog to be modal.
     */
    public PreferencesDlg(Frame frame)
    {
	super(frame);

	logDirFilePathField = new FilePathField(this, true);
	breakByRowDataIntegerRangeField = new IntegerRangeField(25, 200, 10);
	breakByDayDataIntegerRangeField = new IntegerRangeField(2, 30, 1);

	rowViewRadioButton = new JRadioButton(res.getString("Row_view"), true);
	columnViewRadioButton = new JRadioButton(res
		.getString("Column_view"), false);
	breakByRowRadioButton = new JRadioButton(res
		.getString("Break_by_row"), true);
	breakByDayRadioButton = new JRadioButton(res
		.getString("Break_by_day"), false);

	export2ExternalFileCheckBox = new JCheckBox(res
		.getString("Enable_export_to_external_file_function"), false);

	helpButton = new HelpButton();

	cancelButton = new DbaButton(MonitorFrame.frame.res
		.getString("Cancel"), 'C', new ReflectionAction(this,
		"cancelButton_actionPerformed"));

	okButton = new DbaButton(MonitorFrame.frame.res.getString("OK"),
		'O', new ReflectionAction(this, "okButton_actionPerformed"));

	logDirLabel = new JLabel(res.getString("Log_directory"));
	breakByRowDataLabel = new JLabel(res
		.getString("Repaint_caption_every_rows"));
	breakByDayDataLabel = new JLabel(res
		.getString("Repaint_caption_every_days"));

	outputFormatGroupBox = new GroupBox(res.getString("Output_format_setting"));
	breakLineCaptionGroupBox = new GroupBox(res
		.getString("Break_line_caption_setting"));

	// Placeholders only; getPreviousSetting overwrites each of these with the stored value.
	oriIsColumnViewFileFormat = true;
	oriRepaintCaptionByRow = true;

	oriDay = 0;
	oriRow = 0;

	oriFileCount = 0;
	oriFileSize = 0;

	outputFileSettingGroupBox = new GroupBox(res.getString("Output_file_setting"));

	fileCountIntegerRangeField = new IntegerRangeField(10, 20, 10);
	fileSizeIntegerRangeField = new IntegerRangeField(1, 10, 1);

	fileSizeUnitLabel = new JLabel("(M)");

	fileCountLabel = new JLabel(res.getString("File_count"));
	fileSizeLabel = new JLabel(res.getString("File_size"));

	oriSelectedDir = null;

	setModal(true);
	// A failure during layout or loading is only printed, so the constructor still returns a
	// dialog that may be partly built.
	try
	{
	    jbInit();
	    pack();

	    setResizable(false);
	} catch(Exception ex)
	{
	    ex.printStackTrace();
	}
    }

    /**
     * Same setup as the one-argument constructor, except that modality follows the modal argument
     * instead of being forced on.
     */
    public PreferencesDlg(Frame frame, String title, boolean modal)
    {
	super(frame, title, modal);

	logDirFilePathField = new FilePathField(this, true);
	breakByRowDataIntegerRangeField = new IntegerRangeField(25, 200, 10);
	breakByDayDataIntegerRangeField = new IntegerRangeField(2, 30, 1);

	rowViewRadioButton = new JRadioButton(res.getString("Row_view"), true);
	columnViewRadioButton = new JRadioButton(res
		.getString("Column_view"), false);
	breakByRowRadioButton = new JRadioButton(res
		.getString("Break_by_row"), true);
	breakByDayRadioButton = new JRadioButton(res
		.getString("Break_by_day"), false);

	export2ExternalFileCheckBox = new JCheckBox(res
		.getString("Enable_export_to_external_file_function"), false);

	helpButton = new HelpButton();

	cancelButton = new DbaButton(MonitorFrame.frame.res
		.getString("Cancel"), 'C', new ReflectionAction(this,
		"cancelButton_actionPerformed"));
	okButton = new DbaButton(MonitorFrame.frame.res.getString("OK"),
		'O', new ReflectionAction(this, "okButton_actionPerformed"));

	logDirLabel = new JLabel(res.getString("Log_directory"));
	breakByRowDataLabel = new JLabel(res
		.getString("Repaint_caption_every_rows"));
	breakByDayDataLabel = new JLabel(res
		.getString("Repaint_caption_every_days"));

	outputFormatGroupBox = new GroupBox(res.getString("Output_format_setting"));
	breakLineCaptionGroupBox = new GroupBox(res
		.getString("Break_line_caption_setting"));

	oriIsColumnViewFileFormat = true;
	oriRepaintCaptionByRow = true;

	oriDay = 0;
	oriRow = 0;

	oriFileCount = 0;
	oriFileSize = 0;

	outputFileSettingGroupBox = new GroupBox(res.getString("Output_file_setting"));

	fileCountIntegerRangeField = new IntegerRangeField(10, 20, 10);
	fileSizeIntegerRangeField = new IntegerRangeField(1, 10, 1);

	fileSizeUnitLabel = new JLabel("(M)");

	fileCountLabel = new JLabel(res.getString("File_count"));
	fileSizeLabel = new JLabel(res.getString("File_size"));

	oriSelectedDir = null;

	try
	{
	    jbInit();
	    pack();

	    setResizable(false);
	} catch(Exception ex)
	{
	    ex.printStackTrace();
	}
    }

    /**
     * Selecting the day option enables the day interval controls and disables the row ones.
     */
    public void breakByDayRadioButton_actionPerformed(ActionEvent e)
    {
	if(breakByDayRadioButton.isSelected())
	    setStatus4BreakCaptionIssue(false);
	else
	    setStatus4BreakCaptionIssue(true);
    }

    /**
     * Mirror of the day handler: selecting the row option enables the row interval controls and
     * disables the day ones.
     */
    public void breakByRowRadioButton_actionPerformed(ActionEvent e)
    {
	if(breakByRowRadioButton.isSelected())
	    setStatus4BreakCaptionIssue(true);
	else
	    setStatus4BreakCaptionIssue(false);
    }

    /**
     * Closes without calling updateVariables or save, so any edits are dropped.
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
	setVisible(false);
	dispose();
    }

    /**
     * Runs after the new values are saved while the ori fields still hold what was loaded, so each
     * comparison detects a change made in this dialog. Several changes in one OK each call
     * moveFile, so files can be copied more than once.
     */
    private void checkOutputFlow()
    {
	// Stores user.dir and saves at once when no directory is set, so the read below sees that
	// default.
	if(MonitorFrame.frame.px.getSelectedDirectory() == null)
	{
	    MonitorFrame.frame.px.updateVariables(PreferencesXml.SELECTED_DIRECTORY,
		    System.getProperty("user.dir"));
	    MonitorFrame.frame.px.save();
	}

	String selected_directory = MonitorFrame.frame.px
		.getSelectedDirectory();
	// A changed directory zeroes dataRowCount, first_item_time and outputFileCount before moving
	// files there. With outputFileCount at 0, moveFile then makes only the single Message.log to
	// Message0.log copy.
	if(oriSelectedDir != null && !oriSelectedDir.equals(selected_directory))
	{
	    MonitorFrame.frame.px.dataRowCount = 0;
	    MonitorFrame.frame.px.first_item_time = 0;
	    MonitorFrame.frame.px.outputFileCount = 0;

	    if(!selected_directory.endsWith(MonitorFrame.frame.px.file_separator))
	    {
		selected_directory = selected_directory + MonitorFrame.frame.px.file_separator;
	    }
	    
	    moveFile(selected_directory);
	}
	
	// moveFile builds file names by plain concatenation, so the path must end with the separator.
	if(!selected_directory.endsWith(MonitorFrame.frame.px.file_separator))
	{
	    selected_directory = selected_directory + MonitorFrame.frame.px.file_separator;
	}

	// Format, caption and file settings cause copies only while the export option is stored as
	// enabled.
	if(MonitorFrame.frame.px.getExportMonitorItem2ExternalFile())
	{
	    if(MonitorFrame.frame.px.getViewFormat() != oriIsColumnViewFileFormat)
		moveFile(selected_directory);

	    // If the caption mode switched, the interval checks are skipped. Otherwise the mode is
	    // unchanged, so the branch follows the original mode and only the interval in use is
	    // compared.
	    if(MonitorFrame.frame.px.getRepaintCaptionByRow() != oriRepaintCaptionByRow)
	    {
		moveFile(selected_directory);
	    }
	    else if(oriRepaintCaptionByRow == true && oriRepaintCaptionByRow == MonitorFrame.frame.px.getRepaintCaptionByRow())
	    {
		// For example, a row interval loaded as 50 and saved as 100 restarts dataRowCount at 0 and
		// moves the current files.
		if(oriRow != MonitorFrame.frame.px.getRepaintCaptionEveryRow())
		{
		    MonitorFrame.frame.px.dataRowCount = 0;
		    moveFile(selected_directory);
		}
	    }
	    else if(oriRepaintCaptionByRow == false && !oriRepaintCaptionByRow == !MonitorFrame.frame.px.getRepaintCaptionByRow())
	    {
		// The day interval counterpart restarts first_item_time instead of the row counter.
		if(oriDay != MonitorFrame.frame.px.getRepaintCaptionEveryDay())
		{
		    MonitorFrame.frame.px.first_item_time = 0;
		    moveFile(selected_directory);
		}
	    }

	    // outputFileCount is reset before the call, so moveFile takes its single-copy branch. If
	    // Message.log exists, the counter becomes 1 provided getFileCount is above 0.
	    if(oriFileCount != MonitorFrame.frame.px.getFileCount())
	    {
		MonitorFrame.frame.px.outputFileCount = 0;
		moveFile(selected_directory);
	    }

	    if(oriFileSize != MonitorFrame.frame.px.getFileSize())
	    {
		moveFile(selected_directory);
	    }
	}
    }

    /**
     * Enables or disables every export-related control together with the checkbox state.
     */
    public void export2ExternalFileCheckBox_actionPerformed(ActionEvent e)
    {
	if(export2ExternalFileCheckBox.isSelected())
	    setStatus(true);
	else
	    setStatus(false);
    }

    /**
     * Fills the controls from the stored preferences and records each loaded value in an ori field
     * for checkOutputFlow. setStatus runs first, so the caption branch below only adds the
     * disabling of the unused mode's interval controls.
     */
    private void getPreviousSetting()
    {
	boolean viewFormat = MonitorFrame.frame.px
		.getExportMonitorItem2ExternalFile();
	if(viewFormat)
	{
	    export2ExternalFileCheckBox.setSelected(true);
	    setStatus(true);
	}
	else
	{
	    export2ExternalFileCheckBox.setSelected(false);
	    setStatus(false);
	}

	oriIsColumnViewFileFormat = MonitorFrame.frame.px.getViewFormat();
	if(oriIsColumnViewFileFormat)
	{
	    columnViewRadioButton.setSelected(true);
	    rowViewRadioButton.setSelected(false);
	}
	else
	{
	    columnViewRadioButton.setSelected(false);
	    rowViewRadioButton.setSelected(true);
	}

	// Only the unselected mode's interval controls are disabled here; the selected mode keeps the
	// state setStatus gave it.
	oriRepaintCaptionByRow = MonitorFrame.frame.px
		.getRepaintCaptionByRow();
	if(oriRepaintCaptionByRow)
	{
	    breakByRowRadioButton.setSelected(true);
	    breakByDayRadioButton.setSelected(false);

	    breakByDayDataIntegerRangeField.setEnabled(false);
	    breakByDayDataLabel.setEnabled(false);
	}
	else
	{
	    breakByRowRadioButton.setSelected(false);

	    breakByRowDataIntegerRangeField.setEnabled(false);
	    breakByRowDataLabel.setEnabled(false);

	    breakByDayRadioButton.setSelected(true);
	}
	// Both intervals are loaded and snapshotted whatever the mode, so switching modes later shows
	// the stored value of the other one.
	oriRow = MonitorFrame.frame.px.getRepaintCaptionEveryRow();
	breakByRowDataIntegerRangeField.setValue(oriRow);
	oriDay = MonitorFrame.frame.px.getRepaintCaptionEveryDay();
	breakByDayDataIntegerRangeField.setValue(oriDay);

	oriFileCount = MonitorFrame.frame.px.getFileCount();
	fileCountIntegerRangeField.setValue(oriFileCount);
	
	oriFileSize = MonitorFrame.frame.px.getFileSize();
	fileSizeIntegerRangeField.setValue(oriFileSize);

	// With no stored directory, the path field and the snapshot both show user.dir instead of
	// staying empty.
	oriSelectedDir = MonitorFrame.frame.px.getSelectedDirectory();
	if(oriSelectedDir == null)
	{
	    oriSelectedDir = System.getProperty("user.dir");
	}
	logDirFilePathField.setText(oriSelectedDir);
    }

    /**
     * Sets the size and title, attaches handlers, nests the panels, then loads the stored values.
     * The handlers are named by strings given to ReflectionAction that match the public method
     * names above, so those names must stay in step.
     */
    private void jbInit() throws Exception
    {
	setSize(400, 550);
	setTitle(res.getString("Preferences"));

	okButton.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
	cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

	export2ExternalFileCheckBox.addActionListener(new ReflectionAction(
		this, "export2ExternalFileCheckBox_actionPerformed"));
	breakByDayRadioButton.addActionListener(new ReflectionAction(this,
		"breakByDayRadioButton_actionPerformed"));
	breakByRowRadioButton.addActionListener(new ReflectionAction(this,
		"breakByRowRadioButton_actionPerformed"));

	logDirFilePathField.setSize(new Dimension(180, 22));
	logDirFilePathField.setPreferredSize(new Dimension(180, 22));
	logDirFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());

	JPanel logPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel buttonPanel = new JPanel();
	JPanel contentPanel = new JPanel(new VerticalFlowLayout());
	JPanel mainPanel = new JPanel(new BorderLayout());
	JPanel breakByRowDataPanel = new JPanel();
	JPanel breakByDayDataPanel = new JPanel();

	breakByRowDataPanel.add(breakByRowDataLabel);
	breakByRowDataPanel.add(breakByRowDataIntegerRangeField);
	breakByDayDataPanel.add(breakByDayDataLabel);
	breakByDayDataPanel.add(breakByDayDataIntegerRangeField);

	logPanel.add(logDirLabel);
	logPanel.add(logDirFilePathField);

	breakLineCaptionGroupBox.setLayout(new VerticalFlowLayout());
	breakLineCaptionGroupBox.add(breakByRowRadioButton);
	breakLineCaptionGroupBox.add(breakByRowDataPanel);
	breakLineCaptionGroupBox.add(breakByDayRadioButton);
	breakLineCaptionGroupBox.add(breakByDayDataPanel);

	// Each ButtonGroup keeps its two radio buttons mutually exclusive, so selecting one clears the
	// other.
	ButtonGroup outputFormatButtonGroup = new ButtonGroup();
	outputFormatGroupBox.setLayout(new VerticalFlowLayout());

	ButtonGroup breakLineCaptionButtonGroup = new ButtonGroup();
	breakLineCaptionButtonGroup.add(breakByRowRadioButton);
	breakLineCaptionButtonGroup.add(breakByDayRadioButton);

	outputFormatButtonGroup.add(rowViewRadioButton);
	outputFormatButtonGroup.add(columnViewRadioButton);

	outputFormatGroupBox.add(rowViewRadioButton);
	outputFormatGroupBox.add(columnViewRadioButton);

	outputFileSettingGroupBox.setLayout(new VerticalFlowLayout());
	JPanel fileSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel fileCountPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	fileSizePanel.add(fileSizeLabel);
	fileSizePanel.add(fileSizeIntegerRangeField);
	fileSizePanel.add(fileSizeUnitLabel);
	fileCountPanel.add(fileCountLabel);
	fileCountPanel.add(fileCountIntegerRangeField);
	
	outputFileSettingGroupBox.add(fileSizePanel);
	outputFileSettingGroupBox.add(fileCountPanel);
	
	buttonPanel.add(okButton);
	buttonPanel.add(cancelButton);
	buttonPanel.add(helpButton);

	// Controls are stacked top to bottom in this order by VerticalFlowLayout: the export checkbox,
	// the log directory, the format, the file settings and the caption settings.
	contentPanel.add(export2ExternalFileCheckBox);
	contentPanel.add(logPanel);
	contentPanel.add(outputFormatGroupBox);
	contentPanel.add(outputFileSettingGroupBox);
	contentPanel.add(breakLineCaptionGroupBox);

	mainPanel.add(buttonPanel, BorderLayout.SOUTH);
	mainPanel.add(contentPanel, BorderLayout.CENTER);

	getContentPane().add(mainPanel);

	// Loading comes after every control exists and is placed, so setSelected, setValue and
	// setEnabled act on the final components.
	getPreviousSetting();

	MonitorFrame.frame.enableHelpAction(getRootPane(), helpButton,
		"monitor_PreferencesDlg", null);
    }

    /**
     * Copies Message(i-1).log to Message i.log from the highest index down, and finally
     * Message.log to Message0.log. Each file is therefore copied onward before another copy
     * overwrites it. For example, with outputFileCount at 2 the order is 1 to 2, 0 to 1, then
     * Message.log to 0, after which the counter grows by one while below getFileCount.
     */
    private void moveFile(String private_dir)
    {
	File sFile = null;
	File dFile = null;

	// The flag is raised before any copy, and it stays raised even when the method returns early
	// because Message.log is missing.
	MonitorFrame.frame.isDataRefresh = true;

	if(MonitorFrame.frame.px.outputFileCount > 0)
	{
	    int fileCount = MonitorFrame.frame.px.outputFileCount;

	    // The loop runs fileCount + 1 times, and i = 0 handles the unnumbered Message.log.
	    for(int i = fileCount; i >= 0; i--)
	    {
		if(i > 0)
		{
		    sFile = new File(private_dir + "Message" + (i - 1)
			    + ".log");
		    dFile = new File(private_dir + "Message" + i + ".log");
		}
		else
		{
		    sFile = new File(private_dir + "Message" + ".log");
		    dFile = new File(private_dir + "Message" + i + ".log");
		}

		MonitorFrame.frame.copyFile(sFile, dFile);

		sFile = null;
		dFile = null;
	    }
	}
	else
	{
	    sFile = new File(private_dir + "Message" + ".log");
	    dFile = new File(private_dir + "Message" + "0" + ".log");

	    // With no numbered files tracked, a missing Message.log means there is nothing to copy,
	    // and the counter stays unchanged.
	    if(!sFile.exists())
		return;
	    
	    MonitorFrame.frame.copyFile(sFile, dFile);
	    
	    sFile = null;
	    dFile = null;
	}
	
	// Caps the counter at the configured file count; for example, with a file count of 10 and the
	// counter already at 10, it stays 10.
	if(MonitorFrame.frame.px.outputFileCount < MonitorFrame.frame.px.getFileCount())
	    MonitorFrame.frame.px.outputFileCount += 1;
    }

    /**
     * Writes every control value through updateVariables and saves, then runs checkOutputFlow.
     * That method compares the freshly stored values with the ori snapshots, so saving must come
     * before the check.
     */
    public void okButton_actionPerformed(ActionEvent e)
    {
	boolean isSelected = export2ExternalFileCheckBox.isSelected();
	String s = isSelected ? "true" : "false";
	MonitorFrame.frame.px.updateVariables(PreferencesXml.EXPORT_MONITOR_ITEM_TO_EXTERNAL_FILE, s);

	isSelected = breakByDayRadioButton.isSelected();
	// REPAINT_CAPTION_BY_ROW is stored as true for break-by-row, so the day selection is inverted.
	s = isSelected ? "false" : "true";
	MonitorFrame.frame.px.updateVariables(PreferencesXml.REPAINT_CAPTION_BY_ROW, s);

	isSelected = rowViewRadioButton.isSelected();
	// VIEW_FORMAT is stored as true for column view, the inverse of the row button.
	s = isSelected ? "false" : "true";
	MonitorFrame.frame.px.updateVariables(PreferencesXml.VIEW_FORMAT, s);

	// Blank interval, count or size fields are skipped, which keeps the previously stored value
	// for that key.
	s = breakByRowDataIntegerRangeField.getStringValue();
	if(s != null && s.length() > 0)
	    MonitorFrame.frame.px.updateVariables(PreferencesXml.REPAINT_CAPTION_EVERY_ROW, s);

	s = breakByDayDataIntegerRangeField.getStringValue();
	if(s != null && s.length() > 0)
	    MonitorFrame.frame.px.updateVariables(PreferencesXml.REPAINT_CAPTION_EVERY_DAY, s);
	
	s = fileCountIntegerRangeField.getStringValue();
	if(s != null && s.length() > 0)
	    MonitorFrame.frame.px.updateVariables(PreferencesXml.FILE_COUNT, s);
	
	s = fileSizeIntegerRangeField.getStringValue();
	if(s != null && s.length() > 0)
	    MonitorFrame.frame.px.updateVariables(PreferencesXml.FILE_SIZE, s);
	
	// A blank directory field is stored as user.dir.
	String selected_directory = logDirFilePathField.getText().trim();
	if(selected_directory.length() == 0 || selected_directory == null)
	{
	    selected_directory = System.getProperty("user.dir");
	}
	MonitorFrame.frame.px.updateVariables(PreferencesXml.SELECTED_DIRECTORY, selected_directory);

	MonitorFrame.frame.px.save();

	checkOutputFlow();

	setVisible(false);
	dispose();
    }

    /**
     * The export checkbox and the dialog buttons are left alone, so the user can always turn the
     * group back on or close the dialog.
     */
    private void setStatus(boolean status)
    {
	logDirFilePathField.setEnabled(status);
	breakByRowDataIntegerRangeField.setEnabled(status);
	breakByDayDataIntegerRangeField.setEnabled(status);

	rowViewRadioButton.setEnabled(status);
	columnViewRadioButton.setEnabled(status);
	breakByRowRadioButton.setEnabled(status);
	breakByDayRadioButton.setEnabled(status);

	logDirLabel.setEnabled(status);
	breakByRowDataLabel.setEnabled(status);
	breakByDayDataLabel.setEnabled(status);

	outputFormatGroupBox.setEnabled(status);
	breakLineCaptionGroupBox.setEnabled(status);

	fileCountLabel.setEnabled(status);
	fileCountIntegerRangeField.setEnabled(status);
	
	fileSizeLabel.setEnabled(status);
	fileSizeIntegerRangeField.setEnabled(status);
	fileSizeUnitLabel.setEnabled(status);
    }

    /**
     * true enables the row interval controls and disables the day ones; false does the reverse, so
     * exactly one interval pair is editable.
     */
    private void setStatus4BreakCaptionIssue(boolean status)
    {
	breakByRowDataLabel.setEnabled(status);
	breakByRowDataIntegerRangeField.setEnabled(status);

	breakByDayDataLabel.setEnabled(!status);
	breakByDayDataIntegerRangeField.setEnabled(!status);
    }
}
