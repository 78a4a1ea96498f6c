/*
 * First page of the create-database wizard. It builds a welcome text, Next/Cancel/Help buttons and
 * an image, and hands them to the AbstractWizardPanel base through setImage, setButtonBar and
 * setTextArea. The buttons call back into this panel by method name through ReflectionAction, so
 * the handler methods must stay public and keep their names. Next builds the database-name page
 * once, passing the shared CreateDBDialog and this panel as its previous page, and asks the dialog
 * to show it. Cancel disposes the whole dialog.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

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

public class CreateDB_Introduction extends AbstractWizardPanel{

    /**
     * Dialog shared by every wizard page; it switches pages through Next and is closed by Cancel.
     */
    private CreateDBDialog dlg = null;
    /**
     * Next page, created on the first Next press and reused afterwards, so the same page instance
     * is shown again when the user returns to it.
     */
    private AbstractWizardPanel next = null;
    private AbstractWizardPanel next1 = null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes", LocaleManager.getLocale());
    /**
     * Read once from the bundle, then used both by getTitle and as the heading of the text area.
     */
    private String title = res.getString("Welcome_to_Create");

    public CreateDB_Introduction(CreateDBDialog dlg){
        super();
        // Any exception from building the UI is printed and swallowed, so the constructor never
        // throws and a failed jbInit leaves a partly built panel.
        try {
            this.dlg = dlg;
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    public String getTitle(){
        return title;
    }

    void jbInit() throws Exception {

        // ReflectionAction looks up the named method on this object, so renaming
        // next_Button_actionPerformed breaks the button without a compile error.
        DbaButton next_Button = new DbaButton(new Dimension(80, 20),
                                true,
                                res.getString("Next"),
                                'N',
                                DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"),
                                new ReflectionAction(this,"next_Button_actionPerformed"));

        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),
                                                true,
                                                res.getString("Cancel"),
                                                'C',
                                                DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"),
                                                new ReflectionAction(this,"cancel_Button_actionPerformed"));

        SmHelpButton help_Button = new SmHelpButton();

        // Joins the bundle texts in order, with six spaces before each numbered step, to form the
        // indented list of wizard steps.
        WizardTextArea textArea = new WizardTextArea(title,new StringBuffer()
                            .append(res.getString("By_going_through_the"))
                            .append(res.getString("Before_creating_a_new"))
                            .append("      ")
                            .append(res.getString("1Database_name_and"))
                            .append("      ")
                            .append(res.getString("2Specify_the_database"))
                            .append("      ")
                            .append(res.getString("3Create_journal_files"))
                            .append("      ")
                            .append(res.getString("4Language_and_case"))
                            .append("      ")
                            .append(res.getString("5Specify_BLOB_frame")).toString());

        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        //empty panel
        JPanel spacerPanel = new JPanel();
        // An 80-pixel-wide, zero-height panel that only separates Next from Cancel in the
        // right-aligned button row.
        spacerPanel.setPreferredSize( new Dimension(80, 0));
        spacerPanel.setBorder( null );

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new FlowLayout(FlowLayout.RIGHT) );
        buttonPanel.add(next_Button);
        buttonPanel.add(spacerPanel);
        buttonPanel.add(cancel_Button);
        buttonPanel.add(help_Button);

        JPanel emptypanel = new JPanel();
        emptypanel.setSize(0,0);

        this.setImage(DBAImageResource.getResource(this.getClass(),"/svrmgrimages/CreateDB.jpg"));
        this.setButtonBar(buttonPanel);
        this.setTextArea(textArea);

        // Links the help button to the help topic for this page.
        SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_CreateDB_Introduction", null);
    }

    public void next_Button_actionPerformed(ActionEvent e) {

        if(next == null) next = new CreateDB_DBName(dlg,this);
        dlg.Next(next);

    }

}
