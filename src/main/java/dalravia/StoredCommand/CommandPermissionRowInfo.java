/*
 * Holds one grantee's permission row as five values, type, name and three Boolean flags, which are
 * read and written by column index.
 */
package dalravia.StoredCommand;

//----------------------------------------------------------------------------
// class CommandPermissionRowInfo
//----------------------------------------------------------------------------
public class CommandPermissionRowInfo
{
	private int TYPE = 0;
	private int NAME = 1;
	private int EXECUTE = 2;
	private int DBA = 3;
	private int RESOURCE = 4;
	private Object data[] = new Object[5];

	/**
	 * Snapshot of the execute flag taken at construction, compared against the edited value to
	 * decide whether to grant or revoke.
	 */
	public boolean orig_data = false;

	public CommandPermissionRowInfo( String grantee, String type, boolean execute, boolean dba, boolean resource )
	{
		data[ TYPE ] = type.trim();
		data[ NAME ] = grantee.trim();
		data[ EXECUTE ] = new Boolean( execute );
		orig_data = execute;
		data[ DBA ] = new Boolean( dba );
		data[ RESOURCE ] = new Boolean( resource );
	}

	public Object getValueAt( int index )
	{
		return data[ index ];
	}

	public void setValueAt( Object value, int index )
	{
		data[ index ] = value;
	}

}// class CommandPermissionRowInfo
