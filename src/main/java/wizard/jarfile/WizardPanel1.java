/*
 * Builds the wizard's first, introductory page: an image beside a localized description, with
 * Cancel, Next and Help buttons along the bottom. Cancel disposes the owning dialog. Next creates
 * the second page once, keeps it in the next field and hands it to the dialog's Next method, so
 * coming back here and going forward again shows the same second page with its entered values.
 */
package wizard.jarfile;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WizardPanel1
    extends AbstractWizardPanel {

  /**
   * Bottom button strip, 640 by 44, with Next, Cancel and Help placed at fixed x positions 333,
   * 458 and 548.
   */
  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));

  /**Construct the panel*/
  public WizardPanel1(AddJarfileWizardDlg parent) {
    // Any exception from building the layout is only printed, so the panel may appear partly built
    // instead of failing the dialog.
    try {
      // Stored so the Cancel and Next handlers can reach the dialog.
      parentDlg = parent;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }

  /**
   * Read by the dialog's Next method, which builds the window title from the wizard title, " -- "
   * and this text.
   */
  public String getTitle() {
    return title;
  }

  void jbInit() throws Exception {

    /**
     * Panel 1
     */
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));

    jTextPane1.setText(res.getString("Add_Jarfile_Step1_Description1") +
                       res.getString("Add_Jarfile_Step1_Description2"));

    this.setLayout(new XYLayout(640, 480));
    this.setBorder(null);

    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new BorderLayout());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

    jPanel2.add(jTextPane1, BorderLayout.CENTER);

    // The image takes the left 244 pixels and the description the next 390, both 440 high, which
    // leaves the bottom for the button strip.
    centerPanel.add(jLabel1, new XYConstraints(0, 0, 244, 440));
    centerPanel.add(jPanel2, new XYConstraints(244, 0, 390, 440));

    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/jarfilewizard-1.gif");
    jLabel1.setIcon(imgIcon);


    // Buttons

    this.setLayout(new BorderLayout());

    DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.jarfile", null);

    // Button listener
    previous_Button.addActionListener(new ReflectionAction(this,
        "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this,
        "cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this,
        "next_Button_actionPerformed"));

    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Next_"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));

    // add Button icons

    previous_Button.setIcon(DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/help.gif"));

    // add Button
    this.add(jPanel1, BorderLayout.SOUTH);
    // Only Next, Cancel and Help are placed here; the Previous button is configured but never
    // added, so this first page shows no way back.
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));

    this.add(centerPanel, BorderLayout.CENTER);
    next_Button.setEnabled(true);
  }

  public void next_Button_actionPerformed(ActionEvent e) {

    if (next == null) {
      next = new WizardPanel2(parentDlg, this);
    }
    parentDlg.Next(next);
  }


  DbaButton cancel_Button = new DbaButton();

  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();

  // resource
  DBAResourceBundle res =
      new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

  /**
   * Computed from res at construction, which works only because res is declared above this
   * initializer and field initializers run in textual order.
   */
  String title =
      res.getString("Introduction");
  /**
   * Cached second page, null until Next is first pressed.
   */
  AbstractWizardPanel next = null;
  AddJarfileWizardDlg parentDlg = null;

}
