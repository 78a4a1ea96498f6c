/*
 * Holds one grantee's permission row for a view: type, name, a SELECT flag and dba and resource
 * flags. It remembers whether SELECT was granted when the row was built, so that after edits it
 * can produce the single GRANT or REVOKE statement needed to match the current flag.
 */
package dalravia.View;

public class ViewPermissionRowInfo {

    public static int TYPE = 0;
    public static int NAME = 1;
    public static int SELECT = 2;
    public static int DBA = 3;
    public static int RESOURCE = 4;

    /**
     * Indexed by the static constants above; only TYPE, NAME and SELECT are shown as table
     * columns.
     */
    Object[] data = new Object[5]; // type, name, select, dba, resource

    /**
     * The SELECT state at construction, compared with data[SELECT] to choose between a grant, a
     * revoke or nothing.
     */
    private boolean orig_data = false;

    public ViewPermissionRowInfo(String grantee, short sel_all, String type) {
        this(grantee, sel_all, type, false, false);
    }

    /**
     * type and grantee are trimmed, so neither may be null; only a sel_all of 1 counts as granted.
     */
    public ViewPermissionRowInfo(String grantee, short sel_all, String type, boolean dba, boolean resource) {
        data[TYPE] = type.trim();
        data[NAME] = grantee.trim();
        data[SELECT] = new Boolean(sel_all == (short) 1);

        orig_data = (sel_all == (short) 1);

        data[DBA] = new Boolean(dba);
        data[RESOURCE] = new Boolean(resource);
    }

    /**
     * Returns "" unless SELECT was turned on after construction; for example, originally 0 and now
     * ticked, with owner OWN, view V and grantee U, it gives GRANT SELECT ON "OWN"."V" TO "U".
     */
    public String getGrantInfo(String table_owner, String table_name) {
        String str = "";

        Boolean value = (Boolean) data[SELECT];
        if (value.booleanValue() && !orig_data)
            str = "GRANT SELECT";

        if (str.length() > 0) {
            String grantee = (String) data[NAME];
            str = new StringBuffer().append(str)
                .append(" ON \"").append(table_owner).append("\".\"").append(table_name).append("\"")
                .append(" TO \"").append(grantee).append("\"").toString();
        }
        return str;
    }

    /**
     * Mirrors getGrantInfo: the result is non-empty only when SELECT was granted originally and is
     * now cleared, and it uses FROM in place of TO.
     */
    public String getRevokeInfo(String table_owner, String table_name) {
        String str = "";

        Boolean value = (Boolean) data[SELECT];
        if (!value.booleanValue() && orig_data)
            str = "REVOKE SELECT";
        if (str.length() > 0) {
            String grantee = (String) data[NAME];
            str = new StringBuffer().append(str)
                .append(" ON \"").append(table_owner).append("\".\"").append(table_name).append("\"")
                .append(" FROM \"").append(grantee).append("\"").toString();
        }
        return str;
    }

    public Object getValueAt(int index) {
        return data[index];
    }

    public boolean isUpdated() {
        // only the select flag is tracked against its original value
        Boolean value = (Boolean) data[SELECT];

        if (value.booleanValue() != orig_data)
            return true;
        return false;
    }

    /**
     * No type check is made; SELECT must hold a Boolean, or the casts in the methods above fail.
     */
    public void setValueAt(Object value, int index) {
        data[index] = value;
    }

}
