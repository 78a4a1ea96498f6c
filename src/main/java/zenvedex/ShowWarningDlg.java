/*
 * Shows a warning icon beside a read-only, scrollable message, with a single OK button. Pressing
 * OK sets result to JOptionPane.OK_OPTION and hides the window. Closing the window any other way
 * leaves the initial NO_OPTION, which lets a caller tell an acknowledgement from a dismissal.
 * Constructors store msg and options, and jbInit then builds an absolute layout that pack fixes at
 * its preferred size.
 */
package zenvedex;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowWarningDlg extends javax.swing.JDialog {
    private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    /**
     * Must stay after res: field initializers run top to bottom and this one reads res. It is a
     * field so that processWindowEvent can focus it.
     */
    private DbaButton OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O',DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"), new ReflectionAction(this, "OK_Button_actionPerformed"));
    private String msg = null;
    private int options = 0;
    /**
     * NO_OPTION stays here when closing from the title bar hides the dialog, since no handler runs
     * then.
     */
    int result =JOptionPane.NO_OPTION;

    /**
     * Forces modality. An exception from jbInit is only printed, and the dialog is still
     * constructed.
     */
    public ShowWarningDlg(javax.swing.JDialog comp, String msg, int options) {
        super(comp);
        this.setModal(true);

        this.msg = msg;
        this.options = options;
        try {
            jbInit();
            pack();
	    setResizable(false);       
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public ShowWarningDlg(java.awt.Frame frame, String msg, int options) {
        super(frame);
        this.setModal(true);

        this.msg = msg;
        this.options = options;
        try {
            jbInit();
            pack();
	    setResizable(false);       	    
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The caller chooses the title and modality. If the dialog is not modal, result is only
     * settled once OK has hidden the window.
     */
    public ShowWarningDlg(javax.swing.JDialog comp, String title, boolean modal, String msg, int options) {
        super(comp, title, modal);

        this.msg = msg;
        this.options = options;
	try
        {
            jbInit();
            pack();
	    setResizable(false);       
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ShowWarningDlg(java.awt.Frame frame, String title, boolean modal, String msg, int options) {
        super(frame, title, modal);

        this.msg = msg;
        this.options = options;
        try
        {
            jbInit();
            pack();
	    setResizable(false);       	    
return;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Hides without disposing, so the same instance can be shown again, with result still
     * OK_OPTION from the earlier click.
     */
    public void OK_Button_actionPerformed(ActionEvent e) {
        result =JOptionPane.OK_OPTION;
	this.setVisible(false); 
    }

    //Component initialization
    void jbInit() throws Exception {

        JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JTextPane MessageArea = new JTextPane();
        JPanel jPanel3 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        panel1.setLayout(new XYLayout());
        jPanel1.setLayout(new BorderLayout(5,5));
        jLabel1.setPreferredSize(new Dimension(45, 35));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/warning.gif"));
        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);
        jPanel3.setLayout(new BorderLayout());
        jPanel1.setPreferredSize(new Dimension(320, 95));
        jPanel3.setPreferredSize(new Dimension(390, 100));
        jScrollPane2.setBorder(null);
        jPanel4.setLayout(new BorderLayout());
        // This empty strip is 20 pixels high and sits north of the message, lowering the text
        // beside the icon.
        jPanel5.setPreferredSize(new Dimension(10, 20));
        panel1.setPreferredSize(new Dimension(395, 133));  
        getContentPane().add(panel1);
        jPanel1.add(jLabel1,  BorderLayout.WEST);
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane2, BorderLayout.CENTER);
        jPanel4.add(jPanel5, BorderLayout.NORTH);
        // The text pane lives in the scroll pane's viewport, so long messages scroll inside the
        // fixed window.
        jScrollPane2.getViewport().add(MessageArea, null);
        jPanel2.add(OK_Button, null);
	MessageArea.setText(msg);
        // Absolute placement: the icon-and-message block at 5,5 and 383 wide, and the button row
        // starting at y 100, within panel1's 395 by 133 preferred size.
        panel1.add(jPanel1,    new  XYConstraints(5, 5, 383, -1));
        panel1.add(jPanel2, new  XYConstraints(5, 100, 390, -1));
        MessageArea.setFont(MessageArea.getFont());

    }

    //Gives the OK button the focus once the window is opened
    public void processWindowEvent(WindowEvent e) {
        // Super runs first so that the default hide on close still happens.
        super.processWindowEvent(e);
        if(e.getID() == WindowEvent.WINDOW_OPENED)
        {
        OK_Button.requestFocus();
        }
 }    
}
