/*
 * Edits the incremental-backup settings held in the owning StartDBDialog's keys object: backup
 * mode, first backup time, repeat interval, journal-full threshold and journal file name format.
 * jbInit lays out the form and copies the current key values into the fields. The radio-button
 * handlers keep the enabled state of the inputs in step with the chosen mode and journal option.
 * ok_Button_actionPerformed validates the entries, writes them back as strings and disposes dlg2,
 * while Cancel disposes dlg2 without writing, so keys change only through OK.
 */
package zallalix.startDB;

import NorviRix.ConfigTimeTextField;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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
import zenvedex.textField.IntegerRangeField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class IncrementalBackup extends AbstractWizardPanel
{

  /**
   * Declared before the fields below because their initialisers and title read texts from it, and
   * Java runs field initialisers in declaration order.
   */
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
  private String title = res.getString("StartDB_Incremental_Backup");
    
  private JLabel jlabel3;
  private JLabel jlabel4;
  private JLabel jlabel5;
  private JLabel jlabel6;
  private JLabel jlabel7;
  private JLabel jlabel8;
  private JLabel jlabel9;
  private JLabel jlabel10;
  private JLabel jlabel11;
  private JRadioButton noBackupRadiobutton=new JRadioButton(res.getString("No_bk"));
	private JRadioButton backupDataRadioButton=new JRadioButton(res.getString("Backup_data"));
  private JRadioButton backupDataBlobRadioButton=new JRadioButton(res.getString("Backup_dataandblob"));

  private DateField dbBktimDateField=new DateField();
  private ConfigTimeTextField dbBktimTimeField=new ConfigTimeTextField();
  /**
   * Day part of the repeat interval, written before the dash in DB_BKITV.
   */
  private IntegerRangeField dbBkitvDayField=new IntegerRangeField(366,0);
  private ConfigTimeTextField dbBkitvTimeField=new ConfigTimeTextField();
  /**
   * Journal-full threshold; its arguments 100 and 50 match the "50 - 100 " caption of
   * bkjournal_specified, and 50 is what the handlers fill in when the field is empty.
   */
  private IntegerRangeField dbBkfulField=new IntegerRangeField(100,50);
  private JTextField field6=new JTextField();
  /**
   * Starts selected and shares group bg1 with bkjournal_specified, so one of the two journal
   * options is always chosen.
   */
  private JRadioButton bkjournal_zero=new JRadioButton(res.getString("Backup_when_any"),true);
  private JRadioButton bkjournal_specified=new JRadioButton("50 - 100 ");
  /**
   * Owning wizard dialog; its keys object supplies the initial values and receives the values
   * saved by OK.
   */
  private StartDBDialog dio = null;

  /**
   * Dialog closed by OK and Cancel, and parent of the missing-threshold error.
   */
  private DetailDialog dlg2 = null;

  /**
   * The labels are created before jbInit because jbInit places them and toggles their enabled
   * state; dlg2 and dio are stored before the call because jbInit reads dio.keys.
   */
  public IncrementalBackup (DetailDialog dlg2, StartDBDialog dio)
  {
    jlabel3=new JLabel(new StringBuffer().append(res.getString("Backup_start_time")).append(" :").toString());
    jlabel4=new JLabel(new StringBuffer().append(res.getString("Backup_time_interval")).append(" :").toString());
    jlabel5=new JLabel("yyyy/mm/dd");
    jlabel6=new JLabel("hh:mm:ss");
    jlabel7=new JLabel("days");
    jlabel8=new JLabel("hh:mm:ss");
    jlabel9=new JLabel(new StringBuffer().append(res.getString("Start_as_jnlfull")).append(":").toString());
    jlabel10=new JLabel(res.getString("Full"));
    jlabel11=new JLabel(new StringBuffer().append(res.getString("Increbk_ff")).append(" :").toString());
    try  {
      this.dlg2 = dlg2;
      this.dio = dio;
      jbInit();  // GUI builder
    } catch(Exception e)    {
      e.printStackTrace();
    }
  }

  /**
   * Enables every schedule input for the data-and-blob mode, then enables the threshold field only
   * when the threshold option is chosen, so leaving the no-backup mode restores the state that
   * matches the journal option.
   */
  void backupDataBlobRadioButton_actionPerformed(ActionEvent e) {
		jlabel3.setEnabled(true);
		jlabel4.setEnabled(true);
		jlabel5.setEnabled(true);
		jlabel6.setEnabled(true);
  	jlabel7.setEnabled(true);
		jlabel8.setEnabled(true);
		jlabel9.setEnabled(true);
		jlabel10.setEnabled(true);
		jlabel11.setEnabled(true);
    bkjournal_specified.setEnabled(true);
    bkjournal_zero.setEnabled(true);
    dbBktimDateField.setEnabled(true);
    dbBktimTimeField.setEnabled(true);
    dbBkitvDayField.setEnabled(true);
    dbBkitvTimeField.setEnabled(true);

    if(bkjournal_zero.isSelected()){
      dbBkfulField.setEnabled(false);
      jlabel10.setEnabled(false);
    }else{
      dbBkfulField.setEnabled(true);
      // An empty threshold is preset to 50, the lowest value offered, so it is not blank once it
      // becomes editable.
      if(dbBkfulField.getValue() == null){
        dbBkfulField.setValue(50);
      }
      jlabel10.setEnabled(true);
    }
		field6.setEnabled(true);
  }

  /**
   * Same effect as the data-and-blob handler; testing bkjournal_specified instead of
   * bkjournal_zero is equivalent because bg1 keeps one of the two selected.
   */
  void backupDataRadioButton_actionPerformed(ActionEvent e) {
		jlabel3.setEnabled(true);
		jlabel4.setEnabled(true);
		jlabel5.setEnabled(true);
		jlabel6.setEnabled(true);
  	jlabel7.setEnabled(true);
		jlabel8.setEnabled(true);
		jlabel9.setEnabled(true);
		jlabel10.setEnabled(true);
		jlabel11.setEnabled(true);
    bkjournal_specified.setEnabled(true);
    bkjournal_zero.setEnabled(true);
    dbBktimDateField.setEnabled(true);
    dbBktimTimeField.setEnabled(true);
		dbBkitvDayField.setEnabled(true);
		dbBkitvTimeField.setEnabled(true);

    if(bkjournal_specified.isSelected()){
      dbBkfulField.setEnabled(true);
      if(dbBkfulField.getValue()==null){
        dbBkfulField.setValue(50);
      }
      jlabel10.setEnabled(true);
    }else{
      dbBkfulField.setEnabled(false);
      jlabel10.setEnabled(false);
    }

		field6.setEnabled(true);
  }

	/**
	 * The journal buttons are disabled in the no-backup mode, so these two handlers only need to
	 * toggle the threshold field and its label.
	 */
	void bkjournal_specified_actionPerformed(ActionEvent e) {
		dbBkfulField.setEnabled(true);
    jlabel10.setEnabled(true);
  }

  void bkjournal_zero_actionPerformed(ActionEvent e) {
    dbBkfulField.setEnabled(false);
    jlabel10.setEnabled(false);
  }

  /**
   * Closes without touching dio.keys, discarding the edits made on this panel.
   */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    dlg2.dispose();
  }

  /**
   * Once a date is typed, an empty time defaults to midnight so OK can build a complete "date
   * time" value; a time with no date is rejected by OK instead.
   */
  public void dbBktimDateField_focusLost(FocusEvent e) {
    if(!dbBktimDateField.isEmpty() && dbBktimTimeField.isEmpty()){
      dbBktimTimeField.setText("00:00:00");
    }

  }

  public String getTitle()
  {
    return title;
  }

  /**
   * Builds the layout, wires the listeners and then loads the values from dio.keys; loading comes
   * last so the selections it makes are not reset by the defaults set during layout.
   */
  void jbInit() throws Exception
  {
    JPanel panel1 = new JPanel(new GridLayout(1,4, 2, 0));
    JPanel panel2 = new JPanel(new GridLayout(1,4, 2, 0));
    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel6 = new JPanel(new VerticalFlowLayout(0,0,0,true,false));
    JPanel panel7 = new JPanel(new VerticalFlowLayout(1,0,0,true,true));

    // Only one mode button can be selected; when DB_BMODE is null none is selected on opening.
    ButtonGroup group = new ButtonGroup();
    WizardTextArea textArea =new WizardTextArea(title,res.getString("As_increbk_is"),true);

    // The handler is referred to by a string name, which the compiler does not check, so the name
    // must stay in step with the method.
    DbaButton ok_Button = new DbaButton(
                                        new Dimension(80, 20),
                                        res.getString("OK"),'O',
                                        DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),
                                        new ReflectionAction(this,
                                                             "ok_Button_actionPerformed")
    );

    DbaButton cancel_Button = new DbaButton(
                                            new Dimension(80, 20),
                                            res.getString("Cancel"),'C',
                                            DBAImageResource.getResource(getClass(),
                                                                         "/dbautimages/cancel.gif"),
                                            new ReflectionAction(this,
                                                                 "cancel_Button_actionPerformed")

    );

    SmHelpButton help_Button = new SmHelpButton();

    noBackupRadiobutton.addActionListener(
        new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                noBackupRadiobutton_actionPerformed(e);
	    }
	}
    );

    backupDataRadioButton.addActionListener(
	new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
	        backupDataRadioButton_actionPerformed(e);
	    }
	}
    );

    backupDataBlobRadioButton.addActionListener(
	new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
	        backupDataBlobRadioButton_actionPerformed(e);
	    }
	}
    );

    bkjournal_zero.addActionListener(
	new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
	        bkjournal_zero_actionPerformed(e);
	    }
	}
    );

    bkjournal_specified.addActionListener(
	new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
	        bkjournal_specified_actionPerformed(e);
	    }
	}
    );

    // Only focus loss matters; it triggers the midnight default for the time field.
    dbBktimDateField.addFocusListener(
	new FocusListener(){
	    public void focusGained(FocusEvent e){
	    }
	    public void focusLost(FocusEvent e){
		dbBktimDateField_focusLost(e);
	    }
	}
    );

    group.add(noBackupRadiobutton);
    group.add(backupDataRadioButton);
    group.add(backupDataBlobRadioButton);

    panel4.add(ok_Button);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button);
    panel4.add(help_Button);

    noBackupRadiobutton.setPreferredSize(new Dimension(200,20));
    backupDataRadioButton.setPreferredSize(new Dimension(200,20));
    backupDataBlobRadioButton.setPreferredSize(new Dimension(200,20));
    JPanel panel8 = new JPanel(new VerticalFlowLayout(0,0,0,true,true));
    panel8.setBorder(BorderFactory.createEmptyBorder(0,20,5,0));
    panel8.add(noBackupRadiobutton);
    panel8.add(backupDataRadioButton);
    panel8.add(backupDataBlobRadioButton);

    JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    JPanel panel13 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

    dbBktimDateField.setPreferredSize(new Dimension(70,20));
    dbBktimDateField.setHorizontalAlignment(SwingConstants.CENTER);
    dbBktimTimeField.setPreferredSize(new Dimension(60,20));
    dbBktimTimeField.setHorizontalAlignment(SwingConstants.CENTER);
    dbBkitvDayField.setPreferredSize(new Dimension(70,20));
    dbBkitvTimeField.setPreferredSize(new Dimension(60,20));
    dbBkitvTimeField.setHorizontalAlignment(SwingConstants.CENTER);
    dbBkfulField.setPreferredSize(new Dimension(50,20));
    field6.setPreferredSize(new Dimension(150,20));
    jlabel3.setPreferredSize(new Dimension(185,20));
    jlabel4.setPreferredSize(new Dimension(185,20));
    jlabel9.setPreferredSize(new Dimension(240,20));
    jlabel11.setPreferredSize(new Dimension(200,20));

    dbBktimDateField.setBorder(BorderFactory.createCompoundBorder(
			       BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(178,178,178),new Color(124,124,124)),
			       BorderFactory.createEmptyBorder(3,2,0,2)
			   )
    );
    dbBktimTimeField.setBorder(BorderFactory.createLoweredBevelBorder());
    dbBkitvTimeField.setBorder(BorderFactory.createLoweredBevelBorder());
    field6.setBorder(BorderFactory.createLoweredBevelBorder());

    panel1.add(dbBktimDateField);
    panel1.add(jlabel5);
    panel1.add(dbBktimTimeField);
    panel1.add(jlabel6);

    panel9.add(jlabel3);
    panel9.add(panel1);

    panel2.add(dbBkitvDayField);
    panel2.add(jlabel7);
    panel2.add(dbBkitvTimeField);
    panel2.add(jlabel8);

    panel10.add(jlabel4);
    panel10.add(panel2);

		// bg1 is separate from group, so choosing a journal option does not clear the backup mode.
		ButtonGroup bg1 = new ButtonGroup();
    bg1.add(bkjournal_zero);
		bg1.add(bkjournal_specified);
    // Default journal option; the loading code below may switch it to bkjournal_specified.
    bkjournal_zero.setSelected(true);

    // Absolute positions put the threshold field and jlabel10 on the second row, right of
    // bkjournal_specified.
    JPanel panel12 = new JPanel(new XYLayout());
    panel12.setBorder(BorderFactory.createEmptyBorder(2,0,2,0));
    panel12.add(jlabel9,new XYConstraints(0,0,240,20));
    panel12.add(bkjournal_zero,new XYConstraints(245,0,240,20));
    panel12.add(bkjournal_specified,new XYConstraints(245,24,90,20));
    panel12.add(dbBkfulField,new XYConstraints(340,24,60,20));
    panel12.add(jlabel10,new XYConstraints(405,24,60,20));

    panel13.add(jlabel11);
    panel13.add(field6);

    panel6.add(new JLabel(new StringBuffer().append(res.getString("Backup_mode")).append(" :").toString()));
    panel6.add(panel8);
    panel6.add(panel9);
    panel6.add(panel10);
    panel6.add(panel12);
		panel6.add(panel13);

    setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/StartDB.jpg"));
    setTextArea(textArea);
    setButtonBar(panel4);
    setContent(panel6);

    // Set help
    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_IncrementalBackup", null);

    // Stays disabled unless the loaded keys choose the threshold option in a backup mode.
    dbBkfulField.setEnabled(false);

    // DB_BKFUL must hold decimal integer text here; otherwise the Integer constructor throws and
    // the constructor's catch leaves the remaining fields unloaded.
    Integer t = new Integer(dio.keys.DB_BKFUL);

    // "0" selects no backup, "1" data only, and any other non-null value data and blob.
    if (dio.keys.DB_BMODE != null)
    {
        if(dio.keys.DB_BMODE.equals("0"))
        {
            noBackupRadiobutton.setSelected(true);
        }
        else if (dio.keys.DB_BMODE.equals("1"))
        {
            backupDataRadioButton.setSelected(true);
        }
        else
            backupDataBlobRadioButton.setSelected(true);

        // In the no-backup mode every input is disabled, yet the threshold is still loaded so it
        // is right if the user later picks a backup mode.
        if(dio.keys.DB_BMODE.equals("0"))
        {
            jlabel3.setEnabled(false);
	    jlabel4.setEnabled(false);
            jlabel5.setEnabled(false);
	    jlabel6.setEnabled(false);
  	    jlabel7.setEnabled(false);
	    jlabel8.setEnabled(false);
            jlabel9.setEnabled(false);
            jlabel10.setEnabled(false);
            jlabel11.setEnabled(false);
            bkjournal_specified.setEnabled(false);
            bkjournal_zero.setEnabled(false);
            dbBktimDateField.setEnabled(false);
	    dbBktimTimeField.setEnabled(false);
            dbBkitvDayField.setEnabled(false);
            dbBkitvTimeField.setEnabled(false);
	    dbBkfulField.setEnabled(false);
	    field6.setEnabled(false);

            // A stored threshold of 50 or more selects the threshold option with that value, so
            // "80" shows 80; anything lower, such as "0", selects the any-journal option and
            // presets 50.
            if (t != null && t.intValue() >= 50){
                dbBkfulField.setValue(dio.keys.DB_BKFUL);
                bkjournal_specified.setSelected(true);
            }else{
                dbBkfulField.setValue(50);
                bkjournal_zero.setSelected(true);
            }
        }
        else
        {
    	    jlabel3.setEnabled(true);
	    jlabel4.setEnabled(true);
            jlabel5.setEnabled(true);
	    jlabel6.setEnabled(true);
  	    jlabel7.setEnabled(true);
	    jlabel8.setEnabled(true);
            jlabel9.setEnabled(true);
            jlabel10.setEnabled(true);
            jlabel11.setEnabled(true);
            dbBktimDateField.setEnabled(true);
            dbBktimTimeField.setEnabled(true);
            dbBkitvDayField.setEnabled(true);
            dbBkitvTimeField.setEnabled(true);
            field6.setEnabled(true);
            bkjournal_specified.setEnabled(true);
            bkjournal_zero.setEnabled(true);

            // Same threshold rule as above, but here the threshold field is also enabled when its
            // option is chosen.
            if (t != null && t.intValue() >= 50)
            {
                jlabel10.setEnabled(true);
                dbBkfulField.setValue(dio.keys.DB_BKFUL);
                dbBkfulField.setEnabled(true);
                bkjournal_specified.setSelected(true);
            }
            else
            {
                jlabel10.setEnabled(false);
                dbBkfulField.setValue(50);
                dbBkfulField.setEnabled(false);
                bkjournal_zero.setSelected(true);
            }
        }
    }

    if (dio.keys.DB_BKTIM != null)
    {
        new DateTimeField();
        // DB_BKTIM holds the "date time" string that OK writes; element 0 is the date and element
        // 1 the time.
        String bktim[] = DateTimeField.parseSpaceString(dio.keys.DB_BKTIM);
        String ymd = bktim[0];
        String hms = bktim[1];
        dbBktimDateField.setText(ymd);
        dbBktimTimeField.setText(hms);
    }

    if(dio.keys.DB_BKITV != null)
    {
        // Interval is stored as "<days>-<hh:mm:ss>"
        int dash = dio.keys.DB_BKITV.indexOf('-');
    	// With a dash after the first character, everything before it is the day count, e.g.
    	// "12-01:30:00" gives dash 2, day "12" and time "01:30:00"; with no dash the first
    	// character is the day and the time comes from fixed positions 2 to 10, which needs a
    	// value at least 10 characters long.
    	String day = dash > 0 ? dio.keys.DB_BKITV.substring(0,dash) : dio.keys.DB_BKITV.substring(0,1);
	// At most eight characters, the length of hh:mm:ss, are kept after the dash, and Math.min
	// keeps the end within the string.
	String hms = dash > 0 ? dio.keys.DB_BKITV.substring(dash+1,Math.min(dash+9,dio.keys.DB_BKITV.length())) : dio.keys.DB_BKITV.substring(2,10);
	dbBkitvTimeField.setText(hms);
	dbBkitvDayField.setValue(day);
    }

    // Without a stored format the field shows a default pattern, which OK saves as shown in a
    // backup mode.
    if(dio.keys.DB_BKFRM != null)
        field6.setText(dio.keys.DB_BKFRM);
    else
        field6.setText("%2F%4N%4B.JNL");
  }

	/**
	 * Disables every schedule and journal input but keeps their values, so they reappear when a
	 * backup mode is chosen.
	 */
	void noBackupRadiobutton_actionPerformed(ActionEvent e) {
		jlabel3.setEnabled(false);
		jlabel4.setEnabled(false);
    	jlabel5.setEnabled(false);
		jlabel6.setEnabled(false);
  	jlabel7.setEnabled(false);
		jlabel8.setEnabled(false);
		jlabel9.setEnabled(false);
    jlabel10.setEnabled(false);
    jlabel11.setEnabled(false);
    bkjournal_specified.setEnabled(false);
    bkjournal_zero.setEnabled(false);
    dbBktimDateField.setEnabled(false);
    dbBktimTimeField.setEnabled(false);
    dbBkitvDayField.setEnabled(false);
    dbBkitvTimeField.setEnabled(false);
		dbBkfulField.setEnabled(false);
		field6.setEnabled(false);
	}

  /**
   * Validates, copies the form into dio.keys and closes dlg2; on either error it returns with the
   * dialog still open so the entry can be corrected.
   */
  public void ok_Button_actionPerformed(ActionEvent e)
  {
    // A chosen threshold option needs a value; this check runs first, so nothing reaches keys when
    // it fails.
    if(bkjournal_specified.isSelected() && dbBkfulField.isEmpty())
    {
      GuiUt.showErrorDlg(dlg2,res.getString("The_bk_whenjnlfull"),"");
    }
    else
    {
      if(noBackupRadiobutton.isSelected())
      {
    	  dio.keys.DB_BMODE = "0";
      }
      else if(backupDataRadioButton.isSelected())
      {
    	  dio.keys.DB_BMODE = "1";
      }
      else
        dio.keys.DB_BMODE = "2";

      // In the no-backup mode only the mode is stored; the schedule, threshold and format keys
      // keep their previous values.
      if(backupDataRadioButton.isSelected() || backupDataBlobRadioButton.isSelected())
      {
        if(dbBktimDateField.isEmpty())
	{
            // A time without a date is rejected; DB_BMODE has already been updated by this point
            // although the dialog stays open.
            if(!dbBktimTimeField.isEmpty())
            {
        	GuiUt.showErrorDlg(dio,res.getString("Please_input_complete_time"),"");
      		return;
      	    }
	    dio.keys.DB_BKTIM = null;
      	}
        else
            dio.keys.DB_BKTIM = new StringBuffer().append(dbBktimDateField.getDateText()).append(" ").append(dbBktimTimeField.getTimeText()).toString();

      	// An empty day count is written as 0, e.g. time 06:00:00 alone gives "0-06:00:00", day 3
      	// with 12:00:00 gives "3-12:00:00", and both empty clear the key.
      	if(dbBkitvDayField.isEmpty()){
            if(dbBkitvTimeField.isEmpty())
            {
            	dio.keys.DB_BKITV = null;
            }
            else
            {
                dio.keys.DB_BKITV = new StringBuffer().append("0-").append(dbBkitvTimeField.getTimeText()).toString();
            }
      	} else {
            dio.keys.DB_BKITV = new StringBuffer().append(dbBkitvDayField.getStringValue()).append("-").append(dbBkitvTimeField.getTimeText()).toString();
      	}

      	// One of the two journal options is always selected, so one of these assignments runs; "0"
      	// is what the loading code reads back as the any-journal option.
      	if(bkjournal_specified.isSelected()){
            dio.keys.DB_BKFUL = dbBkfulField.getStringValue();
      	}
        if(bkjournal_zero.isSelected()){
            dio.keys.DB_BKFUL = "0";
        }
        dio.keys.DB_BKFRM = field6.getText();
       }
          // Reached after a successful save in any mode.
          dlg2.dispose();
       }
   }
}
