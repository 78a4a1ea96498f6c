package wizard.sync;

/**
 * One destination of a synchronous replication: [0] database link, [1] table owner, [2] table name, [3] projected columns, [4] options.
 */
public class SyncRowInfo {

   Object[] data = new Object[5];

   public SyncRowInfo(String dbLink, String owner, String table, String projectCols, String options) {
      data[0] = dbLink;
      data[1] = owner;
      data[2] = table;
      data[3] = projectCols;
      data[4] = options;
   }

   public Object getValueAt(int index) {
      // Index 0 to 4 as listed on the class; any other index throws
      // ArrayIndexOutOfBoundsException.
      return data[index];
   }

   public void setValueAt(Object value, int index) {
      data[index] = value;
   }

   /**
    * The destination as it follows REPLICATE TO: db : "owner"."table" ( columns ) options.
    */
   public String toSQLString() {
      // Owner and table go inside double quotes; a null field is printed as the word null.
      return data[0] + " : \"" + data[1] + "\".\"" + data[2] + "\" ( " + data[3] + " ) " + data[4];
   }
}
