package dalravia.Table;

import dalravia.DbFrame;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableModel.ColumnSorting;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.textField.DBAHex;

import dbmaker.sql.JdbcOdbcPreparedStatement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Column 0 of every row holds the OID string; columns 1..n map to schema columns 0..n-1, so the
 * schema vectors are always indexed with col - 1.
 */
public class DataTableModel
  extends AbstractTableModel
  implements ColumnSorting {

  private ArrayList data = new ArrayList();
  private Vector names = new Vector();
  private Vector defaults = new Vector();
  private Vector nullables = new Vector();
  public Vector types = new Vector();
  private String insert_sql; //insert SQL statement

  public boolean isEditable = false;

  private String table_owner = "";
  private String table_name = "";
  private JTable table = null;

  /**
   * Builds the four parallel vectors names, types, defaults and nullables from the schema rows;
   * each must keep one entry per schema column.
   */
  public DataTableModel(TableModel schemaModel, String owner, String name) {
    super();
    this.insert_sql = null;

    this.table_owner = owner;
    this.table_name = name;

    int count = schemaModel.getRowCount();
    for (int i = 0; i < count; i++) {
      names.addElement(schemaModel.getValueAt(i, SchemaTableModel.NAME));
      types.addElement(SchemaType.getDomainType( (String) schemaModel.
                                                getValueAt(i, SchemaTableModel.TYPE)));
      defaults.addElement(schemaModel.getValueAt(i, SchemaTableModel.DEFAULT));
      nullables.addElement(schemaModel.getValueAt(i, SchemaTableModel.NULLABLE));
    }

  }

  /**
   * New rows carry an empty OID, which is what marks them as not yet inserted in isNewData,
   * withNewData and removeEmptyRow.
   */
  public void addEmptyRow() {
    int col_count = getColumnCount();

    ArrayList new_row = new ArrayList();
    new_row.add(new String(""));//OID
    //the rest
    for (int i = 1; i < col_count; i++) {
      // types is offset by one against model columns, so model column i reads types element i - 1.
      if (SchemaType.isBlobType( (String) types.elementAt(i - 1))) {
        new_row.add(new BlobCellObject("", this.table_owner, this.table_name,
                                       this.getColumnName(i),
                                       (String) types.elementAt(i - 1), -1,
                                       false));
      }
      else {
        new_row.add(new String(""));
      }
    }

    addValue(new_row);
  }

  public void addValue(Object newData) {
    data.add(newData);
  }

  /**
   * The row is removed from the model even when the DELETE fails; an empty OID means the row was
   * never inserted, so no SQL is sent.
   */
  public void deleteRow(int row) {
    int col_count = this.getColumnCount();
    String oid = (String)this.getValueAt(row, 0);
    if(oid.length() > 0) {
      Statement stmt = null;
      try {
        //delete the record
        String query = "DELETE FROM \"" + table_owner + "\".\"" + table_name +
                       "\" WHERE OID='"+ oid + "'x";
        stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        stmt.executeUpdate(query);
        stmt.close();
        stmt = null;

      }
      catch (SQLException e) {
        DbaObject.close(stmt);
        GuiUt.showSQLException(DbFrame.frame, null, e);
      }
    }
    data.remove(row);
  }

  /**
   * Takes its class from the first row, so this throws when the model holds no rows.
   */
  public Class getColumnClass(int c) {
    ArrayList v = (ArrayList) data.get(0);
    return v.get(c).getClass();
  }

  public int getColumnCount() {
    // One extra column for the leading OID.
    return names.size() + 1;
  }

  public String getColumnName(int col) {
    if (col == 0) {
      return "";
    } else {
      return (String) names.elementAt(col - 1);
    }
  }

  /**
   * Walks up from the bottom over the trailing run of new rows and returns the topmost of them; it
   * returns 0 both when row 0 starts that run and when there is no new row at all. With rows [oid,
   * oid, "", ""] it returns 2.
   */
  public int getFirstNewData() {
    int last = 0;
    for (int i = this.getRowCount() - 1; i >= 0; i--) {
      if (isNewData(i)) {
        last = i;
      }
      else {
        break;
      }
    }

    return last;

  }

  /**
   * The placeholder count equals the schema column count, since the OID column is left out:
   * getColumnCount() 4 gives "VALUES (?, ?, ?)".
   */
  private String getInsertSQL() {
//    INSERT INTO table_name VALUES (value1, value2, value3,...);
    StringBuffer insert_sql_sb = new StringBuffer();
    insert_sql_sb.append("INSERT INTO \"").append(table_owner).append("\".\"").
        append(table_name).append("\" VALUES (?");
    int col_count = this.getColumnCount();
    //the rest
    for (int i = 2; i < col_count; i++) {
      insert_sql_sb.append(", ?");
    }
    insert_sql_sb.append(")");

    return insert_sql_sb.toString();
  }

  public int getRowCount() {
    return data.size();
  }

  public Object getValueAt(int row, int col) {
    ArrayList v = (ArrayList) data.get(row);
    return v.get(col);
  }

  /**
   * Returns 0 on success and -1 on any failure. The SQL is built once and cached, so later changes
   * to the column set are not reflected.
   */
  public int insertNewRecord(int row) {

    if (this.insert_sql == null) {
      this.insert_sql = getInsertSQL();
    }
    PreparedStatement pstmt = null;
    Statement stmt = null;
    ResultSet rs = null;

    int col_count = this.getColumnCount();

    try {
      ArrayList one_row = (ArrayList) data.get(row);
      pstmt = DbFrame.conn_DatabaseConnection.getDbConnection().
          prepareStatement(this.insert_sql);

      // Parameter index i lines up with model column i, because parameter 1 is the first data
      // column.
      for (int i = 1; i < col_count; i++) {
        pstmt_setData(pstmt, i, i, one_row.get(i),(String) types.elementAt(i - 1),  ( (Boolean) nullables.elementAt(i - 1)).booleanValue());
      }

      pstmt.executeUpdate();
      pstmt.close();
      pstmt = null;

      //update the OID in the table model
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().
          createStatement();
      // Reads back the OID of the row just inserted so the row stops counting as new; this has to
      // follow the insert on the same connection.
      String query = "SELECT LAST_OID FROM SYSCONINFO";

      rs = stmt.executeQuery(query);
      if (rs.next()) {
        String temp = rs.getString(1);
        one_row.set(0, (rs.wasNull() ? "" : temp));
      }
      rs.close();
      stmt.close();
      rs = null;
      stmt = null;
    }
    catch (SQLException sqle) {
      DbaObject.close(pstmt);
      DbaObject.close(rs);
      DbaObject.close(stmt);
      GuiUt.showSQLException(DbFrame.frame, null, sqle);
      sqle.printStackTrace();
      return -1;
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
      ex.printStackTrace();
      return -1;
    }

    return 0;
  }

  public boolean isCellEditable(int row, int col) {
    if (col == 0) {
      return false; //the OID is not editable
    }
    else if( col > 0 &&  SchemaType.isBlobType((String)types.elementAt(col-1))) {
      return true; //blob type always allow edit
    }
    else {
      return this.isEditable; //other type
    }
  }

  //check whether it has new data record
  public boolean isNewData(int row) {
    ArrayList one_row = (ArrayList) data.get(row);
    if (one_row.get(0).toString().length() > 0) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Binds one value at parameter index using the rule the branches share: a non-empty value is
   * bound, and an empty one takes the default of column col if one exists, otherwise NULL when the
   * column is nullable, otherwise "". SQL errors are shown to the user and not rethrown, so the
   * caller still executes.
   */
  private void pstmt_setData(PreparedStatement pstmt, int index, int col, Object value, String type, boolean nullable) {
    try {
      // FILE columns are counted as blob type but are handled further down by their own branch.
      if (SchemaType.isBlobType(type) && !type.equalsIgnoreCase("FILE")) {

        if ( !(value instanceof BlobCellObject) ||
            value.toString().length() <= 0) {
          //if empty, use default value
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              if (type.equalsIgnoreCase("LONG VARCHAR") ||
                  type.equalsIgnoreCase("NCLOB") ||
                  type.equalsIgnoreCase("CLOB")) {
                pstmt.setNull(index, Types.LONGVARCHAR);
              }
              else {
                pstmt.setNull(index, Types.LONGVARBINARY); //blob, etc
              }
            }
            else {
              pstmt.setString(index, ""); //empty string as empty default value
            }
          }
          else {
            if (type.equalsIgnoreCase("LONG VARCHAR") ||
                type.equalsIgnoreCase("NCLOB") ||
                type.equalsIgnoreCase("CLOB")) {
              ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.LONGVARCHAR);
            }
            else {
              ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.LONGVARBINARY);
            }
          }
          return;
        }
        else {
          BlobCellObject obj = (BlobCellObject) value;

          // A chosen file takes priority; if it cannot be read the error is shown and binding
          // falls through to the isNull and empty handling.
          if (obj.filename.length() > 0) { // filename has priority over the size
            FileInputStream in = null;
            FileReader reader = null;
            try {
              in = new FileInputStream(new File(obj.filename));
              reader = new FileReader(obj.filename);

              if(type.equalsIgnoreCase("NCLOB")) {
                // available() is used as the length, so the stream's full size is assumed to be
                // known up front.
                pstmt.setCharacterStream(index, reader, in.available());
              } else {
                pstmt.setBinaryStream(index, in, in.available());
              }

              return;

            }
            catch (IOException e) {
              DbaObject.close(in);

              GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
              //continue if IOExeption happen
            }
          }

          if (obj.isNull) { //has been modified, need update
            if (type.equalsIgnoreCase("LONG VARCHAR") ||
                type.equalsIgnoreCase("NCLOB") ||
                type.equalsIgnoreCase("CLOB")) {
              pstmt.setNull(index, Types.LONGVARCHAR);
            }

            else {
              pstmt.setNull(index, Types.LONGVARBINARY); //blob, etc
            }
            return;
          }
          else {
            pstmt.setString(index, "");
          }
        }
      }
      // Also reached by non-FILE types, because the blob branch above only returns on some paths.
      if (type.equalsIgnoreCase("FILE")) {
        if ( (value instanceof BlobCellObject) &&
            value.toString().length() > 0) {
          BlobCellObject obj = (BlobCellObject) value;

          if (obj.filename.length() <= 0 ) {
            if (obj.isNull) { //has been modified, need update
              pstmt.setNull(index, Types.CHAR);
            }
            else {
              pstmt.setString(index, "");
            }
          }
          else if(!obj.asSystemFileObject){
            pstmt.setString(index, obj.filename);
          }
          else {
            FileInputStream in = null;
            try {
              in = new FileInputStream(new File(obj.filename));
              pstmt.setAsciiStream(index, in, in.available());
            }
            catch (IOException ioe) {
              DbaObject.close(in);
              GuiUt.showErrorDlg(DbFrame.frame, ioe.getMessage(), null);
            }
          }
          return;
        }
        else {
          //if empty, use default value
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default

            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.CHAR); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, ""); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.CHAR);
            //use default value setting
          }
        }
        return;
      }

      if (type.equalsIgnoreCase("binary") ||
          type.equalsIgnoreCase("oid")) {
        if (value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.BINARY); //NULL value
            }
            else {
              pstmt.setString(index, ""); //empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.BINARY);
          }
        }
        else {
          byte[] b = DBAHex.toBytes( (String) value);
          pstmt.setBytes(index, b);
        }
      }

      else if (type.equalsIgnoreCase("char") ||
               type.equalsIgnoreCase("nchar")) {
        if (value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.CHAR); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, value.toString()); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.CHAR);
            //use default value setting
          }
        }
        else {
          pstmt.setString(index, value.toString());
        }
      }

      else if (type.equalsIgnoreCase("date")
               ) {
        if (value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.DATE); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, value.toString()); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.DATE);
            //use default value setting
          }
        }
        else {
          //use setString() instead
          pstmt.setString(index, value.toString());
        }
      }

      else if (type.equalsIgnoreCase("decimal")) {
        if (value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.DECIMAL); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, value.toString()); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.DECIMAL);
            //use default value setting
          }
        }
        else {
          pstmt.setString(index, value.toString());
        }
      }

      else if (type.equalsIgnoreCase("double")) {
        if (value == null || value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.DOUBLE); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, ""); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.DOUBLE);
            //use default value setting
          }
        }
        else {
          pstmt.setDouble(index, Double.valueOf(value.toString()).doubleValue());
        }
      }

      else if (type.equalsIgnoreCase("real")) {
        if (value == null || value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.REAL); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, ""); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.REAL);
            //use default value setting
          }
        }
        else {
          pstmt.setFloat(index, Float.valueOf(value.toString()).floatValue());
        }
      }

      else if (type.equalsIgnoreCase("integer")) {
        if (value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.INTEGER); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, ""); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.INTEGER);
            //use default value setting
          }
        }
        else {
          pstmt.setInt(index, (new Integer(value.toString())).intValue());
        }
      }
      else if (type.equalsIgnoreCase("serial")) {
        // A serial column with no value always takes its default, whatever nullability says.
        if (value.toString().length() == 0) {
          ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.INTEGER);
            //use default value setting
          }
        else {
        pstmt.setInt(index, (new Integer(value.toString())).intValue());
      }
        }

      else if (type.equalsIgnoreCase("smallint")) {

        if (value == null || value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.SMALLINT); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, ""); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.SMALLINT);
            //use default value setting
          }
        }
        else {
          // Parses a non-empty value from its text, like the other numeric branches.
          pstmt.setShort(index, Short.parseShort(value.toString()));
        }
      }

      else if (type.equalsIgnoreCase("time")) {
        if (value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.TIME); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, value.toString()); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.TIME);
            //use default value setting
          }
        }
        else {
          //use setString() instead
          pstmt.setString(index, value.toString());
        }
      }

      else if (type.equalsIgnoreCase("timestamp")) {
        if (value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.TIMESTAMP); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, value.toString()); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.TIMESTAMP);
            //use default value setting
          }
        }
        else {
          pstmt.setString(index, value.toString());
        }
      }

      else if (type.equalsIgnoreCase("varchar") ||
               type.equalsIgnoreCase("nvarchar")) {

        if (value.toString().length() == 0) {
          if( ((String)defaults.elementAt(col -1)).length() == 0) {//no default
            if (nullable) { //default value is empty, and allowed NULL value
              pstmt.setNull(index, Types.VARCHAR); //NULL value
            }
            else { //default value is empty
              pstmt.setString(index, value.toString()); //empty string as empty default value
            }
          }
          else {
            ( (JdbcOdbcPreparedStatement) pstmt).setDefault(index, Types.VARCHAR);
            //use default value setting
          }
        }
        else {
          pstmt.setString(index, value.toString());
        }
      }
      else {
        //other types, use setString()
        pstmt.setString(index, value.toString());
      }
    }
      catch (SQLException sqle) {
        GuiUt.showSQLException(DbFrame.frame, null, sqle);
      }

  }

  public void removeAll() {
    data.clear();
  }

  /**
   * Drops every row whose OID is null or empty; the index only advances when a row is kept.
   */
  public void removeEmptyRow() {
    int col_count = this.getColumnCount();
    for(int i=0; i<this.getRowCount(); ) {
      String oid = (String)this.getValueAt(i, 0);
      if(oid == null || oid.length()== 0) {
        data.remove(i);
      }
      else {
        i++;
      }
    }
  }

  public void setTable(JTable table) {
    this.table = table;
  }

  /**
   * New rows (empty OID) are only changed in memory until insertNewRecord; rows that already exist
   * are updated in the database immediately, and the cell changes only if that update succeeds.
   */
  public void setValueAt(Object value, int row, int col) {

    if (col == 0) {
      return;
    }
    if (!this.isEditable) { //non-editable model
      return;
    }
    // Typing into the last row appends a fresh empty row so there is always one blank row to enter
    // data into.
    if (row + 1 == getRowCount() && value != null &&
        value.toString().length() > 0) {
      //add new record
      this.addEmptyRow();
    }
    // In a table with a single data column, the row above the last also adds a row.
    if (getColumnCount() == 2 && row + 2 == this.getRowCount() &&
        value != null && value.toString().length() > 0) {
      this.addEmptyRow();
    }

    ArrayList one_row = (ArrayList) data.get(row);
    int col_count = getColumnCount();
    String oid = (String) one_row.get(0);
    if (oid.length() == 0) {
      //do a temporary dataset, update later
      one_row.set(col, value);
    }

    else {
      String type = (String) types.elementAt(col - 1);
      boolean nullable = ( (Boolean) nullables.elementAt(col - 1)).booleanValue();
      if(SchemaType.isBlobType(type)){
        if(!(value instanceof BlobCellObject))
          return;
        BlobCellObject obj = (BlobCellObject)value;
        // A blob edit with no file name is written only when the cell was marked null with a
        // non-negative size; any other edit is ignored.
        if( (obj.filename == null
           || obj.filename.length()<= 0)
           && ( obj.size < 0 || !obj.isNull)
          ) {
          return;
        }

      }

      String query = "UPDATE \"" + table_owner + "\".\"" + table_name + "\" " +
                     "SET \"" + getColumnName(col) +
                     "\" = ? " + "WHERE OID = '" + oid + "'x ";
      PreparedStatement pstmt = null;

      try {
        pstmt = DbFrame.conn_DatabaseConnection.getDbConnection().
            prepareStatement(query);
        pstmt_setData(pstmt, 1, col, value, type, nullable );
        pstmt.executeUpdate();
        pstmt.close();
        pstmt = null;

        one_row.set(col, value);
      }
      catch (SQLException sqle) {
        sqle.printStackTrace();
        DbaObject.close(pstmt);
        GuiUt.showSQLException(DbFrame.frame, null, sqle);
      }

    }
  }

  /**
   * Swaps two rows in place; both indices must be in range.
   */
  public void switchOrder(int godown, int goup) {
    Object downRow = data.get(godown);
    Object upRow = data.get(goup);
    data.set(goup, downRow);
    data.set(godown, upRow);
  }

  /**
   * True only for an unsaved row, marked by an empty OID, that has at least one non-empty data
   * cell.
   */
  public boolean withNewData(int row) {
    int col_count = this.getColumnCount();
    ArrayList one_row = (ArrayList) data.get(row);
    if (one_row.get(0).toString().length() > 0) { //existing data
      return false;
    }
    else { //new record: check for any non-empty column
      Object obj = null;
      for(int i=1; i<col_count; i++) {
        obj = one_row.get(i);
        if((obj != null) && one_row.get(i).toString().length() > 0) { //has data
          return true;
        }
      }
    }

    return false;
  }
}
