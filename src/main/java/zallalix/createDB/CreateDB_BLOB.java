/*
 * Shows the wizard page for the BLOB frame size, the system file object directory and whether user
 * file objects are enabled. jbInit builds the layout and fills the fields from the shared
 * CreateDBDialog, using values already stored there so that a revisited page keeps earlier
 * choices. Next writes the three values back into the dialog as strings and moves on to a new
 * CreateDB_Finish page. Previous and Cancel do not touch the dialog's fields.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class CreateDB_BLOB extends AbstractWizardPanel {
	private CreateDBDialog dlg;
    private AbstractWizardPanel previous;
    private AbstractWizardPanel next;
    AbstractWizardPanel next1;
    
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes", LocaleManager.getLocale());
    private String title=res.getString("Create_Database_BLOB");
    private JCheckBox userFoCheckBox = new JCheckBox(res.getString("Enable_user_file"));
    private IntegerRangeField dbBfrszIntegerRangeField = new IntegerRangeField(32,256,8);
    private FilePathField sysFileObjectDirectoryFilePathField = new FilePathField(dlg, null, res.getString("Open_Directory"), true);
	
    /**
     * The wizard dialog is shared by every page and holds the collected settings, and previous is
     * the page Back returns to. An exception from jbInit is printed and swallowed, so the page may
     * come back only partly built.
     */
    public CreateDB_BLOB(CreateDBDialog dlg, AbstractWizardPanel previous) {
        this.dlg = null;
        this.previous = null;
        next = null;
        next1 = null;
        try {
            this.dlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
	
    /**
     * Returns to the earlier page without storing what was typed here, so edits on this page are
     * lost unless Next was pressed first.
     */
    public void back_Button_actionPerformed(ActionEvent e) {
        dlg.Next(previous);
    }
    /**
     * Closes the whole wizard dialog, not just this page.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    
    /**
     * The dialog's Next method requests focus on this component, the second child of the
     * frame-size field, when the page is shown.
     */
    public Component getFocusComponent() {
        return dbBfrszIntegerRangeField.getComponent(1);
    }   
    public String getTitle() {
        return title;
    }
    void jbInit() throws Exception {
        DbaButton next_Button = new DbaButton(new
                                              Dimension(80, 20), true, res.getString("Next"), 'N',
                                              DBAImageResource.getResource(this.getClass(),
                "/dbautimages/next.gif"), new ReflectionAction(this,
                "next_Button_actionPerformed"));
        DbaButton back_Button = new DbaButton(new
                                              Dimension(80, 20), true, res.getString("Previous"), 'P',
                                              DBAImageResource.getResource(this.getClass(),
                "/dbautimages/previous.gif"), new ReflectionAction(this,
                "back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new
                                                Dimension(80, 20), true, res.getString("Cancel"), 'C',
                                                DBAImageResource.getResource(this.getClass(),
                "/dbautimages/cancel.gif"),
                                                new ReflectionAction(this,
                "cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();

        JLabel jlabel2 = new JLabel(res.getString("BLOB_frame_size_KB_")+" :");
        JLabel jlabel3 = new JLabel(res.getString("System_file_object")+" :");
        JLabel jlabel5= new JLabel("(8 ~ 256)");
    	
    	// textArea is the explanation of this panel.
    	WizardTextArea textArea=new WizardTextArea(title,res.getString("ABLOB_frame_is_the")+res.getString("DBMaker_can_store"));
        textArea.setBorder(BorderFactory.createEmptyBorder());
        textArea.setBackground(UIManager.getColor("Button.background"));

        dbBfrszIntegerRangeField.setPreferredSize(new Dimension(200, 20));        
        sysFileObjectDirectoryFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());    
        sysFileObjectDirectoryFilePathField.setPreferredSize(new Dimension(300, 20));       
        jlabel2.setPreferredSize(new Dimension(175, 15));
        jlabel3.setPreferredSize(new Dimension(175, 15));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel2.add(back_Button);
        panel2.add(next_Button);
        panel2.add(new EmptyPanel());
        panel2.add(cancel_Button);
        panel2.add(help_Button);

        JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));     
        JPanel panel11 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        
        panel10.add(jlabel2);
        panel10.add(dbBfrszIntegerRangeField); 
        panel10.add(jlabel5);    
        panel11.add(jlabel3);        
        panel11.add(sysFileObjectDirectoryFilePathField);
        panel4.add(userFoCheckBox);        
        
        JPanel panel3 = new JPanel(new VerticalFlowLayout());
        panel3.add(panel10);
        panel3.add(panel11);
        panel3.add(panel4);

        setImage(DBAImageResource.getResource(this.getClass(),"/svrmgrimages/CreateDB.jpg"));
        setButtonBar(panel2);
        setTextArea(textArea);
        setContent(panel3);
        
        // The directory defaults to a "fo" folder inside the database directory: DB_DBDir
        // "/data/SALES" on a system whose separator is "/" gives "/data/SALES/fo". The check below
        // replaces this when the dialog already holds a directory.
        sysFileObjectDirectoryFilePathField.setText(dlg.DB_DBDir+System.getProperty("file.separator")+"fo");
	    SmFrame.frame.enableDialogHelp(this, help_Button,"wizard_CreateDB_BLOB", null);
        
	    //add pre-scanned info to its correspond field
	    if (dlg.DB_Fodir != null){
            sysFileObjectDirectoryFilePathField.setText(dlg.DB_Fodir);
	    }
        
	    // A null frame size keeps the field's initial value.
	    if (dlg.DB_Bfrsz != null){
            dbBfrszIntegerRangeField.setValue(dlg.DB_Bfrsz);
	    }
        
	    // Only the exact string "1" ticks the box and any other stored value clears it, while null
	    // leaves the box as it was created, unticked.
	    if (dlg.DB_Usrfo != null){
	    	if (dlg.DB_Usrfo.equals("1")){
	    		userFoCheckBox.setSelected(true);
	    	}else{
	    		userFoCheckBox.setSelected(false);
	    	}
            
	    }
    }
	 
    /**
     * Stores this page's values in the shared dialog before moving on, so later pages, and Back
     * from them, see the current choices. The checkbox is stored as "1" or "0", the form that
     * jbInit reads back.
     */
    public void next_Button_actionPerformed(ActionEvent e) {
		dlg.DB_Bfrsz=dbBfrszIntegerRangeField.getStringValue();
		dlg.DB_Fodir=sysFileObjectDirectoryFilePathField.getText();
		
	 	if (userFoCheckBox.isSelected()){
	 		dlg.DB_Usrfo="1";
	 	}else{
	 		dlg.DB_Usrfo="0";
	 	}
		
        // A fresh finish page is built on each press, with this page as its previous, so Back
        // there returns here.
        next = new CreateDB_Finish(dlg, this);
        dlg.Next(next);
    }
    
}
