/*
 * Input panel for an interval given as a number of days plus an hh:mm:ss time, combined as
 * "days-hh:mm:ss". The days part is an IntegerRangeField built from max and min, and the time part
 * is a TimeTextField whose document is replaced by time_doc. setExistValue or setInitValue records
 * the starting string in initStr, and isChanged compares the current fields against it, so one of
 * them must run first. When the time field loses focus, its three colon-separated parts are
 * checked against 0–23, 0–59 and 0–59. A bad value brings an error dialog and pulls focus back,
 * while a valid one is written back with each part trimmed.
 */
package ElreMex;

import zenvedex.GuiUt;
import zenvedex.TimeDocument;
import zenvedex.locale.LocaleManager;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;

class TimeIntervalObject extends JPanel {
	/**
	 * Bounds for the days value, handed to IntegerRangeField in jbInit.
	 */
	int max;
	int min;
	String dayStr;
	/**
	 * dayStr and intervalStr are the defaults that setInitValue restores; defaultStr joins them
	 * with a dash, so "7" and "00:00:00" give "7-00:00:00".
	 */
	String intervalStr;
	String defaultStr;
	public String initStr =null;

	String dbbkful ="";
	IntegerRangeField rangeField = null;
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	TimeTextField timeTextField = new TimeTextField();

