/*
 * Provides a text field for float values. Its document admits only digits, '.', '-', 'E' and 'e';
 * setValue writes a float with Float.toString, and getValue parses the trimmed text back into a
 * Float. Characters are checked one at a time, not as a number, so text such as "1-2" can be typed
 * and is caught only when getValue parses it.
 */
package zenvedex.textField;

import zenvedex.GuiUt;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * フロート型テキストフィールド
 */
public class FloatField extends JTextField implements DbaTextField {
    /**
     * field points to this instance so the document can read the text through owner.field.
     * length_limited starts false, so the length check in insertString is skipped unless it is
     * set.
     */
    private FloatField field = null;
    private FloatField current = null;
    private boolean length_limited = false;
    private int max_length = 0;

    public FloatField() {
        this(5);
    }

    public FloatField(int column) {
        super(column);
        field = this;
        current = this;
    }

    public FloatField(float flValue, int column) {
        this(column);
        this.setValue(flValue);
    }

    protected Document createDefaultModel() {
        return new DoubleDocument(this);
    }

    public Object getValue() {
        float retVal = (float) 0.0;
        String t = this.getText().trim();
        try {
            // Float.parseFloat rounds to float precision and reads back the text that setValue
            // writes.
            retVal = Float.parseFloat(t);
        }
        catch (NumberFormatException e) {
            // Blank text returns null silently. Only non-blank text that fails to parse, such as
            // "1.2.3" or "-", beeps and shows an error dialog before returning null.
            if (t.length() > 0) {
                Toolkit.getDefaultToolkit().beep();
                GuiUt.showErrorDlg(this, t + " can't be formatted as Float", null);
            }
            return null;
        }
        return (new Float(retVal));
    }

    public boolean isChanged() {
        throw new UnsupportedOperationException("Method isChanged() not yet implemented.");
    }

    public boolean isEmpty() {
        throw new UnsupportedOperationException("Method isEmpty() not yet implemented.");
    }

    public void setInitValue(String _string) {
        throw new UnsupportedOperationException("Method setInitValue() not yet implemented.");
    }

    /**
     * Very large or very small values come out in E notation; for example, 1.0E10f gives "1.0E10".
     * The document admits 'E', so this text is kept.
     */
    public void setValue(float value) {
        // Float.toString writes no grouping marks and keeps every digit needed to read the value
        // back. So 12345.678f is shown as "12345.678".
        this.setText(Float.toString(value));
    }

    /**
     * 数値Document
     * （0から9まで、「.」、「-」、「E」、「e」のみ入力可能）
     */
    static protected class DoubleDocument extends PlainDocument {
        private final FloatField owner;

        protected DoubleDocument(FloatField doublefield) {
            owner = doublefield;
        }

        /**
         * If any one character is outside the allowed set, the whole inserted string is rejected
         * with a beep; pasting "12a" inserts nothing. The length check compares only the current
         * text length with max_length, not the length after the insert.
         */
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {

            if (owner.length_limited == true) {
                String temp = owner.field.getText();
                if (temp.length() >= owner.max_length) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }

            int length = str.length();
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
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
            super.insertString(offs, str, a);
        }
    }
}
