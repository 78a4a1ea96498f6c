package dorviria.importText;

import datatransfer.TextFormat;

import java.util.Vector;

/**
 * The columns of a text file to import, as ColumnData entries sampled by the data transfer
 * library: getSchema reads the names and types of a file in the format given; initText reads the
 * first rows of a fixed-width file into text, where the column breaks are then set.
 */
public class TextColumnSchema extends Vector {
    public int column_count = 0;
    public String text = null;

    /**
     * Callers take 0 as success. The file name is passed as bytes of the platform default charset.
     */
    public native int getSchema(byte[] filename, TextFormat format);

    public native int initText(byte[] filename, TextFormat format, byte[] rowdelim);

    static {
        // Loaded once, when the class is first initialised; without the library on the path, that
        // initialisation throws UnsatisfiedLinkError.
        System.loadLibrary("dmdttut");
    }
}
