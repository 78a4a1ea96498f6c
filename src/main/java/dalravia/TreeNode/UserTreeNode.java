package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.User.UserInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * A class used to hold data about something that is a user.
 */
public class UserTreeNode extends DBATreeNode
		          {

    /**
     * The icon to be used.
     */
    private static ImageIcon icon = null;

    /**
     * the name of this user.
     */
    private String name = null;

    /**
     * Constructor.
     * @param name the name of the user.
     */
    public UserTreeNode( String name) {
      super();
      // The name is right-trimmed so padded values still match in isFound and display cleanly.
      this.name = GuiUt.rightTrim(name);
    }

    /**
     * Display the menu for this object.
     * @param e the mouseevent that triggered the display.
     */
    public void displayMenu( MouseEvent e) {
      List_Popupmenu popup = new List_Popupmenu( this);
      popup.show( e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Display the information about this user.
     */
    public void displayObject() {
      DBAResourceBundle res = DbFrame.frame.getResourceBundle();
      DbFrame.frame.setStatusDisc(
         GuiUt.mapStringForProperty(res.getString("Information_about"),
	                            name));
      // The status text is set before the panel is replaced, so both describe the same user.
      DbFrame.frame.setContentPanel( new UserInfo(name));
    }

    /**
     * Get the id to be used for html documentation display.
     * @return the name of the html file to be found in help directory.
     */
    public String getHelpID() {
      return "user.info";
    }

    /**
     * Get the icon to display.
     * @return the icon to be used in trees.
     */
    public ImageIcon getImageIcon() {
    // The icon is loaded on first use and shared by all user nodes.
    if ( icon == null)
               icon = DBAImageResource.getResource(getClass(),
		                                   "/jdbaimages/single_user.gif");
	    return icon;
  }

    /**
     * Get the name of this object.
     * @return the name of this object.
     */
    public String getName() {
	return name;
    }

    /**
     * Check if this is the wanted browse node according to text in the lists.
     * @param user_name the name of the user.
     * @param unused1 unused.
     * @param unused2 unused.
     * @return true if this is the wanted side.
     */
    public boolean isFound(String user_name, String unused1, String unused2) {
	// Only the user name is compared, ignoring case; the other two arguments play no part.
	if (name.equalsIgnoreCase(user_name)) {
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
     * Refresh this tree node.
     */
    public void refresh() {
	displayObject();
    }

    /**
     * Get the string to be displayed in the tree.
     * @return the string used by JTrees to display node texts.
     */
    public String toString() {
	// The tree label is the trimmed name, so it never changes with the locale.
	return name;
    }
}
