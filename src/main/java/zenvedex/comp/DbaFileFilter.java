package zenvedex.comp;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: directories and files with the given extension (case ignored).
 */
public class DbaFileFilter extends FileFilter
{
	private String extension;
	private String description;

	public DbaFileFilter(String extension, String description)
	{
		this.extension = extension;
		this.description = description;
	}

	public boolean accept(File f)
	{
		// Directories always pass, so the user can move between folders.
		if (f.isDirectory())
			return true;
		// The extension is given without the dot: "sql" matches "a.SQL".
		return f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	public String getDescription()
	{
		return description;
	}
}
