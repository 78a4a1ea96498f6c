/*
 * Provides a text field for int values whose document keeps only digits and, unless positive is
 * set, a leading '-'. getValue trims the text and uses isOverFlow to clamp values beyond the int
 * range to Integer.MIN_VALUE or Integer.MAX_VALUE. Other text is parsed with a US NumberFormat set
 * to integers only. setInitValue records the text as origValue, which isChanged compares with the
 * current trimmed text. Every constructor chains into IntegerField(int), which sets field so the
 * document can read the current text.
 */
package zenvedex.textField;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * インテガー型テキストフィールド
 */
public class IntegerField extends JTextField implements DbaTextField {
    public IntegerField field = null; // In order to make this field working in inner class.
    private boolean length_limited = false;
    private int max_length = 0;
    private NumberFormat integerFormatter = NumberFormat.getNumberInstance(Locale.US);
    /**
     * These hold the decimal texts of the int bounds, "2147483647" and "-2147483648", which
     * isOverFlow compares against character by character.
     */
    private static String MAX_VALUE = new Integer(Integer.MAX_VALUE).toString();
    private static String MIN_VALUE = new Integer(Integer.MIN_VALUE).toString();
    private String origValue = null;
    private boolean hint = false;
    //マイナスを扱わない場合、true
    private boolean positive = false;

    /**
     * コンストラクタ
     */
    public IntegerField() {
        this(5);
    }

    /**
     * コンストラクタ
     *
     * @param n 初期値
     * @param column テキストフィールドの幅
     */
    public IntegerField(int n, int column) {
        this(column);
        // The text still goes through IntegerDocument. origValue stays null, though, so isChanged
        // reports true for this value.
        super.setText(Integer.toString(n));
    }

    /**
     * コンストラクタ
     *
     * @param max_length 桁数
     * @param flag 桁数を制限する場合、true
     */
    public IntegerField(int max_length, boolean flag) {
        this(5);
        this.max_length = max_length;
        length_limited = flag;
    }

    /**
     * コンストラクタ
     *
     * @param max_length 桁数
     * @param flag 桁数を制限する場合、true
     * @param posi マイナス扱う場合、false
     */
    public IntegerField(int max_length, boolean flag, boolean posi) {
        this(5);
        this.max_length = max_length;
        length_limited = flag;
        this.positive = posi;
    }

    /**
     * コンストラクタ
     *
     * @param posi マイナス扱う場合、false
     */
    public IntegerField(boolean posi) {
        this(5);
        this.positive = posi;
    }

    /**
     * コンストラクタ
     *
     * @param value 初期値
     * @param column テキストフィールドの幅
     * @param max_length 桁数
     */
    public IntegerField(int value, int column, int max_length) {
        this(column);
        this.max_length = max_length;
        length_limited = true;
        // length_limited is already true here, so an initial value longer than max_length is
        // refused by the document and the field stays empty. origValue still records it; for
        // example, max_length 3 with value 1234.
        setInitValue(value);
    }

    /**
     * コンストラクタ
     *
     * @param i テキストフィールドの幅
     */
    public IntegerField(int i) {
        super(i);
        field = this;
        integerFormatter.setParseIntegerOnly(true);
    }

    /**
     * インテガー型Document生成
     *
     * @return Document
     */
    protected Document createDefaultModel() {
        return new IntegerDocument(this);
    }

    /**
     * フィールドの値によって、Integer型のオブジェクト
     * (変換できない場合、null)
     *
     * @return フィールドの値によって、Integer型のオブジェクト
     */
    public Object getValue() {
        int retVal = 0;
        try {
            String t = this.getText().trim();
            //正数でもoverflowになることがある
            if (isOverFlow(t)) {
                System.out.println(t + " is over flow the int range");
                if (t.startsWith("-")) {
                    retVal = Integer.MIN_VALUE;
                }
                else {
                    retVal = Integer.MAX_VALUE;
                }
            }
            else {
                // Parsing reads the leading integer part. A lone "-" throws ParseException and
                // gives null.
                retVal = integerFormatter.parse(t).intValue();
            }
        }
        catch (ParseException e) {
            return null;
        }
        return (new Integer(retVal));
    }

    /**
     * フィールドの値変更確認
     * @return 変更したら、true
     */
    public boolean isChanged() {
        // origValue is set only by setInitValue. With none set, any non-blank text counts as a
        // change and blank text does not.
        String current = getText().trim();
        //変更したら
        if ((origValue != null && origValue.compareTo(current) != 0)
                //変更しないが、空白ではないの場合
                || (origValue == null && (current.length()) > 0)
            ) {
            return true;
        }
        return false;
    }

