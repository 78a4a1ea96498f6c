/*
 * Third wizard step: lists the selected table's character-typed columns in a two-list chooser and
 * lets the user move the columns to index into the selection. Columns load from the system catalog
 * when the panel is built, and step two calls getColumnNames again, after clearing the lists, when
 * the table changes. Next is enabled only while the chooser has a selection. On Next, the
 * selection is copied into the dialog's selected_columns, and the fourth step is built once and
 * then reused.
 */
package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaListChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import wizard.tidx.ColumnObject;

public class IVFTidxWizardPanel3 extends AbstractWizardPanel
{
  DbaButton cancel_Button;
  HelpButton help_Button;
  private JPanel jPanel1;
  /**
   * Shared with step two, which empties both of its lists directly before a reload.
   */
  DbaListChooser listChooser;
  AbstractWizardPanel next;
  DbaButton next_Button;
  IVFTidxWizardDlg parentDlg;
  AbstractWizardPanel previous;
  DbaButton previous_Button;
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = this.res.getString("IVF_Step3_title");
  private TableNameObject tnobj = null;

  public IVFTidxWizardPanel3(IVFTidxWizardDlg dlg, AbstractWizardPanel previous)
  {
    this.parentDlg = null;
    this.next = null;
    this.previous = null;
    this.cancel_Button = new DbaButton();
    this.next_Button = new DbaButton();
    this.previous_Button = new DbaButton();
    this.help_Button = new HelpButton();
    this.jPanel1 = new JPanel(new XYLayout(640, 44));
    this.listChooser = new DbaListChooser();
    try
    {
      this.parentDlg = dlg;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    this.parentDlg.dispose();
  }

  /**
   * Takes the owner and name from the given TableNameObject and binds them as statement
   * parameters, so names containing quotes need no escaping.
   */
  public void getColumnNames(TableNameObject total)
  {
    String ownerName = total.owner;
    String tableName = total.name;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // only character-typed columns are offered
      String query = "select COLUMN_NAME, TYPE_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ?" + " and TABLE_OWNER = ?" + " and DATA_TYPE in (1,-1,-4,12,-8,-9,-10)";
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
      stmt.setString(1, tableName);
      stmt.setString(2, ownerName);
      rs = stmt.executeQuery();
      Vector v = new Vector();
      while (rs.next())
      {
        String columnName = rs.getString(1);
        String typeName = rs.getString(2);
        // Values are trimmed before use, so a padded catalog value such as "NAME   " becomes
        // "NAME".
        columnName = columnName.trim();
        typeName = typeName.trim();
        // Each row becomes a ColumnObject pairing the column name with its type name, in the order
        // the query returns them.
        v.add(new ColumnObject(columnName, typeName));
      }
      // The whole vector is handed to the chooser's left list once the result set has been read;
      // an empty result gives an empty list.
      this.listChooser.setLeftList(v);
      rs.close();
      stmt.close();
    }
    catch (SQLException qtne)
    {
      // On a database error, the exception is shown in a dialog over the wizard, the message is
      // also printed, and the result set and statement are closed. setLeftList is not reached, so
      // the left list stays as it was.
      GuiUt.showSQLException(this.parentDlg, null, qtne);
      System.out.println(qtne.getMessage());
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
  }

  public String getTitle()
  {
    return this.title;
  }

  void jbInit()
    throws Exception
  {
    setBorder(null);
    JPanel jPanel2 = new JPanel(new BorderLayout());
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    setLayout(new XYLayout(640, 440));
    jTextPane1.setText(this.res.getString("IVF_Step3_Description"));
    jScrollPane1.setBorder(null);
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    // Absolute layout: the picture is at the top left, the description at the top right, and the
    // chooser spans the full width below both.
    centerPanel.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    centerPanel.add(jPanel2, new XYConstraints(0, 150, 640, 280));
    centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/tidxwizard-2.gif");
    jLabel1.setIcon(imgIcon);
    jPanel2.add(this.listChooser, "Center");
    centerPanel.setBorder(null);
    // Every chooser action re-evaluates the Next button through setNextButton.
    this.listChooser.addActionListener(new ReflectionAction(this, "setNextButton"));
    // Disabled at start because no columns are chosen yet.
    this.next_Button.setEnabled(false);
    setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, this.help_Button, "Wizard_ivftidx", null);
    this.previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    this.cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    this.next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
    this.cancel_Button.setMnemonic('C');
    this.cancel_Button.setText(this.res.getString("Cancel"));
    this.next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    this.next_Button.setMnemonic('N');
    this.next_Button.setText(this.res.getString("Next_"));
    this.previous_Button.setMnemonic('P');
    this.previous_Button.setText(this.res.getString("_Previous"));
    this.previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
    this.next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
    this.cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
    this.help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
    add(this.jPanel1, "South");
    this.jPanel1.add(this.cancel_Button, new XYConstraints(458, 13, -1, -1));
    this.jPanel1.add(this.previous_Button, new XYConstraints(242, 13, -1, -1));
    this.jPanel1.add(this.next_Button, new XYConstraints(333, 13, -1, -1));
    this.jPanel1.add(this.help_Button, new XYConstraints(548, 13, -1, -1));
    add(centerPanel, "Center");
    // Loads columns last, after the components exist. This relies on step two having set
    // selectedTableNameObject before constructing this panel.
    getColumnNames(this.parentDlg.selectedTableNameObject);
  }

  public void next_Button_actionPerformed(ActionEvent e)
  {
    // Copied on every Next, not just the first, so a changed selection reaches the dialog even
    // when step four already exists.
    this.parentDlg.selected_columns = this.listChooser.getSelection();
    if (this.next == null)
      this.next = new IVFTidxWizardPanel4(this.parentDlg, this, DbFrame.frame.isLocalHost);
    this.parentDlg.Next(this.next);
  }

  public void previous_Button_actionPerformed(ActionEvent e)
  {
    this.parentDlg.Next(this.previous);
  }

  /**
   * Called by the chooser's action listener; Next is enabled exactly when isSelection returns
   * true.
   */
  public void setNextButton(ActionEvent e)
  {
    if (!this.listChooser.isSelection())
      this.next_Button.setEnabled(false);
    else
      this.next_Button.setEnabled(true);
  }
}
