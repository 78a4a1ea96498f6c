/*
 * Builds the first page of the ODBC import wizard, with an image, a welcome text and a button bar
 * holding Next, Cancel and Help. The page shares its state through the odbcDialog it is given.
 * Cancel closes that dialog's source and destination connections before disposing the dialog. Next
 * creates the ChooseSource page on first use, handing it this page, and asks the dialog to show
 * it.
 */
package dorviria.importODBC;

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

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Introduction extends AbstractWizardPanel
{
  /**
   * Cached ChooseSource page. It stays null until the first Next click and is reused on every
   * later click, so that page keeps whatever was entered in it.
   */
  private AbstractWizardPanel next1;
  private odbcDialog       odbcdlg;

  // ResourceBundle
  private DBAResourceBundle res                = new DBAResourceBundle(
    "dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
  private String            title = res.getString("Page_title_Welcome_to_ImportOdbc");

  /**
   * Construct the panel
   */
  public Introduction(odbcDialog odbcdlg)
  {
    this.odbcdlg      = null;
    this.next1        = null;

    try
    {
      this.odbcdlg      = odbcdlg;
      jbInit();
    }
    catch (Exception e)
    {
      // Setup failures are printed and swallowed, so the constructor still returns a panel even if
      // some components were never added.
      e.printStackTrace();
    }
  }

/**
 * Cancel button ActionPerformed
 * @param e ActionEvent
 */
  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    // Each connection is disconnected only if it exists and is still connected, and its field is
    // then cleared. A connection object that exists but is no longer connected is left in place.
    if (odbcdlg.sourceConnection != null && odbcdlg.sourceConnection.isConnected())
    {
      odbcdlg.sourceConnection.disconnect();
      odbcdlg.sourceConnection = null;
    }
    if (odbcdlg.destinationConnection != null &&
        odbcdlg.destinationConnection.isConnected())
    {
      odbcdlg.destinationConnection.disconnect();
      odbcdlg.destinationConnection = null;
    }
    odbcdlg.dispose();
  }

/**
 * @return String
 */
  public String getTitle()
  {
    return title;
  }

  /**
   * Initialize the components in the panel
   */
  void jbInit() throws Exception
  {
    // Each action is given its handler method's name as a string, so renaming a public handler
    // requires changing the matching string too.
    DbaButton   cancel_Button    = new DbaButton(
      res.getString("Cancel"), 'C',
      new ReflectionAction(this, "cancel_Button_actionPerformed")),
                next_Button      = new DbaButton(
      res.getString("Next"), 'N',
      new ReflectionAction(this, "next_Button_actionPerformed"));

    HelpButton help_Button = new HelpButton();
    JPanel           panel4            = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    WizardTextArea   area1             = new WizardTextArea(title,
        res.getString("Odbc_is_a_common"));

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setIcon(DBAImageResource.getResource(
      this.getClass(), "/dbautimages/next.gif"));
    cancel_Button.setIcon(
      DBAImageResource.getResource(this.getClass(),
         "/dbautimages/cancel.gif"));

    // Add buttons
    panel4.add(next_Button);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button);
    panel4.add(help_Button);

    // Set images, buttons and Title
    setImage(DBAImageResource.getResource(this.getClass(),
      "/dttimages/ImportODBC.jpg"));
    setButtonBar(panel4);
    setTextArea(area1);
    DataTransferFrame.frame.enableDialogHelp(this, help_Button,
        "wizard_ImportODBC_Introduction", null);
  }

/**
 * Next button ActionPerformed. Show the data source panel.
 * @param e ActionEvent
 */
  public void next_Button_actionPerformed(ActionEvent e)
  {
    if (next1 == null)
      next1 = new ChooseSource(odbcdlg,this);
    odbcdlg.Next(next1);
  }
}
