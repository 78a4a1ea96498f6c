/*
 * Shows a log file's text read-only inside a LogDialog. The constructor stores the dialog and file
 * name before jbInit runs. jbInit builds the page, picks the help topic from the LogDialog's
 * parent type, and finally loads the file into the text pane. OK disposes the LogDialog.
 */
package dorviria.importODBC;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import dorviria.exportText.ExTextDialog;
import dorviria.exportXML.ExXmlDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class ViewLogFile extends AbstractWizardPanel
{
  private LogDialog        logdlg                  = null;
  private String          logName                  = "";

  // ResourceBundle
  private DBAResourceBundle res                    = new DBAResourceBundle(
    "dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
  private String            title    = res.getString("Page_title_viewlogfile");
  private JTextPane         logContent_TextPane    = new JTextPane();

  /**
   * Construct the panel
   */
  public ViewLogFile(LogDialog logdlg, String logName)
  {
    this.logdlg                       = null;

    try
    {
      // Both fields must be set before jbInit, which reads logdlg.parent and logName.
      this.logdlg                      = logdlg;
      this.logName = logName;
      jbInit();
    }
    catch (Exception e)
    {
      // Setup errors are only printed, and the page is still returned.
      e.printStackTrace();
    }
  }

  /**
   * Clears the pane first, so a missing file or failed read leaves it empty. A missing file raises
   * a warning naming it, and read errors show the exception message.
   */
  private void getFileContent( String filename )
  {
    try
    {
      logContent_TextPane.setText("");
      // A relative name such as DTTERROR.LOG resolves against the process's working directory.
      File file = new File(filename);
      if (!file.exists())
      {
        GuiUt.showWarningDlg(this, res.getString("Warning"), filename + " " + res.getString("Is_not_exist"));
        return;
      }
      int size = (int) file.length();
      int chars_read = 0;
      FileReader in = new FileReader(file);
      // The buffer is sized from the file length in bytes, which bounds how many characters the
      // reads can return. Only the chars_read filled characters are shown, so a 100-byte file
      // decoded to 90 characters displays just those 90.
      char[] data = new char[size];
      // Reads repeat while the reader reports data ready, and each call continues filling the
      // buffer where the previous one stopped.
      while(in.ready())
        chars_read += in.read( data, chars_read, size-chars_read );
      in.close();
      logContent_TextPane.setText(new String( data, 0, chars_read ));
    }
    catch ( IOException e )
    {
      GuiUt.showErrorDlg( this, e.getMessage(), null );
    }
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
    DbaButton   ok_Button        = new DbaButton(new Dimension(80, 20), true,
      res.getString("OK"), 'O',
      DBAImageResource.getResource(this.getClass(),"/dbautimages/ok.gif"),
      new ReflectionAction(this, "ok_Button_actionPerformed"));

    HelpButton help_Button = new HelpButton();
    JLabel           label1            = new JLabel();
    JLabel           label2            = new JLabel(res.getString("Log_information"));
    WizardTextArea   area1             = new WizardTextArea(title,
        "");
    JScrollPane jscroll = new JScrollPane(logContent_TextPane);
    logContent_TextPane.setCaretPosition(0);

    JPanel logdlgPanel = new JPanel( new BorderLayout() );
    JPanel            panel10                    = new JPanel( new FlowLayout(FlowLayout.RIGHT));
    // The help topic follows the parent dialog: the text and XML export dialogs each get their own
    // topic, and every other parent uses the ODBC log topic.
    if (logdlg.parent instanceof ExTextDialog)
      DataTransferFrame.frame.enableDialogHelp(this,help_Button,"wizard_ExportText_Introduction",null);
    else if (logdlg.parent instanceof ExXmlDialog)
      DataTransferFrame.frame.enableDialogHelp(this,help_Button,"wizard_ExportXml_Introduction",null);
    else
      DataTransferFrame.frame.enableDialogHelp(this,help_Button,"wizard_ImportODBC_ViewLogFile",null);

    // set size
    jscroll.setPreferredSize(new Dimension(0, 400));
    jscroll.setBorder(BorderFactory.createLineBorder(null));

    //set text component not editable
    logContent_TextPane.setEditable(false);

    // Add buttons
    panel10.add(ok_Button);
    panel10.add(help_Button);
    logdlgPanel.add(jscroll,BorderLayout.CENTER);

    // Set images, buttons and Title
    setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ImportODBC.jpg"));
    setButtonBar(panel10);
    setTextArea(area1);
    setContent(logdlgPanel,false);
    getFileContent(logName);
  }

  /**
   * OK button ActionPerformed. Closes the log dialog
   * @param e ActionEvent
   */
  public void ok_Button_actionPerformed(ActionEvent e)
  {
    logdlg.dispose();
  }

}
