/*
 * Shows a two-tab pane over database indexes: a properties tab with create, drop, rebuild and
 * rename actions, and a statistics tab with per-index page counts and an update-statistics action.
 * Both tabs are filled together by getIndexInfo, which queries SYSTEM.SYSINDEX, resolves each
 * index's key columns through JDBC metadata and each table's page count from SYSTEM.SYSTABLE, and
 * appends one row object to each of two list models. Whether table_name is set picks the mode: all
 * indexes with owner and table columns shown, or one table, where rows hide their first two cells.
 * The create, drop and statistics handlers build SQL, run it through DatabaseConnection.executeSQL
 * and then reload the lists. The space percentage column is recomputed once, the first time the
 * statistics tab is shown.
 */
package dalravia.Index;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.Table.PrimaryKeyVector;
import dalravia.tableModel.ColumnSorting;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import wizard.idx.Wizard_idx;

/**
 * Used for displaying index properties and statistics.
 */
public class IndexList extends DbaTabbedPane
{//begin class IndexList
//panel 1	properties
private DbaButton Prop_Drop_Button = new DbaButton( new Dimension( 80, 20 ),
												DbFrame.frame.res.getString("Drop"),
												'R',
												DBAImageResource.getResource( getClass(), "/jdbaimages/drop.gif" ),
												new ReflectionAction( this, "Prop_Drop_Button_actionPerformed" ) );
/**
 * The handler is given to ReflectionAction as a string, so renaming the public handler method is
 * not caught by the compiler.
 */
private DbaButton Prop_Rebuild_Button = new DbaButton( new Dimension( 80, 20 ),
												DbFrame.frame.res.getString("Rebuild"),
												'B',
												DBAImageResource.getResource( getClass(), "/jdbaimages/rebuild.gif" ),
												new ReflectionAction( this, "Prop_Rebuild_Button_actionPerformed" ) );

private DbaButton Rename_Button = new DbaButton( new Dimension( 80, 20 ),
												DbFrame.frame.res.getString("Rename"),
												'R',
												DBAImageResource.getResource( getClass(), "/jdbaimages/rename.gif" ),
												new ReflectionAction( this, "Rename_Button_actionPerformed" ) );
/**
 * Row store behind the properties table; absModel1 wraps it and table1 shows it, and getIndexInfo
 * clears and refills it.
 */
private IndexCols jIndexCols = null;
private DalraViaAbstractTableModel absModel1 = null;
private JTable table1 = null;

//panel 2	statistics
private DbaButton Statistics_Update_Button = new DbaButton( new Dimension( 140, 20 ),
												DbFrame.frame.res.getString("Update_Statistics"),
												'U',
												DBAImageResource.getResource( getClass(), "/jdbaimages/update_statistics.gif" ),
												new ReflectionAction( this, "Statistics_Update_Button_actionPerformed" ) );

/**
 * Row store behind the statistics table; it is filled in the same loop as jIndexCols, so both hold
 * the same number of rows in the same order.
 */
private IndexStatCols jIndexStatCols = null;
private DalraViaAbstractTableModel absModel2 = null;
private JTable table2 = null;
/**
 * Holds the sample percentage read by the update handler; jbInit sets it to 100, and it is enabled
 * only while table2 has a selection.
 */
private IntegerField Statistics_Sample_Ratio = new IntegerField( 0,0, 3 );

/**
 * Absolute positions in IndexStatRowInfo.data. Row getValueAt adds 2 in single-table mode but
 * setValueAt does not, so this_stateChanged can write SPACE_RATE with the raw position 8 in both
 * modes.
 */
private int TB_OWNER = 0;
private int TB_NAME = 1;
private int INDEX = 2;
private int PAGES = 3;
private int LEVEL = 4;
private int LEAF_PAGES = 5;
private int DIST_KEY = 6;
private int CLUSTER_COUNT = 7;
private int SPACE_RATE = 8;

/**
 * Both stay null when the no-argument constructor is used, which selects all-indexes mode; a
 * non-null table_name switches models, handlers and column layouts to single-table mode.
 */
private String table_owner = null;
private String table_name = null;
/**
 * Set once this_stateChanged has filled the space percentage column; every later tab change
 * returns before recomputing.
 */
private boolean initTableSize = false;


/**
 * Lists indexes of all tables; an exception from jbInit is only printed, leaving the pane partly
 * built.
 */
public IndexList()
{//begin IndexList
	super();
	try
	{
		jbInit();
	}
	catch( Exception e )
	{
		e.printStackTrace();
	}
}//end IndexList


/**
 * Limits the pane to one table; a null owner makes getIndexInfo filter on the table name alone.
 */
public IndexList( String table_owner, String table_name )
{//begin IndexList
	super();
	this.table_owner = table_owner;
	this.table_name = table_name;

	try
	{
		jbInit();
	}
	catch( Exception e )
	{
		e.printStackTrace();
	}
}//end IndexList



/**
 * In single-table mode the wizard is opened for that table. Because the dialog is modal, show
 * blocks until it closes, and only then are both lists reloaded and redrawn.
 */
public void Prop_Create_Button_actionPerformed( ActionEvent e )
{//begin Prop_Create_Button_actionPerformed
	Wizard_idx dlg;
	if( table_name != null )
		dlg = new Wizard_idx( DbFrame.frame, table_owner, table_name);
	else
		dlg = new Wizard_idx( DbFrame.frame );

	GuiUt.setCenterLocation( DbFrame.frame, dlg );

	dlg.setModal( true );
	dlg.show();
	dlg = null;

	// Reloads both lists and then fires a full change on each model so the tables repaint with the
	// new rows.
	getIndexInfo();
	absModel1.fireTableChanged( new TableModelEvent( absModel1 ) );
	absModel2.fireTableChanged( new TableModelEvent( absModel2 ) );
}//end Prop_Create_Button_actionPerformed


/**
 * Drops the selected index, or the table's primary key when the row's type cell holds the
 * localized Primary_Key text. That text is the same resource string IndexRowInfo writes for unique
 * code 3, so both must read the same resource key.
 */
public void Prop_Drop_Button_actionPerformed( ActionEvent e )
{//begin Prop_Drop_Button_actionPerformed
	int row = table1.getSelectedRow();
	// Returns quietly when nothing is selected (row -1) or the selection is stale.
	if( row >= table1.getRowCount() || row < 0 )
		return;

	String tb_owner, tb_name, name, type;

	if( table_name != null )
	{
		tb_owner = table_owner;
		tb_name = table_name;
		// In single-table mode the model hides the owner and table columns, so the index name and
		// type sit at columns 0 and 2. Otherwise they sit at columns 2 and 4.
		name = (String)absModel1.getValueAt( row, 0 );
		type = (String)absModel1.getValueAt( row, 2 );
	}
	else
	{
		tb_owner = (String)absModel1.getValueAt( row, 0 );
		tb_name = (String)absModel1.getValueAt( row, 1 );
		name = (String)absModel1.getValueAt( row, 2 );
		type = (String)absModel1.getValueAt( row, 4 );
	}

	String str1 = DbFrame.frame.res.getString( "Do_you_want_to_drop_index" );
	String str2 = GuiUt.mapStringForProperty( str1,GuiUt.getIDString( name ) );
	int reply = GuiUt.showOptionDlg( DbFrame.frame,
									DbFrame.frame.res.getString( "Drop_Index" ),
									str2 + " ?" );
	if( reply != JOptionPane.YES_OPTION )
		return;

	String query = "";
	if( type.equals( DbFrame.frame.res.getString("Primary_Key") ) )
		query = "ALTER TABLE " + GuiUt.getIDString( tb_owner ) + "." + GuiUt.getIDString( tb_name ) +
				" DROP PRIMARY KEY";
	else
		query = "DROP INDEX " + GuiUt.getIDString( name ) + " FROM " + GuiUt.getIDString( tb_owner ) +
				"." + GuiUt.getIDString( tb_name );

	boolean result = DatabaseConnection.executeSQL( query );

	if( result )
	{
		GuiUt.showInformationDlg( DbFrame.frame,
                                  DbFrame.frame.res.getString("Index") + " " +
								  GuiUt.getIDString( name ) + DbFrame.frame.res.getString("has_been_droped") );

		DbFrame.frame.setStatusDisc( DbFrame.frame.res.getString("Index") + " " +
									GuiUt.getIDString( name ) + DbFrame.frame.res.getString("has_been_droped") );

		// The wait cursor covers only the reload, after the confirmation and result dialogs have
		// closed.
		DbFrame.frame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

		//remove all the vector used to represent the data.
		jIndexCols.removeAll();
		jIndexStatCols.removeAll();

		System.gc(); //let gc to collect these vector

		getIndexInfo();

		// After the reload the old row position can lie past the shorter list; for example,
		// dropping the last of three rows leaves rows 0 and 1, so row 2 clears both selections and
		// disables the row actions.
		if( row >= table1.getRowCount() || row < 0 )
		{
			table1.clearSelection();
			table2.clearSelection();
			Prop_Drop_Button.setEnabled( false );
			Prop_Rebuild_Button.setEnabled( false );
			Rename_Button.setEnabled( false );

		}
		absModel1.fireTableChanged( new TableModelEvent( absModel1 ) );
		absModel2.fireTableChanged( new TableModelEvent( absModel2 ) );


		DbFrame.frame.setCursor( Cursor.getDefaultCursor() );
	}
}//end Prop_Drop_Button_actionPerformed


/**
 * Runs REBUILD INDEX on the selected index. The lists are not reloaded afterwards, and success is
 * reported both in the status bar and in a dialog.
 */
public void Prop_Rebuild_Button_actionPerformed( ActionEvent e )
{//begin Prop_Rebuild_Button_actionPerformed
	int row = table1.getSelectedRow();
	if( row < 0 )
		return;

	String tb_owner, tb_name, index_name;

	if( table_name != null )
	{//begin
		tb_owner = table_owner;
		tb_name = table_name;
		index_name = (String)absModel1.getValueAt( row, 0 );
	}//end
	else
	{//begin
		index_name = (String)absModel1.getValueAt( row, 2 );
		tb_owner = (String)absModel1.getValueAt( row, 0 );
		tb_name = (String)absModel1.getValueAt( row, 1 );
	}//end


	String str1 = DbFrame.frame.res.getString( "Do_you_want_to_rebuild_index" );
	String str2 = GuiUt.mapStringForProperty( str1,GuiUt.getIDString( index_name ) );
	int reply = GuiUt.showOptionDlg( DbFrame.frame,
									DbFrame.frame.res.getString( "Rebuild" ),
									str2 + " ?" );
	if( reply != JOptionPane.YES_OPTION )
		return;

	String query = "REBUILD INDEX " + GuiUt.getIDString( index_name ) + " FOR " +
	               GuiUt.getIDString( tb_owner ) + "." + GuiUt.getIDString( tb_name );

	// The progress text stays in the status bar while executeSQL runs and is blanked as soon as it
	// returns, whatever the result.
	DbFrame.frame.setStatusDisc(  GuiUt.mapStringForProperty(DbFrame.frame.res.getString("Rebuilding_index"), 
										GuiUt.getIDString( index_name ) ));

	boolean result = DatabaseConnection.executeSQL( query );

	DbFrame.frame.setStatusDisc( "  " );

	if( result )
	{
		DbFrame.frame.setStatusDisc( DbFrame.frame.res.getString("Index_has_been") );
		GuiUt.showInformationDlg( DbFrame.frame,
								DbFrame.frame.res.getString("Index") + " " +
								GuiUt.getIDString( index_name ) + " " +
								DbFrame.frame.res.getString("rebuild_successfully") + " !" );
	}

}//end Prop_Rebuild_Button_actionPerformed


/**
 * Reads names straight from table1. In single-table mode column 0 is the index name and owner and
 * table come from the fields; otherwise columns 0, 1 and 2 are owner, table and index.
 */
public void Rename_Button_actionPerformed( ActionEvent e )
{//begin Rename_Button_actionPerformed
	RenameIndexDlg dlg = null;
	if( table_name != null )
	{
		dlg = new RenameIndexDlg( DbFrame.frame,
							DbFrame.frame.res.getString("Rename_Index"),
							true,
							table_owner,
							table_name,
							table1.getValueAt( table1.getSelectedRow(), 0 ).toString().trim() );
	}
	else
	{
		dlg = new RenameIndexDlg( DbFrame.frame,
							DbFrame.frame.res.getString("Rename_Index"),
							true,
							table1.getValueAt( table1.getSelectedRow(), 0 ).toString().trim(),
							table1.getValueAt( table1.getSelectedRow(), 1 ).toString().trim(),
							table1.getValueAt( table1.getSelectedRow(), 2 ).toString().trim() );
	}


	// The lists are not reloaded after the dialog closes.
	GuiUt.setCenterLocation( DbFrame.frame, dlg );
	dlg.show();
}//end Rename_Button_actionPerformed


/**
 * Confirms, validates the sample ratio, then runs UPDATE STATISTICS for the index selected in
 * table2 and reloads the lists.
 */
public void Statistics_Update_Button_actionPerformed( ActionEvent e )
{//begin Statistics_Update_Button_actionPerformed
	int reply = GuiUt.showOptionDlg( DbFrame.frame,
									DbFrame.frame.res.getString("Update_Statistics"),
									DbFrame.frame.res.getString("Do_you_want_to_update_index_statistics") );
	if( reply != JOptionPane.YES_OPTION )
		return;
	// The ratio must be a percentage from 1 to 100. Values outside that range, or no number, only
	// produce a status message, and no SQL is sent.
	Integer ratio;
	try {
		ratio = new Integer( Statistics_Sample_Ratio.getText() );
	} catch (NumberFormatException nfe) {
		ratio = new Integer(0);
	}
	if( ratio.intValue() < 1 || ratio.intValue() > 100 )
	{
		DbFrame.frame.setStatusDisc( DbFrame.frame.res.getString("Sample_ratio_should") );
		return;
	}
	// The row is read only after validation. The handler depends on the Update button being
	// enabled only while table2 has a selection.
	int row = table2.getSelectedRow();

	String index_name, tb_owner, tb_name;

	// In single-table mode column 0 is the index name, because the row hides owner and table.
	if( table_name != null )
	{//begin
		index_name = (String)absModel2.getValueAt( row, 0 );
		tb_owner = table_owner;
		tb_name = table_name;
	}//end
	else
	{//begin
		index_name = (String)absModel2.getValueAt( row, 2 );
		tb_owner = (String)absModel2.getValueAt( row, 0 );
		tb_name = (String)absModel2.getValueAt( row, 1 );
	}//end


	String query = "UPDATE STATISTICS " + GuiUt.getIDString( tb_owner ) + "." + GuiUt.getIDString( tb_name ) +
		" ( INDEX " + GuiUt.getIDString( index_name ) + ") SAMPLE = " + ratio.toString();

	DbFrame.frame.setStatusDisc( DbFrame.frame.res.getString("Updating_statistics_") );

	boolean result = DatabaseConnection.executeSQL( query );

	DbFrame.frame.setStatusDisc( "  " );

	if( result )
	{
		GuiUt.showInformationDlg( DbFrame.frame, DbFrame.frame.res.getString("Statistics_has_been") );

		//update index statistics
		getIndexInfo();

		absModel2.fireTableChanged( new TableModelEvent( absModel2 ) );
		// A full-change event makes JTable clear its selection, so the same row position is
		// selected again; the selection listener then keeps the Update button and ratio field
		// enabled.
		table2.setRowSelectionInterval( row,row );
	}

}//end Statistics_Update_Button_actionPerformed


// doubles single quotes so the value can be placed inside an SQL string literal
private static String escapeQuotes( String value )
{
	// For example, a'b becomes a''b, so a name with a quote cannot end the literal early.
	return value == null ? null : value.replace( "'", "''" );
}


/**
 * Empties both row stores, then reads SYSTEM.SYSINDEX. For each index it queries that table's page
 * count and resolves its key columns, then appends one properties row and one statistics row. It
 * finishes by putting the index count, or a no-data message, in the status bar. On SQLException it
 * shows a dialog, and the stores keep the rows added before the failure.
 */
private void getIndexInfo()
{//start function getIndexInfo
	Statement stmt = null;
    ResultSet rs = null;
	try
	{
		// Clearing first means a failed query leaves no rows from an earlier load mixed with new
		// ones.
		jIndexCols.removeAll();
		jIndexStatCols.removeAll();
		stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
		String query = "select idx.INDEX_NAME, idx.UNIQUE, idx.NUM_PAGE, idx.NUM_LEVEL, " +
			"idx.NUM_LEAF, idx.DIST_KEY, idx.NUM_PAGE_KEY, idx.CLSTR_COUNT, " +
					 "DWTOSTR(idx.CREATE_TIME), idx.TABLE_OWNER, idx.TABLE_NAME, idx.RESERVE3, " +
			"idx.NUM_COL, idx.TS_NAME from SYSTEM.SYSINDEX as idx ";

		String where = "";

		// With system tables hidden and owner U, table T, the clause becomes "WHERE
		// idx.TABLE_OWNER != 'SYSTEM' AND idx.TABLE_OWNER = 'U' AND idx.TABLE_NAME = 'T' ".
		if( !DbFrame.frame.px.getShowSystemTable() )
			where = "WHERE idx.TABLE_OWNER != 'SYSTEM' ";

		if( table_name != null )
		{
			if( where.length() > 0 )
				where += "AND ";
			else
				where = "WHERE ";

			if( table_owner != null )
				where += "idx.TABLE_OWNER = '" + escapeQuotes( table_owner ) + "' " +
				      "AND idx.TABLE_NAME = '" + escapeQuotes( table_name ) + "' ";
			else
				where += "idx.TABLE_NAME = '" + escapeQuotes( table_name ) + "' ";
		}

		if( where.length() > 0 )
			query += where;

		// Sorting UNIQUE descending lists primary keys (code 3) first within each table, then
		// unique (1), then non-unique (0) indexes.
		query += " order by idx.TABLE_OWNER, idx.TABLE_NAME, idx.UNIQUE DESC";
        rs = stmt.executeQuery( query );

		byte[] reserve_bytes = null;
		String keys_String = null;
		IndexRowInfo anIndex = null;
		IndexStatRowInfo aStat = null;
		ArrayList keys_al = new ArrayList( 3 );
		int table_size = 0;

		// Each index row costs two more round trips, one to SYSTABLE and one to the metadata API,
		// so N indexes add about 2N queries.
		while( rs.next() == true )
		{
			keys_al.clear();

			// The unique code also selects the type text in IndexRowInfo: 0 not unique, 1 unique,
			// 3 primary key.
			short unique = rs.getShort( 2 );

			String index_name = rs.getString( 1 ).trim();
			String tb_owner = rs.getString( 10 );
			String tb_name = rs.getString( 11 );
			String ts_name = rs.getString( 14 );

			reserve_bytes = rs.getBytes( 12 );

			rs.getShort( 13 );

			// Feeds the space percentage that IndexStatRowInfo computes as pages × 100 / table
			// pages.
			table_size = getTableSize( tb_owner, tb_name );

			// Uses the metadata overload and passes a null vector, so only the display text of the
			// key columns is built.
			keys_String = getIndexKeys( DbFrame.conn_DatabaseConnection.getDbConnection(), null, unique,
					index_name, tb_owner, tb_name );

			anIndex = new IndexRowInfo( index_name, tb_owner, tb_name, ts_name, unique,
					keys_String, rs.getString( 9 ) );

			jIndexCols.addValue( anIndex );

			// Result columns 3 to 8 are NUM_PAGE, NUM_LEVEL, NUM_LEAF, DIST_KEY, NUM_PAGE_KEY and
			// CLSTR_COUNT, matched to the constructor's parameters in that order; -1 in any of
			// them is shown as N/A.
			aStat = new IndexStatRowInfo( index_name, tb_owner, tb_name,
										rs.getInt( 3 ), rs.getInt( 4 ), rs.getInt( 5 ), rs.getInt( 6 ),
										rs.getInt( 7 ), rs.getInt( 8 ), table_size );
			jIndexStatCols.addValue( aStat );
		}

		// Both stores grow together, so the properties count equals the statistics count.
		if( jIndexCols.getRowCount() == 0 )
			DbFrame.frame.setStatusDisc( DbFrame.frame.res.getString("No_data_found") );
		else
		{
			String s = GuiUt.mapStringForProperty( DbFrame.frame.res.getString("The_number_of_indexes_is"),
													Integer.toString( jIndexCols.getRowCount() ) );

			DbFrame.frame.setStatusDisc( s );
		}

		// Resources are closed here on success; the catch block closes them through DbaObject when
		// a query fails.
		rs.close();
		stmt.close();
		rs = null;
		stmt = null;
	}
	catch( SQLException sqle )
	{
        DbaObject.close( rs );
        DbaObject.close( stmt );
		GuiUt.showSQLException( DbFrame.frame, null, sqle );
	}

}//end function getIndexInfo


/**
 * Reads NUM_COL and RESERVE3 from SYSTEM.SYSINDEX for indexes with the given unique code on one
 * table and decodes each through the private overload. A null index_name matches every such index:
 * keys_Vector then gathers the columns of all of them, while the returned text is that of the last
 * row. Returns null when no row matches or a SQLException occurs.
 */
public static String getIndexKeys( Connection connectDB, Vector keys_Vector,
									short unique,
									String dbname,
									String index_name, String tb_owner, String tb_name )
{//begin function getIndexKeys
	Statement stmt = null;
	ResultSet rs = null;
	String keys_String = null;
	try
	{
		stmt = connectDB.createStatement();
		String query = "select NUM_COL, RESERVE3 from ";

		// A database other than the current connection's is addressed by prefixing its name, for
		// example OTHER:SYSTEM.SYSINDEX.
		if( ! dbname.equals( DbFrame.conn_DatabaseConnection.dbname ) )
			query += dbname + ":";

		query += "SYSTEM.SYSINDEX " +
				 "where UNIQUE=" + unique +
				 " and TABLE_OWNER = '" + escapeQuotes( tb_owner ) +
				 "' and TABLE_NAME = '" + escapeQuotes( tb_name ) + "'";

		// Without this filter several indexes of the same table and unique code can match.
		if( index_name != null )
			query += " and INDEX_NAME = '" + escapeQuotes( index_name ) + "'";

		rs = stmt.executeQuery( query );

		//get both
		short num_col = 0;
		byte[] reserve_bytes = null;

		while( rs.next() ==  true )
		{
			num_col = rs.getShort( 1 );
			reserve_bytes = rs.getBytes( 2 );
			keys_String = getIndexKeys( connectDB, keys_Vector, unique, dbname, index_name, tb_owner, tb_name,
					reserve_bytes, num_col );
		}

		rs.close();
		stmt.close();
		stmt = null;
	}
	catch( SQLException E )
	{
        DbaObject.close( rs );
	    DbaObject.close( stmt );
		System.out.println( "Transaction failed: " + E.getMessage() );
	}

	return keys_String;
}//end function getIndexKeys


/**
 * Turns the first num_col bytes of reserve_bytes into key column names, one SYSCOLUMN lookup per
 * byte, all on one reused statement. Returns an empty string when num_col is 0.
 */
private static String getIndexKeys( Connection connectDB, Vector keys_Vector,
									short unique,
									String dbname,
									String index_name, String tb_owner, String tb_name,
									byte[] reserve_bytes, short num_col )
{//begin function getIndexKeys
	Statement stmt = null;
	ResultSet rs = null;
	String query = null;
	String keys_String = "";

	try
	{
		stmt = connectDB.createStatement();
		String[] keysInfo = null;

		for( int count = 0; count < num_col; count++ )
		{
			keysInfo = new String[2];
			// A negative byte marks a descending column, and adding 128 gives its column order;
			// for example -126 gives column 2 descending, while 5 gives column 5 ascending.
			int column_num = reserve_bytes[count];
			if( column_num < 0 )
			{
				column_num += 128;
				keysInfo[1] = "desc";
			}
			else
				keysInfo[1] = "asc";

			query = "select COLUMN_NAME from ";

			if( !dbname.equals( DbFrame.conn_DatabaseConnection.dbname ) )
				query += dbname + ":";

			query += "SYSTEM.SYSCOLUMN " +
					 "where TABLE_OWNER = '" + escapeQuotes( tb_owner ) + "' " +
					 "and TABLE_NAME = '" + escapeQuotes( tb_name ) + "' " +
					 "and COLUMN_ORDER =" + column_num;

			rs = stmt.executeQuery( query );
			if( rs.next() == true )
				keysInfo[0] = GuiUt.rightTrim( rs.getString( 1 ) );

			// Vector entries depend on its type: a PrimaryKeyVector gets the name String, any
			// other Vector gets the two-element {name, direction} array.
			if( keys_Vector != null )
			{// begin
				//a primary key vector holds only names, otherwise name and direction
				if( keys_Vector instanceof PrimaryKeyVector )
					keys_Vector.addElement( keysInfo[0] );
				else
					keys_Vector.addElement( keysInfo );
			}// end


			// Only descending columns carry a direction, so ID ascending then NAME descending
			// gives "ID ,NAME (desc)".
			if( keys_String.length() == 0 )
			{
				keys_String = keysInfo[0] + " ";
				if( keysInfo[1].equalsIgnoreCase( "DESC" ) )
					keys_String +=  "(" + keysInfo[1] + ")";
			}
			else
			{
				keys_String += "," + keysInfo[0] + " ";
				if( keysInfo[1].equalsIgnoreCase( "DESC" ) )
					keys_String +=  "(" + keysInfo[1] + ")";
			}

			rs.close();
		}

		stmt.close();
	}
	catch( SQLException E )
	{
        DbaObject.close( rs );
		DbaObject.close( stmt );
		System.out.println( "Transaction failed: " + E.getMessage() );
	}

	return keys_String;
}//end function getIndexKeys


/**
 * Builds the key text from DatabaseMetaData.getIndexInfo instead of the system tables, keeping the
 * rows whose INDEX_NAME matches index_name ignoring case and trailing blanks. Each matching row is
 * one key column, added in the driver's order. Any exception ends the scan silently and returns
 * the text built so far, so callers get an empty string when nothing matched.
 */
public static String getIndexKeys( Connection connectDB, Vector keys_Vector,
									short unique,
									String index_name, String tb_owner, String tb_name )
{//begin function getIndexKeys
	String keys_String = "";

	try
	{
		String[] keysInfo = null;
		DatabaseMetaData dbmd = connectDB.getMetaData();
		// Passing false for unique asks for non-unique indexes too, and false for approximate asks
		// the driver for exact statistics.
		ResultSet rs_index = dbmd.getIndexInfo( null, tb_owner, tb_name, false, false );
		String name = null;

		while( rs_index.next() )
		{
			name = rs_index.getString( "INDEX_NAME" );
			if( name != null )
			{
				// index_name is compared against the trimmed catalog name, so a padded catalog
				// name still matches.
				if( index_name.compareToIgnoreCase( name.trim() ) == 0 )
				{
					keysInfo = new String[2];

					keysInfo[0] = GuiUt.rightTrim( rs_index.getString( "COLUMN_NAME" ) );

					if( keys_String.length() == 0 )
						keys_String = keysInfo[0];
					else
						keys_String += ", " + keysInfo[0];

					// JDBC reports "D" for descending; for ID then NAME descending the text
					// becomes "ID, NAME(desc)", spaced differently from the system-table overload.
					if( rs_index.getString( "ASC_OR_DESC" ).equals( "D" ) )
					{
						keysInfo[1] = "desc";
						keys_String += "(desc)";
					}
					else
						keysInfo[1] = "asc";

					// Here the unique code, not the vector's type, decides whether the vector gets
					// bare names or name and direction pairs.
					if( keys_Vector != null )
					{// begin
						//a primary key (unique == 3) holds only names, otherwise name and direction
						if( unique == 3 )
							keys_Vector.addElement( keysInfo[0] );
						else
							keys_Vector.addElement( keysInfo );
					}// end
				}
			}
		}

		rs_index.close();
	}
	catch( Exception e )
	{
	}

	return keys_String;
}//end function getIndexKeys



/**
 * Looks a table up in the two parallel lists filled by initTableSize, where entry i of tableAL
 * belongs to entry i of tbsizeAL. A table not in the lists yields 0, which callers show as N/A.
 */
private int getTableSize( String tb_owner, String tb_name, ArrayList tableAL, ArrayList tbsizeAL )
{//begin function getTableSize
	String[] tbowner_name = null;
	int table_size = 0;

	int size = tableAL.size();
	for( int i = 0; i < size; i++ )
	{
		tbowner_name = (String[])tableAL.get( i );
		// Names are compared exactly; both sides were right-trimmed, in initTableSize and in
		// IndexStatRowInfo, so padding does not stop a match.
		if( tbowner_name[ 0 ].equals( tb_owner ) && tbowner_name[ 1 ].equals( tb_name ) )
		{
			table_size = ((Integer)tbsizeAL.get( i )).intValue();
			break;
		}
	}

	return table_size;
}//end function getTableSize


/**
 * Returns NUM_PAGE for one table, or 0 when no row matches or the query fails after the error
 * dialog.
 */
private int getTableSize( String tb_owner, String tb_name )
{//begin function getTableSize
	int table_size = 0;
	Statement stmt = null;
	ResultSet rs = null;
	try
	{
		stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
		String query = "select NUM_PAGE from SYSTEM.SYSTABLE " +
				   "where TABLE_OWNER = '" + escapeQuotes( tb_owner ) +
				   "' and TABLE_NAME = '" + escapeQuotes( tb_name ) + "'";

        rs =  stmt.executeQuery( query );

		// If several rows match, the last one read wins.
		while( rs.next() == true )
			table_size = rs.getInt( 1 );

		rs.close();
		stmt.close();
	}
	catch( SQLException sqle )
	{
        DbaObject.close( rs );
		DbaObject.close( stmt );
		GuiUt.showSQLException( DbFrame.frame, null, sqle );
	}

	return table_size;
}//end function getTableSize


/**
 * Each width array is as long as the properties model's column count in that mode, 5 for one table
 * and 7 for all, because getColumn is called for every entry.
 */
private void initIndexColumnSizes( JTable table )
{//start function initIndexColumnSizes
	TableColumn column = null;

	if( table_name != null )
	{//begin
		int sizes[] = { 100, 100, 60, 160, 120 };

		for( int i = 0; i < sizes.length; i++ )
		{
			column = table.getColumnModel().getColumn(i);
			column.setPreferredWidth( sizes[i] );
		}
	}//end

	else
	{//begin
		int sizes[] = { 80, 100, 100, 100, 60, 160, 120 };

		for( int i = 0; i < sizes.length; i++ )
		{
			column = table.getColumnModel().getColumn(i);
			column.setPreferredWidth( sizes[i] );
		}
	}//end
}//end function initIndexColumnSizes


/**
 * Gives each statistics column its width, left alignment for names and right alignment for counts,
 * and its header text as tooltip. The arrays hold 7 entries for one table and 9 for all, matching
 * the column count.
 */
private void initIndexStatColumnSizes( JTable table )
{//start function initIndexStatColumnSizes
	TableColumn column = null;
	DefaultTableCellRenderer renderer = null;

	final int LEFT = SwingConstants.LEFT;
	final int RIGHT = SwingConstants.RIGHT;

	if( table_name != null )
	{//begin
		int sizes[] = { 120, 80, 80, 80, 80, 80, 80 };
		int alignments[] = { LEFT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT };

		for( int i = 0; i < sizes.length; i++ )
		{
			renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment( alignments[i] );
			renderer.setToolTipText( table.getColumnName( i ) );
			column = table.getColumnModel().getColumn( i );
			column.setCellRenderer( renderer );
			column.setPreferredWidth( sizes[i] );
		}
	}//end

	else
	{//begin
		int sizes[] = { 100, 100, 120, 80, 80, 80, 80, 80, 80 };
		int alignments[] = { LEFT, LEFT, LEFT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT };

		for( int i = 0; i < sizes.length; i++ )
		{
			renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment( alignments[i] );
			renderer.setToolTipText( table.getColumnName( i ) );
			column = table.getColumnModel().getColumn( i );
			column.setCellRenderer( renderer );
			column.setPreferredWidth( sizes[i] );
		}
	}//end

}//end function initIndexStatColumnSizes


/**
 * Loads owner, name and page count of every table in one query into two parallel lists, applying
 * the same system-table filter as getIndexInfo. On SQLException the lists keep the rows read so
 * far.
 */
private void initTableSize( ArrayList tableAL, ArrayList tbsizeAL )
{//begin funciton initTableSize
	int table_size = 0;
	Statement stmt = null;
	ResultSet rs = null;
	try
	{
		String[] tbowner_name = null;

		stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

		String query = "select TABLE_OWNER, TABLE_NAME, NUM_PAGE from SYSTEM.SYSTABLE ";
		// Without this filter, tables owned by SYSTEM would be included even though their indexes
		// are hidden from the lists.
		if( !DbFrame.frame.px.getShowSystemTable() )
			query += "WHERE TABLE_OWNER != 'SYSTEM' ";
	    query += "ORDER BY TABLE_OWNER, TABLE_NAME ";

	    rs = stmt.executeQuery( query );

		while( rs.next() == true )
		{
			tbowner_name = new String[2];
			tbowner_name[0] = GuiUt.rightTrim( rs.getString( 1 ) );
			tbowner_name[1] = GuiUt.rightTrim( rs.getString( 2 ) );

			table_size = rs.getInt( 3 );

			tableAL.add( tbowner_name );
			tbsizeAL.add( new Integer( table_size ) );
		}

		rs.close();
		stmt.close();
	}
	catch( SQLException sqle )
	{
        DbaObject.close( rs );
        DbaObject.close( stmt );
		GuiUt.showSQLException( DbFrame.frame, null, sqle );
	}
}//end funciton initTableSize


/**
 * Builds both tabs, wires the buttons and selection listeners, then loads the data. The properties
 * tab is added first and the statistics tab second, and this_stateChanged relies on that order.
 */
private void jbInit() throws Exception
{//begin jbInit
	//panel1
	DbaPanel jPanel1 = new DbaPanel( DbFrame.helpres, "index.list.properties");
	DbaPanel jPanel2 = new DbaPanel( DbFrame.helpres, "index.list.statistics");
	JPanel jPanel4 = new JPanel( new FlowLayout(FlowLayout.LEFT) );
	JScrollPane jScrollPane1 = new JScrollPane();

	JScrollPane jScrollPane2 = new JScrollPane();
	JPanel jPanel3 = new JPanel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();

	// Each row store must exist before its wrapping model and JTable, since the table asks the
	// model for columns when it is created.
	jIndexCols = new IndexCols( this );
	absModel1 = new DalraViaAbstractTableModel( jIndexCols );
	table1 = new JTable( absModel1 );

	jIndexStatCols = new IndexStatCols( this );
	absModel2 = new DalraViaAbstractTableModel( jIndexStatCols );
	table2 = new JTable( absModel2 );

	// Column widths are set by initIndexColumnSizes, and auto-resize is turned off so those widths
	// apply.
	this.setPreferredSize( new Dimension( 300, 300) );
	jPanel1.setLayout(new BorderLayout());

    DbaButton Prop_Create_Button = new DbaButton( new Dimension( 80, 20 ),
												DbFrame.frame.res.getString("Create"),
												'C',
												DBAImageResource.getResource( getClass(), "/jdbaimages/create.gif" ),
								new ReflectionAction( this, "Prop_Create_Button_actionPerformed" ) );
	//panel2
	jPanel2.setLayout(new BorderLayout(5,5));
	// XYLayout places the button, label, ratio field and percent sign at fixed pixel positions on
	// one row.
	jPanel3.setLayout( new XYLayout());
	jLabel2.setText( DbFrame.frame.res.getString("Sample_Ratio_") );
	// Default sample ratio, which passes the 1 to 100 check in the update handler unchanged.
	Statistics_Sample_Ratio.setText("100");
	jLabel3.setText( "%" );

	//set border
	jPanel1.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
	jPanel2.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
	table1.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

	this.add(jPanel1,  DbFrame.frame.res.getTitle("Properties") );
	jPanel1.add(jPanel4, BorderLayout.NORTH);
	jPanel4.add(Prop_Create_Button, null);
	jPanel4.add(Prop_Drop_Button, null);
	jPanel4.add( Prop_Rebuild_Button, null);
	jPanel4.add(Rename_Button, null);
	jPanel1.add(jScrollPane1,  BorderLayout.CENTER);
	jScrollPane1.getViewport().add( table1, null );

	this.add(jPanel2,  DbFrame.frame.res.getTitle("Statistics") );
	jPanel2.add( jScrollPane2,  BorderLayout.CENTER);
	jPanel2.add( jPanel3, BorderLayout.NORTH);
	jPanel3.add( Statistics_Update_Button, new XYConstraints(0, 0, -1, 23));
	jPanel3.add( jLabel2, new XYConstraints(145, 0, 83, 23));
	jPanel3.add( Statistics_Sample_Ratio, new XYConstraints(230, 0, 31, -1));
	jPanel3.add( jLabel3, new XYConstraints(264, 2, -1, -1));

	jScrollPane2.getViewport().add( table2, null );


	// Single selection lets every handler work from getSelectedRow alone.
	table1.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	table1.getSelectionModel().addListSelectionListener( new ReflectionListSelection( this, "table1_valueChanged" ) );

	table2.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	table2.getSelectionModel().addListSelectionListener( new ReflectionListSelection( this, "table2_valueChanged" ) );


	// Statistics controls start disabled until a row is chosen; setEditable(false) does the same
	// for the row actions of the properties tab.
	Statistics_Update_Button.setEnabled( false );
	Statistics_Sample_Ratio.setEnabled(false);
	setEditable( false );

	// Rows are loaded before the column sizing calls and the header mouse listeners are added.
	getIndexInfo(); //retrieve index information
	initIndexColumnSizes( table1 );
	initIndexStatColumnSizes( table2 );

	absModel1.addMouseListenerToHeaderInTable( table1 );
	absModel2.addMouseListenerToHeaderInTable( table2 );
}//end jbInit


/**
 * Only a false argument has an effect; true leaves the buttons as they are.
 */
private void setEditable( boolean editable )
{//begin setEditable
	if( !editable )
	{
		Prop_Drop_Button.setEnabled( false );
		Prop_Rebuild_Button.setEnabled( false );
		Rename_Button.setEnabled( false );
	}

}//end setEditable


/**
 * Drop and Rename follow the selection state. Rebuild is enabled only when isFileVersionLater35
 * reports true, and this method never disables it.
 */
public void table1_valueChanged( ListSelectionEvent e )
{//begin table1_valueChanged
	ListSelectionModel lsm = (ListSelectionModel)e.getSource();
	if ( lsm.isSelectionEmpty() )
	{
		Prop_Drop_Button.setEnabled( false );
		Rename_Button.setEnabled( false );
	}
	else
	{
		Prop_Drop_Button.setEnabled( true );
		if( DbFrame.conn_DatabaseConnection.isFileVersionLater35() )
			Prop_Rebuild_Button.setEnabled( true );
		Rename_Button.setEnabled( true );
	}
}//end table1_valueChanged


/**
 * Ties the Update button and the ratio field to whether table2 has a selection.
 */
public void table2_valueChanged( ListSelectionEvent e )
{//begin table2_valueChanged
	ListSelectionModel lsm = (ListSelectionModel)e.getSource();
	if ( lsm.isSelectionEmpty() )
	{
		Statistics_Update_Button.setEnabled( false );
		Statistics_Sample_Ratio.setEnabled( false );
	}
	else
	{
		Statistics_Update_Button.setEnabled( true );
		Statistics_Sample_Ratio.setEnabled( true );
	}
}//end table2_valueChanged


/**
 * Fills the space percentage column the first time a tab other than Properties is shown. With
 * fewer than 100 rows it runs one SYSTABLE query per row; otherwise it loads every table's page
 * count once and looks each row up in memory.
 */
public void this_stateChanged( ChangeEvent e )
{//begin this_stateChanged
	super.this_stateChanged( e );

	// Index 0 is the Properties tab, so only the Statistics tab, or a later one, triggers the
	// computation.
	int index = getSelectedIndex();
	if( index < 1 ||
		index >= getComponentCount() )
		return;

	if( initTableSize )
		return;

	DbFrame.frame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
	int row_count = table1.getRowCount();

	int table_size = 0;
	int rate = 0;
	String num_page_str = null;
	if( row_count < 100 )
	{
		for( int i = 0; i < row_count; i++ )
		{
			// In all-indexes mode the pages cell is column PAGES (3). In single-table mode column
			// 1 maps to data[3] after the shift by two, so both read the same cell.
			if( table_owner == null && table_name == null )
				num_page_str = (String)jIndexStatCols.getValueAt( i, PAGES );
			else
				num_page_str = (String)jIndexStatCols.getValueAt( i, 1 );

			// N/A comes from a -1 page count in IndexStatRowInfo, and the rate is then N/A too.
			if( num_page_str.equals( "N/A" ) )
				jIndexStatCols.setValueAt( new String( "N/A" ), i, SPACE_RATE );
			else
			{
				if( table_owner == null && table_name == null )
					table_size = getTableSize( (String)jIndexStatCols.getValueAt( i, 0 ),
									(String)jIndexStatCols.getValueAt( i, 1 ) );
				else
					table_size = getTableSize( table_owner, table_name );

				if( table_size == 0 )
					jIndexStatCols.setValueAt( new String( "N/A" ), i, SPACE_RATE );
				else
				{
					// Integer arithmetic: 30 index pages on a 200-page table gives 3000 / 200 =
					// 15, shown as "15%", while 7 pages on 300 gives 2%.
					rate = Integer.parseInt( num_page_str ) * 100 / table_size;
					jIndexStatCols.setValueAt( new String( rate + "%" ), i, SPACE_RATE );
				}
			}
		}
	}
	else
	{
		// One bulk query replaces one query per row; 200 is only the starting capacity of each
		// list.
		ArrayList tableAL = new ArrayList( 200 );
		ArrayList tbsizeAL = new ArrayList( 200 );
		initTableSize( tableAL, tbsizeAL );

		for( int i = 0; i < row_count; i++ )
		{
			if( table_owner == null && table_name == null )
				num_page_str = (String)jIndexStatCols.getValueAt( i, PAGES );
			else
				num_page_str = (String)jIndexStatCols.getValueAt( i, 1 );

			if( num_page_str.equals( "N/A" ) )
				jIndexStatCols.setValueAt( new String( "N/A" ), i, SPACE_RATE );
			else
			{
				if( table_owner == null && table_name == null )
					table_size = getTableSize( (String)jIndexStatCols.getValueAt( i, 0 ),
									(String)jIndexStatCols.getValueAt( i, 1 ),
									tableAL,
									tbsizeAL );
				else
					table_size = getTableSize( table_owner, table_name, tableAL, tbsizeAL );

				if( table_size == 0 )
					jIndexStatCols.setValueAt( new String( "N/A" ), i, SPACE_RATE );
				else
				{
					rate = Integer.parseInt( num_page_str ) * 100 / table_size;
					jIndexStatCols.setValueAt( new String( rate + "%" ), i, SPACE_RATE );
				}
			}
		}
	}

	// Set after both branches, so the work is not repeated on later tab switches.
	initTableSize = true;
	DbFrame.frame.setCursor( Cursor.getDefaultCursor() );
}//end this_stateChanged


/**
 * Inner static class.
 * Implements the interface ColumnSorting.
 */
private static class IndexCols extends AbstractTableModel implements ColumnSorting
{//begin class IndexCols
	/**
	 * Reads table_name through this reference so the column count and names follow the pane's
	 * mode.
	 */
	private IndexList indexList = null;
	private String[] allColumnNames;
	private String[] columnNames;
	//Vector for storing IndexRowInfo object values.
	private Vector data= null;


