/*
 * Second step of the text index wizard: the user picks a table, names the index, picks a text
 * column and can turn on an order-by column with a direction. Choosing a table queries
 * SYSTEM.SYSCOLUMN for that table's columns of the listed data types, then refills the order
 * column list from a second query that leaves out LOB, long and FILE types. The control flag links
 * the two steps: a table change clears it before emptying the lists, and it is set again only
 * after the first query succeeds. The order list is therefore reloaded only once the owner and
 * table name are stored. The parent wizard's Next button is enabled only while the index name
 * field is non-empty.
 */
package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * <p>Title: Signature Text index Wizard</p>
 * <p>Description: Create Text Index </p>
 */

public class Panel_tidx2 extends JPanel {

 	private int selectedidx=0;
	private String oName;
	private String tName;
	private String tableName;
	private String ownerName;
	/**
	 * False while a table change is clearing the lists and true once getColumnNames has run its
	 * query. textIndexColumn_ComboBox_actionPerformed does nothing while it is false.
	 */
	private boolean control;
	JComboBox textIndexColumn_ComboBox = new JComboBox();
	JComboBox orderColumn_ComboBox = new JComboBox();
	JRadioButton ascending_RadioButton = new JRadioButton();
	JRadioButton descending_RadioButton = new JRadioButton();
	JComboBox tableName_ComboBox = new JComboBox();
	private JLabel jLabel4 = new JLabel();
	JCheckBox userOrderByFeature_CheckBox = new JCheckBox();
	/**
	 * Owner and name of the table to preselect. The one-argument constructor passes empty strings,
	 * which selects the first table instead.
	 */
	private String table_owner = "";
	private String table_name = "";
	private Wizard_tidx parentWizard = null;
	private String columnName;
	CharField textIndexName_TextField = new CharField(128, true);

	// standard constructor
	public Panel_tidx2(Wizard_tidx paraWizard) {
		this(paraWizard, "", "");
	}

