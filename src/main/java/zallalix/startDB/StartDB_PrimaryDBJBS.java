/*
 * Provides a wizard page that edits the primary database's backup schedule: backup mode, first
 * backup time, incremental interval, journal-full threshold, backup file format and backup
 * directory. The constructor creates the widgets, and jbInit lays them out and then fills them
 * from the dialog's keys and origkeys records. Radio-button and field handlers enable or disable
 * the percentage field and the Next button to match the chosen journal option. Next validates the
 * entries, writes them into dio.keys as strings and moves the dialog to a StartDB_SlaveDB page;
 * Previous and Cancel do not write dio.keys.
 */
package zallalix.startDB;

import NorviRix.ConfigTimeTextField;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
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

public class StartDB_PrimaryDBJBS extends AbstractWizardPanel{
    /**
     * Owning dialog; its keys and origkeys records are the state read and written here, and its
     * Next method switches the visible page.
     */
    private StartDBDialog dio = null;
    /**
     * previous comes from the constructor; next stays null until the first Next click and is then
     * reused, so a return visit shows the same slave page.
     */
    private AbstractWizardPanel previous = null, next = null;
    /**
     * Field initializers run in declaration order, so res must stay above title and the two
     * journal radio buttons, which read strings from it.
     */
    private DBAResourceBundle res = new DBAResourceBundle(
	"svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
    private String title=res.getString("Primary_db_bkschedule");
    /**
     * Mutually exclusive through a button group; on Next the data option is stored as DB_BMODE "1"
     * and the data-and-blob option as "2".
     */
    private JRadioButton backupDataRadioButton,backupDataBlobRadioButton;
    private DateField dbBktimDateField;
    private ConfigTimeTextField dbBktimTimeField;
    /**
     * The day field is built with the bounds 366 and 0, the percentage field with 100 and 50.
     */
    private IntegerRangeField dbBkitvDayField,
                          dbbkfulField;
    private ConfigTimeTextField dbBkitvTimeField;
    /**
     * Percent sign shown after dbbkfulField; it is always enabled and disabled together with that
     * field.
     */
    private JLabel jlabel10 = new JLabel(" %");
    private JTextField field6 ;
    /**
     * Created in jbInit rather than the constructor because it needs dio, which is only assigned
     * there.
     */
    private FilePathField dir = null;
    /**
     * The zero option starts selected; the specified option's label carries the allowed percentage
     * range as plain text.
     */
    private JRadioButton bkjournal_zero = new JRadioButton(res.getString("Backup_when_any"),true);
    private JRadioButton bkjournal_specified = new JRadioButton("50 - 100 ");
    /**
     * Kept as a field so the journal handlers and setNextButton can enable or disable it.
     */
    private DbaButton next_Button;

  /**
   * Widgets are created before jbInit because jbInit wires and places them; dio is assigned before
   * jbInit because jbInit passes it to FilePathField and reads its key records. An exception from
   * jbInit is printed and the constructor still returns.
   */
  public StartDB_PrimaryDBJBS(StartDBDialog dio, AbstractWizardPanel previous) {
    backupDataRadioButton = new JRadioButton(res.getString("Backup_data"),true);
    backupDataBlobRadioButton = new JRadioButton(res.getString("Backup_dataandblob"));
    dbBktimDateField = new DateField();
    dbBktimTimeField = new ConfigTimeTextField();
    dbBkitvDayField = new IntegerRangeField(366,0);
    dbBkitvTimeField = new ConfigTimeTextField();
    dbbkfulField = new IntegerRangeField(100,50);
    field6 = new JTextField();
    // The action is bound by method name as a string, so it has to stay in step with
    // next_Button_actionPerformed.
    next_Button = new DbaButton(new Dimension(80,20), res.getString("Next"), 'N',
                                DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"),
				new ReflectionAction(this, "next_Button_actionPerformed"));
    try {
      this.dio = dio;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  // 返回上一步
  public void back_Button_actionPerformed(ActionEvent e) {
    // Only goes back to the constructor's previous page; nothing entered here is copied into
    // dio.keys, since only next_Button_actionPerformed does that.
    dio.Next(previous);

  }

  /**
   * Re-checks Next only when the field already holds text; with an empty field Next keeps whatever
   * state it had.
   */
  void bkjournal_specified_actionPerformed(ActionEvent e) {
    jlabel10.setEnabled(true);
    dbbkfulField.setEnabled(true);
    if(!dbbkfulField.isEmpty())
        setNextButton();
 }

  void bkjournal_zero_actionPerformed(ActionEvent e) {
    dbbkfulField.setEnabled(false);
    jlabel10.setEnabled(false);
    // A zero threshold needs no percentage, so Next is enabled regardless of the field's content.
    next_Button.setEnabled(true);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    // Closes the whole wizard dialog, not just this page.
    dio.dispose();
  }

  public void dbBktimDateField_focusLost(FocusEvent e) {
      String s = dbBktimDateField.getText();
      // Entering any non-empty date fills an empty time with midnight; a time already present is
      // kept.
      if(!s.equals(DateField.emptydate) && dbBktimTimeField.isEmpty())
          dbBktimTimeField.setText("00:00:00");
  }

  public void dbbkfulField_actionPerformed(ActionEvent e) {
    // Whenever the field fires an action event, Next is re-evaluated against the 50..100 range.
    setNextButton();
  }
  public String getTitle(){
  	return title;
  }
 /**
  * Builds the button bar and form rows, attaches listeners, registers the page with the wizard
  * frame, then loads values from dio.origkeys and dio.keys, writing a default DB_BMODE into
  * origkeys when it is absent.
  */
 void jbInit() throws Exception {
   DbaButton back_Button = new DbaButton(new Dimension(80,20), res.getString("Previous"), 'P',
                                DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"),
				new ReflectionAction(this, "back_Button_actionPerformed"));
   DbaButton cancel_Button = new DbaButton(new Dimension(80,20), res.getString("Cancel"), 'C',
                                DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"),
				new ReflectionAction(this, "cancel_Button_actionPerformed"));

   SmHelpButton help_Button = new SmHelpButton();
   ButtonGroup group = new ButtonGroup();
    WizardTextArea textArea = new WizardTextArea(title,
						 res.getString("The_bkmode_must"));
   dir = new FilePathField(dio,null,res.getString("Open_Directory"),true);
   bkjournal_zero.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent e){
       bkjournal_zero_actionPerformed(e);
     }
   });
   bkjournal_specified.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent e){
       bkjournal_specified_actionPerformed(e);
     }
   });
   dbBktimDateField.addFocusListener(new FocusListener(){
     public void focusLost(FocusEvent e){
       dbBktimDateField_focusLost(e);
     }
     public void focusGained(FocusEvent e){};
   });
   group.add(backupDataRadioButton);
   group.add(backupDataBlobRadioButton);
   dir.setBorder(BorderFactory.createLoweredBevelBorder());
   dir.setPreferredSize(new Dimension(260,20));
   backupDataRadioButton.setPreferredSize(new Dimension(150,15));
   backupDataBlobRadioButton.setPreferredSize(new Dimension(200,15));
   dbBktimDateField.setPreferredSize(new Dimension(70,20));
   dbBktimDateField.setHorizontalAlignment(SwingConstants.CENTER);
   dbBktimTimeField.setPreferredSize(new Dimension(60,20));
   dbBktimTimeField.setHorizontalAlignment(SwingConstants.CENTER);
   dbBkitvDayField.setPreferredSize(new Dimension(70,20));
   dbBkitvTimeField.setPreferredSize(new Dimension(60,20));
   dbBkitvTimeField.setHorizontalAlignment(SwingConstants.CENTER);
   dbbkfulField.setPreferredSize(new Dimension(50,20));
   field6.setPreferredSize(new Dimension(150,20));
   dbBktimDateField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(
					  BevelBorder.LOWERED,
					  SystemColor.white,
					  SystemColor.white,
					  new Color(178,178,178),
					  new Color(124,124,124)),
                                BorderFactory.createEmptyBorder(0,2,0,2)));

   dbBktimTimeField.setBorder(BorderFactory.createLoweredBevelBorder());
   dbBkitvTimeField.setBorder(BorderFactory.createLoweredBevelBorder());
   field6.setBorder(BorderFactory.createLoweredBevelBorder());
   JLabel jlabel3 = new JLabel(res.getString("Start_time_of")+" :");
   JLabel jlabel4 = new JLabel(res.getString("Incremental_bk_interval")+" :");
   JLabel jlabel5 = new JLabel(" yyyy/mm/dd");
   JLabel jlabel6 = new JLabel(" hh:mm:ss");
   JLabel jlabel7 = new JLabel(" days");
   JLabel jlabel8 = new JLabel(" hh:mm:ss");
   JLabel jlabel9 = new JLabel(res.getString("Start_as_jnlfull")+" :");
   JLabel jlabel11 = new JLabel(res.getString("Inc_bk_fileformat")+" :");
   JLabel jlabel12 = new JLabel(res.getString("Bk_dir")+" :");
   jlabel3.setPreferredSize(new Dimension(150,20));
   jlabel4.setPreferredSize(new Dimension(150,20));
   jlabel9.setPreferredSize(new Dimension(240,20));
   jlabel11.setPreferredSize(new Dimension(200,20));
   jlabel12.setPreferredSize(new Dimension(200,20));
   next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
   // Uses the same by-name ReflectionAction binding as the buttons, so the target method name must
   // match.
   dbbkfulField.addActionListener(new ReflectionAction(this, "dbbkfulField_actionPerformed"));
   // Button bar in right-aligned flow order: Previous, Next, spacer, Cancel, Help.
   JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
   panel4.add(back_Button);
   panel4.add(next_Button);
   panel4.add(new EmptyPanel());
   panel4.add(cancel_Button);
   panel4.add(help_Button);
   JPanel panel8 = new JPanel(new VerticalFlowLayout(1, 0,3,true,false));
   JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
   JPanel panel9_1 = new JPanel(new GridLayout(1,4,2,0));
   JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
   JPanel panel10_1 = new JPanel(new GridLayout(1,4,2,0));
   JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
   JPanel panel13 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    panel8.setBorder(BorderFactory.createEmptyBorder(0,20,0,0));
    panel8.add(backupDataRadioButton);
    panel8.add(backupDataBlobRadioButton);

    panel9_1.add(dbBktimDateField);
    panel9_1.add(jlabel5);
    panel9_1.add(dbBktimTimeField);
    panel9_1.add(jlabel6);
    panel9.add(jlabel3);
    panel9.add(panel9_1);
    panel10_1.add(dbBkitvDayField);
    panel10_1.add(jlabel7);
    panel10_1.add(dbBkitvTimeField);
    panel10_1.add(jlabel8);
    panel10.add(jlabel4);
    panel10.add(panel10_1);
    panel12.add(jlabel11);
    panel12.add(field6);
    panel13.add(jlabel12);
    panel13.add(dir);
    ButtonGroup bg1 = new ButtonGroup();
    bg1.add(bkjournal_zero);
    bg1.add(bkjournal_specified);

    bkjournal_zero.setSelected(true);
    // Absolute positions: the label fills the first 240 pixels of row 0, both journal options
    // start at x 245, and the second row (y 20) puts the percentage field at x 350 and the percent
    // sign at x 415.
    JPanel panel15 = new JPanel(new XYLayout());
    panel15.setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
    panel15.add(jlabel9,    new XYConstraints(0, 0, 240, 20));
    panel15.add(bkjournal_zero,   new XYConstraints(245, 0, 240, 20));
    panel15.add(bkjournal_specified, new XYConstraints(245, 20, 100, 20));
    panel15.add(dbbkfulField,new XYConstraints(350, 20, 60, 20));
    panel15.add(jlabel10,    new XYConstraints(415, 20, 60, 20));

    // Rows stack top to bottom in the order added: mode label, mode options, start time, interval,
    // journal threshold, file format, directory.
    JPanel panel6 = new JPanel(new VerticalFlowLayout(0,5,3,true,true));
      panel6.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148,145,140))
                                                          ,BorderFactory.createEmptyBorder(0,10,3,10)));
    panel6.add(new JLabel(res.getString("Backup_mode")+" :"));
    panel6.add(panel8);
    panel6.add(panel9);
    panel6.add(panel10);
    panel6.add(panel15);
    panel6.add(panel12);
    panel6.add(panel13);

    setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/StartDB.jpg"));
    setButtonBar(panel4);
    setTextArea(textArea);
    setContent(panel6,false);
    SmFrame.frame.enableDialogHelp(this, help_Button,
				   "wizard_StartDB_PrimaryDBJBS",null);
    // Starts disabled; the DB_BKFUL branch below sets its final enabled state.
    dbbkfulField.setEnabled(false);
    String separator = System.getProperty("file.separator");
    // Any non-null DB_BMODE other than "1" or "0" selects data-and-blob; "0" shows as data-only
    // and is later stored back as "1".
    if(dio.origkeys.DB_BMODE != null){
      if(dio.origkeys.DB_BMODE.equals("1") || dio.origkeys.DB_BMODE.equals("0"))
          backupDataRadioButton.setSelected(true);
      else
          backupDataBlobRadioButton.setSelected(true);
    }
    else{
      // Writes the default into origkeys itself, so later readers of origkeys see "1" instead of
      // null.
      dio.origkeys.DB_BMODE = "1";
      backupDataRadioButton.setSelected(true);
    }
    // DB_BKTIM is split at the space into date and time, the same "date time" form
    // next_Button_actionPerformed writes.
    if((dio.keys.DB_BKTIM) != null){
      String s[] = DateTimeField.parseSpaceString(dio.keys.DB_BKTIM);
      dbBktimDateField.setText(s[0]);
      dbBktimTimeField.setText(s[1]);
    }
    if(dio.origkeys.DB_BKITV != null){
       // DB_BKITV is read as "<day>-<hh:mm:ss>" and split at the first '-'; with "1-02:00:00"
       // the day field gets "1" and the time field gets "02:00:00". The null check is on origkeys
       // while the read is on keys, so keys.DB_BKITV must be non-null and hold a '-' followed by
       // the time whenever origkeys.DB_BKITV is set.
       dbBkitvDayField.setValue(dio.keys.DB_BKITV.substring(0,dio.keys.DB_BKITV.indexOf('-')));
       // Takes exactly eight characters after the dash, the width of hh:mm:ss, so any trailing
       // text after the time is dropped.
       dbBkitvTimeField.setText((dio.keys.DB_BKITV.substring(dio.keys.DB_BKITV.indexOf('-')+1,dio.keys.DB_BKITV.indexOf('-')+9)));
    }

    // keys.DB_BKFUL must parse as an integer; a value of 50 or more, e.g. "80", selects the
    // specified option, while "0" selects the zero option.
    Integer t = new Integer(dio.keys.DB_BKFUL);
    if(t != null && t.intValue() >= 50){
       bkjournal_specified.setSelected(true);
       // The shown percentage comes from origkeys.DB_BKFUL even though the choice above was made
       // from keys.DB_BKFUL.
       dbbkfulField.setValue(dio.origkeys.DB_BKFUL);
       dbbkfulField.setEnabled(true);
       jlabel10.setEnabled(true);
    }
    else{
       bkjournal_zero.setSelected(true);
       jlabel10.setEnabled(false);
       dbbkfulField.setEnabled(false);
       // Preloads 50, the lowest allowed value, so switching to the specified option already has a
       // valid percentage.
       dbbkfulField.setValue(50);
    }

    // Falls back to a fixed default file-name pattern when no format is stored.
    if(dio.origkeys.DB_BKFRM != null)
       field6.setText(dio.origkeys.DB_BKFRM);
    else
       field6.setText("%2F%4N%4B.JNL");
    // The default directory is a backup subfolder of the database directory; with DB_DBDIR
    // "/data/db" on a system whose separator is "/", this gives "/data/db/backup".
    if(dio.origkeys.DB_BKDIR != null)
       dir.setText(dio.origkeys.DB_BKDIR);
    else
       dir.setText(dio.origkeys.DB_DBDIR+separator+"backup");

 }

   public void next_Button_actionPerformed(ActionEvent e) {
    // This check runs before any key is written, so an empty percentage leaves dio.keys unchanged.
    if(bkjournal_specified.isSelected() && dbbkfulField.Value_Field.getText().equals("")) {
       GuiUt.showErrorDlg(dio,res.getString("The_bk_whenjnlfull"),"");
       return;
    }
    if(backupDataRadioButton.isSelected())
       dio.keys.DB_BMODE = "1";
    else
       dio.keys.DB_BMODE = "2";
    // A time without a date is rejected; at that point keys.DB_BMODE has already been written. No
    // date and no time clears DB_BKTIM.
    if(dbBktimDateField.isEmpty()){
       if(!(dbBktimTimeField.isEmpty())){
          GuiUt.showErrorDlg(dio,res.getString("Please_input_complete_time"),"");
          return;
       }
       else
          dio.keys.DB_BKTIM = null;
    }
    else
       dio.keys.DB_BKTIM = dbBktimDateField.getDateText()+" "+dbBktimTimeField.getTimeText();
    // Builds the "<day>-<hh:mm:ss>" form jbInit parses: an empty day with time 02:00:00 gives
    // "0-02:00:00", day 3 with 01:30:00 gives "3-01:30:00", and both empty clears the key.
    if(dbBkitvDayField.isEmpty()){
      if(dbBkitvTimeField.isEmpty())
         dio.keys.DB_BKITV = null;
      else
         dio.keys.DB_BKITV="0-"+dbBkitvTimeField.getTimeText();
    }
    else
      dio.keys.DB_BKITV=dbBkitvDayField.getStringValue()+"-"+dbBkitvTimeField.getTimeText();
    // The zero option is stored as "0", which jbInit reads back as the zero option because it is
    // below 50.
    if(bkjournal_zero.isSelected())
      dio.keys.DB_BKFUL="0";
    else
      dio.keys.DB_BKFUL=dbbkfulField.getStringValue();
    dio.keys.DB_BKFRM =field6.getText();
    dio.keys.DB_BKDIR =dir.getText();

    // The slave page is built once with this page as its previous page, so Previous on it returns
    // here.
    if(next == null)
        next = new StartDB_SlaveDB(dio,this);
    dio.Next(next);
   }
  // Next is enabled only for a journal-full percentage within 50..100.
  void setNextButton(){
      // A null value disables Next; 49 disables it, 50 and 100 enable it, 101 disables it again.
      next_Button.setEnabled((dbbkfulField.getValue() != null)
                           ? ((dbbkfulField.getValue().intValue()>49 && (dbbkfulField.getValue().intValue()<101)) ? true:false)
                           :false);
  }
}
