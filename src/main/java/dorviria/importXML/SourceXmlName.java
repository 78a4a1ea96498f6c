/*
 * Wizard page that asks for the source XML file path and, on Next, checks the file and moves on to
 * the element-selection page. The Next button starts disabled and is enabled only while the path
 * field holds text. Next rejects a missing file or a zero-length file with an error dialog and
 * stays on this page. The following SpecifyBase page is kept in a field and reused while the path
 * matches imx.sourceFileName, and is rebuilt when the path changes. Navigation goes through
 * imx.Next, and Cancel closes any open connection on imx before disposing the dialog.
 */
package dorviria.importXML;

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
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SourceXmlName extends AbstractWizardPanel {

  /**
   * Owning wizard dialog; sourceFileName, connection and the navigation method live there and are
   * shared with SpecifyBase.
   */
  private ImXmlDialog imx = null;
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes",
      LocaleManager.getLocale());
  /**
   * Kept as a field rather than built in jbInit because filePath_TextField_keyReleased toggles its
   * enabled state after construction; it is bound by name to next_Button_actionPerformed.
   */
  private DbaButton next_Button = new DbaButton(new Dimension(80, 20),
                                                true,
                                                res.getString("Next"),
                                                'N',
                                                DBAImageResource.getResource(
      getClass(), "/dbautimages/next.gif"),
                                                new ReflectionAction(this,
      "next_Button_actionPerformed"));
  private FilePathField filePath_TextField = null;
  private String title = res.getString("Page_title_ChooseSourceXml");
  private AbstractWizardPanel previous = null;
  /**
   * Cached next page; null means SpecifyBase is built on the next click of Next.
   */
  private AbstractWizardPanel next = null;

  public SourceXmlName(ImXmlDialog imx, AbstractWizardPanel previous) {
    super();
    try {
      this.imx = imx;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void back_Button_actionPerformed(ActionEvent e) {
    imx.Next(previous);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    if (imx.connection != null && imx.connection.isConnected == true) {
      imx.connection.disconnect();
    }
    imx.dispose();
  }

  /**
   * Enables Next when the field is non-empty and disables it otherwise. The event argument is
   * never read, which lets the action listener in jbInit pass null. Text made only of spaces still
   * enables the button; next_Button_actionPerformed trims it before checking the file.
   */
  void filePath_TextField_keyReleased(KeyEvent e) {
    if (filePath_TextField.getText().length() > 0) {
      next_Button.setEnabled(true);
    }
    else {
      next_Button.setEnabled(false);
    }
  }

  public String getTitle() {
    return title;
  }

  void jbInit() throws Exception {
    DbaButton back_Button = new DbaButton(new Dimension(80, 20),
                                          true,
                                          res.getString("Previous"),
                                          'P',
                                          DBAImageResource.getResource(getClass(),
        "/dbautimages/previous.gif"),
                                          new ReflectionAction(this,
        "back_Button_actionPerformed"));

    DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),
                                            true,
                                            res.getString("Cancel"),
                                            'C',
                                            DBAImageResource.getResource(getClass(),
        "/dbautimages/cancel.gif"),
                                            new ReflectionAction(this,
        "cancel_Button_actionPerformed"));
    HelpButton help_Button = new HelpButton();

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel6 = new JPanel(new VerticalFlowLayout());
    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel panel8 = new JPanel();
    WizardTextArea area1 = new WizardTextArea(title,
                                              res.getString("Specify_Xml_file"));
    JLabel jlabel3 = new JLabel(res.getString("Xml_file"));

    filePath_TextField = new FilePathField(imx,
                                           false,
                                           new DbaFileFilter("xml",
        "XML Files (*.xml)"));

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    // panel8 is an empty spacer 80 pixels wide that separates Previous and Next from Cancel and
    // Help in the right-aligned button bar.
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
    this.setImage(DBAImageResource.getResource(getClass(),
                                               "/dttimages/ImportXML.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(panel6);

    //帮助
    DataTransferFrame.frame.enableDialogHelp(this, help_Button,
                                             "wizard_ImportXml_SourceXmlName",
                                             null);
    // Next starts disabled because the path field is empty at this point; only
    // filePath_TextField_keyReleased enables it.
    next_Button.setEnabled(false);

    //初始化完毕 设置一些监听器和状态等
    filePath_TextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        filePath_TextField_keyReleased(null);
      }
    });

  }

  public void next_Button_actionPerformed(ActionEvent e) {

    // The path is trimmed here and at each later use in this method, so surrounding spaces reach
    // neither the file checks nor imx.sourceFileName.
    File file = new File(filePath_TextField.getText().trim());
    if (!file.exists()) { //判断文件存在否
      GuiUt.showErrorDlg(imx,
                         res.getString("File") + " " +
                         filePath_TextField.getText().trim() + " " +
                         res.getString("Not_exits"),
                         null);
      return;
    }
    if (file.length() <= 0) { //判断文件大小是否为0
      GuiUt.showErrorDlg(imx,
                         filePath_TextField.getText().trim() + " " +
                         res.getString("size_cannot_be_zero"),
                         null);
      return;
    }

    // Example: the first Next with a.xml finds sourceFileName null, clears next and builds
    // SpecifyBase. Going Back and pressing Next again with a.xml keeps the cached page and its
    // tree selection. Typing b.xml instead clears the cache and rebuilds the page.
    if (imx.sourceFileName == null ||
        !imx.sourceFileName.equals(filePath_TextField.getText().trim())) { //如果异地 重建下级
      next = null;
    }
    // sourceFileName must be set before SpecifyBase is constructed, because that constructor
    // parses imx.sourceFileName. If parsing fails, next stays null, so the following click retries
    // even with the same path; initTree has already shown an error dialog for a parser failure.
    if (next == null) { //这样保证 只有在异地情况才异地 所以不管下级错误不错误 转到下级
      imx.sourceFileName = filePath_TextField.getText().trim();
      AbstractWizardPanel sb = new SpecifyBase(imx, this);
      if (! ( (SpecifyBase) sb).initTreeResult) { //解析树错误 那么不行
        next = null;
        return;
      }
      next = sb;

    }
    imx.Next(next);
  }

}
