/*
 * Holds one row of a user's privilege table: a PermissionObject in slot 0 and eight Boolean
 * privilege flags, each true when its short argument equals 1. makeCopy snapshots the flags into
 * orig_data, and getUpdatingData compares the current flags against that snapshot to build GRANT
 * and REVOKE statements for a given user.
 */
package dalravia.User;

import java.util.Vector;

public class UserPermissionRowInfo  {

  private Object[]  data = new Object[9];
  private boolean[] orig_data = new boolean[9];
  /**
   * SQL keywords aligned with the flag indexes below; slot 0 pairs with OBJECT and is skipped by
   * both loops.
   */
  private String[]  sqlstrs = {"","SELECT","DELETE","INSERT","UPDATE","ALTER","INDEX","REFERENCE","EXECUTE"};
  private int  OBJECT    = 0;  //These indexes map the row data
  private int  SELECT    = 1;  //to the columns in the table.
  private int  DELETE    = 2;
  private int  INSERT    = 3;
  private int  UPDATE    = 4;
  private int  ALTER     = 5;
  private int  INDEX     = 6;
  private int  REFERENCE = 7;
  private int  EXECUTE   = 8;


  public UserPermissionRowInfo(PermissionObject object,
                               short sel_all, short del_all, short ins_all,
                               short upd_all, short alt_all, short idx_all,
                               short ref_all,short execute) {

    data[OBJECT]    = object;
    data[SELECT]    = new Boolean(sel_all==1);
    data[DELETE]    = new Boolean(del_all==1);
    data[INSERT]    = new Boolean(ins_all==1);
    data[UPDATE]    = new Boolean(upd_all==1);
    data[ALTER]     = new Boolean(alt_all==1);
    data[INDEX]     = new Boolean(idx_all==1);
    data[REFERENCE] = new Boolean(ref_all==1);
    data[EXECUTE]   = new Boolean(execute==1);
  }

  /**
   * Gathers newly set flags into one GRANT and newly cleared flags into one REVOKE, grant first;
   * e.g. SELECT turned on and INSERT turned off give GRANT SELECT ON <object> TO "user" and REVOKE
   * INSERT ON <object> FROM "user". With no changes the vector is empty; orig_data starts all
   * false, so without makeCopy every set flag is granted.
   */
  public Vector getUpdatingData(String user) {
    Vector v = new Vector();
    StringBuffer grant_sb = new StringBuffer();
    StringBuffer revoke_sb = new StringBuffer();

    PermissionObject obj = (PermissionObject)data[0];
     for(int i = 1; i < 9; i++) {
       if (((Boolean)data[i]).booleanValue() && !orig_data[i]) {
         if (grant_sb.length() == 0) {
           grant_sb.append("GRANT ").append(sqlstrs[i]);
         }
         else {
           grant_sb.append(", ").append(sqlstrs[i]);
         }
       }
       if (!((Boolean)data[i]).booleanValue() && orig_data[i]) {
         if (revoke_sb.length() == 0) {
           revoke_sb.append("REVOKE ").append(sqlstrs[i]);
         }
         else {
           revoke_sb.append(", ").append(sqlstrs[i]);
         }
       }

     }

     if (grant_sb.length() > 0) {
       grant_sb.append(" ON ").
         append(obj.getSQLObject()).
         append(" TO ").
         append("\"").append(user).append("\"");

       v.addElement(grant_sb.toString());
     }

     if (revoke_sb.length() > 0) {
       revoke_sb.append(" ON ").
         append(obj.getSQLObject()).
         append(" FROM ").
         append("\"").append(user).append("\"");

       v.addElement(revoke_sb.toString());
     }

    return v;
  }

  public Object getValueAt(int index) {
    return data[index];
  }

  /**
   * Sets the baseline that getUpdatingData diffs against; call it after loading and before any
   * edits.
   */
  public void makeCopy() {
    for(int i = 1; i < 9; i++) {
      orig_data[i] = ((Boolean)data[i]).booleanValue();
    }
  }

  public void setValueAt(Object value,int index) {
    data[index] = value;
  }

}
