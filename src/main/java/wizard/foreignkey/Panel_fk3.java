/*
 * Lists the unique indexes that could serve as the referenced key for the foreign-key columns
 * chosen on the previous page, and shows the selected index's columns. getRefTableNames copies the
 * chosen names, types and lengths from fk2.selectedFk. It queries SYSTEM.SYSINDEX for non-SYSTEM
 * unique indexes with the same column count and looks up each index column in SYSTEM.SYSCOLUMN,
 * resolving domain types through SYSTEM.SYSDOMAIN. An index is kept only if every column, position
 * by position, is type-compatible. Kept indexes become ReferenceKey items in the combo box, and
 * choosing one fills jList1.
 */
package wizard.foreignkey;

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
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import wizard.table.ReferenceKey;

public class Panel_fk3 extends JPanel
{
	JComboBox ReferencedTableNames_ComboBox = new JComboBox();
	Vector myVector = new Vector();

	JList jList1 = new JList();
	Wizard_fk parentWizard = null;
	/**
	 * Page whose selectedFk supplies the columns to match; it must be set before jbInit runs,
	 * because jbInit already queries with it.
	 */
	Panel_fk2 fk2 = null;

	public Panel_fk3(Wizard_fk paraWizard, Panel_fk2 paraFk2)
	{
		try
		{
			// fk2 and parentWizard are assigned before jbInit because getRefTableNames, called
			// from jbInit, reads both.
			fk2 = paraFk2;
			parentWizard = paraWizard;
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Also called directly with null after the model is rebuilt; the event argument is never read.
	 * An empty combo gives a null selection, so jList1 is left unchanged.
	 */
	public void ReferencedTableNames_ComboBox_actionPerformed(ActionEvent e)
	{
		Object obj = ReferencedTableNames_ComboBox.getSelectedItem();

		if(obj instanceof ReferenceKey)
			jList1.setListData(((ReferenceKey)obj).columnsStr);
	}

	// 如果paraString存在于paraVector中，则返回该物件在paraVector中的位置
	// 否则，返回-1
	private int getObjectInVectorPosition(Vector paraVector, String paraString)
	{
		boolean finded = false;
		int pos = 0;

		for(int i=0; i<paraVector.size(); i++)
		{
			// Compares toString values ignoring case, so a stored "INTEGER" matches "integer".
			if (paraVector.elementAt(i).toString().equalsIgnoreCase(paraString)) {
				finded = true;
				pos = i;
				break;
			}
			if (i == paraVector.size()) {
				finded = false;
				pos = -1;
				break;
			}
		}
		if (finded) return pos;
		else return -1;
	}

	// doubles single quotes so the value can be used inside a SQL string literal
	private static String sqlLiteral(String value)
	{
		// Example: O'Neil becomes O''Neil; null is returned as null.
		return (value == null) ? null : value.replace("'", "''");
	}

	// fixed-size and large-object types, whose reported length is not compared
	private static boolean isFixedLenType(String t)
	{
		// Case-insensitive, so "Integer" counts; t must be non-null or equalsIgnoreCase throws.
		return t.equalsIgnoreCase("serial") || t.equalsIgnoreCase("integer") || t.equalsIgnoreCase("smallint")
			|| t.equalsIgnoreCase("real") || t.equalsIgnoreCase("double") || t.equalsIgnoreCase("date")
			|| t.equalsIgnoreCase("time") || t.equalsIgnoreCase("oid") || t.equalsIgnoreCase("timestamp")
			|| t.equalsIgnoreCase("file") || t.equalsIgnoreCase("long varbinary")
			|| t.equalsIgnoreCase("long varchar") || t.equalsIgnoreCase("clob") || t.equalsIgnoreCase("blob")
			|| t.equalsIgnoreCase("nclob");
	}

	/**
	 * Rebuilds the combo from scratch, keeping only indexes whose every column matches the chosen
	 * column at the same position.
	 */
	public void getRefTableNames()
	{

		// clear the ReferencedTableNames_ComboBox
		if ((ReferencedTableNames_ComboBox != null) && (ReferencedTableNames_ComboBox.getItemCount() > 0))
		{
			ReferencedTableNames_ComboBox.removeAllItems();
		}

		// 保存使用者从Panel_fk2选择到的 columns
		Vector userChoiced = new Vector();	// column names
		Vector userChoiceDataType = new Vector();	// data type names
		Vector userChoiceTypeLen = new Vector();	// data type length
		byte [] reserve_bytes = new byte[16];

		// The three fk2 vectors are parallel: element i of each describes the same chosen column.
		for(int i=0; i<fk2.selectedFk.size(); i++)
		{
			userChoiced.addElement(fk2.selectedFk.elementAt(i));
			userChoiceDataType.addElement(fk2.selectedFk.dataTypeVector.elementAt(i));
			userChoiceTypeLen.addElement(fk2.selectedFk.dataTypeLenVector.elementAt(i));
		}

		int itemCount = 0;
		itemCount = ReferencedTableNames_ComboBox.getItemCount();

		Statement  stmt = null;
		Statement  stmt_scan = null;
		Statement  stmt_domain = null;
		Statement  stmt_domain_ord = null;
		ResultSet  rs = null;
		ResultSet  rs_scan = null;
		ResultSet  rs_domain = null;
		ResultSet  rs_domain_ord = null;

		// This local, not the field of the same name, collects the ReferenceKey entries that
		// become the combo model.
		Vector myVector = new Vector();
		try
		{
			// Separate statements are needed because executing a new query on a JDBC Statement
			// closes its open ResultSet, and rs must stay open while the per-column lookups run.
			stmt_scan  = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			stmt_domain  = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			stmt_domain_ord = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			stmt  = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			int col_count = userChoiced.size();
			// NUM_COL equal to the chosen column count ensures each candidate index has exactly as
			// many columns as the foreign key.
			rs = stmt.executeQuery("select TABLE_NAME, TABLE_OWNER, RESERVE3, INDEX_NAME from SYSTEM.SYSINDEX where UNIQUE != 0 and TABLE_OWNER != 'SYSTEM' and NUM_COL ="+col_count);

			Vector columns = null;
			while(rs.next())
			{
				String tName = GuiUt.rightTrim(rs.getString(1));
				String oName = GuiUt.rightTrim(rs.getString(2));
				// RESERVE3 holds one signed byte per index column: the column's order within the
				// table, negative when descending.
				reserve_bytes = rs.getBytes(3);
				String iName = GuiUt.rightTrim(rs.getString(4));

				columns = new Vector();

				// 扫描table中的每个column
				for(int count=0; count < userChoiced.size(); count++)
				{
					// Example: byte 3 gives column 3 ASC; byte -126 gives -126 + 128 = 2, DESC.
					int column_num = reserve_bytes[count];
					String myStr = null;
					if(column_num < 0)
					{
						column_num = column_num + 128;
						myStr = "DESC";
					}
					else
					{
						myStr = "ASC";
					}

					// Fetches the index column by its position in the owning table; only the first
					// row is read.
					rs_scan = stmt_scan.executeQuery("select COLUMN_NAME, TYPE_NAME, LENGTH from SYSTEM.SYSCOLUMN where TABLE_OWNER = '"+sqlLiteral(oName)+"' and TABLE_NAME = '"+sqlLiteral(tName)+"' and COLUMN_ORDER ="+column_num);
					
					rs_scan.next();

					String ordColName = GuiUt.rightTrim(rs_scan.getString(1));
					String ordTypeName = GuiUt.rightTrim(rs_scan.getString(2));
					String ordLength = GuiUt.rightTrim(rs_scan.getString(3));

					rs_scan.close();

					// Fixed-size types get an empty length, so INTEGER with length 4 still equals
					// a chosen INTEGER whose length is also blanked.
					if(isFixedLenType(ordTypeName))
					{
						ordLength="";
					}

					String dataType = (String)userChoiceDataType.elementAt(count);
					String typeLen = (String)userChoiceTypeLen.elementAt(count);

					// 如果是SERIAL，INTEGER等数值型的没有Length
					if(isFixedLenType(dataType))
					{
						typeLen = "";
					}

					// ordTypeName: 欲要匹配的index的column
					// TypeName   : 前一个Panel选到的要成为FK的columns
					// 判断：先到typeVector中寻找ordTypeName,如果存在，则ordTypeName就是基本的数据类型；否则，
					//     : ordTypeName是一个user defined的domain。resultset的ordTypeName就是一个domain名称
					// Test 1: selectedColumn dataType
					if (getObjectInVectorPosition(parentWizard.typeVector, dataType) < 0)
					{
						// dataType is a domain name
						rs_domain = stmt_domain.executeQuery("select TYPE_NAME, DATA_LEN from SYSTEM.SYSDOMAIN where DOMAIN_NAME = '" + sqlLiteral(dataType) + "'");
						rs_domain.next();
						// Resolves one level only, and uses trim rather than rightTrim; a domain
						// whose base type is itself a domain stays unresolved.
						dataType = (rs_domain.getString(1)).trim();
						typeLen = (rs_domain.getString(2)).trim();
						rs_domain.close();
						if(isFixedLenType(dataType))
						{
							typeLen = "";
						}
					}

					// Test 2: rs.next() DataType
					if (getObjectInVectorPosition(parentWizard.typeVector, ordTypeName) < 0)
					{
						// ordTypeName is a domain name, get its real dataType and TypeLen
						rs_domain_ord = stmt_domain_ord.executeQuery("select TYPE_NAME, DATA_LEN from SYSTEM.SYSDOMAIN where DOMAIN_NAME = '" + sqlLiteral(ordTypeName) + "'");
						rs_domain_ord.next();
						ordTypeName = (rs_domain_ord.getString(1)).trim();
						ordLength = (rs_domain_ord.getString(2)).trim();
						rs_domain_ord.close();
						if(isFixedLenType(ordTypeName))
						{
							ordLength="";
						}
					}

					// Entry layout: column name, base type, length (empty for fixed types), then
					// "ASC" or "DESC".
					String[] one_column = {ordColName,ordTypeName,ordLength,myStr};
					columns.addElement(one_column);

					// 检查这些columns的DataType是否和selected columns的DataType一致
					if(! ( (ordTypeName.equalsIgnoreCase(dataType) && ordLength.equalsIgnoreCase(typeLen) ) ||
						 ( ordTypeName.equalsIgnoreCase("INTEGER") && (dataType.equalsIgnoreCase("SERIAL") )) ||
						 ( ordTypeName.equalsIgnoreCase("SERIAL") && (dataType.equalsIgnoreCase("INTEGER") ))))
					{
						// 如果不是全匹配，就不应该将这个referenced key加入ComboBox中
						columns.removeAllElements();
						// Stops at the first mismatch; the emptied vector makes the check below
						// skip this index.
						break;
					}
				}
				// Non-empty only when every column matched.
				if(columns.size() != 0)
				{
					myVector.addElement(new ReferenceKey(oName, tName, iName, columns));
					columns.removeAllElements();
				}
			}
			rs.close();
			stmt.close();
			DbaObject.close(stmt_scan);
			DbaObject.close(stmt_domain);
			DbaObject.close(stmt_domain_ord);
			// With no candidates the combo stays empty, because it was cleared at the start.
			if(myVector.size()>0)
			{
				DefaultComboBoxModel model = new DefaultComboBoxModel(myVector);
				ReferencedTableNames_ComboBox.setModel(model);
				// DefaultComboBoxModel selects its first element when built from a non-empty
				// vector, so this shows that key's columns straight away.
				ReferencedTableNames_ComboBox_actionPerformed(null);
			}
		}
		catch(SQLException qfke)
		{
	    	// Reports the error in a dialog owned by the wizard, then closes every statement and
	    	// result set, any of which may still be open.
	    	GuiUt.showSQLException(parentWizard, null, qfke);
			DbaObject.close(stmt);
			DbaObject.close(rs);
			DbaObject.close(stmt_scan);
			DbaObject.close(rs_scan);
			DbaObject.close(stmt_domain);
			DbaObject.close(rs_domain);
			DbaObject.close(stmt_domain_ord);
			DbaObject.close(rs_domain_ord);
		}
	}

	/**
	 * Builds the layout and then runs getRefTableNames, so the candidate list is filled once, at
	 * construction time.
	 */
	private void jbInit() throws Exception
	{
		JLabel jLabel4 = new JLabel();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel3 = new JLabel();
		JScrollPane jScrollPane2 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(15, 12);


		this.setLayout(new XYLayout(640, 440));

		this.setPreferredSize(new Dimension(640, 440));
		this.setSize(new Dimension(609, 473));


		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());

		jTextPane1.setText(new String(parentWizard.res.getString("Choose_the_primary")+parentWizard.res.getString("Please_select_the")));
		jScrollPane1.setBorder(null);
		jLabel4.setText(parentWizard.res.getString("Referenced_Table_"));
		// The handler is named here only as a string, so renaming it must update this string too.
		ReferencedTableNames_ComboBox.addActionListener(new ReflectionAction(this, "ReferencedTableNames_ComboBox_actionPerformed"));

		jLabel3.setText(parentWizard.res.getString("Referenced_Columns_"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// Right side: a 390-wide bevelled panel holding the combo and the column list; left side:
		// the 250-wide image label over the help text.
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jScrollPane2, new XYConstraints(12, 81, 363, 346));
		jScrollPane2.getViewport().add(jList1, null);
		jPanel1.add(jLabel3, new XYConstraints(12, 62, -1, -1));
		jPanel1.add(jLabel4, new XYConstraints(12, 16, -1, -1));
		jPanel1.add(ReferencedTableNames_ComboBox, new XYConstraints(12, 39, 360, 18));
		this.add(jScrollPane1,  new XYConstraints(0, 150, 250, 290));
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		getRefTableNames();

		ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/fkwizard-2.gif");
		jLabel1.setIcon(imgIcon);

	}
}
