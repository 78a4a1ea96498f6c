/*
 * Builds the foreign-key wizard page where the user names the key, picks the referenced table and
 * ticks its columns. jbInit lays out the page, fills the table combobox from the connection and
 * preselects a table. Each selection runs TableName_ComboBox_actionPerformed, which clears the
 * selection and reloads the grid through getColNames. FKTableCols updates the public selectedFk
 * and columnOrderTextField as boxes are ticked. The wizard's Next button is enabled only while the
 * key name field is non-empty.
 */
package wizard.foreignkey;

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
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

//----------------------------------------------------------------------//
public class Panel_fk2 extends JPanel {

	JComboBox TableName_ComboBox = new JComboBox();
	public JTextField columnOrderTextField = new JTextField();
	CharField foreignKeyName_TextField;
	/**
	 * Field initializers run before the constructor body, so the model gets this panel before
	 * parentWizard is set. The model only stores the reference at that point.
	 */
	FKTableCols jFKTableCols = new FKTableCols(this);
	JTable jTable1 = new JTable(jFKTableCols);
	String ownerName;
	/**
	 * Holds the ticked column names in tick order, with parallel type and length vectors kept at
	 * matching indexes.
	 */
	public SelectedFkDescVector selectedFk = new SelectedFkDescVector();
	String tableName;
	private String table_name; // table we'll initially select 
	private String table_owner; // owner of initially selected table
	private Wizard_fk parentWizard = null;
	//----------------------------------------------------------------------//

	public Panel_fk2(Wizard_fk paraWizard, String table_owner, String table_name)
	{
		foreignKeyName_TextField = new CharField(128, true);
		try
		{
			this.table_owner = table_owner;
			this.table_name = table_name;
			
			// parentWizard must be set before jbInit, which reads res, sysColor and Next_Button
			// from it.
			parentWizard = paraWizard;
			jbInit();
		}
		catch (Exception ex)
		{
			// Exceptions from jbInit are only printed, so the page can end up partly built.
			ex.printStackTrace();
		}
	}

	//----------------------------------------------------------------------//
	public void TableName_ComboBox_actionPerformed(ActionEvent e)
	{
		// All three vectors are cleared together so their indexes stay parallel for the new table.
		selectedFk.removeAllElements();
		selectedFk.dataTypeLenVector.removeAllElements();
		selectedFk.dataTypeVector.removeAllElements();

		columnOrderTextField.setText("");

		jFKTableCols.removeAll();
		getColNames((TableNameObject) TableName_ComboBox.getSelectedItem());
		// removeAll and addValue fire no model events, so the table is refreshed by hand.
		jTable1.revalidate();
		jTable1.repaint();
	}

	/**
	 * Runs after every key release, so the Next button follows the current text. Enter acts as
	 * Next only while the button is enabled.
	 */
	void foreignKeyName_TextField_keyReleased(KeyEvent e)
	{
		//Disables the next button if there is no foreign key name.
		if (foreignKeyName_TextField.getText().equalsIgnoreCase(""))
		{
			parentWizard.Next_Button.setEnabled(false);
		}
		else
		{
			parentWizard.Next_Button.setEnabled(true);
		}
		//Enter key is treated like pressing the Next
		//button.
		if (e.getKeyCode() == e.VK_ENTER && parentWizard.Next_Button.isEnabled())
		{
			parentWizard.Next_Button_actionPerformed(null);
		}
	}

	//----------------------------------------------------------------------//
	public void getColNames(TableNameObject total)
	{
		ownerName = total.owner;
		tableName = total.name;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		FkRowInfo newRow = null;
		// On an isIDCAP connection, owner and table names are uppercased before being bound,
		// because the query compares them as exact strings.
		if (DbFrame.frame.conn_DatabaseConnection.isIDCAP)
		{
			ownerName = ownerName.toUpperCase();
			tableName = tableName.toUpperCase();
		}
		try
		{

			// Binds the table name first and the owner second. Rows are appended in the order the
			// result set returns them.
			stmt = DbFrame.frame.conn_DatabaseConnection.getDbConnection().
				prepareStatement(
					  "select COLUMN_NAME, TYPE_NAME, LENGTH, TABLE_NAME, TABLE_OWNER from SYSTEM.SYSCOLUMN where TABLE_NAME = ? and TABLE_OWNER = ?");
			stmt.setString(1, tableName);
			stmt.setString(2, ownerName);

			rs = stmt.executeQuery();

			while (rs.next())
			{
				// Each column is trimmed before FkRowInfo decides whether to quote a dotted name.
				newRow = new FkRowInfo(rs.getString(1).trim(),
									   rs.getString(2).trim(),
									   rs.getString(3).trim(),
									   rs.getString(4).trim(),
									   rs.getString(5).trim());
				jFKTableCols.addValue(newRow);
			}

			rs.close();
			stmt.close();
		}
		catch (SQLException qtne)
		{
			System.out.println(qtne.getMessage());
			GuiUt.showSQLException(parentWizard, null, qtne);

			// On failure the statement and result set are closed here. Rows already added before
			// the error stay in the model.
			DbaObject.close(stmt);
			DbaObject.close(rs);
		} // catch
	} // getColNames()

