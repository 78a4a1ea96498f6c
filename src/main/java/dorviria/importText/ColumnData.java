/*
 * Holds one column's owner, table and name along with its type code, precision and scale, as plain
 * public fields.
 */
package dorviria.importText;

public class ColumnData {
    public String name = null;
    public String owner = null;
    public String table = null;
    public int type = 0;
    public int precision = 0;
    public int scale = 0;

    /**
     * When nam is empty the parts shift one place up: ("S", "T", "") gives table "S" and name "T".
     * With tbl empty too, own alone becomes the name, and owner stays null in both cases.
     */
    public ColumnData(String own, String tbl, String nam, int typ, int prec, int scl) {
        if (nam == null || nam.length() == 0) {
            if (tbl != null && tbl.length() > 0) {
                this.name = tbl;
                this.table = own;
            } else {
                this.name = own;
            }
        } else {
            this.owner = own;
            this.table = tbl;
            this.name = nam;
        }
        this.type = typ;
        this.precision = prec;
        this.scale = scl;
    }

    public String toDisplay() {
        return new StringBuffer().append(this.table).append(".").append(this.name).toString();
    }

    public String toString() {
        return new StringBuffer().append(this.owner).append(".").append(this.table).append(".").append(this.name).append(" type=").append(this.type).append(" precision=").append(this.precision).append(" scale=").append(this.scale).toString();
    }
}
