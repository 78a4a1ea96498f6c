/*
 * Implements the last wizard step, which shows the CREATE SIGNATURE TEXT INDEX statement built
 * from the values collected in TidxWizardDlg and runs it when Finish is pressed. buildSQL runs
 * once while the panel is built and again each time TidxWizardPanel4 moves forward to a panel it
 * already holds. Finish sends the pane's current text to DatabaseConnection.executeSQL, and only
 * on success reports it and closes the dialog.
 */
package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class TidxWizardPanel5 extends AbstractWizardPanel {

  TidxWizardDlg parentDlg = null;
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;
  HelpButton help_Button = new HelpButton();
  DbaButton cancel_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();

  DBAResourceBundle res =
      new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = res.getString("Signature_Step5_title");
  /**
   * Holds the generated statement; Finish executes this pane's text rather than rebuilding it.
   */
  SQLTextPane jEditorPane1 = new SQLTextPane();

  /**
   * Stores the dialog and previous panel before jbInit, since jbInit ends by calling buildSQL,
   * which reads parentDlg's fields.
   */
  public TidxWizardPanel5(TidxWizardDlg dlg, AbstractWizardPanel prevPanel) {
    try {
      parentDlg = dlg;
      previous = prevPanel;
      jbInit();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Builds the statement in fixed order: quoted index name, owner and table, column list, size,
   * scale and an optional ORDER BY. For index IDX on owner O, table T, columns A and B, size 32,
   * scale 40, ascending order on A, it gives CREATE SIGNATURE TEXT INDEX "IDX" ON O.T ( A, B)
   * TOTAL TEXT SIZE 32 MB SCALE 40 ORDER BY A ASC, with each identifier first passed through
   * GuiUt.getIDString except the index name and order column.
   */
  public void buildSQL() {
    // Clears the pane first, so a rebuild replaces the earlier statement instead of adding to it.
    jEditorPane1.setText("");
    String sqlStr =
        new StringBuffer().append("CREATE SIGNATURE TEXT INDEX \"")
            .append(parentDlg.indexName)
            .append("\" ON ")
            .toString();

    sqlStr =
        new StringBuffer().append(sqlStr)
            .append(GuiUt.getIDString(parentDlg.selectedTableNameObject.owner))
            .append(".")
            .toString();

    sqlStr =
        new StringBuffer().append(sqlStr)
            .append(GuiUt.getIDString(parentDlg.selectedTableNameObject.name))
            .append(" ")
            .toString();

    // selected_columns must hold at least one entry. With none, tmpStr stays empty and the
    // substring call below throws StringIndexOutOfBoundsException.
    int i = 0, size = parentDlg.selected_columns.length;
    ColumnObject co = null;
    String tmpStr = "";
    sqlStr = new StringBuffer().append(sqlStr).append("( ").toString();

    for (i = 0; i < size; i++) {
      co = (ColumnObject) parentDlg.selected_columns[i];
      tmpStr =
          new StringBuffer().append(tmpStr)
              .append(GuiUt.getIDString(co.name))
              .append(", ")
              .toString();
    }
    // Every column is followed by ", ", so the list ends "A, B, "; trimming leaves "A, B," and
    // dropping the last character leaves "A, B".
    tmpStr = tmpStr.trim();
    tmpStr = tmpStr.substring(0, tmpStr.length() - 1);

    sqlStr = new StringBuffer().append(sqlStr).append(tmpStr).append(")").toString();
    sqlStr =
        new StringBuffer().append(sqlStr)
            .append(" TOTAL TEXT SIZE ")
            .append(Integer.toString(parentDlg.totalTextSize))
            .append(" MB")
            .toString();

    sqlStr =
        new StringBuffer().append(sqlStr)
            .append(" SCALE ")
            .append(Integer.toString(parentDlg.scale))
            .toString();

    // Ordering needs a non-null orderColumnObject; its name is appended unquoted, followed by ASC
    // or DESC from isAscending.
    if (parentDlg.isOrder) {
      sqlStr =
          new StringBuffer().append(sqlStr)
              .append(" ORDER BY ")
              .append(parentDlg.orderColumnObject.name)
              .toString();
      if (parentDlg.isAscending)
        sqlStr = new StringBuffer().append(sqlStr).append(" ASC").toString();
      else
        sqlStr = new StringBuffer().append(sqlStr).append(" DESC").toString();
    }
    jEditorPane1.setText(sqlStr);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    parentDlg.dispose();
  }

  public String getTitle() {
    return title;
  }

  //Component initialization
  void jbInit()
    throws Exception {
    this.setBorder(null);
    this.setLayout(new BorderLayout());
    JPanel centerPanel = new JPanel(new XYLayout());
    JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
    JPanel jPanel2 = new JPanel(new XYLayout());
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18, 12,
        new String(res.getString("Signature_Step5_Description1")));
    JScrollPane jScrollPane2 = new JScrollPane();
    jScrollPane1.setBorder(null);
    jScrollPane2.getViewport()
        .add(jEditorPane1, null);
    jScrollPane1.getViewport()
        .add(jTextPane1, null);
    centerPanel.setLayout(new XYLayout(640, 480));
    centerPanel.add(jPanel2, new XYConstraints(250, 0, 390, 440));
    JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(),
        "/jdbaimages/tidxwizard-2.gif"));
    centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));

    jPanel2.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
    jPanel2.add(new JLabel(res.getString("Signature_Step5_SQL_script")),
        new XYConstraints(12, 12, -1, -1));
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
    next_Button.setText(res.getString("Finish"));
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
    this.add(centerPanel, BorderLayout.CENTER);
    // The first build runs here, after the fields from step four were set, because
    // TidxWizardPanel4 stores its values before constructing this panel.
    buildSQL();
  } //jbInit

  /**
   * Runs the trimmed pane text. On success it shows a confirmation, hides the dialog and disposes
   * it. On failure the dialog stays open so the user can go back or cancel.
   */
  public void next_Button_actionPerformed(ActionEvent e) {
    DatabaseConnection conn_DatabaseConnection = DbFrame.conn_DatabaseConnection;
    if (DatabaseConnection.executeSQL(parentDlg, jEditorPane1.getText()
        .trim(), false)) {
      GuiUt.showInformationDlg(parentDlg,
          res.getString("Signature_Step5_SQL_Creation_Successful"));
      parentDlg.setVisible(false);
      parentDlg.dispose();
    }
  }

  /**
   * Returns to step four, whose Next rebuilds this panel's SQL with any changed values.
   */
  public void previous_Button_actionPerformed(ActionEvent e) {
    parentDlg.Next(previous);
  }
} //class TidxWizardPanel5
