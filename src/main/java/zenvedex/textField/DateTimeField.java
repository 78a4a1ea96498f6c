/*
 * Timestamp editor built from two side-by-side text fields, one for the date and one for the time,
 * each governed by its own document. getDateTime joins them into one string, giving null for a
 * blank date and substituting midnight for a blank time. The static parseSpaceString turns
 * free-form text back into separate date and time strings.
 */
package zenvedex.textField;

import zenvedex.DateDocument;
import zenvedex.GuiUt;
import zenvedex.TimeDocument;

import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

/***
 * JPanel for TimesstampField
 */
public class DateTimeField extends JPanel implements DbaTextField {
	JTextField Date_Field = new JTextField();
	JTextField Time_Field = new JTextField();

	DateDocument date_doc = new DateDocument(Date_Field);
	TimeDocument time_doc = new TimeDocument(Time_Field);

	public DateTimeField() {
		super();

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * getDateTime
	 * 
	 * @return String
	 */
	public String getDateTime() {

		// These literals must match what the documents show when blank; a blank date yields null,
		// and a blank time becomes 00:00:00.
		if (Date_Field.getText().equals("    /  /  ")) {
			return null;
		}

		if (Time_Field.getText().equals("  :  :  ")) {
			return new StringBuffer().append(Date_Field.getText()).append(" ")
					.append("00:00:00").toString();
		}

		return new StringBuffer().append(Date_Field.getText()).append(" ")
				.append(Time_Field.getText()).toString();
	}

	/**
	 * Unlike getDateTime, the texts are joined raw, so a blank editor gives the two blank
	 * templates separated by a space.
	 */
	public Object getValue() {
		return new StringBuffer().append(Date_Field.getText()).append(" ")
				.append(Time_Field.getText()).toString();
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
		this.setLayout(new GridLayout());
		this.add(Date_Field, null);
		this.add(Time_Field, null);

		Date_Field.setDocument(date_doc);
		Time_Field.setDocument(time_doc);

		Time_Field.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
			}
		});

		Date_Field.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {

				// Leaving a blank date while the time still holds a value sends focus to the time
				// field.
				if (Date_Field.getText().equals("    /  /  ")) {

					if (!Time_Field.getText().equals("  :  :  ")) {
						Time_Field.grabFocus();
					}
				}
			}
		});
	}

	/**
	 * Returns {date, time} formatted as yyyy/MM/dd and HH:mm:ss, or null when any step throws.
	 * Surrounding quotes and spaces beside slashes are stripped first.
	 */
	public static String[] parseSpaceString(String inStr) {
		inStr = inStr.trim();

		if (inStr.startsWith("\"")) {
			inStr = inStr.substring(1, inStr.length());
		}

		if (inStr.endsWith("\"")) {
			inStr = inStr.substring(0, inStr.length() - 1);
		}

		inStr = removeSpaceBeforeSlashAndColon(inStr);

		Date dateTime;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

			int i1 = GuiUt.convertStrToTime(inStr);
			String t1;

			// A negative result from convertStrToTime is replaced by 0 before it is converted back
			// to text.
			if (i1 < 0) {
				t1 = GuiUt.convertTimeToStr(0);
			} else {
				t1 = GuiUt.convertTimeToStr(i1);
			}
			dateTime = sdf.parse(t1);

		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}

		SimpleDateFormat dsdf = new SimpleDateFormat("yyyy/MM/dd");
		SimpleDateFormat tsdf = new SimpleDateFormat("HH:mm:ss");
		String[] sA = new String[2];
		sA[0] = dsdf.format(dateTime);
		sA[1] = tsdf.format(dateTime);

		return sA;
	}

	private static String removeSpaceBeforeSlashAndColon(String inStr) {
		int slashPos = 0;
		int colonPos = 0;

		// remove spaces before slashes
		while (true) {
			slashPos = inStr.indexOf(" /");

			// A match at position 0 also ends the loop, so a leading " /" stays. For example, "12
			// / 3" becomes "12/ 3" here and "12/3" after the next loop.
			if (slashPos <= 0) {
				break;
			}
			inStr = new StringBuffer().append(inStr.substring(0, slashPos))
					.append(inStr.substring(slashPos + 1)).toString();
		}

		// remove spaces after slashes
		while (true) {
			slashPos = inStr.indexOf("/ ");

			if (slashPos <= 0) {
				break;
			}
			inStr = new StringBuffer().append(
					inStr.substring(0, slashPos + 1)).append(
					inStr.substring(slashPos + 2)).toString();
		}

		return inStr;
	}

	/**
	 * set enable
	 * 
	 * @param boolean enable ....
	 *            enable if true
	 */
	public void setEnabled(boolean enable) {
		// Only the two inner fields are toggled; the panel's own enabled state is left as it was.
		Date_Field.setEnabled(enable);
		Time_Field.setEnabled(enable);
	}

	public void setInitValue(String dt) {

		// dt must contain a space. The part before the first space goes to the date field and the
		// rest to the time field, and both static initStrings are set before the texts.
		int index = dt.indexOf(" ");

		DateDocument.initString = dt.substring(0, index);
		TimeDocument.initString = dt.substring(index + 1);

		Date_Field.setText(dt.substring(0, index));
		Time_Field.setText(dt.substring(index + 1));
	}
}
