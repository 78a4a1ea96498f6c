/*
 * Wraps a QueryStatement page in a fixed 640 by 480 dialog owned by an odbcDialog. The page
 * receives this dialog so its buttons can close it, and receives the SqlQueryStatement so it can
 * add rows.
 */
package dorviria.importODBC;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class QueryStatementDlg extends JDialog
{
  private AbstractWizardPanel current;
  private JPanel  master = new JPanel(new BorderLayout());
  private SqlQueryStatement sqs = null;

  public QueryStatementDlg(odbcDialog parent, boolean modal, SqlQueryStatement sqs)
  {
    super(parent, modal);
    current = null;
    this.sqs = null;

    // Set window size
    this.setSize(640, 480);

      // The page is shown through Next before master is added to the content pane, which also sets
      // the dialog title from the page's own title.
      Next(new QueryStatement(this, parent, sqs));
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
    current = panel;
    setTitle(res.getString("Frame_title") + " - " + panel.getTitle());
    master.add(current, BorderLayout.CENTER);

    //set default cursor
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    // Draw the master panel
    master.revalidate();
    master.repaint();
  }
}