	//constructor
	public Panel_tidx2(Wizard_tidx paraWizard, String table_owner,
					   String table_name) {
		// Exceptions from jbInit are only printed, and the panel is left as far as jbInit got.
		try {
			parentWizard = paraWizard;
			this.table_owner = table_owner;
			this.table_name = table_name;

			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	//****************************************************************************
	//								getColumnNames
	//****************************************************************************
	private void getColumnNames(TableNameObject total) {
		// Stored for getOrderColumnNames, which queries the same table and needs these set first.
		ownerName = total.owner;
		tableName = total.name;
		ResultSet rs = null;
		Statement stmt = null;
		try
		{
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection()
					.createStatement();
			// Single quotes in the names are doubled so they stay inside the SQL literals; for
			// example, O'NEIL becomes 'O''NEIL'. The filter keeps only the DATA_TYPE codes listed
			// and drops LONG VARBINARY.
			rs = stmt.executeQuery("select COLUMN_NAME, TYPE_NAME from" +
							  " SYSTEM.SYSCOLUMN where TABLE_NAME = '" +
							  tableName.replace("'", "''") + "' and TABLE_OWNER = '" +
							  ownerName.replace("'", "''") + "' and DATA_TYPE in (1,-1,-4,12)" +
							  " and TYPE_NAME <> 'LONG VARBINARY'");
			// Set only after the query returns. If it throws, control stays false and the order
			// list is not reloaded for this table.
			control = true;
			Vector v = new Vector();
			while (rs.next())
			{
				// Name and type are trimmed before they go into the list, so the display text has
				// no surrounding blanks.
				v.add(new ColumnObject(rs.getString(1).trim(),rs.getString(2).trim()));
			}
			// A new model replaces the list in one step, and a DefaultComboBoxModel built from a
			// non-empty Vector selects its first element.
			ComboBoxModel cbm = new DefaultComboBoxModel(v);
			textIndexColumn_ComboBox.setModel(cbm);
			rs.close();
			stmt.close();

		}
		catch (SQLException qtne)
		{
			// The error is shown against the wizard window and both resources are closed through
			// DbaObject. The text column list stays empty, as the table change left it.
			GuiUt.showSQLException(parentWizard,null,qtne);
			System.out.println(qtne.getMessage());
			DbaObject.close( rs);
			DbaObject.close( stmt);
		}
	}

	//****************************************************************************
	//								getOrderColumnNames
	//****************************************************************************
	private void getOrderColumnNames(String selectedCol)
	{
		int start = 0;
		int end = 0;
		// Parses the display text from ColumnObject.toString: "TITLE (VARCHAR)" gives "TITLE ",
		// keeping the blank before the parenthesis.
		start = selectedCol.indexOf("(");
		columnName = selectedCol.substring(0,start);
		ResultSet rs = null;
		Statement stmt = null;
		try
		{
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection()
					.createStatement();
			// Uses the owner and table stored by getColumnNames. The list does not depend on the
			// chosen text column. It holds every column of the table except the CLOB, BLOB, NCLOB,
			// LONG VARBINARY, LONG VARCHAR and FILE types, so a VARCHAR text column appears here
			// too.
			rs = stmt.executeQuery("select COLUMN_NAME, TYPE_NAME from" +
							  " SYSTEM.SYSCOLUMN where TABLE_NAME = '" +
							  tableName.replace("'", "''") + "' and TABLE_OWNER = '" +
							  ownerName.replace("'", "''") + "' and TYPE_NAME <> 'CLOB' and TYPE_NAME <> 'BLOB' and TYPE_NAME <> 'NCLOB'" +
							  " and TYPE_NAME <> 'LONG VARBINARY' and TYPE_NAME <> 'LONG VARCHAR' and TYPE_NAME <> 'FILE'");
			Vector v = new Vector();
			while (rs.next())
			{
				v.add(new ColumnObject(rs.getString(1).trim(),rs.getString(2).trim()));
			}
			ComboBoxModel cbm = new DefaultComboBoxModel(v);
			orderColumn_ComboBox.setModel(cbm);
			rs.close();
			stmt.close();
		}
		catch (SQLException qocne)
		{
			// Handled as in getColumnNames: the error is shown, both resources are closed, and the
			// order list stays empty because the caller cleared it.
			GuiUt.showSQLException(parentWizard,null,qocne);
			DbaObject.close( rs);
			DbaObject.close( stmt);
		}
	}


	//********************************************************************************
	//									jbInit
	//********************************************************************************
	private void jbInit() throws Exception {
		JLabel jLabel3 = new JLabel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel5 = new JLabel();
		JPanel jPanel1 = new JPanel(new XYLayout());
		JPanel jPanel2 = new JPanel(new XYLayout());
		JPanel jPanel3 = new JPanel();
		JPanel jPanel4 = new JPanel();
		JPanel jPanel5 = new JPanel();
		JPanel emptyPane=new JPanel();

		JPanel panel6= new JPanel(new BorderLayout());

		emptyPane.setPreferredSize(new Dimension(5,0));

		JScrollPane jScrollPane1 = new JScrollPane();
		// The help text pane fills the scroll pane, with a 5-pixel blank panel on its right as a
		// margin.
		WizardTextPane jTextPane1 = new WizardTextPane(18, 12, parentWizard.res.getString("Name_the_text_index"));
		panel6.add(jTextPane1,BorderLayout.CENTER);
		panel6.add(emptyPane,BorderLayout.EAST);


		JLabel jLabel2 = new JLabel();
		// The group makes the two direction buttons exclusive. Ascending starts selected, and both
		// stay disabled until the order-by box is checked.
		ButtonGroup bg = new ButtonGroup();
		bg.add(ascending_RadioButton);
		bg.add(descending_RadioButton);

		jLabel4.setEnabled(false);

		// Fixed 640 by 440 area: the image sits at top left, the help text below it, and the form
		// in a 390-pixel column on the right.
		setLayout(new XYLayout(640, 440));

		jScrollPane1.setBorder(null);
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jLabel2.setText(parentWizard.res.getString("Text_Index_Name_"));
		textIndexName_TextField.setMaximumSize(new Dimension(4, 20));

		textIndexName_TextField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				textIndexName_TextField_keyReleased(e);
			}
		});
		jLabel3.setText(parentWizard.res.getString("Text_Index_Column_") );

		jPanel3.setLayout(new XYLayout());
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jLabel4.setText(parentWizard.res.getString("Order_Column_"));
		jPanel4.setBorder(BorderFactory.createEtchedBorder());
		jPanel4.setLayout(new XYLayout());
		ascending_RadioButton.setSelected(true);
		ascending_RadioButton.setEnabled(false);
		ascending_RadioButton.setText(parentWizard.res.getString("Ascending"));
		descending_RadioButton.setEnabled(false);
		descending_RadioButton.setText(parentWizard.res.getString("Descending"));

		textIndexColumn_ComboBox.addActionListener(
                        new ReflectionAction(this,"textIndexColumn_ComboBox_actionPerformed"));
		orderColumn_ComboBox.setEnabled(false);

		jLabel5.setText(parentWizard.res.getString("Table_Name_X"));
		jPanel5.setLayout(new XYLayout());
		jPanel5.setBorder(BorderFactory.createEtchedBorder());

		// The listener is registered before the table model is set, so the selection made below
		// already runs the handler and loads the column lists during construction.
		tableName_ComboBox.addActionListener(
                         new ReflectionAction(this,"tableName_ComboBox_actionPerformed"));

		// 아래코드는 Table Name을 가져온다.

