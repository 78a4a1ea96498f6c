/*
 * Second index-wizard step, where the user picks a table, a tablespace and an index name, and may
 * mark the index as XML. jbInit fills both combos from DbFrame's shared connection, preselects the
 * table passed in, and selects that table's default tablespace. The table combo's listener redoes
 * that tablespace choice on every later pick. The wizard's Next button is enabled only while the
 * name field has text. check() rejects a name that already exists on the chosen table, and next()
 * copies the choices into the wizard and returns the following step.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_idx2 extends AbstractWizardPanel {
	JComboBox Table_ComboBox = new JComboBox();
	JComboBox Tablespace_ComboBox = new JComboBox();

	/**
	 * Index name input, limited to 128 characters by the CharField arguments.
	 */
	CharField indexName_TextField = new CharField(128, true);

	private Wizard_idx parentWizard = null;
	private String ownerName = "";
	private String tableName = "";
	/**
	 * Right-trimmed owner and table name, used only in jbInit to preselect the matching entry in
	 * Table_ComboBox.
	 */
	private String table_owner = "";
	private String table_name = "";
	JCheckBox xmlIndexCheckBox = new JCheckBox();

	/**
	 * Used when no table is preselected: the empty owner and name go to searchTableNameObject in
	 * jbInit.
	 */
	public Panel_idx2(Wizard_idx paraWizard, AbstractWizardPanel previous) {
		this(paraWizard, "", "", previous);
	}
	
	/**
	 * Cached following step; next() clears it when the XML choice or the table changes.
	 */
	private AbstractWizardPanel next = null;
	private AbstractWizardPanel previous = null;

	public Panel_idx2(Wizard_idx paraWizard, String table_owner, String table_name, AbstractWizardPanel previous) {
		try {
			parentWizard = paraWizard;
			// Both keys are set before jbInit, because jbInit reads them for the table
			// preselection.
			this.table_owner = GuiUt.rightTrim(table_owner);
			this.table_name = GuiUt.rightTrim(table_name);
			this.previous = previous;
			jbInit();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Every change of table moves the tablespace combo to that table's stored tablespace; if no
	 * row is found, the current selection stays.
	 */
	void Table_ComboBox_actionPerformed(ActionEvent e) {
		String ts = getDefaultTablespace((TableNameObject)Table_ComboBox.getSelectedItem());
		if(ts != null)
			Tablespace_ComboBox.setSelectedItem(ts);
	}

	public boolean check() {
		DatabaseConnection conn = DbFrame.conn_DatabaseConnection;
		// The name is trimmed before the lookup, so "IDX1 " and "IDX1" count as the same name; on
		// a clash a warning names it and the step is held.
		if (conn.isIndexNameExist((TableNameObject)Table_ComboBox.getSelectedItem(), indexName_TextField.getText().trim())) {
			GuiUt.showWarningDlg(parentWizard, parentWizard.res.getString("Warning"), indexName_TextField.getText().trim() + " " + parentWizard.res.getString("already_exist"));
			return false;
		}
		return true;
	}
	
    /**
     * Queries every column of the table selected in Table_ComboBox and scans the result metadata;
     * it returns true at the first column whose type name equals XMLTYPE ignoring case, and false
     * when none does or the query throws.
     */
    private boolean checkTableSchemaHasXml(String schemaName, String tableName) {
         boolean hasXmlType = false;
         Statement stmt = null;
         ResultSet rs = null;
         try
         {
                 stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
                 rs = stmt.executeQuery("select * from " + Table_ComboBox.getSelectedItem().toString());
                 ResultSetMetaData rsmd = rs.getMetaData();
                 int columnCount = rsmd.getColumnCount();
                 String typeName = null;
                 for(int i=1; i<= columnCount; i++)
                 {
                         typeName = rsmd.getColumnTypeName(i);
                         if(typeName.equalsIgnoreCase("XMLTYPE"))
                         {
                                 return true;
                         }
                 }
         }
         catch(SQLException sqle)
         {
                 sqle.printStackTrace();
                 return false;
         }        
         
         return hasXmlType;
         
 }

	/**
	 * Looks up TS_NAME in SYSTABLE for the object's owner and name and right-trims it. It returns
	 * null for a null object, for no matching row, or after an SQLException, which is shown in a
	 * dialog before rs and stmt are closed.
	 */
	private String getDefaultTablespace(TableNameObject obj) {
		if(obj == null)
			return null;

		String ts = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement("select TS_NAME from SYSTABLE where TABLE_OWNER=? and TABLE_NAME=?");
			stmt.setString(1, String.valueOf(obj.owner));
			stmt.setString(2, String.valueOf(obj.name));
			rs = stmt.executeQuery();

			if (rs.next())
				ts = GuiUt.rightTrim(rs.getString(1));
			rs.close();
			stmt.close();

		} catch (SQLException qtse) {
			GuiUt.showSQLException(DbFrame.frame, null, qtse);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}

		return ts;
	}

	@Override
	public String getHelpId() {
		return "Wizard_idx_StepTwoHelpIDInformation";
	}

	/**
	 * Fills the combo with the trimmed names from SYSAUTHUSER where DBA=1 or RESOURCE=1. On an
	 * SQLException the error is shown and the combo is returned with its old model.
	 */
	public JComboBox getOwnerWithDBAResource(JComboBox combo) {
		Statement stmt = null;
		ResultSet rs = null;

		try {
			Vector v = new Vector();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs = stmt.executeQuery("select USER_NAME from SYSAUTHUSER where DBA=1 or RESOURCE=1");

			while (rs.next())
				v.add(rs.getString(1).trim());
			rs.close();
			stmt.close();

			// add the elements to combo ComboBox
			ComboBoxModel cbm = new DefaultComboBoxModel(v);
			combo.setModel(cbm);

			return combo;
		} catch (SQLException qune) {
			GuiUt.showSQLException(parentWizard, null, qune);
			System.out.println(qune.getMessage());
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		return combo;
	}

	public String getTitle() {
		return parentWizard.res.getString("Create_Index_Wizard_Name_the_Index");
	}

	void indexName_TextField_keyReleased(KeyEvent e) {
		// The test uses the untrimmed text, so a name of only spaces still enables Next.
		if (indexName_TextField.getText().equalsIgnoreCase(""))
			parentWizard.Next_Button.setEnabled(false);
		else
			parentWizard.Next_Button.setEnabled(true);

		// Enter acts like pressing Next, but only once the name field has enabled it; the XML flag
		// is copied to the wizard first.
		if (e.getKeyCode() == e.VK_ENTER && parentWizard.Next_Button.isEnabled())
		{
			if (xmlIndexCheckBox.isSelected())
				parentWizard.isXmlIndex = true;

			parentWizard.Next_Button_actionPerformed(null);
		}
	}

	private void jbInit() throws Exception {
		JLabel jLabel1 = new JLabel();
		JLabel jLabel5 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		setLayout(new XYLayout(640, 440));
		jTextPane1.setText("" + new String(parentWizard.res.getString("Name_the_index_n") + parentWizard.res.getString("Please_provide_an")));

		jScrollPane1.setBorder(null);
		// Each combo row is placed in a 4x1 grid beside a matching 4x1 grid of labels; the fourth
		// label is blank so the checkbox lines up under the index name.
		indexName_TextField.setMaximumSize(new Dimension(4, 20));
		indexName_TextField.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				indexName_TextField_keyReleased(e);
			}

			public void keyTyped(KeyEvent e) {
			}
		});
		jLabel5.setText(parentWizard.res.getString("Owner_Name_"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

		JPanel jPanel1 = new JPanel();
		jPanel1.setLayout(new BorderLayout());
		jPanel1.setBorder(BorderFactory.createEtchedBorder());

		JPanel panel4 = new JPanel(new BorderLayout(10, 0));
		panel4.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		JPanel panel5 = new JPanel(new GridLayout(4, 1, 5, 10));
		JPanel panel6 = new JPanel(new GridLayout(4, 1, 5, 10));

		Table_ComboBox.setPreferredSize(new Dimension(10, 24));
		Table_ComboBox.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) { Table_ComboBox_actionPerformed(e); }});

		Tablespace_ComboBox.setPreferredSize(new Dimension(10, 24));

		xmlIndexCheckBox.setPreferredSize(new Dimension(10, 24));
		xmlIndexCheckBox.setText(parentWizard.res.getString("XML_index"));

		panel5.add(new JLabel(parentWizard.res.getString("Table_Name_X")));
		panel5.add(new JLabel(parentWizard.res.getString("Tablespace_")));
		panel5.add(new JLabel(parentWizard.res.getString("Index_Name")));
		panel5.add(new JLabel(""));
		panel6.add(Table_ComboBox);
		panel6.add(Tablespace_ComboBox);
		panel6.add(indexName_TextField);
		panel6.add(xmlIndexCheckBox);

		panel4.add(panel5, BorderLayout.WEST);
		panel4.add(panel6, BorderLayout.CENTER);

		jPanel1.add(panel4, "South");

		// Right column from x=250, 390 wide; the left column has the image in its top 150 pixels
		// and the scrolling help text in the remaining 290.
		add(jPanel1, new XYConstraints(250, 0, 390, 440));

		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);
		
		
		Vector v = DbFrame.conn_DatabaseConnection.getTableNames();
		

		DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);
		Table_ComboBox.setModel(cbModel);

		// Skipped for an empty list, since no index exists to select; otherwise
		// searchTableNameObject picks the entry that matches the trimmed owner and name.
		if (v.size() > 0) {
			int index = DbFrame.conn_DatabaseConnection.searchTableNameObject(v, table_owner, table_name);
			Table_ComboBox.setSelectedIndex(index);
		}
		
		v = DbFrame.conn_DatabaseConnection.getTablespaceNames();
		cbModel = new DefaultComboBoxModel(v);
		Tablespace_ComboBox.setModel(cbModel);
		
		// Selected once here for the initial table, because the combo's listener handles only
		// later changes.
		String ts = getDefaultTablespace((TableNameObject)Table_ComboBox.getSelectedItem());
		if(ts != null)
			Tablespace_ComboBox.setSelectedItem(ts);

		// The field starts empty, so Next begins disabled until a name is typed.
		if (indexName_TextField.getText().equalsIgnoreCase(""))
			parentWizard.Next_Button.setEnabled(false);
		else
			parentWizard.Next_Button.setEnabled(true);
		
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/idxwizard-2.gif");
		jLabel1.setIcon(imgIcon);
		jLabel5.setVisible(false);
	}

	@Override
	public AbstractWizardPanel next() {
		/*
		 * if index type(XML or Non-XML) or table is changed , 
		 * need reconstruct next panel object  
		 */
		if (parentWizard.isXmlIndex != xmlIndexCheckBox.isSelected() 
			|| (parentWizard.tnObj != null && !Table_ComboBox.getSelectedItem().equals(parentWizard.tnObj))) {
				next = null;
		}
		
		// These values are written on every call, so the wizard always holds the latest choices,
		// even when the cached step is reused.
		parentWizard.isXmlIndex = xmlIndexCheckBox.isSelected();
		parentWizard.tnObj = (TableNameObject)Table_ComboBox.getSelectedItem();
		parentWizard.tsName = (String)Tablespace_ComboBox.getSelectedItem();
		parentWizard.indexName = indexName_TextField.getText().trim();
		if (next == null) {
			// An XML index leads to Panel_xml; any other index leads to Panel_idx3. Both get this
			// panel as their back link.
			if (parentWizard.isXmlIndex) {
				next = new Panel_xml(parentWizard, this);
			} else {
				next = new Panel_idx3(parentWizard, this);
			}
		}
		return next;
	}

	@Override
	public AbstractWizardPanel previous() {
		return previous;
	}
}
