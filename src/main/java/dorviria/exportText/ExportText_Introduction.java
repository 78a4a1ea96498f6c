/*
 * Builds the first page of the text-export wizard and moves the user on from it. The constructor
 * calls jbInit to lay out an image, a text area showing the title and introductory text, and a
 * button bar. Next and Cancel are bound to the public handlers by the method name string given to
 * ReflectionAction, so renaming a handler means changing that string too. Next builds the
 * ChooseSource page once and hands it to the dialog, while Cancel closes the connection held by
 * the dialog and then disposes the dialog.
 */
package dorviria.exportText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ExportText_Introduction extends AbstractWizardPanel { 
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());        
    private String title = res.getString("Welcome_to_wizard");
    /**
     * Owning wizard dialog; it holds the shared connection and switches pages through Next.
     */
    private ExTextDialog ext = null;
    /**
     * Cached following page, created on the first Next click and reused afterwards, so going back
     * and forward again shows the same ChooseSource object.
     */
    private AbstractWizardPanel next1 = null;
    
    public ExportText_Introduction(ExTextDialog ext) {
        try { 
            this.ext = ext;
            jbInit();
        } catch (Exception e) { 
            e.printStackTrace();
        }
    } 
    
    public void cancel_Button_actionPerformed(ActionEvent e) {                                   
        // Only a non-null, connected connection is disconnected; the dialog is disposed in every
        // case.
        if(ext.connection != null && ext.connection.isConnected) { 
            ext.connection.disconnect();
        }
        ext.dispose();
    }
    
    public String getTitle() {
        return title;
    }
    
    void jbInit() throws Exception { 
        DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancel_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(res.getString("Next"), 'N', new ReflectionAction(this, "next_Button_actionPerformed"));
		HelpButton help_Button = new HelpButton(); 
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT)); 
        JPanel panel6 = new JPanel(new VerticalFlowLayout()); 
        JPanel panel7 = new JPanel(); 
        WizardTextArea area1 = new WizardTextArea(title, res.getString("TextArea_contents")); 
        
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT); 
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif")); 
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif")); 
        
        // Empty 80-pixel-wide spacer that separates Next from Cancel and Help in the right-aligned
        // button bar.
        panel7.setPreferredSize(new Dimension(80, 0));
        panel7.setBorder(null);
    
        panel4.add(next_Button); 
        panel4.add(panel7); 
        panel4.add(cancel_Button); 
        panel4.add(help_Button); 
        
        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ExportText.jpg")); 
        setButtonBar(panel4); 
        setTextArea(area1); 
        DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ExportText_Introduction", null);
    } 
    
    public void next_Button_actionPerformed(ActionEvent e) {
        // Passing this page as ChooseSource's second argument lets that page be built with a link
        // back to the introduction.
        if(next1 == null)
            next1 = new ChooseSource(ext, this);
        ext.Next(next1);
    }
}
