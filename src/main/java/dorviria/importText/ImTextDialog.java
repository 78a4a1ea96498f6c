/*
 * Hosts the import-text wizard as a dialog whose content is swapped one page at a time, and holds
 * the settings the pages share. Each page keeps a reference to this dialog, writes its choices
 * into these package fields, and calls Next to show another page. The constructor opens on the
 * Introduction page.
 */
package dorviria.importText;

import datatransfer.TextFormat;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ImTextDialog extends JDialog {

    private AbstractWizardPanel  current;
    /**
     * The possible values of nextStep, recording which layout FileFormat chose for the text file.
     */
    static final int  COLDELIMITER = 0;
    static final int  FIXEDFIELD = 1;

    private JPanel self = new JPanel(new BorderLayout());

    int  nextStep = COLDELIMITER;
    /**
     * Starts at 3, the same value FileFormat presets in its count field.
     */
    int  separateGapNumber = 3;
    public DravazaCommonDatabaseConnection  connection = null;
    String  dbName = "";
    String  userID = "";
    String  passwd = "";

    String  sourceFileName = null;
    String  binaryQualifier = null;
    String  textQualifier = null;
    /**
     * Already set before any page runs, because FileFormat calls equals on it before it first
     * stores a choice.
     */
    String  rowDelimiter = "\r\n";
    String  columnDelimiter = null;
    String  binaryPadding = null;
    boolean  includeColumnName = false,
            includeTableSchema = false;
    boolean  mapEscape = true,
            createTempFile = true,
            printNull = true;
    TextFormat  format = new TextFormat();
    TextColumnSchema  schema = new TextColumnSchema();

    public ImTextDialog( Frame  frame, boolean  modal ){
        super(frame, modal  );

    	this.setSize( 640, 480 );
    	this.getContentPane().add(self);

    	Next( new Introduction(this) );
    }

    /**
     * Replaces the shown page with panel and sets the dialog title to the localized dialog title,
     * " - ", and the page's title. revalidate and repaint after removeAll make Swing lay out and
     * draw the new child.
     */
    public void Next(AbstractWizardPanel  panel) {
    	DBAResourceBundle  res = new DBAResourceBundle(
    			    "dttproperties.Import.dtt_ImportTextRes", LocaleManager.getLocale());

        self.removeAll();
        current = panel;
        setTitle(res.getString("Dialog_title") + " - " + panel.getTitle());
        self.add(current, "Center");
        current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        self.revalidate();
        self.repaint();
        current.grabFocus();
    }

}
