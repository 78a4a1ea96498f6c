/*
 * Panel with a bold heading label and, when enabled, read-only word-wrapped text below it.
 */
package zenvedex.CommonUt;

import zenvedex.GuiUt;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class WizardTextArea
    extends JPanel {
  private boolean haveText = true;

  public WizardTextArea(String title, String text, boolean haveText) {
    this.haveText = haveText;
    JLabel label = new JLabel(title);
    Font f = GuiUt.getDefaultFont();
    if (f != null) {
      // Uses a bold font eight points larger than the GuiUt default; for example, 12 becomes 20.
      // If no default font is set, it falls back to Dialog bold 20.
      label.setFont(new Font(f.getName(), Font.BOLD, f.getSize() + 8));
    }
    else {
      label.setFont(new Font("Dialog", Font.BOLD, 20));
    }
    JTextArea textarea = new JTextArea(text);
    // Takes the button background colour and no editing, so the text reads as a plain label.
    textarea.setBackground(UIManager.getColor("Button.background"));
    textarea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 4));
    textarea.setEditable(false);
    textarea.setLineWrap(true);
    textarea.setWrapStyleWord(true);
    this.setLayout(new BorderLayout(0, 0));
    this.add(label, BorderLayout.NORTH);
    // With haveText false, the text area is built but never added, and only the heading shows.
    if (this.haveText) {
      this.add(textarea, BorderLayout.CENTER);
    }
  }

  public WizardTextArea(String title, String text) {
    this(title, text, true);
  }
}