	/**
	 * Both header arrays are built up front, the single-table one without the owner and table
	 * headers, so the mode is decided per call.
	 */
	public IndexCols( IndexList indexList )
	{
		this.indexList = indexList;
		allColumnNames = new String[]{
				DbFrame.frame.res.getString("Schema_Name_Big"),
				DbFrame.frame.res.getString("Table_Name"),
				DbFrame.frame.res.getString("Index"),
				DbFrame.frame.res.getString("Tablespace"),
				DbFrame.frame.res.getString("Type"),
				DbFrame.frame.res.getString("Column_Names"),
				DbFrame.frame.res.getString("Creation_Time")
		};

		columnNames = new String[]{
				DbFrame.frame.res.getString("Index"),
				DbFrame.frame.res.getString("Tablespace"),
				DbFrame.frame.res.getString("Type"),
				DbFrame.frame.res.getString("Column_Names"),
				DbFrame.frame.res.getString("Created_Time")
		};

		data = new Vector();
	}

	public void addValue( IndexRowInfo newData )
	{
		data.addElement( newData );
	}


	/**
	 * Takes the class from the first row's cell, so it requires at least one row.
	 */
	public Class getColumnClass( int c )
	{
		IndexRowInfo rowData = (IndexRowInfo)data.elementAt( 0 );
		return rowData.getValueAt( c ).getClass();
	}