    /**
     * テキストフィールドの値を取得
     * @return ブランクだったら、trueになる。
     */
    public boolean isEmpty() {
        String txt = getText();
        return (txt == null || txt.trim().length() <= 0) ? true : false;
    }

    /**
     * 文字列をIntegerのオーバフローを判断する
     * @param strInput 判断する文字列
     * @return 文字列をintに変換したら、オーバフローなら、trueになる。
     */
    public boolean isOverFlow(String strInput) {
        // A string longer than the bound's text is overflow and a shorter one is not. Strings of
        // equal length are compared character by character from the left, and the first difference
        // decides. An exact match such as "-2147483648" falls through to false, while
        // "-2147483649" first differs at its last character, '9' > '8', so it is overflow.
        String t = strInput;
        //マイナス場合
        if (t.startsWith("-")) {
            if (t.length() > MIN_VALUE.length()) {
                return true;
            }
            else if (t.length() < MIN_VALUE.length()) {
                return false;
            }
            int size = t.length();
            for (int idx = 0; idx < size; idx++) {
                if (t.charAt(idx) > MIN_VALUE.charAt(idx)) {
                    return true;
                }
                else if (t.charAt(idx) < MIN_VALUE.charAt(idx)) {
                    return false;
                }
            }
        }
        //プラスの場合
        else {
            if (t.length() > MAX_VALUE.length()) {
                return true;
            }
            else if (t.length() < MAX_VALUE.length()) {
                return false;
            }
            int size = t.length();
            for (int idx = 0; idx < size; idx++) {
                if (t.charAt(idx) > MAX_VALUE.charAt(idx)) {
                    return true;
                }
                else if (t.charAt(idx) < MAX_VALUE.charAt(idx)) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * フィールドの初期値設定
     * @param _string 設定する初期値（文字列）
     */
    public void setInitValue(String _string) {
        // origValue is recorded even when setValue refused the text and left the field unchanged.
        setValue(_string);
        origValue = _string;
    }

    /**
     * フィールドの初期値設定
     * @param _n 設定する初期値（整数）
     */
    public void setInitValue(int _n) {
        setValue(_n);
        origValue = Integer.toString(_n);
    }

    /**
     * 文字列もってフィールドに設定
     * @param _sValue 設定する値
     */
    public void setValue(String _sValue) {
        // Null or empty text skips the check and clears the field. Other text must parse with
        // Integer.parseInt after trimming, or the field keeps its old text.
        if (_sValue != null && _sValue.length() > 0) {
            try {
                Integer.parseInt(_sValue.trim());
            }
            catch (Exception ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
                return;
            }
        }
        this.setText(_sValue);
    }

    /**
     * 数字もってフィールドに設定
     * @param _n 設定する値
     */
    public void setValue(int _n) {
        this.setText(Integer.toString(_n));
    }

    /**
     * インテガー型Document
     * （0から9まで、「-」のみ入力可能）
     */
    static protected class IntegerDocument extends PlainDocument {
        private final IntegerField owner;

        protected IntegerDocument(IntegerField intfield) {
            owner = intfield;
        }

        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            if (str == null) {
                return;
            }
            char c[] = str.toCharArray();
            char cResult[] = new char[c.length];
            int j = 0;
            // The limit counts every character of str against the current text length, even
            // characters dropped later. setText removes the old text first, so a replacement
            // succeeds as long as the new text fits.
            if (owner.length_limited == true) {
                String temp = owner.field.getText();
                int length = temp.length();
                if ((length + c.length) > owner.max_length) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }

            int length = cResult.length;
            // Bad characters are dropped one at a time with a beep, and the rest are inserted; for
            // example, "1a2" typed into an empty field inserts "12". '-' is kept only as the first
            // character of str inserted at offset 0, and only when positive is false.
            for (int i = 0; i < length; i++) {
                if (Character.isDigit(c[i])) {
                    cResult[j++] = c[i];
                }
                else if (owner.positive == false
                        && offs == 0
                        && i == 0
                        && c[i] == '-') {
                    cResult[j++] = c[i];
                }
                else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            super.insertString(offs, new String(cResult, 0, j), a);
        }
    }

    /**
     * True while the field shows a grey hint instead of a value.
     */
    public boolean hasHint() {
        return hint;
    }

    /**
     * Only records the flag; neither the text nor getValue reads it here.
     */
    public void setHint(boolean hint) {
        this.hint = hint;
    }
}
