/*
 * A panel that pairs a DateTextField and a TimeTextField with labels showing each format.
 * getDateTimeText joins the two texts with a space, but only when the date is complete and not
 * blank; isChanged reports a change in either field. The documents built here replace the
 * DateDocument the date field set up in its own constructor.
 */
package ElreMex;

import zenvedex.DateDocument;
import zenvedex.TimeDocument;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

class DateTimeObject extends JPanel {
  public DateTextField dateTextField = new DateTextField();
  public TimeTextField timeTextField = new TimeTextField();
  private String initStr = null;
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  /**
   * Created while the fields initialise and bound to them; jbInit installs them as the fields'
   * documents.
   */
  DateDocument date_doc = new DateDocument(dateTextField);
  TimeDocument time_doc = new TimeDocument(timeTextField);

  public DateTimeObject() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A blank or incomplete date gives null whatever the time field holds.
   */
  public String getDateTimeText() {
    if ((dateTextField.getDateText()) != null) {
      if (!dateTextField.getDateText().equals(DateTextField.emptydate))
        return dateTextField.getDateText() + " " + timeTextField.getTimeText();
    }
    return null;
  }

  public boolean isChanged() {
    if ((dateTextField.isChanged()) || (timeTextField.isChanged()))
      return true;
    return false;
  }

  private void jbInit() throws Exception {
    dateTextField.setPreferredSize(new Dimension(100, 22));
    this.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
    jLabel1.setText("yyyy/mm/dd");
    timeTextField.setPreferredSize(new Dimension(60, 22));
    jLabel2.setText("hh:mm:ss");
    this.add(dateTextField, null);
    this.add(jLabel1, null);
    this.add(timeTextField, null);
    this.add(jLabel2, null);
    dateTextField.setDocument(date_doc);
    timeTextField.setDocument(time_doc);
    timeTextField.addFocusListener(new java.awt.event.FocusListener() {
      public void focusLost(FocusEvent e) {}

      public void focusGained(FocusEvent e) {}
    });
    dateTextField.addFocusListener(new java.awt.event.FocusListener() {
      public void focusLost(FocusEvent e) {}

      public void focusGained(FocusEvent e) {}
    });
  }

  /**
   * Enables or disables both fields and both format labels together.
   */
  public void setComponentEnabled(boolean flag) {
    dateTextField.setEnabled(flag);
    timeTextField.setEnabled(flag);
    jLabel1.setEnabled(flag);
    jLabel2.setEnabled(flag);
  }

  // this operation will trigger a document event
  public void setInitValue(Object date, Object time) {
    // Both parts must be non-null; if either is null, both fields are reset to their empty state.
    if ((date != null) && (time != null)) {
      initStr = (String) date + " " + (String) time;
      dateTextField.setInitValue(date);
      timeTextField.setInitValue(time);
    } else {
      dateTextField.setInitValue(null);
      timeTextField.setInitValue(null);
    }
  }
}
