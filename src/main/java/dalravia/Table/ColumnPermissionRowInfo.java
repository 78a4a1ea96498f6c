/*
 * Holds one grantee's insert, update and reference privileges on a single column and turns edits
 * into GRANT and REVOKE statements. data carries the current cell values and orig_data the values
 * as loaded. setValueAt changes only data, so a difference between the two marks a pending change,
 * while setDefaultValueAt sets both and creates none. getGrantInfo and getRevokeInfo compare the
 * pairs and append SQL strings to the caller's vector.
 */
package dalravia.Table;

import java.util.Vector;

public class ColumnPermissionRowInfo {

  private Object[] data = new Object[5];
  /**
   * Only the INSERT, UPDATE and REFERENCE slots are filled here; TYPE and NAME exist only in data.
   */
  private Object[] orig_data = new Object[5];

  public static final int	TYPE = 0;
  public static final int NAME = 1;
  public static final int INSERT = 2;
  public static final int UPDATE = 3;
  public static final int REFERENCE = 4;

  /**
   * Any non-zero short counts as granted, e.g. ins 1 or -1 gives true and 0 gives false; type and
   * grantee must be non-null because they are trimmed.
   */
  public ColumnPermissionRowInfo(String grantee, short ins, short upd, short ref, String type){
    data[TYPE] = type.trim();
    data[NAME] = grantee.trim();
    data[INSERT] = ((ins==0)? new Boolean(false):new Boolean(true));
    orig_data[INSERT] = ((ins==0)? new Boolean(false):new Boolean(true));
    data[UPDATE] = ((upd==0)? new Boolean(false):new Boolean(true));
    orig_data[UPDATE] = ((upd==0)? new Boolean(false):new Boolean(true));
    data[REFERENCE] = ((ref==0)? new Boolean(false):new Boolean(true));
    orig_data[REFERENCE] = ((ref==0)? new Boolean(false):new Boolean(true));
  }

  /**
   * A grant is emitted only when a box went from unchecked to checked and the table-level model,
   * at 4, 5 or 8, does not already give that privilege to the grantee, who must have a row there.
   * Example: insert turned on for G on column C of O.T with no table-level insert yields GRANT
   * INSERT ("C") ON "O"."T" TO "G".
   */
  public Vector getGrantInfo(Vector vector, String table_owner, String table_name, String column_name, PermissionTableModel tableModel){
    String statement = "";
    Boolean value = null;
    Boolean orig_value = null;
    Boolean table_value = null;
    String grantee = (String)data[1];

      // table-level insert privilege
      value = (Boolean)data[INSERT];
      orig_value = (Boolean)orig_data[INSERT];
      table_value = (Boolean)tableModel.getValueByGrantee((String)data[NAME], 4);
      if (value.booleanValue() == true && orig_value.booleanValue() == false &&
        table_value.booleanValue() == false){
        statement = "GRANT INSERT (\"" + column_name + "\") ON \"" + table_owner+ "\".\"" + table_name + "\"" +
          " TO \"" + grantee+ "\"";
        vector.addElement(statement);
      }

      // table-level update privilege
      value = (Boolean)data[UPDATE];
      orig_value = (Boolean)orig_data[UPDATE];
      table_value = (Boolean)tableModel.getValueByGrantee((String)data[NAME], 5);
      if (value.booleanValue() == true && orig_value.booleanValue() == false &&
        table_value.booleanValue() == false){
        statement = "GRANT UPDATE (\"" + column_name + "\") ON \"" + table_owner+ "\".\"" + table_name + "\"" +
          " TO \"" + grantee+ "\"";
        vector.addElement(statement);
      }

      // table-level reference privilege
      value = (Boolean)data[REFERENCE];
      orig_value = (Boolean)orig_data[REFERENCE];
      table_value = (Boolean)tableModel.getValueByGrantee((String)data[NAME], 8);
      if (value.booleanValue() == true && orig_value.booleanValue() == false &&
        table_value.booleanValue() == false){
        statement = "GRANT REFERENCE (\"" + column_name + "\") ON \"" + table_owner+ "\".\"" + table_name + "\"" +
          " TO \"" + grantee+ "\"";
        vector.addElement(statement);
      }

    return vector;
  }

  /**
   * Revokes need no table-level check: each privilege that was held at load and is now unchecked
   * produces one REVOKE ... FROM statement.
   */
  public Vector getRevokeInfo(Vector vector, String table_owner, String table_name, String column_name){
    String statement = "";
    Boolean value = null;
    Boolean orig_value = null;
    String grantee = (String)data[1];

      value = (Boolean)data[INSERT];
      orig_value = (Boolean)orig_data[INSERT];
      if (value.booleanValue() == false && orig_value.booleanValue() == true) {
          statement = "REVOKE INSERT (\"" + column_name + "\") ON \"" + table_owner+ "\".\"" + table_name + "\"" +
          " FROM \"" + grantee+ "\"";
          vector.addElement(statement);
      }

      value = (Boolean)data[UPDATE];
      orig_value = (Boolean)orig_data[UPDATE];
      if (value.booleanValue() == false && orig_value.booleanValue() == true){
          statement = "REVOKE UPDATE (\"" + column_name + "\") ON \"" + table_owner+ "\".\"" + table_name + "\"" +
        " FROM \"" + grantee+ "\"";
          vector.addElement(statement);
      }

      value = (Boolean)data[REFERENCE];
      orig_value = (Boolean)orig_data[REFERENCE];
      if (value.booleanValue() == false && orig_value.booleanValue() == true){
          statement = "REVOKE REFERENCE (\"" + column_name + "\") ON \"" + table_owner+ "\".\"" + table_name + "\"" +
        " FROM \"" + grantee+ "\"";
          vector.addElement(statement);
      }

    return vector;
  }

  public Object getValueAt(int index){
    return data[index];
  }

  /**
   * Used while loading so the value counts as the baseline and produces no GRANT or REVOKE.
   */
  public void setDefaultValueAt(Object value, int index){
    data[index] = value;
    orig_data[index] = value;
  }

  public void setValueAt(Object value, int index){
    data[index] = value;
  }
}
