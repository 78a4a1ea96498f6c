/*
 * Table model for a schema grid, with index constants for its columns and a lookup of a row by the
 * name in column 0.
 */
package dalravia.Table;

import dalravia.tableModel.DbaTableModel;

public class SchemaTableModel extends DbaTableModel {
    public static int NAME = 0;

    public static int TYPE = 1;

    public static int SIZE = 2;

    public static int SCALE = 3;

    public static int NULLABLE = 4;

    public static int PRIMARYKEY = 5;

    public static int DEFAULT = 6;

    public static int CONSTRAINT = 7;


    public SchemaTableModel(String[] names) {
        super(names);
    }



    /**
     * Case-sensitive scan that returns the first match, or -1 if none matches. Column 0 of every
     * row must be non-null.
     */
    public int getRowByName(String in_name) {
        String name = null;
        int count = getRowCount();

        for (int i = 0; i < count; i++) {
            name = (String)getValueAt(i, 0);
            if (name.equals(in_name)) {
                return i;
            }
        }
        return -1;
    }
}
