/*
 * Holds one foreign key relationship: the key name, the referencing table and the referenced
 * table. Each side's column order is turned from bytes into a string once, at construction.
 * toString returns the dependency label, so a list shows that label.
 */
package dalravia.Table;

import dalravia.ForeignKey.ForeignKeyList;

public class DependencyListNode {
  public String fk_name = "";
  public String fk_tbl_owner = "";
  public String fk_tbl_name = "";
  public String fk_col_order_str = "";
  public String pk_tbl_owner = "";
  public String pk_tbl_name = "";
  public String pk_col_order_str = "";
  private String dependency = "";

  public DependencyListNode(String dependency, String fk_name,
                            String fk_tbl_owner, String fk_tbl_name,
                            byte[] fk_col_order_bytes,
                            String pk_tbl_owner, String pk_tbl_name,
                            byte[] pk_col_order_bytes) {
    this.dependency = dependency;
    this.fk_name = fk_name;
    this.fk_tbl_owner = fk_tbl_owner;
    this.fk_tbl_name = fk_tbl_name;

    this.pk_tbl_owner = pk_tbl_owner;
    this.pk_tbl_name = pk_tbl_name;

    // Both strings come from ForeignKeyList.getColumnOrder, using each side's own owner and table
    // name.
    this.fk_col_order_str = ForeignKeyList.getColumnOrder(fk_tbl_owner,
        fk_tbl_name, fk_col_order_bytes);
    this.pk_col_order_str = ForeignKeyList.getColumnOrder(pk_tbl_owner,
        pk_tbl_name, pk_col_order_bytes);

  }

  public String toString() {
    return dependency;
  }
}
