package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.ForeignKey.ForeignKeyList;
import dalravia.IVFTextIndex.IVFTextIndexList;
import dalravia.Index.IndexList;
import dalravia.NoInfo;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Replication.ReplicationList;
import dalravia.TextIndex.TextIndexList;
import dalravia.Trigger.TriggerList;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * A subnode of a <code>TableTreeNode</code> type of node
 */
public class TableSubTreeNode extends DBATreeNode
			       {

    /**
     * The index node
     */
    public static final int INDEX = 0;

    /**
     * The text index node
     */
    public static final int TEXT_INDEX = 1;

    /**
     * The foreign key node
     */
    public static final int FOREIGN_KEY = 2;

    /**
     * The trigger node
     */
    public static final int TRIGGER = 3;

    /**
     * The replication node
     */
    public static final int REPLICATION = 4;

    /**
     * The ivf text index node
     */
    public static final int IVF_TEXT_INDEX = 5;

    /**
     * array with html helps.
     */
    private static String[] helpids = { "index.list",
					"textindex.list",
					"foreignkey.list",
					"trigger.list",
					"replication.list",
					"ivftextindex.list"
	                              };

    /**
     * array with images.
     */
    private static ImageIcon[] icons = null;

    /**
     * the name of the table this node belong.
     */
    private String table_name;

    /**
     * the owner of the table.
     */
    private String table_owner;

    /**
     * labels in the resource bundle
     */
    private static String[] resources = { "Index",
	                                  "Text_Index",
	                                  "Foreign_Key",
	                                  "Trigger",
	                                  "Replication",
	                                  "Ivf_Text_Index"
	                                };

    /**
     * the resource bundle.
     */
    private DBAResourceBundle res;

    /**
     * the type of this node.
     */
    private int type;

    /**
     * the string to be displayed on the screen.
     */
    private String toString = null;

    /**
     * Constructor.
     * @param type the type of node.
     * @param parent_node the table node this node belongs to.
     */
    public TableSubTreeNode(int type, TableTreeNode parent_node) {
	super();
	// The bundle is read from the shared frame, so the frame must exist before any subnode is
	// built.
	res = DbFrame.frame.getResourceBundle();
	table_name = parent_node.getTableName();
	table_owner = parent_node.getTableOwner();
	this.type = type;
	// The type indexes the resources array, so it must be one of the constants 0 to 5; any other
	// value throws here, before the default branches in displayObject or getHelpID can be reached.
	toString = res.getString(resources[type]);
	// Registering with the locale manager is what lets localeChanged rebuild the label when the
	// language switches.
	LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    /**
     * Display a menu.
     * @param e the events from the mouse.
     */
    public void displayMenu(MouseEvent e) {
	List_Popupmenu popup = new List_Popupmenu(this);
	popup.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Display the list belonging to the type of this node.
     */
    public void displayObject() {
	Component info = null;
	// Each constant picks the list panel for that kind of table object; an unknown type shows an
	// empty NoInfo panel instead.
	switch (type) {
	case INDEX:
	    info = new IndexList(table_owner, table_name);
	    break;
	case TEXT_INDEX:
	    info = new TextIndexList(table_owner, table_name);
	    break;
	case FOREIGN_KEY:
	    info = new ForeignKeyList(table_owner, table_name);
	    break;
	case TRIGGER:
	    // Trigger and replication lists take the parent node itself, which must be a TableTreeNode
	    // or this cast throws.
	    info = new TriggerList((TableTreeNode)getParent());
	    break;
	case REPLICATION:
	    info = new ReplicationList((TableTreeNode)getParent(),
				       table_owner, table_name);
	    break;
	case IVF_TEXT_INDEX:
	    info = new IVFTextIndexList(table_owner, table_name);
	    break;
	default:
	    info = new NoInfo();
	}
	DbFrame.frame.setContentPanel(info);
    }

    /**
     * Get the ID of the html help.
     * @return the id used for browsing html help.
     */
    public String getHelpID() {
	// Out-of-range types fall back to the general help page rather than failing.
	if (type >= 0 && type < helpids.length) {
	    return helpids[type];
	}
	return "home";
    }

    /**
     * Get the image to be used in trees.
     * @return the icon to be used in trees.
     */
    public ImageIcon getImageIcon() {
	if (icons == null) {
	    // The six icons are loaded once and shared by all subnodes; their order must match the
	    // type constants, so index 0 is the index icon and 5 the IVF text index icon.
	    icons = new ImageIcon[] {
		DBAImageResource.getResource(getClass(),
			                   "/jdbaimages/index.gif"),
		DBAImageResource.getResource(getClass(),
			                   "/jdbaimages/text_index.gif"),
		DBAImageResource.getResource(getClass(),
			                   "/jdbaimages/foreign_key.gif"),
		DBAImageResource.getResource(getClass(),
			                   "/jdbaimages/trigger.gif"),
		DBAImageResource.getResource(getClass(),
			                   "/jdbaimages/replication.gif"),
		DBAImageResource.getResource(getClass(),
			                   "/jdbaimages/ivf_text_index.gif")
	    };
	}
	// Unlike getHelpID, there is no range check here, so a type outside 0 to 5 throws.
	return icons[type];
    }

    /**
     * Get the name of the table this node belongs to.
     * @return the name of the table this node belongs to.
     */
    public String getTableName() {
	return table_name;
    }

    /**
     * Get the owner of the table.
     * @return the owner of the table this node belongs to.
     */
    public String getTableOwner() {
	return table_owner;
    }

    /**
     * Get the type of this node.
     * @return the type of this node.
     */
    public int getType() {
	return type;
    }

    /**
     * Check if this is the wanted browse node according to text in the lists.
     * @param type the type of node.
     * @param t1 not used.
     * @param t2 not used.
     * @return true if this is the wanted side.
     */
    public boolean isFound(String type, String t1, String t2) {
	// just check the type.
	int t = Integer.parseInt(type);
	// The type argument arrives as text, for example "3" matches a trigger node; a non-numeric
	// string makes parseInt throw NumberFormatException.
	if (t == this.type) {
	    return true;
	}
	return false;
    }

    /**
     * This node is interested in language change events.
     * @param e the locale change event.
     */
    public void localeChanged(LocaleChangeEvent e) {
	// The bundle is fetched again because the frame returns the one for the new locale; keeping
	// the old reference would leave the label in the previous language.
	res = DbFrame.frame.getResourceBundle();
	toString = res.getString(resources[type]);
    }

    /**
     * Refresh this event typically because the DDL of someobject
     * this object depends on has changed.
     */
    public void refresh() {
	if (type == TRIGGER) {
		// Trigger and replication subtrees hold child nodes that must be rebuilt from the parent
		// table before the list is redisplayed.
		DbFrame.frame.treePanel.refreshTriggerTree((TableTreeNode)getParent());
        } else if (type == REPLICATION) {
		DbFrame.frame.treePanel.refreshReplicationTree((TableTreeNode)getParent());
	}
	// Every type redisplays its list, so the content panel is refreshed even when no subtree is
	// rebuilt.
	displayObject();
    }

    /**
     * Get the string to be displayed in the tree.
     * @return the string used by JTrees to display node texts.
     */
    public String toString() {
	return toString;
    }
}
