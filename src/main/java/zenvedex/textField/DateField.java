/*
 * Single-line date editor that keeps a fixed year/month/day template in a DateDocument and
 * normalizes what is typed through getDateText. That normalized form is used both to detect
 * changes against initStr and to hold focus while the date is incomplete.
 */
package zenvedex.textField;

import zenvedex.DateDocument;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

/***
 * JTextField panel for TimesstampField
 */
public class DateField extends JTextField {

	/**
	 * Blank template of four year spaces, slash, two month spaces, slash, two day spaces;
	 * getDateText returns it as is for an untouched field.
	 */
	public static String emptydate = "    /  /  ";
	public String initStr = null;

	/**
	 * create date panel
	 */
	public DateField() {
		super();

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getDateText
	 * 
	 * @return String
	 */
	public String getDateText() {
		String s = null;

		try {
			// Only the first ten characters are read, matching the template length; year, month
			// and day then come from the fixed offsets 0-4, 5-7 and 8-10.
			s = super.getText(0, 10);
		} catch (BadLocationException e) {
		}

		if (s.equals(emptydate)) {
			return emptydate;
		}

		String year = s.substring(0, 4).trim();
		String month = s.substring(5, 7).trim();
		String day = s.substring(8, 10).trim();

		if (year.length() == 0) {
			return null;
		}

		if (month.length() == 0) {
			return null;
		} else if (month.length() == 1) {

			Integer i = new Integer(month);

			if (i.intValue() == 0) {
				return null;
			}
		}

		if (day.length() == 0) {
			return null;
		} else if (day.length() == 1) {

			Integer i = new Integer(day);

			if (i.intValue() == 0) {
				return null;
			}
		}

		// Two-digit years are widened: 85 becomes 1985, while 70 and below go to the 2000s, so 05
		// becomes 2005.
		if (year.length() == 2) {

			Integer i = new Integer(year);

			if (i.intValue() > 70) {
				year = "19" + year;
			} else {
				year = "20" + year;
			}
		}

		// Single-digit month and day are zero-padded, so 3 becomes 03, giving a fixed-width
		// yyyy/mm/dd result.
		if (month.length() == 1) {
			month = "0" + month;
		}

		if (day.length() == 1) {
			day = "0" + day;
		}

		return new StringBuffer().append(year).append("/").append(month)
				.append("/").append(day).toString();
	}

	/**
	 * compare changing field value
	 * 
	 * @return boolean changed if true
	 */
	public boolean isChanged() {

		String curStr = getDateText();

		// An incomplete date reports no change, so only a complete date that differs from initStr
		// counts as changed.
		if (curStr == null) {
			return false;
		}

		if (curStr.equals(initStr)) {
			return false;
		}

		return true;
	}

	/**
	 * compare filed value
	 * 
	 * @return boolean empty editor if true
	 */
	public boolean isEmpty() {
		String txt = this.getDateText();

		return ((txt == null) || (txt.compareTo(emptydate) == 0));
	}

	private void jbInit() throws Exception {
		this.setFont(new java.awt.Font("Monospaced", 0, 12));

		DateDocument dateDoc = new DateDocument(this);

		this.setDocument(dateDoc);

		// initString is static, so this assignment reaches every DateDocument. It is set before
		// setText, and initStr is then read through getDateText so that it has the same normalized
		// form isChanged compares against.
		DateDocument.initString = emptydate;
		this.setText(DateDocument.initString);

		initStr = this.getDateText();

		addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				this_focusLost(e);
			}
		});
	}

	/**
	 * setInitValue
	 * 
	 * @param value
	 */
	public void setInitValue(Object value) {

		if (value != null) {
			this.initStr = (String) value;

			DateDocument.initString = (String) value;
			this.setText(DateDocument.initString);
			// The raw value assigned above is replaced by its normalized reading, keeping initStr
			// comparable with getDateText.
			this.initStr = this.getDateText();
		} else {
			this.initStr = "    /  /  ";

			DateDocument.initString = this.initStr;
			this.setText(DateDocument.initString);
			this.initStr = this.getDateText();
		}
	}

	void this_focusLost(FocusEvent e) {

		// Focus is pulled back while the date is incomplete, so the user cannot leave the field
		// until it is complete or fully blank.
		if (this.getDateText() == null) {
			this.grabFocus();
		}
	}
}
