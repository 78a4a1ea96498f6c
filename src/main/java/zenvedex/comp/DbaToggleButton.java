/*
 * A fixed-size, margin-free toggle button that, unless the language choice is English, appends its
 * mnemonic in parentheses when that letter is absent from the label. The constructors set the text
 * before the mnemonic, so the label is first stored plain and setMnemonic then adds the suffix;
 * later setText calls reapply the same rule against the stored mnemonic.
 */
package zenvedex.comp;

import zenvedex.locale.LocaleManager;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class DbaToggleButton extends JToggleButton
{
  public DbaToggleButton(String txt,char mnem,ImageIcon img)
  {
    this();
    setText(txt);
    setMnemonic(mnem);
    setIcon(img);
  }

  public DbaToggleButton(String txt,char mnem,ReflectionAction a,ImageIcon img)
  {
    this();
    setText(txt);
    setMnemonic(mnem);
    addActionListener(a);
    setIcon(img);
  }

  public DbaToggleButton()
  {
    // Preferred, minimum and maximum sizes are equal so layouts neither stretch nor shrink the
    // button.
    setPreferredSize(new Dimension(110,24));
    setMinimumSize(new Dimension(110,24));
    setMaximumSize(new Dimension(110,24));
    setMargin(new Insets(0,0,0,0));
  }

  public void setMnemonic(char c)
  {
    super.setMnemonic(c);
    // Language choice ENGLISH keeps the plain label. Otherwise a mnemonic not found in the text in
    // either case is appended, so "Save" with 'x' becomes "Save(x)".
    if(LocaleManager.getLanguageChoice()==LocaleManager.ENGLISH)return;
    String t=getText();
    String upper_t=t.toUpperCase();
    String lower_t=t.toLowerCase();

    if(t.length()>0&&upper_t.indexOf(c)<0&&lower_t.indexOf(c)<0) {
      super.setText(t+"("+c+")");
    }
  }

  public void setText(String t)
  {
    if(getMnemonic()==0||LocaleManager.getLanguageChoice()==LocaleManager.ENGLISH) {
      super.setText(t);
      return;
    }
    if(LocaleManager.getLanguageChoice()==LocaleManager.ENGLISH)return;
    // getMnemonic returns the key code, which Swing keeps upper-case for letters, so a later
    // setText("Save") with mnemonic 'x' shows "Save(X)".
    char c=(char)getMnemonic();
    String upper_t=t.toUpperCase();
    String lower_t=t.toLowerCase();

    if(t.length()>0&&upper_t.indexOf(c)<0&&lower_t.indexOf(c)<0) {
      super.setText(t+"("+c+")");
    }
    else if(t.length()>0) {
      super.setText(t);
    }
  }
}
