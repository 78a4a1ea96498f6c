/*
 * Describes one foreign key: the owning and referenced tables, plus the key columns of each
 * resolved into ColumnInfo lists in matching order. The constructor builds a TableInfo for each
 * side and then calls getColumnOrder for each. getColumnOrder turns a byte array of column
 * positions into ColumnInfo objects by querying SYSTEM.SYSCOLUMN once per position.
 */
package dalravia.Qbe;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

//show all the primary key, foreign key information
public class PkFkInfo{
  public String fk_name="";
  public String fk_tbl_owner="",fk_tbl_name="";
  public String pk_tbl_owner="",pk_tbl_name="";
  public Vector pk_col_order=new Vector();
  public Vector fk_col_order=new Vector();
  public TableInfo pk_ti=null,fk_ti=null;

  public PkFkInfo(String fk_nm, String fk_o,String fk_n,byte[] fk_co,String pk_o,String pk_n,byte[] pk_co) {
    fk_name=fk_nm;
    fk_tbl_owner = fk_o;
    fk_tbl_name = fk_n;
    pk_tbl_owner = pk_o;
    pk_tbl_name = pk_n;
    pk_ti=new TableInfo(pk_tbl_owner,pk_tbl_name,null,false);
    fk_ti=new TableInfo(fk_tbl_owner,fk_tbl_name,null,false);
    fk_col_order=getColumnOrder(fk_tbl_owner,fk_tbl_name,fk_co,fk_ti);
    pk_col_order=getColumnOrder(pk_tbl_owner,pk_tbl_name,pk_co,pk_ti);
  }

  /**
   * Reads positions from col_order_bytes starting at index 0 and stops at the first zero or
   * negative byte, so the array must contain such a terminator. For each position the same
   * prepared statement runs with the owner, table name and position bound. The trimmed name and
   * type from the first row become a ColumnInfo tied to ti.
   */
  public Vector getColumnOrder(String tb_owner, String tb_name,byte[] col_order_bytes,TableInfo ti){

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String query = null;
    int column_num = 0;
    int count = 0;
    Vector columnInfos = new Vector();
    ColumnInfo ci = null;

    try{
      query ="select COLUMN_NAME, TYPE_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? and COLUMN_ORDER = ?";
  	  stmt=DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
    	rs = null;
   
    	while ((column_num=col_order_bytes[count])>0){
      	stmt.setString(1,tb_owner);
      	stmt.setString(2,tb_name);
      	stmt.setInt(3,column_num);
      	rs=stmt.executeQuery();
      	rs.next();          
      	ci=new ColumnInfo(ti,rs.getString(1).trim(),rs.getString(2).trim(),true); // constuct ColumnInfo from column_name and table_info of the table
      	columnInfos.add(ci);
      	rs.close();
      	count++; 
      }
    	stmt.close();
			return columnInfos;
    }catch (SQLException sqle){
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame,null,sqle);
    }
 		return columnInfos;
  }
}