	/**
	 * Must agree with IndexRowInfo.getValueAt, which shifts by two in the same mode: 5 columns for
	 * one table, 7 for all.
	 */
	public int getColumnCount()
	{
		if( indexList.table_name != null )
			return( columnNames.length );
		else
			return( allColumnNames.length );
	}


	public String getColumnName( int col )
	{
		if( indexList.table_name != null )
			return( columnNames[ col ] );
		else
			return( allColumnNames[ col ] );
	}


	public int getRowCount()
	{
		return data.size();
	}


	public Object getValueAt( int row, int col )
	{
		IndexRowInfo rowData = (IndexRowInfo)data.elementAt( row );
		return rowData.getValueAt( col );
	}


	public void removeAll()
	{
		data.removeAllElements();
	}


	/**
	 * Swaps the two rows in place, leaving every other row where it is.
	 */
	public void switchOrder( int godown, int goup )
	{
		Object downRow = data.elementAt( godown );
		Object upRow = data.elementAt( goup );
		data.setElementAt( downRow , goup);
		data.setElementAt( upRow, godown );
	}

}//end class IndexCols


/**
 * Holds one properties row as seven cells: owner, table, index, tablespace, type, key columns and
 * creation time. It is a non-static inner class so getValueAt can read the enclosing pane's
 * table_name.
 */
private class IndexRowInfo
{//begin class IndexRowInfo
	Object[] data;
	public IndexRowInfo( String name, String tb_owner, String tb_name, String ts_name, short unique,
						String keys_String, String create_time )
	{
		data = new Object[7];
		data[0] = GuiUt.rightTrim( tb_owner );
		data[1] = GuiUt.rightTrim( tb_name );
		data[2] = GuiUt.rightTrim( name );
		data[3] = GuiUt.rightTrim( ts_name );

		// Any unique code other than 0, 1 or 3 leaves the type cell null.
		switch( unique )
		{//begin
			case 0:
				data[4] = new String( DbFrame.frame.res.getString("Not_Unique") );		//Not Unique
				break;
			case 1:
				data[4] = new String( DbFrame.frame.res.getString("Unique") );			//Unique
				break;
			case 3:
				data[4] = new String( DbFrame.frame.res.getString("Primary_Key") );		//Primary Key
				break;
		}//end

		data[5] = keys_String;
		data[6] = create_time;

	}

