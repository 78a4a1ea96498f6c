/*
 * Edits the full-backup settings held in the shared keys object of the StartDBDialog passed in:
 * the directory for old backups, the start date and time of the first full backup, the repeat
 * interval in days plus a time, and which file objects are backed up. The constructor builds the
 * layout, then loads the current values from dio.keys. If no backup directory is set, it falls
 * back to origkeys.DB_DBDIR plus "old". OK writes the fields back into dio.keys and closes the
 * dialog, and Cancel closes it without writing. A focus listener on the date field fills in a
 * midnight time when a date is typed without one.
 */
package zallalix.startDB;

import NorviRix.ConfigTimeTextField;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.DateField;
import zenvedex.textField.DateTimeField;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class FullBackup extends AbstractWizardPanel {
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes", LocaleManager.getLocale());
    /**
     * Hosting dialog; OK and Cancel dispose it, and it is passed to the directory field and the
     * error dialog.
     */
    private DetailDialog dlg1 = null;
    /**
     * Owner of keys, which is read while building and written by OK, and of origkeys, used only
     * for the default directory.
     */
    private StartDBDialog dio = null;
    private String title;
    private FilePathField dir = null;
    private DateField yyMMHHDateField = new DateField();
    private ConfigTimeTextField hhMMSSTimeTextField = new ConfigTimeTextField();
    private ConfigTimeTextField dayHHMMSSTimeTextField = new ConfigTimeTextField();
    /**
     * The three radio buttons share one ButtonGroup and map to DB_BKFOM values "0", "1" and "2" in
     * order.
     */
    private JRadioButton radioButton1 = new JRadioButton(res.getString("None"));
    private JRadioButton radioButton2 = new JRadioButton(res.getString("System_file_obj"));
    private JRadioButton radioButton3 = new JRadioButton(res.getString("System_and_user_file"));
    /**
     * Holds the day part of the interval, which is written before the dash of DB_FBKTV.
     */
    private IntegerRangeField dayRangeField = new IntegerRangeField(366,0);

    /**
     * The title is set outside the try, so getTitle still works if jbInit throws.
     */
    public FullBackup(DetailDialog dlg1, StartDBDialog dio) {
        title = res.getString("Full_Backup_Setting");
        try {
            this.dlg1 = dlg1;
            this.dio = dio;
            // jbInit dereferences both dlg1 and dio, so they must be assigned before this call.
            jbInit();
        }
        catch(Exception e) {
            // Any failure while building or loading, such as a malformed interval string, is only
            // printed, which leaves the panel partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog without changing dio.keys.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg1.dispose();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds the nested layout, then loads values from dio.keys. Any DB_BKFOM other than "0" or
     * "1" selects the third radio button, and a null DB_BKFOM throws before any button is
     * selected.
     */
    void jbInit()
    throws Exception {
        // ReflectionAction is given the handler by its name as a string, so
        // ok_Button_actionPerformed and cancel_Button_actionPerformed must keep these exact public
        // names.
        DbaButton ok_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O',
                                            DBAImageResource.getResource(getClass(),  "/dbautimages/ok.gif"),
                                            new ReflectionAction(this, "ok_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"),'C',
                                                DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
                                                new ReflectionAction(this, "cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();
        ButtonGroup group = new ButtonGroup();
        // This array is replaced by the parse result when a start time exists, and is otherwise
        // unused.
        String[] fbktm = new String[2];
        new DateTimeField();
        StringBuffer sb = new StringBuffer();
        sb.append(res.getString("File_object_backup"));
        sb.append(" :");
        JLabel lb00 = new JLabel(sb.toString());
        JLabel lb1 = new JLabel(res.getString("Directory_of_previous") + " :");
        JLabel lb2 = new JLabel(res.getString("Start_time_of_full") + " :");
        JLabel lb3 = new JLabel(res.getString("Full_backup_daemon") + " :");
        JLabel lb4 = new JLabel("yyyy/mm/dd");
        JLabel lb5 = new JLabel("hh:mm:ss");
        JLabel lb6 = new JLabel("days");
        JLabel lb7 = new JLabel("hh:mm:ss");
        WizardTextArea textArea = new WizardTextArea(title, res.getString("The_schedule_must_be"), true);
        dir = new FilePathField(dlg1, null, res.getString("Open_Directory"), true);
        // Add Text Fields
        yyMMHHDateField.setBorder(BorderFactory.createCompoundBorder(
                                  BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                                                                  Color.white,
                                                                  Color.white,
                                                                  new Color(178,
                                                                            178,
                                                                            178),
                                                                  new Color(124,
                                                                            124,
                                                                            124)),
                                  BorderFactory.createEmptyBorder(3, 2, 0, 2)));
        yyMMHHDateField.setPreferredSize(new Dimension(70,20));
        yyMMHHDateField.setHorizontalAlignment(SwingConstants.CENTER);
        hhMMSSTimeTextField.setPreferredSize(new Dimension(45, 20));
        hhMMSSTimeTextField.setHorizontalAlignment(SwingConstants.CENTER);
        dayRangeField.setPreferredSize(new Dimension(70, 20));
        dayHHMMSSTimeTextField.setPreferredSize(new Dimension(45, 20));
        dayHHMMSSTimeTextField.setHorizontalAlignment(SwingConstants.CENTER);
        hhMMSSTimeTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        dayHHMMSSTimeTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        //Set Label's size
        lb2.setPreferredSize(new Dimension(185, 15));
        lb3.setPreferredSize(new Dimension(185, 15));
        //Set radio buttons' size
        radioButton1.setPreferredSize(new Dimension(200, 15));
        radioButton2.setPreferredSize(new Dimension(200, 15));
        radioButton3.setPreferredSize(new Dimension(200, 15));
        //Set file field
        dir.setBorder(BorderFactory.createLoweredBevelBorder());
        dir.setPreferredSize(new Dimension(250, 20));
        // Set Layout
        JPanel j1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 15,0));
        JPanel j2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 15,0));
        JPanel j3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 15,0));
        JPanel j00 = new JPanel(new VerticalFlowLayout(FlowLayout.LEFT, 2,2, true, false));
        JPanel j7 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
        JPanel j5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
        // One row of four equal cells holds the day count, the "days" label, the time, and its
        // format label.
        JPanel j8 = new JPanel(new GridLayout(1,4,2,0));
        JPanel j6 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
        // One row of four equal cells holds the date, its format label, the time, and its format
        // label.
        JPanel j9 = new JPanel(new GridLayout(1,4,2,0));
        // Set Group radio bar
        group.add(radioButton1);
        group.add(radioButton2);
        group.add(radioButton3);
        // Only focusLost acts, so the time default is applied when the user leaves the date field.
        yyMMHHDateField.addFocusListener(new FocusListener() {
                                             public void focusLost(FocusEvent e) {
                                                 yyMMHHDateField_focusLost(e);
                                             }

                                             public void focusGained(FocusEvent e) {
                                             }
                                         });
        // Add buttons to button bar.
        JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        p.add(ok_Button);
        p.add(new EmptyPanel());
        p.add(cancel_Button);
        p.add(help_Button);
        // Add components to the contentPanel.
        j7.add(lb1);
        j7.add(dir);
        j6.add(lb2);
        j6.add(j9);
        j9.add(yyMMHHDateField);
        j9.add(lb4);
        j9.add(hhMMSSTimeTextField);
        j9.add(lb5);
        j8.add(dayRangeField);
        j8.add(lb6);
        j8.add(dayHHMMSSTimeTextField);
        j8.add(lb7);
        j5.add(lb3);
        j5.add(j8);
        j1.add(radioButton1);
        j2.add(radioButton2);
        j3.add(radioButton3);
        j00.add(j7);
        j00.add(j6);
        j00.add(j5);
        j00.add(lb00);
        j00.add(j1);
        j00.add(j2);
        j00.add(j3);
        setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/StartDB.jpg"));
        setTextArea(textArea);
        setButtonBar(p);
        setContent(j00);
        // Used only for the default directory, for example DB_DBDIR "/db" on Unix gives "/db/old".
        String sep = System.getProperty("file.separator");
        //Set HELP
        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_FullBackup",null);
        //Set dirs
        if (dio.keys.DB_BKODR != null)
            dir.setText(dio.keys.DB_BKODR);
        else
            dir.setText(dio.origkeys.DB_DBDIR + sep + "old");
        //Set date/time
        if (dio.keys.DB_FBKTM != null) {
            // DB_FBKTM holds a date and a time in the yyyy/mm/dd and hh:mm:ss forms shown by the
            // labels, separated by a space. Element 0 of the parsed array fills the date field and
            // element 1 fills the time field.
            fbktm = DateTimeField.parseSpaceString(dio.keys.DB_FBKTM);
            String d = fbktm[0];
            String t = fbktm[1];
            yyMMHHDateField.setText(d);
            hhMMSSTimeTextField.setText(t);
        }
        // The radio-button defaults that follow depend on DB_BKFOM, not on this interval.
        if (dio.keys.DB_FBKTV != null) {
            // Interval is stored as "<days>-hh:mm:ss"
            int dash = dio.keys.DB_FBKTV.indexOf('-');
            // With no dash, the day part is taken to be the first character alone.
            if (dash < 0)
                dash = 1;
            String fbktv = dio.keys.DB_FBKTV.substring(0, dash);
            // This takes exactly eight characters after the dash. For example, "30-06:30:00" has
            // its dash at 2, which gives days "30" and time "06:30:00". For "7-12:00:00" the dash
            // is at 1 and the time is "12:00:00".
            String ft = dio.keys.DB_FBKTV.substring(dash + 1, dash + 9);
            dayHHMMSSTimeTextField.setText(ft);
            dayRangeField.setValue(fbktv);
        }
        //Set radio buttons
        if (dio.keys.DB_BKFOM.equals("0"))
            radioButton1.setSelected(true);
        else if (dio.keys.DB_BKFOM.equals("1"))
            radioButton2.setSelected(true);
        else
            radioButton3.setSelected(true);
    }

    /**
     * DB_BKODR and DB_BKFOM are written before the start-time check, so they change even when the
     * error dialog is shown and the dialog stays open.
     */
    public void ok_Button_actionPerformed(ActionEvent e) {
        dio.keys.DB_BKODR = dir.getText();
        if (radioButton1.isSelected()) {
            dio.keys.DB_BKFOM = "0"; //no backup
        }
        else if (radioButton2.isSelected()) {
            dio.keys.DB_BKFOM = "1"; //system file and object
        }
        else
            dio.keys.DB_BKFOM = "2"; //system file and user definition file
        // The date and the time must be both empty or both filled. Only one filled is rejected.
        if (yyMMHHDateField.isEmpty() == hhMMSSTimeTextField.isEmpty()) {
            // Both empty clears the start time, so null is stored rather than an empty string.
            if (yyMMHHDateField.isEmpty())
                dio.keys.DB_FBKTM = null;
            else
                dio.keys.DB_FBKTM = yyMMHHDateField.getDateText() + " " +hhMMSSTimeTextField.getTimeText();

            // The interval is not checked for completeness. A time with no day count is stored
            // with day 0, so 06:00:00 gives "0-06:00:00". A day count is joined to whatever
            // getTimeText returns, even if the time field is empty.
            if (dayRangeField.isEmpty()) {
                if (dayHHMMSSTimeTextField.isEmpty())
                    dio.keys.DB_FBKTV = null;
                else
                    dio.keys.DB_FBKTV = "0-" + dayHHMMSSTimeTextField.getTimeText();
            }
            else
                dio.keys.DB_FBKTV = dayRangeField.getStringValue() + "-" +
                                    dayHHMMSSTimeTextField.getTimeText();
            // The dialog closes only on this valid path.
            dlg1.dispose();
        }
        else {
            // The dialog stays open, so the user can complete the time and press OK again.
            GuiUt.showErrorDlg(dlg1, res.getString("Please_input_complete_time"), "");
        }

    }

    /**
     * Runs from the focus listener set up in jbInit, so by the time OK is pressed a date entered
     * alone already has a time.
     */
    void yyMMHHDateField_focusLost(FocusEvent e) {
        // Any text other than the empty date mask counts as an entered date. In that case an empty
        // time is set to midnight, and a time already there is kept.
        if (!yyMMHHDateField.getText().equals("    /  /  ") && hhMMSSTimeTextField.isEmpty())
            hhMMSSTimeTextField.setText("00:00:00");
    }
}
