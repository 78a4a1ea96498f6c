/*
 * Wizard page that collects XML layout options: whether columns become elements or attributes,
 * whether file names are linked, whether tag names are uppercased, whether a temp file is built,
 * and whether DTD/schema output is left out. Two listeners keep attribute mode and temp-file
 * building from both being selected. The controls are read only when Next is pressed, when they
 * are copied into the dialog's flags. The following XmlHeader page is created once and reused. The
 * page it came from is kept so Back returns to the same instance.
 */
package dorviria.exportXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public
class FormatSetting
    extends AbstractWizardPanel {

  private DBAResourceBundle res = new DBAResourceBundle(
      "dttproperties.Export.dtt_ExportXmlRes", LocaleManager.getLocale());
  private String title = res.getString("Page_title_FormatSetting");

  private ExXmlDialog exx = null;
  /**
   * Created on the first Next and kept, so going Back and forward again returns to the same
   * XmlHeader page and any input on it is kept.
   */
  private AbstractWizardPanel nextPanel = null;
  /**
   * Page shown by the Previous button; it is supplied by the caller, not created here.
   */
  private AbstractWizardPanel previous = null;

  private JCheckBox exportFileLink_CheckBox = new JCheckBox(res.getString(
      "Export_file_link"));
  private JCheckBox uppercaseTagName_CheckBox = new JCheckBox(res.getString(
      "Translate_all_tag"), true);
  private JCheckBox buildTempFile_CheckBox = new JCheckBox(res.getString(
      "Build_temp_file"), true);
  private JCheckBox notIncludeDtd_CheckBox = new JCheckBox(res.getString(
      "Xml_file_cannot_include"), false);
  /**
   * Element mode and temp-file building both start selected, which is a combination the listeners
   * allow.
   */
  private JRadioButton element_RadioButton = new JRadioButton(res.getString(
      "element"), true);

  private JRadioButton attribute_RadioButton = new JRadioButton(res.getString(
      "attribute"));

  /**
   * Any exception thrown while building the layout is only printed, so the page may still be
   * constructed with an incomplete layout.
   */
  public FormatSetting(ExXmlDialog exx, AbstractWizardPanel previous) {
    super();

    try {
      this.exx = exx;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only attribute_RadioButton has this listener. Choosing attribute mode clears the temp-file
   * box, while choosing element mode leaves it as it was.
   */
  public void attribute_RadioButton_actionPerformed(ActionEvent e) {
    buildTempFile_CheckBox.setSelected(!attribute_RadioButton.isSelected());
  }

  public void back_Button_actionPerformed(ActionEvent e) {
    exx.Next(previous);
  }

  /**
   * This is the opposite direction: ticking temp-file building while attribute mode is on switches
   * back to element mode. Example: attribute selected, then the box is ticked, so element becomes
   * selected and the pair stays consistent.
   */
  public void buildTempFile_CheckBox_actionPerformed(ActionEvent e) {
    if ( (buildTempFile_CheckBox.isSelected())
        && (attribute_RadioButton.isSelected())) {
      element_RadioButton.setSelected(true);
    }
  }

  /**
   * Disconnects only when a connection exists and reports itself connected, so cancelling before a
   * connection was made just closes the dialog.
   */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    if ( (exx.connection != null) && (exx.connection.isConnected)) {
      exx.connection.disconnect();
    }
    exx.dispose();
  }

  public String getTitle() {
    return this.title;
  }

  /**
   * Builds the buttons, the option panel and the help link. Each button handler is passed by its
   * method name as a string, so renaming a public handler requires changing the matching string
   * here.
   */
  void jbInit() throws Exception {
    DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P',
        new ReflectionAction(this, "back_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
        new ReflectionAction(this, "cancel_Button_actionPerformed"));
    DbaButton next_Button = new DbaButton(res.getString("Next"), 'N',
        new ReflectionAction(this, "next_Button_actionPerformed"));
    HelpButton help_Button = new HelpButton();

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel elementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel optionPanel = new JPanel(new VerticalFlowLayout(0, 0, 0, true,
                                                           false));
    JPanel spacerPanel = new JPanel();
    WizardTextArea textArea = new WizardTextArea(title,
                                                 res.
                                                 getString(
                                                     "Choose_each_as_an"));

    JLabel label = new JLabel(res.getString("Each_column_as_an"));
    ButtonGroup group = new ButtonGroup();

    // Text is placed left of the icon so the Next arrow follows the label.
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    back_Button.setIcon(DBAImageResource.
                        getResource(getClass(),
                                    "/dbautimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.
                        getResource(getClass(), "/dbautimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.
                          getResource(getClass(), "/dbautimages/cancel.gif"));

    // An 80-pixel gap separates Previous and Next from Cancel and Help.
    spacerPanel.setPreferredSize(new Dimension(80, 0));
    spacerPanel.setBorder(null);

    // The group makes element and attribute mutually exclusive.
    group.add(element_RadioButton);
    group.add(attribute_RadioButton);

    attribute_RadioButton.
        addActionListener(new ReflectionAction(this,
        "attribute_RadioButton_actionPerformed"));

    buildTempFile_CheckBox.addActionListener(new ReflectionAction(this,
        "buildTempFile_CheckBox_actionPerformed"));

    buttonPanel.add(back_Button);
    buttonPanel.add(next_Button);
    buttonPanel.add(spacerPanel);
    buttonPanel.add(cancel_Button);
    buttonPanel.add(help_Button);

    elementPanel.add(label);
    elementPanel.add(element_RadioButton);
    elementPanel.add(attribute_RadioButton);

    optionPanel.add(elementPanel);
    optionPanel.add(exportFileLink_CheckBox);
    optionPanel.add(uppercaseTagName_CheckBox);
    optionPanel.add(buildTempFile_CheckBox);
    optionPanel.add(notIncludeDtd_CheckBox);

    setImage(DBAImageResource.getResource(getClass(),
                                          "/dttimages/ExportXML.jpg"));
    setButtonBar(buttonPanel);
    setTextArea(textArea);
    setContent(optionPanel);

    // Links the Help button to this page's help topic key.
    DataTransferFrame.frame.enableDialogHelp(this, help_Button,
                                             "wizard_ExportXml_FormatSetting",
                                             null);
  }

  /**
   * Copies every control into the dialog's flags each time, so changes made after going Back are
   * picked up. Example: attribute selected and the temp box clear gives asElement false and
   * createTempFile false.
   */
  public void next_Button_actionPerformed(ActionEvent e) {
    if (this.nextPanel == null) {
      nextPanel = new XmlHeader(this.exx, this);
    }

    if (this.element_RadioButton.isSelected()) {
      this.exx.asElement = true;
    }
    else {
      this.exx.asElement = false;
    }

    if (this.exportFileLink_CheckBox.isSelected()) {
      this.exx.linkFileNameToFileType = true;
    }
    else {
      this.exx.linkFileNameToFileType = false;
    }

    if (this.uppercaseTagName_CheckBox.isSelected()) {
      this.exx.uppercaseTagName = true;
    }
    else {
      this.exx.uppercaseTagName = false;
    }

    if (this.buildTempFile_CheckBox.isSelected()) {
      this.exx.createTempFile = true;
    }
    else {
      this.exx.createTempFile = false;
    }

    if (notIncludeDtd_CheckBox.isSelected()) {
      exx.noschemadtd = true;
    }
    else {
      exx.noschemadtd = false;
    }

    // The flags are set before the swap, so the next page can already read them.
    exx.Next(nextPanel);
  }
}
