/*
 * Shows one stored procedure, labelled "owner.name", and opens its details panel for the module,
 * owner and name when selected or refreshed. The constructor normalizes all three identifiers, and
 * every later step uses the normalized values: status text, panel construction and the three-way
 * case-insensitive match in isFound. The getters return the same normalized strings. One icon is
 * shared by every procedure node.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.StoredProcedure.StoredProcedureInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class ProcedureTreeNode extends DBATreeNode {

	/**
	 * Shared by all procedure nodes and loaded on the first getImageIcon call.
	 */
	private static ImageIcon icon=null;
	private String modulename;
	private String proc_owner,proc_name;
	private String toString;

	public ProcedureTreeNode(String modulename,String proc_owner,String proc_name) {
		// The module name is trimmed at both ends, while owner and name lose only trailing blanks.
		// A null module name throws NullPointerException here.
		this.modulename=modulename.trim();
		this.proc_owner=GuiUt.rightTrim(proc_owner);
		this.proc_name=GuiUt.rightTrim(proc_name);
		// The label leaves out the module, for example "DBA.P1". Two procedures with the same
		// owner and name in different modules therefore look alike in the tree.
		toString=new StringBuffer().append(this.proc_owner).append(".").append(this.proc_name).toString();
	}

	/** Method refresh, display new procedureinfo
	*/
	public void refresh() {
		displayObject();
	}

	public void displayMenu(MouseEvent e) {
		List_Popupmenu popup=new List_Popupmenu(this);
		popup.show(e.getComponent(),e.getX(),e.getY());
	}

	/** Method displayObject, display details of current procedureinfo
	*/
	public void displayObject() {
  	DBAResourceBundle res=DbFrame.frame.getResourceBundle();
		// The status line shows the full module.owner.name, so it tells apart procedures that
		// share a label.
		DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(res.getString("Information_about"),new StringBuffer().append(modulename).append(".").append(proc_owner).append(".").append(proc_name).toString()));

		DbFrame.frame.setContentPanel(new StoredProcedureInfo(modulename,proc_owner,proc_name));
	}

	/** Method getImageIcon, to get the icon for procedureinfo
	*/
	public ImageIcon getImageIcon() {
		if (icon==null) icon=DBAImageResource.getResource(this.getClass(),"/jdbaimages/single_stored_procedure.gif");
		return icon;
	}

	public String toString() {
		return toString;
	}

 	public boolean isFound(String modulename,String owner,String procedure_name) {
  	// All three parts must match, ignoring case. The stored module name is trimmed, so a caller
  	// passing a padded module name gets false.
  	if (this.modulename.equalsIgnoreCase(modulename) && this.proc_owner.equalsIgnoreCase(owner) && this.proc_name.equalsIgnoreCase(procedure_name)) return true;
  	return false;
	}

	public String getHelpID() {
		return "storedprocedure.info";
	}

	public String getModuleName() {
		return modulename;
	}

	public String getProcName() {
		return proc_name;
	}

	public String getProcOwner() {
		return proc_owner;
	}

 	public void localeChanged(LocaleChangeEvent e) {

 	}

}
