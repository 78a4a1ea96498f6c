/*
 * Pairs a page number with a byte count, formats the count once in the constructor, and shows it
 * as page(text), while sorting code reads the raw count through getValue.
 */
package dalravia.tableModel;

public class FileSize {

    private int page;
    private long size;
    private String str;

    public FileSize(int page, long size) {
        this.page = page;
        this.size = size;
        str = sizeToStr(size);
    }

    public long getValue()
    {
       return size;
    }

    /**
     * Divides by 1024 until the value is under 1024, stopping at G. Bytes and K drop decimals, M
     * and G keep one digit: 1536 gives "1 K", 5242880 gives "5.0 M".
     */
    public static String sizeToStr(long size) {
        String[] str = {
            "",
            " K",
            " M",
            " G"};

        float fsize = (float) size;

        for (int i = 0; i < 4; i++) {
            if (fsize / (1024) < 1) {
                String temp = new String(fsize + "");
                int end_pos;
                if (i == 0 || i == 1) {
                    end_pos = temp.indexOf(".") == -1 ? temp.length() :
                        temp.indexOf(".");
                }
                else {
                    end_pos = temp.indexOf(".") == -1 ? temp.length() :
                        temp.indexOf(".") + 2;
                }

                temp =
                    new String(temp.substring(0, end_pos) + str[i]);
                return temp;
            }
            else {
                if (i < 3) {
                    fsize = (fsize / 1024);
                }
            }
        }

        // Reached only when the value is still 1024 or more after three divisions, so it stays in
        // G with one decimal digit.
        String temp = new String(fsize + "");
        int end_pos = temp.indexOf(".") == -1 ? temp.length() :
            temp.indexOf(".") + 2;

        temp = new String(temp.substring(0, end_pos) + str[3]);

        return temp;
    }

    public String toString() {
        return new String(page + "(" + str + ")");
    }

}
