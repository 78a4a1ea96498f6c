/*
 * Dialog that alters one datafile of a tablespace, either by adding pages or by shrinking it
 * through truncation, with an optional file check run first. The constructors store the tablespace
 * name, file name and size, and jbInit then builds the form. Buttons reach their handlers by
 * method name through ReflectionAction. Confirm_Button_actionPerformed reads the checkbox, the
 * selected radio button and that button's page field, joins the resulting statements into one
 * script and hands it to DatabaseConnection.executeMultiSQL. The dialog closes only when that call
 * reports success.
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AlterFileDlg extends JDialog
{
    /**
     * Declared before Confirm_Button because that field's initializer reads res, and field
     * initializers run in declaration order.
     */
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
    private JRadioButton add_pagea_button = new JRadioButton();
    private JRadioButton shrink_button = new JRadioButton();
    private JCheckBox check_datafile = new JCheckBox();
    /**
     * Six-column field for the page count. Only the field that belongs to the selected radio
     * button is enabled; see selection_change_actionPerformed.
     */
    private IntegerField addpages = new IntegerField(6, true);
    private IntegerField freepages = new IntegerField(6, true);
    private String file_name;
    private String ts_name;
  private int size;

  /**
   * ReflectionAction finds its handler by this name string, so renaming the handler method without
   * changing the string detaches the button from it.
   */
  private DbaButton Confirm_Button = new DbaButton(new Dimension(80, 20), 
    res.getString("Confirm"), 'N', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "Confirm_Button_actionPerformed"));


  public AlterFileDlg(Frame parent, String title, boolean modal, String ts, String fn, int fsize)
  {
    super(parent, title, modal);
    this.size = fsize;
    this.ts_name = ts;
    this.file_name = fn;
    // Any exception from building the form is printed and swallowed, so the constructor still
    // returns a dialog, which may be only partly built.
    try {
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public AlterFileDlg(Frame frame, String ts, String fn, int fsize) {
    super(frame);
    setModal(true);
    this.size = fsize;
    this.ts_name = ts;
    this.file_name = fn;
    try {
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    setVisible(false);
    dispose();
  }

  /**
   * The script is built in a fixed order, with the optional check first and the alter second. For
   * file F1, with the check on and 10 in the add field, it is CHECK FILE "F1"; followed by ALTER
   * DATAFILE "F1" ADD 10  PAGES;, and each statement ends in a newline.
   */
  public void Confirm_Button_actionPerformed(ActionEvent e)
  {
    String query = "";
    if (this.check_datafile.isSelected()) {
      query = new StringBuffer().append("CHECK FILE \"").append(this.file_name).append("\";\n").toString();
    }
    if (this.add_pagea_button.isSelected()) {
      String str = this.addpages.getText();
      // An empty add-pages field returns here without running anything, not even the check, and
      // the dialog stays open.
      if ((str == null) || (str.length() == 0)) {
        return;
      }
      query = new StringBuffer().append(query).append("ALTER DATAFILE \"").append(this.file_name).append("\" ADD ").append(str).append("  PAGES;\n").toString();
    }
    else if (this.shrink_button.isSelected()) {
      String str = this.freepages.getText();
      // An empty free-pages field is allowed and produces a plain TRUNCATEONLY shrink with no
      // free-page count.
      if ((str == null) || (str.length() == 0)) {
        query = new StringBuffer().append(query).append("SHRINK DATAFILE \"").append(this.file_name).append("\" TRUNCATEONLY;\n").toString();
      }
      else
      {
        query = new StringBuffer().append(query).append("SHRINK DATAFILE \"").append(this.file_name).append("\" TRUNCATEONLY WITH ").append(str).append(" FREE PAGES;\n").toString();
      }
    }

    // If the call reports failure, the dialog stays open with the user's choices unchanged.
    boolean isSuccess = DatabaseConnection.executeMultiSQL(this, query, true);
    if (isSuccess) {
      GuiUt.showInformationDlg(this, this.res.getString("Alter_datafile_success"));
      setVisible(false);
      dispose();
    }
  }

  private void jbInit() throws Exception
  {
    HelpButton Help_Button = new HelpButton();
    JPanel panel1 = new JPanel(new BorderLayout());
    JPanel jPanel1 = new JPanel(new GridLayout(3, 1));
    JPanel jPanel3 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JLabel jLabel6 = new JLabel(this.res.getString("pages"));
    JLabel jLabel8 = new JLabel(this.res.getString("free_pages"));
    JLabel jLabel9 = new JLabel(this.res.getString("truncate_desc"));
    JLabel desc_file = new JLabel();
    JLabel desc_name = new JLabel();
    JLabel desc_size = new JLabel();
    desc_name.setText(new StringBuffer().append(this.res.getString("Tablespace")).append(" : ").append(this.ts_name).toString());
    desc_file.setText(new StringBuffer().append(this.res.getString("Logical_Name")).append(" : ").append(this.file_name).toString());
    desc_size.setText(new StringBuffer().append(this.res.getString("Total_size")).append(" : ").append(this.size).toString());
    setTitle(this.res.getString("Alter_File"));

    DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), 
      this.res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));

    DbFrame.frame.enableDialogHelp(this.rootPane, Help_Button, "tablespace.info.alterfile", null);
    this.add_pagea_button.setText(this.res.getString("Add_pages"));
    this.add_pagea_button.addActionListener(new ReflectionAction(this, "selection_change_actionPerformed"));
    this.shrink_button.setText(this.res.getString("Shrink_File"));
    this.shrink_button.addActionListener(new ReflectionAction(this, "selection_change_actionPerformed"));
    this.check_datafile.setText(this.res.getString("Check_datafile_before"));
    // The check option starts out selected.
    this.check_datafile.setSelected(true);
    ButtonGroup group = new ButtonGroup();
    group.add(this.add_pagea_button);
    group.add(this.shrink_button);
    // Add pages is the default, and from here the ButtonGroup keeps exactly one of the two radio
    // buttons selected. setSelected fires no ActionEvent, so the handler is called directly to set
    // which page field starts enabled.
    this.add_pagea_button.setSelected(true);
    selection_change_actionPerformed(null);
    jPanel7.setPreferredSize(new Dimension(418, 120));
    getContentPane().add(panel1);

    panel1.add(jPanel1, "North");
    jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    jPanel1.add(desc_name, null);
    jPanel1.add(desc_file, null);
    jPanel1.add(desc_size, null);
    panel1.add(jPanel3, "South");
    jPanel3.add(this.Confirm_Button, null);
    jPanel3.add(Cancel_Button, null);
    jPanel3.add(Help_Button, null);
    panel1.add(jPanel7, "Center");
    jPanel7.setLayout(new VerticalFlowLayout(0, 5, 0, true, true));
    // FlowLayout alignment 0 is LEFT, and the zero gaps place the button, the field and the labels
    // side by side.
    JPanel panel71 = new JPanel(new FlowLayout(0, 0, 0));
    panel71.add(this.add_pagea_button);
    panel71.add(this.addpages);
    panel71.add(jLabel6);
    JPanel panel72 = new JPanel(new FlowLayout(0, 0, 0));
    panel72.add(this.shrink_button);
    panel72.add(jLabel9);
    panel72.add(this.freepages);
    panel72.add(jLabel8);
    JPanel panel73 = new JPanel(new FlowLayout(0, 0, 0));
    panel73.add(this.check_datafile);
    jPanel7.add(panel71);
    jPanel7.add(panel72);
    jPanel7.add(panel73);
  }

  public void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // Event id 200 is WindowEvent.WINDOW_OPENED, so focus moves to Confirm when the dialog first
    // appears.
    if (e.getID() == 200)
      this.Confirm_Button.requestFocus();
  }

  /**
   * Used by both radio buttons and called once from jbInit. The event argument is ignored, which
   * is why jbInit can pass null.
   */
  public void selection_change_actionPerformed(ActionEvent e)
  {
    this.addpages.setEnabled(this.add_pagea_button.isSelected());
    this.freepages.setEnabled(this.shrink_button.isSelected());
  }
}
