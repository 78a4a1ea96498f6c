/*
 * Shows one scheduled transfer to a remote database, labelled " to remote_db ". Selecting or
 * refreshing opens the schedule details for that remote database. The remote name is right-trimmed
 * once and then used for the panel, for isFound and for getRemoteDB. One icon is shared by every
 * schedule node.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Schedule.ScheduleInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class ScheduleTreeNode extends DBATreeNode {

	/**
	 * Shared by all schedule nodes and loaded on the first getImageIcon call.
	 */
	private static ImageIcon icon=null;
	private String remote_db=null;
	private String toString=null;

	public ScheduleTreeNode(String remote_db) {
		this.remote_db=GuiUt.rightTrim(remote_db);
		// The label keeps a leading and a trailing space around the fixed English " to " text. It
		// is not taken from the resource bundle, so it does not change with the locale.
		toString=new StringBuffer().append(" to ").append(this.remote_db).append(" ").toString();
	}

	/** Method refresh, display new scheduleinfo
	*/
	public void refresh() {
		displayObject();
	}

	public void displayMenu(MouseEvent e) {
		List_Popupmenu popup=new List_Popupmenu(this);
		popup.show(e.getComponent(),e.getX(),e.getY());
	}

	/** Method displayObject, display details of current scheduleinfo
	*/
	public void displayObject() {
		// Unlike the other item nodes, this one sets no status line and only replaces the content
		// panel.
		DbFrame.frame.setContentPanel(new ScheduleInfo(remote_db));
	}

	/** Method getImageIcon, to get the icon for scheduleinfo
	*/
	public ImageIcon getImageIcon() {
		if (icon==null) icon=DBAImageResource.getResource(this.getClass(),"/jdbaimages/single_schedule.gif");
		return icon;
	}

	public String toString() {
		return toString;
	}

 	public boolean isFound(String remote_db,String dummy1,String dummy2) {
 		// Only the remote database name is compared, ignoring case; the other two arguments are
 		// ignored.
 		if(this.remote_db.equalsIgnoreCase(remote_db)) return true;
  	 	return false;
	}

	public String getHelpID() {
		return "schedule.info";
	}

	public String getRemoteDB() {
		return remote_db;
	}

 	public void localeChanged(LocaleChangeEvent e) {

   }

}
