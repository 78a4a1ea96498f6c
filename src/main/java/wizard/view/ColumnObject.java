/*
 * Builds, once at construction, the text for a column reference, qualified by the alias or else
 * the table, and returns it from toString.
 */
package wizard.view;

import dalravia.TableNameObject;

import zenvedex.GuiUt;

public class ColumnObject {
	
	TableNameObject tb_obj = null;
	String tb_alias = null;
	String col_name = null;
	String out_str = null;

	public ColumnObject(TableNameObject obj,String alias,String col_name) {
		this.tb_obj = obj;
		this.tb_alias = alias;
		this.col_name = col_name;

		// An alias wins over the table; an empty alias falls back to the table's own text. The
		// alias must not be null, since its length is read first.
		if (tb_alias.length() > 0) {
			out_str = GuiUt.getIDString(tb_alias) + "." + GuiUt.getIDString(col_name);
		} else if (tb_obj != null) {
			out_str = tb_obj.toString() + "." + GuiUt.getIDString(col_name);
		} else {
			out_str = GuiUt.getIDString(col_name);
		}
		
	}
	
	public String toString() {
		return out_str;
	}

}
