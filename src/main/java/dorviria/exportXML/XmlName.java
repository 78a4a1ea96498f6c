package dorviria.exportXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

	/**
	 * <p>Description: This class extends <code>AbstractWizardPanel</code>,
	 * it is used for naming the xml file.<br>
	 * The page has one label "XML file" and, at its right, a file path field
	 * that holds the destination xml file path and name.<br>
	 * The next button is enabled only while the file path field is not empty.<br>
	 * Clicking next:<br>
	 * First, on Windows, if the name differs from the one stored before, the
	 * following page is created anew.<br>
	 * Second, if the user input is only spaces, an error message is shown.<br>
	 * Third, names of four characters or fewer get ".xml" appended; longer
	 * names not ending with ".xml" get ".xml" appended, unless they are 252
	 * characters or longer, in which case an error message is shown.<br>
	 * Fourth, if the parent directory does not exist, an error message is shown;
	 * otherwise the wizard moves on to <code>FormatSetting</code>.<br>
	 * Previous returns to the page this one was created from; cancel
	 * disconnects the connection and disposes <code>ExXmlDialog</code>.</p>
	 */

  public class XmlName extends AbstractWizardPanel {
    private ExXmlDialog exx = null;
    private AbstractWizardPanel next1 = null;
    private AbstractWizardPanel previous =null;
    private FilePathField filePath_TextField = null;
    private DbaButton next_Button = null;
    private DBAResourceBundle res=new DBAResourceBundle("dttproperties.Export.dtt_ExportXmlRes",LocaleManager.getLocale());
	private String title= res.getString("Page_title_NameXmlFile");

    public XmlName(ExXmlDialog exx,AbstractWizardPanel previous) {       
    
     // The next button is created before jbInit, which adds it to the bar and disables it.
     next_Button = new DbaButton(res.getString("Next"),'N',new ReflectionAction(this,"next_Button_actionPerformed"));
     try {
         this.exx = exx;
         this.previous =previous;
         this.title=title;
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
		if(exx.connection!=null && exx.connection.isConnected==true)
			exx.connection.disconnect();
		exx.dispose();
	}

	/**
	 * Initializes and lays out the components of the file path page:
	 * the label and the file path field holding the location and
	 * xml file name.
	 */
	    void jbInit() throws Exception {
		// these three lines for button
		DbaButton back_Button = new DbaButton(res.getString("Previous"),'P',
										new ReflectionAction(this,"back_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),'C',
										new ReflectionAction(this,"cancel_Button_actionPerformed"));
                	
		HelpButton help_Button = new HelpButton();
                	
		// these lines for panel
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new VerticalFlowLayout());
		JPanel panel7 = new JPanel();
		JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
		
		// and these lines for other components
		WizardTextArea area1 = new WizardTextArea(title,res.getString("Specify_a_name_for"));
		JLabel jlabel3 = new JLabel(res.getString("XML_file"));
                	
		filePath_TextField = new FilePathField(exx, false);
            	
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		back_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"));
		next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));
		panel7.setPreferredSize(new Dimension(80,0));
		panel7.setBorder(null);
                
		filePath_TextField.setPreferredSize(new Dimension(250, 20));
		filePath_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
		
		panel4.add(back_Button);
		panel4.add(next_Button);
		panel4.add(panel7);
		panel4.add(cancel_Button);
		panel4.add(help_Button);

		panel8.add(jlabel3);
		panel8.add(filePath_TextField);
		panel6.add(panel8);

		setImage(DBAImageResource.getResource(getClass(),"/dttimages/ExportXML.jpg"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);
            
		DataTransferFrame.frame.enableDialogHelp(this, help_Button,"wizard_ExportXml_XmlName",null);
		// Next starts disabled and is only enabled by filePath_TextField_keyReleased.
		next_Button.setEnabled(false);
		
		// Pressing enter in the field re-evaluates the next button the same way a key release
		// does; the event argument is not used.
		filePath_TextField.addActionListener(new ActionListener(){
													public  void actionPerformed(ActionEvent e) {
														filePath_TextField_keyReleased(null);
													}
												});
	    }

	void filePath_TextField_keyReleased(KeyEvent e) {
		if (filePath_TextField.getText().length()>0)
			next_Button.setEnabled(true);
		else
			next_Button.setEnabled(false);
	}

	/**
	 * Checks the xml file name and moves on to <code>FormatSetting</code>.
	 * <li>
	 * On Windows, a name different from the one stored before drops the
	 * following page so that it is created anew.
	 * <li>
	 * Input of spaces only shows an error message.
	 * <li>
	 * Names of four characters or fewer get ".xml" appended; longer names not
	 * ending with ".xml" get ".xml" appended, unless they are 252 characters or
	 * longer, which shows an error message.
	 * <li>
	 * A parent directory that does not exist shows an error message.
	 *
	 * @param e ActionEvent
	 */
    public void next_Button_actionPerformed(ActionEvent e) {
			// On Windows file names ignore case, so a name differing only in case still drops the
			// next page; on other systems the next page is kept whatever the name.
			if (exx.fileName == null || GuiUt.isWindows() == false ){
				
			}else
		 	if ((exx.fileName.equalsIgnoreCase(filePath_TextField.getText().trim()))==false)
		 		next1=null;
		 	else
		 	if ( exx.fileName.equals(filePath_TextField.getText().trim()) == false )
		 		next1 = null;
		 		
		//for the filetext div
		String filestr= filePath_TextField.getText().trim();
		
		// Trimming makes an input of spaces only empty here, although the next button was enabled
		// by its raw length.
		if (filestr.length() == 0){
			GuiUt.showErrorDlg(exx,res.getString("Xml_file_name_or_file_path_cannot_be_all_spaces"),null);			
			return;			
		}
		String extension = null;
		// names of four characters or fewer always get the .xml extension
		if (filestr.length() <= 4){
			filestr +=".xml";
		}else{
			// The last four characters are compared ignoring case, so "Data.XML" is accepted
			// unchanged.
			extension=filestr.substring(filestr.length()-4,filestr.length());
		 			
			// From 252 characters on, adding four more would pass 255, so such names must already
			// end in .xml; for example a 251-character name becomes 255 characters.
			if (filestr.length() >= 252)
			{	
				if (extension.equalsIgnoreCase(".xml") == false)
				{
					GuiUt.showErrorDlg(exx,res.getString("The_file_extension_is_not_xml_and_file_path_length_is_over_251"),null);
					return;									
				}						
			}else{
				if (extension.equalsIgnoreCase(".xml") == false)
				{
					filestr += ".xml";				
				}
			}
		}
		// The stored name and the field both get the completed name before the directory check, so
		// the user sees the appended extension even when an error follows.
		exx.fileName=filestr;
		filePath_TextField.setText(filestr);
		File f=new File(exx.fileName);

        // check the directory is existing or not
		String path = f.getParent();
		// A name without a directory part has no parent and skips the check.
		if(path!=null){
			File file = new File(path);
			if (!file.exists())
			{
				GuiUt.showErrorDlg(exx,res.getString("Directory")+" "+file.getPath()+" "+res.getString("Does_not_exist"),null );
				// A missing directory also drops the next page, so it is created anew on the next
				// successful attempt.
				next1=null;
				return;
			}
		}
        if (next1 == null)
            next1 = new FormatSetting(exx,this);

       exx.Next(next1);
    }
}
