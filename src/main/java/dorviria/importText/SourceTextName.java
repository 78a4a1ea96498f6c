/*
 * Asks for the text file to import and moves the wizard on to a FileFormat page. The file name is
 * stored in imt.sourceFileName, which later pages share through the dialog. The FileFormat page is
 * cached in next and rebuilt only when that name changes, so going Back and then forward with the
 * same file keeps that page's settings. Next starts disabled and is enabled or disabled by the
 * path field's action events.
 */
package dorviria.importText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Second page of the text import wizard: picks the source file and builds the next page only when
 * the file name changes.
 */
public class SourceTextName extends AbstractWizardPanel {

  private ImTextDialog imt = null;
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportTextRes",
      LocaleManager.getLocale());
  /**
   * Kept as a field, unlike the other buttons, because the path field's listener enables and
   * disables it.
   */
  private DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N',
      DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
      new ReflectionAction(this, "next_Button_actionPerformed"));
  FilePathField filePath_TextField = null;
  private String title = res.getString("Page_title_ChooseSourceText");
  /**
   * Page shown by Previous.
   */
  private AbstractWizardPanel previous = null;
  /**
   * The cached FileFormat page; it is null until the first Next and again after the file name
   * changes.
   */
  private AbstractWizardPanel next = null;

  public SourceTextName(ImTextDialog imt, AbstractWizardPanel previous) {
    super();
    try {
      this.imt = imt;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void back_Button_actionPerformed(ActionEvent e) {
    imt.Next(previous);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    // Closes the connection only when it is open, then disposes the whole dialog.
    if (imt.connection != null && imt.connection.isConnected == true) {
      imt.connection.disconnect();
    }
    imt.dispose();
  }

  public String getTitle() {
    return title;
  }

  void jbInit() throws Exception {
    DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P',
        DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
        new ReflectionAction(this, "back_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
        DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
        new ReflectionAction(this, "cancel_Button_actionPerformed"));
    HelpButton help_Button = new HelpButton();

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel6 = new JPanel(new VerticalFlowLayout());
    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel panel8 = new JPanel();
    WizardTextArea area1 = new WizardTextArea(title, res.getString("Specify_text_file"));
    JLabel jlabel3 = new JLabel(res.getString("Text_file"));

    filePath_TextField = new FilePathField(imt, false, new DbaFileFilter("txt", "Text Files (*.txt)"));

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    // An empty 80-pixel spacer that separates Cancel and Help from Previous and Next.
    panel8.setPreferredSize(new Dimension(80, 0));
    panel8.setBorder(null);
    filePath_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
    filePath_TextField.setPreferredSize(new Dimension(380, 20));

    panel4.add(back_Button);
    panel4.add(next_Button);
    panel4.add(panel8);
    panel4.add(cancel_Button);
    panel4.add(help_Button);
    panel7.add(jlabel3);
    panel7.add(filePath_TextField);
    panel6.add(panel7);
    this.setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportText.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(panel6);

    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportText_SourceTextName", null);
    // Disabled until the path field reports a non-empty path.
    next_Button.setEnabled(false);

    filePath_TextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Recomputed on every action, so clearing the path disables Next again; a path of only
        // spaces still enables it, but it fails the exists check once trimmed.
        next_Button.setEnabled(filePath_TextField.getText().length() > 0);
      }
    });
  }

  /**
   * Rejects a missing or empty file; a different file name drops the cached next page.
   */
  public void next_Button_actionPerformed(ActionEvent e) {
    // The trimmed text is used for every check and for the stored name, e.g. " a.txt " is checked
    // and stored as a.txt.
    File file = new File(filePath_TextField.getText().trim());
    if (!file.exists()) {
      GuiUt.showErrorDlg(imt, res.getString("File") + " " + filePath_TextField.getText().trim() + " " +
                         res.getString("Not_exits"), null);
      return;
    }
    // An empty file stops here, and the wizard stays on this page.
    if (file.length() <= 0) {
      GuiUt.showErrorDlg(imt, filePath_TextField.getText().trim() + " " +
                         res.getString("size_cannot_be_zero"), null);
      return;
    }
    // On the first visit (null name) or with a new path, the cached page is dropped so that a
    // fresh FileFormat is built for the new file.
    if (imt.sourceFileName == null || !imt.sourceFileName.equals(filePath_TextField.getText().trim())) {
      next = null;
    }
    // The name is stored before FileFormat is built, so the new page finds the current name in
    // imt.
    imt.sourceFileName = filePath_TextField.getText().trim();
    if (next == null) {
      next = new FileFormat(imt, this);
    }
    // The cached page is reused when the name is unchanged.
    imt.Next(next);
  }
}
