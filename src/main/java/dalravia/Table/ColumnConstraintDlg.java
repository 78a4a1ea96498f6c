/*
 * Shows a constraint in an editable text area and hands the edited text back to the caller. The
 * stored constraint is copied into the area when the dialog is built. OK copies the area's text
 * back, closes the dialog and then calls the one registered listener, while Cancel closes it
 * without touching the stored text. The result is read with getConstraintText.
 */
package dalravia.Table;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ColumnConstraintDlg extends JDialog
{

  private DbaButton OK_Button;
  private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());
  private JTextArea textArea;
  private String constraint = "";
  /**
   * Only one listener is kept, since addActionListener replaces it; one must be registered before
   * OK is pressed because the OK handler calls it unconditionally.
   */
  private ActionListener okListener;

  public ColumnConstraintDlg(Frame frame, String title, boolean modal, String constraint)
  {
    super(frame, title, modal);
    textArea = new JTextArea();
    OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O',
        DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),
      new ReflectionAction(this,"OK_Button_actionPerformed"));

    // Must be set before jbInit, which copies it into the text area; jbInit also sets the title
    // from the resource bundle, replacing the title argument.
    this.constraint = constraint;
    try
    {
      jbInit();
      pack();
      this.setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public ColumnConstraintDlg(Frame frame, String constraint)
  {
    super(frame);
    textArea = new JTextArea();
    OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O',
        DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),
      new ReflectionAction(this,"OK_Button_actionPerformed"));


    // This form is always modal.
    setModal(true);
    this.constraint = constraint;
    try
    {
      jbInit();
      pack();
      this.setResizable(false);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  /**
   * The stored constraint keeps its previous value when the dialog is cancelled.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e)
  {
    setVisible(false);
    dispose();
  }
  public void OK_Button_actionPerformed(ActionEvent e)
  {
    String temp = new String(textArea.getText());
    constraint = temp;
    setVisible(false);
    dispose();
    // The listener runs after the dialog is disposed, so getConstraintText already returns the new
    // text when it is called.
    okListener.actionPerformed(e);
  }
  public void addActionListener(ActionListener listener)
  {
    okListener = listener;
  }
  public String getConstraintText()
  {
    return constraint;
  }
  private void jbInit() throws Exception
  {
    JPanel panel1 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
	HelpButton Help_Button = new HelpButton();

    this.setTitle(res.getString("Constraint"));

    panel1.setLayout(new BorderLayout());
    textArea.setText(constraint);
    panel1.setPreferredSize(new Dimension(300, 120));

	DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel_Contraint"), 'C',
	    DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"),
        new ReflectionAction(this, "Cancel_Button_actionPerformed"));

    DbFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button, "table.info.columnconstraint", null);


    getContentPane().add(panel1);
    panel1.add(jScrollPane1, BorderLayout.CENTER);
    panel1.add(jPanel1, BorderLayout.SOUTH);

    jPanel1.add(OK_Button, null);
	jPanel1.add(Cancel_Button, null);
	jPanel1.add(Help_Button, null);

    jScrollPane1.getViewport().add(textArea, null);
  }
    public void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_OPENED) {
        	OK_Button.requestFocus();
        }
    }
  /**
   * Updates both the returned value and the visible text, so the two agree until the user edits
   * the area.
   */
  public void setConstraintText(String constraint)
  {
    this.constraint = constraint;
    textArea.setText(constraint);
  }
}
