/*
 * Lays out one wizard page from parts that subclasses supply after construction: the page body, an
 * optional image, a WizardTextArea heading and a button bar along the bottom. The constructor flag
 * fixes one of two arrangements for good. In old style, the image and the text share a left column
 * (oldLeft) beside the body (oldRight). Otherwise, the image sits west of the whole page and the
 * text sits above the body. The page title still comes from subclasses through WizardPanel.
 */
package zenvedex.CommonUt;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractWizardPanel
    extends JPanel implements WizardPanel {
  /**
   * Sits in the CENTER of this panel. In old style it holds the row built from oldLeft and
   * oldRight; otherwise it takes the body (CENTER) and the text (NORTH).
   */
  private JPanel content = new JPanel(new BorderLayout());
  private boolean isOldStyle = false;
  private JPanel oldLeft = new JPanel(new BorderLayout());
  private JPanel oldRight = new JPanel(new BorderLayout());

  public AbstractWizardPanel(boolean oldStyle) {
    isOldStyle = oldStyle;
    this.setBorder(BorderFactory.createEmptyBorder(5, 3, 0, 3));
    this.setLayout(new BorderLayout(10, 5));
    this.add(content, BorderLayout.CENTER);
    // oldLeft and oldRight are placed on screen only in old style, so content added to them
    // otherwise would never show.
    if (isOldStyle) {
      JPanel oldTop = new JPanel(new BorderLayout());
      oldTop.add(oldLeft, BorderLayout.WEST);
      oldTop.add(oldRight, BorderLayout.CENTER);
      content.add(oldTop, BorderLayout.CENTER);
    }
  }

  public AbstractWizardPanel() {
    this(false);
  }

  /**
   * By default no focus target is given; DetailDialog then requests focus for nothing.
   */
  public Component getFocusComponent() {
    return null;
  }

  public boolean initResult() {
    return true;
  }

  /**
   * Puts an etched 630x2 separator line above the given buttons and docks both at SOUTH.
   */
  public void setButtonBar(JPanel bpanel) {
    JPanel panel1 = new JPanel(new VerticalFlowLayout());
    JPanel panel2 = new JPanel();
    panel2.setPreferredSize(new java.awt.Dimension(630, 2));
    panel2.setBorder(BorderFactory.createEtchedBorder());
    panel1.add(panel2, null);
    panel1.add(bpanel, null);
    this.add(panel1, BorderLayout.SOUTH);
  }

  public void setContent(JPanel panel) {
    this.setContent(panel, false);
  }

  /**
   * When noBorder is true, the etched-plus-10-pixel padding border is not applied and the panel
   * keeps its own border.
   */
  public void setContent(JPanel panel, boolean noBorder) {
    if (isOldStyle) {
      if(!noBorder){
      panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
          createEtchedBorder(Color.white, new Color(148, 145, 140)),
                                                         BorderFactory.
                                                         createEmptyBorder(10,
          10, 10, 10)));
      }
      oldRight.add(panel, BorderLayout.CENTER);
    }
    else {
      if(!noBorder){
      panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
          createEtchedBorder(Color.white, new Color(148, 145, 140)),
                                                         BorderFactory.
                                                         createEmptyBorder(10,
          10, 10, 10)));
      }
      content.add(panel, BorderLayout.CENTER);
    }
  }

  /**
   * Old style fixes the label at 250x150 at the top of the left column. New style puts it left of
   * the body and above the button bar.
   */
  public void setImage(ImageIcon image) {
    if (isOldStyle) {
      JLabel label = new JLabel(image);
      label.setPreferredSize(new Dimension(250, 150));
      oldLeft.add(label, BorderLayout.NORTH);
    }
    else {
      this.add(new JLabel(image), BorderLayout.WEST);
    }
  }

  /**
   * Old style sizes the text to 250x100 beneath the image; new style places it above the body.
   */
  public void setTextArea(WizardTextArea text) {
    if (isOldStyle) {
      text.setPreferredSize(new Dimension(250, 100));
      oldLeft.add(text, BorderLayout.CENTER);
    }
    else {
      content.add(text, BorderLayout.NORTH);
    }
  }

}
