/*
 * A day-and-time interval editor that places an IntegerRangeField for the day count next to a text
 * field, with a TimeDocument attached to the time text. getValue joins the two parts into day-time
 * text, and setDayTime splits such text apart at the first hyphen.
 */
package zenvedex.textField;

import zenvedex.TimeDocument;

import java.awt.GridLayout;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IntervalField extends JPanel implements DbaTextField {
    IntegerRangeField Day_Field = null;
    JTextField Time_Field = new JTextField();
    TimeDocument time_doc = new TimeDocument(Time_Field);
    private boolean range = false;
    /**
     * Used only when range is true; otherwise the day field runs from 0 to Integer.MAX_VALUE.
     */
    private int max = 0;
    private int min = 0;

    public IntervalField(int max, int min) {
        this.max = max;
        this.min = min;
        this.range = true;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public IntervalField() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Integer getDay() {
        return Day_Field.getValue();
    }

    /**
     * The blank mask "  :  :  " reads as 00:00:00.
     */
    public String getTime() {
        if (Time_Field.getText().equals("  :  :  "))
            return "00:00:00";
        return Time_Field.getText();
    }

    /**
     * E.g. day 3 and time 12:30:00 give 3-12:30:00, while an empty day and a blank time give
     * 0-00:00:00.
     */
    public Object getValue() {
        String day = Day_Field.getStringValue();

        if (day == null)
            day = "0";

        return day + "-" + getTime();
    }

    public boolean isChanged() {
        throw new UnsupportedOperationException("Method isChanged() not yet implemented.");
    }

    public boolean isEmpty() {
        throw new UnsupportedOperationException("Method isEmpty() not yet implemented.");
    }

    private void jbInit() throws Exception {
        this.setLayout(new GridLayout(1, 2, 5, 5));
        if (range)
            Day_Field = new IntegerRangeField(max, min);
        else
            Day_Field = new IntegerRangeField(Integer.MAX_VALUE, 0);

        this.add(Day_Field, null);
        this.add(Time_Field, null);
        Time_Field.setDocument(time_doc);

        Time_Field.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                time_doc.selectDefaultField(Time_Field);
            }
        });

        Day_Field.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                Day_Field.Value_Field.selectAll();
            }
        });
    }

    /**
     * dt must contain a hyphen; without one, indexOf returns -1 and substring(0, -1) throws.
     * TimeDocument.initString is static, so assigning it here affects the whole class, and it is
     * set before the time text.
     */
    public void setDayTime(String dt) {
        int index = dt.indexOf("-");

        TimeDocument.initString = dt.substring(index + 1);
        Day_Field.setValue(dt.substring(0, index));
        Time_Field.setText(dt.substring(index + 1));
    }

    public void setEnabled(boolean enable) {
        Day_Field.setEnabled(enable);
        Time_Field.setEnabled(enable);
    }

    public void setInitValue(String value) {
        throw new UnsupportedOperationException("Method setInitValue() not yet implemented.");
    }
}
