/*
 * First page of the XML import wizard, which shows a welcome text with Next, Cancel and Help
 * buttons. Next creates the SourceXmlName page on first use and keeps it, so returning to this
 * page and going forward again shows that same page with its entries kept. Cancel closes any open
 * connection on the shared dialog and disposes it.
 */
package dorviria.importXML;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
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

/** First panel of 'Import Data from an XML file' wizard
 *
 */
public class Introduction extends AbstractWizardPanel {
  private ImXmlDialog imx = null;
  private AbstractWizardPanel next1 = null;
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
  private String title = res.getString("Page_title_WelcomeToWizard");
  public Introduction(ImXmlDialog imx) {
    // An exception in jbInit is only printed, so the page may show without its buttons.
    try {
      this.imx = imx;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * This method is called when the Cancel button is pressed
   *
   * @param e the action event
   */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    // At this first step there is usually no connection yet, so the null and isConnected checks
    // guard the disconnect.
    if (this.imx.connection != null && this.imx.connection.isConnected)
      this.imx.connection.disconnect();
    imx.dispose();
  }
  /**
   * This method returns this panel's title
   *
   * @return the title
   */
  public String getTitle() {
    return this.title;
  }
  void jbInit() throws Exception{
    // The string given to ReflectionAction must match the handler method name below, or the button
    // does nothing.
    DbaButton next_Button = new DbaButton(
			new Dimension(80, 20), 
			true, 
			res.getString("Next"), 
			'N',
			DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"), 
			new ReflectionAction(this, "next_Button_actionPerformed")
	);
    DbaButton cancel_Button = new DbaButton(
			new Dimension(80, 20), 
			true, 
			res.getString("Cancel"), 
			'C',
			DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"), 
			new ReflectionAction(this, "cancel_Button_actionPerformed")
	);
    HelpButton help_Button = new HelpButton();
    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    WizardTextArea area1 = new WizardTextArea(this.title, res.getString("Xml_is_a_useful"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    panel4.add(next_Button);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button);
    panel4.add(help_Button);
   
    this.setImage(DBAImageResource.getResource(this.getClass(),"/dttimages/ImportXML.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(new JPanel(), true);
    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportXml_Introduction", null);
  }
  /**
   * This method is called when the Next button is pressed
   *
   * @param e the action event
   */
  public void next_Button_actionPerformed(ActionEvent e) {
    // Built once with this page as its previous page, then reused on later presses so the page
    // keeps its state.
    if (this.next1 == null)
      this.next1 = new SourceXmlName(this.imx, this);
    this.imx.Next(this.next1);
  }
}//endclass Introduction
