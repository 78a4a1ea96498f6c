/*
 * Implements the fourth wizard step for a signature text index, where the user sets the total text
 * size, the scale and an optional ordering column and direction. While it is built, it reads the
 * selected table's columns from SYSTEM.SYSCOLUMN into the order-column combo box. Pressing Next
 * copies every choice into fields of the owning TidxWizardDlg, then creates or refreshes
 * TidxWizardPanel5, which turns those fields into SQL. The dialog's selectedTableNameObject must
 * therefore be set before this panel is constructed.
 */
package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class TidxWizardPanel4 extends AbstractWizardPanel {

  TidxWizardDlg parentDlg = null;
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;
  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
  HelpButton help_Button = new HelpButton();
  DbaButton cancel_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  private boolean control;
  DBAResourceBundle res =
      new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  JComboBox orderColumn_ComboBox = new JComboBox();
  JRadioButton ascending_RadioButton = new JRadioButton();
  JRadioButton descending_RadioButton = new JRadioButton();
  JCheckBox userOrderByFeature_CheckBox = new JCheckBox();
  String title = res.getString("Signature_Step4_title");
  /**
   * Range fields for the two numeric settings; when either is left empty, Next falls back to the
   * field's first constructor argument (32 and 40).
   */
  IntegerRangeField totalTextSizeRangeField = new IntegerRangeField(32, 200, 1);
  IntegerRangeField scalRangeField = new IntegerRangeField(40, 200, 10);

  /**
   * The dialog and previous panel are stored before jbInit runs, because jbInit reads parentDlg's
   * resources and table and its listeners navigate back through previous; any build exception is
   * only printed, leaving a partly built panel.
   */
  public TidxWizardPanel4(TidxWizardDlg dlg, AbstractWizardPanel prevPanel) {
    try {
      parentDlg = dlg;
      previous = prevPanel;
      jbInit();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }

  /**
   * Rebuilds the combo box model from one query, bound to the table name and owner, that skips
   * large-object and long column types. Each row becomes a ColumnObject of trimmed name and type,
   * so a CHAR column padded as "ID  " is listed as "ID".
   */
  public void getOrderColumnNames() {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String s = null;
    try {
      s = new StringBuffer()
          .append(
              "select COLUMN_NAME, TYPE_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ?")
          .append(" and TABLE_OWNER = ?")
          .append(" and TYPE_NAME <> 'CLOB' and TYPE_NAME <> 'BLOB' and TYPE_NAME <> 'NCLOB'")
          .append(
              " and TYPE_NAME <> 'LONG VARBINARY' and TYPE_NAME <> 'LONG VARCHAR' and TYPE_NAME <> 'FILE'")
          .toString();
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection()
          .prepareStatement(s);
      stmt.setString(1, parentDlg.selectedTableNameObject.name);
      stmt.setString(2, parentDlg.selectedTableNameObject.owner);
      rs = stmt.executeQuery();
      Vector v = new Vector();
      while (rs.next())
        v.add(new ColumnObject(rs.getString(1)
            .trim(), rs.getString(2)
                .trim()));
      // A fresh model replaces the old one, so the combo box shows exactly the columns of the
      // current table.
      ComboBoxModel cbm = new DefaultComboBoxModel(v);
      orderColumn_ComboBox.setModel(cbm);
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      // On failure the error is shown and both JDBC objects are closed, and the combo box keeps
      // whatever model it had, which on first build is the empty default.
      GuiUt.showSQLException(parentDlg, null, e);
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
  }

  public String getTitle() {
    return title;
  }

  //Component initialization
  void jbInit()
    throws Exception {
    // Builds a 640 by 480 layout: an image at the top left, the step description scrolling below
    // it, and on the right the size, scale and order-by controls, with the navigation buttons
    // along the bottom.
    JLabel title_Label = new JLabel();
    JLabel textSizeLabel = new JLabel();
    JLabel sizeDescriptionLabel = new JLabel();
    JPanel jPanel4 = new JPanel(new XYLayout());
    JPanel jPanel3 = new JPanel(new XYLayout());
    JPanel emptyPane = new JPanel();
    JPanel panel6 = new JPanel();
    JLabel scaleLabel = new JLabel();
    JLabel scaleDescriptionLabel = new JLabel();
    JPanel jPanel5 = new JPanel(new XYLayout());
    JPanel scalePanel = new JPanel(new XYLayout());
    JPanel jPanel2 = new JPanel();
    XYLayout xYLayout10 = new XYLayout();
    emptyPane.setPreferredSize(new Dimension(5, 0));
    panel6.setLayout(new BorderLayout());
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane bodytext_TextPane = new WizardTextPane(18, 12,
        new StringBuffer()
            .append(res.getString("Signature_Step4_Description1"))
            .append(" ")
            .append(res.getString("Signature_Step4_Description2"))
            .toString());
    textSizeLabel.setText(res.getString("Signature_Step4_text_size"));
    sizeDescriptionLabel.setText("(1 ~ 200)MB");
    scaleLabel.setText(res.getString("Signature_Step4_scale"));
    scaleDescriptionLabel.setText("% (10 ~ 200)");
    panel6.add(bodytext_TextPane, BorderLayout.CENTER);
    panel6.add(emptyPane, BorderLayout.EAST);
    JLabel whereError_Label = new JLabel();
    JLabel jLabel1 = new JLabel();
    ButtonGroup bg = new ButtonGroup();
    bg.add(ascending_RadioButton);
    bg.add(descending_RadioButton);
    // jLabel4 is declared at the end of the class, but its initializer runs with the other field
    // initializers before the constructor body, so it already exists here.
    jLabel4.setEnabled(false);
    jScrollPane1.setBorder(null);
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jLabel4.setText(parentDlg.res.getString("Order_Column_"));
    jPanel4.setBorder(BorderFactory.createEtchedBorder());
    // Ascending is the default, and the order controls start disabled until the order-by check box
    // is ticked.
    ascending_RadioButton.setSelected(true);
    ascending_RadioButton.setEnabled(false);
    ascending_RadioButton.setText(parentDlg.res.getString("Ascending"));
    descending_RadioButton.setEnabled(false);
    descending_RadioButton.setText(parentDlg.res.getString("Descending"));
    orderColumn_ComboBox.setEnabled(false);
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    scalePanel.setBorder(BorderFactory.createEtchedBorder());
    userOrderByFeature_CheckBox.setText(
        parentDlg.res.getString("Use_order_by_feature"));
    // The check box handler is found by method name through ReflectionAction, so renaming
    // userOrderByFeature_CheckBox_actionPerformed breaks the toggle without a compile error.
    userOrderByFeature_CheckBox.addActionListener(
        new ReflectionAction(this, "userOrderByFeature_CheckBox_actionPerformed"));
    jPanel2.setLayout(xYLayout10);
    xYLayout10.setWidth(640);
    xYLayout10.setHeight(480);
    jPanel2.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    jPanel2.add(jPanel3, new XYConstraints(250, 0, 390, 440));
    jPanel4.add(orderColumn_ComboBox, new XYConstraints(14, 24, 300, 20));
    jPanel4.add(jLabel4, new XYConstraints(13, 4, 185, 17));
    jPanel4.add(descending_RadioButton, new XYConstraints(146, 56, -1, 16));
    jPanel4.add(ascending_RadioButton, new XYConstraints(16, 56, -1, 16));
    jPanel3.add(jPanel5, new XYConstraints(14, 170, 351, 50));
    jPanel5.add(textSizeLabel, new XYConstraints(5, 11, 120, 24));
    jPanel5.add(sizeDescriptionLabel, new XYConstraints(252, 12, 100, 25));
    jPanel5.add(totalTextSizeRangeField, new XYConstraints(136, 11, 103, 23));
    jPanel3.add(scalePanel, new XYConstraints(14, 230, 351, 50));
    scalePanel.add(scaleLabel, new XYConstraints(5, 11, 120, 24));
    scalePanel.add(scaleDescriptionLabel, new XYConstraints(252, 12, -1, 25));
    scalePanel.add(scalRangeField, new XYConstraints(136, 11, 103, 23));
    jPanel3.add(userOrderByFeature_CheckBox, new XYConstraints(17, 290, 313, 26));
    jPanel3.add(jPanel4, new XYConstraints(15, 320, 351, 93));
    jPanel2.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    this.add(jPanel1, BorderLayout.SOUTH);
    jScrollPane1.getViewport().add(panel6, null);
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(),
        "/jdbaimages/tidxwizard-2.gif");
    jLabel1.setIcon(imgIcon);
    // The column query runs during construction, so it uses the table chosen in earlier steps at
    // the moment this panel is first created.
    getOrderColumnNames();
    this.setBorder(null);
    this.setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, help_Button, "Wizard_tidx", null);
    previous_Button.addActionListener(
        new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(
        new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(
        new ReflectionAction(this, "next_Button_actionPerformed"));
    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Next_"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
    previous_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(getClass(),
        "/jdbaimages/help.gif"));
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
    this.add(jPanel2, BorderLayout.CENTER);
  } //jbInit

  /**
   * Each value goes into parentDlg before panel 5 is created or refreshed, because panel 5 builds
   * its SQL from those fields. An empty size field gives 32 and an empty scale field gives 40;
   * typed values are taken from getValue.
   */
  public void next_Button_actionPerformed(ActionEvent e) {

    //set Total Text Size
    if (totalTextSizeRangeField.isEmpty())
      parentDlg.totalTextSize = 32;
    else
      parentDlg.totalTextSize = totalTextSizeRangeField.getValue();

    //set Scale
    if (scalRangeField.isEmpty())
      parentDlg.scale = 40;
    else
      parentDlg.scale = scalRangeField.getValue();

    // The ordering flag is set again here, so it follows the check box even if the toggle handler
    // never ran.
    parentDlg.isOrder = userOrderByFeature_CheckBox.isSelected();
    if (userOrderByFeature_CheckBox.isSelected()) {
      // The selected item is taken as it is; if the column query returned nothing, it is null
      // while isOrder is true.
      parentDlg.orderColumnObject =
          (ColumnObject) orderColumn_ComboBox.getSelectedItem();
    } else
      parentDlg.orderColumnObject = null;

    // The direction is saved even when ordering is off; panel 5 reads it only when isOrder is
    // true.
    if (ascending_RadioButton.isSelected())
      parentDlg.isAscending = true;
    else
      parentDlg.isAscending = false;

    // Panel 5 is created once and reused. On a later Next it is kept and only its SQL is rebuilt,
    // so a change made after going back reaches the script.
    if (next == null)
      next = new TidxWizardPanel5(parentDlg, this);
    else
      ((TidxWizardPanel5) next).buildSQL();
    parentDlg.Next(next);
  }

  /**
   * Goes back to the stored previous panel without saving anything typed on this step.
   */
  public void previous_Button_actionPerformed(ActionEvent e) {
    parentDlg.Next(previous);
  }

  /**
   * Enables or disables the combo box, both radio buttons and their label together, and mirrors
   * the state into parentDlg.isOrder at once.
   */
  public void userOrderByFeature_CheckBox_actionPerformed(ActionEvent e) {
    if (userOrderByFeature_CheckBox.isSelected()) {
      orderColumn_ComboBox.setEnabled(true);
      ascending_RadioButton.setEnabled(true);
      descending_RadioButton.setEnabled(true);
      jLabel4.setEnabled(true);
      parentDlg.isOrder = true;
    } else {
      orderColumn_ComboBox.setEnabled(false);
      ascending_RadioButton.setEnabled(false);
      descending_RadioButton.setEnabled(false);
      jLabel4.setEnabled(false);
      parentDlg.isOrder = false;
    }
  }

  /**
   * Caption above the order-column combo box, enabled and disabled together with the order
   * controls.
   */
  private JLabel jLabel4 = new JLabel();
} //class TidxWizardPanel4
