/*
 * Numeric text field whose document rejects any insertion containing characters other than digits,
 * '.', '-', 'E' or 'e'. getValue checks the text with Double.parseDouble, returning the text
 * itself on success and null otherwise.
 */
package zenvedex.textField;

import zenvedex.GuiUt;

import java.awt.Toolkit;
import java.text.DecimalFormat;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Numbers with Format
 */
public class DecimalField extends JTextField implements DbaTextField {
	protected static class DoubleDocument extends PlainDocument {

		private final DecimalField owner;

		protected DoubleDocument(DecimalField owner) {
			this.owner = owner;
		}

		public void insertString(int offs, String input, AttributeSet attrs)
				throws BadLocationException {

			int size = input.length();

			//Performs numeric check
			for (int i = 0; i < size; ++i) {

				// One bad character rejects the whole inserted string, such as a paste, with a
				// beep. Character order is not checked, so 1-2 is accepted here and is caught only
				// by getValue.
				if (!Character.isDigit(input.charAt(i))
						&& (input.charAt(i) != '.') && (input.charAt(i) != '-')
						&& (input.charAt(i) != 'E') && (input.charAt(i) != 'e')) {
					Toolkit.getDefaultToolkit().beep();

					return;
				}
			}

			super.insertString(offs, input, attrs);
		}
	}

	private DecimalFormat formatter;
	private int precision = 17;
	private int scale = 6;

	public DecimalField(int precision, int scale) {
		formatter = null;
		this.precision = precision;
		this.scale = scale;
		formatter = new DecimalFormat();
		formatter.setGroupingSize(0);
		formatter.setDecimalSeparatorAlwaysShown(false);
		formatter.setMaximumFractionDigits(scale);
		formatter.setMinimumFractionDigits(scale);
	}

	/** overridden method of JTextField for restricting the document */
	protected Document createDefaultModel() {
		return new DoubleDocument(this);
	}

	/**
	 * @return String parsable as double, or null
	 */
	public Object getValue() {
		double retVal = 0;
		String t = this.getText();

		try {
			retVal = Double.parseDouble(t);

			// The text is returned as typed, not as a Double, so 1.5e3 comes back as the string
			// 1.5e3.
			return t;
		} catch (NumberFormatException e) {

			// Empty text returns null silently; only non-empty text that fails to parse, such as a
			// lone '-', beeps and shows an error dialog.
			if (t.length() > 0) {
				Toolkit.getDefaultToolkit().beep();
				GuiUt.showErrorDlg(this, new StringBuffer().append(t).append(
						" can't be formatted as Double").toString(),
						null);
			}

			return null;
		}
	}

	public boolean isChanged() {
		throw new UnsupportedOperationException(
				"Method isChanged() not yet implemented.");
	}

	public boolean isEmpty() {
		throw new UnsupportedOperationException(
				"Method isEmpty() not yet implemented.");
	}

	public void setInitValue(String value) {
		throw new UnsupportedOperationException(
				"Method setInitValue() not yet implemented.");
	}
}
