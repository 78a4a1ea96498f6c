package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Table.TableInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * A class used to hold data about something that is a Table. When
 * this object is used in a tree it handles administration of
 * the table(like indexes, triggers etc.).
 */
public class TableTreeNode extends DBATreeNode
                           {

    /**
     * The icon to be used.
     */
    private static ImageIcon icon = null;

    /**
     * the name of this table.
     */
    private String table_name = null;

    /**
     * the owner of this table.
     */
    private String table_owner = null;

    /**
     * the type of this object.
     */
    private String table_type = null;

    /**
     * the string to return (used by JTrees.)
     */
    private String toString = null;

    /**
     * The tableinfo currenly displayed. (if any)
     */
    public TableInfo tableInfo = null;

    /**
     * Constructor
     * @param table_owner the owner of this table.
     * @param table_name the name of this table.
     * @param table_type the type of this table.
     */
    public TableTreeNode(String table_owner, String table_name,
			 String table_type) {

	// Names are right-trimmed so padded values from the catalog still match in isFound and print
	// cleanly.
	this.table_name = GuiUt.rightTrim(table_name);
	this.table_owner = GuiUt.rightTrim(table_owner);
	this.table_type = table_type;
	// The label is built once as owner.name, for example "SYSADM.ORDERS"; it never follows a
	// locale change, since it holds no localized text.
	toString = new StringBuffer().append(this.table_owner).append(".")
		                     .append(this.table_name).toString();
    }

    /**
     * Display the menu for this object.
     * @param e the mouseevent that triggered the display.
     */
    public void displayMenu(MouseEvent e) {
	List_Popupmenu popup = new List_Popupmenu(this);
	popup.show(e.getComponent(), e.getX(), e.getY());
	popup = null;
    }

    /**
     * The Infoobject will create the tree nodes for this root node.
     */
    public void displayObject() {
	 DBAResourceBundle res = DbFrame.frame.getResourceBundle();
	 DbFrame.frame.setStatusDisc(
	     GuiUt.mapStringForProperty(res.getString("Information_about"),
		                        new StringBuffer().append(table_owner)
		                        .append(".").append(table_name)
	                                .toString()));
	 // The new panel is also kept in tableInfo so other code can reach the table view currently on
	 // screen.
	 DbFrame.frame.setContentPanel(tableInfo = new TableInfo(this));
    }

    /**
     * Finalize the object. Just destroy member variables then call
     * the superclass's finalize().
     * @exception Throwable in case of trouble.
     */
    public void finalize() throws Throwable {
	table_owner = null;
	table_name = null;
	table_type = null;
	// Clearing the static icon affects every table node; getImageIcon reloads it on its next call.
	icon = null;

	// then call super.finalize()
	super.finalize();
    }

    /**
     * Get the id of the html help file.
     * @return the name of the html file to be displayed by the helpsystem.
     */
    public String getHelpID() {
	return "table.info";
    }

    /**
     * Get the image to be used in the trees.
     * @return the icon to be used in the trees.
     */
    public ImageIcon getImageIcon() {
	// The icon is loaded on first use and shared by all table nodes.
	if (icon == null) {
	    icon = DBAImageResource.getResource(getClass(),
		                                "/jdbaimages/single_table.gif");
	}
	return icon;
    }

    /**
     * Get the table name.
     * @return the table name.
     */
    public String getTableName() {
	return table_name;
    }

    /**
     * Get the table's owner.
     * @return the table's owner.
     */
    public String getTableOwner() {
	return table_owner;
    }

    /**
     * Get the table's type.
     * @return the table's type.
     */
    public String getTableType() {
	return table_type;
    }

    /**
     * Check if this is the wanted browse node according to text in the lists.
     * @param user_name the owner of the table.
     * @param name the name of the table.
     * @param unused not used.
     * @return true if this is the wanted side.
     */
    public boolean isFound(String user_name, String name, String unused) {
	// Matching ignores case on both owner and name; the third argument plays no part.
	if (table_owner.equalsIgnoreCase(user_name) &&
		                         table_name.equalsIgnoreCase(name)) {
	    return true;
	}
	return false;
    }

    /**
     * This node is interested in language change events.
     * @param e the locale change event.
     */
    public void localeChanged(LocaleChangeEvent e) {

    }

    /**
     * Refresh this tree node. This is done typically because the DDL of the
     * table this object represents has been changed in some way, and
     * specifically this means we have to delete all subtree nodes.
     */
    public void refresh() {
	// The tree panel drops and rebuilds the subnodes first, so the redisplayed info matches the
	// new DDL.
	DbFrame.frame.treePanel.refreshTableSubTree(this);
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
