/*
 * Immutable list entry that pairs a label with an icon, for lists that render DBAListNode items,
 * such as the backup option list.
 */
package ElreMex;

import zenvedex.listCell.DBAListNode;

import javax.swing.ImageIcon;

//------------------------------------------------------------------------------------
public class BackupRestoreListNode implements DBAListNode
{
	private ImageIcon icon;
	private String text = null;

	public BackupRestoreListNode(String text, ImageIcon icon)
	{
		this.text = text;
		this.icon = icon;
	}
	public ImageIcon getImageIcon()
	{
		return icon;
	}
	//-----------------------------------------------------
	// Is enable to select this label?
	//-----------------------------------------------------
	public boolean isEnable()
	{
		// Every entry is selectable; there is no disabled state.
		return true;
	}
	//-----------------------------------------------------
	// Return string representation of this node
	//-----------------------------------------------------
	public String toString()
	{
		// The label is what the list shows; it is null if the constructor got null.
		return text;
	}
//------------------------------------------------------------------------------------
}
