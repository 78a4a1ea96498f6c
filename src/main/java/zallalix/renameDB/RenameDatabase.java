/*
 * Builds the wizard page that collects the database to rename, the new name, a user name and a
 * password. Next stays disabled until a real database is picked and the new name is a legal object
 * name; DBName_keyReleased checks both on each key release in the new-name field and on each combo
 * change. Once the user confirms, Next copies the values into the dialog's fields and moves on to
 * a new RenameStatus page.
 */
package zallalix.renameDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RenameDatabase extends AbstractWizardPanel
{
    public RenameDatabase(RenameDBDlg renamedlg,AbstractWizardPanel previous)
    {  
       try
       {   
           this.renamedlg = renamedlg;
           this.previous = previous;
           jbInit();
       }
       catch(Exception e)
       {
          e.printStackTrace();
       }
    }
    
    public void back_Button_actionPerformed(ActionEvent e)
    {
        renamedlg.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        renamedlg.dispose();
    }
    
    public void combo_actionPerformed(ActionEvent e) 
    {
	  	// DBName_keyReleased does not use its event, so passing null only re-runs the check for
	  	// enabling Next.
	  	DBName_keyReleased(null);
	  	// Index 0 is the blank entry added in jbInit, so a default user is filled in only when a
	  	// real database is chosen.
	  	if(combo.getSelectedIndex() !=0)
	  	{
		    String dbname = (String)combo.getSelectedItem();
		    String user = JdmConfig.getDefaultUser(dbname);
		    UserName.setValue(user);
	  	}
    }
    

    private RenameDBDlg renamedlg=null;
    private AbstractWizardPanel previous =null;
    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ReNameDBRes",LocaleManager.getLocale());
    private String title = res.getString("Choose_a_database");
    public String getTitle()
    {
        return title;
    }
    /**
     * These fields, along with combo and next_Button below, are created before the constructor
     * body runs, so jbInit can lay them out and the key and combo handlers can read them.
     */
    private CharField NewDB = new CharField(128, true);
    private CharField UserName = new CharField(128, true);
	private CharPasswordField Password = new CharPasswordField(16, true);
    void jbInit() throws Exception
    {
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true,  res.getString("Cancel"), 'C',
                                                DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"),
              									new ReflectionAction(this, "cancel_Button_actionPerformed"));

        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true,  res.getString("Previous"), 'P',
                                              DBAImageResource.getResource(this.getClass(),"/dbautimages/previous.gif"),
                  							  new ReflectionAction(this, "back_Button_actionPerformed"));
        
        SmHelpButton help_Button = new SmHelpButton();    
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                                            
        JPanel panel6 = new JPanel(new VerticalFlowLayout());
        JLabel jlabel3 = new JLabel(res.getString("Old_database_name"));
        JLabel jlabel4 = new JLabel(res.getString("New_database_name"));
        JLabel jlabel5 = new JLabel(res.getString("User_name"));
        JLabel jlabel6 = new JLabel(res.getString("Password"));
        WizardTextArea area1 = new WizardTextArea(
                                  title,
                                  res.getString("Choose_a_database_name"));
                                                                
        // This title holds only until RenameDBDlg.Next sets its own title for this page.
        renamedlg.setTitle(res.getString("Rename_database_wizard"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        
        NewDB.setPreferredSize(new Dimension(220, 20));
        combo.setPreferredSize(new Dimension(220, 20));
        UserName.setPreferredSize(new Dimension(220, 20));
        Password.setPreferredSize(new Dimension(220, 20));
		combo.addActionListener(new ReflectionAction(this, "combo_actionPerformed"));
        
        jlabel3.setPreferredSize(new Dimension(150, 20));
        jlabel4.setPreferredSize(new Dimension(150, 20));  
        jlabel5.setPreferredSize(new Dimension(150, 20));   
        jlabel6.setPreferredSize(new Dimension(150, 20));    
                     
        panel4.add(back_Button);
        panel4.add(next_Button);
        panel4.add(new EmptyPanel());
        panel4.add(cancel_Button);
        panel4.add(help_Button);

        JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));  
        JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));  
        JPanel panel11 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));  
        panel8.add(jlabel3);
        panel8.add(combo);
        panel9.add(jlabel4);
        panel9.add(NewDB); 
        panel10.add(jlabel5);
        panel10.add(UserName);  
        panel11.add(jlabel6);
        panel11.add(Password);

        panel6.add(panel8);
        panel6.add(panel9);
        panel6.add(panel10);
        panel6.add(panel11);
        
        setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/RenameDB.jpg"));
        setButtonBar(panel4);
        setTextArea(area1);
        setContent(panel6);
        
        SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_RenameDB_RenameDatabase",null);
        NewDB.addKeyListener(new KeyAdapter()
                {
                    public void keyReleased(KeyEvent e) 
                    {
                           DBName_keyReleased(e);
                    }
                });
        // A blank entry is put in at index 0, so that index means no database is chosen yet.
        Vector dbnames = JdmConfig.getDatabaseNames("dmconfig.ini",true,false);
        dbnames.insertElementAt(new String("  "),0);
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames); 
        combo.setModel(comboModel);
    }

    private SteppedComboBox combo = new SteppedComboBox();
    /**
     * Kept as a field rather than a local because DBName_keyReleased turns it on and off. It is
     * declared after res, so res is already loaded when this initializer runs.
     */
    private DbaButton next_Button=new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N',
                                    DBAImageResource.getResource(this.getClass(),"/dbautimages/next.gif"), 
                                    new ReflectionAction(this, "next_Button_actionPerformed"));
    
    /**
     * Legal means each character is an ASCII letter (the '[' and '{' bounds sit just past 'Z' and
     * 'z') or an underscore, or a digit anywhere but the first place. For example, "db_2" passes,
     * while "2db" and "my-db" fail. An empty string passes, but the caller rejects blank names
     * first.
     */
    boolean isLegalObjectName( String inStr )
    {
        char[] chars;
        int    i;
        int    size;
        boolean legal = true;
        size = inStr.length();
        chars = new char[ size ];
        inStr.getChars( 0 , size , chars , 0 );
        for( i = 0; i < size ; i++ )
        {
            if ((chars[ i ] < 'A' || chars[ i ] >= '[') &&
                (chars[ i ] < 'a' || chars[ i ] >= '{') &&
                  chars[ i ] != '_' &&
                ( i <= 0 ||(chars[ i ] < '0' || chars[ i ] > '9')) )
            {
                   legal = false;
                   break;
            }
        }
        return(legal);
    }
    
    void DBName_keyReleased(KeyEvent e) 
    {
		   // Next is enabled only when the trimmed new name is non-empty, a real database is
		   // selected and the name passes isLegalObjectName.
		   if( (NewDB.getText().trim().length() <= 0) || (combo.getSelectedIndex()==0))
		      next_Button.setEnabled(false); 
		   else if(isLegalObjectName(NewDB.getText().trim()))
		           next_Button.setEnabled(true);
		   else
		           next_Button.setEnabled(false);
    }
    public void next_Button_actionPerformed(ActionEvent e)
    {
    	// The new name is trimmed, but the user name is stored as typed.
    	renamedlg.newdbname  = NewDB.getText().trim();
    	renamedlg.olddbname = (String) combo.getSelectedItem();
    	renamedlg.username = UserName.getText();
    	renamedlg.password = new String(Password.getPassword());
    	// Each resource text is run through GuiUt.mapStringForProperty with one database name, and
    	// the two parts are joined with a space and ended with a question mark.
    	int result=   GuiUt.showOptionDlg(renamedlg,
                                            res.getString("Rename_database"),
                                            new StringBuffer().append(
                                   GuiUt.mapStringForProperty(res.getString("Do_you_really_want"), renamedlg.olddbname))
                            				.append(" ").append(GuiUt.mapStringForProperty(res.getString("to"), renamedlg.newdbname)).append("?").toString());
    	// Any answer other than Yes leaves the user on this page, though the values copied above
    	// stay set on the dialog.
    	if (result != JOptionPane.YES_OPTION)
    	    return;
    	
    	// A new status page is built on each confirmed Next, with this page as its previous page.
    	RenameStatus status =  new RenameStatus(renamedlg,this);
        renamedlg.Next(status);
     
    }
    
  
}
