/*
 * Vector of key column names whose text form is an SQL column list. Each element must be a String;
 * each one passes through GuiUt.getIDString and the results are joined with ", ". An empty vector
 * gives an empty string.
 */
package dalravia.Table;

import zenvedex.GuiUt;

import java.util.Vector;

public class PrimaryKeyVector extends Vector{
    public String toSQLString(){
        int size = size();

        if(size > 0){
            StringBuffer keys_str_sb = null;

            keys_str_sb = new StringBuffer();
            keys_str_sb.append(GuiUt.getIDString((String)elementAt(0)));
    
            for(int i=1;i<size;i++){
                keys_str_sb.append(", ").append(GuiUt.getIDString((String)elementAt(i)));
            }
            return keys_str_sb.toString();
        }
        return "";
    }
    
    
    public String toString(){
        return toSQLString();
    }
}
