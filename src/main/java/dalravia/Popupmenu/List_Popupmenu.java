/*
 * Builds a Swing popup menu for one selected database tree node. The constructor stores the node
 * and then calls jbInit, which picks a branch by the node's runtime class and collects menu items
 * and SEPARATOR marker strings, in display order, into one ArrayList. It then walks that list,
 * adding each item or separator to the popup. The DbFrame.frame flags isDBA and isLocalHost are
 * read once, when the menu is built, and gate several items. Any exception thrown while building
 * is printed, and the menu keeps whatever was added before it.
 */
package dalravia.Popupmenu;

import dalravia.DbFrame;
import dalravia.PopupMenuitem.AlterTablespaceMenuitem;
import dalravia.PopupMenuitem.CheckMenuitem;
import dalravia.PopupMenuitem.CreateObjectMenuitem;
import dalravia.PopupMenuitem.CreateReplicationMenuitem;
import dalravia.PopupMenuitem.CreateTableObjectMenuitem;
import dalravia.PopupMenuitem.CreateTriggerMenuitem;
import dalravia.PopupMenuitem.DropCommandMenuitem;
import dalravia.PopupMenuitem.DropGroupMenuitem;
import dalravia.PopupMenuitem.DropProcedureMenuitem;
import dalravia.PopupMenuitem.DropReplicationMenuitem;
import dalravia.PopupMenuitem.DropScheduleMenuitem;
import dalravia.PopupMenuitem.DropTableMenuitem;
import dalravia.PopupMenuitem.DropTablespaceMenuitem;
import dalravia.PopupMenuitem.DropTriggerMenuitem;
import dalravia.PopupMenuitem.DropUserMenuitem;
import dalravia.PopupMenuitem.DropViewMenuitem;
import dalravia.PopupMenuitem.RefreshAllMenuitem;
import dalravia.PopupMenuitem.RefreshMenuitem;
import dalravia.PopupMenuitem.UpdateStatisticsMenuitem;
import dalravia.TreeNode.CommandTreeNode;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.GroupTreeNode;
import dalravia.TreeNode.ProcedureTreeNode;
import dalravia.TreeNode.ReplicationTreeNode;
import dalravia.TreeNode.RootTreeNode;
import dalravia.TreeNode.ScheduleTreeNode;
import dalravia.TreeNode.TableSpaceTreeNode;
import dalravia.TreeNode.TableSubTreeNode;
import dalravia.TreeNode.TableTreeNode;
import dalravia.TreeNode.TriggerTreeNode;
import dalravia.TreeNode.UserTreeNode;
import dalravia.TreeNode.ViewTreeNode;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class List_Popupmenu  extends JPopupMenu
{
  /**
   * Marker string mixed into the item lists; the final loop turns any String equal to it into a
   * separator and skips all other strings.
   */
  private String SEPARATOR = "SEPARATOR";
  /**
   * Set once by the constructor and read by jbInit and by the RefreshMenuitem each list ends with.
   */
  private DBATreeNode node = null;

	/**
	 * Creates and initializes a new menu related to the specified tree node.
	 * @param node The selected tree node.
	 */
  public List_Popupmenu(DBATreeNode node)
  {
    super();
    // Must be assigned before jbInit runs, since every branch there reads the node.
    this.node = node;
    try
    {
      jbInit();
    } 
    catch(Exception e) { e.printStackTrace(); }
  }

	/**
	 * @param type the database tree node type code
	 * @return a list of menu items to be shown related to the database tree node type.
	 */
  private ArrayList getDatabaseTreeNodeMenuItems(int type)
  {
    // Maps a DatabaseTreeNode type code to zero, one or two create items, then appends the shared
    // tail: Help, separator, Refresh All and Refresh.
    ArrayList al = new ArrayList(7);
    // Node type codes map to the numeric item kinds of the create menu items
    switch (type)
    {
      case 0 :
        // Type 0 adds its create item only when both flags are true; otherwise the list stays
        // empty and no leading separator is added.
        if ((DbFrame.frame.isLocalHost) && (DbFrame.frame.isDBA))
        {
          al.add(new CreateObjectMenuitem(9));
        }
        break;
      case 1 :
        al.add(new CreateObjectMenuitem(8));
        break;
      case 2 :
        al.add(new CreateObjectMenuitem(12));
        break;
      case 8 :
        al.add(new CreateObjectMenuitem(11));
        break;
      case 9 :
        al.add(new CreateObjectMenuitem(3));
        break;
      case 10 :
        al.add(new CreateObjectMenuitem(7));
        break;
      case 11 :
        al.add(new CreateObjectMenuitem(2));
        break;
      case 12 :
        al.add(new CreateTableObjectMenuitem(1));
        break;
      case 13 :
        al.add(new CreateTableObjectMenuitem(2));
        break;
      case 14 :
        al.add(new CreateTableObjectMenuitem(0));
        break;
      case 15 :
        al.add(new CreateTableObjectMenuitem(3));
        break;
      case 16 :
        al.add(new CreateObjectMenuitem(0));
        break;
      case 17 :
        al.add(new CreateObjectMenuitem(4));
        break;
      case 18 :
        al.add(new CreateObjectMenuitem(1));
        break;
      case 19 :
        al.add(new CreateObjectMenuitem(6));
        break;
      // Type 20 is the only code that yields two create items.
      case 20 :
        al.add(new CreateTableObjectMenuitem(4));
        al.add(new CreateTableObjectMenuitem(5));
        break;
      case 21 :
        al.add(new CreateTableObjectMenuitem(6));
        break;
      case 22 :
        al.add(new CreateObjectMenuitem(19));
        break;
      case 23 :
        if (DbFrame.frame.isDBA)
        {
          al.add(new CreateObjectMenuitem(20));
        }
        break;
      // Codes 3 to 7 and any code above 23 produce only the shared tail.
      default :
        break;
    }
    // Keeps the menu from opening with a separator when no create item applies.
    if (al.size() > 0)
    {
      al.add(SEPARATOR);
    }
    // A single shared JMenuItem instance; in Swing, adding it to this popup removes it from any
    // container it was in before.
    al.add(DbFrame.frame.menubar.Help_Popup_Menuitem);
    al.add(SEPARATOR);
    al.add(new RefreshAllMenuitem());
    al.add(new RefreshMenuitem(node));
    return al;
  }

  /**
   * Maps a table subtree type to a table-object create kind bound to the owning table: 0→1, 1→2,
   * 2→0, 3→3, 5→6, and 4 gives both 4 and 5. Any other type gets only the shared tail. The node
   * parameter shadows the field and is the one passed to Refresh.
   */
  private ArrayList getTableSubTreeMenuItems(int type, String tbowner, String tbname, DBATreeNode node, DefaultMutableTreeNode parent_node)
  {
    ArrayList al = new ArrayList(7);
		if (type == 0)
		{
			al.add(new CreateTableObjectMenuitem(1, tbowner, tbname, parent_node));
		}
		else if (type == 1)
		{
			al.add(new CreateTableObjectMenuitem(2, tbowner, tbname, parent_node));
		}
		else if (type == 5)
		{
			al.add(new CreateTableObjectMenuitem(6, tbowner, tbname, parent_node));
		}
		else if (type == 2)
		{
			al.add(new CreateTableObjectMenuitem(0, tbowner, tbname, parent_node));
		}
		else if (type == 3)
		{
			al.add(new CreateTableObjectMenuitem(3, tbowner, tbname, parent_node));
		}
		else if (type == 4)
		{
			al.add(new CreateTableObjectMenuitem(4, tbowner, tbname, parent_node));
			al.add(new CreateTableObjectMenuitem(5, tbowner, tbname, parent_node));
		}
    if (al.size() > 0)
    {
      al.add(SEPARATOR);
    }
    al.add(DbFrame.frame.menubar.Help_Popup_Menuitem);
    al.add(SEPARATOR);
    al.add(new RefreshAllMenuitem());
    al.add(new RefreshMenuitem(node));
    return al;
  }

	/**
	 * Builds the menu popup dependent on the selected tree node
	 * @exception java.lang.Exception
	 */
  private void jbInit() throws Exception
  {
    ArrayList al = null;
    if (node instanceof DatabaseTreeNode)
    {
      // DatabaseTreeNode is tested first, so a class that matched more than one test here would
      // take the earliest branch.
      al = getDatabaseTreeNodeMenuItems(((DatabaseTreeNode) node).getType());
    }
    else if (node instanceof RootTreeNode)
    {
      // The root gets two check items, Help and Refresh, but no Refresh All entry.
      al = new ArrayList(6);
      al.add(new CheckMenuitem(0, null, null, null));
      al.add(new CheckMenuitem(1, null, null, null));
      al.add(SEPARATOR);
      al.add(DbFrame.frame.menubar.Help_Popup_Menuitem);
      al.add(SEPARATOR);
      al.add(new RefreshMenuitem(node));
    }
		else if (node instanceof TableSubTreeNode)
		{
			TableSubTreeNode tnode = (TableSubTreeNode) node;
			// The parent is cast to TableTreeNode; any other parent throws ClassCastException
			// before the add loop, and the constructor prints it, leaving the menu empty.
			al = getTableSubTreeMenuItems(tnode.getType(),
                                 tnode.getTableOwner(), tnode.getTableName(),
																 node, (TableTreeNode) tnode.getParent());
		}
    else
    {
      // Every remaining node class builds its own items here and then shares the same tail.
      al = new ArrayList(11);
      if (node instanceof TableSpaceTreeNode)
      {
        TableSpaceTreeNode tnode = (TableSpaceTreeNode) node;
        // Example: for a non-DBA user, only Update Statistics is added here, so the menu becomes
        // Update Statistics, separator, Help, separator, Refresh All, Refresh.
        al.add(new UpdateStatisticsMenuitem());
        if (DbFrame.frame.isDBA)
        {
          al.add(new CheckMenuitem(4, tnode.name, null, null));
        }
        if (DbFrame.frame.isDBA)
        {
          al.add(SEPARATOR);
        }
        if ((DbFrame.frame.isLocalHost) && (DbFrame.frame.isDBA))
        {
          al.add(new CreateObjectMenuitem(9));
        }
        if (DbFrame.frame.isDBA)
        {
          al.add(new AlterTablespaceMenuitem(tnode.name));
        }
        // The node text is trimmed and compared case-insensitively, so " systablespace " also
        // matches; these two tablespaces never offer Drop.
        if (!(node.toString().trim().equalsIgnoreCase("SYSTABLESPACE") || (node.toString().trim().equalsIgnoreCase("DEFTABLESPACE"))))
        {
          if (DbFrame.frame.isDBA)
          {
            al.add(new DropTablespaceMenuitem(tnode.name));
          }
        }
      }
      else if (node instanceof TableTreeNode)
      {
        TableTreeNode tnode = (TableTreeNode) node;
        al.add(new UpdateStatisticsMenuitem());
        al.add(new CheckMenuitem(2, null, tnode.getTableOwner(), tnode.getTableName()));
        al.add(SEPARATOR);
        al.add(new CreateObjectMenuitem(8));
        al.add(new DropTableMenuitem(tnode.getTableOwner(), tnode.getTableName()));
      }
      else if (node instanceof TriggerTreeNode)
      {
        TriggerTreeNode trgnode = (TriggerTreeNode) node;
        // Both trigger items receive the trigger node's tree parent as a DBATreeNode, not the
        // trigger node itself.
        al.add(new CreateTriggerMenuitem(trgnode.getTableOwner(), trgnode.getTableName(), (DBATreeNode) trgnode.getParent()));
        al.add(new DropTriggerMenuitem(trgnode.getTableOwner(), trgnode.getTableName(), trgnode.getTriggerName(), (DBATreeNode) trgnode.getParent()));
      }
      else if (node instanceof  ReplicationTreeNode)
      {
        ReplicationTreeNode rplnode = (ReplicationTreeNode) node;
        // Replication items use the node's parent_node field rather than getParent().
        al.add(new CreateReplicationMenuitem(rplnode.getTableOwner(), rplnode.getTableName(), rplnode.parent_node));
        al.add(new DropReplicationMenuitem(rplnode.getTableOwner(), rplnode.getTableName(), rplnode.getReplicationName(), rplnode.parent_node));
      }
      else if (node instanceof  ViewTreeNode)
      {
        ViewTreeNode vnode = (ViewTreeNode) node;
        al.add(new CreateObjectMenuitem(12));
        al.add(new DropViewMenuitem(vnode.getViewOwner(), vnode.getViewName()));
      }
      else if (node instanceof  ScheduleTreeNode)
      {
        ScheduleTreeNode snode = (ScheduleTreeNode) node;
        al.add(new CreateObjectMenuitem(6));
        al.add(new DropScheduleMenuitem(snode.getRemoteDB()));
      }
      else if (node instanceof  CommandTreeNode)
      {
        CommandTreeNode cnode = (CommandTreeNode) node;
        al.add(new CreateObjectMenuitem(0));
        al.add(new DropCommandMenuitem(cnode.getOwner(), cnode.getName()));
      }
      else if (node instanceof  ProcedureTreeNode)
      {
        ProcedureTreeNode pnode = (ProcedureTreeNode) node;
        al.add(new CreateObjectMenuitem(4));
        al.add(new DropProcedureMenuitem(pnode.getModuleName(), pnode.getProcOwner(), pnode.getProcName()));
      }
      else if (node instanceof  UserTreeNode)
      {
        UserTreeNode unode = (UserTreeNode) node;
        al.add(new CreateObjectMenuitem(11));
        al.add(new DropUserMenuitem(unode.getName()));
      }
      else if (node instanceof  GroupTreeNode)
      {
        GroupTreeNode unode = (GroupTreeNode) node;
        al.add(new CreateObjectMenuitem(3));
        al.add(new DropGroupMenuitem(unode.getName()));
      }
      // A node class matching none of the tests above leaves the list empty, so the menu holds
      // only the shared tail.
      if (al.size() > 0)
      {
        al.add(SEPARATOR);
      }
      al.add(DbFrame.frame.menubar.Help_Popup_Menuitem);
      al.add(SEPARATOR);
      al.add(new RefreshAllMenuitem());
      al.add(new RefreshMenuitem(node));
    }
    // Items are added in list order, so the list order is exactly the menu order.
    if ((al != null) && (al.size() != 0))
    {
      int size = al.size();
      for (int i = 0; i < size; i++)
      {
        // Entries that are neither a JMenuItem nor a String are silently skipped.
        if (al.get(i) instanceof JMenuItem)
        {
          add((JMenuItem) al.get(i));
        }
        else if (al.get(i) instanceof String)
        {
          if (((String) al.get(i)).equals(SEPARATOR))
          {
            addSeparator();
          }
        }
      }
    }
  }
}
