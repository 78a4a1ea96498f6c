/*
 * Holds one grantee's privileges on a table in a fixed 14-slot array indexed by the constants, and
 * turns edits into SQL. The constructor fills the live array, and a snapshot of the seven table
 * privileges, from 0/1 flags. setValueAt changes only the live array. getGrantInfo and
 * getRevokeInfo compare live against snapshot, privilege by privilege, to build one GRANT and one
 * REVOKE string, and isUpdated reports whether any of those seven differ. The snapshot is never
 * rewritten, so the statements reflect all changes made since construction.
 */
package dalravia.Table;

public class PermissionRowInfo {
    /**
     * Slot indices into data. TYPE through REFERENCE follow the order of the displayed table
     * columns; DBA and the later slots are extra flags.
     */
    public static final int TYPE = 0;

    public static final int NAME = 1;

    public static final int SELECT = 2;

    public static final int DELETE = 3;

    public static final int INSERT = 4;

    public static final int UPDATE = 5;

    public static final int ALTER = 6;

    public static final int INDEX = 7;

    public static final int REFERENCE = 8;

    public static final int DBA = 9;

    public static final int RESOURCE = 10;

    public static final int COLUMN_INSERT = 11;

    public static final int COLUMN_UPDATE = 12;

    public static final int COLUMN_REFERENCE = 13;



    /**
     * Current values: TYPE and NAME hold trimmed Strings, and after construction every other slot
     * holds a Boolean.
     */
    private Object[] data = new Object[14];

    /**
     * Snapshot taken at construction. Only SELECT through REFERENCE are filled and the other slots
     * stay null, so only those seven indices may be read from it.
     */
    private Object[] orig_data = new Object[14];



    public PermissionRowInfo(String grantee, short sel_all, short del_all, short ins_all, short upd_all, short alt_all, short idx_all, short ref_all, String type) {
        // Sets both the DBA and RESOURCE flags to false.
        this(grantee, sel_all, del_all, ins_all, upd_all, alt_all, idx_all, ref_all, type, false, false);
    }



    /**
     * A short flag counts as granted only when it equals 1; any other value, such as 0 or 2, gives
     * false. type and grantee must be non-null because they are trimmed.
     */
    public PermissionRowInfo(String grantee, short sel_all, short del_all, short ins_all, short upd_all, short alt_all, short idx_all, short ref_all, String type, boolean dba, boolean resource) {


        data[TYPE] = type.trim();
        data[NAME] = grantee.trim();
        data[SELECT] = new Boolean(sel_all == 1);
        data[DELETE] = new Boolean(del_all == 1);
        data[INSERT] = new Boolean(ins_all == 1);
        data[UPDATE] = new Boolean(upd_all == 1);
        data[ALTER] = new Boolean(alt_all == 1);
        data[INDEX] = new Boolean(idx_all == 1);
        data[REFERENCE] = new Boolean(ref_all == 1);
        data[DBA] = new Boolean(dba);
        data[RESOURCE] = new Boolean(resource);
        // Column-level flags always start false and are not in the snapshot, so they never affect
        // the generated statements or isUpdated.
        data[COLUMN_INSERT] = Boolean.FALSE;
        data[COLUMN_UPDATE] = Boolean.FALSE;
        data[COLUMN_REFERENCE] = Boolean.FALSE;



        // Separate Boolean objects from the live slots, recording the starting state that
        // getGrantInfo, getRevokeInfo and isUpdated compare against.
        orig_data[SELECT] = new Boolean(sel_all == 1);
        orig_data[DELETE] = new Boolean(del_all == 1);
        orig_data[INSERT] = new Boolean(ins_all == 1);
        orig_data[UPDATE] = new Boolean(upd_all == 1);
        orig_data[ALTER] = new Boolean(alt_all == 1);
        orig_data[INDEX] = new Boolean(idx_all == 1);
        orig_data[REFERENCE] = new Boolean(ref_all == 1);
    }



    // Quotes an SQL identifier, doubling any embedded double quotes.
    private static String quoteIdentifier(String id) {
        // For example, the name a"b becomes "a""b", so a quote inside the name cannot close the
        // identifier early.
        return "\"" + String.valueOf(id).replace("\"", "\"\"") + "\"";
    }



    /**
     * Lists, in a fixed order, each privilege that is set now but was unset at construction.
     * Example: the snapshot has SELECT false and DELETE true, and now SELECT, DELETE and INSERT
     * are all true; the result is GRANT SELECT, INSERT ON "o"."t" TO "bob". Returns an empty
     * string when nothing was newly granted.
     */
    public String getGrantInfo(String table_owner, String table_name) {
        String str = "";
        Boolean value = null;
        Boolean orig_value = null;
        String grantee;



        //  SELECT
        value = (Boolean) data[SELECT];
        orig_value = (Boolean) orig_data[SELECT];

        // The first matching privilege starts the text with GRANT, and later ones are appended
        // after a comma. That is why each later block checks whether str is still empty.
        if (value.booleanValue() && !orig_value.booleanValue()) {
            str = "GRANT SELECT";
        }

        //  DELETE
        value = (Boolean) data[DELETE];
        orig_value = (Boolean) orig_data[DELETE];

        if (value.booleanValue() && !orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "GRANT DELETE";
            } else {
                str = str + ", DELETE";
            }
        }

        //  INSERT
        value = (Boolean) data[INSERT];
        orig_value = (Boolean) orig_data[INSERT];

