/*
 * Date entry field that installs a DateDocument, shows a fixed yyyy/mm/dd mask, and turns typed
 * text into a date string with a four-digit year. setInitValue loads the stored date and records
 * its normalized form, isChanged compares the current normalized text with that record, and a
 * focus listener holds focus while the date is incomplete. The mask text is handed over through
 * the static DateDocument.initString, which each path here sets just before calling setText.
 */
package NorviRix;

import zenvedex.DateDocument;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class ConfigDateTextField extends JTextField implements ConfigComponent
{
    /**
     * Blank mask with slashes at index 4 and 7; getDateText returns it unchanged to mean no date,
     * which ConfigDateTimeObject.save treats as a delete.
     */
    public static String emptydate;

    static
    {
        emptydate = "    /  /  ";
    }

    public String initStr;

    public ConfigDateTextField()
    {
        initStr = null;
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public String getDateText()
    {
        String s = null;

        try
        {
            s = super.getText(0, 10);
        }
        catch( BadLocationException be )
        {
        }
        // An untouched mask is passed back as is, so callers can tell an empty date from an
        // incomplete one, which gives null.
        if( s.equals(emptydate) )
            return emptydate;

        // Parts are cut at fixed offsets and trimmed; for example '  98/7 /3 ' gives year 98,
        // month 7 and day 3, which the steps below turn into 1998/07/03.
        String year = s.substring(0, 4).trim();
        String month = s.substring(5, 7).trim();
        String day = s.substring(8, 10).trim();
        Integer i;

        // Any blank part, or a one-digit month or day of 0, makes the date incomplete and yields
        // null.
        if( year.length() == 0 )
            return null;
        if( month.length() == 0 )
            return null;
        if( month.length() == 1 )
        {
            i = new Integer(month);
            if( i.intValue() == 0 )
                return null;
        }
        if( day.length() == 0 )
            return null;
        if( day.length() == 1 )
        {
            i = new Integer(day);
            if( i.intValue() == 0 )
                return null;
        }
        // Two-digit years above 70 go to the 1900s and all others to the 2000s: 71 becomes 1971,
        // while 70 becomes 2070.
        if( year.length() == 2 )
        {
            i = new Integer(year);
            if( i.intValue() > 70 )
                year = "19" + year;
            else
                year = "20" + year;
        }
        if( month.length() == 1 )
            month = "0" + month;
        if( day.length() == 1 )
            day = "0" + day;
        return year + "/" + month + "/" + day;
    }

    public boolean isChanged()
    {
        String curStr = getDateText();

        // An incomplete date counts as unchanged; otherwise the normalized text is compared with
        // the normalized initial value.
        if( curStr == null )
            return false;
        if( curStr.equals(initStr) )
            return false;
        return true;
    }

    /**
     * Component initialization
     */
    private void jbInit() throws Exception
    {
        this.setFont(new Font("Monospaced", Font.PLAIN, 12));
        this.setDocument(new DateDocument(this));
        // The static template has to be set before setText, and initStr is read back through
        // getDateText so later comparisons use the same normalized form.
        DateDocument.initString = emptydate;
        setText(DateDocument.initString);
        initStr = getDateText();
        addFocusListener(new ConfigDateTextField_this_focusAdapter(this));
        setBorder(BorderFactory.createLoweredBevelBorder());
    }

    public void setInitValue(Object str)
    {
        if( str != null )
        {
            initStr = (String)str;
            DateDocument.initString = (String)str;
            setText(DateDocument.initString);
            // initStr ends up as the normalized text read back from the field, not the raw
            // argument stored just above.
            initStr = getDateText();
        }
        else
        {
            // Null resets to the blank mask, so isChanged then reports any completed date as a
            // change and the blank mask as none.
            initStr = "    /  /  ";
            DateDocument.initString = initStr;
            setText(DateDocument.initString);
            initStr = getDateText();
        }
    }

    void this_focusLost(FocusEvent e)
    {
        // Focus is taken back while the date is incomplete, so the user cannot leave the field
        // until it is finished.
        if( getDateText() == null )
            grabFocus();
    }
}

/**
 * Forwards focus-lost events to the field's own handler.
 */
class ConfigDateTextField_this_focusAdapter extends FocusAdapter
{
    private ConfigDateTextField adaptee;

    ConfigDateTextField_this_focusAdapter(ConfigDateTextField adaptee)
    {
        this.adaptee = adaptee;
    }

    public void focusLost(java.awt.event.FocusEvent e)
    {
        adaptee.this_focusLost(e);
    }
}
