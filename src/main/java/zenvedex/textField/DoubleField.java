package zenvedex.textField;

import zenvedex.GuiUt;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * ダブル型テキストフィールド
 */
public class DoubleField extends JTextField implements DbaTextField {
    /**
     * In order to make this field working in inner class.
     */
    private DoubleField field = null;
    private DoubleField current = null;
    private boolean length_limited = false;
    private int max_length = 0;
    private NumberFormat numberFormatter;

    /**
     * コンストラクタ
     *
     * @param column
     */
    public DoubleField(int column) {
        super(column);
        field = this;
        current = this;
        // US locale fixes '.' as the decimal mark, whatever the default locale is.
        numberFormatter = NumberFormat.getNumberInstance(Locale.US);
        numberFormatter.setGroupingUsed(false);
    }

    /**
     * コンストラクタ
     */
    public DoubleField() {
        this(5);
    }

    /**
     * コンストラクタ
     *
     * @param dt 表示する初期値
     * @param column
     */
    public DoubleField(double dt, int column) {
        this(column);
        setValue(dt);
    }

    /**
     * ダブル型Document生成
     *
     * @return Document
     */
    protected Document createDefaultModel() {
        // Called from the JTextField constructor, before this constructor's body sets field and
        // current; DoubleDocument only reads them at insert time.
        return new DoubleDocument(this);
    }

    /**
     * フィールドの値によって、Double型のオブジェクトを返却
     * (変換できない場合、null)
     *
     * @return フィールドの値によって、Double型のオブジェクト
     */
    public Object getValue() {
        double retVal = 0.0;
        String t = this.getText();
        try {
            // Double.parseDouble ignores leading and trailing whitespace. It rejects ','
            // grouping marks; setValue writes none, so 1234.5 is shown as "1234.5".
            retVal = Double.parseDouble(t);
        }
        catch (NumberFormatException e) {
            // An empty field returns null silently. Only non-empty unparsable text beeps and shows
            // the error dialog.
            if (t.length() > 0) {
                Toolkit.getDefaultToolkit().beep();
                GuiUt.showErrorDlg(this, t + " can't be formatted as Double", null);
            }
            return null;
        }
        return (new Double(retVal));
    }

    /**
     * @see zenvedex.textField.DbaTextField#isChanged() <br>
     * 未実装
     */
    public boolean isChanged() {
        throw new UnsupportedOperationException("Method isChanged() not yet implemented.");
    }

    /**
     * @see zenvedex.textField.DbaTextField#isEmpty() <br>
     * 未実装
     */
    public boolean isEmpty() {
        throw new UnsupportedOperationException("Method isEmpty() not yet implemented.");
    }

    /**
     * @see zenvedex.textField.DbaTextField#setInitValue(java.lang.String) <br>
     * 未実装
     */
    public void setInitValue(String _string) {
        throw new UnsupportedOperationException("Method setInitValue() not yet implemented.");
    }

    /**
     * フィールドに初期値を入れる
     *
     * @param value 数字
     */
    public void setValue(double value) {
        // NumberFormat's default keeps at most three fraction digits; grouping is turned off. So
        // 1234.56789 is shown as "1234.568".
        this.setText(this.numberFormatter.format(value));
    }

    /**
     * ダブル型Document
     * （0から9まで、「.」、「-」、「E」、「e」のみ入力可能）
     */
    static protected class DoubleDocument extends PlainDocument {
        private final DoubleField owner;

        protected DoubleDocument(DoubleField doublefield) {
            owner = doublefield;
        }

        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {

            // The check uses the current length only, so one paste can take the text past
            // max_length. It applies only when the text is already at the limit.
            if (owner.length_limited == true) {
                String temp = owner.field.getText();
                if (temp.length() >= owner.max_length) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }

            int length = str.length();
            // Each character is checked alone, not the whole result. Text such as "1-.e-" is
            // accepted, and getValue later reports it.
            for (int i = 0; i < length; i++) {

                if (Character.isDigit(str.charAt(i))) {
                }
                else if (str.charAt(i) == '.') {
                }
                else if (str.charAt(i) == '-') {
                }
                else if (str.charAt(i) == 'E') {
                }
                else if (str.charAt(i) == 'e') {
                }
                else {
                    // One bad character rejects the whole inserted string, so nothing from a paste
                    // is kept.
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
            // The text written by setValue goes through this method too.
            super.insertString(offs, str, a);
        }
    }
}
