/*
 * Shows the wizard's introduction step: a picture on the left, a localized description on the
 * right, and a bottom bar with Cancel, Next and Help. Next creates the second step once and hands
 * it to the dialog's Next method, and Cancel disposes of the whole dialog. No data is entered
 * here, so this step writes none of the dialog's shared fields.
 */
package wizard.ivftidx;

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

public class IVFTidxWizardPanel1 extends AbstractWizardPanel
{
  DbaButton cancel_Button;
  HelpButton help_Button;
  private JPanel jPanel1;
  /**
   * The second step is built lazily on the first Next and then reused, so what the user entered
   * there survives a Previous followed by a return.
   */
  AbstractWizardPanel next;
  DbaButton next_Button;
  IVFTidxWizardDlg parentDlg;
  DbaButton previous_Button;
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = this.res.getString("IVF_Step1_Introduction");

  public IVFTidxWizardPanel1(IVFTidxWizardDlg dlg)
  {
    this.parentDlg = null;
    this.next = null;
    this.cancel_Button = new DbaButton();
    this.next_Button = new DbaButton();
    this.previous_Button = new DbaButton();
    this.help_Button = new HelpButton();
    this.jPanel1 = new JPanel(new XYLayout(640, 44));
    try
    {
      this.parentDlg = dlg;
      jbInit();
    }
    catch (Exception e)
    {
      // Any exception from jbInit is only printed, so the panel is still returned, possibly with
      // part of its layout missing.
      e.printStackTrace();
    }
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    this.parentDlg.dispose();
  }

  public String getTitle()
  {
    return this.title;
  }

  void jbInit()
    throws Exception
  {
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    // The two resource strings are joined with no separator between them.
    jTextPane1.setText(this.res.getString("IVF_Step1_Description1") + this.res.getString("IVF_Step1_Description2"));
    setLayout(new XYLayout(640, 480));
    setBorder(null);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new BorderLayout());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel2.add(jTextPane1, "Center");
    // Absolute layout: the 244-pixel image column and the 390-pixel text column sit side by side,
    // both 440 pixels high.
    centerPanel.add(jLabel1, new XYConstraints(0, 0, 244, 440));
    centerPanel.add(jPanel2, new XYConstraints(244, 0, 390, 440));
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/tidxwizard-1.gif");
    jLabel1.setIcon(imgIcon);
    setLayout(new BorderLayout());
    // Ties the Help button to the wizard's help topic.
    DbFrame.frame.enableDialogHelp(this, this.help_Button, "Wizard_ivftidx", null);
    // ReflectionAction routes each button's click to the method named by the string, so these
    // strings must match the handler method names exactly.
    this.previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    this.cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    this.next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
    this.cancel_Button.setMnemonic('C');
    this.cancel_Button.setText(this.res.getString("Cancel"));
    this.next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    this.next_Button.setMnemonic('N');
    this.next_Button.setText(this.res.getString("Next_"));
    this.previous_Button.setMnemonic('P');
    this.previous_Button.setText(this.res.getString("_Previous"));
    this.previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
    this.next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
    this.cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
    this.help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
    add(this.jPanel1, "South");
    // Only Cancel, Next and Help are placed in the button bar; as the first step, this panel shows
    // no Previous button.
    this.jPanel1.add(this.cancel_Button, new XYConstraints(458, 13, -1, -1));
    this.jPanel1.add(this.next_Button, new XYConstraints(333, 13, -1, -1));
    this.jPanel1.add(this.help_Button, new XYConstraints(548, 13, -1, -1));
    add(centerPanel, "Center");
    // Next is usable at once because this step asks for no input.
    this.next_Button.setEnabled(true);
  }

  public void next_Button_actionPerformed(ActionEvent e)
  {
    if (this.next == null)
      this.next = new IVFTidxWizardPanel2(this.parentDlg, this);
    this.parentDlg.Next(this.next);
  }
}
