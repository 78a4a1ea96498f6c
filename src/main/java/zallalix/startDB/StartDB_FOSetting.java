/*
 * Lets the user edit three startup values held in dio.keys: a directory path (DB_FODIR), a user
 * flag (DB_USRFO) and a count (DB_FOSUB). The constructor stores the DetailDialog and the
 * StartDBDialog, then jbInit builds the layout and presets each control from the current keys. The
 * two radio buttons turn the range field on or off, and the listeners call one of the two
 * setNextButton overloads to enable or disable OK. OK copies the controls back into dio.keys and
 * disposes the DetailDialog, while Cancel disposes it without writing anything.
 */
package zallalix.startDB;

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
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class StartDB_FOSetting extends AbstractWizardPanel
{
	private JRadioButton alwaysInDefaultRadioButton;
    private StartDBDialog dio;
    private FilePathField dir;
    private DetailDialog dlg1;
    private JCheckBox enableUserFoCheckBox;
    /**
     * Count entry used only while subRadioButton is selected; its text also decides whether OK is
     * enabled.
     */
    private IntegerRangeField fosub_rangefield;
    private AbstractWizardPanel next;
    /**
     * OK button, created in the constructor before jbInit so that jbInit can place it in the
     * button bar.
     */
    private DbaButton next_Button;
    private AbstractWizardPanel previous;
    private DBAResourceBundle res;
    private JRadioButton subRadioButton;
    private String title;
    
    /**
     * dlg1 and dio must be set before jbInit runs, because jbInit reads dio.keys and passes dlg1
     * to the directory field; if jbInit throws, the trace is printed and the panel is left partly
     * built.
     */
    public StartDB_FOSetting(DetailDialog detaildialog, StartDBDialog db)
    {
        res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
        
        title = res.getString("File_Obj_setting");
        dlg1 = null;
        dio = null;
        fosub_rangefield = null;
        previous = null;
        next = null;
        alwaysInDefaultRadioButton = new JRadioButton(res.getString("Always_in_the"));
        subRadioButton = new JRadioButton("100 ~ 10000");
        enableUserFoCheckBox = new JCheckBox(res.getString("Enable_user_fo"));
        dir = null;
        
        next_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O',
        								DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),
                                        new ReflectionAction(this, "next_Button_actionPerformed"));
        try
        {
            dlg1 = detaildialog;
            dio = db;
            previous = previous;
            jbInit();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Disables the count field because the default choice stores "0" on OK, then rechecks OK
     * against the field's text.
     */
    public void alwaysInDefaultRadioButton_actionPerformed(ActionEvent actionevent)
    {
        fosub_rangefield.setEnabled(false);
        setNextButton();
    }

    /**
     * Closes the dialog without touching dio.keys.
     */
    public void cancel_Button_actionPerformed(ActionEvent actionevent)
    {
        dlg1.dispose();
    }

    public void fosub_rangeField_actionPerformed(ActionEvent actionevent)
    {
        setNextButton();
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Stacks the directory row, the default-radio row, the count-radio row with its range field,
     * and the checkbox in one vertical column, then presets the controls from dio.keys before
     * attaching the directory and radio listeners.
     */
    void jbInit()
        throws Exception
    {
        JPanel jpanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPanel jpanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPanel jpanel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel jpanel3 = new JPanel(new VerticalFlowLayout(0, 0, 0, true, false));
        JPanel jpanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        WizardTextArea wizardtextarea = new WizardTextArea(title, res.getString("File_data_can"));
        JLabel jlabel = new JLabel((new StringBuffer()).append(res.getString("System_file_save_dir")).append(" :").toString());
        JLabel jlabel1 = new JLabel((new StringBuffer()).append(res.getString("Num_of_files")).append(" :").toString());
        JLabel jlabel2 = new JLabel();
        SmHelpButton smhelpbutton = new SmHelpButton();
        DbaButton dbabutton = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',
        											DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"),
        											new ReflectionAction(this, "cancel_Button_actionPerformed"));
        dir = new FilePathField(dlg1, null, res.getString("Open_Directory"), true);
        jlabel.setPreferredSize(new Dimension(180, 20));
        dir.setPreferredSize(new Dimension(280, 20));
        jlabel1.setPreferredSize(new Dimension(290, 20));
        jlabel2.setPreferredSize(new Dimension(290, 20));
        dir.setBorder(BorderFactory.createLoweredBevelBorder());
        ButtonGroup buttongroup = new ButtonGroup();
        buttongroup.add(alwaysInDefaultRadioButton);
        buttongroup.add(subRadioButton);
        fosub_rangefield = new IntegerRangeField(0, 10000, 100);
        fosub_rangefield.setPreferredSize(new Dimension(60, 20));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        fosub_rangefield.addActionListener(new ReflectionAction(this, "fosub_rangeField_actionPerformed"));
        jpanel.add(jlabel1);
        jpanel.add(alwaysInDefaultRadioButton);
        jpanel1.add(jlabel2);
        jpanel1.add(subRadioButton);
        jpanel1.add(fosub_rangefield);
        jpanel2.add(next_Button);
        jpanel2.add(new EmptyPanel());
        jpanel2.add(dbabutton);
        jpanel2.add(smhelpbutton);
        jpanel5.add(jlabel);
        jpanel5.add(dir);
        jpanel3.add(jpanel5);
        jpanel3.add(jpanel);
        jpanel3.add(jpanel1);
        jpanel3.add(enableUserFoCheckBox);
        setButtonBar(jpanel2);
        setTextArea(wizardtextarea);
        setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/StartDB.jpg"));
        setContent(jpanel3);
        // Binds the help button to this page's help topic id.
        SmFrame.frame.enableDialogHelp(this, smhelpbutton, "wizard_StartDB_FOSetting", null);
        // A null or empty stored directory leaves the path field blank.
        if(dio.keys.DB_FODIR != null && dio.keys.DB_FODIR.length() > 0)
            dir.setText(dio.keys.DB_FODIR);
        // Only "1" checks the box; any other non-null value clears it, and null leaves the
        // checkbox in its initial unselected state.
        if(dio.keys.DB_USRFO != null)
        {
            if(dio.keys.DB_USRFO.equals("1"))
                enableUserFoCheckBox.setSelected(true);
            else
                enableUserFoCheckBox.setSelected(false);
        }
        // A null or non-numeric DB_FOSUB leaves integer null and selects the default below.
        Integer integer = null;
        try
        {
            if(dio.keys.DB_FOSUB != null)
                integer = new Integer(dio.keys.DB_FOSUB);
        }
        catch(NumberFormatException numberformatexception)
        {
            integer = null;
        }
        // A stored count of at least 100 selects the count option, e.g. "500" selects
        // subRadioButton and shows 500; "50", "0", null or "abc" fall through to the default
        // option with the field disabled.
        if(integer != null && integer.intValue() >= 100)
        {
            fosub_rangefield.setValue(dio.keys.DB_FOSUB);
            subRadioButton.setSelected(true);
            fosub_rangefield.setEnabled(true);
        } else
        {
            alwaysInDefaultRadioButton.setSelected(true);
            fosub_rangefield.setEnabled(false);
        }
		//logic for adding and enabling the button OK 
       dir.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent actionevent)
                    {
                        setNextButton(null);
                    }
                });
       // Radio clicks go through the public handlers so that the field's enabled state and OK
       // follow the choice.
       alwaysInDefaultRadioButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent actionevent)
                    {
                        alwaysInDefaultRadioButton_actionPerformed(null);
                    }
                });
       subRadioButton.addActionListener(new ActionListener()
               {
                   public void actionPerformed(ActionEvent actionevent)
                   {
                       subRadioButton_actionPerformed(null);
                   }
               });
    }

    /**
     * Writes back in the same encoding jbInit reads: the checkbox becomes "1" or "0", and DB_FOSUB
     * takes the field text only when the count option is chosen, otherwise "0", which jbInit later
     * treats as the default option because it is below 100.
     */
    public void next_Button_actionPerformed(ActionEvent actionevent)
    {
        dio.keys.DB_FODIR = dir.getText();
        if(enableUserFoCheckBox.isSelected())
            dio.keys.DB_USRFO = "1";
        else
            dio.keys.DB_USRFO = "0";
        if(subRadioButton.isSelected())
            dio.keys.DB_FOSUB = fosub_rangefield.getStringValue();
        else
            dio.keys.DB_FOSUB = "0";
        dlg1.dispose();
    }

    /**
     * Enables OK only when the count field has text; the directory field is not checked here, so
     * whichever overload ran last decides the button state.
     */
    public void setNextButton()
    {
        next_Button.setEnabled(fosub_rangefield.Value_Field.getText().length() > 0 && true);
    }

    /**
     * Enables OK only when the directory field has text, e.g. an action from the directory field
     * with an empty path disables OK whatever the count field holds.
     */
    public void setNextButton(ActionEvent actionevent)
    {
        next_Button.setEnabled(dir.getText().length() > 0 && true);
    }

    /**
     * Re-enables the count field so that a value can be entered, then rechecks OK against its
     * text.
     */
    public void subRadioButton_actionPerformed(ActionEvent actionevent)
    {
        fosub_rangefield.setEnabled(true);
        setNextButton();
    }



}
