/*
 * Shows one stored command in the object tree, labelled "owner.name", and opens that command's
 * details in the main frame when it is selected or refreshed. A popup menu is built from the node
 * itself on right-click. Owner and name are right-trimmed once in the constructor, so the label,
 * the status text and the case-insensitive lookup in isFound all use the trimmed values. One icon
 * is shared by every instance.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.StoredCommand.StoredCommandInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class CommandTreeNode extends DBATreeNode {

	/**
	 * Shared by all command nodes and loaded on the first getImageIcon call; later calls reuse it.
	 */
	private static ImageIcon icon=null;
	private String modulename;
	private String name,owner;
	private int num_parm;
	private String toString=null;
  
	public CommandTreeNode(String modulename,String owner,String name,int num_parm){
		// The module name is kept as given, with no trimming, unlike owner and name.
		this.modulename=modulename;
		this.owner=GuiUt.rightTrim(owner);
		this.name=GuiUt.rightTrim(name);
		this.num_parm=num_parm;
		// The label is built once from the trimmed parts, for example owner "SYSADM  " and name
		// "CMD1" give "SYSADM.CMD1"; it does not change on a locale switch.
		toString=new StringBuffer().append(this.owner).append(".").append(this.name).toString();
	}

	/** Method refresh, display new stored command info
	*/
	public void refresh(){
		displayObject();
	}        
    
	public void displayMenu(MouseEvent e){
        List_Popupmenu popup=new List_Popupmenu(this);
        popup.show(e.getComponent(),e.getX(),e.getY());
	}
         
	/** Method displayObject, display details of current stored command
	*/        
	public void displayObject(){
  	DBAResourceBundle res=DbFrame.frame.getResourceBundle();
		// The status line uses the full three-part name module.owner.name, inserted into the
		// localized "Information_about" text.
		DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(res.getString("Information_about"),new StringBuffer().append(modulename).append(".").append(owner).append(".").append(name).toString()));
		// The parameter count given at construction is passed on to the details panel unchanged.
		DbFrame.frame.setContentPanel(new StoredCommandInfo(modulename,owner,name,num_parm));
	}

	/** Method getImageIcon, to get the icon for stored command
	*/
	public ImageIcon getImageIcon(){
		if (icon==null) icon=DBAImageResource.getResource(this.getClass(),"/jdbaimages/single_stored_command.gif");
		return icon;
	}
         
    public String toString(){
        return toString;
    }

    public String getHelpID() {
	    return "storedcommand.info";
  }
         
  public String getName(){
      return name;
  }

  public String getOwner(){
      return owner;
  }

  /**
   * Owner and command name are compared ignoring case; the third argument is ignored.
   */
  public boolean isFound(String owner_name,String command_name,String dummy){
	    if (this.owner.equalsIgnoreCase(owner_name) && this.name.equalsIgnoreCase(command_name)) return true;
      return false;
  }

   public void localeChanged(LocaleChangeEvent e) {

   }
}
