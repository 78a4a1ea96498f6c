/*
 * Builds the wizard page for the primary database replication schedule: a start date and time, a
 * repeat interval in days plus hh:mm:ss, and a retry count. jbInit lays out the fields and fills
 * them from dlg.origkeys. next_Button_actionPerformed checks the entries, writes RP_BTIME,
 * RP_ITERV and RP_RETRY into dlg.keys and moves on to a new Finish_Startup page. Back returns to
 * the page given to the constructor without saving anything. The dialog must be set before jbInit
 * runs, because jbInit reads its keys.
 */
package zallalix.startDB;

import NorviRix.ConfigTimeTextField;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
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
import zenvedex.textField.IntegerRangeField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class StartDB_PrimaryDBSchedule extends AbstractWizardPanel
{
    //Members : variable
    private StartDBDialog dlg = null;
    /**
     * Holds the following page; it is rebuilt on each Next click, so the finish page is always
     * made after the keys have been written.
     */
    private AbstractWizardPanel next = null;
    /**
     * The page that Back returns to, supplied by the constructor.
     */
    private AbstractWizardPanel previous = null;
    private DBAResourceBundle res=new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
    /**
     * Field initializers run in textual order, so res must stay declared above this line for the
     * title lookup to work.
     */
    private String title=res.getString("Schedule_of_priDB");
    private DateField rpBtimeDateField = new DateField();
    private ConfigTimeTextField rpBtimeTimeField = new ConfigTimeTextField();
    private IntegerRangeField rpItervDayField = new IntegerRangeField(366,0);
    private ConfigTimeTextField rpItervTimeField = new ConfigTimeTextField();
    private IntegerRangeField rpRetryField = new IntegerRangeField(0,Integer.MAX_VALUE,0);

    //Constructor
    public StartDB_PrimaryDBSchedule(StartDBDialog dlg, AbstractWizardPanel p)
    {
        try
        {
            // The dialog is assigned before jbInit because jbInit reads dlg.origkeys; any
            // exception stops the build and is only printed.
            this.dlg = dlg;
            this.previous = p;
            jbInit();
        }
        catch(Exception ex){ex.printStackTrace();}
    }

    //Setup Button action : Back
    public void back_Button_actionPerformed(ActionEvent e)
    {
        // Nothing is written to dlg.keys here, so values changed on this page since the last Next
        // are dropped.
        dlg.Next(previous);
    }

    //Setup Button action : Cancel
    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        // Cancel closes the whole wizard dialog.
        dlg.dispose();
    }

    public String getTitle(){ return title; }

    //Initialize componentes within panel
    void jbInit() throws Exception
    {
        //help button
        SmHelpButton help_Button = new SmHelpButton();

        //JLabel
        JLabel rpBtimeLbl           = new JLabel(res.getString("Replicate_start_time") + " :");
        JLabel rpItervLbl           = new JLabel(res.getString("Replicate_time_interval") + " :");
        JLabel rpBtimeYyyymmddLbl   = new JLabel(" yyyy/mm/dd");
        JLabel rpBtimehhmmssLbl     = new JLabel(" hh:mm:ss");
        JLabel rpItervDayLbl        = new JLabel(" days");
        JLabel rpItervhhmmssLbl     = new JLabel(" hh:mm:ss");
        JLabel rpRetryLbl           = new JLabel(res.getString("Time_to_retry") + " :");
        JLabel rpRetryTxtLbl        = new JLabel(res.getString("time"));

        //Button
        DbaButton back_Button   = new DbaButton(new Dimension(80,20), res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80,20), res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        // ReflectionAction finds the handler by this string, so it must match the public method
        // name exactly.
        DbaButton next_Button   = new DbaButton(new Dimension(80,20), res.getString("Next"), 'N', DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));

        //WizardTextArea
        WizardTextArea titleMsgTxtArea = new WizardTextArea(title,res.getString("This_setting_specify") + " " + res.getString("This_setting_howmany"));

        //TextField
        rpBtimeDateField.setPreferredSize(new Dimension(70,20));
        rpBtimeDateField.setHorizontalAlignment(SwingConstants.CENTER);
        rpBtimeTimeField.setPreferredSize(new Dimension(60,20));
        rpBtimeTimeField.setHorizontalAlignment(SwingConstants.CENTER);
        rpItervDayField.setPreferredSize(new Dimension(70,20));
        rpItervTimeField.setPreferredSize(new Dimension(60,20));
        rpItervTimeField.setHorizontalAlignment(SwingConstants.CENTER);
        rpRetryField.setPreferredSize(new Dimension(100,20));
        rpBtimeLbl.setPreferredSize(new Dimension(180,20));
        rpItervLbl.setPreferredSize(new Dimension(180,20));
        rpRetryLbl.setPreferredSize(new Dimension(180,20));

        //Border
        rpBtimeDateField.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                Color.white,Color.white,
                new Color(178, 178, 178),
                new Color(124, 124, 124)),
                BorderFactory.createEmptyBorder(3, 2, 0, 2)));
        rpBtimeTimeField.setBorder(BorderFactory.createLoweredBevelBorder());
        rpItervTimeField.setBorder(BorderFactory.createLoweredBevelBorder());

        //Align
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        //FocusListener
        rpBtimeDateField.addFocusListener(new FocusAdapter()
        {
            // Typing a date and leaving the field fills an empty time field with 00:00:00. A date
            // entered without a time still gives a full start timestamp.
            public void focusLost(FocusEvent e){ rpBtimeDateField_focusLost(e); }
        });

        //Panel
        JPanel button_Panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        button_Panel.add(back_Button);
        button_Panel.add(next_Button);
        button_Panel.add(new EmptyPanel());
        button_Panel.add(cancel_Button);
        button_Panel.add(help_Button);

        /* PANEL SET */
        JPanel rpBtimePnl = new JPanel( new FlowLayout(FlowLayout.LEFT,0,0));
            // One row of four equal cells holds the date field, its format hint, the time field
            // and its format hint, in that order.
            JPanel rpBtimeInputPnl = new JPanel( new GridLayout(1,4, 2,0));

        JPanel rpItervPnl = new JPanel( new FlowLayout(FlowLayout.LEFT,0,0));
            JPanel rpItervInputPnl = new JPanel( new GridLayout(1,4, 2,0));

            JPanel rpRetryPnl = new JPanel( new FlowLayout(FlowLayout.LEFT,0,0));
        /* PANEL SET END */
        rpBtimeInputPnl.add(rpBtimeDateField);
        rpBtimeInputPnl.add(rpBtimeYyyymmddLbl);
        rpBtimeInputPnl.add(rpBtimeTimeField);
        rpBtimeInputPnl.add(rpBtimehhmmssLbl);
        rpBtimePnl.add(rpBtimeLbl);
        rpBtimePnl.add(rpBtimeInputPnl);

        rpItervInputPnl.add(rpItervDayField);
        rpItervInputPnl.add(rpItervDayLbl);
        rpItervInputPnl.add(rpItervTimeField);
        rpItervInputPnl.add(rpItervhhmmssLbl);
        rpItervPnl.add(rpItervLbl);
        rpItervPnl.add(rpItervInputPnl);

        rpRetryPnl.add(rpRetryLbl);
        rpRetryPnl.add(rpRetryField);
        rpRetryPnl.add(rpRetryTxtLbl);

        //panel input
        JPanel f_input_Panel = new JPanel(new VerticalFlowLayout());
        f_input_Panel.add(rpBtimePnl);
        f_input_Panel.add(rpItervPnl);
        f_input_Panel.add(rpRetryPnl);

        //Image
        setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/StartDB.jpg"));

        //Content
        setButtonBar(button_Panel);
        setTextArea(titleMsgTxtArea);
        setContent(f_input_Panel);

        //HELP_ID
        SmFrame.frame.enableDialogHelp( this, help_Button, "wizard_StartDB_PrimaryDBSchedule", null);

        //Initialize fields from the original configuration keys
        if(dlg.origkeys.RP_BTIME != null)
        {
            // The stored start time is split on a space, with element 0 used as the date and
            // element 1 as the time, the same "date time" form that Next writes.
            String[] btime = DateTimeField.parseSpaceString(dlg.origkeys.RP_BTIME);
            rpBtimeDateField.setText(btime[0]);
            rpBtimeTimeField.setText(btime[1]);
        }

        if(dlg.origkeys.RP_ITERV != null)
        {
            //Interval is stored as "<days>-hh:mm:ss"
            int dash = dlg.origkeys.RP_ITERV.indexOf('-');
            // If there is no dash (-1) or it comes first (0), the first character is taken as the
            // day count. Eight characters must follow the dash, or substring throws and the rest
            // of jbInit is skipped.
            if(dash < 1) dash = 1;
            rpItervDayField.setValue(dlg.origkeys.RP_ITERV.substring(0,dash));
            rpItervTimeField.setText(dlg.origkeys.RP_ITERV.substring(dash+1,dash+9));
        }

        if(dlg.origkeys.RP_RETRY != null)
        {
            // The stored retry text is passed to the field unchanged.
            rpRetryField.setValue(dlg.origkeys.RP_RETRY);
        }
        else
        {
            // With no stored value the retry count shows 0, the same value Next writes for an
            // empty field.
            rpRetryField.setValue("0");
        }


    }//jbInit

    //Handles [Next] action
    public void next_Button_actionPerformed(ActionEvent e)
    {
        //RP_BTIME
        if(rpBtimeDateField.isEmpty())
        {
            // A time without a date is rejected and the page stays open, so dlg.keys is left as it
            // was.
            if(rpBtimeTimeField.isEmpty() == false)
            {
                GuiUt.showErrorDlg(dlg,res.getString("Please_input_complete_time"),"");
                return ;
            }
            // Leaving both start fields empty clears the start time.
            dlg.keys.RP_BTIME = null;
        }
        else
        {
            // The date and the time are joined by one space, which is the separator jbInit splits
            // on when the page is shown again.
            dlg.keys.RP_BTIME = rpBtimeDateField.getDateText()+" "+rpBtimeTimeField.getTimeText();
        }

        //RP_ITERV
        if(rpItervDayField.isEmpty())
        {
            if(rpItervTimeField.isEmpty())
            {
                dlg.keys.RP_ITERV = null;
            }
            else
            {
                // With no day count the interval is given "0" days, so a time of 01:30:00 becomes
                // "0-01:30:00", which jbInit reads back with the dash at 1 and days "0".
                dlg.keys.RP_ITERV = "0" + "-" + rpItervTimeField.getTimeText();
            }
        }
        else
        {
            // Any entered day count is combined with the time text whether or not the time field
            // was filled.
            dlg.keys.RP_ITERV = rpItervDayField.getStringValue() + "-" + rpItervTimeField.getTimeText();
        }

        //RP_RETRY
        if(rpRetryField.isEmpty())
        {
            // An empty retry field is saved as "0" rather than null.
            dlg.keys.RP_RETRY = "0";
        }
        else
        {
            dlg.keys.RP_RETRY = rpRetryField.getStringValue();
        }

        // Passing this page as the previous page lets Back on the finish page return here.
        next = new Finish_Startup(dlg, this);
        dlg.Next(next);
    }

    //Handles rpBtimeDateField's atcion : focus lost
    public void rpBtimeDateField_focusLost(FocusEvent e)
    {
        //Check start time
        if(!rpBtimeDateField.getText().equals("    /  /  ") && rpBtimeTimeField.isEmpty())
        {
            /* If start date has been input and start time is empty, set default 0:0:0 to start time */
            rpBtimeTimeField.setText("00:00:00");
        }
    }

}
