package zenvedex.textField;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * This bean JTextField of Byte
 */
public class BinaryField extends JTextField implements DbaTextField {
	/**
	 * Document that accepts an insert only when every character is a hex digit; a mixed insert
	 * such as "1G" is rejected whole.
	 */
	protected static class ByteDocument extends PlainDocument {

		private final BinaryField owner;

		protected ByteDocument(BinaryField owner) {
			this.owner = owner;
		}

		public void insertString(int offs, String input, AttributeSet attrs)
				throws BadLocationException {

			int length = input.length();

			// Checks if all characters are hex digits
			for (int i = 0; i < length; i++) {

				if (!DBAHex.isHexDigit(input.charAt(i))) {
					// The toolkit is read at insert time, so this relies on the owner's
					// constructor having set it before any text is inserted.
					owner.toolkit.beep();

					return;
				}
			}

			// Only the characters are checked here; the length of the text is not limited.
			super.insertString(offs, input, attrs);
		}
	}

	private BinaryField current = null;
	private BinaryField field = null;
	private Toolkit toolkit;

	/**
	 * Constructor with column
	 * 
	 * @param int .... number of columns of field
	 */
	public BinaryField(int colmun) {
		super(colmun);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// field and current are both this field itself.
		field = this;
		current = this;
		toolkit = Toolkit.getDefaultToolkit();
	}

	/**
	 * Constructor with 5 columns
	 */
	public BinaryField() {
		this(5);
	}

	/** overridden method of JTextField for restricting the document */
	protected Document createDefaultModel() {
		return new ByteDocument(this);
	}

	/**
	 * @return String
	 */
	public Object getValue() {

		return getText();
	}

	public boolean isChanged() {
		throw new UnsupportedOperationException(
				"Method isChanged() not yet implemented.");
	}

	public boolean isEmpty() {
		throw new UnsupportedOperationException(
				"Method isEmpty() not yet implemented.");
	}

	private void jbInit() throws Exception {
	}

	public void setInitValue(String value) {
		throw new UnsupportedOperationException(
				"Method setInitValue() not yet implemented.");
	}

	/**
	 * @param value
	 *            value shown as its string form.
	 */
	public void setValue(Object value) {
		// A null value throws NullPointerException here.
		setText(value.toString());
	}
}
