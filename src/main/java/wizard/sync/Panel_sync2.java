/*
 * Builds the wizard page where the user picks a table and types a replication name. Construction
 * lays out the controls, then reads table metadata over DbFrame's shared connection. Each table
 * found becomes an "owner.table" combo entry, and its owner and name are appended to the wizard's
 * two vectors in the same order, so that Panel_sync3 can turn the combo's selected index back into
 * an owner and name. The Next button stays enabled only while the replication name is non-empty.
 * That is checked once at build time and again on every key release.
 */
package wizard.sync;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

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

public class Panel_sync2 extends JPanel {
	private Wizard_sync parentWizard = null;
	/**
	 * Package-visible because Panel_sync3 reads its selected index to look up the chosen owner and
	 * name.
	 */
	JComboBox table_ComboBox;
	CharField replicationName_CharField;
	/**
	 * Owner and name of the table to preselect; with the empty defaults nothing matches and the
	 * first entry is selected.
	 */
	private String table_name = "";
	private String table_owner = "";

	public Panel_sync2(Wizard_sync paraWizard) {
		this(paraWizard, "", "");
	}
	public Panel_sync2(Wizard_sync paraWizard, String paraTableOwner, String paraTableName) {
		super();	
	   // Created before jbInit, which lays these two out, wires the key listener and fills the
	   // combo.
	   table_ComboBox   = new JComboBox();
	   replicationName_CharField    = new CharField(128, true);
		try {
			parentWizard = paraWizard;
			this.table_owner = paraTableOwner;
			this.table_name = paraTableName;
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	private void assignTableName(DatabaseMetaData paraDatabaseMetaData)
	{
		ResultSet dbmdrs = null;
		Vector v = new Vector();
		int selectedidx = 0;
		try
		{
			// Null catalog, schema, name and type patterns ask for every table-like object; the
			// loop keeps only rows whose type column is exactly "TABLE".
			dbmdrs = paraDatabaseMetaData.getTables(null, null, null, null);
			while(dbmdrs.next())
			{
				// JDBC getTables columns 2, 3 and 4 are the schema, the table name and the table
				// type.
				String owner = dbmdrs.getString(2);
				String table = dbmdrs.getString(3);
				
				String tableType = dbmdrs.getString(4);
				if(tableType.equals("TABLE") == true)
				{
					String s = owner + "." + table;
					// Each kept row adds one element to v and one to each wizard vector, keeping
					// the combo and the vectors in step.
					parentWizard.thisDBTableOwnerVector.addElement(owner);
					parentWizard.thisDBTableNameVector.addElement(table);
					v.add(s);
					// When several rows match, the last one wins; with no match selectedidx stays
					// 0. For example, with rows A.T1 and B.T2 and a preselect of B and T2, index 1
					// is chosen.
					if((owner.equals(table_owner) == true)&&(table.equals(this.table_name) == true))
					{
						selectedidx = v.size() - 1;
					}
				}
			}
			ComboBoxModel cbm = new DefaultComboBoxModel(v);
			this.table_ComboBox.setModel(cbm);
			this.table_ComboBox.setSelectedIndex(selectedidx);
			dbmdrs.close();
		}
		catch(SQLException exc)
		{
			// On failure the error is shown with the wizard as parent, the result set is closed,
			// and the combo keeps the model it had before.
			GuiUt.showSQLException(parentWizard, null, exc);
			DbaObject.close(dbmdrs);
		}
	}
	/**
	 * Component initialization.
	 */
	private void jbInit() throws Exception {
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JLabel jLabel3 = new JLabel();
		JLabel jLabel1 = new JLabel();
		JPanel jPanel1 = new JPanel();
		JPanel jPanel2 = new JPanel();
		JLabel jLabel2 = new JLabel();
		setLayout(new XYLayout(640, 440));
		jTextPane1.setText(new String(parentWizard.res.getString("Name_the_Replication_Select_the_Table_Name_and_name_the_synchronous_table_replication")));
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new VerticalFlowLayout(0, 15, 5,true, false));
		jLabel2.setText(parentWizard.res.getString("Table_Name"));
		jLabel3.setText(parentWizard.res.getString("Replication_Name"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		replicationName_CharField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				replicationName_CharField_keyReleased(e);
			}});
		table_ComboBox.setPreferredSize(new java.awt.Dimension(128,19));		
		replicationName_CharField.setPreferredSize(new java.awt.Dimension(4,19));
		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel2, new XYConstraints(13, 301, 362, 118));
		jPanel2.add(jLabel2, null);
		jPanel2.add(table_ComboBox, null);
		jPanel2.add(jLabel3, null);
		jPanel2.add(replicationName_CharField, null);
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));

		jScrollPane1.getViewport().add(jTextPane1, null);

		// Sets the Next button's starting state from the field's text, using the same rule as the
		// key handler below.
		if ((replicationName_CharField.getText()).equalsIgnoreCase(""))
		{
			parentWizard.next_Button.setEnabled(false);
		}
		else
		{
			parentWizard.next_Button.setEnabled(true);
		}
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/syncwizard-2.gif");
		jLabel1.setIcon(imgIcon);

		DbFrame frame = DbFrame.frame;
	   	// Table metadata comes from the connection held statically by DbFrame, so a connection
	   	// must already be open.
	   	DatabaseMetaData dbmd = DbFrame. conn_DatabaseConnection.getDbConnection().getMetaData();
		assignTableName(dbmd);		
	}

	/**
	 * Runs on every key release in the name field, so pasting or deleting text also updates the
	 * Next button.
	 */
	void replicationName_CharField_keyReleased(KeyEvent e)
	{
		if ((this.replicationName_CharField.getText()).equalsIgnoreCase(""))
		{
			parentWizard.next_Button.setEnabled(false);
		}
		else
		{
			parentWizard.next_Button.setEnabled(true);
		}
		// Enter advances the wizard directly, but only while the Next button is enabled.
		if(e.getKeyCode() == KeyEvent.VK_ENTER && parentWizard.next_Button.isEnabled())
		{
			parentWizard.next_Button_actionPerformed(null);
		}
	}
}
