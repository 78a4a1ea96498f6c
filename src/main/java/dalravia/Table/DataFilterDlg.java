/*
 * A dialog where the user types a WHERE clause to filter table data. OK copies the editor text
 * into text, sets result to 0 and hides the dialog. Cancel sets result to 2 and hides it. The
 * caller reads getResult and getText once the dialog closes. setText can preload the clause first.
 */
package dalravia.Table;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DataFilterDlg extends JDialog {
  private DbaButton OK_Button;
  private JEditorPane Where_Text;

  private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());

  private int result;
  private String text;

  public DataFilterDlg(Frame frame) {
    super(frame);

    Where_Text = new JEditorPane();
    // The OK button is built here rather than in jbInit because jbInit adds it to the panel and
    // processWindowEvent focuses it. Its handler is referenced by method name as a string, so
    // renaming OK_Button_actionPerformed must update this string too.
    OK_Button =
      new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O',
                    DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
                    new ReflectionAction(this, "OK_Button_actionPerformed"));

    // Starting at 2 means closing the window without pressing either button reads as a cancel.
    this.result = 2; // cancelled

    // Being modal, setVisible(true) blocks until OK or Cancel hides the dialog, so the caller can
    // read the result right after.
    this.setModal(true);
    try {
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Unlike the one-argument constructor, modality here is left to the caller's flag.
   */
  public DataFilterDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);

    Where_Text = new JEditorPane();
    OK_Button =
      new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O',
                    DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
                    new ReflectionAction(this, "OK_Button_actionPerformed"));

    this.result = 2; // cancelled

    try {
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Cancel leaves text untouched, so getText still returns any preloaded or earlier value.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e) {
    result = 2;
    setVisible(false);
  }

  public void OK_Button_actionPerformed(ActionEvent e) {
    text = Where_Text.getText();

    result = 0;
    setVisible(false);
  }

  public int getResult() {
    return result;
  }

  public String getText() {
    return text;
  }

  /**
   * Expects Where_Text and OK_Button to exist already, since both constructors create them before
   * calling this.
   */
  void jbInit() throws Exception {
    HelpButton Help_Button = new HelpButton();
    JPanel panel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();

    panel1.setLayout(new VerticalFlowLayout());

    panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    jLabel1.setText(res.getString("Enter_WHERE_clause_for_data_filtering"));

    Where_Text.setPreferredSize(new Dimension(380, 100));
    Where_Text.setBorder(BorderFactory.createLoweredBevelBorder());

    DbaButton Cancel_Button =
      new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',
                    DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
                    new ReflectionAction(this, "Cancel_Button_actionPerformed"));

    // Ties the help button and root pane to the filter help topic.
    DbFrame.frame.enableDialogHelp(getRootPane(), Help_Button,
                                   "table.info.editdata.filter", null);

    this.getContentPane().add(panel1);
    jPanel1.add(OK_Button, null);
    jPanel1.add(Cancel_Button, null);
    jPanel1.add(Help_Button, null);
    panel1.add(jLabel1, null);
    panel1.add(Where_Text, null);
    panel1.add(jPanel1, null);
  }

  /**
   * Puts focus on OK rather than the editor when the window first opens.
   */
  public void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if ( (e.getID() == WindowEvent.WINDOW_OPENED)) {
      OK_Button.requestFocus();
    }
  }

  /**
   * Sets both the stored text and the editor, so getText returns this value even if the user
   * cancels.
   */
  public void setText(String text) {
    this.text = text;
    Where_Text.setText(text);
  }

}
