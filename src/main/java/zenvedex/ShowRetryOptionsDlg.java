/*
 * Shows a warning dialog whose message sits in a read-only text pane inside a scroll pane, with a
 * Retry button and a Cancel button. Retry records JOptionPane.OK_OPTION in result and Cancel
 * records CANCEL_OPTION; each then hides the window. Closing the window without pressing a button
 * leaves the initial NO_OPTION. Constructors store msg and options before jbInit builds an
 * absolute layout, which pack then fixes in size.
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

public class ShowRetryOptionsDlg extends javax.swing.JDialog {
    private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    /**
     * Labelled with the Retry text but wired to OK_Button_actionPerformed, so a Retry click is
     * reported as OK_OPTION. It must stay declared after res, since field initializers run in
     * order and this one reads res.
     */
    private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),res.getString("Retry"), 'R',DBAImageResource.getResource(getClass(),"/svrmgrimages/database.gif"),new ReflectionAction(this,"OK_Button_actionPerformed"));
    private String msg = null;
    private int options = 0;
    /**
     * A caller sees this initial value if the window is closed from its title bar, because closing
     * only hides a JDialog and runs no handler.
     */
    int result =JOptionPane.NO_OPTION;

    /**
     * Forces modality and sets no title. A failure inside jbInit is printed and the constructor
     * still returns.
     */
    public ShowRetryOptionsDlg(javax.swing.JDialog comp, String msg, int options) {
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

    public ShowRetryOptionsDlg(java.awt.Frame frame, String msg, int options) {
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
     * Title and modality come from the caller. When the dialog is not modal, setVisible returns
     * before any click, so result only means something once the dialog has been hidden.
     */
    public ShowRetryOptionsDlg(javax.swing.JDialog comp, String title, boolean modal, String msg, int options) {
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

    public ShowRetryOptionsDlg(java.awt.Frame frame, String title, boolean modal, String msg, int options) {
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


    public void Cancel_Button_actionPerformed(ActionEvent e) {
        result =JOptionPane.CANCEL_OPTION;
	this.setVisible(false); 
    }

    public void NO_Button_actionPerformed(ActionEvent e) {
        result = JOptionPane.NO_OPTION;
	this.setVisible(false); 
    }

    /**
     * Hides without disposing, so the instance can be shown again; result is not reset for the
     * next showing.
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
        DbaButton NO_Button = new DbaButton(new Dimension(80, 20), res.getString("No"), 'N',DBAImageResource.getResource(getClass(),"/dbautimages/none.gif"), new ReflectionAction(this,"NO_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this,"Cancel_Button_actionPerformed"));
        JPanel jPanel3 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JPanel jPanel4 = new JPanel();
        BorderLayout borderLayout2 = new BorderLayout();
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
        jPanel4.setLayout(borderLayout2);
        jPanel5.setPreferredSize(new Dimension(10, 20));
        panel1.setPreferredSize(new Dimension(395, 133));  
        getContentPane().add(panel1);
        jPanel1.add(jLabel1,  BorderLayout.WEST);
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane2, BorderLayout.CENTER);
        // This empty strip is 20 pixels high and sits north of the message, so the text starts
        // lower, beside the icon.
        jPanel4.add(jPanel5, BorderLayout.NORTH);
        // The text pane goes into the viewport of jScrollPane2, so a long message scrolls inside
        // the fixed-height block instead of enlarging the dialog.
        jScrollPane2.getViewport().add(MessageArea, null);
        // Only Retry and Cancel go into the button row.
        jPanel2.add(OK_Button, null);
        jPanel2.add(Cancel_Button, null);
	MessageArea.setText(msg);
        // Absolute positions inside panel1: the icon-and-message block at x 5, y 5, 383 wide, and
        // the button row below it at y 100. pack and setResizable(false) keep the 395 by 133
        // preferred size.
        panel1.add(jPanel1,    new  XYConstraints(5, 5, 383, -1));
        panel1.add(jPanel2, new  XYConstraints(5, 100, 390, -1));
        MessageArea.setFont(MessageArea.getFont());

    }

    //Gives the OK button the focus once the window is opened
    public void processWindowEvent(WindowEvent e) {
        // Calling super first keeps normal window handling, including hide on close.
        super.processWindowEvent(e);
        if(e.getID() == WindowEvent.WINDOW_OPENED)
        {
        OK_Button.requestFocus();
        }
 }    
}
