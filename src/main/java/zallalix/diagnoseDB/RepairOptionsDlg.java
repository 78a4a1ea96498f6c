/*
 * Modal warning dialog that asks yes, yes to all, no or no to all about a repair. It has a
 * read-only message and a Detail button that shows the detail text in an error dialog. Each answer
 * button stores its constant in result and hides the dialog. Because of that, a caller that shows
 * it modally gets control back after a click and then reads result. A new dialog that is closed
 * without pressing any button keeps result at NO_OPTION.
 */
package zallalix.diagnoseDB;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class RepairOptionsDlg extends JDialog {
  private DBAResourceBundle res = new DBAResourceBundle(
      "svrmgrproperties.svrmgr.DiagnoseRes",
      LocaleManager.getLocale());
  /**
   * Answer codes stored in result; 1 and 2 are the yes answers, 3 and 4 the no answers.
   */
  static final int YES_OPTION=1;
  static final int YES_ALL_OPTION=2;
  static final int NO_OPTION=3;
  static final int NO_ALL_OPTION=4;
  private String msg=null;
  private String detail=null;
  /**
   * Starts at NO_OPTION, so any way of leaving the dialog other than an answer button counts as a
   * plain no.
   */
  int result=NO_OPTION;
  /**
   * This form is always modal and uses the localized "Options" title.
   */
  public RepairOptionsDlg(JDialog comp, String msg,String detail) {
    super(comp);
    this.setModal(true);
    this.msg=msg;
    this.detail=detail;
    this.setTitle(res.getString("Options"));
    try {
      jbInit();
      // pack runs after jbInit so the window is sized to the finished layout, and the size is then
      // fixed.
      pack();
      this.setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * This form takes the title and modality from the caller.
   */
  public RepairOptionsDlg(JDialog comp,String title, boolean modal,String msg,String detail) {
    super(comp,title,modal);
    this.msg=msg;
    this.detail=detail;
    try {
      jbInit();
      pack();
      this.setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Shows the detail text without closing this dialog or changing result, so the user can still
   * answer afterward.
   */
  public void Detail_Button_actionPerformed(ActionEvent e) {
    GuiUt.showErrorDlg(this,detail,null);
  }
  public void NO_ALL_Button_actionPerformed(ActionEvent e) {
    this.result=NO_ALL_OPTION;
    this.setVisible(false);
  }
  public void NO_Button_actionPerformed(ActionEvent e) {
    this.result=NO_OPTION;
    this.setVisible(false);
  }
  public void YES_ALL_Button_actionPerformed(ActionEvent e) {
    this.result=YES_ALL_OPTION;
    this.setVisible(false);
  }
  /**
   * Hiding ends a modal wait, and result is set before that, so the caller reads the value just
   * chosen.
   */
  public void YES_Button_actionPerformed(ActionEvent e) {
    this.result=YES_OPTION;
    this.setVisible(false);
  }
  void jbInit() throws Exception {
    DbaButton YES_Button=new DbaButton(res.getString("Yes"), 'Y', new ReflectionAction(this, "YES_Button_actionPerformed"));
    DbaButton YES_ALL_Button = new DbaButton(res.getString("Yes_To_All"), 'A', new ReflectionAction(this, "YES_ALL_Button_actionPerformed"));
    DbaButton NO_Button = new DbaButton(res.getString("No"), 'N', new ReflectionAction(this, "NO_Button_actionPerformed"));
    DbaButton NO_ALL_Button = new DbaButton(res.getString("No_To_All"), 'O', new ReflectionAction(this, "NO_ALL_Button_actionPerformed"));
    DbaButton Detail_Button=new DbaButton(res.getString("Detail"), 'D', new ReflectionAction(this, "Detail_Button_actionPerformed"));

    JTextPane MessageArea = new JTextPane();
    MessageArea.setAutoscrolls(true);
    MessageArea.setBackground(UIManager.getColor(new UIManager()));
    MessageArea.setText(this.msg);
    // The message cannot be edited and sits in a borderless scroll pane inside a 300 by 80 panel,
    // so a long message scrolls.
    MessageArea.setEditable(false);
    JScrollPane scrollPane1 = new JScrollPane();
    scrollPane1.setBorder(null);
    scrollPane1.getViewport().add(MessageArea, null);
    JPanel panel7=new JPanel(new BorderLayout());
    panel7.add(scrollPane1,BorderLayout.CENTER);
    panel7.setPreferredSize(new Dimension(300,80));
    JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    panel2.add(YES_Button);
    panel2.add(YES_ALL_Button);

    panel2.add(NO_Button);
    panel2.add(NO_ALL_Button);
    panel2.add(Detail_Button);
    JPanel panel1 = new JPanel(new BorderLayout());

    panel1.setBorder(BorderFactory.createEmptyBorder(2,5,2,5));
    // The warning icon on the left, the message in the center and the buttons along the bottom
    // make up the whole content pane.
    panel1.add(new JLabel(DBAImageResource.getResource(getClass(), "/dbautimages/warning.gif"),JLabel.CENTER), BorderLayout.WEST);
    panel1.add(panel7, BorderLayout.CENTER);
    panel1.add(panel2, BorderLayout.SOUTH);

    getContentPane().add(panel1);
  }
}
