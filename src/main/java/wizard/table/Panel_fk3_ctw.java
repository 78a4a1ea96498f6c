/*
 * Builds the wizard page that picks the referenced table and key for a new foreign key. It lists
 * unique indexes whose columns match, by position, type and length, the columns chosen on the
 * previous page (fk2). During construction, jbInit lays out the page and calls getRefTableNames
 * once. That method reads each candidate index from SYSTEM.SYSINDEX, looks up its key columns in
 * SYSTEM.SYSCOLUMN and resolves domain types through SYSTEM.SYSDOMAIN. Each matching index becomes
 * a ReferenceKey in the combo box, and picking one fills jList1 with that key's columns.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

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

public class Panel_fk3_ctw extends JPanel
{

	/**
	 * Holds ReferenceKey items, one per matching index; its model is only replaced when at least
	 * one index matches.
	 */
	JComboBox ReferencedTableNames_ComboBox = new javax.swing.JComboBox();
	/**
	 * Previous page; its selectedFk and that vector's parallel dataTypeVector and
	 * dataTypeLenVector give the FK columns to match, read once during construction.
	 */
	Panel_fk2_ctw fk2 = null;
	JList jList1 = new JList();

	/**
	 * Supplies the resource strings and typeVector, and is the parent for SQL error dialogs.
	 */
	private Wizard_fk_ctw parentWizard = null;

	public Panel_fk3_ctw (final Wizard_fk_ctw paraWizard, final Panel_fk2_ctw paraFk2)
	{
		super ();
		try
		{
			parentWizard = paraWizard;
			fk2 = paraFk2;
			// jbInit also runs the database load, so any non-SQL exception there is only printed
			// and leaves the page partly built.
			jbInit ();
		}
		catch (final Exception ex)
		{
			ex.printStackTrace ();
		}
	}

	/**
	 * jbInit also calls this directly with a null event; when nothing is selected (an empty box),
	 * getSelectedItem is not a ReferenceKey and the list is left unchanged.
	 */
	public void ReferencedTableNames_ComboBox_actionPerformed (final ActionEvent e)
	{
		final Object obj = ReferencedTableNames_ComboBox.getSelectedItem ();
		if (obj instanceof ReferenceKey)
			jList1.setListData (((ReferenceKey) obj).columnsStr);
	}

	/**
	 * Finds the first element whose toString equals paraString ignoring case, or -1; an empty
	 * vector or a null paraString gives -1, and a null element throws.
	 */
	private int getObjectInVectorPosition (final Vector paraVector, final String paraString)
	{
		boolean finded = false;
		int pos = 0;

		for (int i = 0; i < paraVector.size (); i++)
		{
			if (paraVector.elementAt (i).toString ().equalsIgnoreCase (paraString))
			{
				finded = true;
				pos = i;
				break;
			}

			if (i == paraVector.size ())
			{
				finded = false;
				pos = -1;
				break;

			}
		}
		if (finded)
			return pos;
		else
			return -1;
	}

	/**
	 * Returns true for fixed-size and large-object types, whose reported length is not compared.
	 */
	private static boolean isFixedLenType (final String t)
	{
		return t.equalsIgnoreCase ("serial") || t.equalsIgnoreCase ("integer") || t.equalsIgnoreCase ("smallint")
			|| t.equalsIgnoreCase ("real") || t.equalsIgnoreCase ("double") || t.equalsIgnoreCase ("date")
			|| t.equalsIgnoreCase ("time") || t.equalsIgnoreCase ("oid") || t.equalsIgnoreCase ("timestamp")
			|| t.equalsIgnoreCase ("file") || t.equalsIgnoreCase ("long varbinary")
			|| t.equalsIgnoreCase ("long varchar") || t.equalsIgnoreCase ("clob") || t.equalsIgnoreCase ("blob")
			|| t.equalsIgnoreCase ("nclob");
	}

	/**
	 * Rebuilds the combo box with every non-system unique index whose key columns pair up
	 * one-to-one with the chosen FK columns.
	 */
	private void getRefTableNames ()
	{
		// Cleared first, so if nothing matches the box ends up empty rather than keeping stale
		// keys.
		if (ReferencedTableNames_ComboBox != null)
			if (ReferencedTableNames_ComboBox.getItemCount () > 0)
				ReferencedTableNames_ComboBox.removeAllItems ();

		Vector userChoiced = new Vector ();
		Vector userChoiceDataType = new Vector ();
		Vector userChoiceTypeLen = new Vector ();
		byte[] reserve_bytes = new byte[16];
		// The three vectors are indexed together, so dataTypeVector and dataTypeLenVector must be
		// at least as long as selectedFk.
		for (int i = 0; i < fk2.selectedFk.size (); i++)
		{
			userChoiced.addElement (fk2.selectedFk.elementAt (i));
			userChoiceDataType.addElement (fk2.selectedFk.dataTypeVector.elementAt (i));
			userChoiceTypeLen.addElement (fk2.selectedFk.dataTypeLenVector.elementAt (i));
		}

		int itemCount = 0;
		itemCount = ReferencedTableNames_ComboBox.getItemCount ();

		Statement stmt = null;
		ResultSet rs = null;
		Statement stmt_scan = null;
		ResultSet rs_scan = null;
		Statement stmt_domain = null;
		ResultSet rs_domain = null;
		Statement stmt_domain_ord = null;
		ResultSet rs_domain_ord = null;

		final Vector myVector = new Vector ();
		try
		{
			// Separate statements are needed because rs stays open while the inner queries run,
			// and a new query on stmt would close it.
			stmt_scan = DbFrame.conn_DatabaseConnection.getDbConnection ().createStatement ();
			stmt_domain = DbFrame.conn_DatabaseConnection.getDbConnection ().createStatement ();
			stmt_domain_ord = DbFrame.conn_DatabaseConnection.getDbConnection ().createStatement ();

			stmt = DbFrame.conn_DatabaseConnection.getDbConnection ().createStatement ();

			final int col_count = userChoiced.size ();
			// NUM_COL equal to the FK column count keeps only indexes of the same width; with zero
			// chosen columns no key is ever added, since columns stays empty.
			rs = stmt.executeQuery (new StringBuffer ()
				.append ("select TABLE_NAME, TABLE_OWNER, RESERVE3, INDEX_NAME from SYSTEM.SYSINDEX where UNIQUE != 0 and TABLE_OWNER != 'SYSTEM' and NUM_COL =")
				.append (col_count).toString ());

			Vector columns = null;

			while (rs.next ())
			{
				// Get a table name, owner name, index name, reserve key
				final String tName = GuiUt.rightTrim (rs.getString (1));
				final String oName = GuiUt.rightTrim (rs.getString (2));
				// One byte per key column, in key order.
				reserve_bytes = rs.getBytes (3);
				final String iName = GuiUt.rightTrim (rs.getString (4));

				columns = new Vector ();
				for (int count = 0; count < userChoiced.size (); count++)
				{

					// A negative byte marks a descending column; the low bits hold the column order
					int column_num = reserve_bytes[count];
					String myStr;
					// Example: byte -126 becomes 2 with DESC, while byte 3 stays 3 with ASC.
					if (column_num < 0)
					{
						column_num += 128;
						myStr = "DESC";
					}
					else
					{
						myStr = "ASC";
					}
					// Looks up the name, type and length of the column at that ordinal in the
					// index's table.
					rs_scan = stmt_scan.executeQuery (new StringBuffer ()
						.append ("select COLUMN_NAME, TYPE_NAME, LENGTH from SYSTEM.SYSCOLUMN where TABLE_OWNER = '")
						.append (oName).append ("' and TABLE_NAME = '").append (tName).append ("' and COLUMN_ORDER =")
						.append (column_num).toString ());

					// The column is assumed to exist; with no row, getString throws an
					// SQLException that ends the whole load.
					rs_scan.next ();
					String ordColName = GuiUt.rightTrim (rs_scan.getString (1));
					String ordTypeName = GuiUt.rightTrim (rs_scan.getString (2));
					String ordLength = GuiUt.rightTrim (rs_scan.getString (3));
					rs_scan.close ();

					// Same type list as isFixedLenType: for these types the length is blanked so
					// only the type name is compared.
					if (ordTypeName.equalsIgnoreCase ("serial") || ordTypeName.equalsIgnoreCase ("integer")
						|| ordTypeName.equalsIgnoreCase ("smallint") || ordTypeName.equalsIgnoreCase ("real")
						|| ordTypeName.equalsIgnoreCase ("double") || ordTypeName.equalsIgnoreCase ("date")
						|| ordTypeName.equalsIgnoreCase ("time") || ordTypeName.equalsIgnoreCase ("oid")
						|| ordTypeName.equalsIgnoreCase ("timestamp") || ordTypeName.equalsIgnoreCase ("file")
						|| ordTypeName.equalsIgnoreCase ("long varbinary")
						|| ordTypeName.equalsIgnoreCase ("long varchar") || ordTypeName.equalsIgnoreCase ("clob")
						|| ordTypeName.equalsIgnoreCase ("blob") || ordTypeName.equalsIgnoreCase ("nclob"))
					{
						ordLength = "";
					}

					// The count-th chosen FK column is paired with the count-th index column, so
					// order matters.
					String dataType = (String) userChoiceDataType.elementAt (count);
					String typeLen = (String) userChoiceTypeLen.elementAt (count);
					if (dataType.equalsIgnoreCase ("serial") || dataType.equalsIgnoreCase ("integer")
						|| dataType.equalsIgnoreCase ("smallint") || dataType.equalsIgnoreCase ("real")
						|| dataType.equalsIgnoreCase ("double") || dataType.equalsIgnoreCase ("date")
						|| dataType.equalsIgnoreCase ("time") || dataType.equalsIgnoreCase ("oid")
						|| dataType.equalsIgnoreCase ("timestamp") || dataType.equalsIgnoreCase ("file")
						|| dataType.equalsIgnoreCase ("long varbinary") || dataType.equalsIgnoreCase ("long varchar")
						|| dataType.equalsIgnoreCase ("clob") || dataType.equalsIgnoreCase ("blob")
						|| dataType.equalsIgnoreCase ("nclob"))
					{
						typeLen = "";
					}

					// One row per index column: name, type, length (blank for fixed-length types)
					// and ASC/DESC.
					final String[] one_column =
					{
						ordColName, ordTypeName, ordLength, myStr
					};
					columns.addElement (one_column);

					// A type not listed in typeVector is treated as a domain and replaced by its
					// base TYPE_NAME and DATA_LEN, with the length blanked when the base type is
					// fixed-length.
					if (getObjectInVectorPosition (parentWizard.typeVector, dataType) < 0)
					{
						rs_domain = stmt_domain.executeQuery (new StringBuffer ()
							.append ("select TYPE_NAME, DATA_LEN from SYSTEM.SYSDOMAIN where DOMAIN_NAME = '")
							.append (dataType).append ("'").toString ());
						rs_domain.next ();
						dataType = GuiUt.rightTrim (rs_domain.getString (1));
						typeLen = isFixedLenType (dataType) ? "" : GuiUt.rightTrim (rs_domain.getString (2));
						rs_domain.close ();
					}

					if (getObjectInVectorPosition (parentWizard.typeVector, ordTypeName) < 0)
					{
						rs_domain_ord = stmt_domain_ord.executeQuery (new StringBuffer ()
							.append ("select TYPE_NAME, DATA_LEN from SYSTEM.SYSDOMAIN where DOMAIN_NAME = '")
							.append (ordTypeName).append ("'").toString ());
						rs_domain_ord.next ();
						ordTypeName = GuiUt.rightTrim (rs_domain_ord.getString (1));
						ordLength = isFixedLenType (ordTypeName) ? "" : GuiUt.rightTrim (rs_domain_ord.getString (2));
						rs_domain_ord.close ();
					}

					// A pair matches when type and length are equal ignoring case; INTEGER and
					// SERIAL are accepted against each other in both directions, ignoring length.
					if ( (ordTypeName.equalsIgnoreCase (dataType)) && (ordLength.equalsIgnoreCase (typeLen)) )
					{
                                                continue;
                                        }
                                        else if (ordTypeName.equalsIgnoreCase ("INTEGER") && dataType.equalsIgnoreCase ("SERIAL") )
                                        {
						continue;
                                        }
                                        else if (ordTypeName.equalsIgnoreCase ("SERIAL") && dataType.equalsIgnoreCase ("INTEGER") )
                                        {
                                                continue;
                                        }
                                        else
                                        {
						// An empty vector marks the index as rejected for the check below.
						columns.removeAllElements ();
						break;
					}

				}

				if (columns.size () != 0)
				{
					final ReferenceKey referenceKey = new ReferenceKey (oName, tName, iName, columns);
					myVector.addElement (referenceKey);
				}

			}

			// Inner result sets are closed per column, so only the statements remain here.
			rs.close ();
			stmt.close ();
			DbaObject.close (stmt_scan);
			DbaObject.close (stmt_domain);
			DbaObject.close (stmt_domain_ord);

			// The new model holds all matches, and DefaultComboBoxModel selects its first element.
			if (myVector.size () > 0)
			{
				final DefaultComboBoxModel model = new DefaultComboBoxModel (myVector);
				ReferencedTableNames_ComboBox.setModel (model);
			}
		}
		catch (final SQLException qfke)
		{
			// On any SQL failure the error is shown, every handle is closed and keys gathered so
			// far are dropped, since the model was never set.
			GuiUt.showSQLException (parentWizard, null, qfke);
			DbaObject.close (stmt);
			DbaObject.close (rs);
			DbaObject.close (stmt_scan);
			DbaObject.close (rs_scan);
			DbaObject.close (stmt_domain);
			DbaObject.close (rs_domain);
			DbaObject.close (stmt_domain_ord);
			DbaObject.close (rs_domain_ord);
		}
	}

	/**
	 * Picture and help text go on the left, and the combo box and column list on the right; the
	 * keys are loaded only after the listener is attached, then the list is synced to the initial
	 * selection.
	 */
	private void jbInit () throws Exception
	{
		final JPanel jPanel1 = new JPanel ();
		final JScrollPane jScrollPane1 = new JScrollPane ();
		final WizardTextPane jTextPane1 = new WizardTextPane (15, 12);
		final JLabel jLabel4 = new JLabel ();
		final JLabel jLabel3 = new JLabel ();
		final JLabel jLabel1 = new JLabel ();
		final JScrollPane jScrollPane2 = new JScrollPane ();
		this.setLayout (new XYLayout (640, 440));
		jPanel1.setBorder (BorderFactory.createLoweredBevelBorder ());
		jPanel1.setLayout (new XYLayout ());
		jTextPane1.setText (new StringBuffer ().append (parentWizard.res.getString ("Choose_the_primary_ctw"))
			.append (parentWizard.res.getString ("Please_select_the")).toString ());
		jScrollPane1.setBorder (null);
		jLabel4.setText (parentWizard.res.getString ("Referenced_Table_"));
		ReferencedTableNames_ComboBox.addActionListener (new ReflectionAction (this,
		"ReferencedTableNames_ComboBox_actionPerformed"));
		jLabel3.setText (parentWizard.res.getString ("Referenced_Columns_"));
		jLabel1.setBorder (BorderFactory.createLoweredBevelBorder ());
		// XYLayout places by absolute x, y, width, height: 0 to 250 is the left column and 250 to
		// 640 is the right panel; -1 keeps a label's preferred size.
		this.add (jPanel1, new XYConstraints (250, 0, 390, 440));
		jPanel1.add (jScrollPane2, new XYConstraints (12, 79, 365, 348));
		jScrollPane2.getViewport ().add (jList1, null);
		jPanel1.add (ReferencedTableNames_ComboBox, new XYConstraints (12, 36, 362, 18));
		jPanel1.add (jLabel3, new XYConstraints (12, 59, -1, -1));
		jPanel1.add (jLabel4, new XYConstraints (12, 13, -1, -1));
		this.add (jScrollPane1, new XYConstraints (0, 150, 250, 290));
		this.add (jLabel1, new XYConstraints (0, 0, 250, 150));
		jScrollPane1.getViewport ().add (jTextPane1, null);

		getRefTableNames ();
		ReferencedTableNames_ComboBox_actionPerformed (null);

		// The same wizard image is used as on the other fk pages.
		final ImageIcon imgIcon = DBAImageResource.getResource (getClass(), "/jdbaimages/fkwizard-2.gif");
		jLabel1.setIcon (imgIcon);
	}
}
