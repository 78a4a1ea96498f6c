/*
 * Panel showing read-only text split at its first newline: the part before it goes in a bold
 * heading area at the top, and the rest in a plain body area in the centre. Both areas wrap lines
 * at word boundaries. Font sizes of zero or less keep the defaults, and a null colour uses the
 * look-and-feel button background. setBackground() is overridden so that the panel and both areas
 * always share one colour.
 */
package zenvedex.comp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A small panel showing non-editable text.
 * <p>
 * The first line of the text is printed with a larger bold font as a
 * heading; everything after the first line break is shown below it.
 */
public class WizardTextPane extends JPanel {

    /**
     * Default heading and body sizes; constructor values of zero or less keep them.
     */
    private int FirstLineFontSize = 18;
    private int OtherLineFontSize = 12;
    /**
     * Created here so both areas exist even when the text has no newline and the constructor
     * replaces only the title.
     */
    private WizardTextArea bodyarea = new WizardTextArea(this);
    private WizardTextArea titlearea = new WizardTextArea(this);

    public WizardTextPane(int _firstLineFontSize,
                          int _otherLineFontSize,
                          Color bgColor,
                          String _text) {
        setLayout(new BorderLayout(0, 0));
        if (_text != null) {
            // Example: "Welcome\nStep one\nStep two" gives the title "Welcome" and the body "Step
            // one\nStep two".
            int jumpline = _text.indexOf('\n');

            // With no newline, all the text becomes the title and the body stays empty.
            if (jumpline < 0) {
                titlearea = new WizardTextArea(this, _text);
            } else {
                titlearea = new WizardTextArea(this,
                        _text.substring(0, jumpline));
                bodyarea = new WizardTextArea(this,
                        _text.substring(jumpline + 1));
            }
        } else {
            titlearea = new WizardTextArea(this);
            bodyarea = new WizardTextArea(this);
        }
        // A null colour falls back to the look-and-feel's button background.
        Color bg = bgColor == null ? UIManager.getColor("Button.background") : bgColor;
        this.setBackground(bg);
        titlearea.setBackground(bg);
        bodyarea.setBackground(bg);

        if (_firstLineFontSize > 0)
            FirstLineFontSize = _firstLineFontSize;
        if (_otherLineFontSize > 0)
            OtherLineFontSize = _otherLineFontSize;

        // Keeps the area's default font family and changes only the style and size.
        titlearea.setFont(new Font(titlearea.getFont().getName(),
                Font.BOLD,
                FirstLineFontSize));
        bodyarea.setFont(new Font(bodyarea.getFont().getName(),
                Font.PLAIN,
                OtherLineFontSize));
        // Inner padding around the body text; the panel itself gets its own padding below.
        bodyarea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        add(titlearea, BorderLayout.NORTH);
        add(bodyarea, BorderLayout.CENTER);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }

    public WizardTextPane(int _firstLineFontSize,
                          int _otherLineFontSize,
                          Color bgColor) {
        this(_firstLineFontSize, _otherLineFontSize, bgColor, null);
    }

    public WizardTextPane(int _firstLineFontSize,
                          int _otherLineFontSize,
                          String _text) {
        this(_firstLineFontSize, _otherLineFontSize, null, _text);
    }

    public WizardTextPane(int _firstLineFontSize,
                          int _otherLineFontSize) {
        this(_firstLineFontSize, _otherLineFontSize, null, null);
    }

    public void setBackground(Color bgColor) {
        super.setBackground(bgColor);
        // The null checks cover calls made before the fields are assigned, such as those during
        // superclass construction.
        if (titlearea != null)
            titlearea.setBackground(bgColor);
        if (bodyarea != null)
            bodyarea.setBackground(bgColor);
    }

    public void setText(String _text) {
        // Null text is ignored, so both areas keep what they show.
        if (_text == null)
            return;

        int jumpline = _text.indexOf('\n');

        // With no newline only the title is replaced; the body keeps its previous text.
        if (jumpline < 0) {
            titlearea.setText(_text);
        } else {
            titlearea.setText(_text.substring(0, jumpline));
            bodyarea.setText(_text.substring(jumpline + 1));
            // Moving the caret to the start makes each area show its text from the top.
            bodyarea.setCaretPosition(0);
        }
        titlearea.setCaretPosition(0);
    }

    private static class WizardTextArea extends JTextArea {
        private final WizardTextPane owner;

        public WizardTextArea(WizardTextPane owner, String _text) {
            this.owner = owner;
            setEditable(false);
            // Lines wrap at word boundaries instead of scrolling sideways.
            setLineWrap(true);
            setWrapStyleWord(true);
            // A null text leaves the area empty.
            if (_text != null) {
                setText(_text);
            }
        }

        public WizardTextArea(WizardTextPane owner) {
            this(owner, null);
        }
    }
}
