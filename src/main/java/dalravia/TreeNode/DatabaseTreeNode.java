/*
 * Represents one category folder under the database root, such as tables, users or triggers,
 * chosen by an int type code. The type indexes four parallel arrays: class names of the list
 * panels, help ids, icon paths and resource keys for the label. These must keep the same order and
 * length, with 24 entries for codes 0 to 23. The constructor registers with the locale manager,
 * loads the icon and reads the label. Selecting the node builds the category's list panel by
 * reflection. Refreshing first rebuilds that category's subtree when one exists.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

public class DatabaseTreeNode extends DBATreeNode {
	/**
	 * Fixed for the node's life and used directly as an array index. A value outside 0..23 makes
	 * the constructor throw ArrayIndexOutOfBoundsException.
	 */
	public final int type;
  /**
   * Each constant is a position in classnames, helpids, images and resources. A new category needs
   * an entry at the same position in all four. For example, COMMAND=16 maps to StoredCommandList,
   * "storedcommand.list", stored_command.gif and "Stored_Command".
   */
  public static final int TABLESPACE=0,TABLE=1,VIEW=2,LOCK=3,STATUS=4,
         SESSION=5,PENDINGTRANX=6,MONITOR=7,USER=8,GROUP=9,
         SYNONYM=10,DOMAIN=11,INDEX=12,TEXTINDEX=13,FOREIGNKEY=14,
         TRIGGER=15,COMMAND=16,PROCEDURE=17,DATABASELINK=18,SCHEDULE=19,REPLICATION=20,IVFTEXTINDEX=21,SCHEMA=22,ACL=23;
  /**
   * Fully qualified names loaded with Class.forName in displayObject. Each class needs a public
   * no-argument constructor and must be a JTabbedPane.
   */
  private final static String[] classnames={
  "dalravia.Tablespace.TableSpaceList","dalravia.Table.TableList","dalravia.View.ViewList","dalravia.Monitor.LockInfo","dalravia.Monitor.StatusInfo",
  "dalravia.Monitor.SessionInfo","dalravia.Monitor.PendingTranxInfo","dalravia.Monitor.MonitorInfo","dalravia.User.UserList","dalravia.Group.GroupList",
  "dalravia.Synonym.SynonymList","dalravia.Domain.DomainList","dalravia.Index.IndexList","dalravia.TextIndex.TextIndexList","dalravia.ForeignKey.ForeignKeyList",
  "dalravia.Trigger.TriggerList","dalravia.StoredCommand.StoredCommandList","dalravia.StoredProcedure.StoredProcedureList","dalravia.DatabaseLink.DatabaseLinkList","dalravia.Schedule.ScheduleList",
  "dalravia.Replication.ReplicationList","dalravia.IVFTextIndex.IVFTextIndexList","dalravia.Schema.SchemaList","dalravia.Acl.AclList"};

  private final static String[] helpids={
  "tablespace.list","table.list","view.list","lock.info","status.info",
  "session.info","pendingtransaction.info","monitor.info","user.list","group.list",
  "synonym.list","domain.list","index.list","textindex.list","foreignkey.list",
  "trigger.list","storedcommand.list","storedprocedure.list","databaselink.list","schedule.list","replication.list","ivftextindex.list","schema.list","acl.list"};

	/**
	 * Captured when the node is created, so DbFrame.frame must already exist. It is replaced in
	 * localeChanged.
	 */
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
	private ImageIcon icon=null;
	String[] images={"/jdbaimages/tablespace.gif","/jdbaimages/table.gif",
                                 "/jdbaimages/view.gif","/jdbaimages/lock.gif","/jdbaimages/status.gif",
                                 "/jdbaimages/session.gif","/jdbaimages/pending_tranx.gif","/jdbaimages/database_monitor.gif","/jdbaimages/user.gif",
                                 "/jdbaimages/group.gif","/jdbaimages/synonym.gif","/jdbaimages/domain.gif",
                                 "/jdbaimages/index.gif","/jdbaimages/text_index.gif","/jdbaimages/foreign_key.gif",
                                 "/jdbaimages/trigger.gif","/jdbaimages/stored_command.gif","/jdbaimages/stored_procedure.gif","/jdbaimages/database_link.gif","/jdbaimages/schedule.gif","/jdbaimages/replication.gif","/jdbaimages/ivf_text_index.gif","/jdbaimages/schema.gif","/jdbaimages/acl.gif"};

	/**
	 * Keys looked up in the resource bundle to form the localized label.
	 */
	private static final String[] resources={
    "Tablespaces","Tables","Views","Lock","Status",
    "Session","Pending_Transaction","Database_Monitor","User","Group",
    "Synonym","Domain","Indexes","Text_Indexes","Foreign_Key","Triggers","Stored_Command","Stored_Procedure","Database_Link","Schedule","Replication","Ivf_Text_Indexes","Schema","Acl"};
  private String toString=null;
  private boolean isFreeze=false;

	public DatabaseTreeNode(int type) {
		this.type=type;
		// Registered so that localeChanged can rebuild the label when the user switches language.
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  	// The icon is loaded per instance here and is not reloaded on a locale change.
  	icon=DBAImageResource.getResource(this.getClass(),images[type]);
  	toString=res.getString(resources[type]);
	}

	public void refresh(){
		// Only ten categories have a subtree to rebuild. The others, such as LOCK, STATUS, SESSION
		// or SCHEMA, skip straight to redisplaying their panel.
		switch (type){
   		case TABLESPACE:
    													DbFrame.frame.treePanel.refreshTableSpaceTree();
   														break;
   		case TABLE:
  													DbFrame.frame.treePanel.refreshTableTree();
  													break;
   		case VIEW:
    													DbFrame.frame.treePanel.refreshViewTree();
   														break;
    	case USER:
    													DbFrame.frame.treePanel.refreshUserTree();
    													break;
   		case GROUP:
    													DbFrame.frame.treePanel.refreshGroupTree();
    													break;
      case TRIGGER:
    													DbFrame.frame.treePanel.refreshTriggerTree();
    													break;
      case COMMAND:
    													DbFrame.frame.treePanel.refreshCommandTree();
    													break;
      case PROCEDURE:
    													DbFrame.frame.treePanel.refreshProcedureTree();
    													break;
      case SCHEDULE:
    													DbFrame.frame.treePanel.refreshScheduleTree();
    													break;
      case REPLICATION:
    													DbFrame.frame.treePanel.refreshReplicationTree();
    													break;

        }
        // Runs after the subtree rebuild so the content panel shows current data.
        displayObject();

	}

	public void displayMenu(MouseEvent e){
    List_Popupmenu popup=new List_Popupmenu(this);
    popup.show(e.getComponent(),e.getX(),e.getY());
    popup=null;
	}

	public void displayObject(){
  	try{
    	// A missing class, a failed instantiation or a class that is not a JTabbedPane throws an
    	// exception. It is caught below, only its message is printed, and the content panel stays
    	// as it was.
    	JTabbedPane tp=(JTabbedPane)Class.forName(classnames[type]).newInstance();
    	DbFrame.frame.setContentPanel(tp);
  	}catch(Exception ex){
    	System.out.println(ex.getMessage());
  	}
	}


	public ImageIcon getImageIcon(){
		return icon;
	}

  public int getType(){
     return type;
   }

	public String toString(){
		return toString;
	}


	public String getHelpID() {
		// Uses the same type index as the other arrays, for example TABLE=1 gives "table.list".
		return helpids[type];
	}
 public void localeChanged(LocaleChangeEvent e) {
   	// The bundle is fetched again because the frame's bundle follows the current locale. The old
   	// reference would still return the previous language.
   	res = DbFrame.frame.getResourceBundle();
  	toString=res.getString(resources[type]);
 }



}
