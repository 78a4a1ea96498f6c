/*
 * Text field that holds a time in a fixed eight-character "hh:mm:ss" layout, backed by a
 * TimeDocument and starting from a blank pattern of spaces and colons. setInitValue records a
 * baseline through getTimeText, and isChanged compares the current normalized text with that
 * baseline. getValue returns the raw eight characters, and isEmpty tests them against the blank
 * pattern. Writing a value also sets TimeDocument.initString, a static field, before setText is
 * called.
 */
package NorviRix;

import zenvedex.TimeDocument;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class ConfigTimeTextField extends JTextField implements ConfigComponent {
	public static String emptytime = "  :  :  ";
	public String initStr = null;
	public ConfigTimeTextField() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits the first eight characters at offsets 0-2, 3-5 and 6-8, trims each part and pads it
	 * to two digits, so " 9: 5:  " becomes "09:05:00" and the blank pattern becomes "00:00:00".
	 */
	public String getTimeText() {
		String s = null;
		try {
			s = super.getText(0, 8);
		} catch (BadLocationException e1) {
		}
		String hour = s.substring(0, 2).trim();
		String min = s.substring(3, 5).trim();
		String sec = s.substring(6, 8).trim();
		if (hour.length() == 1) {
			hour = new StringBuffer().append("0").append(hour).toString();
		}
		if (min.length() == 1) {
			min = new StringBuffer().append("0").append(min).toString();
		}
		if (sec.length() == 1) {
			sec = new StringBuffer().append("0").append(sec).toString();
		}
		if (hour.length() == 0) {
			hour = "00";
		}
		if (min.length() == 0) {
			min = "00";
		}
		if (sec.length() == 0) {
			sec = "00";
		}
		return new StringBuffer().append(hour).append(":").append(min).append(":").toString() + sec;
	}

	/**
	 * Returns the raw, unpadded slot text; content stays "" only if getText(0, 8) throws.
	 */
	public String getValue() {
		String content = "";
		try {
			if (getText(0, 8).equalsIgnoreCase("  :  :  ")) {
				content = "  :  :  ";
			} else {
				content = getText(0, 8);
			}
		} catch (BadLocationException e) {
		}
		return content;
	}

	/**
	 * initStr also comes from getTimeText, so both sides are normalized and a blank field matches
	 * a baseline of "00:00:00".
	 */
	public boolean isChanged() {
		String curStr = getTimeText();
		if (curStr == null) {
			return false;
		}
		if (curStr.equals(initStr)) {
			return false;
		}
		return true;
	}

	public boolean isEmpty() {
		String txt = getValue();
		return (txt == null || txt.compareTo(emptytime) == 0);
	}

	private void jbInit() throws Exception {
		this.setFont(new java.awt.Font("Monospaced", 0, 12));
		this.setDocument(new TimeDocument(this));
		// initString is static on TimeDocument, so this assignment applies to every user of that
		// class; it is set before setText, the same order setInitValue uses.
		TimeDocument.initString = emptytime;
		setText(TimeDocument.initString);
		initStr = getTimeText();
		this.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				this_focusLost(e);
			}
		});

		this.setBorder(BorderFactory.createLoweredBevelBorder());
	}

	/**
	 * A null value is treated as the blank pattern; in both branches the raw string is written
	 * first and initStr is then replaced by its normalized form.
	 */
	public void setInitValue(Object value) {
		if (value != null) {
			initStr = (String) value;
			TimeDocument.initString = (String) value;
			setText(TimeDocument.initString);
			initStr = getTimeText();
		} else {
			initStr = "  :  :  ";
			TimeDocument.initString = "  :  :  ";
			setText(TimeDocument.initString);
			initStr = getTimeText();
		}
	}

	void this_focusLost(FocusEvent e) {
		String txt = getTimeText();
		if (txt.equals(emptytime)) {
			grabFocus();
		}
		this.setBorder(BorderFactory.createLoweredBevelBorder());
	}
}
