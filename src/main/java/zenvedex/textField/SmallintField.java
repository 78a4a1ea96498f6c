/*
 * A text field for 16-bit smallint values whose document lets in only digits and minus signs,
 * rejecting a whole insertion if any other character is in it. getValue compares the trimmed text
 * character by character against the range limits. Overflowing input is clamped to -32768 or 32767
 * with a beep; other text is parsed with a US-locale, integer-only NumberFormat.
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

public class SmallintField extends JTextField implements DbaTextField {
    /**
     * The limits are kept as text so isOverFlow can compare them character by character.
     */
    private static String MAX_VALUE = "32767";
    private static String MIN_VALUE = "-32768";
    private NumberFormat smallintFormatter;
    private boolean positive = false;

    public SmallintField(boolean positive) {
        this();
        this.positive = positive;
    }

    public SmallintField(short value) {
        this();

        setValue(value);
    }

    public SmallintField() {
        super();
        // Created in the base constructor, which the other constructors call first, so setValue
        // and getValue always have it.
        smallintFormatter = NumberFormat.getNumberInstance(Locale.US);
        smallintFormatter.setParseIntegerOnly(true);
    }

    /**
     * JTextField calls this while constructing itself, so the character filter is in place before
     * any text is set.
     */
    protected Document createDefaultModel() {
        return new SmallintField.SmallintDocument(this);
    }

    public Object getValue() {
        short retVal = 0;

        try {
            String t = getText().trim();

            // E.g. 40000 is clamped to 32767 and -40000 to -32768.
            if (isOverFlow(t)) {
                Toolkit.getDefaultToolkit().beep();
                System.out.println(t + " is over flow the smallint range");
                if (t.startsWith("-"))
                    retVal = -32768;
                else
                    retVal = 32767;
            } else {
                retVal = smallintFormatter.parse(getText()).shortValue();
            }
        } catch (ParseException e) {
            Toolkit.getDefaultToolkit().beep();
            return null;
        }

        return new Short(retVal);
    }

    public boolean isChanged() {
        throw new UnsupportedOperationException("Method isChanged() not yet implemented.");
    }

    public boolean isEmpty() {
        throw new UnsupportedOperationException("Method isEmpty() not yet implemented.");
    }

    /**
     * Compares lengths first, then characters from the left when the lengths match; for digit
     * strings of equal length this follows numeric order. E.g. for 32768 the last character '8' is
     * greater than '7', so the result is true; 32767 itself runs through the whole loop and
     * returns false.
     */
    public boolean isOverFlow(String t) {
        if (t.startsWith("-")) {
            if (t.length() > MIN_VALUE.length())
                return true;
            else if (t.length() < MIN_VALUE.length())
                return false;
            else {
                int size = t.length();

                for (int i = 0; i < size; i++) {
                    if (t.charAt(i) > MIN_VALUE.charAt(i))
                        return true;
                    else if (t.charAt(i) < MIN_VALUE.charAt(i))
                        return false;
                }

                return false;
            }
        } else {
            if (t.length() > MAX_VALUE.length())
                return true;
            else if (t.length() < MAX_VALUE.length())
                return false;
            else {
                int size = t.length();

                for (int i = 0; i < size; i++) {
                    if (t.charAt(i) > MAX_VALUE.charAt(i))
                        return true;
                    else if (t.charAt(i) < MAX_VALUE.charAt(i))
                        return false;
                }

                return false;
            }
        }
    }

    public void setInitValue(String value) {
        throw new UnsupportedOperationException("Method setInitValue() not yet implemented.");
    }

    public void setValue(short value) {
        setText(smallintFormatter.format(value));
    }

    protected static class SmallintDocument extends PlainDocument {
        private final SmallintField owner;

        protected SmallintDocument(SmallintField owner) {
            this.owner = owner;
        }

        /**
         * Every character is checked before anything is inserted; one disallowed character beeps
         * and drops the whole text, pasted text included.
         */
        public void insertString(int offs, String text, AttributeSet attributes)
                throws BadLocationException {

            int size = text.length();

            for (int i = 0; i < size; i++) {
                if (!(Character.isDigit(text.charAt(i)) || text.charAt(i) == '-')) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }

            super.insertString(offs, text, attributes);
        }
    }
}
