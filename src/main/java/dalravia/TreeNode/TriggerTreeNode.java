package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Trigger.TriggerInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * A class used to hold data about something that is
 * a tree node representing a trigger node.
 */
public class TriggerTreeNode extends DBATreeNode
			     {

    /**
     * The icon to be used.
     */
    private static ImageIcon icon = null;

    /**
     * the name of this trigger.
     */
    private String name = null;

    /**
     * the name of the table this trigger belongs to.
     */
    private String table_name = null;

    /**
     * the owner of the table this trigger belongs to.
     */
    private String table_owner = null;

    /**
     * the toString value of this object (used by JTrees).
     */
    private String toString = null;

    /**
     * Constructor.
     * @param table_owner the user of the owner of the table.
     * @param table_name the name of the table.
     * @param name the name of the trigger being represented.
     */
    public TriggerTreeNode(String table_owner,
			   String table_name,
			   String name) {
      super();
      // All three names are right-trimmed so trailing padding does not break isFound matches or
      // the label.
      this.table_name = GuiUt.rightTrim(table_name);
      this.table_owner = GuiUt.rightTrim(table_owner);
      this.name = GuiUt.rightTrim(name);
      // The full label is owner.table.trigger, for example "SYSADM.ORDERS.TRG1", for use where the
      // node stands alone.
      toString = new StringBuffer().append(this.table_owner).append(".")
	                           .append(this.table_name).append(".")
	                           .append(this.name).toString();
    }

    /**
     * Constructor.
     * @param name the name of the trigger being represented.
     * @param parent_node the tabletreenode we belong to.
     */
    public TriggerTreeNode(String name, TableTreeNode parent_node) {
      // Owner and table come from the parent table node, so the parent must already hold trimmed
      // values.
      this(parent_node.getTableOwner(), parent_node.getTableName(), name);
      // Under a table node only the trigger name is shown, since the table is already visible
      // above it; this replaces the full label set by the other constructor and keeps the
      // untrimmed name.
      toString = name;
    }

    /**
     * Display the menu for this object.
     * @param e the mouseevent that triggered the display.
     */
    public void displayMenu(MouseEvent e) {
      List_Popupmenu popup = new List_Popupmenu(this);
      popup.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Display the information about this trigger.
     */
    public void displayObject() {
      DBAResourceBundle res = DbFrame.frame.getResourceBundle();
      // The status line reads as the localized "Trigger" word and the name, so it follows the
      // current locale even though the tree label does not.
      DbFrame.frame.setStatusDisc(
	  GuiUt.mapStringForProperty(res.getString("Information_about"),
	                             new StringBuffer().append(res
		                        .getString("Trigger"))
	                                .append(" ").append(name)
		                        .toString()));
      DbFrame.frame.setContentPanel(new TriggerInfo(name,
		                                    table_owner,
		                                    table_name));
    }

    /**
     * Get the id to be used for html help system.
     * @return the name of the html helpsystem help file to be used.
     */
    public String getHelpID() {
	return "trigger.info";
    }

    /**
     * Get the image to be used in trees.
     * @return the icon to be used in trees.
     */
    public ImageIcon getImageIcon() {
	// The icon is loaded on first use and shared by all trigger nodes.
	if (icon == null) {
	    icon = DBAImageResource.getResource(getClass(),
		                                "/jdbaimages/single_trigger.gif");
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
     * Get the trigger name being presented.
     * @return the name of the trigger.
     */
    public String getTriggerName() {
	return name;
    }

    /**
     * Check if this is the wanted browse node according to text in the lists.
     * @param owner the owner of the table.
     * @param table the name of the table.
     * @param index_name the name of the wanted trigger.
     * @return true if this is the wanted side.
     */
    public boolean isFound(String owner, String table, String index_name) {
	// All three parts must match, ignoring case; the third argument is the trigger name despite
	// its parameter name.
	if (table_owner.equalsIgnoreCase(owner)
	    && table_name.equalsIgnoreCase(table)
	    && name.equalsIgnoreCase(index_name)) {
	    return true;
	}
	return false;
    }

    /**
     * This node is interested in language change events.
     * @param e the locale change event.
     */
    public void localeChanged(LocaleChangeEvent e) {
	// nothing to do for this object.
    }

    /**
     * Refresh this tree node, typically because DDL of an object it
     * depends on has been changed(which means the screen info will
     * be outdated.)
     */
    public void refresh() {
        // Only the info panel is rebuilt; a trigger node has no subtree of its own.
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
