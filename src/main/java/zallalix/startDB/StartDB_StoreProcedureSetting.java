/*
 * Dialog page that edits three stored-procedure directories in dio.keys. Dir1 maps to DB_SPLOG,
 * Dir2 to DB_SPDIR and Dir3 to DB_SPINC. jbInit builds one labelled FilePathField per key and
 * prefills each from dio.keys when the key is non-null. On Windows it disables the third field. OK
 * writes the fields back, skipping DB_SPINC on Windows, and disposes dlg2. Cancel disposes dlg2
 * without saving.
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

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Stored procedure directory settings form.
 */
public class StartDB_StoreProcedureSetting extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());;
  private DetailDialog dlg2 = null;
  private StartDBDialog dio = null;
  private AbstractWizardPanel previous = null;
  private AbstractWizardPanel next = null;
  /**
   * Each directory field pairs with one key: Dir1 with DB_SPLOG, Dir2 with DB_SPDIR and Dir3 with
   * DB_SPINC. Keep these pairings consistent in jbInit and next_Button_actionPerformed.
   */
  private FilePathField Dir1 = null;
  private FilePathField Dir2 = null;
  private FilePathField Dir3 = null;
  private String title = res.getString("Store_procedure_setting");

  public StartDB_StoreProcedureSetting(DetailDialog dlg2,StartDBDialog dio){
    try{
      this.dio = dio;
      this.dlg2 = dlg2;
      this.previous = previous;
      jbInit();
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Cancel of the window.
   *
   * @param e ActionEvent
   */
  public void cancel_Button_actionPerformed(ActionEvent e){
    dlg2.dispose();
  }

  /**
   * Returns the title of the window.
   * @return String
   */
  public String getTitle(){
    return title;
  }

  /**
   * Component initialization.
   * @throws Exception
   */
  void jbInit() throws Exception {
    //Component declaration.
    DbaButton cancel_Button = new DbaButton(new Dimension(80,20),res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this,"cancel_Button_actionPerformed"));
    DbaButton next_Button = new DbaButton(new Dimension(80,20),res.getString("OK"), 'O', DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this,"next_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();
    JLabel jlabel3 = new JLabel(res.getString("Dir_of_store")+" :");
    JLabel jlabel4 = new JLabel(res.getString("Dir_of_storeprocedure")+" :");
    JLabel jlabel5 = new JLabel(res.getString("Dir_of_extra")+" :");
    WizardTextArea textArea = new WizardTextArea(title,res.getString("The_dir_specify")+" "+
                                                         res.getString("The_stored_pro")+" "+
                                                         res.getString("Note_sys_file")+" "+
                                                         res.getString("If_you_dont")+" "+
                                                         res.getString("DBMaker_store_the"));
    Dir1 = new FilePathField(dlg2,null,res.getString("Open_dir"),true);
    // Unlike Dir1 and Dir3, Dir2 is given the original database directory from dio.origkeys as its
    // second argument instead of null.
    Dir2 = new FilePathField(dlg2, dio.origkeys.DB_DBDIR,res.getString("Open_dir"),true);
    Dir3 = new FilePathField(dlg2,null,res.getString("Open_dir"),true);
    //Properties setting.
    jlabel3.setPreferredSize(new Dimension(240,20));
    jlabel4.setPreferredSize(new Dimension(240,20));
    jlabel5.setPreferredSize(new Dimension(240,20));
    Dir1.setBorder(BorderFactory.createLoweredBevelBorder());
    Dir2.setBorder(BorderFactory.createLoweredBevelBorder());
    Dir3.setBorder(BorderFactory.createLoweredBevelBorder());
    Dir1.setPreferredSize(new Dimension(220,20));
    Dir2.setPreferredSize(new Dimension(220,20));
    Dir3.setPreferredSize(new Dimension(220,20));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    //Panel declaration.
    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    // Rows are added in the order panel8, panel9, panel7. On screen this gives the Dir2 row first,
    // then Dir3, then Dir1, regardless of the order in which the panels were declared.
    JPanel panel6 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP,0,0,true,false));
    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel4.add(next_Button);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button);
    panel4.add(help_Button);
    //Component presence.
    panel7.add(jlabel3);
    panel7.add(Dir1);
    panel8.add(jlabel4);
    panel8.add(Dir2);
    panel9.add(jlabel5);
    panel9.add(Dir3);
    panel6.add(panel8);
    panel6.add(panel9);
    panel6.add(panel7);
    setContent(panel6);
    setTextArea(textArea);
    setButtonBar(panel4);
    setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/StartDB.jpg"));
    // On Windows the third directory cannot be edited. This matches next_Button_actionPerformed,
    // which leaves DB_SPINC unchanged there.
    if (SmFrame.frame.isWindows()){
      jlabel5.setEnabled(false);
      Dir3.setEnabled(false);
    }
    SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_StartDB_StoreProcedureSetting",null);
    // Prefills from dio.keys rather than dio.origkeys, so reopening the dialog shows the values
    // saved by the last OK. Null keys leave their fields at the FilePathField's initial text.
    if (dio.keys.DB_SPDIR != null)
      Dir2.setText(dio.keys.DB_SPDIR);
    if (dio.keys.DB_SPLOG != null)
      Dir1.setText(dio.keys.DB_SPLOG);
    if (dio.keys.DB_SPINC != null)
      Dir3.setText(dio.keys.DB_SPINC);
  }
  /**
   * Saves the stored procedure directories and closes the dialog.
   * @param e ActionEvent
   */
  public void next_Button_actionPerformed(ActionEvent e){
    // Written even when the field is blank, so an empty field stores an empty string.
    dio.keys.DB_SPDIR = Dir2.getText();
    // The Windows check here mirrors the one in jbInit, which disabled Dir3.
    if (!SmFrame.frame.isWindows())
      dio.keys.DB_SPINC = Dir3.getText();
    // Always written back, whatever the platform.
    dio.keys.DB_SPLOG = Dir1.getText();
    dlg2.dispose();
  }
}