		Vector v =  DbFrame.conn_DatabaseConnection.getTableNames();
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);
		tableName_ComboBox.setModel(cbModel);
		TableNameObject tableObj = null;

		// A preset table must match on both name and owner. If none matches, no selection call is
		// made here.
		if (table_name != null && table_name.length() > 0){
			for (int i = 0; i < v.size(); i++){
				tableObj = (TableNameObject)v.elementAt(i);
				if (table_name.equals(tableObj.name) &&
					table_owner.equals(tableObj.owner))
				{
					tableName_ComboBox.setSelectedIndex(i);
					break;
				}
			}
		}
		else if (v.size() > 0){
			tableName_ComboBox.setSelectedIndex(0);
		}

		userOrderByFeature_CheckBox.setText(parentWizard.res.getString("Use_order_by_feature"));
		userOrderByFeature_CheckBox.addActionListener(
                          new ReflectionAction(this,"userOrderByFeature_CheckBox_actionPerformed"));


		//layout 잡기

		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel4, new XYConstraints(13, 355, 361, 68));
		jPanel4.add(orderColumn_ComboBox, new XYConstraints(14, 24, 333, 20));
		jPanel4.add(jLabel4, new XYConstraints(13, 4, -1, -1));
		jPanel4.add(ascending_RadioButton, new XYConstraints(15, 45, 80, 16));
		jPanel4.add(descending_RadioButton, new XYConstraints(144, 44, 88, 16));
		jPanel1.add(userOrderByFeature_CheckBox, new XYConstraints(13, 323, 155, -1));
		jPanel1.add(jPanel5, new XYConstraints(13, 124, 361, 56));
		jPanel5.add(jLabel5, new XYConstraints(12, 4, -1, -1));
		jPanel5.add(tableName_ComboBox, new XYConstraints(14, 22, 333, 20));
		jPanel1.add(jPanel2, new XYConstraints(13, 194, 361, 56));

		jPanel2.add(textIndexName_TextField, new XYConstraints(12, 24, 333, 17));

		jPanel2.add(jLabel2, new XYConstraints(12, 5, -1, -1));
		jPanel1.add(jPanel3, new XYConstraints(13, 265, 361, 56));
		jPanel3.add(textIndexColumn_ComboBox, new XYConstraints(14, 22, 333, 20));

		jPanel3.add(jLabel3, new XYConstraints(12, 4, -1, -1));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));

		jScrollPane1.getViewport().add(panel6, null);

		// Next starts disabled when the name field is empty, the same rule the key handler applies
		// afterwards.
		parentWizard.next_Button.setEnabled(textIndexName_TextField.getText().length()>0);

		ImageIcon imgIcon= DBAImageResource.getResource(getClass(),"/jdbaimages/tidxwizard-2.gif");
		jLabel1.setIcon(imgIcon);


	}



	/**
	 * get column name after choosing from the chosen table list box
	 * @param e
	 */
	public void tableName_ComboBox_actionPerformed(ActionEvent e) {
		// Cleared first so that emptying the text column list below cannot start an order column
		// query. getColumnNames sets it again on success.
		control = false;
		int itemCount = 0;
		itemCount = textIndexColumn_ComboBox.getItemCount();
		textIndexColumn_ComboBox.removeAllItems();
		orderColumn_ComboBox.removeAllItems();
		getColumnNames((TableNameObject) tableName_ComboBox.getSelectedItem());
		// Called directly with null so the order list is rebuilt for the new table.
		textIndexColumn_ComboBox_actionPerformed(null);
	}

	public void textIndexColumn_ComboBox_actionPerformed(ActionEvent e)
	{
		// Skipped while a table change is in progress or after its column query has failed.
		if(control == true)
		{
			int itemCount = 0;
			itemCount = orderColumn_ComboBox.getItemCount();
			orderColumn_ComboBox.removeAllItems();
			// the table may have no text column to select
			Object selectedColumn = textIndexColumn_ComboBox.getSelectedItem();
			// When this is null, the order list stays empty.
			if (selectedColumn != null)
			{
				getOrderColumnNames(selectedColumn.toString().trim());
			}
		}
	}

	/**
	 * if pressed enterkey in indexName text field, go to next step
	 */

	void textIndexName_TextField_keyReleased(KeyEvent e) {
		// The Next button follows the field on every key release. Enter moves on only while
		// the field is non-empty.
		if (textIndexName_TextField.getText().equalsIgnoreCase(""))
		{
			parentWizard.next_Button.setEnabled(false);
		}
		else
		{
			parentWizard.next_Button.setEnabled(true);
		}
		// Enter calls the wizard's next handler directly, the same as pressing Next.
		if (e.getKeyCode() == KeyEvent.VK_ENTER && parentWizard.next_Button.isEnabled())
		{
			parentWizard.next_Button_actionPerformed(null);
		}
	}


	/**
	 * Checking the box enables the order controls and reloads the order list. Unchecking only
	 * disables them, keeping the list contents and the chosen direction.
	 */
	public void userOrderByFeature_CheckBox_actionPerformed(ActionEvent e){

		if(userOrderByFeature_CheckBox.isSelected())
		{
			orderColumn_ComboBox.setEnabled(true);
			ascending_RadioButton.setEnabled(true);
			descending_RadioButton.setEnabled(true);
			jLabel4.setEnabled(true);
			textIndexColumn_ComboBox_actionPerformed(null);

	  	}
		else
		{
		 	orderColumn_ComboBox.setEnabled(false);
		  	ascending_RadioButton.setEnabled(false);
		  	descending_RadioButton.setEnabled(false);
		  	jLabel4.setEnabled(false);
	  	}
	}
}
