/*
 * A monospaced text field for a date typed into a fixed "yyyy/mm/dd" mask kept by DateDocument.
 * getDateText turns the mask into a padded date, or null when it is incomplete. isChanged compares
 * that result with initStr, which is recaptured each time the field is initialised. Focus is
 * pulled back when the field loses it with an incomplete date. DateDocument.initString is static,
 * so every initialisation writes it just before setText.
 */
package ElreMex;

import zenvedex.DateDocument;

import java.awt.Font;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

// the following class is used to present a date object
class DateTextField extends JTextField {
  /**
   * Ten characters with slashes at offsets 4 and 7, matching the substring positions getDateText
   * reads.
   */
  public static String emptydate = "    /  /  ";
  public String initStr = null;

  public DateTextField() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The blank mask is returned as is rather than null, so callers can tell an empty field from an
   * incomplete one. Trace: year "99" is above 70 and becomes "1999", while "70" becomes "2070";
   * month "1" becomes "01". A missing part or a single digit 0 gives null.
   */
  public String getDateText() {
    String s = null;
    try {
      s = super.getText(0, 10);
    }
    catch (BadLocationException e) {}
    if (s.equals(emptydate))
      return emptydate;

    String year = s.substring(0, 4).trim();
    String month = s.substring(5, 7).trim();
    String day = s.substring(8, 10).trim();

    if (year.length() == 0)
      return null;
    if (month.length() == 0)
      return null;
    if (month.length() == 1) {
      Integer i = new Integer(month);
      if (i.intValue() == 0)
        return null;
    }
    if (day.length() == 0)
      return null;
    if (day.length() == 1) {
      Integer i = new Integer(day);
      if (i.intValue() == 0)
        return null;
    }

    // Expand a two-digit year to four digits (ex: 99 -> 1999, 05 -> 2005)
    if (year.length() == 2) {
      Integer i = new Integer(year);
      if (i.intValue() > 70) {
        year = "19" + year;
      } else {
        year = "20" + year;
      }
    }

    // Make a month char always begin with 2 char (ex: 01, 02,...)
    if (month.length() == 1) {
      month = "0" + month;
    }

    // Make a day char always begin with 2 char (ex: 01, 02,...)
    if (day.length() == 1) {
      day = "0" + day;
    }

    return year + "/" + month + "/" + day;
  }

  /**
   * An incomplete date counts as unchanged, and so does a blank field that started blank.
   */
  public boolean isChanged() {
    String curStr = getDateText();
    if (curStr == null)
      return false;
    if (curStr.equals(initStr))
      return false;
    return true;
  }

  private void jbInit() throws Exception {
    this.setFont(new Font("Monospaced", Font.PLAIN, 12));
    this.setDocument(new DateDocument(this));
    DateDocument.initString = emptydate;
    this.setText(DateDocument.initString);
    // initStr holds the normalized text, so it compares directly with later getDateText results.
    initStr = getDateText();
    this.addFocusListener(new java.awt.event.FocusListener() {
      public void focusLost(FocusEvent e) {
        this_focusLost(e);
      }

      public void focusGained(FocusEvent e) {}
    });
  }

  public void setInitValue(Object value) {
    if (value != null) {
      initStr = (String) value;
      DateDocument.initString = (String) value;
      setText(DateDocument.initString);
      // This overwrites the raw value set at the start of the branch with its normalized form; a
      // null value resets the field to the blank mask.
      initStr = getDateText();
    } else {
      initStr = emptydate;
      DateDocument.initString = initStr;
      setText(DateDocument.initString);
      initStr = getDateText();
    }
  }

  /**
   * Leaving an incomplete date keeps focus in the field, while the blank mask is not null and may
   * be left.
   */
  void this_focusLost(FocusEvent e) {
    if (getDateText() == null) {
      grabFocus();
    }
  }
}
