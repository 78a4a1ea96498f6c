/*
 * Dialog that hosts the XML import wizard and carries the state its pages share: the database
 * connection, the credentials behind it, and the XML format, base element and DTD settings. Each
 * page calls Next to swap itself out for another page inside one BorderLayout panel.
 */
package dorviria.importXML;

import datatransfer.XmlFormat;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/** This is the main class for 'Import Data from an XML file' wizard.
 * It contains the panel where the wizard content appear and the needed methods to deal with it.
 *
 */
public class ImXmlDialog extends JDialog {
  private AbstractWizardPanel current = null;
  boolean asAttribute;
  public DravazaCommonDatabaseConnection connection = null;
  String baseElement;
  String dbName = "";
  XmlDTD dtd;
  XmlFormat format;
  String passwd = "";
  private JPanel self = new JPanel(new BorderLayout());
  String selectedBaseElement;
  String sourceFileName = null;
  String userID = "";
  public ImXmlDialog(Frame parent, boolean modal) {
    super(parent);
    this.baseElement = "";
    this.selectedBaseElement = "";
    this.dtd = null;
    this.asAttribute = false;
    this.format = new XmlFormat();
    this.setModal(true);
    this.setSize(640, 480);
    this.getContentPane().add(this.self);
    // The first page is shown from the constructor, so current is set before the dialog becomes
    // visible.
    this.Next(new Introduction(this));
  }
  /**
   * Removes the shown page, puts the new one in CENTER and titles the dialog "Dialog_title - <page
   * title>"; revalidate and repaint are needed because the component tree changes after layout,
   * and the cursor is reset because pages set a wait cursor before calling Next.
   */
  public void Next(AbstractWizardPanel panel) {
    DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
    if (this.current != null)
      this.self.remove(this.current);
    this.current = panel;
    this.setTitle(
			new StringBuffer().append(res.getString("Dialog_title")).append(" - ").append(panel.getTitle()).toString()
	);
    this.self.add(this.current, BorderLayout.CENTER);
    this.current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    this.self.revalidate();
    this.self.repaint();
    this.current.grabFocus();
  }
}//endclass ImXmlDialog
