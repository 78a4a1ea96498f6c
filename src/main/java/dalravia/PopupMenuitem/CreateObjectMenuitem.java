/*
 * Provides a menu item for creating one kind of database object. The type constant indexes both
 * the label array and the array of handler method names passed to ReflectionAction. Each handler
 * forwards a fixed code to the menubar's CreateObjectChoice, and these codes do not match the type
 * constants: TABLE (8) sends 1, COMMAND (0) sends 14. The replication handler instead opens a
 * dialog and forwards whatever code the user picked.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.LoginDlg;
import dalravia.MenuObject.CreateReplicationDlg;

import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class CreateObjectMenuitem extends JMenuItem
{
  /**
   * The constants 0 to 21 index text and method, which both hold 22 entries in the same order.
   */
  private int type=0;
  public static final int COMMAND=0;
  public static final int DATABASELINK=1;
  public static final int DOMAIN=2;
  public static final int GROUP=3;
  public static final int PROCEDURE=4;
  public static final int REPLICATION=5;
  public static final int SCHEDULE=6;
  public static final int SYNONYM=7;
  public static final int TABLE=8;
  public static final int TABLESPACE=9;
  public static final int TRIGGER=10;
  public static final int USER=11;
  public static final int VIEW=12;
  public static final int FOREIGNKEY=13;
  public static final int INDEX=14;
  public static final int TEXTINDEX=15;
  public static final int SYNC=16;
  public static final int ASYNC=17;
  public static final int IVFTEXTINDEX = 18;
  public static final int SCHEMA = 19;
  public static final int ACL = 20;
  public static final int ADDJARS = 21;
  private String[] text={
      DbFrame.frame.res.getString("Create_Stored_Command"),
      DbFrame.frame.res.getString("Create_Database_Link"),
      DbFrame.frame.res.getString("Create_Domain"),
      DbFrame.frame.res.getString("Create_Group"),
      DbFrame.frame.res.getString("Create_Stored_Procedure"),
      DbFrame.frame.res.getString("Create_Replication"),
      DbFrame.frame.res.getString("Create_Schedule"),
      DbFrame.frame.res.getString("Create_Synonym"),
      DbFrame.frame.res.getString("Create_Table"),
      DbFrame.frame.res.getString("Create_Tablespace"),
      DbFrame.frame.res.getString("Create_Trigger"),
      DbFrame.frame.res.getString("Create_User"),
      DbFrame.frame.res.getString("Create_View"),
      DbFrame.frame.res.getString("Create_Foreign_Key"),
      DbFrame.frame.res.getString("Create_Index"),
      DbFrame.frame.res.getString("Create_Text_Index"),
      DbFrame.frame.res.getString("Create_Sync_Replication"),
      DbFrame.frame.res.getString("Create_Async_Replication"),
      DbFrame.frame.res.getString("Create_Ivf_Text_Index"),
      DbFrame.frame.res.getString("Create_Schema"),
        DbFrame.frame.res.getString("Create_Acl"),
	DbFrame.frame.res.getString("Create_Add_Jar")

  };
  /**
   * Entry i is the handler for type i, and each name matches a public method of this class taking
   * an ActionEvent.
   */
  private String[] method={
      "Create_Stored_Command_actionPerformed",
      "Create_Database_Link_actionPerformed",
      "Create_Domain_actionPerformed",
      "Create_Group_actionPerformed",
      "Create_Stored_Procedure_actionPerformed",
      "Create_Replication_actionPerformed",
      "Create_Schedule_actionPerformed",
      "Create_Synonym_actionPerformed",
      "Create_Table_actionPerformed",
      "Create_Tablespace_actionPerformed",
      "Create_Trigger_actionPerformed",
      "Create_User_actionPerformed",
      "Create_View_actionPerformed",
      "Create_ForeignKey_actionPerformed",
      "Create_Index_actionPerformed",
      "Create_TextIndex_actionPerformed",
      "Create_Sync_actionPerformed",
      "Create_Async_actionPerformed",
      "Create_IvfTextIndex_actionPerformed",
      "Create_Schema_actionPerformed",
      "Create_Acl_actionPerformed",
      "Create_Add_Jar_File_actionPerformed"
  };

  /**
   * This constructor always attaches the handler and skips the SYSADM check made by the other
   * constructor.
   */
  public CreateObjectMenuitem(int type,Icon icon)
  {
    this.type=type;
    this.setText(text[type]);
    this.addActionListener(new ReflectionAction(this,method[type]));
    this.setIcon(icon);
  }
  public CreateObjectMenuitem(int type)
  {
    this.type=type;
    this.setText(text[type]);

    // USER and ACL items are disabled with no listener unless the login user name equals exactly
    // "SYSADM", case included.
    if((type==USER||type==ACL)&&!LoginDlg.loginUserName.equals("SYSADM"))
        this.setEnabled(false);
    else
        this.addActionListener(new ReflectionAction(this,method[type]));
  }

  /**
   * Stored command sends code 14, stored procedure 15 and database link 16, while tablespace sends
   * 0 and table 1.
   */
  public void Create_Stored_Command_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(14);
  }

  public void Create_Database_Link_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(16);
  }

  public void Create_Domain_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(9);
  }

  public void Create_Group_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(8);
  }

  public void Create_Stored_Procedure_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(15);
  }

  /**
   *  Used for creating replication
   *
   * @param  e  ActionEvent
   */
  public void Create_Replication_actionPerformed(ActionEvent e)
  {
    // The replication dialog asks which kind of replication to create instead of using a fixed
    // code.
    CreateReplicationDlg dlg=null;

    // On Windows the one-argument constructor is used; otherwise the form taking an empty string
    // and true.
    if(DbFrame.isWindows)
      dlg=new CreateReplicationDlg(DbFrame.frame);
    else
      dlg=new CreateReplicationDlg(DbFrame.frame,"",true);

    GuiUt.setCenterLocation(DbFrame.frame, dlg);
    dlg.show();
    // The choice is read right after show returns, so the dialog must have recorded it by then.
    int choice=dlg.getChoice();
    dlg=null;
    // The dialog reference is dropped and a collection requested before the choice is acted on.
    System.gc();
    // The chosen code is forwarded without any check.
    DbFrame.frame.menubar.CreateObjectChoice(choice);
  }

  public void Create_Schedule_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(11);
  }

  public void Create_Synonym_actionPerformed(ActionEvent e)
  {
    DbFrame.frame.menubar.CreateObjectChoice(10);
  }

  public void Create_Table_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(1);
  }

  public void Create_Tablespace_actionPerformed(ActionEvent e)
  {
    DbFrame.frame.menubar.CreateObjectChoice(0);
  }

  public void Create_Trigger_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(5);
  }

  public void Create_User_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(7);
  }

  public void Create_View_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(6);
  }

  public void Create_ForeignKey_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(2);
  }

  public void Create_Index_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(3);
  }

  public void Create_TextIndex_actionPerformed(ActionEvent e)
  {
      DbFrame.frame.menubar.CreateObjectChoice(4);
  }

    /**
     * Schema, Acl, Add jar and Ivf text index send codes equal to their own type constants: 19,
     * 20, 21 and 18.
     */
    public void Create_Schema_actionPerformed(ActionEvent e) {
	DbFrame.frame.menubar.CreateObjectChoice(19);
    }

    public void Create_Acl_actionPerformed(ActionEvent e) {
	DbFrame.frame.menubar.CreateObjectChoice(20);
    }

    public void Create_Add_Jar_File_actionPerformed(ActionEvent e) {
	DbFrame.frame.menubar.CreateObjectChoice(21);
    }

    public void Create_IvfTextIndex_actionPerformed(ActionEvent e) {
        DbFrame.frame.menubar.CreateObjectChoice(18);
    }

  /**
   * Sync and async replication send 12 and 13; no fixed handler here sends 17.
   */
  public void Create_Sync_actionPerformed(ActionEvent e){
    DbFrame.frame.menubar.CreateObjectChoice(12);
  }

  public void Create_Async_actionPerformed(ActionEvent e){
    DbFrame.frame.menubar.CreateObjectChoice(13);
  }

}
