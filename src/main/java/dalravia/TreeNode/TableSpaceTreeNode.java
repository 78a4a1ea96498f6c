/*
 * Shows one tablespace in the tree, labelled with its right-trimmed name. Selecting or refreshing
 * the node sets a localized status line and shows that tablespace's details panel. isFound
 * compares only its first argument with the name, ignoring case. One icon is loaded lazily and
 * shared by every tablespace node.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Tablespace.TableSpaceInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

//tablespace node in the tree

public class TableSpaceTreeNode extends DBATreeNode {

	/**
	 * Shared by all tablespace nodes and loaded on the first getImageIcon call.
	 */
	private static ImageIcon icon=null;
	/**
	 * Public and not final, so other code can read or change the name directly. A change also
	 * alters the label, the panel lookup and isFound.
	 */
	public String name;

	public TableSpaceTreeNode(String tablespace_name) {
		// Trailing blanks are removed here so the label and comparisons use the bare tablespace
		// name.
		this.name=GuiUt.rightTrim(tablespace_name);
	}

	/** Method refresh, display new tablespaceinfo
	*/
	public void refresh() {
		displayObject();
	}

	public void displayMenu(MouseEvent e) {
		List_Popupmenu popup=new List_Popupmenu(this);
		popup.show(e.getComponent(),e.getX(),e.getY());
	}

	/** Method displayObject, display details of current tablespaceinfo
	*/
	public void displayObject() {
  	DBAResourceBundle res=DbFrame.frame.getResourceBundle();
		// The localized "Information_about" text receives only the tablespace name.
		DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(res.getString("Information_about"),name));

		DbFrame.frame.setContentPanel(new TableSpaceInfo(name));
	}

	public String toString() {
		return name;
	}

	public ImageIcon getImageIcon() {
		if (icon==null) icon=DBAImageResource.getResource(this.getClass(),"/jdbaimages/single_tablespace.gif");
		return icon;
	}

	public String getHelpID() {
		return "tablespace.info";
	}

	public String getTableSpaceName() {
		return name;
	}

 	public boolean isFound(String tablespace_name,String dummy1,String dummy2) {
  	// Only the tablespace name is checked, ignoring case; the two extra arguments are ignored.
  	if (name.equalsIgnoreCase(tablespace_name)) return true;
  	return false;
	}


 	public void localeChanged(LocaleChangeEvent e) {

 	}

}
