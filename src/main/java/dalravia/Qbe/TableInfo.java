/*
 * Models one table or view as a node in a tree. It holds the schema, the name and a display alias,
 * and on request it loads the foreign keys in the database that point at this table. The alias
 * starts as the table name unless one is given, and setTableAliasName(int) rewrites it with a
 * numeric suffix. toString, which getText also returns, prints a type tag, the schema and the
 * alias. getBeDependedOn reads the catalog through the shared DbFrame connection and appends one
 * PkFkInfo per row to fkInfos.
 */
package dalravia.Qbe;

import dalravia.DbFrame;
import dalravia.Qbe.treetable.AbstractDmMutableTreeNode;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.resource.DBAImageResource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ImageIcon;

public class TableInfo extends AbstractDmMutableTreeNode {

  private String    schemaName     = null;
  private String tableAliasName = null;
  private String    tableName      = null;
  /**
   * This class never adds to this Vector of column entries; getColumnsVector hands out this same
   * instance.
   */
  private Vector columnsVector = new Vector(); //ColumnInfo
  private boolean   isView         = false;
  /**
   * 1 for a view and 0 for a table; getImageIcon uses it as the index into imagefilename.
   */
  private short     table_type     = 0;
  private int       aliasCount     = 0;
  private boolean   isExpand       = false;
  /**
   * Package-visible list of PkFkInfo entries, one per catalog row read by getBeDependedOn. It is
   * never cleared here, so a second call appends the same keys again.
   */
  Vector fkInfos = new Vector();

  private static ImageIcon icon = null;
  private static String[] imagefilename = {
    "/jdbaimages/qbe/table.gif",
    "/jdbaimages/qbe/view.gif"
  };

  public TableInfo(String mySchemaName, String myTableName, String myTableAliasName,  boolean myIsView) {
    schemaName = mySchemaName;
    tableName = myTableName;

    // A null alias falls back to the table name, so isHaveTableAliasName reports false until a
    // different alias is set.
    if (myTableAliasName == null) {
      tableAliasName = myTableName;
    }
    else {
      tableAliasName = myTableAliasName;
    }

    isView = myIsView;

    if (isView) {
      table_type = 1;
    }
    else {
      table_type = 0;
    }
  }

  public int getAliasCount() {
    return aliasCount;
  }

  /**
   * Finds the foreign keys whose primary-key side is this table. Rows of SYSTEM.SYSFOREIGNKEY are
   * filtered by owner and name and ordered by the referencing owner and table, and each row
   * becomes a PkFkInfo.
   */
  public void getBeDependedOn() {
    Statement stmt = null;
    ResultSet rs = null;
    String queryStr = null;

    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

      // Owner and name pass through GuiUt.singleQuoteHandle before they are placed inside single
      // quotes in the SQL text.
      queryStr = new StringBuffer()
          .append("select FK_NAME, FK_TBL_OWNER, FK_TBL_NAME, FK_COL_ORDER, PK_TBL_OWNER, PK_TBL_NAME, PK_COL_ORDER ")
          .append("from SYSTEM.SYSFOREIGNKEY ")
          .append("where PK_TBL_OWNER = '")
          .append(GuiUt.singleQuoteHandle(getSchemaName()))
          .append("' and PK_TBL_NAME = '")
          .append(GuiUt.singleQuoteHandle(getTableName()))
          .append("'order by FK_TBL_OWNER, FK_TBL_NAME ")
          .toString();

      rs = stmt.executeQuery(queryStr);

      PkFkInfo pkFkInfo = null; // temp reference PkFkInfo information

      byte[] fk_col_order_bytes = null; //FK_COL_ORDER
      byte[] pk_col_order_bytes = null; //PK_COL_ORDER

      String fk_name = "";
      String fk_tbl_owner = "";
      String fk_tbl_name = "";
      String pk_tbl_owner = "";
      String pk_tbl_name = "";

      while (rs.next()) {
        //Make sure field orders, it affects fk_col_order and pk_col_order.
        fk_name = rs.getString(1).trim();
        fk_tbl_owner = rs.getString(2).trim();
        fk_tbl_name = rs.getString(3).trim();
        pk_tbl_owner = rs.getString(5).trim();
        pk_tbl_name = rs.getString(6).trim();

        // Columns 4 and 7 come back as raw bytes and go into PkFkInfo as they are; only the name
        // columns are trimmed strings.
        fk_col_order_bytes = rs.getBytes(4);
        pk_col_order_bytes = rs.getBytes(7);

        pkFkInfo = new PkFkInfo(
            fk_name,
            fk_tbl_owner,
            fk_tbl_name,
            fk_col_order_bytes,
            pk_tbl_owner,
            pk_tbl_name,
            pk_col_order_bytes);

        fkInfos.add(pkFkInfo);
      } //~ end of while loop

      rs.close();
      stmt.close();
      rs = null;
      stmt = null;

    } catch (SQLException sqle) {
      // On failure the result set and statement are closed and the error is shown over the main
      // frame; entries already added to fkInfos stay.
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
    }

  }

  public Vector getColumnsVector() {
    return columnsVector;
  }

  public ImageIcon getImageIcon() {
    // The image is loaded on the first call into a static field shared by all instances, using the
    // table_type of whichever instance asks first.
    if (icon == null) {
      icon = DBAImageResource.getResource(getClass(), imagefilename[table_type]);
    }
    return icon;
  }

  public String getSchemaName() {
    return schemaName;
  }

  public String getTableAliasName() {
    return tableAliasName;
  }

  public String getTableName() {
    return tableName;
  }

  public String getText() {
    return toString();
  }

  public boolean isEqualLoginName() {
    // Case-sensitive match of the schema against the login id of the current session.
    if (schemaName.equals(DbFrame.frame.px.getLoginIdName()))
      return true;
    else
      return false;
  }

  public boolean isExpand() {
    return isExpand;
  }

  public boolean isHaveTableAliasName() {
    // Case is ignored here, so alias "emp" on table "EMP" counts as no alias.
    if (tableName.equalsIgnoreCase(tableAliasName)) {
      return false;     //没有别名
    }
    else {
      return true;      //有别名
    }
  }

  public boolean isView() {
    return isView;
  }

  public void setAliasCount(int count) {
    aliasCount = count;
  }

  public void setExpand(boolean expanded) {
    isExpand = expanded;
  }

  public void setTableAliasName(String aliasName) {
    tableAliasName = aliasName;
  }

  public void setTableAliasName(int aliasCount) {
    // Builds the alias from the table name and the count. For example, table EMP with count 2
    // gives EMP_2, which toString shows as (TABLE)SCHEMA.EMP_2.
    tableAliasName = new StringBuffer().append(tableName).append("_").append(Integer.toString(aliasCount)).toString();
  }

  public String toString() {
    // Shows the alias, not the real table name, after the (TABLE) or (VIEW) tag, with no space
    // before the schema.
    if (!isView) {
      return new StringBuffer().append("(TABLE)").append(schemaName).append(".").append(tableAliasName).toString();
    }
    else {
      return new StringBuffer().append("(VIEW)").append(schemaName).append(".").append(tableAliasName).toString();
    }

  }

}
