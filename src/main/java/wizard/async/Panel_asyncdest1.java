/*
 * Builds the wizard page where the user picks a destination entry, loaded into a combo box from
 * the SYSTEM.SYSTRPDEST table over the DbFrame connection. The constructor stores the parent
 * wizard and calls jbInit, which lays out the page, attaches the combo's listener, fills the combo
 * through assignSessionLink and then selects the blank first entry. The listener enables the
 * wizard's Next button only while a real entry, index 1 or higher, is chosen.
 */
package wizard.async;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// Destination database selection

@SuppressWarnings("serial")
public class Panel_asyncdest1 extends JPanel
{ 
    /**
     * Holds DatabaseSource entries, with a blank one at index 0; package-visible, unlike the other
     * fields.
     */
    JComboBox LinkNamesComboBox;    
    /**
     * Supplies the localized strings (res) and the Next_Button this page enables.
     */
    private Wizard_asyncdest parentWizard = null; 
    private JLabel jLabel2;
    
    public Panel_asyncdest1(Wizard_asyncdest paraWizard)
    {  
		LinkNamesComboBox      = new JComboBox();
		jLabel2                = new JLabel();
        
        try
        {  
        	// Must be set before jbInit, which reads the wizard's resources and, through the
        	// listener, its Next button.
        	parentWizard = paraWizard; 
            jbInit();
        }
        catch (Exception ex)
        {  
        	ex.printStackTrace();
        }
    }

    // ComboBox Action listener
    
    public void LinkNamesComboBox_actionPerformed(ActionEvent e)
    { 
    	int selectedITem = LinkNamesComboBox.getSelectedIndex();
    	// Index 0 is the blank placeholder from assignSessionLink, so only a real destination
    	// enables Next; e.g. with two rows read, indexes 1 and 2 enable it and 0 disables it.
    	parentWizard.Next_Button.setEnabled(LinkNamesComboBox.getSelectedIndex() > 0);
    }

	//	Get Session Link Name
	
    private void assignSessionLink()
    { 
        Vector v = new Vector();
        Statement stmt = null;
        ResultSet rs   = null;
        	
        // Blank first entry, so no destination is chosen by default and index 0 means nothing
        // selected.
        v.addElement(new DatabaseSource("", "", 0));

        try
        {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            rs   = stmt.executeQuery("SELECT SVRNAME, SVRTYPE, USER_NAME FROM SYSTEM.SYSTRPDEST");

            int type = 0;
            
            while (rs.next())
			{
                // Column 3 is USER_NAME, right-trimmed; the column 1 server name is passed as read
                // and column 2, SVRTYPE, is read as an int.
                String userName = GuiUt.rightTrim(rs.getString(3));
                v.add(new DatabaseSource(rs.getString(1), userName, rs.getInt(2) ));
			}
			
            // The model is replaced only after all rows are read; if the query fails, the combo
            // keeps its earlier model and the error is shown in a dialog.
            ComboBoxModel cbm = new DefaultComboBoxModel(v);
            LinkNamesComboBox.setModel(cbm);
			
			rs.close();    
			stmt.close();
        }
        catch(SQLException qtne)
        { 	
        	GuiUt.showSQLException(parentWizard,null,qtne);
        	DbaObject.close(stmt);
        	DbaObject.close(rs); 
        }
    }
	
	//	GUI
	
    private void jbInit() throws Exception
    {
        JScrollPane    jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1   = new WizardTextPane(20, 12);
        JLabel         jLabel1      = new JLabel();
        JPanel         jPanel1 		= new JPanel();
        JPanel         jPanel2 		= new JPanel();
        JPanel         jPanel3 		= new JPanel();
		
		//	Set default layout
		
		this.setLayout(new XYLayout(640, 440));
		
		jTextPane1.setText(new String(parentWizard.res.getString("Select_the_Destination_Database")));
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 15, 2, true, false));
		jLabel2.setText(parentWizard.res.getString("Database_Session_Link_Name"));
		
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		LinkNamesComboBox.setPreferredSize(new Dimension(128, 19));
		
        jPanel3.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 15, 2, true, false));
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel2, new XYConstraints(13, 373, 362, 54));
		jPanel2.add(jLabel2, null);
        jPanel2.add(LinkNamesComboBox, null);
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);
		
		ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/asyncwizard-2.gif");
		jLabel1.setIcon(imgIcon);
		// Registered before the final selection below, so selecting index 0 runs the handler and
		// leaves Next disabled; the handler is given by method name as a string.
		LinkNamesComboBox.addActionListener(new ReflectionAction(this, "LinkNamesComboBox_actionPerformed"));
		assignSessionLink();   
		LinkNamesComboBox.setSelectedIndex(0);
     }
}
