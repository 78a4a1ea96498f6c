/*
 * Wizard page that collects three buffer settings for database start-up: data buffer pages,
 * journal buffer pages and the system control area. It writes them into the dialog's shared
 * dlg.keys. jbInit builds the layout and fills the fields from dlg.origkeys. Two radio buttons
 * choose between an automatic data-buffer value, stored as "0", and one the user types in. Field
 * edits and radio changes call setNextButton to enable or disable Next and Finish. Next stores the
 * values and moves to a page chosen by start mode; Finish restores a set of keys from
 * dlg.origkeys, stores the values and shows a Finish_Startup page.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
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
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class StartDB_DBCCA extends AbstractWizardPanel{
    /**
     * Owning dialog that supplies keys, origkeys and startMode. It is assigned in the constructor
     * before jbInit runs, because jbInit reads it.
     */
    private StartDBDialog dlg = null;
    /**
     * previous is the page Previous returns to; next is built on the first Next and then reused;
     * next1 gets a new Finish_Startup on every Finish.
     */
    private AbstractWizardPanel previous = null,next = null, next1 = null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
    private JRadioButton autoRadioButton = null;
    private JRadioButton bySystemRadioButton = null;
    /**
     * Each field is created with 0 and only receives its real starting value from origkeys or a
     * default near the end of jbInit.
     */
    private IntegerRangeField dbNbufsField = new IntegerRangeField(0);
    private IntegerRangeField dbNjnlbField = new IntegerRangeField(0);
    private IntegerRangeField dbScaszField = new IntegerRangeField(0);
    /**
     * Next and Finish are fields rather than locals like the other buttons, because setNextButton
     * and autoRadioButton_actionPerformed change their enabled state after layout.
     */
    private DbaButton next_Button = new DbaButton(
        new Dimension(80, 20),
        res.getString("Next"),
        'N',
        DBAImageResource.getResource(
            getClass(),
            "/dbautimages/next.gif"),
        new ReflectionAction(this, "next_Button_actionPerformed")
    );

    private DbaButton finish_Button = new DbaButton(
        new Dimension(80,20),
        res.getString("Last"),
        'L',
        DBAImageResource.getResource(
            getClass(),
            "/dbautimages/last.gif"),
        new ReflectionAction(this,"finish_Button_actionPerformed")
    );
    private String title = res.getString("DCCA_Setting");

    /**
     * Any exception from jbInit is printed and swallowed, so the page can exist with only part of
     * its layout built.
     */
    public StartDB_DBCCA(StartDBDialog dlg, AbstractWizardPanel previous) {
        try {
            this.dlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In auto mode the data-buffer field is disabled, because its value is not used. This handler
     * only turns Next and Finish on, when the journal and control-area fields both have text; it
     * never turns them off.
     */
    void autoRadioButton_actionPerformed(ActionEvent e) {
        dbNbufsField.setEnabled(false);
        if (!dbNjnlbField.isEmpty() && !dbScaszField.isEmpty())
        {
            next_Button.setEnabled(true);
            finish_Button.setEnabled(true);
        }

    }

    public void back_Button_actionPerformed(ActionEvent e)
    {
        dlg.Next(previous);
    }

    /**
     * In by-system mode the data-buffer field becomes editable again, and the buttons are
     * re-checked because that field now counts toward validity.
     */
    void bySystemRadioButton_actionPerformed(ActionEvent e) {
        dbNbufsField.setEnabled(true);
        setNextButton(null);
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        dlg.dispose();
    }

    public void finish_Button_actionPerformed(ActionEvent e)
    {
        // In normal mode eleven more keys are copied back from origkeys in addition to the twelve
        // restored in every mode.
        if(dlg.startMode == StartDBDialog.NORMALMODE)
        {
            dlg.keys.DB_USRFO = dlg.origkeys.DB_USRFO;
            dlg.keys.DB_FODIR = dlg.origkeys.DB_FODIR;
            dlg.keys.DB_ATRMD = dlg.origkeys.DB_ATRMD;
            dlg.keys.RP_LGDIR = dlg.origkeys.RP_LGDIR;
            dlg.keys.DB_ETRPT = dlg.origkeys.DB_ETRPT;
            dlg.keys.DB_FOSUB = dlg.origkeys.DB_FOSUB;
            dlg.keys.DD_DDBMD = dlg.origkeys.DD_DDBMD;
            dlg.keys.DD_CTIMO = dlg.origkeys.DD_CTIMO;
            dlg.keys.DD_LTIMO = dlg.origkeys.DD_LTIMO;
            dlg.keys.DD_GTITV = dlg.origkeys.DD_GTITV;
            dlg.keys.DD_GTSVR = dlg.origkeys.DD_GTSVR;
        }
        // These twelve keys are reset to their original values in every mode, so edits made to
        // them earlier in this dialog are discarded when Finish is used.
        dlg.keys.DB_DAIFM = dlg.origkeys.DB_DAIFM;
        dlg.keys.DB_DAOFM = dlg.origkeys.DB_DAOFM;
        dlg.keys.DB_TMIFM = dlg.origkeys.DB_TMIFM;
        dlg.keys.DB_TMOFM = dlg.origkeys.DB_TMOFM;
        dlg.keys.DB_STROP = dlg.origkeys.DB_STROP;
        dlg.keys.DB_RMPAD = dlg.origkeys.DB_RMPAD;
        dlg.keys.DB_SQLST = dlg.origkeys.DB_SQLST;
        dlg.keys.DB_TPFIL = dlg.origkeys.DB_TPFIL;
        dlg.keys.DB_SPDIR = dlg.origkeys.DB_SPDIR;
        dlg.keys.DB_SPLOG = dlg.origkeys.DB_SPLOG;
        dlg.keys.DB_SPINC = dlg.origkeys.DB_SPINC;
        dlg.keys.DB_BKSVR = dlg.origkeys.DB_BKSVR;
        // By-system stores the typed value, while auto stores "0". jbInit reads that same "0" as
        // auto when the page is built again.
        if(bySystemRadioButton.isSelected() == true)
        {
            dlg.keys.DB_NBUFS = dbNbufsField.getStringValue();
            System.out.println(dlg.keys.DB_NBUFS);
        }
        else
        {
            dlg.keys.DB_NBUFS = "0";
        }
        dlg.keys.DB_NJNLB = dbNjnlbField.getStringValue();
        dlg.keys.DB_SCASZ = dbScaszField.getStringValue();
        // Unlike next, a new Finish_Startup is created on each Finish, so it is built from the
        // keys as they are at that moment.
        next1 = new Finish_Startup(dlg, this);
        dlg.Next(next1);


    }

    public String getTitle()
    {
        return title;
    }
    /**
     * Builds the page and sets its starting state. It depends on dlg already being set, for
     * startMode and origkeys.
     */
    void jbInit() throws Exception {
        JLabel Data_buffer_page = new JLabel(res.getString("Data_buffer_page_") + " :");
        JLabel Journal_buffer_page = new JLabel(res.getString("Journal_buffer_page_") + " :");
        JLabel System_control_area = new JLabel(res.getString("System_control_area") + " :");
        JLabel bySystemInitialValueLabel = new JLabel();
        ButtonGroup buttonGroup1 = new ButtonGroup();
        WizardTextArea wizardTextArea1 = new WizardTextArea(title, res.getString("Database_DCCA"), true);
        DbaButton cancel_Button = new DbaButton(
            new Dimension(80,20),
            res.getString("Cancel"),
            'C',
            DBAImageResource.getResource(
                getClass(),
                "/dbautimages/cancel.gif"),
            new ReflectionAction(this,"cancel_Button_actionPerformed")
        );

        DbaButton back_Button = new DbaButton(
            new Dimension(80, 20),
            res.getString("Previous"),
            'P',
            DBAImageResource.getResource(
                getClass(),
                "/dbautimages/previous.gif"),
            new ReflectionAction(this,"back_Button_actionPerformed")
        );

        SmHelpButton help_Button = new SmHelpButton();

        Data_buffer_page.setPreferredSize(new Dimension(130, 20));
        Journal_buffer_page.setPreferredSize(new Dimension(130, 20));
        System_control_area.setPreferredSize(new Dimension(130, 20));
        bySystemInitialValueLabel.setPreferredSize(new Dimension(130, 20));
        dbNbufsField.setPreferredSize(new Dimension(150, 20));
        dbNjnlbField.setPreferredSize(new Dimension(150, 20));
        dbScaszField.setPreferredSize(new Dimension(150, 20));

        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        finish_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel panelContainer = new JPanel(new VerticalFlowLayout());
        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

        // The radio buttons are created here rather than at declaration; their listeners are
        // attached at the end of this method.
        autoRadioButton = new JRadioButton(res.getString("Auto_configuration"));
        bySystemRadioButton = new JRadioButton(res.getString("15_Maximum_by_system"));

        buttonGroup1.add(autoRadioButton);
        buttonGroup1.add(bySystemRadioButton);

        southPanel.add(back_Button);
        southPanel.add(next_Button);
        // Finish is offered only in normal and read-only modes.
        if(dlg.startMode == StartDBDialog.NORMALMODE || dlg.startMode == StartDBDialog.READONLYMODE)
        {
            southPanel.add(finish_Button);
        }
        else
        {
            // In any other start mode an EmptyPanel takes Finish's place in the button row.
            EmptyPanel ep = new EmptyPanel();
            southPanel.add(ep);
        }
        southPanel.add(cancel_Button);
        southPanel.add(help_Button);

        panel1.add(Data_buffer_page, null);
        panel1.add(autoRadioButton, null);

        panel3.add(bySystemInitialValueLabel, null);
        panel3.add(bySystemRadioButton, null);
        panel3.add(dbNbufsField);
        panel2.add(Journal_buffer_page, null);
        panel2.add(dbNjnlbField);
        panel4.add(System_control_area,null);
        panel4.add(dbScaszField);
        // Rows are stacked top to bottom: auto choice, by-system choice with its field, journal
        // buffers, control area.
        panelContainer.add(panel1);
        panelContainer.add(panel3);
        panelContainer.add(panel2);
        panelContainer.add(panel4);

        this.setImage(DBAImageResource.getResource(
                          getClass(),
                          "/svrmgrimages/StartDB.jpg"));
        this.setButtonBar(southPanel);
        this.setContent(panelContainer);
        this.setTextArea(wizardTextArea1);
        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_DBCCA", null);
        // A stored DB_NBUFS of null or "0" means auto: the field shows 500 but is disabled. For
        // example, a stored "800" selects by-system and puts 800 in the field.
        if(dlg.origkeys.DB_NBUFS == null || dlg.origkeys.DB_NBUFS.equals("0"))
        {
            dbNbufsField.setInitValue("500");
            dbNbufsField.setEnabled(false);
            autoRadioButton.setSelected(true);
        }
        else
        {
            dbNbufsField.setEnabled(true);
            dbNbufsField.setInitValue(dlg.origkeys.DB_NBUFS);
            bySystemRadioButton.setSelected(true);
        }

        // With no stored value, the journal field defaults to 64.
        if(dlg.origkeys.DB_NJNLB == null)
        {
            dbNjnlbField.setInitValue(64);
        }
        else
        {
            dbNjnlbField.setInitValue(dlg.origkeys.DB_NJNLB);
        }

        // With no stored value, the control-area field defaults to 200.
        if(dlg.origkeys.DB_SCASZ == null)
        {
            dbScaszField.setInitValue(200);
        }
        else
        {
            dbScaszField.setInitValue(dlg.origkeys.DB_SCASZ);
        }
        // Each numeric field re-checks Next and Finish both on its action event and when its inner
        // Value_Field loses focus, so changes made without pressing a key still update the
        // buttons.
        dbNbufsField.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    setNextButton(null);
                }
            }
        );
        dbNbufsField.Value_Field.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                setNextButton(null);
            }
        });
        dbNjnlbField.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    setNextButton(null);
                }
            }
        );
        dbNjnlbField.Value_Field.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                setNextButton(null);
            }
        });
        dbScaszField.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    setNextButton(null);
                }
            }
        );
        dbScaszField.Value_Field.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                setNextButton(null);
            }
        });
        // The radio buttons forward to their handlers with a null event; the handlers ignore the
        // event.
        autoRadioButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    autoRadioButton_actionPerformed(null);
                }
            }
        );
        bySystemRadioButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    bySystemRadioButton_actionPerformed(null);
                }
            }
        );
    }

    /**
     * Next copies the field values into dlg.keys the same way Finish does, writing "0" for the
     * data buffer key in auto mode.
     */
    public void next_Button_actionPerformed(ActionEvent e)
    {
        if(bySystemRadioButton.isSelected() == true)
            dlg.keys.DB_NBUFS = dbNbufsField.getStringValue();
        else
            dlg.keys.DB_NBUFS = "0";
        dlg.keys.DB_NJNLB = dbNjnlbField.getStringValue();
        dlg.keys.DB_SCASZ = dbScaszField.getStringValue();
        // The follow-on page is created once, on the first Next, and reused afterwards, so going
        // back and forward again returns to the same instance with its state. Normal mode leads to
        // backup-server settings and read-only mode to advanced settings.
        if(next == null)
        {
            switch(dlg.startMode)
            {
            case StartDBDialog.NORMALMODE:
                next = new StartDB_BackupServerSetting(dlg, this);
                break;
            case StartDBDialog.READONLYMODE:
                next = new StartDB_Advanced_Setting(dlg, this);
                break;
            }
        }
        dlg.Next(next);
    }

    /**
     * The KeyEvent argument is not used. Because both radios share one ButtonGroup, at most one
     * branch runs. In auto mode the journal and control-area fields must be non-empty; in
     * by-system mode the data-buffer and journal fields must be. For example, in by-system mode an
     * empty data-buffer field disables both buttons.
     */
    public void setNextButton(KeyEvent e)
    {
        if(autoRadioButton.isSelected() == true)
        {
            boolean inputAllValid = !dbNjnlbField.isEmpty() && !dbScaszField.isEmpty();
            next_Button.setEnabled(inputAllValid);
            finish_Button.setEnabled(inputAllValid);
        }
        if(bySystemRadioButton.isSelected() == true)
        {
            boolean inputAllValid = !dbNbufsField.isEmpty() && !dbNjnlbField.isEmpty();
            next_Button.setEnabled(inputAllValid);
            finish_Button.setEnabled(inputAllValid);
        }
    }
}
