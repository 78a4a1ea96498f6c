package zenvedex;

import javax.swing.JFileChooser;

/**
 * File chooser opened on a start directory, used to pick directories.
 */
public class DirectoryChooser extends JFileChooser
{
	public DirectoryChooser(String dir)
	{
		super(dir);
		// Only directories can be chosen, not files.
		setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}
}
