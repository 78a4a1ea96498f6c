/*
 * Runs a stored command's query as a prepared statement and shows what it returns. When the
 * command takes parameters, a modal GetParameterDlg collects them first. Each row's combo choice
 * decides whether its text, SQL NULL or the driver's default is bound. A returned result set is
 * copied column by column into a DbaTableModel and shown in a ResultSetDlg, with long binary and
 * text columns reduced to size-only cells by getResultSetData.
 */
package dalravia.StoredCommand;

import dalravia.DbFrame;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.resource.DBAResourceBundle;

import dbmaker.sql.JdbcOdbcPreparedStatement;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

//===========================================================================
// class ExecuteCommand
//===========================================================================
public class ExecuteCommand
{
	private String query = null;
	private int num_input_parm = 0;
	private int num_output_parm = 0;
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

	public ExecuteCommand( String query, int num_parm )
	{
		this.query = query;
		this.num_input_parm = num_parm;
	}

	public void execute()
	{
		Vector parameters = null;
		if( num_input_parm > 0 )
		{
			GetParameterDlg dlg;
			if( DbFrame.isWindows )
				dlg = new GetParameterDlg( DbFrame.frame, num_input_parm );
			else
				dlg = new GetParameterDlg( DbFrame.frame, "", true, num_input_parm );
			dlg.setTitle( res.getString( "Get_Parameter_Value" ) );
			dlg.show();
			// The dialog result is 0 only after OK; cancelling or closing leaves it nonzero, and
			// nothing is run.
			if( dlg.getResult() != 0 ) return;
			parameters = dlg.getParameters();
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			Connection conn = DbFrame.conn_DatabaseConnection.getDbConnection();
			pstmt = conn.prepareStatement( query );

			for( int i = 0; i < num_input_parm; i++ )
			{
				CommandParamObject one_row = (CommandParamObject)parameters.elementAt( i );
				String value = one_row.getText();
				String c = one_row.getSelectedItem();

				// Parameters bind from index 1. The Default choice needs the vendor statement's
				// setDefault, so this cast depends on the driver class behind the connection.
				if( c.equals( "  " ) )
					pstmt.setString( i + 1, value );
				else if( c.equals( "NULL" ) )
					pstmt.setNull( i + 1, Types.CHAR );
				else
					((JdbcOdbcPreparedStatement)pstmt).setDefault( i + 1, Types.CHAR );
			}

			// execute returns true only when the first result is a result set; an update count
			// falls through to a close with no message.
			if( pstmt.execute() )
			{
				rs = pstmt.getResultSet();
				if( rs == null )
				{
					pstmt.close();
					GuiUt.showInformationDlg( DbFrame.frame, res.getString ( "Execute_successfully" ) );
					return;
				}

				ResultSetMetaData rsmd = rs.getMetaData();
				// Column names and type codes are read once from the metadata, and the type codes
				// then pick how each cell is fetched.
				Vector rsmdv = new Vector();
				Vector rsmdt = new Vector();
				int col_count = rsmd.getColumnCount();
				for( int i = 1; i <= col_count; i++ )
				{
					rsmdv.addElement( rsmd.getColumnName( i ) );
					rsmdt.addElement( new Integer( rsmd.getColumnType( i ) ) );
				}
				DbaTableModel rsModel = new DbaTableModel( rsmdv );

				Vector one_row = null;
				int size = 0;
				int type = 0;
				while( rs.next() )
				{
					one_row = new Vector();
					size = rsmdv.size();
					for( int i = 0; i < size; i++ )
					{
						type = ((Integer)rsmdt.elementAt( i )).intValue();
						one_row.addElement( getResultSetData( i + 1, type, rs ) );
					}

					rsModel.addValue( new DBARowInfo( one_row ) );
				}
				rs.close();
				pstmt.close();

				ResultSetDlg dlg;
				if( DbFrame.isWindows )
					dlg = new ResultSetDlg( DbFrame.frame, rsModel, null );
				else
					dlg = new ResultSetDlg( DbFrame.frame, "", true, rsModel, null );
				dlg.setTitle( res.getString( "Execute_Result" ) );
				dlg.show();
				return;
			}
			pstmt.close();
		}
		catch( SQLException ex )
		{
			DbaObject.close( rs );
			DbaObject.close( pstmt );
			GuiUt.showErrorDlg( DbFrame.frame, ex.getMessage(), null );
			return;
		}
	}

	public Object getResultSetData( int index, int type, ResultSet rs )
	{
		Object obj = null;
		InputStream in = null;
		try
		{
			int length = 0;
			switch( type )
			{
				// Long binary columns and code 301 are not read into memory; the cell records only
				// a length.
				case Types.LONGVARBINARY:
				case 301:
						in = rs.getBinaryStream( index );
						if( in == null )
							obj = new String( "<BLOB>NULL" );
						else
						{
							// available() gives the number of bytes readable without blocking, and
							// that number becomes the cell's length.
							length = in.available();
							obj = new BlobCellObject( null, null, null, null, null, length, false );
						}
					break;
				case Types.LONGVARCHAR:
				case -10:
						in = rs.getAsciiStream( index );
						if( in == null )
							obj = new String( "<BLOB>NULL" );
						else
						{
							length = in.available();
							obj = new BlobCellObject( null, null, null, null, null, length, false );
						}
					break;
				default:
						String s = rs.getString( index );
						// wasNull must be checked after getString, so that SQL NULL shows as
						// <NULL> instead of a null cell.
						if( rs.wasNull() )
							obj = new String( "<NULL>" );
						else
							obj = s;
					break;
			}
		}
		catch( SQLException e )
		{
			GuiUt.showErrorDlg( DbFrame.frame, e.getMessage(), null );
			// On failure the cell gets an empty string, so the row still has one value per column;
			// an error dialog is shown for each failing cell.
			obj = new String( "" );
		}
		catch( IOException ioe )
		{
			GuiUt.showErrorDlg( DbFrame.frame, ioe.getMessage(), null );
			obj = new String( "" );
		}

		return obj;
	}

} // class ExecuteCommand
