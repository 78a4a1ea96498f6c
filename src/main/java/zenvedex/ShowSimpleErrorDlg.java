/*
 * Shows an error message as a single label above an OK button, under the localized Error title;
 * unlike the option dialogs it records no result. The message is stored before jbInit adds it to
 * the content pane. OK hides the window and then disposes it.
 */
package zenvedex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class ShowSimpleErrorDlg extends javax.swing.JDialog {
    private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),res.getString("OK"), 'O',DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),new ReflectionAction(this, "OK_Button_actionPerformed"));
    private String msg = null;
    /**
     * The constructors that take only a parent and a message force modality. jbInit sets the title
     * in every constructor, so the title passed to the four-argument forms is replaced by the
     * Error text.
     */
    public ShowSimpleErrorDlg(java.awt.Dialog comp, String msg) {
        super(comp);
        this.setModal(true);

        this.msg = msg;
        try {
            jbInit();
            pack();
	    setResizable(false);       
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public ShowSimpleErrorDlg(java.awt.Frame comp, String msg) {
        super(comp);
        this.setModal(true);

        this.msg = msg;
        try {
            jbInit();
            pack();
	    setResizable(false);       
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public ShowSimpleErrorDlg(java.awt.Dialog comp, String title, boolean modal, String msg) {
        super(comp, title, modal);

        this.msg = msg;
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

    public ShowSimpleErrorDlg(java.awt.Frame comp, String title, boolean modal, String msg) {
        super(comp, title, modal);

        this.msg = msg;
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


    public void OK_Button_actionPerformed(ActionEvent e) {
        // Hiding first lets a modal setVisible call in the caller return; dispose then releases
        // the window's native resources.
        this.setVisible(false); 
	this.dispose();
    }

    //Component initialization
    void jbInit() throws Exception {
   
        this.setTitle(res.getString("Error"));
	// The vertical flow stacks the label above the button. The message is a plain JLabel with no
	// scroll pane, so pack sizes the window to the text.
	this.getContentPane().setLayout(new VerticalFlowLayout(0, 5, 5, true, true));	
	this.getContentPane().add(new JLabel(msg));
	this.getContentPane().add(OK_Button);
    }

    //Gives the OK button the focus once the window is opened
    public void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if(e.getID() == WindowEvent.WINDOW_OPENED)
        {
            OK_Button.requestFocus();
        }
    }    
}
