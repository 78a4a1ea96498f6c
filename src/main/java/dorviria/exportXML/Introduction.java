/*
 * Opening page of the export wizard, showing introductory text with Next, Cancel and Help buttons
 * and no Previous button. Next lazily creates the ChooseDataSource page, passing this page as that
 * page's previous page, and reuses it on later presses. Cancel disconnects the dialog's shared
 * connection if it is open, then disposes the dialog.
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

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public
class Introduction
    extends AbstractWizardPanel {

  private ExXmlDialog exx = null;
  /**
   * Kept after the first Next so returning here and going forward shows the same ChooseDataSource
   * instance.
   */
  private AbstractWizardPanel nextPanel = null;

  private DBAResourceBundle res = new DBAResourceBundle(
      "dttproperties.Export.dtt_ExportXmlRes",
      LocaleManager.getLocale());
  private String title = res.getString("Page_title_Introduction");

  /**
   * Layout exceptions are only printed, leaving a possibly incomplete page.
   */
  public Introduction(ExXmlDialog exx) {
    super();
    try {
      this.exx = exx;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same shutdown as on the other pages: disconnect only a live connection, then close the whole
   * dialog.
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
   * Button handlers are bound by method name strings, so those strings must match the public
   * handler names below.
   */
  void jbInit() throws Exception {
    DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
        new ReflectionAction(this, "cancel_Button_actionPerformed"));
    DbaButton next_Button = new DbaButton(res.getString("Next"), 'N',
        new ReflectionAction(this, "next_Button_actionPerformed"));
    HelpButton help_Button = new HelpButton();

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel optionPanel = new JPanel(new VerticalFlowLayout());
    JPanel spacerPanel = new JPanel();
    WizardTextArea textArea = new WizardTextArea(title,
        res.getString("Xml_is_a_very"));

    next_Button.setText(res.getString("Next"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

    next_Button.setIcon(DBAImageResource.getResource(
        getClass(), "/dbautimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(
        getClass(), "/dbautimages/cancel.gif"));

    spacerPanel.setPreferredSize(new Dimension(80, 0));
    spacerPanel.setBorder(null);

    // There is no Previous button because this is the first page.
    buttonPanel.add(next_Button);
    buttonPanel.add(spacerPanel);
    buttonPanel.add(cancel_Button);
    buttonPanel.add(help_Button);

    setImage(DBAImageResource.getResource(getClass(),
                                          "/dttimages/ExportXML.jpg"));
    setButtonBar(buttonPanel);
    setTextArea(textArea);

    DataTransferFrame.frame.enableDialogHelp(this, help_Button,
                                             "wizard_ExportXml_Introduction",
                                             null);
  }

  /**
   * Hands this page to ChooseDataSource so its Back button can return here.
   */
  public void next_Button_actionPerformed(ActionEvent e) {
    if (this.nextPanel == null) {
      nextPanel = new ChooseDataSource(this.exx, this);
    }

    exx.Next(nextPanel);
  }
}
