/*
 * Modal-capable wizard host. It shows one AbstractWizardPanel at a time and holds the
 * package-private settings fields that the pages read and fill in as the user advances. The
 * connection field is shared by all pages. Next swaps the displayed page and updates the title.
 */
package dorviria.exportText;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ExTextDialog extends JDialog
{
    private AbstractWizardPanel current = null;
    private DBAResourceBundle res =new DBAResourceBundle(
                                "dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());
    /**
     * Shared by every page; null when no connection has been made or after a failed connect.
     */
    DravazaCommonDatabaseConnection connection = null;
    private JPanel self = new JPanel(new BorderLayout(10, 0));

    /**
     * Start empty rather than null so that ChooseSource can call equals on them during its first
     * comparison.
     */
    String dbName = "";
    String userID = "";
    String passwd = "";
    String queryStr = "";
    String fileName = "";
    String binaryQualifier = null;
    String textQualifier = null;
    String rowDelimiter = null;
    String columnDelimiter = null;
    String binaryPadding = null;
    Object objA[] = null;
    /**
     * Column gap used for fixed-width output; defaults to 3.
     */
    int separateGapNumber = 3;
    boolean printColumnName = false;
    boolean printTableSchema = false;
    boolean displayNULL = true;
    boolean linkFileNameToFileType = true;
    boolean createTempFile = true;
    boolean mapEscape = true;
    boolean isChanged = false;
    boolean flow1 = true;
    boolean isColumnDelimiter = true;

    public ExTextDialog(Frame parent, boolean modal)
    {
        super(parent, modal);

        setSize(640,480);

        // Next adds the first page to self before self is placed in the content pane; the
        // following line adds the same page again, which keeps it as the only child.
        Next(new ExportText_Introduction(this));
              getContentPane().add(self);
        self.add(current, BorderLayout.CENTER);
    }

    /**
     * removeAll guarantees that only one page is shown at a time. revalidate and repaint are
     * needed because the children change after the dialog may already be visible. The title
     * combines the dialog title with the page's own title.
     */
    public void Next(AbstractWizardPanel panel)
    {
        self.removeAll();
        current = panel;
        setTitle(res.getString("Dialog_title") + " - " + panel.getTitle());
        self.add(current, BorderLayout.CENTER);
        current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        self.revalidate();
        self.repaint();
        current.grabFocus();
    }
}
