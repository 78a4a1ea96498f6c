/*
 * Extends Vector with a toString that joins the String elements as quoted names separated by comma
 * and space, e.g. "A", "B". It also carries two extra vectors created empty.
 */
package wizard.table;

import java.util.Vector;

public class SelectedFkDescVector extends Vector {
	public Vector dataTypeVector;
	public Vector dataTypeLenVector;

	public SelectedFkDescVector() {
		dataTypeVector = new Vector();
		dataTypeLenVector = new Vector();
	}
	public String toString() {
		int size=size();
		// An empty vector renders as an empty string rather than a pair of quotes.
		if (size<=0)
		 return "";
		StringBuffer keys_str_sb = new StringBuffer();
		
		keys_str_sb.append("\"").append((String)elementAt(0)).append("\"");
			
		for (int i=1; i<size;i++)
		{
			keys_str_sb.append(", \"").append((String)elementAt(i)).append("\"");
		}
		return keys_str_sb.toString();
	}
}
