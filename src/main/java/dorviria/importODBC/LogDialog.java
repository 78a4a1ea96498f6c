/*
 * Hosts one ViewLogFile page in a fixed 640 by 480 dialog, choosing the log file and the title
 * prefix from the type of the parent dialog. The parent field is package-visible because
 * ViewLogFile reads it to pick its help topic.
 */
package dorviria.importODBC;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import dorviria.exportText.ExTextDialog;
import dorviria.exportXML.ExXmlDialog;
import dorviria.importText.ImTextDialog;
import dorviria.importXML.ImXmlDialog;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class LogDialog extends JDialog
{
  private AbstractWizardPanel current;
  private JPanel  master = new JPanel(new BorderLayout());
  JDialog         parent = null;

  public LogDialog(JDialog parent, boolean modal)
  {
    super(parent, modal);
    current = null;

    // Must be assigned before the first Next call, since both the file choice below and the title
    // set in Next depend on the parent's type.
    this.parent = parent;
    // Set window size
    this.setSize(640, 480);

    // For example, an ImXmlDialog parent opens ErrImportXml.Log and an odbcDialog parent opens
    // DTTERROR.LOG; all of these names are relative paths.
    if (parent instanceof odbcDialog)
      Next(new ViewLogFile(this, "DTTERROR.LOG"));
    else if (parent instanceof ExTextDialog)
      Next(new ViewLogFile(this, "ErrExportText.Log"));
    else if (parent instanceof ExXmlDialog)
      Next(new ViewLogFile(this, "ErrExportXml.Log"));
    else if (parent instanceof ImTextDialog)
      Next(new ViewLogFile(this, "ErrImportText.Log"));
    else if (parent instanceof ImXmlDialog)
      Next(new ViewLogFile(this, "ErrImportXml.Log"));

    getContentPane().add(master);
    master.add(current, BorderLayout.CENTER);

    this.setResizable(false);
  }

  /**
   *  Show the given panel
   */
  public void Next( AbstractWizardPanel panel )
  {
    DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());

    // Remove everything from the master panel
    master.removeAll();
    // Replaces whatever page was shown. The title becomes the parent-specific frame title, then a
    // dash, then the page's own title.
    current = panel;
    if (parent instanceof odbcDialog)
      setTitle(res.getString("Frame_title") + " - " + panel.getTitle());
    else if (parent instanceof ExTextDialog)
      setTitle(res.getString("Frame_title_ext") + " - " + panel.getTitle());
    else if (parent instanceof ExXmlDialog)
      setTitle(res.getString("Frame_title_exx") + " - " + panel.getTitle());
    else if (parent instanceof ImTextDialog)
      setTitle(res.getString("Frame_title_imt") + " - " + panel.getTitle());
    else if (parent instanceof ImXmlDialog)
      setTitle(res.getString("Frame_title_imx") + " - " + panel.getTitle());
    master.add(current, BorderLayout.CENTER);

    //set default cursor
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    // Draw the master panel
    master.revalidate();
    master.repaint();
  }
}
