/*
 * Wraps a String array and renders it three ways. toBytes packs each string into its own 256-byte
 * slot of one buffer, zero-filled after the string's bytes, and toDisplay and toString join the
 * non-empty entries with a space or a comma. sizeInByte gives the buffer length toBytes produces
 * for a non-empty array.
 */
package zenvedex;

///////////////////////////////////////////////////////////////////////////
// An array of strings; as bytes, each string takes a fixed 256-byte slot
///////////////////////////////////////////////////////////////////////////

public class String_array {

    private static final int LEN_FNAME = 256;

    public String[] content;

    public String_array(String[] value) {
        content = value;
    }

    public int size() {
        return content.length;
    }

    public int sizeInByte() {
        return (content.length * LEN_FNAME);
    }

    /**
     * Returns null for an empty array; bytes come from the platform default charset.
     */
    public byte[] toBytes() {
        int col_1, col_2;
        int size = content.length;

        if(size == 0) return null;

        byte[] value = new byte[size * LEN_FNAME];
        col_1 = 0;

        byte[] content_bytes;

        for(int row = 0; row < size; row++) {
            content_bytes = content[row].getBytes();
            col_2 = 0;
            // The copy runs until an out-of-range access throws. By then both counters have
            // advanced once more, so col_1 + (256 - col_2) lands exactly on the next slot: for
            // "abc" both are 4 at the catch, and 4 + 252 = 256.
            try {
                while(true) {
                    value[col_1++] = content_bytes[col_2++];
                }
            } catch(ArrayIndexOutOfBoundsException e) {
                col_1 = col_1 + (LEN_FNAME - col_2);
            }
        }
        return value;
    }

    public String toDisplay() {
        String value = "";
        for(int i = 0, j = content.length; i < j; i++) {
            if(content[i].length() != 0) {
                if(value.length() == 0)
                    value = content[i];
                else
                    value = value + " " + content[i];
            }
        }
        return value;
    }

    /**
     * Empty entries are skipped, so {"a", "", "b"} gives "a,b" rather than "a,,b".
     */
    public String toString() {
        String value = "";
        for(int i = 0, j = content.length; i < j; i++) {
            if(content[i].length() != 0) {
                if(value.length() == 0)
                    value = content[i];
                else
                    value = value + "," + content[i];
            }
        }

        return value;
    }
}
