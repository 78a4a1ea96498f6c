/*
 * Works out once, in the constructor, the SQL reference to a table that both toSQLString and
 * toString return.
 */
package dalravia;

import zenvedex.GuiUt;

public class TableNameObject {
	public String name = null;
	private String out = null;
	public String owner = null;
	public TableNameObject(String owner, String name) {
		this.owner = (owner == null ? "" : owner);
		this.name = name;
		// The login user's own tables get the bare quoted name; any other owner gives owner.name,
		// each part passed through getIDString.
		if (this.owner.trim().equals(LoginDlg.loginUserName))
			out=GuiUt.getIDString(name);
		else
			out=new StringBuffer().append(GuiUt.getIDString(this.owner))
					.append(".").append(GuiUt.getIDString(name)).toString();
		
	}
	public String toSQLString() {
		return out;
	}
	
	public String toString() {
		return out;
	}
}
