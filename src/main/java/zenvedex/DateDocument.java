/*
 * Keeps a text component's content as a fixed ten-character date mask with slashes at positions 4
 * and 7, filled in year/month/day order. insertString overwrites characters instead of inserting
 * them: it builds the text the edit would produce, rejects it with a beep if it breaks the mask or
 * the calendar, and otherwise normalises the fields and replaces the whole content. remove never
 * shortens the text; it puts mask spaces back and moves the caret. Both methods read and move the
 * caret through textComponent, which must be the component that uses this document.
 */
package zenvedex;

import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class DateDocument extends PlainDocument {
	/**
	 * Captured once at construction; only its first four characters are read, to fill a blank
	 * year.
	 */
	private String currentDateTimeStr = null;

	private int currentYear;
	
	/**
	 * The blank mask; inserting a string equal to initString skips validation and resets the
	 * content.
	 */
	public static final String emptyDate = "    /  /  ";
	public static String initString = "    /  /  ";

	/**
	 * Leap-year flag, recomputed on every validated insert before the February check.
	 */
	private boolean isSpecialYear = false;
	private int newOffset;

	/**
	 * Positions of the two slashes in the ten-character mask.
	 */
	private int sep1 = 4;
	private int sep2 = 7;

	private JTextComponent textComponent;

	public DateDocument(JTextComponent tc) {
		textComponent = tc;
		Calendar now = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		currentDateTimeStr = sdf.format(now.getTime());
		currentYear = Integer.parseInt(currentDateTimeStr.substring(0, 4));
	}

	/**
	 * Left-pads with spaces to size; for example addSpace("7", 4) gives "   7", and a string
	 * already at least size long is returned unchanged.
	 */
	private String addSpace(String s, int size) {
		int s_size = s.length();
		if (s_size >= size)
			return s;

		StringBuffer sb = new StringBuffer(size);
		int count = size - s_size;
		for (int i = 0; i < count; i++)
			sb.append(' ');
		sb.append(s);
		return sb.toString();
	}

	/**
	 * Left-pads with zeros; for example addZero("5", 2) gives "05".
	 */
	private String addZero(String s, int size) {
		int s_size = s.length();
		if (s_size >= size)
			return s;
		StringBuffer sb = new StringBuffer(size);
		int count = size - s_size;
		for (int i = 0; i < count; i++)
			sb.append('0');
		sb.append(s);
		return sb.toString();
	}

	private boolean atSeparator(int offset) {
		return ((offset == sep1) || (offset == sep2));
	}

	/**
	 * Prints the rejected text and beeps; every caller returns straight after, so the edit is
	 * dropped and the document is left unchanged.
	 */
	private void errorOut(String s) {
		System.out.println("**This beep is from DateDocrment --> " + s);
		Toolkit.getDefaultToolkit().beep();
	}

	public void insertString(int offset, String s, AttributeSet attributeSet)
			throws BadLocationException {
		if (s == null)
			return;

		int length = s.length();
		//An empty insertion is passed through unchanged
		if (length == 0) {
			super.insertString(offset, s, attributeSet);
			return;
		}

		// Overwrite semantics: the inserted text replaces the same number of characters. For
		// example, "2" at offset 0 over the blank mask gives "2   /  /  ".
		if (!s.equals(initString)) {
			String t = textComponent.getText();
			String new_s = t.substring(0, offset)
					+ s
					+ (t.length() > (offset + length) ? t.substring(offset
							+ length) : "");

			// An edit reaching past character 10 cannot fit the mask.
			if ((offset + length) > 10) {
				errorOut(new_s);
				return;
			}

			if (new_s.equals("    /  /  ")) {
				super.remove(0, 10);
				super.insertString(0, new_s, attributeSet);
				return;
			}

			//new_s is the new string after this insertion

			char[] ca = new_s.toCharArray();
			// Rejects any edit that would type over a slash.
			if ((ca[sep1] != '/') || (ca[sep2] != '/')
			// Slash is not at the right place
			) {
				errorOut(new_s);
				return;
			}

			/* If syntax of date format is ok ( a check ), then split into year, month, day
			 * * and check for each validity individually
			 */
			//Every non-separator character must be a digit or a space, else beep

			for (int i = 0; i < 10; i++) {
				if (atSeparator(i))
					continue;
				if (!(Character.isDigit(ca[i]) || (ca[i] == 32))) {
					errorOut(new_s);
					return;
				}
			}

			//If syntax is ok, then check fields
			String year = new_s.substring(0, 4);
			String month = new_s.substring(5, 7);
			String day = new_s.substring(8, 10);

			// The year is only normalised once the edit has moved past the year part. Spaces are
			// dropped, a blank year becomes the current year, and a value under 70 gets 2000 added
			// while 70 to 99 gets 1900 added; for example "  07" gives 7 and then 2007.
			if (offset + length >= 5) {
				year = removeSpace(year); // remove spaces from year-part
				int iyear = (year.length() == 0) ? currentYear : Integer
						.parseInt(year); // Get integer value from string
				if ((iyear < 70)) {
					iyear += 2000; //if less than 70 add 2000
				} else {
					if ((iyear >= 70) && (iyear < 100)) {
						iyear += 1900; //if between 70 and 99 add 1900
					}
				}
				year = Integer.toString(iyear);
			}

			// Gregorian rule: divisible by 400 is a leap year, otherwise divisible by 100 is not,
			// otherwise divisible by 4 is; so 2000 is a leap year and 1900 is not.
			int checkSpecialYear = Integer.parseInt(year.trim());
			if (checkSpecialYear % 400 == 0) {
				isSpecialYear = true;
			} else if (checkSpecialYear % 100 == 0) {
				isSpecialYear = false;
			} else if (checkSpecialYear % 4 == 0) {
				isSpecialYear = true;
			} else {
				isSpecialYear = false;
			}

			// A blank month counts as January for the checks below.
			int imonth = (month.trim().length() == 0) ? 1 : Integer
					.parseInt(month.trim());

			if (imonth > 12) { //value too big for month
				errorOut(s);
				return;
			}

			// Once the edit reaches the month, a month of 0 becomes 1, so typing "00" is stored as
			// "01".
			if (offset + length >= 7) {
				imonth = imonth == 0 ? 1 : imonth;
				month = Integer.toString(imonth);
			}
			if (offset + length >= 8) {
				imonth = imonth == 0 ? 1 : imonth;
				month = Integer.toString(imonth);
			}

			int[] mon_days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
			int iday = (day.trim().length() == 0) ? 1 : Integer.parseInt(day
					.trim()); // Get integer day value

			// February allows 29 days in a leap year and 28 otherwise; other months use the table,
			// with a month of 0 looked up as January.
			if (imonth == 2) {
				if ((isSpecialYear && iday > 29)
						|| (!isSpecialYear && iday > 28)) {
					errorOut(s); // If day is > 28 or 29 (for feb)
					return;
				}
			} else {
				if (imonth == 0) {
					imonth++;
				}
				if (iday > mon_days[imonth - 1]) {
					errorOut(s); //check if day exceeds the month size
					return;
				}
			}

			// A day of 0 becomes 1 only when the edit reaches the last position.
			if (offset + length >= 10) { //only round when at the end
				iday = iday == 0 ? 1 : iday;
				day = Integer.toString(iday);
			}

			//reconstruct the new string
			new_s = addSpace(year, 4)
					+ '/' + addZero(month, 2) + '/' + addZero(day, 2);

			// Calls the superclass methods so the rewrite does not run this class's validation
			// again.
			super.remove(0, 10);
			super.insertString(0, new_s, attributeSet);
			// Moves the caret past a slash, so typing flows from one field into the next.
			if (atSeparator(offset + length)) {
				textComponent.setCaretPosition(offset + length + 1);
			} else {
				textComponent.setCaretPosition(offset + length);
			}
			return;
		}

		// Reached only when the inserted text equals initString: the current text is cleared and
		// the mask is put in its place.
		int len = textComponent.getText().length();
		if (len > 0) {
			super.remove(offset, len);
		}
		super.insertString(offset, s, attributeSet);
	}

	/**
	 * Deleted characters are replaced with the matching mask characters, so the text stays ten
	 * characters long and the slashes stay in place.
	 */
	public void remove(int offset, int length) throws BadLocationException {
		//if length is zero, there is no change
		if (length == 0) {
			return;
		}

		// Deleting a slash blanks the character before it instead and moves the caret there.
		if (atSeparator(offset)) {
			super.remove(offset - 1, 1);
			super.insertString(offset - 1, " ", null);
			textComponent.setCaretPosition(offset - 1);
		} else {
			int i = textComponent.getCaretPosition();
			super.remove(offset, length);
			super.insertString(offset, "    /  /  ".substring(offset, offset
					+ length), null);
			// A deletion before the caret (backspace) moves the caret back, stepping over a slash;
			// for example, a backspace at caret 6 deletes offset 5, and because 4 is a separator
			// the caret goes to 4.
			if (offset < i) {
				if (atSeparator(offset - 1)) {
					textComponent.setCaretPosition(offset - 1);
				} else {
					textComponent.setCaretPosition(offset);
				}
			} else {
				// A deletion at or after the caret (the delete key) moves the caret forward; for
				// example, deleting at offset 3 puts it at 5, past the slash, and an all-blank
				// result puts it at 0.
				if (atSeparator(offset + 1)) {
					textComponent.setCaretPosition(offset + 2);
				} else {
					if (textComponent.getText().equals("    /  /  ")) {
						textComponent.setCaretPosition(0);
					} else {
						textComponent.setCaretPosition(offset + 1);
					}
				}
			}
		}
	}

	/**
	 * Keeps only the digits, not just removing spaces; for example " 7 " gives "7".
	 */
	private String removeSpace(String s) {
		int size = s.length();
		StringBuffer sb = new StringBuffer(size);
		char[] ca = s.toCharArray();
		for (int i = 0; i < size; i++) {
			if (Character.isDigit(ca[i])) {
				sb.append(ca[i]);
			}
		}
		return sb.toString();
	}
}
