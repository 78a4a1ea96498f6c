/*
 * Builds the page that collects the jarfile name and physical path. Next stays disabled until the
 * name field holds text, checked on each key release. On Next, the trimmed name and path are
 * written into the owning dialog's fields. The review page is then either created, which builds
 * its SQL from those fields, or told to rebuild its SQL, before the dialog switches to it.
 * Previous switches back to the page passed in at construction.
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
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class WizardPanel2
    extends AbstractWizardPanel {

  /**
   * Bottom button strip, 640 by 44, holding Previous, Next, Cancel and Help at fixed x positions
   * 242, 333, 458 and 548.
   */
  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
  /**Construct the panel*/
  public WizardPanel2(AddJarfileWizardDlg parent, AbstractWizardPanel previous) {
    try {
      parentDlg = parent;
      // The page shown on Previous; in this wizard it is the first page, which passes itself.
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }

  public String getTitle() {
    return title;
  }

  void jbInit() throws Exception {
    JLabel jLabel1 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JPanel jPanel3 = new JPanel(new XYLayout());
    JPanel jPanel2 = new JPanel(new XYLayout());
    JPanel jPanel5 = new JPanel();
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    JPanel emptyPane = new JPanel();
    JPanel panel6 = new JPanel(new BorderLayout());

    // A spacer 5 pixels wide, placed east of the description, keeps the text off the scroll pane's
    // right edge.
    emptyPane.setPreferredSize(new Dimension(5, 0));

    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18, 12, res.getString(
        "Add_Jarfile_Step2_Description"));

    panel6.add(jTextPane1, BorderLayout.CENTER);
    panel6.add(emptyPane, BorderLayout.EAST);

    JLabel jLabel2 = new JLabel();
    jScrollPane1.setBorder(null);
    this.setBorder(null);
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jLabel2.setText(res.getString("Jarfile_name"));
    nameCharField.setMaximumSize(new Dimension(4, 20));
    // Key release is used so that the field's text already includes the typed character when the
    // Next state is recomputed.
    nameCharField.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        nameCharField_keyReleased(e);
      }
    });
    jLabel5.setText(res.getString("Jarfile_physical_path"));
    jPanel5.setLayout(new XYLayout());
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    // Left column: the image fills the top 150 pixels and the scrolling description the 290 below.
    // The right column, 390 by 440, holds the two input boxes, the name box at y 284 and the path
    // box at y 360.
    centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    centerPanel.add(jPanel3, new XYConstraints(250, 0, 390, 440));

    jPanel5.add(jLabel5, new XYConstraints(12, 4, -1, -1));
    jPanel5.add(pathCharField, new XYConstraints(14, 22, 320, 20));
    jPanel2.add(nameCharField, new XYConstraints(12, 24, 320, 17));
    jPanel2.add(jLabel2, new XYConstraints(12, 5, -1, -1));
    jPanel3.add(jPanel2, new XYConstraints(10, 284, 361, 56));
    jPanel3.add(jPanel5, new XYConstraints(10, 360, 361, 56));
    centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(panel6, null);

    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
        "/jdbaimages/jarfilewizard-2.gif");
    jLabel1.setIcon(imgIcon);

    // Starts disabled because the name field starts empty; only nameCharField_keyReleased turns it
    // on.
    next_Button.setEnabled(false);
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
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));

    this.add(centerPanel, BorderLayout.CENTER);

  }

  void nameCharField_keyReleased(KeyEvent e) {
    // Empty text disables Next and any other text enables it; for example, typing one letter
    // enables it and deleting it disables it again. The path field has no such check, so an empty
    // path is passed on.
    if (nameCharField.getText().equalsIgnoreCase("")) {
      next_Button.setEnabled(false);
    }
    else {
      next_Button.setEnabled(true);
    }

    // Enter advances only while Next is enabled; it calls the handler directly instead of
    // clicking the button.
    if (e.getKeyCode() == KeyEvent.VK_ENTER && next_Button.isEnabled()) {
      next_Button_actionPerformed(null);
    }

  }

  public void next_Button_actionPerformed(ActionEvent e) {

    // set jarfile_name && jarfile_path to parent dlg
    parentDlg.jarfile_name = nameCharField.getText().trim();
    parentDlg.jarfile_path = pathCharField.getText().trim();

    // On a return visit the cached review page still shows SQL built from the earlier values, so
    // it is rebuilt, which also replaces any edits the user made there.
    if (next == null) {
      // A new review page builds its SQL during its own construction, so no separate buildSQL call
      // is needed on this path.
      next = new WizardPanel3(parentDlg, this);
    }
    else {
      (( (WizardPanel3) next)).buildSQL();
    }
    parentDlg.Next(next);
  }

  public void previous_Button_actionPerformed(ActionEvent e) {
    // Reuses the earlier page object, so its state is kept.
    parentDlg.Next(previous);
  }

  CharField nameCharField = new CharField(128, true);
  CharField pathCharField = new CharField(255, true);
  DbaButton cancel_Button = new DbaButton();

  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();

  // resource
  DBAResourceBundle res =
      new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

  String title =
      res.getString("Add_Jarfile_Step2_title");
  /**
   * Cached review page, created on the first Next and reused afterwards.
   */
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;
  AddJarfileWizardDlg parentDlg = null;


}
