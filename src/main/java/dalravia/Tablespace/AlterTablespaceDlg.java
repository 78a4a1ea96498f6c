/*
 * Dialog that compresses and/or truncates a whole tablespace, with an optional tablespace check
 * run first. The caller passes the tablespace name and a stats array whose first two entries are
 * shown as descriptive lines. Three radio buttons choose among compress only, shrink (truncate)
 * only, and compress then shrink. The two truncate options each have their own free-page field.
 * Confirm_Button_actionPerformed turns the choice into a newline-separated script for
 * DatabaseConnection.executeMultiSQL and closes on success. For SYSTABLESPACE, jbInit locks the
 * form to the shrink-only option.
 */
package dalravia.Tablespace;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AlterTablespaceDlg extends JDialog
{
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private JCheckBox check_tablespace = new JCheckBox();
    private JCheckBox readOnlyCheckBox = new JCheckBox();

    private JRadioButton compress_button = new JRadioButton();
    private JRadioButton compress_shrink_button = new JRadioButton();
    private JRadioButton shrink_button = new JRadioButton();

    private IntegerField shrink_free_page = new IntegerField(6, true);
    private IntegerField compress_shrink_free_page = new IntegerField(6, true);

    private String ts_name = "";
    /**
     * Must hold at least two entries, because jbInit shows stats[0] and stats[1]. A shorter array
     * or null throws inside jbInit, and the constructor catches and prints it.
     */
    private String[] stats = null;

    /**
     * Relies on res, declared earlier, being initialized first. ReflectionAction finds the handler
     * by this name string.
     */
    private DbaButton Confirm_Button = new DbaButton(new Dimension(80, 20), 
      res.getString("Confirm"), 'N', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "Confirm_Button_actionPerformed"));


  public AlterTablespaceDlg(Frame frame, String title, boolean modal, String ts, String[] st)
  {
    super(frame, title, modal);

    this.ts_name = ts;
    this.stats = st;
    try
    {
      jbInit();

      pack();
      // Exceptions from building the form are printed and swallowed, so a partly built dialog may
      // still be returned.
      setResizable(false); } catch (Exception e) {
      e.printStackTrace(); }
  }

  public AlterTablespaceDlg(Frame frame, String ts, String[] st)
  {
    super(frame);
    setModal(true);
    this.ts_name = ts;
    this.stats = st;
    try
    {
      jbInit();

      pack();
      setResizable(false); } catch (Exception e) {
      e.printStackTrace(); }
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    setVisible(false);
    dispose();
  }

  /**
   * Statements are added in a fixed order: check, then compress, then truncate. For compress and
   * shrink on tablespace T, with the check on and 50 free pages, the script is CHECK TABLESPACE
   * "T"; then SHRINK TABLESPACE "T" COMPRESSONLY; then SHRINK TABLESPACE "T" TRUNCATEONLY WITH 50
   * FREE PAGES;, each on its own line.
   */
  public void Confirm_Button_actionPerformed(ActionEvent e) 
  {
    String query = "";
    if (this.check_tablespace.isSelected()) {
      query = new StringBuffer().append("CHECK TABLESPACE \"").append(this.ts_name).append("\";\n").toString();
    }
    // Both compress options emit the COMPRESSONLY statement, so the compress-and-shrink path
    // compresses before it truncates.
    if ((this.compress_button.isSelected()) || (this.compress_shrink_button.isSelected())) {
      query = new StringBuffer().append(query).append("SHRINK TABLESPACE \"").append(this.ts_name).append("\" COMPRESSONLY;\n").toString();
    }

    if (this.shrink_button.isSelected()) {
      // An empty field gives a plain TRUNCATEONLY statement. Unlike the datafile dialog, the text
      // is not checked for null before length is read.
      if (this.shrink_free_page.getText().length() > 0) {
        query = new StringBuffer().append(query).append("SHRINK TABLESPACE \"").append(this.ts_name).append("\" TRUNCATEONLY WITH ").append(this.shrink_free_page.getText()).append(" FREE PAGES;\n").toString();
      }
      else {
        query = new StringBuffer().append(query).append("SHRINK TABLESPACE \"").append(this.ts_name).append("\" TRUNCATEONLY;\n").toString();
      }
    }
    // Handled separately from shrink_button because it adds its own truncate statement after the
    // compress statement above.
    if (this.compress_shrink_button.isSelected()) {
      if (this.compress_shrink_free_page.getText().length() > 0) {
        query = new StringBuffer().append(query).append("SHRINK TABLESPACE \"").append(this.ts_name).append("\" TRUNCATEONLY WITH ").append(this.compress_shrink_free_page.getText()).append(" FREE PAGES;\n").toString();
      }
      else {
        query = new StringBuffer().append(query).append("SHRINK TABLESPACE \"").append(this.ts_name).append("\" TRUNCATEONLY;\n").toString();
      }
    }
    // If the call reports failure, the dialog stays open so the choices can be changed and
    // confirmed again.
    boolean isSuccess = DatabaseConnection.executeMultiSQL(this, query, true);
    if (isSuccess) {
      GuiUt.showInformationDlg(this, this.res.getString("Shrink_tablespace_success"));
      setVisible(false);
      dispose();
    }
  }

  private void jbInit() throws Exception {
    JPanel panel1 = new JPanel(new VerticalFlowLayout(0, 5, 0, true, true));
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel desc_name = new JLabel();
    JLabel desc_total_page = new JLabel();
    JLabel desc_total_frame = new JLabel();
    HelpButton Help_Button = new HelpButton();

    desc_total_page.setText(this.stats[0]);
    desc_total_frame.setText(this.stats[1]);
    desc_name.setText(new StringBuffer().append(this.res.getString("Tablespace")).append(" : ").append(this.ts_name).toString());
    this.compress_button.setText(this.res.getString("Compress_Tablespace"));
    this.compress_shrink_button.setText(this.res.getString("Compress_Shrink"));
    this.shrink_button.setText(this.res.getString("Shrink_Tablespace"));
    this.check_tablespace.setText(this.res.getString("Check_tablespace_before_action"));
    this.check_tablespace.setSelected(true);
    this.compress_button.addActionListener(new ReflectionAction(this, "selection_change_actionPerformed"));

    this.compress_shrink_button.addActionListener(new ReflectionAction(this, "selection_change_actionPerformed"));

    this.shrink_button.addActionListener(new ReflectionAction(this, "selection_change_actionPerformed"));

    ButtonGroup group = new ButtonGroup();
    group.add(this.compress_button);
    group.add(this.compress_shrink_button);
    group.add(this.shrink_button);
    // Compress only is the default selection. setSelected fires no ActionEvent, so the handler is
    // called directly to set which free-page fields start enabled.
    this.compress_button.setSelected(true);
    selection_change_actionPerformed(null);
    // The name comparison is exact and case-sensitive. For SYSTABLESPACE only the shrink option
    // remains usable. Because setSelected here also fires no action, the field enabling is done by
    // hand. The labels for the compress and compress-and-shrink rows are greyed out as well.
    if (this.ts_name.equals("SYSTABLESPACE")) {
      this.compress_button.setEnabled(false);
      this.compress_shrink_button.setEnabled(false);

      this.shrink_button.setSelected(true);
      this.shrink_free_page.setEnabled(true);
      this.compress_shrink_free_page.setEnabled(false);
      jLabel8.setEnabled(false);
      jLabel7.setEnabled(false);
      jLabel2.setEnabled(false);
      jLabel5.setEnabled(false);
    }
    // Setting label text after the SYSTABLESPACE block does not affect their disabled state.
    jLabel8.setText(this.res.getString("free_pages"));
    jLabel7.setText(this.res.getString("compress_desc"));
    jLabel6.setText(this.res.getString("free_pages"));
    jLabel5.setText(this.res.getString("compress_desc"));
    jLabel2.setText(this.res.getString("truncate_desc"));
    jLabel1.setText(this.res.getString("truncate_desc"));
    setTitle(this.res.getString("Alter_Tablespace"));

    DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), 
      this.res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));

    DbFrame.frame.enableDialogHelp(this.rootPane, Help_Button, "tablespace.info.altertablespace", null);
    getContentPane().add(panel1);
    panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    panel1.add(desc_name);
    panel1.add(desc_total_page);
    panel1.add(desc_total_frame);

    JPanel jPanel2 = new JPanel(new FlowLayout(0, 0, 0));
    jPanel2.add(this.compress_button);
    jPanel2.add(jLabel5);
    panel1.add(jPanel2);

    JPanel jPanel3 = new JPanel(new FlowLayout(0, 0, 0));
    jPanel3.add(this.shrink_button);
    jPanel3.add(jLabel1);
    jPanel3.add(this.shrink_free_page);
    jPanel3.add(jLabel6);
    panel1.add(jPanel3);

    // The compress-and-shrink option spans three rows: the button here, an indented description in
    // jPanel5, and an indented free-page row in jPanel6.
    JPanel jPanel4 = new JPanel(new FlowLayout(0, 0, 0));
    jPanel4.add(this.compress_shrink_button);
    panel1.add(jPanel4);

    // FlowLayout alignment 0 is LEFT, and the horizontal gap of 20 indents the description under
    // the compress-and-shrink button.
    JPanel jPanel5 = new JPanel(new FlowLayout(0, 20, 0));
    jPanel5.add(jLabel7);
    panel1.add(jPanel5);

    JPanel jPanel6 = new JPanel(new FlowLayout(0, 0, 0));
    jPanel6.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
    jPanel6.add(jLabel2);
    jPanel6.add(this.compress_shrink_free_page);
    jPanel6.add(jLabel8);
    panel1.add(jPanel6);
    panel1.add(this.check_tablespace);

    // FlowLayout alignment 1 is CENTER, so the action buttons sit centered on the last row.
    JPanel jPanel7 = new JPanel(new FlowLayout(1));
    jPanel7.add(this.Confirm_Button);
    jPanel7.add(Cancel_Button);
    jPanel7.add(Help_Button);
    panel1.add(jPanel7);
  }

  public void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // Event id 200 is WindowEvent.WINDOW_OPENED, so focus moves to Confirm when the dialog first
    // appears.
    if (e.getID() == 200)
      this.Confirm_Button.requestFocus();
  }

  /**
   * Enables each free-page field only while its own radio button is selected. The event argument
   * is ignored, which is why jbInit passes null.
   */
  public void selection_change_actionPerformed(ActionEvent e)
  {
    this.shrink_free_page.setEnabled(this.shrink_button.isSelected());
    this.compress_shrink_free_page.setEnabled(this.compress_shrink_button.isSelected());
  }
}
