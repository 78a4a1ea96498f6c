/*
 * Builds the introduction page of the schema wizard: a picture on the left, localized description
 * text on the right, and a bottom bar with Next, Cancel and Help. ReflectionAction binds each
 * button to a handler method given by its name as a string. Next creates the second page on first
 * use and reuses it afterwards, so anything typed there is kept when the user moves back and
 * forth.
 */
package wizard.schema;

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

 public class CreateSchemaWizardPanel1 extends AbstractWizardPanel {

   CreateSchemaWizardDlg parentDlg = null;
   /**
    * Second page, created on the first Next click and kept so later clicks return to the same
    * instance with its entered data.
    */
   AbstractWizardPanel  next = null;
   private JPanel jPanel1;
   DbaButton cancel_Button = new DbaButton();
   DbaButton next_Button = new DbaButton();
   DbaButton previous_Button = new DbaButton();
   HelpButton help_Button = new HelpButton();
   DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
   String title = res.getString("Introduction");


  //Construct the panel
  public CreateSchemaWizardPanel1(CreateSchemaWizardDlg dlg) {
    try {
        parentDlg = dlg;

      // The bottom button bar, 640 by 44, must exist before jbInit runs because jbInit adds the
      // buttons into it.
      jPanel1 = new JPanel(new XYLayout(640, 44));
      jbInit();
    }
    catch(Exception e) {
      // Any failure while building the page is printed and swallowed, so the dialog still opens
      // with whatever was built.
      e.printStackTrace();
    }
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    // Disposing the parent dialog ends the wizard from this page.
    parentDlg.dispose();
  }

  public String getTitle(){
    return title;
  }

  //Component initialization
  void jbInit() throws Exception  {
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    jTextPane1.setText(res.getString("Create_Schema_Step1_Description1") + res.getString("Create_Schema_Step1_Description2"));
    setLayout(new XYLayout(640, 480));
    setBorder(null);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new BorderLayout());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

    jPanel2.add(jTextPane1, BorderLayout.CENTER);
    // The 640-wide area is split into a 244-pixel image column and a 390-pixel text column
    // starting at x 244, both 440 pixels tall.
    centerPanel.add(jLabel1, new XYConstraints(0, 0, 244, 440));
    centerPanel.add(jPanel2, new XYConstraints(244, 0, 390, 440));

    //images
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/schemawizard-1.gif");
    jLabel1.setIcon(imgIcon);

    // This BorderLayout replaces the XYLayout set above before any child is added to the panel, so
    // the final arrangement is the button bar at SOUTH and centerPanel at CENTER.
    setLayout(new BorderLayout());

    // All three pages use the same help key, so Help opens the same topic on every step.
    DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.schema", null);

    previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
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

    //Done
    add(jPanel1, BorderLayout.SOUTH);
    // Previous is not placed on this first page; Next, Cancel and Help sit at x 333, 458 and 548,
    // the same spots as on the later pages.
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
    add(centerPanel, BorderLayout.CENTER);
    next_Button.setEnabled(true);
  }

  //Next
  public void next_Button_actionPerformed(ActionEvent e) {
    // Create page 2 lazily, with this panel as its previous page, then let the dialog show it.
    if(next == null){
        next = new CreateSchemaWizardPanel2(parentDlg, this);
    }
    parentDlg.Next(next);
  }
}
