package dalravia.TreeNode;

import zenvedex.locale.LocaleChangeListener;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Base for every node in the database tree; each node supplies its own label, icon, popup menu,
 * detail view and help id, and is notified of locale changes.
 */
public abstract class DBATreeNode extends DefaultMutableTreeNode implements LocaleChangeListener {

	private boolean isFreeze=false;


	/** Method refresh, display the object
	*/

	public abstract void refresh();

	/** Method displayMenu, display menu item for this object on popup menu
	*/
	public abstract void displayMenu(MouseEvent e);

	/** Method displayObject, display the current object
	*/
	public abstract void displayObject();

	/** Method getImageIcon, return the icon for this object
	*/
	public abstract ImageIcon getImageIcon();

	/** Method toString, return the string to be displayed
	*/
	public abstract String toString();

	/**Method getHelpID, return the help id for this object
	*/
	public abstract String getHelpID();

 	/**
 	 * Default for nodes that cannot be searched; subclasses decide what each of the three names
 	 * means.
 	 */
 	public boolean isFound(String name1,String name2,String name3){
 		    return false;
 	}

	public final boolean isFreeze(){
		return isFreeze;
	}

	public final void setFreeze(boolean isFreeze){
		this.isFreeze=isFreeze;
	}


}
