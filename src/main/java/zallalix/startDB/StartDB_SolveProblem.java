/*
 * Shows four problem-recovery options for starting the database and moves the wizard on. jbInit
 * lays out the checkboxes, each followed by its wrapped description. It sets their initial state
 * from dio.origkeys, except that the new-journal box always starts checked. Next writes the
 * choices into dio.keys as "0"/"1" strings, then goes to the new-journal panel if that box is
 * checked and otherwise to a freshly built finish panel. Back restores the user mode, server
 * address and port number in dio.keys from origkeys before returning, so changes that Next made to
 * those three are undone.
 */
package zallalix.startDB;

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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class StartDB_SolveProblem extends AbstractWizardPanel {

	private StartDBDialog dio=null;
	private AbstractWizardPanel previous=null;
	private AbstractWizardPanel next=null;
	/**
	 * next1 is replaced by a new Finish_Startup on every finish; next2, the journal panel, is
	 * built once and reused so its entries survive Back and Next.
	 */
	private AbstractWizardPanel next1=null;
	private AbstractWizardPanel next2=null;
	
	private DBAResourceBundle res=new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
    private String title = res.getString("Start_for_problem");	
	
    private JCheckBox singleUserModeCheckBox = new JCheckBox(res.getString("Single_user_mode"));
	private JCheckBox forceStartCheckBox = new JCheckBox(res.getString("Forced_start_db"));
	private JCheckBox clearTbReplicationCheckBox = new JCheckBox(res.getString("Clear_tb_replication"));
	private JCheckBox newJnlFileCheckBox = new JCheckBox(res.getString("New_jnl_file"));
	
	public StartDB_SolveProblem(StartDBDialog dio, AbstractWizardPanel previous) {
		
		this.dio= dio;
		this.previous =previous;
		
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Next may have cleared DB_SVADR and DB_PTNUM for single-user mode, so these three keys are
     * reset from origkeys before leaving.
     */
    public void back_Button_actionPerformed(ActionEvent e) {	
    	dio.keys.DB_UMODE=dio.origkeys.DB_UMODE;
    	dio.keys.DB_SVADR=dio.origkeys.DB_SVADR;
    	dio.keys.DB_PTNUM=dio.origkeys.DB_PTNUM;
    	dio.Next(previous);	 
    }
	
    public void cancel_Button_actionPerformed(ActionEvent e) {
    	dio.dispose();    
    }
    
    public void finish_Button_actionPerformed(ActionEvent e){
    	next1=new Finish_Startup(dio,this);  	
  	  	dio.Next(next1);	 
    }

    public String getTitle() {  		
    	return title;
    }
	
    void jbInit() throws Exception {

    	//back_Button
		DbaButton back_Button =  new DbaButton(
				new Dimension(80, 20),
				res.getString("Previous"),
				'P',
				DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"),
				new ReflectionAction(this,"back_Button_actionPerformed"));
		
		//cancel_Button
		DbaButton cancel_Button = new DbaButton(
				new Dimension(80, 20),
				res.getString("Cancel"), 
				'C', 
				DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"),
				new ReflectionAction(this,"cancel_Button_actionPerformed"));

	    DbaButton next_Button = new DbaButton(
				new Dimension(80, 20), 
				res.getString("Next"), 
				'N', 
				DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"),
				new ReflectionAction(this,"next_Button_actionPerformed"));
	    
		//help_Button
		SmHelpButton help_Button = new SmHelpButton();
		
		// The two resource strings are joined with no separator between them.
		JTextArea t1 = new JTextArea(new StringBuffer()
		                                               .append(res.getString("Single_user_modeallowsonly"))
		                                               .append(res.getString("For_problem_soluving")).toString()
		                                               );

		JTextArea t2 = new JTextArea(res.getString("Force_a_darabasinf"));

		JTextArea t3 = new JTextArea(res.getString("This_set_reset"));

		JTextArea t4 = new JTextArea(res.getString("This_option_start"));

		JPanel prob_Panel = new JPanel(new BorderLayout(10,0));
		
		JPanel panel1 = new JPanel(new VerticalFlowLayout());
		
		JPanel panel2 = new JPanel();
		
		JPanel button_bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		JPanel panel3 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP,0,0,true,false));

		JPanel panel5 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));
		
		JPanel leftPanel = new JPanel();
		
		WizardTextArea jTextArea = new WizardTextArea(title,
				res.getString("If_the_dbfiles"));
		
		// leftPanel serves only as an 80-pixel spacer placed between Next and Cancel in the button
		// bar.
		leftPanel.setPreferredSize(new Dimension(80, 0));
		leftPanel.setBorder(null);	
		leftPanel.setPreferredSize(new Dimension(80, 0));

		t1.setLineWrap(true);
		t1.setBackground(UIManager.getColor("Button.background"));
		t1.setWrapStyleWord(true);
		t1.setPreferredSize(new Dimension(400, 40));

		t2.setLineWrap(true);
		t2.setBackground(UIManager.getColor("Button.background"));
		t2.setWrapStyleWord(true);
		t2.setPreferredSize(new Dimension(400, 40));

		t3.setLineWrap(true);
		t3.setBackground(UIManager.getColor("Button.background"));
		t3.setWrapStyleWord(true);
		t3.setPreferredSize(new Dimension(400, 40));		

		
		t4.setLineWrap(true);
		t4.setBackground(UIManager.getColor("Button.background"));
		t4.setWrapStyleWord(true);
		// The last description is taller and gets a 30-pixel bottom inset, unlike the other three.
		t4.setPreferredSize(new Dimension(400, 55));
		
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		
		t1.setBorder(BorderFactory.createEmptyBorder( 0, 20, 0, 0));
		t2.setBorder(BorderFactory.createEmptyBorder( 0, 20, 0, 0));
		t3.setBorder(BorderFactory.createEmptyBorder( 0, 20, 0, 0));
		t4.setBorder(BorderFactory.createEmptyBorder( 0, 20, 30, 0));

		// Each checkbox is followed directly by the text area that explains it, in the order force
		// start, new journal, clear replication, single-user mode.
		panel3.add(forceStartCheckBox);
		panel3.add(t2);
		panel3.add(newJnlFileCheckBox);
		panel3.add(t4);
		panel3.add(clearTbReplicationCheckBox);
		panel3.add(t3);
		panel3.add(singleUserModeCheckBox);
		panel3.add(t1);

		button_bar.add(back_Button);
		button_bar.add(next_Button);
		button_bar.add(leftPanel);
		button_bar.add(cancel_Button);
		button_bar.add(help_Button);
		
		setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/StartDB.jpg"));
		setTextArea(jTextArea);
		setButtonBar(button_bar);
		setContent(panel3);

		SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_SolveProblem", null);	
		
		
		// A DB_UMODE of "0" means single-user mode, matching what next_Button_actionPerformed
		// writes; any other non-null value unchecks the box, and null leaves it unchecked.
		if (dio.origkeys.DB_UMODE!=null){
			if (dio.origkeys.DB_UMODE.equals("0")) {
				singleUserModeCheckBox.setSelected(true);
			} else {
				singleUserModeCheckBox.setSelected(false);
		    }
		}
		
		// Only the exact values "1" and "0" change the box; any other value, like null, leaves it
		// unchecked. RP_CLEAR below follows the same rule.
		if (dio.origkeys.DB_FORCS!=null) {
			if (dio.origkeys.DB_FORCS.equals("1")) {
				forceStartCheckBox.setSelected(true); 	
			}      
			if (dio.origkeys.DB_FORCS.equals("0")) {
				forceStartCheckBox.setSelected(false);	
			}      
		}
		
		if (dio.origkeys.RP_CLEAR!=null){       
			if (dio.origkeys.RP_CLEAR.equals("1")) {
				clearTbReplicationCheckBox.setSelected(true); 	
			}      
			if (dio.origkeys.RP_CLEAR.equals("0")) {
				clearTbReplicationCheckBox.setSelected(false);	
			}      
		}
		
		// DB_SMODE is read inversely: "1" unchecks the new-journal box and any other value checks
		// it. When it is null, "1" is written into origkeys so later readers find a value.
		if (dio.origkeys.DB_SMODE!=null){       
			if (dio.origkeys.DB_SMODE.equals("1")) {
				newJnlFileCheckBox.setSelected(false); 	
			} else {
				newJnlFileCheckBox.setSelected(true);
			}      
		} else {
			dio.origkeys.DB_SMODE="1";
		}      
		
		// Whatever the branches above chose, the new-journal box always starts checked.
		newJnlFileCheckBox.setSelected(true);

	}
	
	/**
	 * Flags go into dio.keys as strings: a checked box gives "1", except single-user mode, where
	 * checked gives DB_UMODE "0".
	 */
	public void next_Button_actionPerformed(ActionEvent e) { 
    	
		// Single-user mode clears the server address and port number; leaving it restores both
		// from origkeys, so toggling the box and pressing Next again brings back the original
		// values.
		if (singleUserModeCheckBox.isSelected()) {
			dio.keys.DB_UMODE = "0";			
			dio.keys.DB_SVADR = null;
			dio.keys.DB_PTNUM = null;
		} else {
			dio.keys.DB_UMODE = "1";		
			dio.keys.DB_SVADR=dio.origkeys.DB_SVADR;
			dio.keys.DB_PTNUM=dio.origkeys.DB_PTNUM;
		}			

		if (forceStartCheckBox.isSelected()) {
			dio.keys.DB_FORCS = "1";
		} else {
			dio.keys.DB_FORCS = "0";
		}			

		if (clearTbReplicationCheckBox.isSelected()) {
			dio.keys.RP_CLEAR = "1";
		} else {
			dio.keys.RP_CLEAR = "0";	
		}			
		
		// A checked new-journal box goes to the journal panel; an unchecked one goes straight to
		// the finish panel through the same method a finish action uses.
		if (newJnlFileCheckBox.isSelected()){
			if (next2 == null){
				next2=new StartDB_NewJournal(dio,this);	
			}
			dio.Next(next2); 
		} else {
		finish_Button_actionPerformed(e);}
    }
}
