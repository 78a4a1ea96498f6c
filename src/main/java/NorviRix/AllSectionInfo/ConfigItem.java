/*
 * Binds one configuration keyword to the Swing widget, or group of widgets, that edits it, and
 * moves the value between its stored form and that widget. A caller records the loaded value with
 * setValue, or with resetValue, which copies the default. initComponent then pushes that value
 * into the widget. isChanged compares the widget against the recorded value, and saveChange writes
 * the widget's current state to a JdmConfig by inserting or deleting the parameter. The style code
 * fixed at construction decides how comp is cast in every method, so comp must have the shape that
 * style expects: a Hashtable of radio buttons, an Object array, or a single component.
 */
package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigFilePathField;
import NorviRix.ConfigTimeIntervalObject;

import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.comp.ReflectionAction;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.textField.IntegerRangeField;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ConfigItem
{
     /**
      * Style codes pick the cast and the read, load, compare and save branch used for comp.
      * COMBOBOX keeps the selected index, while COMBOBOX2 keeps the item itself. SLIDER2 is a
      * two-button group plus a field, MIXED_FILE is a text field plus a page field, and CHARFIELD2
      * shows a String_array as one line of text.
      */
     public static final short COMPSTYLE_OTHER = (short) (-1);
     public static final short COMPSTYLE_CHECKBOX = (short) 0;
     public static final short COMPSTYLE_COMBOBOX = (short) 1;
     public static final short COMPSTYLE_DATE_TIME = (short) 2;
     public static final short COMPSTYLE_FILE = (short) 3;
     public static final short COMPSTYLE_INTERVAL_TIME = (short) 4;
     public static final short COMPSTYLE_MIXED_FILE = (short) 5;
     public static final short COMPSTYLE_RADIOBUTTON = (short) 6;
     public static final short COMPSTYLE_SLIDER = (short) 7;
     public static final short COMPSTYLE_PASSWORD = (short) 8;
     public static final short COMPSTYLE_MULTI_FILES = (short) 9;
     public static final short COMPSTYLE_CHARFIELD = (short) 10;
     public static final short COMPSTYLE_COMBOBOX2 = (short) 11;
     public static final short COMPSTYLE_SLIDER2 = (short) 12;
     public static final short COMPSTYLE_CHARFIELD2 = (short) 13;

     /**
      * Selectors for getOrigValue: the raw object, its string form, an Integer, or a Boolean.
      */
     public static final int TYPE_ORIGINAL = -1;
     public static final int TYPE_STRING = 0;
     public static final int TYPE_INTEGER = 1;
     public static final int TYPE_BOOLEAN = 2;

     /**
      * Starts at the checkbox code, but the constructor always replaces it with the given style.
      */
     short style = 0;

     private String keyword = null;
     private Object comp = null;
     /**
      * Baseline value last set by setValue or resetValue; initComponent loads it into the widget
      * and isChanged compares against it.
      */
     private Object origValue = null;
     /**
      * Held only so resetValue can copy it into origValue.
      */
     private Object defaultValue = null;

     public ConfigItem(String name, Object displayComp, Object defaultV, short compStyle)
     {
        keyword = name;
        comp = displayComp;
        defaultValue = defaultV;
        style = compStyle;
        // For SLIDER2, displayComp must be an Object array: radio buttons at 0 and 1 and an
        // IntegerRangeField at 2. Both buttons get the same handler, which is passed by name, so
        // the string must match radioButton_actionPerformed.
        if (compStyle == COMPSTYLE_SLIDER2) {
            ((JRadioButton) ((Object[]) displayComp)[0]).
                addActionListener
                (
                    new ReflectionAction
                    (
                        this,
                        "radioButton_actionPerformed"
                    )
                );
            ((JRadioButton) ((Object[]) displayComp)[1]).
                addActionListener
                (
                    new ReflectionAction
                    (
                        this,
                        "radioButton_actionPerformed"
                    )
                );

        }
        // Runs after style is assigned, because setToolTipText branches on style to find the
        // components.
        setToolTipText();
     }

     public String getKeyword()
     {
          return keyword;
     }

     /**
      * A null origValue gives null in every mode except TYPE_ORIGINAL, which returns it unchanged.
      */
     public Object getOrigValue(int type) {
        switch (type) {
            case TYPE_ORIGINAL:
                return origValue;
            case TYPE_STRING:
                if (origValue != null) {
                                   if (origValue instanceof String)
                                        return (String) origValue;
                                   else
                                        return origValue.toString();
                }
                break;
            // An Integer is returned as is, and anything else goes through its string form; for
            // example "12" gives 12, while "abc" is logged and gives null.
            case TYPE_INTEGER:
                if (origValue != null) {
                                   if (origValue instanceof Integer) {
                                    return (Integer) origValue;
                                    }
                                   else {
                                    try {
// values that are not yet Integer are parsed from their string form
                                        return new Integer((String) getOrigValue(TYPE_STRING));
                                        }
                                    catch (Exception e) {
                                        System.out.println("the value " + origValue + " for keyword " + keyword + " is not integer");
                                      }
                                     }
                                    }
                break;
            case TYPE_BOOLEAN:
/* only checkbox values are boolean; "0" means false, anything else true */
                if (style != COMPSTYLE_CHECKBOX || origValue == null) {
                    System.err.println("It's not checkbox component.");
                    return null;
                }
                // For example, a stored "1" gives true and a stored "0" gives false.
                Boolean b = new Boolean(!((String) getOrigValue(TYPE_STRING)).equalsIgnoreCase("0"));
                return b;
            default:
                break;
        }
        return null;
     }

     /**
      * Reads the widget's current state as a string. A checkbox gives "1" or "0", and a combo box
      * gives its index in decimal, so the third entry gives "2". COMBOBOX2 gives the item text.
      * Styles without a case here log a message and return null.
      */
     public String getStringValue()
     {
        if (keyword.compareTo("db_ltimo") == 0)
            {
                int i = 0;
         }
          JRadioButton rb = null;
          String str = null;

          switch (style)
          {
               case COMPSTYLE_CHECKBOX :
                  return ((JCheckBox) comp).isSelected() ? "1" : "0";
               case COMPSTYLE_COMBOBOX :
                  return Integer.toString(((JComboBox) comp).getSelectedIndex());
               case COMPSTYLE_DATE_TIME :
                  return ((ConfigDateTimeObject) comp).getDateTimeText();
               case COMPSTYLE_FILE :
                  return ((ConfigFilePathField) comp).getText();
               case COMPSTYLE_INTERVAL_TIME:
                  return ((ConfigTimeIntervalObject) comp).getValue();
               case COMPSTYLE_RADIOBUTTON :
               {
                  // Returns the key of the first selected button in Hashtable iteration order,
                  // skipping "others". If only "others" is selected, or nothing is, the loop ends
                  // and null is returned.
                  Enumeration e = ((Hashtable)comp).keys();

                  while(e.hasMoreElements())
                  {
                      str = (String)e.nextElement();
                      rb = (JRadioButton) ((Hashtable)comp).get(str);
                      if (rb.isSelected() && str.compareTo("others") != 0)
                      {
                        return str;
                      }
                  }
                  System.err.println("something wrong!");
                  return null;
               }
               case COMPSTYLE_SLIDER :
                  return ((IntegerRangeField) comp).getStringValue();
               case COMPSTYLE_CHARFIELD :
                  return ((CharField) comp).getText();
               case COMPSTYLE_COMBOBOX2 :
                  return ((JComboBox) comp).getSelectedItem().toString();
               case COMPSTYLE_CHARFIELD2 :
                  return ((CharField) comp).getText();

          }
          System.err.println("something wrong!");
          return null;
     }

     short getStyle() {
        return style;
     }

     /**
      * Loads origValue into the widget, so call it after setValue or resetValue. A checkbox item
      * needs a non-null origValue here, because the Boolean from getOrigValue is unboxed.
      */
     public void initComponent() {
        if (keyword.compareTo("db_ltimo") == 0)
            {
                int i = 0;
         }

        Object[] rgs;

        switch (style)
        {
            case COMPSTYLE_CHECKBOX :
                ((JCheckBox) comp).setSelected(((Boolean) getOrigValue(TYPE_BOOLEAN)).booleanValue());
                break;
             case COMPSTYLE_COMBOBOX :
             {
                // An index that is missing or cannot be parsed leaves the current selection as it
                // is.
                Integer index = (Integer) getOrigValue(TYPE_INTEGER);
                if (index != null)
                    ((JComboBox) comp).setSelectedIndex(index.intValue());
                break;
             }
             case COMPSTYLE_DATE_TIME :
                    ((ConfigDateTimeObject) comp).setInitValue(getOrigValue(TYPE_STRING));
                    break;
                case COMPSTYLE_FILE :
                    ((ConfigFilePathField) comp).setInitValue(getOrigValue(TYPE_STRING));
                    break;
                case COMPSTYLE_INTERVAL_TIME:
                    ((ConfigTimeIntervalObject) comp).setInitValue(getOrigValue(TYPE_STRING));
                    break;
                // origValue must be a Logical_file here: its filename goes to the text field at 0
                // and its page number to the field at 1.
                case COMPSTYLE_MIXED_FILE :
                    rgs = (Object[]) comp;
                    ((CharField) rgs[0]).setInitValue(((Logical_file) origValue).getFilename());
                    ((IntegerRangeField) rgs[1]).setInitValue(((Logical_file) origValue).getPagenum());
                    break;
                case COMPSTYLE_RADIOBUTTON :
                {
                    JRadioButton rb = null;
                    String str = (String) getOrigValue(TYPE_STRING);
                    // A stored value with no matching key selects nothing and leaves the group as
                    // it was.
                    rb = (JRadioButton) ((Hashtable) comp).get(str);
                    if (rb != null)
                      rb.setSelected(true);
                    break;
                }
                case COMPSTYLE_SLIDER :
                /* a missing value is passed on as an empty string */
                    if(origValue != null)
                        ((IntegerRangeField) comp).setInitValue((String) origValue);
                    else
                        ((IntegerRangeField) comp).setInitValue("");
                    break;
                case COMPSTYLE_PASSWORD :
                    ((CharPasswordField) comp).setText((String) getOrigValue(TYPE_STRING));
                    break;
                // Writes entry j, trimmed, into row j of column 0, so the model must already have
                // at least as many rows as there are entries. A value that is not a String_array
                // leaves the table untouched.
                case COMPSTYLE_MULTI_FILES :
                {
                    JTable tb = (JTable) comp;
                    TableModel tm = tb.getModel();
                    if (origValue != null && origValue instanceof String_array) {
                        String_array sa = (String_array) origValue;
                        for (int j = 0; j < sa.content.length; j++) {
                            tm.setValueAt(sa.content[j].trim(), j, 0);
                        }
                    }
                    break;
                }
                case COMPSTYLE_CHARFIELD :
                    ((CharField) comp).setText((String) getOrigValue(TYPE_STRING));
                    break;
                case COMPSTYLE_COMBOBOX2 :
                    ((JComboBox) comp).setSelectedItem(getOrigValue(TYPE_ORIGINAL));
                    break;
                case COMPSTYLE_SLIDER2 :
                    rgs = (Object[]) comp;
                    // No stored value selects button 0 and blanks the field; a stored value
                    // selects button 1 and loads the field.
                    if (origValue == null) {
                        ((JRadioButton) rgs[0]).setSelected(true);
                        ((IntegerRangeField) rgs[2]).setInitValue("");
                    }
                    else {
                        ((JRadioButton) rgs[1]).setSelected(true);
                        ((IntegerRangeField) rgs[2]).setInitValue((String) origValue);
                    }
                    // Called directly because setSelected does not fire an ActionEvent, and the
                    // field's enabled state must still follow the buttons.
                    radioButton_actionPerformed(null);
                    break;
                case COMPSTYLE_CHARFIELD2 :
                    // Anything other than a String_array clears the field.
                    if (origValue != null && origValue instanceof String_array) {
                        ((CharField) comp).setText(((String_array) origValue).toDisplay());
                    }
                    else
                        ((CharField) comp).setText(null);
                    break;
            } // switch
        }

    /**
     * Reports whether the widget differs from origValue. Cases that find no baseline leave the
     * result false.
     */
    public boolean isChanged() {
        boolean isChanged = false;
        if (keyword.compareTo("db_ltimo") == 0)
            {
                int i = 0;
         }
        Object[] rgs;
        String value1, value2;
        switch (style)
        {

                case COMPSTYLE_CHECKBOX :
                    // True when the selection equals the negated stored flag. For example, stored
                    // "0" gives false, negated true, so a now-selected box counts as changed.
                    isChanged = ((JCheckBox) comp).isSelected() == (((Boolean) getOrigValue(TYPE_BOOLEAN)).booleanValue() ? false : true);
                    break;
                case COMPSTYLE_COMBOBOX :
                {
                    // A disabled combo box never counts as changed, and neither does one whose
                    // stored index cannot be parsed.
                    if (!((JComboBox) comp).isEnabled()) {
                        isChanged = false;
                        break;
                    }
                    Integer bigI = (Integer) getOrigValue(TYPE_INTEGER);
                    if (bigI != null)
			isChanged = (((JComboBox) comp).getSelectedIndex() != bigI.intValue());

                    break;
                }
                case COMPSTYLE_DATE_TIME :
                    isChanged = ((ConfigDateTimeObject) comp).isChanged();
                    break;
                case COMPSTYLE_FILE :
                    isChanged = ((ConfigFilePathField) comp).isChanged();
                    break;
                case COMPSTYLE_INTERVAL_TIME:
                    isChanged = ((ConfigTimeIntervalObject) comp).isChanged();
                    break;
                case COMPSTYLE_MIXED_FILE :
                    rgs = (Object[]) comp;
                    // Field 1 is asked only when field 0 reports no change; either one changing is
                    // enough.
                    if ((isChanged = ((CharField) rgs[0]).isChanged()) == false)
                        isChanged = ((IntegerRangeField) rgs[1]).isChanged();
                    break;
                case COMPSTYLE_RADIOBUTTON :
                {
                    JRadioButton rb = null;
                    String str = (String) getOrigValue(TYPE_STRING);
                    // Looks up the button for the stored value and falls back to "others" when
                    // that value has no button of its own. The item counts as changed when that
                    // button is no longer selected.
                    rb = (JRadioButton) ((Hashtable) comp).get(str);
                    if (rb == null)
                      rb = (JRadioButton) ((Hashtable) comp).get("others");
                    if (rb != null)
                       isChanged = !rb.isSelected();
                }
                    break;
                case COMPSTYLE_SLIDER :
                    isChanged = ((IntegerRangeField) comp).isChanged();
                    break;
                case COMPSTYLE_PASSWORD :
                    value1 = ((CharPasswordField) comp).getValue().toString();
                    value2 = (String) getOrigValue(TYPE_STRING);
                    // Changed when both strings exist and differ, or when exactly one is null.
                    if ((value1 != null && value2 != null && value1.compareTo(value2) != 0)
                        || (value1 != null && value2 == null)
                        || (value1 == null && value2 != null))
                        isChanged = true;
                    break;
                case COMPSTYLE_MULTI_FILES :
                {
                    JTable tb = (JTable) comp;
                    TableModel tm = tb.getModel();
                    if (origValue != null && origValue instanceof String_array) {
                        String_array sa = (String_array) origValue;
                        // Only rows up to the stored entry count are checked, so extra rows in the
                        // table do not count as a change.
                        for (int j = 0; j < sa.content.length; j++) {
                            if (sa.content[j].compareTo((String) tm.getValueAt(j, 0)) != 0) {
                                isChanged = true;
                                break;
                            }
                        }
                    }
                    break;
                }
                case COMPSTYLE_CHARFIELD :
                    value1 = ((CharField) comp).getText();
                    value2 = (String) getOrigValue(TYPE_STRING);
                    if ((value1 != null && value1.compareTo(value2) != 0)
                        || (value2 != null && value2.compareTo(value1) != 0))
                        isChanged = true;
                    break;
                case COMPSTYLE_COMBOBOX2 :
                // Compares the selected item with the raw stored object using equals.
                isChanged = !((JComboBox) comp).getSelectedItem().equals(getOrigValue(TYPE_ORIGINAL));
                    break;
                case COMPSTYLE_SLIDER2 :
                    rgs = (Object[]) comp;
                    // A null stored value expects button 0. Otherwise button 1 is expected, and
                    // only then is the field's own change state consulted.
                    if (origValue == null) {
                        isChanged = !((JRadioButton) rgs[0]).isSelected();
                    }
                    else {
                        if (((isChanged = !((JRadioButton) rgs[1]).isSelected()) == false))
                            isChanged = ((IntegerRangeField) rgs[2]).isChanged();
                    }
                    break;
                case COMPSTYLE_CHARFIELD2 :
                    if (origValue != null && origValue instanceof String_array)  {
                        // Compares the field text with the same toDisplay form that initComponent
                        // wrote.
                        value2 = ((String_array) origValue).toDisplay();
                        value1 = ((CharField) comp).getText();
                        if (value2.compareTo(value1) != 0)
                            isChanged = true;
                    }
                    else {
                        value1 = ((CharField) comp).getText();
                        /* without an original value, any entered text
                        counts as a change; an empty field does not */
                        isChanged = (value1.length() > 0);
                    }
                    break;
            } // switch
        return isChanged;
    }

    /**
     * Ignores its event, so initComponent can call it with null.
     */
    public void radioButton_actionPerformed(ActionEvent e) {
            JRadioButton radioButton = (JRadioButton) (((Object[])comp)[1]);
            IntegerRangeField textField = (IntegerRangeField) (((Object[])comp)[2]);
// the field is only editable while the second button is selected
            textField.setEnabled(radioButton.isSelected());

    }

    void resetValue() {
        if (keyword.compareTo("db_ltimo") == 0)
            {
                int i = 0;
         }
        // Only the baseline changes; the widget shows the default after the next initComponent.
        origValue = defaultValue;
    }

    /**
     * Writes the widget's current state under the keyword, prefixed by extKeyword when one is
     * given; for example, prefix "net." and keyword "port" give "net.port". The local keyword
     * shadows the field, which stays unchanged. Failures are only printed.
     */
    public void saveChange(JdmConfig config, String extKeyword) {
// to save the panel modification to the configuration file
// for all kind of panels
        int rc = 0;
        int i = 0;
        Object[] rgs;

        String keyword = this.keyword;
        if (extKeyword != null)
            keyword = extKeyword + keyword;

        System.out.println("saving " + keyword);
        switch (style){
             case COMPSTYLE_CHECKBOX :
             {
                 // Stored as "1" or "0", the same form getOrigValue(TYPE_BOOLEAN) reads back.
                 rc = config.insertPara(keyword, ((JCheckBox) comp).isSelected() ? "1" : "0", ZenveDexDef.CHAR_TYP);
                 break;
             }

             case COMPSTYLE_COMBOBOX :
             {
                int iTemp;
                iTemp = ((JComboBox) comp).getSelectedIndex();
               // The index is stored, and initComponent parses it back through TYPE_INTEGER.
               rc = config.insertPara(keyword, Integer.toString(iTemp), ZenveDexDef.CHAR_TYP);
               break;
             }
             case COMPSTYLE_DATE_TIME :
             {
               // Date-time, file and interval widgets write themselves through their own save
               // methods.
               rc = ((ConfigDateTimeObject) comp).save(config, keyword);
               break;
             }
             case COMPSTYLE_FILE :
             {
               rc = ((ConfigFilePathField) comp).save(config, keyword);
               break;
             }
             case COMPSTYLE_INTERVAL_TIME:
             {
               rc = ((ConfigTimeIntervalObject) comp).save(config, keyword);
               break;
             }
             case COMPSTYLE_MIXED_FILE :
             {
                rgs = (Object[]) comp;
                String filename = ((CharField) rgs[0]).getText().trim();
                String pagenum = ((IntegerRangeField) rgs[1]).getStringValue();
                String value = null;
                // An empty filename removes the key. A name containing a space is quoted, and the
                // page number follows after a space; for example, "my file.txt" with page "3"
                // gives "\"my file.txt\" 3".
                if (filename.length() == 0) {
                    rc = config.procDelete(keyword, 0);
                }
                else {
                    if (filename.indexOf(' ') > 0) {
                        value = "\"" + filename + "\"";
                    }
                    else
                        value = filename;
                    if (pagenum != null)
                        value += (" " + pagenum);

                    rc = config.insertPara(keyword, value, ZenveDexDef.CHAR_TYP);

                    }
                break;
            }

            case COMPSTYLE_RADIOBUTTON :
            {
               Enumeration e = ((Hashtable)comp).keys();
               JRadioButton rb = null;
               String str = null;

               while(e.hasMoreElements()) {
                    str = (String)e.nextElement();
                    rb = (JRadioButton) ((Hashtable)comp).get(str);
                    // The first selected key is written, and a selected "others" removes the key
                    // instead. With nothing selected, nothing is written and rc stays 0.
                    if (rb.isSelected()) {
                        if (str.compareTo("others") != 0)
                            rc = config.insertPara(keyword, str, ZenveDexDef.CHAR_TYP);
                        else
                            rc = config.procDelete(keyword, 0);
                        break;

                      }
                  }
                  break;
            }
            case COMPSTYLE_SLIDER :
            {
                String value = ((IntegerRangeField) comp).getStringValue();
                // A null field value removes the key rather than storing an empty one.
                if (value == null) {
                    rc = config.procDelete(keyword, 0);
                }
                else
                   rc = config.insertPara(keyword, value, ZenveDexDef.CHAR_TYP);
                break;
            }
            case COMPSTYLE_PASSWORD :
            {
                    String s = ((CharPasswordField) comp).getValue().toString();
                    // An empty password removes the key.
                    if (s == null || s.length() == 0) {
                        rc = config.procDelete(keyword, 0);

                    }
                    else
                   rc = config.insertPara(keyword, s, ZenveDexDef.CHAR_TYP);

                break;
         }
         case COMPSTYLE_MULTI_FILES :
         {
             // all table rows are stored together as one string array
             JTable tb = (JTable) comp;
             TableModel tm = tb.getModel();
             // An empty table removes the key; otherwise column 0 of every row is saved as one
             // String_array with the MSTR_TYP type.
             if (tm.getRowCount() <= 0) {
                  rc = config.procDelete(keyword, 0);
             }
             else {
                 String[] sa = new String[tm.getRowCount()];
                 for (i = 0; i < sa.length; i++) {
                        sa[i] = (String) tm.getValueAt(i, 0);
                    }
                 String_array sa2 = new String_array(sa);
                rc = config.insertPara(keyword, sa2, ZenveDexDef.MSTR_TYP);
            }

             break;
         }
        case COMPSTYLE_CHARFIELD :
        {
                String value = ((CharField) comp).getText();
                if (value == null || value.length() == 0) {
                        rc = config.procDelete(keyword, 0);

                    }
                else
                   rc = config.insertPara(keyword, value, ZenveDexDef.CHAR_TYP);

                break;
         }
         case COMPSTYLE_COMBOBOX2 :
         {
                // Stores the item text, matching what COMBOBOX2 compares against in isChanged.
                rc = config.insertPara(keyword, ((JComboBox) comp).getSelectedItem().toString(), ZenveDexDef.CHAR_TYP);
                break;
                }
         case COMPSTYLE_SLIDER2 :
         {
            rgs = (Object[]) comp;
            // Button 0 removes the key, and button 1 with a null field value also removes it.
            if (((JRadioButton) rgs[0]).isSelected()) {
                rc = config.procDelete(keyword, 0);
            }
            else {
                String value = ((IntegerRangeField) rgs[2]).getStringValue();
                if (value == null) {
                    rc = config.procDelete(keyword, 0);
                    }
                else
                   rc = config.insertPara(keyword, value, ZenveDexDef.CHAR_TYP);
            }
            break;
      }
      } // switch
      // Zero means success; any other code is only reported on standard output.
      if (rc != 0)
          System.out.println("fail to update " + keyword);

    }

    public void saveChange(JdmConfig config) {
        // Saves under the bare keyword, with no prefix.
        saveChange(config, null);
    }

    /**
     * Puts the keyword as the tooltip on every component the item owns. That is either the single
     * component, each radio button in the Hashtable, or each JComponent element of the array for
     * SLIDER2 and MIXED_FILE. Other shapes get no tooltip.
     */
    private void setToolTipText() {
        if (comp instanceof JComponent) {
            ((JComponent) comp).setToolTipText(keyword);
            return;
        }
        else if (style == COMPSTYLE_RADIOBUTTON) {
            Enumeration e = ((Hashtable) comp).elements();
            Object obj = null;
            while (e.hasMoreElements()) {
                obj = e.nextElement();
                if (obj instanceof JComponent) {
                    ((JComponent) obj).setToolTipText(keyword);
                }
            }
            return;
        }
        else if (style == COMPSTYLE_SLIDER2 || style == COMPSTYLE_MIXED_FILE) {
            Object[] objs = (Object[]) comp;
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] instanceof JComponent) {
                    ((JComponent) objs[i]).setToolTipText(keyword);
                }
            }
        }
    }

    public void setValue(Object value) {
        if (keyword.compareTo("db_ltimo") == 0)
            {
                int i = 0;
         }
        // Only records the baseline; call initComponent to show it.
        origValue = value;
    }
}
