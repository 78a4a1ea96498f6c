/*
 * A spinner-style integer input built around an IntegerField, with up and down buttons that step
 * the value within [min, max] and an optional unit combo box with the entries page or frame, M and
 * G. Button clicks, key releases and focus loss each go through a handler that reads Value_Field
 * and adjusts or clamps it. The button and key handlers then call the single registered
 * ActionListener with a null event. With setDbbkful(true), 0 is accepted as an extra value outside
 * the range. setInitValue records the starting value and unit, which getHintValue and isChanged
 * later use.
 */
package zenvedex.textField;

import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class IntegerRangeField extends JPanel {
    /**
     * Values for dataType: PAGE and FRAME add a unit combo box whose first entry is page or frame,
     * and NORMAL (-1) shows no combo box.
     */
    public static final int DATA_TYPE_PAGE = 0;
    public static final int DATA_TYPE_FRAME = 1;
    public static final int DATA_TYPE_NORMAL = -1;

    // page
    public static final int UNIT_TYPE_PAGE = 0;
    // M(byte)
    public static final int UNIT_TYPE_MEGABYTES = 1;
    // G(byte)
    public static final int UNIT_TYPE_GIGABYTES = 2;
    /**
     * The UNIT_TYPE_ values equal combo box indices (page or frame 0, M 1, G 2), and NONE (-1)
     * means no unit has been recorded.
     */
    public static final int UNIT_TYPE_NONE = -1;

    /**
     * Public so containers such as IntervalField can reach the inner field directly; every handler
     * reads its value as an Integer.
     */
    public IntegerField Value_Field = new IntegerField(true);

    private JButton Up_Button = new JButton();
    private JButton Down_Button = new JButton();

    /**
     * Inclusive bounds applied by the step buttons, the focus-loss check and setInitValue(int).
     */
    private int min = 0;
    private int max = Integer.MAX_VALUE;

    /**
     * Character count of min as text, minus sign included, e.g. 2 for min -5 and 11 for
     * Integer.MIN_VALUE; clamping while typing starts only once the value is longer than this.
     */
    private int minFieldLen = 0;
    private boolean isDbbkful = false;
    private Integer objI = null;
    private boolean nullable = true;
    private boolean borderNormal = true;

    /**
     * Only one listener is kept; addActionListener replaces any earlier one.
     */
    private ActionListener listener = null;
    private String hintValue = null;

    private JComboBox unitComboBox = null;

    private int dataType = DATA_TYPE_NORMAL;
    /**
     * Set only by setInitValue(String); isChanged compares the current combo selection against it.
     */
    private int unitType = UNIT_TYPE_NONE;

    public IntegerRangeField(boolean borderNormal, int max, int min, int dataType) {
        super();

        try {
            this.max = max;
            this.min = min;
            this.borderNormal = borderNormal;
            this.dataType = dataType;

            // objI is only used here to measure the text length of min.
            objI = new Integer(this.min);
            minFieldLen = objI.toString().length();

            // Runs after the fields above are assigned, since the layout depends on borderNormal
            // and dataType.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public IntegerRangeField(boolean borderNormal, int max, int min) {
        this(borderNormal, max, min, DATA_TYPE_NORMAL);
    }

    public IntegerRangeField(int max, int min, boolean nullable) {
        this(true, max, min);
        // Assigned after the delegated constructor returns; nullable is read only at focus loss,
        // so the late assignment still takes effect.
        this.nullable = nullable;
    }

    public IntegerRangeField(int max, int min) {
        this(true, max, min);
    }

    public IntegerRangeField(int dataType) {
        this(true, Integer.MAX_VALUE, Integer.MIN_VALUE, dataType);
    }

    public IntegerRangeField() {
        this(Integer.MAX_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Argument order is value, then max, then min; setInitValue(int) clamps value into that range.
     */
    public IntegerRangeField(int value, int max, int min) {
        this(max, min);

        setInitValue(value);
    }

    /**
     * Steps down: an empty field jumps to max; in dbbkful mode the step below min lands on 0;
     * otherwise the value drops by one while it is above min. E.g. with min 16, 16 goes to 0, and
     * 0 then stays 0 because 0 > 16 is false.
     */
    public void Down_Button_actionPerformed(ActionEvent e) {
        Integer v = (Integer) Value_Field.getValue();

        if (v == null)
            Value_Field.setValue(max);
        else if (isDbbkful && v.intValue() == min)
            Value_Field.setValue(0);
        else if (v.intValue() > min)
            Value_Field.setValue(v.intValue() - 1);

        // The listener is notified after every click, even when the value did not change.
        if (listener != null)
            listener.actionPerformed(null);
    }

    /**
     * Mirror of the down step: an empty field jumps to min, in dbbkful mode 0 goes straight back
     * to min (e.g. 0 to 16), and otherwise the value rises by one while it is below max.
     */
    public void Up_Button_actionPerformed(ActionEvent e) {
        Integer v = (Integer) Value_Field.getValue();

        if (v == null)
            Value_Field.setValue(min);
        else if (isDbbkful && v.intValue() == 0)
            Value_Field.setValue(min);
        else if (v.intValue() < max)
            Value_Field.setValue(v.intValue() + 1);

        if (listener != null)
            listener.actionPerformed(null);
    }

    /**
     * Clamps the entered value into [min, max] and, when nullable is false, turns an empty field
     * into min. The key handler also calls it, with a null event. E.g. with min 1 and max 10, 15
     * becomes 10 and -4 becomes 1; 0 is kept only in dbbkful mode.
     */
    void Value_Field_focusLost(FocusEvent e) {
        Integer v = (Integer) Value_Field.getValue();

        if (v == null) {
            if (!nullable)
                Value_Field.setValue(min);

            return;
        }

        if (isDbbkful && v.intValue() == 0) {
            // zero is accepted as is in dbbkful mode
        } else {
            if (v.intValue() <= min)
                Value_Field.setValue(min);

            if (v.intValue() >= max)
                Value_Field.setValue(max);
        }
    }

    /**
     * The listener is notified on every key release, before any clamping, so it can see an
     * out-of-range value.
     */
    void Value_Field_keyReleased(KeyEvent e) {
        if (listener != null)
            listener.actionPerformed(null);

        // Cursor movement keys leave the value alone.
        if ((e.getKeyCode() == KeyEvent.VK_RIGHT) ||
                (e.getKeyCode() == KeyEvent.VK_LEFT) ||
                (e.getKeyCode() == KeyEvent.VK_HOME))
            return;

        Integer v = (Integer) Value_Field.getValue();
        if (v == null)
            return;
        // Clamping while typing waits until the value has more characters than min, so short
        // partial entries are not forced into range early. E.g. with min 0 and max 50, typing 7
        // (one character) is left alone, while 70 (two characters, at least max) becomes 50.
        if (v.toString().length() > minFieldLen) {
            if ((v.intValue() >= max) || (v.intValue() <= min)) {
                Value_Field_focusLost(null);
            }
        }

        // Enter applies the full focus-loss check whatever the length.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            Value_Field_focusLost(null);
    }

    public void addActionListener(ActionListener l) {
        listener = l;
    }

    /**
     * An empty field reads as 0, so this cannot tell empty from zero; getValue and isEmpty can.
     */
    public int getInt() {
        Integer v = (Integer) Value_Field.getValue();

        if (v == null)
            return 0;
        else
            return v.intValue();
    }

    /**
     * Appends a unit suffix from the combo index: 512 with M selected gives 512M, with G gives
     * 512G, and with page or frame gives plain 512. Returns null when the field has no value.
     */
    public String getStringValue() {
        Integer i = getValue();
        String text = null;
        int index = 0;

        if (i != null) {
            text = i.toString();
            if (unitComboBox != null) {
                index = unitComboBox.getSelectedIndex();
                if (index == UNIT_TYPE_MEGABYTES) {
                    text += 'M';
                } else if (index == UNIT_TYPE_GIGABYTES) {
                    text += 'G';
                }
            }
        }
        return text;
    }

    /**
     * The returned index lines up with the UNIT_TYPE_ constants.
     */
    public int getUnit() {
        if (unitComboBox == null)
            return UNIT_TYPE_NONE;

        return unitComboBox.getSelectedIndex();
    }

    public Integer getValue() {
        Integer v = (Integer) Value_Field.getValue();

        if (v == null)
            return null;

        return v;
    }

    /**
     * A unit selection that differs from the recorded unitType counts as a change. Because
     * unitType starts at UNIT_TYPE_NONE (-1), any selection counts as changed until
     * setInitValue(String) records a unit.
     */
    public boolean isChanged() {
        if ((unitComboBox != null) && (unitType != unitComboBox.getSelectedIndex()))
            return true;
        return Value_Field.isChanged();
    }

    /**
     * Checks the raw text, so text made only of whitespace counts as empty.
     */
    public boolean isEmpty() {
        String txt = Value_Field.getText();

        if ((txt == null) || (txt.trim().length() == 0))
            return true;
        else
            return false;
    }

    /**
     * The field takes the centre, and the up and down buttons stack in a two-row grid on the east
     * only when borderNormal. For a unit data type, the field and buttons are nested in a centre
     * panel so the combo box can take the east slot.
     */
    private void jbInit() throws Exception {
        setLayout(new BorderLayout());
        if (borderNormal) {
            Value_Field.setBorder(BorderFactory.createLoweredBevelBorder());
        } else {
            Value_Field.setBorder(BorderFactory.createEmptyBorder());
        }

        Value_Field.setPreferredSize(new Dimension(55, 20));
        Value_Field.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Value_Field_keyReleased(e);
            }
        });

        JPanel jPanel1 = new JPanel();

        jPanel1.setLayout(new GridLayout(2, 1));

        Value_Field.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                Value_Field_focusLost(e);
            }
        });

        // The handler methods are named here as strings.
        Up_Button.addActionListener(new ReflectionAction(this, "Up_Button_actionPerformed"));
        Down_Button.addActionListener(new ReflectionAction(this, "Down_Button_actionPerformed"));

        Up_Button.setBorder(BorderFactory.createRaisedBevelBorder());
        Up_Button.setPreferredSize(new Dimension(22, 10));
        Up_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/up.gif"));

        Down_Button.setBorder(BorderFactory.createRaisedBevelBorder());
        Down_Button.setPreferredSize(new Dimension(22, 10));
        Down_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/down.gif"));

        jPanel1.add(Up_Button, null);
        jPanel1.add(Down_Button, null);

        if (dataType != DATA_TYPE_NORMAL) {
            JPanel centerPanel = new JPanel(new BorderLayout());

            centerPanel.add(Value_Field, BorderLayout.CENTER);
            if (borderNormal) {
                centerPanel.add(jPanel1, BorderLayout.EAST);
            }
            // Combo entries are ordered to match the UNIT_TYPE_ indices: page or frame at 0, M at
            // 1, G at 2.
            if (dataType == DATA_TYPE_PAGE) {
                unitComboBox = new JComboBox(new String[]{"page",
                        "M",
                        "G"});
            } else if (dataType == DATA_TYPE_FRAME) {
                unitComboBox = new JComboBox(new String[]{"frame",
                        "M",
                        "G"});
            }

            unitComboBox.setPreferredSize(new Dimension(60, 20));

            add(centerPanel, BorderLayout.CENTER);
            add(unitComboBox, BorderLayout.EAST);
        } else {
            add(Value_Field, BorderLayout.CENTER);
            if (borderNormal) {
                add(jPanel1, BorderLayout.EAST);
            }
        }
    }

    /**
     * In dbbkful mode, the step buttons and the focus-loss check accept 0 alongside [min, max].
     */
    public void setDbbkful(boolean flag) {
        isDbbkful = flag;
    }

    /**
     * Passes the flag on to each child; the combo box exists only for unit data types.
     */
    public void setEnabled(boolean flag) {
        Value_Field.setEnabled(flag);
        Up_Button.setEnabled(flag);
        Down_Button.setEnabled(flag);
        if (unitComboBox != null)
            unitComboBox.setEnabled(flag);
    }

    /**
     * Trims the text, then, when a combo box exists, strips a trailing M or G and selects the
     * matching unit; any other ending selects page or frame. E.g. 512M records
     * UNIT_TYPE_MEGABYTES, selects index 1 and passes 512 on. Null or empty text leaves unitType
     * and the selection unchanged.
     */
    public void setInitValue(String value) {
        if (value != null) {
            value = value.trim();
        }
        if ((value != null) && (value.length() > 0) &&
                (unitComboBox != null)) {
            char last = value.charAt(value.length() - 1);

            if (last == 'M') {
                unitType = UNIT_TYPE_MEGABYTES;
                value = value.substring(0, value.length() - 1);
            } else if (last == 'G') {
                unitType = UNIT_TYPE_GIGABYTES;
                value = value.substring(0, value.length() - 1);
            } else {
                unitType = UNIT_TYPE_PAGE;
            }

            if (unitType == UNIT_TYPE_PAGE) {
                unitComboBox.setSelectedIndex(0);
            } else {
                unitComboBox.setSelectedIndex(unitType);
            }
        }

        // The stored hint is the value with its suffix removed.
        hintValue = value;
        Value_Field.setInitValue(value);
    }

    /**
     * Clamps into [min, max] before storing: with min 0 and max 100, 150 becomes 100 and -3
     * becomes 0; min is applied last, so it wins if min exceeds max.
     */
    public void setInitValue(int value) {
        value = value < max ? value : max;
        value = value > min ? value : min;
        hintValue = Integer.toString(value);
        Value_Field.setInitValue(value);
    }

    /**
     * The initial value, shown as a hint while the field is empty.
     */
    public String getHintValue() {
        return hintValue;
    }

    public void setNullable(boolean flag) {
        nullable = flag;
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        Value_Field.setToolTipText(text);
        if (unitComboBox != null)
            unitComboBox.setToolTipText(text);
    }

    /**
     * Null or blank text is ignored and leaves the current value in place.
     */
    public void setValue(String value) {
        if (value != null) {
            value = value.trim();
        }
        if ((value != null) && (value.length() > 0)) {
            Value_Field.setValue(value);
        }
    }

    public void setValue(int value) {
        Value_Field.setValue(value);
    }
}
