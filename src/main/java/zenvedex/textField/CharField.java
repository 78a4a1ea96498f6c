package zenvedex.textField;

import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * This bean JTextField of CHAR
 */
public class CharField extends JTextField implements DbaTextField {
	protected static class CharDocument extends PlainDocument {
		private final CharField owner;

		protected CharDocument(CharField owner) {
			this.owner = owner;
		}

		public void insertString(int offs, String input, AttributeSet attrs)
				throws BadLocationException {

			// The limit is counted in bytes of the platform default charset, not characters, so a
			// multibyte character may use up more than one unit of max_length.
			if (owner.length_limited) {
				String temp = owner.field.getText();

				// A null input is dropped silently only when the length limit is on.
				if (temp == null || input == null) {
					return;
				}

				byte[] tmpByteArray = temp.getBytes();
				byte[] strByteArray = input.getBytes();

				// Example: with max_length 10, "abcdefgh" plus "xyz" is 11 bytes, so the insert is
				// rejected with a beep and nothing is inserted.
				if (tmpByteArray.length + strByteArray.length > owner.max_length) {
					owner.toolkit.beep();

					return;
				}
			}

			super.insertString(offs, input, attrs);
		}
	}

	private CharField field;
	private boolean length_limited;
	private int max_length = 0;
	private String origValue;
	private Toolkit toolkit;
	private boolean hint = false;

	/**
	 * constructor
	 * 
	 * @param max_length ....
	 *            max length of field specification
	 * @param limited ....
	 *            max length enabled
	 */
	public CharField(int max_length, boolean limited) {
		// The no-arg constructor runs first, so the document exists before the limit is set.
		this();

		this.max_length = max_length;
		length_limited = limited;
	}

	/**
	 * constructor
	 * 
	 * @param max_length ....
	 *            max length of field specification
	 */
	public CharField(int max_length) {
		this();
		this.max_length = max_length;
		length_limited = true;
	}

	/**
	 * constructor
	 * 
	 * @param String value ....
	 *            initial value
	 * @param max_length ....
	 *            max length of field specification
	 */
	public CharField(String value, int max_length) {
		// The value is set before the limit is switched on, so an initial value longer than
		// max_length is still accepted.
		this(value);
		this.max_length = max_length;
		length_limited = true;
	}

	/**
	 * constructor
	 * 
	 * @param String value ....
	 *            initial value
	 */
	public CharField(String value) {
		this();
		setValue(value);
	}

	/**
	 * constructor
	 */
	public CharField() {
		length_limited = false;
		field = null;
		origValue = null;

		field = this;
		// The toolkit is assigned only after the document, which the JTextField constructor
		// already created, so the document reads it at insert time rather than at creation.
		toolkit = Toolkit.getDefaultToolkit();
		setBorder(BorderFactory.createLoweredBevelBorder());
	}

	/** overridden method of JTextField for restricting the document */
	protected Document createDefaultModel() {
		return new CharDocument(this);
	}

	/**
	 * @return String
	 */
	public Object getValue() {
		return getText();
	}

	/**
	 * compare changing field value
	 * 
	 * @return boolean changed if true
	 */
	public boolean isChanged() {
		boolean isChanged = false;

		// Before setInitValue is called, the field never counts as changed.
		if (origValue != null) {
			isChanged = ((Comparable) origValue).compareTo(getValue()) != 0;
		}

		return isChanged;
	}

	/**
	 * compare filed value empty
	 * 
	 * @return boolean empty editor if true
	 */
	public boolean isEmpty() {
		String txt = this.getText();

		// Text made only of whitespace counts as empty.
		return ((txt == null) || (txt.trim().length() == 0));
	}

	/**
	 * set original value
	 * 
	 * @param value ....
	 *            original value
	 */
	public void setInitValue(String value) {
		setValue(value);

		// The original value is stored after setText, so the inserted text goes through the same
		// length check as typed text.
		origValue = value;
	}

	/**
	 * set string
	 * 
	 * @param String value ....
	 *            set string
	 */
	public void setValue(String value) {
		setText(value);
	}

	/**
	 * True while the field shows a grey hint instead of a value.
	 */
	public boolean hasHint() {
		return hint;
	}

	public void setHint(boolean hint) {
		this.hint = hint;
	}
}
