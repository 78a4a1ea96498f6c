/*
 * Collects up to eight slave server addresses in a one-column editable table and checks them
 * before the start-database wizard moves on. jbInit builds the buttons and help text, adds eight
 * blank rows and fills them from dlg.origkeys.RP_SLADR. Selecting any cell starts editing it
 * straight away. Next commits the open edit, rejects duplicate non-empty entries and copies all
 * eight rows into dlg.keys.RP_SLADR. It also requires at least one non-empty entry before it moves
 * to the primary schedule panel. Back only commits the open edit and returns to the previous
 * panel.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class StartDB_SlaveDB extends AbstractWizardPanel {
	private StartDBDialog dlg=null;
	private AbstractWizardPanel previous=null;
	/**
	 * Built on the first successful Next and kept, so going Back and then Next again shows the
	 * same schedule panel with whatever was entered there.
	 */
	private AbstractWizardPanel next=null;
	
	private DBAResourceBundle res=new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
    private String title = res.getString("Slave_db_setting");	
    
    private String[] header = new String[]{
    		res.getString("Server")};
    	  
    /**
     * Each row index here is used directly as an RP_SLADR slot index, both when prefilling in
     * jbInit and when copying out in next_Button_actionPerformed, so the table is expected to hold
     * exactly eight rows.
     */
    private NewJournalTableModel model=new NewJournalTableModel(header);
	
	private DbaTable jtable = new DbaTable(model);
	
		
	public StartDB_SlaveDB(StartDBDialog dlg,AbstractWizardPanel previous) {
		
		this.dlg= dlg;
		this.previous =previous;
		
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from both the row and the column selection listeners, so a click or a keyboard move
	 * puts the cell into edit mode at once; when either index is -1 (nothing selected) no edit is
	 * started.
	 */
	public void TableSelectionChanged(ListSelectionEvent e){
		int rowIndex = jtable.getSelectedRow();
		int colIndex = jtable.getSelectedColumn();
		if ((rowIndex >=0) && (colIndex >=0)) {
			jtable.editCellAt(rowIndex, colIndex);		
		} else {
			return;
		}
	}
	
    public void back_Button_actionPerformed(ActionEvent e) {
    	// Commits a cell that is still being edited so the typed text reaches the model before the
    	// panel is left.
    	jtable.editingStopped(null);
    	dlg.Next(previous);	 	
    }
	
    public void cancel_Button_actionPerformed(ActionEvent e) {
       dlg.dispose();   	
    }
	   
	public String getTitle() {  		
		return title;
	}
	
	void jbInit() throws Exception {
		//help_Button
		SmHelpButton help_Button = new SmHelpButton();

		//->Previous button
		DbaButton back_Button = new DbaButton(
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

		WizardTextArea jTextArea = new WizardTextArea(title,
				new StringBuffer().append(res.getString("RPsend_and_RPrecv"))
				.append(" ").append(res.getString("Thus_rpsend_must"))
				.append(" ").append(res.getString("Note_that_the"))
				.append(" ").append(res.getString("And_must_be")).toString());

		// Gives the only column its own CharField editor and a plain default renderer.
		slavedbColumn(jtable.getColumnModel().getColumn(0));
		

		
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		
		JPanel content = new JPanel(new VerticalFlowLayout());

		content.add(jtable); 
				
		jtable.setBorder(BorderFactory.createLoweredBevelBorder());
		
        // Eight rows of empty strings, one per slave slot: an empty string is what the checks in
        // next_Button_actionPerformed read as an unused slot, and every cell starts non-null,
        // which their equals calls rely on.
        Object[] obj1 =  { "" };
        Object[] obj2 =  { ""};
        Object[] obj3 =  { ""};
        Object[] obj4 =  { "" };
        Object[] obj5 =  { ""};
        Object[] obj6 =  { ""};
        Object[] obj7 =  { ""};
        Object[] obj8 =  { "" };		
        
        
        model.addValue(obj1);

        model.addValue(obj2);        

        model.addValue(obj3);        

        model.addValue(obj4);        

        model.addValue(obj5);        

        model.addValue(obj6);        

        model.addValue(obj7);        

        model.addValue(obj8);        

        
		content.add (new JLabel(res.getString("For_example")));
		content.add (new JLabel("    192.168.9.222:5100"));	
		content.add (new JLabel("    Server2:5101"));
		
		JPanel button_bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		button_bar.add(back_Button);
		button_bar.add(next_Button);
		button_bar.add(new EmptyPanel());
		button_bar.add(cancel_Button);
		button_bar.add(help_Button);

		setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/StartDB.jpg"));
		setButtonBar(button_bar);
		setTextArea(jTextArea);
		setContent(content);
		
		
		// Both selection listeners route to TableSelectionChanged, so moving within a row or
		// between rows each starts an edit.
		jtable.addColumnSelectionListener(new TableColumnSelectionListener(){
			public void columnSelectionChanged(ListSelectionEvent e){
				TableSelectionChanged(e);
			}
		});
		jtable.addRowSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				TableSelectionChanged(e);
			}			
		});		

		SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_SlaveDB", null);	
		
	    setUpEditor();			
		
	    
		// load the previously configured slave addresses only when the first slot is set
		boolean b=false;
		if (dlg.origkeys.RP_SLADR[0]!=null){
			b=true;
		}
			
		if (b==true){					 				
			System.out.println(dlg.DBName);	
			
			// Slots that are null in origkeys keep their blank row, so an address list with gaps
			// still lines up slot by slot.
			for (int i=0;i<8;i++){
				if (dlg.origkeys.RP_SLADR[i]!=null){
			    model.setValueAt(dlg.origkeys.RP_SLADR[i], i, 0);
				}
			}	
		}			
		
				
	}
	

	
	public void next_Button_actionPerformed(ActionEvent e) {
		boolean bSame=false;
		// Without this, a cell whose edit is still open would be read with its old value by the
		// checks below.
		jtable.editingStopped(null);
				
		// Compares every pair of distinct rows; with rows "a:1", "", "a:1" rows 0 and 2 match and
		// are both non-empty, so bSame is set, while two empty rows never count. The break leaves
		// only the inner loop, but bSame stays true.
		for (int i=0;i<8;i++){
			for (int j=0;j<8;j++){
				if (i!=j && jtable.getValueAt(i,0).equals(jtable.getValueAt(j, 0)))
					if (!jtable.getValueAt(i,0).equals("") && !jtable.getValueAt(j, 0).equals("")){
					bSame=true;
					break;
				 }
			}
		 }
		
		if (bSame == true) {
			GuiUt.showErrorDlg(dlg,res.getString("Duplicate_slave_name"),"");
			return;
		}		
		
		// All eight slots are written, empty ones included, so a row cleared by the user
		// overwrites an earlier address with an empty string.
		for (int i = 0; i < 8; i++) {
			dlg.keys.RP_SLADR[i] = model.getValueAt(i, 0).toString();

		}
		
		// Counts slots with any text at all; a value made only of spaces still counts as an entry.
		int rp_sladr = 0;
		for (int i = 0; i < 8; i++) {
			if (dlg.keys.RP_SLADR[i].length()>0){
		    rp_sladr++;
			}
		}
		
		if (rp_sladr == 0){
	        GuiUt.showErrorDlg(dlg,res.getString("There_are_at_least"),"");
			return;
		}
		
		
		if (next == null){
			next = new StartDB_PrimaryDBSchedule(dlg,this);
		}
		
		dlg.Next(next);		
	}
	
    /**
     * The anonymous editor returns the text field's raw text as a String, and it is registered as
     * the default editor for String cells.
     */
    public void setUpEditor() {
        final JTextField textField = new JTextField();
        DefaultCellEditor tpCellEditor = new DefaultCellEditor(textField){
            public Object getCellEditorValue(){
                return textField.getText();
            }
        };
        jtable.setDefaultEditor(String.class, tpCellEditor);        
    }
	   
    /**
     * Sets a column-level editor built on a CharField and a plain renderer for the given column.
     */
    private void slavedbColumn(TableColumn column) {
		
		CharField pf36 = new CharField(255, true);
	    column.setCellEditor(new DefaultCellEditor(pf36));
	    
	    DefaultTableCellRenderer renderer;
	    renderer = new DefaultTableCellRenderer();
	    
	    column.setCellRenderer(renderer);
	    
	}	
}
