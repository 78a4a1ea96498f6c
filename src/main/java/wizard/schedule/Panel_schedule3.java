/*
 * Wizard page for when replication starts and how often it repeats: a start date, a start time, a
 * day count, and a time interval. The constructor creates the fields and calls jbInit, which lays
 * them out and pre-fills them. The start date and time come from the local clock, and the interval
 * time starts at 00:00:00. The fields are package-private, so other classes in wizard.schedule can
 * read the entered values.
 */
package wizard.schedule;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.DateDocument;
import zenvedex.TimeDocument;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Panel_schedule3 extends JPanel {

    private GroupBox jPanel3 = new GroupBox();
    JTextField startDateTextField;
    JTextField startTimeTextField;
    IntegerRangeField everyDaysTextField;
    JTextField everyTimesTextField;
    private Wizard_schedule parentWizard = null;
    private JLabel startDateLabel;
    private JLabel startTimeLabel;
    private JLabel everyTimeLabel;

    /**
     * These two documents are built around the fields in the constructor; jbInit later installs
     * fresh documents on the same fields through setDocument.
     */
    DateDocument date_doc;
    TimeDocument time_doc;

    public Panel_schedule3(Wizard_schedule paraWizard) {
        startDateLabel = new JLabel();
        startTimeLabel = new JLabel();
        startDateTextField = new JTextField();
        startTimeTextField = new JTextField();
        date_doc = new DateDocument(startDateTextField);
        time_doc = new TimeDocument(startTimeTextField);
        everyDaysTextField = new IntegerRangeField(1, 365, 0);
        everyTimeLabel = new JLabel();
        everyTimesTextField = new JTextField();
        // If jbInit throws, the trace is printed and the panel is left partly built.
        try {
        	parentWizard = paraWizard;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /** get current local date */
    private String getCurrentLocalDate(){
        // Calendar.getInstance uses the default time zone and locale. The pattern gives a
        // four-digit year plus two-digit month and day, separated by slashes.
        Calendar nowC = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return (sdf.format(nowC.getTime()));

    }

    /** get current local time */
    private String getCurrentLocalTime(){
        Calendar nowC = Calendar.getInstance();
        // HH is the 24-hour clock, so two in the afternoon is written as 14.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return(sdf.format(nowC.getTime()));
    }


    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel2 = new JLabel();
        JPanel jPanel4 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JPanel jPanel2 = new JPanel();
        JPanel jPanel5 = new JPanel();
        JPanel jPanel6 = new JPanel();
        JPanel jPanel7 = new JPanel();
        JPanel jPanel8 = new JPanel();
        // Uses the same split as the previous page: the image at the top left (250x150), the help
        // text below it, and a 390-wide input panel on the right.
        this.setLayout(new XYLayout(640, 440));
        jTextPane1.setText(new String(parentWizard.res.getString("Start_Time_of_Replicating_and_Replicating_Period")));
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setPreferredSize(new Dimension(346, 38));
        jPanel2.setLayout(new GridLayout());
        jPanel3.setLabel(parentWizard.res.getString("Time_interval_between_subsequent_replications"));
        // The group box has two columns: the day count on the left and the interval time on the
        // right.
        jPanel3.setLayout(new GridLayout(1, 2, 0, 0));
        startDateLabel.setPreferredSize(new Dimension(60, 15));
        startDateLabel.setText(parentWizard.res.getString("Start_Date"));
        startTimeLabel.setPreferredSize(new Dimension(62, 15));
        startTimeLabel.setText(parentWizard.res.getString("Start_Time"));
        jLabel2.setPreferredSize(new Dimension(66, 15));
        jLabel2.setText(parentWizard.res.getString("Every_Days"));
        jPanel4.setLayout(new XYLayout());
        everyTimeLabel.setPreferredSize(new Dimension(73, 15));
        everyTimeLabel.setText(parentWizard.res.getString("Every_Times"));
        // Monospaced text keeps the fixed-width date and time text aligned.
        startDateTextField.setFont(new java.awt.Font("Monospaced", 0, 12));
        startDateTextField.setPreferredSize(new Dimension(4, 19));
        startTimeTextField.setFont(new java.awt.Font("Monospaced", 0, 12));
        startTimeTextField.setPreferredSize(new Dimension(4, 19));
        everyDaysTextField.setPreferredSize(new Dimension(4, 19));
        everyTimesTextField.setFont(new java.awt.Font("Monospaced", 0, 12));
        everyTimesTextField.setPreferredSize(new Dimension(4, 19));
        jPanel5.setLayout(new VerticalFlowLayout(0, 10, 0, true, false));
        jPanel6.setLayout(new VerticalFlowLayout(0, 10, 0, true, false));
        jPanel7.setLayout(new VerticalFlowLayout(0, 5, 3, true, false));
        jPanel8.setLayout(new VerticalFlowLayout(0, 8, 3, true, false));
        this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jPanel2, new XYConstraints(22, 280, -1, 46));
        jPanel2.add(jPanel5, null);
        jPanel5.add(startDateLabel, null);
        jPanel5.add(startDateTextField, null);
        jPanel2.add(jPanel6, null);
        jPanel6.add(startTimeLabel, null);
        jPanel6.add(startTimeTextField, null);
        jPanel1.add(jPanel3, new XYConstraints(15, 338, 360, 87));
        jPanel3.add(jPanel7, null);
        jPanel7.add(jLabel2, null);
        jPanel7.add(jPanel4, null);
        jPanel4.add(everyDaysTextField, new XYConstraints(0, 0, 148, -1));
        jPanel3.add(jPanel8, null);
        jPanel8.add(everyTimeLabel, null);
        jPanel8.add(everyTimesTextField, null);
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        ImageIcon imgIcon = DBAImageResource.getResource(
                this.getClass(),  "/jdbaimages/schedulewizard-2.gif");
        jLabel1.setIcon(imgIcon);

        // The shared static initString carries each initial value. It is set to the current date
        // and time, and those values fill the start fields.
        DateDocument.initString=getCurrentLocalDate();
        TimeDocument.initString=getCurrentLocalTime();
        startDateTextField.setDocument(new DateDocument(startDateTextField));
        startTimeTextField.setDocument(new TimeDocument(startTimeTextField));
        // The interval field also uses TimeDocument, so it takes the same HH:mm:ss shape as the
        // start time.
        everyTimesTextField.setDocument(new TimeDocument(everyTimesTextField));
        startDateTextField.setText(DateDocument.initString);
        startTimeTextField.setText(TimeDocument.initString);
        // initString is reset to 00:00:00 only after the start time has been written, so the
        // interval field starts at zero without changing the start time.
        TimeDocument.initString="00:00:00";
        everyTimesTextField.setText(TimeDocument.initString);

    }
}
