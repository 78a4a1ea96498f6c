/*
 * Builds the first page of the rename-database wizard, with only Cancel, Next and Help buttons.
 * Next builds a RenameDatabase page with this page as its previous page, then hands it to the
 * dialog's Next method to show.
 */
package zallalix.renameDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Introduction extends AbstractWizardPanel
{
    public Introduction(RenameDBDlg renamedlg)
    {  
       try
       {   
           // The dialog must be stored before jbInit runs, because jbInit sets the dialog's title
           // through it.
           this.renamedlg = renamedlg;
           jbInit();
       }
       catch(Exception e)
       {
          e.printStackTrace();
       }
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        // Closing the dialog ends the wizard from its first page.
        renamedlg.dispose();
    }

    private RenameDBDlg renamedlg;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ReNameDBRes",LocaleManager.getLocale());
    private String title = res.getString("Welcome_to_renamewizard");
    public String getTitle()
    {
        return title;
    }
    void jbInit() throws Exception 
    {
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
                                         DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"), 
                                         new ReflectionAction(this, "cancel_Button_actionPerformed"));

        DbaButton next_Button = new DbaButton(new Dimension(80, 20), true,  res.getString("Next"), 'N',
                                         DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"),
                                         new ReflectionAction(this, "next_Button_actionPerformed"));
        
        SmHelpButton help_Button = new SmHelpButton();

        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel5 = new JPanel(new VerticalFlowLayout(0));
        JPanel panel6 = new JPanel(new VerticalFlowLayout());
        JPanel panel7 = new JPanel();
        
        // The page text is made of three resource strings joined with six spaces between each
        // pair.
        WizardTextArea area1 = new WizardTextArea(
                               title,
                               new StringBuffer().append(res.getString("page1_textarea_1")).append("      ")
                               .append(res.getString("page1_textarea_2")).append("      ")
                               .append(res.getString("page1_textarea_3")).toString());
        JLabel jlabel1 = new JLabel();
        // RenameDBDlg.Next replaces this title as soon as the page is shown, using the wizard
        // title followed by this page's title.
        renamedlg.setTitle(title);
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        // panel7 acts as an 80-pixel gap between Next and Cancel in the right-aligned button bar.
        panel7.setPreferredSize(new Dimension(80,0));
        panel7.setBorder(null);
        panel4.add(next_Button);
        panel4.add(panel7);
        panel4.add(cancel_Button);
        panel4.add(help_Button);
        panel5.add(jlabel1);

        setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/RenameDB.jpg"));
        setTextArea(area1);
        setButtonBar(panel4);
        // Links the help button to this page's help key.
        SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_RenameDB_Introduction",null);
    }
    private  AbstractWizardPanel next1 = null;
    public void next_Button_actionPerformed(ActionEvent e)
    {         
        // Built once and then reused, so going Back and Next again returns to the same
        // RenameDatabase page with its fields as the user left them.
        if( next1 == null)
            next1 = new RenameDatabase(renamedlg,this);
        renamedlg.Next(next1);
    }

}
