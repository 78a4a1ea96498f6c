/*
 * Table model for execute permissions on a stored command or procedure, holding
 * CommandPermissionRowInfo rows in a Vector. Only three columns are shown, type, user and execute.
 * The hidden DBA and resource flags decide which execute cells can be edited. After edits,
 * getUpdatingPermission compares each row's execute value with its original and returns the REVOKE
 * and GRANT statements needed; getUpdatingProcPermission does the same for procedures.
 */
package dalravia.StoredCommand;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import zenvedex.GuiUt;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

//----------------------------------------------------------------------------
// class CommandPermissionTableModel
//----------------------------------------------------------------------------
public class CommandPermissionTableModel extends AbstractTableModel implements ColumnSorting
{
	private int TYPE = 0;
	private int NAME = 1;
	private int EXECUTE = 2;
	private int DBA = 3;
	private int RESOURCE = 4;

	private String columnNames[] = {
		DbFrame.frame.res.getString( "Type" ),
		DbFrame.frame.res.getString( "User_Group" ),
		DbFrame.frame.res.getString( "Execute" )
	};

	private Vector data = new Vector();
	private boolean isEditable = false;
	private boolean isCommand = true;
	/**
	 * Compared with each row's name to lock the execute cell of a resource holder who is this
	 * owner.
	 */
	private String owner = null;

	public CommandPermissionTableModel( String owner )
	{
		super();
		this.owner = owner;
	}

	public void addValue( CommandPermissionRowInfo newData )
	{
		data.addElement( newData );
	}

	public Class getColumnClass( int c )
	{
		// Column classes come from the first row, so the Boolean execute column renders as a check
		// box.
		CommandPermissionRowInfo rowData = (CommandPermissionRowInfo)data.elementAt( 0 );
		return rowData.getValueAt( c ).getClass();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName( int col )
	{
		return columnNames[ col ];
	}

	public int getRowCount()
	{
		return data.size();
	}

	/**
	 * All changes collapse into at most two statements, with the revoke first. For example, with
	 * alice and bob switched on and carol switched off, it returns REVOKE EXECUTE ON COMMAND
	 * owner.name FROM carol, then GRANT EXECUTE ON COMMAND owner.name TO alice, bob, with each
	 * identifier passed through getIDString. Rows whose value matches the original add nothing.
	 */
	public Vector getUpdatingPermission( String modulename, String owner, String name )
	{
		StringBuffer revoke_sb = new StringBuffer();
		StringBuffer grant_sb = new StringBuffer();
		int count = data.size();

		// Check the button
		for( int i = 0; i < count; i++ )
		{
			CommandPermissionRowInfo cur_row = (CommandPermissionRowInfo)data.elementAt( i );
			Boolean cur_value = (Boolean)cur_row.getValueAt( EXECUTE );
			String user;
			if( cur_value.booleanValue() && !cur_row.orig_data)// TRUE and original is FALSE
			{
				user = (String)cur_row.getValueAt( NAME );
				// The first grantee writes the statement head and the object name; each later
				// grantee only appends a comma and its own name.
				if( grant_sb.length() == 0 )
				{
					if( isCommand )
						grant_sb.append( "GRANT EXECUTE ON COMMAND " );
					else
						grant_sb.append( "GRANT EXECUTE ON PROCEDURE " )
							.append( GuiUt.getIDString( modulename ) ).append( "." );
					grant_sb.append( GuiUt.getIDString( owner ) ).append( "." ).append( GuiUt.getIDString( name ) )
							.append( " TO " )
							.append( GuiUt.getIDString( user ) );
				}
				else
					grant_sb.append( ", " ).append( GuiUt.getIDString( user ) );
			}
			if( !cur_value.booleanValue() && cur_row.orig_data)
			{
				user = (String)cur_row.getValueAt( NAME );
				if( revoke_sb.length() == 0 )
				{
					if( isCommand )
						revoke_sb.append( "REVOKE EXECUTE ON COMMAND " );
					else
						revoke_sb.append( "REVOKE EXECUTE ON PROCEDURE " )
							.append( GuiUt.getIDString( modulename ) ).append( "." );
					revoke_sb.append( GuiUt.getIDString( owner ) ).append( "." ).append( GuiUt.getIDString( name ) )
							.append( " FROM " )
							.append( GuiUt.getIDString( user ) );
				}
				else
					revoke_sb.append( ", " ).append( GuiUt.getIDString( user ) );
			}
		}
		Vector v = new Vector();
		if( revoke_sb.length() > 0 )
			v.addElement( revoke_sb.toString() );
		if( grant_sb.length() > 0 )
			v.addElement( grant_sb.toString() );
		return v;
	}

	public Vector getUpdatingProcPermission( String modulename, String owner, String name )
	{
		// Switches the statement heads to PROCEDURE before building them.
		isCommand = false;
		return getUpdatingPermission( modulename, owner, name );
	}

	public Object getValueAt( int row, int col )
	{
		CommandPermissionRowInfo rowData = (CommandPermissionRowInfo)data.elementAt( row );
		return rowData.getValueAt( col );
	}

	public boolean isCellEditable( int row, int col )
	{
		// Only the execute column can be edited, and only after setEditable(true). DBA rows stay
		// locked, as do rows for a resource holder who is the owner.
		if( !isEditable || col == TYPE || col == NAME )
			return false;

		Boolean dba = (Boolean)getValueAt( row, DBA );
		Boolean resource = (Boolean)getValueAt( row, RESOURCE );
		String user = (String)getValueAt( row, NAME );
		if( dba.booleanValue() )
			return false;
		else if( resource.booleanValue() && (user.equals( owner )) )
			return false;
		else
			return true;
	}

	public void removeAll()
	{
		data.removeAllElements();
	}

	public void setEditable( boolean b )
	{
		this.isEditable = b;
	}

	public void setValueAt( Object value, int row, int col )
	{
		CommandPermissionRowInfo rowData = (CommandPermissionRowInfo)data.elementAt( row );
		rowData.setValueAt( value, col );
	}

	/**
	 * Swaps two rows in place for the ColumnSorting interface.
	 */
	public void switchOrder( int godown, int goup )
	{
		Object downRow = data.elementAt( godown );
		Object upRow = data.elementAt( goup );
		data.setElementAt( downRow, goup );
		data.setElementAt( upRow, godown );
	}

}// class CommandPermissionTableModel
