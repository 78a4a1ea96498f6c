/*
 * A node with no behaviour. Every method does nothing or returns null, so it shows no label or
 * icon and offers no menu, content panel or help id.
 */
package dalravia.TreeNode;

import zenvedex.locale.LocaleChangeEvent;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class DummyTreeNode extends DBATreeNode {


	public void refresh(){
	}

	public void displayMenu(MouseEvent e){
	}

	public void displayObject(){
	}


	public ImageIcon getImageIcon(){
		return null;
	}

	public String toString(){
		return null;
	}


	public String getHelpID() {
		return null;
	}

 	public void localeChanged(LocaleChangeEvent e) {
 	}



}
