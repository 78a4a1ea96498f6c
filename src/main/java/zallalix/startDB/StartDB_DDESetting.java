/*
 * Dialog page for distributed database settings: an enable check box, a start-global-transaction
 * check box, two timeout fields, and an interval split into days and hh:mm:ss. jbInit lays out the
 * page and fills the controls from dio.keys. The enable check box switches all the other controls
 * on or off together. OK writes the choices back into dio.keys as "1"/"0" flags, timeout strings
 * and a combined "days-hh:mm:ss" interval, then disposes the hosting DetailDialog. Cancel disposes
 * it without writing anything.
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
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class StartDB_DDESetting extends AbstractWizardPanel implements Serializable
{
	/**
	 * dlg1 is the hosting dialog, closed by both OK and Cancel; dio supplies the shared keys that
	 * jbInit reads and OK writes.
	 */
	private DetailDialog dlg1 = null;
    private StartDBDialog dio = null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
    private IntegerRangeField RDCTimeout_rangefield = new IntegerRangeField(5, 32767, 1);
    private IntegerRangeField RDLTimeout_rangefield = new IntegerRangeField(5, 32767, 1);
    private IntegerRangeField interval_rangefield = new IntegerRangeField(24855, 0);
    private JCheckBox enableDDECheckBox = new JCheckBox(res.getString("Enable_distri_db"), false);
    private JCheckBox startGlobalTransCheckBox = new JCheckBox(res.getString("Start_global_trans"), true);
    private JLabel jlabel1 = new JLabel(res.getString("Remote_db_connec")+ " :");
    private JLabel jlabel2 = new JLabel( res.getString("Remote_db_lock") + " :");
    private JLabel jlabel3 = new JLabel(res.getString("Time_interval_to") + " :");
    /**
     * Unit captions shown beside the day field and the time field; unlike the other labels, their
     * text is not taken from the resource bundle.
     */
    private JLabel jlabel4 = new JLabel("days");
    private JLabel jlabel5 = new JLabel("hh:mm:ss");
    private ConfigTimeTextField timeField = new ConfigTimeTextField();
    private String title = res.getString("Distri_db_env");
    private AbstractWizardPanel previous = null;
    private AbstractWizardPanel next = null;

    /**
     * Exceptions from jbInit are printed and swallowed, which can leave the page only partly
     * built.
     */
    public StartDB_DDESetting(DetailDialog dlg1, StartDBDialog dio)
    {
        try
        {
            this.dlg1 = dlg1;
            this.dio = dio;
            this.previous = previous;
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        dlg1.dispose();
    }

    /**
     * Toggles the same set of dependent controls that jbInit sets at its end, so both places must
     * list the same components.
     */
    public void enableDDECheckBox_actionPerformed(ActionEvent e)
    {
        boolean tempstatus = enableDDECheckBox.isSelected();
        jlabel1.setEnabled(tempstatus);
        jlabel2.setEnabled(tempstatus);
        jlabel3.setEnabled(tempstatus);
        jlabel4.setEnabled(tempstatus);
        jlabel5.setEnabled(tempstatus);
        startGlobalTransCheckBox.setEnabled(tempstatus);
        RDCTimeout_rangefield.setEnabled(tempstatus);
        RDLTimeout_rangefield.setEnabled(tempstatus);
        interval_rangefield.setEnabled(tempstatus);
        timeField.setEnabled(tempstatus);
    }

    public String getTitle()
    {
        return title;
    }

    void jbInit() throws Exception
    {
        JPanel jpanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPanel jpanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPanel jpanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPanel jpanel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel jpanel6 = new JPanel(new VerticalFlowLayout(0, 0, 0, true, false));
        JPanel jpanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        WizardTextArea wizardTextArea1 = new WizardTextArea(title,res.getString("Click_on_the"));
        SmHelpButton help_Button = new SmHelpButton();
        DbaButton cancel_Button = new DbaButton(
            new Dimension(80,20),
            res.getString("Cancel"),
            'C',
            DBAImageResource.getResource(
                getClass(),
                "/dbautimages/cancel.gif"),
            new ReflectionAction(this,"cancel_Button_actionPerformed")
        );

        // Labelled OK, but wired to next_Button_actionPerformed, which saves the settings and
        // closes the dialog.
        DbaButton next_Button = new DbaButton(
            new Dimension(80,20),
            res.getString("OK"),
            'O',
            DBAImageResource.getResource(
                getClass(),
                "/dbautimages/ok.gif"),
            new ReflectionAction(this,"next_Button_actionPerformed")
        );


        jlabel1.setPreferredSize(new Dimension(267, 20));
        jlabel2.setPreferredSize(new Dimension(267, 20));
        jlabel3.setPreferredSize(new Dimension(267, 20));
        jlabel4.setPreferredSize(new Dimension(40, 20));
        jlabel5.setPreferredSize(new Dimension(58, 20));
        enableDDECheckBox.setPreferredSize(new Dimension(150, 20));
        startGlobalTransCheckBox.setPreferredSize(new Dimension(150, 20));
        RDCTimeout_rangefield.setPreferredSize(new Dimension(100, 20));
        RDLTimeout_rangefield.setPreferredSize(new Dimension(100, 20));
        interval_rangefield.setPreferredSize(new Dimension(60, 20));
        timeField.setHorizontalAlignment(SwingConstants.CENTER);
        timeField.setPreferredSize(new Dimension(60, 20));
        timeField.setBorder(BorderFactory.createLoweredBevelBorder());
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        enableDDECheckBox.addActionListener(
            new ReflectionAction(this, "enableDDECheckBox_actionPerformed")
        );
        (jpanel1).add(jlabel1);
        (jpanel1).add(RDCTimeout_rangefield);
        (jpanel2).add(jlabel2);
        (jpanel2).add(RDLTimeout_rangefield);
        (jpanel3).add(jlabel3);
        (jpanel3).add(interval_rangefield);
        (jpanel3).add(jlabel4);
        (jpanel3).add(timeField);
        (jpanel3).add(jlabel5);
        // An EmptyPanel acts as a spacer between OK and Cancel.
        jpanel4.add(next_Button);
        EmptyPanel ep = new EmptyPanel();
        (jpanel4).add(ep);
        (jpanel4).add(cancel_Button);
        (jpanel4).add(help_Button);
        (jpanel6).add(enableDDECheckBox);
        (jpanel6).add(jpanel1);
        (jpanel6).add(jpanel2);
        (jpanel6).add(startGlobalTransCheckBox);
        (jpanel6).add(jpanel3);
        this.setButtonBar(jpanel4);
        this.setTextArea(wizardTextArea1);
        this.setImage(DBAImageResource.getResource(
                          getClass(),
                          "/svrmgrimages/StartDB.jpg"));
        this.setContent(jpanel6);
        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_DDESetting", null);
        // A stored "1" ticks the enable box. With a null value both boxes keep their constructor
        // defaults: enable unchecked, global transactions checked.
        if(dio.keys.DD_DDBMD != null)
        {
            if(dio.keys.DD_DDBMD.equals("1"))
                enableDDECheckBox.setSelected(true);
            else
                startGlobalTransCheckBox.setSelected(false);
        }
        // A stored DD_GTSVR sets the global-transaction box directly: "1" ticks it, and any other
        // value clears it.
        if(dio.keys.DD_GTSVR != null)
        {
            if(dio.keys.DD_GTSVR.equals("1"))
                startGlobalTransCheckBox.setSelected(true);
            else
                startGlobalTransCheckBox.setSelected(false);
        }
        // Timeouts are loaded only when a value is stored; otherwise the fields keep what their
        // constructors set.
        if(dio.keys.DD_CTIMO != null)
            RDCTimeout_rangefield.setValue(dio.keys.DD_CTIMO);
        if(dio.keys.DD_LTIMO != null)
            RDLTimeout_rangefield.setValue(dio.keys.DD_LTIMO);
        // For example, "3-00:10:00" gives sep 1, days "3" and time "00:10:00", the eight
        // characters after the dash. If there is no dash, indexOf returns -1 and sep is raised to
        // 1, so only the first character is taken as days.
        if(dio.keys.DD_GTITV != null)
        {
            // stored as days-hh:mm:ss
            int sep = dio.keys.DD_GTITV.indexOf('-');
            if(sep < 1)
                sep = 1;
            interval_rangefield.setValue(dio.keys.DD_GTITV.substring(0,sep));
            timeField.setText(dio.keys.DD_GTITV.substring(sep+1,sep+9));
        }
        else
        {
            // With no stored interval, the fields show 0 days and 00:10:00.
            interval_rangefield.setValue("0");
            timeField.setText("00:10:00");
        }
        // Applies the loaded enable state to every dependent control, matching what
        // enableDDECheckBox_actionPerformed does later.
        boolean enablePanelStatus = enableDDECheckBox.isSelected();

        jlabel1.setEnabled(enablePanelStatus);
        jlabel2.setEnabled(enablePanelStatus);
        jlabel3.setEnabled(enablePanelStatus);
        jlabel4.setEnabled(enablePanelStatus);
        jlabel5.setEnabled(enablePanelStatus);
        startGlobalTransCheckBox.setEnabled(enablePanelStatus);
        RDCTimeout_rangefield.setEnabled(enablePanelStatus);
        RDLTimeout_rangefield.setEnabled(enablePanelStatus);
        interval_rangefield.setEnabled(enablePanelStatus);
        timeField.setEnabled(enablePanelStatus);
    }

    /**
     * The check boxes are saved as "1" or "0" whether or not they are enabled.
     */
    public void next_Button_actionPerformed(ActionEvent actionevent)
    {
        if(enableDDECheckBox.isSelected())
            dio.keys.DD_DDBMD = "1";
        else
            dio.keys.DD_DDBMD = "0";
        if(startGlobalTransCheckBox.isSelected())
            dio.keys.DD_GTSVR = "1";
        else
            dio.keys.DD_GTSVR = "0";
        dio.keys.DD_CTIMO = RDCTimeout_rangefield.getStringValue();
        dio.keys.DD_LTIMO = RDLTimeout_rangefield.getStringValue();
        // Days and time are reconciled before saving. If days are set and the time is blank, or
        // both are set, the time is replaced by getTimeText(). If days are blank and a time was
        // entered, days become "0"; for example, days empty with time "01:00:00" saves as "0-"
        // followed by that time text.
        String s;
        if(interval_rangefield.isEmpty() == false && timeField.getText().equalsIgnoreCase(timeField.emptytime))
            timeField.setText(timeField.getTimeText());
        if(interval_rangefield.isEmpty() == true && !timeField.getText().equalsIgnoreCase(timeField.emptytime))
        {
            interval_rangefield.setValue("0");
        }
        if(interval_rangefield.isEmpty() == false && !timeField.getText().equalsIgnoreCase(timeField.emptytime))
            timeField.setText(timeField.getTimeText());
        s = interval_rangefield.getStringValue();
        String s1 = timeField.getText();
        // If days are still empty here, the time was blank too, and the key is cleared to null;
        // jbInit shows a null key as 0 days 00:10:00.
        if(interval_rangefield.isEmpty() == true)
        {
            dio.keys.DD_GTITV = null;
        }
        else
            dio.keys.DD_GTITV = s + "-" + s1;
        // The dialog is closed only after every key has been written.
        dlg1.dispose();
    }

    /**
     * Serialization is left to the default mechanism; defaultReadObject restores the non-transient
     * fields.
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException
    {
        ois.defaultReadObject();
    }

    /**
     * Writes the default serialized form with no extra data, so it stays matched with readObject.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        oos.defaultWriteObject();
    }
}
