package zenvedex.comp;

import zenvedex.locale.LocaleManager;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 *
 * A fixed-size button that keeps its original text and, for non-default
 * languages, shows its mnemonic in parentheses after the text.
 *
 */

public class DbaButton extends JButton {

    private String text = null;

    public DbaButton() {
        this(new Dimension(80, 20));
    }

    public DbaButton(Dimension d) {
        this(d, true);
    }

    public DbaButton(Dimension d, boolean hasBorder) {
        setPreferredSize(d);
        setMaximumSize(d);
        setMinimumSize(d);
        setMargin(new Insets(0, 0, 0, 0));
        if (hasBorder)
            setBorder(BorderFactory.createRaisedBevelBorder());
    }

    public DbaButton(String t, char c) {
        this(new Dimension(80, 20), t, c, (ReflectionAction) null);
    }

    public DbaButton(Dimension d, boolean border, String t, char m, ImageIcon i, ReflectionAction action) {

        this(d, border);

        //Initialize
        setText(t);
        setMnemonic(m);
        setToolTipText(t);

        if (i != null)
            setIcon(i);

        if (action != null)
            addActionListener(action);
    }

    public DbaButton(String t, char c, ReflectionAction e) {
        this(new Dimension(80, 20), t, c, e);
    }

    public DbaButton(Dimension d, String t, char c, ReflectionAction e) {
        this(d, t, c, null, e);
    }

    public DbaButton(Dimension d, String t, char c, ImageIcon i, ReflectionAction e) {
        this(d, true);

        //Initialize
        setText(t);
        setMnemonic(c);
        setToolTipText(t);
        if (i != null)
            setIcon(i);

        if (e != null)
            addActionListener(e); //Add our reflectionAction.
    }


    /**
     * Get real text, regardless of locale
     *
     * @return the non-localised text
     */
    public String getRealText() {
        if (text != null)
            return text;
        else
            return super.getText();
    }

    public void setMnemonic(char key) {
        super.setMnemonic(key);

        // In language choice ENGLISH the text keeps no mnemonic suffix, so "Save" with 's' remains
        // "Save".
        if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH) {
            String value = getText();
            // Leave the text alone if it already contains the mnemonic.
            if (value.indexOf(Character.toLowerCase(key)) >= 0 ||
                value.indexOf(Character.toUpperCase(key)) >= 0)
                return;
            if (value.length() > 0) {
                // Drop an existing "(x)" suffix before appending the mnemonic.
                if (value.indexOf('(') > 0 && value.indexOf(')') > 0) {
                    value = String.copyValueOf(value.toCharArray(), 0, value.indexOf('('));
                }
                super.setText(value + "(" + key + ")");
            }
        }
    }

    /**
     * Sets the text, appending the mnemonic in parentheses for non-default languages.
     *
     * @param text the text to show
     */
    public void setText(String text) {
        // Save the text we are going to set.
        this.text = text;

        //Set the mnemonic if possible, depending on the language choice.
        if (getMnemonic() == 0 ||
            LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH) {
            super.setText(text);
            return;
        }

        if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH) {

            // We determine if we have the appropriate mnemonicChar
            char mnemonicChar = (char) getMnemonic();

            if (text.indexOf(Character.toLowerCase(mnemonicChar)) >= 0 ||
                text.indexOf(Character.toUpperCase(mnemonicChar)) >= 0) {
                super.setText(text);
                return;
            }
            else if (text.indexOf('(') >= 0 && text.indexOf(')') >= 0) {
                String associatedValue = String.copyValueOf(text.toCharArray(), 0, text.indexOf('('));
                super.setText(associatedValue + "(" + mnemonicChar + ")");
            }
            else {
                super.setText(text + "(" + mnemonicChar + ")");
            }
        }
        else {
            super.setText(text);
        }
    }
}
