/*
 * Panel pairing a date field and a time field with format labels, read and written as one
 * date-and-time setting. getDateTimeText joins the two parts with a space, save deletes the key
 * for a blank date or inserts the joined text and then resets both fields' initial values, and
 * setInitValue splits a stored value back into the two fields. isChanged reports a change when
 * either field has one.
 */
package NorviRix;

import zenvedex.DateDocument;
import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;
import zenvedex.TimeDocument;
import zenvedex.textField.DateTimeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfigDateTimeObject extends JPanel implements ConfigComponent
{
    //variables declare
    public ConfigDateTextField dateTextField = new ConfigDateTextField();
    DateDocument date_doc;
    private String initStr;
    JLabel jLabel1;
    JLabel jLabel2;
    public ConfigTimeTextField timeTextField = new ConfigTimeTextField();
    TimeDocument time_doc;

    public ConfigDateTimeObject()
    {
        initStr = null;
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        // These documents replace the ones the fields installed in their own constructors once
        // jbInit calls setDocument.
        date_doc = new DateDocument(dateTextField);
        time_doc = new TimeDocument(timeTextField);

        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    public String getDateTimeText()
    {
        // A blank mask date is not null, so it still yields the mask plus the time text; only an
        // incomplete date gives null.
        if( dateTextField.getDateText() == null )
            return null;
        return dateTextField.getDateText() + " " + timeTextField.getTimeText();
    }

    public boolean isChanged()
    {
        if( !dateTextField.isChanged() && !timeTextField.isChanged() )
            return false;
        return true;
    }

    /**
     * Component initialization
     */
    private void jbInit() throws Exception
    {
        dateTextField.setPreferredSize(new Dimension(80, 22));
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
        timeTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
            }
        });
        dateTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
            }
        });
    }

    public int save(JdmConfig config, String keyValue)
    {
        int rc = 0;
        String dt = dateTextField.getDateText();

        // An incomplete date returns -1 without touching the configuration.
        if( dt == null )
            return -1;
        // The blank mask means the user cleared the date, so the key is removed instead of storing
        // an empty date.
        if( dt.equals(ConfigDateTextField.emptydate) )
            rc = config.procDelete(keyValue, 0);
        else
        {
            // RVAL_TYP is passed to insertPara as given.
            rc = config.insertPara(keyValue, getDateTimeText(), ZenveDexDef.RVAL_TYP);
            // After the insert both fields take their current text as the initial value, so
            // isChanged reports false until the next edit.
            dateTextField.initStr = dateTextField.getDateText();
            timeTextField.initStr = timeTextField.getTimeText();
        }
        return rc;
    }

    public void setComponentEnabled(boolean flag)
    {
        dateTextField.setEnabled(flag);
        timeTextField.setEnabled(flag);
        jLabel1.setEnabled(flag);
        jLabel2.setEnabled(flag);
    }

    /**
     * Sets the initValue attribute of the ConfigDateTimeObject object
     *
     * @param str The new initValue value
     */
    public void setInitValue(Object str)
    {
        if( str != null )
        {
            initStr = (String)str;
            // parseSpaceString splits the stored value; element 0 goes to the date field and
            // element 1 to the time field.
            String s[] = DateTimeField.parseSpaceString(initStr);

            dateTextField.setInitValue(s[0]);
            timeTextField.setInitValue(s[1]);
        }
        else
        {
            // Null clears both fields to their blank state and leaves initStr as it was.
            dateTextField.setInitValue(null);
            timeTextField.setInitValue(null);
        }
    }

    /**
     * The tooltip is copied to both fields so it shows over the inputs, not only over the panel
     * gaps.
     */
    public void setToolTipText(String str)
    {
        super.setToolTipText(str);
        dateTextField.setToolTipText(str);
        timeTextField.setToolTipText(str);
    }
}
