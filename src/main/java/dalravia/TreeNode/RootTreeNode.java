/*
 * The top node of the object tree, standing for the connected database and labelled with a
 * localized word plus the database name in parentheses. Selecting it shows the general database
 * information panel. Refreshing rebuilds the whole tree through the frame's tree panel, then
 * redisplays that panel. The node registers with the locale manager so its label follows language
 * changes.
 */
package dalravia.TreeNode;

import dalravia.Database.DatabaseInfo;
import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class RootTreeNode extends DBATreeNode {

	/**
	 * Read when the node is constructed, so DbFrame.frame must already exist. It is replaced in
	 * localeChanged.
	 */
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
	private ImageIcon icon=null;
	private String dbname="";
	private String toString;
	private boolean isFreeze=false;

	public RootTreeNode(String dbname){
  	icon=DBAImageResource.getResource(this.getClass(),"/jdbaimages/database.gif");

		this.dbname=dbname;
		// For example, dbname "demo" gives "Database (demo)" in English, with the first word taken
		// from the bundle.
		this.toString=new StringBuffer().append(res.getString("Database")).append(" (").append(this.dbname).append(")").toString();
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}

	public void refresh(){
    // The whole tree is rebuilt before the info panel is shown again, so the panel matches the
    // fresh tree.
    DbFrame.frame.treePanel.refreshTree();
    displayObject();
	}

	public void displayMenu(MouseEvent e){
    List_Popupmenu popup=new List_Popupmenu(this);
    popup.show(e.getComponent(),e.getX(),e.getY());
	}

	public void displayObject(){
  	DatabaseInfo databaseInfo=new DatabaseInfo();
  	DbFrame.frame.setContentPanel(databaseInfo);
	}

	public String toString(){
		return toString;
	}

	public ImageIcon getImageIcon(){
		return icon;
	}

	public String getHelpID() {
		return "home";
	}

 	public void localeChanged(LocaleChangeEvent e) {
   	// The bundle is fetched again so the label uses the newly selected language. The icon and
   	// dbname stay the same.
   	res = DbFrame.frame.getResourceBundle();
  	toString=new StringBuffer().append(res.getString("Database")).append(" (").append(dbname).append(")").toString();
 	}


}
