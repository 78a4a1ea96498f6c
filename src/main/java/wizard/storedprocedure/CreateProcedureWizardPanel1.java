/*
 * The first page of the create-stored-procedure wizard: a picture on the left, two joined
 * description strings on the right, and Next, Cancel and Help buttons along the bottom. The
 * constructor stores the owning dialog and then builds the components. Next builds the second page
 * on the first click, keeps it, and hands it to the dialog with this page as its previous page.
 * Cancel disposes the whole dialog.
 */
package wizard.storedprocedure;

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

public class CreateProcedureWizardPanel1 extends AbstractWizardPanel {
  /**
   * Owning wizard dialog, set by the constructor before jbInit; both button handlers call through
   * it.
   */
  CreateProcedureWizardDlg parentDlg = null;
  /**
   * Cached second page, built on the first Next click and reused afterwards, so choices made on it
   * are still there after going back and forward again.
   */
  AbstractWizardPanel next = null;
  /**
   * Field initializers run in textual order, so this bundle must stay above title, which reads
   * from it.
   */
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
  String title = res.getString("Introduction");
  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();
  /**
   * Bottom button strip with a fixed 640 x 44 absolute layout; the buttons are placed by x offset
   * inside it.
   */
  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
  /**
   * Any exception from jbInit is printed and swallowed, so the caller can get a partly built page.
   */
  public CreateProcedureWizardPanel1(CreateProcedureWizardDlg dlg) {
    try {
      parentDlg = dlg;
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Closes the whole wizard, not just this page.
   */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }
  public String getTitle(){
    return title;
  }
  void jbInit() throws Exception {
    WizardTextPane jTextPane1 = new WizardTextPane(
      20,
      12,
      Color.white);
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel centerPanel = new JPanel(new XYLayout(640,480));

    // The two strings are joined with no separator, so any space between them must be in the
    // resource text itself.
    jTextPane1.setText(res.getString("Create_Procedure_Step1_Description1") +
      res.getString("Create_Procedure_Step1_Description2"));
    setLayout(new XYLayout(640, 480));
    setBorder(null);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new BorderLayout());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel2.add(jTextPane1, BorderLayout.CENTER);
    // On the 640 x 480 canvas, the image column takes 244 px and the text column 390 px, both 440
    // high, leaving 6 px spare on the right (244 + 390 = 634).
    centerPanel.add(jLabel1,  new XYConstraints(0, 0, 244, 440));
    centerPanel.add(jPanel2,  new XYConstraints(244, 0, 390, 440));
    // charge l'image d'accueil
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/storedprocedurewizard-1.gif");
    jLabel1.setIcon(imgIcon);
    // From here on this page uses a border layout: the centre panel fills the middle and the
    // button strip sits at the bottom.
    this.setLayout( new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.storedprocedure", null);
    // Handlers are named by string, not referenced, so renaming a handler method needs the string
    // changed too.
    previous_Button.addActionListener(new ReflectionAction(this,"previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this,"cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this,"next_Button_actionPerformed"));
    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Next_"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
    previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));
    this.add(jPanel1,BorderLayout.SOUTH);
    // The x offsets put the buttons in the order Next (333), Cancel (458), Help (548), all 13 px
    // from the top of the strip.
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
    this.add(centerPanel,java.awt.BorderLayout.CENTER);
    next_Button.setEnabled(true);
  }
  public void next_Button_actionPerformed(ActionEvent e) {
      // The page is built only once; later clicks reuse the same instance.
      if(next==null) {
      next = new CreateProcedureWizardPanel2(parentDlg, this);
    }
    // The dialog is given the page to move to.
    parentDlg.Next(next);
  }
}