	/**
	 * Column 0 in single-table mode returns data[2], the index name, which the handlers rely on.
	 */
	public Object getValueAt( int index )
	{
		if( table_name != null )	//when only select table, does not need owner and table name
			return data[ index + 2 ];
		else
			return data[index];
	}


	/**
	 * Uses the raw cell position with no shift, unlike getValueAt.
	 */
	public void setValueAt( Object value, int index )
	{
		data[ index ] = value;
	}


}//end class IndexRowInfo


/**
 * Inner static class.
 * Implements the interface ColumnSorting.
 */
private static class IndexStatCols extends AbstractTableModel implements ColumnSorting
{//begin class IndexStatCols
	/**
	 * Reads table_name through this reference so the column count and names follow the pane's
	 * mode.
	 */
	private IndexList indexList = null;

	private String[] allColumnNames;
	private String[] columnNames;
	//List for storing IndexStatRowInfo object values.
	private ArrayList data = null;


	public IndexStatCols( IndexList indexList )
	{
		this.indexList = indexList;
		allColumnNames = new String[]{
				DbFrame.frame.res.getString("Schema_Name_Big"),
				DbFrame.frame.res.getString("Table_Name"),
				DbFrame.frame.res.getString("Index"),
				DbFrame.frame.res.getString("Pages"),
				DbFrame.frame.res.getString("Level"),
				DbFrame.frame.res.getString("Leaf_Pages"),
				DbFrame.frame.res.getString("Distinct_Key"),
				DbFrame.frame.res.getString("Cluster_Count"),
				DbFrame.frame.res.getString("Space_Percentage")
		};

		// Same as the full header list without its first two entries, matching the shift by two in
		// IndexStatRowInfo.getValueAt.
		columnNames = new String[]{
				DbFrame.frame.res.getString("Index"),
				DbFrame.frame.res.getString("Pages"),
				DbFrame.frame.res.getString("Level"),
				DbFrame.frame.res.getString("Leaf_Pages"),
				DbFrame.frame.res.getString("Distinct_Key"),
				DbFrame.frame.res.getString("Cluster_Count"),
				DbFrame.frame.res.getString("Space_Percentage")
		};

		data = new ArrayList();
	}