	//----------------------------------------------------------------------//

	private void jbInit() throws Exception
	{

		JLabel jLabel2 = new JLabel();
		JLabel jLabel1 = new JLabel();
		JLabel columnOrderLabel = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(15, 12);
		JScrollPane jScrollPane2 = new JScrollPane();
		JLabel jLabel3 = new JLabel();
		JPanel jPanel1 = new JPanel();
		// a spacer panel on the upper left side of the
		// vertical scroll bar:
		JPanel emptyPane = new JPanel(new BorderLayout());
		JPanel aPanel = new JPanel();
		aPanel.setPreferredSize(new Dimension(10,0));
		emptyPane.add(jTextPane1, BorderLayout.CENTER);
		emptyPane.add(aPanel, BorderLayout.EAST);

		this.setLayout(new XYLayout(640, 440));
		this.setPreferredSize(new Dimension(640, 440));
		this.setSize(new Dimension(640, 567));

		jTextPane1.setText(new StringBuffer().
						   append(parentWizard.res.getString("Name_the_foreign_key")).
						   append(parentWizard.res.getString("Please_enter_the")).toString());


		jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane2.setPreferredSize(new Dimension(220, 180));
		jScrollPane1.setBorder(null);

		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// Auto-resize is off so the preferred widths set in setColumnWidth are kept.
		jTable1.setAutoResizeMode( JTable.AUTO_RESIZE_OFF ); // we're setting column width

		jLabel3.setText(parentWizard.res.getString("Table_Name_X"));

		// The handler is named by a string, so this text must stay in step with
		// TableName_ComboBox_actionPerformed.
		TableName_ComboBox.addActionListener(new ReflectionAction(this, "TableName_ComboBox_actionPerformed"));

		jLabel2.setText(parentWizard.res.getString("Foreign_Key_Name_"));

		foreignKeyName_TextField.setMaximumSize(new Dimension(4, 20));
		foreignKeyName_TextField.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				foreignKeyName_TextField_keyReleased(e);
			}
		});

		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		columnOrderLabel.setText(parentWizard.res.getString("Column_Order"));

		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));

		jPanel1.add(jScrollPane2, new XYConstraints(0, 150, 388, 289));
		jPanel1.add(jLabel3, new XYConstraints(13, 59, -1, -1));
		jPanel1.add(foreignKeyName_TextField, new XYConstraints(13, 35, 361, 17));
		jPanel1.add(jLabel2, new XYConstraints(13, 18, -1, -1));
		jPanel1.add(TableName_ComboBox, new XYConstraints(13, 75, 361, 19));
		jPanel1.add(columnOrderLabel, new XYConstraints(13, 103, -1, -1));
		jPanel1.add(columnOrderTextField, new XYConstraints(13, 119, 361, 19));
		columnOrderTextField.setEnabled(false);
		columnOrderTextField.setBackground(parentWizard.sysColor) ;
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane2.getViewport().add(jTable1, null);
		jScrollPane1.getViewport().add(emptyPane, null);
		// Runs after jTable1 has its model. JTable.getColumn throws IllegalArgumentException if a
		// header text has no matching column.
		setColumnWidth() ;
		// fill the combobox with all the table names
		Vector v = DbFrame.frame.conn_DatabaseConnection.getTableNames();
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);		
		TableName_ComboBox.setModel(cbModel);
		// set combobox state to the table we found on the left panel
		TableNameObject tableObj = null;
		// A table is chosen only when both its name and its owner match. If no table matches, the
		// loop selects nothing.
		if (table_name != null && table_name.length() > 0)
		{
			for (int i = 0; i < v.size(); i++)
			{
				tableObj = (TableNameObject) v.elementAt(i);
				if (table_name.equals(tableObj.name) && table_owner.equals(tableObj.owner)) {
					TableName_ComboBox.setSelectedIndex(i);
					break;
				}
			}
		}
		else
		{
			if (v.size() > 0)
				TableName_ComboBox.setSelectedIndex(0);
		}
		// if foreign key name is empty, we have
		// to disable the Next button
		if (foreignKeyName_TextField.getText().equalsIgnoreCase(""))
		{
			parentWizard.Next_Button.setEnabled(false);
		}
		else
		{
			parentWizard.Next_Button.setEnabled(true);
		}
		ImageIcon imgIcon = DBAImageResource.getResource(
			 getClass(), "/jdbaimages/fkwizard-2.gif");
		jLabel1.setIcon(imgIcon);
	} // jbInit()
	//----------------------------------------------------------------//
	
	public void setColumnWidth()
	{
		TableColumn colName = jTable1.getColumn(parentWizard.res.getString("Column"));
		TableColumn fk = jTable1.getColumn(parentWizard.res.getString("Foreign_Key"));
		
		jTable1.getPreferredSize().getWidth();

		// Preferred widths in pixels for the name column and the checkbox column.
		colName.setPreferredWidth(300);
		  
		fk.setPreferredWidth(84);
		
	}
}
//------------------------------------------------------------------//