        if (value.booleanValue() && !orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "GRANT INSERT";
            } else {
                str = str + ", INSERT";
            }
        }

        //  UPDATE
        value = (Boolean) data[UPDATE];
        orig_value = (Boolean) orig_data[UPDATE];

        if (value.booleanValue() && !orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "GRANT UPDATE";
            } else {
                str = str + ", UPDATE";
            }
        }

        //  ALTER
        value = (Boolean) data[ALTER];
        orig_value = (Boolean) orig_data[ALTER];

        if (value.booleanValue() && !orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "GRANT ALTER";
            } else {
                str = str + ", ALTER";
            }
        }

        //  INDEX
        value = (Boolean) data[INDEX];
        orig_value = (Boolean) orig_data[INDEX];

        if (value.booleanValue() && !orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "GRANT INDEX";
            } else {
                str = str + ", INDEX";
            }
        }

        //  REFERENCE
        value = (Boolean) data[REFERENCE];
        orig_value = (Boolean) orig_data[REFERENCE];

        if (value.booleanValue() && !orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "GRANT REFERENCE";
            } else {
                str = str + ", REFERENCE";
            }
        }

        // The ON and TO clauses are added only if some privilege matched, so an unchanged row
        // yields an empty string that callers can skip.
        if (str.length() > 0) {
            grantee = (String) data[NAME];
            str = str + " ON " + quoteIdentifier(table_owner) + "." + quoteIdentifier(table_name) + " TO " + quoteIdentifier(grantee);
        }
        return str;
    }



    /**
     * There is no range check: index must be 0 to 13 or the array access throws.
     */
    public Object getValueAt(int index) {
        return data[index];
    }



    /**
     * Mirror of getGrantInfo: lists, in the same order, each privilege that was set at
     * construction but is now unset, and ends with FROM and the quoted grantee. Example: the
     * snapshot has SELECT and UPDATE true and both are now false, giving REVOKE SELECT, UPDATE ON
     * "o"."t" FROM "bob". Returns an empty string when nothing was removed.
     */
    public String getRevokeInfo(String table_owner, String table_name) {
        String str = "";
        Boolean value = null;
        Boolean orig_value = null;
        String grantee;



        //  SELECT
        value = (Boolean) data[SELECT];
        orig_value = (Boolean) orig_data[SELECT];

        if (!value.booleanValue() && orig_value.booleanValue()) {
            str = "REVOKE SELECT";
        }

        //  DELETE
        value = (Boolean) data[DELETE];
        orig_value = (Boolean) orig_data[DELETE];

        if (!value.booleanValue() && orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "REVOKE DELETE";
            } else {
                str = str + ", DELETE";
            }
        }

        //  INSERT
        value = (Boolean) data[INSERT];
        orig_value = (Boolean) orig_data[INSERT];
        if (!value.booleanValue() && orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "REVOKE INSERT";
            } else {
                str = str + ", INSERT";
            }
        }

        //  UPDATE
        value = (Boolean) data[UPDATE];
        orig_value = (Boolean) orig_data[UPDATE];
        if (!value.booleanValue() && orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "REVOKE UPDATE";
            } else {
                str = str + ", UPDATE";
            }
        }

        //  ALTER
        value = (Boolean) data[ALTER];
        orig_value = (Boolean) orig_data[ALTER];
        if (!value.booleanValue() && orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "REVOKE ALTER";
            } else {
                str = str + ", ALTER";
            }
        }

        //  INDEX
        value = (Boolean) data[INDEX];
        orig_value = (Boolean) orig_data[INDEX];
        if (!value.booleanValue() && orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "REVOKE INDEX";
            } else {
                str = str + ", INDEX";
            }
        }

        //  REFERENCE
        value = (Boolean) data[REFERENCE];
        orig_value = (Boolean) orig_data[REFERENCE];
        if (!value.booleanValue() && orig_value.booleanValue()) {
            if (str.length() == 0) {
                str = "REVOKE REFERENCE";
            } else {
                str = str + ", REFERENCE";
            }
        }
        if (str.length() > 0) {
            grantee = (String) data[NAME];
            str = str + " ON " + quoteIdentifier(table_owner) + "." + quoteIdentifier(table_name) + " FROM " + quoteIdentifier(grantee);
        }
        return str;
    }



    /**
     * Compares only SELECT through REFERENCE, indices 2 to 8, and returns on the first difference.
     * Changes to DBA, RESOURCE or the column flags do not count.
     */
    public boolean isUpdated() {
        Boolean value = null;
        Boolean orig_value = null;

        for (int i = SELECT; i <= REFERENCE; i++) {
            value = (Boolean) data[i];
            orig_value = (Boolean) orig_data[i];

            if (value.booleanValue() != orig_value.booleanValue()) {
                return true;
            }
        }
        return false;
    }



    /**
     * value must be a Boolean. It is stored first and then cast, so any other type throws after
     * the slot has already changed.
     */
    public void setValueAt(Object value, int index) {
        data[index] = value;
        // Turning on INSERT, UPDATE or REFERENCE clears the matching column-level flag; turning
        // one off leaves that flag as it is.
        if (((Boolean) value).booleanValue()) {
            switch (index) {
            case INSERT:
                data[COLUMN_INSERT] = Boolean.FALSE;
                break;
            case UPDATE:
                data[COLUMN_UPDATE] = Boolean.FALSE;
                break;
            case REFERENCE:
                data[COLUMN_REFERENCE] = Boolean.FALSE;
                break;
            default:
                break;
            }
        }
    }
}
