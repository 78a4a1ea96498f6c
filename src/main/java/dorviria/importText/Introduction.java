/*
 * Shows the first page of the import-text wizard: a welcome text, an image, and Next, Cancel and
 * Help buttons. Next moves to a SourceTextName page that is created on first use and reused after
 * that. Cancel disposes the dialog, first disconnecting its database connection if one is open.
 * The page keeps no settings of its own; its only state is the dialog reference and the cached
 * next page.
 */
package dorviria.importText;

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

public class Introduction extends AbstractWizardPanel {

    private ImTextDialog imt = null;
    /**
     * Cached following page, created once so that coming back here and pressing Next again shows
     * the same SourceTextName instance with whatever was entered on it.
     */
    private AbstractWizardPanel  nextPanel = null;

    private String  title;
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportTextRes", LocaleManager.getLocale());


    /**
     * The title is read before jbInit because jbInit passes it to the text area. An exception from
     * jbInit is only printed.
     */
    public Introduction(ImTextDialog imt){
        title = res.getString("Page_title_WelcomeToWizard");

        try {
            this.imt = imt;
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    public String getTitle(){
    	return title;
    }

    /**
     * Disconnects only when a connection exists and reports itself connected, then disposes the
     * whole wizard dialog.
     */
    public void cancel_Button_actionPerformed(ActionEvent  e){

        if( imt.connection != null && imt.connection.isConnected ){
            imt.connection.disconnect();
        }

        imt.dispose();
    }

    /**
     * Builds the button bar (Next, an 80-pixel spacer, Cancel, Help) and the text area. The
     * buttons call the public handlers through ReflectionAction, which is given their names as
     * strings. This page has no Back button and sets no content panel, only the image, button bar
     * and text area.
     */
    void jbInit() throws Exception {
        DbaButton           next_Button = new DbaButton( new Dimension(80,20),
    		                            true,
            		                    res.getString("Next"),
                    	          		'N',
                                      	DBAImageResource.getResource(
                           	      	    	getClass(),
                                	      	"/dbautimages/next.gif"),
                                      	new ReflectionAction( this,
                                                	        "next_Button_actionPerformed" ) );

        DbaButton           cancel_Button = new DbaButton( new Dimension(80,20),
    		                               true,
            		                       res.getString("Cancel"),
                    	          		   'C',
                                      	   DBAImageResource.getResource(
                           	      	    	  getClass(),
                                	      	  "/dbautimages/cancel.gif"),
                                      	  new ReflectionAction( this,
                                                	        "cancel_Button_actionPerformed" ) );

        HelpButton help_Button = new HelpButton();                        

        JPanel constPanel = new JPanel(new VerticalFlowLayout());
        JPanel spacerPanel = new JPanel();
        WizardTextArea textArea = new WizardTextArea( title,
            			        res.getString("Import_a_table_from"));

        next_Button.setHorizontalTextPosition( SwingConstants.LEFT );
        spacerPanel.setPreferredSize( new Dimension(80,0) );
        spacerPanel.setBorder( null );

        JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
        buttonPanel.add( next_Button );
        buttonPanel.add( spacerPanel );
        buttonPanel.add( cancel_Button );
        buttonPanel.add( help_Button );

        this.setImage( DBAImageResource.getResource(
            				    getClass(),
                				"/dttimages/ImportText.jpg"));

        this.setButtonBar(buttonPanel);
        this.setTextArea(textArea);

        // Registers the help button under this page's help topic key.
        DataTransferFrame.frame.enableDialogHelp( this,  help_Button, "wizard_ImportText_Introduction", null );
    }

    public void next_Button_actionPerformed(ActionEvent e) {
        if( nextPanel == null )  nextPanel = new SourceTextName( imt, this );
        imt.Next(nextPanel);
    }
}
