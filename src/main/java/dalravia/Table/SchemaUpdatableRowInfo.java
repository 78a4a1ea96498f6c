package dalravia.Table;

/**
 * One row of the table schema being edited: 0 name, 1 type, 2 size, 3 scale, 4 nullable,
 * 5 GIVE value, 6 primary key, 7 default, 8 constraint, 9 serial start, 10 original name
 * ("" for a new column). The values are converted as the read-only schema shows them, so an
 * unchanged column compares equal to its loaded row.
 */
public class SchemaUpdatableRowInfo {

  private Object[] data = new Object[11];

  /**
   * The blank row at the end, into which a new column is typed.
   */
  public SchemaUpdatableRowInfo() {
    // The blank row is char(10), nullable and not part of the key.
    this("", "char", 10, (short) 0, (short) 1, "", "", false);
    data[10] = "";
  }

  public SchemaUpdatableRowInfo(String name, String type, int length, short scale, short nullable,
                                String default_value, String constraint, boolean pk) {
    // Lowered so the checks below and SchemaType match any case; a null type throws here.
    type = type.toLowerCase();
    data[0] = name;
    data[1] = type;
    // Only these types carry a size; for integer, date and the like the cell is "".
    if (type.equals("binary") || type.equals("char") || type.equals("decimal") || type.equals("varchar") || type.equals("nchar") || type.equals("nvarchar"))
      data[2] = Integer.toString(length);
    else
      data[2] = "";
    // Only decimal carries a scale: ("price", "DECIMAL", 10, 2, ...) gives size "10" and scale
    // "2".
    if (type.equals("decimal"))
      data[3] = Integer.toString(scale);
    else
      data[3] = "";
    // Any non-zero nullable counts as true.
    data[4] = Boolean.valueOf(nullable != 0);
    data[5] = "";
    data[6] = Boolean.valueOf(pk);
    data[7] = default_value;
    data[8] = constraint;
    data[9] = "";
    // Starts equal to the name, so a rename shows as column 0 differing from column 10.
    data[10] = name;
  }

  public Object getValueAt(int col) {
    return data[col];
  }

  public void setValueAt(Object value, int col) {
    data[col] = value;
  }
}
