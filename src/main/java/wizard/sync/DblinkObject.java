/*
 * Holds three strings, owner, name and user, each passed through GuiUt.rightTrim when built;
 * toString shows the owner in parentheses before the name, for example owner SYS and name L1 give
 * (SYS)L1.
 */
package wizard.sync;

import zenvedex.GuiUt;

public class DblinkObject {

	public String name = null;
	public String owner = null;
	public String user = null;

	public DblinkObject(String paraOwner, String paraName, String paraUser)
	{
		owner = GuiUt.rightTrim(paraOwner);
		name = GuiUt.rightTrim(paraName);
		user = GuiUt.rightTrim(paraUser);
	}

	public String toString() {
		return '(' + owner + ')' + name;
	}
}
