/*
 * Shows a table model in a dialog, with an optional text line under it and OK and Help buttons.
 * Both constructors store the model and text before jbInit builds the layout, then pack the
 * dialog. OK hides and disposes the dialog. When the window opens, focus goes to OK.
 */
package dalravia.StoredCommand;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.tableModel.DbaTableModel;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ResultSetDlg extends JDialog
{
  //-------------------------------------------------------------------------
  private DbaButton    OK_Button = new DbaButton(new Dimension(80,20), DbFrame.frame.res.getString("OK"), 'O', DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));

  private DbaTableModel model    = null;
  private String        returnValue = null;
  private JTable        table    = null;

  //-------------------------------------------------------------------------
  public ResultSetDlg(Frame frame, DbaTableModel model, String returnValue)
  {
    super(frame);
    // This constructor always makes the dialog modal; the other one takes the modal flag from its
    // caller.
    this.setModal(true);

    this.model            = model;
    this.returnValue      = returnValue;

    try
    {
      // The fields are assigned above because jbInit reads both. If jbInit throws, the trace is
      // printed and the dialog keeps only the components added before the failure.
      jbInit(  );
      pack(  );
    }
    catch (Exception ex)
    {
      ex.printStackTrace(  );
    }

  }

  //-------------------------------------------------------------------------
  public ResultSetDlg(Frame frame, String title, boolean modal, DbaTableModel model, String returnValue)
  {
    super(frame, title, modal);

    this.model            = model;
    this.returnValue      = returnValue;

    try
    {
      jbInit(  );
      pack(  );
    }
    catch (Exception ex)
    {
      ex.printStackTrace(  );
    }
  }

  //-------------------------------------------------------------------------
  public void OK_Button_actionPerformed(ActionEvent e)
  {
    // For a modal dialog, hiding it lets the call that showed it return; dispose then frees the
    // window's native resources.
    this.setVisible(false);
    this.dispose(  );
  }

  //-------------------------------------------------------------------------
  private void jbInit( ) throws Exception
  {
    JPanel       panel1  = new JPanel(  );
    JPanel       jPanel1 = new JPanel(  );
    JPanel       jPanel2 = new JPanel(  );
    JScrollPane  jScrollPane1 = new JScrollPane(  );
    JLabel       Return_Value = new JLabel(  );
    HelpButton   Help_Button = new HelpButton(  );

    table      = new JTable(model);
  
    panel1.setLayout(new BorderLayout(  ));
    DbFrame.frame.enableDialogHelp(this.getRootPane( ), Help_Button, "storedcommand.list.execute", null);

    jPanel2.setLayout(new BorderLayout(  ));
    
    
    getContentPane(  ).add(panel1);

    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(OK_Button, null);
    jPanel1.add(Help_Button, null);

    panel1.add(jPanel2,  BorderLayout.CENTER);
    jPanel2.add(jScrollPane1,  BorderLayout.CENTER);
    // With a null value no label is added, and the scroll pane takes the whole center area.
    if ( returnValue != null )
    {
	    Return_Value.setText(returnValue);
	    jPanel2.add(Return_Value,   BorderLayout.SOUTH);
    }
    jScrollPane1.getViewport(  ).add(table, null);
    // 0 is JTable.AUTO_RESIZE_OFF: columns keep their widths, and a wide table scrolls sideways
    // instead of being squeezed.
    table.setAutoResizeMode(0);
  }

  //-------------------------------------------------------------------------
  public void processWindowEvent(WindowEvent e)
  {
    // The superclass handles the event first, so closing and other window events still work.
    super.processWindowEvent(e);
    if (e.getID(  ) == WindowEvent.WINDOW_OPENED)
    {
      OK_Button.requestFocus(  );
    }
  }
}
