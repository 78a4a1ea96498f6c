/*
 * Fixed 640x480 non-resizable dialog at (200,150) that shows one wizard page, takes its title from
 * the page and moves focus to the page's chosen component.
 */
package zenvedex.CommonUt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class DetailDialog
    extends JDialog {
  private AbstractWizardPanel current = null;
  private JPanel self = new JPanel(new BorderLayout());

  /**
   * model is passed as JDialog's modal flag.
   */
  public DetailDialog(JDialog parent, boolean model) {
    super(parent, model);
    setLocation(200, 150);
    setSize(new Dimension(640, 480));
    setResizable(false);
    getContentPane().add(self);
  }

  public void setContent(AbstractWizardPanel panel) {
    current = panel;
    self.add(current, BorderLayout.CENTER);
    setTitle(current.getTitle());
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // Revalidate and repaint make a page added to an already-visible dialog show up.
    self.revalidate();
    self.repaint();
    Component comp = current.getFocusComponent();
    if (comp != null) {
      comp.requestFocus();
    }
  }

}
