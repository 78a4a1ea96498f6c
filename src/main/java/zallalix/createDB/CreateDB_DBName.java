/*
 * Asks for the new database's name and, for a multi-user database, its server address and port,
 * and keeps Next enabled only while the required fields are filled. jbInit reads the section names
 * of dmconfig.ini into subjects, which tells whether a typed name already belongs to a configured
 * database. Typing such a name preloads its server address and port. Next checks the name, fills
 * the shared CreateDBDialog with either that database's dmconfig.ini settings or defaults derived
 * from the name, and opens a CreateDB_Directory page. The multi-user checkbox enables or disables
 * the server fields and sets the dialog's multiuser flag.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.IniFile;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;
import zenvedex.ZenveDexDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CreateDB_DBName extends AbstractWizardPanel {
	private CreateDBDialog dlg;
	/**
	 * Holds the section names from dmconfig.ini and is filled in jbInit. isDbnameExists reads it,
	 * so the key and button handlers rely on jbInit having run.
	 */
	private String[] subjects = null;
    private AbstractWizardPanel previous,next,next1 ;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes", LocaleManager.getLocale());
    private String title=res.getString("Create_Database");
    private CharField databaseNameCharField = new CharField(128,true);
    private CharField serverAddressCharField = new CharField(255,true);
    private IntegerRangeField portNumberIntegerRangeField = new IntegerRangeField(65535,1025);
    private JCheckBox multiCheckBox = new JCheckBox(res.getString("Multi_user_database"),true);
    /**
     * Kept as a field, unlike the other buttons, because the key, focus and checkbox handlers
     * enable and disable it after construction.
     */
    private DbaButton next_Button = new DbaButton(new
          Dimension(80, 20), true, res.getString("Next"), 'N',
          DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"),
          new ReflectionAction(this,"next_Button_actionPerformed"));
    private JLabel jlabel3= new JLabel(res.getString("IP_address_Server")+" :");
    private JLabel jlabel4= new JLabel(res.getString("Server_port_number")+" :");
    private JLabel jlabel5 = new JLabel("(1025 ~ 65535)");    
	
    /**
     * An exception from jbInit is printed and swallowed, so the page may come back only partly
     * built.
     */
    public CreateDB_DBName(CreateDBDialog dlg, AbstractWizardPanel previous) {
        this.dlg = null;
        this.next = null;
        this.next1 = null;
        this.previous = null;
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
   * Runs on each key release in the name field. When the text matches a dmconfig.ini section
   * regardless of case, such as "sales" matching a section "SALES", that section's port and
   * address are read into the dialog and shown in the fields, replacing what the user typed there.
   * Null values leave the fields as they are. The Next button state is then recomputed.
   */
  synchronized void DBName_keyReleased(KeyEvent e) {
	
	String dbname = databaseNameCharField.getText(); 

	if (isDbnameExists(dbname)){
	    JdmConfig config = new JdmConfig();
		
	    config.fileOpen("dmconfig.ini",dbname,"r");
		
	    dlg.DB_PtNum = (String) config.getPara("DB_PTNUM", ZenveDexDef.CHAR_TYP);
	    dlg.DB_Svadr = (String) config.getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);

		if (dlg.DB_Svadr != null)	{
	    	serverAddressCharField.setText(dlg.DB_Svadr);
	    }
		
		if (dlg.DB_PtNum != null){
            portNumberIntegerRangeField.setValue(dlg.DB_PtNum);
	    }
		
	    config.fileClose();
	
	}

	nextButtonaction();
  }	
    
  /**
   * Requires the name, address and port all to be filled, whatever the multi-user checkbox says.
   * It runs on key release in the address field and on actions and focus changes in the port
   * field.
   */
  void IPName_keyReleased(KeyEvent e) {

        next_Button.setEnabled(databaseNameCharField.getText().length() > 0 && serverAddressCharField.getText().length() > 0 &&  !portNumberIntegerRangeField.isEmpty());
    } 
    
	public void back_Button_actionPerformed(ActionEvent e) {
        dlg.Next(previous);
    }
    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    
    public Component getFocusComponent() {
        return databaseNameCharField;
    }   
    public String getTitle() {
        return title;
    }
    
    /**
     * Compares without regard to case, so "Sales" counts as existing when dmconfig.ini has a
     * "SALES" section.
     */
    private boolean isDbnameExists(String dbname){
  
    	for (int i=0;i < subjects.length;i++){
    		if (dbname.compareToIgnoreCase(subjects[i]) == 0){
    			return true;
    		}	
    		 
    	}
    	
    	return false;
    }
        
    void jbInit() throws Exception { 
    	
    	DbaButton back_Button = new DbaButton(new
                Dimension(80, 20), true, res.getString("Previous"), 'P',
                DBAImageResource.getResource(this.getClass(),"/dbautimages/previous.gif"),
                new ReflectionAction(this,"back_Button_actionPerformed"));
    	DbaButton cancel_Button = new DbaButton(new
                Dimension(80, 20), true, res.getString("Cancel"), 'C',
                DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"),
                new ReflectionAction(this,"cancel_Button_actionPerformed"));    
    	SmHelpButton help_Button = new SmHelpButton();
    	
    	
    
    	JPanel panel1 = new JPanel(new VerticalFlowLayout());
    	JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel8 = new JPanel(new VerticalFlowLayout(0,10,10,true,true));

    	JLabel jlabel2 = new JLabel(res.getString("Database_name_in")+" :");
    	// textArea is the explanation of this panel.
    	WizardTextArea textArea=new WizardTextArea(title,res.getString("Please_specify_the")+" "+res.getString("And_it_must_be_unique")+res.getString("Enable_Client_Server")+" "+res.getString("For_multi_user"));

        databaseNameCharField.setPreferredSize(new Dimension(300, 20));        
        serverAddressCharField.setText("127.0.0.1");
        serverAddressCharField.setPreferredSize(new Dimension(200, 20));	
        portNumberIntegerRangeField.setPreferredSize(new Dimension(200, 20));
        jlabel3.setPreferredSize(new Dimension(150, 15));
        jlabel4.setPreferredSize(new Dimension(150, 15));
        serverAddressCharField.setBorder(BorderFactory.createLoweredBevelBorder());
        
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        multiCheckBox.addActionListener(new ReflectionAction(this,"multiCheckBox_actionPerformed"));      
        

        JPanel jpanel8 = new JPanel();
        jpanel8.setPreferredSize(new Dimension(80,0));
        jpanel8.setBorder(null);
        
    	panel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder
		(Color.white, new Color(148, 145, 140)),BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        panel2.add(back_Button);
    	panel2.add(next_Button);   
    	panel2.add(jpanel8);
    	panel2.add(cancel_Button);   	
    	panel2.add(help_Button);
		
    	databaseNameCharField.setBorder(BorderFactory.createLoweredBevelBorder());  
    	
    	panel4.add(jlabel2);       	
    	panel4.add(databaseNameCharField); 
    	JPanel  panel5= new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    	JPanel  panel5_1= new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
      
    	panel5.add(jlabel3);        
    	panel5.add(serverAddressCharField); 
    	panel5_1.add(jlabel4);        
    	panel5_1.add(portNumberIntegerRangeField);  
    	panel5_1.add(jlabel5);    
    	
		panel8.add(multiCheckBox);
		panel8.add(panel5);
		
		panel8.add(panel5_1);
		
		JPanel emptypanel =new JPanel();
		emptypanel.setPreferredSize(new Dimension(630,2));
		emptypanel.setBorder(BorderFactory.createEtchedBorder());

		panel1.add(panel4);
		panel1.add(emptypanel);		
        panel1.add(multiCheckBox);
		panel1.add(panel5);		
		panel1.add(panel5_1);

		
		JPanel panel3 = new JPanel(new BorderLayout()); 
		
		panel3.add(textArea, "North");
		panel3.add(panel1,"Center");
	    
        setImage(DBAImageResource.getResource(this.getClass(),"/svrmgrimages/CreateDB.jpg"));
        setButtonBar(panel2);
        setTextArea(textArea);
        setContent(panel1);
	    SmFrame.frame.enableDialogHelp(this, help_Button,"wizard_CreateDB_DBName", null);
         
        // Next starts disabled because the name field starts empty, and the listeners below
        // re-enable it as the fields are filled.
        next_Button.setEnabled(false); 
        
        // database names already listed in dmconfig.ini
        JdmConfig config = new JdmConfig();
        String filename=config.filePath("dmconfig.ini");

        IniFile inifile = new IniFile(filename,true);

        // The list is read once when the page is built, so a database added to dmconfig.ini while
        // the wizard is open is treated as new.
        subjects = inifile.getSubjects();
        portNumberIntegerRangeField.getComponent(1).addKeyListener(new KeyAdapter() {
		public void keyReleased(KeyEvent e) {
            portNumberIntegerRangeField_keyReleased(e);
            }
        });   
          
        databaseNameCharField.addKeyListener(new KeyAdapter() {
  		public void keyReleased(KeyEvent e) {
                DBName_keyReleased(e);
            }
        });
        
        
        serverAddressCharField.addKeyListener(new KeyAdapter() {
          public void keyReleased(KeyEvent e) {
              IPName_keyReleased(e);
                }
        });        
        
        
        
        portNumberIntegerRangeField.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		IPName_keyReleased(null);
        	}
        });        
        
        
        // When getInt reports -1 as the port field gains or loses focus, the Next state is checked
        // again. Any other value leaves it unchanged.
        portNumberIntegerRangeField.Value_Field.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                int sig = portNumberIntegerRangeField.getInt();
                if (sig == -1 ){
                   IPName_keyReleased(null); 
                }
            }

            public void focusLost(FocusEvent e) {
                int sig = portNumberIntegerRangeField.getInt();
                if (sig == -1){
                    IPName_keyReleased(null); 
                }
            }
        });
    }
    
    /**
     * Turning multi-user on re-enables the server fields, and Next then needs the name, address
     * and port. Turning it off greys them out, records single-user in the dialog, and Next needs
     * only the name. The address and port text is kept either way, and Next still stores it.
     */
    public void multiCheckBox_actionPerformed(ActionEvent e) {	
		if (multiCheckBox.isSelected()){
			jlabel3.setEnabled(true);
			jlabel4.setEnabled(true);
			jlabel5.setEnabled(true);
            serverAddressCharField.setEnabled(true);
            portNumberIntegerRangeField.setEnabled(true);
			dlg.multiuser=true;
			if (databaseNameCharField.getText().length() > 0 && serverAddressCharField.getText().length() > 0 && !portNumberIntegerRangeField.isEmpty()){
		   		next_Button.setEnabled(true);
		    }else {
				next_Button.setEnabled(false);
			}
		}else {
			jlabel3.setEnabled(false);
			jlabel4.setEnabled(false);
			jlabel5.setEnabled(false);
            serverAddressCharField.setEnabled(false);
            portNumberIntegerRangeField.setEnabled(false);
			dlg.multiuser=false;
			next_Button.setEnabled(databaseNameCharField.getText().length() > 0);
		}		
    } 
    
    
    void nextButtonaction(){    
    	
    	String DBname=databaseNameCharField.getText();
    	String svadr=serverAddressCharField.getText();
		
    	if (multiCheckBox.isSelected()){   	
    		next_Button.setEnabled(DBname.length() > 0 && svadr.length() > 0 && !portNumberIntegerRangeField.isEmpty());
    	}else {
    		next_Button.setEnabled(DBname.length() > 0);
    	}   
    }    
    
    
    public void next_Button_actionPerformed(ActionEvent e) {
        // checks the database name; if it is valid, collects the settings
        // (read from dmconfig.ini for an existing database) and goes on
    	
        String dbname = databaseNameCharField.getText().trim();
		// Address and port are stored even for a single-user database, so the dialog always holds
		// what the fields contain.
		dlg.DB_Svadr=serverAddressCharField.getText();
		dlg.DB_PtNum=portNumberIntegerRangeField.getStringValue();

        dbalib lib = new dbalib();        
        // The trimmed name's bytes and its character count go to the name check, so "  SALES " is
        // checked as "SALES". A result of 1 rejects the name with an error dialog and keeps the
        // user on this page.
        int id_result=lib.utchkid(dbname.getBytes(),dbname.length());
        if(id_result==1) {
            GuiUt.showErrorDlg(dlg, res.getString("Invalid_Database_Name"), "");
            return;
        } 


        // Settings are reloaded or reset only when the name differs from the one stored on an
        // earlier Next. Going back and forward with the same name therefore keeps whatever later
        // pages put into the dialog. This comparison is case-sensitive, unlike isDbnameExists.
        if(!dbname.equals(dlg.DBName)) {
            dlg.DBName=dbname;
			if (isDbnameExists(dbname)){	
            System.out.println("get dmconfig info for " + dbname);
                JdmConfig config = new JdmConfig();
                config.fileOpen("dmconfig.ini",dbname,"r");
                //get info from ini
                dlg.DB_DBDir = (String) config.getPara("DB_DBDIR", ZenveDexDef.CHAR_TYP);
                dlg.DB_DBFil = (String) config.getPara("DB_DBFIL", ZenveDexDef.CHAR_TYP);
                dlg.DB_BBFil = (String) config.getPara("DB_BBFIL", ZenveDexDef.CHAR_TYP);
                dlg.DB_JNLsz = (String) config.getPara("DB_JNLSZ", ZenveDexDef.CHAR_TYP);
                dlg.DB_Idcap = ((Integer)config.getPara("DB_IDCAP", ZenveDexDef.INT_TYP)).toString();
                dlg.DB_Lcode = ((Integer)config.getPara("DB_LCODE", ZenveDexDef.INT_TYP));
                dlg.DB_Order = (String) config.getPara("DB_ORDER", ZenveDexDef.CHAR_TYP);
                dlg.DB_Usrfo = ((Integer)config.getPara("DB_USRFO", ZenveDexDef.INT_TYP)).toString();
                dlg.DB_Fodir = (String) config.getPara("DB_FODIR", ZenveDexDef.CHAR_TYP);
                dlg.DB_Bfrsz = (String) config.getPara("DB_BFRSZ", ZenveDexDef.CHAR_TYP);
                dlg.DB_USRID = (String) config.getPara("DB_USRID", ZenveDexDef.CHAR_TYP);
                dlg.DB_usrBB = (Logical_file) config.getPara("DB_USRBB", ZenveDexDef.FILE_TYP);
                dlg.DB_usrDB = (Logical_file) config.getPara("DB_USRDB", ZenveDexDef.FILE_TYP);
                
                // DB_TPFIL and DB_JNFIL hold several entries each. They are read as String_array
                // values and stored in the dialog as their content arrays.
                String_array sa_tpfil = (String_array) config.getPara("DB_TPFIL", ZenveDexDef.MSTR_TYP);
                dlg.DB_TPFil = sa_tpfil.content;
                String_array sa_jnfil = (String_array) config.getPara("DB_JNFIL", ZenveDexDef.MSTR_TYP);
                dlg.DB_JNFil = sa_jnfil.content;
                
				config.fileClose();
			}else{
                // A new database starts from no settings, so none read for an earlier name is kept.
                dlg.DB_DBDir = dlg.DB_JNLsz = dlg.DB_Idcap = dlg.DB_Order = dlg.DB_Usrfo = dlg.DB_Fodir = dlg.DB_Bfrsz = dlg.DB_USRID = null;
                dlg.DB_Lcode = null;
                dlg.DB_TPFil = dlg.DB_JNFil = null;
                // Default file names come from the name, so "SALES" gives SALES.SDB, SALES.SBB,
                // SALES.DB and SALES.BB.
                dlg.DB_DBFil = dlg.DBName+".SDB";
                dlg.DB_BBFil = dlg.DBName+".SBB";
                dlg.DB_usrDB = new Logical_file(dlg.DBName+".DB","200");
                dlg.DB_usrBB = new Logical_file(dlg.DBName+".BB","3");

			}

		}       
        
        // The directory page is rebuilt on every press, with this page as its previous, rather
        // than reusing one made earlier.
        next = null;
            if(next==null) {
                next = new CreateDB_Directory(dlg, this);
            }
            dlg.Next(next);
    }
    
    
	
	
	/**
	 * Enter in the port field acts as a Next press, but only when the name, address and port are
	 * all filled. This check applies even when multi-user is off.
	 */
	public void portNumberIntegerRangeField_keyReleased(KeyEvent e) {
		if (e.getKeyCode()==KeyEvent.VK_ENTER){ 
			if (databaseNameCharField.getText().length() > 0 && serverAddressCharField.getText().length() > 0 && !portNumberIntegerRangeField.isEmpty()){
			    next_Button_actionPerformed(null);
		     }
		}
	 }

}
