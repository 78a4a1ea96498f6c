/*
 * Final page of the rename-database wizard. It shows a two-column checklist of status icons and
 * operation names, and once the panel is built it runs the rename in proc, ticking one row as each
 * step finishes. The steps run in a fixed order: shut down the old database if its server is on,
 * check that the new name has no section in dmconfig.ini, rewrite the old section's file
 * parameters and copy its data file, call the native rename, then rename the section in
 * dmconfig.ini. All buttons start disabled, and procStop re-enables Done or Cancel depending on
 * how far the work got; both of them close the dialog.
 */
package zallalix.renameDB;

import ElreMex.DatabaseConnection;
import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.alarm.Alarm2;
import zenvedex.alarm.Sleeper;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.svrmgrlib;
import zenvedex.system.BackupFile;
import zenvedex.system.IniFile;
import zenvedex.ZenveDexDef;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RenameStatus extends AbstractWizardPanel implements Sleeper
{ 
  /**
   * Shared wizard state: proc reads olddbname, newdbname, username and password from it, and the
   * button handlers call its Next and dispose.
   */
  private RenameDBDlg renameDlg=null;
  private AbstractWizardPanel previous=null;
  private DbaButton next_Button;
  private DbaButton cancel_Button;
  private Alarm2 alarm;
  /**
   * res must be declared before title, because field initializers run in textual order and title
   * reads its text from the bundle.
   */
  private DBAResourceBundle res=new DBAResourceBundle("svrmgrproperties.svrmgr.ReNameDBRes",LocaleManager.getLocale());
  private String title=res.getString("View_operation_status");
  
  /**
   * Status icons for the checklist; statusLabelN sits in the same row as operationLabelN, and proc
   * sets the checkbox image on labels 2 to 6 as each step succeeds.
   */
  private JLabel statusLabel2,statusLabel3,statusLabel4,statusLabel5,statusLabel6,statusLabel7;
  
  public RenameStatus(RenameDBDlg renameDlg,AbstractWizardPanel previous)
  {
    // The handler is named by a string, so renaming next_Button_actionPerformed means changing
    // this string too; the same holds for the Cancel and Previous buttons.
    next_Button=new DbaButton(new Dimension(80,20),true,res.getString("Done"),'D',
                                 DBAImageResource.getResource(getClass(),"/dbautimages/done.gif"),
                                 new ReflectionAction(this,"next_Button_actionPerformed"));
    
    cancel_Button=new DbaButton(new Dimension(80,20),true,res.getString("Cancel"),'C',
                                 DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"),
                                 new ReflectionAction(this,"cancel_Button_actionPerformed"));
                                 
    statusLabel2=new JLabel();
    statusLabel3=new JLabel();
    statusLabel4=new JLabel();
    statusLabel5=new JLabel();
    statusLabel6=new JLabel();
    statusLabel7=new JLabel();
    alarm=new Alarm2();
    // An exception from jbInit is only printed, which leaves the panel partly built.
    try
    {
      this.renameDlg=renameDlg;
      this.previous=previous;
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void back_Button_actionPerformed(ActionEvent e)
  {
    renameDlg.Next(previous);
  }
  
  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    renameDlg.dispose();
  }
  
  public String getTitle()
  {
    return title;
  }
  
  void jbInit() throws Exception
  {
    DbaButton back_Button=new DbaButton(new Dimension(80,20),true,res.getString("Previous"),'P',
                                 DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"),
                                 new ReflectionAction(this,"back_Button_actionPerformed"));
    SmHelpButton help_Button=new SmHelpButton();
    JPanel panel4=new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel5=new JPanel(new VerticalFlowLayout(0));
    JPanel panel6=new JPanel(new VerticalFlowLayout());
    JLabel jlabel1=new JLabel();
    WizardTextArea area1=new WizardTextArea(title,res.getString("View_rename_finalstatus"));
    
    JPanel statusPanel=new JPanel(new BorderLayout());
    // The west grid holds the status icons and the center grid holds the operation names. Rows
    // pair up only by the order of the add calls below, so both columns must be filled in the same
    // order.
    JPanel statusPanelWest=new JPanel(new GridLayout(7,1));
    JPanel statusPanelCenter=new JPanel(new GridLayout(7,1));
    
    JLabel statusLabel1=new JLabel(res.getString("Status"));
    JLabel operationLabel1=new JLabel(res.getString("Operation"));
    JLabel operationLabel2=new JLabel(res.getString("Checking_database_exist"));
    JLabel operationLabel3=new JLabel(res.getString("Checking_new_database"));
    JLabel operationLabel4=new JLabel(res.getString("Copy_database_sdb"));
    JLabel operationLabel5=new JLabel(res.getString("Renaming_database_name"));
    JLabel operationLabel6=new JLabel(res.getString("Update_dmconfig_file"));
    JLabel operationLabel7=new JLabel(res.getString("Update_odbc_datasource"));

    // All three buttons start disabled so the dialog cannot be left while proc runs; procStop
    // later enables Done or Cancel.
    back_Button.setEnabled(false);
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setEnabled(false);
    cancel_Button.setEnabled(false);
    
    panel4.add(next_Button);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button);
    panel4.add(help_Button);
    panel5.add(jlabel1);
    // BorderLayout gives the WEST region its preferred width, so this keeps the icon column 50
    // pixels wide.
    statusPanelWest.setPreferredSize(new Dimension(50,10));
    
    statusLabel1.setHorizontalAlignment(SwingConstants.LEFT);
    statusLabel2.setHorizontalAlignment(SwingConstants.LEFT);
    statusLabel3.setHorizontalAlignment(SwingConstants.LEFT);
    statusLabel4.setHorizontalAlignment(SwingConstants.LEFT);
    statusLabel5.setHorizontalAlignment(SwingConstants.LEFT);
    statusLabel6.setHorizontalAlignment(SwingConstants.LEFT);
    statusPanel.add(statusPanelWest,BorderLayout.WEST);
    statusPanel.add(statusPanelCenter,BorderLayout.CENTER);
    statusPanelWest.add(statusLabel1);
    statusPanelWest.add(statusLabel2);
    statusPanelWest.add(statusLabel3);
    statusPanelWest.add(statusLabel4);
    statusPanelWest.add(statusLabel5);
    statusPanelWest.add(statusLabel6);
    statusPanelCenter.add(operationLabel1);
    statusPanelCenter.add(operationLabel2);
    statusPanelCenter.add(operationLabel3);
    statusPanelCenter.add(operationLabel4);
    statusPanelCenter.add(operationLabel5);
    statusPanelCenter.add(operationLabel6);
   
    panel6.add(statusPanel);

    setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/RenameDB.jpg"));
    setTextArea(area1);
    setButtonBar(panel4);
    setContent(panel6);
    SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_RenameDB_RenameStatus",null);

    // Registers this Sleeper with the alarm at 1 ms, so the rename starts through wakeUp only
    // after the panel has been laid out rather than inside the constructor.
    alarm.setAlarmMilli(this,1);
  }
  
  public void next_Button_actionPerformed(ActionEvent e)
  {
    renameDlg.dispose();
  }
  
  public void proc()
  {
    int rc;
    try
    {  
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Check for Terminal Server DBs
      JdmConfig config = new JdmConfig();
      // Terminal Server databases skip this check. Otherwise, if the old database's server is on,
      // the user must pick option 0 to shut it down; any other answer stops the wizard with only
      // Cancel enabled.
      if (!config.isTerminalServer(renameDlg.olddbname) && DatabaseConnection.isServerOn(renameDlg.olddbname,renameDlg.username,renameDlg.password))
      {
        int result=GuiUt.showOptionDlg(renameDlg,res.getString("Shut_down_database"),
                   res.getString("Database")+" "+renameDlg.olddbname+" "+res.getString("Server_is_on") );
        if(result != 0)
        {
          procStop(false);
          return;
        }
        DatabaseConnection.shutdowndatabase(renameDlg.olddbname,renameDlg.username,renameDlg.password);
      }
     
      statusLabel2.setIcon(DBAImageResource.getResource(getClass(),"/svrmgrimages/checkbox.gif"));
      repaint();
      
 
      // fileOpen returns 0 when the named section opens. For the new name that means it is already
      // configured, so the rename stops before anything is changed.
      rc=config.fileOpen("dmconfig.ini",renameDlg.newdbname,"r");
            
      if (rc==0) {
         config.fileClose();
         GuiUt.showErrorDlg(renameDlg,renameDlg.newdbname+" "+res.getString("Is_already_exist"),null);
         procStop(false);
         return ;
      }
      statusLabel3.setIcon(DBAImageResource.getResource(getClass(),"/svrmgrimages/checkbox.gif"));
      repaint();
      
      

      // Opened in r+ mode so that the parameters read below can be written back into the same
      // section before fileClose.
      rc=config.fileOpen("dmconfig.ini",renameDlg.olddbname,"r+");
      
      if (rc != 0) { 
         GuiUt.showErrorDlg(renameDlg,res.getString("Fail_to_open")+" "+renameDlg.olddbname,null);
         procStop(false);
         return ;
      }
      
      // read the parameters, then write them back
      // physical file name 
      String sdb=(String)config.getPara("DB_DBFIL",ZenveDexDef.DBF_TYP);
      String sbb=(String)config.getPara("DB_BBFIL",ZenveDexDef.BBF_TYP);
      // journal files name 
      String_array jnl=(String_array)config.getPara("DB_JNFIL",ZenveDexDef.MSTR_TYP);
     
      // logical file name 
      Logical_file db=(Logical_file)config.getPara("DB_USRDB",ZenveDexDef.FILE_TYP);
      Logical_file bb=(Logical_file)config.getPara("DB_USRBB",ZenveDexDef.FILE_TYP);
      
      // Writes the same values back. The file names use type CHAR_TYP here but were read with
      // DBF_TYP and BBF_TYP, so the stored type can change.
      config.insertPara("DB_USRDB",db,ZenveDexDef.FILE_TYP);
      config.insertPara("DB_USRBB",bb,ZenveDexDef.FILE_TYP);
      config.insertPara("DB_DBFIL",sdb,ZenveDexDef.CHAR_TYP);
      config.insertPara("DB_BBFIL",sbb,ZenveDexDef.CHAR_TYP);
      config.insertPara("DB_JNFIL",jnl,ZenveDexDef.MSTR_TYP);
      config.fileClose();

      // Copies the file named by DB_DBFIL to the same path with _BK appended, before the native
      // rename runs.
      BackupFile.copy(sdb,sdb+"_BK");
      
      statusLabel4.setIcon(DBAImageResource.getResource(getClass(),"/svrmgrimages/checkbox.gif"));
      repaint();      
      
      svrmgrlib lib= new svrmgrlib();
      // getBytes uses the platform default charset to turn the names into bytes. A nonzero rc is
      // included in the error text.
      rc=lib.utDbRename(renameDlg.olddbname.getBytes(),renameDlg.newdbname.getBytes());
      if(rc != 0)
      {
        GuiUt.showErrorDlg(renameDlg,res.getString("Fail_to_update")+" "+rc +" ) ",null);
        procStop(false);
        return;
      }
      // After utDbRename returns 0, Done is enabled and the later dmconfig failure path calls
      // procStop(true) instead of leaving only Cancel.
      next_Button.setEnabled(true);//Enabled Done button

      statusLabel5.setIcon(DBAImageResource.getResource(getClass(),"/svrmgrimages/checkbox.gif"));      
      repaint();
      
      String fname=config.filePath("dmconfig.ini");
      
      // Renames the section for the old database to the new name inside the dmconfig.ini file
      // found by filePath; rc 0 means success.
      IniFile iniFile=new IniFile(fname,true);
      rc=iniFile.renameSubject(renameDlg.olddbname,renameDlg.newdbname);
      
      if(rc!=0)
      {
        GuiUt.showErrorDlg(renameDlg,res.getString("Fail_to_dmconfig"),null);
        procStop(true);
        return;
      }
      
      statusLabel6.setIcon(DBAImageResource.getResource(getClass(),"/svrmgrimages/checkbox.gif"));
      
      repaint();
      
      // The success dialog appears only on Windows, but procStop(true) runs on every platform.
      if(SmFrame.isWindows())
      {
        GuiUt.showInformationDlg(renameDlg,res.getString("Rename_successfully"));
      }              
      procStop(true);
    }catch(Exception ex)
    {
      ex.printStackTrace();
      GuiUt.showErrorDlg(renameDlg,ex.toString(),null);
      procStop(false);
    }
  }
  
  /**
   * Restores the normal cursor. true enables Done and false enables Cancel; the button left
   * disabled stays disabled.
   */
  private void procStop(boolean b)
  {
    setCursor(Cursor.getDefaultCursor());
    if(b)
      next_Button.setEnabled(true);
    else
      cancel_Button.setEnabled(true);
  }
  /**
   * Sleeper callback from the alarm set in jbInit; it runs the whole rename on this call.
   */
  public void wakeUp()
  {
    proc();
  }
}
