package zenvedex.textField;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * This bean JPasswordField of CHAR
 */
public class CharPasswordField extends JPasswordField implements DbaTextField {

	protected static class CharDocument extends PlainDocument {
		private final CharPasswordField owner;

		protected CharDocument(CharPasswordField owner) {
			this.owner = owner;
		}

		public void insertString(int offs, String input, AttributeSet attrs)
				throws BadLocationException {

			if (owner.length_limited) {
				// Reads the owner's current password characters; as in CharField, the limit is in
				// default-charset bytes.
				String temp = new String(owner.field.getPassword());

				if (temp == null || input == null) {
					return;
				}

				byte[] tmpByteArray = temp.getBytes();
				byte[] strByteArray = input.getBytes();

				if (tmpByteArray.length + strByteArray.length > owner.max_length) {
					// This beep uses a fresh default toolkit, since this class keeps no toolkit
					// field.
					Toolkit.getDefaultToolkit().beep();

					return;
				}
			}

			super.insertString(offs, input, attrs);
		}
	}

	private CharPasswordField current = null;
	private CharPasswordField field;
	private boolean length_limited;
	private int max_length = 0;
	private String origValue;

	/**
	 * constructor
	 */
	public CharPasswordField() {
		length_limited = false;
		field = null;
		current = null;
		origValue = null;
		field = this;
		current = this;

		try {
			jbInit();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * constructor
	 * 
	 * @param max_length ....
	 *            max length of field specification
	 */
	public CharPasswordField(int max_length) {
		// Delegates to the two-argument form, which always enables the limit.
		this(max_length, true);
	}

	/**
	 * constructor
	 * 
	 * @param max_length ....
	 *            max length of field specification
	 * @param max ....
	 *            ignored, the max length is always enabled
	 */
	public CharPasswordField(int max_length, boolean max) {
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
	public CharPasswordField(String value, int max_length) {
		// Here the limit is set before setValue, so an initial value longer than max_length is
		// rejected and the field stays empty.
		this();
		this.max_length = max_length;
		length_limited = true;
		setValue(value);
	}

	/** overridden method of JPasswordField for restricting the document */
	protected Document createDefaultModel() {
		return new CharDocument(this);
	}

	/**
	 * @return String
	 */
	public Object getValue() {
		return new String(getPassword());
	}

	/**
	 * compare changing field value
	 * 
	 * @return boolean changed if true
	 */
	public boolean isChanged() {
		boolean isChanged = false;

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

		// Unlike CharField, whitespace is not trimmed, so a password of spaces is not empty.
		return ((txt == null) || (txt.length() <= 0));
	}

	private void jbInit() throws Exception {
		setBorder(BorderFactory.createLoweredBevelBorder());
		addFocusListener(new java.awt.event.FocusAdapter() {

			public void focusGained(FocusEvent e) {
				this_focusGained(e);
			}
		});
	}

	/**
	 * set original value
	 * 
	 * @param value ....
	 *            original value
	 */
	public void setInitValue(String value) {
		// The original value is stored before setText, so an over-long value is remembered even if
		// the insert is rejected.
		origValue = value;
		setText(value);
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

	public void this_focusGained(FocusEvent e) {
		// Selecting all on focus lets the next keystroke replace the whole password.
		selectAll();
	}
}
