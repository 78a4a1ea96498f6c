package dorviria.exportXML;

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

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

	/**
	 * <p>Description: Wizard page of the XML export that lets the user
	 * customize the header of the exported XML file.
	 * The page holds a single <code>JTextPane</code> labelled "XML header".
	 * Clicking next stores the trimmed header text (if not empty) in
	 * <code>ExXmlDialog</code> and moves on to <code>ReplaceTag</code>.
	 * Cancel disconnects the connection and disposes the dialog;
	 * previous returns to the page this one was created from.</p>
	 */

    public class XmlHeader extends AbstractWizardPanel {
    private ExXmlDialog exx = null;
    private JTextPane customizedFileHeader_TextPane = new JTextPane();
    private AbstractWizardPanel next1 = null;
    private AbstractWizardPanel previous = null;
    private DBAResourceBundle res=new DBAResourceBundle("dttproperties.Export.dtt_ExportXmlRes",LocaleManager.getLocale());
    private String title= res.getString("Page_title_XmlHeader");
    
    /**
     * Any exception from jbInit is only printed, so a failed layout still yields a page object
     * with a partly built panel.
     */
    public XmlHeader(ExXmlDialog exx,AbstractWizardPanel previous) {
      try {
        this.exx = exx;
        this.previous = previous;
        jbInit();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

	/**
	 * Returns the title of this page of the export xml wizard.
	 */
	public String getTitle(){
		return title;
	}

    /**
	 * Goes back to the previous step by calling <code>ExXmlDialog</code>'s Next.
	 *
	 * @param e ActionEvent
	 */
    public void back_Button_actionPerformed(ActionEvent e) {
        // Moving back goes through the same Next call as moving forward, and the previous page
        // object is reused as it was left.
        exx.Next(previous);
    }

	/**
	 * Leaves the wizard.
	 * <li>
	 * 1. If <code>ExXmlDialog</code>'s connection is connected, it is
	 * disconnected before leaving the wizard.
	 *<li>
	 * 2. <code>ExXmlDialog</code> calls "dispose()" to dispose this window
	 *
	 * @param e ActionEvent
	 */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        // disconnect if still connected
        if (exx.connection != null && exx.connection.isConnected == true)
            exx.connection.disconnect();
        // Dispose comes after the disconnect, so the connection is released before the dialog goes
        // away.
        exx.dispose();
    }

	/**
	 * Initializes and lays out the components of the xml header page.
	 */
    void jbInit() throws Exception {
		// these three lines for button
		DbaButton back_Button = new DbaButton(res.getString("Previous"),'P',
										new ReflectionAction(this,"back_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),'C',
										new ReflectionAction(this,"cancel_Button_actionPerformed"));
		DbaButton next_Button = new DbaButton(res.getString("Next"),'N',
										new ReflectionAction(this,"next_Button_actionPerformed"));
		
		HelpButton help_Button = new HelpButton();
                	
		// these lines for panel
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new VerticalFlowLayout());
		JPanel panel7 = new JPanel();
		JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
		
		// and these lines for other components
		WizardTextArea area1 = new WizardTextArea(title,res.getString("Xml_header_is_the"));
		JLabel jlabel3 = new JLabel(res.getString("XML_header"));
			
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));
		// This empty 80-pixel panel only separates the previous/next pair from cancel and help in
		// the button bar.
		panel7.setPreferredSize(new Dimension(80,0));
		panel7.setBorder(null);
                
		// The zero width leaves the width to VerticalFlowLayout; only the height of 200 is fixed.
		customizedFileHeader_TextPane.setPreferredSize(new Dimension(0, 200));
		customizedFileHeader_TextPane.setBorder(BorderFactory.createLoweredBevelBorder());
		
		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(panel7);
		panel4.add(cancel_Button);
		panel4.add(help_Button);

		panel8.add(jlabel3);
		panel6.add(panel8);
		panel6.add(customizedFileHeader_TextPane);

		setImage(DBAImageResource.getResource(getClass(),"/dttimages/ExportXML.jpg"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);
            
		DataTransferFrame.frame.enableDialogHelp(this, help_Button,"wizard_ExportXml_XmlHeader",null);
    }


    /**
     * Stores the customized header, if any, and moves on to <code>ReplaceTag</code>.
     *
     * @param e ActionEvent
     */
    public void next_Button_actionPerformed(ActionEvent e) {
        // for replacetag
        if(next1==null) next1 = new ReplaceTag(exx,this);
        // Only non-blank input replaces exx.xmlHeader, so an empty or all-space pane keeps
        // whatever header was stored before, and a header cleared after an earlier visit is not
        // cleared in the dialog.
        if (customizedFileHeader_TextPane.getText().trim().length() != 0)
            exx.xmlHeader = customizedFileHeader_TextPane.getText().trim();

        exx.Next(next1);
    }
}
