/*
 * Text field holding a time in the fixed eight-character form "hh:mm:ss", with blanks for missing
 * digits. getTimeText pads each part to two digits, initStr keeps that padded form of the starting
 * value, and isChanged compares the two. TimeDocument.initString is a static field, so setting it
 * here changes it for every TimeDocument.
 */
package ElreMex;

import zenvedex.TimeDocument;

import java.awt.Font;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

class TimeTextField extends JTextField {

	public static String emptytime = "  :  :  ";
	public String initStr = null;
	public TimeTextField() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public String getTimeText() {
    	String s = null;
    	try {
      		s = super.getText(0,8);
      	}catch (BadLocationException e){}
      	// Fixed positions 0–2, 3–5 and 6–8 hold hours, minutes and seconds; " 5: 7:  " gives "05",
      	// "07" and "00", so "05:07:00".
      	String hour = s.substring(0,2).trim();
      	String min = s.substring(3,5).trim();
      	String sec = s.substring(6,8).trim();
		if (hour.length() == 1)
			hour = "0" + hour;
		if (min.length() == 1)
  			min = "0" + min;
		if (sec.length() == 1)
			sec = "0" + sec;
		if ( hour.length() == 0)
			hour = "00";
		if ( min.length() == 0)
			min = "00";
		if ( sec.length() == 0)
			sec = "00";

		return hour + ":" + min + ":" + sec;

	}

	public String getValue()
	{
		String content = "";
		try {
			if (getText(0,8).equalsIgnoreCase("  :  :  ")) {
				content = "  :  :  ";
			}
			else {
				content =getText(0,8);
			}
		}
		catch(BadLocationException e)
		{
		}
		return content;
	}

	public boolean isChanged() {
		String curStr = getTimeText();
		if(curStr == null)
			return false;
		if(curStr.equals(initStr))
			return false;
		else
			return true;
	}

	private void jbInit() throws Exception {
		this.setFont(new Font("Monospaced", Font.PLAIN, 12));
		this.setDocument(new TimeDocument(this));
		TimeDocument.initString = emptytime;
		this.setText(TimeDocument.initString);
		this.initStr = getTimeText();
		this.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e){
				this_focusLost(e);
			}
		});
	}

	/**
	 * initStr ends up in the padded form returned by getTimeText, so a null value leaves
	 * "00:00:00".
	 */
	public void setInitValue(Object value) {
		if (value != null) {
			this.initStr = (String) value;
			TimeDocument.initString = (String) value;
			this.setText(TimeDocument.initString);
			this.initStr = getTimeText();
		}
		else
		{
			this.initStr = "  :  :  ";
			TimeDocument.initString = "  :  :  ";
			this.setText(TimeDocument.initString);
			this.initStr = getTimeText();
		}

   	}

	void this_focusLost(FocusEvent e) {
		if(getTimeText().equals(emptytime))
			grabFocus();
	}
}
