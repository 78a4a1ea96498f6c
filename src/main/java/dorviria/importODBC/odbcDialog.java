/*
 * Hosts an ODBC import wizard in a dialog. It shows one AbstractWizardPanel at a time in the
 * center of a BorderLayout panel and keeps the state the pages share: source and destination
 * database names, connections, credentials, the flow type and driver flags. The constructor opens
 * on an Introduction page and loads the configured database names. Pages move forward or back by
 * passing the panel to show to Next, and WriteFileContent writes indented text through a
 * FileWriter the caller supplies.
 */
package dorviria.importODBC;

import datatransfer.XmlFile;

import zenvedex.CommonDatabaseConnectionInterface;
import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class odbcDialog extends JDialog {
    /**
     * Values for flowType; the constructor sets flowType to 0, the TABLE_TYPE value.
     */
    static final int TABLE_TYPE = 0;
    static final int QUERY_TYPE = 1;
    static final int BATCH_TYPE = 2;
    String sourceDbName;
    String destinationDbName;
    String batchFileName;
    boolean isLoadSuccess;
    Vector dataSource;
    public CommonDatabaseConnectionInterface destinationConnection;
    CommonDatabaseConnectionInterface sourceConnection;
    private AbstractWizardPanel current;
    boolean isDBMaker;
    int flowType;
    boolean isTableView;
    boolean isVFPDriver;
    boolean isExcelDriver;
    private JPanel master = new JPanel(new BorderLayout());
    XmlFile xmlFile = null;
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
    String sourceUserID = "";
    String sourcePasswd = "";
    String destinationUserID = "";
    String destinationPasswd = "";

    public odbcDialog(Frame frameRef, boolean modalType) {
        super(frameRef, modalType);
        this.current = null;
        this.sourceDbName = "";
        this.destinationDbName = "";
        this.batchFileName = "";
        this.sourceConnection = null;
        this.destinationConnection = null;
        this.dataSource = new Vector();
        this.flowType = 0;
        this.isTableView = true;
        this.isDBMaker = true;
        this.isLoadSuccess = true;
        this.isVFPDriver = false;
        this.isExcelDriver = false;
        setSize(640, 480);
        this.current = new Introduction(this);
        setTitle(new StringBuffer().append(this.res.getString("Frame_title")).append(" - ").append(this.current.getTitle()).toString());
        getContentPane().add(this.master);
        this.master.add(this.current, "Center");
        // Replaces the empty Vector set above with the names read from dmconfig.ini, then puts a
        // two-space entry in front, so configured names start at index 1.
        this.dataSource = JdmConfig.getDatabaseNames("dmconfig.ini", false);
        this.dataSource.insertElementAt(new String("  "), 0);
    }

    public void Next(AbstractWizardPanel panel) {
        // Clears the old page first; without removeAll the previous panel would stay in the
        // container alongside the new one.
        this.master.removeAll();
        this.current = panel;
        setTitle(new StringBuffer().append(this.res.getString("Frame_title")).append(" - ").append(panel.getTitle()).toString());
        this.master.add(this.current, "Center");
        this.current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // revalidate and repaint are needed because the child component changes at run time.
        this.master.revalidate();
        this.master.repaint();
        this.current.grabFocus();
    }

    public void WriteFileContent(FileWriter fw, int spaceNumber, String inStr) {
        // Writes spaceNumber spaces and then inStr, with no line break added; for example 4 and
        // "<a>" write "    <a>". An IOException is shown in an error dialog and not rethrown, and
        // the writer is left open.
        char[] spaceCharArray = new char[spaceNumber];
        for (int i = 0; i < spaceNumber; i++) {
            spaceCharArray[i] = ' ';
        }
        try {
            fw.write(spaceCharArray);
            fw.write(inStr);
        } catch (IOException ioe) {
            GuiUt.showErrorDlg(this, ioe.getMessage(), null);
        }
    }
}
