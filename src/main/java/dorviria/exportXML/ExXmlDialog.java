/*
 * Hosts an export wizard whose pages are shown one at a time in the centre of a single panel,
 * starting with Introduction. Each page calls Next to swap itself out for another page and writes
 * its choices into the package-visible fields here, which later pages then read. FormatSetting,
 * for example, fills the format flags. Pages also share the connection field: their cancel
 * handlers disconnect it before disposing the dialog.
 */
package dorviria.exportXML;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ExXmlDialog
    extends JDialog {

  /**
   * Page now on screen; it stays null until the constructor's first Next call, so the first swap
   * has nothing to remove.
   */
  private AbstractWizardPanel current = null;
  /**
   * Single container that every page is placed into, so switching pages never rebuilds the content
   * pane.
   */
  private JPanel self = new JPanel(new BorderLayout());
  DravazaCommonDatabaseConnection connection = null;
  String dbName = "", rootName = "", userID = "", passwd = "";
  String queryStr = null, fileName = null, flow1_ownerName = null,
      xmlHeader = "", rowTagName = null, optionStr = "", objectStr = "";
  String flow1_tableName = null, db_tag = "";
  Object[] objA = null;

  /**
   * Defaults that FormatSetting overwrites from its controls when the user moves past that page.
   */
  boolean flow1 = true, asElement = true, linkFileNameToFileType = true,
      createTempFile = true, uppercaseTagName = true, noschemadtd = false;

  private DBAResourceBundle res = new DBAResourceBundle(
      "dttproperties.Export.dtt_ExportXmlRes", LocaleManager.getLocale());

  /**
   * Replaces the shown page and puts the page's own title after the wizard title in the window
   * title; revalidate and repaint are needed because removing and adding a child alone does not
   * relayout or redraw the container.
   */
  public void Next(AbstractWizardPanel panel) {
    if (current != null) {
      self.remove(current);
    }

    current = panel;

    // 위저드 화면의 Frame title변경
    this.setTitle(res.getString("Dialog_title") + " - " + panel.getTitle());
    self.add(current, BorderLayout.CENTER);
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    self.revalidate();
    self.repaint();
    current.grabFocus();
  }

  public ExXmlDialog(Frame parent, boolean modal) {
    super(parent, modal);
    setSize(640, 480);
    // The container must be in the content pane before the first Next, or the opening page would
    // not be displayed.
    getContentPane().add(self);

    // 첫번째 사용자 인터페이스 정의
    Next(new Introduction(this));
  }
}
