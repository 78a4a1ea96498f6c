/*
 * Shows one replication definition in the tree, labelled "name (owner.table)". The constructor
 * also turns the raw projected-column string from the catalogue into a comma-separated list.
 * Selecting or refreshing passes the names, the joined column list and the type string to the
 * replication details panel. isFound matches table owner, table name and replication name,
 * ignoring case.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Replication.ReplicationInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReplicationTreeNode extends DBATreeNode {

	/**
	 * Shared by all replication nodes and loaded on the first getImageIcon call.
	 */
	private static ImageIcon icon=null;
	private String repl_name=null,table_owner=null,table_name=null;
	/**
	 * project_column must start empty. The loop below uses its empty length to decide whether to
	 * start the list or prepend to it.
	 */
	private String type=null,project_column="";
	private String toString=null;
	public DefaultMutableTreeNode parent_node=null;


	public ReplicationTreeNode(String repl_name,String table_owner,String table_name,String type,String project_column,DefaultMutableTreeNode parent_node) {
		this.parent_node=parent_node;
		this.repl_name=GuiUt.rightTrim(repl_name);
		this.table_owner=GuiUt.rightTrim(table_owner);
		this.table_name=GuiUt.rightTrim(table_name);
		String columns=GuiUt.rightTrim(project_column);
		int index;
		// columns are separated by NUL characters; join them with commas
		while(true) {
			index=columns.lastIndexOf((char)0);
			if (this.project_column.length()==0) this.project_column=columns.substring(index+1);
			else this.project_column=new StringBuffer().append(columns.substring(index+1)).append(",").append(this.project_column).toString();
			if (index<0) break;
			else columns=columns.substring(0,index).trim();
		}
		// The type string is stored as given, without trimming, and passed to the details panel.
		this.type=type;
		toString=new StringBuffer().append(this.repl_name).append(" (").append(this.table_owner).append(".").append(this.table_name).append(")").toString();
	}

	/** Method refresh, display new replicationinfo
	*/
	public void refresh() {
		displayObject();
	}

	public void displayMenu(MouseEvent e) {
		List_Popupmenu popup=new List_Popupmenu(this);
		popup.show(e.getComponent(),e.getX(),e.getY());
	}

	/** Method displayObject, display details of current replicationinfo
	*/
	public void displayObject() {
  	DBAResourceBundle res=DbFrame.frame.getResourceBundle();
		// The status line shows only the replication name, not the table.
		DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(res.getString("Information_about"),repl_name));
		DbFrame.frame.setContentPanel(new ReplicationInfo(repl_name,table_owner,table_name,project_column,type));
	}

	/** Method getImageIcon, to get the icon for replicationinfo
	*/
	public ImageIcon getImageIcon() {
		if (icon==null) icon=DBAImageResource.getResource(this.getClass(),"/jdbaimages/single_replication.gif");
		return icon;
	}

	public String toString() {
		return toString;
	}

 	public boolean isFound(String table_owner,String table_name,String replication_name) {
 		// Argument order is owner, table and replication name, which differs from the
 		// constructor's order.
 		if(this.table_owner.equalsIgnoreCase(table_owner) && this.table_name.equalsIgnoreCase(table_name) && this.repl_name.equalsIgnoreCase(replication_name)) return true;
  	 	return false;
	}

	public String getHelpID() {
		return "replication.info";
	}

	public String getReplicationName() {
		return repl_name;
	}

	public String getTableName() {
		return table_name;
	}

	public String getTableOwner() {
		return table_owner;
	}


 	public void localeChanged(LocaleChangeEvent e) {
   }

}
