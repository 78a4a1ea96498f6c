package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.View.ViewInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * A class used to hold data about something that is
 * a tree node representing a view.
 */
public class ViewTreeNode extends DBATreeNode
			      {

    /**
     * The icon to be used.
     */
    private static ImageIcon icon = null;

    /**
     * the name of this view.
     */
    private String view_name = null;

    /**
     * the owner of this view.
     */
    private String view_owner = null;

    /**
     * Constructor.
     * @param view_owner the owner of this view.
     * @param view_name the name of this view.
     */
    public ViewTreeNode( String view_owner, String view_name) {
      super();
      // Unlike the other nodes, the owner and name are stored without trimming, so trailing spaces
      // stay in the label and in isFound comparisons.
      this.view_owner = view_owner;
      this.view_name = view_name;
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
     * Display the information about this view.
     */
    public void displayObject() {
      DBAResourceBundle res = DbFrame.frame.getResourceBundle();
      // The status line shows owner.view, for example "SYSADM.V_ORDERS", inside the localized
      // "Information_about" text.
      DbFrame.frame.setStatusDisc(
          GuiUt.mapStringForProperty(res.getString("Information_about"),
	                             new StringBuffer().append(view_owner).append(".").append(view_name).toString()));
      DbFrame.frame.setContentPanel( new ViewInfo( view_owner, view_name));
    }

    /**
     * Get the id of the html file to be used by the html help system,
     *  for this object.
     * @return the name of the html file used by the html help system for 
     *  this object.
     */
    public String getHelpID() {
      return "view.info";
    }

    /**
     * Get the image for this object that is to be shown in trees.
     * @return the image to be displayed in trees.
     */
    public ImageIcon getImageIcon() {
	// The icon is loaded on first use and shared by all view nodes.
	if ( icon == null)
               icon = DBAImageResource.getResource(getClass(),
		                                   "/jdbaimages/single_view.gif");
	    return icon;
    }

    /**
     * Get the view name being presented.
     * @return the name of the view.
     */
    public String getViewName() {
	return view_name;
    }

    /**
     * Get the view's owner.
     * @return the view's owner.
     */
    public String getViewOwner() {
	return view_owner;
    }

    /**
     * Check if this is the wanted browse node according to text in the lists.
     * @param owner the name of the owner of the view.
     * @param name the name of the view.
     * @param searchdepth not used.
     * @return true if this is the wanted side.
     */
    public boolean isFound(String owner, String name, String searchdepth) {
	// Owner and view name must both match, ignoring case; the third argument plays no part.
	if (view_owner.equalsIgnoreCase( owner)
	    && view_name.equalsIgnoreCase( name)) {
	    return true;
	}
	return false;
    }

    /**
     * This node is interested in language change events.
     * @param event the locale change event.
     */
    public void localeChanged( LocaleChangeEvent event) {
	// nothing to do, no localized text is being shown.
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
	// The label is rebuilt on every call rather than cached; it holds no localized text, so a
	// locale change leaves it as it is.
	return new StringBuffer().append(view_owner).append(".").append(view_name).toString();
    }
}
