package datatransfer;

/**
 * Tags and DT_* flags of an XML transfer: the root (row set) tag, the row tag and the column tags.
 */
public class XmlFormat {
  public long flags = 0L;
  public byte[] rowsettag = null;
  public byte[] rowtag = null;
  public String[] columntag = null;
  /**
   * The number of entries in columntag that are used.
   */
  public int szcolumntag = 0;
}
