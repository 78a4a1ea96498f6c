/*
 * Shows a message dialog with an information icon, the message in a read-only text pane, and OK
 * and Cancel buttons. A No button is added only when options equals
 * JOptionPane.YES_NO_CANCEL_OPTION. Each constructor stores msg and options before calling jbInit,
 * because jbInit reads both to fill the text and to choose the buttons; it then packs the window
 * at a fixed size. Each button handler writes a JOptionPane constant into result and hides the
 * dialog, so a caller that shows it modally gets control back after a click and can then read
 * result.
 */
package zenvedex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowOptionsDlg extends javax.swing.JDialog {
    private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    /**
     * Declared after res because field initializers run in textual order and this one calls
     * res.getString. It is a field, unlike the other buttons, so that processWindowEvent can focus
     * it.
     */
    private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),res.getString("OK"), 'O',DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),new ReflectionAction(this,"OK_Button_actionPerformed"));
    private String msg = null;
    private int options = 0;
    /**
     * Stays CLOSED_OPTION if the window is closed without pressing a button, so callers can tell
     * that apart from a No click.
     */
    int result =JOptionPane.CLOSED_OPTION;

    /**
     * The constructors without a title and modal flag force modality and set the title Options. If
     * jbInit throws, the stack trace is printed and a possibly half-built dialog is still
     * returned.
     */
    public ShowOptionsDlg(javax.swing.JDialog comp, String msg, int options) {
        super(comp);
        this.setModal(true);

        this.msg = msg;
        this.options = options;
        this.setTitle("Options");
        try {
            jbInit();
            pack();
	    setResizable(false);       
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public ShowOptionsDlg(java.awt.Frame frame, String msg, int options) {
        super(frame);
        this.setModal(true);

        this.msg = msg;
        this.options = options;
        this.setTitle("Options");
        try {
            jbInit();
            pack();
	    setResizable(false);       	    
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * These forms take the title and modality from the caller. With modal false, setVisible
     * returns at once, so result has to be read only after a button has hidden the window.
     */
    public ShowOptionsDlg(javax.swing.JDialog comp, String title, boolean modal, String msg, int options) {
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

    public ShowOptionsDlg(java.awt.Frame frame, String title, boolean modal, String msg, int options) {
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
     * Each handler hides the window rather than disposing it, so the same instance can be shown
     * again. result is not reset between showings and keeps the last button pressed.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e) {
        result =JOptionPane.CANCEL_OPTION;
	this.setVisible(false); 
    }

    public void NO_Button_actionPerformed(ActionEvent e) {
        result = JOptionPane.NO_OPTION;
	this.setVisible(false); 
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        result =JOptionPane.OK_OPTION;
	this.setVisible(false); 
    }

    //Component initialization
    void jbInit() throws Exception {

        JPanel panel1 = new JPanel(new BorderLayout(5,5));
        JPanel jPanel1 = new JPanel(new BorderLayout(5,5));
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel jPanel3 = new JPanel(new VerticalFlowLayout(1));
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(),"/dbautimages/information.gif"));
        JScrollPane jScrollPane1 = new JScrollPane();
        JTextPane MessageArea = new JTextPane();
        DbaButton NO_Button = new DbaButton(new Dimension(80, 20), res.getString("No"), 'N',DBAImageResource.getResource(getClass(),"/dbautimages/none.gif"), new ReflectionAction(this,"NO_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this,"Cancel_Button_actionPerformed"));
        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);
        jPanel2.add(OK_Button, null);
        // Any other options value, such as YES_NO_OPTION or OK_CANCEL_OPTION, gives just OK and
        // Cancel. NO_OPTION can therefore only come back in the three-way case.
        if(options == JOptionPane.YES_NO_CANCEL_OPTION)
	    jPanel2.add(NO_Button, null);
        jPanel2.add(Cancel_Button, null);
        jScrollPane1.setBorder(null);
        jScrollPane1.getViewport().add(MessageArea, null);
	MessageArea.setText(msg);
        MessageArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1) );
        jPanel3.add(MessageArea,null);               
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        panel1.setBorder(BorderFactory.createEmptyBorder(2,5,2,5));
        // With this fixed 400 by 120 preferred size, pack followed by setResizable(false) gives
        // the same window size whatever the message length.
        panel1.setPreferredSize(new Dimension(400, 120));  
        panel1.add(jLabel1,  BorderLayout.WEST);
        panel1.add(jPanel2,  BorderLayout.SOUTH);
        panel1.add(jPanel3, BorderLayout.CENTER);
        getContentPane().add(panel1);
    }

    //Gives the OK button the focus once the window is opened
    public void processWindowEvent(WindowEvent e) {
        // The default close of a JDialog hides it without running any handler, which is why result
        // keeps CLOSED_OPTION in that case.
        super.processWindowEvent(e);
        if(e.getID() == WindowEvent.WINDOW_OPENED)
        {
            OK_Button.requestFocus();
        }
    }
}
