/*
 * Second wizard step: the user names the IVF text index and picks a table from the connection's
 * table list. Next stays disabled until the name field holds text, and Enter in that field acts as
 * Next. On Next, the chosen table and the trimmed name are written to the dialog's shared fields.
 * The third step is then built once, or, on later visits when the table has changed since the last
 * visit, told to reload its column lists. Previous returns to the step that built this one.
 */
package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class IVFTidxWizardPanel2 extends AbstractWizardPanel
{
  DbaButton cancel_Button;
  HelpButton help_Button;
  CharField ivfTextIndexNameCharField;
  private JPanel jPanel1;
  AbstractWizardPanel next;
  DbaButton next_Button;
  IVFTidxWizardDlg parentDlg;
  /**
   * The step that created this panel, shown again by Previous.
   */
  AbstractWizardPanel previous;
  DbaButton previous_Button;
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  /**
   * Lists the table names the connection returns. Its items are TableNameObject values, as the
   * casts in the handlers require.
   */
  JComboBox tableNameComboBox;
  String title = this.res.getString("IVF_Step2_Name_the_IVF_Text_Index_Name");

  public IVFTidxWizardPanel2(IVFTidxWizardDlg dlg, AbstractWizardPanel previous)
  {
    this.parentDlg = null;
    this.next = null;
    this.previous = null;
    this.cancel_Button = new DbaButton();
    this.next_Button = new DbaButton();
    this.previous_Button = new DbaButton();
    this.help_Button = new HelpButton();
    this.jPanel1 = new JPanel(new XYLayout(640, 44));
    this.ivfTextIndexNameCharField = new CharField(128, true);
    this.tableNameComboBox = new JComboBox();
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

  public String getTitle()
  {
    return this.title;
  }

  /**
   * Runs after every key release, so the button state follows each edit; for example, Next is
   * disabled again once the last character is deleted. Enter calls the Next handler with a null
   * event, which works because that handler never reads its argument.
   */
  void ivfTextIndexNameCharField_keyReleased(KeyEvent e)
  {
    if (this.ivfTextIndexNameCharField.getText().equalsIgnoreCase(""))
      this.next_Button.setEnabled(false);
    else
      this.next_Button.setEnabled(true);
    // Enter acts like the Next button
    if (e.getKeyCode() == KeyEvent.VK_ENTER && this.next_Button.isEnabled())
      next_Button_actionPerformed(null);
  }

  void jbInit()
    throws Exception
  {
    JLabel jLabel1 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JPanel jPanel3 = new JPanel(new XYLayout());
    JPanel jPanel2 = new JPanel(new XYLayout());
    JPanel jPanel5 = new JPanel();
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    JPanel emptyPane = new JPanel();
    JPanel panel6 = new JPanel(new BorderLayout());
    // A 5-pixel empty strip to the east of the description separates the text from the scroll
    // pane's edge.
    emptyPane.setPreferredSize(new Dimension(5, 0));
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18, 12, this.res.getString("IVF_Step2_Description"));
    panel6.add(jTextPane1, "Center");
    panel6.add(emptyPane, "East");
    JLabel jLabel2 = new JLabel();
    jScrollPane1.setBorder(null);
    setBorder(null);
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jLabel2.setText(this.res.getString("IVF_Step2_IVF_Text_Index_Name"));
    this.ivfTextIndexNameCharField.setMaximumSize(new Dimension(4, 20));
    this.ivfTextIndexNameCharField.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        IVFTidxWizardPanel2.this.ivfTextIndexNameCharField_keyReleased(e);
      }
    });
    jLabel5.setText(this.res.getString("Table_Name_X"));
    jPanel5.setLayout(new XYLayout());
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    this.tableNameComboBox.addActionListener(new ReflectionAction(this, "tableNameComboBox_actionPerformed"));
    // Fills the combo box from the live connection when the panel is built; nothing here refreshes
    // the list on later visits.
    Vector v = DbFrame.conn_DatabaseConnection.getTableNames();
    // A DefaultComboBoxModel built from a non-empty Vector starts with its first item selected, so
    // a table is chosen even if the user never touches the box.
    DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);
    this.tableNameComboBox.setModel(cbModel);
    // Absolute layout: the description scroller sits under the picture on the left, and the
    // bordered input area on the right holds the name box above the table box.
    centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    centerPanel.add(jPanel3, new XYConstraints(250, 0, 390, 440));
    jPanel5.add(jLabel5, new XYConstraints(12, 4, -1, -1));
    jPanel5.add(this.tableNameComboBox, new XYConstraints(14, 22, 320, 20));
    jPanel2.add(this.ivfTextIndexNameCharField, new XYConstraints(12, 24, 320, 17));
    jPanel2.add(jLabel2, new XYConstraints(12, 5, -1, -1));
    jPanel3.add(jPanel2, new XYConstraints(10, 284, 361, 56));
    jPanel3.add(jPanel5, new XYConstraints(10, 360, 361, 56));
    centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(panel6, null);
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/tidxwizard-2.gif");
    jLabel1.setIcon(imgIcon);
    // Next starts disabled because the name field starts empty.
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
  }

  public void next_Button_actionPerformed(ActionEvent e)
  {
    // The first visit builds step three. Later visits reuse it, and if the table differs from the
    // one recorded last time, they clear both column lists, reload the left list for the new table
    // and disable step three's Next until columns are chosen again.
    if (this.next == null)
    {
      // Reads the combo box directly, before step three is built, because step three's jbInit
      // loads columns for selectedTableNameObject; reversing these two lines would load columns
      // for a stale or null table.
      this.parentDlg.selectedTableNameObject = ((TableNameObject)this.tableNameComboBox.getSelectedItem());
      this.next = new IVFTidxWizardPanel3(this.parentDlg, this);
    }
    else if (!this.parentDlg.selectedTableNameObject.equals(this.parentDlg.oldSelectedTableNameObject))
    {
      ((IVFTidxWizardPanel3)this.next).listChooser.emptyLeftList();
      ((IVFTidxWizardPanel3)this.next).listChooser.emptyRightList();
      ((IVFTidxWizardPanel3)this.next).getColumnNames(this.parentDlg.selectedTableNameObject);
      ((IVFTidxWizardPanel3)this.next).next_Button.setEnabled(false);
    }
    // Records the table that step three now reflects, so the next comparison detects only a change
    // made after this press.
    this.parentDlg.oldSelectedTableNameObject = this.parentDlg.selectedTableNameObject;
    // Stored trimmed, so typing "  idx " yields "idx".
    this.parentDlg.indexName = this.ivfTextIndexNameCharField.getText().trim();
    this.parentDlg.Next(this.next);
  }

  public void previous_Button_actionPerformed(ActionEvent e)
  {
    this.parentDlg.Next(this.previous);
  }

  /**
   * Keeps the shared table choice current on each combo box action, so a change made after the
   * first visit is seen by the comparison in next_Button_actionPerformed.
   */
  public void tableNameComboBox_actionPerformed(ActionEvent e)
  {
    this.parentDlg.selectedTableNameObject = ((TableNameObject)this.tableNameComboBox.getSelectedItem());
  }
}
