/*
 * Holds a named index on a table owned by some user, plus a list of four-field String arrays, one
 * per column, and renders them as text. The constructor builds every string up front: a display
 * label returned by toString, one descriptive string per column in columnsStr, and a quoted column
 * list in columnStr. toSQLString instead qualifies the owner and table through GuiUt.
 */
package wizard.table;

import dalravia.LoginDlg;

import zenvedex.GuiUt;

import java.util.Vector;

public class ReferenceKey {

	public String table_owner = null;
	public String table_name = null;
	public String index_name = null;

	String out = "";

	public Vector columns = null;//string[]{columnname, reftablename, refcolname, deleterule}
	public Vector columnsStr = null;
	public String columnStr = null;

	public ReferenceKey(String table_owner, String table_name, String index_name, Vector columns) {
		this.table_owner = table_owner;
		this.table_name = table_name;
		this.index_name = index_name;

		String[] one_column;

		// The owner prefix is added only when the owner differs from the logged-in user name, so
		// the user's own tables show unqualified.
		if (!table_owner.equals(LoginDlg.loginUserName))
			out = table_owner + ".";
		int dot = 0;
		dot = table_name.indexOf(".");
		// A dot after the first character makes the whole name quoted, e.g. table "a.b" with index
		// "ix" gives "\"a.b\"[ix]"; a leading dot at index 0 does not trigger quoting.
		if (dot > 0) {
			out += "\"" + table_name + "\"" + "[" + index_name + "]";
		} else {
			out += table_name + "[" + index_name + "]";
		}


		this.columns = columns;
		columnsStr = new Vector();

		for (int i = 0; i < columns.size(); i++) {
			one_column = (String[])columns.elementAt(i);
			// With an empty third field, entry {"C","T","","R"} renders "C[T]:R"; otherwise
			// {"C","T","RC","R"} renders "C[T(RC)]:R".
			if (one_column[2].length() == 0) {//refcolname
				columnsStr.addElement(
												one_column[0] +
												"[" + one_column[1] + "]" +
												":" +
												one_column[3]);
			} else {
				columnsStr.addElement(
												one_column[0] +
												"[" + one_column[1] + "(" + one_column[2] + ")" + "]" +
												":" + one_column[3]);
			}
		}

		columnStr = getColumnsStr();

	}

	/**
	 * Element 0 is read without a size check, so columns must hold at least one entry; {"A",..}
	 * and {"B",..} give ( "A","B" ).
	 */
	public String getColumnsStr() {
		Object[] one_column;
		one_column = (Object[])columns.elementAt(0);
		String str = "\"" + (String)one_column[0] + "\"";
		for (int i = 1; i < columns.size(); i++) {
			one_column = (Object[])columns.elementAt(i);
			str += ",\"" + one_column[0] + "\"";
		}
		str = "( " + str + " )";

		return str;
	}

	public String toSQLString() {
		String str = null;
		str = GuiUt.getIDString(table_owner) + "." +
											GuiUt.getIDString(table_name);
		return str;
	}

	public String toString() {
		return out;
	}

}
