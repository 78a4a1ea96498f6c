package zenvedex.listCell;

import javax.swing.ImageIcon;

/**********************************************************************
* DBAListNode()                                                       *
*             Defines method must be implemented by the data object   *
*             which will show in JList.                               *
**********************************************************************/
public interface DBAListNode
{
	public ImageIcon getImageIcon();
	public String toString();
	public boolean isEnable();
}
