/*
 * Runs a three-page wizard that restores a database from tape through JdmTape. Each Next press
 * advances cur_step and swaps the visible page inside jPanel1. Every page stays in the panels
 * vector, so later steps can read earlier inputs. The second press opens the tape device and lists
 * its files. The third press, labelled Finish, maps each file to a destination, reads the tape
 * with prompts for further tapes, and ends the restore session. A wait cursor is shown while a
 * press is handled and reset on every exit path.
 */
package zallalix.taperestore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmTape;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_taperestore extends JDialog{
    
    public Wizard_taperestore(Frame frame) {
	super(frame);
	setModal(true);
	try  {
	    jbInit();
	    pack();
	    this.setResizable(false);
	}catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public Wizard_taperestore(Frame frame, String title, boolean modal) {
	super(frame, title, modal);
	try  {
	    jbInit();
	    pack();
	    this.setResizable(false);
	}catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    public void Cancel_Button_actionPerformed(ActionEvent e) {
	setVisible(false);
	// Also called with a null event to close the wizard after a successful restore.
	panels.removeAllElements();
	dispose();
    }
    public void Next_Button_actionPerformed(ActionEvent e)  {
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	// The finish branch is chosen by comparing the button label with the localized Finish text.
	// That label is set only once the tape's file list has loaded at step two.
	if ( Next_Button.getText().equals(res.getString("Finish") ) ) {
	    Panel_taperestore2 taperestore2 = (Panel_taperestore2)panels.elementAt(1);
	    Panel_taperestore3 taperestore3 = (Panel_taperestore3)panels.elementAt(2);
	    // Each row of the third page's table is sent as two trimmed strings, from its first and
	    // second columns. The first nonzero return code stops the finish with its error text and
	    // leaves the wizard open.
	    for (int i=0; i< taperestore3.model.getRowCount(); i++) {
		rc = dmTape.setTapeFile(taperestore3.model.getValueAt(i,0).toString().trim(),taperestore3.model.getValueAt(i,1).toString().trim() );
		if (rc != 0) {
		    GuiUt.showErrorDlg(this, dmTape.getError( rc ), null );
		    setCursor(Cursor.getDefaultCursor());
		    return;
		}
	    }
	    String dest = null;
	    // The configuration file is the next to last file. -2
	    Object []obj = (Object [])tapeFileVector.elementAt( fileCount -2);
	    // For example, with fileCount 5 the configuration entry is index 3 and the history entry
	    // index 4. If the box is unchecked, the file is still registered but sent to a temporary
	    // dmBackup.his on Windows or to /dev/null elsewhere, so its contents are discarded.
	    if ( taperestore2.getConfigFromTape_CheckBox.isSelected() ) {
		// real restore, to the path the device page asks for
		dest = taperestore2.configPosition_TextField.getText().trim();
	    }
	    else {
		//This is actually a /dev/null
		if ( isWindows ) {
		    dest = System.getProperty("java.io.tmpdir") + fileseparator + "dmBackup.his";
		}
		else
		    dest = "/dev/null";
	    }
	    rc = dmTape.setTapeFile((String)obj[0], dest );
	    if (rc != 0) {
		GuiUt.showErrorDlg(this, dmTape.getError( rc ), null );
		setCursor(Cursor.getDefaultCursor());
		return;
	    }
	    // The history file is the last file. -1
	    obj = (Object [])tapeFileVector.elementAt( fileCount -1);
	    // If checked, the history file goes back to the path stored in the second slot of its tape
	    // entry.
	    if ( taperestore2.copyHistoryFromTape_CheckBox.isSelected() ) {
		// real restore
		dest = (String)obj[1];
	    }
	    else {
		//This is actually a /dev/null
		if ( isWindows ) {
		    dest = System.getProperty("java.io.tmpdir") + fileseparator + "dmBackup.his";
		}
		else
		    dest = "/dev/null";
	    }
	    rc = dmTape.setTapeFile((String)obj[0], dest );
	    if (rc != 0) {
		GuiUt.showErrorDlg(this, dmTape.getError( rc ), null );
		setCursor(Cursor.getDefaultCursor());
		return;
	    }
	    
	    String devname = taperestore2.tapeDevice_TextField.getText().trim();
	    try {
		// Keeps reading until readFromTape returns anything other than 10002. That last code, zero
		// or an error, stays in rc for the checks after the loop.
		do {
		    rc = dmTape.readFromTape();
		    // 10002: end of the current tape reached
		    if (rc != 10002 )
			break;
		    
		    // Tape change
		    do {
			// The inner loop ejects the tape, asks for the next one and loads it. If loading
			// fails, continue jumps to the always-true condition, so it ejects and asks again
			// until a load succeeds or the user declines.
			rc = dmTape.ejectTape(devname);
			if (rc != 0) {
			    throw new Exception("rc = " + rc + " " + dmTape.getError( rc ) );
			}
			
			if ( 0 == GuiUt.showOptionDlg(this,
			    "Load another tape",
			    "Please load another tape" )
			)
			{
			    rc = dmTape.loadBackupTape( devname );
			    if ( rc != 0 ){
				continue;
			    }
			} else {
			    // Declining throws an exception with no message, so the catch below returns
			    // without an error dialog and without calling endRestoreTape.
			    throw new Exception();
			}
			break;
		    } while( true );
		    
		} while( true );
	    }
	    catch ( Exception ee) {
		String msg = ee.getMessage();
		if ( msg != null && msg.length() >0 ) {
		    GuiUt.showErrorDlg(this, ee.getMessage( ), null );
		}
		setCursor(Cursor.getDefaultCursor());
		return;
	    }
	    
	    int readRc = rc;
	    // endRestoreTape runs even when reading failed. The reported error prefers the read code,
	    // and only when both succeed is the success message shown and the wizard closed.
	    rc = dmTape.endRestoreTape();
	    if (readRc != 0 || rc != 0) {
		GuiUt.showErrorDlg(this, dmTape.getError( readRc != 0 ? readRc : rc ), null );
	    }
	    else {
		GuiUt.showInformationDlg(this, res.getString( "Restore_from_Tape_is_successful" ));
		Cancel_Button_actionPerformed( (ActionEvent)null);
	    }
	}
	else {
	    // Pages are built only when none exists yet for the current step, that is, when
	    // panels.size() equals cur_step.
	    if (panels.size() == cur_step ) {
		if ( cur_step == 1) {
		    panels.add(cur_step, new Panel_taperestore2(this));
		    jPanel1.remove( (Panel_taperestore1)panels.elementAt(cur_step-1) );
		    jPanel1.add((Panel_taperestore2)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
		    setTitle(res.getString("Restore_Database_from_Tape_Wizard") );
		}
		else if ( cur_step == 2) {
		    
		    Panel_taperestore2 taperestore2 = (Panel_taperestore2)panels.elementAt(1);
		    rc = dmTape.beginRestoreTape(taperestore2.tapeDevice_TextField.getText().trim(),2);
		    // Return code 20000 is accepted as well as 0. On any other code the step is
		    // decremented here and incremented again below, so the wizard stays on the device page
		    // and the user can retry.
		    if (rc != 20000  && rc!=0) {
			GuiUt.showErrorDlg(this, dmTape.getError( rc ), "");
			cur_step--;
		    }
		    else {
			tapeFileVector = dmTape.getFiles();
			fileCount = dmTape.getFileCount();
			
			System.out.println("file count == " + fileCount);
			step_two(true);
			Next_Button.setText(res.getString("Finish") );
		    }
		}
	    }
	    // Called before the increment, so leaving step 1 selects the step-two help id and leaving
	    // step 2 the step-three one.
	    setHelpId(cur_step);
	    cur_step++;
	    jPanel1.revalidate();
	    jPanel1.repaint();
	}
	setCursor(Cursor.getDefaultCursor());
    }
    
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale() );
    private SmHelpButton help_Button = new SmHelpButton();
    DbaButton Next_Button = new DbaButton(new Dimension(80, 20),res.getString("Next_"),'N',DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"), new ReflectionAction(this, "Next_Button_actionPerformed"));
    private JPanel jPanel1 = new JPanel();
    private Vector panels = new Vector();
    private int cur_step = 0;
    
    Color sysColor;
    
    private String historyPath, databaseName, configPath;
    private int fileCount = 0;
    private int rc = 0;
    private String fileseparator = System.getProperty("file.separator");
    JdmTape dmTape = null;
    private boolean isWindows = true;
    Vector tapeFileVector = null;
    
    //Component initialization
    void jbInit() throws Exception  {
	DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20),res.getString("Cancel"),'C', DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));
	
        SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "Wizard_taperestore_StepOneHelpIDInformation", null);

	this.getContentPane().setLayout(new BorderLayout() );
	this.sysColor = UIManager.getColor(new UIManager() );
	
	this.setTitle(res.getString("Restore_Database_from_Tape_Wizard") );
	jPanel1.setLayout(new XYLayout(640, 480));
	jPanel1.setPreferredSize(new Dimension(640, 480));
	Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
	// cur_step is always 0 during construction, so the first page is added and the counter starts
	// at 1, matching panels.size().
	if (cur_step == 0 ){
	    panels.add(cur_step, new Panel_taperestore1());
	    jPanel1.add((Panel_taperestore1)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
	    cur_step++;
	}
	this.getContentPane().add(jPanel1, BorderLayout.EAST);
	jPanel1.add(help_Button, new XYConstraints(550, 450, -1, -1));
	jPanel1.add(Next_Button, new XYConstraints(338, 450, -1, -1));
	jPanel1.add(Cancel_Button, new XYConstraints(463, 450, -1, -1));
	Next_Button.setEnabled(true);
	
	dmTape = new JdmTape();
	// Any separator other than / counts as Windows, which decides the discard destination at
	// finish.
	if ( fileseparator.equals("/") )
	    isWindows = false;
	else
	    isWindows = true;
    }
    
   void setHelpId(int step_no) {
      String[] str = {
         "Wizard_taperestore_StepOneHelpIDInformation",
         "Wizard_taperestore_StepTwoHelpIDInformation",
         "Wizard_taperestore_StepThreeHelpIDInformation" };
      if ( step_no < 0 || step_no >= str.length )
         return;
      SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, str[step_no], null);
   }

    void step_two(boolean reset){
	// Inserts the third page at index cur_step, which is 2 here, and puts it in place of the
	// device page.
	panels.add(cur_step, new Panel_taperestore3(this));
	jPanel1.remove( (Panel_taperestore2)panels.elementAt(cur_step-1) );
	jPanel1.add((Panel_taperestore3)panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
    }
    
}
