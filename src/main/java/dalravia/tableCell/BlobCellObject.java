/*
 * Describes one large-object table cell: the database location of its value (oid, owner, table,
 * column), its type and size, or a local file picked to replace it, plus an optional held stream
 * and parent component. Both constructors normalise the same way: a null cell gets size -1, and an
 * oid equal to "VIEW" in any letter case sets isView. toString gives the cell's display text: the
 * filename if one is set, otherwise empty for a null cell, otherwise a type tag followed by the
 * size.
 */
package dalravia.tableCell;

import java.awt.Component;
import java.io.InputStream;

public class BlobCellObject {

/**
  File full name
*/
  public String filename = "";

/**
  Blob oid
*/
  public String oid = "";

/**
  Blob table owner
*/
  public String table_owner = "";
/**
  Blob table name
*/
  public String table_name = "";
/**
  Blob column name
*/
  public String column_name = "";
  /**
   * Compared case-insensitively in toString against "file", "long varchar" and "nclob"; any other
   * value is shown with the BLOB tag.
   */
  public String type = "";

  /**
   * -1 marks a null cell; toString then returns an empty string.
   */
  public long size = 0L;
  public boolean asSystemFileObject= false;
  public boolean isView = false;
  /**
   * When true, both constructors overwrite the size passed in with -1.
   */
  public boolean isNull = false;

  /**
   * Only the constructors that take a stream set this; the table-based constructor leaves it null.
   */
  public InputStream in = null;
  public Component comp = null;

  public BlobCellObject(String oid,
                        String table_owner,
                        String table_name,
                        String column_name,
                        String type,
                        long size,
                        boolean isNull) {
    this.oid = oid;
    this.table_owner = table_owner;
    this.table_name = table_name;
    this.column_name = column_name;
    this.type = type;
    this.isNull = isNull;
    this.size = size;

    // For example, size 500 with isNull true is stored as -1, so toString returns "" even before
    // the isNull check.
    if (this.isNull)
      this.size = -1;
    if (this.oid != null && this.oid.equalsIgnoreCase("VIEW"))
      isView = true;
  }

  public BlobCellObject(String oid,
                        String column_name,
                        String type,
                        long size,
                        boolean isNull,
                        InputStream in ) {
    // Same as the next constructor with no parent component.
    this(oid, column_name, type, size, isNull, in, null);
  }

  public BlobCellObject(String oid,
                        String column_name,
                        String type,
                        long size,
                        boolean isNull,
                        InputStream in,
                        Component comp) {
    this.oid = oid;
    this.column_name = column_name;
    this.type = type;
    this.isNull = isNull;
    this.size = size;
    this.in = in;

    if (this.isNull)
      this.size = -1;
    if (this.oid != null && this.oid.equalsIgnoreCase("VIEW"))
      isView = true;
    this.comp = comp;
  }

  public String toString() {

    // A filename wins over every other state, including a null flag, so an imported file shows its
    // path.
    if (filename != null && filename.length() > 0)
      return filename;
    if (isNull || size == -1)
      return new String("");
    if (type.equalsIgnoreCase("file"))
      return new String("<FILE> " + size);
    if (type.equalsIgnoreCase("long varchar"))
      return new String("<CLOB> " + size);
    if (type.equalsIgnoreCase("nclob"))
      return new String("<NCLOB> " + size);
    // Example: type "IMAGE", size 2048 gives "<BLOB> 2048".
    return new String("<BLOB> " + size);
  }
}
