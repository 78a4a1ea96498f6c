/*
 * Builds a dialog panel for SQL attributes: date and time input and output formats, the SQL
 * monitoring mode, and two string-padding options. jbInit creates the components, lays them out
 * and selects values from dio.keys, using list defaults when a key is null. OK writes every choice
 * back to the same dio.keys, as the strings "0", "1" or "2" or the chosen format text, and then
 * closes the host dialog; Cancel closes it without writing. Because reading and writing share
 * dio.keys, reopening the panel shows the last saved choices.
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

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class StartDB_SQLAttribute extends AbstractWizardPanel
{
    //Members : variable
    private StartDBDialog dio = null;//for configuration infos
    /**
     * The host dialog, closed by both OK and Cancel.
     */
    private DetailDialog dlg2 = null;
    private AbstractWizardPanel next = null;
    private AbstractWizardPanel previous = null;
    /**
     * The radio buttons and check boxes at the end of the class use res in their initializers, so
     * res must stay declared above them.
     */
    private DBAResourceBundle res=new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
    private String title= res.getString("SQL_attri_setting");

    //Constructor
    public StartDB_SQLAttribute(DetailDialog d, StartDBDialog s)
    {
        try
        {
            // The keys holder is set before jbInit, which reads dio.keys to choose the initial
            // selections.
            this.dio = s;
            this.dlg2 = d;
            this.previous = previous;
            jbInit();
        }
        catch(Exception ex){ex.printStackTrace();}
    }

    //Setup Button action : Cancel
    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        // Nothing is written on Cancel, so dio.keys keeps its earlier values.
        dlg2.dispose();
    }

    public String getTitle(){ return title; }

    void jbInit() throws Exception
    {
        //Create Components
        //WizardTextArea
        WizardTextArea titleMsgTxtArea = new WizardTextArea(title,res.getString("The_following_set"));

        //Help Button
        SmHelpButton help_Button = new SmHelpButton();

        //JLabel
        JLabel dateIFormatLbl       = new JLabel(res.getString("Date_input_format") + " :");
        JLabel dateOFormatLbl       = new JLabel(res.getString("Date_output_format") + " :");
        JLabel timeIFormatLbl       = new JLabel(res.getString("Time_input_format") + " :");
        JLabel timeOFormatLbl       = new JLabel(res.getString("Time_output_format") + " :");
        JLabel statsLbl             = new JLabel(res.getString("Display_SQL_command") + " :");

        //ButtonGroup
        ButtonGroup statsButtonGrp = new ButtonGroup();

        //JButton
        DbaButton cancel_Button   = new DbaButton(new Dimension(80,20), res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        // Although it is labelled OK, this button is wired by name to next_Button_actionPerformed,
        // which saves the choices and closes the dialog.
        DbaButton next_Button     = new DbaButton(new Dimension(80,20), res.getString("OK"), 'O', DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));

        //ComboBox
        String[] dateFmtTmp1={"mm/dd/yy","mm-dd-yy","dd/mon/yy","dd-mon-yy","mm/dd/yyyy","mm-dd-yyyy","yyyy/mm/dd","yyyy-mm-dd","dd/mon/yyyy","dd-mon-yyyy","dd.mon.yyyy"};
        String[] dateFmtTmp2={"mm/dd/yy","mm-dd-yy","dd/mon/yy","dd-mon-yy","mm/dd/yyyy","mm-dd-yyyy","yyyy/mm/dd","yyyy-mm-dd","dd/mon/yyyy","dd-mon-yyyy","dd.mon.yyyy"};
        String[] timeFmtTmp1={"hh:mm:ss.fff","hh:mm:ss","hh:mm","hh","hh:mm:ss.fff tt","hh:mm tt","hh tt","tt hh:mm:ss.fff","tt hh:mm:ss","tt hh:mm","tt hh"};
        String[] timeFmtTmp2={"hh:mm:ss.fff","hh:mm:ss","hh:mm","hh","hh:mm:ss.fff tt","hh:mm tt","hh tt","tt hh:mm:ss.fff","tt hh:mm:ss","tt hh:mm","tt hh"};

        // The combo boxes are created here rather than where they are declared, so they stay null
        // until jbInit runs.
        dateInputFormatComboBox     = new JComboBox(dateFmtTmp1);
        dateOutputFormatComboBox    = new JComboBox(dateFmtTmp2);
        timeInputFormatComboBox     = new JComboBox(timeFmtTmp1);
        timeOutputFormatComboBox    = new JComboBox(timeFmtTmp2);

        //Layout
        JPanel f_base = new JPanel(new VerticalFlowLayout(0,0,2,true,false));

        //Align
        titleMsgTxtArea.setBorder(BorderFactory.createEmptyBorder());
        dateIFormatLbl.setPreferredSize(new Dimension(150,20));
        dateOFormatLbl.setPreferredSize(new Dimension(150,20));
        timeIFormatLbl.setPreferredSize(new Dimension(150,20));
        timeOFormatLbl.setPreferredSize(new Dimension(150,20));
        statsLbl.setPreferredSize(new Dimension(180,20));

        dateInputFormatComboBox.setPreferredSize(new Dimension(180,20));
        dateOutputFormatComboBox.setPreferredSize(new Dimension(180,20));
        timeInputFormatComboBox.setPreferredSize(new Dimension(180,20));
        timeOutputFormatComboBox.setPreferredSize(new Dimension(180,20));

        noneMonitorRadioButton.setPreferredSize(new Dimension(300,20));
        showSqlCommandRadioButton.setPreferredSize(new Dimension(300,20));
        showSqlExactTimeRadioButton.setPreferredSize(new Dimension(300,20));
        removeSpacePadCheckBox.setPreferredSize(new Dimension(200,20));
        removePaddingStringCheckBox.setPreferredSize(new Dimension(200,20));

        //Align
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        //Panel
        JPanel f_commonParamsPnl = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel f_StatParams = new JPanel(new FlowLayout(FlowLayout.LEFT,15,0));
        JPanel f_StatParams2 = new JPanel(new FlowLayout(FlowLayout.LEFT,15,0));
        JPanel f_StatParams3 = new JPanel(new FlowLayout(FlowLayout.LEFT,15,0));
        JPanel button_panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));


        JPanel f_dateIFormatLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel f_dateOFormatLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel f_timeIFormatLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel f_timeOFormatLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

        // The group allows only one selected button. jbInit always selects one, so the final else
        // branch in the OK handler stands for the exact-time choice.
        statsButtonGrp.add(noneMonitorRadioButton);
        statsButtonGrp.add(showSqlCommandRadioButton);
        statsButtonGrp.add(showSqlExactTimeRadioButton);

        button_panel.add(next_Button);
        button_panel.add(new EmptyPanel());
        button_panel.add(cancel_Button);
        button_panel.add(help_Button);

        f_StatParams.add(noneMonitorRadioButton);
        f_StatParams2.add(showSqlCommandRadioButton);
        f_StatParams3.add(showSqlExactTimeRadioButton);

        f_dateIFormatLblPnl.add(dateIFormatLbl);
        f_dateIFormatLblPnl.add(dateInputFormatComboBox);
        f_dateOFormatLblPnl.add(dateOFormatLbl);
        f_dateOFormatLblPnl.add(dateOutputFormatComboBox);
        f_timeIFormatLblPnl.add(timeIFormatLbl);
        f_timeIFormatLblPnl.add(timeInputFormatComboBox);
        f_timeOFormatLblPnl.add(timeOFormatLbl);
        f_timeOFormatLblPnl.add(timeOutputFormatComboBox);

        f_base.setBorder( BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
            BorderFactory.createEmptyBorder(3, 10, 2, 10)));
        f_base.add(f_dateIFormatLblPnl);
        f_base.add(f_dateOFormatLblPnl);
        f_base.add(f_timeIFormatLblPnl);
        f_base.add(f_timeOFormatLblPnl);
        f_base.add(statsLbl);
        f_base.add(f_StatParams);
        f_base.add(f_StatParams2);
        f_base.add(f_StatParams3);
        f_base.add(removeSpacePadCheckBox);
        f_base.add(removePaddingStringCheckBox);

        //Set components
        //Content
        setButtonBar(button_panel);

        //Image
        setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/StartDB.jpg"));
        setTextArea(titleMsgTxtArea);
        setContent(f_base, false);

        //HELP_ID
        SmFrame.frame.enableDialogHelp( this, help_Button, "wizard_StartDB_SQLAttribute", null);

        //Initialize selections from the configuration keys
        if(dio.keys.DB_DAIFM != null)
        {
            // A non-editable JComboBox ignores setSelectedItem for a value that is not in its
            // list, so an unknown stored format leaves the first item selected.
            dateInputFormatComboBox.setSelectedItem(dio.keys.DB_DAIFM);
        }
        else
        {
            // With no stored key the date input format defaults to item 7, "yyyy-mm-dd".
            dateInputFormatComboBox.setSelectedItem(dateInputFormatComboBox.getItemAt(7));
        }

        if(dio.keys.DB_DAOFM != null)
        {
            dateOutputFormatComboBox.setSelectedItem(dio.keys.DB_DAOFM);

        }
        else
        {
            dateOutputFormatComboBox.setSelectedItem(dateOutputFormatComboBox.getItemAt(7));
        }

        if(dio.keys.DB_TMIFM != null)
        {
            timeInputFormatComboBox.setSelectedItem(dio.keys.DB_TMIFM);
        }
        else
        {
            // With no stored key the time input format defaults to item 1, "hh:mm:ss".
            timeInputFormatComboBox.setSelectedItem(timeInputFormatComboBox.getItemAt(1));
        }

        if(dio.keys.DB_TMOFM != null)
        {
            timeOutputFormatComboBox.setSelectedItem(dio.keys.DB_TMOFM);
        }
        else
        {
            timeOutputFormatComboBox.setSelectedItem(timeOutputFormatComboBox.getItemAt(1));
        }

        if(dio.keys.DB_STROP != null)
        {
            // Only the exact string "1" checks the box; any other value, like null, leaves it
            // cleared.
            if (dio.keys.DB_STROP.equals("1"))
                removeSpacePadCheckBox.setSelected(true);
            else
                removeSpacePadCheckBox.setSelected(false);
        }
        else
        {
            removeSpacePadCheckBox.setSelected(false);
        }

        if(dio.keys.DB_RMPAD != null)
        {
            if(dio.keys.DB_RMPAD.equals("1"))
                removePaddingStringCheckBox.setSelected(true);
            else
                removePaddingStringCheckBox.setSelected(false);
        }
        else
        {
            removePaddingStringCheckBox.setSelected(false);
        }

        if(dio.keys.DB_SQLST != null)
        {
            // "0" selects no monitoring and "1" shows the SQL command; any other non-null value,
            // such as "2", selects the exact-time option.
            if(dio.keys.DB_SQLST.equals("0"))
                noneMonitorRadioButton.setSelected(true);
            else if(dio.keys.DB_SQLST.equals("1"))
                showSqlCommandRadioButton.setSelected(true);
            else
                showSqlExactTimeRadioButton.setSelected(true);
        }
        else
        {
            // With no stored key the monitoring mode defaults to showing the SQL command, which
            // saves as "1".
            showSqlCommandRadioButton.setSelected(true);
        }
    }

    //Handles [Next] action
    public void next_Button_actionPerformed(ActionEvent e)
    {
        //DB_DAIFM,DB_DAOFM,DB_TMIFM,DB_TMOFM
        dio.keys.DB_DAIFM = (String)dateInputFormatComboBox.getSelectedItem();
        dio.keys.DB_DAOFM = (String)dateOutputFormatComboBox.getSelectedItem();
        dio.keys.DB_TMIFM = (String)timeInputFormatComboBox.getSelectedItem();
        dio.keys.DB_TMOFM = (String)timeOutputFormatComboBox.getSelectedItem();

        //DB_STROP
        if(removeSpacePadCheckBox.isSelected())
            dio.keys.DB_STROP = "1";
        else
            dio.keys.DB_STROP = "0";

        //DB_RMPAD
        if (removePaddingStringCheckBox.isSelected())
            dio.keys.DB_RMPAD = "1";
        else
            dio.keys.DB_RMPAD = "0";

        //DB_SQLST
        if (noneMonitorRadioButton.isSelected())
            dio.keys.DB_SQLST = "0";
        else if (showSqlCommandRadioButton.isSelected())
            dio.keys.DB_SQLST = "1";
        else
            dio.keys.DB_SQLST = "2";

        // The dialog is closed only after every key has been written.
        dlg2.dispose();
    }// next action


    // Components
    private JComboBox dateInputFormatComboBox = null;
    private JComboBox dateOutputFormatComboBox = null;
    private JComboBox timeInputFormatComboBox = null;
    private JComboBox timeOutputFormatComboBox = null;
    private JRadioButton noneMonitorRadioButton = new JRadioButton(res.getString("None_monitor"));
    private JRadioButton showSqlCommandRadioButton = new JRadioButton(res.getString("Show_sql_command"));
    private JRadioButton showSqlExactTimeRadioButton = new JRadioButton(res.getString("Show_sql_exacttime"));
    private JCheckBox removeSpacePadCheckBox = new JCheckBox(res.getString("Remove_space_pad"));
    private JCheckBox removePaddingStringCheckBox = new JCheckBox(res.getString("Remove_padding_string"));

}// class