	/**
	 * Becomes the time field's document once jbInit calls setDocument, in place of the one
	 * TimeTextField created for itself.
	 */
	TimeDocument time_doc = new TimeDocument(timeTextField);
	/**
	 * Exceptions from jbInit are only printed; if it fails before rangeField is created, the field
	 * stays null and later calls that use it throw.
	 */
	public TimeIntervalObject(int max,int min,String dayStr, String intervalStr) {
		try {
			this.max = max;
			this.min = min;
			this.dbbkful = dbbkful;
			this.dayStr   = dayStr;
			this.intervalStr = intervalStr;
			this.defaultStr = dayStr + "-" + intervalStr;
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the days field holds no value; the time part is not looked at.
	 */
	public boolean dayIsNull(){
		Object s = rangeField.getValue();
		if (s == null)
			return true;
		else
			return false;
	}


	/**
	 * With days 5 and a blank time this gives "5-  :  :  ", with both blank it gives null, and
	 * with no days but a time of 12:00:00 string concatenation gives "null-12:00:00"; "" is
	 * returned if the document has fewer than 8 characters.
	 */
	public String getValue()
	{
		String content = "";
		try {
			if (timeTextField.getText(0,8).equalsIgnoreCase("  :  :  ")) {
				if (rangeField.getValue() != null)
					content = rangeField.getValue().toString().trim()+ "-" + "  :  :  ";
				else
					content = null;
			}
			else {
				if (rangeField.getValue() != null)
					content = rangeField.getValue().toString().trim()+ "-" + timeTextField.getText(0,8);
				else
					content = rangeField.getValue() + "-" + timeTextField.getText(0,8);
			}
		}
		catch(BadLocationException e)
		{
		}
		return content;


	}
	public boolean isChanged() {
		String s;
		// Uses the trimmed days and the raw 8 characters of the time field; initStr must be set
		// beforehand, otherwise initStr.equals throws NullPointerException.
		if (rangeField.getValue() != null) {
			s = rangeField.getValue().toString().trim()+ "-" + timeTextField.getValue();
		}
		else {
			s = rangeField.getValue() + "-" + timeTextField.getValue();
		}
		if(initStr.equals(s))
			return false;
		else
			return true;


	}

    private void jbInit() throws Exception
    {
		rangeField = new IntegerRangeField(max,min);
		rangeField.setPreferredSize(new Dimension(70, 22));
		// A monospaced font gives every character the same width, so the fixed hh:mm:ss positions
		// line up.
		timeTextField.setFont(new Font("Monospaced", Font.PLAIN, 12));
		this.setLayout(new FlowLayout(FlowLayout.LEFT,2, 0));
		jLabel1.setText("days");
		timeTextField.setPreferredSize(new Dimension(60, 22));
		jLabel2.setText("hh:mm:ss");
		this.add(rangeField, null);
		this.add(jLabel1, null);
		this.add(timeTextField, null);
		this.add(jLabel2, null);
		timeTextField.setDocument(time_doc);
		timeTextField.addFocusListener( new java.awt.event.FocusListener(){
			public void focusGained(FocusEvent e) {

			}
			public void focusLost(FocusEvent e) {
				// StringTokenizer skips empty tokens, so the checks below run only when the text
				// has three non-empty parts between colons.
				StringTokenizer st = new StringTokenizer(timeTextField.getText(),":");


			if (st.hasMoreTokens()) {

				String hours = st.nextToken().trim();
				if (st.hasMoreTokens()) {
					String minutes = st.nextToken().trim();
					if (st.hasMoreTokens()) {
						String seconds = st.nextToken().trim();
						// An empty field becomes "0", so parseInt accepts it. All-blank input is
						// left as it is.
						if ((hours + minutes + seconds).length() == 0) {
							return;
						}
						if (hours.length() == 0) {
							hours = "0" + hours;
						}
						if (minutes.length() == 0) {
							minutes = "0" + minutes;
						}
						if (seconds.length() == 0) {
							seconds = "0" + seconds;
						}
						try
						{
							int hour=Integer.parseInt(hours);
							int minute=Integer.parseInt(minutes);
							int second=Integer.parseInt(seconds);
							// Out-of-range values throw an Exception whose message is the trimmed
							// hour characters, ":  " taken from emptytime, and the trimmed text
							// from position 5, so the catch below handles them together with parse
							// failures.
							if (hour < 0 || hour > 23 || minute < 0 || minute > 59 ||second < 0 || second > 59) {
								String content1=timeTextField.getText(0,2).trim()+TimeTextField.emptytime.substring(2,5)+timeTextField.getText(5,8).trim();
								throw new Exception(content1);
							}
						}catch(Exception exc) {
							String hourandminutes = exc.getMessage();
							// Any message without a '$' gets the single hour-field error, then
							// focus returns to the start of the field.
							if (hourandminutes.indexOf('$')< 0){
								GuiUt.showErrorDlg(ElreMex.SmFrame.frame,SmFrame.frame.res.getString("The_hour_field_should_be_4_digit"), null);            timeTextField.grabFocus();
								timeTextField.setCaretPosition(0);
								return;
							}

							// The text after the first '$' is read as dash-separated bounds; if it
							// holds no dash, one combined message naming 0-23:0-59:0-59 is shown
							// instead.
							int i = hourandminutes.indexOf('$');
							String s = hourandminutes.substring(i + 1);
							if (s.indexOf('-')< 0){
								String errMessage1 = SmFrame.frame.res.getString("Time_field_should_be_digits");
								String errMessage2 = SmFrame.frame.res.getString("in_range_from");
								String errMessage3 = SmFrame.frame.res.getString("to");

								// The non-English text ends with the ideographic full stop and
								// also puts s in front of the field label.
								if (LocaleManager.isEnglish())
									GuiUt.showErrorDlg(ElreMex.SmFrame.frame,(errMessage1 +" 0-23:0-59:0-59." + "\n" +  SmFrame.frame.res.getString("Time_field_should_be_")  + " "+ s  + " " + errMessage2 + " " + 0 + " " + errMessage3 + " " + 23 + "."), null);
								else
									GuiUt.showErrorDlg(ElreMex.SmFrame.frame,(errMessage1 +" 0-23:0-59:0-59。" + "\n" + s + " " +  SmFrame.frame.res.getString("Time_field_should_be_") + " "+ s  + " " + errMessage2 + " " + 0 + " " + errMessage3 + " " + 23 + "。"), null);

								timeTextField.grabFocus();
								timeTextField.setCaretPosition(0);
								return;

							}
							// Each of the three checks drops everything up to the next dash, then
							// takes the part before the following dash as min and the rest as max;
							// the first pair is held to 0..23, the next two to 0..59.
							s = s.substring(s.indexOf('-')+1);
							String min = s.substring(0,s.indexOf('-'));
							String max = s.substring(s.indexOf('-') + 1);
							if (Integer.parseInt(min) < 0 || Integer.parseInt(max)>23) {
								String errMessage = SmFrame.frame.res.getString("Time_field_should_be_in");
								String errMessage2 = SmFrame.frame.res.getString("in_range_from");
								String errMessage3 = SmFrame.frame.res.getString("to");
								if (LocaleManager.isEnglish())
									GuiUt.showErrorDlg(ElreMex.SmFrame.frame, (errMessage  + " " + errMessage2 + " " + 0 + " " + errMessage3 + " " +23 + "."), null);
								else
									GuiUt.showErrorDlg(ElreMex.SmFrame.frame, (errMessage  + " " + errMessage2 + " " + 0 + " " + errMessage3 + " " +23) + "。" , null);

								timeTextField.grabFocus();
								timeTextField.setCaretPosition(0);
								return;
							}
							s = s.substring(s.indexOf('-')+1);
							min = s.substring(0,s.indexOf('-'));
							max = s.substring(s.indexOf('-') + 1);
							if (Integer.parseInt(min) < 0 || Integer.parseInt(max)>59) {
								String errMessage = SmFrame.frame.res.getString("Time_field_should_be_in");
								String errMessage2 = SmFrame.frame.res.getString("in_range_from");
								String errMessage3 = SmFrame.frame.res.getString("to");
								if (LocaleManager.isEnglish())
									GuiUt.showErrorDlg(ElreMex.SmFrame.frame,(errMessage  + " " + errMessage2 + " " + 0 + " " + errMessage3 + " " +59 + "."), null);
								else
									GuiUt.showErrorDlg(ElreMex.SmFrame.frame,(errMessage  + " " + errMessage2 + " " + 0 + " " + errMessage3 + " " +59) + "。", null);

								timeTextField.grabFocus();
								timeTextField.setCaretPosition(0);
								return;
							}
							s = s.substring(s.indexOf('-')+1);
							min = s.substring(0,s.indexOf('-'));
							max = s.substring(s.indexOf('-') + 1);
							if (Integer.parseInt(min) < 0 || Integer.parseInt(max)>59) {
								String errMessage = SmFrame.frame.res.getString("Time_field_should_be_in");
								String errMessage2 = SmFrame.frame.res.getString("in_range_from");
								String errMessage3 = SmFrame.frame.res.getString("to");
								if (LocaleManager.isEnglish())
									GuiUt.showErrorDlg(ElreMex.SmFrame.frame,(errMessage  + " " + errMessage2 + " " + 0 + " " + errMessage3 + " " +59 + "."), null);
								else
									GuiUt.showErrorDlg(ElreMex.SmFrame.frame,(errMessage  + " " + errMessage2 + " " + 0 + " " + errMessage3 + " " +59) + "。",null);
								timeTextField.grabFocus();
								timeTextField.setCaretPosition(0);
								return;
							}
						}
						// Reached when the values parse and fall in range; writes back the three
						// parts trimmed and joined by colons, so "12:5 :30" is set as "12:5:30".
						try {
							timeTextField.setText(timeTextField.getText(0,2).trim() + ":" + timeTextField.getText(3,5).trim()
							+ ":" +timeTextField.getText(6,8).trim());
						}
						catch(BadLocationException ble) {
						}
	            	}
            	}
			}
			else
				GuiUt.showErrorDlg(ElreMex.SmFrame.frame,SmFrame.frame.res.getString("The_hour_field_should_be_4_digit"), null);
         }

      });

    }
	/**
	 * Only the four child components change; the panel's own enabled state is left as it is.
	 */
	public void setEnabled(boolean flag){
		rangeField.setEnabled(flag);
		timeTextField.setEnabled(flag);
		jLabel1.setEnabled(flag);
		jLabel2.setEnabled(flag);
	}
	/**
	 * initStr keeps interval and time exactly as passed, joined by a dash, so "3" and "12:00:00"
	 * give "3-12:00:00".
	 */
	public void setExistValue(String interval, String time){
		initStr = interval + "-" + time;
		rangeField.setValue(interval);
		timeTextField.setInitValue(time);
	}

	/**
	 * Restores the constructor defaults into both fields and into initStr.
	 */
	public void setInitValue(Object value) {
		initStr = defaultStr;
		rangeField.setValue(dayStr);
		timeTextField.setInitValue(intervalStr);
	}
}
