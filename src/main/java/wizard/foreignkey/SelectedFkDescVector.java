/*
 * Holds the chosen foreign-key column names as elements, plus two parallel vectors of type names
 * and lengths at the same indexes, which Panel_fk3 reads by position. It renders the names either
 * double-quoted for SQL or through GuiUt.getIDString for display.
 */
package wizard.foreignkey;

import zenvedex.GuiUt;

import java.util.Vector;

public class SelectedFkDescVector extends Vector
{
	public Vector dataTypeVector = new Vector();
	public Vector dataTypeLenVector = new Vector();

	public SelectedFkDescVector()
	{
		super();
	}

	public String toSQLString()
	{
		int size = this.size();
		if( size <= 0 ) return "";
		
		StringBuffer keys_str_sb = new StringBuffer();
		// Example: elements a and b give "a", "b"; an empty vector gives an empty string.
		keys_str_sb.append("\"").append((String)this.elementAt(0)).append("\"");
		for( int j=1; j<size; j++ )
			keys_str_sb.append(", \"").append(((String)this.elementAt(j))).append("\"");
		return keys_str_sb.toString();
	}

	public String toString()
	{
		int size = this.size();
		if( size <= 0 ) return "";
		
		// Each name goes through GuiUt.getIDString, and the results are joined with ", ".
		StringBuffer keys_str_sb = new StringBuffer(GuiUt.getIDString((String)this.elementAt(0)));
		for( int j=1; j<size; j++ )
			keys_str_sb.append(", ").append(GuiUt.getIDString((String)this.elementAt(j)));
		return keys_str_sb.toString();
	}
}
