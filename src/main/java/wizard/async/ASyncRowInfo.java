package wizard.async;

import zenvedex.GuiUt;

/**
 * One destination of an asynchronous replication: [0] database, [1] table owner, [2] table name, [3] projected columns, [4] options.
 */
public class ASyncRowInfo {

   Object[] data = new Object[5];

   public ASyncRowInfo(String dbName, String owner, String table, String projectCols, String options) {
      data[0] = dbName;
      data[1] = owner;
      data[2] = table;
      data[3] = projectCols;
      data[4] = options;
   }

   public Object getValueAt(int index) {
      return data[index];
   }

   public void setValueAt(Object value, int index) {
      data[index] = value;
   }

   /**
    * The destination as it follows REPLICATE TO: db : "owner"."table" ( columns ) options.
    */
   public String toSQLString() {
      // Only the database name goes through getIDString; owner and table are quoted as they stand.
      // Owner "a", table "b" and columns "c1, c2" give ... : "a"."b" ( c1, c2 ) followed by the
      // options.
      return GuiUt.getIDString(data[0].toString()) + " : \"" + data[1] + "\".\"" + data[2] + "\" ( " + data[3] + " ) " + data[4];
   }
}
