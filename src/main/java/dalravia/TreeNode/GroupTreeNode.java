/*
 * Shows one user group in the tree, labelled with its right-trimmed name. Selecting or refreshing
 * the node sets a localized status line and puts that group's details panel into the main frame.
 * isFound matches only the first argument against the name, ignoring case. One icon is loaded
 * lazily and shared by every group node.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Group.GroupInfo;
import dalravia.Popupmenu.List_Popupmenu;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class GroupTreeNode extends DBATreeNode {

	/**
	 * Shared by all group nodes and loaded on the first getImageIcon call.
	 */
	private static ImageIcon icon=null;
	private String name;

	public GroupTreeNode(String name) {
		// Trailing blanks are removed so that the label, the panel lookup and isFound see the bare
		// group name.
		this.name=GuiUt.rightTrim(name);
	}

	/** Method refresh, display new groupinfo
	*/
	public void refresh() {
		displayObject();
	}

	public void displayMenu(MouseEvent e) {
		List_Popupmenu popup=new List_Popupmenu(this);
		popup.show(e.getComponent(),e.getX(),e.getY());
	}

	/** Method displayObject, display details of current groupinfo
	*/
	public void displayObject() {
  	DBAResourceBundle res=DbFrame.frame.getResourceBundle();
		// The status line names only the group, inserted into the localized "Information_about"
		// text.
		DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(res.getString("Information_about"),name));
		DbFrame.frame.setContentPanel(new GroupInfo(name));
	}

	/** Method getImageIcon, to get the icon for groupinfo
	*/
	public ImageIcon getImageIcon() {
		if (icon==null) icon=DBAImageResource.getResource(this.getClass(),"/jdbaimages/single_group.gif");
		return icon;
	}

	public String toString() {
		return name;
	}

 	/**
 	 * Only the group name is checked, ignoring case; the other two arguments are ignored.
 	 */
 	public boolean isFound(String group_name,String dummy1,String dummy2) {
  	if (name.equalsIgnoreCase(group_name)) return true;
  	return false;
	}

	public String getHelpID() {
		return "group.info";
	}

	public String getName() {
		return name;
	}

 	public void localeChanged(LocaleChangeEvent e) {

 	}

}
