/*
 * Hosts the startup wizard as one dialog whose content is replaced by each panel passed to Next,
 * starting with a Welcome panel. Panels share state through its keys object; IncrementalBackup,
 * for example, fills its fields from keys and writes them back on OK.
 */
package zallalix.startDB;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class StartDBDialog extends JDialog
{
  JPanel self;
  AbstractWizardPanel current;
  ConfigKeys origkeys = new ConfigKeys();
  /**
   * Working copy edited by the panels; origkeys is a separate instance.
   */
  ConfigKeys keys = new ConfigKeys();
  boolean subscriber = false;
  String DBName = null;

  int startMode;

  static final int SAFEMODE = 0;
  static final int NORMALMODE =1;
  static final int PRIMARYMODE =2;
  static final int SLAVEMODE = 3;
  static final int READONLYMODE = 4;

  DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());

  public StartDBDialog(Frame parent,boolean modal)
  {
    super(parent,modal);
    self = new JPanel(new BorderLayout());
    current = null;
    startMode = NORMALMODE;

    setLocation(150,100);
    setSize(640,480);

    getContentPane().add(self);
    Next(new Welcome(this));
  }

  /**
   * Replaces the shown panel and appends its title to the wizard title; revalidate and repaint are
   * needed because the content changes inside an already-built container.
   */
  public void Next(AbstractWizardPanel panel)
  {
        self.removeAll();
        current = panel;
        this.setTitle(new StringBuffer().append(res.getString("startup-db-wizard")).append(" ").append(panel.getTitle()).toString());
        self.add(current, BorderLayout.CENTER);
        current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        self.revalidate();
        self.repaint();
        current.grabFocus();
  }
}
