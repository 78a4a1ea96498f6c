/*
 * Wizard panel that lets the user pick a source table and type a replication name. On construction
 * it reads every TABLE entry from the shared connection's metadata and fills the combo box with
 * owner.table strings. It records owners and names in the parent wizard's two vectors in the same
 * order. The parent's Next button stays disabled while the name field is empty, and key releases
 * in the field keep that in step and let Enter advance.
 */
package wizard.async;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
**	Second panel of MAKE_ASYNCTABLE wizard which gets the name of the Replication (asynchronous table)
**	to make.
**
**	Used by Wizard_async
*/ 

public class Panel_async2 extends JPanel {
  private Wizard_async parentWizard = null;
  /**
   * Owner and name to preselect; the empty defaults of the two-argument constructor match no
   * table, so the first table is selected.
   */
  private String table_owner = "";
  private String table_name = "";
  JComboBox tableName_ComboBox = new JComboBox();
  CharField replicationName_TextField = new CharField(128, true);
  
  public Panel_async2(Wizard_async paraWizard) {
    this(paraWizard, "", "");
  }
  
  public Panel_async2(Wizard_async paraWizard, String table_owner, String table_name) 	{
    try {
      parentWizard = paraWizard;
      this.table_owner=table_owner;
      this.table_name=table_name;
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public void assignTableName(DatabaseMetaData paraDatabaseMetaData) {
    ResultSet dbmdrs = null;
    try {
		// Null catalog, schema, name pattern and type list ask for every object; columns 2, 3 and
		// 4 of the result are the schema, table name and table type.
		dbmdrs = paraDatabaseMetaData.getTables(null, null, null, null);
		int selectedidx = 0;
		Vector tableNames = new Vector();
		while(dbmdrs.next()) {
			String owner = dbmdrs.getString(2);
			String table = dbmdrs.getString(3);
			String tableType = dbmdrs.getString(4);
			if (tableType.equals("TABLE")) {
				String s = new StringBuffer().append(owner).append(".").append(table).toString();
				// Appended in step with tableNames, so combo index i lines up with element i of
				// these vectors as long as they start empty.
				parentWizard.thisDBTableOwnerVector.addElement(owner);
				parentWizard.thisDBTableNameVector.addElement(table);
				tableNames.add(s);
				if(owner.equals(table_owner) && table.equals(table_name)) {
					// Owner A and table T give the entry A.T; when they equal the preset owner and
					// name, that entry becomes the selection, and a later match replaces an
					// earlier one.
					selectedidx = tableNames.size() - 1;
				}
			}
		}		
		dbmdrs.close();
		ComboBoxModel cbm = new DefaultComboBoxModel(tableNames);
		tableName_ComboBox.setModel(cbm);
		tableName_ComboBox.setSelectedIndex(selectedidx);
    }
	catch (SQLException exc) {
		// On error the message is shown and the result set is handed to DbaObject.close; the combo
		// box keeps its previous model.
		GuiUt.showSQLException(parentWizard, null, exc);
		DbaObject.close(dbmdrs);
	}
  }	
  
  private void jbInit() throws Exception {
    JLabel jLabel3 = new JLabel();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel2 = new JLabel();
    this.setLayout(new XYLayout(640,440));
    jTextPane1.setText(new String(parentWizard.res.getString("Name_the_Replication_Select_the_Table_Name_and_name_the_asynchronous_table_replication")));
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP,15,5,true,false));
    jLabel2.setText(parentWizard.res.getString("Table_Name"));
    jLabel3.setText(parentWizard.res.getString("Replication_Name"));
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    replicationName_TextField.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        replicationName_TextField_keyReleased(e);
      }
    });
    tableName_ComboBox.setPreferredSize(new Dimension(128, 19));
    replicationName_TextField.setPreferredSize(new Dimension(4, 19));
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jPanel2, new XYConstraints(13, 301, 362, 118));
    jPanel2.add(jLabel2, null);
    jPanel2.add(tableName_ComboBox, null);
    jPanel2.add(jLabel3, null);
    jPanel2.add(replicationName_TextField, null);

    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    
    // The field starts empty, so Next is disabled until a name is typed.
    parentWizard.Next_Button.setEnabled(replicationName_TextField.getText().length() > 0);
    
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/asyncwizard-2.gif");
    jLabel1.setIcon(imgIcon);
    DatabaseMetaData dbmd = null;
    DbFrame frame = DbFrame.frame;
    // Needs an open connection in DbFrame.conn_DatabaseConnection, because the table list is
    // loaded while the panel is being built.
    java.sql.Connection conn = DbFrame.conn_DatabaseConnection.getDbConnection();
    dbmd = conn.getMetaData();
    assignTableName(dbmd);
  }
  
  void replicationName_TextField_keyReleased(KeyEvent e) {
    // Every key release checks the text again, so deleting the last character disables Next again.
    if(replicationName_TextField.getText().equalsIgnoreCase("")) {
      parentWizard.Next_Button.setEnabled(false);
    }
    else {
      parentWizard.Next_Button.setEnabled(true);
    }
    // Enter moves forward only while Next is enabled, since the Next handler is called directly
    // rather than through the button.
    if (e.getKeyCode() == KeyEvent.VK_ENTER && parentWizard.Next_Button.isEnabled()) {
      parentWizard.Next_Button_actionPerformed(null);
    }
  }
}