	public void addValue( IndexStatRowInfo newData )
	{
		data.add( newData );
	}


	/**
	 * Takes the class from the first row's cell, so it requires at least one row.
	 */
	public Class getColumnClass( int c )
	{
		IndexStatRowInfo rowData = (IndexStatRowInfo)data.get( 0 );
		return rowData.getValueAt( c ).getClass();
	}


	public int getColumnCount()
	{
		if( indexList.table_name != null )
			return( columnNames.length );
		else
			return( allColumnNames.length );
	}


	public String getColumnName( int col )
	{
		if( indexList.table_name != null )
			return( columnNames[ col ] );
		else
			return( allColumnNames[ col ] );
	}


	public int getRowCount()
	{
		return data.size();
	}


	public Object getValueAt( int row, int col )
	{
		IndexStatRowInfo rowData = (IndexStatRowInfo)data.get( row );
		return rowData.getValueAt( col );
	}


	public void removeAll()
	{
		data.clear();
	}



	public void switchOrder( int godown, int goup )
	{
		Object downRow = data.get( godown );
		Object upRow = data.get( goup );
		data.set( goup, downRow );
		data.set( godown, upRow );
	}


	/**
	 * The column goes through unshifted, so callers pass raw positions such as SPACE_RATE in both
	 * modes.
	 */
	public void setValueAt( Object value, int row, int col )
	{
		IndexStatRowInfo rowData = (IndexStatRowInfo)data.get( row );
		rowData.setValueAt( value, col );
	}

}//end class IndexStatCols


/**
 * Holds one statistics row as strings in the slots named by the outer position fields; a -1 count
 * from the catalog becomes N/A.
 */
private class IndexStatRowInfo
{//begin class IndexStatRowInfo
	Object[] data;
	public IndexStatRowInfo( String index, String tb_owner, String tb_name,
							int num_page, int num_level, int num_leaf, int dist_key,
							int num_page_key, int clstr_count, int table_size  )
	{
		data = new Object[10];
		data[ TB_OWNER ] = GuiUt.rightTrim( tb_owner );
		data[ TB_NAME ]  = GuiUt.rightTrim( tb_name );
		data[ INDEX ] = GuiUt.rightTrim( index );

		// A -1 page count makes both pages and space rate N/A; otherwise, for example, 40 pages on
		// a 160-page table gives 4000 / 160 = 25%.
		if( num_page == -1 )
		{
			data[PAGES] = new String( "N/A" );
			data[SPACE_RATE] = new String( "N/A" );
		}
		else
		{
			data[PAGES] = new String( new Integer(num_page).toString() );

			if( table_size == 0 )
				data[SPACE_RATE] = new String( "N/A" );
			else
			{
				int rate = num_page * 100 / table_size;
				data[SPACE_RATE] = new String( rate + "%" );
			}
		}

		// Level, leaf pages, distinct keys and cluster count each follow the same rule: -1 shows
		// N/A, any other value shows its decimal text.
		if( num_level == -1 )
			data[LEVEL] = new String( "N/A" );
		else
			data[LEVEL] = new String( new Integer(num_level).toString() );

		if( num_leaf == -1 )
			data[LEAF_PAGES] = new String( "N/A" );
		else
			data[LEAF_PAGES] = new String( new Integer(num_leaf).toString() );

		if( dist_key == -1 )
			data[DIST_KEY] = new String( "N/A" );
		else
			data[DIST_KEY] = new String( new Integer(dist_key).toString() );

		if( clstr_count == -1 )
			data[CLUSTER_COUNT] = new String( "N/A" );
		else
			data[CLUSTER_COUNT] = new String( new Integer(clstr_count).toString() );
	}


	/**
	 * In single-table mode column 0 maps to data[INDEX], so the owner and table cells are never
	 * returned.
	 */
	public Object getValueAt( int index )
	{
		if( table_name != null )
			return data[ index + 2 ];//when only select table, does not need TB_OWNER and TB_NAME
		else
			return data[index];
	}


	/**
	 * Writes the raw position, so this_stateChanged's SPACE_RATE lands in the same cell in both
	 * modes.
	 */
	public void setValueAt( Object value, int index )
	{
		data[ index ] = value;
	}

}//end class IndexStatRowInfo


}//end class IndexList
