package zenvedex.comp;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree of the admin tool; on a locale change it lays out again the labels its nodes have changed.
 */
public class DbaTree extends JTree implements LocaleChangeListener
{
	public DbaTree(DefaultTreeModel model)
	{
		super(model);
		// The tree listens for locale changes from its construction; nothing here removes the
		// listener.
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}

	public void localeChanged(LocaleChangeEvent e)
	{
		DefaultTreeModel model = (DefaultTreeModel) getModel();
		Object root = model.getRoot();
		// With any other root type, only a repaint happens.
		if (root instanceof DefaultMutableTreeNode)
		{
			// Breadth-first visits every node, root included. nodeChanged makes the tree measure
			// each label again, so longer translated labels are not cut off.
			Enumeration en = ((DefaultMutableTreeNode) root).breadthFirstEnumeration();
			while (en.hasMoreElements())
				model.nodeChanged((DefaultMutableTreeNode) en.nextElement());
		}
		repaint();
	}
}
