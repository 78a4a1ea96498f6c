/*
 * Hosts a multi-step wizard in a dialog, showing one AbstractWizardPanel at a time inside a
 * BorderLayout panel, with steps switched by calling Next. The package-level fields are shared
 * state that the step panels read and write directly, such as the chosen table, the table chosen
 * on the previous visit, the index name and the selected columns.
 */
package wizard.ivftidx;

import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

import wizard.tidx.ColumnObject;

public class IVFTidxWizardDlg extends JDialog
{
  AbstractWizardPanel current;
  String indexName;
  boolean isAscending;
  boolean isOrder;
  String logName;
  TableNameObject oldSelectedTableNameObject;
  ColumnObject orderColumnObject;
  String phyName;
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  TableNameObject selectedTableNameObject;
  Object[] selected_columns;
  JPanel self;
  int totalTextSize;

  public IVFTidxWizardDlg(Frame parent, boolean modal)
  {
    super(parent, modal);
    this.selectedTableNameObject = null;
    this.oldSelectedTableNameObject = null;
    this.current = null;
    this.self = new JPanel(new BorderLayout(10, 0));
    this.selected_columns = null;
    this.totalTextSize = 500;
    this.isOrder = false;
    this.isAscending = true;
    this.orderColumnObject = null;
    this.logName = null;
    this.phyName = null;
    this.indexName = null;
    setSize(640, 500);
    // Starts on the introduction step. Each step panel receives this dialog so its buttons can
    // call Next and write the shared fields.
    Next(new IVFTidxWizardPanel1(this));
    getContentPane().add(this.self);
    this.self.add(this.current, "Center");
  }

  public void Next(AbstractWizardPanel panel)
  {
    this.self.removeAll();
    this.current = panel;
    setTitle(this.res.getString("Create_IVF_Text_Index_Wizard") + " " + panel.getTitle());
    this.self.add(this.current, "Center");
    // The default arrow resets any wait cursor left by a step.
    this.current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // Revalidate and repaint are needed because the child is swapped while the dialog may already
    // be on screen; without them the old step could stay visible.
    this.self.revalidate();
    this.self.repaint();
    this.current.grabFocus();
  }
}
