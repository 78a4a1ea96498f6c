/*
 * Interval editor made of a day count field and an hh:mm:ss time field, stored as one string of
 * the form days-time. The constructor seeds both fields from its day and time arguments, getValue
 * rebuilds the combined string, save deletes the key when no day count is entered, and
 * setInitValue splits a stored value on '-' to reload both fields. isChanged reports a change when
 * either field has one.
 */
package NorviRix;

import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;
import zenvedex.TimeDocument;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;

public class ConfigTimeIntervalObject extends JPanel implements ConfigComponent
{
    //variables declare
    String dayStr;
    String defaultStr;
    String intervalStr;
    JLabel jLabel1 = new JLabel("days");
    JLabel jLabel2 = new JLabel("hh:mm:ss");
    public IntegerRangeField rangeField = null;
    public ConfigTimeTextField timeTextField = new ConfigTimeTextField();
    public TimeDocument time_doc = new TimeDocument(timeTextField);

    public ConfigTimeIntervalObject(int max, int min, String dayStr, String intervalStr)
    {
        try
        {
            // If IntegerRangeField construction throws, the exception is printed and rangeField
            // stays null.
            rangeField = new IntegerRangeField(max, min);
            this.dayStr = dayStr;
            this.intervalStr = intervalStr;
            // For dayStr '3' and intervalStr '12:00:00' this gives '3-12:00:00'.
            defaultStr = dayStr + "-" + intervalStr;
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public boolean dayIsNull()
    {
        return rangeField.getValue() == null;
    }

    public String getValue()
    {
        String s = rangeField.getStringValue();

        // An empty day count gives null; otherwise the first eight characters of the time field
        // are appended, so '3' and '12:00:00' give '3-12:00:00'.
        if( s == null )
            return null;
        try
        {
            // If the time text is shorter than eight characters the append is skipped and only the
            // day count is returned.
            s = s + "-" + timeTextField.getText(0, 8);
        }
        catch( BadLocationException ex )
        {
        }
        return s;
    }

    public boolean isChanged()
    {
        if( !rangeField.isChanged() && !timeTextField.isChanged() )
            return false;
        return true;
    }

    /**
     * Component initialization
     */
    private void jbInit() throws Exception
    {
        rangeField.setInitValue(dayStr);
        timeTextField.setFont(new Font("Monospaced", Font.PLAIN, 12));
        // The TimeDocument is installed before setInitValue so the initial interval is written
        // into that document rather than the default one.
        timeTextField.setDocument(time_doc);
        timeTextField.setInitValue(intervalStr);
        timeTextField.setPreferredSize(new Dimension(60, 22));
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        this.add(rangeField, null);
        this.add(jLabel1, null);
        this.add(timeTextField, null);
        this.add(jLabel2, null);
        timeTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
            }
        });
    }

    public int save(JdmConfig config, String keyword)
    {
        int rc = 0;

        // No day count means the setting is removed rather than saved with an empty day part.
        if( dayIsNull() )
            config.procDelete(keyword, 0);
        else
        {
            String s = getValue();

            rc = config.insertPara(keyword, s, ZenveDexDef.CHAR_TYP);
        }
        return rc;
    }

    public void setEnabled(boolean flag)
    {
        rangeField.setEnabled(flag);
        timeTextField.setEnabled(flag);
        jLabel1.setEnabled(flag);
        jLabel2.setEnabled(flag);
    }

    /**
     * Sets the initValue attribute of the ConfigTimeIntervalObject object
     *
     * @param str The new initValue value
     */
    public void setInitValue(Object str)
    {
        defaultStr = (String)str;

        // Expects a non-null value with a '-' after the day count; '3-12:00:00' gives day '3' and
        // time '12:00:00'.
        String sa[] = defaultStr.split("-");

        dayStr = sa[0];
        rangeField.setInitValue(dayStr);
        intervalStr = sa[1];
        timeTextField.setInitValue(intervalStr);
    }

    public void setToolTipText(String str)
    {
        super.setToolTipText(str);
        rangeField.setToolTipText(str);
        timeTextField.setToolTipText(str);
    }
}
