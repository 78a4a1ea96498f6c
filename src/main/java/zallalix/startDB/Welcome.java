/*
 * First page of a start-database wizard: it shows a welcome text, a picture and a button bar with
 * Next, Cancel and Help. It also hands navigation back to the owning StartDBDialog. Cancel
 * disposes that dialog. Next creates the following page (StartDB_SelectMode, given the dialog and
 * this page) on the first press only, then passes it to the dialog's Next method. Any exception
 * raised while the panel is built is printed rather than thrown.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Welcome extends AbstractWizardPanel {
  private StartDBDialog dio;
  /**
   * The following page is kept after its first creation, so pressing Next again reuses the same
   * instance and whatever state it holds.
   */
  private AbstractWizardPanel next;
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",
                                                        LocaleManager.getLocale());
  /**
   * Read once from the bundle; it serves both as the wizard title and as the heading of the
   * welcome text area.
   */
  private String title = res.getString("Welcome_to_Startup");

  public Welcome(StartDBDialog dio) {
    super();
    this.dio = null;
    next = null;

    try {
      // The dialog is stored before jbInit so that the button handlers bound there can reach it.
      this.dio = dio;
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Bound by name through ReflectionAction, so this method must stay public and keep this exact
   * name.
   */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    dio.dispose();
  }

  public String getTitle() {
    return title;
  }

  void jbInit() throws Exception {
    // Both buttons are 80x20 with a mnemonic and an icon; each action calls a method of this panel
    // looked up by its string name.
    DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',
                                            DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
                                            new ReflectionAction(this, "cancel_Button_actionPerformed"));
    DbaButton next_Button = new DbaButton(new Dimension(80, 20), res.getString("Next"), 'N',
                                          DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
                                          new ReflectionAction(this, "next_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();
    // The welcome text joins four resource strings, separated by six spaces each.
    WizardTextArea textArea = new WizardTextArea(title,
      res.getString("This_wizard_helps_you") +
      "      " + res.getString("1Select_the_database") +
      "      " + res.getString("2Specify_the_database") +
      "      " + res.getString("3Depend_on_the"));
    JPanel panel1 = new JPanel(new BorderLayout(10, 0));
    JPanel panel2 = new JPanel(new VerticalFlowLayout());
    JPanel panel3 = new JPanel();
    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel5 = new JPanel(new VerticalFlowLayout(0));
    JPanel panel6 = new JPanel(new VerticalFlowLayout());
    JPanel panel7 = new JPanel(new VerticalFlowLayout());
    JPanel panel8 = new JPanel();
    panel3.setPreferredSize(new Dimension(630, 2));
    panel3.setBorder(BorderFactory.createEtchedBorder());
    // An empty 80-pixel-wide panel that acts as a gap between Next and Cancel in the right-aligned
    // bar.
    panel8.setPreferredSize(new Dimension(80, 0));
    panel8.setBorder(null);
    // Puts Next's label to the left of its icon, so the arrow image sits on the right.
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    panel4.add(next_Button);
    panel4.add(panel8);
    panel4.add(cancel_Button);
    panel4.add(help_Button);

    panel1.add(textArea, BorderLayout.CENTER);
    this.setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/StartDB.jpg"));
    this.setButtonBar(panel4);
    this.add(panel1, BorderLayout.CENTER);
    // Ties the help button to the help topic key for this page.
    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_Welcome", null);
  }

  public void next_Button_actionPerformed(ActionEvent e) {
    if (next == null) {
      next = new StartDB_SelectMode(dio, this);
    }
    dio.Next(next);
  }
}
