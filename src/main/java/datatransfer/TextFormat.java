package datatransfer;

/**
 * Layout of a text file handed to dttlib: delimited (coldelim, qualifiers, padding) or fixed width
 * (column widths and the gap nspace between them), the row delimiter and the DT_* flags.
 */
public class TextFormat {
  /**
   * Delimited by default; DT_FIXED_COLUMN_LEN switches to fixed width.
   */
  public int style = dttlib.DT_WITH_COLUMN_DELIM;
  public short nspace = 0;
  public byte coldelim = 0;
  public byte textq = 0;
  public byte binaryq = 0;
  public byte binaryp = 0;
  public byte[] rowdelim = null;
  /**
   * A bitwise OR of dttlib's DT_* flags.
   */
  public long flags = 0L;
  /** widths of the fixed-width columns, set by the import wizard's SpecifyColLength page */
  public int[] collen = null;
}
